/*
 * Predicate for the project list chain that passes an emission only while the presenter's view is
 * attached.
 */
package app.projects.list.presenter;

import io.reactivex.functions.Predicate;

public final class ProjectsFilter implements Predicate
{

	public final ProjectListPresenter presenter;

	public ProjectsFilter(ProjectListPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public boolean test(Object t)
	{
		return presenter.isViewAttached();
	}
}
