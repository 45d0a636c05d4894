/*
 * Hands the field list from a fetched UDF lookup holder to the view's showLineErrors, then hides
 * progress; nothing is written to the lookup cache.
 */
package app.udf.presenter;

import app.tax.UdfLookupHolder;

import io.reactivex.functions.Consumer;

public final class UdfFieldsConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;

  public UdfFieldsConsumer(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Object result) {
    UdfLookupHolder udfLookupFields = (UdfLookupHolder) result;
    presenter.view.showLineErrors(udfLookupFields.getUdfLookupFields());
    presenter.view.hideProgress();
  }
}
