/*
 * Lets the user configure spoken caller-name announcements. onCreate binds the switches, buttons
 * and message field, restores their saved states from SharedPreferences, and hands most switch
 * changes to listener objects; it handles the caller-name switch itself. Turning that switch on
 * runs the default-dialer check, which either prompts about the default dialer or goes on to
 * request contact and phone-state permissions. Turning it off on Android 10 and newer goes through
 * changeDialerBack, and on older releases asks the system to restore the saved dialer package. One
 * TextToSpeech instance serves the test and save buttons and is shut down in onDestroy, while
 * native and interstitial ads load only when AdConfig.adFree is false and the device is not
 * low-end.
 */
package com.example.callnameannouncer.Activities;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_PHONE_STATE;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import b.b.c.e_2;

import com.callannouncer.core.AppPreferences;
import com.callannouncer.core.BaseActivity;
import com.callannouncer.core.SingleClickListener;
import com.callannouncer.core.ads.AdConfig;
import com.callannouncer.core.listeners.AddMessagesListener;
import com.callannouncer.core.listeners.AnnounceOnDelayListener;
import com.callannouncer.core.listeners.AnnounceOnRepeatListener;
import com.callannouncer.core.listeners.AnnounceOnSilentListener;
import com.callannouncer.core.listeners.AnnounceOnVibrateListener;
import com.callannouncer.core.listeners.BackClickListener;
import com.callannouncer.core.listeners.DialerBackNoListener;
import com.callannouncer.core.listeners.DialerBackYesListener;
import com.callannouncer.core.listeners.DialerPermissionExitListener;
import com.callannouncer.core.listeners.DialerPermissionOkListener;
import com.callannouncer.core.listeners.ExitAppListener;
import com.callannouncer.core.listeners.NativeAdLoadedListener;
import com.callannouncer.core.listeners.OpenDialerSettingsListener;
import com.callannouncer.core.listeners.TtsInitListener;
import c.d.b.b.e.a.ne;

