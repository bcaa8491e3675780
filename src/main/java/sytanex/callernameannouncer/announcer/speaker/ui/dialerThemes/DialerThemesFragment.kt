/*
 * Hosts the theme screen: a tab strip over a pager with DefaultThemesFragment at position 0 and
 * CustomThemesFragment at position 1, plus a back button and a back-press callback. onViewCreated
 * builds both child fragments and places them in ThemePagerAdapter on the child fragment manager.
 * It then links the tabs to the pager, titles them and starts loading an interstitial ad. The back
 * callback is added to the activity's dispatcher on view creation, removed in onPause and added
 * again in onResume, so it is active only while this fragment is resumed.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.dialerThemes

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.g0_2
import androidx.navigation.fragment.findNavController
import ads.InterstitialAdLoader
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import databinding.DialerThemesBinding
import listeners.ViewClickListener
import placements.AdPlacements
import themes.BaseDialerThemesFragment
import themes.DialerBackPressedCallback
import themes.ThemePageChangeListener
import themes.ThemeTabSelectedListener

class DialerThemesFragment : BaseDialerThemesFragment() {

    // View Binding
    lateinit var binding: DialerThemesBinding

    // Back press callback
    lateinit var backCallback: DialerBackPressedCallback

    // ViewPager fragments
    var fragments: ArrayList<Fragment>? = null

    companion object {
        const val INITIAL_TAB = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialerThemesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The callback was added with the activity as lifecycle owner, so it would outlive this
     * fragment's pause unless removed here by hand.
     */
    override fun onPause() {
        super.onPause()
        if (::backCallback.isInitialized) {
            backCallback.isEnabled = false
            backCallback.remove()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers the callback again after it was removed in onPause.
        if (::backCallback.isInitialized) {
            // Removing first keeps a single registration. This also covers the first resume, which
            // follows onViewCreated's registration.
            backCallback.remove()
            backCallback.isEnabled = true
            requireActivity().onBackPressedDispatcher.addCallback(
                requireActivity(),
                backCallback
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup back press handling
        backCallback = DialerBackPressedCallback(this)
        // Registered against the activity's lifecycle; onPause and onResume manage it from here
        // on.
        requireActivity().onBackPressedDispatcher.addCallback(
            requireActivity(),
            backCallback
        )

        // Load interstitial ad
        val adUnitId = getString(R.string.ad_mob_Interstitial_id)
        // The cast fails if the hosting activity is not a MainActivity.
        InterstitialAdLoader.loadAd(
            adUnitId,
            requireActivity() as MainActivity,
            AdPlacements.INTERSTITIAL,
            {}
        )

        // Setup back button
        binding.backButton.setOnClickListener(ViewClickListener(this, 5))

        // Setup ViewPager with fragments
        fragments = arrayListOf(
            DefaultThemesFragment(),
            CustomThemesFragment()
        )

        // Setup ViewPager adapter
        val pagerAdapter = ThemePagerAdapter(
            childFragmentManager,
            fragments!!
        )
        // The pager shows the fragments in list order, which fixes tab 0 as default themes and tab
        // 1 as custom themes.
        binding.viewPager.adapter = pagerAdapter

        // Setup page change listener
        binding.viewPager.addOnPageChangeListener(ThemePageChangeListener())

        // Setup TabLayout
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Setup tab titles
        if (binding.tabLayout.getTabAt(0) != null) {
            // setupWithViewPager creates the tabs from the pager adapter, so titles can only be
            // set after it. Each getTabAt call returns null when the tab is missing, which the
            // checks handle.
            binding.tabLayout.getTabAt(0)?.setText(getString(R.string.default_themes))
        }
        if (binding.tabLayout.getTabAt(1) != null) {
            binding.tabLayout.getTabAt(1)?.setText(getString(R.string.custom_themes))
        }

        // Configure offscreen limit
        try {
            // A limit of 1 keeps the neighbouring page's fragment alive while the other tab is
            // shown; any exception is only logged.
            binding.viewPager.offscreenPageLimit = 1
        } catch (e: Exception) {
            Log.i("AmbLogs", "initOldViewpager: ")
        }

        // Setup tab selection listener
        binding.tabLayout.addOnTabSelectedListener(ThemeTabSelectedListener())

        MainActivity().logScreenEvent("dialer_theme_frag")
    }

    /**
     * Pops the back stack when the dialer themes screen is the current destination.
     */
    fun navigateBackToThemes() {
        val currentDestination = findNavController().currentDestination
        // The check stops the pop from removing a different screen when navigation has already
        // left this one.
        if (currentDestination?.id == R.id.dialerThemesFragment) {
            findNavController().popBackStack()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * ViewPager adapter for theme fragments.
     */
    inner class ThemePagerAdapter(
        fm: FragmentManager,
        private val fragments: ArrayList<Fragment>
    ) : g0_2(fm) {

        /**
         * Reports the page count as the size of the list passed in, here two.
         */
        override fun c(): Int {
            return fragments.size
        }
    }
}
