/*
 * Shows the contacts excluded from announcing and switches between a default list mode and a
 * selection mode used to delete them. In onCreate it gets the activity-scoped view model, sets it
 * to loading and feeds it the DAO's contacts flow. It also collects the view model's contacts, and
 * each emission replaces the list and reinstalls the adapter in default mode. Row taps change
 * isSelected on that shared list and keep the host's select-all checkbox in step through the
 * static customizeContactsListener. The delete button opens a dialog that passes the selected
 * contacts to deleteContacts.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts

import app.listeners.DontAnnounceListener
import app.listeners.MultiTypeAdapter
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.listeners.BaseHiltFragment
import sytanex.callernameannouncer.announcer.speaker.R
import app.ui.binding.CustomAnnounceBinding
import helpers.WindowUtils
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import app.announcer.coroutines.DontAnnounceActions
import app.announcer.coroutines.DontAnnounceResultAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.contacts.ContactSelectionListener
import interfaces.TabContactsListener
import app.model.ContactData
import app.contacts.state.LoadingEvent
import app.announcer.DebouncedClickListener
import w3.CallTestRepository
import viewmodels.DontAnnounceViewModel

class DontAnnounceFragment : BaseHiltFragment(8), ContactSelectionListener, DontAnnounceListener {

    /**
     * Inflated on first access and then reused, so onCreateView returns the same root each time
     * and code that runs before onCreateView still has views to update.
     */
    private val binding: CustomAnnounceBinding by lazy {
        CustomAnnounceBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Each adapter is built on this same list, so selection lives in the items' isSelected flags.
     * A view model emission swaps in a new list.
     */
    @JvmField var contacts: MutableList<ContactData> = mutableListOf()
    private var adapter: MultiTypeAdapter? = null
    var viewModel: DontAnnounceViewModel? = null
    @JvmField var callTestRepository: CallTestRepository? = null
    companion object {
        /**
         * Set to true by setToNewState and setToNewStateChecked and to false by setToDefaultState,
         * but only when an activity is attached. As a companion field it is shared by every
         * instance.
         */
        @JvmField var isNewState = false
        /**
         * Cast to CustomizeContactsFragment at each use, so it must hold that type or null; any
         * other TabContactsListener makes the cast throw.
         */
        @JvmField var customizeContactsListener: TabContactsListener? = null
        /**
         * Does nothing if the fragment is detached. tvD2 only closes the dialog. tvSE deletes the
         * contacts whose flag is set at the moment of the tap, not when the dialog opened.
         */
        @JvmStatic fun showDeleteDialog(
            fragment: DontAnnounceFragment
        ) {
            val activity = fragment.activity ?: return

            val dialogView = LayoutInflater.from(activity).inflate(R.layout.delete_dont_announce_dialog, null)
            val dialog = AlertDialog.Builder(activity).setView(dialogView).create()
            dialog.window?.setWindowAnimations(R.style.DialogAnimation)
            dialog.window?.let { WindowUtils.setBackgroundColor(0, it) }
            dialog.show()
            dialogView.findViewById<TextView>(R.id.tvD2).setOnClickListener {
                dialog.dismiss()
            }
            dialogView.findViewById<TextView>(R.id.tvSE).setOnClickListener {
                dialog.dismiss()
                fragment.viewModel?.deleteContacts(fragment.contacts.filter { it.isSelected })
            }
        }
    }

    /**
     * Only a selection changes the delete button, turning it enabled; a deselection leaves it as
     * it was unless the list ends up empty.
     */
    fun onContactItemClick(contact: ContactData, position: Int, isSelected: Boolean) {
        Log.i("ITEM_CLICK_LOG", "onContactItemClick: $isSelected")
        if (isSelected) {
            binding.ivSaveChanges.visibility = View.GONE
            binding.ivDeleteChanges.visibility = View.VISIBLE
            activity?.let {
                binding.ivDeleteChanges.background = ContextCompat.getDrawable(it, R.drawable.bg_delete_enabled)
            }
        }
        // position must index contacts, the same list the adapter was given.
        contacts[position].isSelected = isSelected

        // For example, with three contacts all selected the host shows select-all checked, and
        // unchecking one switches it to unchecked.
        if (contacts.all { it.isSelected }) {
            (customizeContactsListener as CustomizeContactsFragment?)?.showSelectAllChecked()
        }else{
            (customizeContactsListener as CustomizeContactsFragment?)?.showSelectAllUnchecked()
        }
        // Clearing the last selection leaves selection mode through setToNewState, which rebuilds
        // the adapter and shows the delete button disabled.
        if (contacts.none { it.isSelected }) {
            setToNewState()
        }
    }

    fun updateSelection(
        contact: ContactData,
        position: Int,
        isSelected: Boolean
    ) {
        // The check runs before this tap is applied, so it sees the earlier selection. For
        // example, with nothing selected, tapping row 2 rebuilds the adapter with every flag
        // cleared, then sets contacts[2] to true.
        if (contacts.filter { it.isSelected }.isEmpty()){
            setToNewState()
        }
        contacts[position].isSelected = isSelected

        if (contacts.all { it.isSelected }){
            (customizeContactsListener as CustomizeContactsFragment?)?.showSelectAllChecked()
        }else{
            (customizeContactsListener as CustomizeContactsFragment?)?.showSelectAllUnchecked()
        }

        // If this tap cleared the last selection, setToNewState is not called; the button is only
        // shown disabled below.
        val selectedContacts =
            contacts.filter { it.isSelected }
        val hostActivity = activity

        if (selectedContacts.isEmpty()) {
            // State: Disabled (No contacts selected)
            binding.ivSaveChanges.visibility = View.GONE
            binding.ivDeleteChanges.visibility = View.VISIBLE
            if (hostActivity != null) {
                binding.ivDeleteChanges.background = ContextCompat.getDrawable(hostActivity, R.drawable.bg_delete_disabled)
            }
        } else {
            // State: Enabled (One or more contacts selected)
            binding.ivSaveChanges.visibility = View.GONE
            binding.ivDeleteChanges.visibility = View.VISIBLE
            // Set enabled background
            if (hostActivity != null) {
                binding.ivDeleteChanges.background = ContextCompat.getDrawable(hostActivity, R.drawable.bg_delete_enabled)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            // Scoped to the activity, so other fragments of the same activity share this view
            // model and its state.
            viewModel = ViewModelProvider(it)[DontAnnounceViewModel::class.java]
        }

        if (activity != null) {
            viewModel?.let { vm ->
                // Show the loading state, then observe the contacts table
                vm.state.update { LoadingEvent }
                // Collected in the fragment's lifecycleScope, so the DAO flow keeps running until
                // the fragment is destroyed, not just its view.
                vm.repository.contactDao.getAllContacts()
                    .onEach { vm.onContactsLoaded(it) }
                    .launchIn(lifecycleScope)
            }
        }

        lifecycleScope.launch {
            // Every emission replaces contacts and returns to default mode, which drops any selection
            // in progress.
            viewModel?.contacts?.collect { list ->
                contacts = list.toMutableList()
                setToDefaultState()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Puts back the add button and hides the delete button. It leaves the isSelected flags and the
     * adapter unchanged.
     */
    override fun resetDeleteMode() {
        Log.i("DELETE_LOGS", "setDefaultView: ")
        (customizeContactsListener as CustomizeContactsFragment?)?.showSettingsHideSelectAll()
        binding.ivSaveChanges.visibility = View.VISIBLE
        binding.ivDeleteChanges.visibility = View.GONE
        activity?.let {
            binding.ivDeleteChanges.background = ContextCompat.getDrawable(it, R.drawable.bg_delete_disabled)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registers again each time the view is created, and also in setUserVisibleHint, so the
        // host sends its select-all and reset actions to this instance.
        CustomizeContactsFragment.dontAnnounceListener = this

        // Taps within 600 ms of the last handled one are ignored.
        // The add button opens the contact picker (contactsDontAnnounceFragment) after the ad.
        binding.ivSaveChanges.setOnClickListener(DebouncedClickListener(600L) {
            val act = activity ?: return@DebouncedClickListener
            if (!ZoneUtils.isRussiaZone()) {
                InterstitialAdManager.showAndLoadInterstitial(act, DontAnnounceResultAction(this, 0))
            } else {
                InterstitialAdHolder.showAdIfAllowed(act, true, DontAnnounceActions(this, 0))
            }
        })
        // Debounced like the add button, so a double tap opens only one dialog.
        binding.ivDeleteChanges.setOnClickListener(DebouncedClickListener(600L) { showDeleteDialog(this) })

    }

    /**
     * Clears every selection and installs a new adapter. With no contacts it only shows a toast and
     * leaves the bar as it is.
     */
    override fun setUncheckedView() = setToNewState()

    /**
     * Clears every flag before the new adapter is installed, so all rows show unchecked. The
     * delete button appears with its disabled background.
     */
    fun setToNewState() {
        if (contacts.isNotEmpty()) {
            contacts.forEach {
                it.isSelected = false
            }
            Log.i("NEW_MINE_LOG", "setToNewState: ${contacts.size}")
            activity?.let {
                adapter = MultiTypeAdapter(it, contacts, 6)
                adapter?.listener = this@DontAnnounceFragment
                isNewState = true
                binding.rvCustomAnnounce.layoutManager = LinearLayoutManager(it)
                binding.rvCustomAnnounce.visibility = View.VISIBLE
                binding.rvCustomAnnounce.adapter = adapter
            }
            (customizeContactsListener as CustomizeContactsFragment?)?.showSelectAllUnchecked()
            binding.ivSaveChanges.visibility = View.GONE
            binding.ivDeleteChanges.visibility = View.VISIBLE

            activity?.let {
                binding.ivDeleteChanges.background = ContextCompat.getDrawable(it, R.drawable.bg_delete_disabled)
            }
        } else {
            activity?.let {
                Toast.makeText(it, getString(R.string.no_contacts_available_to_delete), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        CustomizeContactsFragment.dontAnnounceListener = this

    }

    /**
     * Rebuilds the adapter on the current list but leaves the flags and both buttons untouched.
     * Use setToNewState or resetDeleteMode to change the bar.
     */
    override fun setToDefaultState() {
        Log.i("NEW_MINE_LOG", "setToDefaultState: ${contacts.size}")
        activity?.let {
            adapter = MultiTypeAdapter(it, contacts, 6)
            isNewState = false
            adapter?.listener = this
            binding.rvCustomAnnounce.layoutManager = LinearLayoutManager(it)
            binding.rvCustomAnnounce.visibility = View.VISIBLE
            binding.rvCustomAnnounce.adapter = adapter

        }
    }

    /**
     * Marks every contact selected. Inside the activity block the host first shows settings and
     * hides select-all, and then showSelectAllChecked is called outside the block, so the
     * select-all ends up checked.
     */
    override fun setToNewStateChecked() {
        if (contacts.isNotEmpty()) {
            contacts.forEach {
                it.isSelected = true
            }
            Log.i("NEW_MINE_LOG", "setToNewStateChecked: ${contacts.size}")
            activity?.let {
                adapter = MultiTypeAdapter(it, contacts, 6)
                adapter?.listener = this
                isNewState = true
                (customizeContactsListener as CustomizeContactsFragment?)?.showSettingsHideSelectAll()
                binding.rvCustomAnnounce.layoutManager = LinearLayoutManager(it)
                binding.rvCustomAnnounce.visibility = View.VISIBLE
                binding.rvCustomAnnounce.adapter = adapter
            }

            (customizeContactsListener as CustomizeContactsFragment?)?.showSelectAllChecked()
            binding.ivSaveChanges.visibility = View.GONE
            binding.ivDeleteChanges.visibility = View.VISIBLE

            activity?.let {
                // The delete button starts enabled because every contact is selected.
                binding.ivDeleteChanges.background = ContextCompat.getDrawable(it, R.drawable.bg_delete_enabled)
            }
        } else {
            activity?.let {
                Toast.makeText(it, getString(R.string.no_contacts_available_to_delete), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
