/*
 * Finishes line validation: with no validation errors the view is told the line is valid,
 * otherwise an alert lists the errors under the transaction line error title, and progress is
 * hidden either way.
 */
package app.timesheet.lines.presenter;

import app.approval.ValidationResult;
import com.belvarix.android.R;
import io.reactivex.functions.Consumer;

public final class ValidateLinesSuccess implements Consumer<ValidationResult> {

    public final TimesheetLinesPresenter presenter;

    public ValidateLinesSuccess(TimesheetLinesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ValidationResult validationResult) {
        // getValidationErrors must return a non-null list; an empty list counts as success.
        if (validationResult.getValidationErrors().isEmpty()) {
            presenter.view.onLineValidated();
        } else {
            presenter.view.showAlert(presenter.getString(R.string.transaction_line_error),
                    validationResult.getValidationErrors());
        }
        presenter.view.hideProgress();
    }
}
