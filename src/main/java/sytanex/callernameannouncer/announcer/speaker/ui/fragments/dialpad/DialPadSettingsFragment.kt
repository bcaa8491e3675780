/*
 * Runs the dial pad settings screen: it reads the saved dial pad settings into a DialPadViewModel
 * scoped to the activity, fills seek bars, checkboxes and a switch from its settingsState, and
 * wires every control to shared listener classes that receive this fragment and an integer. The
 * calls must come in lifecycle order: onCreate loads the view model, onCreateView builds the
 * binding and registers a back handler, onViewCreated copies the state into the views and attaches
 * listeners, and onDestroyView removes the back handler. The save button is enabled and shaken
 * only while DialPadViewModel.settingsChanged reports a difference. A back press then either opens
 * a save-changes dialog or leaves the screen. A second dialog edits a list of words inside a
 * RecyclerView.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad

import a4.AnnouncerBinding
import helpers.WindowUtils
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.AddWordsDialogBinding
import app.ui.binding.CallGesturesViewHolder
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import app.calltest.control.ButtonClickListener
import app.ui.listeners.BaseHiltFragment
import javax.inject.Inject
import app.ui.listeners.FragmentResultCallback
import kotlin.jvm.internal.Ref
import app.ui.dialpad.DialPadSettingsClickListener
import app.ui.dialpad.DialPadSettingsClickListener2
import app.ui.dialpad.DialPadSettingsItem
import app.ui.dialpad.DialPadSettingsSeekListener
import app.ui.dialpad.DialPadSettingsToggleListener
import app.ui.dialpad.DialogBindings
import app.ui.dialpad.DialogButtonClickListener2
import app.announcer.AnnouncerPreferences
import navigation.NavigationHelper
import app.announcer.support.DismissClickListener
import app.listeners.ActionClickListener
import app.listeners.MultiTypeAdapter
import app.dialpad.viewmodel.DialPadViewModel

/**
 * Its helper methods are public, and the fragment passes itself into every listener it creates, so
 * those listeners can reach its members, its binding and its view model.
 */
class DialPadSettingsFragment : BaseHiltFragment(15) {

    companion object {
        // Static state other classes read (ButtonClickListener kind 1, the settings listeners).
        @JvmField
        var stateFlag = 0
        @JvmField
        var defaultIndex = 0
    }

    /**
     * Created in onCreateView and removed in onDestroyView, so there is one live back handler per
     * view instance rather than one per view ever created.
     */
    lateinit var callback: OnBackPressedCallback
    /**
     * Scoped to the activity, so the same instance and its unsaved state outlive this fragment's
     * view and can be shared with other fragments of MainActivity.
     */
    lateinit var dialPadSettingsViewModel: DialPadViewModel

    /**
     * Both injected objects are passed to loadSettings in onCreate, so they must already be
     * injected when onCreate runs.
     */
    @Inject
    lateinit var repository: AnnouncerBinding

    @Inject
    lateinit var preferences: AnnouncerPreferences
    /**
     * Registered in onCreate; results are delivered to a FragmentResultCallback built with this
     * fragment.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * A fresh holder is built on each onCreateView; onViewCreated and updateSaveButton read it, so
     * they may run only after a view exists.
     */
    lateinit var binding: CallGesturesViewHolder

