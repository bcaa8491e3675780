/*
 * Binds the flash alerts layout by looking up each property once, in declaration order, while the
 * object is built. Construction either yields every view or throws for the first id that is
 * absent. inflate inflates the layout and hands its root to bind, which only calls the private
 * constructor. The second block of properties holds no new views: each is another reference to a
 * view already found above, so reading or changing it through either name acts on the same widget.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import common.LayoutNativeMediumMediaNewBinding
import sytanex.callernameannouncer.announcer.speaker.R

/**
 * View binding of fragment_flash_alerts (flash alerts screen). The fragment uses the layout ids as
 * field names; the listener and hub classes reach the same views under their own names (the
 * aliases below).
 */
class FragmentFlashAlertsBinding private constructor(@JvmField val root: View) {
    /**
     * Looks up id under root and returns it as the type the receiving property declares. A null
     * result becomes a NullPointerException whose message carries the id's resource name, for
     * example one ending in ivBack when that view is absent.
     */
    private fun <T : View> v(id: Int): T = root.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Initializers run top to bottom, so the first absent id here stops construction before any
     * later property is looked up.
     */
    @JvmField val ivBack: ImageView = v(R.id.ivBack)
    @JvmField val ivED: View = v(R.id.ivED)
    @JvmField val tvED: TextView = v(R.id.tvED)
    @JvmField val swED: Switch = v(R.id.swED)
    /**
     * The included ad container is wrapped in its own binding class rather than kept as a bare
     * View, so its inner views are reached through nativeContainerOld.
     */
    @JvmField val nativeContainerOld = LayoutNativeMediumMediaNewBinding.bind(v(R.id.native_container_old))
    @JvmField val ivCallAnnouncement: View = v(R.id.ivCallAnnouncement)
    @JvmField val ivSmsAnnouncement: View = v(R.id.ivSmsAnnouncement)
    @JvmField val ivWAAnnouncement: View = v(R.id.ivWAAnnouncement)
    @JvmField val ivBatteryAnnouncement: View = v(R.id.ivBatteryAnnouncement)
    @JvmField val ivTimerAnnouncement: View = v(R.id.ivTimerAnnouncement)
    @JvmField val ivFlashingType: View = v(R.id.ivFlashingType)
    @JvmField val ivFlashPattern: View = v(R.id.ivFlashPattern)
    @JvmField val ivRepeat: View = v(R.id.ivRepeat)
    @JvmField val ivSaveChanges: View = v(R.id.ivSaveChanges)
    @JvmField val ivC: ImageView = v(R.id.ivC)
    @JvmField val ivS: ImageView = v(R.id.ivS)
    @JvmField val ivN: ImageView = v(R.id.ivN)
    @JvmField val ivN1: ImageView = v(R.id.ivN1)
    @JvmField val ivN12: ImageView = v(R.id.ivN12)
    @JvmField val swCall: Switch = v(R.id.swCall)
    @JvmField val swSms: Switch = v(R.id.swSms)
    @JvmField val swWa: Switch = v(R.id.swWa)
    @JvmField val swBattery: Switch = v(R.id.swBattery)
    @JvmField val swTimer: Switch = v(R.id.swTimer)
    /**
     * Five count bars, for call, SMS, notification, battery and timer by their ids, then the flash
     * speed bar. The aliases seekBarFlash1 to seekBarFlash5 and seekBarDuration follow this same
     * order.
     */
    @JvmField val seekNoOfFlashCall: SeekBar = v(R.id.seekNoOfFlashCall)
    @JvmField val seekNoOfFlashSms: SeekBar = v(R.id.seekNoOfFlashSms)
    @JvmField val seekNoOfFlashNotification: SeekBar = v(R.id.seekNoOfFlashNotification)
    @JvmField val seekNoOfFlashBattery: SeekBar = v(R.id.seekNoOfFlashBattery)
    @JvmField val seekNoOfFlashTimer: SeekBar = v(R.id.seekNoOfFlashTimer)
    @JvmField val seekFlashSpeed: SeekBar = v(R.id.seekFlashSpeed)
    @JvmField val tvC1: TextView = v(R.id.tvC1)
    @JvmField val tvS1: TextView = v(R.id.tvS1)
    @JvmField val tvN1: TextView = v(R.id.tvN1)
    @JvmField val tvN11: TextView = v(R.id.tvN11)
    @JvmField val tvN1121: TextView = v(R.id.tvN1121)
    @JvmField val tvTtileFlashing: TextView = v(R.id.tvTtileFlashing)
    @JvmField val tvFlashPattern: TextView = v(R.id.tvFlashPattern)
    @JvmField val tvFlashPattern1: TextView = v(R.id.tvFlashPattern1)
    @JvmField val tvFlashSpeed: TextView = v(R.id.tvFlashSpeed)
    @JvmField val tvFlashSpeedValue: TextView = v(R.id.tvFlashSpeedValue)
    @JvmField val tvR1: TextView = v(R.id.tvR1)
    @JvmField val tvNoFlashCall: TextView = v(R.id.tvNoFlashCall)
    @JvmField val tvNoFlashCallS: TextView = v(R.id.tvNoFlashCallS)
    @JvmField val tvNoFlashCallE: TextView = v(R.id.tvNoFlashCallE)
    @JvmField val tvNoFlashCall1: TextView = v(R.id.tvNoFlashCall1)
    @JvmField val tvNoFlashSms: TextView = v(R.id.tvNoFlashSms)
    @JvmField val tvNoFlashSms1: TextView = v(R.id.tvNoFlashSms1)
    @JvmField val tvNoFlashNotifications: TextView = v(R.id.tvNoFlashNotifications)
    @JvmField val tvNoFlashNotifications1: TextView = v(R.id.tvNoFlashNotifications1)
    @JvmField val tvNoFlashBattery: TextView = v(R.id.tvNoFlashBattery)
    @JvmField val tvNoFlashBattery1: TextView = v(R.id.tvNoFlashBattery1)
    @JvmField val tvNoFlashTimer: TextView = v(R.id.tvNoFlashTimer)
    @JvmField val tvNoFlashTimer1: TextView = v(R.id.tvNoFlashTimer1)
    @JvmField val tvNoDelayE: TextView = v(R.id.tvNoDelayE)
    @JvmField val tvNoDelayS: TextView = v(R.id.tvNoDelayS)
    @JvmField val tvNoDelayAB: TextView = v(R.id.tvNoDelayAB)
    @JvmField val tvNoDelayAB1: TextView = v(R.id.tvNoDelayAB1)
    @JvmField val tvNoDelayAT: TextView = v(R.id.tvNoDelayAT)
    @JvmField val tvNoDelayAT1: TextView = v(R.id.tvNoDelayAT1)
    @JvmField val tvNoDelayAS: TextView = v(R.id.tvNoDelayAS)
    @JvmField val tvNoDelayAE: TextView = v(R.id.tvNoDelayAE)

