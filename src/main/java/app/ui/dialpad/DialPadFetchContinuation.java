/*
 * Reacts to each contacts state sent to the dial pad. A loading state is only logged. A result is
 * copied and sorted so that names starting with a digit come first, then installed as the
 * fragment's contact list, as a new ContactsAdapter with a DialPadRef listener, and as the
 * RecyclerView's adapter. create copies the fragment and stores the incoming state in
 * contactsState, and invoke builds such a copy and runs invokeSuspend on it, which reads that
 * field. Any other state type changes nothing.
 */
package app.ui.dialpad;

import android.util.Log;

import app.contacts.state.ContactsResult;
import app.contacts.state.ContactsState;
import app.contacts.state.LoadingEvent;
import app.model.ContactData;
import app.listeners.ContactsAdapter;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DialPadFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; invokeSuspend casts it to ContactsState and handles it.
     */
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

    @Override
    public final Object invoke(Object state, Object continuation) {
        // A fresh instance per call keeps each state in its own contactsState instead of
        // overwriting a shared field.
        DialPadFetchContinuation fetch = (DialPadFetchContinuation) create((ContactsState) state, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        fetch.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before any state is read.
        ResultKt.throwOnFailure(obj);
        ContactsState contactsState = (ContactsState) this.contactsState;
        if (contactsState instanceof LoadingEvent) {
            Log.i("DIAL_PAD_LOG", "fetching: ");
        } else if (contactsState instanceof ContactsResult) {
            ContactsResult result = (ContactsResult) contactsState;
            Log.i("DIAL_PAD_LOG", "fetched: " + result.contacts.size());
            // Copying into a new list means the sort below never reorders result.contacts itself.
            ArrayList contacts = new ArrayList((Collection) result.contacts);
            FragmentDialPad current = FragmentDialPad.currentInstance;
            FragmentDialPad fragment = this.fragment;
            // Contacts are sorted with entries starting with a digit handled separately.
            Regex digitFirst = new Regex("^\\d");
            // sortedWith returns a new list, which is wrapped again; this same list becomes
            // fragment.contacts and is passed to the adapter.
            fragment.contacts = new ArrayList(CollectionsKt.sortedWith(contacts, (a, b) -> compareContacts(digitFirst, (ContactData) a, (ContactData) b)));
            fragment.dialerSettings = new ContactsAdapter(fragment.contacts);
            // The adapter gets its listener before it is attached to the RecyclerView.
            fragment.dialerSettings.listener = new DialPadRef(fragment);
            fragment.getBinding().contactsRecyclerView.setAdapter(fragment.dialerSettings);
        }
        return Unit.INSTANCE;
    }

    /** Names starting with a digit come first; the rest compare by lower-cased name. */
    private static int compareContacts(Regex digitFirst, ContactData first, ContactData second) {
        boolean firstMatches = digitFirst.containsMatchIn(first.name);
        boolean secondMatches = digitFirst.containsMatchIn(second.name);
        // Example: "1 Pharmacy" against "anna" returns -1, so the digit name goes first. Two digit
        // names, or two non-digit names, fall through to the name comparison below.
        if (firstMatches != secondMatches) return firstMatches ? -1 : 1;
        // Lower-casing with the default locale makes "Bob" and "bob" compare as equal and puts
        // "alice" before "Bob".
        return first.name.toLowerCase(Locale.getDefault()).compareTo(second.name.toLowerCase(Locale.getDefault()));
    }
}
