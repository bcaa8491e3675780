/*
 * Turns a single-argument callback into a dispatcher whose behaviour is fixed by an integer kind
 * given at construction. invoke casts p1 to what the kind expects and either handles it inline or
 * hands it to handleBoolean, handleString or handleCharSequence, which switch on the same kind
 * again and cast target to a specific fragment, view or config object. The kind and target stay
 * fixed for the adapter's lifetime, so one instance always performs one action. Most kinds touch
 * fragment views or LiveData, so they expect to be invoked on the main thread.
 */
package app.callbacks

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.HomeFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.LanguageObFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SettingsFragmentNew
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragmentNew
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WeatherAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCustomCallActions
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.CallActionsFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.DialerThemesFragment
import com.google.android.gms.internal.play_billing.h0_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.announcer.coroutines.SaveContactsCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.ContactEntity
import app.paywall.PremiumDialogFragment
import splash.SplashHolder

/**
 * Each kind fixes the types expected of target and p1, and a mismatched pair fails with
 * ClassCastException at the cast. (The library-internal kinds R8 merged
 * into this class, 3, 5, 6 and 18 to 27, are not part of this build.)
 */
class BooleanCallbackAdapter(
    val kind: Int,
    val target: Any?,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Kinds 1, 2 and 4 and any kind above 28 reach the else branch, which does nothing.
        when (kind) {
            // Fans one value out to every callback in the target list, in list order; their return
            // values are discarded, and an empty list does nothing.
            0 -> {
                val callbacks = target as List<(Any?) -> Any?>
                // Indexing reads the size once per iteration check, so a callback that adds to or
                // removes from this same list changes which later entries run.
                for (i in 0 until callbacks.size) {
                    callbacks[i].invoke(p1)
                }
                Unit
            }
            7 -> handleString(p1 as String)
            8 -> handleBoolean(p1 as Boolean)
            9 -> handleBoolean(p1 as Boolean)
            10 -> handleBoolean(p1 as Boolean)
            11 -> handleBoolean(p1 as Boolean)
            12 -> handleString(p1 as String)
            13 -> handleString(p1 as String)
            14 -> handleBoolean(p1 as Boolean)
            15 -> handleBoolean(p1 as Boolean)
            // Copies remote config values into static fields of h0_2, then activates the config
            // and resumes the splash screen; the Boolean argument does not change what happens.
            16 -> {
                val v = p1 as Boolean?
                val e = target as FirebaseRemoteConfig

                // getLong returns a Long that is narrowed with toInt, so a remote value outside
                // the Int range wraps instead of failing.
                h0_2.o = e.getLong("interstitial_capping_time").toInt()
                h0_2.p = e.getLong("interstitial_theme_capping").toInt()

                e.getValue("call_interstitial_remote")

                e.getValue("dialer_interstitial_remote")
                e.getValue("sms_interstitial_remote")
                e.getValue("wa_interstitial_remote")
                e.getValue("battery_interstitial_remote")
                e.getValue("native_home_strategy")
                e.getValue("native_exit_strategy")
                e.getValue("native_call_strategy")
                e.getValue("native_dialer_theme_strategy")
                e.getValue("native_sms_strategy")
                e.getValue("native_wa_strategy")
                e.getValue("native_battery_strategy")
                e.getValue("native_settings_strategy")

                e.getValue("home_native_design")
                // Each getDouble, getString and getBoolean result replaces the previous h0_2 value
                // outright, even if the key is absent and the config returns its default.
                h0_2.F = e.getDouble("home_cta_round_percent")
                h0_2.J = e.getString("home_cta_color_code")
                h0_2.N = e.getString("home_cta_text_color_code")
                h0_2.G = e.getDouble("inner_cta_round_percent")
                h0_2.K = e.getString("inner_cta_color_code")
                h0_2.O = e.getString("inner_cta_text_color_code")
                h0_2.H = e.getDouble("onBoarding_cta_round_percent")
                h0_2.L = e.getString("onBoarding_cta_color_code")
                h0_2.P = e.getString("onBoarding_cta_text_color_code")
                h0_2.Q = e.getString("native_ad_background_color_light")
                h0_2.R = e.getString("native_ad_background_color_dark")
                e.getValue("app_open_ad_strategy")
                h0_2.S = e.getBoolean("show_onboarding")
                e.getValue("onborading_native_design")
                e.getValue("onborading_native_position")

                h0_2.U = e.getBoolean("banner_collapsible")
                h0_2.q = e.getBoolean("show_banner")
                h0_2.V = e.getBoolean("show_themes_download_interstitial")

                h0_2.s = e.getBoolean("show_call_native")
                h0_2.C = e.getBoolean("show_native_home_large")
                h0_2.D = e.getBoolean("showOnBoardingAlways")

                h0_2.t = e.getBoolean("show_sms_native")
                h0_2.u = e.getBoolean("show_timer_native")
                h0_2.w = e.getBoolean("show_flash_native")
                h0_2.x = e.getBoolean("show_dnd_native")
                e.getBoolean("show_announcer_settings_native")
                e.getBoolean("show_inner_languages_native")
                h0_2.v = e.getBoolean("show_wa_native")
                h0_2.y = e.getBoolean("show_battery_native")
                e.getBoolean("show_home_native")
                e.getBoolean("show_themes_native")
                h0_2.z = e.getBoolean("show_settings_native")
                h0_2.A = e.getBoolean("show_exit_native")
                h0_2.B = e.getBoolean("show_language_onboarding_native")
                e.getBoolean("home_cta_top")
                e.getBoolean("onBoarding_cta_top")
                e.getBoolean("inner_cta_top")

                // Activation comes after the copies and before the splash is started.
                e.activate()
                val splash = SplashHolder.splashTarget
                // The splash process starts only if SplashHolder currently holds a target, and the
                // cast assumes that target is a SplashFragmentNew.
                if (splash != null) {
                    (splash as SplashFragmentNew).startSplashProcess()
                }
                Unit
            }
            // Appends the adapter's target to the list passed in, so p1 must be a mutable list;
            // repeated calls add the same target again.
            17 -> {
                (p1 as MutableList<Any?>).add(target)
                Unit
            }
            28 -> handleCharSequence(p1 as CharSequence)
            else -> Unit
        }
    }
    /**
     * Each kind acts only on true; a false value leaves the views and LiveData unchanged.
     */
    fun handleBoolean(b: Boolean) {
        when (kind) {
            // Hides the toolbar card, card view and third divider of the home screen together.
            8 -> if (b) {
                val home = target as HomeFragment
                home.binding.toolbar.cardRoot.visibility = View.GONE
                home.binding.cardView.visibility = View.GONE
                home.binding.dividerThree.visibility = View.GONE
            }
            9 -> if (b) {
                (target as LanguageObFragment).binding.nativeContainerNew.visibility = View.GONE
            }
            10 -> if (b) {
                (target as SettingsFragmentNew).binding.toolbar.cardRoot.visibility = View.GONE
            }
            11 -> if (b) {
                (target as WeatherAnnouncerFragment).binding.card.root.visibility = View.GONE
            }
            // The theme is refreshed before the shared stateLiveData is reset to false; setting a
            // LiveData value this way must happen on the main thread.
            14 -> if (b) {
                val frag = target as CallActionsFragment
                frag.updateSelectedTheme()
                CallActionsFragment.stateLiveData.value = false
            }
            else -> if (b) {
                Log.i("CHANGE_FRAG", "changeFRAG: ")
                (target as DialerThemesFragment).binding.viewPager.setCurrentItem(
                    DialerThemesFragment.currentTabPosition
                )
                DialerThemesFragment.visibilityLiveData.value = false
            }
        }
    }


    /**
     * Used by kind 28 to put the text into the target TextView as plain NORMAL buffer text.
     */
    fun handleCharSequence(charSequence: CharSequence) {
        (target as TextView).setText(charSequence, TextView.BufferType.NORMAL)
    }


    /**
     * Handles kinds 7, 12 and 13; any other kind passed here does nothing.
     */
    fun handleString(str: String) {
        when (kind) {
            // A fragment that is no longer attached has no activity, so let skips the whole step
            // in that case.
            7 -> (target as PremiumDialogFragment).activity?.let {
                // The double negation means the premium dialog is hidden and the event logged only
                // when the host activity is a MainActivity.
                if (!(it !is MainActivity)) {
                    it.hidePremiumDialog()
                    // On the first open (openTime 0) the "fo_" event name is logged.
                    if ((target).preferences.getOpenTime() == 0)
                        it.logEvent("fo_pre_conti_ad_int_show")
                    else
                        it.logEvent("pre_conti_ad_int_show")
                }
            }
            // Nothing is saved and no navigation happens when the contact list is empty.
            12 -> {
                val p0 = target as ContactsDontAnnounceFragment
                val isNotEmpty = p0.contacts.isNotEmpty()
                if (isNotEmpty) {
                    // Only selected contacts are kept, for example 2 selected out of 5 yield a
                    // list of 2 ContactEntity values made of name and phone number.
                    val users = (p0.contacts).filter { it.isSelected }.map {
                        ContactEntity(
                            it.name,
                            it.phoneNumber
                        )
                    }
                    // Execute the tasks in a coroutine
                    CoroutineScope(Dispatchers.IO).launch(block = SaveContactsCoroutine(p0, users.toMutableList()))

                    // Pops the back stack only while this fragment is still the current
                    // destination, so a screen reached in the meantime is not popped by mistake.
                    val destination = NavHostFragment.findNavController(p0).currentDestination
                    if (destination != null && destination.id == R.id.contactsDontAnnounceFragment) {
                        NavHostFragment.findNavController(p0).popBackStack()
                    }
                }
            }
            // Delegates to the companion function applySelectedTheme with the fragment as its
            // argument.
            13 -> {
                val p0 = target as FragmentCustomCallActions
                FragmentCustomCallActions.applySelectedTheme(p0)
            }
        }
    }
}
