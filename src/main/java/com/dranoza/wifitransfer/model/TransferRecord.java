package com.dranoza.wifitransfer.model;

public class TransferRecord {
    private String filePath;
    private String fileName;
    private long startTime;
    private long totalBytes;

    public long getTotalBytes() {
        return totalBytes;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getStartTime() {
        return startTime;
    }

    public TransferRecord() {
    }

    /**
     * Only two of the string arguments are kept: the third becomes filePath and the fifth becomes
     * fileName. id, peerAddress and status are not stored.
     */
    public TransferRecord(int id, String peerAddress, String fileName, String status, String s, long startTime, long totalBytes) {
        this.filePath = fileName;
        this.fileName = s;
        this.startTime = startTime;
        this.totalBytes = totalBytes;
    }
}
