/*
 * Runs a phone dial pad screen whose look is rebuilt from stored preference values each time its
 * view is created. onCreate gets the activity-scoped ContactsCustomAnnounceViewModel and starts a
 * lifecycle-bound collector. onViewCreated then applies the style, creates the beep player, sets
 * the SIM indicator and hands each key, clear, settings and call view to listener objects built
 * with this fragment and an integer selector. requestDefaultDialer picks a way to ask for the
 * default dialer by API level and manufacturer, and results return through roleRequestLauncher.
 * The companion currentInstance gives outside code the fragment most recently shown.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad

import android.Manifest
import android.app.AlertDialog
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import android.telephony.SubscriptionManager
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener
import app.announcer.DialerUtils
import app.announcer.support.DismissClickListener
import app.listeners.ContactsAdapter
import app.model.ContactData
import app.ui.binding.FragmentDialPadBinding
import app.ui.dialpad.DialPadAction
import app.ui.dialpad.DialPadKeyListener
import app.ui.dialpad.dialPadLifecycleCollector
import app.ui.dialpad.DialPadLongClickListener
import app.ui.dialpad.DialPadTextWatcher
import app.ui.dialpad.DialogButtonClickListener
import app.ui.listeners.BaseHiltFragment
import app.ui.listeners.FragmentResultCallback
import app.ui.listeners.PlatformCompat
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.google.android.gms.internal.play_billing.h0_2
import contacts.ContactsCustomAnnounceViewModel
import helpers.WindowUtils
import java.util.Locale
import kotlinx.coroutines.launch

class FragmentDialPad : BaseHiltFragment(14) {
    /**
     * Taken from ViewModelProvider(activity) in onCreate, so it is shared with other users of the
     * same activity; it stays null if the fragment has no activity at that point.
     */
    var contactsViewModel: ContactsCustomAnnounceViewModel? = null
    @JvmField var dialerSettings  : ContactsAdapter? = null
    /**
     * Beep sound created in onViewCreated. onDestroy stops and releases it, while
     * releaseMediaPlayer also clears the reference so a released player is not reused.
     */
    var beepPlayer: MediaPlayer? = null
    /**
     * Read by every apply* and size method, so it must be assigned before onViewCreated calls
     * applyDialPadStyle, or the lateinit access throws.
     */
    lateinit var preferences: AnnouncerPreferences
    /**
     * Assigned in onCreateView, so any method that touches a view must run after that or the
     * lateinit access throws.
     */
    lateinit var binding: FragmentDialPadBinding
    /**
     * The list filterContacts searches; starts empty, and an empty list makes every search return
     * an empty result.
     */
    @JvmField var contacts: ArrayList<ContactData> = arrayListOf()
    /**
     * Registered in a field initializer so the launcher exists before the fragment is created, as
     * registerForActivityResult requires; every dialer request path in requestDefaultDialer
     * launches through it and the result goes to FragmentResultCallback(7, this).
     */
    @JvmField val roleRequestLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentResultCallback(7, this) as ActivityResultCallback<ActivityResult>)

    companion object {
        // Static pointer set in onViewCreated and again whenever the fragment is unhidden, so it
        // follows the instance shown last.
        @JvmField var currentInstance: FragmentDialPad? = null
    }
    /**
     * Matches by phone number only: spaces are stripped from both query and number and a plain
     * substring test is used. Example: q "98 76" becomes "9876" and keeps a contact with number
     * "+1 9876 543" ("+19876543"). A null q becomes "" and keeps every contact.
     */
    fun filterContacts(q: String?): ArrayList<ContactData> {
        Log.i("FILTER_CONTACTS", "filterContacts: $q")
        // Lowercasing leaves digits, "+", "*" and "#" unchanged, so it only affects letters typed
        // into the query.
        val query = q?.lowercase(Locale.ROOT)?.replace(" ", "")
        // An empty contacts list yields a new empty list rather than running the filter.
        return if (contacts.isNotEmpty()) {
            contacts.filterTo(ArrayList()) { contact ->
                val number = contact.phoneNumber.replace(" ", "")
                number.contains(query ?: "")
            }
        } else {
            arrayListOf()
        }
    }

    /**
     * Maps the circleSize index 0..5 to 150..200 in steps of 10, used as both width and height in
     * pixels of the round call button; any other stored value falls back to 150.
     */
    fun getCircleButtonSize(): Int {
        Log.i("BUTTON_SIZE_NEW", "getCircleButtonSize: ${preferences.prefs.getInt("circleSize" , 0)}" )
        val buttonSize = when(preferences.prefs.getInt("circleSize" , 0)){
            0 -> 150
            1 -> 160
            2 -> 170
            3 -> 180
            4 -> 190
            5 -> 200
            else -> 150
        }
        return buttonSize
    }
    /**
     * Maps heightTrans to the rectangular call button height in pixels: indices 0 and 1 both give
     * 150, then it rises by 5 up to 170 at index 5; other values give 150.
     */
    fun getTransHeight(): Int {
        val buttonHeight = when(preferences.prefs.getInt("heightTrans" , 0)){
            0 -> 150
            1 -> 150
            2 -> 155
            3 -> 160
            4 -> 165
            5 -> 170
            else -> 150
        }
        return buttonHeight
    }
    /**
     * Returns 0 when the fragment is detached or READ_PHONE_STATE is not granted, and otherwise
     * the number of active subscriptions. The permission is checked on the fragment's activity,
     * while the SubscriptionManager comes from the passed context.
     */
    fun getActiveSimCount(context: Context): Int {
        val activity = activity
        if (activity != null){
            val subscriptionManager = SubscriptionManager.from(context)
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return subscriptionManager.getActiveSubscriptionInfoCount()
            } else {
                return 0
            }
        }else{
            return 0
        }
    }
    /**
     * A missing TelecomManager gives null, which never equals the non-null package name, so the
     * result is then false.
     */
    fun isDefaultDialer(activity: FragmentActivity): Boolean {
        val telecomManager = activity.getSystemService(TelecomManager::class.java)
        return activity.packageName == telecomManager?.defaultDialerPackage
    }
    /**
     * Chooses the request by platform: above P it uses RoleManager through PlatformCompat, from
     * N_MR1 through P it sends ACTION_CHANGE_DEFAULT_DIALER, and on N and below it shows a vendor
     * dialog or falls back to app settings.
     */
    fun requestDefaultDialer(activity: FragmentActivity) {
        Log.i("CALL_ANNOUNCER", "setDefaultDialer: ${activity.packageName}")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Log.i("CALL_ANNOUNCER", "setDefaultDialer: P")
            val roleManager = activity.getSystemService(RoleManager::class.java)
            if (roleManager != null){
                try {
                    // Launches only when both PlatformCompat checks pass, so calling this while
                    // they report the role as already held does nothing. Any exception from the
                    // checks or the launch becomes a short toast.
                    if (PlatformCompat.isDialerRoleAvailable(roleManager) && !PlatformCompat.isDialerRoleHeld(roleManager)){
                        roleRequestLauncher.launch(PlatformCompat.createDialerRoleIntent(roleManager))
                    }
                }catch (e: Exception){
                    val currentActivity = this.activity
                    if (currentActivity != null) {
                        Toast.makeText(currentActivity, "Unable to change default dialer", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Log.i("CALL_ANNOUNCER", "setDefaultDialer: Else")
            roleRequestLauncher.launch(
                Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.packageName)
            )
        } else if (Build.MANUFACTURER.lowercase() == "huawei" || Build.MANUFACTURER.lowercase() == "xiaomi" && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Log.i("CALL_ANNOUNCER", "setDefaultDialer: Huawei | Xiaomi")

            val dialog: AlertDialog
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialer_huawei_dialog, null)

            val builder = AlertDialog.Builder(requireContext())
            builder.setView(dialogView)
            dialog = builder.create()
            dialog.window?.setWindowAnimations(R.style.DialogAnimation)
            dialog.window?.let { WindowUtils.applyBackground(0, it) }
            // The dialog is shown before its buttons get listeners, and findViewById is only valid
            // after inflation. The !! makes a layout missing tvD2 or tvSE throw here.
            dialog.show()
            dialogView.findViewById<TextView>(R.id.tvD2)!!.setOnClickListener(DismissClickListener(dialog, 18))
            dialogView.findViewById<TextView>(R.id.tvSE)!!.setOnClickListener(DialogButtonClickListener(dialog, this, 4))
        } else {
            Log.i("CALL_ANNOUNCER", "setDefaultDialer: Else 1")
            // The launcher throws if no activity handles ACTION_CHANGE_DEFAULT_DIALER; the catch
            // then opens this app's details page in system settings instead.
            try {
                roleRequestLauncher.launch(
                    Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.packageName)
                )
            } catch (e: Exception) {
                roleRequestLauncher.launch(Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", activity.packageName, null)
                })
            }
        }
    }

    /**
     * The stored index is used both to pick the family name and as the Typeface style, so 0 is
     * normal, 1 bold, 2 italic and 3 bold italic. For example, 2 gives "product_regular" in
     * italic. Any other value returns before any view changes.
     */
    fun applyFontStyle() {
        val fontType = preferences.prefs.getInt("fontStyle", 0)
        val fontName = when (fontType) {
            0 -> "product_regular"
            1 -> "product_bold"
            2 -> "product_regular"
            3 -> "product_bold"
            else -> return
        }
        // The same family and style go to the key digits, the letter labels and the dialpadInput
        // field.
        binding.iv1.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv2.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv12.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv3.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv13.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv14.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv4.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv5.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv15.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv6.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv16.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv7.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv17.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv8.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv18.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv9.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv19.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.ivEsteric.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.ivHash.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv0.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.iv10.paint.setTypeface(Typeface.create(fontName, fontType))
        binding.dialpadInput.paint.setTypeface(Typeface.create(fontName, fontType))
    }


    /**
     * Contacts load only when the ViewModel's list exists and is empty, so a null list or an
     * already filled one triggers no load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        if (activity != null){
            contactsViewModel = ViewModelProvider(activity)[ContactsCustomAnnounceViewModel::class.java]
            contactsViewModel?.let {
                val contacts = it.contacts
                if (contacts != null && contacts.isEmpty()) {
                    contactsViewModel?.loadContacts(activity)
                }
            }
        }
        // Runs in lifecycleScope, so the collector is cancelled when the fragment is destroyed.
        lifecycleScope.launch { dialPadLifecycleCollector(this@FragmentDialPad) }
    }

    /**
     * Sets visibility in every branch when the fragment has an activity, so it replaces the
     * default-dialer visibility set just before it in onViewCreated. One SIM always shows sim1.
     * Two SIMs show sim1 when h0_2.r is 0 and sim2 otherwise. Any other count, including 0 when
     * not hosted by MainActivity or without permission, hides the view.
     */
    fun updateSimIndicator() {
        val activity = activity
       if (activity != null){
           val simCount = if (activity is MainActivity) {
               getActiveSimCount(activity)
           } else {
               0
           }

           if (simCount == 1) {
               binding.simsView.visibility = View.VISIBLE
               binding.simsView.text = getString(R.string.sim1)
               binding.simsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sim1_new_iv , 0 , 0 , 0)
           } else if (simCount == 2) {
               binding.simsView.visibility = View.VISIBLE
               if (h0_2.r == 0) {
                   binding.simsView.text = getString(R.string.sim1)
                   binding.simsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sim1_new_iv , 0 , 0 , 0)
               } else {
                   binding.simsView.text = getString(R.string.sim2)
                   binding.simsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sim2_new_iv , 0 , 0 , 0)
               }
           } else {
               binding.simsView.visibility = View.GONE
           }
       }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates unattached with a null parent; the returned root becomes the fragment's view,
        // and binding stays valid for later style and listener calls.
        binding = FragmentDialPadBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    /**
     * Reads every look-related preference and writes it straight to the views, so calling it again
     * re-applies the current settings. It needs binding and preferences set, so it runs from
     * onViewCreated.
     */
    fun applyDialPadStyle() {
        applyDigitsTextSize()
        applyKeyTextSize()
        applyFontStyle()
        // The wallpaper applied from the dial pad wallpapers screen (dialPadBackground) fills the dial pad.
        binding.root.background = android.graphics.drawable.Drawable.createFromPath(preferences.prefs.getString("dialPadBackground", "").orEmpty())
        // The ten stroke views use GONE, so hidden strokes take no layout space.
        val showDialStroke = preferences.prefs.getBoolean("showDialStroke", false)
        if(showDialStroke){
            binding.view0.visibility = View.VISIBLE
            binding.view1.visibility = View.VISIBLE
            binding.view2.visibility = View.VISIBLE
            binding.view3.visibility = View.VISIBLE
            binding.view4.visibility = View.VISIBLE
            binding.view5.visibility = View.VISIBLE
            binding.view6.visibility = View.VISIBLE
            binding.view7.visibility = View.VISIBLE
            binding.view8.visibility = View.VISIBLE
            binding.view9.visibility = View.VISIBLE
        }else{
            binding.view0.visibility = View.GONE
            binding.view1.visibility = View.GONE
            binding.view2.visibility = View.GONE
            binding.view3.visibility = View.GONE
            binding.view4.visibility = View.GONE
            binding.view5.visibility = View.GONE
            binding.view6.visibility = View.GONE
            binding.view7.visibility = View.GONE
            binding.view8.visibility = View.GONE
            binding.view9.visibility = View.GONE
        }
        val alignNumber = preferences.prefs.getBoolean("alignNumber" ,false)
        if(alignNumber){
            binding.dialpadInput.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        }else{
            binding.dialpadInput.gravity = Gravity.START
        }
        // Shape 0 is a rounded rectangle sized from radiusTrans, widthTrans and getTransHeight,
        // and shape 1 (the default) is a round button. Any other value leaves the current size and
        // radius untouched.
        val buttonShape = preferences.prefs.getInt("buttonShape", 1)
        when (buttonShape) {
            0 -> {
                // Radius is the stored step times 10, so the default 5 gives 50f.
                val size = preferences.prefs.getInt("radiusTrans", 5).times(10f)
                Log.i("BUTTON_DIALER", "setUpStates: $size" )
                binding.dialpadCallButton.radius = size
                // Width in pixels: indices 0 and 1 give 300, then it rises by 20 up to 380 at
                // index 5; other values give 300.
                val width = when(preferences.prefs.getInt("widthTrans", 0)){
                    0 -> 300
                    1 -> 300
                    2 -> 320
                    3 -> 340
                    4 -> 360
                    5 -> 380
                    else -> 300
                }
                binding.dialpadCallButton.layoutParams.width = width
                binding.dialpadCallButton.layoutParams.height = getTransHeight()
            }
            1 -> {
                Log.i("BUTTON_DIALER", "setUpStates: 1100.0" )
                binding.dialpadCallButton.layoutParams.width = getCircleButtonSize()
                binding.dialpadCallButton.layoutParams.height = getCircleButtonSize()
                binding.dialpadCallButton.radius = 100f

            }
        }
        // With showEmptyInput off, tv is hidden only while the input is blank; if text is present
        // its visibility is left as it was.
        val showEmptyInput = preferences.prefs.getBoolean("showEmptyInput" , false)
        if(showEmptyInput){
            binding.tv.visibility = View.VISIBLE
        }else{
            if (binding.dialpadInput.text.isBlank()){
                binding.tv.visibility = View.GONE
            }
        }

        // Background index 0..4 picks a green from darkest to lightest, and index 5 or
        // showBackground off gives "#00000000", a fully transparent fill. Unknown indices fall
        // back to the darkest green.
        val color = if (preferences.prefs.getBoolean("showBackground", true)) {
            when (preferences.prefs.getInt("backgroundTrans", 0)) {
                0 -> "#20973A"
                1 -> "#4CAB61"
                2 -> "#76BF87"
                3 -> "#A2D1AE"
                4 -> "#CCE5D5"
                5 -> "#00000000"
                else -> "#20973A"
            }
        } else {
            "#00000000"
        }
        val colorInt = Color.parseColor(color)
        binding.dialpadCallButton.setCardBackgroundColor(colorInt)
        // Uses the same index-to-colour table as the fill, keyed by outlineTrans; with showOutline
        // off the stroke is transparent.
        val outlineColor = if (preferences.prefs.getBoolean("showOutline", false)) {
            when (preferences.prefs.getInt("outlineTrans", 0)) {
                0 -> "#20973A"
                1 -> "#4CAB61"
                2 -> "#76BF87"
                3 -> "#A2D1AE"
                4 -> "#CCE5D5"
                5 -> "#00000000"
                else -> "#20973A"
            }
        } else {
            "#00000000"
        }

        val colorInt2 = Color.parseColor(outlineColor)
        binding.dialpadCallButton.strokeColor = colorInt2
        // Key row height: index 0 and 2 both give _54sdp, 1 gives _52sdp, 3 to 5 rise to _60sdp,
        // and other values give _50sdp. getDimension returns pixels, truncated by toInt.
        val heightRes = when (preferences.prefs.getInt("dialPadSize", 0)) {
            0 -> R.dimen._54sdp
            1 -> R.dimen._52sdp
            2 -> R.dimen._54sdp
            3 -> R.dimen._56sdp
            4 -> R.dimen._58sdp
            5 -> R.dimen._60sdp
            else -> R.dimen._50sdp
        }
        val heightInPixels = resources.getDimension(heightRes).toInt()
        binding.dialpad1Holder.layoutParams.height = heightInPixels
        binding.dialpad2Holder.layoutParams.height = heightInPixels
        binding.dialpad3Holder.layoutParams.height = heightInPixels
        binding.dialpad4Holder.layoutParams.height = heightInPixels
        binding.dialpad5Holder.layoutParams.height = heightInPixels
        binding.dialpad6Holder.layoutParams.height = heightInPixels
        binding.dialpad7Holder.layoutParams.height = heightInPixels
        binding.dialpad8Holder.layoutParams.height = heightInPixels
        binding.dialpad9Holder.layoutParams.height = heightInPixels
        binding.dialpad0Holder.layoutParams.height = heightInPixels
        binding.dialpadEstericHolder.layoutParams.height = heightInPixels
        binding.dialpadHashHolder.layoutParams.height = heightInPixels
        // Grid lines use INVISIBLE rather than GONE, so they keep their space and the keys do not
        // shift when the grid is toggled.
        val showDialGrid = preferences.prefs.getBoolean("showDialGrid",  false)
        if (showDialGrid){
            binding.lineView.visibility = View.VISIBLE
            binding.lineView1.visibility = View.VISIBLE
            binding.lineView2.visibility = View.VISIBLE
            binding.lineView3.visibility = View.VISIBLE
            binding.lineView4.visibility = View.VISIBLE
            binding.lineView5.visibility = View.VISIBLE
            binding.lineView6.visibility = View.VISIBLE
        }else{
            binding.lineView.visibility = View.INVISIBLE
            binding.lineView1.visibility = View.INVISIBLE
            binding.lineView2.visibility = View.INVISIBLE
            binding.lineView3.visibility = View.INVISIBLE
            binding.lineView4.visibility = View.INVISIBLE
            binding.lineView5.visibility = View.INVISIBLE
            binding.lineView6.visibility = View.INVISIBLE
        }
        // The offset index 0..5 maps to _2sdp.._12sdp in steps of 2, with unknown values giving
        // _2sdp. The same pixel value is passed as both margins to DialerUtils.setMargins.
        val currentStage = preferences.prefs.getInt("upDownOffset", 0)
        val dimenValue = when (currentStage) {
            0 -> R.dimen._2sdp
            1 -> R.dimen._4sdp
            2 -> R.dimen._6sdp
            3 -> R.dimen._8sdp
            4 -> R.dimen._10sdp
            5 -> R.dimen._12sdp
            else -> R.dimen._2sdp
        }

        val marginValue = resources.getDimension(dimenValue)
        DialerUtils.setMargins(binding.dialpadCallButton, marginValue, marginValue)
        // Toggles the letter labels iv10 to iv19 and the two symbol labels together; the digit
        // views iv0 to iv9 are untouched.
        val hideLetters = preferences.prefs.getBoolean("hideLetters", false)
        if (hideLetters){
            binding.iv11.visibility = View.GONE
            binding.iv12.visibility = View.GONE
            binding.iv13.visibility = View.GONE
            binding.iv14.visibility = View.GONE
            binding.iv15.visibility = View.GONE
            binding.iv16.visibility = View.GONE
            binding.iv17.visibility = View.GONE
            binding.iv18.visibility = View.GONE
            binding.iv19.visibility = View.GONE
            binding.iv10.visibility = View.GONE
            binding.iv1Esteric.visibility = View.GONE
            binding.iv1Hash.visibility = View.GONE
        }else{
            binding.iv11.visibility = View.VISIBLE
            binding.iv12.visibility = View.VISIBLE
            binding.iv13.visibility = View.VISIBLE
            binding.iv14.visibility = View.VISIBLE
            binding.iv15.visibility = View.VISIBLE
            binding.iv16.visibility = View.VISIBLE
            binding.iv17.visibility = View.VISIBLE
            binding.iv18.visibility = View.VISIBLE
            binding.iv19.visibility = View.VISIBLE
            binding.iv10.visibility = View.VISIBLE
            binding.iv1Esteric.visibility = View.VISIBLE
            binding.iv1Hash.visibility = View.VISIBLE
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The reference is not cleared here; releaseMediaPlayer is the path that also sets
        // beepPlayer to null. MediaPlayer.create returns null on failure, hence the safe calls.
        beepPlayer?.stop()
        beepPlayer?.release()
    }

    /**
     * textSize index 0..5 gives a pixel square for iv11 (38, then 48 to 72 in steps of 6) and a
     * dip text size for the other letter labels (14 to 24 in steps of 2). For example, index 2
     * gives a 54x54 iv11 and 18dip text. Other values return with nothing changed.
     */
    fun applyKeyTextSize() {
        Log.i("TEXTSIZE_LOG", "setUpTextSize: ${preferences.prefs.getInt("textSize", 0)}")
        val (size, padding) = when (preferences.prefs.getInt("textSize", 0)) {
            0 -> 38 to 14f
            1 -> 48 to 16f
            2 -> 54 to 18f
            3 -> 60 to 20f
            4 -> 66 to 22f
            5 -> 72 to 24f
            else -> return
        }
        val layoutParams = binding.iv11.layoutParams
        layoutParams.width = size
        layoutParams.height = size
        // Reassigning layoutParams makes the view request a new layout with the changed size.
        binding.iv11.layoutParams = layoutParams
        binding.iv12.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv13.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv14.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv15.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv16.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv17.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv18.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv19.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv10.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
    }
    /**
     * digitsSize index 0..5 sets the digit and symbol key text from 20 to 30 dip in steps of 2;
     * other values return without changing any view.
     */
    fun applyDigitsTextSize() {
        Log.i("TEXTSIZE_LOG", "setUpTextSize: ${preferences.prefs.getInt("digitsSize", 0)}")
        val padding = when (preferences.prefs.getInt("digitsSize", 0)) {
            0 -> 20f
            1 -> 22f
            2 -> 24f
            3 -> 26f
            4 -> 28f
            5 -> 30f
            else -> return
        }
        binding.iv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv9.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.iv0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.ivEsteric.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
        binding.ivHash.setTextSize(TypedValue.COMPLEX_UNIT_DIP, padding)
    }

    /**
     * Stops, releases and clears the player; calling it again does nothing because the reference
     * is already null.
     */
    fun releaseMediaPlayer() {
        beepPlayer?.let {
            it.stop()
            it.release()
            beepPlayer = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before styling so outside code sees this instance as soon as its view exists.
        currentInstance = this
        applyDialPadStyle()
        activity?.let {
            // MediaPlayer.create returns null on failure, in which case beepPlayer stays null.
            beepPlayer = MediaPlayer.create(it, R.raw.beep_1)
            binding.simsView.visibility = if (isDefaultDialer(it)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // Keeps the system keyboard from opening when the input gains focus, so digits arrive only
        // through the on-screen keys; hideKeyboard also closes one already open.
        binding.dialpadInput.showSoftInputOnFocus = false
        DialerUtils.hideKeyboard(binding.dialpadInput)
        updateSimIndicator()

        binding.simsView.setOnClickListener(DialPadKeyListener(this ,0))
        // The call and add buttons are wrapped in DebouncedClickListener with 600L, while the
        // digit keys take DialPadKeyListener directly.
        binding.dialpadCallButton.setOnClickListener(DebouncedClickListener(600L, DialPadAction(this , 0)))
        // Two text watchers are added to dialpadInput (selectors 1 and 0), and both run on every
        // change in the order they were added.
        binding.dialpadInput.addTextChangedListener(DialPadTextWatcher(this ,1))
        binding.dialpadClearChar.setOnClickListener(DialPadKeyListener(this ,7))
        binding.dialpadClearChar.setOnLongClickListener(DialPadLongClickListener(this ,1))
        binding.ivSettings.setOnClickListener(DialPadKeyListener(this ,8))
        binding.add.setOnClickListener(DebouncedClickListener(600L, DialPadAction(this , 1)))
        binding.dialpad1Holder.setOnClickListener(DialPadKeyListener(this ,9))
        binding.dialpad0Holder.setOnClickListener(DialPadKeyListener(this ,10))
        binding.dialpad2Holder.setOnClickListener(DialPadKeyListener(this ,11))
        binding.dialpad3Holder.setOnClickListener(DialPadKeyListener(this ,12))
        binding.dialpad4Holder.setOnClickListener(DialPadKeyListener(this ,13))
        binding.dialpad5Holder.setOnClickListener(DialPadKeyListener(this ,14))
        binding.dialpad6Holder.setOnClickListener(DialPadKeyListener(this ,1))
        binding.dialpad7Holder.setOnClickListener(DialPadKeyListener(this ,2))
        binding.dialpad8Holder.setOnClickListener(DialPadKeyListener(this ,3))
        binding.dialpad9Holder.setOnClickListener(DialPadKeyListener(this ,4))
        binding.dialpadEstericHolder.setOnClickListener(DialPadKeyListener(this ,5))
        binding.dialpadInput.addTextChangedListener(DialPadTextWatcher(this , 0))
        binding.dialpadHashHolder.setOnClickListener(DialPadKeyListener(this ,6))
        // Key 0 has both a click and a long click listener; clear also has both.
        binding.dialpad0Holder.setOnLongClickListener(DialPadLongClickListener(this ,0))
    }

    /**
     * Re-points currentInstance when the fragment becomes visible again after being hidden; hiding
     * it leaves the pointer unchanged.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
       if (!hidden){
           currentInstance = this

       }
    }

}
