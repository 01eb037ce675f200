/*
 * Asks the Play in-app review API for a review flow and launches it over the host activity, but
 * only if the request succeeds; a failed request is dropped without any message.
 */
package app.evnemex.settingsui;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class ReviewRequestRunnable implements Runnable {
    private final FaceDownActivity reviewHost;

    public ReviewRequestRunnable(FaceDownActivity reviewHost) {
        this.reviewHost = reviewHost;
    }

    @Override
    public void run() {
        ReviewManager manager = ReviewManagerFactory.create(reviewHost);
        // The launch needs the ReviewInfo from the completed request, so it can only run inside
        // this callback.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                manager.launchReviewFlow(reviewHost, task.getResult());
            }
        });
    }
}
