/*
 * Builds the dial pad settings screen: it shows SIM subscription labels read through
 * SubscriptionManager, plus three switches bound to an activity-scoped view model. onCreate gets
 * the view model and onCreateView inflates the binding and registers a back callback. Only after
 * both does onViewCreated fill the views and wire the listeners, because setupViews needs the
 * binding and the view model already set. Back presses, from the system or the on-screen back
 * icon, go through popBackIfCurrent, and the callback is removed when the view is destroyed.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.SubscriptionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.google.android.gms.internal.play_billing.h0_2
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentDialPadPreferencesBinding
import app.dialpad.viewmodel.DialPadViewModel as DialPadSettingsViewModel

@AndroidEntryPoint
class DialPadPreferencesFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: FragmentDialPadPreferencesBinding
    private lateinit var dialPadSettingsViewModel: DialPadSettingsViewModel
    private lateinit var callback: OnBackPressedCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let { act ->
            if (act is MainActivity) {
                // The provider is keyed to the activity, so the settings state outlives this
                // fragment's view. setupViews reads this field, so the fragment relies on being
                // hosted by MainActivity.
                dialPadSettingsViewModel = ViewModelProvider(act)[DialPadSettingsViewModel::class.java]
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = layoutInflater.inflate(
            R.layout.fragment_dial_pad_preferences, null, false
        )
        binding = FragmentDialPadPreferencesBinding.bind(rootView)
        // Enabled from the start, so while registered it takes every back press. Its owner is the
        // activity, which outlives this view, so onDestroyView must remove it explicitly.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                popBackIfCurrent()
            }
        }
        (activity as? MainActivity)?.let { act ->
            act.onBackPressedDispatcher.addCallback(act, callback)
        }
        return binding.root
    }

    private fun setupViews(view: View) {

        activity?.let { context ->
            // Check if READ_PHONE_STATE is granted before accessing SIM info
            if (context.checkSelfPermission(
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                binding.tvSim1.isVisible = false
                binding.tvSim2.isVisible = false
                binding.ivSim1.isVisible = false
                binding.ivSim2.isVisible = false
                binding.tvNumber.isVisible = false
                binding.tvPrimary.text = getString(R.string.no_sims_found)
                // return@let leaves only this block, so the switch setup below still runs without
                // the permission.
                return@let
            }

            val subscriptionManager =
                context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

            // Check if any SIMs are available
            val activeSubscriptions = subscriptionManager.getActiveSubscriptionInfoList()
            // A null list and an empty list are both treated as no SIMs.
            if (activeSubscriptions.isNullOrEmpty()) {
                binding.tvSim1.isVisible = false
                binding.tvSim2.isVisible = false
                binding.ivSim1.isVisible = false
                binding.ivSim2.isVisible = false
                binding.tvNumber.isVisible = false
                binding.tvPrimary.text = getString(R.string.no_sims_found)
            } else if (activeSubscriptions.size == 1) {
                // With one SIM, the first SIM row and tvNumber show the same label, in the form
                // display name then carrier in brackets. The second row is hidden.
                binding.tvSim1.text =
                    activeSubscriptions[0].displayName.toString() + " (" + activeSubscriptions[0].carrierName + ")"
                binding.tvSim2.isVisible = false
                binding.ivSim2.isVisible = false
                binding.tvNumber.text =
                    activeSubscriptions[0].displayName.toString() + " (" + activeSubscriptions[0].carrierName + ")"
            } else if (activeSubscriptions.size == 2) {
                // With exactly two SIMs, both rows are filled. With three or more, no branch runs
                // and every view keeps its layout defaults.
                binding.tvSim1.text =
                    activeSubscriptions[0].displayName.toString() + " (" + activeSubscriptions[0].carrierName + ")"
                binding.tvSim2.text =
                    activeSubscriptions[1].displayName.toString() + " (" + activeSubscriptions[1].carrierName + ")"

                // tvNumber shows the first subscription only when h0_2.r is 0. Any other value
                // selects the second.
                if (h0_2.r == 0) {
                    binding.tvNumber.text =
                        activeSubscriptions[0].displayName.toString() + " (" + activeSubscriptions[0].carrierName + ")"
                } else {
                    binding.tvNumber.text =
                        activeSubscriptions[1].displayName.toString() + " (" + activeSubscriptions[1].carrierName + ")"
                }
            }
        }


        // Initial states are set before the listeners are attached, so filling the switches does
        // not write the same values back into the state.
        binding.swVibartion.isChecked = dialPadSettingsViewModel.settingsState.value.onClickVibration
        binding.swBeep.isChecked = dialPadSettingsViewModel.settingsState.value.onClickBeep
        binding.swHide.isChecked = dialPadSettingsViewModel.settingsState.value.hideLetters

        binding.ivBack.setOnClickListener { popBackIfCurrent() }
        binding.ivDialerSettings.setOnClickListener(app.ui.dialpad.PreferencesClickListener(this, 1))


        // Each listener writes the field on the current state object in place rather than
        // replacing the state value.
        binding.swVibartion.setOnCheckedChangeListener { buttonView, isChecked ->
            dialPadSettingsViewModel.settingsState.value.onClickVibration = isChecked
        }
        binding.swBeep.setOnCheckedChangeListener { buttonView, isChecked ->
            dialPadSettingsViewModel.settingsState.value.onClickBeep = isChecked
        }
        binding.swHide.setOnCheckedChangeListener { buttonView, isChecked ->
            dialPadSettingsViewModel.settingsState.value.hideLetters = isChecked
        }

    }


    fun popBackIfCurrent() {
        val current = findNavController().currentDestination
        // The pop happens only while this fragment is the current destination. A back press after
        // navigating elsewhere does nothing here, and a null destination also does nothing.
        if (current != null && current.id == R.id.dialPadPreferencesFragment) {
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The guard covers a destroy that comes before onCreateView assigned the callback.
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }
}
