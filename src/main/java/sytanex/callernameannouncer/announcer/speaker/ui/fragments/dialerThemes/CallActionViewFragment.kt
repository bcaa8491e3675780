/*
 * Shows a full-screen preview of one call-screen layout, chosen by the 'position' argument, and
 * lets the user apply the default layout. onCreate sets the no-title full-screen style and
 * onCreateDialog adds the window animation. onCreateView inflates the binding and opens
 * AppPreferences. onViewCreated inflates the matching layout and sets the apply button's state
 * from the stored selected position. Applying stores position 0, posts a 'theme' fragment result
 * on the activity's fragment manager and dismisses the dialog.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import d4.FragmentCallActionViewBinding
import m4.BaseDialogFragment
import r4.AppPreferences

class CallActionViewFragment : BaseDialogFragment(
    1,
) {
    /**
     * Both lateinit fields are first assigned in onCreateView, so nothing may read them before it
     * runs.
     */
    lateinit var preferences: AppPreferences
    lateinit var binding: FragmentCallActionViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCallActionViewBinding.inflate(layoutInflater,null,false)
        preferences = AppPreferences(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when no arguments Bundle was given; a Bundle without the key yields 0.
        val position = arguments?.getInt("position")

        // Positions 1 to 4 inflate their own layout, while 0, null and any other value fall to
        // layout0.
        when (position) {
            1 -> {
                binding.layout1.inflate()
            }
            2 -> {
                binding.layout2.inflate()
            }
            3 -> {
                binding.layout3.inflate()
            }
            4 -> {
                binding.layout4.inflate()
            }

            else -> {
                binding.layout0.inflate()
            }
        }

        val selectedPosition = preferences.getSelectedPosition()
        // The button shows 'applied' and is disabled when this preview matches the stored choice,
        // e.g. position 2 with 2 stored. A null position always leaves it enabled.
        if (position != null && position == selectedPosition) {
            activity?.let {
                binding.tvSetAsDialer.text = getString(R.string.applied)
                binding.tvSetAsDialer.isEnabled = false
                binding.tvSetAsDialer.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_save_settings_disabled)
            }
        } else {
            activity?.let {
                binding.tvSetAsDialer.isEnabled = true
                binding.tvSetAsDialer.text = getString(R.string.apply)
                binding.tvSetAsDialer.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_save_settings_enabled)
            }
        }
        binding.tvSetAsDialer.setOnClickListener {
            // Only position 0 acts on a click; for any other position the enabled button does
            // nothing here.
            if (position == 0){
                applyDefaultSettings()
            }
        }

        binding.ivBack.setOnClickListener { dismiss() }


        if (activity is MainActivity) {
            (activity as MainActivity).logScreen("call_action_view_screen")
        }
    }

    private fun applyDefaultSettings() {
        // Nothing happens, not even dismiss, when the fragment has no activity. The preference is
        // written before the result is posted, so a listener reading it then sees the new value.
        activity?.let {
            preferences.setSelectedPosition(defaultPosition)
            SurfaceCallActionView.close()
            val bundle = Bundle().apply {
                putInt("position", defaultPosition)
            }

            // The result goes through the activity's fragment manager under the key 'theme', so
            // only listeners registered there receive it.
            it.supportFragmentManager.setFragmentResult("theme", bundle)
            dismiss()
        }
    }

    companion object {
        const val defaultPosition: Int = 0
    }

}
