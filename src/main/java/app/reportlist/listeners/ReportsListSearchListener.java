/*
 * Runs a case-insensitive search over the reports activity's full report list when the keyboard's
 * search action fires. It rebuilds the displayed list with a header row before each group's first
 * match. An empty query triggers a refetch instead of filtering. The listener reads and writes the
 * activity's adapter, displayedItems, allReports, search_text, emptyListImageView and listView
 * fields directly, so all of them must exist before a search can run.
 */
package app.reportlist.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import app.reports.Report;
import app.util.AppUtils;

import com.belvarix.android.modules.reportList.ui.MyReportsListActvity;

import java.util.ArrayList;

public final class ReportsListSearchListener implements TextView.OnEditorActionListener {

  public final MyReportsListActvity reportsActivity;

  public ReportsListSearchListener(MyReportsListActvity reportsActivity) {
    this.reportsActivity = reportsActivity;
  }

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      AppUtils.hideKeyboard(reportsActivity);
      // The adapter and its backing list are both emptied before either branch refills
      // displayedItems.
      reportsActivity.adapter.clear();
      reportsActivity.displayedItems.clear();

      if (reportsActivity.search_text.getText().toString().isEmpty()) {
        // when user deletes the search text
        reportsActivity.fetchReports(true);
      } else {

        ArrayList<Report.ReportItem> filtered = new ArrayList<>();

        for (Report.ReportItem report : reportsActivity.allReports) {
          // filtering the original list, not the displayed one
          String filter = reportsActivity.search_text.getText().toString();
          String reportName = report.getDescription();
          // Both sides are lowercased before a substring match, so the query "tax" matches the
          // description "Taxi Fares".
          if (reportName.toLowerCase().contains(filter.toLowerCase())) {
            filtered.add(report);
          }
        }

        ArrayList<String> groups = new ArrayList<>();
        ArrayList<Report.ReportItem> mapped = new ArrayList<>();

        for (Report.ReportItem report : filtered) {
          // a header row precedes the first report of each group
          if (!groups.contains(report.getGroupName())) {
            groups.add(report.getGroupName());
            // Header rows use id -1 and a null third argument. Because groups is checked by linear
            // scan, a group that shows up again later in the filtered order gets no second header.
            mapped.add(new Report.ReportItem(-1, report.getGroupName(), null));
          }
          mapped.add(report);
        }

        reportsActivity.displayedItems.addAll(mapped);
      }
      // The empty-state image is shown only when displayedItems holds nothing after the branch
      // above has run.
      if (reportsActivity.displayedItems.size() > 0) {
        reportsActivity.emptyListImageView.setVisibility(View.INVISIBLE);
      } else {
        reportsActivity.emptyListImageView.setVisibility(View.VISIBLE);
      }
      reportsActivity.listView.onRefreshComplete();
      reportsActivity.adapter.notifyDataSetInvalidated();
      // the refreshable view of the pull to refresh view is its inner ListView
      ((ListView) reportsActivity.listView.getRefreshableView()).setSelection(0);
      reportsActivity.listView.requestFocus();
      // Returning true consumes the search action; any other action returns false so default
      // editor handling still applies.
      return true;
    }
    return false;
  }
}
