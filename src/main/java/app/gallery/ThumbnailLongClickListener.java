/*
 * Starts selection on a long-press. It turns selectionMode and hasToolbar on and selectAll off, so
 * only this item toggles rather than the whole list. Returning true consumes the press, so no
 * click follows.
 */
package app.gallery;

import android.view.View;

public final class ThumbnailLongClickListener
        implements View.OnLongClickListener {
    public final int position;
    public final PhotoAdapter owner;
    public final PhotoAdapter.PhotoViewHolder holder;

    public ThumbnailLongClickListener(int position, PhotoAdapter.PhotoViewHolder holder, PhotoAdapter owner) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The chained assignment sets both flags to TRUE.
        owner.selectionMode = owner.hasToolbar = Boolean.TRUE;
        owner.selectAll = Boolean.FALSE;
        owner.toggleSelection(holder, position);
        return true;
    }
}
