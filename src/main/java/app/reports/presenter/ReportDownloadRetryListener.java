/*
 * Retry action for a failed report download; it repeats downloadReport2 for the same page number
 * it was created with.
 */
package app.reports.presenter;

import app.auth.flow.BasePresenter;

public final class ReportDownloadRetryListener implements BasePresenter.RetryAction {

	public final ReportsPresenter presenter;
	public final int page;

	public ReportDownloadRetryListener(ReportsPresenter presenter, int page) {
		this.presenter = presenter;
		this.page = page;
	}

	@Override
	public void retry() {
		presenter.downloadReport2(page);
	}
}
