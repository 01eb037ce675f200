/*
 * Builds movie listings from the device's external video store. getVideoInfos scans MediaStore
 * into MediaEntry objects and resets the videoSelect flags. getAllMovies pages through
 * InitialLoadHandler.videoInfos twenty at a time and writes a PNG thumbnail per video to external
 * storage. Paging state is kept in the static fields MediaListHandler.movieLimit and
 * moviesEnabled, so each call advances one shared offset. getMovieCount asks MediaStore for a row
 * count, and formatSize turns byte counts into two-decimal B, KB, MB or GB text.
 */
package app.video.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import app.http.handler.InitialLoadHandler;
import app.http.handler.MediaListHandler;
import app.video.util.item.MediaEntry;
import app.storage.Settings2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoUtils {


    /**
     * Pattern "0.00" always prints two decimals, so 1.5 becomes "1.50"; formatSize uses this one
     * shared instance.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public static final String MEDIA_NO_CHECKED = "false";
    public static final String MEDIA_CHECKED = "true";
    /**
     * Maps a list index written as a decimal string ("0", "1", ...) to MEDIA_CHECKED or
     * MEDIA_NO_CHECKED.
     */
    public static HashMap<String, String> videoSelect = new HashMap<>();



    public static List<MediaEntry> getAllMovies(Context context)  {
        List<MediaEntry> page = new ArrayList<>();
        List<MediaEntry> allVideos = InitialLoadHandler.videoInfos;

        // loads the next page of at most 20 movies, starting where the last call stopped
        int first = MediaListHandler.movieLimit;
        // With 45 videos and movieLimit at 0, three calls return indexes 0-19, then 20-39, then
        // 40-44, and the third call sets moviesEnabled to false. A list of exactly first + 20
        // items also ends paging on that call.
        if (allVideos.size() > first + 20) {
            MediaListHandler.moviesEnabled = true;
            MediaListHandler.movieLimit += 20;
        } else {

            MediaListHandler.movieLimit = allVideos.size();
            MediaListHandler.moviesEnabled = false;
        }

        Log.d("Tag", "VideoUtils : VideoListSize=" + allVideos.size());
        Log.d("Tag", "VideoUtils : first index=" + first + "last index="  + MediaListHandler.movieLimit);
        // Indexes run from the old offset up to the new movieLimit, so a page never repeats items
        // from an earlier page.
        for (int i = first; i < MediaListHandler.movieLimit ; i++) {
            MediaEntry videoInfo = new MediaEntry();


            String path = allVideos.get(i).getPath();
            String name = allVideos.get(i).getTitle();

            // parseLong throws NumberFormatException if an entry's id is not a decimal long.
            long id =Long.parseLong(allVideos.get(i).getId());

            String compressedImagePath = Environment.getExternalStorageDirectory().toString() + "/.ws/";

            // createVideoThumbnail can return null, and then no file is written for this video.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            if (thumb != null) {
                Log.d("TAG", "VideoUtils : THumbImage==" + thumb.toString());
                FileOutputStream fOut = null;
                java.io.File temp = new java.io.File(compressedImagePath, ".temp");
                if(!temp.exists()){
                    temp.mkdirs();
                }
                // A thumbnail named <id>_<title> is written only once; if that file already
                // exists, it is reused and not compressed again.
                if (!(new File(compressedImagePath + "/.temp/", id+"_" + name).exists())) {
                    Log.d("", "VideoUtils : Temp not exists");

                    java.io.File file = new java.io.File(temp.getPath(), id+"_" + name);

                    try {
                        fOut = new FileOutputStream(file.getPath());
                        // PNG is lossless, so the quality argument 100 does not change the output.
                        thumb.compress(Bitmap.CompressFormat.PNG, 100, fOut);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fOut != null) {
                            try {
                                fOut.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    Log.d("", "VideoUtils : Exists==" +  id+"_" + name);
                }
            }
            // This path is set whether or not a thumbnail was made or written, so the file it
            // names may not exist.
            videoInfo.setThumb(compressedImagePath + ".temp/" + id+"_" + name);
            videoInfo.setTitle(name);
            videoInfo.setPath(path);
            videoInfo.setId(String.valueOf(id));
            videoInfo.setCount(allVideos.get(i).getCount());
            videoInfo.setDataType("Movie");

            page.add(videoInfo);
        }
        return page;
    }

    public static String getMovieCount(Context context) {
        // Selects count(_id) so the provider returns a single row holding the total instead of
        // every video row.
        String[] columns={"count(" + MediaStore.Video.Media._ID + ")"};

        Cursor cursor=context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns,null,null,null);
        cursor.moveToFirst();
        String count = String.valueOf(cursor.getInt(0));
        cursor.close();
        return count;
    }

    public static String formatSize(long size) {
        // The thresholds use integer division, so 1 GiB (1073741824 bytes) gives 1024, which is
        // not above 1024, and prints as "1024.00 MB". 1536 bytes prints "1.50 KB", and 1024 bytes
        // prints "1024 B".
        if (size / (1024 * 1024) > 1024) {
            return decimalFormat.format(size / 1024.0 / 1024.0 / 1024.0) + " GB";
        } else if (size / 1024 > 1024) {
            return (decimalFormat.format(size / 1024.0 / 1024.0)) + " MB";
        } else if (size > 1024) {
            return (decimalFormat.format(size / 1024.0)) + " KB";
        } else
            return (size + " B");
    }

    public static List<MediaEntry> getVideoInfos(Context context) {
        List<MediaEntry> videoInfos = new ArrayList<MediaEntry>();

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                null);

        // Gives each entry its 0-based position in the cursor; the videoSelect keys use the same
        // numbering.
        int count = 0;

        while (cursor.moveToNext()) {
            int _id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
            String album = cursor.getString(cursor .getColumnIndexOrThrow(MediaStore.Images.Media.ALBUM));
            String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ARTIST));
            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DURATION));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));

            MediaEntry videoInfo = new MediaEntry();
            videoInfo.setCount(count++);
            videoInfo.setId(String.valueOf(_id));
            videoInfo.setTitle(title);
            videoInfo.setPath(path);
            videoInfo.setSize(formatSize(size));
            videoInfo.setArtist(artist);
            videoInfo.setDuration(MusicMedia.formatTime(duration));
            // Browsing is always allowed. The download and delete flags are set only when the
            // matching Settings2 switch is on; otherwise they keep MediaEntry's own values.
            videoInfo.can_browse = true;
            if(Settings2.allowDownload) videoInfo.can_download = true;
            if(Settings2.allowDelete) videoInfo.can_delete = true;
            // Left empty here; getAllMovies builds its own entries with a generated thumbnail
            // path.
            videoInfo.setThumb("");
            videoInfos.add(videoInfo);
        }
        // Every index of this scan is set back to unchecked, which clears earlier selections at
        // those positions.
        for(int i = 0;i<videoInfos.size();i++) {
            videoSelect.put("" + i, VideoUtils.MEDIA_NO_CHECKED);
        }
        cursor.close();
        return videoInfos;
    }


}
