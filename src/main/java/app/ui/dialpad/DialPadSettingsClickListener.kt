/*
 * Dispatches every click on the dial pad settings screen by an integer action code fixed at
 * construction, working directly on DialPadSettingsFragment's binding, view model and navigation
 * controller. Codes 10 to 14 and 1 nudge the three size seek bars; 2, 4, 5 and 6 open the
 * word-list editor for one call action; 0, 7, 8 and 9 handle back, save and navigation; 3 builds
 * the font style picker dialog. Any other code starts speech recognition, whose result goes to the
 * fragment's resultLauncher. The font picker keeps its current choice in one shared mutable
 * integer handed to all four option listeners and to the cancel listener.
 */
package app.ui.dialpad

import android.app.AlertDialog
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import helpers.WindowUtils
import navigation.NavigationHelper
import app.ui.listeners.DialogClickListener
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Click listener for dial pad settings fragment.
 */
class DialPadSettingsClickListener(private val fragment: DialPadSettingsFragment, private val action: Int) :
    View.OnClickListener {

    /**
     * Codes are matched exactly; a code outside 0 to 14 falls to the speech-recognition branch
     * rather than doing nothing.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The save icon's enabled state serves as the unsaved-changes flag: enabled asks
                // whether to save, disabled leaves at once.
                if (fragment.binding.ivSaveChanges.isEnabled) {
                    fragment.activity?.let {
                        fragment.showSaveChangesDialog(it)
                    }
                } else {
                    fragment.popSelfFromBackStack()
                }
            }

            10 -> {
                // Moves by one step; the SeekBar clamps progress to its own range, so tapping plus
                // at the maximum leaves the value unchanged.
                fragment.binding.seekDialPadSize.incrementProgressBy(1)
            }

            11 -> {
                fragment.binding.seekDialPadSize.incrementProgressBy(-1)
            }

            12 -> {
                fragment.binding.seekDialDigitSize.incrementProgressBy(1)
            }

            13 -> {
                fragment.binding.seekDialDigitSize.incrementProgressBy(-1)
            }

            14 -> {
                fragment.binding.seekTNineSize.incrementProgressBy(1)
            }

            // Action 1 is the minus button for the T9 size, paired with 14 above rather than with
            // the neighbouring codes.
            1 -> {
                fragment.binding.seekTNineSize.incrementProgressBy(-1)
            }

            // Each of the four word-list codes passes a literal title and the matching list read
            // from settingsState.value at the moment of the click.
            2 -> {
                fragment.showAddWordsDialog(
                    "Answer",
                    fragment.dialPadSettingsViewModel.settingsState.value.acceptWordsList
                )
            }

            4 -> {
                fragment.showAddWordsDialog(
                    "Decline",
                    fragment.dialPadSettingsViewModel.settingsState.value.declineWordsList
                )
            }

            6 -> {
                fragment.showAddWordsDialog(
                    "Block",
                    fragment.dialPadSettingsViewModel.settingsState.value.blockWordsList
                )
            }

            5 -> {
                fragment.showAddWordsDialog(
                    "Auto Reply",
                    fragment.dialPadSettingsViewModel.settingsState.value.autoReplyWordsList
                )
            }

            // Navigates only while this fragment is still the current destination, so a second
            // quick tap after navigation has begun does not push the preferences screen twice; a
            // null destination also blocks it.
            9 -> {
                val currentDestination =
                    NavigationHelper.findNavController(fragment).currentDestination
                if (currentDestination != null && currentDestination.id == R.id.dialPadSettingsFragment) {
                    NavigationHelper.findNavController(fragment)
                        .navigate(R.id.dialPadPreferencesFragment, null)
                }
            }

            7 -> {
                // The save runs only with an attached activity; the button reset and the pop below
                // run in either case.
                fragment.activity?.let {
                    fragment.dialPadSettingsViewModel.saveSettings(
                        it,
                        fragment.preferences,
                        fragment.repository
                    )
                }
                // Disabling the save icon makes a later back press (action 0) leave without the
                // save prompt.
                fragment.updateSaveButton(false)
                val currentDestination =
                    NavigationHelper.findNavController(fragment).currentDestination
                if (currentDestination != null && currentDestination.id == R.id.dialPadSettingsFragment) {
                    // Guarded the same way as navigation, so a repeated save tap does not pop a
                    // second screen off the stack.
                    NavigationHelper.findNavController(fragment).popBackStack()
                }
            }

            8 -> {
                val currentDestination =
                    NavigationHelper.findNavController(fragment).currentDestination
                // Same destination guard as action 9, here opening the dial button screen.
                if (currentDestination != null && currentDestination.id == R.id.dialPadSettingsFragment) {
                    NavigationHelper.findNavController(fragment).navigate(R.id.dialButtonFragment, null)
                }
            }

            3 -> {
                // Builds the font style picker; nothing is shown if the fragment has no activity.
                fragment.activity?.let { activity ->
                    val dialogView: View =
                        LayoutInflater.from(activity).inflate(R.layout.fonts_dialog, null)

                    val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(
                        activity
                    ).setView(dialogView)

                    val dialog: AlertDialog = dialogBuilder.create()
                    dialog.window?.setWindowAnimations(R.style.DialogAnimation)
                    dialog.window?.let {
                        WindowUtils.setStatusBarColor(0, it)
                    }
                    // Back or a tap outside dismisses the dialog without running the OK or cancel
                    // listener set below.
                    dialog.setCancelable(true)
                    dialog.setCanceledOnTouchOutside(true)
                    // Shown before its views are looked up; the views belong to dialogView, which
                    // was inflated earlier, so findViewById finds them either way.
                    dialog.show()

                    val clBold = dialogView.findViewById<ConstraintLayout>(R.id.boldCL)
                    val clItalic = dialogView.findViewById<ConstraintLayout>(R.id.italicCL)
                    val clRegular = dialogView.findViewById<ConstraintLayout>(R.id.regularCL)
                    val clBoldItalic = dialogView.findViewById<ConstraintLayout>(R.id.boldItalicCL)

                    val tvBold = dialogView.findViewById<TextView>(R.id.tvBold)
                    val tvBold1 = dialogView.findViewById<TextView>(R.id.tvBold1)

                    val tvItalic = dialogView.findViewById<TextView>(R.id.tvItalic)
                    val tvItalic1 = dialogView.findViewById<TextView>(R.id.tvItalic1)

                    val tvBoldItalic = dialogView.findViewById<TextView>(R.id.tvBoldItalic)
                    val tvBoldItalic1 = dialogView.findViewById<TextView>(R.id.tvBoldItalic1)

                    val tvRegular = dialogView.findViewById<TextView>(R.id.tvRegular)
                    val tvRegular1 = dialogView.findViewById<TextView>(R.id.tvRegular1)

                    // A mutable box passed by reference to all four ColorSelectionClickListener
                    // instances and to the cancel DialogClickListener, so a change one of them
                    // makes to element is seen by the others.
                    val currentFontType = Ref.IntRef()

                    // Seeded from the stored style so the dialog opens with the saved choice
                    // highlighted.
                    currentFontType.element = fragment.dialPadSettingsViewModel.settingsState.value.fontStyle

                    // 0 regular, 1 bold, 2 italic, 3 bold italic
                    when (currentFontType.element) {
                        // Each branch gives the chosen card the bg_save_settings_enabled
                        // background and white text on both its labels, and the other three cards
                        // bg_card with textColor; for example fontStyle 2 highlights only the
                        // italic card. A value outside 0 to 3 matches no branch and leaves every
                        // card with its layout defaults.
                        0 -> {
                            clRegular.background =
                                ContextCompat.getDrawable(activity, R.drawable.bg_save_settings_enabled)
                            clBold.background = ContextCompat.getDrawable(activity, R.drawable.bg_card)
                            clBoldItalic.background =
                                ContextCompat.getDrawable(activity, R.drawable.bg_card)
                            clItalic.background = ContextCompat.getDrawable(activity, R.drawable.bg_card)

                            tvRegular.setTextColor(ContextCompat.getColor(activity, R.color.white))
                            tvRegular1.setTextColor(ContextCompat.getColor(activity, R.color.white))

                            tvBold.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                            tvBold1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

                            tvItalic.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                            tvItalic1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

                            tvBoldItalic1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                            tvBoldItalic.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                        }

                        1 -> {
                            clRegular.background = ContextCompat.getDrawable(activity, R.drawable.bg_card)
                            clBold.background =
                                ContextCompat.getDrawable(activity, R.drawable.bg_save_settings_enabled)
                            clBoldItalic.background =
                                ContextCompat.getDrawable(activity, R.drawable.bg_card)
                            clItalic.background = ContextCompat.getDrawable(activity, R.drawable.bg_card)


                            tvRegular.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                            tvRegular1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

                            tvBold.setTextColor(ContextCompat.getColor(activity, R.color.white))
                            tvBold1.setTextColor(ContextCompat.getColor(activity, R.color.white))

                            tvItalic.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                            tvItalic1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

                            tvBoldItalic1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                            tvBoldItalic.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                        }

                        // Branch order here is 0, 1, 3, 2; the value, not the position, picks the
                        // card, so 3 is bold italic and 2 is italic.
                        3 -> {
                            clRegular.background = ContextCompat.getDrawable(activity, R.drawable.bg_card)
                            clBold.background = ContextCompat.getDrawable(activity, R.drawable.bg_card)
                            clBoldItalic.background =
                                ContextCompat.getDrawable(activity, R.drawable.bg_save_settings_enabled)
                            clItalic.background = ContextCompat.getDrawable(activity, R.drawable.bg_card)

                            tvRegular.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                            tvRegular1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

                            tvBold.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                            tvBold1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

                            tvItalic.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                            tvItalic1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

                            tvBoldItalic1.setTextColor(ContextCompat.getColor(activity, R.color.white))
                            tvBoldItalic.setTextColor(ContextCompat.getColor(activity, R.color.white))
                        }

                        2 -> {
                            clRegular.background = ContextCompat.getDrawable(activity, R.drawable.bg_card)
                            clBold.background = ContextCompat.getDrawable(activity, R.drawable.bg_card)
                            clBoldItalic.background = ContextCompat.getDrawable(activity, R.drawable.bg_card)
                            clItalic.background =
                                ContextCompat.getDrawable(activity, R.drawable.bg_save_settings_enabled)

                            tvRegular.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                            tvRegular1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

                            tvBold.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                            tvBold1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

                            tvItalic.setTextColor(ContextCompat.getColor(activity, R.color.white))
                            tvItalic1.setTextColor(ContextCompat.getColor(activity, R.color.white))

                            tvBoldItalic1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                            tvBoldItalic.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
                        }
                    }

                    // Each card gets its own listener with the same views in the same argument
                    // order, differing only in the final style code, which must match the mapping
                    // above: regular 0, bold 1, bold italic 3, italic 2.
                    clRegular.setOnClickListener(
                        ColorSelectionClickListener(
                            currentFontType,
                            clRegular,
                            activity,
                            clBold,
                            clBoldItalic,
                            clItalic,
                            tvRegular,
                            tvRegular1,
                            tvBold,
                            tvBold1,
                            tvItalic,
                            tvItalic1,
                            tvBoldItalic1,
                            tvBoldItalic,
                            0
                        )
                    )

                    clBold.setOnClickListener(
                        ColorSelectionClickListener(
                            currentFontType,
                            clRegular,
                            activity,
                            clBold,
                            clBoldItalic,
                            clItalic,
                            tvRegular,
                            tvRegular1,
                            tvBold,
                            tvBold1,
                            tvItalic,
                            tvItalic1,
                            tvBoldItalic1,
                            tvBoldItalic,
                            1
                        )
                    )

                    clBoldItalic.setOnClickListener(
                        ColorSelectionClickListener(
                            currentFontType,
                            clRegular,
                            activity,
                            clBold,
                            clBoldItalic,
                            clItalic,
                            tvRegular,
                            tvRegular1,
                            tvBold,
                            tvBold1,
                            tvItalic,
                            tvItalic1,
                            tvBoldItalic1,
                            tvBoldItalic,
                            3
                        )
                    )

                    clItalic.setOnClickListener(
                        ColorSelectionClickListener(
                            currentFontType,
                            clRegular,
                            activity,
                            clBold,
                            clBoldItalic,
                            clItalic,
                            tvRegular,
                            tvRegular1,
                            tvBold,
                            tvBold1,
                            tvItalic,
                            tvItalic1,
                            tvBoldItalic1,
                            tvBoldItalic,
                            2
                        )
                    )

                    val dialogOk = dialogView.findViewById<TextView>(R.id.tvD2)
                    // The OK button gets code 2 of DialPadSettingsClickListener2 with the dialog
                    // and fragment; it is not given currentFontType.
                    dialogOk?.setOnClickListener(
                        DialPadSettingsClickListener2(
                            dialog, fragment, 2
                        )
                    )

                    val dialogCancel = dialogView.findViewById<TextView>(R.id.tvSE)
                    // Cancel receives the dialog, the shared currentFontType box and code 6.
                    dialogCancel.setOnClickListener(
                        DialogClickListener(
                            fragment, dialog, currentFontType, 6
                        )
                    )
                }
            }

            else -> {
                // Reached by any code not matched above; asks for free-form dictation in the
                // device's default language, passed as a BCP 47 tag.
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                    putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                    )
                    putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
                    putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak to text")
                }
                // A failure to launch, such as no speech recognizer being installed, is swallowed
                // with no message to the user; a transcription, when there is one, arrives through
                // the fragment's resultLauncher callback.
                try {
                    fragment.resultLauncher.launch(intent)
                } catch (_: Exception) {
                }
            }
        }
    }
}
