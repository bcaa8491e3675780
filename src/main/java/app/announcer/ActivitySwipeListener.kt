/*
 * Drags a view along one axis with the finger and, once the drag passes a threshold, asks the
 * current CallTestActivity instance to dismiss the previous or next item, then slides the view
 * back on release. The axis value picks one of four modes: 0 is a leftward drag past 100 px for
 * previous, 1 is rightward past 100 px for next, 2 is upward past 300 px for next, and any other
 * value is upward past 300 px for previous. The three fields carry state from ACTION_DOWN through
 * the moves of one gesture, so one listener instance follows one gesture at a time.
 */
package app.announcer

import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity

class ActivitySwipeListener(context: CallTestActivity,private val axis:Int) : View.OnTouchListener {
    /**
     * Finger position in screen coordinates at ACTION_DOWN; raw coordinates are used because the
     * view moves under the finger, which would shift view-relative positions.
     */
    private var startRaw = 0f
    /**
     * The view's x or y at ACTION_DOWN; during moves the view is placed at this value plus the
     * finger's travel.
     */
    private var startPos = 0f
    /**
     * Cleared only on ACTION_DOWN, so once a threshold has fired it stays set until a new gesture
     * starts.
     */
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
                        startPos = motionView.x
                        startRaw = event.rawX
                        dismissed = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Travel since ACTION_DOWN, negative when moving left; e.g. rawX going
                        // from 500 to 380 gives -120, which passes the -100 threshold.
                        val offset = event.rawX-startRaw
                        motionView.x = startPos+offset
                        // This runs on every move event past 100px left, but dismissPrevious is
                        // called at most once per drag.
                        if (!dismissed && offset<-100f){
                            dismissed = true

                            // If CallTestActivity has no instance nothing is called, but the flag
                            // is already set, so later moves in the same gesture don't try again.
                            if (CallTestActivity.instance!=null) CallTestActivity.instance!!.dismissPrevious()
                        }
                    }
                    MotionEvent.ACTION_UP -> {

                        // Animates translationX from the last drag distance back to 0 over 300 ms;
                        // in the example above it runs from -120 to 0.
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
                // Returning true consumes every event, which keeps the MOVE and UP events of the
                // gesture coming to this listener.
                return true
            }

            1 -> {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        startPos = motionView.x
                        startRaw = event.rawX
                        dismissed = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val offset = event.rawX-startRaw
                        motionView.x = startPos+offset
                        // Mirror of mode 0: the finger must travel more than 100 px to the right,
                        // e.g. rawX 200 to 320 gives +120.
                        if (!dismissed && offset>100f){
                            dismissed = true
                            if (CallTestActivity.instance!=null)
                                CallTestActivity.instance!!.dismissNext()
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

            2 -> {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        startPos = motionView.y
                        startRaw = event.rawY
                        dismissed = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val offset = event.rawY-startRaw
                        motionView.y = startPos+offset
                        // Vertical modes use rawY and a larger 300 px threshold; screen y grows
                        // downward, so an upward swipe from rawY 900 to 550 gives -350 and
                        // triggers.
                        if (!dismissed && offset<-300f){
                            dismissed = true
                            if (CallTestActivity.instance!=null)
                            CallTestActivity.instance!!.dismissNext()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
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
                return true
            }
            else -> {



                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        startPos = motionView.y
                        startRaw = event.rawY
                        dismissed = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val offset = event.rawY-startRaw
                        motionView.y = startPos+offset
                        // Same upward 300 px test as mode 2, but it dismisses the previous item
                        // instead of the next.
                        if (!dismissed && offset<-300f){
                            dismissed = true
                            if (CallTestActivity.instance!=null)
                                CallTestActivity.instance!!.dismissPrevious()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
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
                return true
            }
        }
    }
}
