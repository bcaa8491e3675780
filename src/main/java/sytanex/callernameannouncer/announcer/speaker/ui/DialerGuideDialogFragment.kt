/*
 * Shows a dialer guide screen from DialerGuideBinding. onCreateView inflates and returns the
 * binding's root, then onViewCreated hands the action button's clicks to GuideClickListener with
 * this fragment and 1 and logs a screen event.
 */
package sytanex.callernameannouncer.announcer.speaker.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import j2.DialerGuideBinding
import n2.DialerGuideDialogBase
import n2.GuideClickListener

class DialerGuideDialogFragment : DialerGuideDialogBase() {

    /**
     * Lateinit. It is assigned in onCreateView, which returns its root.
     */
    lateinit var binding: DialerGuideBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialerGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is read here, so this relies on onCreateView having assigned it first.
        binding.actionButton.setOnClickListener(GuideClickListener(this, 1))
        MainActivity().logScreenEvent("dialer_guide_frag")
    }

    companion object {
        const val initialFlag = 0
    }
}
