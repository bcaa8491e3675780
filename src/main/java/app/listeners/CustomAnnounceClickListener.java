/*
 * Handles taps in the custom-announce contact list, either on a row's check box or on the whole
 * row, chosen by which constructor built the instance. Both paths copy the box's checked state
 * into the adapter's item at the captured position, then report the item, position and state to
 * the list's fragment. The adapter, holder, item and position are fixed when the listener is made,
 * so position must still index the same item when the tap arrives.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.model.CustomAnnounceData;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment;

public final class CustomAnnounceClickListener implements View.OnClickListener {
    /**
     * 0 for the check box path and 1 for the whole-row path; only the constructors set it.
     */
    public final int kind;
    public final MultiTypeAdapter adapter;
    public final int position;
    public final CustomAnnounceHolder holder;
    public final CustomAnnounceData item;

    public CustomAnnounceClickListener(MultiTypeAdapter adapter, int position, CustomAnnounceHolder holder, CustomAnnounceData item) {
        this.kind = 0;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.item = item;
    }

    /**
     * When this runs, the CheckBox has already flipped its own state, so the current isChecked
     * value is the new choice and is only copied here, not toggled.
     */
    private final void onCheckBoxClick(MultiTypeAdapter adapter, int position, CustomAnnounceHolder holder, CustomAnnounceData contactItem, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(contactItem, "$contactItem");
        ((CustomAnnounceData) adapter.items.get(position)).isSelected = holder.checkBox.isChecked();
        // The adapter's listener must be a CustomAnnounceFragment when set, since it is cast to
        // that type; with no listener, only the model is updated.
        CustomAnnounceListener listener = (CustomAnnounceListener) adapter.listener;
        if (listener != null) {
            ((CustomAnnounceFragment) listener).onContactItemClick(contactItem, position, holder.checkBox.isChecked());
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
    private final void onItemClick(CustomAnnounceHolder holder, MultiTypeAdapter adapter, int position, CustomAnnounceData contactItem, View it) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(contactItem, "$contactItem");
        // 0 is View.VISIBLE; when the box is hidden or gone, a row tap does nothing.
        if (holder.checkBox.getVisibility() == 0) {
            holder.checkBox.setChecked(true ^ holder.checkBox.isChecked());
            ((CustomAnnounceData) adapter.items.get(position)).isSelected = holder.checkBox.isChecked();
            CustomAnnounceListener listener = (CustomAnnounceListener) adapter.listener;
            if (listener != null) {
                ((CustomAnnounceFragment) listener).onContactItemClick(contactItem, position, holder.checkBox.isChecked());
            }
        }
    }

    /**
     * The same arguments in a different order select the whole-row path.
     */
    public CustomAnnounceClickListener(CustomAnnounceHolder holder, MultiTypeAdapter adapter, int position, CustomAnnounceData item) {
        this.kind = 1;
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
}
