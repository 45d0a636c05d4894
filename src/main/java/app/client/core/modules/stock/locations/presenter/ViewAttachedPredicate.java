/*
 * Lets an emitted value through only while the presenter still reports an attached view. The value
 * itself is ignored.
 */
package app.client.core.modules.stock.locations.presenter;

public final class ViewAttachedPredicate implements io.reactivex.functions.Predicate
{
    public final StockLocationsPresenter presenter;

    public ViewAttachedPredicate(StockLocationsPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(Object value)
    {
        return presenter.isViewAttached();
    }
}
