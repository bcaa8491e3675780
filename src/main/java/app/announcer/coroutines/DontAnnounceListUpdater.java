/*
 * Applies each contacts event to the do-not-announce screen. A loading event shows only the
 * progress bar. A result event swaps in the new contact list, shows the empty image or the list,
 * and builds a fresh adapter when the list is not empty. invoke casts the event, has create put it
 * on a new instance that keeps the same fragment, and runs that instance's body at once on the
 * same call. Unlike the custom-announce updater, the fragment and the adapter end up sharing one
 * list object.
 */
package app.announcer.coroutines;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.listeners.MultiTypeAdapter;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment;
import states.ContactsEvent;
import states.ContactsResult;
import states.LoadingEvent;

import java.util.ArrayList;
import java.util.Collection;

public final class DontAnnounceListUpdater extends jh.h_2 implements ph.n_2 {
    /**
     * Set only by create. invokeSuspend casts it to ContactsEvent, so another type throws a
     * ClassCastException.
     */
    public Object state;
    public final DontAnnounceFragment fragment;

    public DontAnnounceListUpdater(DontAnnounceFragment fragment, hh.d_2 completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final hh.d_2 create(Object value, hh.d_2 completion) {
        DontAnnounceListUpdater updater = new DontAnnounceListUpdater(this.fragment, completion);
        updater.state = value;
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DontAnnounceListUpdater updater = (DontAnnounceListUpdater) create((ContactsEvent) obj, (hh.d_2) obj2);
        dh.w_2 unit = dh.w_2.a;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ih.a_2 coroutineSingletons = ih.a_2.COROUTINE_SUSPENDED;
        gc.n_2.K1(obj);
        ContactsEvent state = (ContactsEvent) this.state;
        // Events of any other type leave the views unchanged.
        if (state instanceof LoadingEvent) {
            View progressBarAnnounce = this.fragment.getBinding().progressBarAnnounce;
            gc.n_2.x(progressBarAnnounce, "progressBarAnnounce");
            progressBarAnnounce.setVisibility(0);
            View rvCustomAnnounce = this.fragment.getBinding().rvCustomAnnounce;
            gc.n_2.x(rvCustomAnnounce, "rvCustomAnnounce");
            // The list is GONE (8) rather than INVISIBLE while loading, so it gives up its layout
            // space.
            rvCustomAnnounce.setVisibility(8);
            View noContactIV = this.fragment.getBinding().noContactIV;
            gc.n_2.x(noContactIV, "noContactIV");
            noContactIV.setVisibility(8);
        } else if (state instanceof ContactsResult) {
            ArrayList contacts = eh.p_2.E3((Collection) ((ContactsResult) state).value);
            DontAnnounceFragment dontAnnounceFragment = this.fragment;
            dontAnnounceFragment.getClass();
            Log.i("NEW_LOGS_MINE", "setUpAdapter: " + contacts.size());
            // The old list object is emptied before the field points at the new one, so any other
            // holder of the old reference sees it empty.
            dontAnnounceFragment.contacts.clear();
            dontAnnounceFragment.contacts = contacts;
            // On an empty result only the no-contact image shows. The adapter is neither rebuilt
            // nor removed, so the hidden list keeps its previous adapter.
            if (contacts.isEmpty()) {
                Log.i("NEW_LOGS_MINE", "onCreate: ");
                View noContactIV2 = this.fragment.getBinding().noContactIV;
                gc.n_2.x(noContactIV2, "noContactIV");
                noContactIV2.setVisibility(0);
                View rvCustomAnnounce2 = this.fragment.getBinding().rvCustomAnnounce;
                gc.n_2.x(rvCustomAnnounce2, "rvCustomAnnounce");
                rvCustomAnnounce2.setVisibility(8);
                View progressBarAnnounce2 = this.fragment.getBinding().progressBarAnnounce;
                gc.n_2.x(progressBarAnnounce2, "progressBarAnnounce");
                progressBarAnnounce2.setVisibility(8);
            } else {
                Log.i("NEW_LOGS_MINE", "onCreate: 1");
                View noContactIV3 = this.fragment.getBinding().noContactIV;
                gc.n_2.x(noContactIV3, "noContactIV");
                noContactIV3.setVisibility(8);
                View rvCustomAnnounce3 = this.fragment.getBinding().rvCustomAnnounce;
                gc.n_2.x(rvCustomAnnounce3, "rvCustomAnnounce");
                rvCustomAnnounce3.setVisibility(0);
                // Reset before the activity check, so it is cleared even when no adapter gets
                // built. The empty path leaves it untouched.
                DontAnnounceFragment.adapterNewState = false;
                View progressBarAnnounce3 = this.fragment.getBinding().progressBarAnnounce;
                gc.n_2.x(progressBarAnnounce3, "progressBarAnnounce");
                progressBarAnnounce3.setVisibility(8);
                // A null value from x() skips the adapter, leaving the list VISIBLE with whatever
                // adapter it had.
                FragmentActivity activity = this.fragment.x();
                if (activity != null) {
                    DontAnnounceFragment dontAnnounceFragment2 = this.fragment;
                    // The adapter receives the same list object now held in the fragment's
                    // contacts field, with type number 6.
                    MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(activity, contacts, 6);
                    dontAnnounceFragment2.adapter = multiTypeAdapter;
                    multiTypeAdapter.listener = dontAnnounceFragment2;
                    // Orientation 1 is vertical and false means not reversed. A new manager is
                    // attached on each non-empty result.
                    dontAnnounceFragment2.getBinding().rvCustomAnnounce.setLayoutManager(new LinearLayoutManager(activity, 1, false));
                    View recyclerView = dontAnnounceFragment2.getBinding().rvCustomAnnounce;
                    gc.n_2.x(recyclerView, "rvCustomAnnounce");
                    recyclerView.setVisibility(0);
                    dontAnnounceFragment2.getBinding().rvCustomAnnounce.setAdapter(dontAnnounceFragment2.adapter);
                }
            }
        }
        return dh.w_2.a;
    }
}
