/*
 * Coroutine body that sets the contact screen's save button back to its no-pending-changes look.
 * It never suspends: invoke builds a fresh copy for the given scope and continuation, then runs
 * invokeSuspend on it at once.
 */
package app.announcer.coroutines;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContactItemResetContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The fragment whose save button is reset; create passes it to every new instance.
     */
    public final ContactItemFragment fragment;

    public ContactItemResetContinuation(ContactItemFragment contactItemFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = contactItemFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContactItemResetContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ContactItemResetContinuation contactItemResetContinuation = (ContactItemResetContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        contactItemResetContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before the UI is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        boolean z = ContactItemFragment.hasPendingChangesFlag;
        // Only the button changes; hasUnsavedChanges and the static hasPendingChangesFlag keep
        // their values.
        this.fragment.updateSaveButton(false);
        return Unit.INSTANCE;
    }
}
