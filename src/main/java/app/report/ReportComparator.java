/*
 * Orders ReportEntry objects by compareWith. It returns 0 for every pair when
 * a_2.b(ReportSender.class) is true, or when comparing throws, after handing the throwable to
 * a_2.a.
 */
package app.report;

import app.logs.ReportEntry;

import hb.g_2;

import java.util.Comparator;

import y4.a_2;

public final class ReportComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // The casts run outside the try, so a non-ReportEntry argument throws ClassCastException
        // to the caller.
        ReportEntry reportEntry = (ReportEntry) obj;
        ReportEntry reportEntry2 = (ReportEntry) obj2;
        boolean disabled = a_2.b(ReportSender.class);
        int result = 0;
        if (!disabled) {
            try {
                g_2.e(reportEntry2, "o2");
                result = reportEntry.compareWith(reportEntry2);
            } catch (Throwable th) {
                a_2.a(ReportSender.class, th);
            }
        }
        return result;
    }
}
