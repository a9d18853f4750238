// Stand-in for Justpush's JustpushDelegate: the callbacks the game implements.
package pl.justpush.interstitial;

public interface JustpushDelegate {
    boolean shouldDisplayInterstitial();

    boolean shouldRequestInterstitial();

    void failToLoadInterstitial(String response);

    void dismissInterstitial();

    void closeInterstitial();

    void clickInterstitial();

    void showInterstitial();

    boolean shouldRequestAppsWall();

    boolean shouldDisplayAppsWall();

    void failToLoadAppsWall();

    void closeAppsWall();

    void clickAppsWall();

    void dismissAppsWall();

    void showAppsWall();
}
