/*
 * Ties an interstitial ad's lifecycle to a deferred screen action. A caller builds a PaywallAction
 * from an action id and a fragment and passes it wherever an AdEventCallback is expected. The ad
 * code then calls onAdShown, onAdDismissed or onComplete. onAdShown only sets the shared static
 * InterstitialAdHolder.isLoadRequested flag. onAdDismissed clears that flag and then runs the
 * action, while onComplete runs the action and leaves the flag alone. The instance's only state is
 * its two final fields, so one instance always runs one kind of action, and case 7 hands the
 * selected contacts to a coroutine without waiting for it.
 */
package app.paywall;

import androidx.fragment.app.Fragment;

import ads.AdEventCallback;

import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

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

import app.announcer.coroutines.DeleteDontAnnounceCoroutineKt;
import app.announcer.coroutines.RemoveDontAnnounceCoroutineKt;

import ads.InterstitialAdHolder;

import app.model.ContactData;
import app.model.ContactEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Ad callback that runs a deferred action on a fragment once an interstitial is dismissed or skipped.
 * actionId picks the action and fixes the required type of target: 0 PremiumDialogFragment, 1
 * BatteryAnnouncerFragment, 2 CallAnnouncerFragment, 3 FlashAlertsFragment, 4
 * SmsAnnouncerFragment, 5 TimerAnnouncerFragment, 6 WAAnnouncerFragment, 7
 * ContactsDontAnnounceFragment, and any other value FragmentCustomCallActions. A target of the
 * wrong type throws ClassCastException at the cast.
 */
public  final class PaywallAction implements AdEventCallback {

    /**
     * Picks the branch in all three callbacks, and any value outside 0 to 7, such as 8 or -1,
     * takes the default FragmentCustomCallActions branch.
     */
    public final int actionId;
    /**
     * Nothing checks this against actionId at construction, so a mismatched pair fails only when a
     * callback casts it.
     */
    public final Fragment target;

    public PaywallAction(int actionId, Fragment target) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * Runs no deferred action: the work for actionId happens only in onAdDismissed or onComplete.
     */
    @Override
    public final void onAdShown() {
        // Every id behaves the same here: the shown ad holds back the app-open ad.
        switch (actionId) {
            case 0:
                InterstitialAdHolder.isLoadRequested = true;
                break;
            case 1:
                InterstitialAdHolder.isLoadRequested = true;
                break;
            case 2:
                InterstitialAdHolder.isLoadRequested = true;
                break;
            case 3:
                InterstitialAdHolder.isLoadRequested = true;
                break;
            case 4:
                InterstitialAdHolder.isLoadRequested = true;
                break;
            case 5:
                InterstitialAdHolder.isLoadRequested = true;
                break;
            case 6:
                InterstitialAdHolder.isLoadRequested = true;
                break;
            case 7:
                InterstitialAdHolder.isLoadRequested = true;
                break;
            default:
                InterstitialAdHolder.isLoadRequested = true;
                break;
        }
    }

