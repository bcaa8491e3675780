/*
 * Lets the user pick one of five frame drawables as the call theme in a contact's custom announce
 * data and save it through the shared view model. onCreateView checks the layout's views and
 * builds the binding, and onViewCreated wires back navigation and the two click handlers.
 * setupFrameGrid fills a one-column list whose adapter listener is this fragment.
 * applySelectedTheme writes and sends the theme only when it differs from the saved one, then
 * leaves the screen and flags unsaved changes for ContactItemFragment. The lower half supplies
 * Hilt plumbing: a context wrapper, a lazily built FragmentComponentManager and the view-model
 * factory.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts

import app.listeners.CustomCallHolder
import app.listeners.MultiTypeAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.media.d_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import app.announcer.coroutines.callActionsStartedCollector
import app.announcer.support.ViewModelComponentImpl
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import kotlinx.coroutines.launch
import app.model.CustomAnnounceData
import app.ui.themes.LayoutItem
import app.announcer.DebouncedClickListener
import viewmodel.AnnounceViewModel

class FragmentCustomCallActions : Fragment(), CustomCallHolder, GeneratedComponentManager<Any> {

    lateinit var binding: d_2

    /**
     * Keyed to the host activity in onCreate, so other fragments of that activity share it; stays
     * null with no activity, and the calls through ?. then do nothing.
     */
    var viewModel: AnnounceViewModel? = null

    private lateinit var themeAdapter: MultiTypeAdapter

    /**
     * Saved state being edited; applySelectedTheme copies selectedTheme into its selectedCallTheme
     * and sends the whole object to viewModel.
     */
    var callActions = CustomAnnounceData()

    /**
     * Compared with callActions.selectedCallTheme to decide whether anything changed.
     */
    var selectedTheme = ""

    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Rebuilt on each setupFrameGrid call; the adapter gets this same list, so the isChecked flag
     * set there is what it reads.
     */
    var frameItems = emptyList<LayoutItem>()

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun popSelfIfCurrent(actions: FragmentCustomCallActions) {
            // Checking the current destination first keeps a late or repeated tap from popping
            // whatever screen is on top once this one has left.
            val navController = actions.findNavController()
            if (navController.currentDestination?.id == R.id.fragmentCustomCallActions) {
                actions.findNavController().popBackStack()
            }
        }

        @JvmStatic
        fun applySelectedTheme(actions: FragmentCustomCallActions) {
            // Equal themes end here: a toast is shown, the screen stays open, and neither
            // viewModel nor the unsaved flag is touched.
            if (actions.callActions.selectedCallTheme == actions.selectedTheme) {
                actions.activity?.let { activity ->
                    Toast.makeText(activity, actions.getString(R.string.no_changes_made), Toast.LENGTH_SHORT).show()
                }
                return
            }

            actions.callActions.selectedCallTheme = actions.selectedTheme
            actions.activity?.let { activity ->
                Toast.makeText(activity, actions.getString(R.string.selected_theme_set_for_calls), Toast.LENGTH_SHORT).show()
            }
            // callActions is updated first, so the view model receives the new theme.
            actions.viewModel?.updateCallActions(actions.callActions)

            val navController = actions.findNavController()
            if (navController.currentDestination?.id == R.id.fragmentCustomCallActions) {
                actions.findNavController().popBackStack()
            }
            // Set after navigating away so the contact screen knows it has edits to save; this
            // runs from a click listener, on the main thread that LiveData.value requires.
            ContactItemFragment.unsavedChangesLiveData.value = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's layoutInflater, the clone made in onGetLayoutInflater, so views get
        // the Hilt context wrapper; the inflater argument and container are not used.
        val view = layoutInflater.inflate(R.layout.fragment_custom_call_actions, null, false)

        val ivBack: ImageView? = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBack)
        val ivSaveChanges: ConstraintLayout? = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivSaveChanges)
        val recyclerView: RecyclerView? = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        val tvSaveChanges: TextView? = ViewBindings.findChildViewById<TextView>(view, R.id.tvSaveChanges)
        val tvTitle: TextView? = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
        val tvTitle1: TextView? = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle1)
        val vToolbar: CardView? = ViewBindings.findChildViewById<CardView>(view, R.id.vToolbar)

        // Every view is required; any missing id aborts creation with a NullPointerException.
        if (ivBack == null || ivSaveChanges == null || recyclerView == null || tvSaveChanges == null || tvTitle == null || tvTitle1 == null || vToolbar == null) {
            // Report the first view that is missing from the layout
            val missingId = when {
                ivBack == null -> R.id.ivBack
                ivSaveChanges == null -> R.id.ivSaveChanges
                recyclerView == null -> R.id.recyclerView
                tvSaveChanges == null -> R.id.tvSaveChanges
                tvTitle == null -> R.id.tvTitle
                tvTitle1 == null -> R.id.tvTitle1
                else -> R.id.vToolbar
            }
            // getResourceName gives the package:type/entry form, which names the missing view in
            // the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        binding = d_2(
            view as androidx.constraintlayout.widget.ConstraintLayout,
            ivBack,
            ivSaveChanges,
            recyclerView,
            tvSaveChanges,
            tvTitle,
            tvTitle1,
            vToolbar,
            1
        )

        return binding.b()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Enabled from the start, so while this view exists it takes back presses and pops only if
        // this destination is still current.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (this@FragmentCustomCallActions.findNavController().currentDestination?.id == R.id.fragmentCustomCallActions) {
                    this@FragmentCustomCallActions.findNavController().popBackStack()
                }
            }
        }

        (activity as? MainActivity)?.let { activity ->
            backPressedCallback?.let { callback ->
                activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
            }
        }

        (binding.d as ImageView).setOnClickListener(
            DebouncedClickListener(600L) { popSelfIfCurrent(this@FragmentCustomCallActions) }
        )

        (binding.e as ConstraintLayout).setOnClickListener { applySelectedTheme(this@FragmentCustomCallActions) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider(act) scopes the instance to the activity; with no activity attached
        // viewModel stays null.
        activity?.let { act ->
            viewModel = ViewModelProvider(act).get(AnnounceViewModel::class.java)
        }

        // lifecycleScope is cancelled when the fragment is destroyed, cancelling the collector; it
        // starts in onCreate, before any view exists.
        lifecycleScope.launch { callActionsStartedCollector(this@FragmentCustomCallActions) }
    }

    override fun onDestroyView() {
        // Registered against viewLifecycleOwner, so it would be removed anyway; doing it here
        // stops it before super tears the view down.
        backPressedCallback?.apply {
            isEnabled = false
            remove()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        // Nothing is logged unless the host is MainActivity.
        super.onResume()
        (activity as? MainActivity)?.logEvent("call_actions_onresume")
    }

    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.logEvent("call_actions_onpause")
    }

    /**
     * savedTheme indexes frameItems, so it must be 0 to 4: 2 checks frame1, 0 checks frame4, and 5
     * or -1 throws IndexOutOfBoundsException.
     */
    fun setupFrameGrid(savedTheme: Int) {
        frameItems = listOf(
            LayoutItem(R.drawable.frame4),
            LayoutItem(R.drawable.frame3),
            LayoutItem(R.drawable.frame1),
            LayoutItem(R.drawable.frame2),
            LayoutItem(R.drawable.frame5)
        )
        frameItems[savedTheme].isChecked = true

        activity?.let {
            if (it is MainActivity) {
                // A span count of 1 gives a single column, one frame per row.
                val layoutManager = GridLayoutManager(it, 1)
                (binding.f as RecyclerView).layoutManager = layoutManager

                // Set only when the host is MainActivity; otherwise themeAdapter stays
                // uninitialized and the list has no adapter.
                themeAdapter = MultiTypeAdapter(it, frameItems).apply {
                    listener = this@FragmentCustomCallActions
                }
                (binding.f as RecyclerView).adapter = themeAdapter
            }
        }
    }

    /**
     * When the get-context fix is disabled this is true, and getContext keeps returning the
     * wrapper even after super.getContext() becomes null.
     */
    private var hasFallbackContext = false
    /**
     * Built once from the first attached context and reused on later attaches.
     */
    private var componentManager: FragmentContextWrapper? = null

    private val componentManagerLock = Any()

    @Volatile
    private var fragmentComponentManager: FragmentComponentManager? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        injectIfNecessary()
    }

    /**
     * A re-attach must be to the activity the wrapper was built for; any other activity fails
     * checkState with an IllegalStateException.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val existing = componentManager
        Preconditions.checkState(
            existing == null || FragmentComponentManager.findActivity(existing) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        // Both onAttach overloads run these steps; the null check and isInjected make a second run
        // a no-op.
        ensureComponentManager()
        injectIfNecessary()
    }

    override fun getContext(): Context? {
        // Detached with the fix enabled returns null, as a plain Fragment would.
        if (super.getContext() == null && !hasFallbackContext) {
            return null
        }
        ensureComponentManager()
        return componentManager
    }

    private fun ensureComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
            hasFallbackContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private var isInjected = false

    private fun injectIfNecessary() {
        if (!isInjected) {
            // The flag is set before the cast, so a failing cast is not retried on a later attach.
            isInjected = true
            // The fragment has no members to inject; only the component type is checked
            generatedComponent() as ViewModelComponentImpl
        }
    }

    /**
     * The unlocked null test skips the lock once the manager exists; the second test inside stops
     * two threads from each building one.
     */
    override fun generatedComponent(): Any {
        if (fragmentComponentManager == null) {
            synchronized(componentManagerLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = FragmentComponentManager(this)
                }
            }
        }
        return fragmentComponentManager!!.generatedComponent()
    }

    /**
     * Wraps the default factory so view models requested with this fragment as owner go through
     * Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning into the wrapper makes views inflated with this inflater see the fragment's
        // component context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }
}
