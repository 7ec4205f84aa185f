// Stand-in for Google Mobile Ads' request (ad service, not available here).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * The device id is dropped. The real builder records it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
