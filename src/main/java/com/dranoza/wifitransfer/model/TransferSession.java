/*
 * Keeps one set of nine fields that two groups of setters write. The track setters fill their own
 * fields, while each session setter below stores into an existing track field rather than one of
 * its own.
 */
package com.dranoza.wifitransfer.model;

/**
 * One audio track read from MediaStore. No setter checks its value, and the duration can be zero.
 */
public class TransferSession {
    private String title;
    private long albumId;
    private String artist;
    private long duration;
    private long id;
    private long size;
    private String data;
    private String album;
    private String displayName;

    // The audio list fills the same fields: title as the name, artist, data path, duration and size.
    public void setId(long id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setArtist(String artist) { this.artist = artist; }
    public void setAlbum(String album) { this.album = album; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setAlbumId(long albumId) { this.albumId = albumId; }
    public void setDuration(long duration) { this.duration = duration; }
    public void setSize(long size) { this.size = size; }
    public void setData(String data) { this.data = data; }

    public String getArtist() { return artist; }

    public long getAlbumId() {
        return albumId;
    }

    public long getDuration() { return duration; }

    public long getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    /**
     * Session setters reuse track fields: fileName goes to artist, bytesSent to albumId,
     * totalBytes to duration, sessionId to id, startTime to size, remoteAddress to title and
     * checksum to data. A session value is read back through the matching track getter; for
     * example, after setBytesSent(512), getAlbumId returns 512, and a later track setter on the
     * same object overwrites it.
     */
    public void setFileName(String fileName) {
        this.artist = fileName;
    }

    public void setBytesSent(long bytesSent) {
        this.albumId = bytesSent;
    }

    public void setTotalBytes(long totalBytes) {
        this.duration = totalBytes;
    }

    public void setSessionId(long sessionId) {
        this.id = sessionId;
    }

    public void setStartTime(long startTime) {
        this.size = startTime;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.title = remoteAddress;
    }

    public void setChecksum(String checksum) {
        this.data = checksum;
    }

    public void onStatusUpdate(String status) {
    }

    public void onError(String error) {
    }
}
