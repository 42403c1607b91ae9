// Stand-in for Google Mobile Ads' RewardedAdLoadCallback: told whether a rewarded ad loaded; each
// does nothing unless overridden.
package com.google.android.gms.ads.f0;

import com.google.android.gms.ads.l;

public abstract class c_2 {
    // the ad failed to load
    public void a(l loadAdError) {
    }

    // the ad loaded
    public void b(b_2 ad) {
    }
}
