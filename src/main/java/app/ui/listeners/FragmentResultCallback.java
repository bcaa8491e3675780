/*
 * Turns the results of activity launches and runtime permission requests into follow-up UI,
 * navigation and settings changes for eight fragment classes: a feedback form, the home screen,
 * the battery, flash, timer and weather announcers, the dial pad settings and the dial pad. Each
 * instance is built for one registration with an integer that fixes which branch of
 * onActivityResult runs. That branch casts the result to the type it expects: an ActivityResult
 * for launched activities, a Boolean for a single permission, or a Map for several. Branches read
 * and write the fragment's public fields and methods directly, and several check getActivity()
 * before touching views. Many branches repeat one dialog pattern: inflate a layout, style the
 * window, show it, then wire its buttons to small listener classes.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.announcer.support.DismissClickListener;
import logging.ErrorLogger;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavDestination;
import app.ui.binding.AddWordsDialogBinding;
import app.ui.binding.FeedbackBinding;
import app.ui.dialpad.DialogBindings;
import app.ui.dialpad.DialogButtonClickListener;
import app.ui.listeners2.FlashAlertsClickListener;
import app.ui.listeners2.TimerDialogClickListener;
import app.ui.listeners2.WeatherClickListener;
import display.WindowUtils;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.FeedbackFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.HomeFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.FlashAlertsFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WeatherAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad;
import contacts.ContactsCustomAnnounceViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Handles the activity and permission results registered by several fragments;
 * {@code resultType} selects which fragment the result belongs to.
 */
public final class FragmentResultCallback implements ActivityResultCallback<Object> {

    /**
     * Read on every callback to pick the branch: 0 feedback screenshots, 1 home dialer result, 2
     * battery notifications, 3 flash camera permission, 4 timer notifications, 5 weather location,
     * 6 speech input for dial pad words; any other value is treated as the dial pad's dialer
     * result.
     */
    public final int resultType;
    /**
     * Each branch casts this to one concrete fragment class, so if resultType is paired with a
     * different fragment class, the first result throws ClassCastException.
     */
    public final Fragment fragment;

    /**
     * Stores both arguments unchanged and checks neither, so a mismatched pair only shows up when
     * onActivityResult runs.
     */
    public FragmentResultCallback(int resultType, Fragment fragment) {
        this.resultType = resultType;
        this.fragment = fragment;
    }

