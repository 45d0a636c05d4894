/*
 * Dialog button handler that deletes the link in the list row holding a given view. It finds that
 * row's list position and passes the matching adapter item, the document's reference and the
 * position to the activity's links presenter.
 */
package app.transactions.links.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.belvarix.android.modules.transactions.transactionLinks.ui.MyTransDocumentLinksActivity;

public final class DeleteLinkClickListener implements DialogInterface.OnClickListener
{
   public final MyTransDocumentLinksActivity activity;
   public final View anchorView;

   public DeleteLinkClickListener(MyTransDocumentLinksActivity myTransDocumentLinksActivity, View view)
   {
      activity = myTransDocumentLinksActivity;
      anchorView = view;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i)
   {
      MyTransDocumentLinksActivity localActivity = activity;
      View view = anchorView;
      // The view is the one stored at construction; if it is no longer a child of the list,
      // AdapterView returns INVALID_POSITION (-1), and the item lookup below then uses -2.
      int position = localActivity.listView.getPositionForView(view);
      // adapter items sit one position before their list view position
      localActivity.linksPresenter
            .deleteLink(localActivity.adapter.getItem(position - 1), localActivity.document.getThOurRef(), position);
   }
}
