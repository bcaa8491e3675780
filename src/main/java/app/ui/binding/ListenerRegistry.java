/*
 * Gives fourteen final Object slots, plus the non-final activeCallback, one of two unrelated uses.
 * The no-argument constructor fills each slot with its own empty HashSet. Four add methods then
 * wrap a listener with an executor and put the entry into one named set. The other constructor
 * stores fifteen layout views in the same slots. The add methods cast their slot to Set, so they
 * work only on an instance built by the no-argument constructor.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.ads.b30;
import com.google.android.gms.internal.ads.ql0;
import com.google.android.gms.internal.ads.u60;
import com.google.android.gms.internal.ads.z60;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

// Depending on the constructor, the fields hold either listener sets or the views of a layout.
public final class ListenerRegistry {
    @NonNull
    public final Object firstListeners;
    @NonNull
    public final Object startListeners;
    @NonNull
    public final Object secondListeners;
    @NonNull
    public final Object completionListeners;
    @NonNull
    public final Object thirdListeners;
    @NonNull
    public final Object fourthListeners;
    @NonNull
    public final Object fifthListeners;
    @NonNull
    public final Object sixthListeners;
    @NonNull
    public final Object stateListeners;
    @NonNull
    public final Object seventhListeners;
    @NonNull
    public final Object failureListeners;
    @NonNull
    public final Object eighthListeners;
    @NonNull
    public final Object ninthListeners;
    @NonNull
    public final Object tenthListeners;
    /**
     * The only non-final slot. The view constructor puts the Switch here, the no-argument
     * constructor leaves it null, and no method in this class changes it.
     */
    @Nullable
    public Object activeCallback;

    /**
     * Binds views by position, and the argument order does not follow the field order: the panel
     * goes to startListeners and the Switch to activeCallback. On an instance made here, every add
     * method throws ClassCastException because its target slot holds a view, not a Set.
     */
    public ListenerRegistry(@NonNull ConstraintLayout rootLayout, @NonNull ImageView icon, @NonNull TextView titleText, @NonNull EditText firstInput, @NonNull EditText secondInput, @NonNull EditText thirdInput, @NonNull EditText fourthInput, @NonNull ConstraintLayout panel, @NonNull TextView subtitleText, @NonNull Switch toggle, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel, @NonNull TextView fifthLabel) {
        this.firstListeners = rootLayout;
        this.secondListeners = icon;
        this.completionListeners = titleText;
        this.failureListeners = firstInput;
        this.eighthListeners = secondInput;
        this.ninthListeners = thirdInput;
        this.tenthListeners = fourthInput;
        this.startListeners = panel;
        this.thirdListeners = subtitleText;
        this.activeCallback = toggle;
        this.fourthListeners = firstLabel;
        this.fifthListeners = secondLabel;
        this.sixthListeners = thirdLabel;
        this.stateListeners = fourthLabel;
        this.seventhListeners = fifthLabel;
    }

    /**
     * Gives each slot a separate empty HashSet, so no two names share a set; activeCallback stays
     * null. Ten of the sets have no add method in this class.
     */
    public ListenerRegistry() {
        this.firstListeners = new HashSet();
        this.startListeners = new HashSet();
        this.secondListeners = new HashSet();
        this.completionListeners = new HashSet();
        this.thirdListeners = new HashSet();
        this.fourthListeners = new HashSet();
        this.fifthListeners = new HashSet();
        this.sixthListeners = new HashSet();
        this.stateListeners = new HashSet();
        this.seventhListeners = new HashSet();
        this.failureListeners = new HashSet();
        this.eighthListeners = new HashSet();
        this.ninthListeners = new HashSet();
        this.tenthListeners = new HashSet();
    }

    /**
     * Pairs the listener with its executor in one u60 entry and adds it to stateListeners. Set.add
     * keeps a single copy of entries that u60's equals treats as equal. HashSet is not
     * synchronized, so adds from several threads need outside locking. The other three add methods
     * follow the same steps for their own set.
     */
    public final void addStateListener(b30 listener, Executor executor) {
        u60 entry = new u60(listener, executor);
        ((Set) this.stateListeners).add(entry);
    }

    public final void addStartListener(ql0 listener, Executor executor) {
        u60 entry = new u60(listener, executor);
        ((Set) this.startListeners).add(entry);
    }

    public final void addFailureListener(ql0 listener, Executor executor) {
        u60 entry = new u60(listener, executor);
        ((Set) this.failureListeners).add(entry);
    }

    public final void addCompletionListener(z60 listener, Executor executor) {
        u60 entry = new u60(listener, executor);
        ((Set) this.completionListeners).add(entry);
    }
}
