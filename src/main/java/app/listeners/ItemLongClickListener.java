/*
 * Toggles a contact's selection on a long press, in the custom-announce list (kind 0) or the
 * don't-announce list (any other kind). Each handler reads the bound item's current flag and tells
 * the fragment behind the adapter's listener about the new state. It then writes that state to the
 * item at the captured position and to the row's check box. Returning true consumes the long
 * press, so Android does not also deliver a click for it.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.CompoundButton;


import app.model.ContactData;
import app.model.CustomAnnounceData;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment;

import java.util.List;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int kind;

    /**
     * A CustomAnnounceData or ContactData to match kind; the adapter and holder are cast the same
     * way, so a mismatched kind throws ClassCastException.
     */
    public final Object item;

    public final RecyclerView.Adapter adapter;

    public final int position;

    public final RecyclerView.ViewHolder holder;

    public ItemLongClickListener(Object item, RecyclerView.Adapter adapter, int position, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.item = item;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public static boolean onCustomAnnounceLongClick(CustomAnnounceData contactItem, MultiTypeAdapter adapter, CustomAnnounceHolder holder, int position, View view) {
        Intrinsics.checkNotNullParameter(contactItem, "$contactItem");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // The new state is the inverse of contactItem.isSelected, and it is written to
        // items.get(position), so position must still index that item.
        boolean selected = contactItem.isSelected;
        List items = adapter.items;
        CompoundButton checkBox = holder.checkBox;
        // The fragment is told before the model and box change; for example, an unselected item
        // yields onContactCheckChanged(item, position, true), then isSelected becomes true and the
        // box is checked.
        if (selected) {
            CustomAnnounceListener listener = (CustomAnnounceListener) adapter.listener;
            if (listener != null) {
                ((CustomAnnounceFragment) listener).onContactCheckChanged(contactItem, position, false);
            }
            ((CustomAnnounceData) items.get(position)).isSelected = false;
            // Setting the box directly keeps the visible row in step without a list refresh.
            checkBox.setChecked(false);
        } else {
            CustomAnnounceListener listener = (CustomAnnounceListener) adapter.listener;
            if (listener != null) {
                ((CustomAnnounceFragment) listener).onContactCheckChanged(contactItem, position, true);
            }
            ((CustomAnnounceData) items.get(position)).isSelected = true;
            checkBox.setChecked(true);
        }
        return true;
    }

    /**
     * Same flow as the custom-announce case, but it reports through updateSelection.
     */
    public static boolean onDontAnnounceLongClick(ContactData contactItem, MultiTypeAdapter adapter, DontAnnounceHolder holder, int position, View view) {
        Intrinsics.checkNotNullParameter(contactItem, "$contactItem");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        boolean selected = contactItem.isSelected;
        List items = adapter.items;
        CompoundButton checkBox = holder.checkBox;
        if (selected) {
            DontAnnounceListener listener = (DontAnnounceListener) adapter.listener;
            // Unlike the custom list, this path calls updateSelection; a null listener still flips
            // the model and the box.
            if (listener != null) {
                ((DontAnnounceFragment) listener).updateSelection(contactItem, position, false);
            }
            ((ContactData) items.get(position)).isSelected = false;
            checkBox.setChecked(false);
        } else {
            DontAnnounceListener listener = (DontAnnounceListener) adapter.listener;
            if (listener != null) {
                ((DontAnnounceFragment) listener).updateSelection(contactItem, position, true);
            }
            ((ContactData) items.get(position)).isSelected = true;
            checkBox.setChecked(true);
        }
        return true;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Any kind other than 0 goes to the don't-announce handler.
        switch (this.kind) {
            case 0: {
                return ItemLongClickListener.onCustomAnnounceLongClick((CustomAnnounceData) this.item, (MultiTypeAdapter) this.adapter, (CustomAnnounceHolder) this.holder, this.position, view);
            }
            default: {
                return ItemLongClickListener.onDontAnnounceLongClick((ContactData) this.item, (MultiTypeAdapter) this.adapter, (DontAnnounceHolder) this.holder, this.position, view);
            }
        }
    }
}
