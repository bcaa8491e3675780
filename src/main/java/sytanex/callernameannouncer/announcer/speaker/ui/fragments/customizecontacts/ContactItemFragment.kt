/*
 * Shows and edits one contact's custom announcement settings: the ringtone, the text spoken before
 * the name, and links out to call themes and call wallpaper. onCreateView looks up every required
 * child view, builds the binding, and fails with the resource name of the first view it cannot
 * find; it also registers a back callback that goes through handleBackPress. onCreate takes the
 * activity-scoped AnnounceViewModel, loads the announce data in the background and fills six
 * ringtone entries whose order matches the ids "0" to "5" that applyRingtone accepts. A companion
 * live data and flag let other screens mark the settings unsaved, and hasUnsavedChanges then
 * drives both the save button's look and whether leaving asks for confirmation. Saving writes
 * ringtoneConfig on an IO coroutine while navigation pops back at once without waiting.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.announcer.coroutines.contactItemStartedCollector
import app.announcer.coroutines.ContactItemCallback
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.ui.listeners.BaseHiltFragment
import app.ui.binding.ContactItemBinding
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.CustomAnnounceData
import app.model.RingToneModel
import display.WindowUtils
import viewmodel.AnnounceViewModel
import v3.ContactRepository

/**
 * Most state is kept in public fields so that code handed the fragment instance, as
 * contactItemStartedCollector and ContactItemCallback are, can reach it.
 */
class ContactItemFragment : BaseHiltFragment(4) {

    /**
     * Created and registered in onCreateView and removed in onDestroyView; it is lateinit, so
     * onDestroyView checks isInitialized because view setup can throw before this is assigned.
     */
    private lateinit var backCallback: OnBackPressedCallback
    @JvmField var isInitialized = false
    /**
     * Assigned in onCreate only when the fragment has an activity; the instance comes from the
     * activity's ViewModelProvider, so it is shared with other fragments of the same activity.
     */
    lateinit var viewModel: AnnounceViewModel
    lateinit var contactSettings: ContactRepository
    @JvmField var isLoading = false
    lateinit var binding: ContactItemBinding
    /**
     * Set true when the live data reports a change or the pending flag is up, and set false only
     * in onViewCreated; handleBackPress reads it to choose between the save dialog and leaving
     * directly.
     */
    @JvmField var hasUnsavedChanges = false
    /**
     * Holds one of the ids "0" to "5" once applyRingtone has matched an id; an id it does not
     * recognise leaves the old value in place.
     */
    var selectedRingtoneId = ""
    /**
     * Starts as a default CustomAnnounceData and is replaced once the load launched in onCreate
     * finishes; saveAndNavigateBack writes whatever this holds at the time, so a save made before
     * the load completes writes the default object.
     */
    @JvmField var ringtoneConfig = CustomAnnounceData()
    /**
     * Filled in onCreate in a fixed order, so list index equals the ringtone id that applyRingtone
     * uses to index into it.
     */
    val ringtoneItems = arrayListOf<RingToneModel>()

    @JvmField var draftName = ""
    @JvmField var draftRingtone = ""

