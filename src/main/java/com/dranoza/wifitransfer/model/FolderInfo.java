package com.dranoza.wifitransfer.model;

public class FolderInfo {
    private String name;
    private String path;
    private String uri;
    private long lastModified;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getUri() {
        return uri;
    }

    public long getLastModified() {
        return lastModified;
    }

    public FolderInfo() {
    }

    /**
     * Only name, path, uri and lastModified are kept. id, date, size, extension and length are
     * accepted but dropped.
     */
    public FolderInfo(int id, String date, String name, String size, String path, String extension, String uri, long lastModified, long length) {
        this.name = name;
        this.path = path;
        this.uri = uri;
        this.lastModified = lastModified;
    }
}
