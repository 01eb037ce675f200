package app.media.ui;

import java.util.Comparator;

import app.media.model.FileMetadata;

/**
 * Orders by parentPath, with null read as "Other", the same label used for section titles. For
 * example, "Other" sorts after "Jazz".
 */
public final class MusicTitleComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        String str = ((FileMetadata) obj).parentPath;
        String str2 = "Other";
        String str3 = str != null ? ((FileMetadata) obj).parentPath : str2;
        String str4 = ((FileMetadata) obj2).parentPath;
        if (str4 != null) {
            str2 = ((FileMetadata) obj2).parentPath;
        }
        return str3.compareTo(str2);
    }
}
