/*
 * Callbacks a line edit presenter uses to tell its screen that lookups, line defaults or
 * validation are ready.
 */
package ui.timesheet.lineedit.view;

import app.auth.flow.MvpView;

public interface LineEditView extends MvpView {

    void showRateCodes();

    void showDepartments();

    void showCostCentres();

    void showAnalysisCodes();

    void showLineDefaults();

    void onLineValidated();
}
