/*
 * Lets a UDF lookup result through only while the presenter still has a view attached, so results
 * arriving after detach are dropped.
 */
package app.udf.presenter;

import app.tax.UdfLookupHolder;
import io.reactivex.functions.Predicate;

public final class ActivePresenceFilter implements Predicate<UdfLookupHolder> {

  public final ExpenseLinePresenter presenter;

  public ActivePresenceFilter(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public boolean test(UdfLookupHolder udfLookupFields) {
    return presenter.isViewAttached();
  }
}
