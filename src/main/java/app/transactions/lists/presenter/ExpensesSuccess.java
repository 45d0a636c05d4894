/*
 * Success handler for one expenses page. It hides progress if the load showed it, merges any
 * settings into the cached company config and passes the page to the view.
 */
package app.transactions.lists.presenter;

import app.approval.ExpenseListPage;
import app.api.model.LookupCache;
import app.util.AppUtils;

import io.reactivex.functions.Consumer;

public final class ExpensesSuccess implements Consumer
{
   public final DocumentsPresenter presenter;

   public final Boolean showProgress;
   public final String lastRowKey;

   public ExpensesSuccess(DocumentsPresenter documentsPresenter, Boolean showProgress, String lastRowKey)
   {
      this.presenter = documentsPresenter;
      this.showProgress = showProgress;
      this.lastRowKey = lastRowKey;
   }

   @Override
   public final void accept(Object obj)
   {
      ExpenseListPage expenseListPage = (ExpenseListPage) obj;
      if (showProgress)
      {
         presenter.view.hideProgress();
      }
      if (expenseListPage.getSettings() != null)
      {
         AppUtils.copyFields(expenseListPage.getSettings(), LookupCache.INSTANCE.getCompanyConfig());
      }

      // The next row key comes from the response, but the flag comes from the key sent with the
      // request: an empty key gives false and any other key gives true.
      presenter.view
            .showTransactions(expenseListPage.getFilterParent(), expenseListPage.getExpenses(),
                              expenseListPage.getLastRowKey(), !lastRowKey.isEmpty());
   }
}
