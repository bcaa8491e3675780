package sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners.CustomAnnounceListener
import app.listeners.MultiTypeAdapter
import app.ui.listeners.BaseHiltFragment
import sytanex.callernameannouncer.announcer.speaker.R
import databinding.CustomAnnounceBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import listeners.ContactListener
import listeners.ContactSelectionListener
import app.model.CustomAnnounceData
import resources.ResourceDrawables
import states.ContactsLoadingState
import states.ContactsSuccessState
import app.announcer.DebouncedClickListener
import viewmodels.AnnounceViewModel
import viewmodels.ContactRepository

/**
 * Registers itself as CustomizeContactsFragment.customAnnounceListener, so the host's select-all,
 * unchecked and save actions are routed here. contacts is the list every adapter built here is
 * given.
 */
class CustomAnnounceFragment : BaseHiltFragment(),
    ContactSelectionListener,
    CustomAnnounceListener
{

    /**
     * View binding
     * */
    private val bindingLazy = lazy { CustomAnnounceBinding.inflate(layoutInflater) }

    // The binding is inflated once and kept, so onCreateView hands back the same root view every
    // time it is called.
    private fun getBinding(): CustomAnnounceBinding = bindingLazy.value

    /**
     * View model declarations
     * */
    private var viewModel: AnnounceViewModel? = null

    /**
     * Adapters
     * */
    private var announceAdapter: ContactRepository? = null
    private var adapter: MultiTypeAdapter? = null

    /**
     * Interfaces
     * */
    companion object {
        /**
         * Companion fields are shared by every instance of this fragment, not held per instance.
         */
        var contactsListener: ContactListener? = null
        var adapterNewState: Boolean = false
    }

    /**
     * Lists
     * */
    private val contacts = ArrayList<CustomAnnounceData>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered again in setMenuVisibility, so the host listener points at this fragment
        // whenever its menu visibility changes.
        CustomizeContactsFragment.customAnnounceListener = this
        getBinding().apply {
            ivSaveChanges.setOnClickListener(DebouncedClickListener(600L) {
                CustomizeContactsFragment.adapterNewState = false
                Log.i("CUSTOM_ANNOUNCE_LOG", "onViewCreated: save clicked")
                CustomizeContactsFragment.resetDeleteMode()
                val mList = ArrayList<CustomAnnounceData>()
                for ((index, item) in contacts.withIndex()) {
                    if (item.isSelected) {
                        mList.add(item)
                        Log.i("CUSTOM_ANNOUNCE_LOG", "onViewCreated: $index")
                    }
                }
                Log.i("CUSTOM_ANNOUNCE_LOG", "onViewCreated: $mList")

                // Only selected items are deleted, by id; contacts itself is left unchanged here.
                for (item in mList){
                    viewModel?.let {
                        it.repository.deleteCustomAnnounceById(item.id)
                    }
                }

            })

            ivDeleteChanges.setOnClickListener(DebouncedClickListener(600L) {
                Log.i("CUSTOM_ANNOUNCE_LOG", "onViewCreated: delete clicked")

                val mList = ArrayList<CustomAnnounceData>()
                for (item in contacts) {
                    if (item.isSelected) {
                        mList.add(item)
                    }
                }
                // removeAll drops every element equal to a selected one, so equal entries all go.
                // The list changes before the repository deletes and before setToDefaultState
                // rebuilds the adapter from it.
                if (mList.isNotEmpty()) {
                    contacts.removeAll(mList.toSet())
                    for (item in mList){
                        viewModel?.repository?.deleteCustomAnnounceById(item.id)
                    }
                }
                setToDefaultState()
            })
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        CustomizeContactsFragment.customAnnounceListener = this
    }

    override fun setToNewStateChecked() {
        // With no contacts, only a toast is shown and the buttons and adapter stay as they were.
        if (contacts.isNotEmpty()) {

            contacts.forEach {
                it.isSelected = true
            }
            Log.i("CUSTOM_ANNOUNCE_LOG", "setToNewStateChecked: ${contacts.size}")

            activity?.let {
                // View type 3 is used by every adapter built in this fragment. A new adapter is
                // built each time, with the same contacts list instance.
                adapter = MultiTypeAdapter(
                    it,
                    contacts,
                    3
                )
                adapter?.listener = this
                // True while the list is in selection mode. setToDefaultState sets it back to
                // false.
                adapterNewState = true
                contactsListener?.showSettingsHideSelectAll()
                getBinding().rvCustomAnnounce.layoutManager = LinearLayoutManager(
                    it
                )
                getBinding().rvCustomAnnounce.isVisible = true
                getBinding().rvCustomAnnounce.adapter = adapter
            }
            contactsListener?.showSelectAllChecked()

            getBinding().ivSaveChanges.visibility = View.GONE
            getBinding().ivDeleteChanges.visibility = View.VISIBLE
            activity?.let {
                // An enabled delete background goes with at least one selected item. The disabled
                // background goes with none.
                getBinding().ivDeleteChanges.background =
                    ResourceDrawables.getDrawable(it, R.drawable.bg_delete_enabled)
            }
        } else {
            activity?.let {
                Toast.makeText(
                    it,
                    getString(R.string.no_contacts_available_to_delete),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun setUncheckedView() {
        Log.i("CUSTOM_ANNOUNCE_LOG", "setUncheckedView: ")
        if (contacts.isNotEmpty()) {
            Log.i("CUSTOM_ANNOUNCE_LOG", "setUncheckedView: 1")
            contacts.forEach {
                it.isSelected = false
            }
            Log.i("CUSTOM_ANNOUNCE_LOG", "setToNewState: ${contacts.size}")
            activity?.let {
                adapter =
                    MultiTypeAdapter(it, contacts, 3).also {
                        it.listener = this
                    }
                adapterNewState = true
                getBinding().rvCustomAnnounce.layoutManager = LinearLayoutManager(
                    it
                )
                getBinding().rvCustomAnnounce.isVisible = true

                getBinding().rvCustomAnnounce.adapter = adapter
            }
            contactsListener?.showSelectAllUnchecked()

            getBinding().ivSaveChanges.visibility = View.GONE
            getBinding().ivDeleteChanges.visibility = View.VISIBLE
            activity?.let {
                getBinding().ivDeleteChanges.background =
                    ResourceDrawables.getDrawable(it, R.drawable.bg_delete_disabled)
            }
        } else {
            activity?.let {
                Toast.makeText(
                    it,
                    getString(R.string.no_contacts_available_to_delete),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Shows save and hides delete. The delete background is reset to disabled so it matches when
    // delete is shown again.
    override fun showSaveChangesView() {
        contactsListener?.showSettingsHideSelectAll()

        getBinding().ivSaveChanges.visibility = View.VISIBLE
        getBinding().ivDeleteChanges.visibility = View.GONE
        activity?.let {
            getBinding().ivDeleteChanges.background =
                ResourceDrawables.getDrawable(it, R.drawable.bg_delete_disabled)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            // The view model is obtained with the activity, so the lookup is skipped when the
            // fragment is not attached.
            viewModel = androidx.appcompat.app.c_2(it).n(AnnounceViewModel::class.java)
        }

        if (activity != null) {
            viewModel?.let { vm ->
                vm.customAnnounceState.update { ContactsLoadingState }
                // Room query: SELECT * FROM customAnnounce
                vm.repository.dao.getCustomAnnounceList()
                    .onEach { vm.customAnnounceState.value = ContactsSuccessState(it) }
                    .launchIn(vm.viewModelScope)
            }
        }

        com.bumptech.glide.c_2.H(this).launch {
            viewModel?.delete?.collect {
                when (it) {
                    is ContactsSuccessState -> {
                        // The alert shows only when the delete result is true. Null and false are
                        // ignored.
                        it.data?.let {
                            if (it) contactsListener?.showTempAlert(getString(R.string.selected_contact_deleted_successfully))
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onContactItemClick(item: CustomAnnounceData, index: Int, checked: Boolean) {
        Log.i("CUSTOM_ANNOUNCE_LOG", "onContactItemClick: $checked")
        if (checked) {
            getBinding().ivSaveChanges.visibility = View.GONE
            getBinding().ivDeleteChanges.visibility = View.VISIBLE
            activity?.let {
                getBinding().ivDeleteChanges.background =
                    ResourceDrawables.getDrawable(it, R.drawable.bg_delete_enabled)
            }
        }
        // index must be a valid position in contacts. The flag is written before the all/none
        // checks so they see the new value. For example, unchecking the only selected item of 3
        // leaves none selected, so the select-all box is unchecked and setUncheckedView rebuilds
        // the list.
        contacts[index].isSelected = checked
        val isAllSelected = contacts.all { it.isSelected }
        if (isAllSelected) {
            contactsListener?.showSelectAllChecked()
        } else {
            contactsListener?.showSelectAllUnchecked()
        }

        val isNotAnySelected = contacts.none { it.isSelected }
        if (isNotAnySelected) {
            setUncheckedView()
        }
    }

    override fun onContactCheckChanged(
        item: CustomAnnounceData,
        position: Int,
        isSelected: Boolean
    ) {
        // This emptiness check runs before the flag at position is updated, so it reflects the
        // selection before this change.
        val mSelectedList = contacts.filter { it.isSelected }
        if (mSelectedList.isEmpty()) {
            setUncheckedView()
        }

        contacts[position].isSelected = isSelected
        val isAllSelected = contacts.all { it.isSelected }
        if (isAllSelected) {
            DontAnnounceFragment.contactsListener?.showSelectAllChecked()
        } else {
            DontAnnounceFragment.contactsListener?.showSelectAllUnchecked()
        }

        val selectedList = contacts.filter { it.isSelected }
        val mActivity = activity
        // Both branches show delete and hide save. Only the background differs, disabled when
        // nothing is selected.
        if (selectedList.isEmpty()) {
            getBinding().ivSaveChanges.visibility = View.GONE
            getBinding().ivDeleteChanges.visibility = View.VISIBLE
            mActivity?.let {
                getBinding().ivDeleteChanges.background =
                    ResourceDrawables.getDrawable(it, R.drawable.bg_delete_disabled)
            }
        } else {
            getBinding().ivSaveChanges.visibility = View.GONE
            getBinding().ivDeleteChanges.visibility = View.VISIBLE
            mActivity?.let {
                getBinding().ivDeleteChanges.background =
                    ResourceDrawables.getDrawable(it, R.drawable.bg_delete_enabled)
            }
        }
    }

    override fun setToDefaultState() {
        Log.i("DELETE_LOGS", "setToDefaultState: ${contacts.size}")
        activity?.let {
            adapter =
                MultiTypeAdapter(it, contacts, 3)
            // Leaves selection mode but keeps each item's isSelected flag as it is.
            adapterNewState = false
            adapter?.listener = this
            getBinding().rvCustomAnnounce.layoutManager = LinearLayoutManager(
                it
            )
            getBinding().rvCustomAnnounce.isVisible = true
            getBinding().rvCustomAnnounce.adapter = adapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = getBinding().root
}
