/*
 * Hosts the app's main screen and several of its shared actions. Before creation,
 * attachBaseContext loads the saved language into the preferences and rebuilds the base context in
 * that locale. onCreate then reads those preferences to set the locale and layout direction,
 * inflates the layout, starts a text-to-speech data check, and wires navigation, analytics and a
 * billing banner listener. The activity also places outgoing calls through the telecom service
 * with a chosen phone account, and shows the permission-explanation and premium dialogs. Lifecycle
 * callbacks write static flags in the companion object that other code can read while the process
 * lives.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.Manifest
import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.telecom.TelecomManager
import android.telephony.SubscriptionManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import ads.InterstitialAdManager
import ads.RewardedAds
import app.announcer.AnnouncerPreferences
import app.announcer.DialerUtils
import ui.callbacks.DispatchLambda
import sytanex.callernameannouncer.announcer.speaker.dialer.CallServiceNew
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.MainFragment
import calls.isDefaultDialer
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.play_billing.h0_2
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import config.FeatureToggle
import databinding.ActivityMainBinding
import androidx.navigation.NavController
import app.ui.listeners.LocationSearchFragment
import localization.ContextHelper
import logging.ErrorLogger
import app.paywall.PremiumDialogFragment
import app.announcer.support.BillingState
import app.announcer.support.ClickDispatcher
import app.announcer.support.DismissClickListener
import support.EnumDescriptor
import app.announcer.support.FunctionCallback
import app.announcer.support.HiltBaseActivity
import app.announcer.support.MainActivityResultHandler
import app.announcer.support.MainDialogClickListener
import app.announcer.support.TtsCheckResultCallback
import app.announcer.support.YandexBannerListener
import windows.WindowUtils
import java.util.Locale

/**
 * State is split between instance fields, which are rebuilt with each activity instance, and
 * companion flags, which persist across recreation until the process ends.
 */
class MainActivity : HiltBaseActivity(0) {

    /**
     * Returns without calling when no subscription is active (after a toast) or when the number is
     * empty. Otherwise it hands off to startCallIntent, whether or not this app is the default
     * dialer. For example, an empty number with one active SIM places nothing, but the analytics
     * event is still sent.
     */
    fun initiateCall(phoneNumber: String) {
        Log.i("CALL_LOG", "initCall: ")
        var isSimEnable = false
        if (SubscriptionManager.from(this).activeSubscriptionInfoCount == 0) {
            Log.i("SIMS_LOG", "initCall: "+SubscriptionManager.from(this).activeSubscriptionInfoCount)
            Toast.makeText(this, "Sim Slot Empty, Can't Make this Call", Toast.LENGTH_SHORT).show()


        } else {
            Log.i("SIMS_LOG", "initCall1: "+SubscriptionManager.from(this).activeSubscriptionInfoCount)
            if (phoneNumber.length > 0) {
                isSimEnable = true
            }

            if (isSimEnable) {
                if (isDefaultDialer(this)) {
                    Log.i("CALL_LOG", "initCall: 1")
                    startCallIntent(phoneNumber)
                    Log.i("CALL_LOG", "initCall: 3")
                } else {
                    Log.i("CALL_LOG", "initCall: 2")
                    startCallIntent(phoneNumber)
                }
            }
        }


        // Sent on every path, including the no-SIM and empty-number cases, so it counts taps
        // rather than calls placed.
        logEvent("dialer_call_clicked")


    }

