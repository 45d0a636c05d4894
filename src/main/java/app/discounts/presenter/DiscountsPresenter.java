/*
 * Presenter that fetches a discount list for one record and routes it to a DiscountsView.
 * loadDiscounts picks the customer or supplier endpoint and builds the same Rx chain for either.
 * It then subscribes helper objects that filter on view attachment, show the results or report
 * errors.
 */
package app.discounts.presenter;

import app.auth.flow.BasePresenter;
import app.account.ledger.DiscountList;
import app.discounts.view.DiscountsView;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class DiscountsPresenter extends BasePresenter<DiscountsView> {
    public DiscountsPresenter(DiscountsView discountsView) {
        this.view = discountsView;
    }

    public void loadDiscounts(boolean refresh, boolean isCustomer, String recordKey, String recordType) {
        Consumer listConsumer;
        Maybe<DiscountList> single;
        CompositeDisposable disposables;
        Consumer errorConsumer;
        // Example: loadDiscounts(true, false, key, type) shows progress here and calls
        // getSupplierDiscounts; the supplier consumers then hide it because refresh is true.
        if (refresh) {
            this.view.showProgress();
        }
        if (isCustomer) {
            disposables = this.disposables;
            // observeOn comes before the filter and the consumers, so the attach check and both
            // consumers run on the Android main thread.
            single = getApiService().getCustomerDiscounts(recordKey, recordType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(getMainScheduler())
                    .filter(new CustomerDiscountsPredicate(this));
            listConsumer = new DiscountListConsumer(this, refresh);
            errorConsumer = new CustomerDiscountsErrorConsumer(this, refresh, isCustomer, recordKey, recordType);
        } else {
            disposables = this.disposables;
            single = getApiService().getSupplierDiscounts(recordKey, recordType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(getMainScheduler())
                    .filter(new SupplierDiscountsPredicate(this));
            listConsumer = new SupplierDiscountsConsumer(this, refresh);
            errorConsumer = new SupplierDiscountsErrorConsumer(this, refresh, isCustomer, recordKey, recordType);
        }
        // Adding the Disposable to the inherited set lets the presenter cancel this request along
        // with its other subscriptions.
        disposables.add(single.subscribe(listConsumer, errorConsumer));
    }
}
