package app.transactions.lists.presenter;

import app.approval.ExpenseListPage;
import app.api.model.LookupCache;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

/**
 * Shows a page of expenses. lastRowKey is the key the request was sent with and must not be null.
 */
public final class ExpensesSuccess implements Consumer
{
   public final DocumentsPresenter presenter;

   public final Boolean showProgress;
   public final String lastRowKey;

   public ExpensesSuccess(DocumentsPresenter documentsPresenter, Boolean bool, String str)
   {
      this.presenter = documentsPresenter;
      this.showProgress = bool;
      this.lastRowKey = str;
   }

   @Override
   public final void accept(Object obj)
   {
      DocumentsPresenter localDocumentsPresenter = presenter;
      Boolean bool = showProgress;
      String str = lastRowKey;
      ExpenseListPage expenseListPage = (ExpenseListPage) obj;
      if (bool)
      {
         localDocumentsPresenter.view.hideProgress();
      }
      // Null settings leave the company config untouched. Otherwise they are applied before the
      // list is drawn.
      if (expenseListPage.getSettings() != null)
      {
         AppUtils.copyFields(expenseListPage.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
      }

      // A lastRowKey of "" passes false, and any other key passes true.
      localDocumentsPresenter.view
            .showTransactions(expenseListPage.getFilterParent(), expenseListPage.getExpenses(),
                              expenseListPage.getLastRowKey(), !str.isEmpty());
   }
}
