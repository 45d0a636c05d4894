/*
 * Error path for the product request. It hides progress, then passes the error to handleError with
 * the customer_error message and a retry action that reruns loadProduct for the captured stock
 * code.
 */
package app.productdetails.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class ProductErrorConsumer implements Consumer {
    public final ProductDetailsPresenter presenter;
    public final String stockCode;

    public ProductErrorConsumer(ProductDetailsPresenter presenter, String stockCode) {
        this.presenter = presenter;
        this.stockCode = stockCode;
    }

    @Override
    public final void accept(Object obj) {
        Throwable it = (Throwable) obj;
        presenter.view.hideProgress();
        presenter.handleError(it, R.string.customer_error, () -> presenter.loadProduct(stockCode));
    }
}
