// Stand-in for Google Mobile Ads' AdListener: the banner events an AdView reports; each does nothing
// unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    // the ad was closed
    public void j() {
    }

    // the ad finished loading
    public void n() {
    }

    // the ad was shown (an impression)
    public void r() {
    }
}