    @Override
    public final void onAdDismissed() {
        // Each case clears isLoadRequested and then runs the same action as onComplete. There
        // are two exceptions: case 0 also logs an event, and case 7 launches
        // removeDontAnnounce instead of deleteDontAnnounce.
        switch (actionId) {
            case 0:
                // The flag is cleared before the cast, so it is reset even if the cast or anything
                // after it throws.
                InterstitialAdHolder.isLoadRequested = false;
                PremiumDialogFragment premiumFragment = (PremiumDialogFragment) target;
                // getActivity() is null once the fragment is detached, and the instanceof test
                // skips any host other than MainActivity. In both cases nothing is hidden or
                // logged.
                if (premiumFragment.getActivity() != null && premiumFragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) premiumFragment.getActivity()).hidePremiumDialog();
                    // This analytics event is logged only after an ad was shown. An open count of 0 adds
                    // the "fo_" prefix.
                    if (premiumFragment.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) premiumFragment.getActivity()).logEvent("fo_pre_conti_ad_int_show");
                    } else {
                        ((MainActivity) premiumFragment.getActivity()).logEvent("pre_conti_ad_int_show");
                    }
                }
                break;
            case 1:
                InterstitialAdHolder.isLoadRequested = false;
                ((BatteryAnnouncerFragment) target).saveSettings();
                break;
            case 2:
                InterstitialAdHolder.isLoadRequested = false;
                CallAnnouncerFragment.saveSettings((CallAnnouncerFragment) target);
                break;
            case 3:
                InterstitialAdHolder.isLoadRequested = false;
                ((FlashAlertsFragment) target).saveStates();
                break;
            case 4:
                InterstitialAdHolder.isLoadRequested = false;
                SmsAnnouncerFragment.saveSettings((SmsAnnouncerFragment) target);
                break;
            case 5:
                InterstitialAdHolder.isLoadRequested = false;
                TimerAnnouncerFragment.saveSettings((TimerAnnouncerFragment) target);
                break;
            case 6:
                InterstitialAdHolder.isLoadRequested = false;
                WAAnnouncerFragment.saveSettings((WAAnnouncerFragment) target);
                break;
            case 7:
                InterstitialAdHolder.isLoadRequested = false;
                ContactsDontAnnounceFragment fragment = (ContactsDontAnnounceFragment) target;
                // With an empty contact list nothing runs, not even navigation, so the screen
                // stays open.
                if (!((Collection) fragment.contacts).isEmpty()) {
                    Iterable contacts = (Iterable) fragment.contacts;
                    // Keeps only rows whose isSelected is set. For example, 5 contacts with 2
                    // selected give a 2-element list. With 0 selected, the coroutine still
                    // launches with an empty list and the screen still navigates up.
                    Collection selected = new ArrayList();
                    for (Object element : contacts) {
                        ContactData contact = (ContactData) element;
                        if (contact.isSelected) {
                            selected.add(element);
                        }
                    }
                    Iterable selectedContacts = (List) selected;
                    // collectionSizeOrDefault returns the real size when given a Collection, which
                    // the filtered list always is. The 10 is never used here and only the initial
                    // capacity depends on it.
                    Collection entities = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedContacts, 10));
                    for (Object item : selectedContacts) {
                        ContactData contact = (ContactData) item;
                        // Each selected ContactData becomes a ContactEntity holding only name and
                        // phone number, so isSelected is not carried over.
                        entities.add(new ContactEntity(contact.name, contact.phoneNumber));
                    }
                    // A new IO scope is built for each call and the returned Job is dropped, so
                    // the work is not bound to the fragment's lifecycle. The lambda passes the
                    // fragment and the entity list to removeDontAnnounce.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RemoveDontAnnounceCoroutineKt.removeDontAnnounce(fragment, (List) entities, (Continuation) continuation));
                    // Navigation runs right after launch and does not wait for the coroutine. The
                    // destination check keeps navigateUp from popping some other screen once the
                    // user has already left contactsDontAnnounceFragment.
                    NavDestination currentDestination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                    if (currentDestination != null && currentDestination.getId() == R.id.contactsDontAnnounceFragment) {
                        NavHostFragment.findNavController(fragment).navigateUp();
                    }
                }
                break;
            default:
                InterstitialAdHolder.isLoadRequested = false;
                FragmentCustomCallActions.applySelectedTheme((FragmentCustomCallActions) target);
                break;
        }
    }

    @Override
    public final void onComplete() {
        // The skip path never clears isLoadRequested. Otherwise it mirrors onAdDismissed, except
        // that case 0 hides the dialog without logging.
        switch (actionId) {
            case 0:
                // Nothing is logged here, so the pre_conti_ad_int_show events count only dismissed
                // ads and never skips.
                PremiumDialogFragment premiumFragment = (PremiumDialogFragment) target;
                if (premiumFragment.getActivity() != null && premiumFragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) premiumFragment.getActivity()).hidePremiumDialog();
                }
                break;
            case 1:
                ((BatteryAnnouncerFragment) target).saveSettings();
                break;
            case 2:
                CallAnnouncerFragment.saveSettings((CallAnnouncerFragment) target);
                break;
            case 3:
                ((FlashAlertsFragment) target).saveStates();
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
                // The filtering, mapping and navigation duplicate the dismissed path line for
                // line, so any change to the selection rules must be made in both copies.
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
                    Collection entities = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedContacts, 10));
                    for (Object item : selectedContacts) {
                        ContactData contact = (ContactData) item;
                        entities.add(new ContactEntity(contact.name, contact.phoneNumber));
                    }
                    // Skipping launches deleteDontAnnounce, while the shown path launches
                    // removeDontAnnounce for the same entity list.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteDontAnnounceCoroutineKt.deleteDontAnnounce(fragment, (List) entities, (Continuation) continuation));
                    NavDestination currentDestination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                    // Same guard as the dismissed path: the screen pops only if it is still the
                    // current destination.
                    if (currentDestination != null && currentDestination.getId() == R.id.contactsDontAnnounceFragment) {
                        NavHostFragment.findNavController(fragment).navigateUp();
                    }
                }
                break;
            default:
                FragmentCustomCallActions.applySelectedTheme((FragmentCustomCallActions) target);
                break;
        }
    }
}
