// Stand-in for the IronSource SDK (ad network, not available here): no network, nothing loads.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    public static void loadInterstitial() {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
    }
}
