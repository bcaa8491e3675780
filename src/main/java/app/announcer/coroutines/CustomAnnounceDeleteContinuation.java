/*
 * Coroutine body that tells the user the selected contacts were deleted, showing a short toast
 * from the custom-announce fragment. It does not suspend: invoke creates a new instance for the
 * scope and continuation, then runs invokeSuspend on it directly.
 */
package app.announcer.coroutines;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CustomAnnounceDeleteContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies both the activity for the toast and the string resource; create passes it to each
     * new instance.
     */
    public final CustomAnnounceFragment fragment;

    public CustomAnnounceDeleteContinuation(CustomAnnounceFragment customAnnounceFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = customAnnounceFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CustomAnnounceDeleteContinuation(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast requires the first argument to be a CoroutineScope; nothing else uses it.
        CustomAnnounceDeleteContinuation customAnnounceDeleteContinuation = (CustomAnnounceDeleteContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        customAnnounceDeleteContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so no toast appears for it.
        kotlin.ResultKt.throwOnFailure(obj);
        Fragment fragment = this.fragment;
        FragmentActivity fragmentActivityX = fragment.getActivity();
        // With no activity the toast is skipped. The 0 is Toast.LENGTH_SHORT.
        if (fragmentActivityX != null) {
            // The message is resolved through the fragment from
            // R.string.selected_contacts_deleted_successfully.
            Toast.makeText(fragmentActivityX, fragment.getString(R.string.selected_contacts_deleted_successfully), 0).show();
        }
        return Unit.INSTANCE;
    }
}
