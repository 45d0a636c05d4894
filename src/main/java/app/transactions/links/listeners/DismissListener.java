package app.transactions.links.listeners;

import android.content.DialogInterface;

import com.belvarix.android.modules.transactions.transactionLinks.ui.MyTransDocumentLinksActivity;

/**
 * Holds no state, so every dialog can share the single static instance.
 */
public final class DismissListener implements DialogInterface.OnClickListener
{
   public static final DismissListener instance = new DismissListener();

   @Override
   public final void onClick(DialogInterface dialogInterface, int i)
   {
      // Only reads the activity's constant; the dialog closes on its own
      int noIndex = MyTransDocumentLinksActivity.NO_INDEX;
   }
}
