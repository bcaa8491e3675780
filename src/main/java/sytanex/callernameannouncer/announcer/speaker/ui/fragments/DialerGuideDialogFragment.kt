/*
 * Provides a guide screen whose view is the root layout of an injected header binding. Its title
 * text gets a click listener tagged 1, and a screen view is logged when the host is MainActivity.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import app.listeners.ActionClickListener
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.HeaderBinding
import javax.inject.Inject

@AndroidEntryPoint
class DialerGuideDialogFragment : Fragment() {
    // Injected by Hilt, inflated with the host activity's layout inflater
    @Inject
    lateinit var binding: HeaderBinding
    /**
     * Returns the injected binding's root instead of inflating anything, so the inflater and
     * container arguments go unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.rootLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        binding.titleText.setOnClickListener(ActionClickListener (1, this))
        (activity as? MainActivity)?.logScreenView("dialer_guide_frag")
    }
}
