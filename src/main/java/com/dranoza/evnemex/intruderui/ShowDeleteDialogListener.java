/*
 * Builds and shows a non-cancelable confirmation dialog from the alert_dialog_main layout when a
 * row's delete icon is tapped. The dialog is stored in the adapter's dialog field.
 * DeleteConfirmListener and CancelDeleteListener are given this listener and read its adapter and
 * position to act on the entry and to dismiss the dialog.
 */
package com.dranoza.evnemex.intruderui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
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
    /**
     * The row index captured at bind time; the confirm listener deletes the entry at this index.
     */
    final int position;

    ShowDeleteDialogListener(IntruderAdapter intruderAdapter, int position) {
        this.adapter = intruderAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        // Requires the adapter's context to be an Activity; any other Context fails this cast.
        LayoutInflater inflater = ((Activity) adapter.context).getLayoutInflater();
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.alert_dialog_main, null);
        builder.setView(dialogLayout);
        TextView titleText = dialogLayout.findViewById(R.id.text_title);
        TextView okText = dialogLayout.findViewById(R.id.text_ok);
        TextView closeText = dialogLayout.findViewById(R.id.text_close);
        TextView messageText = dialogLayout.findViewById(R.id.text_data);
        titleText.setText(adapter.context.getResources().getString(R.string.app_name));
        messageText.setText(adapter.context.getResources().getString(R.string.delete_msg));
        //Buttons
        okText.setOnClickListener(new DeleteConfirmListener(this));
        //Cancel action if CANCEL is selected
        closeText.setOnClickListener(new CancelDeleteListener(this));

        adapter.dialog = builder.create();
        // Because the dialog is not cancelable, the back key and outside taps leave it open, and
        // only the ok and close texts close it.
        adapter.dialog.setCancelable(false);
        // A transparent window background lets the custom layout's own background show.
        adapter.dialog.getWindow().setBackgroundDrawable
                (new ColorDrawable(Color.TRANSPARENT));
        adapter.dialog.getWindow().setGravity(Gravity.CENTER);
        adapter.dialog.show();

    }
}
