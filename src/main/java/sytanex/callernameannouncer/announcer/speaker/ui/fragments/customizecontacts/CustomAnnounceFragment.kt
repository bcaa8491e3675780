/*
 * Shows the saved custom-announce entries in a RecyclerView and lets the user select and delete
 * them. onCreate takes the activity-scoped AnnounceViewModel, sets its customAnnounceState to
 * loading, and then turns each emission of the DAO list flow into a CustomContactsResult;
 * customAnnounceCollector consumes that state. Selection is driven from two sides: the parent
 * fragment calls the CustomAnnounceListener methods through
 * CustomizeContactsFragment.customAnnounceListener, while row callbacks update isSelected and the
 * select-all indicator through the static contactsListener. setToNewStateChecked, setUncheckedView
 * and setToDefaultState each build a new MultiTypeAdapter over the same contacts list, so the
 * isSelected flags in that list are the shared state.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners.CustomAnnounceListener
import app.listeners.MultiTypeAdapter
import app.ui.listeners.BaseHiltFragment
import sytanex.callernameannouncer.announcer.speaker.R
import app.ui.binding.CustomAnnounceBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import interfaces.TabContactsListener
import app.contacts.ContactSelectionListener
import app.announcer.coroutines.CustomAnnounceActionLambda
import app.announcer.coroutines.customAnnounceCollector
import app.model.CustomAnnounceData
import drawables.ResourceDrawables
import app.contacts.state.CustomLoadingEvent
import app.contacts.state.CustomContactsResult
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import app.announcer.DebouncedClickListener
import viewmodel.AnnounceViewModel
import v3.ContactRepository

/**
 * One instance serves both listener interfaces: each adapter gets this as its listener, and the
 * parent fragment holds it in a static field.
 */
