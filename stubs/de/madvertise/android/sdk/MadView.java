// Stand-in for the madvertise SDK (ad services are not rebuilt here): with no ad network to reach,
// every request is answered "not loaded" through onLoaded(false, ..).
package de.madvertise.android.sdk;

import android.content.Context;
import android.view.View;

public class MadView extends View {
	
	public interface MadViewCallbackListener {
		void onLoaded(boolean success, MadView madView);
	}
	
	private MadViewCallbackListener callbackListener;
	
	public MadView(Context context) {
		super(context);
	}
	
	public void setMadViewCallbackListener(MadViewCallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}
	
	public void requestNewAd() {
		if (callbackListener != null) {
			callbackListener.onLoaded(false, this);
		}
	}
}
