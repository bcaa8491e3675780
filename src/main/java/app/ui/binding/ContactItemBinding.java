/*
 * Holds the views of one contact's settings screen, which the caller passes in already found, and
 * exposes most of them a second time under other names. The second names are plain references to
 * the same objects, so a change made through either name shows on the one view. Only
 * btnCallActions and btnRingtoneTheme are not passed in. The constructor looks them up under the
 * root, so the root must already contain its children when the binding is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of fragment_contact_item (ContactItemFragment: one contact's custom settings). */
public final class ContactItemBinding {
    /**
     * Kept private, so callers reach it only through getRoot(). It is also the view the
     * constructor searches for the two looked-up rows.
     */
    private final ConstraintLayout rootView;
    public final TextView etRingtine;
    public final AppCompatEditText etTextBefore;
    public final ImageView ivBack;
    public final ConstraintLayout ivCallThemes;
    public final ConstraintLayout ivCallWallpaper;
    public final ConstraintLayout ivSaveChanges;
    public final View lineView;
    public final Switch swCall;
    public final Switch swCall1;
    public final TextView tvDefaultSettings;
    public final TextView tvDefaultSettings1;
    public final TextView tvTitle;
    public final View tvView;
    public final View tvView1;
    public final View tvView2;
    public final MaterialCardView viewCustomRingtone;
    public final MaterialCardView viewTextBefore;
    // The names ContactItemStateContinuation / ContactItemClickListener use for the same views.
    public final TextView textContactInfo;
    public final Switch switchCustomName;
    public final AppCompatEditText editCustomName;
    public final Switch switchCustomRingtone;
    /** Call themes row: previews the contact's wallpaper (filePath = selectedWallpaper). */
    public final View btnCustomTheme;
    /** Call wallpaper row: picks the wallpaper. */
    public final View btnWallpapers;
    /** Call actions row: picks the call theme frame (selectedCallTheme). */
    public final View btnCallActions;
    /** The call actions row's icon: previews the picked call theme (filePath = selectedCallTheme). */
    public final View btnRingtoneTheme;

    /**
     * Stores every argument without a null check. Only rootView is dereferenced here, so a null
     * root throws NullPointerException at the first findViewById, while null child views are
     * simply kept.
     */
    public ContactItemBinding(ConstraintLayout rootView, TextView etRingtine, AppCompatEditText etTextBefore,
            ImageView ivBack, ConstraintLayout ivCallThemes, ConstraintLayout ivCallWallpaper,
            ConstraintLayout ivSaveChanges, View lineView, Switch swCall, Switch swCall1,
            TextView tvDefaultSettings, TextView tvDefaultSettings1, TextView tvTitle, View tvView,
            View tvView1, View tvView2, MaterialCardView viewCustomRingtone, MaterialCardView viewTextBefore) {
        this.rootView = rootView;
        this.etRingtine = etRingtine;
        this.etTextBefore = etTextBefore;
        this.ivBack = ivBack;
        this.ivCallThemes = ivCallThemes;
        this.ivCallWallpaper = ivCallWallpaper;
        this.ivSaveChanges = ivSaveChanges;
        this.lineView = lineView;
        this.swCall = swCall;
        this.swCall1 = swCall1;
        this.tvDefaultSettings = tvDefaultSettings;
        this.tvDefaultSettings1 = tvDefaultSettings1;
        this.tvTitle = tvTitle;
        this.tvView = tvView;
        this.tvView1 = tvView1;
        this.tvView2 = tvView2;
        this.viewCustomRingtone = viewCustomRingtone;
        this.viewTextBefore = viewTextBefore;
        // The alias fields are set from the parameters, so each names exactly the object stored
        // above. For example, switchCustomName == swCall and btnWallpapers == ivCallWallpaper both
        // hold.
        this.textContactInfo = tvTitle;
        this.switchCustomName = swCall;
        this.editCustomName = etTextBefore;
        this.switchCustomRingtone = swCall1;
        this.btnCustomTheme = ivCallThemes;
        this.btnWallpapers = ivCallWallpaper;
        // findViewById returns null when no view under the root carries the id, so these two
        // fields are null if the layout lacks ivAnimatedCallThemes or swCall5. Both are typed
        // View.
        this.btnCallActions = rootView.findViewById(R.id.ivAnimatedCallThemes);
        this.btnRingtoneTheme = rootView.findViewById(R.id.swCall5);
    }

    /**
     * Returns the root given to the constructor, which is never replaced.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
