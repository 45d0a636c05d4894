/*
 * Loads one page of a customer or supplier ledger and routes the result to the view. loadLedger
 * picks the API call from isCustomer and delivers on the Android main thread. It drops results
 * once the view detaches and pairs a success consumer with an error consumer that can retry with
 * the same arguments. Each subscription's Disposable is kept in the presenter's disposables.
 */
package app.ledger.presenter;

import app.account.ledger.LedgerPage;
import app.auth.flow.BasePresenter;
import app.customer.contract.CustomerListView;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LedgerPresenter extends BasePresenter<CustomerListView> {

    public LedgerPresenter(CustomerListView view) {
        this.view = view;
    }

    public void loadLedger(boolean refreshFirst, boolean isCustomer, String accountId,
                           boolean showAll, String searchTerm,
                           String sortOrder){
        // Only a refreshing load shows progress, and the success consumers hide it under the same
        // condition.
        if(refreshFirst) {
            view.showProgress();
        }

        if (isCustomer) {
            // observeOn puts the filter and both consumers on the main thread, so every view call
            // happens there. subscribeOn decides where the request itself is subscribed.
            Maybe<LedgerPage> ledgerPageObservable = getApiService()
                    .getCustomerLedger(
                            accountId,
                            showAll,
                            searchTerm,
                            sortOrder,
                            "50")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(getMainScheduler())
                    .filter(new CustomerLedgerFilter(this ));

            CustomerLedgerConsumer consumer =
                    new CustomerLedgerConsumer(this , refreshFirst, sortOrder);
            // The error consumer keeps every argument, so its retry repeats this exact customer
            // request.
            RefreshErrorConsumer errorConsumer
                    = new RefreshErrorConsumer(
                    this , refreshFirst, isCustomer, accountId, showAll, searchTerm, sortOrder);
            this.disposables.add(
                    ledgerPageObservable.subscribe(consumer, errorConsumer));
        } else {
            Maybe<LedgerPage> ledgerObservable = getApiService()
                    .getSupplierLedger(
                            accountId,
                            showAll,
                            searchTerm,
                            sortOrder,
                            "50")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(getMainScheduler())
                    .filter(new SupplierLedgerFilter(this ));


            SupplierLedgerConsumer consumer =
                    new SupplierLedgerConsumer(this , refreshFirst, sortOrder );
            // Unlike the customer branch, the supplier error consumer hides progress only when
            // refreshFirst is set.
            OptionalRefreshErrorConsumer errorConsumer = new OptionalRefreshErrorConsumer(
                    this , refreshFirst, isCustomer, accountId, showAll, searchTerm, sortOrder);
            this.disposables.add(
                    ledgerObservable.subscribe(consumer, errorConsumer));
        }
    }
}
