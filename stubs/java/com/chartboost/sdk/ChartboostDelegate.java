// Stand-in for Chartboost's ChartboostDelegate: the callbacks the game implements.
package com.chartboost.sdk;

public interface ChartboostDelegate {
    boolean shouldRequestInterstitial(String location);

    boolean shouldDisplayInterstitial(String location);

    void didShowInterstitial(String location);

    void didDismissInterstitial(String location);

    void didFailToLoadInterstitial(String location);

    void didCacheInterstitial(String location);

    void didCloseInterstitial(String location);

    void didClickInterstitial(String location);

    boolean shouldRequestMoreApps();

    boolean shouldDisplayMoreApps();

    void didDismissMoreApps();

    void didCloseMoreApps();

    void didFailToLoadMoreApps();

    void didCacheMoreApps();

    void didClickMoreApps();

    void didShowMoreApps();

    boolean shouldRequestInterstitialsInFirstSession();

    boolean shouldDisplayLoadingViewForMoreApps();
}
