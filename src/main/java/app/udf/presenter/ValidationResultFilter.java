/*
 * Passes a validation result through only while the presenter's view is attached, so a detached
 * view never receives validation outcomes.
 */
package app.udf.presenter;

import app.approval.ValidationResult;
import io.reactivex.functions.Predicate;

public final class ValidationResultFilter implements Predicate<ValidationResult> {

  public final ExpenseLinePresenter presenter;

  public ValidationResultFilter(ExpenseLinePresenter presenter) {
    this.presenter = presenter;
  }

  @Override public boolean test(ValidationResult validationResult) {
    return presenter.isViewAttached();
  }
}
