package app.video.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import app.http.handler.InitialLoadHandler;
import app.http.handler.MediaListHandler;
import app.storage.Settings2;
import app.video.util.item.MediaEntry;

/**
 * The device's external images, read from the media store. getAllImages hands out the list that
 * InitialLoadHandler loaded, 20 entries a call, like VideoUtils.getAllMovies.
 */
public class ImageMedia {

    public static List<MediaEntry> getAllShownImagesPath(Context context) {
        List<MediaEntry> images = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE}, null, null, null);
        if (cursor == null) {
            return images;
        }
        int count = 0;
        while (cursor.moveToNext()) {
            MediaEntry image = new MediaEntry();
            image.setCount(count++);
            image.setId(String.valueOf(cursor.getLong(0)));
            image.setTitle(cursor.getString(1));
            image.setPath(cursor.getString(2));
            image.setSize(VideoUtils.formatSize(cursor.getLong(3)));
            image.can_browse = true;
            image.can_download = Settings2.allowDownload;
            image.can_delete = Settings2.allowDelete;
            images.add(image);
        }
        cursor.close();
        return images;
    }

    /** The next page of at most 20 images; the browser shows each through its own path. */
    public static List<MediaEntry> getAllImages(Context context) {
        List<MediaEntry> all = InitialLoadHandler.shownImagePaths;
        List<MediaEntry> page = new ArrayList<>();
        if (all == null) {
            return page;
        }
        int first = MediaListHandler.imageLimit;
        if (all.size() > first + 20) {
            MediaListHandler.imagesEnabled = true;
            MediaListHandler.imageLimit += 20;
        } else {
            MediaListHandler.imageLimit = all.size();
            MediaListHandler.imagesEnabled = false;
        }
        for (int i = first; i < MediaListHandler.imageLimit; i++) {
            MediaEntry image = all.get(i);
            image.setThumb(image.getPath());
            image.setDataType("Image");
            page.add(image);
        }
        return page;
    }

    public static String getImageCount(Context context) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, null);
        if (cursor == null) {
            return "0";
        }
        int count = cursor.getCount();
        cursor.close();
        return String.valueOf(count);
    }
}
