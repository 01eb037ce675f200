package com.dranoza.evnemex.intruderui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dranoza.evnemex.R;

/**
 * Shows a dialog to confirm deleting the selected intruder entry.
 */
class ShowDeleteDialogListener implements View.OnClickListener {
    final IntruderAdapter adapter;
    final int position;

    /**
     * The position is fixed at bind time and is the index the confirm listener deletes.
     */
    ShowDeleteDialogListener(IntruderAdapter intruderAdapter, int position) {
        this.adapter = intruderAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder alert = new AlertDialog.Builder(adapter.context);
        // The adapter's context must be an Activity. Any other Context makes this cast throw.
        LayoutInflater inflater = ((Activity) adapter.context).getLayoutInflater();
        // No parent is passed because the dialog provides the container once the view is set on
        // it.
        @SuppressLint("InflateParams") View dialoglayout = inflater.inflate(R.layout.alert_dialog_main, null);
        alert.setView(dialoglayout);
        TextView text_title = dialoglayout.findViewById(R.id.text_title);
        TextView text_ok = dialoglayout.findViewById(R.id.text_ok);
        TextView text_close = dialoglayout.findViewById(R.id.text_close);
        TextView text_data = dialoglayout.findViewById(R.id.text_data);
        text_title.setText(adapter.context.getResources().getString(R.string.app_name));
        text_data.setText(adapter.context.getResources().getString(R.string.delete_msg));
        //Buttons
        text_ok.setOnClickListener(new DeleteConfirmListener(this));
        //Cancel action if CANCEL is selected
        text_close.setOnClickListener(new CancelDeleteListener(this));

        // Stored on the adapter so the OK and Cancel listeners, and dismissDialog, can close it.
        adapter.dialog = alert.create();
        // Back presses and outside taps do not close it; only OK or Cancel do.
        adapter.dialog.setCancelable(false);
        // A fully transparent background lets the custom layout's own shape show in place of the
        // default frame.
        adapter.dialog.getWindow().setBackgroundDrawable
                (new ColorDrawable(0));
        adapter.dialog.getWindow().setGravity(Gravity.CENTER);
        adapter.dialog.show();

    }
}
