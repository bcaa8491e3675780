/*
 * A view binding that looks up each child of the dial-pad wallpapers layout by id once, at
 * construction. It exposes the trending pager with its dots indicator and the categories list,
 * each with its own progress bar and placeholder text.
 */
package sytanex.callernameannouncer.announcer.speaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import sytanex.callernameannouncer.announcer.speaker.R

/** View binding of fragment_dial_pad_wallpapers (DialPadWallpapersFragment and its collectors). */
class FragmentDialPadWallpapersBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * These lookups are assigned to non-null Kotlin properties, so a layout missing any of these
     * ids throws while the binding is built.
     */
    @JvmField val ivBack: View = rootView.findViewById(R.id.ivBack)
    @JvmField val rvTrending: ViewPager2 = rootView.findViewById(R.id.rvTrending)
    @JvmField val dotsIndicator: DotsIndicator = rootView.findViewById(R.id.dotsIndicator)
    @JvmField val trendingProgressBar: ProgressBar = rootView.findViewById(R.id.trendingProgressBar)
    @JvmField val trendingPlaceHolder: TextView = rootView.findViewById(R.id.trendingPlaceHolder)
    @JvmField val rvCategories: RecyclerView = rootView.findViewById(R.id.rvCategories)
    @JvmField val categoriesProgressBar: ProgressBar = rootView.findViewById(R.id.categoriesProgressBar)
    @JvmField val categoriesPlaceHolder: TextView = rootView.findViewById(R.id.categoriesPlaceHolder)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentDialPadWallpapersBinding {
            // The view is always inflated unattached and added to parent by hand when attach is
            // true. The layout params still come from parent, and the new view becomes the
            // binding's root.
            val view = inflater.inflate(R.layout.fragment_dial_pad_wallpapers, parent, false)
            if (attach) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = FragmentDialPadWallpapersBinding(view)
    }
}
