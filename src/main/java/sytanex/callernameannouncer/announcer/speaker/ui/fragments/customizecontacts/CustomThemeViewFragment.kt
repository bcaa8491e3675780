/*
 * Previews a theme image chosen by the "filePath" argument, with a group of overlay views (an
 * image, two call buttons, a name and a number) layered on top. onCreateView builds
 * CustomThemeViewBinding by hand and fails fast if a required view is missing. onViewCreated then
 * loads the image with Glide and wires the back and edit buttons. hideViews and showViews are the
 * only methods that change overlay visibility, and isPreviewVisible records which of them the edit
 * toggle ran last. The back-press callback is kept in a field so onDestroy can remove it.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.ui.listeners.BaseHiltFragment
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import app.ui.binding.CustomThemeViewBinding
import app.announcer.DebouncedClickListener

class CustomThemeViewFragment : BaseHiltFragment(6) {
    /**
     * Assigned in onCreateView; any use before that throws because the property is lateinit.
     */
    lateinit var binding: CustomThemeViewBinding


    /**
     * True while the overlays are shown; the ivEdit listener flips it together with the matching
     * hideViews or showViews call.
     */
    var isPreviewVisible = false

    /**
     * Replaced from the arguments in onViewCreated: "0" to "4" pick bundled drawables, null or
     * empty picks default_call_bg, and any other string is given to Glide to load.
     */
    var filePath: String? = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_custom_theme_view, null, false)
        // Fails with the resource name of the first required view that is missing
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val iv1 = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.iv1) ?: throw missingView(R.id.iv1)
        val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBack) ?: throw missingView(R.id.ivBack)
        val ivConnectCall =
            ViewBindings.findChildViewById<ImageFilterView>(view, R.id.ivConnectCall) ?: throw missingView(R.id.ivConnectCall)
        val ivDisConnectCall =
            ViewBindings.findChildViewById<ImageFilterView>(view, R.id.ivDisConnectCall) ?: throw missingView(R.id.ivDisConnectCall)
        val ivEdit = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivEdit) ?: throw missingView(R.id.ivEdit)
        val ivSelectedTheme =
            ViewBindings.findChildViewById<ImageFilterView>(view, R.id.ivSelectedTheme) ?: throw missingView(R.id.ivSelectedTheme)
        val tvBack = ViewBindings.findChildViewById<TextView>(view, R.id.tvBack) ?: throw missingView(R.id.tvBack)
        val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tvName) ?: throw missingView(R.id.tvName)
        val tvNumber = ViewBindings.findChildViewById<TextView>(view, R.id.tvNumber) ?: throw missingView(R.id.tvNumber)
        val tvSetAsDialer = ViewBindings.findChildViewById<TextView>(view, R.id.tvSetAsDialer) ?: throw missingView(R.id.tvSetAsDialer)
        // tvText is only checked for presence; it is not passed to the binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.tvText) ?: throw missingView(R.id.tvText)
        val vToolbar = ViewBindings.findChildViewById<View>(view, R.id.vToolbar) ?: throw missingView(R.id.vToolbar)
        val viewOverLay = ViewBindings.findChildViewById<View>(view, R.id.viewOverLay) ?: throw missingView(R.id.viewOverLay)

        // The cast throws if the layout root is not a ConstraintLayout.
        binding = CustomThemeViewBinding(
            view as ConstraintLayout, iv1, ivBack, ivConnectCall, ivDisConnectCall, ivEdit,
            ivSelectedTheme, tvBack, tvName, tvNumber, tvSetAsDialer, vToolbar, viewOverLay, 0
        )
        return binding.root
    }

    lateinit var callback: OnBackPressedCallback

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized check keeps onDestroy from throwing when onViewCreated never ran and
        // the callback was never created.
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle events are logged only when the host is MainActivity; other hosts log nothing.
        if (activity is MainActivity) {
            (activity as MainActivity).logEvent("custom_theme_view_onpause")
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity is MainActivity) {
            (activity as MainActivity).logEvent("custom_theme_view_onresume")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        // The callback is enabled and its handler is empty, so while it is registered a system
        // back press is consumed and does nothing, which leaves ivBack as the way out.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

            }
        }
        activity?.let { act ->
            if (act is MainActivity) {
                // This is registered against the view's lifecycle, so it goes with the view;
                // onDestroy also removes it.
                act.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
            }
        }

        // If arguments is null, filePath becomes null and the else branch below loads
        // default_call_bg.
        filePath = arguments?.getString("filePath")
        Log.i("CUSTOM_THEME_LOG", "onViewCreated: $filePath")


        // The overlays start visible; each built-in theme branch below hides them again straight
        // away.
        isPreviewVisible = true
        showViews()

        // Example: filePath "2" loads _theme3, hides the overlays, removes ivEdit so the toggle
        // cannot bring them back, and changes the back label to call_themes. A custom path keeps
        // the overlays and ivEdit visible.
        when (filePath) {
            "0" -> {
                Glide.with(this).load(R.drawable._theme1).centerCrop().into(binding.ivSelectedTheme)
                hideViews()
                binding.ivEdit.visibility = View.GONE
                binding.tvBack.text = getString(R.string.call_themes)
            }

            "1" -> {
                Glide.with(this).load(R.drawable._theme2).centerCrop().into(binding.ivSelectedTheme)
                hideViews()
                binding.ivEdit.visibility = View.GONE
                binding.tvBack.text = getString(R.string.call_themes)
            }

            "2" -> {
                Glide.with(this).load(R.drawable._theme3).centerCrop().into(binding.ivSelectedTheme)
                hideViews()
                binding.ivEdit.visibility = View.GONE
                binding.tvBack.text = getString(R.string.call_themes)
            }

            "3" -> {
                Glide.with(this).load(R.drawable._theme4).centerCrop().into(binding.ivSelectedTheme)
                hideViews()
                binding.ivEdit.visibility = View.GONE
                binding.tvBack.text = getString(R.string.call_themes)
            }

            "4" -> {
                Glide.with(this).load(R.drawable._theme5).centerCrop().into(binding.ivSelectedTheme)
                hideViews()
                binding.ivEdit.visibility = View.GONE
                binding.tvBack.text = getString(R.string.call_themes)

            }

            else -> {
                // Both null and "" fall back to default_call_bg; any other string goes to Glide
                // unchanged.
                if (filePath.isNullOrEmpty())
                    Glide.with(this).load(R.drawable.default_call_bg)
                        .centerCrop().into(binding.ivSelectedTheme)
                else
                    Glide.with(this).load(filePath).centerCrop().into(binding.ivSelectedTheme)
            }
        }



        // navigateUp runs only while this fragment is still the current destination, so a tap that
        // lands after navigation has already left it does not pop a second screen.
        binding.ivBack.setOnClickListener(DebouncedClickListener(600L) {
            findNavController().let { navController ->
                if (navController.currentDestination?.id == R.id.customThemeViewFragment) {
                    navController.navigateUp()
                }
            }

        })
        binding.ivEdit.setOnClickListener {
            // Starting from true, the first tap hides the overlays and stores false; the next tap
            // shows them and stores true.
            isPreviewVisible = if (!isPreviewVisible) {
                showViews()
                true
            } else {
                hideViews()
                false
            }
        }
    }


    /**
     * The overlays become INVISIBLE rather than GONE, so they keep their space and nothing around
     * them shifts. The ivEdit background is swapped only while an activity is attached, but the
     * visibility changes happen either way.
     */
    fun hideViews() {
        // First set background
        activity?.let {
            val preview = ContextCompat.getDrawable(it, R.drawable.preview_enabled)
            binding.ivEdit.background = preview
        }
        // Then hide all other views
        binding.iv1.visibility = View.INVISIBLE
        binding.ivConnectCall.visibility = View.INVISIBLE
        binding.ivDisConnectCall.visibility = View.INVISIBLE
        binding.tvName.visibility = View.INVISIBLE
        binding.tvNumber.visibility = View.INVISIBLE

    }

    /**
     * Mirror of hideViews: it makes all five overlays visible again and gives ivEdit the
     * preview_disabled background.
     */
    fun showViews() {
        // First set background
        activity?.let {
            val disable = ContextCompat.getDrawable(it, R.drawable.preview_disabled)
            binding.ivEdit.background = disable
        }
        // Then show all views
        binding.iv1.visibility = View.VISIBLE
        binding.ivConnectCall.visibility = View.VISIBLE
        binding.ivDisConnectCall.visibility = View.VISIBLE
        binding.tvName.visibility = View.VISIBLE
        binding.tvNumber.visibility = View.VISIBLE

    }

    companion object {
        const val defaultStateCode = 0
    }
}
