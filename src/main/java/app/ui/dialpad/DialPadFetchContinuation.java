package app.ui.dialpad;

import android.util.Log;

import app.announcer.DialerUtils;
import app.announcer.MultiKeyComparator;
import app.contacts.ContactsResult;
import app.contacts.ContactsState;
import app.contacts.LoadingEvent;
import app.listeners.ContactsAdapter;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Handles each ContactsState emitted for the dial pad. LoadingEvent only logs, ContactsResult
 * rebuilds the contact list and adapter, and any other state is ignored.
 */
public final class DialPadFetchContinuation extends SuspendLambda implements Function2 {
    public Object contactsState;
    public final FragmentDialPad fragment;

    public DialPadFetchContinuation(FragmentDialPad fragmentDialPad, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragmentDialPad;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DialPadFetchContinuation fetch = new DialPadFetchContinuation(this.fragment, continuation);
        fetch.contactsState = obj;
        return fetch;
    }

    /**
     * Runs the body at once on a fresh copy that holds the given state, and always returns Unit.
     * It never suspends.
     */
    @Override
    public final Object invoke(Object state, Object continuation) {
        DialPadFetchContinuation fetch = (DialPadFetchContinuation) create((ContactsState) state, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        fetch.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        gc.n_2.K1(obj);
        ContactsState contactsState = (ContactsState) this.contactsState;
        if (contactsState instanceof LoadingEvent) {
            Log.i("DIAL_PAD_LOG", "fetching: ");
        } else if (contactsState instanceof ContactsResult) {
            ContactsResult result = (ContactsResult) contactsState;
            Log.i("DIAL_PAD_LOG", "fetched: " + result.contacts.size());
            ArrayList contacts = eh.p_2.E3((Collection) result.contacts);
            FragmentDialPad current = FragmentDialPad.currentInstance;
            FragmentDialPad fragment = this.fragment;
            ArrayList contactList = DialerUtils.contactList;
            // Contacts are sorted with entries starting with a digit handled separately.
            fragment.contacts = eh.p_2.E3((Collection) eh.p_2.y3(contacts, new MultiKeyComparator(0, new dk.h_2("^\\d"))));
            // A new adapter is built for every result. Its click listener points back at this
            // fragment, and the adapter is then attached to the recycler view.
            fragment.dialerSettings = new ContactsAdapter(fragment.contacts);
            fragment.dialerSettings.clickListener = new DialPadRef(fragment);
            fragment.getBinding().contactsRecyclerView.setAdapter(fragment.dialerSettings);
        }
        return Unit.INSTANCE;
    }
}
