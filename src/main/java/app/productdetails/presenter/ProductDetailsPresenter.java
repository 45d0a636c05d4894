/*
 * Loads a product's details, stock history, document links and notes for one stock code, each as a
 * separate request. Each load shows progress, delivers results on the Android main thread, and
 * drops them through an isViewAttached filter when no view is attached. Results that pass go to a
 * consumer that hides progress and updates the view. Every subscription is added to disposables.
 */
package app.productdetails.presenter;

import app.auth.flow.BasePresenter;
import app.stock.history.contract.StockView;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ProductDetailsPresenter extends BasePresenter<StockView> {
    public ProductDetailsPresenter(StockView view) {
        this.view = view;
    }

    public void loadProduct(final String stockCode) {
        view.showProgress();
        // Errors bypass the filter and go straight to the error consumer, which is given a retry
        // action calling this same method with the same stock code.
        disposables.add(getApiService().getProduct(stockCode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new NotesPresenterFilter(this)).subscribe(new ProductConsumer(this), new ProductErrorConsumer(this, stockCode)));
    }

    public void loadStockHistory(final String stockCode) {
        view.showProgress();
        disposables.add(getApiService().getStockHistory(stockCode, "PrevYear", "CurrYear").observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new StockHistoryPresenterFilter(this)).subscribe(new StockHistoryConsumer(this), new StockHistoryErrorConsumer(this, stockCode)));
    }

    public void loadLinks(final String stockCode) {
        view.showProgress();
        disposables.add(getApiService().getLinksList(stockCode, "Stock").observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new StockHistoryFilter(this)).subscribe(new LinksConsumer(this), new LinksErrorConsumer(this, stockCode)));
    }

    public void loadNotes(final String stockCode) {
        view.showProgress();
        disposables.add(getApiService().getNotes("Stock", stockCode, "Dated", true).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new StockPresenterFilter(this)).subscribe(new NotesConsumer(this), new NotesErrorConsumer(this, stockCode)));
    }
}
