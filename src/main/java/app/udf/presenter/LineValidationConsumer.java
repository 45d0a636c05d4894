/*
 * Ends editing when validation returns no errors; otherwise it shows the error list in an alert.
 * Progress is hidden afterwards in both cases.
 */
package app.udf.presenter;

import app.approval.ValidationResult;

import io.reactivex.functions.Consumer;

public final class LineValidationConsumer implements Consumer {

  public final ExpenseLinePresenter presenter;

  public LineValidationConsumer(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void accept(Object result) {
    ValidationResult transactionLines = (ValidationResult) result;
    // getValidationErrors must not return null, since isEmpty is called on it directly.
    if (transactionLines.getValidationErrors().isEmpty()) {
      presenter.view.finishEditing();
    } else {
      presenter.view.showAlert("Error validating line", transactionLines.getValidationErrors());
    }
    presenter.view.hideProgress();
  }
}