    /**
     * The parameter is typed Object because one class serves three launcher contracts; each case
     * casts it, and a null result throws as soon as a branch unboxes or dereferences it.
     */
    @Override
    public final void onActivityResult(Object result) {
        // Every case ends in return, so no branch falls through into the next.
        switch (resultType) {
            case 0: {
                FeedbackFragment fragment = (FeedbackFragment) this.fragment;
                ActivityResult activityResult = (ActivityResult) result;
                // -1 is Activity.RESULT_OK; a cancelled picker leaves the screenshot list and its
                // adapter untouched.
                if (activityResult.getResultCode() == -1) {
                    try {
                        Intent intent = activityResult.getData();
                        // A multi-selection arrives as ClipData and a single pick as getData();
                        // ClipData is checked first so a multi-select result is not read as one
                        // item.
                        ClipData clipData = intent != null ? intent.getClipData() : null;
                        // Uris are appended straight into the fragment's own list, and the
                        // uploadScreenShot adapter is told to redraw after it changes.
                        ArrayList arrayList = fragment.getScreenshotUris();
                        if (clipData != null) {
                            ClipData selectedClipData = intent.getClipData();
                            int itemCount = selectedClipData.getItemCount();
                            for (int index = 0; index < itemCount; index++) {
                                // The size is checked before each add and adding stops at six
                                // entries. For example, with 4 already listed and 5 picked, items
                                // 0 and 1 are added (size 6); at item 2 the toast shows and the
                                // loop ends, dropping the rest.
                                if (arrayList.size() >= 6) {
                                    Toast.makeText(fragment.requireContext(), R.string.maximum_5_pictures, 0).show();
                                    break;
                                }
                                // The entry already listed at this index is read only so it can be
                                // logged as a File; it has no effect on what gets added.
                                Uri listedUri = index < arrayList.size() ? (Uri) arrayList.get(index) : null;
                                String path;
                                File file = listedUri != null && (path = listedUri.getPath()) != null ? new File(path) : null;
                                Log.i("AmbLogs", "Files from uri: " + file);
                                ClipData currentClipData = intent.getClipData();
                                // A null item or a null Uri is skipped without adding anything, so
                                // it does not count toward the limit.
                                if (currentClipData != null) {
                                    ClipData.Item itemAt = currentClipData.getItemAt(index);
                                    if (itemAt != null) {
                                        Uri uri = itemAt.getUri();
                                        if (uri != null) {
                                            arrayList.add(uri);
                                        }
                                    }
                                }
                            }
                            // One notifyDataSetChanged covers the whole batch, and the return
                            // skips the single-item path below.
                            FeedbackBinding feedbackBinding = fragment._bindingFeedback;
                            RecyclerView.Adapter adapter = feedbackBinding.uploadScreenShot.getAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // Reached when no ClipData came back; a null intent or null data adds
                        // nothing, but the adapter is still refreshed.
                        Uri data = intent != null ? intent.getData() : null;
                        if (data != null) {
                            arrayList.add(data);
                        }
                        FeedbackBinding feedbackBinding = fragment._bindingFeedback;
                        RecyclerView.Adapter adapter = feedbackBinding.uploadScreenShot.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    } catch (Exception e) {
                        // Any exception inside the try is logged and swallowed. Uris added before
                        // it stay in the list, and the adapter refresh after the loop is skipped.
                        ErrorLogger.logError(e, new StringBuilder("initStartForResult: Exception "), "AmbLogs");
                    }
                }
                return;
            }
            case 1: {
                HomeFragment fragment = (HomeFragment) this.fragment;
                ActivityResult activityResult = (ActivityResult) result;
                // An OK result alone is not enough here: the branch still asks TelecomManager
                // whether this package is now the default dialer.
                if (activityResult.getResultCode() == -1) {
                    Context ctx = fragment.getActivity();
                    if (ctx != null) {
                        TelecomManager sysService = ctx.getSystemService(TelecomManager.class);
                        // If TelecomManager is missing, the default package is null; it never
                        // equals the package name, so the warning dialog is shown instead.
                        String str = sysService != null ? sysService.getDefaultDialerPackage() : null;
                        if (Objects.equals(ctx.getPackageName(), str)) {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                // When viewModel is null, loading is skipped but the navigation
                                // check below still runs.
                                ContactsCustomAnnounceViewModel viewModel = fragment.viewModel;
                                if (viewModel != null) {
                                    viewModel.loadContacts(activity);
                                    // As the tile does with the role held: the Add picker lists these.
                                    viewModel.loadCustomAnnouncements(activity);
                                }
                            }
                            // Navigation happens only while the controller sits on mainFragment,
                            // so a result that arrives after the user has moved elsewhere does not
                            // push the contacts screen onto another destination.
                            NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                            if (destination != null && destination.getId() == R.id.mainFragment) {
                                NavHostFragment.findNavController(fragment).navigate(R.id.customizeContactsFragment, null);
                            }
                        } else {
                            // The app is still not the default dialer: warn the user.
                            View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.warning_dialer_dialog, null);
                            AlertDialog dialog = new AlertDialog.Builder(fragment.getContext()).setView(view).create();
                            // getWindow() is read twice, once for the animation and once for the
                            // background, and each read is null-checked on its own; WindowUtils is
                            // passed 0 as the colour.
                            Window window = dialog.getWindow();
                            if (window != null) {
                                window.setWindowAnimations(R.style.DialogAnimation);
                            }
                            Window backgroundWindow = dialog.getWindow();
                            if (backgroundWindow != null) {
                                WindowUtils.setBackgroundColor(0, backgroundWindow);
                            }
                            // The button listeners are attached after show(), and their views are
                            // found in the inflated layout rather than through the dialog.
                            dialog.show();
                            ((TextView) view.findViewById(R.id.tvD2)).setOnClickListener(new DismissClickListener(dialog, 4));
                            ((TextView) view.findViewById(R.id.tvSE)).setOnClickListener(new DialogActionListener(dialog, fragment, 0));
                        }
                    }
                } else if (fragment.getActivity() != null) {
                    // A non-OK result shows the same warning layout while the fragment is
                    // attached; only the integers passed to the two listeners differ. A detached
                    // fragment gets no dialog.
                    View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.warning_dialer_dialog, null);
                    AlertDialog dialog = new AlertDialog.Builder(fragment.getContext()).setView(view).create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.DialogAnimation);
                    }
                    Window backgroundWindow = dialog.getWindow();
                    if (backgroundWindow != null) {
                        WindowUtils.setBackgroundColor(0, backgroundWindow);
                    }
                    dialog.show();
                    ((TextView) view.findViewById(R.id.tvD2)).setOnClickListener(new DismissClickListener(dialog, 5));
                    ((TextView) view.findViewById(R.id.tvSE)).setOnClickListener(new DialogActionListener(dialog, fragment, 1));
                }
                return;
            }
            case 2: {
                BatteryAnnouncerFragment fragment = (BatteryAnnouncerFragment) this.fragment;
                Boolean bool = (Boolean) result;
                // Unboxing the single-permission Boolean; the result only chooses which analytics
                // event is logged.
                if (bool) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).logEvent("notifications_permission_allowed");
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).logEvent("notifications_permission_denied");
                    }
                }
                // Whatever the grant was, the switch decides the outcome. Checked turns the
                // announcer on and stores true; unchecked turns it off and stores false. The saved
                // flag therefore always matches the switch.
                if (fragment.getActivity() != null) {
                    if (fragment.getBinding().swED.isChecked()) {
                        fragment.turnOnAnnouncer();
                        fragment.getPreferences().setBatteryAnnouncer(true);
                    } else {
                        fragment.turnOffAnnouncer();
                        fragment.getPreferences().setBatteryAnnouncer(false);
                    }
                }
                return;
            }
            case 3: {
                FlashAlertsFragment fragment = (FlashAlertsFragment) this.fragment;
                Boolean bool = (Boolean) result;
                // If the fragment is detached, nothing happens, not even the analytics event.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    if (bool) {
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).logEvent("camera_permission_allowed");
                        }
                        // The switch is forced on and then read back; its checked state chooses
                        // which preference value and which UI method apply.
                        fragment.getBinding().flashAlertsSwitch.setChecked(true);
                        if (fragment.getBinding().flashAlertsSwitch.isChecked()) {
                            fragment.getPreferences().setFlashAlerts(true);
                            fragment.enableFlashAlertsUi();
                        } else {
                            fragment.getPreferences().setFlashAlerts(false);
                            fragment.disableFlashAlertsUi();
                        }
                    } else {
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).logEvent("camera_permission_denied");
                        }
                        // saveChangesDialog doubles as a guard: while an earlier dialog is
                        // showing, a repeated denial does not stack another one.
                        Dialog shownDialog = fragment.saveChangesDialog;
                        if (!(shownDialog != null && shownDialog.isShowing())) {
                            View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.notifications_battery_dialog, null);
                            AlertDialog dialog = new AlertDialog.Builder(fragment.getContext()).setView(view).create();
                            // The dialog is stored on the fragment before it is styled, so the
                            // guard above sees it on later callbacks; the styling and show steps
                            // read the field, not the local.
                            fragment.saveChangesDialog = dialog;
                            if (dialog != null) {
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    window.setWindowAnimations(R.style.DialogAnimation);
                                }
                            }
                            Dialog backgroundDialog = fragment.saveChangesDialog;
                            if (backgroundDialog != null) {
                                Window window = backgroundDialog.getWindow();
                                if (window != null) {
                                    WindowUtils.setBackgroundColor(0, window);
                                }
                            }
                            // After show(), the shared notifications layout gets a
                            // camera-permission message, and the confirm button is wired to
                            // FlashAlertsClickListener with the fragment rather than the dialog.
                            Dialog dialogToShow = fragment.saveChangesDialog;
                            if (dialogToShow != null) {
                                dialogToShow.show();
                            }
                            ((TextView) view.findViewById(R.id.tvD1)).setText(fragment.getString(R.string.application_requires_permission_to_be_able_to_show_flash_alerts_please_allow_camera_permission_in_application_settings));
                            ((TextView) view.findViewById(R.id.tvSE)).setOnClickListener(new FlashAlertsClickListener(fragment, 7));
                        }
                    }
                }
                return;
            }
            case 4: {
                TimerAnnouncerFragment fragment = (TimerAnnouncerFragment) this.fragment;
                Boolean bool = (Boolean) result;
                // The Boolean delivered by the request is not read; the branch rechecks the
                // permission through the fragment itself.
                if (!fragment.hasNotificationPermission()) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).logEvent("notifications_permission_denied");
                    }
                    // Unlike the flash and weather branches, this dialog is not kept on the
                    // fragment, so a new one is built on every denial. The announcer update below
                    // runs whether or not it is shown.
                    View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.notifications_battery_dialog, null);
                    AlertDialog dialog = new AlertDialog.Builder(fragment.getContext()).setView(view).create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.DialogAnimation);
                    }
                    Window backgroundWindow = dialog.getWindow();
                    if (backgroundWindow != null) {
                        WindowUtils.setBackgroundColor(0, backgroundWindow);
                    }
                    dialog.show();
                    ((TextView) view.findViewById(R.id.tvSE)).setOnClickListener(new TimerDialogClickListener(dialog, fragment, 0));
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).logEvent("notifications_permission_allowed");
                    }
                }
                // The checked path starts the announcer, persists the flag, swaps background and
                // track, and cancels the old alarms before setting new ones.
                // isCustomMode picks which alarm is set.
                if (fragment.getBinding().swED.isChecked()) {
                    fragment.enableAnnouncer();
                    fragment.getPreferences().setAnnounceTime(true);
                    fragment.getBinding().ivED.setBackgroundResource(R.drawable.dis_able_background_timer);
                    fragment.getBinding().swED.setTrackResource(R.drawable.track_selected);
                    fragment.cancelAlarms();
                    if (!fragment.isCustomMode()) {
                        fragment.setAlarm();
                    } else {
                        fragment.setCustomAlarm();
                    }
                } else {
                    // The unchecked path reverses the checked one, swapping background and track
                    // to their unselected resources. It calls cancelAlarms without setting a new
                    // alarm.
                    fragment.disableAnnouncer();
                    fragment.getPreferences().setAnnounceTime(false);
                    fragment.getBinding().ivED.setBackgroundResource(R.drawable.enable_background_timer);
                    fragment.getBinding().swED.setTrackResource(R.drawable.track_unselected);
                    fragment.cancelAlarms();
                }
                return;
            }
            case 5: {
                WeatherAnnouncerFragment fragment = (WeatherAnnouncerFragment) this.fragment;
                // A map from permission name to grant flag, as returned by a multiple-permission
                // request.
                Map map = (Map) result;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    Boolean fineLocation = (Boolean) map.get("android.permission.ACCESS_FINE_LOCATION");
                    // A key missing from the map counts as denied, and both flags must be true.
                    // For example, {FINE=false, COARSE=true}, or a map holding only COARSE, takes
                    // the denial path.
                    boolean fineGranted = fineLocation != null ? fineLocation.booleanValue() : false;
                    Boolean coarseLocation = (Boolean) map.get("android.permission.ACCESS_COARSE_LOCATION");
                    boolean coarseGranted = coarseLocation != null ? coarseLocation.booleanValue() : false;
                    if (fineGranted && coarseGranted) {
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).logEvent("location_permission_allowed");
                        }
                        // The same force-then-read pattern as the flash branch, but here the
                        // weather preference is written before enableAnnouncer or
                        // disableAnnouncer.
                        fragment.getBinding().announcerSwitch.setChecked(true);
                        if (fragment.getBinding().announcerSwitch.isChecked()) {
                            fragment.getPreferences().setAnnounceWeather(true);
                            fragment.enableAnnouncer();
                        } else {
                            fragment.getPreferences().setAnnounceWeather(false);
                            fragment.disableAnnouncer();
                        }
                    } else {
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).logEvent("location_permission_denied");
                        }
                        // permissionDialog stops a second dialog from stacking while one is
                        // visible, and holds the new dialog for the next callback.
                        Dialog shownDialog = fragment.permissionDialog;
                        if (!(shownDialog != null && shownDialog.isShowing())) {
                            View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.notifications_battery_dialog, null);
                            AlertDialog dialog = new AlertDialog.Builder(fragment.getContext()).setView(view).create();
                            fragment.permissionDialog = dialog;
                            if (dialog != null) {
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    window.setWindowAnimations(R.style.DialogAnimation);
                                }
                            }
                            Dialog backgroundDialog = fragment.permissionDialog;
                            if (backgroundDialog != null) {
                                Window window = backgroundDialog.getWindow();
                                if (window != null) {
                                    WindowUtils.setBackgroundColor(0, window);
                                }
                            }
                            // After show(), the shared layout's message is replaced with a
                            // weather-specific string, and WeatherClickListener receives the
                            // fragment rather than the dialog.
                            Dialog dialogToShow = fragment.permissionDialog;
                            if (dialogToShow != null) {
                                dialogToShow.show();
                            }
                            ((TextView) view.findViewById(R.id.tvD1)).setText(fragment.getString(R.string.application_requires_permission_to_be_able_to_show_weather_alerts_please_allow_camera_permission_in_application_settings));
                            ((TextView) view.findViewById(R.id.tvSE)).setOnClickListener(new WeatherClickListener(fragment, 6));
                        }
                    }
                }
                return;
            }
            case 6: {
                DialPadSettingsFragment fragment = (DialPadSettingsFragment) this.fragment;
                ActivityResult activityResult = (ActivityResult) result;
                // An OK speech result that carries data goes on into the word handling; a cancel
                // or a null intent falls through to the restore block at the end of this case.
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    if (data != null) {
                        // The recognizer's candidate list; only its first entry is used as the
                        // spoken word.
                        ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                        // If the list or the dialog controller is null, the case returns without
                        // restoring the controls or showing the failure toast.
                        if (stringArrayListExtra != null) {
                            DialogBindings dialogBindings = fragment.wordsDialogController;
                            if (dialogBindings != null) {
                                String spokenWord = stringArrayListExtra.get(0);
                                // Words longer than 15 characters are rejected, spaces included: a
                                // 16-character phrase shows the toast and resets the dialog to its
                                // add state, while exactly 15 is accepted.
                                if (spokenWord.length() > 15) {
                                    String message = dialogBindings.getFragment().getString(R.string.custom_word_should_not_exceed_15_letters_try_again);
                                    Toast.makeText(dialogBindings.getActivity(), message, 0).show();
                                    AddWordsDialogBinding wordDialogBinding = dialogBindings.getBinding();
                                    ImageView ivAddNew = (ImageView) wordDialogBinding.ivAddNew;
                                    // 0 is View.VISIBLE and 8 is View.GONE: the add icon, add
                                    // label and save area reappear, while the confirmation text
                                    // and its two actions are hidden.
                                    ivAddNew.setVisibility(0);
                                    TextView tvAddNew = (TextView) wordDialogBinding.tvAddNew;
                                    tvAddNew.setVisibility(0);
                                    ConstraintLayout saveChangesLayout = (ConstraintLayout) wordDialogBinding.ivSaveChanges;
                                    saveChangesLayout.setVisibility(0);
                                    TextView tvToSave = (TextView) wordDialogBinding.tvToSave;
                                    tvToSave.setVisibility(8);
                                    TextView saveAExit = (TextView) wordDialogBinding.saveAExit;
                                    saveAExit.setVisibility(8);
                                    TextView tvCancelToSave = (TextView) wordDialogBinding.discardTV;
                                    tvCancelToSave.setVisibility(8);
                                    return;
                                }
                                // The accepted word goes into the holder returned by getTempVal();
                                // nothing is persisted here. The controls then switch to
                                // confirmation mode, the reverse of the rejection layout above.
                                dialogBindings.getTempVal().element = spokenWord;
                                AddWordsDialogBinding wordDialogBinding = dialogBindings.getBinding();
                                ImageView ivAddNew = (ImageView) wordDialogBinding.ivAddNew;
                                ivAddNew.setVisibility(8);
                                TextView tvAddNew = (TextView) wordDialogBinding.tvAddNew;
                                tvAddNew.setVisibility(8);
                                ConstraintLayout saveChangesLayout = (ConstraintLayout) wordDialogBinding.ivSaveChanges;
                                saveChangesLayout.setVisibility(8);
                                TextView tvToSave = (TextView) wordDialogBinding.tvToSave;
                                tvToSave.setVisibility(0);
                                TextView saveAExit = (TextView) wordDialogBinding.saveAExit;
                                saveAExit.setVisibility(0);
                                TextView tvCancelToSave = (TextView) wordDialogBinding.discardTV;
                                // The prompt below is built from two localized strings around the
                                // quoted word, such as the first string, then " 'hello' ", then
                                // the question string.
                                tvCancelToSave.setVisibility(0);
                                ((TextView) wordDialogBinding.tvToSave).setText(dialogBindings.getFragment().getString(R.string.your_word_is) + " '" + spokenWord + "' " + dialogBindings.getFragment().getString(R.string.do_you_want_to_save_it));
                                return;
                            }
                        }
                        return;
                    }
                }
                // Cancelled or no data: restore the add-word controls.
                DialogBindings dialogBindings = fragment.wordsDialogController;
                // With no controller there is nothing to restore, and no toast is shown.
                if (dialogBindings != null) {
                    AddWordsDialogBinding wordDialogBinding = dialogBindings.getBinding();
                    ImageView ivAddNew = (ImageView) wordDialogBinding.ivAddNew;
                    ivAddNew.setVisibility(0);
                    TextView tvAddNew = (TextView) wordDialogBinding.tvAddNew;
                    tvAddNew.setVisibility(0);
                    ConstraintLayout saveChangesLayout = (ConstraintLayout) wordDialogBinding.ivSaveChanges;
                    saveChangesLayout.setVisibility(0);
                    TextView tvToSave = (TextView) wordDialogBinding.tvToSave;
                    tvToSave.setVisibility(8);
                    TextView saveAExit = (TextView) wordDialogBinding.saveAExit;
                    saveAExit.setVisibility(8);
                    TextView tvCancelToSave = (TextView) wordDialogBinding.discardTV;
                    tvCancelToSave.setVisibility(8);
                    // The failure toast uses the controller's fragment for the string and its
                    // activity as the context, not this callback's fragment.
                    String message = dialogBindings.getFragment().getString(R.string.speech_recognition_failed_or_cancelled);
                    Toast.makeText(dialogBindings.getActivity(), message, 0).show();
                }
                return;
            }
            default: {
                // Every resultType outside 0 to 6 lands here, so the stored fragment must be a
                // FragmentDialPad.
                FragmentDialPad fragment = (FragmentDialPad) this.fragment;
                ActivityResult activityResult = (ActivityResult) result;
                if (activityResult.getResultCode() == -1) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // Here the dialer check goes through the fragment's own isDefaultDialer,
                        // whereas the home branch queries TelecomManager directly.
                        if (fragment.isDefaultDialer(activity)) {
                            FragmentActivity currentActivity = fragment.getActivity();
                            if (currentActivity != null) {
                                ContactsCustomAnnounceViewModel viewModel = fragment.getContactsViewModel();
                                if (viewModel != null) {
                                    viewModel.loadContacts(currentActivity);
                                }
                            }
                            // The SIM indicator refresh runs even when the contacts view model is
                            // null.
                            fragment.updateSimIndicator();
                            if (activity instanceof MainActivity) {
                                String manufacturer = Build.MANUFACTURER;
                                // Locale.ROOT keeps the comparison independent of the device
                                // language; a Turkish locale, for example, would lowercase 'I'
                                // differently.
                                String lowerCase = manufacturer.toLowerCase(Locale.ROOT);
                                // Xiaomi devices need extra app-op permissions for the dialer.
                                if ("xiaomi".equals(lowerCase)) {
                                    MainActivity mainActivity = (MainActivity) activity;
                                    // The checks run in order and show at most one dialog: if the
                                    // first app op is refused, dialog 0 appears; otherwise, if the
                                    // second is refused, dialog 1; otherwise, if overlays are not
                                    // allowed, dialog 2. If all pass, no dialog is shown.
                                    if (MainActivity.isAppOpAllowed(activity, 10020)) {
                                        if (!MainActivity.isAppOpAllowed(activity, 10021)) {
                                            mainActivity.showPermissionDialog(1);
                                        } else if (!Settings.canDrawOverlays(activity)) {
                                            mainActivity.showPermissionDialog(2);
                                        }
                                    } else {
                                        mainActivity.showPermissionDialog(0);
                                    }
                                }
                            }
                        } else {
                            // The same warning layout as the home branch, but the confirm button
                            // uses DialogButtonClickListener with the dial pad fragment.
                            View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.warning_dialer_dialog, null);
                            AlertDialog dialog = new AlertDialog.Builder(fragment.getContext()).setView(view).create();
                            Window window = dialog.getWindow();
                            if (window != null) {
                                window.setWindowAnimations(R.style.DialogAnimation);
                            }
                            Window backgroundWindow = dialog.getWindow();
                            if (backgroundWindow != null) {
                                WindowUtils.setBackgroundColor(0, backgroundWindow);
                            }
                            dialog.show();
                            ((TextView) view.findViewById(R.id.tvD2)).setOnClickListener(new DismissClickListener(dialog, 16));
                            ((TextView) view.findViewById(R.id.tvSE)).setOnClickListener(new DialogButtonClickListener(dialog, fragment, 0));
                        }
                    }
                } else if (fragment.getActivity() != null) {
                    // A non-OK result while attached shows the warning with the second pair of
                    // listener arguments; a detached fragment gets no dialog.
                    View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.warning_dialer_dialog, null);
                    AlertDialog dialog = new AlertDialog.Builder(fragment.getContext()).setView(view).create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.DialogAnimation);
                    }
                    Window backgroundWindow = dialog.getWindow();
                    if (backgroundWindow != null) {
                        WindowUtils.setBackgroundColor(0, backgroundWindow);
                    }
                    dialog.show();
                    ((TextView) view.findViewById(R.id.tvD2)).setOnClickListener(new DismissClickListener(dialog, 17));
                    ((TextView) view.findViewById(R.id.tvSE)).setOnClickListener(new DialogButtonClickListener(dialog, fragment, 1));
                }
                return;
            }
        }
    }
}
