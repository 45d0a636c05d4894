package app.account.presenter;

import app.account.ledger.AccountLink;
import app.account.ledger.PeriodBalanceList;
import app.auth.flow.BasePresenter;
import app.orders.view.OrdersListView;

/**
 * Each load calls showProgress first; every loaded and error handler shown here calls
 * hideProgress.
 */
public class AccountPresenter extends BasePresenter<OrdersListView> {
    public AccountPresenter(OrdersListView view) {
        this.view = view;
    }

    /**
     * The flag picks both the endpoint and the handler classes; each error handler keeps the flag
     * so its retry repeats the same kind of load.
     */
    public void loadAccount(String accountCode, boolean isCustomer) {
        view.showProgress();
        d.a.k.a_2 disposables;
        d.a.d_2<AccountLink> source;
        if (isCustomer) {
            disposables = this.disposables;
            source = getApiService().getCustomer(accountCode).b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new CustomerAccountAttached(this));
            disposables.c(source.c(new CustomerAccountLoaded(this), new CustomerAccountError(this, accountCode, isCustomer)));
            // Without this return, a customer load would also start the supplier request.
            return;
        }
        disposables = this.disposables;
        source = getApiService().getSupplier(accountCode).b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new SupplierAccountAttached(this));
        disposables.c(source.c(new SupplierAccountLoaded(this), new SupplierAccountError(this, accountCode, isCustomer)));
    }

    public void loadHistory(String accountCode, boolean isCustomer) {
        view.showProgress();
        d.a.k.a_2 disposables;
        d.a.d_2<PeriodBalanceList> source;
        if (isCustomer) {
            disposables = this.disposables;
            // The period arguments are fixed, so callers cannot choose a range other than PrevYear
            // to CurrYear.
            source = getApiService().getCustomerHistory(accountCode, "PrevYear", "CurrYear").b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new CustomerHistoryAttached(this));
            disposables.c(source.c(new CustomerHistoryLoaded(this), new CustomerHistoryError(this, accountCode, isCustomer)));
            return;
        }
        disposables = this.disposables;
        // This mirrors the customer branch, using the supplier endpoint and supplier handlers.
        source = getApiService().getSupplierHistory(accountCode, "PrevYear", "CurrYear").b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new SupplierHistoryAttached(this));
        disposables.c(source.c(new SupplierHistoryLoaded(this), new SupplierHistoryError(this, accountCode, isCustomer)));
    }

    public void loadLinks(String accountCode, boolean isCustomer) {
        view.showProgress();
        // One endpoint serves both account kinds; the type is sent as "Customer" or "Supplier",
        // and LinksLoaded needs the flag to decide on the Statement entry.
        this.disposables.c(getApiService().getLinksList(accountCode, isCustomer ? "Customer" : "Supplier").b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new LinksAttached(this)).c(new LinksLoaded(this, isCustomer), new LinksError(this, accountCode, isCustomer)));
    }

    public void loadNotes(String accountCode, boolean isCustomer) {
        view.showProgress();
        // Unlike getLinksList, this call takes the type before the code; the "Dated" and true
        // arguments are fixed.
        this.disposables.c(getApiService().getNotes(isCustomer ? "Customer" : "Supplier", accountCode, "Dated", true).b(d.a.j.a.a_2.a()).f(getMainScheduler()).a(new NotesAttached(this)).c(new NotesLoaded(this), new NotesError(this, accountCode, isCustomer)));
    }
}
