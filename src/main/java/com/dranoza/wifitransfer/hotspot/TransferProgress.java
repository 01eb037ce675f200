/*
 * Adds the counters and buffer that SendTask and ReceiveTask fill while copying, and derives
 * progress and completion from them.
 */
package com.dranoza.wifitransfer.hotspot;

public class TransferProgress extends TransferTask {

    protected String fileName;
    protected String fileMd5;
    protected byte[] buffer;
    protected int bufferLength;
    protected long speed;
    protected boolean finished;
    protected long totalBytes;
    protected long transferredBytes;

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns a fraction from 0 to 1: 512 of 2048 bytes gives 0.25. A zero total returns 0 instead
     * of dividing.
     */
    public double getProgress() {
        if (totalBytes == 0)
            return 0;
        return ((double) transferredBytes) / totalBytes;
    }

    public long getSpeed() {
        return speed;
    }

    public boolean isDone() {
        return finished && speed == 0;
    }
}
