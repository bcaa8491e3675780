/*
 * Dispatches clicks on the do-not-disturb screen through one listener whose mode, fixed at
 * construction, picks the action. Mode 0 handles the main do-not-disturb switch, 1 to 7 toggle the
 * Sunday to Saturday day chips, 8 to 13 flip option checkboxes, 14 and 15 choose between the two
 * schedule switches, 16 only records an edit, 17 dismisses secondaryDialog and every other value
 * dismisses announcerDialog. All state lives in the fragment: its day flags, its binding views and
 * hasUnsavedChanges, which modes 1 to 16 set together with setSaveButtonEnabled(true). Branches
 * that need drawables, colours or a toast first require getActivity() to be non-null and otherwise
 * do nothing.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import ads.InterstitialAdHolder;
import ads.InterstitialAdManager;
import ads.ZoneUtils;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.DoNotDisturbFragment;
import androidx.core.content.ContextCompat;

public final class DoNotDisturbClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values above 17, and negatives, all fall to the default
     * dismissal of announcerDialog.
     */
    public final int mode;
    /**
     * Screen whose binding, day flags and dialogs every branch reads or changes.
     */
    public final DoNotDisturbFragment fragment;

    public DoNotDisturbClickListener(DoNotDisturbFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                int i = DoNotDisturbFragment.NO_FLAGS;
                DoNotDisturbFragment fragment = this.fragment;
                FragmentActivity activity = fragment.getActivity();
                // Without an attached activity the click is ignored entirely, so neither the ad
                // flow nor the offline toggle runs.
                if (activity != null) {
                    DoNotDisturbFragment fragment11 = fragment;
                    // With a network connection nothing is applied here: the switch handling is
                    // passed to the ad flow as a callback object built with mode 0. Which ad path
                    // is used depends on ZoneUtils.isRussiaZone().
                    if (InterstitialAdManager.isNetworkAvailable(activity)) {
                        if (!ZoneUtils.isRussiaZone()) InterstitialAdManager.showAndLoadInterstitial(activity, new DoNotDisturbToggleCallback(fragment11, 0));
                        else InterstitialAdHolder.showAdIfAllowed(activity, true, new DoNotDisturbCallback(fragment11, 0));
                    } else if (((Switch) fragment11.getBinding().viewS0).isChecked()) {
                        // Offline, the switch's current checked state is applied directly, saved
                        // through setDoNotDisturb and reflected in panelNine's background and the
                        // switch track. The on state uses the dis_able timer background and the
                        // selected track.
                        fragment11.applyDndOnState();
                        fragment11.getPreferences().setDoNotDisturb(true);
                        fragment11.getBinding().panelNine.setBackgroundResource(R.drawable.dis_able_background_timer);
                        ((Switch) fragment11.getBinding().viewS0).setTrackResource(R.drawable.track_selected);
                    } else {
                        // The off branch mirrors the on branch with the off state, false
                        // persisted, the enable background and the unselected track.
                        fragment11.applyDndOffState();
                        fragment11.getPreferences().setDoNotDisturb(false);
                        fragment11.getBinding().panelNine.setBackgroundResource(R.drawable.enable_background_timer);
                        ((Switch) fragment11.getBinding().viewS0).setTrackResource(R.drawable.track_unselected);
                    }
                }
                return;
            case 1:
                DoNotDisturbFragment fragment1 = this.fragment;
                int i1 = DoNotDisturbFragment.NO_FLAGS;
                FragmentActivity activity1 = fragment1.getActivity();
                if (activity1 != null) {
                    // The edit is recorded before the toggle, so any tap enables saving, even one
                    // that returns the day to its saved value.
                    fragment1.hasUnsavedChanges = true;
                    fragment1.setSaveButtonEnabled(true);
                    // sundayChecked decides the chip's next look. When true, the chip is restyled
                    // as unselected (background_days_new, textColor) and the flag is cleared; when
                    // false, it becomes selected (background_days, white text). Modes 2 to 7
                    // repeat this for Monday to Saturday with their own flag and views.
                    if (fragment1.sundayChecked) {
                        fragment1.getBinding().viewY.setBackground(ContextCompat.getDrawable(activity1, R.drawable.background_days_new));
                        fragment1.getBinding().labelV.setTextColor(ContextCompat.getColor(activity1, R.color.textColor));
                        fragment1.sundayChecked = false;
                        return;
                    }
                    fragment1.getBinding().viewY.setBackground(ContextCompat.getDrawable(activity1, R.drawable.background_days));
                    fragment1.getBinding().labelV.setTextColor(ContextCompat.getColor(activity1, R.color.white));
                    fragment1.sundayChecked = true;
                    return;
                }
                return;
            case 2:
                DoNotDisturbFragment fragment2 = this.fragment;
                int i2 = DoNotDisturbFragment.NO_FLAGS;
                FragmentActivity activity2 = fragment2.getActivity();
                if (activity2 != null) {
                    fragment2.hasUnsavedChanges = true;
                    fragment2.setSaveButtonEnabled(true);
                    // Same toggle as Sunday, driven by mondayChecked, on panelTwelve and labelL.
                    if (fragment2.mondayChecked) {
                        fragment2.getBinding().panelTwelve.setBackground(ContextCompat.getDrawable(activity2, R.drawable.background_days_new));
                        fragment2.getBinding().labelL.setTextColor(ContextCompat.getColor(activity2, R.color.textColor));
                        fragment2.mondayChecked = false;
                        return;
                    }
                    fragment2.getBinding().panelTwelve.setBackground(ContextCompat.getDrawable(activity2, R.drawable.background_days));
                    fragment2.getBinding().labelL.setTextColor(ContextCompat.getColor(activity2, R.color.white));
                    fragment2.mondayChecked = true;
                    return;
                }
                return;
            case 3:
                DoNotDisturbFragment fragment3 = this.fragment;
                int i3 = DoNotDisturbFragment.NO_FLAGS;
                FragmentActivity activity3 = fragment3.getActivity();
                if (activity3 != null) {
                    fragment3.hasUnsavedChanges = true;
                    fragment3.setSaveButtonEnabled(true);
                    // Tuesday toggle on viewA0 and viewV0, driven by tuesdayChecked.
                    if (fragment3.tuesdayChecked) {
                        ((ConstraintLayout) fragment3.getBinding().viewA0).setBackground(ContextCompat.getDrawable(activity3, R.drawable.background_days_new));
                        ((TextView) fragment3.getBinding().viewV0).setTextColor(ContextCompat.getColor(activity3, R.color.textColor));
                        fragment3.tuesdayChecked = false;
                        return;
                    }
                    ((ConstraintLayout) fragment3.getBinding().viewA0).setBackground(ContextCompat.getDrawable(activity3, R.drawable.background_days));
                    ((TextView) fragment3.getBinding().viewV0).setTextColor(ContextCompat.getColor(activity3, R.color.white));
                    fragment3.tuesdayChecked = true;
                    return;
                }
                return;
            case 4:
                DoNotDisturbFragment fragment4 = this.fragment;
                int i4 = DoNotDisturbFragment.NO_FLAGS;
                FragmentActivity activity4 = fragment4.getActivity();
                if (activity4 != null) {
                    fragment4.hasUnsavedChanges = true;
                    fragment4.setSaveButtonEnabled(true);
                    // Wednesday toggle on container and viewY0, driven by wednesdayChecked.
                    if (fragment4.wednesdayChecked) {
                        ((ConstraintLayout) fragment4.getBinding().container).setBackground(ContextCompat.getDrawable(activity4, R.drawable.background_days_new));
                        ((TextView) fragment4.getBinding().viewY0).setTextColor(ContextCompat.getColor(activity4, R.color.textColor));
                        fragment4.wednesdayChecked = false;
                        return;
                    }
                    ((ConstraintLayout) fragment4.getBinding().container).setBackground(ContextCompat.getDrawable(activity4, R.drawable.background_days));
                    ((TextView) fragment4.getBinding().viewY0).setTextColor(ContextCompat.getColor(activity4, R.color.white));
                    fragment4.wednesdayChecked = true;
                    return;
                }
                return;
            case 5:
                DoNotDisturbFragment fragment5 = this.fragment;
                int i5 = DoNotDisturbFragment.NO_FLAGS;
                FragmentActivity activity5 = fragment5.getActivity();
                if (activity5 != null) {
                    fragment5.hasUnsavedChanges = true;
                    fragment5.setSaveButtonEnabled(true);
                    // Thursday toggle on layoutY and labelW, driven by thursdayChecked.
                    if (fragment5.thursdayChecked) {
                        ((ConstraintLayout) fragment5.getBinding().layoutY).setBackground(ContextCompat.getDrawable(activity5, R.drawable.background_days_new));
                        fragment5.getBinding().labelW.setTextColor(ContextCompat.getColor(activity5, R.color.textColor));
                        fragment5.thursdayChecked = false;
                        return;
                    }
                    ((ConstraintLayout) fragment5.getBinding().layoutY).setBackground(ContextCompat.getDrawable(activity5, R.drawable.background_days));
                    fragment5.getBinding().labelW.setTextColor(ContextCompat.getColor(activity5, R.color.white));
                    fragment5.thursdayChecked = true;
                    return;
                }
                return;
            case 6:
                DoNotDisturbFragment fragment6 = this.fragment;
                int i6 = DoNotDisturbFragment.NO_FLAGS;
                FragmentActivity activity6 = fragment6.getActivity();
                if (activity6 != null) {
                    fragment6.hasUnsavedChanges = true;
                    fragment6.setSaveButtonEnabled(true);
                    // Friday toggle on panelEleven and labelK, driven by fridayChecked.
                    if (fragment6.fridayChecked) {
                        fragment6.getBinding().panelEleven.setBackground(ContextCompat.getDrawable(activity6, R.drawable.background_days_new));
                        fragment6.getBinding().labelK.setTextColor(ContextCompat.getColor(activity6, R.color.textColor));
                        fragment6.fridayChecked = false;
                        return;
                    }
                    fragment6.getBinding().panelEleven.setBackground(ContextCompat.getDrawable(activity6, R.drawable.background_days));
                    fragment6.getBinding().labelK.setTextColor(ContextCompat.getColor(activity6, R.color.white));
                    fragment6.fridayChecked = true;
                    return;
                }
                return;
            case 7:
                DoNotDisturbFragment fragment7 = this.fragment;
                int i7 = DoNotDisturbFragment.NO_FLAGS;
                FragmentActivity activity7 = fragment7.getActivity();
                if (activity7 != null) {
                    fragment7.hasUnsavedChanges = true;
                    fragment7.setSaveButtonEnabled(true);
                    // Saturday toggle on panelThirteen and labelT, driven by saturdayChecked.
                    if (fragment7.saturdayChecked) {
                        fragment7.getBinding().panelThirteen.setBackground(ContextCompat.getDrawable(activity7, R.drawable.background_days_new));
                        fragment7.getBinding().labelT.setTextColor(ContextCompat.getColor(activity7, R.color.textColor));
                        fragment7.saturdayChecked = false;
                        return;
                    }
                    fragment7.getBinding().panelThirteen.setBackground(ContextCompat.getDrawable(activity7, R.drawable.background_days));
                    fragment7.getBinding().labelT.setTextColor(ContextCompat.getColor(activity7, R.color.white));
                    fragment7.saturdayChecked = true;
                    return;
                }
                return;
            case 8:
                // Modes 8 to 13 each invert one checkbox: checkOptionTwo, Five, Seven, One, Four
                // and Six, in that order. They have no activity check, so they record the edit
                // even while the fragment is detached.
                DoNotDisturbFragment fragment8 = this.fragment;
                int i8 = DoNotDisturbFragment.NO_FLAGS;
                ((CheckBox) fragment8.getBinding().checkOptionTwo).setChecked(!((CheckBox) fragment8.getBinding().checkOptionTwo).isChecked());
                fragment8.hasUnsavedChanges = true;
                fragment8.setSaveButtonEnabled(true);
                return;
            case 9:
                DoNotDisturbFragment fragment9 = this.fragment;
                int i9 = DoNotDisturbFragment.NO_FLAGS;
                ((CheckBox) fragment9.getBinding().checkOptionFive).setChecked(!((CheckBox) fragment9.getBinding().checkOptionFive).isChecked());
                fragment9.hasUnsavedChanges = true;
                fragment9.setSaveButtonEnabled(true);
                return;
            case 10:
                DoNotDisturbFragment fragment10 = this.fragment;
                int i10 = DoNotDisturbFragment.NO_FLAGS;
                ((CheckBox) fragment10.getBinding().checkOptionSeven).setChecked(!((CheckBox) fragment10.getBinding().checkOptionSeven).isChecked());
                fragment10.hasUnsavedChanges = true;
                fragment10.setSaveButtonEnabled(true);
                return;
            case 11:
                DoNotDisturbFragment fragment12 = this.fragment;
                int i11 = DoNotDisturbFragment.NO_FLAGS;
                ((CheckBox) fragment12.getBinding().checkOptionOne).setChecked(!((CheckBox) fragment12.getBinding().checkOptionOne).isChecked());
                fragment12.hasUnsavedChanges = true;
                fragment12.setSaveButtonEnabled(true);
                return;
            case 12:
                DoNotDisturbFragment fragment13 = this.fragment;
                int i12 = DoNotDisturbFragment.NO_FLAGS;
                ((CheckBox) fragment13.getBinding().checkOptionFour).setChecked(!((CheckBox) fragment13.getBinding().checkOptionFour).isChecked());
                fragment13.hasUnsavedChanges = true;
                fragment13.setSaveButtonEnabled(true);
                return;
            case 13:
                DoNotDisturbFragment fragment14 = this.fragment;
                int i13 = DoNotDisturbFragment.NO_FLAGS;
                ((CheckBox) fragment14.getBinding().checkOptionSix).setChecked(!((CheckBox) fragment14.getBinding().checkOptionSix).isChecked());
                fragment14.hasUnsavedChanges = true;
                fragment14.setSaveButtonEnabled(true);
                return;
            case 14:
                DoNotDisturbFragment fragment15 = this.fragment;
                int i14 = DoNotDisturbFragment.NO_FLAGS;
                FragmentActivity activity14 = fragment15.getActivity();
                if (activity14 != null) {
                    fragment15.hasUnsavedChanges = true;
                    fragment15.setSaveButtonEnabled(true);
                    // Modes 14 and 15 keep viewT0 and viewU0 from being on together and keep at
                    // least one of them on. Tapping a checked viewT0 clears it, and the test below
                    // then decides whether it may stay off.
                    if (((Switch) fragment15.getBinding().viewT0).isChecked()) {
                        ((Switch) fragment15.getBinding().viewT0).setChecked(false);
                        // viewT0 was just cleared, so this condition in effect tests viewU0. If
                        // viewU0 is on, viewT0 stays off with the plain panelOne background and
                        // small thumb.
                        if (((Switch) fragment15.getBinding().viewT0).isChecked() || ((Switch) fragment15.getBinding().viewU0).isChecked()) {
                            ((Switch) fragment15.getBinding().viewT0).setChecked(false);
                            fragment15.getBinding().panelOne.setBackground(ContextCompat.getDrawable(activity14, R.drawable.bg_card_two_new));
                            ((Switch) fragment15.getBinding().viewT0).setThumbResource(R.drawable.custom_switch_thumb_small);
                            return;
                        }
                        // For example, with viewT0 on and viewU0 off, a tap clears viewT0 and
                        // leaves no switch on, so the toast is shown and viewT0 is restored as on
                        // and green.
                        Toast.makeText(activity14, fragment15.getString(R.string.at_least_one_do_not_disturb_mode), Toast.LENGTH_SHORT).show();
                        ((Switch) fragment15.getBinding().viewT0).setChecked(true);
                        fragment15.getBinding().panelOne.setBackground(ContextCompat.getDrawable(activity14, R.drawable.bg_card_two_green));
                        ((Switch) fragment15.getBinding().viewT0).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                        return;
                    }
                    ((Switch) fragment15.getBinding().viewT0).setChecked(true);
                    // From here, viewT0 was off. It is now on, and the lines below paint it green
                    // and turn viewU0 off, calling disableSpecificScheduleUi with that change, so
                    // the two switches never end up both on.
                    fragment15.getBinding().panelOne.setBackground(ContextCompat.getDrawable(activity14, R.drawable.bg_card_two_green));
                    ((Switch) fragment15.getBinding().viewT0).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                    ((Switch) fragment15.getBinding().viewU0).setChecked(false);
                    fragment15.disableSpecificScheduleUi();
                    fragment15.getBinding().panelTwo.setBackground(ContextCompat.getDrawable(activity14, R.drawable.bg_card_two_new));
                    ((Switch) fragment15.getBinding().viewU0).setThumbResource(R.drawable.custom_switch_thumb_small);
                    return;
                }
                return;
            case 15:
                DoNotDisturbFragment fragment16 = this.fragment;
                int i15 = DoNotDisturbFragment.NO_FLAGS;
                FragmentActivity activity15 = fragment16.getActivity();
                if (activity15 != null) {
                    fragment16.hasUnsavedChanges = true;
                    fragment16.setSaveButtonEnabled(true);
                    // Mirror of mode 14 with the roles swapped: viewU0 is the tapped switch. Each
                    // change to viewU0 is paired with enableSpecificScheduleUi or
                    // disableSpecificScheduleUi, including the restore after the toast.
                    if (((Switch) fragment16.getBinding().viewU0).isChecked()) {
                        ((Switch) fragment16.getBinding().viewU0).setChecked(false);
                        // viewU0 was just cleared, so this condition in effect tests viewT0.
                        if (((Switch) fragment16.getBinding().viewT0).isChecked() || ((Switch) fragment16.getBinding().viewU0).isChecked()) {
                            ((Switch) fragment16.getBinding().viewU0).setChecked(false);
                            fragment16.disableSpecificScheduleUi();
                            fragment16.getBinding().panelTwo.setBackground(ContextCompat.getDrawable(activity15, R.drawable.bg_card_two_new));
                            ((Switch) fragment16.getBinding().viewU0).setThumbResource(R.drawable.custom_switch_thumb_small);
                            return;
                        }
                        Toast.makeText(activity15, fragment16.getString(R.string.at_least_one_do_not_disturb_mode), Toast.LENGTH_SHORT).show();
                        ((Switch) fragment16.getBinding().viewU0).setChecked(true);
                        fragment16.enableSpecificScheduleUi();
                        fragment16.getBinding().panelTwo.setBackground(ContextCompat.getDrawable(activity15, R.drawable.bg_card_two_green));
                        ((Switch) fragment16.getBinding().viewU0).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                        return;
                    }
                    ((Switch) fragment16.getBinding().viewU0).setChecked(true);
                    fragment16.enableSpecificScheduleUi();
                    fragment16.getBinding().panelTwo.setBackground(ContextCompat.getDrawable(activity15, R.drawable.bg_card_two_green));
                    ((Switch) fragment16.getBinding().viewU0).setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                    ((Switch) fragment16.getBinding().viewT0).setChecked(false);
                    fragment16.getBinding().panelOne.setBackground(ContextCompat.getDrawable(activity15, R.drawable.bg_card_two_new));
                    ((Switch) fragment16.getBinding().viewT0).setThumbResource(R.drawable.custom_switch_thumb_small);
                    return;
                }
                return;
            case 16:
                DoNotDisturbFragment fragment17 = this.fragment;
                int i16 = DoNotDisturbFragment.NO_FLAGS;
                // Mode 16 only records an edit; it has no view work and no activity check.
                fragment17.hasUnsavedChanges = true;
                fragment17.setSaveButtonEnabled(true);
                return;
            case 17:
                DoNotDisturbFragment fragment18 = this.fragment;
                int i17 = DoNotDisturbFragment.NO_FLAGS;
                // Mode 17 and the default branch close a dialog held by the fragment. A null field
                // means none is open, and the click does nothing.
                Dialog dialog = fragment18.secondaryDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                DoNotDisturbFragment fragment19 = this.fragment;
                int i18 = DoNotDisturbFragment.NO_FLAGS;
                Dialog dialog2 = fragment19.announcerDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    return;
                }
                return;
        }
    }
}
