/*
 * Keeps the views of one simple contact row, looked up once when the row is created, so
 * ContactsAdapter can bind them without further lookups. It also holds the adapter so click
 * listeners made during binding can reach it.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sytanex.callernameannouncer.announcer.speaker.R;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public final ContactsAdapter adapter;
    public final TextView nameView;
    public final TextView countryView;
    public final ImageView avatarView;
    public final ImageView callButton;

    public ContactViewHolder(ContactsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        nameView = itemView.findViewById(R.id.item_contact_name);
        countryView = itemView.findViewById(R.id.country);
        avatarView = itemView.findViewById(R.id.item_contact_image);
        callButton = itemView.findViewById(R.id.call);
    }
}
