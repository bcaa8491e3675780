/*
 * Looks up the main screen's navigation host and three frame layouts once, under a LinearLayout
 * root, and keeps them as fields. inflate builds the view tree and hands it to bind, which wraps
 * it; after that the fields are read without further lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of layout/activity_main. */
public final class ActivityMainBinding {
    private final LinearLayout rootView;
    public final FragmentContainerView navHostFragment;
    public final FrameLayout bannerContainer;
    public final FrameLayout adContainer;
    public final FrameLayout bannerAdView;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById results are not checked, so a field is null when the layout has no view
        // with that id.
        this.navHostFragment = rootView.findViewById(R.id.nav_host_fragment);
        this.bannerContainer = rootView.findViewById(R.id.bannerContainer);
        this.adContainer = rootView.findViewById(R.id.adContainer);
        this.bannerAdView = rootView.findViewById(R.id.bannerAdView);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; the view is attached below, and only when
        // asked.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View view) {
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityMainBinding((LinearLayout) view);
    }
}
