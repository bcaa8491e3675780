/*
 * Hosts the default theme list. onCreateView binds a progress bar, a RecyclerView and a not-found
 * text view, and onCreate asks the shared WallpaperStateHolder to prepare the themes and then
 * starts collectThemeState in the fragment's lifecycleScope. The class also implements
 * ThemeItemListener.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.listeners.MultiTypeAdapter
import listeners.ThemeItemListener
import app.ui.themes.collectThemeState
import app.wallpaper.remote.WallpaperStateHolder
import sytanex.callernameannouncer.announcer.speaker.R
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.ui.binding.FragmentDefaultThemesBinding

@AndroidEntryPoint
class DefaultThemesFragment : Fragment(), ThemeItemListener {

    companion object {
        @JvmField
        val initialIndex: Int = 0
    }

    lateinit var binding: FragmentDefaultThemesBinding
    /**
     * themes, filteredThemes and themeAdapter are lateinit, so reading any of them before it has
     * been assigned throws UninitializedPropertyAccessException.
     */
    lateinit var themes: List<Any>
    lateinit var themeAdapter: MultiTypeAdapter
    lateinit var filteredThemes: List<Any>
    @JvmField val themeList = mutableListOf<Any>()
    /**
     * Scoped to the parent DialerThemesFragment (a Hilt fragment, whose factory builds it), so the
     * state survives configuration changes but not removal of the themes screen.
     */
    val viewModel: WallpaperStateHolder by viewModels({ requireParentFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading viewModel here resolves the parent fragment, so this fragment must be nested;
        // otherwise requireParentFragment throws IllegalStateException.
        viewModel.prepareThemes()
        // lifecycleScope belongs to the fragment, not to its view, so the collection keeps running
        // while the view is destroyed and is cancelled only when the fragment itself is destroyed.
        this.lifecycleScope.launch {
            collectThemeState()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_default_themes, null, false)
        // id tracks the view currently being looked up, so the thrown message names the first
        // missing one; if only rvDefaultThemes is absent, it names R.id.rvDefaultThemes.
        var id = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
        if (progressBar != null) {
            id = R.id.rvDefaultThemes
            val rvDefaultThemes = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvDefaultThemes)
            if (rvDefaultThemes != null) {
                id = R.id.tvNoFound
                val tvNoFound = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoFound)
                if (tvNoFound != null) {
                    binding = FragmentDefaultThemesBinding(view as ConstraintLayout, progressBar, rvDefaultThemes, tvNoFound, 8)
                    return binding.rootLayout
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
