package app.client.core.modules.stock.locations.presenter;

/**
 * Returns true only while the presenter reports its view attached. The value itself is ignored.
 */
public final class ViewAttachedPredicate implements d.a.m.c_2
{
    public final StockLocationsPresenter presenter;

    public ViewAttachedPredicate(StockLocationsPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final boolean a(Object value)
    {
        return presenter.isViewAttached();
    }
}
