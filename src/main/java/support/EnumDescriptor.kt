/*
 * A clickable text span that opens a fixed web page and is drawn in the TextView's current text
 * color.
 */
package support

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/** The tappable "your privacy matters" heading: opens the privacy policy page. */
class EnumDescriptor(private val textView: TextView) : ClickableSpan() {
    override fun onClick(widget: View) {
        // When no activity can open the page, the exception is caught and the tap is ignored.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/privacy-policy.html"))
            textView.context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = textView.currentTextColor
    }
}
