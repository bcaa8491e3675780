/*
 * A view binding for the wallpapers preview layout that finds each view by id when constructed and
 * exposes it as a field. Two extra fields are aliases of views already found. inflate always
 * inflates unattached and adds the view to a parent by hand only when asked.
 */
package sytanex.callernameannouncer.announcer.speaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import sytanex.callernameannouncer.announcer.speaker.R

/** View binding of fragment_wallpapers_preview (WallpapersPreviewFragment). */
class FragmentWallpapersPreviewBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each lookup runs once, here. Because the fields are non-null, a layout missing one of these
     * ids makes construction throw.
     */
    @JvmField val ivBack: ImageView = rootView.findViewById(R.id.ivBack)
    @JvmField val ivDialerBackground: ImageView = rootView.findViewById(R.id.ivDialerBackground)
    @JvmField val dialerProgressBar: ProgressBar = rootView.findViewById(R.id.dialerProgressBar)
    @JvmField val tvThemes: TextView = rootView.findViewById(R.id.tvThemes)
    @JvmField val rvTrending: RecyclerView = rootView.findViewById(R.id.rvTrending)
    @JvmField val listProgressBar: ProgressBar = rootView.findViewById(R.id.listProgressBar)
    @JvmField val wallpapersPlaceHolder: TextView = rootView.findViewById(R.id.wallpapersPlaceHolder)
    @JvmField val containerButtons: View = rootView.findViewById(R.id.containerButtons)
    @JvmField val ivSaveChanges: View = rootView.findViewById(R.id.ivSaveChanges)
    @JvmField val tvSaveChanges: TextView = rootView.findViewById(R.id.tvSaveChanges)
    /** The hint and the preview image under the names ItemClickListener2 uses. */
    @JvmField val hintText: TextView = tvSaveChanges
    /**
     * The same ImageView as ivDialerBackground, so setting an image through either name changes
     * one view.
     */
    @JvmField val avatarImage: ImageView = ivDialerBackground

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentWallpapersPreviewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentWallpapersPreviewBinding {
            val view = inflater.inflate(R.layout.fragment_wallpapers_preview, parent, false)
            if (attach) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = FragmentWallpapersPreviewBinding(view)
    }
}
