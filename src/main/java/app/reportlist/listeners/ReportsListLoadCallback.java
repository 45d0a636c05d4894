/*
 * Pull-to-refresh listener that asks the reports activity to fetch its reports again.
 */
package app.reportlist.listeners;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.belvarix.android.modules.reportList.ui.MyReportsListActvity;

public final class ReportsListLoadCallback implements PullToRefreshBase.OnRefreshListener {

  public final MyReportsListActvity reportsActivity;

  public ReportsListLoadCallback(MyReportsListActvity reportsActivity) {
    this.reportsActivity = reportsActivity;
  }

  @Override public void onRefresh(PullToRefreshBase refreshView) {
    // Passes false here, while the search listener passes true when the search box is cleared.
    reportsActivity.fetchReports(false);
  }
}