    /**
     * Runs two gates in order: airplane mode first, then the CALL_PHONE permission. The call is
     * placed only when both pass. When the permission is missing, the method ends silently with no
     * toast and no permission request.
     */
    private fun startCallIntent(phoneNumber: String) {

        Log.i("CALL_LOG", "startCallIntent: ")

        // Reads the global setting with a default of 0 when it is absent, so any non-zero value
        // counts as airplane mode on.
        val isAirPlaneModeOn = Settings.Global.getInt(
            contentResolver,
            Settings.Global.AIRPLANE_MODE_ON,
            0
        ) != 0
        if (isAirPlaneModeOn) {
            Toast.makeText(
                this,
                getString(R.string.airplane_mode_is_turned_on_please_turn_if_off_and_try_again),
                Toast.LENGTH_SHORT
            ).show()
        } else {

            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Log.i("CALL_LOG", "startCallIntent: New")
                var intent99 = Intent(Intent.ACTION_CALL)
                intent99.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                val uri = Uri.fromParts("tel", phoneNumber, null)
                val telecomManager = getSystemService(TELECOM_SERVICE) as TelecomManager
                // The account chosen below is indexed into this list. In the first branch, a null
                // or empty list means no call is placed.
                val accounts = telecomManager.callCapablePhoneAccounts

                // Slot 0 places the call on the first account, any other slot on the second one when present
                if (h0_2.r == 0) {
                    if (accounts != null && accounts.isNotEmpty()) {
                        intent99.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts[0])
                        // An empty bundle starting at capacity 0, which grows when the handle is
                        // stored. placeCall reads the account from the EXTRA_PHONE_ACCOUNT_HANDLE
                        // key in these extras.
                        val b = Bundle(0)
                        b.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts[0])
                        // The with block evaluates to telecomManager itself, so placeCall runs on
                        // that manager with the uri and the extras.
                        with(DialerUtils) { telecomManager }.placeCall(uri, b)
                    }
                } else {
                    // Worked cases: accounts [A, B] places the call on B; [A] falls back to A; an
                    // empty or null list places nothing.
                    if (accounts != null && accounts.size > 1) {
                        intent99.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts[1])
                        val b = Bundle(0)
                        b.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts[1])
                        with(DialerUtils) { telecomManager }.placeCall(uri, b)
                    } else if (accounts != null && accounts.size == 1) {
                        intent99.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts[0])
                        val b = Bundle(0)
                        b.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts[0])
                        with(DialerUtils) { telecomManager }.placeCall(uri, b)
                    }
                }


            }


        }

    }


    /**
     * Inflated on first access, which happens at setContentView in onCreate; later reads return
     * the same binding.
     */
    val binding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }
    /**
     * Kept so that showOfferDialog can dismiss any earlier instance before showing a new one, and
     * hidePremiumDialog can drop it.
     */
    var premiumDialog: PremiumDialogFragment? = null
    var locationSearchFragment: LocationSearchFragment? = null


    /**
     * Assigned in attachBaseContext, which runs before onCreate reads it. It stays unassigned if
     * attachBaseContext gets a null context.
     */
    lateinit var preferences: AnnouncerPreferences
    /**
     * Stays null until onCreate assigns it; logEvent and logScreenView use safe calls, so events
     * sent earlier are dropped silently.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    var adView: AdView? = null

    /**
     * Registered in onCreate and left null if registration throws, so the launch that follows is
     * skipped.
     */
    var ttsCheckLauncher: ActivityResultLauncher<Intent>? = null


    /**
     * Both launchers use MainActivityResultHandler, told apart by the second argument (0 or 1).
     * They are registered during construction, which is allowed because registration must finish
     * before the activity is started.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityResultHandler(this, 0))

    @JvmField val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityResultHandler(this, 1))

    /** Opens the contacts editor with the dial pad's number (the dial pad's "add contact" button). */
    val addContactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Runs before onCreate and wraps the base in a context configured for the saved language, so
     * resources load in that language. Example: with device language "de" and nothing saved, it
     * stores "de", then builds Locale("de") and applies it. Locale.setDefault changes the
     * process-wide default as well, which affects formatting everywhere in the app.
     */
    override fun attachBaseContext(base: Context?) {
        base?.let {
            preferences = AnnouncerPreferences(it)

            // Set default language if not already set
            if (preferences.getLanguage() == "") {
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the read on the next line sees the value just stored.
                preferences.sharedPreferences.edit().putString("language", Locale.getDefault().language).apply()
            }
            val languageCode = preferences.getLanguage().toString()

            val res = it.resources
            val config: Configuration = res.configuration
            val myLocale = Locale(languageCode)
            Locale.setDefault(myLocale)
            config.setLocale(myLocale)
            val localizedContext = it.createConfigurationContext(config)
            super.attachBaseContext(localizedContext)
        }
    }

    /**
     * Request code 9988 with any result other than RESULT_OK shows a non-cancelable dialog. Its
     * two buttons go to MainDialogClickListener with modes 0 and 1. super is called for every
     * request, so results meant for other components still pass through.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The in-app update was cancelled or failed
        if (requestCode == 9988 && resultCode != RESULT_OK) {
            AlertDialog.Builder(this).setTitle("Update Required")
                .setIcon(R.mipmap.ic_launcher)
                .setMessage("Update required for app to work properly").setCancelable(false)
                .setPositiveButton("Update", MainDialogClickListener(this, 0))
                .setNegativeButton("Exit", MainDialogClickListener(this, 1)).show()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The heading and one trailing space share two spans, EnumDescriptor and italic, over the same
     * range; the description added after them stays unstyled. Example: a 20-character heading
     * gives spans covering 0 to 21. EXCLUSIVE_EXCLUSIVE stops the later append from stretching the
     * spans. LinkMovementMethod is what sends taps to the spans.
     */
    private fun applyPrivacyText(privacyTextView: TextView) {
        val text = SpannableStringBuilder()
        val youPrivacy = getString(R.string.your_privacy_matters)
        val desc = getString(R.string.we_don_t_collect_or_store_your_data_we_only_process_it_to_announce_caller_names_your_privacy_and_security_are_our_top_priorities)
        val weDontCollect = EnumDescriptor(privacyTextView)
        val clickableStart: Int = text.length
        text.append(youPrivacy).append(" ")
        text.setSpan(weDontCollect, clickableStart, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(StyleSpan(Typeface.ITALIC), clickableStart, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append(desc)
        privacyTextView.text = text
        privacyTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * id 0, 1 or 2 chooses the image, texts and card tint. Any other id leaves the layout's
     * default content but still wires the three buttons. The views are looked up on dView
     * directly, so doing this after show() still finds them.
     */
    fun showPermissionDialog(id: Int) {
        val dView = LayoutInflater.from(this).inflate(R.layout.xiaomi_permissions_dialog, null)
        val dialog = AlertDialog.Builder(this)
            .setView(dView)
            .create()

        // The window animation and background are set before show(), so the first appearance
        // already uses them.
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        dialog.window?.let { WindowUtils.setBackgroundColor(0, it) }
        dialog.show()

        val ivSaveChanges = dView.findViewById<ConstraintLayout>(R.id.ivSaveChanges)
        val tvTitle = dView.findViewById<TextView>(R.id.tvTitle)
        val tvDescription = dView.findViewById<TextView>(R.id.tvDescription)
        val tvDescription1 = dView.findViewById<TextView>(R.id.tvDescription1)
        val tvDescription2 = dView.findViewById<TextView>(R.id.tvDescription2)
        val ivBackground1 = dView.findViewById<ImageView>(R.id.ivBackground1)
        val ivBackground = dView.findViewById<ImageView>(R.id.ivBackground)
        val tvNotNow = dView.findViewById<TextView>(R.id.tvNotNow)
        val isClose = dView.findViewById<ImageView>(R.id.ivClose)

        when (id) {
            0 -> {
                ivBackground1.setImageResource(R.drawable.lock_screen_iv)
                tvTitle.text = getString(R.string.show_on_lock_screen)
                tvDescription.text =
                    getString(R.string.to_ensure_you_never_miss_an_important_call_we_need_permission_to_show_notifications_on_your_lock_screen)
                tvDescription1.text =
                    getString(R.string.this_will_allow_caller_names_to_appear_even_when_your_phone_is_locked)
                applyPrivacyText(tvDescription2)
                ivBackground.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.xiaomi_card_color2
                    )
                )
            }

            1 -> {
                ivBackground1.setImageResource(R.drawable.bg_window_iv)
                tvTitle.text = getString(R.string.open_new_windows_in_background)
                tvDescription.text =
                    getString(R.string.to_provide_seamless_caller_name_announcements_we_need_permission_to_open_new_windows_while_running_in_the_background)
                tvDescription1.text =
                    getString(R.string.this_allows_us_to_deliver_notifications_instantly_ensuring_you_never_miss_important_calls)
                applyPrivacyText(tvDescription2)
                ivBackground.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.xiaomi_card_color
                    )
                )
            }

            2 -> {
                ivBackground1.setImageResource(R.drawable.popup_windows_iv)
                tvTitle.text = getString(R.string.display_pop_up_windows)
                tvDescription.text =
                    getString(R.string.to_keep_you_informed_of_who_s_calling_we_need_permission_to_display_pop_up_windows)
                tvDescription1.text =
                    getString(R.string.this_feature_will_allow_caller_names_to_appear_as_notifications_ensuring_you_always_know_who_s_trying_to_reach_you)
                applyPrivacyText(tvDescription2)
                ivBackground.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.xiaomi_card_color1
                    )
                )
            }
        }

        // The save button goes to ClickDispatcher with mode 0 and this dialog. "Not now" and close
        // both dismiss through DismissClickListener, with modes 0 and 1.
        ivSaveChanges.setOnClickListener(ClickDispatcher(this, 0, dialog))
        tvNotNow.setOnClickListener(DismissClickListener(dialog, 0))
        isClose.setOnClickListener(DismissClickListener(dialog, 1))
    }


    var navController: NavController? = null
    /**
     * The same string is used as the event name and as its ITEM_NAME parameter. A call made before
     * onCreate assigns analytics only writes the logcat line.
     */
    fun logEvent(event: String) {
        Log.i("postAnalytic", "event: $event")
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, event)
        firebaseAnalytics?.logEvent(event, bundle)
    }

    /**
     * Records a screen view under the given name; any exception is caught and logged, so the
     * caller never sees it.
     */
    fun logScreenView(fragmentName: String) {
        Log.i("postFragNameAnalytic", "event: $fragmentName")
        try {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, fragmentName)
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        } catch (e: Exception) {
            Log.i("AmbLogs", "postFragNameAnalytic: ")
        }

    }

    /**
     * Order matters here. The locale and layout direction are set before setContentView so the
     * inflated views pick them up, and analytics is assigned before the first logEvent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isActivityCreated = true



        Log.i("Language_log", "onCreate: ${preferences.getLanguage()}")

        var manf = Build.MANUFACTURER
        Log.i("Language_log", "onCreate: ${manf.lowercase(Locale.ROOT)}")

        // When a call is already active, the call screen opens and finish() is requested. finish()
        // does not return from onCreate, so the setup below still runs.
        if (CallServiceNew.currentCall != null) {
            CallTestActivity.start(
                this,
                CallServiceNew.currentCall
            )
            finish()


        }

        try {

            // For the four listed manufacturers, the layout direction is also set by hand: RTL for
            // "ar", "fa" or "ur", and LTR for any other language. Example: saved "ur" gives RTL.
            // Other devices only get the locale set.
            if(Build.MANUFACTURER.lowercase(Locale.ROOT) == "xiaomi"||
                Build.MANUFACTURER.lowercase(Locale.ROOT) == "realme"||
                Build.MANUFACTURER.lowercase(Locale.ROOT) == "huawei"||
                Build.MANUFACTURER.lowercase(Locale.ROOT)=="tecno mobile limited"){
                if (preferences.getLanguage() == "ar" ||preferences.getLanguage() == "fa" ||preferences.getLanguage() == "ur"  ) {
                    Log.i("Language_log", "onCreate: 2")
                    preferences.getLanguage()?.let { it1 -> ContextHelper.setAppLocale(this, it1) }
                    window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL

                } else {
                    Log.i("Language_log", "onCreate: 3")

                    preferences.getLanguage()?.let { it1 -> ContextHelper.setAppLocale(this, it1) }
                    window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                }
            }else{
                Log.i("Language_log", "onCreate: 1")
                preferences.getLanguage()?.let { it1 -> ContextHelper.setAppLocale(this, it1) }

            }

        } catch (e: Exception) {
            // An exception while switching the locale is logged, and onCreate continues to inflate
            // the layout.
            ErrorLogger.log(e, StringBuilder("onViewCreated: "), "AmbLogs")
        }




        setContentView(binding.root)

        try {
            ttsCheckLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TtsCheckResultCallback(this))
        } catch (e: Exception) {
        }

        try {
            // ACTION_CHECK_TTS_DATA asks the speech engine whether its voice data is present; the
            // answer arrives in TtsCheckResultCallback.
            val check = Intent()
            check.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
            ttsCheckLauncher?.launch(check)
        } catch (e: Exception) {
        }
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Exactly one of the two events is logged per creation, depending on whether a network is
        // available right now.
        if (InterstitialAdManager.isNetworkAvailable(this)) {
            logEvent("Internet_available_yes")
        } else {
            logEvent("Internet_available_no")
        }

        FeatureToggle(1).enabled = true
        // Cast from the fragment declared as nav_host_fragment. The navigation calls below and in
        // other methods go through this controller.
        navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                ?: error("NavController is not available before onCreate()")

        // Defaults to false when the extra is absent, so navigation moves to mainFragment only for
        // launches that set it.
        val isOnBoarding = intent.getBooleanExtra("isOnBoarding", false)

        if (isOnBoarding) {
            navController?.navigate(R.id.mainFragment, null)
        }


        logScreenView("main_activity")
        // Replaced on every onCreate, so this static field points at the most recently created
        // activity.
        BillingState.bannerListener = YandexBannerListener(this)




    }

    /**
     * Dismisses the shared dialog if it is still showing and clears the static reference so it is
     * not dismissed twice. Exceptions are logged, not rethrown.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            // Dismiss the loading dialog if it is still showing
            val loadingDialog = com.google.android.play.core.appupdate.c_2.m
            if (loadingDialog != null && loadingDialog.isShowing) {
                com.google.android.play.core.appupdate.c_2.m?.dismiss()
                com.google.android.play.core.appupdate.c_2.m = null
            }
        } catch (e: Exception) {
            Log.i("AmbLogs", "hideLoadingDialog: Exception")
        }
    }

    /**
     * Reversed in onResume, so RewardedAds.canShow and isInBackground track whether this activity
     * is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        logEvent("app_pause")

        RewardedAds.canShow = false
        isInBackground = true

    }

    override fun onResume() {
        super.onResume()
        logEvent("app_resume")

        // The same dialog cleanup as onDestroy runs here, so a dialog left showing is removed when
        // the user returns.
        isInBackground = false
        RewardedAds.canShow = true

        try {
            // Dismiss the loading dialog if it is still showing
            val loadingDialog = com.google.android.play.core.appupdate.c_2.m
            if (loadingDialog != null && loadingDialog.isShowing) {
                com.google.android.play.core.appupdate.c_2.m?.dismiss()
                com.google.android.play.core.appupdate.c_2.m = null
            }
        } catch (e: Exception) {
            Log.i("AmbLogs", "hideLoadingDialog: Exception")
        }

    }


    /**
     * Dismisses any earlier instance before showing a new one, so at most one of these dialogs is
     * tracked at a time. Exceptions, such as showing after state has been saved, are swallowed.
     */
    fun showOfferDialog() {
        try {
            premiumDialog?.dismiss()
            premiumDialog = PremiumDialogFragment()
            premiumDialog?.show(supportFragmentManager, "")
            Log.d("DISMISS_TAG", "onViewCreated: Offer")
        } catch (e: Exception) {
        }
    }

    /** Restores the app's status bar colour after a full-screen ad has covered it. */
    fun updateBar() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.app_background)
    }

    /**
     * After dismissing, and only while isPremiumDialogEnabled is true, asks the current
     * MainFragment instance to run its permission check. This is skipped when no instance exists.
     */
    fun hidePremiumDialog() {
        try {
            premiumDialog?.dismiss()
            premiumDialog = null

            if (isPremiumDialogEnabled) {
                MainFragment.instance?.checkXiaomiPermissions()
            }
        } catch (e: Exception) {
            ErrorLogger.log(e, StringBuilder("HidePremium: "), "DISMISS_TAG")
        }
    }

    /**
     * The update info is fetched asynchronously. Only a success listener is attached, wrapping
     * DispatchLambda with this manager and activity, so a failed lookup does nothing here.
     */
    fun checkAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener(FunctionCallback(0, DispatchLambda(appUpdateManager, 7, this)))
    }

    /**
     * Process-wide flags that keep their values across activity recreation and reset only with a
     * new process.
     */
    companion object {
        @JvmField var isAwaitingResult = false
        @JvmField var isSettingsReturn: Boolean = false
        @JvmField var isUpdateDialogShown: Boolean = false
        @JvmField var isInBackground: Boolean = false
        @JvmField var isCallInProgress: Boolean = false
        @JvmField var isFirstLaunch: Boolean = true
        @JvmField var isActivityCreated: Boolean = true
        @JvmField var isPremiumDialogEnabled: Boolean = true
        @JvmField var xiaomiPromptPending: Boolean = false
        @JvmField var xiaomiPermissionsGranted: Boolean = false
        @JvmField var restartedFromLanguage: Boolean = false
        @JvmField var isSplashAdRequested: Boolean = false
        @JvmField var consentGiven: Boolean = false
        @JvmField var skipNativeAds: Boolean = false
        @JvmField var adsEnabled: Boolean = true
        /**
         * Computed on every read as the negation of adsEnabled, so the two can never disagree.
         */
        val adsDisabled: Boolean get() = !adsEnabled

        /**
         * Uses reflection to call AppOpsManager.checkOpNoThrow(int, int, String) with the op code,
         * Binder.getCallingUid() and this package name. It returns true only for MODE_ALLOWED.
         * Example: MODE_IGNORED returns false. Outside an incoming binder call, getCallingUid
         * returns this app's own uid. Any failure, such as the method being missing or access
         * being refused, also returns false.
         */
        @JvmStatic
        fun isAppOpAllowed(
            context: FragmentActivity,
            op: Int
        ): Boolean {
            try {
                val mgr = context.getSystemService(APP_OPS_SERVICE) as AppOpsManager
                val checkOpNoThrowMethod = AppOpsManager::class.java.getDeclaredMethod(
                    "checkOpNoThrow",
                    *arrayOf<Class<*>?>(
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
                    )
                )
                val opPostNotificationValue = checkOpNoThrowMethod.invoke(
                    mgr, op, Binder.getCallingUid(),
                    context.packageName
                ) as Int
                return opPostNotificationValue == AppOpsManager.MODE_ALLOWED
            } catch (e: java.lang.Exception) {
            }
            return false
        }
    }



}
