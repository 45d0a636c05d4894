/*
 * Picks what to create when the add button is tapped. Timesheet lists ask the presenter for
 * timesheet periods rather than opening a document. Every other type maps the list type's id to a
 * three-letter code and opens a new document with that code.
 */
package transactionlist.listeners;

import android.view.View;

import app.api.model.LookupCache;
import app.api.model.TransactionLineType;
import app.util.AppUtils;

import com.belvarix.android.modules.transactions.MyTransTabMenu;
import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

import java.util.Arrays;

/**
 * Opens a new transaction of the current list's type, after the demo-mode and
 * expense-account checks.
 */
public final class AddTransactionClickListener implements View.OnClickListener {
    public final TransactionListActivity activity;

    public AddTransactionClickListener(TransactionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Swipe state is cleared first, so it is reset even when the demo dialog or the expense
        // dialog stops the action.
        activity.clearSwipeState();
        // indexed by the list type's id
        String[] typeCodes = {"SQU", "SOR", "PQU", "POR", "SDN", "SIN", "SCR", "PDN", "PIN", "PCR", "TSH", "EXP"};
        // In demo mode only these four list types may create a transaction. Any other type
        // shows the unavailable notice.
        TransactionLineType[] allowedTypes = new TransactionLineType[4];
        allowedTypes[0] = TransactionLineType.mtlSQU;
        allowedTypes[1] = TransactionLineType.mtlPQU;
        // The chained assignment stores the expense type in the array and in a local that the
        // branch below compares against.
        TransactionLineType expenseType = allowedTypes[2] = TransactionLineType.mtlEXP;
        TransactionLineType timesheetType = allowedTypes[3] = TransactionLineType.mtlTSH;
        // The check applies only when demoMode is true; outside demo mode every list type goes on
        // to the branches below.
        if (activity.demoMode && !Arrays.asList(allowedTypes).contains(activity.listType)) {
            AppUtils.showDemoLoginDialog(activity);
        } else {
            TransactionLineType listType = activity.listType;
            // Enum constants are compared by identity, so only the exact timesheet constant takes
            // this branch.
            if (listType == timesheetType) {
                // fails unless hosted in the transactions tab menu
                ((MyTransTabMenu) activity.getParent()).getClass();
                activity.presenter.getTimesheetPeriods();
            } else {
                String code;
                if (listType == expenseType) {
                    LookupCache cache = LookupCache.INSTANCE;
                    // An account counts as missing when it is null or empty. The dialog appears
                    // only when both the personal and the credit card account are missing, so
                    // either one alone is enough to continue.
                    if ((cache.getUserProfile().getCompanySettings().getPersonalExpenseAccount() == null
                            || cache.getUserProfile().getCompanySettings().getPersonalExpenseAccount().isEmpty())
                            && (cache.getUserProfile().getCompanySettings().getCreditCardExpenseAccount() == null
                            || cache.getUserProfile().getCompanySettings().getCreditCardExpenseAccount().isEmpty())) {
                        activity.buildDialog("Cannot Create Expense Claim",
                                "Your user has not been assigned a personal expense or credit card expense account.  Your administrator must allocate you at least one account (supplier code) before you may enter expense claims.",
                                false).show();
                        // Returning here skips openDocument, so no new expense document is opened.
                        return;
                    }
                    // getId() indexes the code table directly; for example id 0 gives "SQU" and id
                    // 5 gives "SIN", while an id outside 0 to 11 throws
                    // ArrayIndexOutOfBoundsException.
                    code = typeCodes[activity.listType.getId()];
                } else {
                    code = typeCodes[listType.getId()];
                }
                activity.openDocument(code, null);
            }
        }
    }
}
