/*
 * Handles a click on a list row for one of two adapters, selected by type. For a nonzero type the
 * row is a ringtone in RingtoneAdapter. Clicking a row not marked as playing stops playback,
 * starts or resumes a sound, marks only that row as playing and refreshes the list. Clicking a
 * playing row clears every playing flag and stops playback. For type 0 the row is a Location in
 * MultiTypeAdapter. Selecting an unselected location clears the other selections, checks this row
 * and passes the location to the adapter's listener, which must be a LocationSearchFragment.
 */
package app.listeners

import android.media.MediaPlayer
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.RingToneModel
import app.ui.listeners.LocationSearchFragment
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.models.Location
import kotlin.jvm.internal.Ref

class ItemClickListener(private val item: Any?, private val owner: RecyclerView.Adapter<*>, private val position: Int, private val holder: RecyclerView.ViewHolder, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (type != 0) {
            val clockHolder = holder as ClockHolder
            owner as RingtoneAdapter
            // item holds the row's RingToneModel in an ObjectRef; a null element or a null
            // isPlaying throws here.
            if (!(item as Ref.ObjectRef<RingToneModel>).element?.isPlaying!!) {
                owner.stopPlayback()
                // If mediaPlayer is still set after stopPlayback, that player is started again
                // instead of a new one being created.
                if (owner.mediaPlayer == null) {
                    val context = owner.activity
                    // The position selects the sound: 0 clock, 1 crackle, 2 early_bird, 3
                    // flutterby, 4 hotline, 5 the_big_adventure. Any other position creates no
                    // player. Each new player gets a PlaybackCompletionListener tagged with the
                    // same position.
                    when (position) {
                        1 -> {
                            val mediaPlayer1 = MediaPlayer.create(context, R.raw.crackle)
                            owner.mediaPlayer = mediaPlayer1
                            // MediaPlayer.create returns null when the resource can't be prepared,
                            // in which case this assertion throws.
                            mediaPlayer1!!.start()
                            owner.mediaPlayer!!.setOnCompletionListener(PlaybackCompletionListener(owner, 1))
                        }
                        5 -> {
                            val mediaPlayer6 = MediaPlayer.create(context, R.raw.the_big_adventure)
                            owner.mediaPlayer = mediaPlayer6
                            mediaPlayer6!!.start()
                            owner.mediaPlayer!!.setOnCompletionListener(PlaybackCompletionListener(owner, 5))
                        }
                        2 -> {
                            val mediaPlayer3 = MediaPlayer.create(context, R.raw.early_bird)
                            owner.mediaPlayer = mediaPlayer3
                            mediaPlayer3!!.start()
                            owner.mediaPlayer!!.setOnCompletionListener(PlaybackCompletionListener(owner, 2))
                        }
                        3 -> {
                            val mediaPlayer4 = MediaPlayer.create(context, R.raw.flutterby)
                            owner.mediaPlayer = mediaPlayer4
                            mediaPlayer4!!.start()
                            owner.mediaPlayer!!.setOnCompletionListener(PlaybackCompletionListener(owner, 3))
                        }
                        4 -> {
                            val mediaPlayer5 = MediaPlayer.create(context, R.raw.hotline)
                            owner.mediaPlayer = mediaPlayer5
                            mediaPlayer5!!.start()
                            owner.mediaPlayer!!.setOnCompletionListener(PlaybackCompletionListener(owner, 4))
                        }
                        0 -> {
                            val mediaPlayer2 = MediaPlayer.create(context, R.raw.clock)
                            owner.mediaPlayer = mediaPlayer2
                            mediaPlayer2!!.start()
                            owner.mediaPlayer!!.setOnCompletionListener(PlaybackCompletionListener(owner, 0))
                        }
                    }
                } else {
                    owner.mediaPlayer!!.start()
                }
                // All flags are cleared before this one is set, so at most one row is marked as
                // playing.
                for (ringToneModel in owner.items) {
                    ringToneModel.isPlaying = false
                }
                owner.items[position].isPlaying = true
                clockHolder.clockIcon.setImageResource(R.drawable.pause_arrow)
                // Rebinding every row lets the other rows show their cleared state.
                owner.notifyDataSetChanged()
            } else {
                for (ringToneModel in owner.items) {
                    ringToneModel.isPlaying = false
                }
                owner.stopPlayback()
                // Only this row's icon is changed here; the list itself is not refreshed.
                clockHolder.clockIcon.setImageResource(R.drawable.play_arrow)
            }
        } else {
            val locationHolder = holder as LocationHolder
            owner as MultiTypeAdapter
            // Clicking a location that is already selected changes nothing.
            if (!(item as Location).isSelected) {
                val items = owner.items
                // Every adapter item is cast to Location, so the list must hold only Location
                // objects.
                for (location in items) {
                    (location as Location).isSelected = false
                }
                val location = owner.items[position] as Location
                location.isSelected = true
                locationHolder.checkBox.isChecked = true
                owner.notifyDataSetChanged()
                val listener = owner.listener
                if (listener != null) {
                    // The location passed on is read again from the adapter at position instead of
                    // being taken from item.
                    val location2 = owner.items[position] as Location
                    (listener as LocationSearchFragment).selectLocation(location2)
                }
            }
        }
    }
}
