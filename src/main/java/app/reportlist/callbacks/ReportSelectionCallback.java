/*
 * View contract through which a report picked from a list is handed back.
 */
package app.reportlist.callbacks;

import app.auth.flow.MvpView;
import app.reports.Report;

public interface ReportSelectionCallback extends MvpView {

  void onReportSelected(Report report);

}
