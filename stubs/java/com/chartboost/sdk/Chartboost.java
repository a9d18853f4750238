// Stand-in for Chartboost's Chartboost: shows nothing, calls no delegate method, and never takes the back key.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
    private static final Chartboost SHARED = new Chartboost();

    public static Chartboost sharedChartboost() {
        return SHARED;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
    }

    public void startSession() {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy(Activity activity) {
    }

    public void cacheInterstitial(String location) {
    }

    public void showInterstitial() {
    }
}