    /**
     * Registers the result launcher and loads the settings before any view is built, so
     * onViewCreated can read a filled settingsState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result launchers must be registered before the fragment is created (it was in
        // onViewCreated, which throws).
        resultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                FragmentResultCallback(6, this) as ActivityResultCallback<ActivityResult>
            )
        val fragmentActivity = activity
        // The view model is set up only under MainActivity; under any other host the lateinit
        // stays unset and the first access in onViewCreated throws.
        if (fragmentActivity != null && fragmentActivity is MainActivity) {
            dialPadSettingsViewModel = ViewModelProvider(fragmentActivity)[DialPadViewModel::class.java]
            // Must come before onViewCreated, which copies settingsState.value into the controls
            // and compares it with settings.
            dialPadSettingsViewModel.loadSettings(preferences, repository)
        }
    }

    @SuppressLint("InflateParams")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container and the view is not attached here; the fragment attaches the returned root
        // itself.
        val rootView =
            layoutInflater.inflate(R.layout.fragment_dial_pad_settings, null, false)

        // Every view of the layout is required; the first missing one is reported by name.
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
                )

        // Views stored in locals are handed to the binding holder; the rest are looked up only so
        // that a missing id fails here with its resource name.
        val disableView = requiredView<View>(R.id.disableView)
        // Checked for presence only; the result is discarded.
        requiredView<ConstraintLayout>(R.id.ivAlign)
        val ivAlignInner = requiredView<CheckBox>(R.id.ivAlignInner)
        requiredView<ImageView>(R.id.ivAnswer)
        val ivAnswerEdit = requiredView<ImageView>(R.id.ivAnswerEdit)
        val ivBack = requiredView<ImageView>(R.id.ivBack)
        requiredView<ImageView>(R.id.ivBlock)
        val ivBlockEdit = requiredView<ImageView>(R.id.ivBlockEdit)
        requiredView<ConstraintLayout>(R.id.ivCustomizeWords)
        requiredView<ImageView>(R.id.ivDecline)
        val ivDeclineEdit = requiredView<ImageView>(R.id.ivDeclineEdit)
        val ivDialButton = requiredView<ConstraintLayout>(R.id.ivDialButton)
        requiredView<ConstraintLayout>(R.id.ivDialGrid)
        requiredView<ConstraintLayout>(R.id.ivDialPadSize)
        val ivDialPreference = requiredView<ConstraintLayout>(R.id.ivDialPreference)
        requiredView<ConstraintLayout>(R.id.ivDialTextSize)
        requiredView<ConstraintLayout>(R.id.ivEmpty)
        val ivEmptyInner = requiredView<CheckBox>(R.id.ivEmptyInner)
        val ivFonts = requiredView<ConstraintLayout>(R.id.ivFonts)
        val ivMinusDigitSize = requiredView<ImageView>(R.id.ivMinusDigitSize)
        val ivMinusPadSize = requiredView<ImageView>(R.id.ivMinusPadSize)
        val ivMinusTNine = requiredView<ImageView>(R.id.ivMinusTNine)
        requiredView<ImageView>(R.id.ivNextDialButton)
        val ivNextDialGridButton = requiredView<CheckBox>(R.id.ivNextDialGridButton)
        requiredView<ImageView>(R.id.ivNextDialPrefButton)
        val ivNextStrokes = requiredView<CheckBox>(R.id.ivNextStrokes)
        requiredView<ConstraintLayout>(R.id.ivOne)
        val ivOneInner = requiredView<CheckBox>(R.id.ivOneInner)
        val ivPlusDigitSize = requiredView<ImageView>(R.id.ivPlusDigitSize)
        val ivPlusPadSize = requiredView<ImageView>(R.id.ivPlusPadSize)
        val ivPlusTNine = requiredView<ImageView>(R.id.ivPlusTNine)
        requiredView<ImageView>(R.id.ivReply)
        val ivReplyEdit = requiredView<ImageView>(R.id.ivReplyEdit)
        val ivSaveChanges = requiredView<ConstraintLayout>(R.id.ivSaveChanges)
        requiredView<ImageView>(R.id.ivSilent)
        requiredView<ImageView>(R.id.ivSilentEdit)
        requiredView<ImageView>(R.id.ivSpeaker)
        requiredView<ImageView>(R.id.ivSpeakerEdit)
        requiredView<ConstraintLayout>(R.id.ivStrokes)
        requiredView<ConstraintLayout>(R.id.ivTNineSize)
        requiredView<ScrollView>(R.id.mainLayoutSettings)
        val seekDialDigitSize = requiredView<SeekBar>(R.id.seekDialDigitSize)
        val seekDialPadSize = requiredView<SeekBar>(R.id.seekDialPadSize)
        val seekTNineSize = requiredView<SeekBar>(R.id.seekTNineSize)
        val swCustomize = requiredView<Switch>(R.id.swCustomize)
        // Each of these text views must exist, but none is kept; the loop only enforces their
        // presence.
        listOf(
            R.id.tvAlign,
            R.id.tvAlignDesc,
            R.id.tvAnswer,
            R.id.tvBlock,
            R.id.tvCustomize,
            R.id.tvDecline,
            R.id.tvDialButton,
            R.id.tvDialButtonDesc,
            R.id.tvDialDigitDesc,
            R.id.tvDialDigitSize,
            R.id.tvDialGrid,
            R.id.tvDialGridDesc,
            R.id.tvDialPadDesc,
            R.id.tvDialPadSize,
            R.id.tvDialPreference,
            R.id.tvDialPreferenceDesc,
            R.id.tvEmpty,
            R.id.tvEmptyDesc,
            R.id.tvFonts,
            R.id.tvFontsDesc,
            R.id.tvOne,
            R.id.tvOneDesc,
            R.id.tvReply,
            R.id.tvSaveChanges,
            R.id.tvSilent,
            R.id.tvSpeaker,
            R.id.tvStrokes,
            R.id.tvStrokesDesc,
            R.id.tvTNineDesc,
            R.id.tvTNineSize,
            R.id.tvTitle,
            R.id.tvTitle1
        ).forEach { requiredView<TextView>(it) }
        requiredView<CardView>(R.id.vToolbar)
        val viewLine1 = requiredView<View>(R.id.viewLine1)
        val viewLine2 = requiredView<View>(R.id.viewLine2)
        val viewLine3 = requiredView<View>(R.id.viewLine3)
        val viewLine4 = requiredView<View>(R.id.viewLine4)
        val viewLine5 = requiredView<View>(R.id.viewLine5)

        // The layout root must be a ConstraintLayout or this cast throws ClassCastException.
        binding = CallGesturesViewHolder(
            rootView as ConstraintLayout,
            disableView,
            ivAlignInner,
            ivAnswerEdit,
            ivBack,
            ivBlockEdit,
            ivDeclineEdit,
            ivDialButton,
            ivDialPreference,
            ivEmptyInner,
            ivFonts,
            ivMinusDigitSize,
            ivMinusPadSize,
            ivMinusTNine,
            ivNextDialGridButton,
            ivNextStrokes,
            ivOneInner,
            ivPlusDigitSize,
            ivPlusPadSize,
            ivPlusTNine,
            ivReplyEdit,
            ivSaveChanges,
            seekDialDigitSize,
            seekDialPadSize,
            seekTNineSize,
            swCustomize,
            viewLine1,
            viewLine2,
            viewLine3,
            viewLine4,
            viewLine5
        )


        // Enabled from the start, so while this view exists it takes every back press before the
        // activity's default handling.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                // With unsaved differences the user is asked to save; otherwise the screen is left
                // at once.
                if (DialPadViewModel.settingsChanged(
                        dialPadSettingsViewModel.settings,
                        dialPadSettingsViewModel.settingsState.value
                    )
                ) {
                    showSaveChangesDialog(requireActivity())
                } else {
                    popSelfFromBackStack()
                }

            }
        }

        (activity as? MainActivity)?.let {
            // The activity is the lifecycle owner, so the callback would live as long as the
            // activity; onDestroyView therefore removes it explicitly.
            it.onBackPressedDispatcher.addCallback(it, callback)
        }


        // The root stored in the binding is returned so the view tree and the holder always match.
        return binding.root
    }

    /**
     * Builds a cancelable confirmation dialog whose two text buttons get
     * DialPadSettingsClickListener2 instances holding the dialog and this fragment.
     */
    fun showSaveChangesDialog(activity: FragmentActivity?) {
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.save_changes_dialog, null)
        val dialog: AlertDialog = AlertDialog.Builder(activity).setView(dialogView).create()
        val window = dialog.window
        if (window != null) {
            // Both window calls are skipped when the dialog has no window yet; the animation style
            // applies to showing and dismissing.
            window.setWindowAnimations(R.style.DialogAnimation)
        }
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            WindowUtils.setBackgroundColor(0, dialogWindow)
        }
        // Back and outside touches dismiss the dialog without running either button listener, so
        // the user stays on the screen with the changes kept.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        // Looked up with a safe call, so if tvD2 is absent from the layout no listener is attached
        // and nothing fails.
        dialogView.findViewById<TextView?>(R.id.tvD2)?.setOnClickListener(
            DialPadSettingsClickListener2(
                dialog,
                this,
                0
            )
        )
        // Uses the two-argument constructor, unlike tvD2 above, which also passes an integer.
        dialogView.findViewById<TextView>(R.id.tvSE)
            .setOnClickListener(DialPadSettingsClickListener2(this, dialog))
    }

    /**
     * Disabling and removing the callback stops back presses from reaching a handler that reads
     * this view's binding after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The check guards against the case where onCreateView never assigned the callback.
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    /**
     * Sets the save button from the current difference, then copies the state into the controls,
     * and only afterwards attaches listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Fails early when the view model was never set up in onCreate.
        dialPadSettingsViewModel
        // Example: after a seek bar change in an earlier visit leaves settingsState differing from
        // settings, a recreated view opens with the save button already enabled and shaking.
        if (DialPadViewModel.settingsChanged(
                dialPadSettingsViewModel.settings,
                dialPadSettingsViewModel.settingsState.value
            )
        ) {
            updateSaveButton(true)
        } else {
            updateSaveButton(false)
        }
        // The controls are restored before their listeners are attached, so setting progress and
        // checked states here triggers no listener and does not mark the settings as changed.
        dialPadSettingsViewModel.settingsState.value.let { data ->
            binding.seekDialPadSize.progress = data.dialPadSize
            binding.seekDialDigitSize.progress = data.digitsTextSize
            binding.seekTNineSize.progress = data.t9TextSize
            binding.ivNextDialGridButton.isChecked = data.showGrid
            binding.ivNextStrokes.isChecked = data.showStrokes
            binding.ivAlignInner.isChecked = data.alignPhone
            binding.ivEmptyInner.isChecked = data.emptyInputBar
            binding.ivOneInner.isChecked = data.oneHandedMode
            // disableView is visible exactly when useCustomize is false, so it always matches the
            // switch state set on the next line.
            binding.disableView.isVisible = !data.useCustomize
            binding.swCustomize.isChecked = data.useCustomize
            // Each click target gets its own integer in DialPadSettingsClickListener; within that
            // class no two controls share a number, from 0 to 15 including the add-word button in
            // showAddWordsDialog.
            binding.ivBack.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    0
                )
            )
            // disableView gets a separate ButtonClickListener with kind 1 instead of one of the
            // settings listeners.
            binding.disableView.setOnClickListener(ButtonClickListener(1))
            binding.ivSaveChanges.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    7
                )
            )
            binding.ivDialButton.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    8
                )
            )
            binding.ivDialPreference.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    9
                )
            )
            // Seek bars use DialPadSettingsSeekListener with 1 for pad size, 2 for digit size and
            // 0 for T9 size; their plus and minus buttons use separate click listeners.
            binding.seekDialPadSize.setOnSeekBarChangeListener(
                DialPadSettingsSeekListener(
                    this,
                    1
                )
            )
            binding.ivPlusPadSize.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    10
                )
            )
            binding.ivMinusPadSize.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    11
                )
            )
            binding.seekDialDigitSize.setOnSeekBarChangeListener(
                DialPadSettingsSeekListener(
                    this,
                    2
                )
            )
            binding.ivPlusDigitSize.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    12
                )
            )
            binding.ivMinusDigitSize.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    13
                )
            )
            binding.seekTNineSize.setOnSeekBarChangeListener(
                DialPadSettingsSeekListener(
                    this,
                    0
                )
            )
            binding.ivPlusTNine.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    14
                )
            )
            binding.ivMinusTNine.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    1
                )
            )
            // The toggles use DialPadSettingsToggleListener with 0 to 5, one number per control,
            // including the customize switch.
            binding.ivNextDialGridButton.setOnCheckedChangeListener(
                DialPadSettingsToggleListener(
                    this,
                    0
                )
            )
            binding.swCustomize.setOnCheckedChangeListener(
                DialPadSettingsToggleListener(
                    this,
                    1
                )
            )
            binding.ivNextStrokes.setOnCheckedChangeListener(
                DialPadSettingsToggleListener(
                    this,
                    2
                )
            )
            binding.ivAlignInner.setOnCheckedChangeListener(
                DialPadSettingsToggleListener(
                    this,
                    3
                )
            )
            binding.ivEmptyInner.setOnCheckedChangeListener(
                DialPadSettingsToggleListener(
                    this,
                    4
                )
            )
            binding.ivOneInner.setOnCheckedChangeListener(
                DialPadSettingsToggleListener(
                    this,
                    5
                )
            )
            binding.ivAnswerEdit.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    2
                )
            )
            binding.ivFonts.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    3
                )
            )
            binding.ivDeclineEdit.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    4
                )
            )
            binding.ivReplyEdit.setOnClickListener(DialPadSettingsClickListener(this, 5))
            binding.ivBlockEdit.setOnClickListener(DialPadSettingsClickListener(this, 6))
        }
    }

    /**
     * Both branches set the background only when a context is available, but the enabled state and
     * animation always change; disabling also stops any running shake.
     */
    fun updateSaveButton(state: Boolean) {
        // The animation is loaded on every call, so each call that enables the button restarts the
        // shake from the beginning.
        val animation = AnimationUtils.loadAnimation(context, R.anim.shake)
        if (state) {
            context?.let {
                binding.ivSaveChanges.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_save_settings_enabled)
            }
            binding.ivSaveChanges.isEnabled = true
            binding.ivSaveChanges.startAnimation(animation)
        } else {
            context?.let {
                binding.ivSaveChanges.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_save_settings_disabled)
            }
            binding.ivSaveChanges.isEnabled = false
            binding.ivSaveChanges.clearAnimation()
        }
    }

    /**
     * Pops only while this fragment is the current destination, so a repeated back press, or a
     * press after navigation has already moved on, does not pop some other destination.
     */
    fun popSelfFromBackStack() {
        if (NavigationHelper.findNavController(this).currentDestination?.id == R.id.dialPadSettingsFragment) {
            NavigationHelper.findNavController(this).popBackStack()
        }
    }
    /**
     * Held as a field so code outside this method can reach the adapter of the open words dialog;
     * every call to showAddWordsDialog replaces it.
     */
    var wordsAdapter: MultiTypeAdapter? = null
    /**
     * Assigned on each showAddWordsDialog call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wordsDialogController: DialogBindings

    /**
     * Opens a words dialog titled by str and listing a copy of the given items; the copy, str and
     * a shared string holder are handed to the adapter's item listener and the dialog's button
     * listeners.
     */
    fun showAddWordsDialog(str: String, any: List<Any>) {
        val fragmentActivity = activity
        // Without an attached activity the method does nothing, since the adapter and layout
        // manager need it.
        if (fragmentActivity != null) {
            // A new list, so the adapter and the listeners share one mutable list that is separate
            // from the caller's list.
            val arrayList = ArrayList<Any>()
            // One holder object is passed to both DialogBindings and DialogButtonClickListener2,
            // so both see the same element reference.
            val objectRef = Ref.ObjectRef<String?>()
            objectRef.element = ""
            // The dialog's root must be a CardView, as the cast below requires.
            val addWordsDialog = layoutInflater.inflate(R.layout.add_words_dialog, null as ViewGroup?, false)

            // Every view of the dialog layout is required; the first missing one is reported by name.
            fun <T : View> requiredView(id: Int): T =
                ViewBindings.findChildViewById<T>(addWordsDialog, id)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(addWordsDialog.resources.getResourceName(id))
                    )

            val discardTV = requiredView<TextView>(R.id.discardTV)
            val ivAddNew = requiredView<ImageView>(R.id.ivAddNew)
            val ivSaveChanges = requiredView<ConstraintLayout>(R.id.ivSaveChanges)
            val rvWords = requiredView<RecyclerView>(R.id.rvWords)
            val saveAExit = requiredView<TextView>(R.id.saveAExit)
            val tvAddNew = requiredView<TextView>(R.id.tvAddNew)
            val tvDialogFilter = requiredView<TextView>(R.id.tvDialogFilter)
            val tvDialogTitle = requiredView<TextView>(R.id.tvDialogTitle)
            val tvSaveChanges = requiredView<TextView>(R.id.tvSaveChanges)
            val dialogDescriptionTextView = requiredView<TextView>(R.id.tvToSave)

            // Missing ids throw from requiredView above before this holder is built, so every
            // field it receives is non-null.
            val dialogBindings = AddWordsDialogBinding(
                addWordsDialog as CardView,
                discardTV,
                ivAddNew,
                ivSaveChanges,
                rvWords,
                saveAExit,
                tvAddNew,
                tvDialogFilter,
                tvDialogTitle,
                tvSaveChanges,
                dialogDescriptionTextView
            )

            // The dialog is built from the fragment's context, while the adapter and layout
            // manager use the activity.
            val create: AlertDialog = AlertDialog.Builder(getContext()).setView(addWordsDialog).create()

            val window = create.window
            if (window != null) {
                window.setWindowAnimations(R.style.DialogAnimation)
            }
            val dialogWindow = create.window
            if (dialogWindow != null) {
                WindowUtils.setBackgroundColor(0, dialogWindow)
            }

            // str serves both as the visible filter text and as the key given to the item listener
            // and the save-and-exit listener.
            tvDialogFilter.text = str

            Log.i("WORDS_LOG", "showAddWordsDialog: ${any.size}")

            // Example: a caller's list of three words yields a dialog with three rows; adding to
            // arrayList later changes only the dialog's list.
            arrayList.addAll(any)

            if (arrayList.isNotEmpty()) {
                Log.i("WORDS_LOG", "showAddWordsDialog1: ${arrayList.size}")
                rvWords.isVisible = true
                wordsAdapter = MultiTypeAdapter(fragmentActivity, arrayList, 10)
                rvWords.layoutManager = LinearLayoutManager(fragmentActivity)
                rvWords.adapter = wordsAdapter
            } else {
                Log.i("WORDS_LOG", "showAddWordsDialog2: ${arrayList.size}")

                rvWords.isVisible = true
                wordsAdapter = MultiTypeAdapter(fragmentActivity, arrayList, 10)
                rvWords.layoutManager = LinearLayoutManager(fragmentActivity)
                rvWords.adapter = wordsAdapter
            }

            // Shown before the listeners are attached; this is harmless because clicks are
            // dispatched on the main thread only after this method returns.
            create.show()

            // The safe call never skips here, since both branches above have just assigned the
            // adapter.
            wordsAdapter?.listener = DialPadSettingsItem(
                arrayList,
                str,
                this
            )

            // Receives the same dialog bindings and string holder as the save-and-exit listener
            // below, so both work on one set of views and one holder.
            wordsDialogController = DialogBindings(
                fragmentActivity,
                this,
                dialogBindings,
                objectRef
            )
            // Discard goes to ActionClickListener with kind 9 and the dialog bindings only, not
            // the word list or the holder.
            discardTV.setOnClickListener(ActionClickListener(9, dialogBindings))
            // Save-and-exit gets the shared list, the holder, str, this fragment and the bindings,
            // which is everything needed to act on the edited words.
            saveAExit.setOnClickListener(
                DialogButtonClickListener2(
                    arrayList,
                    objectRef,
                    str,
                    this, dialogBindings,
                    0
                )
            )
            // The save-changes area gets a DismissClickListener built with this dialog and kind
            // 15.
            ivSaveChanges.setOnClickListener(DismissClickListener(create, 15))
            // Add-new reuses DialPadSettingsClickListener with 15, the one number the settings
            // screen itself does not assign.
            ivAddNew.setOnClickListener(
                DialPadSettingsClickListener(
                    this,
                    15
                )
            )
        }

    }
}
