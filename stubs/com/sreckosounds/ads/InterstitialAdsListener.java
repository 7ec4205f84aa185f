// Stand-in for the ad manager's interstitial callback (the real ad library is not available here).
package com.sreckosounds.ads;

public interface InterstitialAdsListener {
    void onAdsStart();

    void onAdsEnd();

    void onAdsError(String s, String s1);
}
