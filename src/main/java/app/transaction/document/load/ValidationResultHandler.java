/*
 * Takes a ValidationResult. An empty error list means the line was saved, so the view is told.
 * Otherwise the view shows an alert titled with the validation error string and listing the
 * errors. Progress is hidden in both cases, after the outcome is shown.
 */
package app.transaction.document.load;

import app.approval.ValidationResult;

import com.belvarix.android.R;

import io.reactivex.functions.Consumer;

public final class ValidationResultHandler implements Consumer {

    public final LineEditPresenter presenter;

    public ValidationResultHandler(LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        ValidationResult validationResult = (ValidationResult) o;
        // isEmpty is called directly, so getValidationErrors must not return null.
        if (validationResult.getValidationErrors().isEmpty()) {
            presenter.view.onLineSaved();
        } else {
            presenter.view.showAlert(presenter.getString(R.string.validation_error), validationResult.getValidationErrors());
        }
        presenter.view.hideProgress();
    }
}
