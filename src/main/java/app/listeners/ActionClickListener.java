/*
 * Routes clicks from the feedback, dialer-guide, announcer, contacts, theme, add-words dialog and
 * wallpaper screens through one listener. The constructor fixes actionId, and the target is cast
 * to the screen, adapter or binding that the chosen branch acts on. Each branch reads or changes
 * the target's views and state directly. Some branches also log an event on MainActivity, or start
 * an interstitial ad with a callback built around the fragment. The listener keeps no state of its
 * own between clicks, so any toggle state lives in the target.
 */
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

import ads.InterstitialAdHolder;
import ads.ZoneUtils;
import app.callbacks.BooleanCallbackAdapter;
import app.paywall.PaywallAction;
import app.ui.binding.AddWordsDialogBinding;
import app.ui.listeners2.CameraCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.core.app.NotificationManagerCompat;
import ads.InterstitialAdManager;
import drawables.ResourceDrawables;
import logging.ErrorLogger;
import ui.callbacks.DispatchLambda;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One click listener shared by many views; actionId picks the branch and target must be the type
 * that branch casts it to, or the cast throws ClassCastException. Any id above 10 does nothing.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * The object the branch acts on. It is never null-checked here, so a null target fails at the
     * first member access in its branch; only branch 0 checks it first, through Intrinsics.
     */
    public final Object target;
    /**
     * Fixed when the listener is built, so one instance always runs the same branch.
     */
    public final int actionId;

    public ActionClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                // The adapter is only used to reach its host, which must be a FeedbackFragment.
                MultiTypeAdapter2 adapter = (MultiTypeAdapter2) target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");

                FeedbackFragment fragment = (FeedbackFragment) adapter.host;

                // The chooser opens only while fewer than six screenshot URIs are held; at six or
                // more a toast is shown and nothing is launched.
                if (fragment.getScreenshotUris().size() < 6) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // EXTRA_ALLOW_MULTIPLE lets the picker return several images in one pick. The
                    // count limit above is checked only before the picker opens.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                    Intent chooser = Intent.createChooser(intent, fragment.getString(R.string.selecet_pics));

                    ActivityResultLauncher launcher = fragment.getResultLauncher();
                    // A null launcher means the fragment's result launcher was never assigned. The
                    // Intrinsics call then throws UninitializedPropertyAccessException naming
                    // startForResult, so the throw null below is never reached.
                    if (launcher != null) {
                        launcher.launch(chooser);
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

                // Any failure of the manufacturer-specific intent, such as
                // ActivityNotFoundException when no activity matches the explicit component, is
                // caught and logged. The click therefore still reaches the event logging below.
                try {
                    String manufacturer = Build.MANUFACTURER;
                    Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
                    Locale locale = Locale.ROOT;
                    Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                    // Locale.ROOT keeps the lowercase result independent of the device language,
                    // so the equality test behaves the same everywhere.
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
                        // A detached fragment has no context, so the package extra is sent as
                        // null.
                        intent.putExtra("extra_pkgname", context != null ? context.getPackageName() : null);
                        fragment.startActivity(intent);
                    }
                } catch (Exception e1) {
                    ErrorLogger.logException(e1, new StringBuilder("Xiaomi exception: "), "AmbLogs");
                }

                // Logged on every click when the activity is MainActivity, whether or not the
                // settings screen opened.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity) activity).logEvent("dialer_guide_settings_clk");
                }
                return;
            }
            case 2: {
                FeedbackFragment fragment = (FeedbackFragment) target;

                // The checked ids are read once here and reused later to build the issue list in
                // the email body.
                List checkedChipIds = fragment._bindingFeedback.chipGroup.getCheckedChipIds();
                Intrinsics.checkNotNullExpressionValue(checkedChipIds, "getCheckedChipIds(...)");

                CharSequence text;
                // At least one issue chip and some feedback text are required
                boolean missingFields;

                // missingFields is true when no chip is checked, or when the detail text is null
                // or empty. The email field does not take part in this test; the pattern below
                // validates it separately.
                if (fragment._bindingFeedback.chipGroup.getCheckedChipIds().size() <= 0) {
                    missingFields = true;
                } else {
                    text = fragment._bindingFeedback.detailEditText.getText();
                    missingFields = text == null || text.length() == 0;
                }

                if (!missingFields) {
                    // Trimming first means leading or trailing spaces alone do not fail the
                    // pattern.
                    String email = StringsKt.trim((CharSequence) fragment._bindingFeedback.emailEditText.getText()).toString();

                    // Accepts a local part of letters, digits, underscores and hyphens in
                    // dot-separated runs, then an at sign, then alphanumeric host labels and a
                    // final dot label of two or more letters. A host without any dot, a hyphen in
                    // the host, or a final label containing a digit is rejected.
                    Pattern pattern = Pattern.compile(
                            "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
                    );
                    Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");

                    Matcher matcher = pattern.matcher(email);
                    Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");

                    if (matcher.matches()) {
                        Calendar calendar = Calendar.getInstance();
                        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance(...)");

                        // No locale is passed, so the full month name follows the device's default
                        // locale; the hours use the 24-hour clock.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss");
                        String strDate = sdf.format(calendar.getTime());
                        Intrinsics.checkNotNullExpressionValue(strDate, "format(...)");

                        // Device fields are read from Build at click time and form the first block
                        // of the body.
                        String p1 = "Device Info:\n\n" +
                                "Device:" + Build.DEVICE + "\n" +
                                "Model:" + Build.MODEL + "\n" +
                                "brand:" + Build.BRAND + "\n" +
                                "manufacturer :" + Build.MANUFACTURER;

                        String str = p1 + "\n\nIssues marked by User:\n";

                        Log.i("checkList", "sendFeedback: " + checkedChipIds.size());

                        // Each checked chip adds a line in the order getCheckedChipIds returns.
                        // With chips labelled Crash and Lag, the text ends
                        // "...User:\n\n-Crash\n-Lag". Each id is looked up inside the chip group
                        // and cast to Chip.
                        for (Number number : (Iterable<? extends Number>) checkedChipIds) {
                            int v = number.intValue();
                            StringBuilder sb = new StringBuilder(str).append("\n-");
                            Chip chip = (Chip) fragment._bindingFeedback.chipGroup.findViewById(v);
                            str = sb.append(chip.getText()).toString();
                        }

                        CharSequence userText = fragment._bindingFeedback.detailEditText.getText();
                        Intrinsics.checkNotNullExpressionValue(userText, "getText(...)");
                        // The check above already required non-empty detail text; the trimmed text
                        // is appended under its own heading.
                        if (userText.length() > 0) {
                            StringBuilder builder = new StringBuilder(str).append("\n\nUser Text feedback:\n\n");
                            builder.append(StringsKt.trim((CharSequence) fragment._bindingFeedback.detailEditText.getText().toString()).toString());
                            str = builder.toString();
                        }

                        String emailBody = ErrorLogger.concat(str, "\n\n ", strDate);

                        try {
                            // SEND_MULTIPLE carries the screenshot URIs as an ArrayList in
                            // EXTRA_STREAM, together with the recipient array, the subject and the
                            // composed body.
                            Intent emailIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                            emailIntent.setType("plain/text/images");
                            emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@feedback.example"});
                            emailIntent.putExtra("android.intent.extra.SUBJECT", "Call Announcer Feedback");
                            emailIntent.putExtra("android.intent.extra.TEXT", emailBody);
                            emailIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", fragment.getScreenshotUris());

                            // The intent is started only when queryIntentActivities finds at least
                            // one handler; with none, the click just logs.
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
                        // A bad email shows a toast and reveals the email error. Errors set on
                        // earlier clicks are left as they are.
                        Toast.makeText(
                                fragment.requireActivity(),
                                R.string.enter_valid_email,
                                Toast.LENGTH_SHORT
                        ).show();
                        fragment._bindingFeedback.emailError.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Each error view is only ever made visible in this branch, never hidden, so
                    // an error shown once stays visible after the field is fixed unless other code
                    // hides it.
                    Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.fill_fields),
                            Toast.LENGTH_SHORT
                    ).show();

                    if (fragment._bindingFeedback.chipGroup.getCheckedChipIds().size() == 0) {
                        fragment._bindingFeedback.categoryError.setVisibility(View.VISIBLE);
                    }

                    // The email is checked for emptiness here as well, although it played no part
                    // in missingFields, so a blank email is flagged together with the other
                    // fields.
                    CharSequence emailText = fragment._bindingFeedback.emailEditText.getText();
                    if (emailText == null || emailText.length() == 0) {
                        fragment._bindingFeedback.emailError.setVisibility(View.VISIBLE);
                    }

                    CharSequence feedbackText = fragment._bindingFeedback.detailEditText.getText();
                    if (feedbackText == null || feedbackText.length() == 0) {
                        fragment._bindingFeedback.detailError.setVisibility(View.VISIBLE);
                    }
                }

                // Logged after every submit click, whatever the outcome, when the activity is
                // MainActivity.
                FragmentActivity activity2 = fragment.getActivity();
                if (activity2 != null && activity2 instanceof MainActivity) {
                    ((MainActivity) activity2).logEvent("feedback_btnSubmit_clk");
                }
                return;
            }
            case 3: {
                WAAnnouncerFragment fragment = (WAAnnouncerFragment) target;
                FragmentActivity activity = fragment.getActivity();
                // A detached fragment has no activity, so the click is ignored.
                if (activity != null) {
                    // With a network, an ad is shown and this branch returns; the permission
                    // and switch handling below does not run here.
                    if (InterstitialAdManager.isNetworkAvailable(activity)) {
                        if (!ZoneUtils.isRussiaZone()) {
                            // ZoneUtils.isRussiaZone() decides which ad call runs; each call
                            // receives a callback constructed with the activity and the fragment.
                            InterstitialAdManager.showAndLoadInterstitial(activity, new DispatchLambda(activity, 14, fragment));
                        } else {
                            InterstitialAdHolder.showAdIfAllowed(activity, true, new CameraCallback(activity, fragment, 3));
                        }
                        return;
                    }

                    // With no network, the switch is applied directly, but only if this app's
                    // package is among the enabled notification listeners. Otherwise the
                    // permission dialog is shown and the switch is forced off.
                    Set<String> listeners = NotificationManagerCompat.getEnabledListenerPackages(activity);
                    String packageName = activity.getPackageName();

                    if (!listeners.contains(packageName)) {
                        fragment.showNotificationPermissionDialog();
                        fragment.getBinding().swED.setChecked(false);
                    } else {
                        // Permission granted - proceed with switch logic
                        if (fragment.getBinding().swED.isChecked()) {
                            fragment.turnOnAnnouncer();
                            fragment.getPreferences().setWaAnnouncer(true);
                        } else {
                            fragment.turnOffAnnouncer();
                            fragment.getPreferences().setWaAnnouncer(false);
                        }
                    }
                }
                return;
            }

            case 4: {
                ContactsCustomAnnounceFragment fragment = (ContactsCustomAnnounceFragment) target;
                // The empty query clears the search text, and hiding the keyboard afterwards ends
                // text input.
                fragment.getBinding().searchView.setQuery("", true);
                fragment.hideKeyboard();
                return;
            }
            case 5: {
                ContactsDontAnnounceFragment fragment = (ContactsDontAnnounceFragment) target;
                ((SearchView) fragment.getBinding().etTextAfter).setQuery("", true);
                fragment.hideKeyboard();
                return;
            }
            case 6: {
                CustomThemeViewFragment fragment = (CustomThemeViewFragment) target;
                // The preview flag flips on every click, so repeated clicks alternate between
                // hiding and showing the views.
                if (fragment.isPreviewVisible()) {
                    fragment.hideViews();
                    fragment.setPreviewVisible(false);
                } else {
                    fragment.showViews();
                    fragment.setPreviewVisible(true);
                }
                return;
            }
            case 7: {
                FragmentCustomCallActions fragment = (FragmentCustomCallActions) target;

                FragmentActivity activity = fragment.getActivity();

                if (activity != null) {

                    // Ad path chosen by ZoneUtils.isRussiaZone(); nothing happens when the fragment is
                    // detached.
                    if (!ZoneUtils.isRussiaZone()) {

                        InterstitialAdManager.showAndLoadInterstitial(activity, new BooleanCallbackAdapter(13, fragment));

                    } else {

                        InterstitialAdHolder.showAdIfAllowed(activity, true,
                                new PaywallAction(8, fragment));

                    }
                }
                return;
            }
            case 8: {
                ThemeApplyFragment fragment = (ThemeApplyFragment) target;
                // When isViewReady is true, this click marks ivEdit with the preview_enabled
                // drawable and hides iv1, both call buttons, the name and the number. When it is
                // false, showPreviewViews restores them.
                if (fragment.isViewReady) {

                    FragmentActivity activity = fragment.getActivity();
                    // Setting the drawable needs the activity, so a detached fragment skips only
                    // the background change; the visibility changes still run.
                    if (activity != null) {
                        fragment.getBinding().ivEdit.setBackground(ResourceDrawables.getDrawable(activity, R.drawable.preview_enabled));
                    }
                    fragment.getBinding().iv1.setVisibility(View.GONE);
                    fragment.getBinding().ivConnectCall.setVisibility(View.GONE);
                    fragment.getBinding().ivDisConnectCall.setVisibility(View.GONE);
                    fragment.getBinding().tvName.setVisibility(View.GONE);
                    fragment.getBinding().tvNumber.setVisibility(View.GONE);

                } else {
                    fragment.showPreviewViews();
                }
                // XOR with true negates the flag, so the next click takes the other branch; for
                // example, true becomes false after the views are hidden.
                fragment.isViewReady = true ^ fragment.isViewReady;
                return;
            }
            case 9:
                final AddWordsDialogBinding dialogBinding = (AddWordsDialogBinding) target;
                // Shows the add-new and save-changes controls and hides tvToSave, saveAExit and
                // discardTV, all on the binding passed as target.
                dialogBinding.ivAddNew.setVisibility(View.VISIBLE);
                dialogBinding.tvAddNew.setVisibility(View.VISIBLE);
                dialogBinding.ivSaveChanges.setVisibility(View.VISIBLE);
                dialogBinding.tvToSave.setVisibility(View.GONE);
                dialogBinding.saveAExit.setVisibility(View.GONE);
                dialogBinding.discardTV.setVisibility(View.GONE);
                return;
            case 10: {
                DialPadWallpapersFragment fragment = (DialPadWallpapersFragment) target;
                // How navigation happens is left to the fragment's own method.
                fragment.navigateUpIfCurrent();
                return;
            }
            // Ids 11-16 and the default branch were R8-merged click lambdas of libraries (Material's
            // text-field end icons, DivKit's panel and overflow menu, Yandex's debug inspector); the
            // served libraries bring their own, and the app never builds this listener with them.
            default:
                // Any id without a case, negative ids included, lands here and the click is
                // ignored.
                break;
        }
    }
}
