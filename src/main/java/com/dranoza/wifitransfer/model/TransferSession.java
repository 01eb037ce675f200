package com.dranoza.wifitransfer.model;

/**
 * No setter checks its value. bytesSent can exceed totalBytes, and totalBytes can be zero, so code
 * that derives a fraction from them must guard against dividing by zero.
 */
public class TransferSession {
    private String remoteAddress;
    private long bytesSent;
    private String fileName;
    private long totalBytes;
    private long sessionId;
    private long startTime;
    private String checksum;
    private String album;
    private String displayName;

    // The audio list fills the same fields: title as the name, artist, data path, duration and size.
    public void setId(long id) { sessionId = id; }
    public void setTitle(String title) { remoteAddress = title; }
    public void setArtist(String artist) { fileName = artist; }
    public void setAlbum(String album) { this.album = album; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setAlbumId(long albumId) { bytesSent = albumId; }
    public void setDuration(long duration) { totalBytes = duration; }
    public void setSize(long size) { startTime = size; }
    public void setData(String data) { checksum = data; }

    public String getFileName() { return fileName; }

    public long getBytesSent() {
        return bytesSent;
    }

    public long getTotalBytes() { return totalBytes; }

    public long getSessionId() {
        return sessionId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void onStatusUpdate(String status) {
    }

    public void onError(String error) {
    }
}
