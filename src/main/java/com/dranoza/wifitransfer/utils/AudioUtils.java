/*
 * Reads audio metadata and album art from the Android media store, and formats durations and byte
 * sizes for display. getAudioList turns each music row of the external audio table into a
 * TransferSession. getAlbumArtUri maps a file path to an album-art content URI. loadAlbumArt
 * decodes that art into a Bitmap and falls back to loadAlbumBitmap, which reads through a file
 * descriptor. Every caller shares the static decodeOptions and sizeFormat.
 */
package com.dranoza.wifitransfer.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.dranoza.wifitransfer.model.TransferSession;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioUtils {
    /**
     * Base content URI for album art; appending an album id gives the URI of that album's image.
     */
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
    /**
     * Default decode options reused by every loadAlbumArt call, so changing them affects all
     * decoded art.
     */
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    public static HashMap<Integer, String> cache = new HashMap<Integer, String>();
    /**
     * Pattern with exactly two fraction digits, used by formatSize, so 1.5 becomes "1.50".
     */
    public static DecimalFormat sizeFormat = new DecimalFormat("0.00");

    /**
     * 将毫秒时长格式化为“分:秒”
     */
    public static String formatDuration(long t) {
        long minute = t / 60000l;
        String minuteStr = minute + "";
        // Remainder is the milliseconds inside the current minute, 0 to 59999; after zero-padding
        // to five digits, its first two digits are the seconds.
        long second = t % 60000l;
        String secondStr = second + "";
        minuteStr = minuteStr.length() < 2 ? ("0" + minute) : minute + "";
        // Pads the remainder to five digits so substring(0, 2) yields the seconds: t = 125000
        // gives minute 2 ("02") and remainder 5000, padded to "05000", so the result is "02:05"; a
        // remainder of 45000 already has five digits and gives "45".
        if (secondStr.length() == 4) {
            secondStr = "0" + second;
        } else if (secondStr.length() == 3) {
            secondStr = "00" + second;
        } else if (secondStr.length() == 2) {
            secondStr = "000" + second;
        } else if (secondStr.length() == 1) {
            secondStr = "0000" + second;
        }
        return minuteStr + ":" + secondStr.trim().substring(0, 2);
    }

    public static Uri getAlbumArtUri(File audioFile, Context ctx) {
        final Uri mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final String[] columns = { MediaStore.Audio.Media.ALBUM_ID, };
        // Matches only rows flagged as music whose stored path equals the file's absolute path.
        final String selection = MediaStore.Audio.Media.IS_MUSIC + "=1 AND " + MediaStore.Audio.Media.DATA + " = ?";
        final String[] selectionArgs = { audioFile.getAbsolutePath() };

        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = resolver.query(mediaUri, columns, selection, selectionArgs, null);
        // Takes the album id of the first matching row; the cursor is closed on both paths before
        // returning.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            final Long albumId = cursor.getLong(cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
            final Uri albumArtUri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
            cursor.close();
            return albumArtUri;
        }
        if (cursor != null) {
            cursor.close();
        }
        // No matching row, or no cursor, yields Uri.EMPTY rather than null.
        return Uri.EMPTY;
    }

    /**
     * 根据专辑id或歌曲id获取专辑封面图片
     */
    public static Bitmap loadAlbumArt(Context ctx,
                                      final long specialSongId, final long specialAlbumId, boolean allowDefaultart) {
        Bitmap bm = null;
        InputStream stream = null;
        // A negative album id leaves only the song id; loadAlbumBitmap is then called with -1 so
        // it uses the per-song albumart URI, and if both ids are negative the method returns null.
        if (specialAlbumId < 0) {
            if (specialSongId < 0) {
                return null;
            }
            bm = loadAlbumBitmap(ctx, specialSongId, -1l);
            if (bm == null) {
                return null;
            }
            return bm;
        }
        ContentResolver res = ctx.getContentResolver();
        Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, specialAlbumId);
        if (uri != null) {
            try {
                stream = res.openInputStream(uri);
                bm = BitmapFactory.decodeStream(stream, null, decodeOptions);
            } catch (FileNotFoundException ex) {
                // When the album art stream cannot be opened, this retries through a file
                // descriptor; the album id is non-negative here, so the same album URI is tried
                // that way.
                bm = loadAlbumBitmap(ctx, specialSongId, specialAlbumId);
                if (bm != null) {
                    // A bitmap with no known config is copied to RGB_565 so callers get a defined
                    // pixel format.
                    if (bm.getConfig() == null) {
                        bm = bm.copy(Bitmap.Config.RGB_565, false);
                    }
                } else if (allowDefaultart) {
                    return null;
                }
            } catch (SecurityException ex) {
            } finally {
                // Runs whether decoding succeeded or threw; a SecurityException above just leaves
                // the result null.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }
        return bm;
    }

    /**
     * 读取专辑图片
     */
    private static Bitmap loadAlbumBitmap(Context ctx, long specialSongId, final long specialAlbumId) {
        // At least one id must be non-negative; the album id wins when both are given.
        if (specialAlbumId < 0 && specialSongId < 0)
            throw new IllegalArgumentException("Must specify an album or a song id");
        Bitmap bitmap = null;
        try {
            if (specialAlbumId < 0) {
                Uri uri = Uri.parse("content://media/external/audio/media/"
                        + specialSongId + "/albumart");
                ParcelFileDescriptor pfd = ctx.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    FileDescriptor fd = pfd.getFileDescriptor();
                    bitmap = BitmapFactory.decodeFileDescriptor(fd);
                    pfd.close();
                }
            } else {
                Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, specialAlbumId);
                ParcelFileDescriptor pfd = ctx.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    FileDescriptor fd = pfd.getFileDescriptor();
                    bitmap = BitmapFactory.decodeFileDescriptor(fd);
                    pfd.close();
                }
            }
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }
        // Null when the URI had no file, an I/O error occurred or the data could not be decoded.
        return bitmap;
    }

    /**
     * 获取音频文件列表
     */
    public static List<TransferSession> getAudioList(Context ctx) {
        // Fetches all columns of every external audio row, ordered by the media store's title sort
        // key.
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, null, null,
                MediaStore.Audio.Media.TITLE_KEY);
        List<TransferSession> musicList = new ArrayList<TransferSession>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                try {
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                    String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                    String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                    String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                    long albumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                    int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_MUSIC));
                    TransferSession track = new TransferSession();
                    // Rows whose IS_MUSIC is 0 are dropped, and the object created above is
                    // discarded.
                    if (isMusic != 0) {
                        track.setId(id);
                        track.setTitle(title);
                        track.setArtist(artist);
                        track.setAlbum(album);
                        track.setDisplayName(displayName);
                        track.setAlbumId(albumId);
                        track.setDuration(duration);
                        track.setSize(size);
                        track.setData(data);
                        musicList.add(track);
                    }
                } catch (IllegalStateException e) {
                    // An IllegalStateException while reading one row is logged and only that row
                    // is skipped.
                    Logger.error(e.getMessage());
                }
            }
            cursor.close();
        }
        return musicList;
    }

    /**
     * Picks the largest unit whose integer count in the next smaller unit exceeds 1024: 1572864
     * bytes is 1536 KB, over 1024, so it returns "1.50 MB"; exactly 1024 bytes fails size > 1024
     * and returns "1024 B".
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
