package app.storage;

import android.os.Environment;

/**
 * What the PC web server allows: upload, download and delete, and the storage folder
 * it serves besides its web root.
 */
public final class Settings2 {

    /** Uploads from the PC are accepted. */
    public static boolean allowUpload = true;

    public static boolean allowDownload = true;

    public static boolean allowDelete = true;

    public static String rootDir = Environment.getExternalStorageDirectory().getPath();
}
