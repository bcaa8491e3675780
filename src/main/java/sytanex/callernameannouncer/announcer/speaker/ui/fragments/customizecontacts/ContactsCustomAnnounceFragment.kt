/*
 * Shows a list of contacts that the user can search by name prefix, and wires the screen's back,
 * clear and search controls. onCreate takes view models scoped to the activity, starts the contact
 * load and begins collecting through startContactsCollecting. onCreateView binds the layout, and
 * onViewCreated installs the listeners. showContacts is the one place that rebuilds the list and
 * stores it in selectedContacts. The fragment also sets up its own Hilt context wrapper, component
 * and repository lookup in onAttach, so getContext and the layout inflater hand out the wrapped
 * context.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchListBinding
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.google.android.material.progressindicator.CircularProgressIndicator
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import app.announcer.coroutines.ContactsFragmentInjector
import app.announcer.coroutines.startContactsCollecting
import app.announcer.DebouncedClickListener
import navigation.NavigationHelper
import app.announcer.support.ViewModelComponentImpl
import app.listeners.ActionClickListener
import app.listeners.AdapterItemListener
import app.listeners.MultiTypeAdapter
import viewmodel.AnnounceViewModel
import v3.ContactRepository
import contacts.ContactsCustomAnnounceViewModel

class ContactsCustomAnnounceFragment : Fragment(), AdapterItemListener, GeneratedComponentManager<Any> {

    /**
     * Null until onCreateView binds every required view; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private var _binding: SearchListBinding? = null
    private val binding @JvmName("bindingOrThrow") get() = _binding ?: throw UninitializedPropertyAccessException("binding")
    fun getBinding(): SearchListBinding = binding
    /**
     * Both view models come from the activity's ViewModelProvider in onCreate, so other fragments
     * of the same activity share the same instances, and they outlive this fragment's recreation.
     */
    var contactsViewModel: ContactsCustomAnnounceViewModel? = null
    var viewModel: AnnounceViewModel? = null
    @JvmField var contactsAdapter: MultiTypeAdapter? = null
    /**
     * Holds whichever list showContacts last received, either the full list or a filtered one; it
     * starts empty.
     */
    @JvmField var selectedContacts: List<Any> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            contactsViewModel = ViewModelProvider(it)[ContactsCustomAnnounceViewModel::class.java]
            viewModel = ViewModelProvider(it)[AnnounceViewModel::class.java]
        }
        // If the activity is null or contactsViewModel was not created, no load starts.
        activity?.let {
            val viewModel = contactsViewModel
            // A null view model ends the let block without loading.
            (viewModel ?: return@let).loadContacts(it)
        }

        // Runs in the fragment's lifecycleScope, so the collection is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch { startContactsCollecting(this@ContactsCustomAnnounceFragment) }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with no parent and attachToParent false; the container argument is ignored.
        val view = layoutInflater.inflate(R.layout.fragment_contacts_custom_announce, null, false)

        // i always holds the ID being checked, so the exception after the chain names the first
        // missing view; if ivBack is absent, the message ends with ivBack's resource name.
        var i = R.id.etTextAfter
        val mSearch = ViewBindings.findChildViewById<View>(view, i) as SearchView?
        if (mSearch != null) {
            i = R.id.innerEtAfter
            // innerEtAfter, ivSettings, tvTitle1 and vToolbar are checked for presence only and
            // are not passed to the binding.
            if (ViewBindings.findChildViewById<View>(view, i) as ConstraintLayout? != null) {
                i = R.id.ivBack
                val mIvBack = ViewBindings.findChildViewById<View>(view, i) as ImageView?
                if (mIvBack != null) {
                    i = R.id.ivClearTextAfter
                    val mIvSearch = ViewBindings.findChildViewById<View>(view, i) as ImageView?
                    if (mIvSearch != null) {
                        i = R.id.ivSettings
                        if (ViewBindings.findChildViewById<View>(view, i) as ImageView? != null) {
                            i = R.id.progressBarAnnounce
                            val progressBar = ViewBindings.findChildViewById<View>(view, i) as CircularProgressIndicator?
                            if (progressBar != null) {
                                i = R.id.rvDontAnnounce
                                val mRv = ViewBindings.findChildViewById<View>(view, i) as RecyclerView?
                                if (mRv != null) {
                                    i = R.id.tvCustomizeContacts
                                    val mTv = ViewBindings.findChildViewById<View>(view, i) as TextView?
                                    if (mTv != null) {
                                        i = R.id.tvTitle
                                        val mTvTitle = ViewBindings.findChildViewById<View>(view, i) as TextView?
                                        if (mTvTitle != null) {
                                            i = R.id.tvTitle1
                                            if (ViewBindings.findChildViewById<View>(view, i) as TextView? != null) {
                                                i = R.id.vToolbar
                                                if (ViewBindings.findChildViewById<View>(view, i) as CardView? != null) {
                                                    // The root view must be a ConstraintLayout, or this
                                                    // cast throws.
                                                    _binding = SearchListBinding(view as ConstraintLayout, mSearch, mIvBack, mIvSearch, progressBar, mRv, mTv, mTvTitle, 0)
                                                    return binding.rootLayout
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName: String = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Set in onViewCreated; onDestroy checks isInitialized because the view may never have been
     * created.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered with viewLifecycleOwner, so the dispatcher drops this callback when the view
        // is destroyed.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Pops only while this fragment is the current destination, so a late back press
                // cannot pop some other screen.
                popBackIfOnCustomize(this@ContactsCustomAnnounceFragment)

            }
        }
        (activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        // The toolbar icon pops back through the same destination check as the back handler.
        binding.emptyIcon.setOnClickListener(
            DebouncedClickListener(600L) {
                popBackIfOnCustomize(this)
            }
        )



        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
          override fun onQueryTextSubmit(query: String?): Boolean = false
          // A null or blank query restores the full deviceContacts list; otherwise names are
          // matched by case-insensitive prefix, so "jo" keeps "John" and "joanna" but not "Major
          // Jo". If contactsViewModel or deviceContacts is null, the list is left as it was.
          override fun onQueryTextChange(it: String?): Boolean {
            if (it.isNullOrBlank()) {
                val tiles = contactsViewModel?.deviceContacts
                if (tiles != null) {
                    showContacts(tiles)
                }
            } else {
                val filtered =
                    contactsViewModel?.deviceContacts?.filter { app -> app.name.startsWith(it.toString(), ignoreCase = true) }
                if (filtered != null) {
                    showContacts(filtered)

                }
            }
            // This refers to the adapter that showContacts just built, or to the previous one if
            // nothing was shown.
            contactsAdapter?.notifyDataSetChanged()
            return true
          }
        })


        binding.errorIcon.setOnClickListener(
            // Clears the search (ActionClickListener 4).
            ActionClickListener(4, this)
        )





    }


    /**
     * Each call builds a new adapter and layout manager instead of updating the old ones, and it
     * does nothing while detached from an activity. With 12 items the header reads the
     * select_contacts string, then "(12", then the contacts string and ")". titleText is visible
     * only when the list is empty.
     */
    fun showContacts(filtered: List<Any>) {
        activity?.let { context ->
            selectedContacts = filtered
            binding.recyclerView.isVisible = true
            binding.progressIndicator.isVisible = false
            binding.messageText.text = getString(R.string.select_contacts) + " ("+filtered.size+" "+getString(R.string.contacts)+")"


            contactsAdapter = MultiTypeAdapter(context, filtered, 2).apply {
                listener = this@ContactsCustomAnnounceFragment
            }

            binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerView.isVisible = true

            binding.recyclerView.adapter = contactsAdapter
            binding.titleText.isVisible = selectedContacts.isEmpty()
        }
    }


    /**
     * Passes the view model's selectedContacts, not this fragment's field, to updateContacts. It
     * then disables and removes the back callback so this screen no longer handles back presses
     * before it pops.
     */
    private fun saveContacts() {
        viewModel?.updateContacts(contactsViewModel?.selectedContacts)
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
        NavigationHelper.navController(this).popBackStack()
    }




    /**
     * Filled once during onAttach from the application component's contactsDaoProvider.
     */
    @JvmField var repository: ContactRepository? = null

    /**
     * The check fails if an earlier wrapper belongs to a different activity, as happens when the
     * fragment is reattached elsewhere.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentManager
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureInjected()
        // Both onAttach overloads can run for one attach, and this flag limits the repository
        // lookup to the first of them.
        if (!injectionDone) {
            injectionDone = true
            repository = ((generatedComponent() as ContactsFragmentInjector) as ViewModelComponentImpl).applicationComponent.contactsDaoProvider.get() as ContactRepository
        }
    }

    /**
     * Same injection as the Activity overload, but without the activity consistency check.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureInjected()
        if (!injectionDone) {
            injectionDone = true
            repository = ((generatedComponent() as ContactsFragmentInjector) as ViewModelComponentImpl).applicationComponent.contactsDaoProvider.get() as ContactRepository
        }
    }

    /**
     * Releases the back callback here as well, for the case where saveContacts never ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::backPressedCallback.isInitialized) {
            backPressedCallback.isEnabled = false
            backPressedCallback.remove()
        }
    }

    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.logEvent("contacts_custom_announce_onpause")
    }

    /**
     * Clears the search text without submitting it each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        binding.searchView.setQuery("",false)
        (activity as? MainActivity)?.logEvent("contacts_custom_announce_onresume")
        hideKeyboard()

    }

    /**
     * Uses the root view's window token; nothing happens if the activity or the input method
     * service is null.
     */
    fun hideKeyboard() {
        activity?.let {
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(binding.rootLayout.windowToken, 0)
        }
    }

    /**
     * Wraps the default factory through Hilt's DefaultViewModelFactories; the view models in
     * onCreate use the activity's provider instead.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    private var componentManager: FragmentContextWrapper? = null
    private var injected = false

    /**
     * Creates the context wrapper only once, from the raw host context, and records the
     * FragmentGetContextFix flag in injected.
     */
    private fun ensureInjected() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns the Hilt wrapper rather than the raw context. It returns null only when the raw
     * context is null and injected is false; with the flag set, the existing wrapper is still
     * returned after detach.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !injected) {
            null
        } else {
            ensureInjected()
            componentManager
        }
    }

    @Volatile
    private var generatedComponentManager: FragmentComponentManager? = null
    override fun generatedComponent(): Any {
        if (generatedComponentManager == null) {
            synchronized(lock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = FragmentComponentManager(this)
                }
            }
        }
        return generatedComponentManager!!.generatedComponent()
    }

    private val lock = Any()

    private var injectionDone = false

    /**
     * Clones the inflater with a wrapper context, so views inflated for this fragment receive the
     * Hilt context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    companion object {
        /**
         * The caller passes the fragment explicitly because this helper lives in the companion and
         * has no instance of its own.
         */
        @JvmStatic fun popBackIfOnCustomize(it: ContactsCustomAnnounceFragment) {

            if (NavigationHelper.navController(it).currentDestination?.id == R.id.contactsCustomAnnounceFragment) {
                NavigationHelper.navController(it).popBackStack()
            }

        }

        const val EMPTY_FLAG = 0

    }
}
