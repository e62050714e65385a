// Stand-in for the AdMob SDK (ad services are not rebuilt here): the type its listener is handed.
package com.google.ads;

public interface Ad {
}
