/*
 * Declares the callbacks a timesheet lines screen offers its presenter: finishing editing,
 * clearing and refreshing lines, showing lookup lists, line defaults and line errors, and showing
 * one or several timesheet lines.
 */
package app.timesheet.lines.view;

import app.approval.ExpenseTypeList;
import app.approval.TransactionResponse;
import app.approval.UdfValueList;
import app.auth.flow.MvpView;
import app.tax.UdfFlags;

public interface TimesheetLinesView extends MvpView {

    void finishEditing();

    void clearLines();

    void showDepartments();

    void showCostCentres();

    void showAnalysisCodes();

    void showLineDefaults(ExpenseTypeList expenseTypeList, boolean analysis, int hoursPos);

    void showLineErrors(UdfFlags flags);

    void refreshLines();

    void showTimesheetLine(UdfValueList udfValueList, int position);

    void showTimesheetLines(TransactionResponse transactionResponse, boolean edit, int position);
}
