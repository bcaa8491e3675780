/*
 * Handles ad events around the announcer settings screen. Whenever an ad is dismissed or closed,
 * the fragment's settings are saved. When action is not 0, the screen is also popped off the back
 * stack. onAdClosed reports the close to AdManager before saving, and onAdLoaded only reports the
 * load. The fragment and action are fixed at construction and shared by all three callbacks.
 */
package app.ui.listeners;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.AnnouncerSettingsFragment;

import ads.AdEventCallback;
import app.ads.AdManager;
import navgraph.Destination;
import navigation.NavigationHelper;

public final class AnnouncerSettingsCallback implements AdEventCallback {
    /**
     * 0 means save and stay; any other value means save and then pop the settings screen if it is
     * still showing.
     */
    public final int action;
    public final AnnouncerSettingsFragment fragment;

    public AnnouncerSettingsCallback(AnnouncerSettingsFragment announcerSettingsFragment, int i) {
        this.action = i;
        this.fragment = announcerSettingsFragment;
    }

    @Override // ads.AdEventCallback
    public final void onDismissed() {
        switch (this.action) {
            case 0:
                AnnouncerSettingsFragment.saveSettings(this.fragment);
                return;
            default:
                AnnouncerSettingsFragment.saveSettings(this.fragment);
                Destination destination = NavigationHelper.findNavController(this.fragment).getCurrentDestination();
                // The pop happens only while announcerSettingsFragment is still the current
                // destination, so a navigation that has already moved on is not undone by popping
                // some other screen.
                if (destination != null && destination.id == R.id.announcerSettingsFragment) {
                    NavigationHelper.findNavController(this.fragment).popBackStack();
                }
                return;
        }
    }

    @Override // ads.AdEventCallback
    public final void onAdClosed() {
        switch (this.action) {
            case 0:
                AdManager.markAdClosed();
                AnnouncerSettingsFragment.saveSettings(this.fragment);
                return;
            default:
                // AdManager is told the ad closed before saving starts, so its state is updated
                // even if saving or navigating afterwards throws.
                AdManager.markAdClosed();
                AnnouncerSettingsFragment.saveSettings(this.fragment);
                Destination destination = NavigationHelper.findNavController(this.fragment).getCurrentDestination();
                if (destination != null && destination.id == R.id.announcerSettingsFragment) {
                    NavigationHelper.findNavController(this.fragment).popBackStack();
                }
                return;
        }
    }

    @Override // ads.AdEventCallback
    public final void onAdLoaded() {
        switch (this.action) {
            case 0:
                AdManager.markAdLoaded();
                return;
            default:
                AdManager.markAdLoaded();
                return;
        }
    }
}
