/*
 * Turns each contacts state emitted for the custom-announce screen into view changes: which of the
 * progress bar, the contact list and the no-contact image is visible, and which adapter the list
 * uses. The coroutine machinery calls invoke. invoke has create build a fresh instance carrying
 * the fragment and the incoming state, then runs invokeSuspend on it straight away. A loading
 * state only toggles visibility. A result state also rewrites the fragment's contacts list,
 * replaces its adapter field and clears the static adapterNewState flag. Because it changes views,
 * it has to run on the main thread.
 */
package app.announcer.coroutines;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.listeners.MultiTypeAdapter;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment;
import app.contacts.state.ContactsState;
import app.contacts.state.CustomContactsResult;
import app.contacts.state.CustomLoadingEvent;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The 2 passed to the superclass is the lambda's arity, matching the two arguments invoke
 * receives: the state and the continuation.
 */
public final class CustomAnnounceListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Written only by create on the new instance. invokeSuspend casts it to ContactsState, so
     * passing any other type fails with a ClassCastException.
     */
    public Object state;
    /**
     * Shared by every instance create makes, so all updates land on the same fragment.
     */
    public final CustomAnnounceFragment fragment;

    public CustomAnnounceListUpdater(CustomAnnounceFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    /**
     * A new instance for each value keeps each run's state separate, so two emissions never
     * overwrite each other's field.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        CustomAnnounceListUpdater customAnnounceListUpdater = new CustomAnnounceListUpdater(this.fragment, continuation);
        customAnnounceListUpdater.state = value;
        return customAnnounceListUpdater;
    }

    /**
     * The cast to ContactsState happens here, before create. Unit is both the input to
     * invokeSuspend and the value returned, whatever the body returns.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        CustomAnnounceListUpdater customAnnounceListUpdater = (CustomAnnounceListUpdater) create((ContactsState) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        customAnnounceListUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the input is a failed result, so a failure never reaches the view code.
        ResultKt.throwOnFailure(obj);
        ContactsState state = (ContactsState) this.state;
        // A state of any other type skips both branches and leaves the views as they are.
        if (state instanceof CustomLoadingEvent) {
            // Loading shows the progress bar VISIBLE (0), the list INVISIBLE (4) so it keeps its
            // layout space, and the empty image GONE (8).
            View progressBarAnnounce = this.fragment.getBinding().progressBarAnnounce;
            Intrinsics.checkNotNullExpressionValue(progressBarAnnounce, "progressBarAnnounce");
            progressBarAnnounce.setVisibility(0);
            View rvCustomAnnounce = this.fragment.getBinding().rvCustomAnnounce;
            Intrinsics.checkNotNullExpressionValue(rvCustomAnnounce, "rvCustomAnnounce");
            rvCustomAnnounce.setVisibility(4);
            View noContactIV = this.fragment.getBinding().noContactIV;
            Intrinsics.checkNotNullExpressionValue(noContactIV, "noContactIV");
            noContactIV.setVisibility(8);
        } else if (state instanceof CustomContactsResult) {
            CustomContactsResult contactsLoadedState = (CustomContactsResult) state;
            // An empty state shows the no-contact image and empties the fragment's contacts and
            // adapter.
            if (contactsLoadedState.contacts.isEmpty()) {
                this.fragment.contacts.clear();
                FragmentActivity emptyActivity = this.fragment.getActivity();
                if (emptyActivity != null) {
                    // Uses a new empty list rather than the fragment's own, with the same type
                    // number 3 that the filled path uses.
                    MultiTypeAdapter emptyAdapter = new MultiTypeAdapter(emptyActivity, new ArrayList(), 3);
                    this.fragment.adapter = emptyAdapter;
                    emptyAdapter.listener = this.fragment;
                    CustomAnnounceFragment.adapterNewState = false;
                    // No layout manager is set on this path, so the list keeps whichever one an
                    // earlier result attached.
                    this.fragment.getBinding().rvCustomAnnounce.setAdapter(emptyAdapter);
                }
                View noContactIV2 = this.fragment.getBinding().noContactIV;
                Intrinsics.checkNotNullExpressionValue(noContactIV2, "noContactIV");
                noContactIV2.setVisibility(0);
                View rvCustomAnnounce2 = this.fragment.getBinding().rvCustomAnnounce;
                Intrinsics.checkNotNullExpressionValue(rvCustomAnnounce2, "rvCustomAnnounce");
                rvCustomAnnounce2.setVisibility(4);
                View progressBarAnnounce2 = this.fragment.getBinding().progressBarAnnounce;
                Intrinsics.checkNotNullExpressionValue(progressBarAnnounce2, "progressBarAnnounce");
                progressBarAnnounce2.setVisibility(8);
            } else {
                View noContactIV3 = this.fragment.getBinding().noContactIV;
                Intrinsics.checkNotNullExpressionValue(noContactIV3, "noContactIV");
                noContactIV3.setVisibility(8);
                View rvCustomAnnounce3 = this.fragment.getBinding().rvCustomAnnounce;
                Intrinsics.checkNotNullExpressionValue(rvCustomAnnounce3, "rvCustomAnnounce");
                rvCustomAnnounce3.setVisibility(0);
                View progressBarAnnounce3 = this.fragment.getBinding().progressBarAnnounce;
                Intrinsics.checkNotNullExpressionValue(progressBarAnnounce3, "progressBarAnnounce");
                progressBarAnnounce3.setVisibility(8);
                // Example: a result with three contacts is copied into a new list of three. The
                // fragment's list is cleared and refilled to three, and the log line reads
                // setUpAdapter: 3.
                ArrayList contacts = new ArrayList((Collection) contactsLoadedState.contacts);
                CustomAnnounceFragment customAnnounceFragment = this.fragment;
                // Clearing and refilling keeps the fragment's existing list object, so holders of
                // that reference see the new contents. The result replaces the old entries rather
                // than merging with them.
                customAnnounceFragment.contacts.clear();
                customAnnounceFragment.contacts.addAll(contacts);
                Log.i("DELETE_LOGS", "setUpAdapter: " + customAnnounceFragment.contacts.size());
                if (contacts.isEmpty()) {
                    View noContactIV4 = this.fragment.getBinding().noContactIV;
                    Intrinsics.checkNotNullExpressionValue(noContactIV4, "noContactIV");
                    noContactIV4.setVisibility(0);
                    View rvCustomAnnounce4 = this.fragment.getBinding().rvCustomAnnounce;
                    Intrinsics.checkNotNullExpressionValue(rvCustomAnnounce4, "rvCustomAnnounce");
                    rvCustomAnnounce4.setVisibility(4);
                    View progressBarAnnounce4 = this.fragment.getBinding().progressBarAnnounce;
                    Intrinsics.checkNotNullExpressionValue(progressBarAnnounce4, "progressBarAnnounce");
                    progressBarAnnounce4.setVisibility(8);
                } else {
                    View noContactIV5 = this.fragment.getBinding().noContactIV;
                    Intrinsics.checkNotNullExpressionValue(noContactIV5, "noContactIV");
                    noContactIV5.setVisibility(8);
                    View rvCustomAnnounce5 = this.fragment.getBinding().rvCustomAnnounce;
                    Intrinsics.checkNotNullExpressionValue(rvCustomAnnounce5, "rvCustomAnnounce");
                    rvCustomAnnounce5.setVisibility(0);
                    View progressBarAnnounce5 = this.fragment.getBinding().progressBarAnnounce;
                    Intrinsics.checkNotNullExpressionValue(progressBarAnnounce5, "progressBarAnnounce");
                    progressBarAnnounce5.setVisibility(8);
                    // With a null activity no adapter is built. The list is still VISIBLE from the
                    // steps above but keeps its earlier adapter.
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity != null) {
                        CustomAnnounceFragment fragment = this.fragment;
                        // The adapter gets the local copy, not fragment.contacts. From here on
                        // they are separate lists, and changing one does not change the other.
                        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(activity, contacts, 3);
                        fragment.adapter = multiTypeAdapter;
                        multiTypeAdapter.listener = fragment;
                        // Cleared only when an adapter is actually built. When getActivity() returns null it
                        // keeps its previous value.
                        CustomAnnounceFragment.adapterNewState = false;
                        // A new vertical LinearLayoutManager is attached on each non-empty result,
                        // replacing the previous one.
                        fragment.getBinding().rvCustomAnnounce.setLayoutManager(new LinearLayoutManager(activity));
                        View recyclerView = fragment.getBinding().rvCustomAnnounce;
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvCustomAnnounce");
                        recyclerView.setVisibility(0);
                        // Reads the adapter back from the fragment field set just above, so it is
                        // the one built in this run.
                        fragment.getBinding().rvCustomAnnounce.setAdapter(fragment.adapter);
                    }
                }
            }
        }
        // Unit is returned on every path and COROUTINE_SUSPENDED never is, so each run finishes
        // within one call.
        return Unit.INSTANCE;
    }
}
