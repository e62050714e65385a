// Stand-in for the MobFox SDK (ad services are not rebuilt here): a failed ad request.
package com.mobfox.sdk;

public class RequestException extends Exception {
}
