/*
 * Handles clicks on the permission-denied dialog of CustomThemesFragment. callbackKind 0 only
 * dismisses the dialog. Any other value dismisses it and then starts an intent for the application
 * details settings screen of the package named in the URI. In both cases the fragment's
 * permissionDeniedDialog must already be assigned, otherwise the Kotlin lateinit check throws
 * UninitializedPropertyAccessException.
 */
package app.ui.themes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.CustomThemesFragment;

public final class PermissionDialogClickListener implements View.OnClickListener {
    public final CustomThemesFragment fragment;
    /**
     * Chooses the click behavior; only 0 is special-cased, and every other value takes the
     * settings path.
     */
    public final int callbackKind;

    public PermissionDialogClickListener(CustomThemesFragment customThemesFragment, int i) {
        this.callbackKind = i;
        this.fragment = customThemesFragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.callbackKind) {
            case 0:
                AlertDialog alertDialog = this.fragment.permissionDeniedDialog;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionDeniedDialog");
                    throw null;
                }
            default:
                AlertDialog alertDialog2 = this.fragment.permissionDeniedDialog;
                if (alertDialog2 != null) {
                    // Dismissal comes before the intent is built, so the dialog is gone even if
                    // startActivity throws.
                    alertDialog2.dismiss();
                    // Open this app's system settings page
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:sytanex.callernameannouncer.announcer.speaker"));
                    intent.addFlags(268435456);
                    intent.addFlags(1073741824);
                    intent.addFlags(8388608);
                    this.fragment.startActivity(intent);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("permissionDeniedDialog");
                throw null;
        }
    }
}
