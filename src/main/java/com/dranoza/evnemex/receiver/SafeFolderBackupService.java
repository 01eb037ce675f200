package com.dranoza.evnemex.receiver;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class SafeFolderBackupService extends IntentService {
    private static final String ACTION_BACKUP = "mysecretfolder.action.BACKUP";
    public SafeFolderBackupService() {
        super("SafeFolderBackupService");
    }

    public static void startBackup(Context context) {
        try {
            Intent intent = new Intent(context, SafeFolderBackupService.class);
            intent.setAction(ACTION_BACKUP);
            context.startService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_BACKUP.equals(action)) {
                try {
                    if (Environment.getExternalStorageDirectory().canWrite()) {
                        String currentDBPath = getDatabasePath("safeFolder.db").getAbsolutePath();
                        String backupDBPath = Environment.getExternalStorageDirectory() + File.separator + ".SafeFolderAndVault/safeFolder.db";
                        File currentDB = new File(currentDBPath);
                        File backupDB = new File(backupDBPath);
                        if (currentDB.exists()) {
                            FileChannel src = new FileInputStream(currentDB).getChannel();
                            FileChannel dst = new FileOutputStream(backupDB).getChannel();
                            dst.transferFrom(src, 0, src.size());
                            src.close();
                            dst.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
