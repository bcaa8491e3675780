package rewards;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import ads.AdCompletionListener;
import ads.RewardedAds;

/** Reward listener of a shown rewarded ad (kind 2: theme screens): marks the reward as earned. */
public final class RewardEarnedCallback implements OnUserEarnedRewardListener {
    public final int kind;
    public final AdCompletionListener listener;

    public RewardEarnedCallback(int kind, AdCompletionListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        RewardedAds.shown = true;
    }
}
