/*
 * Handles clicks on the dial-pad preferences screen. Selector 0 hands going back to the fragment,
 * and any other selector opens the wallpapers screen through the navigation controller. The
 * navigation call runs only while dialPadPreferencesFragment is the current destination.
 */
package app.ui.dialpad;

import android.view.View;

import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadPreferencesFragment;

public final class PreferencesClickListener implements View.OnClickListener {
    public final int selector;
    public final DialPadPreferencesFragment fragment;

    public PreferencesClickListener(DialPadPreferencesFragment dialPadPreferencesFragment, int i) {
        this.selector = i;
        this.fragment = dialPadPreferencesFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.selector;
        DialPadPreferencesFragment dialPadPreferencesFragment = this.fragment;
        switch (i) {
            case 0:
                dialPadPreferencesFragment.popBackIfCurrent();
                break;
            default:
                // Only navigate while this fragment is the current destination
                NavDestination destination = NavHostFragment.findNavController(dialPadPreferencesFragment).getCurrentDestination();
                // Without this check, a second quick tap would call navigate from the wallpapers
                // destination, where this action id may not be defined, and navigate throws
                // IllegalArgumentException in that case. A null current destination is also
                // skipped.
                if (destination != null && destination.getId() == R.id.dialPadPreferencesFragment) {
                    NavHostFragment.findNavController(dialPadPreferencesFragment).navigate(R.id.action_dialPadPreferencesFragment_to_dialPadWallpapersFragment, null);
                    break;
                }
                break;
        }
    }
}