    /**
     * The view is built by this point, so binding is set and updateSaveButton can use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fills the views from the selected contact's row and wires them (ContactItemStateContinuation).
        viewLifecycleOwner.lifecycleScope.launch { contactItemStartedCollector(this@ContactItemFragment) }
        // Observe unsaved-change notifications
        activity?.let { act ->
            unsavedChangesLiveData.observe(viewLifecycleOwner) { hasChanges: Boolean ->
                if (hasChanges) {
                    hasUnsavedChanges = true
                    updateSaveButton(true)
                }
            }
        }
        // Initialize button state based on current flag
        if (hasPendingChangesFlag) {
            hasUnsavedChanges = true
            updateSaveButton(true)
        } else {
            hasUnsavedChanges = false
            updateSaveButton(false)
        }
    }

    /**
     * Swaps the save button's background between the enabled and disabled drawables and starts or
     * clears the shake; binding must already be set, or the lateinit access throws.
     */
    fun updateSaveButton(enable: Boolean) {
        val animShake = AnimationUtils.loadAnimation(context, R.anim.shake)
        if (enable) {
            // With no context the background is left as it was, but the animation is still started
            // or cleared below.
            context?.let {
                binding.ivSaveChanges.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_save_settings_enabled)
            }
            binding.ivSaveChanges.startAnimation(animShake)
        } else {
            context?.let {
                binding.ivSaveChanges.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_save_settings_disabled)
            }
            binding.ivSaveChanges.clearAnimation()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Scoping to the activity means this fragment and others in the same activity receive
            // the same view model instance.
            viewModel = ViewModelProvider(it)[AnnounceViewModel::class.java]
            // The order of these six entries defines ids "0" to "5" in applyRingtone; adding,
            // removing or reordering one shifts which entry each id selects.
            ringtoneItems.add(RingToneModel(getString(R.string.clock)))
            ringtoneItems.add(RingToneModel(getString(R.string.crackle)))
            ringtoneItems.add(RingToneModel(getString(R.string.early_bird)))
            ringtoneItems.add(RingToneModel(getString(R.string.flutter_by)))
            ringtoneItems.add(RingToneModel(getString(R.string.hotline)))
            ringtoneItems.add(RingToneModel(getString(R.string.the_big_adventure)))
        }

        // The fragment's lifecycleScope, not the view's, is used, so the load is not cancelled
        // when the view is destroyed; it finishes asynchronously, so the screen can be built while
        // ringtoneConfig still holds the default.
        lifecycleScope.launch {
            ringtoneConfig = viewModel.getCustomAnnounceData()
        }
        // A change made on a sub-screen (call actions, call wallpaper) marks this contact's settings unsaved once it is back.
        unsavedChangesLiveData.observe(this) { ContactItemCallback(this, 1)(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null parent means the root's layout_ attributes are not applied against
        // a container.
        val view = layoutInflater.inflate(R.layout.fragment_contact_item, null, false)
        // Id of the first required child view that is missing from the layout
        var missingId = R.id.etRingtine
        // Each lookup first stores its id in missingId, so when one returns null, return@bind
        // leaves the block with missingId naming that view; for example, if ivBack is absent the
        // exception below reports the ivBack resource name.
        run bind@{
            val etRingtine = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.etTextBefore
            val etTextBefore = ViewBindings.findChildViewById<AppCompatEditText>(view, missingId) ?: return@bind
            missingId = R.id.innerEtBefore
            // Views found here but not kept are still required: if any is absent, setup stops at
            // it just like for the kept ones.
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.innerRingtone
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.ivAnimatedCallThemes
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.ivC
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.ivC1
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.ivC2
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.ivC3
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.ivC4
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.ivC5
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.ivCallThemes
            val ivCallThemes = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.ivCallWallpaper
            val ivCallWallpaper = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.ivClearTextBefore
            ViewBindings.findChildViewById<ImageFilterView>(view, missingId) ?: return@bind
            missingId = R.id.ivCustomName
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.ivCustomRingtone
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.ivRingtone
            ViewBindings.findChildViewById<ImageFilterView>(view, missingId) ?: return@bind
            missingId = R.id.ivSaveChanges
            val ivSaveChanges = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.ivTTS
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.lineView
            val lineView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = R.id.mainLayoutAlerts
            ViewBindings.findChildViewById<ScrollView>(view, missingId) ?: return@bind
            missingId = R.id.swCall
            val swCall = ViewBindings.findChildViewById<Switch>(view, missingId) ?: return@bind
            missingId = R.id.swCall1
            val swCall1 = ViewBindings.findChildViewById<Switch>(view, missingId) ?: return@bind
            missingId = R.id.swCall2
            ViewBindings.findChildViewById<Switch>(view, missingId) ?: return@bind
            missingId = R.id.swCall3
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.swCall4
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.swCall5
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.tvBackground
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.tvC1
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.tvC11
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.tvC12
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.tvC13
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.tvC14
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.tvC15
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.tvDefaultSettings
            val tvDefaultSettings = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.tvDefaultSettings1
            val tvDefaultSettings1 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.tvDefaultSettings2
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.tvSaveChanges
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.tvTitle1
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.tvView
            val tvView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = R.id.tvView1
            val tvView1 = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = R.id.tvView2
            val tvView2 = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            missingId = R.id.vToolbar
            ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@bind
            missingId = R.id.viewCustomRingtone
            val viewCustomRingtone = ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: return@bind
            missingId = R.id.viewTextBefore
            val viewTextBefore = ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: return@bind

            // The root is cast to ConstraintLayout; a layout whose root is another type throws
            // ClassCastException here.
            binding = ContactItemBinding(
                view as ConstraintLayout, etRingtine, etTextBefore, ivBack, ivCallThemes,
                ivCallWallpaper, ivSaveChanges, lineView, swCall, swCall1, tvDefaultSettings,
                tvDefaultSettings1, tvTitle, tvView, tvView1, tvView2, viewCustomRingtone,
                viewTextBefore
            )
            // Enabled from the start, so every back press while this is registered goes to
            // handleBackPress instead of the default back behaviour.
            backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPress(this@ContactItemFragment)
                }
            }
            (activity as? MainActivity)?.let { it.onBackPressedDispatcher.addCallback(it, backCallback) }
            // Only reached when every lookup succeeded; in that case the return from onCreateView
            // skips the throw below.
            return binding.root
        }
        // Reached only after a lookup failed, with missingId still holding that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The callback was added with the activity as its lifecycle owner, so without this removal it
     * would stay registered after the view is gone and route later back presses to handleBackPress
     * for this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (this::backCallback.isInitialized) {
            backCallback.isEnabled = false
            backCallback.remove()
        }
    }

    /**
     * Logs a pause event only when the host is MainActivity.
     */
    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.logEvent("custom_contact_view_onpause")
    }

    /**
     * Logs a resume event only when the host is MainActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.logEvent("custom_contact_view_onresume")
    }

    /**
     * Companion state lives for the whole process and is shared by every instance of this
     * fragment.
     */
    companion object {
        /**
         * Read in onViewCreated to set the initial save-button state.
         */
        @JvmField var hasPendingChangesFlag = false

        /**
         * Being static, the last value stays after a fragment is gone, and LiveData hands it to
         * each new observer, so once it is true every new screen marks its settings unsaved until
         * something sets it back to false.
         */
        val unsavedChangesLiveData = MutableLiveData<Boolean>(false)

        /** The same live data under the name the theme screens set (ThemeApplyAction, ClickDispatcher kind 10). */
        @JvmField val themeApplied = unsavedChangesLiveData

        /**
         * Goes back, asking first whether to save when there are unsaved changes.
         */
        fun handleBackPress(fragment: ContactItemFragment) {
            val currentFragment = fragment
            // With no unsaved changes this goes straight back without a dialog.
            if (currentFragment.hasUnsavedChanges) {
                val dialogView = LayoutInflater.from(currentFragment.context).inflate(R.layout.save_changes_updated, null)
                val alertDialog = AlertDialog.Builder(currentFragment.context)
                    .setView(dialogView)
                    .create()

                alertDialog.window?.setWindowAnimations(R.style.DialogAnimation)
                alertDialog.window?.let { WindowUtils.applyFlags(0, it) }
                alertDialog.setCancelable(true)
                alertDialog.setCanceledOnTouchOutside(true)
                // The dialog is shown before its texts and listeners are set; they are filled in
                // right after on the same thread.
                alertDialog.show()

                // Texts, colours and the go-back listener are only set when an activity is
                // attached; the save listener below is set in either case.
                currentFragment.activity?.let { activity ->
                    dialogView.findViewById<TextView>(R.id.tvS1).text = currentFragment.getString(R.string.warning)
                    dialogView.findViewById<TextView>(R.id.tvSE).text = currentFragment.getString(R.string.save)
                    dialogView.findViewById<TextView>(R.id.tvD2).text = currentFragment.getString(R.string.go_back)
                    dialogView.findViewById<TextView>(R.id.tvD1).text =
                        currentFragment.getString(R.string.are_you_sure_you_want_to_go_back_without_saving_this_action_cannot_be_undone)

                    dialogView.findViewById<TextView>(R.id.tvSE).setTextColor(ContextCompat.getColor(activity, R.color.blue_mine))
                    dialogView.findViewById<TextView>(R.id.tvD2).setTextColor(ContextCompat.getColor(activity, R.color.red_mine))

                    dialogView.findViewById<TextView?>(R.id.tvD2)?.setOnClickListener {
                        alertDialog.dismiss()
                        // The destination check means the pop only happens while this screen is
                        // still on top, so a repeated tap after navigation has moved on does not
                        // pop a different screen.
                        val currentDest = NavHostFragment.findNavController(currentFragment).currentDestination
                        if (currentDest?.id == R.id.contactItemFragment) {
                            NavHostFragment.findNavController(currentFragment).popBackStack()
                        }
                    }
                }

                // Save dismisses the dialog and then hands off to saveAndNavigateBack, which
                // navigates without waiting for the write.
                dialogView.findViewById<TextView>(R.id.tvSE).setOnClickListener {
                    alertDialog.dismiss()
                    saveAndNavigateBack(currentFragment)
                }
            } else {
                // Same guard as in the dialog path; popBackStack() here removes only this one
                // entry.
                val currentDest = NavHostFragment.findNavController(currentFragment).currentDestination
                if (currentDest?.id == R.id.contactItemFragment) {
                    NavHostFragment.findNavController(currentFragment).popBackStack()
                }
            }
        }
        /**
         * Saves the contact settings in the background and returns to the contacts list.
         */
        fun saveAndNavigateBack(fragment: ContactItemFragment) {
            // A new scope that is not tied to any lifecycle, so the write keeps running after the
            // fragment leaves; ringtoneConfig is read when the coroutine runs, not when save is
            // tapped.
            CoroutineScope(Dispatchers.IO).launch {
                fragment.contactSettings.update(fragment.ringtoneConfig)
            }

            // Navigation happens at once and does not wait for the update above to finish.
            val currentDest = NavHostFragment.findNavController(fragment).currentDestination
            if (currentDest?.id == R.id.contactItemFragment) {
                // Pops down to customizeContactsFragment and leaves it on top (inclusive is
                // false); if that destination is not on the back stack, nothing is popped.
                NavHostFragment.findNavController(fragment).popBackStack(R.id.customizeContactsFragment, false)
            }
        }
        /**
         * Shows the ringtone for the given id and marks it as the selected one.
         */
        @JvmStatic fun applyRingtone(fragment: ContactItemFragment, ringtoneId: String) {
            // Each branch sets the ringtone text and selectedRingtoneId, clears every item's
            // selection and then marks the item at the id's index; for "3", the flutter_by text is
            // shown, selectedRingtoneId becomes "3" and only ringtoneItems[3] stays selected.
            Log.i("SELECTED_LOG", "setCustomRingtone: $ringtoneId")
            val currentFragment = fragment
            // An id outside "0" to "5", such as "6" or an empty string, matches no branch and
            // changes nothing, neither the text nor the selection.
            when (ringtoneId) {
                "0" -> {
                    currentFragment.binding.etRingtine.setText(currentFragment.getString(R.string.clock))
                    currentFragment.selectedRingtoneId = "0"
                    currentFragment.ringtoneItems.forEachIndexed { i, item -> item.isSelected = false }
                    // Indexing assumes onCreate has added all six entries, which it does only when
                    // an activity was attached.
                    currentFragment.ringtoneItems[0].isSelected = true
                }
                "1" -> {
                    currentFragment.binding.etRingtine.setText(currentFragment.getString(R.string.crackle))
                    currentFragment.selectedRingtoneId = "1"
                    currentFragment.ringtoneItems.forEachIndexed { i, item -> item.isSelected = false }
                    currentFragment.ringtoneItems[1].isSelected = true
                }
                "2" -> {
                    currentFragment.binding.etRingtine.setText(currentFragment.getString(R.string.early_bird))
                    currentFragment.selectedRingtoneId = "2"
                    currentFragment.ringtoneItems.forEachIndexed { i, item -> item.isSelected = false }
                    currentFragment.ringtoneItems[2].isSelected = true
                }
                "3" -> {
                    currentFragment.binding.etRingtine.setText(currentFragment.getString(R.string.flutter_by))
                    currentFragment.selectedRingtoneId = "3"
                    currentFragment.ringtoneItems.forEachIndexed { i, item -> item.isSelected = false }
                    currentFragment.ringtoneItems[3].isSelected = true
                }
                "4" -> {
                    currentFragment.binding.etRingtine.setText(currentFragment.getString(R.string.hotline))
                    currentFragment.selectedRingtoneId = "4"
                    currentFragment.ringtoneItems.forEachIndexed { i, item -> item.isSelected = false }
                    currentFragment.ringtoneItems[4].isSelected = true
                }
                "5" -> {
                    currentFragment.binding.etRingtine.setText(currentFragment.getString(R.string.the_big_adventure))
                    currentFragment.selectedRingtoneId = "5"
                    currentFragment.ringtoneItems.forEachIndexed { i, item -> item.isSelected = false }
                    currentFragment.ringtoneItems[5].isSelected = true
                }
            }
        }
    }




}
