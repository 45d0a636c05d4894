/*
 * Lets a validation result through only while the presenter's view is attached, so
 * ValidateLinesSuccess never calls onLineValidated or showAlert on a detached view.
 */
package app.timesheet.lines.presenter;

import app.approval.ValidationResult;
import io.reactivex.functions.Predicate;

public final class ValidateLinesFilter implements Predicate<ValidationResult> {

    public final TimesheetLinesPresenter presenter;

    public ValidateLinesFilter(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(ValidationResult validationResult) {
        return presenter.isViewAttached();
    }
}
