package app.transaction.document.load;

import app.approval.ValidationResult;

import com.belvarix.android.R;

import d.a.m.b_2;

public final class ValidationResultHandler implements b_2 {

    public final LineEditPresenter presenter;

    public ValidationResultHandler(LineEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Object o) {
        ValidationResult validationResult = (ValidationResult) o;
        // An empty error list means the line passed; otherwise the errors are shown on the form.
        // Progress is hidden in both cases.
        if (validationResult.getValidationErrors().isEmpty()) {
            presenter.view.onValidationPassed();
        } else {
            presenter.view.showValidationErrors(presenter.getString(R.string.validation_error), validationResult.getValidationErrors());
        }
        presenter.view.hideProgress();
    }
}
