/*
 * Holds a single process-wide rewarded ad and its loading flag. loadAd returns a cached ad
 * straight to the caller's callback. Otherwise, if no load is running, it starts the 15-second
 * fallback timer and requests a new ad through RewardedAdLoadListener, which stores the result. A
 * call made while a load is running gets the placement's callback with an empty string at once.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import androidx.fragment.app.FragmentActivity;
import placements.AdPlacementId;

public abstract class RewardedAds {
    public static RewardedAd ad;
    public static boolean canShow = true;
    public static boolean loading;
    public static boolean shown;

    public static void loadAd(FragmentActivity fragmentActivity, String adUnitId, RewardedAdLoadCallback themeAdLoadCallback, AdPlacementId adPlacementId) {
        RewardedAd loadedAd = ad;
        if (loadedAd != null) {
            themeAdLoadCallback.onAdLoaded(loadedAd);
            return;
        }
        if (!loading) {
            Log.i("REWARDED_AD_LOG", "Load Rewarded AD called with ID: ".concat(adUnitId));
            loading = true;
            // The timer starts before the request, so the fallback fires 15 seconds after this
            // call if RewardedAds.ad is still null then.
            new RewardedAdTimer(adPlacementId).start();
            loading = true;
            AdRequest request = new AdRequest.Builder().build();
            RewardedAd.load(fragmentActivity, adUnitId, request, new RewardedAdLoadListener(themeAdLoadCallback));
            return;
        }
        adPlacementId.invoke("");
    }
}
