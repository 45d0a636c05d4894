package app.reports.presenter;

import app.reports.Report;

import io.reactivex.functions.Consumer;

/**
 * Success handler for the reports request. It hides progress when requested and passes the
 * received Report to the callback's onReportSelected.
 */
public final class ReportsSuccessConsumer implements Consumer  {
	public final ReportsPresenter presenter;
	public final boolean showProgress;

	public ReportsSuccessConsumer(ReportsPresenter presenter, boolean showProgress) {
		this.presenter = presenter;
		this.showProgress = showProgress;
	}

	@Override
	public void accept(Object t) {
		Report report = (Report) t;
		if (showProgress) {
			presenter.view.hideProgress();
		}
		// The Report is delivered even when showProgress is false; the flag only decides whether
		// progress is hidden.
		presenter.view.onReportSelected(report);
	}
}
