/*
 * Sends one file to a receiver at a given address and port. Each constructor records the file, its
 * index and MD5, and fails with NoSuchFieldException if the file is missing. run connects, reads
 * the receiver's device name, and writes the index, the size and an "md5:name" header. It then
 * waits for the receiver's one-byte go-ahead and streams the file, while a monitor thread keeps
 * speed current.
 */
package com.dranoza.wifitransfer.hotspot;

import com.dranoza.wifitransfer.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SendTask extends TransferProgress implements Runnable {

    private DataInputStream input;
    private DataOutputStream output;
    private Socket socket;
    private File file;
    private DataInputStream fileInput;
    private int fileIndex;
    private int totalFiles;

    public SendTask(String inetAddr, int port, File file, int totalFile, int index, String filename, String md5)
            throws NoSuchFieldException {
        this.address = inetAddr;
        this.port = port;
        this.file = file;
        this.totalFiles =totalFile;
        this.fileIndex = index;
        this.fileName = filename;
        this.fileMd5 = md5;
        if (!file.exists()) {
            throw new NoSuchFieldException("File does not Exit");
        }
        init();
    }

    /**
     * Without a name argument, init falls back to the file's own name.
     */
    public SendTask(String inetAddr, int port, File file, int totalFile, int index, String md5)
            throws NoSuchFieldException {
        this.address = inetAddr;
        this.port = port;
        this.file = file;
        this.totalFiles =totalFile;
        this.fileMd5 = md5;
        this.fileIndex = index;
        if (!file.exists()) {
            throw new NoSuchFieldException("File does not Exit");
        }
        init();
    }

    /**
     * totalBytes is the file length at construction, which is the size the receiver is told to
     * expect.
     */
    private void init() {
        speed = 0;
        transferredBytes = 0;
        totalBytes = file.length();
        if (fileName == null)
            fileName = file.getName();
        finished = false;
        this.thread = new Thread(this);
        buffer = new byte[1024];
        bufferLength = 0;
    }

    private void connectAndOpen() throws IOException {
        this.socket = new Socket();
        // The connect attempt gives up after 5000 ms with an IOException, which run turns into a
        // finished task.
        socket.connect(new InetSocketAddress(address, port), 5000);
        input = new DataInputStream(new BufferedInputStream(
                socket.getInputStream()));
        output = new DataOutputStream(new BufferedOutputStream(
                socket.getOutputStream()));
        fileInput = new DataInputStream(new BufferedInputStream(
                new FileInputStream(file)));
    }

    /**
     * Closing the socket from another thread makes a read or write blocked in run throw, which
     * ends the transfer with finished set.
     */
    public void closeSocket() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }

    public void run() {
        try {
            /* start connection */
            connectAndOpen();

            synchronized (this) {
                /* read device name */
                bufferLength = input.read(buffer);
                if (bufferLength < 0)
                    throw new IOException("Connection closed before device name was received");
                deviceName = new String(buffer, 0, bufferLength, "GBK");

                /* send the file name */
                output.writeInt(fileIndex);
                output.flush();
                Logger.log("TAG", "Successfully Write Index"+String.valueOf(fileIndex+"-"+totalFiles));

                output.writeLong(totalBytes);
                output.flush();

                // Written in GBK in one write; the receiver splits it at colons and takes the MD5
                // from the first part.
                String header = fileMd5+":"+fileName;
                output.write(header.getBytes("GBK"));
                output.flush();

                Logger.log("TAG", "Successfully Write File Name");
            }

            /* wait for file receiver response */
            input.read();
            // The input.read() just before this blocks until ReceiveTask writes its go-ahead byte;
            // only then do the monitor and the copy loop start.
            new SendSpeedMonitor().start();
            bufferLength = 0;
            // Each chunk of up to 1024 bytes is added to transferredBytes after it is written, so
            // getProgress reaches 1.0 once the whole file has gone to the buffered socket stream.
            while ((bufferLength = fileInput.read(buffer)) != -1) {
                output.write(buffer, 0, bufferLength);
                transferredBytes += bufferLength;
            }
            output.flush();


        } catch (IOException e) {
            finished = true;
            speed = 0;
        } finally {
            try {
                // Closing the socket is what gives the receiver its end of stream.
                if (socket != null) socket.close();
                if (fileInput != null) fileInput.close();
                finished = true;
            } catch (IOException e) {
            }
        }
    }

    /**
     * Uses the same sampling as the receive side: every 500 ms, the bytes moved since the last
     * sample are divided by the elapsed time. speed returns to 0 when the monitor stops.
     */
    private class SendSpeedMonitor extends Thread {

        public SendSpeedMonitor() {
        }

        public void run() {
            super.run();
            long bytes = transferredBytes;
            long time = System.currentTimeMillis(), newTime, newBytes;
            while (transferredBytes < totalBytes && !finished) {
                newTime = System.currentTimeMillis();
                newBytes = transferredBytes;
                if (newTime - time != 0)
                    speed = (long) ((newBytes - bytes) * 1000.0 / (newTime - time));
                else
                    speed = 0;
                time = newTime;
                bytes = newBytes;
                try {
                    Thread.sleep(500);
                } catch (Exception e) {

                }
            }
            speed = 0;
        }
    }
}
