/*
 * Runs the app's home screen: onCreate inflates the layout and shows the one-time choice dialog
 * until the "onetime" preference is true. It also starts a native ad load, asks the Play update
 * manager for update info, and may schedule a delayed task. It then wires the drawer toggle and
 * gives each drawer entry, feature card and the premium icon its own click listener, each built
 * with this activity. The native ad goes from the AdLoader callbacks through the shared
 * adMobNativeAd field into showNativeAd, which inflates and fills an ad view. The drawer toggle
 * created in onCreate is used again by onPostCreate and onConfigurationChanged.
 */
package com.example.callnameannouncer.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.announcer.app.AppPreferences;
import com.announcer.app.BaseActivity;
import com.announcer.app.ExitDialog;
import com.announcer.app.PremiumDialog;
import com.announcer.app.config.AdConfig;
import com.announcer.app.listeners.AnnouncerListClickListener;
import com.announcer.app.listeners.BatteryAnnouncerClickListener;
import com.announcer.app.listeners.CallAnnouncerClickListener;
import com.announcer.app.listeners.CallThemesClickListener;
import com.announcer.app.listeners.ColorThemesClickListener;
import com.announcer.app.listeners.DelayedStartTask;
import com.announcer.app.listeners.FlashClickListener;
import com.announcer.app.listeners.LanguagesClickListener;
import com.announcer.app.listeners.MoreAppsClickListener;
import com.announcer.app.listeners.PremiumClickListener;
import com.announcer.app.listeners.PrivacyPolicyClickListener;
import com.announcer.app.listeners.RateUsClickListener;
import com.announcer.app.listeners.RemoveAdsClickListener;
import com.announcer.app.listeners.SettingsClickListener;
import com.announcer.app.listeners.ShareAppClickListener;
import com.announcer.app.listeners.SmsAnnouncerClickListener;
import com.announcer.app.listeners.TorchClickListener;
import com.announcer.app.listeners.UpdateExitClickListener;
import com.announcer.app.listeners.UpdateInfoListener;
import com.announcer.app.listeners.UpdateOkClickListener;
import com.announcer.app.listeners.WhatsAppAnnouncerClickListener;
import c.d.b.b.e.a.ne;
import c.d.b.d.a.a.g_2;

import sytanex.callernameannouncer.announcer.speaker.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Main screen of the app, with the navigation drawer and the feature cards.
 */
public class MainScreen extends BaseActivity {


    public RelativeLayout relativeLayoutAd;
    public FrameLayout frameLayoutAd_mob;
    /**
     * Holds a loaded ad until showNativeAd binds it. It is reset to null afterwards, so a second
     * load callback cannot bind the same ad twice.
     */
    public NativeAd adMobNativeAd;
    public TextView tvColorThemes, tvSettings, tvMoreApps, tvRateUs, tvRemoveAds, tvLanguages, tvShareApp,
            tvPrivacyPolicy;
    public CardView ivCallAnnouncer, ivSMSAnnouncer, ivCallThemes, ivAnnouncerList, ivWhatsAppAnnouncer, ivFlash,
            ivTorch, ivBatteryAnnouncer;
    public ImageView ivPremium;

    /**
     * Created only when getSupportActionBar returns non-null. onPostCreate and
     * onConfigurationChanged use it directly, so they rely on the toolbar providing an action bar.
     */
    public ActionBarDrawerToggle mDrawerToggle;
    public Toolbar toolBarMain;
    /**
     * Kept so that onDestroy can dismiss the last exit dialog shown by onBackPressed.
     */
    public ExitDialog exitDialogClass;
    public PremiumDialog premiumDialog;

