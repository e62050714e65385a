// Stand-in for the MobFox SDK (ad services are not rebuilt here): what MobFoxView reports to.
package com.mobfox.sdk;

public interface BannerListener {
	void noAdFound();
	void bannerLoadSucceeded();
	void bannerLoadFailed(RequestException exception);
}
