package com.dranoza.wifitransfer.control;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import app.filesend.FileReceiver;
import app.filesend.FileSender;
import app.filesend.FileServer;
import app.media.model.UserFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Moves the file bytes of a transfer. On create it runs the receiving FileServer (data port 5502)
 * that saves incoming files under saveDir; SendThread sends the accepted files to a receiver.
 * Both sides report through the FILE_* broadcasts that FileTransferActivity shows.
 */
public class TransferService extends Service {
    /** Set by STOP_SEND: the running SendThread stops after the current file. */
    public boolean stopRequested;
    public String saveDir;
    public final TransferBinder binder = new TransferBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        saveDir = Environment.getExternalStorageDirectory() + "/WifiTransfer";
        // One receiving server per process; a new service takes over its folder and reports.
        synchronized (FileServer.class) {
            if (FileServer.instance == null) {
                FileServer.instance = new FileServer(saveDir, Build.MODEL);
                FileServer.instance.thread.setDaemon(true);
                FileServer.instance.thread.start();
            }
            FileServer.instance.saveDir = saveDir;
            FileServer.instance.listener = new ReceiveListener();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void report(String action, String md5, Object index, int progress, long rate, String filePath) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        intent.putExtra("md5", md5);
        if (index instanceof Integer) {
            intent.putExtra("index", (Integer) index);
        } else {
            intent.putExtra("index", String.valueOf(index));
        }
        intent.putExtra("progress", progress);
        intent.putExtra("rate", rate);
        if (filePath != null) {
            intent.putExtra("filePath", filePath);
        }
        sendBroadcast(intent);
    }

    /** Starts each accepted connection and reports its progress as FILE_RECEIVE_*. */
    public final class ReceiveListener implements FileServer.ConnectionListener {
        @Override
        public void onConnection(final FileReceiver receiver) {
            receiver.thread.start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The sender puts the file's md5 where the peer name goes and its index as the session id.
                    String md5 = receiver.peerName;
                    String index = receiver.sessionId;
                    report("FILE_RECEIVE", md5, index, 0, 0, null);
                    // At least one progress report, also for a file that arrives at once.
                    do {
                        pause();
                        report("FILE_RECEIVE_PROGRESS", md5, index, (int) (receiver.getProgress() * 100), receiver.speed, null);
                    } while (!receiver.finished);
                    if (receiver.bytesDone == receiver.totalBytes) {
                        report("FILE_RECEIVE_END", md5, index, 100, 0, receiver.savedPath);
                    } else {
                        report("FILE_RECEIVE_ERROR", md5, index, 0, 0, null);
                    }
                }
            }).start();
        }
    }

    static void pause() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException ignored) {
        }
    }

    public class TransferBinder extends Binder {
        public TransferService service = TransferService.this;

        /**
         * Sends files one by one to the receiver at ip. firstIndex is the receiver's first free index,
         * sendOffset the position of these files in sendFiles, whose copies carry the md5 of the sender's
         * rows; the receiver's rows carry the md5 of files.
         */
        public class SendThread extends Thread {
            public final String ip;
            public final ArrayList<UserFile> files;
            public final int firstIndex;
            public final int sendOffset;
            public final ArrayList<UserFile> sendFiles;

            public SendThread(String ip, ArrayList<UserFile> files, int firstIndex, int sendOffset, ArrayList<UserFile> sendFiles) {
                this.ip = ip;
                this.files = files;
                this.firstIndex = firstIndex;
                this.sendOffset = sendOffset;
                this.sendFiles = sendFiles;
            }

            @Override
            public void run() {
                stopRequested = false;
                for (int i = 0; i < files.size(); i++) {
                    UserFile file = files.get(i);
                    int index = sendOffset + i;
                    String md5 = index < sendFiles.size() ? sendFiles.get(index).md5 : file.md5;
                    if (stopRequested) {
                        report("FILE_SEND_ERROR", md5, index, 0, 0, null);
                        continue;
                    }
                    report("FILE_SEND_NAME", md5, index, 0, 0, null);
                    FileSender sender;
                    try {
                        sender = new FileSender(ip, 5502, new File(file.data), 1024, firstIndex + i, fileName(file), file.md5);
                    } catch (NoSuchFieldException e) {
                        report("FILE_SEND_ERROR", md5, index, 0, 0, null);
                        continue;
                    }
                    sender.thread.start();
                    while (!sender.finished) {
                        pause();
                        if (stopRequested && sender.socket != null) {
                            try {
                                sender.socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                        report("FILE_SEND_PROGRESS", md5, index, (int) (sender.getProgress() * 100), sender.speed, null);
                    }
                    if (!stopRequested && sender.bytesDone == sender.totalBytes) {
                        report("FILE_SEND_END", md5, index, 100, 0, null);
                    } else {
                        report("FILE_SEND_ERROR", md5, index, 0, 0, null);
                    }
                }
                Intent intent = new Intent("TRANSFER_COMPLETE");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        }
    }

    /** The name the receiver saves under: an app goes as its label with the package's extension. */
    static String fileName(UserFile file) {
        int dot = file.data.lastIndexOf('.');
        return dot < 0 || file.name.endsWith(file.data.substring(dot)) ? file.name : file.name + file.data.substring(dot);
    }
}
