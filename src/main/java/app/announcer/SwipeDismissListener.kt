/*
 * Lets a view follow the finger on one axis and, when the drag passes a threshold, asks the
 * current CallTestActivity instance to dismiss the previous or next item, then animates the view
 * back on release. Axis 0 tracks vertical moves and picks previous for a downward drag beyond 200
 * px and next for an upward one; any other axis value tracks horizontal moves and picks next for a
 * rightward drag beyond 300 px, with no leftward action. Start position, start touch point and the
 * dismissed flag belong to one gesture and are reset on ACTION_DOWN.
 */
package app.announcer

import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity

internal class SwipeDismissListener(private val axis: Int) : View.OnTouchListener {
    private var startRaw = 0f
    private var startPos = 0f
    private var dismissed = false
    override fun onTouch(
        motionView: View,
        event: MotionEvent,
    ): Boolean {
        val motionLayoutParams = motionView.layoutParams as ViewGroup.MarginLayoutParams
        when (axis) {
            0 -> {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        startPos = motionView.y
                        startRaw = event.rawY
                        dismissed = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Screen y grows downward, so rawY from 400 to 650 gives +250 and takes
                        // the first branch, while 400 to 150 gives -250 and takes the second.
                        val offset = event.rawY-startRaw
                        motionView.y = startPos+offset
                        // The check runs on every move event, but a dismiss method is called at
                        // most once per gesture.
                        if (!dismissed && offset>200f){
                            dismissed = true
                            if (CallTestActivity.instance!=null)
                                CallTestActivity.instance!!.dismissPrevious()
                        }
                        else if (!dismissed && offset<-200f){
                            dismissed = true
                            if (CallTestActivity.instance!=null)
                                CallTestActivity.instance!!.dismissNext()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // Slides translationY from the final drag distance, such as 250, back to 0
                        // over 300 ms.
                        val animator
                                = ObjectAnimator.ofFloat(
                            motionView,
                            View.TRANSLATION_Y,
                            motionView.y-startPos,
                            0f)
                        animator.duration=300
                        animator.start()
                    }
                }
                // Consuming every event keeps the rest of the gesture routed to this listener.
                return true
            }

            else -> {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        startPos = motionView.x
                        startRaw = event.rawX
                        dismissed = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val offset = event.rawX-startRaw
                        motionView.x = startPos+offset
                        // e.g. rawX from 100 to 420 gives +320, past the 300 px threshold;
                        // leftward drags only move the view.
                        if (!dismissed && offset>300f){
                            dismissed = true
                            if (CallTestActivity.instance!=null) CallTestActivity.instance!!.dismissNext()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        val animator
                                = ObjectAnimator.ofFloat(
                            motionView,
                            View.TRANSLATION_X,
                            motionView.x-startPos,
                            0f)
                        animator.duration=300
                        animator.start()
                    }
                }
                return true
            }
        }
    }
}
