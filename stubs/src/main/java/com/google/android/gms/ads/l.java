// Stand-in for Google Mobile Ads' LoadAdError: why an ad failed to load.
package com.google.android.gms.ads;

public class l {
    private final String message;

    public l(String message) {
        this.message = message;
    }

    // the error message
    public String c() {
        return message;
    }
}
