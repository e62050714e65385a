// Stand-in for the MobFox SDK (ad services are not rebuilt here): with no ad network to reach,
// every request is answered "no ad" through noAdFound.
package com.mobfox.sdk;

import android.content.Context;
import android.view.View;

public class MobFoxView extends View {
	
	private BannerListener bannerListener;
	
	/**
	 * All five settings are ignored, unlike the real MobFoxView.
	 */
	public MobFoxView(Context context, String publisherId, Mode mode, boolean includeLocation, boolean animation) {
		super(context);
	}
	
	public void setBannerListener(BannerListener bannerListener) {
		this.bannerListener = bannerListener;
	}
	
	public void loadNextAd() {
		if (bannerListener != null) {
			bannerListener.noAdFound();
		}
	}
}
