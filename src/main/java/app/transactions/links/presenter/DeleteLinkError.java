/*
 * Error handler for a link delete. It hides the view's progress, then passes the throwable, the
 * delete failure message and a retry action to the presenter's handleError; the retry repeats the
 * same delete.
 */
package app.transactions.links.presenter;

import com.belvarix.android.R;
import app.auth.flow.BasePresenter;
import app.api.model.Link;

import io.reactivex.functions.Consumer;

public final class DeleteLinkError implements Consumer
{
   public final TransactionLinksPresenter presenter;

   public final Link link;
   public final String transactionNo;
   public final int    position;

   /**
    * Keeps every argument of the failed deleteLink call so the retry can replay it unchanged,
    * including the list position that the success handler later removes.
    */
   public DeleteLinkError(TransactionLinksPresenter transactionLinksPresenter, Link link, String transactionNo, int position)
   {
      this.presenter = transactionLinksPresenter;
      this.link = link;
      this.transactionNo = transactionNo;
      this.position = position;
   }

   @Override
   public final void accept(Object obj)
   {
      final Throwable error = (Throwable) obj;
      presenter.view.hideProgress();
      presenter.handleError(error, R.string.links_delete_error,
                                                 new BasePresenter.RetryAction()
                                                 {
                                                    public final void retry()
                                                    {
                                                       presenter
                                                             .deleteLink(link, transactionNo, position);
                                                    }
                                                 });
   }

}
