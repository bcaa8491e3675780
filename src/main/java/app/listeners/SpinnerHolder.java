/*
 * Caches the single text view of a spinner row, so an adapter can set its label without a fresh
 * lookup.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

import sytanex.callernameannouncer.announcer.speaker.R;

public final class SpinnerHolder extends RecyclerView.ViewHolder {

    public final TextView spinnerText;

    /**
     * Throws during construction if the row lacks a spinnerText view.
     */
    public SpinnerHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.spinnerText);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.spinnerText = (TextView) findViewById;
    }
}
