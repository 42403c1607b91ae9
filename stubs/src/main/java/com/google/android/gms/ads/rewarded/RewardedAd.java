// Stand-in for Google Mobile Ads' RewardedAd: a rewarded video that loads at once and, when shown,
// grants one reward item; callbacks arrive on the main thread.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private boolean shown;

    private RewardedAd() {
    }

    // loads a rewarded ad for the ad unit and reports it (or an error, without an ad unit id) to the callback
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (adUnitId == null || adUnitId.isEmpty()) {
            mainHandler.post(() -> callback.onAdFailedToLoad(new LoadAdError("No ad unit id")));
        } else {
            mainHandler.post(() -> callback.onAdLoaded(new RewardedAd()));
        }
    }

    // shows the ad; the first showing grants one reward item to the listener
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (shown) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.onUserEarnedReward(new RewardItem()));
    }
}
