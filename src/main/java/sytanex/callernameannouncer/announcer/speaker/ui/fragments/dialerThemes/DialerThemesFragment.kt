package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.announcer.DebouncedClickListener
import app.callbacks.BooleanCallbackAdapter
import androidx.core.content.ContextCompat
import app.databinding.FragmentDialerThemesBinding
import androidx.navigation.fragment.NavHostFragment
import app.ui.listeners.BaseHiltFragment
import app.ui.themes.NoOpPageChangeListener
import app.ui.themes.TabSelectionHandler
import app.ui.themes.ThemePagerAdapter
import app.wallpaper.remote.WallpaperStateHolder
import ads.AdEventCallback
import app.announcer.support.BillingState
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.google.android.gms.internal.play_billing.h0_2

class DialerThemesFragment : BaseHiltFragment(12) {
    lateinit var binding: FragmentDialerThemesBinding
    private val viewModel: WallpaperStateHolder by viewModels()
    private var tabFragments: ArrayList<Fragment>? = null
    private lateinit var callback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): android.view.View {
       val view = layoutInflater.inflate(R.layout.fragment_dialer_themes, null, false)
        binding = FragmentDialerThemesBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        h0_2.E = h0_2.G
        h0_2.I = h0_2.K
        h0_2.M = h0_2.O
        Log.i("CHANGE_FRAG", "onViewCreated: $currentTabPosition")
        activity?.let {
            if (it is MainActivity) {
                // Bound to the view's lifecycle, so the observer is removed with the view.
                visibilityLiveData.observe(viewLifecycleOwner) { value ->
                    if (value == true) {
                        BooleanCallbackAdapter(15, this@DialerThemesFragment).invoke(value)
                    }
                }
            }
        }

        // Enabled from the start, so back presses on this screen always go through
        // navigateBackIfCurrent.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBackIfCurrent(this@DialerThemesFragment)
            }
        }
        // Registered with the view as owner, so it is removed with the view; onDestroy also
        // removes it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        // The Russia zone check picks the ad path: InterstitialAdManager outside it,
        // InterstitialAdHolder inside it. Both refresh the bar once the ad is done, and the holder
        // path also refreshes it when no ad was shown.
        if (showFirstRun) {

            Log.d("NEW_TAG", "onViewCreated: Here")
            activity?.let {
                if (it is MainActivity) {
                    if (!ZoneUtils.isRussiaZone()) {

                        InterstitialAdManager.showAndLoadInterstitial(it,
                            object : (String) -> Unit {

                                override fun invoke(zone: String) {
                                    it.updateBar()
                                }
                            }
                        )
                    } else {
                        InterstitialAdHolder.showAdIfAllowed(it, true,
                            object : AdEventCallback {
                                override fun onAdDismissed() {
                                    it.updateBar()
                                }

                                override fun onComplete() {
                                    it.updateBar()
                                }

                                override fun onAdShown() {
                                }

                            }
                        )
                    }
                }
            }
        }
        // Taps within 600 ms of the previous accepted tap are ignored.
        binding.ivBack.setOnClickListener(DebouncedClickListener(600L) {
            navigateBackIfCurrent(this@DialerThemesFragment)
        })

        // The list is rebuilt on every view creation and handed to the adapter with the child
        // fragment manager.
        tabFragments = ArrayList()
        tabFragments?.add(CallActionsFragment())
        tabFragments?.add(DefaultThemesFragment())
        tabFragments?.add(CustomThemesFragment())


        val pagerAdapter = ThemePagerAdapter(childFragmentManager, tabFragments!!)
        binding.pager.adapter = pagerAdapter
        binding.pager.isSaveEnabled = true;
        binding.pager.addOnPageChangeListener(NoOpPageChangeListener())
        // An exception from this setter is only logged, so setup continues.
        try {
            binding.pager.offscreenPageLimit = 0
        }  catch (e: Exception) {
            Log.i("AmbLogs", "initOldViewpager: ")
        }

        binding.tabLayoutMain.setupWithViewPager(binding.pager)
        // Each tab gets the custom view whose tab_title the lines below and TabSelectionHandler write.
        for (i in 0 until binding.tabLayoutMain.tabCount) {
            binding.tabLayoutMain.getTabAt(i)?.setCustomView(R.layout.custom_tab)
        }

        // Each existing tab is selected in turn. Index order must match tabFragments: 0 call
        // actions, 1 default themes, 2 custom themes.
        if (binding.tabLayoutMain.getTabAt(0) != null){
            binding.tabLayoutMain.getTabAt(0)?.select()

            val tab = binding.tabLayoutMain.getTabAt(0)
            val tabTitle = tab?.customView?.findViewById<TextView>(R.id.tab_title)
            tabTitle?.text = "${getString(R.string.call_pickup_gestures)}"
        }
        if (binding.tabLayoutMain.getTabAt(1) != null){
            binding.tabLayoutMain.getTabAt(1)?.select()

            val tab = binding.tabLayoutMain.getTabAt(1)
            val tabTitle = tab?.customView?.findViewById<TextView>(R.id.tab_title)
            tabTitle?.text = "${getString(R.string.default_themes)}"

        }
        if (binding.tabLayoutMain.getTabAt(2) != null){
            binding.tabLayoutMain.getTabAt(2)?.select()

            val tab = binding.tabLayoutMain.getTabAt(2)
            val tabTitle = tab?.customView?.findViewById<TextView>(R.id.tab_title)
            tabTitle?.text = "${getString(R.string.custom_themes)}"
        }
        // The screen opens on the first tab, as navigateBackIfCurrent's reset expects.
        binding.tabLayoutMain.getTabAt(0)?.select()


        // Runs after the select() calls above, so with all three tabs present the selected
        // position is 0 and only the first tab's title gets the text colour.
        activity?.let {
            val selectedTabPosition = binding.tabLayoutMain.selectedTabPosition
            val tab = binding.tabLayoutMain.getTabAt(selectedTabPosition)
            val tabTitle = tab?.customView?.findViewById<TextView>(R.id.tab_title)

            tabTitle?.setTextColor(ContextCompat.getColor(it, R.color.textColor))


        }
        // Added after the initial select() calls, so this listener never sees those programmatic
        // selections.
        binding.tabLayoutMain.addOnTabSelectedListener(TabSelectionHandler(0, this))


        activity?.let { mainActivity ->
           if (mainActivity is MainActivity){
                mainActivity.logScreenView("caller_themes_screen")
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        Log.i("DIALER_THEMES_DESTROY", "onDestroy: ")
        // Guards the case where onViewCreated never ran and callback was never assigned.
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }
    override fun onPause() {
        super.onPause()
        activity?.let {
            if (it is MainActivity) {
                it.logEvent("dialer_themes_onpause")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            if (it is MainActivity) {
                it.logEvent("dialer_themes_onresume")
            }
        }
    }

    companion object {
         /**
          * Companion state is shared by every instance and outlives recreation of this fragment.
          * Setting true (back from a theme's view) returns this screen's pager to currentTabPosition;
          * the observer (BooleanCallbackAdapter kind 15) sets it back to false.
          */
         val visibilityLiveData = MutableLiveData<Boolean>(false)

         @JvmField
         var currentTabPosition = 0
        @JvmField
        var showFirstRun = true

        /** What the custom-themes "add" button does: 0 the upgrade offer (not premium), 1 pick an image, 2 permission denied. */
        val themeStatePublish: Int
            get() = if (BillingState.isPremium) 1 else 0

        /**
         * Pops only while this fragment is the current destination. Back press and the back icon
         * can both call this, and a second call after the pop finds another destination and does
         * nothing.
         */
        fun navigateBackIfCurrent(fragment: DialerThemesFragment) {
            // Check if we are still the active screen before allowing back
            val currentId = NavHostFragment.findNavController(fragment).currentDestination?.id
            if (currentId == R.id.dialerThemesFragment) {
                NavHostFragment.findNavController(fragment).popBackStack()
                // Reset only when a pop actually happened, so the next visit starts from tab 0.
                currentTabPosition = 0
            }
        }


    }

}
