/*
 * Receives one file on an accepted socket and writes it under the save directory. The constructor
 * runs the receiver side of the header exchange: it writes this device's name, then reads the
 * file's index, its size and an "md5:name" header. run sends a one-byte go-ahead, picks a free
 * target file and copies the stream until the sender closes the connection. Meanwhile a monitor
 * thread samples transferredBytes to keep speed current for TransferProgress.
 */
package com.dranoza.wifitransfer.hotspot;

import com.dranoza.wifitransfer.utils.FileUtils;
import com.dranoza.wifitransfer.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;

public class ReceiveTask extends TransferProgress implements Runnable {

    private DataInputStream input;
    private DataOutputStream output;
    private Socket socket;
    private String saveDir;
    private String savedPath;

    private String index;
    public static final String FILE_SEPARATOR = System.getProperties().getProperty("file.separator");

    public ReceiveTask(Socket socket, String saveDir, String deviceName)
            throws IOException {
        this.deviceName =deviceName;
        this.socket = socket;
        this.saveDir = saveDir;
        this.thread = new Thread(this);
        handshake();
    }

    private File createSaveFile() {
        File dir = new File(saveDir);
        if (!dir.exists()) dir.mkdir();
        File file = null;

        String mimeType = FileUtils.getMimeType(fileName);
        String path = null;
        if (mimeType.equals("audio/*")) {
            File audio = new File(saveDir, "audio");
            if (!audio.exists())
                audio.mkdir();
            path = audio.getPath()
                    + FILE_SEPARATOR + fileName;
            file = new File(path);
        } else if (mimeType.equals("video/*")) {
            File video = new File(saveDir, "video");
            if (!video.exists())
                video.mkdir();
            path = video.getPath()
                    + FILE_SEPARATOR + fileName;
            file = new File(path);
        } else if (mimeType.equals("image/*")) {
            File image = new File(saveDir, "image");
            if (!image.exists())
                image.mkdir();
            path = image.getPath()
                    + FILE_SEPARATOR + fileName;
            file = new File(path);
        }else if (mimeType.equals("apk/*")) {
            File app = new File(saveDir, "app");
            if (!app.exists())
                app.mkdir();
            path = app.getPath()
                    + FILE_SEPARATOR + fileName;
            file = new File(path);
        }else {
            File other = new File(saveDir, "other");
            if (!other.exists())
                other.mkdir();
            path = other.getPath()
                    + FILE_SEPARATOR + fileName;
            file = new File(path);
        }

        // point is the index of the extension dot, or -1 when the last dot sits in a folder name
        // rather than the file name. A taken name gets a counter before the extension, starting at
        // 2: if "clip.mp4" exists, the next tries are "clip(2).mp4", then "clip(3).mp4".
        int i = 1;
        int point = path.lastIndexOf(".") > path.lastIndexOf(FILE_SEPARATOR) ? path.lastIndexOf(".") : -1;
        while (file.exists()) {
            i++;
            if (point < 0)
                file = new File(path + "(" + i + ")");
            else
                file = new File(path.substring(0, point)
                        + "(" + i + ")" + path.substring(point));
        }
        // savedPath is set only if createNewFile does not throw, so it stays null when the file
        // could not be created.
        try {
            file.createNewFile();
            savedPath = file.getPath();
        } catch (Exception e) {
        }
        return file;
    }

    /**
     * Runs from the constructor, so the constructing thread blocks until the sender has written
     * its header.
     */
    private void handshake() throws IOException {
        this.input = new DataInputStream(new BufferedInputStream(
                socket.getInputStream()));
        this.output = new DataOutputStream(new BufferedOutputStream(
                socket.getOutputStream()));
        this.finished = false;
        this.buffer = new byte[1024];
        this.bufferLength = 0;
        /* initial the field */
        this.transferredBytes = 0;
        this.totalBytes = 0;
        this.address = socket.getInetAddress().getHostAddress();

        /* send the device name */
        output.write(deviceName.getBytes("GBK"));
        output.flush();

        /* get the file index */
        index = String.valueOf(input.readInt());
        Logger.log("TAG", "Successfully Read Index"+index);

        // The index int comes first and then the total size as a long, the same order SendTask
        // writes them with writeInt and writeLong.
        totalBytes = input.readLong();

        /* get the file name */
        bufferLength = input.read(buffer);
        // The header arrives in GBK within one read of up to 1024 bytes. The text before the first
        // colon is the MD5, and the text after it is the name.
        String header = new String(buffer, 0, bufferLength, "GBK");
        Logger.log("TAG", "Out String =>" + header);
        String[] result = header.split(":");
        // keep only the last path segment so a remote name cannot leave the save folder
        fileName = new File(result[1]).getName();
        fileMd5 = result[0];
        Logger.log("TAG", "File MD5 =>" + fileMd5);
        Logger.log("TAG", "File Name =>" + fileName);
        Logger.log("TAG", "Successfully Read File Name");
    }

    public String getIndex() {
        return index;
    }

    public String getMd5() {
        return fileMd5;
    }

    public String getSavedPath() {
        return savedPath;
    }

    public void run() {

        DataOutputStream fileOutput = null;

        // SendTask waits, with input.read(), for the single byte written first here before it
        // streams the file content.
        try {
            /* receive the file content info */
            output.write(1);
            output.flush();

            File file = createSaveFile();

            fileOutput = new DataOutputStream(new BufferedOutputStream(
                    new FileOutputStream(file)));

            /* read file content from socket */
            new ReceiveSpeedMonitor().start();

            // Reads until end of stream, which comes when the sender closes its socket.
            // transferredBytes grows with each written chunk, so the monitor and getProgress see
            // live values.
            while ((bufferLength = input.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, bufferLength);
                transferredBytes += bufferLength;
            }
            fileOutput.flush();

        } catch (IOException e) {
            finished = true;
        } finally {
            // finished is set in finally on both success and failure, so callers learn the task
            // ended but not whether the file is complete.
            try {
                if (socket != null)
                    socket.close();
                if (fileOutput != null)
                    fileOutput.close();
                finished = true;
            } catch (IOException e) {
            }
        }
    }

    /**
     * Every 500 ms, turns the change in transferredBytes into bytes per second: 256000 bytes over
     * 500 ms gives 512000. It stops once the expected size is reached or the task is finished,
     * then resets speed to 0, which isDone waits for.
     */
    private class ReceiveSpeedMonitor extends Thread {

        public ReceiveSpeedMonitor() {
        }

        public void run() {
            super.run();
            long bytes = transferredBytes;
            long time = System.currentTimeMillis();
            long newTime, newBytes;
            while (transferredBytes < totalBytes && !finished) {
                newTime = System.currentTimeMillis();
                newBytes = transferredBytes;
                if (newTime - time != 0)
                    speed = (long) ((newBytes - bytes) * 1000.0 / (newTime - time));
                else
                    speed = 0;
                bytes = newBytes;
                time = newTime;
                try {
                    Thread.sleep(500);
                } catch (Exception e) {

                }
            }
            speed = 0;
        }
    }
}
