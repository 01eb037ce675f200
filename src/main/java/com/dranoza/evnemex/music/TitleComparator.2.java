package com.dranoza.evnemex.music;

import com.dranoza.evnemex.model.HideMusic;

import java.util.Comparator;

/**
 * Orders songs by title ignoring case; a non-HideMusic item or a null title throws.
 */
public class TitleComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        HideMusic audiobean1 = (HideMusic) obj1;
        HideMusic audiobean2 = (HideMusic) obj2;
        return audiobean1.getTitle().compareToIgnoreCase(audiobean2.getTitle());
    }
}
