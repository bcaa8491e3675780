/*
 * Wraps a caller's RewardedAdLoadCallback and clears RewardedAds.loading after either outcome so a
 * new load can start. It sets MainActivity.isFirstLaunch to true after a failure and to false
 * after a success.
 */
package ads;

import android.util.Log;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;


public final class RewardedAdLoadListener extends RewardedAdLoadCallback {
    public final RewardedAdLoadCallback delegate;

    public RewardedAdLoadListener(RewardedAdLoadCallback themeAdLoadCallback) {
        this.delegate = themeAdLoadCallback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.delegate.onAdFailedToLoad(loadAdError);
        MainActivity.isFirstLaunch = true;
        RewardedAds.loading = false;
        Log.i("REWARDED_AD_LOG", "onAdFailedToLoad: ");
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        // Cached before the delegate runs, so code in the delegate already sees RewardedAds.ad
        // set.
        RewardedAds.ad = rewardedAd;
        this.delegate.onAdLoaded(rewardedAd);
        MainActivity.isFirstLaunch = false;
        RewardedAds.loading = false;
        Log.i("REWARDED_AD_LOG", "onAdLoaded: ");
    }
}
