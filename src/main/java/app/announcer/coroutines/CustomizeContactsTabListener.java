/*
 * Keeps the customize-contacts screen's shared tab state in line with the selected tab. On
 * selection it stores the tab position in the static selectedTabIndex, which
 * CustomizeContactsClickListener reads to pick a list. It then returns both contact lists to their
 * default state, so no selection carries over between tabs.
 */
package app.announcer.coroutines;

import app.contacts.ContactSelectionListener;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomizeContactsFragment;

/**
 * Only onTabSelected() acts; onTabReselected() and onTabUnselected() ignore the tab.
 */
public final class CustomizeContactsTabListener implements com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
        int i = CustomizeContactsFragment.selectedTabIndex;
        // A null tab or position cannot reach selectedTabIndex, since the int assignment cannot
        // take null. An exception is thrown at checkNotNull or at unboxing.
        Integer position = tab != null ? tab.getPosition() : null;
        kotlin.jvm.internal.Intrinsics.checkNotNull(position);
        // For example, selecting the second tab stores 1, after which select-all acts on
        // dontAnnounceListener.
        CustomizeContactsFragment.selectedTabIndex = position;
        ContactSelectionListener contactSelectionListener = CustomizeContactsFragment.customAnnounceListener;
        // Each list gets resetDeleteMode and then setToDefaultState, in that order, and a null
        // listener is skipped. Both lists are reset, not only the one for the new tab.
        if (contactSelectionListener != null) {
            contactSelectionListener.resetDeleteMode();
        }
        ContactSelectionListener contactSelectionListener2 = CustomizeContactsFragment.customAnnounceListener;
        if (contactSelectionListener2 != null) {
            contactSelectionListener2.setToDefaultState();
        }
        ContactSelectionListener contactSelectionListener3 = CustomizeContactsFragment.dontAnnounceListener;
        if (contactSelectionListener3 != null) {
            contactSelectionListener3.resetDeleteMode();
        }
        ContactSelectionListener contactSelectionListener4 = CustomizeContactsFragment.dontAnnounceListener;
        if (contactSelectionListener4 != null) {
            contactSelectionListener4.setToDefaultState();
        }
    }
}
