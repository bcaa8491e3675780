/*
 * Shows a screen of dial-pad button settings. It reads the current values from a DialPadViewModel
 * shared with the hosting activity, sets every control to match, and passes each control event to
 * a listener object built with this fragment and an integer code. The controls form six groups
 * (radius, size, width, background, height, outline), each with a title, description, card, plus
 * and minus icons and a seek bar. Paired enable and disable methods grey out or restore a whole
 * group. Button shape decides which of radius, size, width and height are active, and the
 * background and outline flags gate their own groups. A back callback registered on the activity
 * pops this destination and is removed again when the view is destroyed.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import app.ui.listeners.BaseHiltFragment
import app.ui.binding.FragmentDialButtonBinding
import app.ui.dialpad.DialButtonCheckedListener
import app.ui.dialpad.DialButtonClickListener
import app.ui.dialpad.DialPadRadioListener
import app.ui.dialpad.DialPadSeekBarListener
import javax.inject.Inject
import app.announcer.AnnouncerPreferences
import app.dialpad.viewmodel.DialPadViewModel

/**
 * The host must be MainActivity: onCreate fetches the view model only in that case, but
 * onViewCreated reads it without a check. The constructor argument is passed unchanged to
 * BaseHiltFragment.
 */
class DialButtonFragment : BaseHiltFragment(16) {
    /**
     * Assigned in onCreateView and used by every group method; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDialButtonBinding
    /**
     * Obtained through ViewModelProvider(activity), so it is scoped to the activity and shares one
     * settingsState with anything else that asks the same activity for DialPadViewModel.
     */
    lateinit var dialPadSettingsViewModel: DialPadViewModel
    /**
     * A new callback is created on each onCreateView and tied to the activity's lifecycle, which
     * outlives this view, so onDestroyView has to take it off again.
     */
    private lateinit var callback: OnBackPressedCallback

