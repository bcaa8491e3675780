package androidx.viewpager2.widget;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.MainFragment;

/**
 * The main screen's page-change callback (app code R8 moved here): marks the Home or Dial pad tab
 * as selected and remembers the page under "userLastCheck", which MainFragment restores.
 */
public final class b_2 extends ViewPager2.OnPageChangeCallback {
    public final FragmentActivity activity;
    public final MainFragment fragment;

    public b_2(FragmentActivity activity, MainFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        MainFragment.Companion.setLastSelectedItem(position);
        fragment.preferences.prefs.edit().putInt("userLastCheck", position).apply();
        // h = tvDialer, i = tvHome, f = ivEnd (under Dial pad), g = ivStart (under Home)
        ((TextView) fragment.getBinding().i).setSelected(position == 0);
        ((TextView) fragment.getBinding().h).setSelected(position == 1);
        ((View) fragment.getBinding().g).setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        ((View) fragment.getBinding().f).setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
