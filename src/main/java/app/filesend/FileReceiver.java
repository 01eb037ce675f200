/*
 * Receives one file over an accepted socket. The constructor does the handshake: it sends this
 * device's name in GBK, then reads a 4-byte session id, an 8-byte size and a "peer:file" header.
 * run() then sends a go-ahead byte and copies the rest of the socket stream into a new file under
 * saveDir, in a subfolder picked by extension. While the copy loop advances bytesDone, a
 * SpeedMonitor thread samples it through the inherited fields bytesDone, totalBytes, finished and
 * speed. If the stream ends short of totalBytes, the partial file is deleted and savedPath is
 * cleared.
 */
package app.filesend;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;

public final class FileReceiver extends TransferTask implements Runnable {
    /**
     * Used to build target paths by string concatenation and to find the last path segment when
     * placing the "(n)" suffix.
     */
    public static final String SEPARATOR = System.getProperties().getProperty("file.separator");
    public Socket socket;
    public DataInputStream input;
    public DataOutputStream output;
    public String saveDir, savedPath;
    public String sessionId;

    /**
     * Blocks on socket reads until the sender's header arrives, so this runs on the accepting
     * thread before run() is started. It throws IOException when the header read yields nothing or
     * has no colon.
     */
    public FileReceiver(Socket socket, String saveDir, String deviceName) throws IOException {
        this.deviceName = deviceName;
        this.socket = socket;
        this.saveDir = saveDir;
        // Created but not started here; the server's listener starts it.
        thread = new Thread(this);
        input = new DataInputStream(new BufferedInputStream(this.socket.getInputStream()));
        output = new DataOutputStream(new BufferedOutputStream(this.socket.getOutputStream()));
        finished = false;
        buffer = new byte[1024];
        bytesRead = 0;
        bytesDone = 0;
        totalBytes = 0;
        host = this.socket.getInetAddress().getHostAddress();
        // handshake: send own device name, then read session id, file size and "peer:file" header
        output.write(this.deviceName.getBytes("GBK"));
        output.flush();
        // The int is kept as its decimal text.
        sessionId = String.valueOf(this.input.readInt());
        totalBytes = this.input.readLong();
        // One read takes whatever has arrived, up to 1024 bytes, as the header, since it has no
        // length prefix. The sender flushes the header and then waits for the go-ahead before
        // sending file data.
        bytesRead = this.input.read(buffer);
        if (bytesRead <= 0) throw new IOException("file header missing");
        // Example: "phone:a.txt" gives peerName "phone" and fileName "a.txt".
        String[] headerParts = new String(buffer, 0, bytesRead, "GBK").split(":");
        if (headerParts.length < 2) throw new IOException("file header malformed");
        // getName keeps only the final name, so a header naming a path still saves directly inside
        // the chosen subfolder.
        fileName = new File(headerParts[1]).getName();
        peerName = headerParts[0];
    }

