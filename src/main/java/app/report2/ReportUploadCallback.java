/*
 * Response callback for a report upload: when the response's c is null and its d JSON has success
 * set to true, each report's file name is passed to e.d_2.a; a missing success key throws
 * JSONException, which is swallowed, so nothing happens.
 */
package app.report2;

import f4.b0_2;
import f4.w_2;

import hb.g_2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUploadCallback
  implements w_2.b_2
{
  public final ArrayList<ReportRecord> reports;
  
  public ReportUploadCallback(ArrayList<ReportRecord> reports)
  {
    this.reports = reports;
  }
  
  public final void b(b0_2 response)
  {

    Iterable<ReportRecord> reports = this.reports;
    g_2.f(reports, "$validReports");

    try {
      if (response.c != null) {
        return;
      }
      JSONObject json = response.d;
      if (!g_2.a(json == null ? null : Boolean.valueOf(json.getBoolean("success")), Boolean.TRUE)) {
        return;
      }

      for (ReportRecord report : reports) {
        e.d_2.a(report.fileName);
      }
    }
    catch (JSONException ignored) {}
  }
}
