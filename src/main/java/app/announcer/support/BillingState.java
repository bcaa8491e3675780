/*
 * Static premium state shared app-wide. premiumState starts false, so observers see non-premium
 * until billing code sets it.
 */
package app.announcer.support;

import androidx.lifecycle.MutableLiveData;

import app.startup.BillingManager;

public abstract class BillingState {

    public static boolean isPremium;

    public static BillingManager billingClient;
    public static YandexBannerListener bannerListener;
    public static final MutableLiveData<Boolean> premiumState = new MutableLiveData<>(Boolean.FALSE);
}
