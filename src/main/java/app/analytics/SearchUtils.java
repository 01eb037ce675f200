/*
 * Binary searches over the first size entries of ascending int and long arrays, plus shared empty
 * arrays. A search returns the index of a matching entry. When the key is absent it returns the
 * bitwise complement of the insertion point, so the result is negative but still tells where the
 * key belongs.
 */
package app.analytics;

import java.util.ArrayList;

public final class SearchUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    public SearchUtils() {
        new ArrayList<>();
        new ArrayList<>();
    }


    public static int binarySearchInt(int size, int key, int[] array) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            // This parses as (lo + hi) >>> 1, and the unsigned shift keeps the midpoint correct
            // even if the sum overflows int.
            int mid = lo + hi >>> 1;
            int midVal = array[mid];
            if (midVal < key) {
                lo = mid + 1;
            } else {
                if (midVal <= key) {
                    return mid;
                }

                hi = mid - 1;
            }
        }

        // Example: for {1, 3, 5} with size 3 and key 4, mid 1 moves lo to 2, then mid 2 moves hi
        // to 1, so the result is ~2 = -3.
        return ~lo;
    }

    public static int binarySearchLong(long[] array, int size, long key) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            int mid = lo + hi >>> 1;
            long midVal = array[mid];
            if (midVal < key) {
                lo = mid + 1;
            } else {
                if (midVal <= key) {
                    return mid;
                }

                hi = mid - 1;
            }
        }

        return ~lo;
    }

}
