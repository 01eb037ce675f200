/*
 * Orders GridSectionItems by ascending firstPosition for setSections. It compares the values
 * directly rather than subtracting them, so extreme int values cannot overflow.
 */
package app.list;

import java.util.Comparator;

public final class GridSectionItemComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        GridSectionAdapter.GridSectionItem a = (GridSectionAdapter.GridSectionItem) o1;
        GridSectionAdapter.GridSectionItem b = (GridSectionAdapter.GridSectionItem) o2;
        return a.firstPosition == b.firstPosition
                ? 0
                : (a.firstPosition < b.firstPosition ? -1 : 1);
    }
}
