/*
 * Routes clicks on the main screen's navigation controls. Tab 0 and tab 1 switch the binding's
 * ViewPager2 to that page. Any other tab value finishes the hosting MainActivity and logs an exit
 * event. The fragment and tab are fixed at construction and read on every click.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.MainFragment;

public final class MainNavigationClickListener implements View.OnClickListener {
    /**
     * Doubles as the page index for 0 and 1; every other value is handled as the exit control.
     */
    public final int tab;
    public final MainFragment fragment;

    public MainNavigationClickListener(MainFragment mainFragment, int i) {
        this.tab = i;
        this.fragment = mainFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.tab;
        MainFragment mainFragment = this.fragment;
        switch (i) {
            case 0: {
                boolean checked = MainFragment.premiumChecked;
                // Kotlin's Intrinsics check throws if mainFragment is null, before the binding is
                // touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                // setCurrentItem is called only when the pager shows another page, so tapping the
                // tab that is already selected changes nothing.
                if (((ViewPager2) mainFragment.getBinding().j).getCurrentItem() != 0) {
                    ((ViewPager2) mainFragment.getBinding().j).setCurrentItem(0);
                    return;
                }
                return;
            }
            case 1: {
                boolean checked = MainFragment.premiumChecked;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                if (((ViewPager2) mainFragment.getBinding().j).getCurrentItem() != 1) {
                    ((ViewPager2) mainFragment.getBinding().j).setCurrentItem(1);
                    return;
                }
                return;
            }
            default: {
                boolean checked = MainFragment.premiumChecked;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                // Nothing happens when the fragment has no activity or the activity is not a
                // MainActivity.
                Activity activity = mainFragment.getActivity();
                if (activity != null && activity instanceof MainActivity) {
                    // The activity is finished first and "exit" is logged afterwards on the same,
                    // now finishing, MainActivity.
                    activity.finish();
                    ((MainActivity) activity).logEvent("exit");
                    return;
                }
                return;
            }
        }
    }
}
