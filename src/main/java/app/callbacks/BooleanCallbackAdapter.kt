package app.callbacks

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.TextView
import callbacks.Broadcaster
import callbacks.Notifier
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
import builders.ConfigBuilder
import ce.k_2
import ce.l0_2
import com.google.android.gms.internal.play_billing.h0_2
import config.RemoteConfig
import app.announcer.coroutines.SaveContactsCoroutine
import app.datastore.DataTransform
import datastore.ErrorResult
import dispatch.IoContext
import drawable.BitmapHolder
import fk.i0_2
import functions.Action
import functions.Callback
import holders.CustomAnnounceMainViewHolder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.j_2
import logs.LogPrefix
import app.model.ContactEntity
import navigation.NavigationHelper
import observers.CallbackIterator
import app.paywall.PremiumDialogFragment
import registry.Registry
import splash.SplashHolder
import targets.AsyncTarget
import text.EllipsizeTarget
import views.GridWrapper
import views.PathView
import views.ToggleView
import window.WindowUtils
import java.util.concurrent.CancellationException

/**
 * Each kind fixes the types expected of target and p1, and a mismatched pair fails with
 * ClassCastException at the cast. Most kinds return Unit, kind 21 and kind 23 return a Boolean.
 */
class BooleanCallbackAdapter(
    val kind: Int,
    val target: Any?,
) : Lambda<Any?>(1), Callback {
    override fun invoke(p1: Any?): Any? {
        // Kinds 1, 2 and 4 and any kind above 28 reach the else branch, which needs p1 to be a
        // Boolean and target to be an AsyncTarget.
        return when (kind) {
            0 -> {
                // Callbacks run in list order with the same argument, and an empty list does
                // nothing.
                val callbacks = target as List<Callback>
                for (i in 0 until callbacks.size) {
                    callbacks[i].invoke(p1)
                }
                Unit
            }
            5 -> handleError(p1 as Throwable?)
            6 -> handleError(p1 as Throwable?)
            7 -> handleString(p1 as String)
            3 -> {
                WindowUtils.showWindow(p1)
                // Reaching this branch always throws
                throw NullPointerException()
            }
            8 -> handleBoolean(p1 as Boolean)
            9 -> handleBoolean(p1 as Boolean)
            10 -> handleBoolean(p1 as Boolean)
            11 -> handleBoolean(p1 as Boolean)
            12 -> handleString(p1 as String)
            13 -> handleString(p1 as String)
            14 -> handleBoolean(p1 as Boolean)
            15 -> handleBoolean(p1 as Boolean)
            16 -> {
                val v = p1 as Void?
                val e = target as RemoteConfig

                // All these fields are set before activate() and before the splash process starts,
                // so startSplashProcess() runs after they hold the new values.
                h0_2.o = e.getValue("interstitial_capping_time").toInt()
                h0_2.p = e.getValue("interstitial_theme_capping").toInt()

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
                h0_2.F = e.getInt("home_cta_round_percent")
                h0_2.J = e.getString("home_cta_color_code")
                h0_2.N = e.getString("home_cta_text_color_code")
                h0_2.G = e.getInt("inner_cta_round_percent")
                h0_2.K = e.getString("inner_cta_color_code")
                h0_2.O = e.getString("inner_cta_text_color_code")
                h0_2.H = e.getInt("onBoarding_cta_round_percent")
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

                e.activate()
                val splash = SplashHolder.splashTarget
                // If no splash fragment is registered, the values are still stored and activated,
                // but nothing is started here.
                if (splash != null) {
                    (splash as SplashFragmentNew).startSplashProcess()
                }
                Unit
            }
            17 -> {
                (p1 as MutableList<Any?>).add(target)
                Unit
            }
            18 -> {
                val p1 = p1 as ConfigBuilder
                val event = target as Registry

                // An unknown key leaves everything unchanged. The group is copied with toList()
                // before the loop.
                val set = event.groupsByKey[p1.key()]
                val list = set?.toList()
                if (list != null) {
                    for (e2 in list) {
                        // A key is removed from pendingKeys before its actions run, and it is
                        // removed even when it has no callbacks.
                        event.pendingKeys.remove(e2)
                        val callback = event.callbacks[e2]
                        if (callback != null) {
                            val iterator = CallbackIterator(callback)
                            while (iterator.hasNext()) {
                                (iterator.next() as Action).invoke()
                            }
                        }
                    }
                }
                Unit
            }
            19 -> handleString(p1 as String)
            20 -> handleString(p1 as String)
            21 -> ((p1 as k_2).a == (target as LogPrefix).value)
            // Removes callbacks and messages whose token is p1. A null p1 removes all of them.
            22 -> (target as l0_2).c.removeCallbacksAndMessages(p1)
            23 -> {
                val p1 = p1 as View
                // Returns true for any view that isn't a PathView. A PathView returns false even
                // when its path is null and it isn't recorded. A later view with the same path
                // replaces the earlier one.
                if (p1 !is PathView) {
                    true
                } else {
                    val path = p1.path
                    if (path != null) {
                        (target as MutableMap<Any?, View>)[path] = p1
                    }
                    false
                }
            }
            24 -> {
                val p1 = p1 as Bitmap
                val bitmapHolder = target as BitmapHolder

                // All fields are set before invalidateSelf(), so the redraw it requests sees the
                // new bitmap and no shader.
                bitmapHolder.bitmap = p1
                bitmapHolder.shader = null
                bitmapHolder.dirty = true
                bitmapHolder.invalidateSelf()
            }
            25 -> {
                // toLong() drops any fraction. For example, 3_000_000_000 shifted right by 31
                // gives 1, so the count becomes Int.MAX_VALUE. -5 gives -1 and stays -5.
                val longValue = (p1 as Number).toLong()
                // Values outside the Int range are clamped to its bounds
                val highBits = longValue shr 31
                (target as GridWrapper).setColumnCount(
                    if (highBits != 0L && highBits != -1L) {
                        if (longValue > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    } else {
                        longValue.toInt()
                    }
                )
                Unit
            }
            26 -> (handle(p1 as Boolean))
            27 -> handleCharSequence(p1 as CharSequence)
            28 -> handleCharSequence(p1 as CharSequence)
            else -> (handle(p1 as Boolean))
        }
    }
    /**
     * Every branch acts only when b is true, and false leaves the views unchanged. Kind 15 and any
     * other kind routed here reach the else branch, which needs a DialerThemesFragment.
     */
    fun handleBoolean(b: Boolean) {
        when (kind) {
            8 -> if (b) {
                val home = target as HomeFragment
                home.binding.premiumCard.root.visibility = View.GONE
                home.binding.nativeContainerNew.visibility = View.GONE
                home.binding.ivPremium.visibility = View.GONE
            }
            9 -> if (b) {
                (target as LanguageObFragment).binding.nativeContainerNew.visibility = View.GONE
            }
            10 -> if (b) {
                (target as SettingsFragmentNew).binding.premiumCard.root.visibility = View.GONE
            }
            11 -> if (b) {
                (target as WeatherAnnouncerFragment).binding.card.root.visibility = View.GONE
            }
            14 -> if (b) {
                val frag = target as CallActionsFragment
                frag.updateSelectedTheme()
                CallActionsFragment.stateLiveData.g(false)
            }
            else -> if (b) {
                Log.i("CHANGE_FRAG", "changeFRAG: ")
                (target as DialerThemesFragment).binding.viewPager.w(
                    DialerThemesFragment.currentTabPosition
                )
                DialerThemesFragment.visibilityLiveData.g(false)
            }
        }
    }


    fun handleCharSequence(charSequence: CharSequence) {
        when (kind) {
            27 -> (target as EllipsizeTarget).setEllipsis(charSequence)
            else -> (target as TextView).setText(charSequence, TextView.BufferType.NORMAL)
        }
    }


    /**
     * A null error skips the result update, but the pending entry is still removed.
     */
    fun handleError(th: Throwable?) {
        when (kind) {
            5 -> {
                th?.let { (target as DataTransform).result.setValue(ErrorResult(it)) }
                val map = DataTransform.lock
                synchronized(map) {
                    // Removal holds DataTransform.lock and is keyed by the file's absolute path.
                    DataTransform.pending.remove((target as DataTransform).file.absolutePath)
                }
            }
            else -> {
                val target = target as CustomAnnounceMainViewHolder
                // Null means success, and require() throws IllegalArgumentException if the future
                // isn't done yet.
                if (th == null) {
                    require(target.future.isDone)
                } else if (th is CancellationException) {
                    target.future.cancel(true)
                } else {
                    // One level of wrapping is removed. A throwable with a cause stores that
                    // cause, and one without a cause stores itself.
                    target.future.setException(th.cause ?: th)
                }
            }
        }
    }

    fun handleString(str: String) {
        when (kind) {
            // This acts only when the activity is a MainActivity. A detached fragment with a null
            // activity does nothing.
            7 -> (target as PremiumDialogFragment).activity?.let {
                if (!(it !is MainActivity)) {
                    it.hidePremiumDialog()
                    // planIndex 0 logs a different event name from every other plan.
                    if ((target).preferences.planIndex == 0)
                        it.logEvent("fo_pre_conti_ad_int_show")
                    else
                        it.logEvent("pre_conti_ad_int_show")
                }
            }
            12 -> {
                val p0 = target as ContactsDontAnnounceFragment
                // With an empty contact list, nothing is saved and the screen isn't popped.
                val isNotEmpty = p0.contacts.isNotEmpty()
                if (isNotEmpty) {
                    // Only selected contacts are saved, and each keeps just its name and phone
                    // number.
                    val users = (p0.contacts).filter { it.isSelected }.map {
                        ContactEntity(
                            it.name,
                            it.phoneNumber
                        )
                    }
                    // Execute the tasks in a coroutine
                    NavigationHelper.launch(IoContext.createScope(i0_2.b), null, 0, SaveContactsCoroutine(p0, users, null), 3)

                    val destination = NavigationHelper.findNavController(p0).currentDestination
                    // Popping only while this fragment is the current destination keeps a repeated
                    // call from popping some other screen. The save runs in its own scope, and the
                    // pop doesn't wait for it.
                    if (destination != null && destination.i == R.id.contactsDontAnnounceFragment) {
                        NavigationHelper.findNavController(p0).popBackStack()
                    }
                }
            }
            13 -> {
                val p0 = target as FragmentCustomCallActions
                FragmentCustomCallActions.applySelectedTheme(p0)
            }
            19 -> {
                val event = target as Broadcaster
                // Listeners receive the same string in iteration order.
                for (callback in event.listeners) {
                    callback.invoke(str)
                }
            }
            else -> {
                val event = target as Notifier
                for (callback in event.listeners) {
                    callback.invoke(str)
                }
            }
        }
    }


    fun handle(z: Boolean) {
        when (kind) {
            26 -> {
                // Only when disabling a focused view is j_2.r called, and it runs before enabled
                // is set.
                if (!z) {
                    val view = target as ToggleView
                    if (view.isFocused) {
                        j_2.r(view)
                    }
                }

                (target as ToggleView).enabled = z
            }
            else -> {
                target as AsyncTarget
            }
        }
    }
}
