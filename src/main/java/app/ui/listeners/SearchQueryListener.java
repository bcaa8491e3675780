/*
 * Filters one of three searchable lists as the user types, with action picking the screen:
 * locations by city or country, custom-announce contacts by name, or don't-announce contacts by
 * name. A non-blank query is lower-cased with Locale.ROOT and matched as a case-insensitive
 * substring. A fresh MultiTypeAdapter is built from the matches and gets the fragment as its
 * listener, and an empty-result label is toggled. A blank query restores the fragment's full list
 * through its own show or update method. Submitting a query only hides the keyboard.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.MultiTypeAdapter;
import app.model.ContactData;
import app.model.CustomAnnounceData;
import app.ui.binding.SearchListBinding;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.models.Location;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsCustomAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment;
import checks.NullChecks;
import java.util.List;
import drawables.ResourceDrawables;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    /**
     * 0 selects the location screen, 1 the custom-announce contacts screen, and any other value
     * the don't-announce contacts screen; fragment is cast to the matching type, so a mismatch
     * throws ClassCastException on the first callback.
     */
    public final int action;
    public final Fragment fragment;

    public SearchQueryListener(int i, Fragment fragment) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override // android.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextChange(String newText) {
        boolean matches;
        switch (this.action) {
            case 0:
                LocationSearchFragment locationSearchFragment = (LocationSearchFragment) this.fragment;
                // Null or whitespace-only text counts as blank and takes the restore branch at the
                // end of this case; any other text is filtered.
                if ((newText == null || StringsKt.isBlank(newText) ? 1 : 0) == 0) {
                    locationSearchFragment.getDialogBinding().searchIcon.setClickable(true);
                    // While the query has text, the search icon shows the cross drawable and
                    // accepts clicks; the blank branch turns it back into a non-clickable search
                    // icon.
                    locationSearchFragment.getDialogBinding().searchIcon.setImageResource(R.drawable.cross_new);
                    // This check cannot fail here, since the blank test has already ruled out
                    // null.
                    NullChecks.checkParameterNotNull(newText, "filterValue");
                    String filter = newText.toLowerCase(Locale.ROOT);
                    NullChecks.checkExpressionNotNull(filter, "toLowerCase(...)");
                    // An empty source list skips filtering and shows a short list_is_empty toast
                    // instead, leaving the list on screen as it was.
                    if (!locationSearchFragment.locations.isEmpty()) {
                        List locations = locationSearchFragment.locations;
                        // Matches keep their source order because they are appended while walking
                        // locations front to back.
                        ArrayList matchingLocations = new ArrayList();
                        for (Object item : locations) {
                            Location location = (Location) item;
                            String city = location.getCity();
                            Locale locale = Locale.ROOT;
                            String cityLower = city.toLowerCase(locale);
                            NullChecks.checkExpressionNotNull(cityLower, "toLowerCase(...)");
                            // A location matches when its lower-cased city, or failing that its
                            // country, contains the filter. Example: query "FR" becomes "fr"; city
                            // "paris" lacks it but country "france" has it, so the location is
                            // kept, while city "lagos" with country "nigeria" is dropped.
                            matches = true;
                            if (!StringsKt.contains(cityLower, filter, false)) {
                                String countryLower = location.getCountry().toLowerCase(locale);
                                NullChecks.checkExpressionNotNull(countryLower, "toLowerCase(...)");
                                if (!StringsKt.contains(countryLower, filter, false)) {
                                    matches = false;
                                }
                            }
                            if (matches) {
                                matchingLocations.add(item);
                            }
                        }
                        // The matches are copied into a new list before being handed to the
                        // adapter.
                        ArrayList filtered = new ArrayList(matchingLocations);
                        FragmentActivity activity = locationSearchFragment.getActivity();
                        // When getActivity() is null nothing is rebuilt, and the previous results stay on
                        // screen.
                        if (activity != null) {
                            // A new adapter replaces the old one on every non-blank change instead
                            // of being updated in place, and its listener is set to the fragment
                            // right after it is stored.
                            locationSearchFragment.adapter = new MultiTypeAdapter(activity, filtered, 7);
                            SearchListBinding dialogBinding = locationSearchFragment.getDialogBinding();
                            // The header carries the match count; for example, two matches give
                            // the select_location text followed by " (2 ", the cities text and
                            // ")".
                            dialogBinding.messageText.setText(locationSearchFragment.getString(R.string.select_location) + " (" + filtered.size() + " " + locationSearchFragment.getString(R.string.cities) + ")");
                            MultiTypeAdapter multiTypeAdapter = locationSearchFragment.adapter;
                            if (multiTypeAdapter != null) {
                                multiTypeAdapter.listener = locationSearchFragment;
                            }
                            SearchListBinding listBinding = locationSearchFragment.getDialogBinding();
                            listBinding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            locationSearchFragment.getDialogBinding().recyclerView.setAdapter(locationSearchFragment.adapter);
                            View view = locationSearchFragment.getDialogBinding().titleText;
                            NullChecks.checkExpressionNotNull(view, "tvCustomizeContacts");
                            // 0 is View.VISIBLE and 8 is View.GONE, so the titleText label appears
                            // only when no location matches.
                            view.setVisibility(filtered.isEmpty() ? 0 : 8);
                        }
                    } else {
                        FragmentActivity activity = locationSearchFragment.getActivity();
                        if (activity != null) {
                            Toast.makeText(activity, locationSearchFragment.getString(R.string.list_is_empty), 0).show();
                        }
                    }
                } else {
                    locationSearchFragment.getDialogBinding().searchIcon.setClickable(false);
                    locationSearchFragment.getDialogBinding().searchIcon.setImageResource(R.drawable.search_new);
                    // Blank text shows a copy of the full locations list, undoing any earlier
                    // filter.
                    locationSearchFragment.showLocations(new ArrayList(locationSearchFragment.locations));
                }
                // Returning true reports to SearchView that the listener handled the change.
                return true;
            case 1:
                ContactsCustomAnnounceFragment contactsCustomAnnounceFragment = (ContactsCustomAnnounceFragment) this.fragment;
                // Same blank test as the location case; the cross and search drawables go on this
                // fragment's binding searchIcon.
                if ((newText == null || StringsKt.isBlank(newText) ? 1 : 0) == 0) {
                    contactsCustomAnnounceFragment.getBinding().searchIcon.setClickable(true);
                    contactsCustomAnnounceFragment.getBinding().searchIcon.setImageResource(R.drawable.cross_new);
                    NullChecks.checkParameterNotNull(newText, "filterValue");
                    Locale locale = Locale.ROOT;
                    NullChecks.checkExpressionNotNull(locale, "ROOT");
                    String filter = newText.toLowerCase(locale);
                    NullChecks.checkExpressionNotNull(filter, "toLowerCase(...)");
                    // With no selected contacts there is nothing to filter, so only a
                    // list_is_empty toast is shown, and only if the fragment has an activity.
                    if (!((Collection) contactsCustomAnnounceFragment.selectedContacts).isEmpty()) {
                        Iterable iterable = (Iterable) contactsCustomAnnounceFragment.selectedContacts;
                        ArrayList matchingContacts = new ArrayList();
                        for (Object item : iterable) {
                            CustomAnnounceData customAnnounceData = (CustomAnnounceData) item;
                            String contactName = customAnnounceData.name;
                            Locale itemLocale = Locale.ROOT;
                            NullChecks.checkExpressionNotNull(itemLocale, "ROOT");
                            String nameLower = contactName.toLowerCase(itemLocale);
                            NullChecks.checkExpressionNotNull(nameLower, "toLowerCase(...)");
                            // Only the contact name is searched; for example, query "OF" becomes
                            // "of", keeping a contact named "Office" ("office") and dropping one
                            // named "Home".
                            if (StringsKt.contains(nameLower, filter, false)) {
                                matchingContacts.add(item);
                            }
                        }
                        ArrayList filtered = new ArrayList(matchingContacts);
                        FragmentActivity activity = contactsCustomAnnounceFragment.getActivity();
                        if (activity != null) {
                            contactsCustomAnnounceFragment.contactsAdapter = new MultiTypeAdapter(activity, filtered, 2);
                            MultiTypeAdapter multiTypeAdapter = contactsCustomAnnounceFragment.contactsAdapter;
                            if (multiTypeAdapter != null) {
                                multiTypeAdapter.listener = contactsCustomAnnounceFragment;
                            }
                            SearchListBinding binding = contactsCustomAnnounceFragment.getBinding();
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            View listView = contactsCustomAnnounceFragment.getBinding().recyclerView;
                            NullChecks.checkExpressionNotNull(listView, "rvDontAnnounce");
                            // The recycler view is forced visible on every non-blank change, while
                            // titleText is shown only when no contact matches.
                            listView.setVisibility(0);
                            contactsCustomAnnounceFragment.getBinding().recyclerView.setAdapter(contactsCustomAnnounceFragment.contactsAdapter);
                            View emptyView = contactsCustomAnnounceFragment.getBinding().titleText;
                            NullChecks.checkExpressionNotNull(emptyView, "tvCustomizeContacts");
                            emptyView.setVisibility(filtered.isEmpty() ? 0 : 8);
                        }
                    } else {
                        FragmentActivity activity = contactsCustomAnnounceFragment.getActivity();
                        if (activity != null) {
                            Toast.makeText(activity, contactsCustomAnnounceFragment.getString(R.string.list_is_empty), 0).show();
                        }
                    }
                } else {
                    contactsCustomAnnounceFragment.getBinding().searchIcon.setClickable(false);
                    contactsCustomAnnounceFragment.getBinding().searchIcon.setImageResource(R.drawable.search_new);
                    // Blank text shows the full selectedContacts list, passed directly rather than
                    // copied as in the location case.
                    contactsCustomAnnounceFragment.showContacts(contactsCustomAnnounceFragment.selectedContacts);
                }
                return true;
            default:
                ContactsDontAnnounceFragment contactsDontAnnounceFragment = (ContactsDontAnnounceFragment) this.fragment;
                // On this screen the clear/search icon is the binding's ivClearTextAfter, cast to
                // ImageView.
                if ((newText == null || StringsKt.isBlank(newText) ? 1 : 0) == 0) {
                    ((ImageView) contactsDontAnnounceFragment.getBinding().ivClearTextAfter).setClickable(true);
                    ((ImageView) contactsDontAnnounceFragment.getBinding().ivClearTextAfter).setImageResource(R.drawable.cross_new);
                    NullChecks.checkParameterNotNull(newText, "filterValue");
                    Locale locale = Locale.ROOT;
                    NullChecks.checkExpressionNotNull(locale, "ROOT");
                    String filter = newText.toLowerCase(locale);
                    NullChecks.checkExpressionNotNull(filter, "toLowerCase(...)");
                    // An empty contacts list shows the list_is_empty toast and switches the
                    // ivSaveChanges background to the disabled drawable; the list on screen is
                    // left unchanged.
                    if (!((Collection) contactsDontAnnounceFragment.contacts).isEmpty()) {
                        Iterable iterable = (Iterable) contactsDontAnnounceFragment.contacts;
                        ArrayList matchingContacts = new ArrayList();
                        for (Object item : iterable) {
                            ContactData contactData = (ContactData) item;
                            String contactName = contactData.name;
                            Locale itemLocale = Locale.ROOT;
                            NullChecks.checkExpressionNotNull(itemLocale, "ROOT");
                            String nameLower = contactName.toLowerCase(itemLocale);
                            NullChecks.checkExpressionNotNull(nameLower, "toLowerCase(...)");
                            if (StringsKt.contains(nameLower, filter, false)) {
                                matchingContacts.add(item);
                            }
                        }
                        ArrayList filtered = new ArrayList(matchingContacts);
                        // Both outcomes rebuild the adapter and show the recycler view the same
                        // way; they differ only in the tvCustomizeContacts label, shown here when
                        // nothing matches and hidden in the else branch.
                        if (filtered.isEmpty()) {
                            // If the fragment has no activity, neither the list nor the empty
                            // label is touched.
                            if (contactsDontAnnounceFragment.getActivity() != null) {
                                FragmentActivity activity = contactsDontAnnounceFragment.getActivity();
                                if (activity != null) {
                                    contactsDontAnnounceFragment.contactsAdapter = new MultiTypeAdapter(activity, filtered, 1);
                                    MultiTypeAdapter multiTypeAdapter = contactsDontAnnounceFragment.contactsAdapter;
                                    if (multiTypeAdapter != null) {
                                        multiTypeAdapter.listener = contactsDontAnnounceFragment;
                                    }
                                    ((RecyclerView) contactsDontAnnounceFragment.getBinding().rvDontAnnounce).setLayoutManager(new LinearLayoutManager(activity));
                                    View listView = (RecyclerView) contactsDontAnnounceFragment.getBinding().rvDontAnnounce;
                                    NullChecks.checkExpressionNotNull(listView, "rvDontAnnounce");
                                    listView.setVisibility(0);
                                    ((RecyclerView) contactsDontAnnounceFragment.getBinding().rvDontAnnounce).setAdapter(contactsDontAnnounceFragment.contactsAdapter);
                                }
                                View emptyView = (TextView) contactsDontAnnounceFragment.getBinding().tvCustomizeContacts;
                                NullChecks.checkExpressionNotNull(emptyView, "tvCustomizeContacts");
                                emptyView.setVisibility(0);
                            }
                        } else {
                            FragmentActivity activity = contactsDontAnnounceFragment.getActivity();
                            if (activity != null) {
                                contactsDontAnnounceFragment.contactsAdapter = new MultiTypeAdapter(activity, filtered, 1);
                                MultiTypeAdapter multiTypeAdapter = contactsDontAnnounceFragment.contactsAdapter;
                                if (multiTypeAdapter != null) {
                                    multiTypeAdapter.listener = contactsDontAnnounceFragment;
                                }
                                ((RecyclerView) contactsDontAnnounceFragment.getBinding().rvDontAnnounce).setLayoutManager(new LinearLayoutManager(activity));
                                View listView = (RecyclerView) contactsDontAnnounceFragment.getBinding().rvDontAnnounce;
                                NullChecks.checkExpressionNotNull(listView, "rvDontAnnounce");
                                listView.setVisibility(0);
                                ((RecyclerView) contactsDontAnnounceFragment.getBinding().rvDontAnnounce).setAdapter(contactsDontAnnounceFragment.contactsAdapter);
                                View emptyView = (TextView) contactsDontAnnounceFragment.getBinding().tvCustomizeContacts;
                                NullChecks.checkExpressionNotNull(emptyView, "tvCustomizeContacts");
                                // With at least one match the tvCustomizeContacts label is hidden
                                // (8 is View.GONE).
                                emptyView.setVisibility(8);
                            }
                        }
                    } else {
                        FragmentActivity activity = contactsDontAnnounceFragment.getActivity();
                        if (activity != null) {
                            Toast.makeText(activity, contactsDontAnnounceFragment.getString(R.string.list_is_empty), 0).show();
                            ((ConstraintLayout) contactsDontAnnounceFragment.getBinding().ivSaveChanges).setBackground(ResourceDrawables.getDrawable(activity, R.drawable.bg_save_settings_disabled));
                        }
                    }
                } else {
                    ((ImageView) contactsDontAnnounceFragment.getBinding().ivClearTextAfter).setClickable(false);
                    ((ImageView) contactsDontAnnounceFragment.getBinding().ivClearTextAfter).setImageResource(R.drawable.search_new);
                    // Blank text rebuilds the list from the full contacts through the fragment's
                    // static updateContacts.
                    ContactsDontAnnounceFragment.updateContacts(contactsDontAnnounceFragment, contactsDontAnnounceFragment.contacts);
                }
                return true;
        }
    }

    @Override // android.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextSubmit(String query) {
        switch (this.action) {
            case 0:
                LocationSearchFragment locationSearchFragment = (LocationSearchFragment) this.fragment;
                LocationCallback cameraCallback = LocationSearchFragment.weatherCallback;
                locationSearchFragment.hideKeyboard();
                return true;
            case 1:
                ContactsCustomAnnounceFragment contactsCustomAnnounceFragment = (ContactsCustomAnnounceFragment) this.fragment;
                int emptyFlag = ContactsCustomAnnounceFragment.EMPTY_FLAG;
                contactsCustomAnnounceFragment.hideKeyboard();
                return true;
            default:
                ContactsDontAnnounceFragment contactsDontAnnounceFragment = (ContactsDontAnnounceFragment) this.fragment;
                int defaultZero = ContactsDontAnnounceFragment.DEFAULT_ZERO;
                contactsDontAnnounceFragment.hideKeyboard();
                return true;
        }
    }
}
