package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.dialpad.viewmodel.DialPadViewModel
import app.listeners.MultiTypeAdapter
import app.listeners.WallpaperListener
import app.ui.dialpad.DialPadBackPressCallback
import app.ui.dialpad.WallpaperLoadLauncher
import app.wallpaper.remote.WallpaperStateHolder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.databinding.FragmentDialPadWallpapersBinding
import sytanex.callernameannouncer.announcer.speaker.models.CategoryData
import sytanex.callernameannouncer.announcer.speaker.models.WallPaperPreview

/**
 * Dial pad wallpapers: trending wallpapers (TrendingCollector) and the wallpaper categories
 * (CategoriesCollector) of the wallpaper service, with the screen's wallpapers (WallpapersCollector),
 * collected as WallpaperLoadLauncher starts them. Tapping a category (ClickDispatcher kind 1) or a
 * trending wallpaper puts its wallpapers into [dialPadSettingsViewModel] and opens WallpapersPreviewFragment.
 */
@AndroidEntryPoint
class DialPadWallpapersFragment : Fragment(), WallpaperListener {

    lateinit var binding: FragmentDialPadWallpapersBinding

    /** The screen's wallpapers; ClickDispatcher picks a category's ones from here. */
    @JvmField
    var wallpapers: ArrayList<WallPaperPreview> = arrayListOf()

    @JvmField
    var trendingItems: ArrayList<CategoryData> = arrayListOf()

    @JvmField
    var categoriesAdapter: MultiTypeAdapter? = null

    @JvmField
    var trendingAdapter: MultiTypeAdapter? = null

    lateinit var dialPadSettingsViewModel: DialPadViewModel

    /** Hilt's factory, as the app's activity holds it, builds the view model with its data source. */
    val viewModel: WallpaperStateHolder by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    private val backPressedCallback = DialPadBackPressCallback(0, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialPadSettingsViewModel = ViewModelProvider(requireActivity())[DialPadViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDialPadWallpapersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        binding.ivBack.setOnClickListener { navigateUpIfCurrent() }
        @Suppress("UNCHECKED_CAST")
        viewLifecycleOwner.lifecycleScope.launch(block = WallpaperLoadLauncher(this, null) as suspend CoroutineScope.() -> Unit)
        viewModel.fetchDialPadWallpapers()
    }

    fun navigateUpIfCurrent() {
        if (findNavController().currentDestination?.id == R.id.dialPadWallpapersFragment) {
            findNavController().navigateUp()
        }
    }

    companion object {
        @JvmField
        var DEFAULT_INDEX = 0
    }
}
