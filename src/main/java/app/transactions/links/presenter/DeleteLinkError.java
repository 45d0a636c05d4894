package app.transactions.links.presenter;

import com.belvarix.android.R;
import app.auth.flow.BasePresenter;
import app.api.model.Link;
import app.transactions.links.view.TransactionLinksView;

import io.reactivex.functions.Consumer;

/**
 * On a delete failure this hides progress, then offers a retry that reuses the original link,
 * transaction number and row position.
 */
public final class DeleteLinkError implements Consumer
{
   public final TransactionLinksPresenter presenter;

   public final Link link;
   public final String transactionNo;
   public final int    lineNo;

   public DeleteLinkError(TransactionLinksPresenter transactionLinksPresenter, Link Link, String str, int i)
   {
      this.presenter = transactionLinksPresenter;
      this.link = Link;
      this.transactionNo = str;
      this.lineNo = i;
   }

   @Override
   public final void accept(Object obj)
   {
      TransactionLinksPresenter localTransactionLinksPresenter = presenter;
      final Link localLink = link;
      final String localString = transactionNo;
      final int i = lineNo;
      final Throwable th = (Throwable) obj;
      ((TransactionLinksView) localTransactionLinksPresenter.view).hideProgress();
      // The retry repeats the same request and the same position. Nothing is re-read from the
      // list.
      localTransactionLinksPresenter.handleError(th, R.string.links_delete_error,
                                                 new BasePresenter.RetryAction()
                                                 {
                                                    public final void retry()
                                                    {
                                                       localTransactionLinksPresenter
                                                             .deleteLink(localLink, localString, i);
                                                    }
                                                 });
   }

}
