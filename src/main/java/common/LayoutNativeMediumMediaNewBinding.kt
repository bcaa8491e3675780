package common

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.card.MaterialCardView
import sytanex.callernameannouncer.announcer.speaker.R

/**
 * View binding of an announcer screen's native ad card (id native_container_old): the card and the
 * FrameLayout admob_native_container the ad view is drawn into.
 */
class LayoutNativeMediumMediaNewBinding(
    @JvmField val root: MaterialCardView,
    @JvmField val admobNativeContainer: FrameLayout
) {
    @JvmField val nativeContainerNew: MaterialCardView = root
    @JvmField val target: View = root

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutNativeMediumMediaNewBinding {
            val frame = view.findViewById<FrameLayout>(R.id.admob_native_container)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.admob_native_container))
            return LayoutNativeMediumMediaNewBinding(view as MaterialCardView, frame)
        }
    }
}
