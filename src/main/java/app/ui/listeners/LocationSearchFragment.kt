package app.ui.listeners

import android.app.Dialog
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.announcer.AnnouncerPreferences
import app.announcer.AppConstants
import app.listeners.LocationListener
import app.listeners.MultiTypeAdapter
import app.ui.binding.SearchListBinding
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.models.Location
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WeatherAnnouncerFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import org.json.JSONObject

/**
 * A DialogFragment for searching and selecting a location.
 */
class LocationSearchFragment : BaseHiltFragment2(), LocationListener {

    // Binding instance to manage the UI elements of the dialog
    lateinit var dialogBinding: SearchListBinding

    // Preferences to store user settings
    lateinit var preferences: AnnouncerPreferences

    // Adapter to manage the RecyclerView
    @JvmField var adapter: MultiTypeAdapter? = null

    // Callback for handling back button presses
    var backCallback: OnBackPressedCallback? = null

    /**
     * preferences is lateinit and first read in onViewCreated, so it has to be set before the view
     * is built; the injection happens here for that reason.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectFragment() // Inject dependencies
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the fragment layout
        val view = inflater.inflate(R.layout.fragment_search_location, container, false)
        // Bind the views to the dialogBinding instance
        val searchView = requireChild<SearchView>(view, R.id.etTextAfter)
        // The result is discarded. The lookup still makes view creation fail at once, naming the
        // resource, when the layout lacks this view.
        requireChild<ConstraintLayout>(view, R.id.innerEtAfter)
        val ivBack = requireChild<ImageView>(view, R.id.ivBack)
        val ivClearTextAfter = requireChild<ImageView>(view, R.id.ivClearTextAfter)
        requireChild<ImageView>(view, R.id.ivSettings)
        val progressBarAnnounce = requireChild<CircularProgressIndicator>(view, R.id.progressBarAnnounce)
        val rvDontAnnounce = requireChild<RecyclerView>(view, R.id.rvDontAnnounce)
        val tvCustomizeContacts = requireChild<TextView>(view, R.id.tvCustomizeContacts)
        val tvTitle = requireChild<TextView>(view, R.id.tvTitle)
        requireChild<TextView>(view, R.id.tvTitle1)
        requireChild<CardView>(view, R.id.vToolbar)
        dialogBinding = SearchListBinding(
            view as ConstraintLayout, searchView, ivBack, ivClearTextAfter,
            progressBarAnnounce, rvDontAnnounce, tvCustomizeContacts, tvTitle, 1
        )

        // Register back press handling
        backCallback = object : OnBackPressedCallback(true) {
            // The SearchView is passed back to this fragment's search and clear-icon handlers.
            // Keep the SearchListBinding arguments in this order.
            override fun handleOnBackPressed() {
                // The callback disables itself before re-dispatching; while enabled, the
                // dispatcher would hand the same press straight back here. With text present, the
                // first back press only clears it. That setQuery also fires onQueryTextChange,
                // which restores the full list.
                if (dialogBinding.searchView.isIconified || dialogBinding.searchView.query.isEmpty()) {
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed() // Proceed with default behavior
                } else {
                    // Clear the search query
                    dialogBinding.searchView.setQuery("", false)
                    dialogBinding.searchView.clearFocus() // Optional: Hide the keyboard
                }
            }
        }

        // Add the callback to the activity's OnBackPressedDispatcher
        (activity as? MainActivity)?.onBackPressedDispatcher?.addCallback(activity as MainActivity, backCallback!!)

        return dialogBinding.rootLayout
    }

    // Looks up a required child view, failing with its resource name when it is missing
    private inline fun <reified T : View> requireChild(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onDestroyView() {
        // Disable and remove the back press callback
        super.onDestroyView()
        // The callback was registered with the activity as lifecycle owner, not the view. It must
        // be removed here, or it keeps taking back presses after this view is gone.
        backCallback?.isEnabled = false
        backCallback?.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Parse the location data from constants
        val jsonObject = JSONObject(AppConstants.locationsJson)
        val tempLocationsList: MutableList<Location> = mutableListOf()
        // The JSON maps each country key to an array of city names. Every city becomes one
        // Location, so a country with 3 cities adds 3 entries.
        for (country in jsonObject.keys()) {
            val jsonArray = jsonObject.getJSONArray(country)
            for (j in 0 until jsonArray.length()) {
                val city = jsonArray.getString(j)
                // Matches the "city, country" string that selectLocation stores, ignoring case: a
                // saved "paris, france" selects city "Paris" in "France". If no location is saved,
                // nothing is preselected.
                val tempLocation = if (preferences.locationValue?.lowercase() == "$city, $country".lowercase()) {
                    Location(city, country, true)
                } else {
                    Location(city, country, false)
                }
                tempLocationsList.add(tempLocation)
            }
        }
        // Store the parsed locations
        locations = tempLocationsList.distinct().toMutableList()
        showLocations(locations) // Display the locations in the RecyclerView

        // Set up listeners for search functionality
        dialogBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query is treated as empty, and the empty string is contained in every
                // name, so the full list comes back.
                val query = newText.orEmpty().lowercase()
                // Filter locations based on the search query
                val filteredNewList = locations.filter {
                    // This is a case-insensitive substring match on either field, so "fra" keeps
                    // every city whose country contains it.
                    it.city.lowercase().contains(query) || it.country.lowercase().contains(query)
                }.distinct()

                // Update the RecyclerView with the filtered list
                showLocations(filteredNewList)
                return true
            }
        })

        // Set up click listener for the search view icon
        dialogBinding.emptyIcon.setOnClickListener {
            dialogBinding.searchView.isIconified = false
            dialogBinding.searchView.requestFocusFromTouch()
        }

        // Clear search view text
        dialogBinding.errorIcon.setOnClickListener {
            // Clearing the text also fires onQueryTextChange, which shows all locations again.
            dialogBinding.searchView.setQuery("", false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    @JvmField var locations: MutableList<Location> = ArrayList()

    /**
     * Function to hide the keyboard.
     */
    fun hideKeyboard() {
        val context: Context? = activity
        if (context != null) {
            // Get the InputMethodManager
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            // Hide the keyboard from the window
            imm?.hideSoftInputFromWindow(dialogBinding.rootLayout.windowToken, 0)
        }
    }