    /**
     * mkdir creates a single level, so saveDir is made first and its subfolder (audio, video,
     * image, app or other) second.
     */
    public final File createTargetFile() {
        File dir = new File(saveDir);
        if (!dir.exists()) dir.mkdir();
        // Takes the text after the last dot, lowercased. A name with no dot has lastIndexOf -1, so
        // ext becomes the whole name, e.g. "README" gives "readme", which falls to "other".
        String ext = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        String type;
        if (ext.equalsIgnoreCase("m4a") || ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("wav")) {
            type = "audio";
        } else if (ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("3gp")) {
            type = "video";
        } else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpeg")
                || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("gif")) {
            type = "image";
        } else if (ext.equalsIgnoreCase("apk")) {
            type = "apk";
        } else {
            type = "*";
        }
        String mime = type + "/*";
        String targetPath;
        File target;
        if (mime.equals("audio/*")) {
            dir = new File(saveDir, "audio");
            if (!dir.exists()) dir.mkdir();
            targetPath = dir.getPath() + SEPARATOR + fileName;
        } else if (mime.equals("video/*")) {
            dir = new File(saveDir, "video");
            if (!dir.exists()) dir.mkdir();
            targetPath = dir.getPath() + SEPARATOR + fileName;
        } else if (mime.equals("image/*")) {
            dir = new File(saveDir, "image");
            if (!dir.exists()) dir.mkdir();
            targetPath = dir.getPath() + SEPARATOR + fileName;
        } else if (mime.equals("apk/*")) {
            dir = new File(saveDir, "app");
            if (!dir.exists()) dir.mkdir();
            targetPath = dir.getPath() + SEPARATOR + fileName;
        } else {
            dir = new File(saveDir, "other");
            if (!dir.exists()) dir.mkdir();
            targetPath = dir.getPath() + SEPARATOR + fileName;
        }
        target = new File(targetPath);
        // pick a free name by inserting "(n)" before the extension
        int i = 1;
        // Only a dot after the last separator counts as the extension dot; otherwise the suffix is
        // appended at the end.
        int dotIndex = targetPath.lastIndexOf(".") > targetPath.lastIndexOf(SEPARATOR) ? targetPath.lastIndexOf(".") : -1;
        // i is incremented before use, so the first alternative is "(2)": if "image/a.jpg" exists
        // it tries "image/a(2).jpg", then "image/a(3).jpg".
        while (target.exists()) {
            i++;
            if (dotIndex < 0) target = new File(targetPath + "(" + i + ")");
            else
                target = new File(targetPath.substring(0, dotIndex) + "(" + i + ")" + targetPath.substring(dotIndex));
        }
        // A failed creation is swallowed; savedPath is then not set here, and the path is still
        // returned.
        try {
            target.createNewFile();
            savedPath = target.getPath();
        } catch (Exception ignored) {
        }
        return target;
    }

    @Override
    public final void run() {
        DataOutputStream dos = null;
        File target = null;
        boolean complete = false;
        try {
            // This byte releases the sender's single-byte read, so it must go out before any file
            // data is expected.
            output.write(1);
            output.flush();
            target = createTargetFile();
            dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(target)));
            SpeedMonitor monitor = new SpeedMonitor();
            monitor.start();
            // Copies until the sender closes its socket (read returns -1); the announced size does
            // not bound the loop.
            while ((bytesRead = input.read(buffer)) != -1) {
                dos.write(buffer, 0, bytesRead);
                bytesDone += bytesRead;
            }
            dos.flush();
            // When totalBytes is 0, any run that reaches this line counts as complete.
            complete = bytesDone >= totalBytes;
        } catch (IOException ignored) {
            // Setting finished makes the SpeedMonitor loop stop.
            finished = true;
        } finally {
            try {
                if (socket != null)
                    socket.close();
                if (dos != null)
                    dos.close();
                finished = true;
            } catch (IOException ignored) {
            }
            // Also covers the exception path, where complete stays false.
            if (!complete && target != null) {
                target.delete();
                savedPath = null;
            }
        }
    }


    /**
     * Samples bytesDone every 500 ms and stores bytes per second in speed. It stops when bytesDone
     * reaches totalBytes or finished is set, then zeroes speed, which isCompleted checks.
     */
    public final class SpeedMonitor extends Thread {
        @Override
        public final void run() {
            super.run();
            long lastTime, lastBytes, currentTime, currentBytes;
            lastBytes = bytesDone;
            lastTime = System.currentTimeMillis();
            while (bytesDone < totalBytes && !finished) {
                currentTime = System.currentTimeMillis();
                currentBytes = bytesDone;
                // On the first pass both timestamps are taken back to back and are usually equal,
                // so speed starts at 0 instead of dividing by zero elapsed time.
                if (currentTime - lastTime != 0)
                    speed = (long) ((currentBytes - lastBytes) * 1000.0 / (currentTime - lastTime));
                else speed = 0;
                try {
                    Thread.sleep(500);
                } catch (Exception ignored) {
                }
                lastTime = currentTime;
                lastBytes = currentBytes;
            }
            speed = 0;
        }
    }
}
