/*
 * Holds the dial pad preferences screen's image, text, switch and plain views, found once by id
 * under a LinearLayout root. Only bind is offered, so the caller inflates the layout itself and
 * passes its root in.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of layout/fragment_dial_pad_preferences. */
public final class FragmentDialPadPreferencesBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView tvPrimary;
    public final TextView tvNumber;
    public final ImageView ivSim1;
    public final TextView tvSim1;
    public final ImageView ivSim2;
    public final TextView tvSim2;
    /**
     * These are SwitchCompat, so callers need the AppCompat widget type to read or set them.
     */
    public final SwitchCompat swVibartion;
    public final SwitchCompat swBeep;
    public final SwitchCompat swHide;
    public final View ivDialerSettings;

    /**
     * Lookups search the whole tree under rootView; an id the layout lacks leaves its field null.
     */
    private FragmentDialPadPreferencesBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.tvPrimary = rootView.findViewById(R.id.tvPrimary);
        this.tvNumber = rootView.findViewById(R.id.tvNumber);
        this.ivSim1 = rootView.findViewById(R.id.ivSim1);
        this.tvSim1 = rootView.findViewById(R.id.tvSim1);
        this.ivSim2 = rootView.findViewById(R.id.ivSim2);
        this.tvSim2 = rootView.findViewById(R.id.tvSim2);
        this.swVibartion = rootView.findViewById(R.id.swVibartion);
        this.swBeep = rootView.findViewById(R.id.swBeep);
        this.swHide = rootView.findViewById(R.id.swHide);
        this.ivDialerSettings = rootView.findViewById(R.id.ivDialerSettings);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDialPadPreferencesBinding bind(View view) {
        // The cast is not checked first, so a root that is not a LinearLayout throws
        // ClassCastException.
        return new FragmentDialPadPreferencesBinding((LinearLayout) view);
    }
}
