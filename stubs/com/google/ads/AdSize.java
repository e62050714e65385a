// Stand-in for the AdMob SDK (ad services are not rebuilt here): the banner size.
package com.google.ads;

public enum AdSize {
	BANNER
}
