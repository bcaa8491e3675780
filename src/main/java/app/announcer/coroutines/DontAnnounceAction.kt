/*
 * Packs several Don't Announce screen actions into one no-argument function object, chosen by
 * mode. Mode 0 inflates the screen's layout, checks each required child view and builds the
 * binding from the root and some of those views. Mode 1 and any other value run execute, which
 * shows an interstitial ad through one of two ad services. That service is handed a callback
 * tagged 0 or 1, and the tag decides what happens after the ad.
 */
package app.announcer.coroutines

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import app.ui.binding.DontAnnounceBinding
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment
import com.bumptech.glide.d_2
import com.google.android.material.progressindicator.CircularProgressIndicator

class DontAnnounceAction(
    val fragment: DontAnnounceFragment,
    val mode: Int,
) : () -> Any {
    override fun invoke(): Any = when (mode) {
        0 -> {
            val root = fragment.layoutInflater.inflate(R.layout.fragment_dont_announce, null, false)
            // Each lookup that yields null ends in missing, which throws, so the binding is built
            // only when every listed view is present.
            val id      = d_2.w<ConstraintLayout>(root, R.id.bottomView)
                ?: missing(root, R.id.bottomView)
            val id2     = d_2.w<ConstraintLayout>(root, R.id.ivDeleteChanges)
                ?: missing(root, R.id.ivDeleteChanges)
            val id3     = d_2.w<ImageView>(root, R.id.ivImageContacts)
                ?: missing(root, R.id.ivImageContacts)
            val id4     = d_2.w<ConstraintLayout>(root, R.id.ivSaveChanges)
                ?: missing(root, R.id.ivSaveChanges)
            val id5     = d_2.w<ConstraintLayout>(root, R.id.noContactIV)
                ?: missing(root, R.id.noContactIV)
            val id6     = d_2.w<CircularProgressIndicator>(root, R.id.progressBarAnnounce)
                ?: missing(root, R.id.progressBarAnnounce)
            val id7     = d_2.w<RecyclerView>(root, R.id.rvCustomAnnounce)
                ?: missing(root, R.id.rvCustomAnnounce)
            val id8     = d_2.w<TextView>(root, R.id.tvCustomizeContacts)
                ?: missing(root, R.id.tvCustomizeContacts)
            val id9     = d_2.w<TextView>(root, R.id.tvDeleteChanges)
                ?: missing(root, R.id.tvDeleteChanges)
            val id10    = d_2.w<TextView>(root, R.id.tvSaveChanges)
                ?: missing(root, R.id.tvSaveChanges)
            // The inflated root is cast to ConstraintLayout, so a layout with any other root type
            // throws ClassCastException here.
            DontAnnounceBinding(root as ConstraintLayout, id2, id4, id5, id6, id7)
        }
        // Mode 1 and every other mode both call execute and return Unit; execute itself tells mode
        // 1 apart from the rest.
        1 -> {
            execute()
            Unit
        }
        else -> {
            execute()
            Unit
        }
    }

    /**
     * The Nothing return type lets this sit on the right of an elvis and give each lookup a
     * non-null type; getResourceName turns the id into its resource name for the message.
     */
    private fun missing(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Mode 1 leads to callbacks built with 0, and every other mode to callbacks built with 1. For
     * example, mode 2 outside the Russia zone ends in DontAnnounceResultAction(fragment, 1), which
     * runs the delete-selection check.
     */
    private fun execute() {
        when (mode) {
            1 -> {
                // When the fragment has no activity, no ad is shown and no callback is handed
                // over.
                val activity = fragment.activity ?: return
                // The zone check picks which ad service is used, and each service is given its own
                // callback type.
                if (ZoneUtils.isRussiaZone()) {
                    InterstitialAdHolder.showAdIfAllowed(activity, true, CameraCallback(fragment, 0))
                } else {
                    InterstitialAdManager.showAndLoadInterstitial(activity, DontAnnounceResultAction(fragment, 0))
                }
            }
            else -> {
                val activity = fragment.activity ?: return
                if (ZoneUtils.isRussiaZone()) {
                    InterstitialAdHolder.showAdIfAllowed(activity, true, CameraCallback(fragment, 1))
                } else {
                    InterstitialAdManager.showAndLoadInterstitial(activity, DontAnnounceResultAction(fragment, 1))
                }
            }
        }
    }
}
