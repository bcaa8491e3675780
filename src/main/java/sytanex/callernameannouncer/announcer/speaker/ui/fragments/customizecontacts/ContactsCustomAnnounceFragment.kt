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
import com.bumptech.glide.d_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import gc.ViewModelFactories
import j8.AdManager
import jg.ComponentHolder
import app.ui.listeners.SearchQueryListener
import l8.ContextHelper
import app.announcer.coroutines.ContactsFragmentInjector
import app.announcer.coroutines.ContactsStartCoroutine
import app.announcer.DebouncedClickListener
import r8.NavigationHelper
import app.announcer.support.ViewModelComponentImpl
import app.listeners.ActionClickListener
import app.listeners.AdapterItemListener
import app.listeners.MultiTypeAdapter
import v3.AnnounceViewModel
import v3.ContactRepository
import contacts.ContactsCustomAnnounceViewModel

class ContactsCustomAnnounceFragment : Fragment(), AdapterItemListener, ComponentHolder {

    private var _binding: SearchListBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding ?: throw UninitializedPropertyAccessException("binding")
    private var contactsViewModel: ContactsCustomAnnounceViewModel? = null
    private var customAnnounceViewModel: AnnounceViewModel? = null
    private var contactsAdapter: MultiTypeAdapter? = null
    private var selectedContacts: List<Any> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            contactsViewModel = androidx.appcompat.app.c_2(it).n(ContactsCustomAnnounceViewModel::class.java) as ContactsCustomAnnounceViewModel
            customAnnounceViewModel = androidx.appcompat.app.c_2(it).n(AnnounceViewModel::class.java) as AnnounceViewModel
        }
        activity?.let {
            val viewModel = contactsViewModel
            // A null view model ends the let block without loading; an already loaded one is not
            // loaded again when the fragment is recreated.
            if (!(viewModel?.isLoaded ?: return@let)) {
                viewModel.load(it)
            }
        }

        NavigationHelper.launch(com.bumptech.glide.c_2.H(this), null, 0, ContactsStartCoroutine(this, null), 3)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_contacts_custom_announce, null, false)

        // i always holds the ID looked up last, so when a lookup returns null the exception below
        // names that first missing view.
        var i = R.id.etTextAfter
        val mSearch = d_2.w(view, i) as SearchView?
        if (mSearch != null) {
            i = R.id.innerEtAfter
            // Some views are only checked for presence and are not passed to SearchListBinding.
            if (d_2.w(view, i) as ConstraintLayout? != null) {
                i = R.id.ivBack
                val mIvBack = d_2.w(view, i) as ImageView?
                if (mIvBack != null) {
                    i = R.id.ivClearTextAfter
                    val mIvSearch = d_2.w(view, i) as ImageView?
                    if (mIvSearch != null) {
                        i = R.id.ivSettings
                        if (d_2.w(view, i) as ImageView? != null) {
                            i = R.id.progressBarAnnounce
                            val progressBar = d_2.w(view, i) as CircularProgressIndicator?
                            if (progressBar != null) {
                                i = R.id.rvDontAnnounce
                                val mRv = d_2.w(view, i) as RecyclerView?
                                if (mRv != null) {
                                    i = R.id.tvCustomizeContacts
                                    val mTv = d_2.w(view, i) as TextView?
                                    if (mTv != null) {
                                        i = R.id.tvTitle
                                        val mTvTitle = d_2.w(view, i) as TextView?
                                        if (mTvTitle != null) {
                                            i = R.id.tvTitle1
                                            if (d_2.w(view, i) as TextView? != null) {
                                                i = R.id.vToolbar
                                                if (d_2.w(view, i) as CardView? != null) {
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

    private lateinit var backPressedCallback: OnBackPressedCallback
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Enabled from the start, so back presses are handled here while the view exists.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                popBackIfOnCustomize(this@ContactsCustomAnnounceFragment)

            }
        }
        (activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(activity as MainActivity, backPressedCallback)

        binding.emptyIcon.setOnClickListener(
            DebouncedClickListener(600L) {
                popBackIfOnCustomize(this)
            }
        )



        binding.searchView.setOnQueryTextListener( SearchQueryListener{
            // An empty or blank query restores the full device contact list.
            if (it.isNullOrBlank()) {
                val tiles = contactsViewModel?.deviceContacts
                if (tiles != null) {
                    showContacts(tiles)
                }
            } else {
                // Prefix match ignoring case: "jo" matches "John" and "joan" but not "Ajo".
                val filtered =
                    contactsViewModel?.deviceContacts?.filter { app -> app.name.startsWith(it.toString(), ignoreCase = true) }
                if (filtered != null) {
                    showContacts(filtered)

                }
            }
            // showContacts already installs a new adapter, so this notifies that new adapter.
            contactsAdapter?.notifyDataSetChanged()

        })


        binding.errorIcon.setOnClickListener(
            ActionClickListener {
                saveContacts()
            }
        )





    }


    private fun showContacts(filtered: List<Any>) {
        // Does nothing while the fragment is not attached to an activity.
        activity?.let { context ->
            selectedContacts = filtered
            binding.recyclerView.isVisible = true
            binding.progressIndicator.isVisible = false
            // Shows the label with the size of the shown list, e.g. 3 matches give "(3 " plus the
            // contacts string plus ")".
            binding.messageText.text = getString(R.string.select_contacts) + " ("+filtered.size+" "+getString(R.string.contacts)+")"


            contactsAdapter = MultiTypeAdapter(context, filtered, 2).apply {
                listener = this@ContactsCustomAnnounceFragment
            }

            binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerView.isVisible = true

            binding.recyclerView.adapter = contactsAdapter
            // titleText is visible only when the shown list is empty.
            binding.titleText.isVisible = selectedContacts.isEmpty()
        }
    }


    private fun saveContacts() {
        customAnnounceViewModel?.updateContacts(contactsViewModel?.selectedContacts)
        // The callback is disabled and removed before popping, so it no longer handles back
        // presses after leaving this screen.
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
        NavigationHelper.navController(this).popBackStack()
    }




    private var injectedService: ContactRepository? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentManager
        // A retained instance re-attached to a different activity fails this check.
        AdManager.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureInjected()
        // Injection runs once per instance, even if both onAttach overloads are called.
        if (!injectionDone) {
            injectionDone = true
            injectedService = ((generatedComponent() as ContactsFragmentInjector) as ViewModelComponentImpl).applicationComponent.contactRepositoryProvider.get() as ContactRepository
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureInjected()
        if (!injectionDone) {
            injectionDone = true
            injectedService = ((generatedComponent() as ContactsFragmentInjector) as ViewModelComponentImpl).applicationComponent.contactRepositoryProvider.get() as ContactRepository
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onViewCreated may never have run, leaving the lateinit unset.
        if (this::backPressedCallback.isInitialized) {
            backPressedCallback.isEnabled = false
            backPressedCallback.remove()
        }
    }

    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.logEvent("contacts_custom_announce_onpause")
    }

    override fun onResume() {
        super.onResume()
        // Clears the search on every resume; false means the empty query is not submitted.
        binding.searchView.setQuery("",false)
        (activity as? MainActivity)?.logEvent("contacts_custom_announce_onresume")
        hideKeyboard()

    }

    private fun hideKeyboard() {
        activity?.let {
            // The flags argument 0 requests no extra hide behaviour.
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(binding.root.windowToken, 0)
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ViewModelFactories.fragmentFactory(
            this, super.getDefaultViewModelProviderFactory()
        )
    }

    private var componentManager: FragmentContextWrapper? = null
    private var injected = false

    private fun ensureInjected() {
        // The wrapper is created once; later calls do nothing.
        if (componentManager == null) {
            componentManager = FragmentContextWrapper(super.getContext(), this)
            injected = ContextHelper.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Returns null while the fragment has no base context, unless the flag read in
        // ensureInjected is set; otherwise callers get the wrapper rather than the raw context.
        return if (super.getContext() == null && !injected) {
            null
        } else {
            ensureInjected()
            componentManager
        }
    }

    /**
     * Volatile with double-checked locking, so at most one FragmentComponentManager is created
     * even when called from several threads.
     */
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

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the fragment's wrapped context instead of the
        // activity's.
        return layoutInflater.cloneInContext(FragmentContextWrapper(layoutInflater, this))
    }

    companion object {
        fun popBackIfOnCustomize(it: ContactsCustomAnnounceFragment) {

            // Pops only while this fragment is the current destination, so a late callback cannot
            // pop some other screen.
            if (NavigationHelper.navController(it).currentDestination?.id == R.id.contactsCustomAnnounceFragment) {
                NavigationHelper.navController(it).popBackStack()
            }

        }

        const val EMPTY_FLAG = 0

    }
}
