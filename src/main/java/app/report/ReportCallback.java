/*
 * Handles the response to sending a batch of report entries. When a_2.b(ReportSender.class) is
 * false, response.c is null and response.d has "success" set to true, each entry's report is
 * passed to d_2.a.
 */
package app.report;

import app.logs.ReportEntry;

import e.d_2;

import f4.b0_2;
import f4.w_2;

import hb.g_2;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import y4.a_2;

public final class ReportCallback implements w_2.b_2 {
    public final List validReports;

    public ReportCallback(List list) {
        this.validReports = list;
    }

    @Override
    public final void b(b0_2 response) {
        if (a_2.b(ReportSender.class)) {
            return;
        }
        try {
            g_2.f(this.validReports, "$validReports");
            try {
                if (response.c == null) {
                    JSONObject json = response.d;
                    // A missing or non-boolean "success" makes getBoolean throw JSONException,
                    // which is swallowed, so nothing is passed on; a null response.d also passes
                    // nothing.
                    if (g_2.a(json == null ? null : Boolean.valueOf(json.getBoolean("success")), Boolean.TRUE)) {
                        Iterator it = this.validReports.iterator();
                        while (it.hasNext()) {
                            d_2.a(((ReportEntry) it.next()).report);
                        }
                    }
                }
            } catch (JSONException unused) {
            }
        } catch (Throwable th) {
            // Any other throwable goes to a_2.a with ReportSender.class instead of reaching the
            // caller.
            a_2.a(ReportSender.class, th);
        }
    }
}
