/*
 * Collects user feedback through a form. onCreateView binds the layout, registers an
 * activity-result launcher and sets the window to resize for the soft keyboard. onViewCreated
 * hides the host's banner, installs a back-press callback with an empty body and seeds the
 * screenshot list with a plus-drawable entry. It also attaches integer-tagged listeners to the
 * chips, the two text fields and the submit button. The back icon leaves the screen through
 * popIfFeedback; onDestroyView may show the banner container again, and onDestroy removes the back
 * callback.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import app.listeners.ActionClickListener
import app.listeners.MultiTypeAdapter2
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.FeedbackBinding
import app.ui.listeners.FeedbackChipListener
import app.ui.listeners.FeedbackTextWatcher
import app.ui.listeners.FragmentResultCallback
import navigation.NavigationHelper
import app.announcer.DebouncedClickListener
import app.announcer.PressScaleAnimator
import java.io.File

class FeedbackFragment : Fragment() {
    var resultLauncher: ActivityResultLauncher<*>? = null
    var backPressedCallback: OnBackPressedCallback? = null
    lateinit var _bindingFeedback: FeedbackBinding
    /**
     * Backs the screenshot adapter and lives on the fragment, not the view, so its contents
     * survive view recreation.
     */
    val screenshotUris = arrayListOf<Uri>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_feedback, container, false)
         _bindingFeedback = FeedbackBinding.bind(v)
        // Registering here, before the fragment reaches STARTED, meets the Activity Result API's
        // requirement that launchers be registered early in the lifecycle.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            FragmentResultCallback(0, this) as ActivityResultCallback<ActivityResult>
        )

        // This changes the host activity's window, so the resize mode stays in effect after this
        // fragment is gone.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return _bindingFeedback.rootLayout
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disabling before removal means the callback cannot consume a back press even if removal
        // is delayed.
        backPressedCallback?.apply {
            isEnabled = false
        }
        backPressedCallback?.remove()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val mainActivity = activity as? MainActivity
        // With no MainActivity the left side is null, which never equals VISIBLE, so the next line
        // only runs on a non-null activity.
        if (mainActivity?.binding?.bannerAdView?.visibility == View.VISIBLE) {
            mainActivity.binding.bannerContainer.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.logEvent("feedback_onpause")

    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.logEvent("feedback_onresume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val mainActivity = activity as? MainActivity
        if (mainActivity != null) {
            mainActivity.binding.bannerContainer.visibility = View.GONE
        }


        // Drops any callback left from an earlier view so that recreating the view does not stack
        // callbacks on the dispatcher.
        backPressedCallback?.remove()
        // Enabled with an empty body, this callback consumes system back presses, so back does
        // nothing while it is registered.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        }
        // It is tied to the activity's lifecycle rather than the view's, so it stays registered
        // until onDestroy removes it.
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), backPressedCallback!!)

        // The back icon is the way out, because system back is swallowed above.
        _bindingFeedback.ivBack.setOnClickListener(
            DebouncedClickListener(600L) {
                popIfFeedback(this)
            }
        )


        // The isEmpty guard adds this android.resource URI, built from the package name and the
        // plus drawable's entry name, only once, as the list's first item.
        if (screenshotUris.isEmpty()) screenshotUris.add(
            Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + File.pathSeparator +
                        File.separator + requireContext().packageName + "/drawable/" + resources.getResourceEntryName(R.drawable.plus)
            )
        )
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        _bindingFeedback.uploadScreenShot.layoutManager = layoutManager
        _bindingFeedback.uploadScreenShot.adapter = MultiTypeAdapter2(screenshotUris, this)
        _bindingFeedback.uploadScreenShot.overScrollMode = View.OVER_SCROLL_NEVER
        // Each chip shares FeedbackChipListener and is told apart by its tag, 0 through 6.
        _bindingFeedback.crashChip.setOnCheckedChangeListener(FeedbackChipListener(this, 0))
        _bindingFeedback.appNotRespondingChip.setOnCheckedChangeListener(FeedbackChipListener(this, 1))
        _bindingFeedback.premiumChip.setOnCheckedChangeListener(FeedbackChipListener(this, 2))
        _bindingFeedback.tooMuchAdsChip.setOnCheckedChangeListener(FeedbackChipListener(this, 3))
        _bindingFeedback.dontKnowChip.setOnCheckedChangeListener(FeedbackChipListener(this, 4))
        _bindingFeedback.othersChip.setOnCheckedChangeListener(FeedbackChipListener(this, 5))
        _bindingFeedback.suggestionsChip.setOnCheckedChangeListener(FeedbackChipListener(this, 6))
        PressScaleAnimator.attach(_bindingFeedback.btnSubmit).setClickListener(ActionClickListener (2, this))


        // The listeners are already attached, so unchecking a chip that was checked, for example
        // after state restore, fires its listener.
        _bindingFeedback.crashChip.isChecked = false
        _bindingFeedback.appNotRespondingChip.isChecked = false
        _bindingFeedback.tooMuchAdsChip.isChecked = false
        _bindingFeedback.dontKnowChip.isChecked = false
        _bindingFeedback.othersChip.isChecked = false
        _bindingFeedback.premiumChip.isChecked = false
        // The email field uses watcher tag 0 and the detail field uses tag 1.
        _bindingFeedback.emailEditText.addTextChangedListener(FeedbackTextWatcher(this, 0))

        _bindingFeedback.detailEditText.addTextChangedListener(FeedbackTextWatcher(this, 1))
        (activity as? MainActivity)?.logScreenView("feedback_frag")
    }
    companion object {
        const val select = 0

        /**
         * Pops only while feedbackFragment is still the current destination, so a late or repeated
         * click after navigating away leaves other screens untouched.
         */
        fun popIfFeedback(fragment: FeedbackFragment) {
            val navController = NavigationHelper.findNavController(fragment)
            val currentDestination = navController.currentDestination

            // Ensure we are really still on feedbackFragment
            if (currentDestination?.id == R.id.feedbackFragment) {
                navController.popBackStack()
            }
        }
    }
}