    /**
     * Loads one native ad for the given unit id. The view is filled once the ad itself has arrived,
     * and a failure hides the ad container.
     */
    private void LoadNativeAdMob(String id) {

        AdLoader.Builder builder = new AdLoader.Builder(this, id);

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Stores the ad and binds it here, since onAdLoaded may run before this
                        // callback or without it.
                        adMobNativeAd = nativeAd;
                        showNativeAd();
                    }
                });

        // A failure hides the whole ad container rather than leaving an empty frame. onAdLoaded
        // also calls showNativeAd, which does nothing if the native callback has already used the
        // ad.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                relativeLayoutAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showNativeAd();
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds the pending ad at most once. Whichever load callback runs first inflates the layout
     * and clears adMobNativeAd, so the later one finds null and returns. Any earlier ad view in
     * the frame is removed before the new one is added.
     */
    private void showNativeAd() {
        if (adMobNativeAd == null) {
            return;
        }
        NativeAdView adView = (NativeAdView) getLayoutInflater()
                .inflate(R.layout.ad_mob_small_native_layout, null);
        populateUnifiedNativeAdView(adMobNativeAd, adView);
        frameLayoutAd_mob.removeAllViews();
        frameLayoutAd_mob.addView(adView);
        adMobNativeAd = null;
    }

    /**
     * Registers the headline, body, call-to-action and icon views with the ad view and fills them
     * from the ad, then calls setNativeAd on the finished view. A null body or call-to-action
     * value leaves its view INVISIBLE, which keeps its space in the layout. A null c_4 makes the
     * icon GONE, which collapses it.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.d());

        if (nativeAd.b() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.b());
        }

        if (nativeAd.c() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.c());
        }

        if (((ne) nativeAd).c_4 == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                    ((ne) nativeAd).c_4.b);
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        nativeAdView.setNativeAd(nativeAd);
    }


    /**
     * Must run after setContentView, because it looks up both ad containers. No request is made
     * when AdConfig.adsDisabled is set or isLowEndDevice() is true; the container is hidden
     * instead.
     */
    public void nativeAd() {
        frameLayoutAd_mob = findViewById(R.id.frameLayoutAd_mob);

        relativeLayoutAd = findViewById(R.id.relativeLayoutAd);

        if (AdConfig.adsDisabled) {
            relativeLayoutAd.setVisibility(View.GONE);
        } else if (isLowEndDevice()) {
            relativeLayoutAd.setVisibility(View.GONE);
        } else {
            LoadNativeAdMob("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows OneTimeDialog until the "onetime" preference is true. A null preferences object counts
     * as not done, so the dialog appears. The transparent window background lets only the dialog's
     * own layout draw.
     */
    public void checkOneTimeDialog() {
        SharedPreferences preferences = AppPreferences.getInstance(this).preferences;
        boolean isOneTimeScreenComplete = preferences != null && preferences.getBoolean("onetime", false);

        if (!isOneTimeScreenComplete) {
            OneTimeDialog oneTimeDialog = new OneTimeDialog(MainScreen.this);
            oneTimeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            oneTimeDialog.show();
        }
    }

    /**
     * The component is built on the first call, under a lock on its holder class, and reused
     * afterwards. It uses the application context when one exists and the activity otherwise. The
     * info task completes asynchronously, and UpdateInfoListener is given both this activity and
     * the manager that produced the task.
     */
    public void forceUpdate() {
        // The update component is created once and shared; it supplies the update manager.
        c.d.b.d.a.a.r updateComponent;
        synchronized (c.d.b.c.a_2.class) {
            if (c.d.b.c.a_2.a == null) {
                Context applicationContext = getApplicationContext();
                g_2 updateModule = new g_2(applicationContext == null ? this : applicationContext);
                c.d.b.c.a_2.u(updateModule, g_2.class);
                c.d.b.c.a_2.a = new c.d.b.d.a.a.r(updateModule);
            }
            updateComponent = c.d.b.c.a_2.a;
        }
        AppUpdateManager appUpdateManager = updateComponent.f.a();

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.a();
        appUpdateInfoTask.b(c.d.b.d.a.h.d_2.a, new UpdateInfoListener(this, appUpdateManager));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainscreen);

        // The dialog is shown over the screen while the rest of onCreate goes on wiring the views.
        checkOneTimeDialog();
        DrawerLayout mDrawerLayout;

        mDrawerLayout = findViewById(R.id.drawer_layout);
        toolBarMain = findViewById(R.id.toolBarMain);
        tvColorThemes = findViewById(R.id.tvColorThemes);
        tvSettings = findViewById(R.id.tvSettings);
        tvRemoveAds = findViewById(R.id.tvRemoveAds);
        tvMoreApps = findViewById(R.id.tvMoreApps);
        tvRateUs = findViewById(R.id.tvRateUs);
        ivCallAnnouncer = findViewById(R.id.cv1);
        ivSMSAnnouncer = findViewById(R.id.cv2);
        ivCallThemes = findViewById(R.id.cv3);
        ivTorch = findViewById(R.id.cv9);
        ivBatteryAnnouncer = findViewById(R.id.cv11);
        ivAnnouncerList = findViewById(R.id.cv4);
        ivWhatsAppAnnouncer = findViewById(R.id.cv5);
        ivFlash = findViewById(R.id.cv10);
        tvLanguages = findViewById(R.id.tvLanguages);
        tvShareApp = findViewById(R.id.tvShareApp);
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        ivPremium = findViewById(R.id.ivPremium);


        nativeAd();

        forceUpdate();

        // The delayed task is posted only when ads are enabled and the one-time dialog was already
        // completed on an earlier launch, so a first launch never schedules it. When posted, it
        // runs 1000 ms later on the main thread.
        if (!AdConfig.adsDisabled) {
            SharedPreferences preferences = AppPreferences.getInstance(this).preferences;
            boolean isOneTimeScreenComplete = preferences != null && preferences.getBoolean("onetime", false);
            if (isOneTimeScreenComplete) {
                new Handler(getMainLooper()).postDelayed(new DelayedStartTask(this), 1000);
            }
        }

        setSupportActionBar(toolBarMain);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.m(true);

            // Both drawer callbacks rebuild the options menu whenever the drawer opens or closes.
            // The same string is passed for the open and the close description.
            mDrawerToggle = new ActionBarDrawerToggle(MainScreen.this, mDrawerLayout, toolBarMain, R.string.hello_world, R.string.hello_world) {

                @Override
                public void onDrawerClosed(View view) {
                    supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    supportInvalidateOptionsMenu();
                }
            };
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            mDrawerToggle.syncState();
        }

        tvColorThemes.setOnClickListener(new ColorThemesClickListener(this));

        tvSettings.setOnClickListener(new SettingsClickListener(this));

        tvRemoveAds.setOnClickListener(new RemoveAdsClickListener(this));

        tvMoreApps.setOnClickListener(new MoreAppsClickListener(this));

        tvRateUs.setOnClickListener(new RateUsClickListener(this));

        tvShareApp.setOnClickListener(new ShareAppClickListener(this));

        tvPrivacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(this));

        ivCallAnnouncer.setOnClickListener(new CallAnnouncerClickListener(this));

        ivSMSAnnouncer.setOnClickListener(new SmsAnnouncerClickListener(this));

        ivCallThemes.setOnClickListener(new CallThemesClickListener(this));

        ivTorch.setOnClickListener(new TorchClickListener(this));

        ivBatteryAnnouncer.setOnClickListener(new BatteryAnnouncerClickListener(this));

        ivAnnouncerList.setOnClickListener(new AnnouncerListClickListener(this));

        ivWhatsAppAnnouncer.setOnClickListener(new WhatsAppAnnouncerClickListener(this));

        ivFlash.setOnClickListener(new FlashClickListener(this));

        ivPremium.setOnClickListener(new PremiumClickListener(this));

        tvLanguages.setOnClickListener(new LanguagesClickListener(this));

        // Messaging setup is wrapped so that any exception is only logged and cannot abort
        // onCreate after the UI has been wired.
        try {
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(FirebaseApp.b());
            }
            messaging.a(getPackageName());
        } catch (Exception e) {
            Log.i("AmbLogs", "onCreate: " + e.getMessage());
        }

    }

    /**
     * super is not called, so Back never finishes the activity directly. The exit dialog is shown
     * only if it has a window, and it is kept in exitDialogClass for onDestroy.
     */
    @Override
    public void onBackPressed() {
        exitDialogClass = new ExitDialog(MainScreen.this);
        if (exitDialogClass.getWindow() != null) {
            exitDialogClass.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            exitDialogClass.show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Syncs the drawer indicator after the activity state, including whether the drawer is open,
     * has been restored.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onDestroy() {
        // Dismissing the exit dialog here keeps its window from outliving the activity.
        super.onDestroy();
        if (exitDialogClass != null) {
            exitDialogClass.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1000 other than RESULT_OK, such as RESULT_CANCELED, opens a
        // non-cancelable dialog. It offers only OK or exit, each handled by its own listener.
        if (requestCode == 1000 && resultCode != RESULT_OK) {

            new AlertDialog.Builder(this)
                    .setTitle("Update Required")
                    .setIcon(R.drawable.new_app_icon)
                    .setMessage("Update required for app to work properly")
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new UpdateOkClickListener(this))
                    .setNegativeButton(R.string.exit, new UpdateExitClickListener(this)).show();

        }
    }
}
