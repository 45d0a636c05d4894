/*
 * Filter for the customer history request: passes the PeriodBalanceList on only while the
 * presenter's view is attached, without looking at the value.
 */
package app.account.presenter;

import io.reactivex.functions.Predicate;

public final class CustomerHistoryAttached implements Predicate {
    public final AccountPresenter presenter;

    public CustomerHistoryAttached(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(Object o) {
        return presenter.isViewAttached();
    }
}
