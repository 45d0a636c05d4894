/*
 * Turns a DocumentLinks response into one flat list of Link rows, stores it as the cached
 * transaction's associated links and shows it. Archive entries come first, each typed "EDM" and
 * carrying blob, description and user. Ledger links follow in response order, typed by their
 * object type name and carrying line number, file name, date and time. The same list object goes
 * to both the cache and the view.
 */
package app.transactions.links.presenter;

import dravolin.documents.DocumentArchive;
import dravolin.documents.DocumentLinks;
import dravolin.documents.DravolinLink;
import app.api.model.Link;
import app.api.model.LookupCache;
import app.transactions.links.view.TransactionLinksView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class LinksSuccess implements Consumer
{
   public final TransactionLinksPresenter presenter;

   public LinksSuccess(TransactionLinksPresenter transactionLinksPresenter)
   {
      this.presenter = transactionLinksPresenter;
   }

   @Override
   public final void accept(Object obj)
   {
      TransactionLinksPresenter localTransactionLinksPresenter = presenter;
      DocumentLinks documentLinks = (DocumentLinks) obj;
      ((TransactionLinksView) localTransactionLinksPresenter.view).hideProgress();

      ArrayList<Link> links = new ArrayList<>();

      // EDM rows never get a line number or file name, and deleteLink sends exactly those two
      // fields to the API.
      for (DocumentArchive edm : documentLinks.getEdmLinks())
      {
         Link link = new Link();
         link.LinkType = "EDM";
         link.BLOB = edm.getBLOB();
         link.Description = edm.getDescription();
         link.User = edm.getArchiveUser();
         links.add(link);
      }
      // getEdmLinks() and getDravolinLinks() must both return non-null lists, or the loops throw.
      if (!documentLinks.getDravolinLinks().isEmpty())
      {
         for (DravolinLink ledgerLink : documentLinks.getDravolinLinks())
         {
            Link link = new Link();
            link.LinkType = ledgerLink.getObjectTypeName();
            link.LinkLineNo = ledgerLink.getLinkLineNo();
            link.Description = ledgerLink.getLkDescription();
            link.User = ledgerLink.getLkUser();
            link.Date = ledgerLink.getLkDate();
            link.LinkObjectType = ledgerLink.getLkObjectType();
            link.LinkFileName = ledgerLink.getLkFileName();
            link.Time = ledgerLink.getLkTime();
            links.add(link);
         }
      }

      // Replaces the earlier cached list as a whole, so rows from a previous load are not kept.
      LookupCache.INSTANCE.getMyTransactionEditObj().setAssociatedLinks(links);
      ((TransactionLinksView) localTransactionLinksPresenter.view).showLinks(links);

   }

}
