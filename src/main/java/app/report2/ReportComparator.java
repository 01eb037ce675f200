/*
 * Orders report records with null timestamps first, then by timestamp from newest to oldest:
 * comparing timestamps 5 and 9 returns 1, so the record stamped 9 sorts ahead.
 */
package app.report2;

import hb.g_2;

import java.util.Comparator;

public final class ReportComparator
        implements Comparator {
    public final int compare(Object obj1, Object obj2) {
        ReportRecord rec1 = (ReportRecord) obj1, rec2 = (ReportRecord)obj2;
        g_2.e(rec2, "o2");
        Long t1 = rec1.timestamp;
        if (t1 != null) {
            long d1 = t1;
            Long t2 = rec2.timestamp;
            if (t2 != null) {
                long d2 = t2;
                if (d2 < d1) {
                    return -1;
                }
                return d2 == d1 ? 0 : 1;
            }
            return 1;
        }
        return rec2.timestamp == null ? 0 : -1;
    }
}
