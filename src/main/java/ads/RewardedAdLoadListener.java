package ads;

import android.util.Log;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.RewardedAd;

import adload.LoadCallback;
import app.announcer.coroutines.ThemeAdLoadCallback;

/**
 * Stores the loaded ad in RewardedAds.ad before forwarding, so the timeout check sees it. Clears
 * RewardedAds.loading on either outcome, so the next loadAd call can start a request.
 */
public final class RewardedAdLoadListener extends LoadCallback {
    public final LoadCallback delegate;

    public RewardedAdLoadListener(ThemeAdLoadCallback themeAdLoadCallback) {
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
    public final void onAdLoaded(Object obj) {
        // obj must be a RewardedAd. Any other type throws ClassCastException before any state
        // changes.
        RewardedAd rewardedAd = (RewardedAd) obj;
        RewardedAds.ad = rewardedAd;
        this.delegate.onAdLoaded(rewardedAd);
        MainActivity.isFirstLaunch = false;
        RewardedAds.loading = false;
        Log.i("REWARDED_AD_LOG", "onAdLoaded: ");
    }
}
