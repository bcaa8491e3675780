/*
 * Counts down 15 seconds in one-second ticks and acts only at the end.
 */
package ads;

import android.os.CountDownTimer;
import android.util.Log;

import callbacks.Callback;
import placements.AdPlacementId;

public final class RewardedAdTimer extends CountDownTimer {
    public final Callback callback;

    // Gives the rewarded ad 15 seconds to load before falling back to the callback.
    public RewardedAdTimer(AdPlacementId adPlacementId) {
        super(15000L, 1000L);
        this.callback = adPlacementId;
    }

    @Override
    public final void onFinish() {
        // A load that succeeded in time leaves RewardedAds.ad set, so the placement callback is
        // then skipped; otherwise it is invoked with an empty string.
        if (RewardedAds.ad == null) {
            Log.i("REWARDED_AD_LOG", "onFinish: ");
            this.callback.invoke("");
        }
    }

    @Override
    public final void onTick(long j) {
        Log.i("REWARDED_AD_LOG", "onTick: ");
    }
}
