/*
 * Error step of the customer list request. It keeps every original request argument so that a
 * retry repeats the same call.
 */
package app.customer.presenter;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class CustomerListErrorHandler implements Consumer {

    private final PrivaDexListPresenter presenter;
    private final Boolean forceRefresh;
    private final String searchName;
    private final String searchCode;
    private final Boolean activeOnly;
    private final int pageNumber;
    private final String sortBy;
    private final String sortOrder;
    private final Boolean includeArchived;

    @Override
    public final void accept(final Object obj) {
        final Throwable t = (Throwable) obj;
        // Progress is hidden only under forceRefresh, which matches loadCustomers showing it only
        // in that case.
        if (forceRefresh) {
            presenter.view.hideProgress();
        }
        // handleError gets the customer list message and a retry action. Running that action calls
        // loadCustomers again with the captured arguments, for example the same page number and
        // sort order.
        presenter.handleError(t, R.string.customer_list_error, () -> presenter.loadCustomers(forceRefresh, searchName, searchCode, activeOnly, pageNumber, sortBy, sortOrder, includeArchived));
    }

    public CustomerListErrorHandler(final PrivaDexListPresenter presenter, final Boolean forceRefresh, final String searchName, final String searchCode, final Boolean activeOnly, final int pageNumber, final String sortBy, final String sortOrder, final Boolean includeArchived) {
        this.presenter = presenter;
        this.forceRefresh = forceRefresh;
        this.searchName = searchName;
        this.searchCode = searchCode;
        this.activeOnly = activeOnly;
        this.pageNumber = pageNumber;
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
        this.includeArchived = includeArchived;
    }
}
