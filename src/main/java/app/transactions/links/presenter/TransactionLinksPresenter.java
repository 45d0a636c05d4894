/*
 * Drives the links screen. Each method shows progress, starts an API call for the transaction and
 * hands the result to the matching success or error handler, after a filter that checks whether
 * the view is still attached. observeOn puts the filter and the handlers on the Android main
 * thread, and each subscription is added to the presenter's disposables.
 */
package app.transactions.links.presenter;

import app.auth.flow.BasePresenter;
import app.api.model.Link;
import app.transactions.links.view.TransactionLinksView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class TransactionLinksPresenter extends BasePresenter<TransactionLinksView>
{
   public TransactionLinksPresenter(TransactionLinksView transactionLinksView)
   {
      view = transactionLinksView;
   }

   /**
    * position only goes to the result handlers as the row to remove or retry. The request itself sends
    * the link's line number and file name.
    */
   public void deleteLink(Link link, String transactionNo, int position)
   {
      view.showProgress();
      disposables.add(getApiService()
                          .deleteLink("Transaction", transactionNo, link.LinkLineNo, link.LinkFileName)
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribeOn(getMainScheduler())
                          .filter(new DeleteLinkPredicate(this))
                          .subscribe(new DeleteLinkSuccess(this, link, position),
                             new DeleteLinkError(this, link, transactionNo, position)));
   }

   /**
    * The error handler's retry calls this method again with the same transaction number, which
    * starts a new request and shows progress again.
    */
   public void loadLinks(String transactionNo)
   {
      this.view.showProgress();
      disposables.add(
            getApiService().getLinksList(transactionNo, "Transaction")
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(getMainScheduler())
                  .filter(new LinksPredicate(this))
                  .subscribe(new LinksSuccess(this), new LinksError(this, transactionNo)));
   }

}
