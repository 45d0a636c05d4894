/*
 * Shows one kind of transaction list, picked by the MyTransListType intent extra, as a
 * pull-to-refresh list with search, a filter popover, swipe-to-delete and paging. The kinds are
 * sales quotes, sales orders, requisitions, purchase orders, timesheets and expenses.
 * loadTransactions, called from onResume and the scroll listener, asks DocumentsPresenter for one
 * page of up to 50 rows. Results come back through the TransactionListView methods this class
 * implements, chiefly showTransactions, which replaces or extends the transactions list that
 * TransactionListAdapter draws. Touch positions are turned into adapter indexes by subtracting 2
 * for the leading non-item rows. A tapped row either opens at once through openDocument, which
 * seeds the LookupCache edit object, or is fetched by the presenter first.
 */
package com.belvarix.android.modules.transactions.transactionLists.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.auth.flow.ShowListActivityErrorDialogRunnable;
import app.api.model.LookupCache;
import app.api.model.SelectableValue;
import app.api.model.TransactionLineType;
import app.model.account.DravolinDocument;
import app.model.account.sync.FilterItem;
import app.model.account.sync.FilterState;
import app.approval.TimesheetEntry;
import app.approval.TimesheetPeriodsResponse;
import app.approval.TimesheetPeriodsResponse.TimesheetPeriod;
import app.employee.settings.User;
import app.ui.lookup.LookupPopover;
import transactionlist.listeners.AddTransactionClickListener;
import transactionlist.listeners.DeleteTransactionDialogListener;
import transactionlist.listeners.NoOpDialogListener;
import transactionlist.listeners.RefreshClickListener;
import transactionlist.listeners.SearchEditorActionListener;
import transactionlist.listeners.SyncCompleteListener;
import transactionlist.listeners.TransactionTypeSelectedListener;
import app.transactions.lists.presenter.DocumentsPresenter;
import transactionlist.view.TransactionListView;
import app.util.AppUtils;
import app.util.GestureListener;

import com.belvarix.android.R;
import com.belvarix.android.modules.transactions.MyTransTabMenu;
import com.belvarix.android.modules.transactions.timesheet.TimesheetCalendarActivity;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.widgets.KonImageButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the TransactionListView callbacks; the DocumentsPresenter created in onCreate is
 * given this activity as its view.
 */
public class TransactionListActivity extends BaseListActivity implements TransactionListView {

    /**
     * Read once when the class loads; onCreate reads demo_mode from it and treats a missing key as
     * demo mode.
     */
    public static SharedPreferences sharedPrefs = AppUtils.prefs();
    /**
     * Set in onCreate from the MyTransListType extra (id 0 when absent). It steers the title,
     * permissions, columns, amounts, swipe rules and which presenter call loadTransactions makes.
     */
    public TransactionLineType listType;
    public RelativeLayout navBar;
    public PullToRefreshListView listView;
    public EditText searchText;
    public KonImageButton clearSearchButton;
    public ImageView emptyListImage;
    public TextView subtitleView;
    public KonImageButton filterButton;
    /**
     * Shown by updateFilterButton when the filter id is above zero; filterOffIcon is shown
     * otherwise.
     */
    public Drawable filterOnIcon;
    public Drawable filterOffIcon;

    public TransactionListAdapter adapter;
    /**
     * Set when scroll paging requests another page, and reset by showTransactions, showError and
     * showNullError. It stops onScroll from firing the same page request twice.
     */
    public boolean fetching = false;
    /**
     * Backing list for the adapter; the adapter's gtransactions is this same reference, so getView
     * draws exactly the entries held here.
     */
    public ArrayList<TimesheetEntry> transactions = null;
    /**
     * Adapter index (not ListView position) of the row showing its delete button, or -1 when none;
     * getView compares it with each row's position.
     */
    public int swipedPosition = -1;
    public ArrayList<SelectableValue> filterItems = null;
    /**
     * Mirrors the last filter id passed to updateFilterButton.
     */
    public int filterIndex;
    /**
     * -1 means no filter chosen, demo mode sets 0, and showTransactions adopts the server's
     * applied filter. For timesheets and expenses a negative id is sent as an empty string.
     */
    public int filterId = -1;
    public String filterDescription = "";
    /**
     * Token from the last showTransactions result. It is sent back only when loadTransactions is
     * asked for the next page, and a null token is sent as an empty string.
     */
    public String nextPageToken;
    public View headerView;
    public User userProfile;
    /**
     * True when the last page came back full, for example 50 rows gives true and 37 rows gives
     * false.
     */
    public boolean hasMorePages = false;
    public boolean demoMode;
    public DocumentsPresenter presenter;
    public boolean searchActive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new DocumentsPresenter(this);
        // Extract the transaction type from the intent and create the layout
        // and adapter
        listType = TransactionLineType.fromId(getIntent().getIntExtra("MyTransListType", 0));

        // Must be loaded before canEditTransactions and the type switch below, both of which read
        // its company settings.
        userProfile = LookupCache.INSTANCE.getUserProfile();
        // Expense claim dates are kept inside these periods, which the Form reads from the cache.
        if (listType == TransactionLineType.mtlEXP) presenter.getTimesheetPeriods();

        setContentView(R.layout.listviewtemplate);

        // A missing key counts as demo mode.
        demoMode = TransactionListActivity.sharedPrefs.getBoolean("demo_mode",
                true);

