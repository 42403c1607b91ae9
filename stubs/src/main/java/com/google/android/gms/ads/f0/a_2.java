// Stand-in for Google Mobile Ads' RewardItem: the reward a watched rewarded ad grants.
package com.google.android.gms.ads.f0;

public class a_2 {
    private final int amount;
    private final String type;

    a_2(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    // the reward's amount
    public int a() {
        return amount;
    }

    // the reward's type
    public String b() {
        return type;
    }
}
