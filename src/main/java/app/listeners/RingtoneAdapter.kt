package app.listeners

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.model.RingToneModel
import sytanex.callernameannouncer.announcer.speaker.R
import kotlin.jvm.internal.Ref

/** The ringtone dialogs' callers name the same adapter Cancellable (cancel() stops the preview). */
typealias Cancellable = RingtoneAdapter

/**
 * List of the ringtone dialogs: one row per tone; tapping the row's icon plays or pauses a preview
 * (ItemClickListener type 1), tapping the row marks it as the selected tone. Only one preview
 * plays at a time, held in mediaPlayer.
 */
class RingtoneAdapter(
    @JvmField val activity: FragmentActivity,
    @JvmField val items: List<RingToneModel>,
) : RecyclerView.Adapter<ClockHolder>() {
    @JvmField var mediaPlayer: MediaPlayer? = null
    @JvmField var callback: Any? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClockHolder =
        ClockHolder(LayoutInflater.from(parent.context).inflate(R.layout.ringtone_item, parent, false))

    override fun onBindViewHolder(holder: ClockHolder, position: Int) {
        val item = items[position]
        holder.clockText.text = item.name
        holder.itemView.isSelected = item.isSelected
        holder.clockIcon.setImageResource(if (item.isPlaying) R.drawable.pause_arrow else R.drawable.play_arrow)
        val ref = Ref.ObjectRef<RingToneModel>()
        ref.element = item
        holder.clockIcon.setOnClickListener(ItemClickListener(ref, this, position, holder, 1))
        holder.itemView.setOnClickListener {
            for (ringToneModel in items) {
                ringToneModel.isSelected = false
            }
            item.isSelected = true
            notifyDataSetChanged()
        }
    }

    fun stopPlayback() {
        mediaPlayer?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        mediaPlayer = null
    }

    /** Dialog closed: the preview stops and no row stays marked as playing. */
    fun cancel() {
        stopPlayback()
        for (ringToneModel in items) {
            ringToneModel.isPlaying = false
        }
    }
}
