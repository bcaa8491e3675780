/*
 * Holds the views of the do-not-disturb settings screen as read-only fields filled once from the
 * constructor. The class body adds a second layer of names, each initialised from a constructor
 * parameter, so several views are reachable under two or three names. For example, swED is also
 * dndSwitch and viewS0, and checkOptionThree is also allDaysCheckBox and everyDayCheckBox. All are
 * vals pointing at the same objects, so state set through one name, such as the checked state, is
 * seen through every other.
 */
package app.ui.binding

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import common.LayoutNativeMediumMediaNewBinding

/**
 * View binding of fragment_do_not_disturb. DoNotDisturbFragment looks the views up itself and
 * passes them in layout-id order; the fields carry the names the fragment reads them by.
 */
class DoNotDisturbBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val imagePrimary: ImageView, // batteryIV
    @JvmField val imageSecondary: ImageView, // callerIV
    @JvmField val checkOptionOne: CheckBox, // cbBatteryDND
    @JvmField val checkOptionTwo: CheckBox, // cbCallDND
    @JvmField val checkOptionThree: CheckBox, // cbEveryDay
    @JvmField val checkOptionFour: CheckBox, // cbFlashDND
    @JvmField val checkOptionFive: CheckBox, // cbSmsDND
    @JvmField val checkOptionSix: CheckBox, // cbTimerDND
    @JvmField val checkOptionSeven: CheckBox, // cbWaDND
    @JvmField val panelOne: ConstraintLayout, // clName
    @JvmField val panelTwo: ConstraintLayout, // clUName
    @JvmField val panelThree: ConstraintLayout, // clUName1
    @JvmField val flashIV: ImageView,
    @JvmField val panelFour: ConstraintLayout, // ivAllow
    @JvmField val panelFive: ConstraintLayout, // ivAnnounce
    @JvmField val ivBack: ImageView,
    @JvmField val panelSix: ConstraintLayout, // ivBatteryDND
    @JvmField val panelSeven: ConstraintLayout, // ivCallDND
    @JvmField val panelEight: ConstraintLayout, // ivDescription
    @JvmField val panelNine: ConstraintLayout, // ivED
    @JvmField val panelTen: ConstraintLayout, // ivFlashDND
    @JvmField val panelEleven: ConstraintLayout, // ivFriday
    @JvmField val ivImage1: ImageView,
    @JvmField val ivImage2: ImageView,
    @JvmField val panelTwelve: ConstraintLayout, // ivMonday
    @JvmField val ivName: ImageView,
    @JvmField val panelThirteen: ConstraintLayout, // ivSaturday
    @JvmField val panelFourteen: ConstraintLayout, // ivSaveChanges
    @JvmField val panelFifteen: ConstraintLayout, // ivSmsDND
    @JvmField val panelSixteen: ConstraintLayout, // ivSpecific
    @JvmField val panelSeventeen: ConstraintLayout, // ivSunday
    @JvmField val ivThursday: ConstraintLayout,
    @JvmField val ivTimerDND: ConstraintLayout,
    @JvmField val ivTuesday: ConstraintLayout,
    @JvmField val ivUName: ImageView,
    @JvmField val ivUName1: ImageView,
    @JvmField val ivWADND: ConstraintLayout,
    @JvmField val container: ConstraintLayout, // ivWednesday
    @JvmField val mainLayoutAlerts: ScrollView,
    @JvmField val nativeContainerOld: LayoutNativeMediumMediaNewBinding, // native_container_old
    @JvmField val smsIV: ImageView,
    @JvmField val spinnerAnnounce1: ConstraintLayout,
    @JvmField val spinnerAnnounce2: ConstraintLayout,
    @JvmField val titleText: TextView, // spinnerTime1
    @JvmField val subtitleText: TextView, // spinnerTime2
    @JvmField val swED: Switch,
    @JvmField val swName: Switch,
    @JvmField val swUName: Switch,
    @JvmField val timerIV: ImageView,
    @JvmField val tvAfter: TextView,
    @JvmField val tvBefore: TextView,
    @JvmField val tvC2: TextView,
    @JvmField val tvC3: TextView,
    @JvmField val tvC4: TextView,
    @JvmField val tvDays: TextView,
    @JvmField val tvDescription: TextView,
    @JvmField val tvED: TextView,
    @JvmField val tvFriday: TextView,
    @JvmField val tvMonday: TextView,
    @JvmField val tvN1: TextView,
    @JvmField val tvN2: TextView,
    @JvmField val tvN3: TextView,
    @JvmField val tvN4: TextView,
    @JvmField val tvN5: TextView,
    @JvmField val tvN6: TextView,
    @JvmField val tvName: TextView,
    @JvmField val tvSaturday: TextView,
    @JvmField val tvSaveChanges: TextView,
    @JvmField val tvSunday: TextView,
    @JvmField val tvThursday: TextView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvTuesday: TextView,
    @JvmField val tvUName11: TextView,
    @JvmField val tvWednesday: TextView,
    @JvmField val vToolbar: CardView,
    @JvmField val waIV: ImageView
) {
    // The same views under the names the DoNotDisturb* listeners use.
    @JvmField val dndSwitch: Switch = swED
    // Typed View rather than Switch, so code reading viewS0 must cast before using checked state.
    // It is the same object as dndSwitch.
    @JvmField val viewS0: View = swED
    // The swName switch, which has no other alias in this class.
    @JvmField val viewT0: View = swName
    // The same object as scheduleSwitch below, but typed View.
    @JvmField val viewU0: View = swUName
    @JvmField val scheduleSwitch: Switch = swUName
    // timerLayout and scheduleContainer both point at panelNine, the ivED panel, so showing or
    // hiding one changes the other.
    @JvmField val timerLayout: ConstraintLayout = panelNine
    // allDaysCheckBox and everyDayCheckBox both name checkOptionThree; the second is typed View.
    @JvmField val allDaysCheckBox: CheckBox = checkOptionThree
    // cardContainer and nativeLayout are the very same nested binding object as
    // nativeContainerOld.
    @JvmField val cardContainer: LayoutNativeMediumMediaNewBinding = nativeContainerOld
    @JvmField val nativeLayout: LayoutNativeMediumMediaNewBinding = nativeContainerOld
    @JvmField val scheduleContainer: ConstraintLayout = panelNine
    @JvmField val everyDayCheckBox: View = checkOptionThree
    // From here the aliases cover the day-of-week views. viewY is the Sunday panel, and labelV and
    // labelL are the Sunday and Monday texts.
    @JvmField val viewY: ConstraintLayout = panelSeventeen // Sunday
    @JvmField val labelV: TextView = tvSunday
    @JvmField val labelL: TextView = tvMonday
    // Tuesday has an alias for its panel (viewA0) and for its text (viewV0), both typed View.
    @JvmField val viewA0: View = ivTuesday
    @JvmField val viewV0: View = tvTuesday
    // Only Wednesday's text is aliased; its panel is the container parameter.
    @JvmField val viewY0: View = tvWednesday
    // Thursday gets a panel alias (layoutY) and a text alias (labelW).
    @JvmField val layoutY: View = ivThursday
    @JvmField val labelW: TextView = tvThursday
    // Friday and Saturday are aliased only through their texts, labelK and labelT. Their panels
    // keep the panelEleven and panelThirteen names.
    @JvmField val labelK: TextView = tvFriday
    @JvmField val labelT: TextView = tvSaturday
}
