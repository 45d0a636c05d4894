/*
 * Loads customer or supplier data for an account code and hands each result to an OrdersListView
 * through small callback objects in this package. Each load method shows progress and builds a
 * reactive request from getApiService. The request moves results to the Android main thread, drops
 * a success once the view has detached, and is added to the disposables inherited from
 * BasePresenter. Each Loaded consumer hides progress and renders. Each Error consumer hides
 * progress and gives handleError a retry that calls the same load method with the same arguments.
 */
package app.account.presenter;

import app.account.ledger.AccountLink;
import app.account.ledger.PeriodBalanceList;
import app.auth.flow.BasePresenter;
import app.orders.view.OrdersListView;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class AccountPresenter extends BasePresenter<OrdersListView> {
    /**
     * The load methods use this inherited field at once (view.showProgress), so the view passed
     * here must not be null.
     */
    public AccountPresenter(OrdersListView view) {
        this.view = view;
    }

    /**
     * The flag picks the getCustomer or getSupplier endpoint and its matching callback trio. The
     * early return stops the supplier request from also running for a customer.
     */
    public void loadAccount(String accountCode, boolean isCustomer) {
        view.showProgress();
        CompositeDisposable disposables;
        Maybe<AccountLink> source;
        if (isCustomer) {
            disposables = this.disposables;
            // The filter sits after observeOn, so isViewAttached is checked on the main thread. It
            // drops only a success; an error still reaches the error consumer.
            source = getApiService().getCustomer(accountCode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new CustomerAccountAttached(this));
            disposables.add(source.subscribe(new CustomerAccountLoaded(this), new CustomerAccountError(this, accountCode, isCustomer)));
            return;
        }
        disposables = this.disposables;
        source = getApiService().getSupplier(accountCode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new SupplierAccountAttached(this));
        disposables.add(source.subscribe(new SupplierAccountLoaded(this), new SupplierAccountError(this, accountCode, isCustomer)));
    }

    public void loadHistory(String accountCode, boolean isCustomer) {
        view.showProgress();
        CompositeDisposable disposables;
        Maybe<PeriodBalanceList> source;
        if (isCustomer) {
            disposables = this.disposables;
            source = getApiService().getCustomerHistory(accountCode, "PrevYear", "CurrYear").observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new CustomerHistoryAttached(this));
            disposables.add(source.subscribe(new CustomerHistoryLoaded(this), new CustomerHistoryError(this, accountCode, isCustomer)));
            return;
        }
        disposables = this.disposables;
        source = getApiService().getSupplierHistory(accountCode, "PrevYear", "CurrYear").observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new SupplierHistoryAttached(this));
        disposables.add(source.subscribe(new SupplierHistoryLoaded(this), new SupplierHistoryError(this, accountCode, isCustomer)));
    }

    public void loadLinks(String accountCode, boolean isCustomer) {
        view.showProgress();
        // The flag also becomes the literal type string "Customer" or "Supplier", and LinksLoaded
        // receives it to decide whether to add a statement row.
        this.disposables.add(getApiService().getLinksList(accountCode, isCustomer ? "Customer" : "Supplier").observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new LinksAttached(this)).subscribe(new LinksLoaded(this, isCustomer), new LinksError(this, accountCode, isCustomer)));
    }

    public void loadNotes(String accountCode, boolean isCustomer) {
        view.showProgress();
        this.disposables.add(getApiService().getNotes(isCustomer ? "Customer" : "Supplier", accountCode, "Dated", true).observeOn(AndroidSchedulers.mainThread()).subscribeOn(getMainScheduler()).filter(new NotesAttached(this)).subscribe(new NotesLoaded(this), new NotesError(this, accountCode, isCustomer)));
    }
}
