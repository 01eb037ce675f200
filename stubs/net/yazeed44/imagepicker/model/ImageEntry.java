// Stand-in for the imagepicker library's ImageEntry: one picked image or video of the MediaStore.
package net.yazeed44.imagepicker.model;

import java.io.Serializable;

public class ImageEntry implements Serializable {
    public final int imageId;
    public final String path;
    public final long dateAdded;
    public final boolean isVideo;
    public boolean isPicked;

    public ImageEntry(int imageId, String path, long dateAdded, boolean isVideo) {
        this.imageId = imageId;
        this.path = path;
        this.dateAdded = dateAdded;
        this.isVideo = isVideo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageEntry && ((ImageEntry) o).path != null && ((ImageEntry) o).path.equals(path);
    }

    @Override
    public int hashCode() { return path == null ? 0 : path.hashCode(); }
}
