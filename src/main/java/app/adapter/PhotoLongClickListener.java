/*
 * Long-pressing a thumbnail turns on the adapter's select mode and clears replaceOnSelect, so
 * later selections add single photos instead of all. It then toggles this photo, and returning
 * true consumes the press so no click follows.
 */
package app.adapter;

import android.view.View;

public final class PhotoLongClickListener implements View.OnLongClickListener {
    public final PhotoListAdapter adapter;
    public final PhotoListAdapter.PhotoViewHolder holder;
    public final int position;

    public PhotoLongClickListener(PhotoListAdapter adapter, PhotoListAdapter.PhotoViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.adapter.selectMode = true;
        this.adapter.replaceOnSelect = false;
        PhotoListAdapter.toggleSelection(this.adapter, this.holder, this.position);
        return true;
    }

}
