package app.paywall;

import androidx.fragment.app.Fragment;

import ads.AdEventCallback;

import async.IoContext;
import async.ScopeFactory;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.FlashAlertsFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCustomCallActions;

import collections.CollectionUtils;

import app.announcer.coroutines.DeleteDontAnnounceCoroutine;
import app.announcer.coroutines.RemoveDontAnnounceCoroutine;

import helpers.NavigationHelper;

import interstitial.AdManager;

import app.model.ContactData;
import app.model.ContactEntity;

import navigation.Destination;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Ad callback that runs a deferred action on a fragment once an interstitial is shown or skipped.
 * actionId picks the action and fixes the required type of target: 0 PremiumDialogFragment, 1
 * BatteryAnnouncerFragment, 2 CallAnnouncerFragment, 3 FlashAlertsFragment, 4
 * SmsAnnouncerFragment, 5 TimerAnnouncerFragment, 6 WAAnnouncerFragment, 7
 * ContactsDontAnnounceFragment, and any other value FragmentCustomCallActions. A target of the
 * wrong type throws ClassCastException at the cast.
 */
public  final class PaywallAction implements AdEventCallback {

    public final int actionId;
    public final Fragment target;

    public PaywallAction(int actionId, Fragment target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onAdClosed() {
        // Every id behaves the same here: closing the ad releases the interstitial.
        switch (actionId) {
            case 0:
                AdManager.releaseInterstitial();
                break;
            case 1:
                AdManager.releaseInterstitial();
                break;
            case 2:
                AdManager.releaseInterstitial();
                break;
            case 3:
                AdManager.releaseInterstitial();
                break;
            case 4:
                AdManager.releaseInterstitial();
                break;
            case 5:
                AdManager.releaseInterstitial();
                break;
            case 6:
                AdManager.releaseInterstitial();
                break;
            case 7:
                AdManager.releaseInterstitial();
                break;
            default:
                AdManager.releaseInterstitial();
                break;
        }
    }

    @Override
    public final void onAdShown() {
        // Each case calls prepareInterstitial and then runs the same action as onAdSkipped. There
        // are two exceptions: case 0 also logs an event, and case 7 launches
        // RemoveDontAnnounceCoroutine instead of DeleteDontAnnounceCoroutine.
        switch (actionId) {
            case 0:
                AdManager.prepareInterstitial();
                PremiumDialogFragment premiumFragment = (PremiumDialogFragment) target;
                if (premiumFragment.getActivity() != null && premiumFragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) premiumFragment.getActivity()).hidePremiumDialog();
                    // This analytics event is logged only when the ad was shown. Variant 0 adds
                    // the "fo_" prefix.
                    if (premiumFragment.getPreferences().getVariant() == 0) {
                        ((MainActivity) premiumFragment.getActivity()).logEvent("fo_pre_conti_ad_int_show");
                    } else {
                        ((MainActivity) premiumFragment.getActivity()).logEvent("pre_conti_ad_int_show");
                    }
                }
                break;
            case 1:
                AdManager.prepareInterstitial();
                BatteryAnnouncerFragment.saveSettings((BatteryAnnouncerFragment) target);
                break;
            case 2:
                AdManager.prepareInterstitial();
                CallAnnouncerFragment.saveSettings((CallAnnouncerFragment) target);
                break;
            case 3:
                AdManager.prepareInterstitial();
                FlashAlertsFragment.saveStates((FlashAlertsFragment) target);
                break;
            case 4:
                AdManager.prepareInterstitial();
                SmsAnnouncerFragment.saveSettings((SmsAnnouncerFragment) target);
                break;
            case 5:
                AdManager.prepareInterstitial();
                TimerAnnouncerFragment.saveSettings((TimerAnnouncerFragment) target);
                break;
            case 6:
                AdManager.prepareInterstitial();
                WAAnnouncerFragment.saveSettings((WAAnnouncerFragment) target);
                break;
            case 7:
                AdManager.prepareInterstitial();
                ContactsDontAnnounceFragment fragment = (ContactsDontAnnounceFragment) target;
                // An empty contacts list does nothing: no coroutine and no navigation. A non-empty
                // list with nothing selected still launches the coroutine, with an empty entity
                // list.
                if (!((Collection) fragment.contacts).isEmpty()) {
                    Iterable contacts = (Iterable) fragment.contacts;
                    Collection selected = new ArrayList();
                    for (Object element : contacts) {
                        ContactData contact = (ContactData) element;
                        if (contact.isSelected) {
                            selected.add(element);
                        }
                    }
                    Iterable selectedContacts = (List) selected;
                    // The selected size is only a capacity hint, with 10 as the fallback. The list
                    // grows as needed either way.
                    Collection entities = new ArrayList(CollectionUtils.collectionSizeOrDefault(selectedContacts, 10));
                    for (Object item : selectedContacts) {
                        ContactData contact = (ContactData) item;
                        entities.add(new ContactEntity(contact.name, contact.phoneNumber));
                    }
                    // Work runs in a scope on the IO dispatcher and is not awaited, so the
                    // navigation below happens right away.
                    NavigationHelper.launchCoroutine(ScopeFactory.withDispatcher(IoContext.dispatcher), null, 0, new RemoveDontAnnounceCoroutine(fragment, (List) entities, null), 3);
                    Destination currentDestination = NavigationHelper.findNavController(fragment).getCurrentDestination();
                    // navigateUp runs only while the contacts screen is still the current
                    // destination. This keeps a late callback from popping a different screen.
                    if (currentDestination != null && currentDestination.id == R.id.contactsDontAnnounceFragment) {
                        NavigationHelper.findNavController(fragment).navigateUp();
                    }
                }
                break;
            default:
                AdManager.prepareInterstitial();
                FragmentCustomCallActions.applySelectedTheme((FragmentCustomCallActions) target);
                break;
        }
    }

    @Override
    public final void onAdSkipped() {
        // The skip path never calls prepareInterstitial. Otherwise it mirrors onAdShown, except
        // that case 0 hides the dialog without logging.
        switch (actionId) {
            case 0:
                PremiumDialogFragment premiumFragment = (PremiumDialogFragment) target;
                if (premiumFragment.getActivity() != null && premiumFragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) premiumFragment.getActivity()).hidePremiumDialog();
                }
                break;
            case 1:
                BatteryAnnouncerFragment.saveSettings((BatteryAnnouncerFragment) target);
                break;
            case 2:
                CallAnnouncerFragment.saveSettings((CallAnnouncerFragment) target);
                break;
            case 3:
                FlashAlertsFragment.saveStates((FlashAlertsFragment) target);
                break;
            case 4:
                SmsAnnouncerFragment.saveSettings((SmsAnnouncerFragment) target);
                break;
            case 5:
                TimerAnnouncerFragment.saveSettings((TimerAnnouncerFragment) target);
                break;
            case 6:
                WAAnnouncerFragment.saveSettings((WAAnnouncerFragment) target);
                break;
            case 7:
                ContactsDontAnnounceFragment fragment = (ContactsDontAnnounceFragment) target;
                if (!((Collection) fragment.contacts).isEmpty()) {
                    Iterable contacts = (Iterable) fragment.contacts;
                    Collection selected = new ArrayList();
                    for (Object element : contacts) {
                        ContactData contact = (ContactData) element;
                        if (contact.isSelected) {
                            selected.add(element);
                        }
                    }
                    Iterable selectedContacts = (List) selected;
                    Collection entities = new ArrayList(CollectionUtils.collectionSizeOrDefault(selectedContacts, 10));
                    for (Object item : selectedContacts) {
                        ContactData contact = (ContactData) item;
                        entities.add(new ContactEntity(contact.name, contact.phoneNumber));
                    }
                    // Skipping launches DeleteDontAnnounceCoroutine, while the shown path launches
                    // RemoveDontAnnounceCoroutine for the same entity list.
                    NavigationHelper.launchCoroutine(ScopeFactory.withDispatcher(IoContext.dispatcher), null, 0, new DeleteDontAnnounceCoroutine(fragment, (List) entities, null), 3);
                    Destination currentDestination = NavigationHelper.findNavController(fragment).getCurrentDestination();
                    if (currentDestination != null && currentDestination.id == R.id.contactsDontAnnounceFragment) {
                        NavigationHelper.findNavController(fragment).navigateUp();
                    }
                }
                break;
            // Any actionId outside 0–7 treats target as FragmentCustomCallActions.
            default:
                FragmentCustomCallActions.applySelectedTheme((FragmentCustomCallActions) target);
                break;
        }
    }
}
