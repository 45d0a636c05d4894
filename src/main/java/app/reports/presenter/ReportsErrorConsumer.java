/*
 * Error handler for the reports request. It hides progress when requested, then defers to
 * handleError with a reports message and a retry that calls loadReports again with the same
 * showProgress flag.
 */
package app.reports.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class ReportsErrorConsumer implements Consumer
{

	public final ReportsPresenter presenter;
	public final boolean showProgress;

	public ReportsErrorConsumer(ReportsPresenter presenter, boolean showProgress)
	{
		this.presenter = presenter;
		this.showProgress = showProgress;
	}

	@Override
	public void accept(Object t)
	{
		Throwable error = (Throwable) t;
		if (showProgress)
		{
			presenter.view.hideProgress();
		}
		// The retry lambda captures this consumer's flag, so retries keep the original progress
		// behaviour.
		presenter.handleError(error, R.string.reports_error, () -> presenter.loadReports(showProgress));
	}
}
