/*
 * Builds the feedback screen. onCreateView inflates the layout, confirms that every required child
 * view exists, and packs the needed ones into a FeedbackBinding. It also registers an
 * activity-result launcher whose results go to ImagePickedCallback. onViewCreated then installs a
 * back-press callback and seeds imageUris with a drawable placeholder URI. It shows that list in a
 * horizontal RecyclerView and hooks chips, buttons and text fields to handler objects, each of
 * which receives the fragment itself. onDestroyView disables and removes the back callback so it
 * does not stay registered on the activity.
 */
package sytanex.callernameannouncer.announcer.speaker.ui

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.FeedbackBinding
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import handlers.AppNotRespondingChipListener
import handlers.BackClickListener
import handlers.CheckedChangeListener
import handlers.ChipCheckedListener
import handlers.DetailTextWatcher
import handlers.DontKnowChipListener
import handlers.EmailTextWatcher
import handlers.FeedbackBackCallback
import handlers.OthersChipListener
import handlers.ScreenshotAdapter
import handlers.SubmitClickListener
import handlers.TooMuchAdsChipListener
import java.io.File
import picker.ImagePickedCallback
import utils.DebouncedClickListener
import views.ViewLookup

class FeedbackFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var _bindingFeedback: FeedbackBinding
    /**
     * Registered in onCreateView because AndroidX requires registerForActivityResult to be called
     * before the fragment is started.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * A fragment field, so it survives view recreation; the isEmpty check in onViewCreated keeps a
     * second placeholder from being added.
     */
    var imageUris: ArrayList<Uri> = ArrayList()
    /**
     * Created anew in each onViewCreated and removed in onDestroyView.
     */
    lateinit var callback: FeedbackBackCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_feedback, container, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T {
            // The cast to T is unchecked, so a view of the wrong type only fails with
            // ClassCastException where the result is used as its concrete type.
            @Suppress("UNCHECKED_CAST")
            return ViewLookup.findChildView(root, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )
        }

        // Initialize all views
        val appNotRespondingChip = requireChild<Chip>(R.id.app_not_responding_chip)
        val btnBack = requireChild<ImageButton>(R.id.btnBack)
        val btnSubmit = requireChild<TextView>(R.id.btnSubmit)
        val chipGroup = requireChild<ChipGroup>(R.id.chipGroup)
        val crashChip = requireChild<Chip>(R.id.crash_chip)
        val dontKnowChip = requireChild<Chip>(R.id.don_t_know_how_to_use_chip)
        val errorChip = requireChild<TextView>(R.id.error_chip)
        val errorDetails = requireChild<TextView>(R.id.error_details)
        val errorEmail = requireChild<TextView>(R.id.error_email)
        val etDetail = requireChild<EditText>(R.id.et_detail_id)
        val etEmail = requireChild<EditText>(R.id.et_email_id)
        // These lookups discard their result; they only make a missing view fail here with its
        // resource name.
        requireChild<TextView>(R.id.max_pics)
        val othersChip = requireChild<Chip>(R.id.others_chip)
        val premiumChip = requireChild<Chip>(R.id.premium_not_working_chip)
        val suggestionsChip = requireChild<Chip>(R.id.suggestions_chip)
        requireChild<TextView>(R.id.title_feedback)
        val tooMuchAdsChip = requireChild<Chip>(R.id.too_much_ads_chip)
        requireChild<View>(R.id.topBar)
        requireChild<TextView>(R.id.tv_details)
        requireChild<TextView>(R.id.tv_email)
        requireChild<TextView>(R.id.tv_q1)
        requireChild<TextView>(R.id.tv_screenshot)
        val uploadScreenShot = requireChild<RecyclerView>(R.id.uploadScreenShot)
        // Arguments are positional and must match the FeedbackBinding constructor order; the root
        // cast throws if the layout root is not a ConstraintLayout.
        _bindingFeedback = FeedbackBinding(
            root as ConstraintLayout, appNotRespondingChip, btnBack, btnSubmit, chipGroup,
            crashChip, dontKnowChip, errorChip, errorDetails, errorEmail, etDetail, etEmail,
            othersChip, premiumChip, suggestionsChip, tooMuchAdsChip, uploadScreenShot
        )

        // Every result from this launcher is delivered to ImagePickedCallback, which holds a
        // reference to this fragment.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ImagePickedCallback(this)
        )

        // This changes the soft input mode of the whole activity window, and nothing in this
        // fragment restores the previous mode.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return _bindingFeedback.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The check covers a view destroyed before onViewCreated ever assigned the callback.
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Pops only while the feedback destination is current, so a repeated trigger after leaving
         * does not pop some other screen.
         */
        fun FeedbackFragment.popBackIfOnFeedback() {
            if (findNavController().currentDestination?.id == R.id.feedbackFragment) {
                findNavController().popBackStack()
            }
        }
    }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callback = FeedbackBackCallback(this)
        // Registered against the activity rather than the view lifecycle, so the explicit removal
        // in onDestroyView is what stops it.
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), callback)
        _bindingFeedback.btnBack.setOnClickListener(DebouncedClickListener(600L, BackClickListener(this)))

        val name = resources.getResourceEntryName(R.drawable.plus)
        val placeholderUri = Uri.parse(
            "${ContentResolver.SCHEME_ANDROID_RESOURCE}${File.pathSeparator}${File.separator}${File.separator}${requireContext().packageName}/drawable/$name"
        )
        // Add placeholder as the first image
        if (imageUris.isEmpty()) imageUris.add(placeholderUri)
        val recyclerView = _bindingFeedback.uploadScreenShot
        // Horizontal and not reversed, so the placeholder added first appears at the left.
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        // The adapter receives the imageUris list and this fragment.
        _bindingFeedback.uploadScreenShot.adapter = ScreenshotAdapter(imageUris, this)
        _bindingFeedback.uploadScreenShot.overScrollMode = RecyclerView.OVER_SCROLL_NEVER // disable glow/bounce

        // The crash and suggestions chips share the ChipCheckedListener type but pass different
        // second arguments (0 versus 1).
        _bindingFeedback.crashChip.setOnCheckedChangeListener(ChipCheckedListener(this, DEFAULT_VALUE))
        _bindingFeedback.appNotRespondingChip.setOnCheckedChangeListener(AppNotRespondingChipListener(this, DEFAULT_VALUE))
        _bindingFeedback.premiumChip.setOnCheckedChangeListener(CheckedChangeListener(this, DEFAULT_VALUE))
        _bindingFeedback.tooMuchAdsChip.setOnCheckedChangeListener(TooMuchAdsChipListener(this))
        _bindingFeedback.dontKnowChip.setOnCheckedChangeListener(DontKnowChipListener(this))
        _bindingFeedback.othersChip.setOnCheckedChangeListener(OthersChipListener(this, DEFAULT_VALUE))
        _bindingFeedback.suggestionsChip.setOnCheckedChangeListener(ChipCheckedListener(this, 1))
        // Submit uses the same 600L DebouncedClickListener wrapper as the back button.
        _bindingFeedback.btnSubmit.setOnClickListener(DebouncedClickListener(600L, SubmitClickListener(this)))

       // Watchers are added on each view creation, and each new view gets its own.
       _bindingFeedback.etEmail.addTextChangedListener(EmailTextWatcher(this))
       _bindingFeedback.etDetail.addTextChangedListener(DetailTextWatcher(this))

        MainActivity().logScreen("feedback_frag")
    }
}
