/*
 * Handles a failed sales order fetch by optionally hiding progress and passing the error to the
 * presenter's handleError with the order list error text. The retry action reloads with the same
 * captured arguments.
 */
package app.transactions.lists.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class OrdersErrorConsumer implements Consumer {
    public final DocumentsPresenter presenter;
    public final Boolean hideLoader;
    public final String startDate;
    public final String endDate;
    public final String accountCode;
    public final String status;

    public OrdersErrorConsumer(DocumentsPresenter presenter, Boolean hideLoader, String startDate, String endDate, String accountCode, String status) {
        this.presenter = presenter;
        this.hideLoader = hideLoader;
        this.startDate = startDate;
        this.endDate = endDate;
        this.accountCode = accountCode;
        this.status = status;
    }

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        // hideLoader is unboxed here, so a null value throws a NullPointerException before
        // handleError runs.
        if (hideLoader) {
            presenter.view.hideProgress();
        }
        // The lambda captures all five query fields, so a retry repeats exactly the request that
        // failed.
        presenter.handleError(throwable, R.string.order_list_error, () -> presenter.getSalesOrders(hideLoader, startDate, endDate, accountCode, status));
    }
}
