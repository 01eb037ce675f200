/*
 * Orders HideMusic objects by title, ignoring case; other types throw ClassCastException and null
 * titles throw NullPointerException.
 */
package app.music.listeners;

import com.dranoza.evnemex.model.HideMusic;

import java.util.Comparator;

public final class HideMusicTitleComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        return ((HideMusic) first).getTitle().compareToIgnoreCase(((HideMusic) second).getTitle());
    }
}
