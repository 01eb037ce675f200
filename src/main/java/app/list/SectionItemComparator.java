/*
 * Sorts SectionItems by ascending firstPosition for SectionAdapter.setSections. Equal values
 * compare as 0, and Arrays.sort keeps such items in their input order.
 */
package app.list;

import java.util.Comparator;

public final class SectionItemComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        SectionAdapter.SectionItem a = (SectionAdapter.SectionItem) o1;
        SectionAdapter.SectionItem b = (SectionAdapter.SectionItem) o2;
        return a.firstPosition == b.firstPosition
                ? 0
                : (a.firstPosition < b.firstPosition ? -1 : 1);
    }
}
