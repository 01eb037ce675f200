package com.dranoza.wifitransfer.model;

public class TransferRecord {
    private String displayName;
    private String path;
    private long size;
    private long lastModified;

    public long getLastModified() {
        return lastModified;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public TransferRecord() {
    }

    /**
     * Only four of the arguments are kept: displayName, path, size and lastModified. id, title and
     * mimeType are not stored.
     */
    public TransferRecord(int id, String title, String displayName, String mimeType, String path, long size, long lastModified) {
        this.displayName = displayName;
        this.path = path;
        this.size = size;
        this.lastModified = lastModified;
    }
}
