/*
 * Caches the screenshot image and its remove button for one RecyclerView row, looked up once at
 * construction, so binding code reaches them without further view searches.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import sytanex.callernameannouncer.announcer.speaker.R;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotViewHolder extends RecyclerView.ViewHolder {
    public final ImageFilterView screenshotImage;
    public final ImageButton removeButton;

    public ScreenshotViewHolder(View itemView) {
        super(itemView);
        // The Intrinsics check throws if the inflated layout lacks this id, and the casts throw if
        // the ids point at views of other types.
        View findViewById = itemView.findViewById(R.id.iv_screenshot);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.screenshotImage = (ImageFilterView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.btnRemove);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.removeButton = (ImageButton) findViewById2;
    }
}
