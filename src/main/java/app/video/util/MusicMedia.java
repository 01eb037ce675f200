package app.video.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.storage.Settings2;
import app.video.util.item.MediaEntry;

/**
 * The device's external music, read from the media store, for the music rows of the PC page.
 */
public class MusicMedia {

    public static List<MediaEntry> getMp3Infos(Context context) {
        List<MediaEntry> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION}, null, null, null);
        if (cursor == null) {
            return songs;
        }
        int count = 0;
        while (cursor.moveToNext()) {
            MediaEntry song = new MediaEntry();
            song.setCount(count++);
            song.setId(String.valueOf(cursor.getLong(0)));
            song.setTitle(cursor.getString(1));
            song.setPath(cursor.getString(2));
            song.setSize(VideoUtils.formatSize(cursor.getLong(3)));
            song.setArtist(cursor.getString(4));
            song.setDuration(formatTime(cursor.getLong(5)));
            song.setDataType("Music");
            song.can_browse = true;
            song.can_download = Settings2.allowDownload;
            song.can_delete = Settings2.allowDelete;
            songs.add(song);
        }
        cursor.close();
        return songs;
    }

    public static String getAudioCount(Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, null, null, null);
        if (cursor == null) {
            return "0";
        }
        int count = cursor.getCount();
        cursor.close();
        return String.valueOf(count);
    }

    /** Milliseconds as m:ss, e.g. 185000 gives "3:05". */
    public static String formatTime(long duration) {
        long seconds = duration / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
