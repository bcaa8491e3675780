/*
 * Routes TabLayout selection events for two different owners, chosen by callbackKind. With kind 0
 * the stored object is a DialerThemesFragment. For tabs at positions 0 to 2, select and reselect
 * record the position in the static DialerThemesFragment.currentTabPosition and color the tab's
 * tab_title text with textColor, while unselect colors it with appGray; recoloring happens only
 * when the fragment is attached to a MainActivity. With any other kind the stored object is a
 * ViewPager, which onTabSelected moves to the tab's position, and the other two callbacks do
 * nothing.
 */
package app.ui.themes;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.DialerThemesFragment;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionHandler implements TabLayout.OnTabSelectedListener {
    /**
     * Its type must match callbackKind: a DialerThemesFragment for 0 and a ViewPager otherwise; a
     * mismatch fails with ClassCastException on the first handled event.
     */
    public final Object fieldStoreHandler;
    public final int callbackKind;

    public TabSelectionHandler(int i, Object obj) {
        this.callbackKind = i;
        this.fieldStoreHandler = obj;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tabItem) {
        switch (this.callbackKind) {
            case 0:
                if (tabItem != null) {
                    int position = tabItem.getPosition();
                    // Positions outside 0 to 2 are ignored, so a fourth tab is neither logged,
                    // recorded nor recolored.
                    if (position >= 0 && position < 3) {
                        Log.i("CHANGE_FRAG", "onTabReselected: " + tabItem.getPosition());
                        // The static position is written before the activity check, so it updates
                        // even when the fragment has no activity.
                        DialerThemesFragment.currentTabPosition = tabItem.getPosition();
                        DialerThemesFragment dialerThemesFragment = (DialerThemesFragment) this.fieldStoreHandler;
                        FragmentActivity activity = dialerThemesFragment.getActivity();
                        // Recoloring needs an activity for ContextCompat.getColor and runs only
                        // for a MainActivity host; any other host leaves colors unchanged.
                        if (activity != null && activity instanceof MainActivity) {
                            int tabPosition = tabItem.getPosition();
                            // The tab is looked up again by position through the binding's
                            // tabLayoutMain rather than using tabItem itself, so the recolored
                            // view is the one in that layout.
                            TabLayout.Tab tab = ((TabLayout) dialerThemesFragment.getBinding().tabLayoutMain).getTabAt(tabPosition);
                            if (tab != null) {
                                View customView = tab.getCustomView();
                                // Tabs without a custom view, or whose custom view lacks
                                // tab_title, are skipped silently.
                                if (customView != null) {
                                    TextView textView = (TextView) customView.findViewById(R.id.tab_title);
                                    if (textView != null) {
                                        textView.setTextColor(ContextCompat.getColor(activity, R.color.textColor));
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tabItem) {
        switch (this.callbackKind) {
            case 0:
                if (tabItem != null) {
                    int position = tabItem.getPosition();
                    if (position >= 0 && position < 3) {
                        Log.i("CHANGE_FRAG", "onTabSelected: " + tabItem.getPosition());
                        DialerThemesFragment.currentTabPosition = tabItem.getPosition();
                        DialerThemesFragment dialerThemesFragment = (DialerThemesFragment) this.fieldStoreHandler;
                        FragmentActivity activity = dialerThemesFragment.getActivity();
                        if (activity != null && activity instanceof MainActivity) {
                            TabLayout tabLayout = (TabLayout) dialerThemesFragment.getBinding().tabLayoutMain;
                            // The tab is looked up by the layout's selected position rather than
                            // by tabItem.getPosition().
                            TabLayout.Tab tab = tabLayout.getTabAt(((TabLayout) dialerThemesFragment.getBinding().tabLayoutMain).getSelectedTabPosition());
                            if (tab != null) {
                                View customView = tab.getCustomView();
                                if (customView != null) {
                                    TextView textView = (TextView) customView.findViewById(R.id.tab_title);
                                    if (textView != null) {
                                        textView.setTextColor(ContextCompat.getColor(activity, R.color.textColor));
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            // Any kind other than 0 reads tabItem's position directly, so this branch requires a
            // non-null tab.
            default:
                ((ViewPager) this.fieldStoreHandler).setCurrentItem(tabItem.getPosition());
                return;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tabItem) {
        switch (this.callbackKind) {
            case 0:
                // Unlike the other kind-0 callbacks, this one reads tabItem without a null check,
                // so it requires a non-null tab.
                int position = tabItem.getPosition();
                if (position >= 0 && position < 3) {
                    // Unselect does not touch currentTabPosition; only select and reselect record
                    // a position.
                    Log.i("CHANGE_FRAG", "onTabUnselected: " + tabItem.getPosition());
                    DialerThemesFragment dialerThemesFragment = (DialerThemesFragment) this.fieldStoreHandler;
                    FragmentActivity activity = dialerThemesFragment.getActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        int tabPosition = tabItem.getPosition();
                        TabLayout.Tab tab = ((TabLayout) dialerThemesFragment.getBinding().tabLayoutMain).getTabAt(tabPosition);
                        if (tab != null) {
                            View customView = tab.getCustomView();
                            if (customView != null) {
                                TextView textView = (TextView) customView.findViewById(R.id.tab_title);
                                if (textView != null) {
                                    // appGray marks the tab leaving selection, pairing with the
                                    // textColor that onTabSelected sets on the incoming tab.
                                    textView.setTextColor(ContextCompat.getColor(activity, R.color.appGray));
                                }
                            }
                        }
                    }
                }
                return;
            default:
                return;
        }
    }
}
