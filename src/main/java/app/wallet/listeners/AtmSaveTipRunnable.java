/*
 * Shows a single showcase highlight over the ATM editor's done button, telling the user to tap it
 * to save. The highlight is delayed, cancelable, uses light-black text and is tied to the sequence
 * id "sequence_11".
 */
package app.wallet.listeners;

import android.view.View;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.wallet.AddEditAtmDetailsActivity;

import androidx.core.content.res.ResourcesCompat;
import showcase.TapTargetView;

public final class AtmSaveTipRunnable implements Runnable {
    public final AddEditAtmDetailsActivity activity;
    /**
     * Always 1000, set by the only constructor, and passed to TapTargetView.setDelay in run.
     */
    public final int delayMillis;

    public AtmSaveTipRunnable(AddEditAtmDetailsActivity activity) {
        this.activity = activity;
        this.delayMillis = 1000;
    }

    @Override
    public final void run() {
        // The highlight is anchored to whatever view has the done id in the activity's current
        // layout.
        View target = this.activity.findViewById(R.id.done);
        TapTargetView.Builder builder = new TapTargetView.Builder(this.activity);
        builder.setTarget(target);
        TapTargetView.setDescription(builder.target, "Click \"Save\" icon to save your ATM card detail.");
        TapTargetView.setDelay(builder.target, this.delayMillis);
        builder.target.cancelable = true;
        TapTargetView.setTextColor(builder.target, ResourcesCompat.getColor(this.activity.getResources(), R.color.color_light_black, null));
        builder.setSequenceId("sequence_11");
        builder.show();
    }
}
