/*
 * Orders HideMusic objects by title, ignoring case; a null title or a non-HideMusic argument
 * throws.
 */
package com.dranoza.evnemex.music;

import com.dranoza.evnemex.model.HideMusic;

import java.util.Comparator;

public class TitleComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        HideMusic music1 = (HideMusic) first;
        HideMusic music2 = (HideMusic) second;
        return music1.getTitle().compareToIgnoreCase(music2.getTitle());

    }
}
