/*
 * Serves a fixed list of fragments to a ViewPager, tagging each page with its container id and
 * position. A page re-created by the pager is thus found in the FragmentManager and re-attached
 * instead of added twice. The pager calls startUpdate, then instantiateItem or destroyItem for
 * each changed page, then finishUpdate, and all page operations in between accumulate in one
 * transaction. setPrimaryItem tracks which page is current and moves menu visibility and the
 * user-visible hint to it.
 */
package app.ui.themes;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter that queues add, detach and re-attach operations in one pending transaction and
 * commits it in finishUpdate(). Pages are detached, not removed, so the manager can find them again by tag.
 */
public final class ThemePagerAdapter extends PagerAdapter {
    /**
     * Pending transaction shared by instantiateItem and destroyItem; finishUpdate sets it back to
     * null.
     */
    public FragmentTransaction curTransaction = null;
    /**
     * The page that last received setPrimaryItem; cleared when that page is detached.
     */
    public Fragment currentPrimaryItem = null;
    public final FragmentManager fragmentManager;
    /**
     * Guards against committing again while commitNowAllowingStateLoss is already running.
     */
    public boolean isUpdating;
    /**
     * Positions index into this list; its order must not change between updates, because tags are
     * derived from positions.
     */
    public final ArrayList fragments;

    public ThemePagerAdapter(FragmentManager fragmentManager, ArrayList arrayList) {
        this.fragmentManager = fragmentManager;
        this.fragments = arrayList;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object object) {
        Fragment fragment = (Fragment) object;
        // The transaction is created lazily; every page operation until finishUpdate() shares it.
        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }
        FragmentTransaction transaction = this.curTransaction;
        // detach() refuses a fragment attached to a different FragmentManager.
        transaction.detach(fragment);
        // Clearing the primary reference makes a later setPrimaryItem treat any page, even this
        // one once re-attached, as new.
        if (fragment.equals(this.currentPrimaryItem)) {
            this.currentPrimaryItem = null;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        FragmentTransaction backStackRecord = this.curTransaction;
        if (backStackRecord != null) {
            // If a commit is already in progress, this pending transaction is dropped without
            // being committed, since curTransaction is cleared below either way.
            if (!this.isUpdating) {
                try {
                    this.isUpdating = true;
                    // commitNow runs the operations immediately, so the pages exist when the pager
                    // continues; the AllowingStateLoss variant proceeds even after the state has
                    // been saved.
                    backStackRecord.commitNowAllowingStateLoss();
                } finally {
                    this.isUpdating = false;
                }
            }
            this.curTransaction = null;
        }
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }
        long j = (long) i;
        StringBuilder sb = new StringBuilder();
        sb.append("android:switcher:");
        sb.append(viewGroup.getId());
        sb.append(":");
        // For container id 42 and position 1 the tag is android:switcher:42:1; the same text is
        // rebuilt below for the add.
        sb.append(j);
        Fragment findFragmentByTag = this.fragmentManager.findFragmentByTag(sb.toString());
        if (findFragmentByTag != null) {
            // Operation 7 re-attaches an existing fragment
            this.curTransaction.attach(findFragmentByTag);
        } else {
            // The list is read only when no fragment carries the tag, so after the first add the
            // list entry for that position is not consulted again.
            Object obj = this.fragments.get(i);
            findFragmentByTag = (Fragment) obj;
            FragmentTransaction backStackRecord = this.curTransaction;
            int id = viewGroup.getId();
            StringBuilder sb6 = new StringBuilder();
            sb6.append("android:switcher:");
            sb6.append(viewGroup.getId());
            sb6.append(":");
            sb6.append(j);
            backStackRecord.add(id, findFragmentByTag, sb6.toString());
        }
        // Pages other than the primary get setMenuVisibility(false) and setUserVisibleHint(false); setPrimaryItem() moves true to the newly
        // primary page.
        if (findFragmentByTag != this.currentPrimaryItem) {
            findFragmentByTag.setMenuVisibility(false);
            findFragmentByTag.setUserVisibleHint(false);
        }
        return findFragmentByTag;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // A page matches a view only when that view is the very object its fragment returns from
        // getView.
        return ((Fragment) obj).getView() == view;
    }

    /**
     * Pager state is neither saved nor restored here; pages come back through the tag lookup in
     * instantiateItem().
     */
    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object obj) {
        Fragment fragment = (Fragment) obj;
        Fragment fragment2 = this.currentPrimaryItem;
        if (fragment != fragment2) {
            if (fragment2 != null) {
                fragment2.setMenuVisibility(false);
                this.currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentPrimaryItem = fragment;
        }
    }

    @Override
    public final void startUpdate(ViewGroup viewGroup) {
        // A container id of -1 is rejected because every page tag embeds the container id.
        if (viewGroup.getId() == -1) {
            StringBuilder sb = new StringBuilder();
            sb.append("ViewPager with adapter ");
            sb.append(this);
            sb.append(" requires a view id");
            throw new IllegalStateException(sb.toString());
        }
    }
}
