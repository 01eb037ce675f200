package com.dranoza.evnemex.music;

import com.dranoza.evnemex.model.HideMusic;

import java.util.Comparator;

/**
 * Sorts HideMusic by title, ignoring case; other types throw ClassCastException.
 */
public class TitleComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        HideMusic music1 = (HideMusic) obj1;
        HideMusic music2 = (HideMusic) obj2;
        return music1.getTitle().compareToIgnoreCase(music2.getTitle());

    }
}
