/*
 * Adds progress state shared between a copy loop and its speed monitor.
 */
package app.filesend;

public class TransferTask extends TransferEndpoint {
    public String fileName;
    public long bytesDone, totalBytes, speed;
    public byte[] buffer;
    public int bytesRead;
    public boolean finished;
    public String peerName;


    /**
     * True only once finished is set and the monitor has zeroed speed.
     */
    public final boolean isCompleted() {
        return finished && speed == 0;
    }

    /**
     * Example: 512 of 2048 bytes gives 0.25.
     */
    public final double getProgress() {
        if (totalBytes == 0) {
            return 0;
        }

        return (double) bytesDone / (double) totalBytes;
    }

}
