/*
 * Checked-change handler used in two unrelated places, chosen by kind. Kind 0 treats the target as
 * the announcer settings fragment and logs whether the shake-to-stop switch is now on or off. Any
 * other kind treats the target as a Chip: it lets the delegate of the chip's close handler approve
 * the new state and refresh, then forwards the event to the chip's own listener.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.AnnouncerSettingsFragment;
import app.net.request.ChipDelegate;
import com.google.android.material.chip.Chip;
import chips.ChipCloseHandler;
import runtime.Intrinsics;

public final class SettingsCheckListener
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Cast to the fragment or to a Chip according to kind, so pairing a kind with the wrong target
     * fails with a ClassCastException.
     */
    public final Object target;
    public final int kind;
    public SettingsCheckListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton check, boolean z) {
        switch (this.kind) {
            case 0: {
                AnnouncerSettingsFragment fragment = (AnnouncerSettingsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The switch is read from the binding rather than from the boolean argument.
                if (fragment.getBinding().shakeToStopSwitch.isChecked()) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).logEvent("shake_to_stop_on");
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).logEvent("shake_to_stop_off");
                    }
                }
                return;
            }
        }
        Chip chip = (Chip) target;
        com.google.android.material.internal.f_2 k = chip.k;
        // When no handler is set, the delegate step is skipped and only the forwarding below runs.
        if (k != null) {
            ChipCloseHandler handler = (ChipCloseHandler) k;
            if (z) {
                // When checking, the delegate decides from the chip alone; when unchecking, it
                // also receives its current checkedChip. Refresh runs only if the delegate agrees.
                if (((ChipDelegate) handler.delegate).canCheck(chip)) {
                    ((ChipDelegate) handler.delegate).refresh();
                }
            } else {
                ChipDelegate delegate = (ChipDelegate) handler.delegate;
                if (delegate.canUncheck(chip, delegate.checkedChip)) {
                    ((ChipDelegate) handler.delegate).refresh();
                }
            }
        }

        // Forwarding happens whatever the delegate decided, so the chip's listener sees every
        // change.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.j;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(check, z);
        }
    }
}
