package app.storage;

import android.os.Environment;

/**
 * Storage folder paths used by the app.
 */
public final class StoragePaths {

    // ==================== BASE STORAGE PATH ====================
    /** Base directory for all app storage (hidden folder on external storage). */
    public static String baseDir = Environment.getExternalStorageDirectory() + "/.ws/";

    /** The server's own folder: the web server never deletes a path that contains it. */
    public static final String wsDirName = "/.ws/";

    // ==================== ROOT FOLDERS ====================
    public static final class Folders {
        /** Root directory for all app data. */
        public static final String rootDir = baseDir + "root/";

        /** Temporary files directory. */
        public static final String tempDir = rootDir + "temp/";

        /** Cache directory. */
        public static final String cacheDir = baseDir + "cache/";

        /**
         * These flags are mutable statics that start true. Any code can switch them at runtime,
         * and every reader in the process then sees the new value.
         */
        public static boolean enableCache = true;

        public static boolean enableThumbs = true;

        public static boolean enableBackup = true;

        public static boolean enableSync = true;

        public static boolean enableLogging = true;
    }
}
