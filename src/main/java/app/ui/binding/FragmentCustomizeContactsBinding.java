/*
 * Holds the customize-contacts screen's views, passed in already found, so the lookup and any
 * check that the views exist belong to the caller.
 */
package app.ui.binding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** View binding of fragment_customize_contacts (CustomizeContactsFragment). */
public final class FragmentCustomizeContactsBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView ivBack;
    /**
     * Despite the iv prefix this is a CheckBox, so it carries checked state rather than being a
     * plain image.
     */
    public final CheckBox ivSelectAll;
    public final ImageView ivSettings;
    public final ConstraintLayout mainLayoutAlerts;
    public final ViewPager2 pager;
    public final TabLayout tabLayoutMain;
    public final TextView tvTitle;
    public final TextView tvTitle1;
    public final CardView vToolbar;

    /**
     * Assigns each argument unchanged. There is no getRoot(), so callers read the root parameter
     * through rootLayout directly.
     */
    public FragmentCustomizeContactsBinding(ConstraintLayout root, ImageView ivBack, CheckBox ivSelectAll, ImageView ivSettings,
              ConstraintLayout mainLayoutAlerts, ViewPager2 pager, TabLayout tabLayoutMain,
              TextView tvTitle, TextView tvTitle1, CardView vToolbar) {
        this.rootLayout = root;
        this.ivBack = ivBack;
        this.ivSelectAll = ivSelectAll;
        this.ivSettings = ivSettings;
        this.mainLayoutAlerts = mainLayoutAlerts;
        this.pager = pager;
        this.tabLayoutMain = tabLayoutMain;
        this.tvTitle = tvTitle;
        this.tvTitle1 = tvTitle1;
        this.vToolbar = vToolbar;
    }
}
