// Stand-in for Google Mobile Ads' RewardItem: the reward a watched rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    RewardItem() {
    }
}