    /**
     * Field injection needs a non-private lateinit var. The injector assigns it; this class never
     * does.
     */
    @Inject
    lateinit var announcerPreferences: AnnouncerPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity getter is copied into a local because Kotlin cannot smart-cast a Java
        // getter result to MainActivity; the local can be cast.
        val activity = activity
        if (activity != null && activity is MainActivity) {
            // With any other host activity the field stays unassigned, and the first read in
            // onViewCreated throws.
            dialPadSettingsViewModel = ViewModelProvider(activity)[DialPadViewModel::class.java]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDialButtonBinding.inflate(layoutInflater)
        // Enabled from the start, so while registered it takes every back press on the dispatcher
        // ahead of callbacks added earlier. Each press is routed to popBackIfDialPad.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                popBackIfDialPad()
            }
        }
        val activity = activity
        if (activity != null && activity is MainActivity) {
            // The activity is the lifecycle owner here, so the dispatcher would keep this callback
            // until the activity is destroyed. Because a fresh one is added each time the view is
            // recreated, onDestroyView removes it.
            activity.onBackPressedDispatcher.addCallback(activity, callback)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The integer is the only thing that tells these listener instances apart. Plus icons take
        // odd codes and minus icons the next even one: width 1/2, height 3/4, offset 5/6,
        // background 7/8, size 9/10, outline 11/12, radius 13/14, with 0 for the back icon.
        binding.ivBack.setOnClickListener(DialButtonClickListener(this, 0))
        // The radio listener is given the root view instead of a code.
        binding.rbButtonStyle.setOnCheckedChangeListener(DialPadRadioListener(this, view))
        // Seek bar codes run 0 to 6: radius 0, width 1, height 2, offset 3, background 4, size 5,
        // outline 6. They form a separate numbering from the click codes.
        binding.seekBG.setOnSeekBarChangeListener(DialPadSeekBarListener(this, 4))
        binding.ivPlusBG.setOnClickListener(DialButtonClickListener(this, 7))
        binding.ivMinusBG.setOnClickListener(DialButtonClickListener(this, 8))
        binding.seekSize.setOnSeekBarChangeListener(DialPadSeekBarListener(this, 5))
        binding.ivPlusSize.setOnClickListener(DialButtonClickListener(this, 9))
        binding.ivMinusSize.setOnClickListener(DialButtonClickListener(this, 10))
        binding.seekOutline.setOnSeekBarChangeListener(DialPadSeekBarListener(this, 6))
        binding.ivPlusOutline.setOnClickListener(DialButtonClickListener(this, 11))
        binding.ivMinusOutline.setOnClickListener(DialButtonClickListener(this, 12))
        binding.seekRadius.setOnSeekBarChangeListener(DialPadSeekBarListener(this, 0))
        binding.ivPlusRadius.setOnClickListener(DialButtonClickListener(this, 13))
        binding.ivMinusRadius.setOnClickListener(DialButtonClickListener(this, 14))
        binding.seekWidth.setOnSeekBarChangeListener(DialPadSeekBarListener(this, 1))
        binding.ivPlusWidth.setOnClickListener(DialButtonClickListener(this, 1))
        binding.ivMinusWidth.setOnClickListener(DialButtonClickListener(this, 2))
        binding.seekHeight.setOnSeekBarChangeListener(DialPadSeekBarListener(this, 2))
        binding.ivPlusHeight.setOnClickListener(DialButtonClickListener(this, 3))
        binding.ivMinusHeight.setOnClickListener(DialButtonClickListener(this, 4))
        binding.seekOffset.setOnSeekBarChangeListener(DialPadSeekBarListener(this, 3))
        binding.ivPlusOffset.setOnClickListener(DialButtonClickListener(this, 5))
        binding.ivMinusOffset.setOnClickListener(DialButtonClickListener(this, 6))
        // Checkbox codes are 0 for background and 1 for outline.
        binding.cbBackground.setOnCheckedChangeListener(
            DialButtonCheckedListener(
                this,
                0
            )
        )
        binding.cbOutline.setOnCheckedChangeListener(DialButtonCheckedListener(this, 1))
        // Listeners are attached before the state below is restored, so setting isChecked and
        // progress reaches them. RadioGroup, CompoundButton and SeekBar notify on programmatic
        // changes whenever the value actually differs; SeekBar passes fromUser as false.
        val buttonShape = dialPadSettingsViewModel.settingsState.value.buttonShape
        // Shape 0 checks rectangular and enables radius, width and height while greying size;
        // shape 1 does the reverse. Any other value matches neither branch, so the radio buttons
        // and these four groups keep their inflated look. Offset is in no group and stays enabled
        // either way. These calls must come after setOnClickListener, because that call makes a
        // view clickable again and would undo a disable.
        when (buttonShape) {
            0 -> {
                binding.rbRectangular.isChecked = true
                enableFifthGroup()
                enableThirdGroup()
                disableSecondGroup()
                enableFirstGroup()
            }
            1 -> {
                binding.rbCircular.isChecked = true
                disableThirdGroup()
                disableFifthGroup()
                enableSecondGroup()
                disableFirstGroup()
            }
        }
        // Background group styling comes from the stored flag, not from the checkbox, so the
        // checkbox and the group agree only because both read the same value.
        binding.cbBackground.setChecked(dialPadSettingsViewModel.settingsState.value.showBackground)
        if (dialPadSettingsViewModel.settingsState.value.showBackground) {
            enableFourthGroup()
        } else {
            disableFourthGroup()
        }
        // The outline group is styled here from the flag. The outline checkbox itself is set
        // further down, after the transparency labels.
        if (dialPadSettingsViewModel.settingsState.value.showOutline) {
            enableSixthGroup()
        } else {
            disableSixthGroup()
        }
        // Transparency is stored as a step from 0 to 5 and shown as step times 20 percent; for
        // example, step 3 becomes "60%". A value outside 0 to 5 matches no branch and leaves the
        // label text from the layout.
        when (dialPadSettingsViewModel.settingsState.value.backgroundTrans) {
            0 -> {
                binding.tvBGValue.text = "0%"
            }
            1 -> {
                binding.tvBGValue.text = "20%"
            }
            2 -> {
                binding.tvBGValue.text = "40%"
            }
            3 -> {
                binding.tvBGValue.text = "60%"
            }
            4 -> {
                binding.tvBGValue.text = "80%"
            }
            5 -> {
                binding.tvBGValue.text = "100%"
            }
        }
        // Same mapping for the outline label; for example, step 5 becomes "100%" and step 0
        // becomes "0%".
        when (dialPadSettingsViewModel.settingsState.value.outLineTrans) {
            0 -> {
                binding.tvOutlineValue.text = "0%"
            }
            1 -> {
                binding.tvOutlineValue.text = "20%"
            }
            2 -> {
                binding.tvOutlineValue.text = "40%"
            }
            3 -> {
                binding.tvOutlineValue.text = "60%"
            }
            4 -> {
                binding.tvOutlineValue.text = "80%"
            }
            5 -> {
                binding.tvOutlineValue.text = "100%"
            }
        }
        binding.cbOutline.isChecked =
            dialPadSettingsViewModel.settingsState.value.showOutline // Cập nhật trạng thái CheckBox
        // Progress is written even to seek bars a group method has disabled, since isEnabled
        // blocks only touch input. SeekBar clamps each value to its range from the layout, so an
        // out-of-range stored value shows as the nearest end.
        binding.seekBG.progress = dialPadSettingsViewModel.settingsState.value.backgroundTrans
        binding.seekSize.progress = dialPadSettingsViewModel.settingsState.value.sizeBt
        binding.seekOutline.progress = dialPadSettingsViewModel.settingsState.value.outLineTrans
        binding.seekRadius.progress = dialPadSettingsViewModel.settingsState.value.radiusBt
        binding.seekWidth.progress = dialPadSettingsViewModel.settingsState.value.width
        binding.seekHeight.progress = dialPadSettingsViewModel.settingsState.value.height
        binding.seekOffset.progress = dialPadSettingsViewModel.settingsState.value.upDown
    }

    /**
     * Radius group, active only for the rectangular shape. It restores textColor and
     * textDescription text, the bg_card card, clickable plus and minus icons, an enabled seek bar
     * and blue_mine tints. Colours are resolved through the activity, so nothing changes while the
     * fragment is detached.
     */
    fun enableFirstGroup() {
        val activity = activity
        if (activity != null) {
            val tvTitle = binding.tvRadius
            val tvDescription = binding.tvRadiusDesc
            val bg = binding.ivRadius
            val color = ContextCompat.getColor(activity, R.color.textColor)
            tvTitle.setTextColor(color)
            val color1 = ContextCompat.getColor(activity, R.color.textDescription)
            tvDescription.setTextColor(color1)

            val resourceId = R.drawable.bg_card
            bg.background = ContextCompat.getDrawable(activity, resourceId)
            // This works only because the click listeners were set earlier in onViewCreated. A
            // later setOnClickListener would set clickable back to true.
            binding.ivPlusRadius.isClickable = true
            binding.ivMinusRadius.isClickable = true
            binding.seekRadius.isEnabled = true
            val colorList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.blue_mine))
            binding.ivPlusRadius.imageTintList = colorList
            binding.ivMinusRadius.imageTintList = colorList
            binding.seekRadius.thumbTintList = colorList
        }
    }

    /**
     * Mirror of enableFirstGroup on the same views: grey_mine for every text colour and tint,
     * bg_card_disabled for the card, icons not clickable and the seek bar disabled.
     */
    fun disableFirstGroup() {
        val activity = activity
        if (activity != null) {
            val tvTitle = binding.tvRadius
            val tvDescription = binding.tvRadiusDesc
            val bg = binding.ivRadius
            val color = ContextCompat.getColor(activity, R.color.grey_mine)
            tvTitle.setTextColor(color)
            val color1 = ContextCompat.getColor(activity, R.color.grey_mine)
            tvDescription.setTextColor(color1)

            val resourceId = R.drawable.bg_card_disabled
            bg.background = ContextCompat.getDrawable(activity, resourceId)
            // The click listener stays attached; turning clickable off is what stops the icon from
            // reacting to taps.
            binding.ivPlusRadius.isClickable = false
            binding.ivMinusRadius.isClickable = false
            binding.seekRadius.isEnabled = false
            val colorList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.ivPlusRadius.imageTintList = colorList
            binding.ivMinusRadius.imageTintList = colorList
            binding.seekRadius.thumbTintList = colorList
        }
    }

    /**
     * Size group, active only for the circular shape. It restores the same set of properties that
     * enableFirstGroup restores for radius.
     */
    fun enableSecondGroup() {
        val activity = activity
        if (activity != null) {
            val tvTitle = binding.tvSize
            val tvDescription = binding.tvSizeDesc
            val bg = binding.ivSize
            val color = ContextCompat.getColor(activity, R.color.textColor)
            tvTitle.setTextColor(color)
            val color1 = ContextCompat.getColor(activity, R.color.textDescription)
            tvDescription.setTextColor(color1)

            val resourceId = R.drawable.bg_card
            bg.background = ContextCompat.getDrawable(activity, resourceId)
            binding.ivPlusSize.isClickable = true
            binding.ivMinusSize.isClickable = true
            binding.seekSize.isEnabled = true
            val colorList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.blue_mine))
            binding.ivPlusSize.imageTintList = colorList
            binding.ivMinusSize.imageTintList = colorList
            binding.seekSize.thumbTintList = colorList
        }
    }

    /**
     * Mirror of enableSecondGroup, applying the grey_mine and bg_card_disabled styling used by
     * disableFirstGroup.
     */
    fun disableSecondGroup() {
        val activity = activity
        if (activity != null) {
            val tvTitle = binding.tvSize
            val tvDescription = binding.tvSizeDesc
            val bg = binding.ivSize
            val color = ContextCompat.getColor(activity, R.color.grey_mine)
            tvTitle.setTextColor(color)
            val color1 = ContextCompat.getColor(activity, R.color.grey_mine)
            tvDescription.setTextColor(color1)

            val resourceId = R.drawable.bg_card_disabled
            bg.background = ContextCompat.getDrawable(activity, resourceId)
            binding.ivPlusSize.isClickable = false
            binding.ivMinusSize.isClickable = false
            binding.seekSize.isEnabled = false
            val colorList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.ivPlusSize.imageTintList = colorList
            binding.ivMinusSize.imageTintList = colorList
            binding.seekSize.thumbTintList = colorList
        }
    }

    /**
     * Width group, enabled for the rectangular shape alongside radius and height.
     */
    fun enableThirdGroup() {
        val activity = activity
        if (activity != null) {
            val tvTitle = binding.tvWidth
            val tvDescription = binding.tvWidthDesc
            val bg = binding.ivWidth
            val color = ContextCompat.getColor(activity, R.color.textColor)
            tvTitle.setTextColor(color)
            val color1 = ContextCompat.getColor(activity, R.color.textDescription)
            tvDescription.setTextColor(color1)

            val resourceId = R.drawable.bg_card
            bg.background = ContextCompat.getDrawable(activity, resourceId)
            binding.ivPlusWidth.isClickable = true
            binding.ivMinusWidth.isClickable = true
            binding.seekWidth.isEnabled = true
            val colorList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.blue_mine))
            binding.ivPlusWidth.imageTintList = colorList
            binding.ivMinusWidth.imageTintList = colorList
            binding.seekWidth.thumbTintList = colorList
        }
    }

    /**
     * Greys out the width group for the circular shape, using the same pattern as the other
     * disable methods.
     */
    fun disableThirdGroup() {
        val activity = activity
        if (activity != null) {
            val tvTitle = binding.tvWidth
            val tvDescription = binding.tvWidthDesc
            val bg = binding.ivWidth
            val color = ContextCompat.getColor(activity, R.color.grey_mine)
            tvTitle.setTextColor(color)
            val color1 = ContextCompat.getColor(activity, R.color.grey_mine)
            tvDescription.setTextColor(color1)

            val resourceId = R.drawable.bg_card_disabled
            bg.background = ContextCompat.getDrawable(activity, resourceId)
            binding.ivPlusWidth.isClickable = false
            binding.ivMinusWidth.isClickable = false
            binding.seekWidth.isEnabled = false
            val colorList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.ivPlusWidth.imageTintList = colorList
            binding.ivMinusWidth.imageTintList = colorList
            binding.seekWidth.thumbTintList = colorList
        }
    }

    /**
     * Driven by the background flag rather than the shape. Unlike the radius, size, width and
     * height groups, it also greys the tvBGValue percentage label, so the shown value follows the
     * background state.
     */
    fun disableFourthGroup() {
        val activity = activity
        if (activity != null) {
            val tvTitle = binding.tvBackground
            val tvDescription = binding.tvBGTransparency
            val bg = binding.ivBackground
            val color = ContextCompat.getColor(activity, R.color.grey_mine)
            tvTitle.setTextColor(color)
            val color1 = ContextCompat.getColor(activity, R.color.grey_mine)
            tvDescription.setTextColor(color1)
            val color2 = ContextCompat.getColor(activity, R.color.grey_mine)
            binding.tvBGValue.setTextColor(color2)

            val resourceId = R.drawable.bg_card_disabled
            bg.background = ContextCompat.getDrawable(activity, resourceId)
            binding.ivPlusBG.isClickable = false
            binding.ivMinusBG.isClickable = false
            binding.seekBG.isEnabled = false
            val colorList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.ivPlusBG.imageTintList = colorList
            binding.ivMinusBG.imageTintList = colorList
            binding.seekBG.thumbTintList = colorList
        }
    }

    /**
     * Height group disable, called only for the circular shape in onViewCreated.
     */
    fun disableFifthGroup() {
        val activity = activity
        if (activity != null) {
            val tvTitle = binding.tvHeight
            val tvDescription = binding.tvHeightDesc
            val bg = binding.ivHeight
            val color = ContextCompat.getColor(activity, R.color.grey_mine)
            tvTitle.setTextColor(color)
            val color1 = ContextCompat.getColor(activity, R.color.grey_mine)
            tvDescription.setTextColor(color1)

            val resourceId = R.drawable.bg_card_disabled
            bg.background = ContextCompat.getDrawable(activity, resourceId)
            binding.ivPlusHeight.isClickable = false
            binding.ivMinusHeight.isClickable = false
            binding.seekHeight.isEnabled = false
            val colorList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.ivPlusHeight.imageTintList = colorList
            binding.ivMinusHeight.imageTintList = colorList
            binding.seekHeight.thumbTintList = colorList
        }
    }

    /**
     * Driven by the outline flag. Like the background group, it also greys the tvOutlineValue
     * percentage label.
     */
    fun disableSixthGroup() {
        val activity = activity
        if (activity != null) {
            val tvTitle = binding.tvOutline
            val tvDescription = binding.tvOutlineTransparency
            val bg = binding.ivOutline
            val color = ContextCompat.getColor(activity, R.color.grey_mine)
            tvTitle.setTextColor(color)
            val color1 = ContextCompat.getColor(activity, R.color.grey_mine)
            tvDescription.setTextColor(color1)


            val color2 = ContextCompat.getColor(activity, R.color.grey_mine)
            binding.tvOutlineValue.setTextColor(color2)

            val resourceId = R.drawable.bg_card_disabled
            bg.background = ContextCompat.getDrawable(activity, resourceId)
            binding.ivPlusOutline.isClickable = false
            binding.ivMinusOutline.isClickable = false
            binding.seekOutline.isEnabled = false
            val colorList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.ivPlusOutline.imageTintList = colorList
            binding.ivMinusOutline.imageTintList = colorList
            binding.seekOutline.thumbTintList = colorList
        }
    }

    /**
     * The percentage label gets textColor, matching the title, not the textDescription used for
     * the description line.
     */
    fun enableFourthGroup() {
        val activity = activity
        if (activity != null) {
            val tvTitle = binding.tvBackground
            val tvDescription = binding.tvBGTransparency
            val bg = binding.ivBackground
            val color = ContextCompat.getColor(activity, R.color.textColor)
            tvTitle.setTextColor(color)
            val color1 = ContextCompat.getColor(activity, R.color.textDescription)
            tvDescription.setTextColor(color1)
            val color2 = ContextCompat.getColor(activity, R.color.textColor)
            binding.tvBGValue.setTextColor(color2)

            val resourceId = R.drawable.bg_card
            bg.background = ContextCompat.getDrawable(activity, resourceId)
            binding.ivPlusBG.isClickable = true
            binding.ivMinusBG.isClickable = true
            binding.seekBG.isEnabled = true
            val colorList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.blue_mine))
            binding.ivPlusBG.imageTintList = colorList
            binding.ivMinusBG.imageTintList = colorList
            binding.seekBG.thumbTintList = colorList
        }
    }



    /**
     * Height group, enabled for the rectangular shape together with width and radius.
     */
    fun enableFifthGroup() {
        val activity = activity
        if (activity != null) {
            val tvTitle = binding.tvHeight
            val tvDescription = binding.tvHeightDesc
            val bg = binding.ivHeight
            val color = ContextCompat.getColor(activity, R.color.textColor)
            tvTitle.setTextColor(color)
            val color1 = ContextCompat.getColor(activity, R.color.textDescription)
            tvDescription.setTextColor(color1)

            val resourceId = R.drawable.bg_card
            bg.background = ContextCompat.getDrawable(activity, resourceId)
            binding.ivPlusHeight.isClickable = true
            binding.ivMinusHeight.isClickable = true
            binding.seekHeight.isEnabled = true
            val colorList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.blue_mine))
            binding.ivPlusHeight.imageTintList = colorList
            binding.ivMinusHeight.imageTintList = colorList
            binding.seekHeight.thumbTintList = colorList
        }
    }

    /**
     * Restores the outline group, including its percentage label, in the same way
     * enableFourthGroup restores the background group.
     */
    fun enableSixthGroup() {
        val activity = activity
        if (activity != null) {
            val tvTitle = binding.tvOutline
            val tvDescription = binding.tvOutlineTransparency
            val bg = binding.ivOutline
            val color = ContextCompat.getColor(activity, R.color.textColor)
            tvTitle.setTextColor(color)
            val color1 = ContextCompat.getColor(activity, R.color.textDescription)
            tvDescription.setTextColor(color1)


            val color2 = ContextCompat.getColor(activity, R.color.textColor)
            binding.tvOutlineValue.setTextColor(color2)

            val resourceId = R.drawable.bg_card
            bg.background = ContextCompat.getDrawable(activity, resourceId)
            binding.ivPlusOutline.isClickable = true
            binding.ivMinusOutline.isClickable = true
            binding.seekOutline.isEnabled = true
            val colorList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.blue_mine))
            binding.ivPlusOutline.imageTintList = colorList
            binding.ivMinusOutline.imageTintList = colorList
            binding.seekOutline.thumbTintList = colorList
        }
    }

    /**
     * Pops only when the nav controller's current destination is dialButtonFragment. If another
     * destination is current, or there is none, the id check fails and nothing happens. The
     * callback stays enabled, so that back press is consumed without navigating.
     */
    fun popBackIfDialPad() {
        val currentDestination = findNavController().currentDestination
        if (currentDestination?.id == R.id.dialButtonFragment) {
            findNavController().popBackStack()
        }
    }

    /**
     * Disables and removes the back callback, which is bound to the activity's lifecycle, not this
     * view's. Without this, each recreated view would add another callback, and old ones would
     * keep calling findNavController on this fragment. The isInitialized check covers a view that
     * was never created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Vô hiệu hóa callback
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }
}
