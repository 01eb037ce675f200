package com.dranoza.wifitransfer.model;

public class FolderInfo {
    private String album;
    private String displayName;
    private String data;
    private long size;

    public String getAlbum() {
        return album;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getData() {
        return data;
    }

    public long getSize() {
        return size;
    }

    public FolderInfo() {
    }

    /**
     * Only album, displayName, data and size are kept. id, title, artist, mimeType and duration are
     * accepted but dropped.
     */
    public FolderInfo(int id, String title, String album, String artist, String displayName, String mimeType, String data, long size, long duration) {
        this.album = album;
        this.displayName = displayName;
        this.data = data;
        this.size = size;
    }
}
