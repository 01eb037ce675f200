/*
 * Holds the VideoItem bound to a row, so VideoHolder's click and long-click handlers can open that
 * item's file.
 */
package app.list;

import app.media.model.VideoItem;

public final class VideoClickHandler implements VideoAdapter.VideoClickListener {
    public final VideoItem item;

    public VideoClickHandler(VideoItem item) {
        this.item = item;
    }
}
