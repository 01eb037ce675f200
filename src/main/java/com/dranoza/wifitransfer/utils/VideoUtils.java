/*
 * Lists every video in the external media store, ordered by title, as FolderInfo objects, and
 * formats byte counts with B, KB, MB and GB units. Rows without a file path, or that fail while
 * being read, are skipped. A null cursor yields an empty list.
 */
package com.dranoza.wifitransfer.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dranoza.wifitransfer.model.FolderInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoUtils {

    /**
     * Two-decimal pattern shared by formatSize, e.g. 3 becomes "3.00".
     */
    public static DecimalFormat sizeFormat = new DecimalFormat("0.00");
    public static HashMap<Integer, String> cache = new HashMap<Integer, String>();

    public static List<FolderInfo> getVideoList(Context ctx) {

        List<FolderInfo> videoList = new ArrayList<>();
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Video.VideoColumns.TITLE);
        if (cursor == null) {
            return videoList;
        } else {
            while (cursor.moveToNext()) {
                try {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                    String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                    // The path is checked first, so rows without one are skipped before any other
                    // column is read.
                    if (data != null) {
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));
                        String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ALBUM));
                        String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ARTIST));
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.MIME_TYPE));
                        // Duration is read as an int and then widened to long.
                        long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));

                        FolderInfo video = new FolderInfo(id, title, album, artist, displayName, mimeType, data, size, duration);
                        videoList.add(video);
                    }
                } catch (IllegalStateException e) {
                    // An IllegalStateException on one row is logged and only that row is dropped;
                    // the loop continues.
                    Logger.error(e.getMessage());
                }
            }
            cursor.close();
            return videoList;
        }
    }

    /**
     * Picks the largest unit whose integer count in the next smaller unit exceeds 1024: 3221225472
     * bytes is 3072 MB, so it returns "3.00 GB"; 2048 bytes gives "2.00 KB"; exactly 1024 bytes
     * returns "1024 B".
     */
    public static String formatSize(long size) {
        if (size / 1024 / 1024 > 1024) {
            return sizeFormat.format((double) size / 1024 / 1024 / 1024) + " GB";
        }
        if (size / 1024 > 1024) {
            return sizeFormat.format((double) size / 1024 / 1024) + " MB";
        }
        if (size > 1024) {
            return sizeFormat.format((double) size / 1024) + " KB";
        }
        return size + " B";
    }

}
