// Stand-in for the legacy AdMob SDK's Ad interface: only the members the game calls.
package com.google.ads;

public interface Ad {
    void loadAd(AdRequest request);

    void stopLoading();
}
