/*
 * Click handler that passes the adapter's own selectedSongs list, not a copy, to the host's
 * onFilesSelected.
 */
package app.media.ui;

import android.view.View;

public final class SendSongsClickListener implements View.OnClickListener {
    public final MusicListFragment owner;

    public SendSongsClickListener(MusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.host.onFilesSelected(this.owner.adapter.selectedSongs);
    }
}
