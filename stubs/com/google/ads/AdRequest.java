// Stand-in for the AdMob SDK (ad services are not rebuilt here): one ad request.
package com.google.ads;

public class AdRequest {
	
	public enum ErrorCode { NO_FILL }
	
	public void addKeyword(String keyword) {
		// No ad network is asked here, so the keywords go nowhere.
	}
}
