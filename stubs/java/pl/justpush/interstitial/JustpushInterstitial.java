// Stand-in for Justpush's JustpushInterstitial: shows nothing and calls no delegate method.
package pl.justpush.interstitial;

import android.app.Activity;

public class JustpushInterstitial {
    public static JustpushInterstitial initialize(Activity activity, long appId, JustpushDelegate delegate) {
        return new JustpushInterstitial();
    }

    public void onStart(Activity activity) {
    }

    public void onBackPressed(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void showGameInterstitial() {
    }
}
