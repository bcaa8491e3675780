/*
 * Caches a location row's name text and its selection check box, which ItemClickListener2 reads
 * and sets when a location is tapped.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

import sytanex.callernameannouncer.announcer.speaker.R;

public final class LocationHolder extends RecyclerView.ViewHolder {

    public final AppCompatCheckBox checkBox;

    public final TextView locationName;

    /**
     * The box comes from id swSelected and must be an AppCompatCheckBox; a missing view throws
     * during construction.
     */
    public LocationHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.locationName);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.locationName = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.swSelected);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.checkBox = (AppCompatCheckBox) findViewById2;
    }
}
