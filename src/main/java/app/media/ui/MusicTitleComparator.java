package app.media.ui;

import java.util.Comparator;

import app.media.model.FileMetadata;

/**
 * Orders by album, with null read as "Other", the same label used for section titles. For
 * example, "Other" sorts after "Jazz".
 */
public final class MusicTitleComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        String firstAlbum = ((FileMetadata) o1).album;
        String secondKey = "Other";
        String firstKey = firstAlbum != null ? ((FileMetadata) o1).album : secondKey;
        String secondAlbum = ((FileMetadata) o2).album;
        if (secondAlbum != null) {
            secondKey = ((FileMetadata) o2).album;
        }
        return firstKey.compareTo(secondKey);
    }
}
