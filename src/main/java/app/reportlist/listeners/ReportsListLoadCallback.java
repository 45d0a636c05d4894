package app.reportlist.listeners;

import c.e.a.a.d_2;

import com.belvarix.android.modules.reportList.ui.MyReportsListActvity;

public final class ReportsListLoadCallback implements d_2.f_2 {

  public final MyReportsListActvity reportsActivity;

  public ReportsListLoadCallback(MyReportsListActvity reportsActivity) {
    this.reportsActivity = reportsActivity;
  }

  /**
   * Reloads reports passing false; the cleared-search path in ReportsListSearchListener passes
   * true instead.
   */
  @Override public void a(d_2 refreshView) {
    reportsActivity.fetchReports(false);
  }
}
