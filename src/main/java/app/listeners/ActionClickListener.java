package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import actions.ActionItemClickListener;
import actions.ActionMenu;
import actions.ActionReporter;
import ads.AdManager;
import ads.InterstitialAdHolder;
import ads.ZoneUtils;
import app.callbacks.BooleanCallbackAdapter;
import app.paywall.PaywallAction;
import app.ui.binding.DialogBinding;
import app.ui.listeners2.PermissionToggleCallback;
import checks.Intrinsics;
import drawables.ResourceDrawables;
import events.PanelEvent;
import expressions.Resolver;
import extensions.ViewExtensions;
import inspector.PanelController;
import inspector.PanelState;
import logging.ErrorLogger;
import menuview.MenuEntry;
import menuview.MenuModel;
import menuview.MenuPopup;
import model.MenuItemData;
import notifications.NotificationListeners;
import overflow.OverflowMenuButton;
import panel.PanelListController;
import panel.PanelPage;
import providers.ItemsProvider;
import text.StringUtils;
import ui.callbacks.DispatchLambda;
import util.WindowUtils;
import views.HostView;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.DialerGuideDialogFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.FeedbackFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsCustomAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomThemeViewFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCustomCallActions;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment;

import com.google.android.material.chip.Chip;
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One click listener shared by many views; actionId picks the branch and target must be the type
 * that branch casts it to, or the cast throws ClassCastException. Any id above 16 falls through to
 * the default branch.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int actionId;

    public ActionClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                MultiTypeAdapter2 adapter = (MultiTypeAdapter2) target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");

                FeedbackFragment fragment = (FeedbackFragment) adapter.host;

                // The picker opens only while fewer than six images are attached; at six or more a
                // toast is shown instead.
                if (fragment.selectedImages.size() < 6) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                    Intent.createChooser(intent, fragment.getString(R.string.selecet_pics));

                    ActivityResultLauncher launcher = fragment.imagePickerLauncher;
                    // An unset launcher throws instead of silently ignoring the click.
                    if (launcher != null) {
                        launcher.launch(intent);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("startForResult");
                        throw null;
                    }
                } else {
                    Toast.makeText(
                            fragment.requireContext(),
                            R.string.maximum_5_pictures,
                            Toast.LENGTH_SHORT
                    ).show();
                }
                return;
            }
            case 1: {
                DialerGuideDialogFragment fragment = (DialerGuideDialogFragment) target;

                // Any failure to open the vendor permission screen is logged and swallowed, so the
                // analytics event below is still sent.
                try {
                    String manufacturer = Build.MANUFACTURER;
                    Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
                    Locale locale = Locale.ROOT;
                    Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                    // Lowercased with Locale.ROOT so the comparison does not depend on the device
                    // language.
                    String lowerCase = manufacturer.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");

                    // MIUI keeps extra app permissions on its own settings screen
                    if (Intrinsics.areEqual("xiaomi", lowerCase)) {
                        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent.setClassName(
                                "com.miui.securitycenter",
                                "com.miui.permcenter.permissions.PermissionsEditorActivity"
                        );
                        Context context = fragment.getContext();
                        // The package extra is null when the fragment is detached.
                        intent.putExtra("extra_pkgname", context != null ? context.getPackageName() : null);
                        fragment.startActivity(intent);
                    }
                } catch (Exception e1) {
                    ErrorLogger.logException(e1, new StringBuilder("Xiaomi exception: "), "AmbLogs");
                }

                // The click is logged whether or not the settings screen opened, but only when
                // hosted by MainActivity.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity) activity).logEvent("dialer_guide_settings_clk");
                }
                return;
            }
            case 2: {
                FeedbackFragment fragment = (FeedbackFragment) target;

                // The checked ids are read once here and reused for the report, so the order they
                // are listed in matches this call.
                List checkedChipIds = fragment.binding.chipGroup.getCheckedChipIds();
                Intrinsics.checkNotNullExpressionValue(checkedChipIds, "getCheckedChipIds(...)");

                CharSequence text;
                // At least one issue chip and some feedback text are required
                boolean missingFields;

                if (fragment.binding.chipGroup.getCheckedChipIds().size() <= 0) {
                    missingFields = true;
                } else {
                    text = fragment.binding.feedbackInput.getText();
                    missingFields = text == null || text.length() == 0;
                }

                if (!missingFields) {
                    // The email is trimmed before matching, so surrounding spaces do not fail
                    // validation.
                    String email = StringUtils.trim(fragment.binding.emailInput.getText()).toString();

                    Pattern pattern = Pattern.compile(
                            "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
                    );
                    Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");

                    Matcher matcher = pattern.matcher(email);
                    Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");

                    if (matcher.matches()) {
                        Calendar calendar = Calendar.getInstance();
                        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance(...)");

                        // The timestamp is day-fullmonthname-year with 24-hour time, using the
                        // default locale's month names.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss");
                        String strDate = sdf.format(calendar.getTime());
                        Intrinsics.checkNotNullExpressionValue(strDate, "format(...)");

                        String p1 = "Device Info:\n\n" +
                                "Device:" + Build.DEVICE + "\n" +
                                "Model:" + Build.MODEL + "\n" +
                                "brand:" + Build.BRAND + "\n" +
                                "manufacturer :" + Build.MANUFACTURER;

                        String str = WindowUtils.concat(p1, "\n\nIssues marked by User:\n");

                        Log.i("checkList", "sendFeedback: " + checkedChipIds.size());

                        // Each checked chip adds a line "-<chip text>"; a chip id missing from the
                        // group would make chip null here.
                        for (Number number : (Iterable<? extends Number>) checkedChipIds) {
                            int v = number.intValue();
                            StringBuilder sb = WindowUtils.concatBuilder(str, "\n-");
                            Chip chip = (Chip) fragment.binding.chipGroup.findViewById(v);
                            str = sb.append(chip.getText()).toString();
                        }

                        CharSequence userText = fragment.binding.feedbackInput.getText();
                        Intrinsics.checkNotNullExpressionValue(userText, "getText(...)");
                        // The user text section is added only when the field is non-empty, and its
                        // text is trimmed.
                        if (userText.length() > 0) {
                            StringBuilder builder = WindowUtils.concatBuilder(str, "\n\nUser Text feedback:\n\n");
                            builder.append(StringUtils.trim(fragment.binding.feedbackInput.getText().toString()).toString());
                            str = builder.toString();
                        }

                        String emailBody = ErrorLogger.concat(str, "\n\n ", strDate);

                        try {
                            Intent emailIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                            emailIntent.setType("plain/text/images");
                            emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@feedback.example"});
                            emailIntent.putExtra("android.intent.extra.SUBJECT", "Call Announcer Feedback");
                            emailIntent.putExtra("android.intent.extra.TEXT", emailBody);
                            emailIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", fragment.selectedImages);

                            // The send is started only when at least one activity can handle the
                            // intent, which avoids ActivityNotFoundException; otherwise it is only
                            // logged.
                            List<ResolveInfo> resInfos = fragment.requireContext()
                                    .getPackageManager()
                                    .queryIntentActivities(emailIntent, 0);
                            Intrinsics.checkNotNullExpressionValue(resInfos, "queryIntentActivities(...)");

                            if (resInfos.size() > 0) {
                                fragment.requireContext().startActivity(emailIntent);
                            } else {
                                Log.d("AmbLogs", "Email App not installed");
                            }
                        } catch (Exception e2) {
                            Log.i("AmbLogs", "feedback:Exception: " + e2.getMessage() + " ");
                        }
                    } else {
                        Toast.makeText(
                                fragment.requireActivity(),
                                R.string.enter_valid_email,
                                Toast.LENGTH_SHORT
                        ).show();
                        // An invalid email shows both a toast and the inline email error.
                        fragment.binding.emailError.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.fill_fields),
                            Toast.LENGTH_SHORT
                    ).show();

                    // Each empty field gets its own inline error, so several can show at once.
                    if (fragment.binding.chipGroup.getCheckedChipIds().size() == 0) {
                        fragment.binding.chipsError.setVisibility(View.VISIBLE);
                    }

                    CharSequence emailText = fragment.binding.emailInput.getText();
                    if (emailText == null || emailText.length() == 0) {
                        fragment.binding.emailError.setVisibility(View.VISIBLE);
                    }

                    CharSequence feedbackText = fragment.binding.feedbackInput.getText();
                    if (feedbackText == null || feedbackText.length() == 0) {
                        fragment.binding.feedbackError.setVisibility(View.VISIBLE);
                    }
                }

                // The submit click is logged on every path, valid or not.
                FragmentActivity activity2 = fragment.getActivity();
                if (activity2 != null && activity2 instanceof MainActivity) {
                    ((MainActivity) activity2).logEvent("feedback_btnSubmit_clk");
                }
                return;
            }
            case 3: {
                WAAnnouncerFragment fragment = (WAAnnouncerFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    // When ads are enabled, an ad is shown and this branch returns; the permission
                    // and switch handling below does not run here.
                    if (AdManager.isEnabled(activity)) {
                        if (!ZoneUtils.isActive()) {
                            AdManager.show(activity, new DispatchLambda(activity, 14, fragment));
                        } else {
                            InterstitialAdHolder.show(activity, true, new PermissionToggleCallback(activity, fragment, 3));
                        }
                        return;
                    }

                    Set<String> listeners = NotificationListeners.enabledPackages(activity);
                    String packageName = activity.getPackageName();

                    // Without notification access the switch is forced off so it never shows on
                    // while the announcer cannot work.
                    if (!listeners.contains(packageName)) {
                        fragment.showNotificationPermissionDialog();
                        fragment.getBinding().announcerSwitch.setChecked(false);
                    } else {
                        // Permission granted - proceed with switch logic
                        if (fragment.getBinding().announcerSwitch.isChecked()) {
                            fragment.turnOnAnnouncer();
                            fragment.getPreferences().setAnnouncerEnabled(true);
                        } else {
                            fragment.turnOffAnnouncer();
                            fragment.getPreferences().setAnnouncerEnabled(false);
                        }
                    }
                }
                return;
            }

            case 4: {
                ContactsCustomAnnounceFragment fragment = (ContactsCustomAnnounceFragment) target;
                // Clears the search text and hides the keyboard; the clear runs first so the list
                // reacts before the keyboard closes.
                fragment.getBinding().searchView.setQuery("", true);
                fragment.hideKeyboard();
                return;
            }
            case 5: {
                ContactsDontAnnounceFragment fragment = (ContactsDontAnnounceFragment) target;
                ((SearchView) fragment.getBinding().searchView).setQuery("", true);
                fragment.hideKeyboard();
                return;
            }
            case 6: {
                CustomThemeViewFragment fragment = (CustomThemeViewFragment) target;
                // The flag flips on every click, so the views alternate between hidden and shown.
                if (fragment.isPreviewVisible) {
                    fragment.hideViews();
                    fragment.isPreviewVisible = false;
                } else {
                    fragment.showViews();
                    fragment.isPreviewVisible = true;
                }
                return;
            }
            case 7: {
                FragmentCustomCallActions fragment = (FragmentCustomCallActions) target;

                FragmentActivity activity = fragment.getActivity();

                if (activity != null) {

                    // Ad path chosen by ZoneUtils.isActive(); nothing happens when the fragment is
                    // detached.
                    if (!ZoneUtils.isActive()) {

                        AdManager.show(activity, new BooleanCallbackAdapter(13, fragment));

                    } else {

                        InterstitialAdHolder.show(activity, true,
                                new PaywallAction(8, fragment));

                    }
                }
                return;
            }
            case 8: {
                ThemeApplyFragment fragment = (ThemeApplyFragment) target;
                // When the flag is set, the call overlay is hidden and the enabled preview
                // background applied; otherwise the preview views are shown again.
                if (fragment.isViewReady) {

                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        fragment.getBinding().previewBackground.setBackground(ResourceDrawables.getDrawable(activity, R.drawable.preview_enabled));
                    }
                    fragment.getBinding().iv1.setVisibility(View.GONE);
                    fragment.getBinding().ivConnectCall.setVisibility(View.GONE);
                    fragment.getBinding().ivDisConnectCall.setVisibility(View.GONE);
                    fragment.getBinding().tvName.setVisibility(View.GONE);
                    fragment.getBinding().tvNumber.setVisibility(View.GONE);

                } else {
                    fragment.showPreviewViews();
                }
                // Same as !isViewReady; it flips after the branch, so the next click takes the
                // other path.
                fragment.isViewReady = true ^ fragment.isViewReady;
                return;
            }
            case 9:
                final DialogBinding dialogBinding = (DialogBinding) target;
                dialogBinding.ivAddNew.setVisibility(View.VISIBLE);
                dialogBinding.tvAddNew.setVisibility(View.VISIBLE);
                dialogBinding.ivSaveChanges.setVisibility(View.VISIBLE);
                dialogBinding.tvToSave.setVisibility(View.GONE);
                dialogBinding.saveAExit.setVisibility(View.GONE);
                dialogBinding.discardTV.setVisibility(View.GONE);
                return;
            case 10: {
                DialPadWallpapersFragment fragment = (DialPadWallpapersFragment) target;
                fragment.navigateUpIfCurrent();
                return;
            }
            case 11: {
                com.google.android.material.textfield.c_2 layout = (com.google.android.material.textfield.c_2) target;
                EditText editText = layout.i;
                // Does nothing when no edit text is attached; otherwise clears the text, then
                // calls q().
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    layout.q();
                }
                return;
            }
            case 12:
                ((com.google.android.material.textfield.i_2) target).u();
                return;
            case 13: {
                com.google.android.material.textfield.s_2 layout = (com.google.android.material.textfield.s_2) target;
                TextView editText = layout.f;
                if (editText != null) {
                    // The cursor end is read before the transformation swap and restored after it;
                    // -1 means no selection, so it is only restored when non-negative.
                    int selectionEnd = editText.getSelectionEnd();
                    TextView textView = layout.f;
                    // Toggle between showing and masking the password
                    if (textView != null && (textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        layout.f.setTransformationMethod((TransformationMethod) null);
                    } else {
                        layout.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        layout.f.setSelection(selectionEnd);
                    }
                    layout.q();
                }
                return;
            }
            case 14: {
                PanelController widget = (PanelController) target;
                android.support.v4.media.d_2 viewModel = widget.state;

                PanelState newState = PanelState.copy((PanelState) viewModel.j, true, 0, 0, null, null, 30);
                viewModel.c(newState);
                return;
            }
            case 15: {
                PanelPage fragment = (PanelPage) target;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // A pending event is dispatched before the list is scrolled to the top and
                // reloaded.
                PanelEvent event = fragment.pendingEvent;
                if (event != null) {
                    ViewExtensions.dispatchEvent(fragment, event);
                }

                PanelListController adapter = fragment.listController;
                ListView listView = adapter.listView;
                if (listView != null) {
                    listView.setSelectionAfterHeaderView();
                }
                // Reload runs even when no list view is attached.
                adapter.reload();
                return;
            }
            case 16: {
                OverflowMenuButton viewHolder = (OverflowMenuButton) target;
                viewHolder.getClass();

                // Popup menu anchored to the clicked view, gravity bottom|left
                androidx.appcompat.widget.w_2 popupMenu = new androidx.appcompat.widget.w_2(view.getContext(), view, 83);

                ItemsProvider onClickListener = viewHolder.menuSource;
                // With no menu source the popup is still shown, just with no items.
                if (onClickListener != null) {
                    ActionMenu playbackListener = (ActionMenu) onClickListener;

                    HostView factory = playbackListener.context.view;
                    Resolver microphoneProvider = playbackListener.context.resolver;
                    MenuModel menu = (MenuModel) popupMenu.d;
                    Intrinsics.checkNotNullExpressionValue(menu, "popupMenu.menu");

                    for (MenuItemData entry : (List<MenuItemData>) playbackListener.items) {
                        // Position is taken before the item is added, so entries get 0, 1, 2 in
                        // list order; the first entry added to an empty menu gets 0.
                        int position = menu.size();

                        // Titles are evaluated against the resolver when the popup opens, not when
                        // the list was built.
                        CharSequence resolvedTitle = (CharSequence) entry.title.evaluate(microphoneProvider);
                        MenuEntry menuItem = menu.addItem(0, 0, 0, resolvedTitle);

                        ActionReporter reporter = playbackListener.reporter;
                        menuItem.clickListener = new ActionItemClickListener(factory, entry, microphoneProvider, reporter, position);
                    }
                }

                MenuPopup popup = (MenuPopup) popupMenu.f;
                // A second click while the popup is open does nothing.
                if (popup.isShowing()) {
                    // Already showing
                } else if (popup.anchor == null) {
                    // The popup needs the clicked view as its anchor; showing without one is
                    // refused with an exception.
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                } else {
                    popup.showPopup(0, 0, false, false);
                }
                return;
            }

            default:
                IntegrationInspectorActivity.d((IntegrationInspectorActivity) target, view);
        }
    }
}
