package app.ui.listeners2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class InAppReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final CallAnnouncerFragment fragment;
    public final ReviewManager reviewManager;
    public final FragmentActivity activity;

    public InAppReviewCompleteListener(CallAnnouncerFragment fragment, ReviewManager reviewManager, FragmentActivity activity) {
        this.fragment = fragment;
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        Fragment fragment = this.fragment;
        ReviewManager reviewManager = this.reviewManager;
        FragmentActivity activity = this.activity;
        // A failed request is dropped without logging or retry.
        if (task.isSuccessful()) {
            ReviewInfo info = task.getResult();
            try {
                // The review flow is launched only while the fragment is added and neither removing nor detached.
                // Any exception from the launch is logged under the "AmbLogs" tag and not
                // rethrown, so the caller never sees it.
                if (fragment.isAdded() && !fragment.isRemoving() && !fragment.isDetached()) {
                    Task<Void> reviewFlow = reviewManager.launchReviewFlow(activity, info);
                    reviewFlow.addOnCompleteListener(flow -> Log.i("AmbLogs", "inAppReview: flow complete"));
                }
            } catch (Exception e2) {
                Log.e("AmbLogs", "inAppReview: Exceptions " + e2.getMessage());
            }
        }
    }
}
