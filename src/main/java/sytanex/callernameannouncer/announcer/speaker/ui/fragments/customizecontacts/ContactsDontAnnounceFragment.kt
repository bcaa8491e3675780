/*
 * Shows the contacts held by an activity-scoped ContactsCustomAnnounceViewModel as a searchable,
 * selectable list, and toggles a save button's look by whether any contact is selected. Hilt
 * injection runs on attach and fills the repository, and the fragment's context and inflater are
 * wrapped in a component context. onCreate starts the contact load and a coroutine on the
 * fragment. onCreateView builds the binding, and onViewCreated wires back navigation and the click
 * and search listeners. updateContacts swaps the progress indicator for the list and makes this
 * fragment the adapter's listener, so item clicks come back through onContactItemClick.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.listeners.ActionClickListener
import app.listeners.ContactSelectionListener
import app.listeners.MultiTypeAdapter
import binding.ContactsDontAnnounceBinding
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import dagger.hilt.internal.Preconditions
import app.announcer.DebouncedClickListener
import com.google.android.material.progressindicator.CircularProgressIndicator
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import drawables.ResourceDrawables
import dagger.hilt.internal.GeneratedComponentManager
import contacts.ContactsCustomAnnounceViewModel
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import app.announcer.support.ViewModelComponentImpl
import navigation.NavigationHelper
import dagger.hilt.android.flags.FragmentGetContextFix
import app.ui.listeners.SearchQueryListener
import app.model.ContactData
import w3.CallTestRepository
import app.announcer.coroutines.ContactsActionLambda
import app.announcer.coroutines.LifecycleStartCoroutine

/**
 * Implements GeneratedComponentManager so that Hilt can ask this fragment for its component
 * through generatedComponent().
 */
class ContactsDontAnnounceFragment() : Fragment(), ContactSelectionListener, GeneratedComponentManager<Any> {
    @get:JvmName("bindingProperty") lateinit var binding: ContactsDontAnnounceBinding
    var viewModel: ContactsCustomAnnounceViewModel? = null
    @JvmField var repository: CallTestRepository? = null
    /**
     * Starts empty and is replaced wholesale by updateContacts; onContactItemClick flips
     * isSelected on these same objects, so the adapter's list and this one share state.
     */
    @JvmField var contacts: List<ContactData> = ArrayList()
    @JvmField var contactsAdapter: MultiTypeAdapter? = null

    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Created lazily by ensureInjected from the base fragment context, then returned by getContext
     * in place of it.
     */
    private var componentContext: FragmentContextWrapper? = null
    private var disableGetContextFix: Boolean = false
    private var isInjected = false
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager another thread
     * has fully published.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()

    override fun onAttach(activity: Activity) {
        // Both onAttach overloads may run for one attach, so isInjected keeps the repository from
        // being fetched twice.
        super.onAttach(activity)
        val context = this.componentContext
        // A later attach with a context whose activity differs from the first fails here, because
        // componentContext is kept across attaches and would still point at the old activity.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        // The context wrapper must exist before generatedComponent is used, since the component is
        // tied to this fragment's context.
        this.ensureInjected()
        if (!this.isInjected) {
            this.isInjected = true
            val component: ViewModelComponentImpl = this.generatedComponent() as ViewModelComponentImpl
            this.repository = component.applicationComponent.contactsRepositoryProvider.get() as CallTestRepository
        }
    }

