/*
 * Looks up the back icon, tab strip and pager once, when bind wraps a view whose root is a
 * LinearLayout. The pager is exposed under two field names that point to the same object.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of layout/fragment_dialer_themes. */
public final class FragmentDialerThemesBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TabLayout tabLayoutMain;
    public final ViewPager pager;
    /** The same pager, under the name BooleanCallbackAdapter reads. */
    public final ViewPager viewPager;

    private FragmentDialerThemesBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.tabLayoutMain = rootView.findViewById(R.id.tabLayoutMain);
        this.pager = rootView.findViewById(R.id.pager);
        // This is not a second lookup: both fields hold one ViewPager, so a change made through
        // either one is seen through the other.
        this.viewPager = pager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDialerThemesBinding bind(View view) {
        // The cast throws ClassCastException if the view is not a LinearLayout, and each
        // findViewById gives null for an id the layout lacks.
        return new FragmentDialerThemesBinding((LinearLayout) view);
    }
}
