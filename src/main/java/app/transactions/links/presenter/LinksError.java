package app.transactions.links.presenter;

import com.belvarix.android.R;
import app.auth.flow.BasePresenter;
import app.transactions.links.view.TransactionLinksView;

import io.reactivex.functions.Consumer;

/**
 * On a load failure this hides progress, then reports links_error with a retry for the same
 * transaction number.
 */
public final class LinksError implements Consumer
{
   public final TransactionLinksPresenter presenter;
   public final String transactionNo;

   public LinksError(TransactionLinksPresenter transactionLinksPresenter, String str)
   {
      this.presenter = transactionLinksPresenter;
      this.transactionNo = str;
   }

   @Override
   public final void accept(Object obj)
   {
      TransactionLinksPresenter localTransactionLinksPresenter = presenter;
      final String localString = transactionNo;
      final Throwable th = (Throwable) obj;
      ((TransactionLinksView) localTransactionLinksPresenter.view).hideProgress();
      // The retry reruns loadLinks with the captured number, which shows progress again.
      localTransactionLinksPresenter.handleError(th, R.string.links_error, new BasePresenter.RetryAction()
      {
         public final void retry()
         {
            localTransactionLinksPresenter.loadLinks(localString);
         }
      });
   }
}
