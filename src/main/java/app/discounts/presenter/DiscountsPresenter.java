package app.discounts.presenter;

import app.auth.flow.BasePresenter;
import app.account.ledger.DiscountList;
import app.discounts.view.DiscountsView;

import d.a.m.Consumer;

public class DiscountsPresenter extends BasePresenter<DiscountsView> {
    public DiscountsPresenter(DiscountsView discountsView) {
        this.view = discountsView;
    }

    /**
     * Loads customer or supplier discounts for one record. Only a refresh shows progress, and the
     * matching consumers hide it only then.
     */
    public void loadDiscounts(boolean refresh, boolean isCustomer, String recordKey, String recordType) {
        Consumer listConsumer;
        d.a.d_2<DiscountList> single;
        d.a.k.a_2 disposables;
        Consumer errorConsumer;
        if (refresh) {
            this.view.showProgress();
        }
        // The branches differ only in the API call and consumer classes.
        if (isCustomer) {
            disposables = this.disposables;
            single = getApiService().getCustomerDiscounts(recordKey, recordType)
                    .b(d.a.j.a.a_2.a())
                    .f(getMainScheduler())
                    .a(new CustomerDiscountsPredicate(this));
            listConsumer = new DiscountListConsumer(this, refresh);
            // Arguments go in loadDiscounts' order so that a retry repeats this exact request.
            errorConsumer = new CustomerDiscountsErrorConsumer(this, refresh, isCustomer, recordKey, recordType);
        } else {
            disposables = this.disposables;
            single = getApiService().getSupplierDiscounts(recordKey, recordType)
                    .b(d.a.j.a.a_2.a())
                    .f(getMainScheduler())
                    .a(new SupplierDiscountsPredicate(this));
            listConsumer = new SupplierDiscountsConsumer(this, refresh);
            errorConsumer = new SupplierDiscountsErrorConsumer(this, refresh, isCustomer, recordKey, recordType);
        }
        disposables.c(single.c(listConsumer, errorConsumer));
    }
}
