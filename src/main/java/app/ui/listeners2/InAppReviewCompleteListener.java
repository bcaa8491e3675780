package app.ui.listeners2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.logging.ErrorLogger;
import app.review.ReviewFlowCompleteListener;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class InAppReviewCompleteListener implements a9.d_2 {
    public final CallAnnouncerFragment fragment;
    public final ReviewManager reviewManager;
    public final FragmentActivity activity;

    public InAppReviewCompleteListener(CallAnnouncerFragment fragment, ReviewManager reviewManager, FragmentActivity activity) {
        this.fragment = fragment;
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(a9.i_2 task) {
        Fragment fragment = this.fragment;
        ReviewManager reviewManager = this.reviewManager;
        FragmentActivity activity = this.activity;
        // A failed request is dropped without logging or retry.
        if (task.j()) {
            ReviewInfo info = (ReviewInfo) task.h();
            try {
                // The review flow is launched only when H() is true and n and C are both false.
                // Any exception from the launch is logged under the "AmbLogs" tag and not
                // rethrown, so the caller never sees it.
                if (fragment.H() && !fragment.n && !fragment.C) {
                    a9.q_2 reviewFlow = reviewManager.launchReviewFlow(activity, info);
                    reviewFlow.l(new ReviewFlowCompleteListener());
                }
            } catch (Exception e2) {
                ErrorLogger.logException(e2, new StringBuilder("inAppReview: Exceptions "), "AmbLogs");
            }
        }
    }
}
