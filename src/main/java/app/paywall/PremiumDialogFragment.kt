package app.paywall

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import app.actions.IndexedAction
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener
import app.announcer.support.BillingState
import app.announcer.support.FragmentComponentImpl
import app.compat.ContextColorCompat
import app.compat.ResourceDrawables
import app.helpers.ContextHelper
import app.ui.binding.PaywallBinding

import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R

import com.bumptech.glide.d_2
import com.google.android.material.card.MaterialCardView

import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

import gc.n_2

import j8.a_2

import jg.b_2

class PremiumDialogFragment : DialogFragment(), b_2<Any> {

  lateinit var binding: PaywallBinding
  var contextWrapper: FragmentContextWrapper? = null
  var isRtl = false
  var injected = false
  @Volatile
  var componentManager: FragmentComponentManager? = null

  val lock: Any = Any()

  var selectedPlan: String = "LifeTime"

  lateinit var preferences: AnnouncerPreferences

  companion object {
    const val DEFAULT_INDEX = 0
  }


  override fun onAttach(activity: Activity) {
    super.onAttach(activity)

    val contextWrapper: FragmentContextWrapper? = this.contextWrapper

    // True on the first attach, or when the existing wrapper resolves to this same activity; a
    // different activity makes it false.
    val shouldInitContextWrapper = contextWrapper == null ||
        FragmentComponentManager.findActivity(contextWrapper) === activity

    a_2.K(
      shouldInitContextWrapper,
      "onAttach called multiple times with different Context! " +
          "Hilt Fragments should not be retained."
    )

    initContextWrapper()
    // Both onAttach overloads can run for one attach, so the flag keeps preferences from being
    // fetched twice.
    if (!injected) {
      injected = true
      preferences = (c() as FragmentComponentImpl).singletonComponent.preferencesProvider.get() as AnnouncerPreferences
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    initContextWrapper()

    if (!injected) {
      injected = true
      preferences = (c() as FragmentComponentImpl).singletonComponent.preferencesProvider.get() as AnnouncerPreferences
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    r0()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view = layoutInflater.inflate(R.layout.fragment_premium_dialog, null, false)
    // Every required child is looked up in order; the id of the first missing one is reported.
    var id = R.id_2.designIV
    run {
      if (d_2.w<ImageView>(view, id) == null) return@run
      id = R.id_2.designIV1
      if (d_2.w<ImageView>(view, id) == null) return@run
      id = R.id_2.designIV2
      if (d_2.w<ImageView>(view, id) == null) return@run
      id = R.id_2.designIV3
      if (d_2.w<ImageView>(view, id) == null) return@run
      id = R.id_2.designIV4
      if (d_2.w<ImageView>(view, id) == null) return@run
      id = R.id_2.getAccessTV
      if (d_2.w<TextView>(view, id) == null) return@run
      id = R.id_2.imageIV
      if (d_2.w<ImageView>(view, id) == null) return@run
      id = R.id_2.imagePrem
      if (d_2.w<ImageView>(view, id) == null) return@run
      id = R.id_2.ivClose
      val ivClose = d_2.w<ImageFilterView>(view, id) ?: return@run
      id = R.id_2.ivContinue
      val ivContinue = d_2.w<ConstraintLayout>(view, id) ?: return@run
      id = R.id_2.ivLifetime
      val ivLifetime = d_2.w<MaterialCardView>(view, id) ?: return@run
      id = R.id_2.ivLifetimeInternal
      val ivLifetimeInternal = d_2.w<ConstraintLayout>(view, id) ?: return@run
      id = R.id_2.ivMonthly
      val ivMonthly = d_2.w<MaterialCardView>(view, id) ?: return@run
      id = R.id_2.ivMonthlyInternal
      val ivMonthlyInternal = d_2.w<ConstraintLayout>(view, id) ?: return@run
      id = R.id_2.ivOne
      if (d_2.w<ImageView>(view, id) == null) return@run
      id = R.id_2.ivThree
      if (d_2.w<ImageView>(view, id) == null) return@run
      id = R.id_2.ivTwo
      if (d_2.w<ImageView>(view, id) == null) return@run
      id = R.id_2.ivYearly
      val ivYearly = d_2.w<MaterialCardView>(view, id) ?: return@run
      id = R.id_2.ivYearlyInternal
      val ivYearlyInternal = d_2.w<ConstraintLayout>(view, id) ?: return@run
      id = R.id_2.tvAdsFree
      if (d_2.w<TextView>(view, id) == null) return@run
      id = R.id_2.tvContinue
      if (d_2.w<TextView>(view, id) == null) return@run
      id = R.id_2.tvContinueWithAds
      val tvContinueWithAds = d_2.w<TextView>(view, id) ?: return@run
      id = R.id_2.tvDescription
      val tvDescription = d_2.w<TextView>(view, id) ?: return@run
      id = R.id_2.tvLifeTime
      val tvLifeTime = d_2.w<TextView>(view, id) ?: return@run
      id = R.id_2.tvLifeTimePrice
      val tvLifeTimePrice = d_2.w<TextView>(view, id) ?: return@run
      id = R.id_2.tvMontly
      val tvMontly = d_2.w<TextView>(view, id) ?: return@run
      id = R.id_2.tvMontlyPrice
      val tvMontlyPrice = d_2.w<TextView>(view, id) ?: return@run
      id = R.id_2.tvPerLifetime
      if (d_2.w<TextView>(view, id) == null) return@run
      id = R.id_2.tvPerMonth
      if (d_2.w<TextView>(view, id) == null) return@run
      id = R.id_2.tvPerYear
      if (d_2.w<TextView>(view, id) == null) return@run
      id = R.id_2.tvPremium
      if (d_2.w<TextView>(view, id) == null) return@run
      id = R.id_2.tvSeamlessExperience
      if (d_2.w<TextView>(view, id) == null) return@run
      id = R.id_2.tvSubscription
      if (d_2.w<TextView>(view, id) == null) return@run
      id = R.id_2.tvSubscription1
      if (d_2.w<TextView>(view, id) == null) return@run
      id = R.id_2.tvSubscription2
      if (d_2.w<TextView>(view, id) == null) return@run
      id = R.id_2.tvUnlimitedThemes
      if (d_2.w<TextView>(view, id) == null) return@run
      id = R.id_2.tvView
      val tvView = d_2.w<View>(view, id) ?: return@run
      id = R.id_2.tvYearly
      val tvYearly = d_2.w<TextView>(view, id) ?: return@run
      id = R.id_2.tvYearlyPrice
      val tvYearlyPrice = d_2.w<TextView>(view, id) ?: return@run
      id = R.id_2.viewLifeTime
      if (d_2.w<ConstraintLayout>(view, id) == null) return@run
      id = R.id_2.viewMontly
      if (d_2.w<ConstraintLayout>(view, id) == null) return@run
      id = R.id_2.viewYearly
      if (d_2.w<ConstraintLayout>(view, id) == null) return@run

      // Reached only when every lookup above succeeded; views that were only checked for presence
      // are not kept in the binding.
      binding = PaywallBinding(
        view as ConstraintLayout, ivClose,
        ivContinue, ivLifetime, ivLifetimeInternal, ivMonthly, ivMonthlyInternal,
        ivYearly, ivYearlyInternal, tvContinueWithAds, tvDescription, tvLifeTime,
        tvLifeTimePrice, tvMontly, tvMontlyPrice, tvView, tvYearly,
        tvYearlyPrice
      )
      // The flag is true from view creation until the first onResume clears it.
      MainActivity.isUpdateDialogShown = true
      return binding.root
    }
    // Reached only when a lookup returned null; id still holds that missing view's id.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onResume() {

    super.onResume()

    // onCreateDialog sets the status bar to white first; this replaces it with the app background
    // once the dialog is resumed.
    MainActivity.isUpdateDialogShown = false
    val activity = activity
    val window: Window? = activity?.window
    if (activity != null && window != null)
      window.statusBarColor = ContextColorCompat.getColor(activity, R.color.app_background)

  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
    // Views inflated through this inflater get the fragment's context wrapper, which onCreateView
    // relies on via layoutInflater.
    return layoutInflater.cloneInContext(FragmentContextWrapper(layoutInflater, this))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    (activity as? MainActivity)?.logEvent("premium_pop_up")

    binding.tvYearlyPrice.setText(
      try {
        // With no billing helper, no price, or any exception, the card shows empty text instead of
        // failing.
        BillingState.billingHelper?.priceOf("yearly-sub")?.price ?: ""
      } catch (e: Exception) {
        ""
      }
    )


    binding.tvMontlyPrice.setText(
      try {
        BillingState.billingHelper?.priceOf("monthly-sub")?.price ?: ""
      } catch (e: Exception) {
        ""
      }
    )


    binding.tvLifeTimePrice.setText(
      try {
        BillingState.billingHelper?.lifetimePrice()?.price ?: ""
      } catch (e: Exception) {
        ""
      }
    )


    // The second argument tells the shared listener which of the five actions was tapped: 0 close,
    // 1 lifetime, 2 monthly, 3 yearly, 4 continue with ads.
    binding.ivClose.setOnClickListener(PremiumDialogClickListener(this, 0))

    binding.ivLifetime.setOnClickListener(PremiumDialogClickListener(this, 1))

    binding.ivMonthly.setOnClickListener(PremiumDialogClickListener(this, 2))

    binding.ivYearly.setOnClickListener(PremiumDialogClickListener(this, 3))

    binding.tvContinueWithAds.setOnClickListener(PremiumDialogClickListener(this, 4))

    // Taps within 600 ms of the previous one are dropped, so the continue action cannot fire twice
    // from a double tap.
    binding.ivContinue.setOnClickListener(DebouncedClickListener(600L, IndexedAction(9, this)))
    updatePlanUi()

    (activity as? MainActivity)?.let {

      // openTime of 0 selects the "fo_" event name; any other value uses the plain one.
      if(preferences.openTime==0) it.logScreenView("fo_premium_show") else it.logScreenView("premium_show")
    }

  }

  override fun c(): Any =
    componentManager().generatedComponent()

  private fun componentManager(): FragmentComponentManager =
    componentManager ?: synchronized(lock) {
      componentManager ?: FragmentComponentManager(this).also { componentManager = it }
    }

  override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
    n_2.v0(this, super.getDefaultViewModelProviderFactory())

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
    val activity = activity
    if (activity != null) {
      activity.window?.statusBarColor = ContextColorCompat.getColor(activity, R.color.white)
    }
    return dialog
  }

  /**
   * The lifetime plan is always the one selected here; the yearly and monthly cards get the
   * neutral styling.
   */
  fun updatePlanUi() {
    // Set before the activity check, so the selection is updated even when the styling below is
    // skipped.
    selectedPlan = "LifeTime"

    // Without an attached activity there is no context to resolve colors and drawables, so nothing
    // is restyled.
    val ctx = activity ?: return

    if(ctx is MainActivity){
      if (preferences.openTime==0){
        ctx.logEvent("fo_pre_life_time")

      }else{
        ctx.logEvent("pre_life_time")

      }


    }


    binding.ivYearly.strokeColor = ContextColorCompat.getColor(ctx,R.color.black)
    binding.ivMonthly.strokeColor = ContextColorCompat.getColor(ctx,R.color.black)
    // A transparent stroke with white text and the button_bg background marks the selected card;
    // black strokes and text mark the others.
    binding.ivLifetime.strokeColor = ContextColorCompat.getColor(ctx,R.color.transparentColor)

    binding.tvYearly.setTextColor(ContextColorCompat.getColor(ctx, R.color.black))
    binding.tvMontly.setTextColor(ContextColorCompat.getColor(ctx, R.color.black))
    binding.tvLifeTime.setTextColor(ContextColorCompat.getColor(ctx, R.color.white))

    binding.ivYearlyInternal.background = ResourceDrawables.getDrawable(ctx, R.drawable.enabled_button_background)
    binding.ivMonthlyInternal.background = ResourceDrawables.getDrawable(ctx, R.drawable.enabled_button_background)
    binding.ivLifetimeInternal.background = ResourceDrawables.getDrawable(ctx, R.drawable.button_bg)

    binding.tvDescription.text = getString(R.string.this_is_a_one_time_purchase_it_gives_you_access_to_all_premium_content_and_ads_free_version_you_will_not_be_charged_again)
  }

  /**
   * Returns null only while the fragment has no base context and isRtl is still false; otherwise
   * it always returns the wrapper, so callers never see the raw host context once the wrapper
   * exists.
   */
  override fun getContext(): Context? {
    if (super.getContext() == null && !isRtl) {
      return null
    }
    initContextWrapper()
    return contextWrapper
  }

  /**
   * The wrapper and isRtl are computed once, on the first call that finds no wrapper; later calls
   * leave both untouched, even after a re-attach.
   */
  fun initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentContextWrapper(
        super.getContext(),
        this,
      )
      isRtl = ContextHelper.isFlagSet(super.getContext())
    }
  }

}
