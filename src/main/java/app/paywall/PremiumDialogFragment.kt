/*
 * Shows a premium purchase dialog with lifetime, monthly and yearly plan cards, and wires itself
 * into Hilt by hand. onAttach builds a Hilt context wrapper and pulls AnnouncerPreferences from
 * the component once. onCreateView inflates the layout, checks every required child and builds
 * PaywallBinding. onViewCreated then fills in prices from BillingState, attaches click listeners
 * and highlights the lifetime plan. Both the preferences and the binding are lateinit, so attach,
 * then create-view, then view-created must run before either is read.
 */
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
import app.announcer.support.ViewModelComponentImpl
import androidx.core.content.ContextCompat
import app.ui.binding.PaywallBinding

import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R

import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView

import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager

import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

/**
 * Implements GeneratedComponentManager so that Hilt lookups through this fragment reach the
 * FragmentComponentManager that componentManager() creates lazily.
 */
class PremiumDialogFragment : DialogFragment(), GeneratedComponentManager<Any> {

  /**
   * Assigned only inside onCreateView, after every required child is found; reading it earlier
   * throws UninitializedPropertyAccessException.
   */
  lateinit var binding: PaywallBinding
  /**
   * Hilt wrapper around the base context, built once by initContextWrapper and handed out by
   * getContext.
   */
  var contextWrapper: ContextWrapper? = null
  /**
   * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled; when true,
   * getContext keeps returning the wrapper even after the base context becomes null.
   */
  var isRtl = false
  /**
   * Lets only the first onAttach call fetch preferences, since both overloads can run for a single
   * attach.
   */
  var injected = false
  /**
   * Volatile so the unsynchronized first read in componentManager() sees a manager that another
   * thread published under the lock.
   */
  @Volatile
  var componentManager: FragmentComponentManager? = null

  /**
   * Monitor for the double-checked creation of componentManager.
   */
  val lock: Any = Any()

  /**
   * Plan name that updatePlanUi resets to "LifeTime".
   */
  @JvmField var selectedPlan: String = "LifeTime"

  /**
   * Fetched from the application component in onAttach; its openTime value chooses between the
   * "fo_" analytics names and the plain ones.
   */
  lateinit var preferences: AnnouncerPreferences

  companion object {
    const val DEFAULT_INDEX = 0
  }


  /**
   * The check fails only when a wrapper already exists and belongs to a different activity, which
   * happens when the fragment is reattached elsewhere.
   */
  override fun onAttach(activity: Activity) {
    super.onAttach(activity)

    val contextWrapper: ContextWrapper? = this.contextWrapper

    val shouldInitContextWrapper = contextWrapper == null ||
        FragmentComponentManager.findActivity(contextWrapper) === activity

    Preconditions.checkState(
      shouldInitContextWrapper,
      "onAttach called multiple times with different Context! " +
          "Hilt Fragments should not be retained."
    )

    initContextWrapper()
    if (!injected) {
      injected = true
      // The cast assumes the generated component is a ViewModelComponentImpl; any other type
      // throws ClassCastException here.
      preferences = (generatedComponent() as ViewModelComponentImpl).applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
    }
  }

