package app.customer.presenter;

import app.auth.flow.BasePresenter;
import app.customer.view.PrivaDexView;

public class PrivaDexListPresenter extends BasePresenter<PrivaDexView> {

    public PrivaDexListPresenter(final PrivaDexView privaDexView) {
        this.view = privaDexView;
    }

    public void loadCustomers(final Boolean forceRefresh, final String searchName, final String searchCode, final Boolean activeOnly, final int pageNumber, final String sortBy, final String sortOrder, final Boolean includeArchived) {
        if (forceRefresh) {
            this.view.showProgress();
        }
        this.disposables.c(this.getApiService()
                .getCustomerList(searchName, searchCode, activeOnly, pageNumber, sortBy, sortOrder, includeArchived)
                .b(d.a.j.a.a_2.a())
                .f(this.getMainScheduler())
                .a(new CustomerListFilter(this))
                .c(new CustomerDetailSuccessHandler(this, forceRefresh, sortBy), new CustomerListErrorHandler(this, forceRefresh, searchName, searchCode, activeOnly, pageNumber, sortBy, sortOrder, includeArchived))
        );
    }

    public void loadSuppliers(final Boolean forceRefresh, final String searchName, final String searchCode, final Boolean activeOnly, final int pageNumber, final String sortBy, final String sortOrder, final Boolean includeArchived) {
        if (forceRefresh) {
            this.view.showProgress();
        }
        this.disposables.c(this.getApiService()
                .getSuppliersList(searchName, searchCode, activeOnly, pageNumber, sortBy, sortOrder, includeArchived)
                .b(d.a.j.a.a_2.a())
                .f(this.getMainScheduler())
                .a(new ActiveSessionFilter(this))
                .c(new SupplierDetailSuccessHandler(this, forceRefresh, sortBy), new SupplierListErrorHandler(this, forceRefresh, searchName, searchCode, activeOnly, pageNumber, sortBy, sortOrder, includeArchived)));
    }
}
