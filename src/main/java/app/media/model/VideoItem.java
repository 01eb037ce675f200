package app.media.model;

/**
 * One video of the video tab: its album (folder), display name, path and size.
 */
public final class VideoItem {
    public String album;
    public String name;
    public String path;
    public long size;

    public VideoItem(String album, String name, String path, long size) {
        this.album = album;
        this.name = name;
        this.path = path;
        this.size = size;
    }
}
