package app.productdetails.presenter;

import app.auth.flow.BasePresenter;
import app.stock.history.contract.StockView;

/**
 * Loads product details, stock history, links and notes for a stock code into the StockView.
 */
public class ProductDetailsPresenter extends BasePresenter<StockView> {
    public ProductDetailsPresenter(StockView view) {
        this.view = view;
    }

    /**
     * Each load shows progress first. Both its success consumer and its error consumer hide it,
     * and the error consumer retries by calling the same load with the same stock code.
     */
    public void loadProduct(final String stockCode) {
        view.showProgress();
        disposables.c(getApiService().getProduct(stockCode).b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new NotesPresenterFilter(this)).c(new ProductConsumer(this), new ProductErrorConsumer(this, stockCode)));
    }

    public void loadStockHistory(final String stockCode) {
        view.showProgress();
        disposables.c(getApiService().getStockHistory(stockCode, "PrevYear", "CurrYear").b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new StockHistoryPresenterFilter(this)).c(new StockHistoryConsumer(this), new StockHistoryErrorConsumer(this, stockCode)));
    }

    public void loadLinks(final String stockCode) {
        view.showProgress();
        disposables.c(getApiService().getLinksList(stockCode, "Stock").b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new StockHistoryFilter(this)).c(new LinksConsumer(this), new LinksErrorConsumer(this, stockCode)));
    }

    public void loadNotes(final String stockCode) {
        view.showProgress();
        // The literal arguments are passed to the API service as they are.
        disposables.c(getApiService().getNotes("Stock", stockCode, "Dated", true).b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new StockPresenterFilter(this)).c(new NotesConsumer(this), new NotesErrorConsumer(this, stockCode)));
    }
}
