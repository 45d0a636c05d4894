package ui.timesheet.lineedit.view;

import app.auth.flow.MvpView;

/**
 * Display commands for the timesheet line-edit screen; none of them return a value.
 */
public interface LineEditView extends MvpView {

    void showLoading();

    void hideLoading();

    void showDetails();

    void showHoursError();

    void showDialog();

    void dismissKeyboard();
}