    /**
     * Does the same as the Activity overload, without the retained-fragment check.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.ensureInjected()
        if (!this.isInjected) {
            this.isInjected = true
            val component: ViewModelComponentImpl = this.generatedComponent() as ViewModelComponentImpl
            this.repository = component.applicationComponent.contactsRepositoryProvider.get() as CallTestRepository
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModel is scoped to the activity, so it outlives this fragment and is shared with
        // anything else that uses the activity as its owner.
        this.activity?.let { fragmentActivity ->
            this.viewModel = ViewModelProvider(fragmentActivity)[ContactsCustomAnnounceViewModel::class.java]
        }

        // loadContacts runs on every onCreate, including after a configuration change, and is
        // skipped when the fragment is not yet attached to an activity.
        this.activity?.let { act ->
            this.viewModel?.let { vm ->
                vm.loadContacts(act)
            }
        }

        lifecycleScope.launch(block = LifecycleStartCoroutine(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses this.layoutInflater, which is the inflater from onGetLayoutInflater, and passes no
        // parent with attachToRoot false, so the caller attaches the view.
        val view: View = this.layoutInflater.inflate(R.layout.fragment_contacts_dont_announce, null as ViewGroup?,
            false)
        // Each child view is required; a missing one fails with its resource name
        val etTextAfter = ViewBindings.findChildViewById<View>(view, R.id.etTextAfter) as SearchView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.etTextAfter))
        val innerEtAfter = ViewBindings.findChildViewById<View>(view, R.id.innerEtAfter) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.innerEtAfter))
        val ivBack = ViewBindings.findChildViewById<View>(view, R.id.ivBack) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivBack))
        val ivClearTextAfter = ViewBindings.findChildViewById<View>(view, R.id.ivClearTextAfter) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivClearTextAfter))
        val ivSaveChanges = ViewBindings.findChildViewById<View>(view, R.id.ivSaveChanges) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivSaveChanges))
        val ivSettings = ViewBindings.findChildViewById<View>(view, R.id.ivSettings) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivSettings))
        val progressBarAnnounce = ViewBindings.findChildViewById<View>(view, R.id.progressBarAnnounce) as CircularProgressIndicator?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressBarAnnounce))
        val rvDontAnnounce = ViewBindings.findChildViewById<View>(view, R.id.rvDontAnnounce) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rvDontAnnounce))
        val tvCustomizeContacts = ViewBindings.findChildViewById<View>(view, R.id.tvCustomizeContacts) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvCustomizeContacts))
        val tvSaveChanges = ViewBindings.findChildViewById<View>(view, R.id.tvSaveChanges) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvSaveChanges))
        val tvTitle = ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle))
        val tvTitle1 = ViewBindings.findChildViewById<View>(view, R.id.tvTitle1) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle1))
        val vToolbar = ViewBindings.findChildViewById<View>(view, R.id.vToolbar) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vToolbar))
        // The root is cast to ConstraintLayout, so a layout whose root has another type throws a
        // ClassCastException here.
        this.binding = ContactsDontAnnounceBinding(
            view as ConstraintLayout,
            etTextAfter,
            innerEtAfter,
            ivBack,
            ivClearTextAfter,
            ivSaveChanges,
            ivSettings,
            progressBarAnnounce,
            rvDontAnnounce,
            tvCustomizeContacts,
            tvSaveChanges,
            tvTitle,
            tvTitle1,
            vToolbar)
        return this.getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The callback is registered with the activity as its lifecycle owner, so it would outlive
        // this view; disabling and removing it stops back presses from reaching a destroyed view.
        this.backPressedCallback?.let { callback ->
            callback.isEnabled = false
        }

        this.backPressedCallback?.let { callback ->
            callback.remove()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val defaultInflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater carries the Hilt context wrapper, so views inflated through it get
        // this fragment's component context.
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this))
    }

    override fun onPause() {
        super.onPause()
        activity?.let { act ->
            if (act is MainActivity)
                act.logEvent("contacts_dont_announce_onpause")
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the query with submit true sends an empty search to the query listener on each
        // resume, so no filter from earlier carries over.
        this.getBinding().etTextAfter.setQuery("", true)
        activity?.let { act ->
            if (act is MainActivity)
                act.logEvent("contacts_dont_announce_onresume")
        }
        this.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enabled from the start, so while it stays registered it takes back presses away from the
        // system handling.
        this.backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBackIfCurrent(this@ContactsDontAnnounceFragment)
            }
        }


        activity?.let { act ->
            if (act is MainActivity) {
                // Registered only when the host is MainActivity; with any other host, back presses
                // skip this callback.
                act.onBackPressedDispatcher.addCallback(act, this.backPressedCallback!!)
            }
        }

        // ivBack and ivSaveChanges share one action class and one 600L debounce value, told apart
        // only by the integer passed with the fragment.
        this.getBinding().ivBack.setOnClickListener(
            DebouncedClickListener(
                600L,
                ContactsActionLambda(
                    this, 0
                ))
        )
        this.getBinding().ivSaveChanges.setOnClickListener(
            DebouncedClickListener(
                600L,
                ContactsActionLambda(
                    this, 1
                ))
        )

        this.getBinding().etTextAfter.setOnQueryTextListener(SearchQueryListener(2, this))
        this.getBinding().ivClearTextAfter.setOnClickListener(ActionClickListener(5, this))
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the first check skips the lock once the manager exists, and the
        // second check stops two threads from both creating one.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = FragmentComponentManager(this)
                }
            }
        }

        return this.componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    fun getBinding(): ContactsDontAnnounceBinding {
        return this.binding
    }

    fun hideKeyboard() {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the keyboard is hidden
        // using the binding root's window token with flags 0.
        this.activity?.let { ctx ->
            val imm = ctx.getSystemService("input_method") as InputMethodManager?
            imm?.hideSoftInputFromWindow(this.getBinding().root.windowToken, 0)
        }
    }

    private fun ensureInjected() {
        // Runs once; later calls keep the first wrapper and the flag read with it.
        if (this.componentContext == null) {
            val parentContext = super.getContext()
            this.componentContext = FragmentComponentManager.createContextWrapper(parentContext, this) as FragmentContextWrapper
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onContactItemClick(contact: ContactData, isSelected: Boolean) {
        // indexOf matches by equals, so a contact not in the current list changes nothing, but the
        // save button is still set again from the whole list below.
        val index = this.contacts.indexOf(contact)
        if (index != -1) {
            this.contacts[index].isSelected = isSelected
        }

        // The button state is worked out from every contact, not just the clicked one: with two
        // contacts where only A is selected, deselecting A leaves an empty list and shows the
        // disabled background.
        val selectedList = this.contacts.filter { it.isSelected }

        if (selectedList.isEmpty()) {
            Log.i("CLICK_NEW_LOG", "onContactItemClick: false")
            // The drawable is loaded only while attached; when activity is null the button keeps
            // its current background.
            activity?.let {
                this.getBinding().ivSaveChanges.background = ResourceDrawables
                    .getDrawable(it, R.drawable.bg_save_settings_disabled)
            }

        } else {
            Log.i("CLICK_NEW_LOG", "onContactItemClick: true")
            activity?.let {
                this.getBinding().ivSaveChanges.background = ResourceDrawables
                    .getDrawable(it, R.drawable.bg_save_settings_enabled)
            }
        }

    }

    override fun getContext(): Context? {
        // Returns null while the fragment is detached, unless the fix flag is set; when it is, the
        // wrapper is built from whatever the base context is at that point.
        return if (super.getContext() == null && !this.disableGetContextFix) null else {
            this.ensureInjected()
            this.componentContext
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0

        @JvmStatic
        fun updateContacts(m: ContactsDontAnnounceFragment, contactList: List<ContactData>) {
            // Does nothing when the fragment is detached, so a list that arrives then is dropped
            // and contacts is left as it was.
            m.activity?.let { activity ->
                m.contacts = contactList

                with(m.getBinding()) {
                    rvDontAnnounce.visibility = View.VISIBLE
                    progressBarAnnounce.visibility = View.GONE
                    // Shows the count of all loaded contacts, for example three contacts give
                    // "<select_contacts> (3 <contacts>)" built from the two string resources.
                    tvTitle1.text =
                        "${m.getString(R.string.select_contacts)} (${contactList.size} ${m.getString(R.string.contacts)})"
                }

                // Setup RecyclerView
                m.contactsAdapter = MultiTypeAdapter(activity, contactList, 1).also {
                    it.listener = m
                }

                m.getBinding().rvDontAnnounce.layoutManager = LinearLayoutManager(activity)
                m.getBinding().rvDontAnnounce.visibility = View.VISIBLE
                m.getBinding().rvDontAnnounce.adapter = m.contactsAdapter

                // Update UI based on list size
                m.getBinding().tvCustomizeContacts.visibility =
                    if (m.contacts.isEmpty()) View.VISIBLE else View.GONE

            }
        }

        @JvmStatic
        fun navigateBackIfCurrent(m: ContactsDontAnnounceFragment) {
            val currentDestination = NavigationHelper.navController(m).currentDestination
            // Pops only while this fragment is the current destination, so a back press that comes
            // after navigation has already left it does not pop a second screen.
            if (currentDestination?.id == R.id.contactsDontAnnounceFragment) {
                NavigationHelper.navController(m).popBackStack()
            }
        }
    }
}
