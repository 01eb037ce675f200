package app.media.ui;

import app.media.model.VideoItem;

import java.util.Comparator;

/**
 * Purpose of this class to compare two albums, a missing album counting as "Other".
 */
public final class TitleComparator implements Comparator {

    @Override
    public final int compare( Object o1, Object o2 ) {
        VideoItem videoItem1 = (VideoItem) o1;
        VideoItem videoItem2 = (VideoItem) o2;
        // Orders by album name, with a null album compared as "Other". A real album named "Other"
        // therefore sorts with the unnamed ones.
        return ( null != videoItem1.album ? videoItem1.album : "Other" ).compareTo( null != videoItem2.album ? videoItem2.album : "Other" );
    }
}
