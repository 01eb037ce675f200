/*
 * Closes the FAQ dialog and puts the FAQActivity back in its neutral state: all five topic flags
 * and hideMainImage are cleared, and both images passed in are hidden.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.dranoza.evnemex.FAQActivity;

public final class FaqResetListener implements View.OnClickListener {
    public final FAQActivity activity;
    public final ImageView firstImage;
    public final ImageView secondImage;

    public FaqResetListener(final FAQActivity activity, final ImageView firstImage, final ImageView secondImage) {
        super();
        this.activity = activity;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    public final void onClick(final View view) {
        // Skipped entirely once the activity is finishing, so neither the dialog, the flags nor
        // the images are touched during teardown.
        if (!this.activity.isFinishing()) {
            activity.dialog.dismiss();
            activity.isPhotoTopic = false;
            activity.isVideoTopic = false;
            activity.isIntruderSelfieTopic = false;
            activity.isAudioTopic = false;
            activity.isContactTopic = false;
            activity.hideMainImage = false;
            // GONE removes the images from layout as well as hiding them, so they take up no
            // space.
            firstImage.setVisibility(View.GONE);
            secondImage.setVisibility(View.GONE);
        }
    }
}
