/*
 * Routes button and item clicks from several screens to one shared handler. The int kind, fixed at
 * construction, chooses the branch, and host and data carry the objects that branch needs. Each
 * branch casts them to the types it expects. Depending on the branch, a click opens a system
 * permission screen, updates a list or selection, saves a language, writes a time or flash pattern
 * back into a fragment, deletes or saves contacts on a background coroutine, or dismisses a dialog
 * and loads a rewarded ad. Several branches navigate only when the nav controller is still on the
 * expected destination.
 */
package app.announcer.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.AdapterItemListener;
import app.listeners.MultiTypeAdapter;
import app.listeners.WallpaperListener;
import placements.AdPlacementId;
import ads.RewardedAds;
import app.ui.binding.FragmentFlashAlertsBinding;
import app.ui.binding.TimePickerBinding;
import androidx.navigation.fragment.NavHostFragment;
import sytanex.callernameannouncer.announcer.speaker.databinding.FlashPatternDialogBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.ui.dialpad.DialPadSettingsItem;
import app.model.ContactData;
import app.model.CustomAnnounceData;
import app.model.WordsModel;
import localization.ContextHelper;
import logging.ErrorLogger;
import androidx.navigation.NavDestination;
import app.announcer.AnnouncerPreferences;
import viewmodel.AnnounceViewModel;
import tasks.DeleteCustomAnnounceCoroutine;
import app.announcer.coroutines.SaveDontAnnounceCoroutine;
import app.announcer.coroutines.ThemeAdLoadCallback;
import app.dialpad.viewmodel.DialPadViewModel;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.models.CategoryData;
import sytanex.callernameannouncer.announcer.speaker.models.WallPaperPreview;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.InnerLanguagesFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.DoNotDisturbFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.FlashAlertsFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsCustomAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.ThemeViewFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Click listener shared by several screens; {@code kind} selects which action runs.
 */
