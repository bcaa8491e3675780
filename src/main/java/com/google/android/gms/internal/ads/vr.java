package com.google.android.gms.internal.ads;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** View binding of fragment_customize_contacts (CustomizeContactsFragment). */
public final class vr {
    public final ConstraintLayout b;
    public final ImageView c;
    public final CheckBox d;
    public final ImageView e;
    public final ConstraintLayout f;
    public final ViewPager2 g;
    public final TabLayout h;
    public final TextView i;
    public final TextView j;
    public final CardView k;

    public vr(ConstraintLayout root, ImageView ivBack, CheckBox ivSelectAll, ImageView ivSettings,
              ConstraintLayout mainLayoutAlerts, ViewPager2 pager, TabLayout tabLayoutMain,
              TextView tvTitle, TextView tvTitle1, CardView vToolbar) {
        this.b = root;
        this.c = ivBack;
        this.d = ivSelectAll;
        this.e = ivSettings;
        this.f = mainLayoutAlerts;
        this.g = pager;
        this.h = tabLayoutMain;
        this.i = tvTitle;
        this.j = tvTitle1;
        this.k = vToolbar;
    }
}