  /**
   * Same wrap-and-inject steps as the Activity overload, without the reattach check.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    initContextWrapper()

    if (!injected) {
      injected = true
      preferences = (generatedComponent() as ViewModelComponentImpl).applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Has to run in onCreate, before onCreateDialog builds the Dialog, or the style would not
    // apply.
    setStyle(STYLE_NORMAL, R.style.PaywallDialog)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // With a null parent and attachToRoot false the root gets no parent layout params; the dialog
    // window hosts it instead.
    val view = layoutInflater.inflate(R.layout.fragment_premium_dialog, null, false)
    // Every required child is looked up in order; the id of the first missing one is reported.
    var id = R.id.designIV
    run {
      // Children checked with == null must exist but are not kept in PaywallBinding.
      if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
      id = R.id.designIV1
      if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
      id = R.id.designIV2
      if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
      id = R.id.designIV3
      if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
      id = R.id.designIV4
      if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
      id = R.id.getAccessTV
      if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
      id = R.id.imageIV
      if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
      id = R.id.imagePrem
      if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
      id = R.id.ivClose
      val ivClose = ViewBindings.findChildViewById<ImageFilterView>(view, id) ?: return@run
      id = R.id.ivContinue
      val ivContinue = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
      id = R.id.ivLifetime
      val ivLifetime = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
      id = R.id.ivLifetimeInternal
      val ivLifetimeInternal = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
      id = R.id.ivMonthly
      val ivMonthly = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
      id = R.id.ivMonthlyInternal
      val ivMonthlyInternal = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
      id = R.id.ivOne
      if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
      id = R.id.ivThree
      if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
      id = R.id.ivTwo
      if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
      id = R.id.ivYearly
      val ivYearly = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
      id = R.id.ivYearlyInternal
      val ivYearlyInternal = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
      id = R.id.tvAdsFree
      if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
      id = R.id.tvContinue
      if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
      id = R.id.tvContinueWithAds
      val tvContinueWithAds = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.tvDescription
      val tvDescription = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.tvLifeTime
      val tvLifeTime = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.tvLifeTimePrice
      val tvLifeTimePrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.tvMontly
      val tvMontly = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.tvMontlyPrice
      val tvMontlyPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.tvPerLifetime
      if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
      id = R.id.tvPerMonth
      if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
      id = R.id.tvPerYear
      if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
      id = R.id.tvPremium
      if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
      id = R.id.tvSeamlessExperience
      if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
      id = R.id.tvSubscription
      if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
      id = R.id.tvSubscription1
      if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
      id = R.id.tvSubscription2
      if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
      id = R.id.tvUnlimitedThemes
      if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
      id = R.id.tvView
      val tvView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
      id = R.id.tvYearly
      val tvYearly = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.tvYearlyPrice
      val tvYearlyPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.viewLifeTime
      if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@run
      id = R.id.viewMontly
      if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@run
      id = R.id.viewYearly
      if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@run

      // The cast requires the inflated root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      binding = PaywallBinding(
        view as ConstraintLayout, ivClose,
        ivContinue, ivLifetime, ivLifetimeInternal, ivMonthly, ivMonthlyInternal,
        ivYearly, ivYearlyInternal, tvContinueWithAds, tvDescription, tvLifeTime,
        tvLifeTimePrice, tvMontly, tvMontlyPrice, tvView, tvYearly,
        tvYearlyPrice
      )
      // Set here and cleared in onResume, so it is true only between view creation and the next
      // resume.
      MainActivity.isUpdateDialogShown = true
      return binding.root
    }
    // Reached only when a lookup failed, since the success path already returned; getResourceName
    // gives the "package:id/name" form.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onResume() {

    super.onResume()

    MainActivity.isUpdateDialogShown = false
    val activity = activity
    val window: Window? = activity?.window
    if (activity != null && window != null)
      // Replaces the white status bar set earlier in onCreateDialog while the dialog is resumed.
      window.statusBarColor = ContextCompat.getColor(activity, R.color.app_background)

  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
    // The clone inflates views with the fragment's Hilt context wrapper, so they can reach this
    // fragment's component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
  }

  /**
   * Runs after onCreateView, so binding is set, and after onAttach, so preferences are injected.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    (activity as? MainActivity)?.logEvent("premium_pop_up")

    binding.tvYearlyPrice.setText(
      try {
        // A null billing client, a null price, or any thrown exception all leave the text empty.
        BillingState.billingClient?.priceOf("yearly-sub")?.price ?: ""
      } catch (e: Exception) {
        ""
      }
    )


    binding.tvMontlyPrice.setText(
      try {
        BillingState.billingClient?.priceOf("monthly-sub")?.price ?: ""
      } catch (e: Exception) {
        ""
      }
    )


    binding.tvLifeTimePrice.setText(
      try {
        // The lifetime price comes from lifetimePrice() rather than a product id passed to
        // priceOf.
        BillingState.billingClient?.lifetimePrice()?.price ?: ""
      } catch (e: Exception) {
        ""
      }
    )


    // Close, lifetime, monthly, yearly and continue-with-ads get PaywallClickListener indices 0 to
    // 4 in that order.
    binding.ivClose.setOnClickListener(PaywallClickListener(this, 0))

    binding.ivLifetime.setOnClickListener(PaywallClickListener(this, 1))

    binding.ivMonthly.setOnClickListener(PaywallClickListener(this, 2))

    binding.ivYearly.setOnClickListener(PaywallClickListener(this, 3))

    binding.tvContinueWithAds.setOnClickListener(PaywallClickListener(this, 4))

    // Only the continue button goes through DebouncedClickListener, with 600L and an IndexedAction
    // of index 9.
    binding.ivContinue.setOnClickListener(DebouncedClickListener(600L, IndexedAction(9, this)))
    // The lifetime plan starts as the highlighted one.
    updatePlanUi()

    (activity as? MainActivity)?.let {

      // openTime 0 logs "fo_premium_show"; any other value logs "premium_show".
      if(preferences.openTime==0) it.logScreenView("fo_premium_show") else it.logScreenView("premium_show")
    }

  }

  override fun generatedComponent(): Any =
    componentManager().generatedComponent()

  /**
   * Double-checked locking: the fast path skips the lock once a manager exists, and the inner
   * check stops two threads from each creating one.
   */
  private fun componentManager(): FragmentComponentManager =
    componentManager ?: synchronized(lock) {
      componentManager ?: FragmentComponentManager(this).also { componentManager = it }
    }

