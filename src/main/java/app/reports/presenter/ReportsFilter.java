/*
 * Predicate for the reports chain that lets a result through only while the presenter's view is
 * attached.
 */
package app.reports.presenter;

import io.reactivex.functions.Predicate;

public final class ReportsFilter implements Predicate
{

	public final ReportsPresenter presenter;

	public ReportsFilter(ReportsPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public boolean test(Object t)
	{
		return presenter.isViewAttached();
	}
}
