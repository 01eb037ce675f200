package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.dranoza.evnemex.R;

import java.io.File;

import app.base.SafeFolderApp;

/**
 * File kinds of the transfer browser and their icons, and opening a file in another app.
 * Icon indexes: 0 folder, 1 document, 2 archive, 3 media, 4 apk, 5 program, 6 other, 7-11 images.
 */
public final class FileTypes {

    public static final int[] icons = {R.drawable.ic_folder_digi, R.drawable.ic_file_digi_pdf,
            R.drawable.ic_file_digi_zip, R.drawable.ic_file_digi_mp4, R.drawable.ic_file_digi_apk,
            R.drawable.ic_file_digi_db, R.drawable.ic_file_digi, R.drawable.ic_file_digi_gif,
            R.drawable.ic_file_digi_jpg, R.drawable.ic_file_digi_bmp, R.drawable.ic_file_digi_jpg,
            R.drawable.ic_file_digi_png};
    public static final String[] imageTypes = {"jpg", "png", "gif", "bmp", "jpeg"};
    public static final String[] documentTypes = {"txt", "pdf", "doc", "docx", "xls"};
    public static final String[] compressTypes = {"zip", "rar", "7z", "tar", "gz", "bz2", "jar", "iso"};
    public static final String[] mediaTypes = {"mp3", "mp4", "avi", "mkv", "wav", "3gp"};
    public static final String[] programTypes = {"exe", "bat", "sh"};

    private FileTypes() {
    }

    public static void open(File file) {
        openFile(file);
    }

    /** Asks another app to show the file, by the MIME type of its extension. */
    public static void openFile(File file) {
        Context context = SafeFolderApp.appContext;
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
