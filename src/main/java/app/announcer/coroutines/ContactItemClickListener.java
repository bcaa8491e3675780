/*
 * Handles taps on a contact's customization screen, with clickId choosing one of six behaviours
 * that all act on the same ContactItemFragment. Kinds 0 and 1 copy a switch into the fragment's
 * ringtoneConfig, show or hide the matching row, hand the config to the view model, and recompute
 * the save button's pending state by comparing the switch with the value recorded at load. Kinds 2
 * to 5 move from the contact screen to the theme, wallpaper or call-action screens, but only while
 * that screen is still the navigator's current destination. ContactItemStateContinuation creates
 * one instance per control, with kinds 0 to 5.
 */
package app.announcer.coroutines;

import android.util.Log;
import android.view.View;

import viewmodel.AnnounceViewModel;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ContactItemClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick: 0 is the custom-name switch, 1 the custom-ringtone switch, 2
     * the custom-theme button, 3 wallpapers, 4 call actions, and 5 the ringtone-theme button. Any
     * value outside 0 to 4 takes the default branch, which is the kind-5 behaviour.
     */
    public final int clickId;
    public final ContactItemFragment fragment;

    public ContactItemClickListener(ContactItemFragment contactItemFragment, int i) {
        this.clickId = i;
        this.fragment = contactItemFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.clickId;
        // Starts as 8 (View.GONE) and becomes 0 (View.VISIBLE) only when the flag just stored is
        // true; each switch branch uses it for its own row.
        int i2 = 8;
        boolean z = false;
        ContactItemFragment contactItemFragment = this.fragment;
        switch (i) {
            case 0:
                boolean z2 = ContactItemFragment.hasPendingChangesFlag;
                // Throws if the fragment is null, before any binding is touched.
                Intrinsics.checkNotNullParameter(contactItemFragment, "this$0");
                // The switch value is stored in the shared config first, so the visibility test
                // and the saved data below both see the new value.
                contactItemFragment.ringtoneConfig.customName = contactItemFragment.getBinding().switchCustomName.isChecked();
                View view2 = contactItemFragment.getBinding().viewTextBefore;
                Intrinsics.checkNotNullExpressionValue(view2, "viewTextBefore");
                if (contactItemFragment.ringtoneConfig.customName) {
                    i2 = 0;
                }
                view2.setVisibility(i2);
                AnnounceViewModel viewModel = contactItemFragment.viewModel;
                // With no view model the change lives only in ringtoneConfig and is not saved, but
                // the pending state below is still updated.
                if (viewModel != null) {
                    viewModel.saveCustomAnnounceData(contactItemFragment.ringtoneConfig);
                }
                Log.i("ANIMATE_BUTTON", "onCreate: 2");
                // isInitialized holds customName as loaded, so turning the switch back to its
                // loaded value clears the pending state. For example, loaded false and tapped on
                // gives true != false, so pending is enabled; tapped off again gives equality, so
                // pending is cleared.
                if (contactItemFragment.isInitialized == contactItemFragment.getBinding().switchCustomName.isChecked()) {
                    // The static flag, the instance flag and the value passed to updateSaveButton
                    // are always set together to the same value.
                    ContactItemFragment.hasPendingChangesFlag = false;
                    contactItemFragment.hasUnsavedChanges = false;
                    contactItemFragment.updateSaveButton(false);
                    return;
                }
                ContactItemFragment.hasPendingChangesFlag = true;
                contactItemFragment.hasUnsavedChanges = true;
                contactItemFragment.updateSaveButton(true);
                return;
            case 1:
                boolean z3 = ContactItemFragment.hasPendingChangesFlag;
                Intrinsics.checkNotNullParameter(contactItemFragment, "this$0");
                contactItemFragment.ringtoneConfig.customRingtone = contactItemFragment.getBinding().switchCustomRingtone.isChecked();
                View view3 = contactItemFragment.getBinding().viewCustomRingtone;
                Intrinsics.checkNotNullExpressionValue(view3, "viewCustomRingtone");
                if (contactItemFragment.ringtoneConfig.customRingtone) {
                    i2 = 0;
                }
                view3.setVisibility(i2);
                AnnounceViewModel viewModel2 = contactItemFragment.viewModel;
                if (viewModel2 != null) {
                    viewModel2.saveCustomAnnounceData(contactItemFragment.ringtoneConfig);
                }
                // isLoading holds customRingtone as loaded and plays the same baseline role as
                // isInitialized in the name branch.
                if (contactItemFragment.isLoading == contactItemFragment.getBinding().switchCustomRingtone.isChecked()) {
                    ContactItemFragment.hasPendingChangesFlag = false;
                    contactItemFragment.hasUnsavedChanges = false;
                    contactItemFragment.updateSaveButton(false);
                    return;
                }
                ContactItemFragment.hasPendingChangesFlag = true;
                contactItemFragment.hasUnsavedChanges = true;
                contactItemFragment.updateSaveButton(true);
                return;
            case 2:
                boolean z4 = ContactItemFragment.hasPendingChangesFlag;
                Intrinsics.checkNotNullParameter(contactItemFragment, "this$0");
                NavDestination e = NavHostFragment.findNavController(contactItemFragment).getCurrentDestination();
                // Navigation runs only when getCurrentDestination() is non-null and its getId() is contactItemFragment.
                // Otherwise the tap does nothing.
                if (e != null && e.getId() == R.id.contactItemFragment) {
                    z = true;
                }
                if (z) {
                    // Passes draftName, which ContactItemStateContinuation fills from
                    // selectedWallpaper, under the key filePath.
                    NavHostFragment.findNavController(contactItemFragment).navigate(R.id.action_contactItemFragment_to_customThemeViewFragment, BundleKt.bundleOf(new Pair[]{new Pair("filePath", contactItemFragment.draftName)}));
                    return;
                }
                return;
            case 3:
                boolean z5 = ContactItemFragment.hasPendingChangesFlag;
                Intrinsics.checkNotNullParameter(contactItemFragment, "this$0");
                // Uses the same destination guard, so a tap after navigation has already left the
                // contact screen does nothing.
                NavDestination e2 = NavHostFragment.findNavController(contactItemFragment).getCurrentDestination();
                if (e2 != null && e2.getId() == R.id.contactItemFragment) {
                    z = true;
                }
                if (z) {
                    // The wallpapers screen is opened with no arguments.
                    NavHostFragment.findNavController(contactItemFragment).navigate(R.id.action_contactItemFragment_to_fragmentCallWallpapers, null);
                    return;
                }
                return;
            case 4:
                boolean z6 = ContactItemFragment.hasPendingChangesFlag;
                Intrinsics.checkNotNullParameter(contactItemFragment, "this$0");
                NavDestination e3 = NavHostFragment.findNavController(contactItemFragment).getCurrentDestination();
                if (e3 != null && e3.getId() == R.id.contactItemFragment) {
                    z = true;
                }
                if (z) {
                    // The call-actions screen is opened with no arguments as well.
                    NavHostFragment.findNavController(contactItemFragment).navigate(R.id.action_contactItemFragment_to_fragmentCustomCallActions, null);
                    return;
                }
                return;
            default:
                boolean z7 = ContactItemFragment.hasPendingChangesFlag;
                Intrinsics.checkNotNullParameter(contactItemFragment, "this$0");
                NavDestination e4 = NavHostFragment.findNavController(contactItemFragment).getCurrentDestination();
                if (e4 != null && e4.getId() == R.id.contactItemFragment) {
                    z = true;
                }
                if (z) {
                    // Takes the same route as the custom-theme button, but filePath carries
                    // draftRingtone, which is filled from selectedCallTheme at load.
                    NavHostFragment.findNavController(contactItemFragment).navigate(R.id.action_contactItemFragment_to_customThemeViewFragment, BundleKt.bundleOf(new Pair[]{new Pair("filePath", contactItemFragment.draftRingtone)}));
                    return;
                }
                return;
        }
    }
}
