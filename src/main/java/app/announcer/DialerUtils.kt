/*
 * Holds small dialer helpers: typing a character into an EditText as a key event, converting dp to
 * pixels, hiding the soft keyboard and setting card margins given in dp, plus a telecom service
 * accessor and two shared constants.
 */
package app.announcer

import android.content.Context
import android.telecom.TelecomManager
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.android.material.card.MaterialCardView

object DialerUtils {
    @JvmField
    val keyCodes = arrayListOf(3436392239, 3435272283, 3424220882, 3422718161, 3422590887, 3422583147, 3426258492, 3429408568, 3438640128, 3437644313)
    @JvmField
    val dimColor = -0xcccccd
    /**
     * Sends a single key event with action 0, which is ACTION_DOWN, and repeat count 0; any
     * character not listed, including '#', maps to KEYCODE_POUND.
     */
    fun pressKey(editText: EditText, key: Char){
        editText.dispatchKeyEvent(
            KeyEvent(
                0, 0, 0, when (key) {
                    '0' -> KeyEvent.KEYCODE_0
                    '1' -> KeyEvent.KEYCODE_1
                    '2' -> KeyEvent.KEYCODE_2
                    '3' -> KeyEvent.KEYCODE_3
                    '4' -> KeyEvent.KEYCODE_4
                    '5' -> KeyEvent.KEYCODE_5
                    '6' -> KeyEvent.KEYCODE_6
                    '7' -> KeyEvent.KEYCODE_7
                    '8' -> KeyEvent.KEYCODE_8
                    '9' -> KeyEvent.KEYCODE_9
                    '+' -> KeyEvent.KEYCODE_PLUS
                    '*' -> KeyEvent.KEYCODE_STAR
                    else -> KeyEvent.KEYCODE_POUND
                }, 0
            )
        )
    }

    fun dpToPx(view: MaterialCardView, dp: Float): Int {
        val context = view.context
        // applyDimension multiplies dp by the display density and toInt truncates; e.g. at density
        // 2.0, 10.5 dp gives 21 and 10.3 dp gives 20.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * The cast to a non-null TelecomManager throws if the system service lookup returns null.
     */
    internal val Context.telecomManager: TelecomManager get() = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
    @JvmStatic
    fun hideKeyboard(editText: EditText){
        // Flags 0 sets no extra conditions on hiding; the window token ties the request to the
        // window holding this EditText.
        editText.context.getSystemService(Context.INPUT_METHOD_SERVICE).also { manager ->
            (manager as InputMethodManager).hideSoftInputFromWindow(editText.windowToken, 0)
        }
    }

    fun setMargins(
        view: MaterialCardView,
        leftDp: Float? = null,
        rightDp: Float? = null
    ) {
        // Layout params of any other type are left untouched, and a null argument leaves its
        // margin as it was.
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = view.layoutParams as ViewGroup.MarginLayoutParams
            leftDp?.let { p.topMargin = dpToPx(view, it) }
            rightDp?.let { p.bottomMargin = dpToPx(view, it) }
        }
    }
}
