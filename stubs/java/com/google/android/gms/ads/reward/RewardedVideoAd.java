// Stand-in for AdMob's RewardedVideoAd: every load reports no fill, nothing is ever shown or rewarded.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(3); // ERROR_CODE_NO_FILL
            }
        });
    }

    public boolean isLoaded() {
        // Always false, as no load succeeds; AdMob reports whether an ad is ready.
        return false;
    }

    public void show() {
    }
}
