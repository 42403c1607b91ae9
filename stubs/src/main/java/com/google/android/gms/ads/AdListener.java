// Stand-in for Google Mobile Ads' AdListener: the banner events an AdView reports; each does nothing
// unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdImpression() {
    }
}