    /**
     * Updates the selected location and notifies any interested listeners.
     */
    override fun selectLocation(word: Location) {
        // Store the selected location in the preferences
        val value = "${word.city}, ${word.country}"
        // This uses the same "city, country" format that onViewCreated compares. apply() updates
        // the in-memory values at once, so the read below already sees the new value.
        preferences.sharedPreferences.edit().putString("locationValue", value).apply()

        // Notify the WeatherAnnouncerFragment about the selected location
        weatherCallback?.let {
            // weatherCallback must be a WeatherAnnouncerFragment; any other LocationCallback
            // throws ClassCastException here.
            val weatherFragment = it as WeatherAnnouncerFragment
            weatherFragment.binding.tvLocation.setText(weatherFragment.preferences.locationValue)
            weatherFragment.locationUpdated = true
            weatherFragment.refreshAnnouncer(true)
        }

        // Update the selection state locally without notifying the adapter
        locations.forEach {
            it.isSelected = false  // Reset all other selections
        }
        // word must equal an element of locations, or indexOf returns -1 and the next line throws.
        // Filtered lists are built from locations, so their items qualify.
        val position = locations.indexOf(word)
        locations[position].isSelected = true  // Mark the current selection
    }

    /**
     * Displays the given list of locations in the RecyclerView.
     */
    fun showLocations(currentLocationList: List<Location>) {
        // This does nothing while detached from an activity. The title shows the count, e.g. 12
        // matches gives "<select_location> (12 <cities>)".
        activity?.let {
            // Update the title text to show the number of cities found
            dialogBinding.messageText.text = "${getString(R.string.select_location)} (${currentLocationList.size} ${getString(R.string.cities)})"
            // Create a new adapter with the current list of locations
            adapter = MultiTypeAdapter(it, currentLocationList, 7).apply {
                listener = this@LocationSearchFragment // Set the click listener to this fragment
            }

            // Configure the RecyclerView with a LinearLayoutManager
            dialogBinding.recyclerView.layoutManager = LinearLayoutManager(it)
            // A new adapter and layout manager are set on every call, including each keystroke, so
            // the list scrolls back to the top.
            dialogBinding.recyclerView.adapter = adapter // Set the adapter

            // Show the empty message only when there are no locations to display
            dialogBinding.titleText.visibility = if (currentLocationList.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * This is set from outside. When it is null, a selection is only written to preferences.
         */
        @JvmField var weatherCallback: LocationCallback? = null
    }

}
