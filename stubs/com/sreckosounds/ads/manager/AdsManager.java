// Stand-in for the ad manager (the real ad library is not available here): it shows no ad and
// reports each step as finished, so the screens move on as after a closed ad.
package com.sreckosounds.ads.manager;

import android.app.Activity;
import android.content.Context;

import com.sreckosounds.ads.InitialisationAdsListener;
import com.sreckosounds.ads.InterstitialAdsListener;

public class AdsManager {

    public static void InitialisationAds(Context context, String linksUrl, InitialisationAdsListener listener) {
        listener.onInitalisationFinish();
    }

    public static void showAdsEntrance(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void showAdsExit(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void showAdsLeavingSetAs(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }
}
