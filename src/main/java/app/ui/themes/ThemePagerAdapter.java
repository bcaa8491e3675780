package app.ui.themes;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.y0_2;

import java.util.ArrayList;

/**
 * Pager adapter that queues add, detach and re-attach operations in one pending transaction and
 * commits it in b(). Pages are detached, not removed, so the manager can find them again by tag.
 */
public final class ThemePagerAdapter extends d3.a_2 {
    public androidx.fragment.app.a_2 curTransaction = null;
    public Fragment currentPrimaryItem = null;
    public final FragmentManager fragmentManager;
    public boolean isUpdating;
    public final ArrayList fragments;

    public ThemePagerAdapter(FragmentManager fragmentManager, ArrayList arrayList) {
        this.fragmentManager = fragmentManager;
        this.fragments = arrayList;
    }

    @Override
    public final void a(ViewGroup viewGroup, int i, Object object) {
        Fragment fragment = (Fragment) object;
        // The transaction is created lazily; every page operation until b() shares it.
        if (this.curTransaction == null) {
            this.curTransaction = new androidx.fragment.app.a_2(this.fragmentManager);
        }
        androidx.fragment.app.a_2 transaction = this.curTransaction;
        FragmentManager attachedManager = fragment.u;
        if (attachedManager != null && attachedManager != transaction.q) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        // Operation 6 detaches the fragment
        transaction.b(new y0_2(6, fragment));
        if (fragment.equals(this.currentPrimaryItem)) {
            this.currentPrimaryItem = null;
        }
    }

    @Override
    public final void b() {
        androidx.fragment.app.a_2 backStackRecord = this.curTransaction;
        if (backStackRecord != null) {
            // While a commit is running, a nested call skips committing but still drops the
            // pending transaction.
            if (!this.isUpdating) {
                try {
                    this.isUpdating = true;
                    if (backStackRecord.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    backStackRecord.h = false;
                    backStackRecord.q.y(backStackRecord, true);
                } finally {
                    this.isUpdating = false;
                }
            }
            this.curTransaction = null;
        }
    }

    @Override
    public final int c() {
        return this.fragments.size();
    }

    @Override
    public final Object e(ViewGroup viewGroup, int i) {
        if (this.curTransaction == null) {
            this.curTransaction = new androidx.fragment.app.a_2(this.fragmentManager);
        }
        // The tag is "android:switcher:<viewId>:<position>", e.g. view id 2131 at position 1 gives
        // "android:switcher:2131:1". The lookup and the add must build the same string.
        long j = (long) i;
        StringBuilder sb = new StringBuilder();
        sb.append("android:switcher:");
        sb.append(viewGroup.getId());
        sb.append(":");
        sb.append(j);
        Fragment findFragmentByTag = this.fragmentManager.D(sb.toString());
        if (findFragmentByTag != null) {
            // Operation 7 re-attaches an existing fragment
            this.curTransaction.b(new y0_2(7, findFragmentByTag));
        } else {
            // The list's fragment is added only when no tagged fragment exists. Later visits reuse
            // the tagged one even if the list has changed.
            Object obj = this.fragments.get(i);
            findFragmentByTag = (Fragment) obj;
            androidx.fragment.app.a_2 backStackRecord = this.curTransaction;
            int id = viewGroup.getId();
            StringBuilder sb6 = new StringBuilder();
            sb6.append("android:switcher:");
            sb6.append(viewGroup.getId());
            sb6.append(":");
            sb6.append(j);
            backStackRecord.f(id, findFragmentByTag, sb6.toString(), 1);
        }
        // Pages other than the primary get k0(false) and l0(false); i() moves true to the newly
        // primary page.
        if (findFragmentByTag != this.currentPrimaryItem) {
            findFragmentByTag.k0(false);
            findFragmentByTag.l0(false);
        }
        return findFragmentByTag;
    }

    @Override
    public final boolean f(View view, Object obj) {
        return ((Fragment) obj).H == view;
    }

    /**
     * Pager state is neither saved nor restored here; pages come back through the tag lookup in
     * e().
     */
    @Override
    public final void g(Parcelable parcelable) {
    }

    @Override
    public final Parcelable h() {
        return null;
    }

    @Override
    public final void i(Object obj) {
        Fragment fragment = (Fragment) obj;
        Fragment fragment2 = this.currentPrimaryItem;
        if (fragment != fragment2) {
            if (fragment2 != null) {
                fragment2.k0(false);
                this.currentPrimaryItem.l0(false);
            }
            fragment.k0(true);
            fragment.l0(true);
            this.currentPrimaryItem = fragment;
        }
    }

    @Override
    public final void k(ViewGroup viewGroup) {
        // -1 is View.NO_ID. Page tags embed the container id, so the container must have one.
        if (viewGroup.getId() == -1) {
            StringBuilder sb = new StringBuilder();
            sb.append("ViewPager with adapter ");
            sb.append(this);
            sb.append(" requires a view id");
            throw new IllegalStateException(sb.toString());
        }
    }
}