        navBar = (RelativeLayout) findViewById(R.id.listviewtemplate_rlt_NavigationBar);
        TextView title = (TextView) findViewById(R.id.listviewtemplate_tv_FormTitle);
        subtitleView = (TextView) findViewById(R.id.listviewtemplate_tv_FormSubtitle);
        subtitleView.setVisibility(TextView.VISIBLE);
        searchText = (EditText) findViewById(R.id.listviewtemplate_et_SearchText);
        // For timesheets without an employee code, search and filtering are disabled; every other
        // list type passes this check.
        if(!canEditTransactions()) {
            searchText.setEnabled(false);
        }
        clearSearchButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_ClearSearch);
        emptyListImage = (ImageView) findViewById(R.id.listviewtemplate_iv_EmptyList);
        filterButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_Filter);
        filterButton.setImageResource(R.drawable.btn_filter);
        if(!canEditTransactions()) {
            filterButton.setEnabled(false);
        }
        listView = (PullToRefreshListView) findViewById(R.id.listviewtemplate_lv_ListView);
        listView.setShowIndicator(false);
        filterOnIcon = getResources().getDrawable(R.drawable.btn_filter);
        filterOffIcon = getResources().getDrawable(R.drawable.btn_nofilter);

        // A tap on the navigation bar is wired to a refresh.
        navBar.setOnClickListener(new RefreshClickListener(this));

        // The add button is built in code and pinned to the right of the navigation bar,
        // vertically centred, with a transparent background.
        KonImageButton addNewBtn = new KonImageButton(this);

        addNewBtn.setImageResource(R.drawable.btn_addnew);

        addNewBtn.setOnClickListener(new AddTransactionClickListener(this));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        addNewBtn.setLayoutParams(layoutParams);

        addNewBtn.setBackgroundColor(Color.TRANSPARENT);
        addNewBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addNewBtn.setAdjustViewBounds(true);
        navBar.addView(addNewBtn);

        // Empty the filter combo items list
        filterItems = new ArrayList<>();

        // Per type this sets the title and search hint, and enables add only when the matching
        // CreateEdit flag is true. Timesheets and expenses also seed a subtitle, which
        // showTransactions may later replace with the applied filter's description.
        switch (listType) {
            case mtlSQU:
                title.setText(getString(R.string.sales_quotes));
                searchText.setHint(getString(R.string.search_sales_quotations));
                // if create flag is not allowed, then disable button
                addNewBtn.setEnabled(userProfile.getCompanySettings().getCreateEditSQU() != true ?  false : true);
                break;
            case mtlSOR:
                title.setText(getString(R.string.sales_order));
                searchText.setHint(getString(R.string.search_sales_order));
                // if create flag is not allowed, then disable button
                addNewBtn.setEnabled(userProfile.getCompanySettings().getCreateEditSOR() != true ?  false : true);
                break;
            case mtlPQU:
                title.setText(getString(R.string.requisitions));
                searchText.setHint(getString(R.string.search_purchase_requisitions));
                // if create flag is not allowed, then disable button
                addNewBtn.setEnabled(userProfile.getCompanySettings().getCreateEditPQU() != true ?  false : true);
                break;
            case mtlPOR:
                title.setText(getString(R.string.purchase_orders));
                searchText.setHint(getString(R.string.search_purchase_orders));
                // if create flag is not allowed, then disable button
                addNewBtn.setEnabled(userProfile.getCompanySettings().getCreateEditPOR() != true ?  false : true);
                break;
            case mtlTSH:
                title.setText(getString(R.string.timesheets));
                searchText.setHint(getString(R.string.search_timesheets));
                filterDescription = "Missing or In Progress";

                // if create flag is not allowed or if employee code is not set, then disable button
                addNewBtn.setEnabled(userProfile.getCompanySettings().getCreateEditTSH() != true || !canEditTransactions() ?  false : true);
                break;
            case mtlEXP:
                title.setText(getString(R.string.expences));
                searchText.setHint(getString(R.string.search_expencee));
                filterDescription = "Expenses In Progress";

                // if create flag is not allowed, then disable button
                addNewBtn.setEnabled(userProfile.getCompanySettings().getCreateEditEXP() != true ?  false : true);
                break;
        }

        // Demo mode starts with one selected local-only filter entry and filter id 0, overriding
        // the subtitles set above. The entry lasts only until showTransactions clears filterItems
        // on the next full page.
        if (demoMode) {
            filterItems.add(0, new SelectableValue("0", "This Device Only",
                    true, false));
            filterId = 0;
            filterDescription = "This Device Only";
        }

        // Ids -1 and 0 both show the off icon, since only ids above zero count as an active
        // filter.
        updateFilterButton(filterId, filterDescription);

        // Hidden until the search text is non-empty; the TextWatcher below toggles it.
        clearSearchButton.setVisibility(ImageButton.GONE);

        ((KonImageButton) findViewById(R.id.listviewtemplate_btn_SearchType))
                .setVisibility(ImageButton.GONE);

        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.listviewtemplate_llt_ParentView);
        // The main-body weight computed below is measured against this sum of 90. That weight is
        // its own weight plus the hidden label's weight, minus 10.
        parentLayout.setWeightSum(90);
        RelativeLayout mainBody = (RelativeLayout) findViewById(R.id.listviewtemplate_rlt_MainBody);
        LinearLayout.LayoutParams mainBodyParams = (LinearLayout.LayoutParams) mainBody
                .getLayoutParams();
        TextView masterRecordLabel = (TextView) findViewById(R.id.listviewtemplate_tv_MasterRecordLabel);
        LinearLayout.LayoutParams masterRecordLabelParams = (LinearLayout.LayoutParams) masterRecordLabel
                .getLayoutParams();
        masterRecordLabel.setVisibility(View.GONE);

        // The colour legend applies only to timesheet rows, whose text colour getView sets from
        // the approval status.
        LinearLayout timesheetLegend = (LinearLayout) findViewById(R.id.listviewtemplate_ll_timesheet_legend);
        if (listType == TransactionLineType.mtlTSH) {
            timesheetLegend.setVisibility(View.VISIBLE);
        }
        // Up the main body weight to account for the hidden search type
        // button and label
        mainBody.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, mainBodyParams.weight
                + masterRecordLabelParams.weight - 10));

        searchText.setOnEditorActionListener(new SearchEditorActionListener(this));

        // Only the clear button's visibility follows the text; typing by itself does not reload
        // the list.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                clearSearchButton
                        .setVisibility(s.length() > 0 ? ImageButton.VISIBLE
                                : ImageButton.GONE);
            }
        });

        // Show a list of Transactions
        transactions = new ArrayList<>();
        // Inflated once and added as a non-selectable ListView header. It is one of the leading
        // rows that the row-to-index arithmetic later subtracts.
        headerView = getLayoutInflater().inflate(
                R.layout.mytranslistheader, null);
        TextView refHeader = (TextView) headerView.findViewById(R.id.mytranslistheader_tv_Ref);
        // Column captions depend on the type. Sales lists show a customer ref and purchase lists a
        // supplier ref. Expenses relabel the amount as VAT-inclusive, and timesheets relabel it as
        // hours and show the links column.
        if (listType == TransactionLineType.mtlSQU
                || listType == TransactionLineType.mtlSOR) {
            refHeader.setText(getString(R.string.ref_cust));
        } else if (listType == TransactionLineType.mtlPQU
                || listType == TransactionLineType.mtlPOR) {
            refHeader.setText(getString(R.string.ref_supp));
        } else if (listType == TransactionLineType.mtlEXP) {
            refHeader.setText(getString(R.string.reference));
            ((TextView) headerView.findViewById(R.id.mytranslistheader_tv_Amount))
                    .setText(getString(R.string.amount_inc_vat));
        } else if (listType == TransactionLineType.mtlTSH) {
            refHeader.setText(getString(R.string.our_ref));
            ((TextView) headerView.findViewById(R.id.mytranslistheader_tv_Amount))
                    .setText(getString(R.string.hours));

            ((TextView) headerView.findViewById(R.id.mytranslistheader_tv_Links))
                    .setVisibility(TextView.VISIBLE);
        }
        // Invisible rather than gone, so the header keeps its place; showTransactions and
        // showNullError show it once the list has rows.
        headerView.setVisibility(View.INVISIBLE);
        ((ListView)listView.getRefreshableView()).addHeaderView(headerView, null, false);

        // A timesheet user without an employee code gets an info dialog and no adapter is created.
        // onResume then skips loading for this user, so the list stays empty.
        if (listType == TransactionLineType.mtlTSH) {
            if (!canEditTransactions()) {
                AppUtils.showInfoDialog("Unable to add Timesheets", "Your user has not been configured for timesheet entry. Please contact your administrator to configure an employee code for this user.", this);
            } else {
                adapter = new TransactionListAdapter(this,
                        R.layout.mytranslistitem, transactions);
                setListAdapter(adapter);
            }
        } else {
            adapter = new TransactionListAdapter(this,
                    R.layout.mytranslistitem, transactions);
            setListAdapter(adapter);
        }

        // Set a listener to be invoked when the list should be refreshed.
        listView.setOnRefreshListener(new SyncCompleteListener(this));

        // Handle swipe and tap gestures on the list rows.
        GestureListener gestureListener = new GestureListener() {

            @Override
            public void onSwipeDown(int x, int y) {
            }

            // Swipe-to-delete is allowed for quotes and requisitions only when the matching delete
            // flag is set, always for expenses, and never for other types. The flag is read from
            // LookupCache on each swipe. For example, a swipe on ListView position 4 stores index
            // 2 and redraws, so getView shows that row's delete button.
            @Override
            public void onSwipeLeft(int x, int y) {
                if (listType == TransactionLineType.mtlSQU ||
                    listType == TransactionLineType.mtlPQU) {

                    // Only allow the swipe if the user may delete this type
                    boolean canDelete = listType == TransactionLineType.mtlSQU
                            ? LookupCache.INSTANCE.getUserProfile().getCompanySettings().getDeleteSQU()
                            : LookupCache.INSTANCE.getUserProfile().getCompanySettings().getDeletePQU();
                    if (!canDelete) {
                        return;
                    }
                } else if (listType != TransactionLineType.mtlEXP) {
                    return;
                }

                // Use the swipe motion coordinates to find the row where the
                // swipe originated
                int position = ((ListView) listView.getRefreshableView()).pointToPosition(x, y);

                // Only consider item rows, not the header
                if (position > 1) {
                    // Mark the list item as "swiped" so we can adjust its
                    // controls
                    // at the next population of the list.
                    swipedPosition = position - 2;

                    // Force a refresh
                    adapter.notifyDataSetChanged();
                }
            }

            // A tap on an item row while any row is swiped only closes the swipe and stops.
            // Otherwise the tap opens the entry at position minus 2, so position 2 is the first
            // entry. Taps on the leading rows just clear swipe state.
            @Override
            public void onTap(int x, int y) {
                // Use the tap coordinates to find the row that was touched
                int position = ((ListView) listView.getRefreshableView()).pointToPosition(x, y);

                // Only consider item rows, not the header
                if (position > 1) {
                    // Clear any swiped state for any sibling items
                    if (swipedPosition != -1) {
                        clearSwipeState();
                        return;
                    }

                    // Open the tapped transaction
                    String ourRef;
                    // Expenses are keyed by the long your-ref, the other types by our-ref.
                    TimesheetEntry transactionEntry = transactions.get(position - 2);
                    ourRef = listType == TransactionLineType.mtlEXP ? transactionEntry
                            .getThLongYourRef() : transactionEntry.getThOurRef();

                    TimesheetPeriod timesheetPeriod = null;
                    // A timesheet row whose our-ref is "O/S" has no document yet. Its period data
                    // is copied into a TimesheetPeriod, and it opens as a new "TSH" document,
                    // which openDocument treats as new because the reference is under 9
                    // characters.
                    if (listType == TransactionLineType.mtlTSH && "O/S".equals(ourRef)) {
                        timesheetPeriod = new TimesheetPeriod();
                        timesheetPeriod.setActive(true);
                        timesheetPeriod.setGLPeriod(transactionEntry.getGLPeriod());
                        timesheetPeriod.setGLYear(transactionEntry.getGLYear());
                        timesheetPeriod.setNo(transactionEntry.getNo());
                        timesheetPeriod.setDate(transactionEntry.getDate());
                        timesheetPeriod.setDay1(transactionEntry.isDay1());
                        timesheetPeriod.setDay2(transactionEntry.isDay2());
                        timesheetPeriod.setDay3(transactionEntry.isDay3());
                        timesheetPeriod.setDay4(transactionEntry.isDay4());
                        timesheetPeriod.setDay5(transactionEntry.isDay5());
                        timesheetPeriod.setDay6(transactionEntry.isDay6());
                        timesheetPeriod.setDay7(transactionEntry.isDay7());

                        // ourRef is O/S therefore this is a new transaction,
                        // hence set as TSH
                        ourRef = "TSH";
                    }

                    // There are three outcomes. An outstanding timesheet opens the new-document
                    // form. An expense seeds a fresh edit object with its references and currency
                    // and opens directly. Any other row is looked up through the presenter, and
                    // showStatusMessage handles a returned document by caching and opening it.
                    if (listType == TransactionLineType.mtlTSH && timesheetPeriod != null) {
                        openDocument("TSH", timesheetPeriod);
                        return;
                    } else if (listType == TransactionLineType.mtlEXP) {
                        // Clear the current expense edit object
                        LookupCache.INSTANCE.setMyTransactionEditObj(new DravolinDocument());
                        // Force creation of an expense edit object
                        LookupCache.INSTANCE.getMyTransactionEditObj()
                                .getDocument().setThOurRef(transactionEntry.getThOurRef());
                        LookupCache.INSTANCE.getMyTransactionEditObj().getDocument()
                                .setThLongYourRef(ourRef);
                        LookupCache.INSTANCE.getMyTransactionEditObj().getDocument()
                                .setThCurrency(transactionEntry.getThCurrency());

                        openDocument(ourRef, null);
                    } else {
                        presenter.getDocument(ourRef);
                    }
                } else {
                    //Clear any swiped state
                    clearSwipeState();
                }
            }

            @Override
            public void onSwipeUp(int x, int y) {
            }

            @Override
            public void onSwipeRight(int x, int y) {
            }

        };
        ((ListView) listView.getRefreshableView()).setOnTouchListener(gestureListener);

        // Set an additional scroll listener so that we can clear any swipe
        // state, once scrolling starts, and fetch further pages at the end of the list.
        ((ListView) listView.getRefreshableView()).setOnScrollListener(new AbsListView.OnScrollListener() {

            // totalItemCount includes the leading rows, so paging is considered only once more
            // than 8 rows exist. For timesheets with filter id 0, fetchLimitReached is true
            // whenever no fetch is running, so scrolling does not page that list. Otherwise, for
            // example, first visible 40 plus 10 visible equals total 50, and with hasMorePages set
            // that calls loadTransactions(false, true).
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                boolean fetchLimitReached = filterId == 0 && listType == TransactionLineType.mtlTSH && !fetching;

                if (totalItemCount > 8) {
                    // Paging fires when the last row becomes visible. onScroll can run several
                    // times at the end of the list, so the next page is requested only while no
                    // fetch is in flight.
                    if (firstVisibleItem + visibleItemCount == totalItemCount && !fetchLimitReached) {
                        if (hasMorePages && !fetching) {
                            fetching = true;
                            loadTransactions(false, true);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

                // Any scroll movement, whether a touch scroll or a fling, closes an open delete
                // button.
                if (arg1 != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    clearSwipeState();
                }
            }
        });
    }

    /**
     * showStatusMessage
     * <p>
     * Handle the document result returned for a requested reference.
     */
    @Override
    public void showStatusMessage(DravolinDocument updatedObj, String ourRef) {


        // Did we get a document object as well?
        if (updatedObj.getDocument() != null) {
            // The freshly loaded document starts with no unsaved changes and becomes the
            // LookupCache edit object. openDocument keeps it there for references of 9 or more
            // characters but replaces it with a blank document for shorter ones.
            updatedObj.setChangesUnsaved(false);
            LookupCache.INSTANCE.setMyTransactionEditObj(updatedObj);

            openDocument(ourRef, null);
        } else {
            // Rebuild the list
            loadTransactions(false, false);

            // if document has been deleted
            AppUtils.showTransactionNotFound(this, ourRef);
        }
    }

    /**
     * For timesheet lists the calendar is started with request code 101, which is the branch
     * onActivityResult handles.
     */
    @Override
    public void showOrderList(TimesheetPeriodsResponse response) {

        LookupCache.INSTANCE.setEXPTSHPeriods(response);

        // The periods are cached before the calendar opens, and onActivityResult later reads the
        // chosen one from that cache. The expense list only caches them for the claim dates.
        if (listType == TransactionLineType.mtlTSH) openTimesheetCalendar();
    }

    /**
     * loadTransactions
     * <p>
     * Trigger a list refresh.
     */
    public final void loadTransactions(Boolean doSync, boolean fetchNextPage) {
        
        // Any open delete button is dropped and the empty image hidden before the request; the
        // result callbacks decide visibility again afterwards.
        swipedPosition = -1;
        emptyListImage.setVisibility(ImageView.INVISIBLE);

        // Each type calls its own presenter method with the sync flag, the filter id as text, the
        // current search text, the page token and page size "50". Sales and purchase types send
        // the id as is (-1 gives "-1"), while timesheets and expenses send "" for a negative id.
        // The size must match the 50-row check in showTransactions that sets hasMorePages.
        switch (listType) {
            case mtlSQU:
            	presenter.getSalesQuotes(
                        doSync,
                        String.valueOf(filterId),
                        searchText.getText().toString(),
                        fetchNextPage && nextPageToken != null ? nextPageToken : "",
                        "50");
                break;
            case mtlSOR:
            	presenter.getSalesOrders(
                        doSync,
                        String.valueOf(filterId),
                        searchText.getText().toString(),
                        fetchNextPage && nextPageToken != null ? nextPageToken : "",
                        "50");
                break;
            case mtlPQU:
            	presenter.getPurchaseQuotes(
                        doSync,
                        String.valueOf(filterId),
                        searchText.getText().toString(),
                        fetchNextPage && nextPageToken != null ? nextPageToken : "",
                        "50");
                break;
            case mtlPOR:
            	presenter.getPurchaseOrders(
                        doSync,
                        String.valueOf(filterId),
                        searchText.getText().toString(),
                        fetchNextPage && nextPageToken != null ? nextPageToken : "",
                        "50");
                break;
            case mtlTSH:
            	presenter.getTimesheets(
                        doSync,
                        filterId >= 0 ? String.valueOf(filterId) : "",
                        searchText.getText().toString(),
                        fetchNextPage && nextPageToken != null ? nextPageToken : "",
                        "50");
                break;
            case mtlEXP:
            	presenter.getExpenses(
                        doSync,
                        filterId >= 0 ? String.valueOf(filterId) : "",
                        searchText.getText().toString(),
                        fetchNextPage && nextPageToken != null ? nextPageToken : "",
                        "50");
                break;
        }

    }

    /**
     * && binds tighter than ||, so any non-timesheet list returns true. A timesheet list returns
     * true only with a non-null, non-empty employee code; for example, code "" gives false.
     */
    public final boolean canEditTransactions() {
        return listType != TransactionLineType.mtlTSH || userProfile.getCompanySettings().getEmployeeCode() != null && !userProfile.getCompanySettings().getEmployeeCode().isEmpty();
    }

    /**
     * btnFilter_Click
     * <p>
     * User has clicked on the "Filter" button to produce the drop-down list of
     * filter options.
     */
    public void btnFilter_Click(View v) {
        // Dismiss the keyboard
        AppUtils.hideKeyboard(this);

        // Clear any swiped state
        clearSwipeState();

        // The popover opens only when filter choices exist; a choice is handled by
        // TransactionTypeSelectedListener.
        if (filterItems.size() > 0) {
            LookupPopover lookupPopup = new LookupPopover(this,
                    filterItems);
            lookupPopup.listener = new TransactionTypeSelectedListener(
                    this);
            lookupPopup.showAsDropDown(filterButton);
        }
    }

    /**
     * Records the id and shows the on icon only for ids above zero, so -1 and demo 0 look
     * unfiltered. The description goes into the subtitle.
     */
    public final void updateFilterButton(int currentFilter, String description) {
        filterIndex = currentFilter;
        filterButton
                .setImageDrawable(currentFilter > 0 ? filterOnIcon : filterOffIcon);
        subtitleView.setText(description);
    }

    /**
     * showTransactions
     * <p>
     * Refresh the main list contents
     */
    @Override
    public void showTransactions(FilterState defaultfilter,
                                 List<TimesheetEntry> documents, String nextPageToken,
                                 boolean nextPage) {

        // The paging guard is cleared first so scrolling can request again. A page of exactly 50
        // rows means another page may exist.
        this.nextPageToken = nextPageToken;
        fetching = false;
        hasMorePages = documents.size() == 50;

        // A first page replaces the list, scrolls to the top and rebuilds the filter choices; a
        // next page is appended, leaving filters and scroll position alone.
        if (!nextPage) {
            // The adapter was built over this same transactions list, so the list is emptied
            // before the new page is added.
            adapter.clear();
            transactions.clear();
            transactions.addAll(documents);

            AppUtils.hideKeyboard(this); // retract any keyboard that may be on-screen

            if (transactions.size() > 0) {
                headerView.setVisibility(View.VISIBLE);
                emptyListImage.setVisibility(View.INVISIBLE);
            } else {
                headerView.setVisibility(View.INVISIBLE);
                emptyListImage.setVisibility(View.VISIBLE);
            }

            listView.onRefreshComplete();
            adapter.notifyDataSetChanged();

            ((ListView) listView.getRefreshableView()).setSelection(0);
            listView.requestFocus();

            // Drops all previous choices, including the demo entry from onCreate. If no filter
            // state arrives, the list stays empty and btnFilter_Click shows nothing.
            filterItems.clear();

            if (defaultfilter != null) {
                List<FilterItem> filters = defaultfilter.getFilter();
                if (filters.size() > 0) {
                    // Populate the filter list.
                    for(FilterItem filterItem : filters) {
                        SelectableValue selectableValue = new SelectableValue();
                        // Only the entry matching the applied filter is marked selected and
                        // supplies filterId and the subtitle. If none matches, the previous
                        // filterId and description stay.
                        if (filterItem.getId().equals(defaultfilter.getFilterApplied())) {
                            filterId = filterItem.getId();
                            filterDescription = filterItem.getDescription();
                            selectableValue.selected = true;
                        }
                        selectableValue.value = String.valueOf(filterItem.getId());
                        selectableValue.description = filterItem
                                .getDescription();
                        filterItems.add(selectableValue);
                    }
                }
            }

            updateFilterButton(filterId, filterDescription);
        } else {
            // New rows go after the existing ones, and the header and empty image are recomputed
            // from the combined size.
            transactions.addAll(documents);

            updateFilterButton(filterId, filterDescription);

            AppUtils.hideKeyboard(this); // retract any keyboard that may be on-screen

            if (transactions.size() > 0) {
                headerView.setVisibility(View.VISIBLE);
                emptyListImage.setVisibility(View.INVISIBLE);
            } else {
                headerView.setVisibility(View.INVISIBLE);
                emptyListImage.setVisibility(View.VISIBLE);
            }

            listView.onRefreshComplete();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTransactionDetail(TimesheetEntry entry) {
        // Removes the entry through the adapter, which works on the transactions list it was built
        // over. It also clears the swipe index, since the swiped row may be the one removed.
        adapter.remove(entry);
        swipedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String value) {
        // Resets fetching so scroll paging can retry and ends the pull-to-refresh spinner; the
        // error dialog is posted through runOnUiThread.
        hideProgress();
        fetching = false;

        // Create error dialog
        runOnUiThread(new ShowListActivityErrorDialogRunnable(this, value));

        listView.onRefreshComplete();
    }

    /**
     * Draws rows from gtransactions, the activity's transactions list, reading the outer listType
     * and swipedPosition for each row.
     */
    public class TransactionListAdapter extends ArrayAdapter<TimesheetEntry> {
        public int resourceId;
        public Context context;
        public ArrayList<TimesheetEntry> gtransactions;

        public TransactionListAdapter(Context context, int resource,
                                      ArrayList<TimesheetEntry> items) {
            super(context, resource, items);
            resourceId = resource;
            this.context = context;
            gtransactions = items;
        }

        /**
         * Cached on each inflated row through setTag, so recycled rows skip the findViewById
         * lookups.
         */
        public class ViewHolder {
            public LinearLayout rowBody;
            public LinearLayout topRow;
            public TextView ourRefView;
            public TextView dateView;
            public TextView linksView;
            public TextView amountView;
            public TextView narrativeView;
            public TextView statusView;
            public ImageView arrowView;
            public RelativeLayout swipeDeleteRow;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // convertView is non-null only for a recycled row, whose holder is already in its tag.
            if (convertView == null) {
                convertView = ((Activity) context).getLayoutInflater().inflate(
                        resourceId, parent, false);

                holder = new ViewHolder();

                holder.rowBody = (LinearLayout) convertView
                        .findViewById(R.id.mytranslistitem_llt_RowBody);
                holder.topRow = (LinearLayout) convertView
                        .findViewById(R.id.mytranslistitem_llt_TopRow);
                holder.ourRefView = (TextView) convertView
                        .findViewById(R.id.mytranslistitem_tv_OurRef);
                holder.dateView = (TextView) convertView
                        .findViewById(R.id.mytranslistitem_tv_Date);
                holder.linksView = (TextView) convertView
                        .findViewById(R.id.mytranslistitem_tv_Links);
                holder.amountView = (TextView) convertView
                        .findViewById(R.id.mytranslistitem_tv_Amount);
                holder.narrativeView = (TextView) convertView
                        .findViewById(R.id.mytranslistitem_tv_Narrative);
                holder.statusView = (TextView) convertView
                        .findViewById(R.id.mytranslistitem_tv_Status);
                holder.arrowView = (ImageView) convertView
                        .findViewById(R.id.mytranslistitem_iv_Arrow);
                holder.swipeDeleteRow = (RelativeLayout) convertView
                        .findViewById(R.id.mytranslistitem_rlt_SwipeDelete);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TimesheetEntry entry = gtransactions.get(position);
            // Expenses show the long your-ref, the your-ref and a workflow status caption.
            // Timesheets show our-ref and long your-ref, coloured by approval status. Other types
            // show our-ref and "account code, company".
            if (listType == TransactionLineType.mtlEXP) {
                holder.ourRefView.setText(entry.getThLongYourRef());
                holder.narrativeView.setText(entry.getThYourRef());
                int status= entry.getThWorkflowState();
                holder.statusView.setVisibility(View.VISIBLE);
                // The workflow state is used directly as an index into ApprovalStatusCaptions, so
                // it must fall within that array.
                holder.statusView.setText(LookupCache.INSTANCE.ApprovalStatusCaptions[status]);
            } else if (listType == TransactionLineType.mtlTSH) {
                holder.ourRefView.setText(entry.getThOurRef());
                holder.linksView.setVisibility(View.INVISIBLE);
                holder.narrativeView.setText(entry.getThLongYourRef());

                // Status 0 splits on the "O/S" reference: a saved entry is black and an
                // outstanding one uses the missing colour. Status 1 is submitted, 3 rejected and 2
                // processed, matching the legend shown in onCreate. Any other status leaves the
                // colours the recycled row already had.
                if (entry.getApprovalStatus() == 0 && (entry.getThOurRef() == null || !entry.getThOurRef().equalsIgnoreCase("O/S"))) {
                    holder.ourRefView.setTextColor(getResources().getColorStateList(R.color.listitem_text_black));
                    holder.dateView.setTextColor(getResources().getColorStateList(R.color.listitem_text_black));
                    holder.linksView.setTextColor(getResources().getColorStateList(R.color.listitem_text_black));
                    holder.amountView.setTextColor(getResources().getColorStateList(R.color.listitem_text_black));
                    holder.narrativeView.setTextColor(getResources().getColorStateList(R.color.listitem_text_black));
                } else if (entry.getApprovalStatus() == 0 &&
                           entry.getThOurRef() != null && entry.getThOurRef().equalsIgnoreCase("O/S")) {
                    holder.ourRefView.setTextColor(getResources().getColorStateList(R.color.listitem_text_missing));
                    holder.dateView.setTextColor(getResources().getColorStateList(R.color.listitem_text_missing));
                    holder.linksView.setTextColor(getResources().getColorStateList(R.color.listitem_text_missing));
                    holder.amountView.setTextColor(getResources().getColorStateList(R.color.listitem_text_missing));
                    holder.narrativeView.setTextColor(getResources().getColorStateList(R.color.listitem_text_missing));
                } else if (entry.getApprovalStatus() == 1) {
                    holder.ourRefView.setTextColor(getResources().getColorStateList(R.color.listitem_text_submitted));
                    holder.dateView.setTextColor(getResources().getColorStateList(R.color.listitem_text_submitted));
                    holder.linksView.setTextColor(getResources().getColorStateList(R.color.listitem_text_submitted));
                    holder.amountView.setTextColor(getResources().getColorStateList(R.color.listitem_text_submitted));
                    holder.narrativeView.setTextColor(getResources().getColorStateList(R.color.listitem_text_submitted));
                } else if (entry.getApprovalStatus() == 3) {
                    holder.ourRefView.setTextColor(getResources().getColorStateList(R.color.listitem_text_rejected));
                    holder.dateView.setTextColor(getResources().getColorStateList(R.color.listitem_text_rejected));
                    holder.linksView.setTextColor(getResources().getColorStateList(R.color.listitem_text_rejected));
                    holder.amountView.setTextColor(getResources().getColorStateList(R.color.listitem_text_rejected));
                    holder.narrativeView.setTextColor(getResources().getColorStateList(R.color.listitem_text_rejected));
                } else if (entry.getApprovalStatus() == 2) {
                    holder.ourRefView.setTextColor(getResources().getColorStateList(R.color.listitem_text_processed));
                    holder.dateView.setTextColor(getResources().getColorStateList(R.color.listitem_text_processed));
                    holder.linksView.setTextColor(getResources().getColorStateList(R.color.listitem_text_processed));
                    holder.amountView.setTextColor(getResources().getColorStateList(R.color.listitem_text_processed));
                    holder.narrativeView.setTextColor(getResources().getColorStateList(R.color.listitem_text_processed));
                }
            } else {
                holder.ourRefView.setText(entry.getThOurRef());
                holder.narrativeView.setText(String.format("%s, %s", entry.getThAcCode(), entry.getThAcCompany()));
            }
            holder.dateView.setText(AppUtils.toDisplayDate(entry.getThTransDate()));

            // Timesheet amounts have no currency prefix; other types get the currency symbol
            // followed by a space.
            String currency = listType == TransactionLineType.mtlTSH ? "" : entry.getThCurrSymbol() + " ";
            // The net total is used for quotes and requisitions, the total for expenses, and total
            // invoiced for timesheets, under the hours caption. Sales and purchase orders use the
            // outstanding order total. The amount is then formatted to 2 decimals.
            Double amount = listType == TransactionLineType.mtlSQU || listType == TransactionLineType.mtlPQU ? entry.getThTransTotNetInCcy() :
                            listType == TransactionLineType.mtlEXP ? entry.getThTransTotInCcy() :
                            listType == TransactionLineType.mtlTSH ? entry.getThTotalInvoiced() : entry.getThTotalOrderOS();
            holder.amountView.setText(String.format("%s%s", currency, AppUtils.formatNumber(amount, 2)));

            float layoutWeight;
            // A swiped row gets body weight 70 and arrow weight 0, shows the delete row, and hides
            // amount and status. A normal row gets body 94 plus arrow 6 and hides the delete row.
            // Both branches set these views because rows are recycled.
            if (position == swipedPosition) {

                layoutWeight = 70.0f;
                LinearLayout.LayoutParams rowBodyParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, layoutWeight);
                holder.rowBody.setLayoutParams(rowBodyParams);

                // Show the delete button
                holder.swipeDeleteRow.setVisibility(RelativeLayout.VISIBLE);

                // Change the layout weight of the arrow icon to make it bleed off
                // the screen.
                LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
                holder.arrowView.setLayoutParams(arrowParams);

                // Deactivate the labels used for non-swipe mode.
                holder.amountView.setVisibility(TextView.GONE);
                holder.statusView.setVisibility(TextView.GONE);
            } else {
                layoutWeight = 94.0f;
                LinearLayout.LayoutParams rowBodyParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, layoutWeight);
                holder.rowBody.setLayoutParams(rowBodyParams);

                LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 6);
                holder.arrowView.setLayoutParams(arrowParams);

                // Hide the delete button for this row
                holder.swipeDeleteRow.setVisibility(RelativeLayout.GONE);

                // Normal (non-swipe) mode
                holder.amountView.setVisibility(TextView.VISIBLE);
                // Only expenses use the status label, so only they have it shown again.
                if (listType == TransactionLineType.mtlEXP) {
                    holder.statusView.setVisibility(TextView.VISIBLE);
                }
            }

            // Adjust the top row to reflect the potential width of the shown
            // "swiped" delete button
            holder.topRow.setWeightSum(layoutWeight);

            // Return the completed view to render on screen
            return convertView;
        }

    }

    /**
     * Handles the delete button inside a swiped row. getPositionForView finds the ListView
     * position of the row holding the button, and subtracting 2 gives the adapter index, so
     * position 3 is item 1.
     */
    public void btnDeleteRow_Click(View v) {

        // Determine the ListView position of the row
        int position = ((ListView) listView.getRefreshableView()).getPositionForView(v) - 2; // account for the header row
        // Workflow states 0 and 3 may be deleted after confirmation through
        // DeleteTransactionDialogListener; any other state only gets an info dialog.
        TimesheetEntry timesheetEntry = adapter.getItem(position);

        // Show a confirmation dialog
        // Only transactions that are not waiting for approval can be deleted
        if (timesheetEntry.getThWorkflowState() == 0 || timesheetEntry.getThWorkflowState() == 3) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setPositiveButton("Yes", new DeleteTransactionDialogListener(this, timesheetEntry));
            dialog.setNegativeButton("No", NoOpDialogListener.INSTANCE);
            dialog.setTitle("Delete Transaction "
                    + timesheetEntry.getThOurRef());
            dialog.setMessage("Are you sure?");
            dialog.show();
        } else { // Transaction is currently waiting for approval.
            AppUtils.showInfoDialog("Cannot Delete Transaction " + timesheetEntry.getThOurRef(), "Transaction is currently waiting for approval.", this);
        }
    }

    /**
     * Redraws only when a row is actually swiped, so scroll, tap, filter and resume handlers can
     * call it freely.
     */
    public final void clearSwipeState() {
        if (swipedPosition != -1) {
            swipedPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * showNullError
     * <p>
     * After a failure to retrieve any data for the transaction list, update the
     * view for presentation of the list so that the user understands that no
     * records were retrieved.
     */
    @Override
    public void showNullError() {

        // Rows already loaded are kept; only paging and refresh state are reset, and the empty
        // image appears only if the list is empty.
        fetching = false;
        listView.onRefreshComplete();
        adapter.notifyDataSetChanged();

        if (transactions.size() > 0) {
            headerView.setVisibility(View.VISIBLE);
            emptyListImage.setVisibility(View.INVISIBLE);
        } else {
            headerView.setVisibility(View.INVISIBLE);
            emptyListImage.setVisibility(View.VISIBLE);
        }
    }

    public void btn_ClearSearchonClick(View v) {
        // Clearing the text does not reload the list; focus and the keyboard return to the search
        // box.
        searchText.setText("");
        searchText.requestFocus();

        clearSwipeState();

        AppUtils.showKeyboard(this, searchText);
    }

    /**
     * btnBack_Click
     * <p>
     * Respond to a request to move back to the calling activity
     */
    public void btnBack_Click(View v) {
        // Dismiss the keyboard
        AppUtils.hideKeyboard(this);

        // Move back to the calling activity
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 comes from openTimesheetCalendar. The returned SelectedIndex is treated as
        // 1-based, so index 1 opens the first cached period as a new "TSH" document, and -1 (no
        // extra) does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    int selectedIndex = data.getIntExtra("SelectedIndex", -1);
                    if (selectedIndex != -1) {
                        List<TimesheetPeriod> exptshPeriods = LookupCache.INSTANCE.getEXPTSHPeriods();
                        if (exptshPeriods != null && !exptshPeriods.isEmpty()) {
                            openDocument("TSH", exptshPeriods.get(selectedIndex - 1));
                        }
                    }
                    break;
            }
        }
        // Forwarded to the superclass whatever the request or result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void openTimesheetCalendar() {
        // Dismiss the keyboard
        AppUtils.hideKeyboard(this);

        // Open the timesheet screen
        Intent intent = new Intent(this,
                TimesheetCalendarActivity.class);
        // Add the height of the navigator so we can position the popup
        // in the correct place
        intent.putExtra("NavBarHeightPx", navBar.getHeight());
        // Started for a result with code 101, which onActivityResult turns into a new timesheet
        // from the cached periods.
        startActivityForResult(intent, 101);
    }

    /**
     * References shorter than 9 characters, such as "TSH", count as new documents, and a fresh
     * pre-filled edit object is put in LookupCache before the document screen starts. Longer
     * references open with NewDocument false and use whatever edit object is already cached.
     */
    public final void openDocument(String ourRef, TimesheetPeriod timesheetPeriod) {
        // Dismiss the keyboard
        AppUtils.hideKeyboard(this);

        // Open the document screen
        Intent intent = new Intent(this,
                MyTransDocumentTabActivity.class);
        intent.putExtra("DocumentOurRef", ourRef);
        // Add the height of the navigator so we can position the popup
        // in the correct place
        intent.putExtra("NavBarHeightPx", navBar.getHeight());
        // The list type travels as its id, the same extra this activity reads in onCreate.
        intent.putExtra("MyTransListType", listType.getId());

        if (ourRef.length() < 9) {
            intent.putExtra("NewDocument", true);
            // Force edit object creation.
            LookupCache.INSTANCE.setMyTransactionEditObj(new DravolinDocument());
            DravolinDocument edit = LookupCache.INSTANCE.getMyTransactionEditObj();
            edit.getDocument().setThOurRef(ourRef);
            edit.getDocument().setThCurrency(1);

            // A new timesheet needs a non-null timesheetPeriod. It copies the employee code,
            // period date, GL period and year, and week number. It also stores a seven-letter day
            // mask; for example, days 1 to 5 on and 6 to 7 off gives "YYYYYNN".
            if (listType == TransactionLineType.mtlTSH) {
                User userProfile = LookupCache.INSTANCE.getUserProfile();

                edit.getDocument()
                        .setThEmployeeCode(
                                userProfile.getCompanySettings()
                                        .getEmployeeCode());
                edit.getDocument().setThTransDate(timesheetPeriod.getDate());
                edit.getDocument().setThPeriod((int) timesheetPeriod.getGLPeriod());
                edit.getDocument().setThYear((int) timesheetPeriod.getGLYear());

                String days = "";
                days += (timesheetPeriod.isDay1() ? "Y" : "N");
                days += (timesheetPeriod.isDay2() ? "Y" : "N");
                days += (timesheetPeriod.isDay3() ? "Y" : "N");
                days += (timesheetPeriod.isDay4() ? "Y" : "N");
                days += (timesheetPeriod.isDay5() ? "Y" : "N");
                days += (timesheetPeriod.isDay6() ? "Y" : "N");
                days += (timesheetPeriod.isDay7() ? "Y" : "N");
                edit.getDocument().setThUserField10(days);
                edit.getDocument().setThWeekMonth(timesheetPeriod.getNo());
                edit.getDocument().setThDueDate("");
            } else {
                // Other new documents are dated today with a due date 30 days later, both as
                // strings from AppUtils.toYyyyMMdd.
                edit.getDocument().setThTransDate(AppUtils.toYyyyMMdd(new DateTime()));
                edit.getDocument().setThDueDate(AppUtils.toYyyyMMdd(new DateTime().plusDays(30)));
            }

            edit.getDocument().setThOriginator(LookupCache.INSTANCE.getUserProfile().getShortUserId());
            // Pre-filled defaults do not count as unsaved edits. The following cast needs this
            // activity to be hosted by a MyTransTabMenu parent, whose pendingTransition is set to
            // VERTICAL for a new document.
            edit.setChangesUnsaved(false);
            ((MyTransTabMenu) getParent()).pendingTransition = "VERTICAL";
        } else {
            intent.putExtra("NewDocument", false);
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Each return to the screen clears any swipe and reloads the first page with sync.
        // Timesheet users without an employee code are the exception, since they have no adapter.
        super.onResume();

        //Clear any swiped state
        clearSwipeState();

        // don't sync if timesheet and user hasn't been configured for it
        if (listType != TransactionLineType.mtlTSH || canEditTransactions()) {
            loadTransactions(true, false);
        }
    }
}
