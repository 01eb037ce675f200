package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dranoza.wifitransfer.utils.AudioUtils;

import java.util.HashMap;

/**
 * Album art and sizes of the songs list; the selection is AudioUtils' cache.
 */
public final class MediaUtils {

    public static final Uri MEDIA_STORE_CONTENT = Uri.parse("content://media/external/audio/albumart");
    public static final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    public static HashMap<Integer, String> selectedPositions = AudioUtils.cache;

    private MediaUtils() {
    }

    public static String formatSize(long size) {
        return AudioUtils.formatSize(size);
    }

    public static Bitmap loadAlbumArt(Context context, long songId, long albumId) {
        return AudioUtils.loadAlbumArt(context, songId, albumId, true);
    }
}
