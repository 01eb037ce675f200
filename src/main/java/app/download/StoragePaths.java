/*
 * Holds shared storage paths: externalDir is read once at class load, and basePath stays null
 * until assigned.
 */
package app.download;

import android.os.Environment;

/**
 * App-level storage paths.
 */
public final class StoragePaths {
    public static String externalDir = Environment.getExternalStorageDirectory().toString();
    public static String basePath;
}
