package app.udf.presenter;

import app.approval.ValidationResult;

import d.a.m.b_2;

public final class LineValidationConsumer implements b_2 {

  public final ExpenseLinePresenter presenter;

  public LineValidationConsumer(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void a(Object result) {
    ValidationResult transactionLines = (ValidationResult) result;
    // Editing finishes only when validation returns no errors; otherwise the errors are shown.
    // Progress is hidden either way.
    if (transactionLines.getValidationErrors().isEmpty()) {
      presenter.view.finishEditing();
    } else {
      presenter.view.showValidationErrors("Error validating line", transactionLines.getValidationErrors());
    }
    presenter.view.hideProgress();
  }
}
