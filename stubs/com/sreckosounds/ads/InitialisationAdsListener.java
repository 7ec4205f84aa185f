// Stand-in for the ad manager's initialisation callback (the real ad library is not available here).
package com.sreckosounds.ads;

public interface InitialisationAdsListener {
    void onInitalisationFinish();

    void onInitialisationError(String s, String s1);
}
