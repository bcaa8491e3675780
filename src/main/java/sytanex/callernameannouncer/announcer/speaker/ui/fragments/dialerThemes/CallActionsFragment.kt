/*
 * Shows five preset frame drawables as a two-column grid of LayoutItem entries and marks as
 * checked the one whose index matches preferences.motionLayout. onViewCreated builds the list
 * first, then updateSelectedTheme sets isChecked, and only after that is the list handed to
 * MultiTypeAdapter2, so the adapter starts with the saved choice already marked. The shared
 * stateLiveData can also mark the first item whenever its value is true.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.listeners.BaseHiltFragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.announcer.AnnouncerPreferences
import app.listeners.MultiTypeAdapter2
import app.ui.themes.LayoutItem
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentCallActionsBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CallActionsFragment : BaseHiltFragment(10) {

    private lateinit var binding: FragmentCallActionsBinding
    /**
     * Log tag used only by updateSelectedTheme; the other log call in onViewCreated passes its own
     * tag.
     */
    private val tag = "Update_Log"
    private var items: List<LayoutItem> = emptyList()

    companion object {
        // Lives in the companion object, so every instance of this fragment observes the same
        // value; it starts as false, so it marks nothing until some code sets it to true.
        @JvmField
        val stateLiveData = MutableLiveData(false)
    }

    @Inject
    lateinit var preferences: AnnouncerPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_call_actions, null, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = FragmentCallActionsBinding(view as ConstraintLayout, 16, recyclerView)
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i("VIEWPAGER_TAG", "onViewCreated: GESTURE Frag")
        // The position in this list is the index that motionLayout refers to, so reordering it
        // changes which frame a saved value selects: 0 maps to frame4 and 2 to frame1.
        items = listOf(
            LayoutItem(R.drawable.frame4),
            LayoutItem(R.drawable.frame3),
            LayoutItem(R.drawable.frame1),
            LayoutItem(R.drawable.frame2),
            LayoutItem(R.drawable.frame5)
        )

        updateSelectedTheme()

        (activity as? MainActivity)?.let {
            val layoutManager = GridLayoutManager(it, 2)
            binding.recyclerView.layoutManager = layoutManager
            val adapter = MultiTypeAdapter2(it, items)
            binding.recyclerView.adapter = adapter
        }

        (activity as? MainActivity)?.let {
            // Observed with the view lifecycle as owner, so the observer lives only as long as
            // this fragment's view.
            stateLiveData.observe(viewLifecycleOwner) { isFirstTime ->
                if (isFirstTime) {
                    items[0].isChecked = true
                }
            }
        }
        (activity as? MainActivity)?.let {

            it.logEvent("gestures_click")
        }
    }

    fun updateSelectedTheme() {
        Log.i(tag, "setUpCheck: ${preferences.motionLayout}")
        // Values 0 to 4 mark the item at that index, any other value marks nothing, and no branch
        // clears an earlier check. The list must already be filled, because an empty list makes
        // these indexes throw.
        when (preferences.motionLayout) {
            0 -> items[0].isChecked = true
            1 -> items[1].isChecked = true
            2 -> items[2].isChecked = true
            3 -> items[3].isChecked = true
            4 -> items[4].isChecked = true
        }
    }

}
