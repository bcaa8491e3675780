package sytanex.callernameannouncer.announcer.speaker.ui.fragments;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The main screen's page-change callback: marks the Home or Dial pad tab
 * as selected and remembers the page under "userLastCheck", which MainFragment restores.
 */
public final class HomePageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final FragmentActivity activity;
    public final MainFragment fragment;

    public HomePageChangeCallback(FragmentActivity activity, MainFragment fragment) {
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
