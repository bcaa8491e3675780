package app.ui.themes;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.DialerThemesFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener with two modes, and fieldStoreHandler must match the mode. Kind 0 holds a
 * DialerThemesFragment, records the tab position and recolors the custom tab title. Any other kind
 * holds a ViewPager and only moves it to the selected tab.
 */
public final class TabSelectionHandler implements u9.d_2 {
    public final Object fieldStoreHandler;
    public final int callbackKind;

    public TabSelectionHandler(int i, Object obj) {
        this.callbackKind = i;
        this.fieldStoreHandler = obj;
    }

    @Override
    public final void a(u9.f_2 tabItem) {
        switch (this.callbackKind) {
            case 0:
                if (tabItem != null) {
                    int position = tabItem.d;
                    // Only positions 0 to 2 are handled; other tabs are ignored.
                    if (position >= 0 && position < 3) {
                        Log.i("CHANGE_FRAG", "onTabReselected: " + tabItem.d);
                        // The position is stored in a static field, so every instance shares it.
                        DialerThemesFragment.currentTabPosition = tabItem.d;
                        DialerThemesFragment dialerThemesFragment = (DialerThemesFragment) this.fieldStoreHandler;
                        FragmentActivity activity = dialerThemesFragment.x();
                        // Recoloring needs a MainActivity host; otherwise only the position is
                        // recorded.
                        if (activity != null && activity instanceof MainActivity) {
                            int tabPosition = tabItem.d;
                            u9.f_2 tab = ((TabLayout) dialerThemesFragment.getBinding().tabLayout).g(tabPosition);
                            if (tab != null) {
                                View customView = tab.e;
                                if (customView != null) {
                                    TextView textView = (TextView) customView.findViewById(R.id.tab_title);
                                    if (textView != null) {
                                        textView.setTextColor(z0.b_2.a(activity, R.color.textColor));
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
    public final void b(u9.f_2 tabItem) {
        switch (this.callbackKind) {
            case 0:
                if (tabItem != null) {
                    int position = tabItem.d;
                    if (position >= 0 && position < 3) {
                        Log.i("CHANGE_FRAG", "onTabSelected: " + tabItem.d);
                        DialerThemesFragment.currentTabPosition = tabItem.d;
                        DialerThemesFragment dialerThemesFragment = (DialerThemesFragment) this.fieldStoreHandler;
                        FragmentActivity activity = dialerThemesFragment.x();
                        if (activity != null && activity instanceof MainActivity) {
                            TabLayout tabLayout = (TabLayout) dialerThemesFragment.getBinding().tabLayout;
                            // The tab is looked up by the layout's selected position rather than
                            // by tabItem.d.
                            u9.f_2 tab = tabLayout.g(((TabLayout) dialerThemesFragment.getBinding().tabLayout).getSelectedTabPosition());
                            if (tab != null) {
                                View customView = tab.e;
                                if (customView != null) {
                                    TextView textView = (TextView) customView.findViewById(R.id.tab_title);
                                    if (textView != null) {
                                        textView.setTextColor(z0.b_2.a(activity, R.color.textColor));
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            default:
                ((ViewPager) this.fieldStoreHandler).setCurrentItem(tabItem.d);
                return;
        }
    }

    @Override
    public final void c(u9.f_2 tabItem) {
        switch (this.callbackKind) {
            case 0:
                // Unselecting leaves currentTabPosition unchanged and only turns the title to
                // appGray.
                int position = tabItem.d;
                if (position >= 0 && position < 3) {
                    Log.i("CHANGE_FRAG", "onTabUnselected: " + tabItem.d);
                    DialerThemesFragment dialerThemesFragment = (DialerThemesFragment) this.fieldStoreHandler;
                    FragmentActivity activity = dialerThemesFragment.x();
                    if (activity != null && activity instanceof MainActivity) {
                        int tabPosition = tabItem.d;
                        u9.f_2 tab = ((TabLayout) dialerThemesFragment.getBinding().tabLayout).g(tabPosition);
                        if (tab != null) {
                            View customView = tab.e;
                            if (customView != null) {
                                TextView textView = (TextView) customView.findViewById(R.id.tab_title);
                                if (textView != null) {
                                    textView.setTextColor(z0.b_2.a(activity, R.color.appGray));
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
