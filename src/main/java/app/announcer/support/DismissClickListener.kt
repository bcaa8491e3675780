package app.announcer.support

import android.app.Dialog
import android.view.View

/** Closes the dialog it was given; the kind only tells the call sites apart. */
class DismissClickListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
