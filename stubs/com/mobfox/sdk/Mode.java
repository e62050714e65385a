// Stand-in for the MobFox SDK (ad services are not rebuilt here): the request mode.
package com.mobfox.sdk;

public enum Mode {
	LIVE
}
