// Stand-in for Google Mobile Ads' RewardedAd: a rewarded video that loads at once and, when shown,
// grants one reward item; callbacks arrive on the main thread.
package com.google.android.gms.ads.f0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.q;

public class b_2 {
    private boolean shown;

    private b_2() {
    }

    // loads a rewarded ad for the ad unit and reports it (or an error, without an ad unit id) to the callback
    public static void a(Context context, String adUnitId, AdRequest request, c_2 callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (adUnitId == null || adUnitId.isEmpty()) {
            mainHandler.post(() -> callback.a(new l("No ad unit id")));
        } else {
            mainHandler.post(() -> callback.b(new b_2()));
        }
    }

    // shows the ad; the first showing grants one reward item to the listener
    public void b(Activity activity, q listener) {
        if (shown) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new a_2(1, "reward")));
    }
}
