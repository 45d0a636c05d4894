package app.transactions.links.presenter;

import com.belvarix.android.R;
import app.api.model.Link;
import app.transactions.links.view.TransactionLinksView;

import d.a.m.b_2;

/**
 * On a delete failure this hides progress, then offers a retry that reuses the original link,
 * transaction number and row position.
 */
public final class DeleteLinkError implements b_2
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
   public final void a(Object obj)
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
                                                 new Runnable()
                                                 {
                                                    public final void run()
                                                    {
                                                       localTransactionLinksPresenter
                                                             .deleteLink(localLink, localString, i);
                                                    }
                                                 });
   }

}
