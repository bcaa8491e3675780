/*
 * A view binding for the call-wallpapers dialog layout. bind looks up the back button, the themes
 * list, the progress bar and the empty-state text by id, and builds the binding only when all four
 * are found.
 */
package sytanex.callernameannouncer.announcer.speaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of fragment_dialog_call_wallpapers (FragmentCallWallpapers). */
public final class FragmentDialogCallWallpapersBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivBack;
    public final RecyclerView rvDefaultThemes;
    public final ProgressBar progressBar;
    public final TextView tvNoFound;

    private FragmentDialogCallWallpapersBinding(View rootView, ImageView ivBack, RecyclerView rvDefaultThemes,
            ProgressBar progressBar, TextView tvNoFound) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.rvDefaultThemes = rvDefaultThemes;
        this.progressBar = progressBar;
        this.tvNoFound = tvNoFound;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentDialogCallWallpapersBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent means the root's layout_ attributes from the XML are not
        // applied, and nothing is attached.
        return bind(inflater.inflate(R.layout.fragment_dialog_call_wallpapers, null, false));
    }

    public static FragmentDialogCallWallpapersBinding bind(View view) {
        // id always holds the id currently being looked up, so the exception names the first
        // missing view. For example, if rvDefaultThemes is absent, the progress bar and text
        // lookups are skipped and the message names rvDefaultThemes.
        int id = R.id.ivBack;
        ImageView ivBack = ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.rvDefaultThemes;
            RecyclerView rvDefaultThemes = ViewBindings.findChildViewById(view, id);
            if (rvDefaultThemes != null) {
                id = R.id.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = R.id.tvNoFound;
                    TextView tvNoFound = ViewBindings.findChildViewById(view, id);
                    if (tvNoFound != null) {
                        return new FragmentDialogCallWallpapersBinding(view, ivBack, rvDefaultThemes, progressBar, tvNoFound);
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the numeric id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
