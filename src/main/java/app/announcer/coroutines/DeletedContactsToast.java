/*
 * Shows a short toast saying the selected contacts were deleted, as a one-shot coroutine body tied
 * to a DontAnnounceFragment. create ignores the incoming value and returns a new instance for the
 * same fragment. invoke runs that instance's body at once and returns the same value it passed in.
 */
package app.announcer.coroutines;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment;

public final class DeletedContactsToast extends jh.h_2 implements ph.n_2 {
    public final DontAnnounceFragment fragment;

    public DeletedContactsToast(DontAnnounceFragment fragment, hh.d_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final hh.d_2 create(Object value, hh.d_2 continuation) {
        return new DeletedContactsToast(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeletedContactsToast deletedContactsToast = (DeletedContactsToast) create((fk.z_2) obj, (hh.d_2) obj2);
        dh.w_2 unit = dh.w_2.a;
        deletedContactsToast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ih.a_2 coroutineSingletons = ih.a_2.COROUTINE_SUSPENDED;
        gc.n_2.K1(obj);
        Fragment fragment = this.fragment;
        // No toast appears when x() returns null. The duration 0 is Toast.LENGTH_SHORT.
        FragmentActivity fragmentActivity = fragment.x();
        if (fragmentActivity != null) {
            Toast.makeText(fragmentActivity, fragment.E(R.string.selected_contacts_deleted_successfully), 0).show();
        }
        return dh.w_2.a;
    }
}
