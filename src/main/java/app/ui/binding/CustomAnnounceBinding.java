/*
 * Builds the binding for the customize-contacts list layout, either by inflating it or from a view
 * already inflated. bind() first checks that all five child ids exist and fails with the name of
 * the first one absent. Only then does it look each view up again to pass to the constructor, so
 * this path never builds a binding with a null child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of fragment_custom_announce (CustomAnnounceFragment and DontAnnounceFragment, the two tabs of customize contacts). */
public final class CustomAnnounceBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout ivDeleteChanges;
    public final ConstraintLayout ivSaveChanges;
    public final ConstraintLayout noContactIV;
    public final CircularProgressIndicator progressBarAnnounce;
    public final RecyclerView rvCustomAnnounce;

    public CustomAnnounceBinding(ConstraintLayout rootView, ConstraintLayout ivDeleteChanges, ConstraintLayout ivSaveChanges,
            ConstraintLayout noContactIV, CircularProgressIndicator progressBarAnnounce, RecyclerView rvCustomAnnounce) {
        this.rootView = rootView;
        this.ivDeleteChanges = ivDeleteChanges;
        this.ivSaveChanges = ivSaveChanges;
        this.noContactIV = noContactIV;
        this.progressBarAnnounce = progressBarAnnounce;
        this.rvCustomAnnounce = rvCustomAnnounce;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes get no LayoutParams until a
     * container adds it. The result is not attached anywhere.
     */
    public static CustomAnnounceBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_custom_announce, null, false));
    }

    public static CustomAnnounceBinding bind(View view) {
        int[] ids = {R.id.ivDeleteChanges, R.id.ivSaveChanges, R.id.noContactIV, R.id.progressBarAnnounce, R.id.rvCustomAnnounce};
        for (int id : ids) {
            // Checks ids in array order. If both noContactIV and rvCustomAnnounce were absent, the
            // message would name noContactIV.
            if (ViewBindings.findChildViewById(view, id) == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }
        }
        // The cast throws ClassCastException if the root is not a ConstraintLayout. Each child is
        // searched a second time here, after the loop above has proved it present.
        return new CustomAnnounceBinding((ConstraintLayout) view,
                ViewBindings.findChildViewById(view, R.id.ivDeleteChanges),
                ViewBindings.findChildViewById(view, R.id.ivSaveChanges),
                ViewBindings.findChildViewById(view, R.id.noContactIV),
                ViewBindings.findChildViewById(view, R.id.progressBarAnnounce),
                ViewBindings.findChildViewById(view, R.id.rvCustomAnnounce));
    }
}
