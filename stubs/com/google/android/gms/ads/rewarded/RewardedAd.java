// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.FullScreenTestAd;

public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    protected RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        FullScreenTestAd.post(() -> {
            LoadAdError error = FullScreenTestAd.loadError(adUnitId);
            if (error != null) {
                loadCallback.onAdFailedToLoad(error);
            } else {
                loadCallback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public String getAdUnitId() { return adUnitId; }

    /**
     * Always returns amount 1 of type reward here; the SDK reports the reward set up for the ad
     * unit.
     */
    public RewardItem getRewardItem() { return RewardItem.DEFAULT_REWARD; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** The reward is earned when the user watched the ad to its close. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenTestAd.show(activity, "Test rewarded ad", () -> fullScreenContentCallback, () -> {
            if (rewardListener != null) rewardListener.onUserEarnedReward(getRewardItem());
        });
    }
}
