// Stand-in for the AdMob SDK (ad services are not rebuilt here): with no ad network to reach,
// every request is answered "no ad" through onFailedToReceiveAd.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	
	private AdListener adListener;
	
	/**
	 * Size and publisher id are ignored, unlike AdMob's real AdView.
	 */
	public AdView(Activity activity, AdSize adSize, String publisherId) {
		super(activity);
	}
	
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}
	
	public void loadAd(AdRequest request) {
		if (adListener != null) {
			adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}
}
