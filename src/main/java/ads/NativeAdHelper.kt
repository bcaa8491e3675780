/*
 * Keeps one preloaded Google Mobile Ads native ad per placement (inner, exit, home, onboarding) in
 * shared fields, and binds a loaded ad into an inflated NativeAdView. Each preload method starts a
 * request only when its slot is empty and not loading. It raises its loading flag first. On
 * success it stores the ad, tells that placement's listener and lowers the flag. On failure it
 * logs, reports to MainActivity and lowers the flag so a later call can retry. Impressions and
 * clicks are sent as analytics names through notifyMainActivity. populateNativeAdView picks a
 * layout by style, applies colours and rounding from h0_2, then fills each asset view.
 */
package ads

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.play_billing.h0_2
import com.google.android.material.card.MaterialCardView

/**
 * As an object, each field below is one process-wide copy shared by every activity that preloads
 * or shows ads, so a slot filled on one screen is seen by all later callers.
 */
object NativeAdHelper {

    val adBuilder = ArrayList<Pair<String, String>>()

    /**
     * Sends an analytics event name to MainActivity.logEvent only when the passed activity is that
     * class. For any other activity nothing is logged. An exception from logEvent is swallowed, so
     * it never reaches the ad callbacks that call this.
     */
    @JvmStatic
    fun notifyMainActivity(activity: Activity, message: String) {
        try {
            if (activity is MainActivity) {
                activity.logEvent(message)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Composes the event name from placement and event, e.g. placement "home" and event
     * "impression" give "home_native_impression".
     */
    private fun logAdEvent(activity: Activity, placement: String, event: String) =
        notifyMainActivity(activity, "${placement}_native_$event")

    /**
     * Cached ads per placement. Nothing in this object clears them, so once a slot holds an ad
     * every further preload for it just logs and returns.
     */
    @JvmField var innerAd: NativeAd? = null
    @JvmField var onBoardingAd: NativeAd? = null

    @JvmField var exitAd: NativeAd? = null
    @JvmField var homeAd: NativeAd? = null
    @JvmField var nativeAd: NativeAd? = null

    /**
     * Busy flags per placement. Each is raised before a request is sent and lowered in both the
     * success and failure callbacks. A preload starts only when its flag is false and its slot is
     * null.
     */
    @JvmField var innerLoading = false
    @JvmField var onBoardingLoading = false

    @JvmField var homeLoading = false

    @JvmField var exitLoading = false
    @JvmField var isLoading = false

    /**
     * Optional per-placement listeners. They are read when a callback fires, not when the load
     * starts, so a listener set while a request is in flight still gets its result, and one
     * cleared meanwhile gets nothing.
     */
    @JvmField var innerAdListener: NativeAdCallback? = null
    @JvmField var onBoardingAdListener: NativeAdCallback? = null

    @JvmField var homeAdListener: NativeAdCallback? = null

    @JvmField var exitAdListener: NativeAdCallback? = null

    @JvmField var nativeAdListener: NativeAdCallback? = null


    // Function to preload and keep a Native Ad
    @JvmStatic
    fun preloadInnerNativeAd(activity: FragmentActivity, adId: String, listenerId: String) {
        // Unlike the other placements, the inner ad takes listenerId and uses it as the analytics
        // prefix for impression and click events, e.g. listenerId "settings" gives
        // "settings_native_impression". A call while the slot is full or loading only logs.
        if (innerAd == null && !innerLoading) {
            Log.i("native_ad_log", "PreLoadNative: Inner Loading Native Ad with ID: $adId")
            // Raised before the loader is built and started, so a second call arriving before
            // either callback sees the slot as busy instead of starting a duplicate request.
            innerLoading = true
            val adLoader = AdLoader.Builder(activity, adId)
                .forNativeAd { nativeAd ->
                    Log.i("native_ad_log", "PreLoadNative: Inner Loaded")
                    // The ad is stored before the listener runs, so a listener that reads innerAd
                    // already sees it. The flag is lowered last.
                    innerAd = nativeAd
                    innerAdListener?.onAdLoaded(nativeAd)
                    innerLoading = false
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.e(
                            "native_ad_log",
                            "PreLoadNative: Inner Failed to load native ad: ${loadAdError.message}"
                        )

                        // The failure name carries listenerId after a separator, e.g.
                        // "inner_native_failed : settings", whereas the other placements report a
                        // fixed failure name.
                        notifyMainActivity(activity, "inner_native_failed : $listenerId")
                        innerAdListener?.onAdFailed(loadAdError.message)
                        // Lowering the flag while innerAd is still null lets the next preload call
                        // try again.
                        innerLoading = false

                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        logAdEvent(activity, listenerId, "clicked")
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        logAdEvent(activity, listenerId, "impression")
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        logAdEvent(activity, listenerId, "clicked")
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder().setAdChoicesPlacement(1).build()
                )
                .build()

            // loadAd returns at once. The outcome arrives later through the forNativeAd block or
            // onAdFailedToLoad, which is why the flag cannot be lowered here.
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            Log.i("native_ad_log", "PreLoadNative: Inner Native ad is already loaded or loading")
        }
    }


    // Function to preload and keep the exit Native Ad
    @JvmStatic
    fun preloadExitNativeAd(activity: FragmentActivity, adId: String) {

        // Same guard as the inner slot, but with no listenerId. Analytics use the fixed prefix
        // "exit", e.g. "exit_native_impression", and a failure reports "exit_native_failed".
        if (exitAd == null && !exitLoading) {
            Log.i("native_ad_log", "PreLoadNative: Exit Loading Native Ad with ID: $adId")
            exitLoading = true
            val adLoader = AdLoader.Builder(activity, adId)
                .forNativeAd { nativeAd ->
                    Log.i("native_ad_log", "PreLoadNative: Exit Loaded")
                    // Stored before exitAdListener is told and before exitLoading is lowered, so
                    // during the listener call the slot is filled yet still flagged as loading.
                    exitAd = nativeAd
                    exitAdListener?.onAdLoaded(nativeAd)
                    exitLoading = false
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.e(
                            "native_ad_log",
                            "PreLoadNative: Exit Failed to load native ad: ${loadAdError.message}"
                        )
                        notifyMainActivity(activity, "exit_native_failed")
                        exitAdListener?.onAdFailed(loadAdError.message)
                        // Clearing the flag with exitAd still null leaves the slot open for a
                        // retry on the next call.
                        exitLoading = false

                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        logAdEvent(activity, "exit", "clicked")
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        logAdEvent(activity, "exit", "impression")
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        logAdEvent(activity, "exit", "clicked")
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder().setAdChoicesPlacement(1).build()
                )
                .build()

            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            Log.i("native_ad_log", "PreLoadNative: Exit Native ad is already loaded or loading")
        }
    }

    // Function to preload and keep the home Native Ad
    @JvmStatic
    fun preloadHomeNativeAd(activity: FragmentActivity, adId: String) {
        // The home slot follows the same pattern with the fixed prefix "home", e.g. a click
        // becomes "home_native_clicked" and a failure "home_native_failed".
        if (homeAd == null && !homeLoading) {
            Log.i("native_ad_log", "PreLoadNative: Home Loading Native Ad with ID: $adId")
            homeLoading = true

            val adLoader = AdLoader.Builder(activity, adId)
                .forNativeAd { nativeAd ->
                    Log.i("native_ad_log", "PreLoadNative: Home Loaded")
                    homeAd = nativeAd
                    homeAdListener?.onAdLoaded(nativeAd)
                    homeLoading = false

                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.e(
                            "native_ad_log",
                            "PreLoadNative: Home Failed to load native ad: ${loadAdError.message}"
                        )
                        notifyMainActivity(activity, "home_native_failed")
                        homeAdListener?.onAdFailed(loadAdError.message)
                        // A failure leaves homeAd null and lowers the flag, so the next
                        // preloadHomeNativeAd call requests again.
                        homeLoading = false
                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        logAdEvent(activity, "home", "clicked")

                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        logAdEvent(activity, "home", "impression")
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        logAdEvent(activity, "home", "clicked")
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder().setAdChoicesPlacement(1).build()
                )
                .build()

            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            Log.i("native_ad_log", "PreLoadNative: Home Native ad is already loaded or loading")
        }
    }

    // Function to preload and keep the onboarding Native Ad
    @JvmStatic
    fun preloadOnBoardingNativeAd(activity: FragmentActivity, adId: String) {

        // The onboarding slot follows the same pattern with the fixed prefix "onboarding", e.g.
        // "onboarding_native_impression". A call while the slot is full or busy only logs.
        if (onBoardingAd == null && !onBoardingLoading) {
            Log.i("native_ad_log", "PreLoadNative: OnBoarding Loading Native Ad with ID: $adId")
            onBoardingLoading = true
            val adLoader = AdLoader.Builder(activity, adId)
                .forNativeAd { nativeAd ->
                    Log.i("native_ad_log", "PreLoadNative: OnBoarding Loaded")
                    onBoardingAd = nativeAd
                    onBoardingAdListener?.onAdLoaded(nativeAd)
                    onBoardingLoading = false

                }
                .withAdListener(object : AdListener() {

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.e("native_ad_log", "PreLoadNative: OnBoarding Failed to load native ad: ${loadAdError.message}")
                        notifyMainActivity(activity, "onboarding_native_failed")
                        onBoardingAdListener?.onAdFailed(loadAdError.message)
                        // Lowered last, after the listener has heard about the failure.
                        onBoardingLoading = false

                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        logAdEvent(activity, "onboarding", "clicked")
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        logAdEvent(activity, "onboarding", "impression")

                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        logAdEvent(activity, "onboarding", "clicked")
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder().setAdChoicesPlacement(1).build()
                )
                .build()

            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            Log.i(
                "native_ad_log",
                "PreLoadNative: OnBoarding Native ad is already loaded or loading"
            )
        }
    }

    /**
     * Binds a ready NativeAd into a fresh view for the given style and places it in
     * adMobNativeContainer. nativeContainer is the outer card, used only for the loading
     * placeholder and for hiding when there is no ad.
     */
    @JvmStatic
    fun populateNativeAdView(
        nativeAd: NativeAd?,
        activity: FragmentActivity,
        nativeContainer: MaterialCardView,
        adMobNativeContainer: FrameLayout,
        style: NativeAdStyle
    ) {
        // A null ad hides the whole card and returns before anything is inflated, leaving
        // adMobNativeContainer untouched. With an ad, only the card's loading text is hidden, and
        // the lookup is null-safe for cards without it.
        if (nativeAd != null) {
            val loadingAd = nativeContainer.findViewById<TextView>(R.id.loading_ad)
            loadingAd?.visibility = View.GONE

        } else {
            nativeContainer.visibility = View.GONE
            return
        }

        val inflater: LayoutInflater = LayoutInflater.from(activity)
        // EXIT, ON_BOARDING and HOME each get their own layout, and any other style falls back to
        // admob_native_7a. The cast requires each layout's root to be a NativeAdView, or it
        // throws. Inflating with a null parent drops the root's layout params, so addView gives it
        // the container's defaults.
        val adView = when (style) {

            NativeAdStyle.EXIT -> inflater.inflate(R.layout.admob_native_8b, null) as NativeAdView
            NativeAdStyle.ON_BOARDING -> inflater.inflate(
                R.layout.admob_native_7b,
                null
            ) as NativeAdView

            NativeAdStyle.HOME -> inflater.inflate(R.layout.admob_native_5a, null) as NativeAdView
            else -> inflater.inflate(R.layout.admob_native_7a, null) as NativeAdView
        }

        adMobNativeContainer.visibility = View.VISIBLE
        // Clearing first keeps at most one ad view in the container when this runs again for the
        // same screen.
        adMobNativeContainer.removeAllViews()
        adMobNativeContainer.addView(adView)


        // Styling is best effort. A failing lookup or an unparsable colour string ends in the
        // empty catch, and binding below still runs.
        try {
            val smallConst = adView.findViewById<ConstraintLayout>(R.id.container_small)


            // The background colour is the same in both branches. h0_2.T only chooses whether
            // h0_2.R or h0_2.Q is parsed as the tint laid over it.
            if (h0_2.T) {

                smallConst?.setBackgroundColor(activity.getColor(R.color.app_background))
                val originalTint = ColorStateList.valueOf(Color.parseColor(h0_2.R))
                smallConst?.backgroundTintList = originalTint

            } else {

                smallConst?.setBackgroundColor(activity.getColor(R.color.app_background))
                val originalTint = ColorStateList.valueOf(Color.parseColor(h0_2.Q))
                smallConst?.backgroundTintList = originalTint

            }

        } catch (_: Exception) {

        }



        try {
            val callToActionBg = adView.findViewById<ImageFilterView>(R.id.call_to_action_bg)
            val callToActionView = adView.findViewById<TextView>(R.id.ad_call_to_action)


            // Rounding is applied only for values within 0.0..1.0, e.g. 0.5 is used, while 1.5 or
            // -0.2 leaves the layout's own rounding.
            val roundPercentage = h0_2.E
            if (roundPercentage in 0.0..1.0) {
                callToActionBg?.roundPercent = roundPercentage.toFloat()
            }
            // A blank string keeps the layout's button colour. A non-blank string that
            // Color.parseColor rejects throws, is logged, and also keeps it.
            if (!h0_2.I.isBlank()) {
                try {
                    val newColorString = h0_2.I
                    callToActionBg?.setBackgroundColor(Color.parseColor(newColorString))
                } catch (e: Exception) {
                    Log.i("native_ad_log", "populateUnifiedNativeAdView: Error")
                }
            }
            try {
                // The same rule applies to the button text colour, taken from h0_2.M.
                if (!h0_2.M.isBlank()) {
                    try {
                        val newColorString = h0_2.M
                        callToActionView?.setTextColor(Color.parseColor(newColorString))
                    } catch (e: Exception) {
                        Log.i("native_ad_log", "populateUnifiedNativeAdView: Error1")
                    }
                }
            } catch (_: Exception) {
            }


        } catch (_: Exception) {
        }

        // Only the media view is guarded. The headline, body, call-to-action and icon views are
        // assigned even when the layout lacks them, and the blocks below then skip them.
        if (adView.findViewById<View>(R.id.ad_media) != null) {
            adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView?
        }

        adView.headlineView = adView.findViewById<View>(R.id.ad_headline)
        adView.bodyView = adView.findViewById<View>(R.id.ad_body)
        adView.callToActionView = adView.findViewById<View>(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById<View>(R.id.ad_app_icon)

        // Each text asset is read once to choose visibility and again to set the text. A
        // RemoteException is logged and treated as missing. A missing headline is made INVISIBLE,
        // so its space stays reserved.
        if (adView.headlineView != null) {
            val adInfo = nativeAd
            val headline = try {
                adInfo.headline
            } catch (e: RemoteException) {
                Log.e("Ads", "", e)
                null
            }
            if (headline == null) {
                adView.headlineView!!.visibility = View.INVISIBLE
            } else {
                adView.headlineView!!.visibility = View.VISIBLE
                (adView.headlineView as TextView?)?.text = try {
                    adInfo.headline
                } catch (e: RemoteException) {
                    Log.e("Ads", "", e)
                    null
                }
                (adView.headlineView as TextView?)?.isSelected = true
            }

        }
        // A missing body also becomes INVISIBLE rather than GONE, so the card keeps the same
        // height whether or not the ad has body text.
        if (adView.bodyView != null) {
            val adInfo = nativeAd
            val body = try {
                adInfo.body
            } catch (e: RemoteException) {
                Log.e("Ads", "", e)
                null
            }
            if (body == null) {
                adView.bodyView?.visibility = View.INVISIBLE
            } else {
                adView.bodyView?.visibility = View.VISIBLE
                (adView.bodyView as TextView?)?.text = try {
                    adInfo.body
                } catch (e: RemoteException) {
                    Log.e("Ads", "", e)
                    null
                }
            }

        }
        // A missing call to action is hidden as INVISIBLE. The button background styled above is a
        // separate view and keeps its visibility.
        if (adView.callToActionView != null) {
            val adInfo = nativeAd
            val callToAction = try {
                adInfo.callToAction
            } catch (e: RemoteException) {
                Log.e("Ads", "", e)
                null
            }
            if (callToAction == null) {
                adView.callToActionView?.visibility = View.INVISIBLE
            } else {
                adView.callToActionView?.visibility = View.VISIBLE
                (adView.callToActionView as TextView?)?.text = try {
                    adInfo.callToAction
                } catch (e: RemoteException) {
                    Log.e("Ads", "", e)
                    null
                }
            }

        }
        // Unlike the text assets, a missing icon is GONE, so the layout gives its space to
        // neighbouring views.
        if (adView.iconView != null) {
            val icon = nativeAd.icon
            if (icon == null) {
                adView.iconView?.visibility = View.GONE
            } else {
                (adView.iconView as ImageView?)?.setImageDrawable(icon.drawable)
                (adView.iconView as ImageView).visibility = View.VISIBLE
            }

        }
        if (adView.priceView != null) {
            val adInfo = nativeAd
            val price = try {
                adInfo.price
            } catch (e: RemoteException) {
                Log.e("Ads", "", e)
                null
            }
            if (price == null) {
                adView.priceView?.visibility = View.GONE
            } else {
                adView.priceView?.visibility = View.GONE
                (adView.priceView as TextView?)?.text = try {
                    adInfo.price
                } catch (e: RemoteException) {
                    Log.e("Ads", "", e)
                    null
                }
            }

        }
        if (adView.storeView != null) {
            val adInfo = nativeAd
            val store = try {
                adInfo.store
            } catch (e: RemoteException) {
                Log.e("Ads", "", e)
                null
            }
            if (store == null) {
                adView.storeView?.visibility = View.GONE
            } else {
                adView.storeView?.visibility = View.GONE
                (adView.storeView as TextView?)?.text = try {
                    adInfo.store
                } catch (e: RemoteException) {
                    Log.e("Ads", "", e)
                    null
                }
            }

        }
        if (adView.starRatingView != null) {
            val adInfo = nativeAd
            // -1.0 means the ad has no star rating
            val starRating = try {
                val rating = adInfo.starRating
                if (rating != -1.0) rating else null
            } catch (e: RemoteException) {
                Log.e("Ads", "", e)
                null
            }
            if (starRating != null) {
                val ratingBar = adView.starRatingView as RatingBar
                val currentRating = try {
                    val rating = adInfo.starRating
                    if (rating != -1.0) rating else null
                } catch (e: RemoteException) {
                    Log.e("Ads", "", e)
                    null
                }
                ratingBar.rating = currentRating!!.toFloat()
            }
            adView.starRatingView?.visibility = View.GONE

        }
        if (adView.advertiserView != null) {
            val adInfo = nativeAd
            val advertiser = try {
                adInfo.advertiser
            } catch (e: RemoteException) {
                Log.e("Ads", "", e)
                null
            }
            if (advertiser != null) {
                (adView.advertiserView as TextView?)?.text = try {
                    adInfo.advertiser
                } catch (e: RemoteException) {
                    Log.e("Ads", "", e)
                    null
                }
            }
            adView.advertiserView?.visibility = View.GONE
        }


        // Assign native nativeAd object to the native view.
        adView.setNativeAd(nativeAd)
    }
}
