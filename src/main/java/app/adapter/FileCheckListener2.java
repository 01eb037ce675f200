/*
 * Keeps MainActivity.tempItems in step with a file row's checkbox, and shows the download menu
 * button only while that list holds anything. Each change also reinstalls a
 * DownloadMenuClickListener on the button. The adapter's activity is cast to FileDownloadActivity.
 */
package app.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.dranoza.evnemex.MainActivity;
import com.dranoza.evnemex.files.DownloadMenuClickListener;
import com.dranoza.evnemex.files.FileDownloadActivity;

public final class FileCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    public final FileListAdapter2 adapter;
    public final int position;

    public FileCheckListener2(FileListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // The contains check keeps each name in the list at most once if the box is set again.
            if (!MainActivity.tempItems.contains(adapter.files.get(position))) {
                MainActivity.tempItems.add(adapter.files.get(position));
            }
        } else {
            MainActivity.tempItems.remove(adapter.files.get(position));
        }
        FileDownloadActivity activity = (FileDownloadActivity) this.adapter.activity;
        if (MainActivity.tempItems.size() > 0) {
            activity.menuButton.setVisibility(View.VISIBLE);
        } else {
            activity.menuButton.setVisibility(View.GONE);
        }
        activity.menuButton.setOnClickListener(new DownloadMenuClickListener(activity));
    }
}
