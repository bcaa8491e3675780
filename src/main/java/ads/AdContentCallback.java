package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback of a shown rewarded ad (kind 1: theme screens). The ad is used up once
 * shown; when it is closed or cannot be shown, the listener finishes the flow.
 */
public final class AdContentCallback extends FullScreenContentCallback {
    public final int kind;
    public final AdCompletionListener listener;

    public AdContentCallback(int kind, AdCompletionListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        RewardedAds.ad = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        RewardedAds.ad = null;
        listener.onComplete();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        RewardedAds.ad = null;
        listener.onComplete();
    }
}