public final class ClickDispatcher
implements View.OnClickListener {
	/**
	 * Stores the dialog as data and the fragment as host. The kind passed here must name a branch
	 * that casts data to a dialog, such as 0, 8, 9, 11 or the final default.
	 */
	public ClickDispatcher(AlertDialog dialog, Fragment fragment, int kindValue) {
		this.kind = kindValue;
		this.data = dialog;
		this.host = fragment;
	}

	/**
	 * General form for every branch. The order of host and data must match the casts of the chosen
	 * kind. Kinds 6 and 7, for example, take a view binding as host and the fragment as data.
	 */
	public ClickDispatcher(Object hostValue, int kindValue, Object dataValue) {
		this.kind = kindValue;
		this.host = hostValue;
		this.data = dataValue;
	}

	/**
	 * Branches are tested in order from 0 to 11. Any other kind value, including negative ones,
	 * falls through to the last branch, which treats host as a ThemeViewFragment.
	 */
	@Override
	public final void onClick(View view) {
		if (kind == 0) {
			MainActivity activity = (MainActivity) host;
			Dialog dialog = (AlertDialog) data;
			try {
				// The pending flag is cleared on every click, whether or not the device is Xiaomi,
				// so the prompt is not treated as still owed.
				MainActivity.xiaomiPromptPending = false;
				// Build.MANUFACTURER is lower-cased with Locale.ROOT so the comparison does not
				// depend on the user's locale.
				String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
				if ("xiaomi".equals(manufacturer)) {
					Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
					intent.setClassName("com.miui.securitycenter",
							"com.miui.permcenter.permissions.PermissionsEditorActivity");
					intent.putExtra("extra_pkgname", activity.getPackageName());
					// The permission editor is opened through the activity's registered launcher,
					// so its result comes back to that launcher's callback.
					activity.permissionLauncher.launch(intent);
				}
			} catch (Exception e) {
				// A missing or refused MIUI activity throws here. The error is logged and the
				// dialog below is still dismissed.
				ErrorLogger.log(e, new StringBuilder("Xiaomi exception: "), "AmbLogs");
			}
			dialog.dismiss();
		} else if (kind == 1) {
			MultiTypeAdapter adapter = (MultiTypeAdapter) host;
			CategoryData categoryItem = (CategoryData) data;
			WallpaperListener listener = (WallpaperListener) adapter.listener;
			if (listener != null) {
				DialPadWallpapersFragment fragment = (DialPadWallpapersFragment) listener;
				// Collects the wallpapers whose category matches the tapped category, ignoring
				// case. For example, "Nature" and "nature" match.
				ArrayList<WallPaperPreview> categoryWallpapers = new ArrayList<>();
				for (WallPaperPreview wallpaper : fragment.wallpapers) {
					String categoryName = wallpaper.getCategoryName().toLowerCase(Locale.ROOT);
					String selectedCategory = categoryItem.getCategoryName().toLowerCase(Locale.ROOT);
					if (categoryName.equals(selectedCategory)) {
						categoryWallpapers.add(wallpaper);
					}
				}
				// The wallpaper currently chosen in the dial pad settings, if any
				WallPaperPreview current = null;
				// Finds the first wallpaper whose name matches, ignoring case, the
				// selectedWallpaperName held in the view model's current settings state.
				for (WallPaperPreview wallpaper : fragment.wallpapers) {
					String wallpaperName = wallpaper.getWallpaperName().toLowerCase(Locale.ROOT);
					DialPadViewModel viewModel = fragment.dialPadSettingsViewModel;
					String selectedName = viewModel.settingsState.getValue().selectedWallpaperName.toLowerCase(Locale.ROOT);
					if (wallpaperName.equals(selectedName)) {
						current = wallpaper;
						break;
					}
				}
				// Exactly one wallpaper in the category list ends up selected. It is the current
				// one if indexOf finds it by equals, otherwise the first entry. When the category
				// is empty, nothing is marked.
				if (current != null) {
					for (WallPaperPreview wallpaper : categoryWallpapers) {
						wallpaper.setSelected(false);
					}
					int index = categoryWallpapers.indexOf(current);
					if (index >= 0) {
						categoryWallpapers.get(index).setSelected(true);
					} else if (!categoryWallpapers.isEmpty()) {
						categoryWallpapers.get(0).setSelected(true);
					}
				} else if (!categoryWallpapers.isEmpty()) {
					for (WallPaperPreview wallpaper : categoryWallpapers) {
						wallpaper.setSelected(false);
					}
					categoryWallpapers.get(0).setSelected(true);
				}
				DialPadViewModel viewModel = fragment.dialPadSettingsViewModel;
				// The preview screen reads its list from cachedItems. Clearing the list before
				// addAll replaces the old category's wallpapers instead of appending to them.
				viewModel.cachedItems.clear();
				DialPadViewModel viewModel2 = fragment.dialPadSettingsViewModel;
				viewModel2.cachedItems.addAll(categoryWallpapers);
				NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
				// Navigating with an action that does not belong to the current destination
				// throws. The check makes a second tap, arriving after the first has already
				// navigated, do nothing.
				if (destination != null && destination.getId() == R.id.dialPadWallpapersFragment) {
					NavHostFragment.findNavController(fragment)
							.navigate(R.id.action_dialPadWallpapersFragment_to_wallpapersPreviewFragment, null);
				}
			}
		} else if (kind == 2) {
			MultiTypeAdapter adapter = (MultiTypeAdapter) host;
			CustomAnnounceData contactItem = (CustomAnnounceData) data;
			AdapterItemListener listener = (AdapterItemListener) adapter.listener;
			if (listener != null) {
				ContactsCustomAnnounceFragment fragment = (ContactsCustomAnnounceFragment) listener;
				Log.i("CONTACT_ITEM_LOG", "onContactItemClick: " + contactItem.name);
				// A null view model skips the selection, but navigation still happens. The item
				// screen then opens without this contact being selected.
				AnnounceViewModel viewModel = fragment.getViewModel();
				if (viewModel != null) {
					viewModel.selectContact(contactItem);
				}
				NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
				if (destination != null && destination.getId() == R.id.contactsCustomAnnounceFragment) {
					NavHostFragment.findNavController(fragment).navigate(R.id.contactItemFragment, null);
				}
			}
		} else if (kind == 3) {
			MultiTypeAdapter adapter = (MultiTypeAdapter) host;
			WordsModel wordItem = (WordsModel) data;
			DialPadSettingsItem listener = (DialPadSettingsItem) adapter.listener;
			if (listener != null) {
				// Removes the word from the adapter's own list first, then from the settings-state
				// list named by the label.
				listener.items.remove(wordItem);
				String listType = listener.label;
				DialPadSettingsFragment settingsFragment = listener.fragment;
				// Only these four labels have a list in the settings state. Any other label
				// removes the word from the adapter list alone.
				switch (listType) {
					case "Decline":
						settingsFragment.dialPadSettingsViewModel.settingsState.getValue().declineWordsList.remove(wordItem);
						break;
					case "Block":
						settingsFragment.dialPadSettingsViewModel.settingsState.getValue().blockWordsList.remove(wordItem);
						break;
					case "Auto Reply":
						settingsFragment.dialPadSettingsViewModel.settingsState.getValue().autoReplyWordsList.remove(wordItem);
						break;
					case "Answer":
						settingsFragment.dialPadSettingsViewModel.settingsState.getValue().acceptWordsList.remove(wordItem);
						break;
					default:
						break;
				}
				RecyclerView.Adapter<?> wordsAdapter = settingsFragment.getWordsAdapter();
				if (wordsAdapter != null) {
					// The whole list is refreshed because the removed item's position is not
					// tracked here.
					wordsAdapter.notifyDataSetChanged();
				}
			}
		} else if (kind == 4) {
			InnerLanguagesFragment fragment = (InnerLanguagesFragment) host;
			FragmentActivity act = (FragmentActivity) data;
			// Throws if no radio button is checked, since findViewById(-1) returns null and
			// getHint is then called on it. The button's hint, not its visible text, holds the
			// language value.
			RadioGroup group = (RadioGroup) fragment.requireView().findViewById(R.id.rgLanguageGroup);
			TextView selectedButton = (RadioButton) fragment.requireView().findViewById(group.getCheckedRadioButtonId());
			String language = selectedButton.getHint().toString();
			AnnouncerPreferences preferences = fragment.preferences;
			// Picking the language that is already saved only shows a short toast. Nothing is
			// written and no navigation happens.
			if (language.equals(preferences.getLanguage())) {
				Toast.makeText(act, fragment.getString(R.string.select_another_language_to_continue), 0).show();
			} else {
				AnnouncerPreferences preferences2 = fragment.preferences;
				String newLanguage = selectedButton.getHint().toString();
				// apply() writes the preference asynchronously, before the locale is applied and
				// the activity is recreated.
				preferences2.prefs.edit().putString("language", newLanguage).apply();
				Context context = fragment.getContext();
				if (context != null) {
					ContextHelper.applyLocale(context, selectedButton.getHint().toString());
				}
				Activity activity = fragment.getActivity();
				if (activity != null) {
					// Recreating the activity reloads resources under the new locale. The
					// navigation below still runs on the current controller.
					activity.recreate();
				}
				NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
				if (destination != null && destination.getId() == R.id.innerLanguagesFragment) {
					NavHostFragment.findNavController(fragment).navigate(R.id.mainFragment, null);
				}
			}
			// The done event is logged after both outcomes, including the toast for an unchanged
			// language.
			FragmentActivity hostActivity = fragment.getActivity();
			if (hostActivity instanceof MainActivity) {
				((MainActivity) hostActivity).logEvent("languages_done_clk");
			}
		} else if (kind == 5) {
			// End-time confirmation. Despite their names, selectedStartMinute receives the
			// picker's hour and selectedEndMinute its minute.
			DoNotDisturbFragment fragment = (DoNotDisturbFragment) host;
			TimePickerBinding dialogBinding = (TimePickerBinding) data;
			TimePicker timePicker = dialogBinding.timePicker;
			fragment.selectedStartMinute = timePicker.getHour();
			fragment.selectedEndMinute = timePicker.getMinute();
			Log.i("DND_ANNOUNCER", "showEndTimeDialog: End Hour " + timePicker.getHour());
			int hour = fragment.selectedStartMinute;
			// AM/PM is decided from the 24-hour value before it is converted. Hours 0 to 11 give
			// AM, and 12 to 23 give PM.
			boolean isAm = hour < 12;
			// Shown in 12-hour format
			if (hour > 12) {
				fragment.selectedStartMinute = hour - 12;
			} else if (hour == 0) {
				fragment.selectedStartMinute = 12;
			}
			// Single-digit minutes get a leading zero, so 7:05 prints as "7:05" rather than "7:5".
			if (fragment.selectedEndMinute < 10) {
				fragment.endTimeString = new StringBuilder().append(fragment.selectedStartMinute).append(":0")
						.append(fragment.selectedEndMinute).append(' ').append(isAm ? "AM" : "PM").toString();
			} else {
				fragment.endTimeString = new StringBuilder().append(fragment.selectedStartMinute).append(':')
						.append(fragment.selectedEndMinute).append(' ').append(isAm ? "AM" : "PM").toString();
			}
			// An end time equal to the start time is rejected. The dialog stays open, and
			// endTimeString is restored from the label shown on screen.
			if (!fragment.endTimeString.equals(fragment.startTimeString)) {
				fragment.getBinding().subtitleText.setText(fragment.endTimeString);
				Dialog endDialog = fragment.secondaryDialog;
				if (endDialog != null) {
					endDialog.dismiss();
				}
			} else {
				FragmentActivity activity = fragment.getActivity();
				if (activity != null) {
					Toast.makeText(activity,
							fragment.getString(R.string.start_end_time_of_do_not_disturb_should_be_different), 0).show();
				}
				fragment.endTimeString = fragment.getBinding().subtitleText.getText().toString();
			}
			// The save button is enabled even when the time was rejected above.
			fragment.hasUnsavedChanges = true;
			fragment.setSaveButtonEnabled(true);
		} else if (kind == 6) {
			// Start-time confirmation, the mirror of kind 5. Here host is the picker binding and
			// data is the fragment. selectedStartHour receives the hour and selectedEndHour the
			// minute.
			TimePickerBinding dialogBinding = (TimePickerBinding) host;
			DoNotDisturbFragment fragment = (DoNotDisturbFragment) data;
			TimePicker timePicker = dialogBinding.timePicker;
			Log.i("DND_ANNOUNCER", "showEndTimeDialog: Start Hour " + timePicker.getHour());
			fragment.selectedStartHour = timePicker.getHour();
			// minute holds the raw picker minute for the zero-padding test below. For example,
			// 9:07 becomes "9:07 AM", and 21:45 becomes "9:45 PM".
			int minute = fragment.selectedEndHour = timePicker.getMinute();
			int hour = fragment.selectedStartHour;
			boolean isAm = hour < 12;
			// Shown in 12-hour format
			if (hour > 12) {
				fragment.selectedStartHour = hour - 12;
			} else if (hour == 0) {
				fragment.selectedStartHour = 12;
			}
			if (minute < 10) {
				fragment.startTimeString = new StringBuilder().append(fragment.selectedStartHour).append(":0")
						.append(fragment.selectedEndHour).append(' ').append(isAm ? "AM" : "PM").toString();
			} else {
				fragment.startTimeString = new StringBuilder().append(fragment.selectedStartHour).append(':')
						.append(fragment.selectedEndHour).append(' ').append(isAm ? "AM" : "PM").toString();
			}
			// Equal start and end strings are refused. A toast is shown, the start dialog stays
			// open, and startTimeString is reset from the title text.
			if (!fragment.startTimeString.equals(fragment.endTimeString)) {
				fragment.getBinding().titleText.setText(fragment.startTimeString);
				Dialog startDialog = fragment.announcerDialog;
				if (startDialog != null) {
					startDialog.dismiss();
				}
			} else {
				FragmentActivity activity = fragment.getActivity();
				if (activity != null) {
					Toast.makeText(activity,
							fragment.getString(R.string.start_end_time_of_do_not_disturb_should_be_different), 0).show();
				}
				fragment.startTimeString = fragment.getBinding().titleText.getText().toString();
			}
			fragment.hasUnsavedChanges = true;
			fragment.setSaveButtonEnabled(true);
		} else if (kind == 7) {
			FlashPatternDialogBinding dialogBinding = (FlashPatternDialogBinding) host;
			FlashAlertsFragment fragment = (FlashAlertsFragment) data;
			// With no radio button checked, the id is -1 and the click does nothing. The dialog
			// stays open and no change is flagged.
			if (((RadioGroup) dialogBinding.patternGroup).getCheckedRadioButtonId() != -1) {
				switch (((RadioGroup) dialogBinding.patternGroup).getCheckedRadioButtonId()) {
					case R.id.rbBlinkingLights: {
						// flashPattern keeps a fixed English value, while the label shown comes
						// from a string resource and can be localized. The five cases below follow
						// the same steps.
						fragment.flashPattern = "Blinking Lights";
						FragmentFlashAlertsBinding binding = fragment.getBinding();
						String label = fragment.getString(R.string.blinking_lights);
						binding.patternText.setText(label);
						fragment.hasUnsavedChanges = true;
						fragment.updateSaveButton(true);
						Dialog dialog = fragment.dialog;
						if (dialog != null) {
							dialog.dismiss();
						}
						break;
					}
					case R.id.rbContinuous: {
						fragment.flashPattern = "Continuous";
						FragmentFlashAlertsBinding binding = fragment.getBinding();
						String label = fragment.getString(R.string.continuous);
						binding.patternText.setText(label);
						fragment.hasUnsavedChanges = true;
						fragment.updateSaveButton(true);
						Dialog dialog = fragment.dialog;
						if (dialog != null) {
							dialog.dismiss();
						}
						break;
					}
					case R.id.rbDefault: {
						fragment.flashPattern = "Default Flash";
						FragmentFlashAlertsBinding binding = fragment.getBinding();
						String label = fragment.getString(R.string.default_flash);
						binding.patternText.setText(label);
						fragment.hasUnsavedChanges = true;
						fragment.updateSaveButton(true);
						Dialog dialog = fragment.dialog;
						if (dialog != null) {
							dialog.dismiss();
						}
						break;
					}
					case R.id.rbDoubleFlash: {
						fragment.flashPattern = "Double Flash";
						FragmentFlashAlertsBinding binding = fragment.getBinding();
						String label = fragment.getString(R.string.double_flash);
						binding.patternText.setText(label);
						fragment.hasUnsavedChanges = true;
						fragment.updateSaveButton(true);
						Dialog dialog = fragment.dialog;
						if (dialog != null) {
							dialog.dismiss();
						}
						break;
					}
					case R.id.rbPulseEffect: {
						fragment.flashPattern = "Pulse Effect";
						FragmentFlashAlertsBinding binding = fragment.getBinding();
						String label = fragment.getString(R.string.pulse_effect);
						binding.patternText.setText(label);
						fragment.hasUnsavedChanges = true;
						fragment.updateSaveButton(true);
						Dialog dialog = fragment.dialog;
						if (dialog != null) {
							dialog.dismiss();
						}
						break;
					}
					case R.id.rbRainbowCascade: {
						fragment.flashPattern = "Rainbow Cascade";
						FragmentFlashAlertsBinding binding = fragment.getBinding();
						String label = fragment.getString(R.string.rainbow_cascade);
						binding.patternText.setText(label);
						fragment.hasUnsavedChanges = true;
						fragment.updateSaveButton(true);
						Dialog dialog = fragment.dialog;
						if (dialog != null) {
							dialog.dismiss();
						}
						break;
					}
					default:
						break;
				}
			}
		} else if (kind == 8) {
			Dialog dialog = (AlertDialog) data;
			CustomAnnounceFragment fragment = (CustomAnnounceFragment) host;
			// The dialog closes first, then the contacts marked isSelected are gathered for
			// deletion.
			dialog.dismiss();
			ArrayList<CustomAnnounceData> contacts = fragment.contacts;
			ArrayList<CustomAnnounceData> selectedContacts = new ArrayList<>();
			for (CustomAnnounceData contact : contacts) {
				if (contact.isSelected) {
					selectedContacts.add(contact);
				}
			}
			Log.i("DELETE_LOGS", "showDeleteContacts: " + selectedContacts.size());
			// The delete runs on an IO coroutine in a new scope, separate from any fragment
			// lifecycle. The fragment is handed to the coroutine along with the selected contacts.
			BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
					new DeleteCustomAnnounceCoroutine(fragment, selectedContacts));
			// The selected contacts are removed from the in-memory list right away, without
			// waiting for the background delete to finish.
			contacts.removeAll(selectedContacts);
			// Leaves multi-select mode after the list has been pruned.
			fragment.resetDeleteMode();
		} else if (kind == 9) {
			Dialog dialog = (AlertDialog) data;
			DontAnnounceFragment fragment = (DontAnnounceFragment) host;
			dialog.dismiss();
			ArrayList<ContactData> selectedContacts = new ArrayList<>();
			for (ContactData contact : fragment.contacts) {
				if (contact.isSelected) {
					selectedContacts.add(contact);
				}
			}
			// Same flow as kind 8, except the selected contacts go to SaveDontAnnounceCoroutine on
			// an IO coroutine. They are then dropped from the fragment's list at once.
			BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
					new SaveDontAnnounceCoroutine(fragment, selectedContacts));
			fragment.contacts.removeAll(selectedContacts);
			fragment.resetDeleteMode();
		} else if (kind == 10) {
			ThemeApplyFragment fragment = (ThemeApplyFragment) host;
			String status = (String) data;
			// The download dialog is dismissed whatever the status is.
			Dialog downloadDialog = fragment.getDownloadDialog();
			if (downloadDialog != null) {
				downloadDialog.dismiss();
			}
			// Only the exact status "Complete" sets the shared themeApplied flag. Every status
			// pops the back stack to contactItemFragment, keeping that screen, when the current
			// screen is still the theme-apply screen.
			if ("Complete".equals(status)) {
				NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
				if (destination != null && destination.getId() == R.id.themeApplyFragment) {
					NavHostFragment.findNavController(fragment).popBackStack(R.id.contactItemFragment, false);
				}
				ContactItemFragment.themeApplied.setValue(Boolean.TRUE);
			} else {
				NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
				if (destination != null && destination.getId() == R.id.themeApplyFragment) {
					NavHostFragment.findNavController(fragment).popBackStack(R.id.contactItemFragment, false);
				}
			}
		} else if (kind == 11) {
			ThemeApplyFragment fragment = (ThemeApplyFragment) host;
			Dialog dialog = (AlertDialog) data;
			FragmentActivity activity = fragment.getActivity();
			// Without an attached activity the click is ignored and the dialog stays open.
			if (activity != null) {
				dialog.dismiss();
				com.google.android.play.core.appupdate.c_2.show(activity);
				String adUnitId = activity.getResources().getString(R.string.rewarded_ad_id);
				// The callback receives 0 here and 1 in the theme-view branch. Each branch also
				// passes its own placement id to the ad load.
				RewardedAds.loadAd(activity, adUnitId, new ThemeAdLoadCallback(activity, fragment, 0),
						AdPlacementId.THEME_APPLY);
			}
		} else {
			// Default branch, reached by kind 12 or any value not tested above. It repeats kind 11
			// for a ThemeViewFragment host.
			ThemeViewFragment fragment = (ThemeViewFragment) host;
			Dialog dialog = (AlertDialog) data;
			FragmentActivity activity = fragment.getActivity();
			if (activity != null) {
				dialog.dismiss();
				com.google.android.play.core.appupdate.c_2.show(activity);
				String adUnitId = activity.getResources().getString(R.string.rewarded_ad_id);
				RewardedAds.loadAd(activity, adUnitId, new ThemeAdLoadCallback(activity, fragment, 1),
						AdPlacementId.THEME_VIEW);
			}
		}
	}

	/**
	 * Chooses the branch in onClick. It is fixed at construction, so one instance always performs
	 * the same action.
	 */
	public final int kind;
	/**
	 * Second object for the branch, such as a dialog, a list item, a binding, an activity or a
	 * status string. It is cast without a check, so a mismatch with kind throws ClassCastException
	 * on click.
	 */
	public final Object data;
	/**
	 * Main object for the branch, usually a fragment, activity or adapter, cast per kind in
	 * onClick.
	 */
	public final Object host;
}
