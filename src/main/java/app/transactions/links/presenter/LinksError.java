/*
 * Error handler for loading a transaction's links. It hides progress, then passes the throwable,
 * the load failure message and a retry that reloads the same transaction number to the presenter's
 * handleError.
 */
package app.transactions.links.presenter;

import com.belvarix.android.R;
import app.auth.flow.BasePresenter;

import io.reactivex.functions.Consumer;

public final class LinksError implements Consumer
{
   public final TransactionLinksPresenter presenter;
   public final String transactionNo;

   public LinksError(TransactionLinksPresenter transactionLinksPresenter, String transactionNo)
   {
      this.presenter = transactionLinksPresenter;
      this.transactionNo = transactionNo;
   }

   @Override
   public final void accept(Object obj)
   {
      final Throwable error = (Throwable) obj;
      presenter.view.hideProgress();
      presenter.handleError(error, R.string.links_error, new BasePresenter.RetryAction()
      {
         public final void retry()
         {
            presenter.loadLinks(transactionNo);
         }
      });
   }
}
