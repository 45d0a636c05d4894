package app.timesheet.lines.presenter;

import app.approval.ValidationResult;
import d.a.m.c_2;

/**
 * Gate for validation results: true only while the view is attached.
 */
public final class ValidateLinesFilter implements c_2<ValidationResult> {

    public final TimesheetLinesPresenter presenter;

    public ValidateLinesFilter(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean a(ValidationResult validationResult) {
        return presenter.isViewAttached();
    }
}
