/*
 * Shows the call wallpapers screen. onCreate starts the WallpaperStateHolder and launches
 * WallpaperStartCoroutine in lifecycleScope to collect its states. Both the system back press and
 * the ivBack button go through navigateBackIfCurrent. onPause and onResume log analytics events
 * through MainActivity when it is the host.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts

import app.listeners.MultiTypeAdapter
import app.announcer.coroutines.WallpaperStartCoroutine
import app.model.ThemeModel
import adapters.WallpaperItemListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.databinding.FragmentDialogCallWallpapersBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.announcer.DebouncedClickListener
import app.wallpaper.remote.WallpaperStateHolder

@AndroidEntryPoint
class FragmentCallWallpapers : Fragment(), WallpaperItemListener {
    lateinit var binding: FragmentDialogCallWallpapersBinding
    var adapter: MultiTypeAdapter? = null
    /**
     * Kept in this fragment's ViewModelStore but created with the activity's default factory.
     */
    val viewModel: WallpaperStateHolder by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    private val selectedItems = ArrayList<Any>()

    var themes = ArrayList<ThemeModel>()
    var wallpapers: List<Pair<String, String>>? = null
    var thumbnails: List<String>? = null
    private lateinit var callback: OnBackPressedCallback

    companion object {
        const val CONST = 0
        /**
         * Pops only while fragmentCallWallpapers is the current destination, so a second back
         * press after navigation has already left does not pop another screen.
         */
        fun navigateBackIfCurrent(wallpapers: FragmentCallWallpapers) {
            if (wallpapers.findNavController().currentDestination?.id ==
                R.id.fragmentCallWallpapers
            ) {
                wallpapers.findNavController().popBackStack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including when the fragment is recreated.
        viewModel.start()
        // Shows each wallpapers state while STARTED; collection lasts until the fragment is destroyed.
        lifecycleScope.launch(block = WallpaperStartCoroutine(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentDialogCallWallpapersBinding
            .inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered with viewLifecycleOwner, so it is removed when the view is destroyed. It is
        // added only when the host is MainActivity.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBackIfCurrent(this@FragmentCallWallpapers)
            }
        }
        (activity as? MainActivity)?.let { it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback) }
        binding.apply {
            ivBack.setOnClickListener( DebouncedClickListener(600L) { navigateBackIfCurrent(this@FragmentCallWallpapers) })
        }
    }

    override fun onPause() {
        super.onPause()
        val mainActivity = activity as? MainActivity

        mainActivity?.logEvent("call_wallpapers_onpause")
    }

    override fun onResume() {
        super.onResume()

        val mainActivity = activity as? MainActivity
        mainActivity?.logEvent("call_wallpapers_onresume")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because callback is set only in onViewCreated, which may never have
        // run.
        if (this::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }
}
