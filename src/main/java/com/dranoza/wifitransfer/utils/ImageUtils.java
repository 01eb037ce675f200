/*
 * Builds a TransferRecord for each image row in the external media store that has a file path. The
 * last-modified time comes from the file on disk rather than from the media store.
 */
package com.dranoza.wifitransfer.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dranoza.wifitransfer.model.TransferRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    public static List<TransferRecord> getImageList(Context ctx) {
        List<TransferRecord> imageList = new ArrayList<>();
        Cursor cursor = ctx.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null,null,null,null);

        if (cursor != null) {
            // The outer catch ends the whole scan on an IllegalStateException raised outside a
            // row, while the inner one skips only the failing row; the cursor is closed afterwards
            // in both cases.
            try {
                while (cursor.moveToNext()) {
                    try {
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                        String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                        // Rows without a path are dropped; File.lastModified returns 0 when the
                        // file does not exist.
                        if (data != null) {
                            File file = new File(data);
                            TransferRecord record = new TransferRecord(id, title, displayName, mimeType, data, size, file.lastModified());
                            imageList.add(record);
                        }
                    } catch (IllegalStateException e) {
                        Logger.error(e.getMessage());
                    }
                }
            } catch (IllegalStateException e) {
                Logger.error(e.getMessage());
            }
            cursor.close();
        }
        return imageList;
    }
}
