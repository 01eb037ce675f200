/*
 * Sends one file to a receiver's port. run() connects with a 5-second timeout and reads the
 * receiver's device name. It then writes the session id, the file length and a GBK "peer:file"
 * header, waits for one go-ahead byte, and streams the file. Closing the socket gives the receiver
 * end-of-stream, which ends its copy loop. The two constructors differ only in where fileName
 * comes from; both reject a missing file and call resetState.
 */
package app.filesend;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class FileSender extends TransferTask implements Runnable {
    public File file;
    public int sessionId;
    public Socket socket;
    public DataInputStream input, fileInput;
    public DataOutputStream output;
    private int bufferSize;

    /**
     * The given fileName replaces the file's own name in the header; a missing file throws
     * NoSuchFieldException.
     */
    public FileSender(String host, int port, File file, int bufferSize, int sessionId, String fileName, String peerName) throws NoSuchFieldException {
        this.host = host;
        this.port = port;
        this.file = file;
        this.sessionId = sessionId;
        this.bufferSize = bufferSize;
        this.fileName = fileName;
        this.peerName = peerName;
        if (!this.file.exists())
            throw new NoSuchFieldException("File does not Exit");
        resetState();
    }

    /**
     * fileName stays null here, so resetState fills it from the file's own name.
     */
    public FileSender(String host, int port, File file, int bufferSize, int sessionId, String peerName) throws NoSuchFieldException {
        this.host = host;
        this.port = port;
        this.file = file;
        this.peerName = peerName;
        this.sessionId = sessionId;
        this.bufferSize = bufferSize;
        if (!this.file.exists())
            throw new NoSuchFieldException("File does not Exit");
        resetState();
    }

    /**
     * totalBytes is taken from the file length at the moment of the call, and a new unstarted
     * Thread wraps this task for the next run.
     */
    public final void resetState() {
        speed = 0;
        bytesDone = 0;
        totalBytes = file.length();
        if (fileName == null) fileName = file.getName();
        finished = false;
        thread = new Thread(this);
        buffer = new byte[bufferSize];
        bytesRead = 0;
    }

    /**
     * Called from run, so a connect or open failure surfaces as the IOException that ends run.
     */
    public final void connect() throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), 5000);
        input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        fileInput = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
    }

    @Override
    public final void run() {
        try {
            connect();
            synchronized (this) {
                // read the receiver's device name, then send session id, size and "peer:file" header
                bytesRead = input.read(buffer);
                if (bytesRead == -1)
                    throw new IOException("Connection closed by receiver");
                // The receiver sends its name with no length prefix, so one read takes what has
                // arrived, up to bufferSize bytes.
                deviceName = new String(buffer, 0, bytesRead, "GBK");
                output.writeInt(sessionId);
                output.flush();
                output.writeLong(totalBytes);
                output.flush();
                String header = peerName + ":" + fileName;
                output.write(header.getBytes("GBK"));
                output.flush();
            }
            // wait for the receiver's go-ahead byte
            input.read();
            SpeedMonitor monitor = new SpeedMonitor();
            monitor.start();
            bytesRead = 0;
            // bytesDone is updated after each write, so the monitor sees the running total.
            while ((bytesRead = fileInput.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
                bytesDone += bytesRead;
            }
            output.flush();
        } catch (IOException ignored) {
            finished = true;
            speed = 0;
        } finally {
            try {
                // The socket is closed before the file stream; its closing is what ends the
                // receiver's read loop.
                if (socket != null) socket.close();
                if (fileInput != null) fileInput.close();
                finished = true;
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Same sampling as the receiver's monitor: one reading about every 500 ms, speed in bytes per
     * second, zeroed when it stops.
     */
    public final class SpeedMonitor extends Thread {
        @Override
        public final void run() {
            super.run();
            long lastBytes, lastTime, currentBytes, currentTime;
            lastBytes = bytesDone;
            lastTime = System.currentTimeMillis();
            while (bytesDone < totalBytes && !finished) {
                currentTime = System.currentTimeMillis();
                currentBytes = bytesDone;
                if (currentTime - lastTime != 0)
                    speed = (long) ((currentBytes - lastBytes) * 1000.0 / (currentTime - lastTime));
                else speed = 0;
                try {
                    Thread.sleep(500);
                } catch (Exception ignored) {
                }
                // Keeping this pass's readings makes the next speed cover the sleep plus the loop
                // time.
                lastTime = currentTime;
                lastBytes = currentBytes;
            }
            speed = 0;
        }
    }
}
