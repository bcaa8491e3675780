/*
 * Handles taps in the don't-announce contact list, either on a row's check box or on the whole
 * row, chosen by which constructor built the instance. Each path writes the box's checked state
 * into the adapter's ContactData at the captured position and passes the item, position and state
 * on to the list's fragment. The captured position must still index the same item in adapter.items
 * when the tap arrives.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.View;

import app.model.ContactData;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment;

public final class DontAnnounceClickListener implements View.OnClickListener {
    /**
     * 0 for the check box path and 1 for the whole-row path; only the constructors set it.
     */
    public final int kind;
    public final MultiTypeAdapter adapter;
    public final int position;
    public final DontAnnounceHolder holder;
    public final ContactData item;

    public DontAnnounceClickListener(MultiTypeAdapter adapter, int position, DontAnnounceHolder holder, ContactData item) {
        this.kind = 0;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.item = item;
    }

    /**
     * The CheckBox has already changed state when its click listener fires, so the new value is
     * read and stored, not flipped.
     */
    private final void onCheckBoxClick(MultiTypeAdapter adapter, int position, DontAnnounceHolder holder, ContactData contactItem, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(contactItem, "$contactItem");
        ((ContactData) adapter.items.get(position)).isSelected = holder.checkBox.isChecked();
        // Cast to DontAnnounceFragment, so any listener set on this list's adapter must be that
        // fragment; a null listener leaves just the model change.
        DontAnnounceListener listener = (DontAnnounceListener) adapter.listener;
        if (listener != null) {
            ((DontAnnounceFragment) listener).onContactItemClick(contactItem, position, holder.checkBox.isChecked());
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                onCheckBoxClick(this.adapter, this.position, this.holder, this.item, view);
                return;
            default:
                onItemClick(this.holder, this.adapter, this.position, this.item, view);
                return;
        }
    }

    // Toggles the check box when the whole row is tapped while the box is shown
    private final void onItemClick(DontAnnounceHolder holder, MultiTypeAdapter adapter, int position, ContactData contactItem, View it) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(contactItem, "$contactItem");
        // Logged on every row tap, before the visibility check.
        Log.i("ITEM_CLICK_LOG", "onBindViewHolder: clicked");
        // Only a visible box (0 is View.VISIBLE) is toggled; otherwise the tap ends after the log.
        if (holder.checkBox.getVisibility() == 0) {
            Log.i("ITEM_CLICK_LOG", "onBindViewHolder: clicked1");
            holder.checkBox.setChecked(true ^ holder.checkBox.isChecked());
            ((ContactData) adapter.items.get(position)).isSelected = holder.checkBox.isChecked();
            DontAnnounceListener listener = (DontAnnounceListener) adapter.listener;
            if (listener != null) {
                ((DontAnnounceFragment) listener).onContactItemClick(contactItem, position, holder.checkBox.isChecked());
            }
        }
    }

    /**
     * The same arguments in a different order select the whole-row path.
     */
    public DontAnnounceClickListener(DontAnnounceHolder holder, MultiTypeAdapter adapter, int position, ContactData item) {
        this.kind = 1;
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
}
