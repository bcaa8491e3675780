/*
 * Lets the user pick the announcer's language from a radio group whose buttons carry language
 * codes in their hints. onViewCreated checks the button matching the stored code, "en" by default,
 * before adding the listener, so restoring the choice saves nothing. A new pick is stored and the
 * screen pops itself off the back stack, as the back button does.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.announcer.AnnouncerPreferences
import sytanex.callernameannouncer.announcer.speaker.R

/**
 * The languagesBS destination of Announcer settings: picks the language the announcer speaks in.
 * Each button's hint is a language code; the choice is stored under "announcerLanguage", which
 * AnnouncerSettingsFragment reads when its view is created again on return.
 */
class LanguagesBS : Fragment() {
    /**
     * Created in onAttach, so it exists before the view is built.
     */
    lateinit var preferences: AnnouncerPreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferences = AnnouncerPreferences(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_languages_bs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val group = view.findViewById<RadioGroup>(R.id.rgAnnouncerLanguage)
        val stored = preferences.prefs.getString("announcerLanguage", "en")
        for (i in 0 until group.childCount) {
            // Children that are not RadioButtons are skipped; if no hint matches the stored code,
            // no button is checked.
            val button = group.getChildAt(i) as? RadioButton ?: continue
            if (button.hint?.toString() == stored) button.isChecked = true
        }
        // Added after the initial check, so only the user's pick writes the setting and closes the
        // screen.
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            val code = radioGroup.findViewById<RadioButton>(checkedId)?.hint?.toString() ?: return@setOnCheckedChangeListener
            // A button without a hint returns before this line, so nothing is saved and the screen
            // stays open.
            preferences.prefs.edit().putString("announcerLanguage", code).apply()
            close()
        }
        view.findViewById<ImageView>(R.id.ivBack).setOnClickListener { close() }
    }

    private fun close() {
        // Pops only while languagesBS is the current destination, so a second tap during the pop
        // does not close the screen underneath.
        if (findNavController().currentDestination?.id == R.id.languagesBS) {
            findNavController().popBackStack()
        }
    }
}
