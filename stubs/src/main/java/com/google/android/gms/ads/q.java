// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener: told when the user earns a rewarded ad's
// reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.f0.a_2;

public interface q {
    // the user earned this reward item
    void a(a_2 rewardItem);
}