class CustomAnnounceFragment : BaseHiltFragment(5),
    ContactSelectionListener,
    CustomAnnounceListener
{

    /**
     * View binding
     * */
    private val bindingLazy = lazy { CustomAnnounceBinding.inflate(layoutInflater) }

    // The binding is inflated on first access and kept by the lazy for the fragment's whole life,
    // so onCreateView and every later call share one instance.
    fun getBinding(): CustomAnnounceBinding = bindingLazy.value

    /**
     * View model declarations
     * */
    var viewModel: AnnounceViewModel? = null

    /**
     * Adapters
     * */
    @JvmField var announceAdapter: ContactRepository? = null
    @JvmField var adapter: MultiTypeAdapter? = null

    /**
     * Interfaces
     * */
    companion object {
        /**
         * These are static, so every instance of this fragment shares them; a null
         * contactsListener silently drops the select-all and settings updates.
         */
        @JvmField var contactsListener: TabContactsListener? = null
        /**
         * Set to true by setToNewStateChecked and setUncheckedView, and back to false by
         * setToDefaultState.
         */
        @JvmField var adapterNewState: Boolean = false
    }

    /**
     * Lists
     * */
    @JvmField val contacts = ArrayList<CustomAnnounceData>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registering here makes this instance the target of the parent's selection commands.
        CustomizeContactsFragment.customAnnounceListener = this
        getBinding().apply {
            // The add button opens the contact picker (contactsCustomAnnounceFragment).
            ivSaveChanges.setOnClickListener(DebouncedClickListener(600L) {
                CustomAnnounceActionLambda(this@CustomAnnounceFragment, 1).invoke()
            })

            ivDeleteChanges.setOnClickListener(DebouncedClickListener(600L) {
                Log.i("CUSTOM_ANNOUNCE_LOG", "onViewCreated: delete clicked")

                // The selected items are gathered into a separate list first, because removing
                // them from contacts while looping over it would throw a
                // ConcurrentModificationException. For example, [A selected, B, C selected] gives
                // mList [A, C], leaves contacts as [B], and issues two deletes by id.
                val mList = ArrayList<CustomAnnounceData>()
                for (item in contacts) {
                    if (item.isSelected) {
                        mList.add(item)
                    }
                }
                if (mList.isNotEmpty()) {
                    contacts.removeAll(mList.toSet())
                    // Room refuses writes on the main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The loop runs over mList, so later changes to contacts do not change
                        // which ids get deleted.
                        for (item in mList){
                            viewModel?.repository?.deleteCustomAnnounceById(item.id)
                        }
                    }
                }
                // This runs whether or not anything was deleted and rebuilds the adapter in normal
                // mode over the remaining list. It does not change the save and delete buttons.
                setToDefaultState()
            })
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Re-registering when the menu visibility changes routes the parent's commands to the
        // instance most recently shown.
        CustomizeContactsFragment.customAnnounceListener = this
    }

    // Marks every row selected, swaps in a new adapter, and shows the delete button with its
    // enabled background. With an empty list it only shows a toast and changes no state.
    override fun setToNewStateChecked() {
        if (contacts.isNotEmpty()) {

            contacts.forEach {
                it.isSelected = true
            }
            Log.i("CUSTOM_ANNOUNCE_LOG", "setToNewStateChecked: ${contacts.size}")

            activity?.let {
                adapter = MultiTypeAdapter(
                    it,
                    contacts,
                    3
                )
                adapter?.listener = this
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

    // Mirrors setToNewStateChecked but clears every flag and uses the disabled background. The row
    // callbacks also reach it when the last selection is cleared.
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

    // Restores the save button and the settings indicator only; it leaves the isSelected flags and
    // the adapter as they are.
    override fun resetDeleteMode() {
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

        // Scoping the ViewModel to the activity shares it with other fragments of the same
        // activity.
        activity?.let {
            viewModel = androidx.lifecycle.ViewModelProvider(it)[AnnounceViewModel::class.java]
        }

        if (activity != null) {
            // The loading state is set before the flow is collected. Each emission replaces the
            // state with the fully mapped list, so isSelected starts as false again and each id is
            // copied onto its item.
            viewModel?.let { vm ->
                vm.customAnnounceState.update { CustomLoadingEvent }
                // Room query: SELECT * FROM customAnnounce
                vm.repository.dao.getCustomAnnounceList()
                    .onEach { vm.customAnnounceState.value = CustomContactsResult(it.map { e ->
                        CustomAnnounceData(e.name, e.phoneNumber, false, e.customName, e.selectedCustomName, e.customRingtone,
                            e.selectedRingtone, e.selectedWallpaper, e.selectedCallTheme, e.selectedAnimatedCallTheme).also { d -> d.id = e.id }
                    }) }
                    .launchIn(lifecycleScope)
            }
        }

        // Shows the list states (loading, empty, contacts) while the fragment exists.
        lifecycleScope.launch { customAnnounceCollector(this@CustomAnnounceFragment) }

        // Only a true value shows the toast; false and null are ignored.
        lifecycleScope.launch {
            viewModel?.delete?.collect {
                if (it == true) {
                    Toast.makeText(requireContext(), getString(R.string.selected_contact_deleted_successfully), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // The delete button is updated only when checked is true. After the flag is stored, the
    // select-all indicator follows whether every row is selected. For example, unchecking the only
    // selected row leaves none selected, so setUncheckedView rebuilds the adapter.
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

    // The emptiness check is made before this row's change is applied, so it sees the previous
    // selection. Example: with [A selected, B], position 0 and false, the first filter is
    // non-empty, A is cleared, the indicator is set to unchecked, and the delete button stays
    // visible with its disabled background.
    override fun onContactCheckChanged(
        item: CustomAnnounceData,
        position: Int,
        isSelected: Boolean
    ) {
        val mSelectedList = contacts.filter { it.isSelected }
        if (mSelectedList.isEmpty()) {
            setUncheckedView()
        }

        contacts[position].isSelected = isSelected
        val isAllSelected = contacts.all { it.isSelected }
        if (isAllSelected) {
            contactsListener?.showSelectAllChecked()
        } else {
            contactsListener?.showSelectAllUnchecked()
        }

        val selectedList = contacts.filter { it.isSelected }
        val mActivity = activity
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

    // Builds the normal-mode adapter and clears adapterNewState; it does not change the selection
    // flags or the buttons.
    override fun setToDefaultState() {
        Log.i("DELETE_LOGS", "setToDefaultState: ${contacts.size}")
        activity?.let {
            adapter =
                MultiTypeAdapter(it, contacts, 3)
            adapterNewState = false
            adapter?.listener = this
            getBinding().rvCustomAnnounce.layoutManager = LinearLayoutManager(
                it
            )
            getBinding().rvCustomAnnounce.isVisible = true
            getBinding().rvCustomAnnounce.adapter = adapter
        }
    }

    // Returns the root of the same lazily inflated binding each time.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = getBinding().root
}
