/*
 * Handles two kinds of clicks in the location search dialog, picked by the action fixed at
 * construction. One leaves the dialog and the other clears the typed query. Both act on the
 * LocationSearchFragment passed in. The clearing path reads that fragment's dialog binding, so it
 * expects the binding to exist when the click arrives.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.SearchView;

import androidx.fragment.app.FragmentActivity;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import checks.NullChecks;

/**
 * action 0 is the back control: it logs the event when the host is MainActivity, then calls
 * dismiss() whether or not anything was logged. Any other value clears the search text.
 */
public final class LocationSearchClickListener implements View.OnClickListener {
    public final int action;
    public final LocationSearchFragment fragment;

    public LocationSearchClickListener(LocationSearchFragment locationSearchFragment, int i) {
        this.action = i;
        this.fragment = locationSearchFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                LocationCallback cameraCallback = LocationSearchFragment.weatherCallback;
                NullChecks.checkParameterNotNull(this.fragment, "this$0");
                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity) activity).logEvent("select_location_back");
                }
                this.fragment.dismiss();
                return;
            }
            default: {
                LocationCallback cameraCallback = LocationSearchFragment.weatherCallback;
                NullChecks.checkParameterNotNull(this.fragment, "this$0");
                LocationSearchFragment locationSearchFragment = this.fragment;
                // setQuery replaces the text with an empty string, which fires the view's
                // query-text change listener with blank text; when that listener is a
                // SearchQueryListener with action 0, it restores the full location list and turns
                // the icon back into the search icon.
                SearchView searchView = locationSearchFragment.getDialogBinding().searchView;
                searchView.setQuery("", true);
                // The keyboard is hidden only after the text is cleared, so it goes away even
                // though no query was submitted.
                locationSearchFragment.hideKeyboard();
                return;
            }
        }
    }
}
