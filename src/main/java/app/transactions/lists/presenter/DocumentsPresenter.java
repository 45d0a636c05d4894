package app.transactions.lists.presenter;

import app.auth.flow.BasePresenter;
import app.approval.TimesheetEntry;
import transactionlist.view.TransactionListView;
import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the transaction lists, timesheet periods and single documents for the list screen, and
 * deletes timesheet entries.
 */
public class DocumentsPresenter extends BasePresenter<TransactionListView>
{
   public DocumentsPresenter(TransactionListView transactionListView)
   {
      view = transactionListView;
   }

   /**
    * Progress is always shown here, and both DocumentSuccess and DocumentDeleteError hide it. The
    * request uses only the entry's ThOurRef.
    */
   public void deleteDocument(TimesheetEntry timesheetEntry)
   {
      view.showProgress();
      disposables.add(getApiService().deleteDocument(timesheetEntry.getThOurRef())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribeOn(getMainScheduler())
                          .filter(new ResponseBodyPredicate(this))
                          .subscribe(new DocumentSuccess(this, timesheetEntry),
                             new DocumentDeleteError(this, timesheetEntry)));
   }

   /**
    * str is also passed to ItemsSuccess, which shows it with the status message.
    * DocumentErrorConsumer also receives str.
    */
   public void getDocument(String str)
   {
      view.showProgress();
      disposables.add(getApiService().getDocument(str, false)
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribeOn(getMainScheduler())
                          .filter(new ListPredicate(this))
                          .subscribe(new ItemsSuccess(this, str), new DocumentErrorConsumer(this, str)));
   }

   /**
    * All list loaders share one argument layout. bool decides whether progress is shown and must
    * not be null. str3 becomes the success handler's row key and must not be null. The list
    * setting is read from the context at call time.
    */
   public void getExpenses(Boolean bool, String str, String str2, String str3, String str4)
   {
      if (bool)
         view.showProgress();
      disposables.add(
            getApiService().getExpenses(str, str2, str3, str4, AppUtils.getDeviceId(getContext()))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(getMainScheduler())
                  .filter(new HasMorePaymentsPredicate(this))
                  .subscribe(new ExpensesSuccess(this, bool, str3),
                     new ExpensesErrorConsumer(this, bool, str, str2, str3, str4)));
   }

   /**
    * Failures go to OrdersError, whose retry calls this method again with the same arguments.
    */
   public void getPurchaseOrders(
         Boolean bool, String str, String str2, String str3, String str4)
   {
      if (bool)
         view.showProgress();
      disposables.add(
            getApiService().getPurchaseOrders(str, str2, str3, str4, AppUtils.getDeviceId(getContext()))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(getMainScheduler())
                  .filter(new PurchaseOrdersPredicate(this))
                  .subscribe(new PurchaseOrdersSuccess(this, bool, str3),
                     new OrdersError(this, bool, str, str2, str3, str4)));
   }

   /**
    * Failures go to SalesQuotesError, whose retry calls getPurchaseQuotes with the same arguments.
    */
   public void getPurchaseQuotes(
         Boolean bool, String str, String str2, String str3, String str4)
   {
      if (bool)
         view.showProgress();
      disposables.add(
            getApiService().getPurchaseQuotes(str, str2, str3, str4, AppUtils.getDeviceId(getContext()))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(getMainScheduler())
                  .filter(new PurchaseQuotesPredicate(this))
                  .subscribe(new QuotesLoadedConsumer(this, bool, str3),
                     new SalesQuotesError(this, bool, str, str2, str3, str4)));
   }

   /**
    * SalesOrdersSuccess receives bool and str3, as the other list loaders' success handlers do.
    */
   public void getSalesOrders(Boolean bool, String str, String str2, String str3, String str4)
   {
      if (bool)
         view.showProgress();
      disposables.add(
            getApiService().getSalesOrders(str, str2, str3, str4, AppUtils.getDeviceId(getContext()))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(getMainScheduler())
                  .filter(new HasMoreQuotesPredicate(this))
                  .subscribe(new SalesOrdersSuccess(this, bool, str3),
                     new OrdersErrorConsumer(this, bool, str, str2, str3, str4)));
   }

   /**
    * Failures go to PurchaseQuotesError, whose retry calls getSalesQuotes with the same arguments.
    */
   public void getSalesQuotes(final Boolean bool, String str, String str2, String str3, String str4)
   {
      if (bool)
         view.showProgress();

      disposables.add(getApiService().getSalesQuotes(str, str2, str3, str4, AppUtils
                                                          .getDeviceId(getContext())).observeOn(AndroidSchedulers.mainThread())
                          .subscribeOn(getMainScheduler()).filter(new HasMoreReceiptsPredicate(this)).subscribe(
            new SalesQuotesSuccess(this, bool, str3), new PurchaseQuotesError(this, bool, str, str2,
                                                                              str3,
                                                                              str4)));
   }

   /**
    * Progress is always shown here, and both PeriodsSuccess and TimesheetPeriodsError always hide
    * it.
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
    * Failures go to TimesheetsError, which retries this method with the same five arguments.
    */
   public void getTimesheets(
         Boolean bool, String str, String str2, String str3, String str4)
   {
      if (bool)
         view.showProgress();
      disposables.add(
            getApiService().getTimesheets(str, str2, str3, str4, AppUtils.getDeviceId(getContext()))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(getMainScheduler())
                  .filter(new HasMoreItemsPredicate(this))
                  .subscribe(new OrdersLoadedConsumer(this, bool, str3),
                     new TimesheetsError(this, bool, str, str2, str3, str4)));
   }
}
