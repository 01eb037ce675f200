/*
 * Forwards a tap on a photo thumbnail to PhotoListAdapter.toggleSelection, with the holder and
 * bound position, only while the adapter is in select mode; otherwise the tap has no effect.
 */
package app.adapter;

import android.view.View;


public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoListAdapter adapter;
    public final PhotoListAdapter.PhotoViewHolder holder;
    public final int position;

    public PhotoClickListener(PhotoListAdapter adapter, PhotoListAdapter.PhotoViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.selectMode) {
            PhotoListAdapter.toggleSelection(this.adapter, this.holder, this.position);
            return;
        }
    }

}
