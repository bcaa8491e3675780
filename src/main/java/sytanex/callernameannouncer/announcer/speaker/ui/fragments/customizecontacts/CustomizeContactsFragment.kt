/*
 * Hosts a two-tab screen, labelled custom_announce and don_t_announce, built from a ViewPager2
 * linked to a TabLayout, under a toolbar whose settings icon and select-all checkbox take turns
 * being visible. When the view is created it may show an interstitial ad, restores the last tab
 * from selectedTabIndex, and registers itself in static listener fields of CustomAnnounceFragment
 * and DontAnnounceFragment. Through those fields, the three TabContactsListener methods switch the
 * toolbar between the settings icon and a checked or unchecked select-all box. onDestroyView
 * undoes the registrations and removes the back-press callback added in onCreateView.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts

import app.listeners.PagerStateAdapter
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.ui.listeners.BaseHiltFragment
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentCustomizeContactsBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.contacts.ContactSelectionListener
import interfaces.TabContactsListener
import app.announcer.coroutines.CustomizeContactsPager
import app.announcer.coroutines.CustomizeContactsTabListener
import app.announcer.coroutines.CustomizeContactsClickListener
import app.ui.listeners2.InterstitialAdCallback
import app.ui.listeners2.InterstitialCallback
import app.announcer.DebouncedClickListener

class CustomizeContactsFragment : BaseHiltFragment(7),
    TabContactsListener {

    lateinit var binding: FragmentCustomizeContactsBinding
    lateinit var fragments: java.util.ArrayList<Fragment>
    var isActive = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_customize_contacts, null, false)
        // Fails with the resource name of the first required view that is missing
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBack) ?: throw missingView(R.id.ivBack)
        val ivSelectAll = ViewBindings.findChildViewById<CheckBox>(view, R.id.ivSelectAll) ?: throw missingView(R.id.ivSelectAll)
        val ivSettings = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSettings) ?: throw missingView(R.id.ivSettings)
        val mainLayoutAlerts =
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.mainLayoutAlerts) ?: throw missingView(R.id.mainLayoutAlerts)
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pager) ?: throw missingView(R.id.pager)
        val tabLayoutMain = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayoutMain) ?: throw missingView(R.id.tabLayoutMain)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) ?: throw missingView(R.id.tvTitle)
        val tvTitle1 = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle1) ?: throw missingView(R.id.tvTitle1)
        val vToolbar = ViewBindings.findChildViewById<CardView>(view, R.id.vToolbar) ?: throw missingView(R.id.vToolbar)

        // The cast throws if the layout root is not a ConstraintLayout.
        binding = FragmentCustomizeContactsBinding(
            view as ConstraintLayout, ivBack, ivSelectAll, ivSettings, mainLayoutAlerts, pager,
            tabLayoutMain, tvTitle, tvTitle1, vToolbar
        )
        // The callback is enabled with an empty handler, so while it is registered a system back
        // press is consumed and does nothing, which leaves ivBack as the exit.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

            }
        }
        activity?.let { act ->
            if (act is MainActivity) {
                // The activity is the lifecycle owner here, so the callback would outlive this
                // view; onDestroyView removes it explicitly.
                act.onBackPressedDispatcher.addCallback(act, callback)
            }
        }
        return binding.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The isInitialized check avoids a throw if onCreateView failed before it assigned the
        // callback.
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
        // The identity checks clear each static field only if it still holds this instance. A
        // newer CustomizeContactsFragment that has already registered itself therefore stays
        // registered when an older one is torn down.
        if (DontAnnounceFragment.customizeContactsListener === this) {
            DontAnnounceFragment.customizeContactsListener = null
        }
        if (CustomAnnounceFragment.contactsListener === this) {
            CustomAnnounceFragment.contactsListener = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Logged only when the host is MainActivity.
        if (activity is MainActivity) {
            (activity as MainActivity).logEvent("customize_contacts_onpause")
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity is MainActivity) {
            (activity as MainActivity).logEvent("customize_contacts_onresume")
        }
    }

    lateinit var callback: OnBackPressedCallback
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clearing FLAG_LAYOUT_NO_LIMITS returns the window to normal layout bounds for this
        // screen.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        val act = activity
        if (act is MainActivity) {
            // When ZoneUtils.isRussiaZone is false, InterstitialAdManager shows and loads the ad;
            // otherwise InterstitialAdHolder.showAdIfAllowed decides. Both paths receive the
            // MainActivity host.
            if (!ZoneUtils.isRussiaZone()) {
                InterstitialAdManager.showAndLoadInterstitial(act, InterstitialAdCallback(act, 7))
            } else {
                InterstitialAdHolder.showAdIfAllowed(act, true, InterstitialCallback(act, 7))
            }
        }

        // Register this fragment with both tab pages
        DontAnnounceFragment.customizeContactsListener = this@CustomizeContactsFragment
        CustomAnnounceFragment.contactsListener = this@CustomizeContactsFragment

        // Logs customize_contacts_back, then navigates up only while this fragment is still the
        // current destination, so a late tap does not pop another screen.
        binding.ivBack.setOnClickListener(DebouncedClickListener(600L) {
            if (activity is MainActivity) (activity as MainActivity).logEvent("customize_contacts_back")
            findNavController().let { navController ->
                if (navController.currentDestination?.id == R.id.customizeContactsFragment) {
                    navController.navigateUp()
                }
            }
        })


        // The settings icon puts the current tab's list into selection mode, which turns it into
        // an unchecked select-all checkbox.
        binding.ivSettings.setOnClickListener(CustomizeContactsClickListener(this, 0))

        // Settings and select-all share one listener class and are told apart only by the second
        // constructor argument, 0 or 1.
        binding.ivSelectAll.setOnClickListener(CustomizeContactsClickListener(this, 1))


        fragments = java.util.ArrayList()
        fragments.add(CustomAnnounceFragment())
        fragments.add(DontAnnounceFragment())
        activity?.let { host ->
            val pager = binding.pager
            // The adapter is built from the host activity and given 2, matching the two tabs
            // titled below.
            pager.setAdapter(PagerStateAdapter(host, 2))
            pager.registerOnPageChangeCallback(CustomizeContactsPager())
            val tabLayout: TabLayout = binding.tabLayoutMain
            // The mediator creates one tab per page in attach(), and its lambda sets nothing. The
            // titles are therefore set afterwards through getTabAt, which returns null before
            // attach.
            TabLayoutMediator(tabLayout, pager) { _, _ -> }.attach()
            tabLayout.getTabAt(0)?.setText(getString(R.string.custom_announce))
            tabLayout.getTabAt(1)?.setText(getString(R.string.don_t_announce))
            Log.i("SELECTION_LOG", "setUpViewPagerTabLayout: $selectedTabIndex")
            // Restores the saved tab without animation; the page callback registered above sees
            // this change. If the index is outside 0..1, setCurrentItem clamps it and getTabAt
            // returns null, so no tab is selected explicitly.
            pager.setCurrentItem(CustomizeContactsFragment.selectedTabIndex, false)
            tabLayout.getTabAt(CustomizeContactsFragment.selectedTabIndex)?.select()
            // The tab listener is added only after the restore, so the programmatic select() above
            // does not reach it.
            tabLayout.addOnTabSelectedListener(CustomizeContactsTabListener())
        }

        if (activity is MainActivity) {
            (activity as MainActivity).logScreenView("customize_contacts_screen")
        }
    }

    companion object {
        /**
         * Static, so the chosen tab outlives this fragment instance; onViewCreated reads it to
         * restore the pager position.
         */
        @JvmField
        var selectedTabIndex = 0
        /** Reset each time Home resumes. */
        @JvmField
        var openCount = 0
        @JvmField
        var customAnnounceListener: ContactSelectionListener? = null
        @JvmField
        var dontAnnounceListener: ContactSelectionListener? = null
    }

    /**
     * The checkbox is unchecked before it is hidden, so it reappears unchecked unless
     * showSelectAllChecked runs.
     */
    override fun showSettingsHideSelectAll() {
        binding.ivSelectAll.isChecked = false
        binding.ivSelectAll.visibility = View.GONE
        binding.ivSettings.visibility = View.VISIBLE

    }

    /**
     * Hides the settings icon and shows the checkbox checked; showSelectAllUnchecked differs only
     * in the checked state.
     */
    override fun showSelectAllChecked() {
        binding.ivSettings.visibility = View.GONE
        binding.ivSelectAll.isChecked = true
        binding.ivSelectAll.visibility = View.VISIBLE
    }

    override fun showSelectAllUnchecked() {
        binding.ivSettings.visibility = View.GONE
        binding.ivSelectAll.isChecked = false
        binding.ivSelectAll.visibility = View.VISIBLE
    }

}