  /**
   * Wraps the default factory with Hilt's so that ViewModels requested from this fragment can be
   * Hilt-injected.
   */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
    val activity = activity
    if (activity != null) {
      // onResume later switches the colour to app_background.
      activity.window?.statusBarColor = ContextCompat.getColor(activity, R.color.white)
    }
    return dialog
  }

  fun updatePlanUi() {
    selectedPlan = "LifeTime"

    // When detached it still resets selectedPlan, but returns before any view or colour work.
    val ctx = activity ?: return

    if(ctx is MainActivity){
      // The same openTime 0 test as onViewCreated picks the "fo_" event name.
      if (preferences.openTime==0){
        ctx.logEvent("fo_pre_life_time")

      }else{
        ctx.logEvent("pre_life_time")

      }


    }


    // Lifetime gets a transparent stroke, white title and button_bg; monthly and yearly get black
    // strokes, black titles and enabled_button_background.
    binding.ivYearly.strokeColor = ContextCompat.getColor(ctx,R.color.black)
    binding.ivMonthly.strokeColor = ContextCompat.getColor(ctx,R.color.black)
    binding.ivLifetime.strokeColor = ContextCompat.getColor(ctx,R.color.transparentColor)

    binding.tvYearly.setTextColor(ContextCompat.getColor(ctx, R.color.black))
    binding.tvMontly.setTextColor(ContextCompat.getColor(ctx, R.color.black))
    binding.tvLifeTime.setTextColor(ContextCompat.getColor(ctx, R.color.white))

    binding.ivYearlyInternal.background = ContextCompat.getDrawable(ctx, R.drawable.enabled_button_background)
    binding.ivMonthlyInternal.background = ContextCompat.getDrawable(ctx, R.drawable.enabled_button_background)
    binding.ivLifetimeInternal.background = ContextCompat.getDrawable(ctx, R.drawable.button_bg)

    // Only the lifetime one-time-purchase description is ever set here.
    binding.tvDescription.text = getString(R.string.this_is_a_one_time_purchase_it_gives_you_access_to_all_premium_content_and_ads_free_version_you_will_not_be_charged_again)
  }

  /**
   * Returns null only when the base context is null and isRtl is false; otherwise it builds the
   * wrapper if needed and returns it, so after detach it can still return the old wrapper.
   */
  override fun getContext(): Context? {
    if (super.getContext() == null && !isRtl) {
      return null
    }
    initContextWrapper()
    return contextWrapper
  }

  fun initContextWrapper() {
    // The wrapper is built once; later calls keep the first one even if the base context changed,
    // which is why the Activity onAttach checks that the activity matches.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(
        super.getContext(),
        this,
      )
      // Read from the same base context the wrapper was built around.
      isRtl = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

}
