// Stand-in for the legacy AdMob SDK's InterstitialAd: never loads, so it is never ready and never shows or calls back.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void stopLoading() {
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