    // Names the hubs and listeners2 use for the same views.
    @JvmField val flashAlertsSwitch: Switch = swED
    /**
     * flashAlertsSwitch and flashAlertSwitch are both swED, so code using either name toggles the
     * same switch.
     */
    @JvmField val flashAlertSwitch: Switch = swED
    @JvmField val patternText: TextView = tvFlashPattern1
    /**
     * nativeLayout and card hold the very binding object stored in nativeContainerOld, not further
     * lookups.
     */
    @JvmField val nativeLayout: LayoutNativeMediumMediaNewBinding = nativeContainerOld
    @JvmField val card: LayoutNativeMediumMediaNewBinding = nativeContainerOld
    @JvmField val callAlertSwitch: Switch = swCall
    @JvmField val smsAlertSwitch: Switch = swSms
    @JvmField val whatsappAlertSwitch: Switch = swWa
    @JvmField val notificationAlertSwitch: Switch = swBattery
    @JvmField val batteryAlertSwitch: Switch = swTimer
    @JvmField val seekBarFlash1: SeekBar = seekNoOfFlashCall
    @JvmField val seekBarFlash2: SeekBar = seekNoOfFlashSms
    @JvmField val seekBarFlash3: SeekBar = seekNoOfFlashNotification
    @JvmField val seekBarFlash4: SeekBar = seekNoOfFlashBattery
    @JvmField val seekBarFlash5: SeekBar = seekNoOfFlashTimer
    @JvmField val seekBarDuration: SeekBar = seekFlashSpeed
    /**
     * labelFlash1 to labelFlash5 pair with seekBarFlash1 to seekBarFlash5 by number, and
     * labelDuration pairs with seekBarDuration, matching the id-named bars and labels above.
     */
    @JvmField val labelFlash1: TextView = tvNoFlashCall
    @JvmField val labelFlash2: TextView = tvNoFlashSms
    @JvmField val labelFlash3: TextView = tvNoFlashNotifications
    @JvmField val labelFlash4: TextView = tvNoFlashBattery
    @JvmField val labelFlash5: TextView = tvNoFlashTimer
    @JvmField val labelDuration: TextView = tvFlashSpeedValue

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): FragmentFlashAlertsBinding {
            // Inflating with attachToRoot false makes inflate return the layout's own root rather
            // than parent, which is what bind needs. Attaching is then done by hand.
            val view = inflater.inflate(R.layout.fragment_flash_alerts, parent, false)
            // When attach is true but parent is null, nothing is attached and no error is raised.
            if (attach) parent?.addView(view)
            return bind(view)
        }

        /**
         * Builds the binding from an already inflated view. Any missing id throws from the
         * property initializers, not from here.
         */
        @JvmStatic
        fun bind(view: View): FragmentFlashAlertsBinding = FragmentFlashAlertsBinding(view)
    }
}
