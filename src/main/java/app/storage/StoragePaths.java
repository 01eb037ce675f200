package app.storage;

import android.os.Environment;

import com.adcolony.sdk.j1_2;
import com.applovin.exoplayer2.n0_2;

/**
 * Storage folder paths used by the app.
 */
public final class StoragePaths {

    // ==================== BASE STORAGE PATH ====================
    /** Base directory for all app storage (hidden folder on external storage). */
    public static String baseDir = Environment.getExternalStorageDirectory() + "/.ws/";

    // ==================== ROOT FOLDERS ====================
    public static final class Folders {
        /** Root directory for all app data. */
        public static final String rootDir = j1_2.c(new StringBuilder(), baseDir, "root/");

        /** Temporary files directory. */
        public static final String tempDir = n0_2.b(rootDir, "temp/");

        /** Cache directory. */
        public static final String cacheDir = j1_2.c(new StringBuilder(), baseDir, "cache/");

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
