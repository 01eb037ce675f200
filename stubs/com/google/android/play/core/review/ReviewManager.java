// Stand-in for Play Core's ReviewManager: there is no Play Store here, so the review flow is
// never available and requestReviewFlow fails; launchReviewFlow completes without showing anything.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forException(new IllegalStateException("No Play Store on this device"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        return Tasks.forResult(null);
    }
}
