/*
 * Supplies the two pages of a ViewPager2, choosing which pair of fragments to build from a kind
 * fixed at construction.
 */
package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.listeners.AnalogClockFragment;
import app.ui.listeners.DigitalClockFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.HomeFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad;

public final class PagerStateAdapter extends FragmentStateAdapter {

    /**
     * Never changes after construction, so one adapter always serves the same screen.
     */
    public final int kind;

    public PagerStateAdapter(FragmentActivity fragmentActivity, int kind) {
        super(fragmentActivity);
        this.kind = kind;
    }

    /**
     * kind 0 is the timer's clock faces, 1 the main screen (Home, Dial pad), 2 the customize
     * contacts tabs (Custom announce, Don't announce).
     */
    @Override
    public final Fragment createFragment(int position) {
        // Any position other than 0 yields the second fragment, and each call builds a new
        // instance, as FragmentStateAdapter expects; for example, kind 1 at position 1 returns a
        // new FragmentDialPad.
        switch (kind) {
            case 0:
                return position == 0 ? new AnalogClockFragment() : new DigitalClockFragment();
            case 1:
                return position == 0 ? new HomeFragment() : new FragmentDialPad();
            default:
                return position == 0 ? new CustomAnnounceFragment() : new DontAnnounceFragment();
        }
    }

    @Override
    public final int getItemCount() {
        // Fixed at two pages for every kind, matching the two choices in createFragment.
        return 2;
    }
}
