/*
 * Handles two taps on the customize-contacts screen that change which contacts are checked on the
 * current tab. The static selectedTabIndex, set by CustomizeContactsTabListener, picks the list: 0
 * uses customAnnounceListener, and any other value uses dontAnnounceListener. Kind 0 first calls
 * setActive(false) and then unchecks that list. Any other kind follows the select-all box: it
 * calls setToNewStateChecked when the box is checked and setUncheckedView when it is not.
 */
package app.announcer.coroutines;

import android.view.View;
import android.widget.CheckBox;

import app.contacts.ContactSelectionListener;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomizeContactsFragment;

public final class CustomizeContactsClickListener implements View.OnClickListener {
    /**
     * 0 selects the branch that deactivates and unchecks; any other value selects the select-all
     * branch.
     */
    public final int clickId;
    public final CustomizeContactsFragment fragment;

    public CustomizeContactsClickListener(CustomizeContactsFragment customizeContactsFragment, int i) {
        this.clickId = i;
        this.fragment = customizeContactsFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.clickId;
        CustomizeContactsFragment customizeContactsFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = CustomizeContactsFragment.selectedTabIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customizeContactsFragment, "this$0");
                // Runs before the list is touched, even when the listener for the current tab is
                // null.
                customizeContactsFragment.setActive(false);
                if (CustomizeContactsFragment.selectedTabIndex == 0) {
                    ContactSelectionListener contactSelectionListener = CustomizeContactsFragment.customAnnounceListener;
                    // The listeners are static and may be null; a null one makes the list step a
                    // no-op.
                    if (contactSelectionListener != null) {
                        contactSelectionListener.setUncheckedView();
                        return;
                    }
                    return;
                }
                ContactSelectionListener contactSelectionListener2 = CustomizeContactsFragment.dontAnnounceListener;
                if (contactSelectionListener2 != null) {
                    contactSelectionListener2.setUncheckedView();
                    return;
                }
                return;
            default:
                int i3 = CustomizeContactsFragment.selectedTabIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customizeContactsFragment, "this$0");
                // Tab 0 takes this branch; with selectedTabIndex 1, for example, the same checkbox
                // drives dontAnnounceListener instead.
                if (CustomizeContactsFragment.selectedTabIndex == 0) {
                    // The list follows the checkbox's current state rather than toggling on its
                    // own, so the list and the checkbox stay in step.
                    if (customizeContactsFragment.getBinding().ivSelectAll.isChecked()) {
                        ContactSelectionListener contactSelectionListener3 = CustomizeContactsFragment.customAnnounceListener;
                        if (contactSelectionListener3 != null) {
                            contactSelectionListener3.setToNewStateChecked();
                            return;
                        }
                        return;
                    }
                    ContactSelectionListener contactSelectionListener4 = CustomizeContactsFragment.customAnnounceListener;
                    if (contactSelectionListener4 != null) {
                        contactSelectionListener4.setUncheckedView();
                        return;
                    }
                    return;
                }
                if (customizeContactsFragment.getBinding().ivSelectAll.isChecked()) {
                    ContactSelectionListener contactSelectionListener5 = CustomizeContactsFragment.dontAnnounceListener;
                    if (contactSelectionListener5 != null) {
                        contactSelectionListener5.setToNewStateChecked();
                        return;
                    }
                    return;
                }
                ContactSelectionListener contactSelectionListener6 = CustomizeContactsFragment.dontAnnounceListener;
                if (contactSelectionListener6 != null) {
                    contactSelectionListener6.setUncheckedView();
                    return;
                }
                return;
        }
    }
}