import sytanex.callernameannouncer.announcer.speaker.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public class CallAnnouncer extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Created once in onCreate with TtsInitListener; every speak call below uses QUEUE_ADD, so
     * repeated presses queue their utterances behind each other instead of cutting one off.
     */
    public TextToSpeech tts;
    public SwitchCompat switchAnnounceCallerName;
    public SwitchCompat switchAddMessages;
    public SwitchCompat switchAnnounceOnVibrate;
    public SwitchCompat switchAnnounceOnSilentMode;
    public SwitchCompat switchAnnounceOnRepeat;
    public SwitchCompat switchAnnounceOnDelay;
    public LinearLayout linearLayout1, linearLayout3;
    public EditText etSaveMessage;
    public Button btnSaveMessage, btnTestSpeech;
    public String defaultDialerName;
    public ImageView ivBack;
    public RelativeLayout relativeLayoutAd;
    public FrameLayout frameLayoutAd_mob;
    public boolean lowEndDevice = false;
    /**
     * onAdLoaded reads adMobNativeAd, moves it into myTemAd and clears adMobNativeAd; myTemAd is
     * the reference whose a() is called in onDestroy.
     */
    public c.d.b.b.a.j.b_2 adMobNativeAd, myTemAd;
    /**
     * Null until the load callback delivers an ad, reset to null on load failure and again once
     * the ad is shown, so each loaded ad is shown at most once.
     */
    private c.d.b.b.a.h.a_2 mInterstitialAd;

    //lifecycle methods
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_announcer);

        switchAnnounceCallerName = findViewById(R.id.switchAnnounceCallerName);
        switchAddMessages = findViewById(R.id.switchAddMessages);
        switchAnnounceOnSilentMode = findViewById(R.id.switchAnnounceOnSilentMode);
        switchAnnounceOnVibrate = findViewById(R.id.switchAnnounceOnVibrate);
        switchAnnounceOnRepeat = findViewById(R.id.switchAnnounceOnRepeat);
        switchAnnounceOnDelay = findViewById(R.id.switchAnnounceOnDelay);
        linearLayout1 = findViewById(R.id.linearLayout1);
        linearLayout3 = findViewById(R.id.linearLayout3);
        etSaveMessage = findViewById(R.id.etSaveMessage);
        btnSaveMessage = findViewById(R.id.btnSaveMessage);
        btnTestSpeech = findViewById(R.id.btnTestSpeech);
        ivBack = findViewById(R.id.ivBack);

        // Must be set before nativeAd() and the interstitial load below, since both read it; left
        // at its default false, ads would be requested on low-end devices too.
        lowEndDevice = isLowEndDevice();

        // Either hides the ad container (ad-free or low-end) or starts an asynchronous native ad
        // load.
        nativeAd();

        if(!AdConfig.adFree&&!lowEndDevice) {
            loadInterAd_mob("YOUR_INTERSTITIAL_AD_UNIT_ID");
        }

        //get default dialer's name
        TelecomManager telecomManager= (TelecomManager) getSystemService(TELECOM_SERVICE);
        // Records the dialer package only while it belongs to another app, so once this app has
        // become the default the previously saved package stays as the one to restore later.
        if(telecomManager!=null&&!getPackageName().equals
                (telecomManager.getDefaultDialerPackage())){

            defaultDialerName= telecomManager.getDefaultDialerPackage();

            SharedPreferences sharedPreferences = getSharedPreferences("defaultDialerName", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("defaultDialerName", defaultDialerName);
            editor.apply();

        }


        // On the manufacturer checked here the dialer offer is skipped and permissions are
        // requested straight away; on other devices offerReplacingDefaultDialer decides between a
        // dialer prompt and the permission request.
        if(Build.MANUFACTURER.equals("OPPO"))
        {
            //on OPPO devices the permissions are requested directly instead of offering the default dialer

            getPermissions();
        }
        else
        {
            offerReplacingDefaultDialer();
        }
        // Runs before any OnCheckedChangeListener is attached below, so restoring saved states
        // does not re-trigger the dialer prompts or re-save preferences.
        checkSwitchState();

        //initializing tts to use tts features
        tts = new TextToSpeech(this, new TtsInitListener(this));

        //switch on/off listener for announcing caller name
        switchAnnounceCallerName.setOnCheckedChangeListener((compoundButton, b) -> {

            // State is saved as the strings Enabled or Disabled, not a boolean; checkSwitchState
            // compares against exactly these strings, so they must stay in sync.
            SharedPreferences sharedPreferences = getSharedPreferences("switchAnnounceCallerName", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            if (b)
            {
                editor.putString("switchAnnounceCallerName", "Enabled");
                editor.apply();

                offerReplacingDefaultDialer();
            }
            else
            {
                editor.putString("switchAnnounceCallerName", "Disabled");
                editor.apply();


                // Build.VERSION_CODES.P is API 28, so Android 10 and newer go through
                // changeDialerBack, while older releases call setDefaultDialer directly.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

                    changeDialerBack();

                }else
                    setDefaultDialer();

            }
        });

        switchAddMessages.setOnCheckedChangeListener(new AddMessagesListener(this));
        switchAnnounceOnVibrate.setOnCheckedChangeListener(new AnnounceOnVibrateListener(this));
        switchAnnounceOnSilentMode.setOnCheckedChangeListener(new AnnounceOnSilentListener(this));
        switchAnnounceOnRepeat.setOnCheckedChangeListener(new AnnounceOnRepeatListener(this));

        btnTestSpeech.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // An empty field speaks the enter_text_to_test_speech prompt instead, so the
                // button always produces speech.
                String text = etSaveMessage.getText().toString();
                if(!text.isEmpty())
                    tts.speak(text, TextToSpeech.QUEUE_ADD, null,"");
                else
                    tts.speak(getString(R.string.enter_text_to_test_speech), TextToSpeech.QUEUE_ADD, null,"");

            }});

        btnSaveMessage.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                String text = etSaveMessage.getText().toString();
                if(!text.isEmpty())
                {

                    // The message is stored in the CallTuneMessage file under the CallTuneMessage
                    // key; checkSwitchState reads that key, and the CallTuneMessageSwitch key from
                    // the same file, to refill the field and the switch.
                    SharedPreferences sharedPreferences = getSharedPreferences("CallTuneMessage", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("CallTuneMessage", text);
                    editor.apply();

                    // The confirmation text is appended to the message itself, so typing "Hello"
                    // speaks "Hello" followed by the message_saved string as one utterance; the
                    // saved value is unaffected because it was stored first.
                    text += getString(R.string.message_saved);
                    tts.speak(text, TextToSpeech.QUEUE_ADD, null,"");
                }
                else
                    tts.speak(getString(R.string.enter_message_to_save), TextToSpeech.QUEUE_ADD, null,"");

            }
        });

        switchAnnounceOnDelay.setOnCheckedChangeListener(new AnnounceOnDelayListener(this));

        //back button click listener
        ivBack.setOnClickListener(new BackClickListener(this));


    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial if one is already loaded, then finishes through super either way;
        // with no loaded ad, showAdMobInterstitial only writes a log line.
        if (!lowEndDevice&&!AdConfig.adFree) {
            showAdMobInterstitial();
        }
        super.onBackPressed();

    }

    @Override
    public void onDestroy() {
        // No native ad load is started by this class on low-end devices, so the a() call on
        // myTemAd is limited to the case where onAdLoaded could have set it.
        if (!lowEndDevice) {
            if (myTemAd != null) {
                myTemAd.a();
            }
        }
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }

    //other methods
    public void checkSwitchState() {
        //set switches according to the saved state

        SharedPreferences sharedPreferences = getSharedPreferences("switchAnnounceCallerName", Context.MODE_PRIVATE);
        // An empty default means nothing has been saved yet; then neither branch runs and the
        // switch keeps its layout state. The same pattern repeats for each switch below.
        String switchAnnounceCallerNameState = sharedPreferences.getString("switchAnnounceCallerName", "");

        if(switchAnnounceCallerNameState.equals("Enabled"))
            switchAnnounceCallerName.setChecked(true);
        else if(switchAnnounceCallerNameState.equals("Disabled"))
            switchAnnounceCallerName.setChecked(false);

        sharedPreferences = getSharedPreferences("CallTuneMessage", Context.MODE_PRIVATE);
        String switchAddMessagesState = sharedPreferences.getString("CallTuneMessageSwitch", "");
        String savedMessage = sharedPreferences.getString("CallTuneMessage", "");

        // Enabled also reveals linearLayout3 and fills etSaveMessage with the saved text, Disabled
        // hides it; with no saved state the layout's own visibility is left unchanged.
        if(switchAddMessagesState.equals("Enabled"))
        {
            switchAddMessages.setChecked(true);
            linearLayout3.setVisibility(View.VISIBLE);
            etSaveMessage.setText(savedMessage);
        }
        else if(switchAddMessagesState.equals("Disabled"))
        {
            switchAddMessages.setChecked(false);
            linearLayout3.setVisibility(View.GONE);
        }

        sharedPreferences = getSharedPreferences("AnnounceOnVibrateSwitch", Context.MODE_PRIVATE);
        String AnnounceOnVibrateSwitchState = sharedPreferences.getString("AnnounceOnVibrateSwitch", "");

        if(AnnounceOnVibrateSwitchState.equals("Enabled"))
        {
            switchAnnounceOnVibrate.setChecked(true);
        }
        else if(AnnounceOnVibrateSwitchState.equals("Disabled"))
        {
            switchAnnounceOnVibrate.setChecked(false);
        }

        sharedPreferences = getSharedPreferences("AnnounceOnSilentSwitch", Context.MODE_PRIVATE);
        String AnnounceOnSilentSwitchState = sharedPreferences.getString("AnnounceOnSilentSwitch", "");

        if(AnnounceOnSilentSwitchState.equals("Enabled"))
        {
            switchAnnounceOnSilentMode.setChecked(true);
        }
        else if(AnnounceOnSilentSwitchState.equals("Disabled"))
        {
            switchAnnounceOnSilentMode.setChecked(false);
        }

        sharedPreferences = getSharedPreferences("AnnounceOnRepeatSwitch", Context.MODE_PRIVATE);
        String AnnounceOnRepeatSwitchState = sharedPreferences.getString("AnnounceOnRepeatSwitch", "");

        if(AnnounceOnRepeatSwitchState.equals("Enabled"))
        {
            switchAnnounceOnRepeat.setChecked(true);
        }
        else if(AnnounceOnRepeatSwitchState.equals("Disabled"))
        {
            switchAnnounceOnRepeat.setChecked(false);
        }

        //the delay setting is off when the preferences are not available
        sharedPreferences = AppPreferences.getInstance(this).preferences;
        // Unlike the string states above, callDelay is read as a boolean from the AppPreferences
        // instance.
        switchAnnounceOnDelay.setChecked(sharedPreferences != null ? sharedPreferences.getBoolean
                ("callDelay", false) : false);

    }

    /**
     * Used on Android 9 and lower when another app is the default dialer; it gives the builder the
     * set_dialer_to_manage_calls and permission_alert strings, an OK listener that receives this
     * activity and an Exit listener that receives the builder itself.
     */
    public void getDialerPermission()
    {

        e_2.a_2 builder = new e_2.a_2(this);
        builder.a.k = false;
        builder.b(R.string.set_dialer_to_manage_calls);
        builder.g(R.string.permission_alert);
        builder.f(getString(R.string.ok), new DialerPermissionOkListener(this));
        builder.d(getString(R.string.exit), new DialerPermissionExitListener
                (builder));
        builder.a().show();

    }

    /**
     * When this app already is the default dialer, both branches end in getPermissions, so
     * permissions are requested here only in that case. Otherwise Android 10 and newer builds a
     * prompt with a settings action and an exit action, and older releases go through
     * getDialerPermission.
     */
    private void offerReplacingDefaultDialer() {

        TelecomManager telecomManager= (TelecomManager) getSystemService(TELECOM_SERVICE);

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

            if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {

                e_2.a_2 builder = new e_2.a_2(this);
                builder.a.k = false;
                builder.b(R.string.set_as_default_dialer);
                builder.g(R.string.imp_action_req);
                builder.f(getString(R.string.settings), new OpenDialerSettingsListener
                        (this));
                builder.d(getString(R.string.exit), new ExitAppListener(this));

                builder.a().show();
            }
            else
            {
                getPermissions();
            }
        }
        else
        {
            if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                getDialerPermission();
            }
            else
            {
                getPermissions();
            }
        }

    }

    /**
     * READ_CONTACTS and READ_PHONE_STATE are passed together with a rationale and two alert
     * strings in options.j and options.k. If the switch is on and its listener is attached by
     * then, a denial unchecks it, and the listener saves Disabled and starts the dialer-restore
     * path.
     */
    public void getPermissions() {

        String[] perms = {READ_CONTACTS, READ_PHONE_STATE};
        String rationale = getString(R.string.access_contacts_to_manage_calls_and_announce);
        c.e.a.a.b_2.a_2 options =
                new c.e.a.a.b_2.a_2();
        options.j = getString(R.string.contact_phone_permission_alert);
        options.k = getString(R.string.alert);

        c.e.a.a.b_2.a(this, perms, rationale, options, new c.e.a.a.a_2() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(Context context, ArrayList<String> list) {
                switchAnnounceCallerName.setChecked(false);
            }
        });
    }

    /**
     * Acts only while this app is the default dialer; it then sends ACTION_CHANGE_DEFAULT_DIALER
     * naming the package saved in onCreate, or an empty string when nothing was ever saved.
     */
    private void setDefaultDialer() {

        TelecomManager telecomManager= (TelecomManager) getSystemService(TELECOM_SERVICE);

        SharedPreferences sharedPreferences = getSharedPreferences("defaultDialerName", Context.MODE_PRIVATE);
        String originalDialerName = sharedPreferences.getString("defaultDialerName", "");

        try {

            if (getPackageName().equals(telecomManager.getDefaultDialerPackage())) {


                Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                originalDialerName);

                startActivity(intent);

            }

        }
        catch (Exception e)
        {
            //in case originalDialerName is empty and app crashes
            //if nothing comes up then the default dialer is still the same!
            Toast toast = Toast.makeText(CallAnnouncer.this,"",Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * The SDK check repeats the caller's. Nothing happens unless this app is the current default
     * dialer; DialerBackYesListener receives this activity and DialerBackNoListener receives the
     * builder.
     */
    private void changeDialerBack() {

        TelecomManager telecomManager= (TelecomManager) getSystemService(TELECOM_SERVICE);

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

            if (getPackageName().equals(telecomManager.getDefaultDialerPackage())) {

                e_2.a_2 builder = new e_2.a_2(this);
                builder.a.k = false;
                builder.b(R.string.dialer_back_to_default);
                String actionRequired = getString(R.string.imp_action_req);
                builder.a.d = actionRequired;
                builder.f(getString(R.string.yes), new DialerBackYesListener(this));
                builder.d(getString(R.string.no), new DialerBackNoListener
                        (builder));
                builder.a().show();

            }
        }
    }

    /**
     * The asset views are registered on adView first because the getters used below return exactly
     * these views. Missing body and call-to-action text become INVISIBLE and keep their space,
     * while a missing icon becomes GONE. nativeAd must be an ne instance or the cast throws
     * ClassCastException, and setNativeAd runs last, after every asset is filled.
     */
    private void populateUnifiedNativeAdView(c.d.b.b.a.j.b_2 nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));


        // headline and media content
        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
        adView.getMediaView().setMediaContent(nativeAd.e());

        // body and call to action are hidden when missing
        if (nativeAd.b() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.b());
        }


        if (nativeAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.c());
        }



        final ne impl = (ne) nativeAd;


        if (impl.c_4 == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(impl.c_4.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }



        adView.setNativeAd(nativeAd);

    }

    /**
     * adFree takes precedence over the device check: ad-free and low-end devices both hide
     * relativeLayoutAd, and only the remaining case starts a load. It reads lowEndDevice, so
     * onCreate must set that first.
     */
    public void nativeAd(){


        frameLayoutAd_mob = (FrameLayout) findViewById(R.id.frameLayoutAd_mob);

        relativeLayoutAd = (RelativeLayout) findViewById(R.id.relativeLayoutAd);

        if(AdConfig.adFree)
        {
            relativeLayoutAd.setVisibility(View.GONE);
        }
        else if(!lowEndDevice) {

            LoadNativeAdMob("YOUR_NATIVE_AD_UNIT_ID");
        }
        else{
            relativeLayoutAd.setVisibility(View.GONE);
        }

    }

    /**
     * A failed load hides the whole ad container. On success, the held ad is moved into myTemAd,
     * and a freshly inflated ad_mob_original_native_two view is filled and replaces anything
     * already in frameLayoutAd_mob, so repeated loads never stack views.
     */
    private void LoadNativeAdMob(String adUnit_id) {

        AdLoader adLoader = new AdLoader.Builder(this, adUnit_id)
                .forNativeAd(new NativeAdLoadedListener(this))
                .withAdListener(new AdListener()
                {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error)
                    {
                        super.onAdFailedToLoad(error);

                        relativeLayoutAd.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded()
                    {
                        super.onAdLoaded();

                        myTemAd = adMobNativeAd;

                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_mob_original_native_two, null);

                        populateUnifiedNativeAdView(myTemAd, adView);
                        frameLayoutAd_mob.removeAllViews();
                        frameLayoutAd_mob.addView(adView);

                        adMobNativeAd = null;

                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * The result arrives asynchronously, and until it does showAdMobInterstitial only logs. A
     * failed load leaves mInterstitialAd null, and no retry is made here.
     */
    public void loadInterAd_mob(String interstitialID)
    {
        c.d.b.b.a.h.a_2.a(this,interstitialID, new AdRequest.Builder().build(),
                new c.d.b.b.a.h.b_2() {
                    @Override
                    public void onAdLoaded(c.d.b.b.a.h.a_2 interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

    }

    public void showAdMobInterstitial() {

        if (mInterstitialAd != null) {
            // The callback is attached before c(this) so it receives events from this showing;
            // clearing the field when the ad appears means a later back press cannot reuse the
            // same ad.
            mInterstitialAd.b(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {

                    mInterstitialAd = null;

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                }

                @Override
                public void onAdDismissedFullScreenContent() {

                }
            });
            mInterstitialAd.c(this);
        } else {
            Log.i("AmbLogs", "The interstitial ad wasn't ready yet.");

        }

    }


}
