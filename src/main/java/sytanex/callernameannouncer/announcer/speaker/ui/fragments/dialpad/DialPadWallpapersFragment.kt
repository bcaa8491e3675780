package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialpad.viewmodel.DialPadViewModel
import app.listeners.MultiTypeAdapter
import app.listeners.WallpaperListener
import app.state.WallpapersLoading
import app.state.WallpapersSuccess
import app.ui.dialpad.DialPadBackPressCallback
import app.wallpaper.remote.WallpaperStateHolder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.models.CategoryData
import sytanex.callernameannouncer.announcer.speaker.models.WallPaperPreview

/**
 * Dial pad wallpapers: the wallpaper categories of the wallpaper service. Tapping a category
 * (ClickDispatcher kind 1) puts its wallpapers into [dialPadSettingsViewModel] and opens
 * WallpapersPreviewFragment.
 */
@AndroidEntryPoint
class DialPadWallpapersFragment : Fragment(), WallpaperListener {

    /** All wallpapers fetched; ClickDispatcher picks a category's ones from here. */
    @JvmField
    var wallpapers: ArrayList<WallPaperPreview> = arrayListOf()

    @JvmField
    var categoryItems: ArrayList<CategoryData> = arrayListOf()

    @JvmField
    var categoriesAdapter: MultiTypeAdapter? = null

    lateinit var dialPadSettingsViewModel: DialPadViewModel

    /** Hilt's factory, as the app's activity holds it, builds the view model with its data source. */
    val viewModel: WallpaperStateHolder by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    private val backPressedCallback = DialPadBackPressCallback(0, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialPadSettingsViewModel = ViewModelProvider(requireActivity())[DialPadViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dial_pad_wallpapers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        view.findViewById<View>(R.id.ivBack).setOnClickListener { navigateUpIfCurrent() }
        val rvCategories = view.findViewById<RecyclerView>(R.id.rvCategories)
        val progressBar = view.findViewById<ProgressBar>(R.id.categoriesProgressBar)
        val placeHolder = view.findViewById<TextView>(R.id.categoriesPlaceHolder)
        rvCategories.layoutManager = GridLayoutManager(requireContext(), 2)
        categoriesAdapter = MultiTypeAdapter(requireActivity(), categoryItems, 0).also {
            it.listener = this
            rvCategories.adapter = it
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.wallpapersState.collect { state ->
                if (state is WallpapersSuccess) showWallpapers(state)
                progressBar.visibility = if (state is WallpapersLoading) View.VISIBLE else View.GONE
                placeHolder.visibility =
                    if (state !is WallpapersLoading && categoryItems.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        viewModel.start()
    }

    /** Each wallpaper is named title + id (as the call wallpapers are) and filed under its first category. */
    private fun showWallpapers(state: WallpapersSuccess) {
        wallpapers.clear()
        categoryItems.clear()
        state.response.data.orEmpty().forEach { item ->
            val category = item.categories?.firstOrNull()?.name ?: return@forEach
            wallpapers.add(WallPaperPreview(item.wallpaper_path.toString(), "${item.title}${item.id}", category))
            if (categoryItems.none { it.categoryName.equals(category, true) }) {
                categoryItems.add(CategoryData(category, item.thumbnail_path.toString()))
            }
        }
        categoriesAdapter?.notifyDataSetChanged()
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
