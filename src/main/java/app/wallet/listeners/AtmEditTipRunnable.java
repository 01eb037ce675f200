/*
 * Builds and starts a two-step showcase tour on the ATM editor, first highlighting the edit icon
 * and then the delete icon. Each step gets its own description, text in the light-black colour
 * resource and cancelable set to true. The sequence is created under the id "sequence_12", and
 * start is called only after both targets have been added.
 */
package app.wallet.listeners;

import android.graphics.Color;
import android.view.View;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.wallet.AddEditAtmDetailsActivity;

import androidx.core.content.res.ResourcesCompat;
import showcase.TapTargetSequence;
import showcase.TapTargetView;

public final class AtmEditTipRunnable implements Runnable {
    public final AddEditAtmDetailsActivity activity;

    public AtmEditTipRunnable(AddEditAtmDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // These parse calls discard their results, so no colour from them reaches the tour.
        Color.parseColor("#dd335075");
        Color.parseColor("#ffffff");
        Color.parseColor("#ffffff");
        TapTargetSequence sequence = new TapTargetSequence(this.activity, "sequence_12");
        // The finish callback has an empty body, so nothing happens when the tour ends.
        sequence.listener = new TapTargetSequence.TapTargetSequenceListener() {
            @Override
            public void onSequenceFinish() {
            }
        };
        // findViewById returns null if the current layout has no view with this id.
        View editTarget = this.activity.findViewById(R.id.edit);
        TapTargetView.Builder editBuilder = new TapTargetView.Builder(this.activity);
        editBuilder.setTarget(editTarget);
        TapTargetView.setDescription(editBuilder.target, "You can edit your details by tapping this icon.");
        TapTargetView.setTextColor(editBuilder.target, ResourcesCompat.getColor(this.activity.getResources(), R.color.color_light_black, null));
        editBuilder.target.cancelable = true;
        sequence.addTarget(editBuilder.build());
        // Added after the edit target, so the delete icon is the second step of the tour.
        View deleteTarget = this.activity.findViewById(R.id.delete);
        TapTargetView.Builder deleteBuilder = new TapTargetView.Builder(this.activity);
        deleteBuilder.setTarget(deleteTarget);
        TapTargetView.setDescription(deleteBuilder.target, "You can permanently delete your detail by tapping this icon.");
        TapTargetView.setTextColor(deleteBuilder.target, ResourcesCompat.getColor(this.activity.getResources(), R.color.color_light_black, null));
        deleteBuilder.target.cancelable = true;
        sequence.addTarget(deleteBuilder.build());
        // Started only after both addTarget calls, so the tour contains exactly these two steps.
        sequence.start();
    }
}
