/*
 * Fetches customer or supplier lists for a PrivaDexView. Each load may show progress, subscribes
 * to the API call, and drops results once the view is detached. It passes the outcome to a success
 * handler and an error handler that are built from the call's arguments. Every subscription is
 * held in the presenter's disposables collection.
 */
package app.customer.presenter;

import app.auth.flow.BasePresenter;
import app.customer.view.PrivaDexView;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PrivaDexListPresenter extends BasePresenter<PrivaDexView> {

    public PrivaDexListPresenter(final PrivaDexView privaDexView) {
        this.view = privaDexView;
    }

    public void loadCustomers(final Boolean forceRefresh, final String searchName, final String searchCode, final Boolean activeOnly, final int pageNumber, final String sortBy, final String sortOrder, final Boolean includeArchived) {
        // Progress is shown only under forceRefresh, and both handlers check the same flag before
        // hiding it, so showing and hiding stay paired.
        if (forceRefresh) {
            this.view.showProgress();
        }
        this.disposables.add(this.getApiService()
                .getCustomerList(searchName, searchCode, activeOnly, pageNumber, sortBy, sortOrder, includeArchived)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(this.getMainScheduler())
                .filter(new CustomerListFilter(this))
                .subscribe(new CustomerDetailSuccessHandler(this, forceRefresh, sortBy), new CustomerListErrorHandler(this, forceRefresh, searchName, searchCode, activeOnly, pageNumber, sortBy, sortOrder, includeArchived))
        );
    }

    public void loadSuppliers(final Boolean forceRefresh, final String searchName, final String searchCode, final Boolean activeOnly, final int pageNumber, final String sortBy, final String sortOrder, final Boolean includeArchived) {
        if (forceRefresh) {
            this.view.showProgress();
        }
        this.disposables.add(this.getApiService()
                .getSuppliersList(searchName, searchCode, activeOnly, pageNumber, sortBy, sortOrder, includeArchived)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(this.getMainScheduler())
                .filter(new ActiveSessionFilter(this))
                .subscribe(new SupplierDetailSuccessHandler(this, forceRefresh, sortBy), new SupplierListErrorHandler(this, forceRefresh, searchName, searchCode, activeOnly, pageNumber, sortBy, sortOrder, includeArchived)));
    }
}
