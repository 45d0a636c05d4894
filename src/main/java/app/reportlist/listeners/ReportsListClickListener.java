/*
 * Click handler whose only effect is hiding the soft keyboard for the reports activity; it leaves
 * list and search state untouched.
 */
package app.reportlist.listeners;

import android.view.View;

import app.util.AppUtils;

import com.belvarix.android.modules.reportList.ui.MyReportsListActvity;

public final class ReportsListClickListener implements View.OnClickListener {

  public final MyReportsListActvity reportsActivity;

  public ReportsListClickListener(MyReportsListActvity reportsActivity) {
    this.reportsActivity = reportsActivity;
  }

  @Override public void onClick(View v) {
    AppUtils.hideKeyboard(reportsActivity);
  }
}
