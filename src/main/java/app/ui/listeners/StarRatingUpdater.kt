/*
 * Handles a tap on one of the five rating stars in SettingsFragmentNew. The chosen rating goes
 * into a shared Ref.IntRef, so the delayed RateUsRunnable and any other holder of the same ref
 * read the value set by the latest tap. The five ImageViews are redrawn on every tap, so a lower
 * rating after a higher one empties the stars it no longer covers. Nothing changes when the
 * fragment has no activity.
 */
package app.ui.listeners

import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SettingsFragmentNew
import kotlin.jvm.internal.Ref

class StarRatingUpdater(
    val fragment: SettingsFragmentNew,
    val counter: Ref.IntRef,
    val star1: ImageView,
    val star2: ImageView,
    val star3: ImageView,
    val star4: ImageView,
    val star5: ImageView,
    val step: Int
) : () -> Unit {

    // Fills the first (step + 1) stars, stores the rating and runs the follow-up after a short delay
    fun updateStars() {
        // Each branch differs only in the counter value, how many stars are filled and the step
        // passed on; step 2, for example, sets the counter to 3 and fills star1 to star3.
        when (step) {
            0 -> {
                // A fragment that is detached when the tap arrives leaves the counter, the images
                // and the queue untouched.
                if (fragment.activity != null) {
                    counter.element = 1
                    star1.setImageResource(R.drawable.star_review)
                    star2.setImageResource(R.drawable.star_review_empty)
                    star3.setImageResource(R.drawable.star_review_empty)
                    star4.setImageResource(R.drawable.star_review_empty)
                    star5.setImageResource(R.drawable.star_review_empty)
                    // A new main-looper Handler is made for each tap and nothing cancels earlier
                    // posts, so two taps within 500 ms queue two runnables.
                    Handler(Looper.getMainLooper()).postDelayed(RateUsRunnable(fragment, counter, 0), 500)
                }
            }
            1 -> {
                if (fragment.activity != null) {
                    counter.element = 2
                    star1.setImageResource(R.drawable.star_review)
                    star2.setImageResource(R.drawable.star_review)
                    star3.setImageResource(R.drawable.star_review_empty)
                    star4.setImageResource(R.drawable.star_review_empty)
                    star5.setImageResource(R.drawable.star_review_empty)
                    Handler(Looper.getMainLooper()).postDelayed(RateUsRunnable(fragment, counter, 1), 500)
                }
            }
            2 -> {
                if (fragment.activity != null) {
                    counter.element = 3
                    star1.setImageResource(R.drawable.star_review)
                    star2.setImageResource(R.drawable.star_review)
                    star3.setImageResource(R.drawable.star_review)
                    star4.setImageResource(R.drawable.star_review_empty)
                    star5.setImageResource(R.drawable.star_review_empty)
                    Handler(Looper.getMainLooper()).postDelayed(RateUsRunnable(fragment, counter, 2), 500)
                }
            }
            3 -> {
                if (fragment.activity != null) {
                    counter.element = 4
                    star1.setImageResource(R.drawable.star_review)
                    star2.setImageResource(R.drawable.star_review)
                    star3.setImageResource(R.drawable.star_review)
                    star4.setImageResource(R.drawable.star_review)
                    star5.setImageResource(R.drawable.star_review_empty)
                    Handler(Looper.getMainLooper()).postDelayed(RateUsRunnable(fragment, counter, 3), 500)
                }
            }
            else -> {
                if (fragment.activity != null) {
                    counter.element = 5
                    star1.setImageResource(R.drawable.star_review)
                    star2.setImageResource(R.drawable.star_review)
                    star3.setImageResource(R.drawable.star_review)
                    star4.setImageResource(R.drawable.star_review)
                    star5.setImageResource(R.drawable.star_review)
                    // The literal 4 is passed instead of step, so an out-of-range step such as 7
                    // still gives five stars and hands the runnable step 4.
                    Handler(Looper.getMainLooper()).postDelayed(RateUsRunnable(fragment, counter, 4), 500)
                }
            }
        }
    }

    /**
     * Makes the object usable wherever a () -> Unit click action is expected; the image updates
     * run on the caller's thread.
     */
    override fun invoke() {
        updateStars()
    }
}
