/*
 * Starts the document and list requests behind the transaction list view and sends each result to
 * a small handler object. Each method follows one pattern: it may show progress, calls the API
 * service, moves delivery to the Android main thread, drops the result if the view has detached,
 * then hands it to a success consumer or to an error consumer whose retry repeats the call. The
 * paged loaders send filter, search text, last row key, page size and the device id. They pass
 * showProgress and lastRowKey on, so handlers know whether progress was shown and whether the
 * request's key was empty.
 */
package app.transactions.lists.presenter;

import app.auth.flow.BasePresenter;
import app.approval.TimesheetEntry;
import transactionlist.view.TransactionListView;
import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DocumentsPresenter extends BasePresenter<TransactionListView>
{
   public DocumentsPresenter(TransactionListView transactionListView)
   {
      view = transactionListView;
   }

   /**
    * Only the entry's reference is sent. The whole entry goes to both handlers, so success can
    * show its detail and retry can send it again.
    */
   public void deleteDocument(TimesheetEntry timesheetEntry)
   {
      view.showProgress();
      // subscribeOn applies to the upstream call wherever it sits in the chain, while observeOn
      // makes the filter and both handlers run on the Android main thread, where the view is
      // touched.
      disposables.add(getApiService().deleteDocument(timesheetEntry.getThOurRef())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribeOn(getMainScheduler())
                          .filter(new ResponseBodyPredicate(this))
                          .subscribe(new DocumentSuccess(this, timesheetEntry),
                             new DocumentDeleteError(this, timesheetEntry)));
   }

   /**
    * ourRef is also passed to ItemsSuccess, which shows it with the status message.
    * DocumentErrorConsumer also receives ourRef.
    */
   public void getDocument(String ourRef)
   {
      view.showProgress();
      // The second argument to getDocument is the constant false for this call.
      disposables.add(getApiService().getDocument(ourRef, false)
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribeOn(getMainScheduler())
                          .filter(new ListPredicate(this))
                          .subscribe(new ItemsSuccess(this, ourRef), new DocumentErrorConsumer(this, ourRef)));
   }

   /**
    * All list loaders share one argument layout. showProgress decides whether progress is shown and must
    * not be null. lastRowKey becomes the success handler's row key and must not be null. The list
    * setting is read from the context at call time.
    */
   public void getExpenses(Boolean showProgress, String filterId, String searchText, String lastRowKey, String maxRows)
   {
      // ExpensesSuccess hides progress only when this same flag is true, so progress is cleared
      // exactly when this line showed it.
      if (showProgress)
         view.showProgress();
      disposables.add(
            getApiService().getExpenses(filterId, searchText, lastRowKey, maxRows, AppUtils.getDeviceId(getContext()))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(getMainScheduler())
                  .filter(new HasMorePaymentsPredicate(this))
                  .subscribe(new ExpensesSuccess(this, showProgress, lastRowKey),
                     new ExpensesErrorConsumer(this, showProgress, filterId, searchText, lastRowKey, maxRows)));
   }

   /**
    * A failure goes to OrdersError, whose retry calls this method again with all five original
    * arguments, so the same page is requested once more.
    */
   public void getPurchaseOrders(
         Boolean showProgress, String filterId, String searchText, String lastRowKey, String maxRows)
   {
      if (showProgress)
         view.showProgress();
      disposables.add(
            getApiService().getPurchaseOrders(filterId, searchText, lastRowKey, maxRows, AppUtils.getDeviceId(getContext()))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(getMainScheduler())
                  .filter(new PurchaseOrdersPredicate(this))
                  .subscribe(new PurchaseOrdersSuccess(this, showProgress, lastRowKey),
                     new OrdersError(this, showProgress, filterId, searchText, lastRowKey, maxRows)));
   }

   /**
    * Results go to QuotesLoadedConsumer. Failures go to SalesQuotesError, whose retry calls
    * getPurchaseQuotes with the same five arguments.
    */
   public void getPurchaseQuotes(
         Boolean showProgress, String filterId, String searchText, String lastRowKey, String maxRows)
   {
      if (showProgress)
         view.showProgress();
      disposables.add(
            getApiService().getPurchaseQuotes(filterId, searchText, lastRowKey, maxRows, AppUtils.getDeviceId(getContext()))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(getMainScheduler())
                  .filter(new PurchaseQuotesPredicate(this))
                  .subscribe(new QuotesLoadedConsumer(this, showProgress, lastRowKey),
                     new SalesQuotesError(this, showProgress, filterId, searchText, lastRowKey, maxRows)));
   }

   /**
    * SalesOrdersSuccess receives showProgress and lastRowKey, as the other list loaders' success handlers do.
    */
   public void getSalesOrders(Boolean showProgress, String filterId, String searchText, String lastRowKey, String maxRows)
   {
      if (showProgress)
         view.showProgress();
      // The filter here is HasMoreQuotesPredicate, and failures go to OrdersErrorConsumer with all
      // five arguments.
      disposables.add(
            getApiService().getSalesOrders(filterId, searchText, lastRowKey, maxRows, AppUtils.getDeviceId(getContext()))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(getMainScheduler())
                  .filter(new HasMoreQuotesPredicate(this))
                  .subscribe(new SalesOrdersSuccess(this, showProgress, lastRowKey),
                     new OrdersErrorConsumer(this, showProgress, filterId, searchText, lastRowKey, maxRows)));
   }

   /**
    * Results go to SalesQuotesSuccess. Failures go to PurchaseQuotesError, whose retry calls
    * getSalesQuotes with the same five arguments.
    */
   public void getSalesQuotes(final Boolean showProgress, String filterId, String searchText, String lastRowKey, String maxRows)
   {
      if (showProgress)
         view.showProgress();

      disposables.add(getApiService().getSalesQuotes(filterId, searchText, lastRowKey, maxRows, AppUtils
                                                          .getDeviceId(getContext())).observeOn(AndroidSchedulers.mainThread())
                          .subscribeOn(getMainScheduler()).filter(new HasMoreReceiptsPredicate(this)).subscribe(
            new SalesQuotesSuccess(this, showProgress, lastRowKey), new PurchaseQuotesError(this, showProgress, filterId, searchText,
                                                                              lastRowKey,
                                                                              maxRows)));
   }

   /**
    * Takes no paging or filter arguments and always shows progress. PeriodsSuccess and
    * TimesheetPeriodsError both hide it without checking a flag, and the error retry calls this
    * method again.
    */
   public void getTimesheetPeriods()
   {
      view.showProgress();
      disposables.add(
            getApiService().getTimesheetPeriods()
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(getMainScheduler())
                  .filter(new TimesheetPeriodsPredicate(this))
                  .subscribe(new PeriodsSuccess(this), new TimesheetPeriodsError(this)));
   }

   /**
    * Results go to OrdersLoadedConsumer. Failures go to TimesheetsError, which hides progress only
    * when showProgress is true and retries this method with the same arguments.
    */
   public void getTimesheets(
         Boolean showProgress, String filterId, String searchText, String lastRowKey, String maxRows)
   {
      if (showProgress)
         view.showProgress();
      disposables.add(
            getApiService().getTimesheets(filterId, searchText, lastRowKey, maxRows, AppUtils.getDeviceId(getContext()))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(getMainScheduler())
                  .filter(new HasMoreItemsPredicate(this))
                  .subscribe(new OrdersLoadedConsumer(this, showProgress, lastRowKey),
                     new TimesheetsError(this, showProgress, filterId, searchText, lastRowKey, maxRows)));
   }
}
