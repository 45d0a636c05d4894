/*
 * Shows a searchable, filterable, paged list of stock products. When started with the LookupMode
 * extra, it lets the user pick one product and returns it to the caller. onCreate wires the views
 * and issues the first load, and loadStock asks the presenter for up to 50 rows. The presenter
 * answers through showStockProducts, showError or showNullError. A fresh load replaces the rows
 * and rebuilds the filter choices, while a paging load, fired near the bottom of the list, appends
 * rows after the last row key of the previous response.
 */
package com.belvarix.android.modules.productList.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.auth.flow.ShowListActivityErrorDialogRunnable;
import app.api.model.LookupCache;
import app.api.model.SelectableValue;
import app.model.account.sync.FilterItem;
import stock.model.StockRecord;
import stock.model.StockStatus;
import app.ui.lookup.LookupPopover;
import app.stock.list.listeners.StockListCloseListener;
import app.stock.list.listeners.StockListDismissListener;
import app.stock.list.listeners.StockListFilterListener;
import app.stock.list.listeners.StockListRefreshListener;
import app.stock.list.listeners.StockListSearchListener;
import app.stock.list.presenters.StockListPresenter;
import app.stock.list.views.StockListView;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.productDetails.StockDetailsTabActivity;
import com.belvarix.widgets.KonImageButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class StockListActivity extends BaseListActivity implements StockListView {

    public StockAdapter                     adapter;
    public PullToRefreshListView            pullToRefreshListView;
    public View                             headerView; 
    /**
     * Number of decimal places used to format both quantity columns, read from the company config
     * in onCreate.
     */
    public int                              qtyDecimals;
    /**
     * When false, both quantity cells of every row and the free-in-stock header label are hidden.
     */
    public boolean                          showStockLevels;
    /**
     * Key of the last row in the most recent response; loadStock sends it only for a paging
     * request, and sends an empty string for a first page.
     */
    public String                           lastRowKey;
    public StockListPresenter presenter;
    public EditText                         searchText;
    public KonImageButton                   clearSearchButton, filterButton, searchTypeButton;
    public ImageView                        emptyListImage;
    public TextView                         subtitleText;
    public Drawable                         filterDrawable, noFilterDrawable, basicSearchDrawable, advancedSearchDrawable;
    public ArrayList<StockStatus>           stockItems     = null;
    /**
     * hasMorePages is true only after a response held a full page of 50 rows; the scroll handler
     * clears it before requesting the next page, so reaching the bottom fires one request until
     * the next response arrives.
     */
    public boolean                          lookupMode     = false, hasMorePages   = false;
    public ArrayList<SelectableValue>       filterValues  = null;
    /**
     * selectedFilterId is the id loadStock sends; it starts at -1 and changes only when a fresh
     * response names an applied filter, while currentFilterId records the id last passed to
     * updateFilterButton.
     */
    public int                              currentFilterId= 0, selectedFilterId  = -1;
    public String                           selectedFilterDescription  = "";
    
    /**
     * The adapter wraps the list it is given, which here is stockItems itself, so rows added to
     * stockItems are drawn once notifyDataSetChanged is called.
     */
    public class StockAdapter extends ArrayAdapter<StockStatus> {

        public int                     layoutResId;
        public Context                 context;
        public ArrayList<StockStatus>  items;
        
        /**
         * Holds a row's child views in the row's tag so a recycled row skips the findViewById
         * lookups.
         */
        public class ViewHolder {
            public TextView    codeView, descriptionView, qtyFreeView, qtyInStockView; 
            public ImageView   listArrowView;
        }
        
        public StockAdapter(Context context, int layoutResourceId, ArrayList<StockStatus> data) {        
            super(context, layoutResourceId, data);
            this.layoutResId    = layoutResourceId;
            this.context        = context;
            this.items          = data;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                        
            View                row     = convertView;
            ViewHolder          holder  = null;
            StockStatus item;
            
            if (row == null) {
                // The context is cast to Activity to reach its inflater, so the adapter must be
                // built with an Activity; this activity passes itself.
                LayoutInflater  inflater    = ((Activity)context).getLayoutInflater();
                // attachToRoot is false because the ListView adds the row itself; the parent is
                // still passed so the row's layout params are resolved.
                row                         = inflater.inflate(layoutResId, parent, false);
            
                holder                      = new ViewHolder();
                holder.codeView             = (TextView) row.findViewById(R.id.stocklistitem_tv_Code);
                holder.descriptionView      = (TextView) row.findViewById(R.id.stocklistitem_tv_Description);
                holder.qtyFreeView          = (TextView) row.findViewById(R.id.stocklistitem_tv_QtyFree);
                holder.qtyInStockView       = (TextView) row.findViewById(R.id.stocklistitem_tv_QtyInStock);
                holder.listArrowView        = (ImageView) row.findViewById(R.id.stocklistitem_iv_ListArrow);
                row.setTag(holder);
            }
            else
            {
                // A recycled row already carries its holder, so only the texts below are rebound.
                holder = (ViewHolder)row.getTag();
            }
            
            item = items.get(position);
            
            holder.codeView.setText(item.getStCode());
            holder.descriptionView.setText(item.getStDescLine1());
            holder.qtyFreeView.setText(AppUtils.formatNumber(item.getStQtyFree(), qtyDecimals));
            holder.qtyInStockView.setText(AppUtils.formatNumber(item.getStQtyInStock(), qtyDecimals));
            
            // In lookup mode a tap returns the product to the caller instead of opening a details
            // screen, so the arrow is hidden.
            if (lookupMode) {
                holder.listArrowView.setVisibility(View.INVISIBLE);
            }
            
            if (!showStockLevels) { // "Hidden" preference set to hide stock levels
                holder.qtyFreeView.setVisibility(View.INVISIBLE);
                holder.qtyInStockView.setVisibility(View.INVISIBLE);
            }
                
            return row;
        }
    }
    
    @Override
    public void showError(String message) {
        hideProgress();
        // Posting the dialog through runOnUiThread keeps it on the UI thread whichever thread
        // calls showError.
        runOnUiThread(new ShowListActivityErrorDialogRunnable(this, message));
        pullToRefreshListView.onRefreshComplete(); // Stop refresh animation
    }
    
    public void btnFilter_Click(View v) {
        AppUtils.hideKeyboard(this);
        // Filter choices exist only after a fresh load delivered them; with none, the tap only
        // hides the keyboard.
        if (filterValues.size() > 0) {
            LookupPopover filterPopover = new LookupPopover(this, filterValues);
            filterPopover.listener      = new StockListFilterListener(this);
            filterPopover.showAsDropDown(filterButton);    
        }
    }
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {     
        StockStatus stockItem   = null;
        Intent i                = null;
        int p2;     
        
        if (!lookupMode) {
            // The id is used rather than the position because header rows sit above the products:
            // the header wrapper passes on the wrapped ArrayAdapter's id, which equals the index
            // in stockItems. With two header rows, the first product is at position 2 but has id
            // 0.
            p2 = (int)id;
            // Browse mode opens the details screen for the tapped product with its code and first
            // description line.
            i = new Intent(this, StockDetailsTabActivity.class);
            i.putExtra("stCode", stockItems.get(p2).getStCode());
            i.putExtra("stDesc1", stockItems.get(p2).getStDescLine1());
            startActivity(i);
        }
        else {
            stockItem = stockItems.get((int)id);
            i = new Intent();
            i.putExtra("stCode", stockItem.getStCode());
            i.putExtra("stDesc1", stockItem.getStDescLine1());
            i.putExtra("stAnalysisCode", stockItem.getStAnalysisCode());
            i.putExtra("stCostCentre", stockItem.getStCostCentre());
            i.putExtra("stDepartment", stockItem.getStDepartment());
            i.putExtra("stVATCode", stockItem.getStVATCode());
            i.putExtra("stInclusiveVATCode", stockItem.getStInclusiveVATCode());
            // Lookup mode hands the chosen product back to the caller using the extra keys the
            // details screen receives, plus the codes the line editor reads.
            this.setResult(RESULT_OK, i);
            finish();
        }
    }
    
    public final void loadStock(boolean loadMore, Boolean showProgress) {
        emptyListImage.setVisibility(View.INVISIBLE);
        // Arguments in order: filter id as text, search text, advanced search when the type
        // button's tag is "1", lookup flag 1 or 0, the row key for paging or "" for a first page,
        // and the page size 50 that showStockProducts compares against.
        presenter.loadStockProducts(showProgress, String.valueOf(selectedFilterId), searchText.getText().toString(), searchTypeButton.getTag().toString().equals("1"), lookupMode == true ? 1 : 0, loadMore ? lastRowKey : "", "50");
    }
    
    public final void updateFilterButton(int fIdLocal, String fDescLocal) {
        currentFilterId = fIdLocal;
        
        // Only a positive id counts as an applied filter; 0 and the initial -1 show the no-filter
        // icon and hide the subtitle.
        if (fIdLocal > 0) {
            filterButton.setImageDrawable(filterDrawable);
            subtitleText.setText(fDescLocal);
            subtitleText.setVisibility(View.VISIBLE);
        }
        else {
            filterButton.setImageDrawable(noFilterDrawable);
            subtitleText.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void showStockProducts(StockRecord record, boolean isPagingRequest) {
        SelectableValue entry = null;
        
        lastRowKey = record.getLastRowKey();
        // A full page means more rows may follow: 50 rows sets hasMorePages, and 37 rows clears it
        // so scrolling stops requesting pages.
        if (record.getStock().size() == 50)
            hasMorePages = true;
        else
            hasMorePages = false;
        
        // A fresh request replaces the whole list with this response's rows, keeps the header only
        // when rows exist and scrolls back to the first row.
        if (!isPagingRequest) { // A 'fresh' stock list request
            adapter.clear();
            stockItems.clear();
            stockItems.addAll(record.getStock());
            AppUtils.hideKeyboard(this);
            if (stockItems.size() > 0) {
                headerView.setVisibility(View.VISIBLE);
            }
            else {
                headerView.setVisibility(View.INVISIBLE);
                emptyListImage.setVisibility(View.VISIBLE);
            }
            pullToRefreshListView.onRefreshComplete();
            adapter.notifyDataSetChanged();
            ((ListView)pullToRefreshListView.getRefreshableView()).setSelection(0);
            // Focus moves to the list so the search box no longer holds it after the keyboard is
            // hidden.
            pullToRefreshListView.requestFocus();
            
            // Filter choices are rebuilt from each fresh response; the entry matching
            // getFilterApplied is marked selected and becomes selectedFilterId, and if none
            // matches the previous selection stays.
            filterValues.clear();
            if (record.getFilterParent().getFilter().size() > 0) {
                for (FilterItem fi : record.getFilterParent().getFilter()) {
                    entry = new SelectableValue();
                    if (fi.getId().equals(record.getFilterParent().getFilterApplied())) {
                        selectedFilterId   = fi.getId();
                        selectedFilterDescription   = fi.getDescription();
                
                        entry.selected  = true;
                    }
                    entry.value         = String.valueOf(fi.getId());
                    entry.description   = fi.getDescription();
                    filterValues.add(entry);
                }
            }
            updateFilterButton(selectedFilterId, selectedFilterDescription);
        }
        else {
            // A paging request only appends rows; the filter choices from the last fresh load are
            // kept.
            stockItems.addAll(record.getStock());
            updateFilterButton(selectedFilterId, selectedFilterDescription);
            AppUtils.hideKeyboard(this);
            if (stockItems.size() > 0) {
                headerView.setVisibility(View.VISIBLE);
            }
            else {
                headerView.setVisibility(View.INVISIBLE);
                emptyListImage.setVisibility(View.VISIBLE);
            }
            pullToRefreshListView.onRefreshComplete();
            adapter.notifyDataSetChanged();
        }
    }
    
    public void btnBack_Click(View v) {
        onBackPressed();
    }

    public void btnSearchType_Click(View v) { // Basic/Advanced Search btn tapped
        // The tag holds "0" for basic and "1" for advanced search and is read by loadStock; each
        // tap flips it and swaps icon and hint.
        if (searchTypeButton.getTag().toString().equals("0")) {
            searchTypeButton.setImageDrawable(advancedSearchDrawable);
            searchTypeButton.setTag("1");
            searchText.setHint("Search all fields");
        }
        else {
            searchTypeButton.setImageDrawable(basicSearchDrawable);
            searchTypeButton.setTag("0");
            searchText.setHint("Search code, description");
        }
        // The query is cleared and the keyboard opened for a new search; no reload happens here,
        // the search runs from the editor action listener set in onCreate.
        searchText.setText("");
        searchText.requestFocus();
        AppUtils.showKeyboard(this, searchText);
    }
    
    /**
     * Clears the query and refocuses the box without reloading the list.
     */
    public void btn_ClearSearchonClick(View v) {
        searchText.setText("");
        searchText.requestFocus();
        AppUtils.showKeyboard(this, searchText);
    }
    


    @Override
    public void onCreate(Bundle savedInstanceState) {
        RelativeLayout rlt_Bar;
        TextView tv_Title, tv_RecLabel;
        
        super.onCreate(savedInstanceState);
        
        // The presenter must exist before loadStock runs at the end of onCreate.
        presenter = new StockListPresenter(this);
        // LookupMode defaults to false, so a plain start shows the browse list.
        lookupMode    = (boolean) getIntent().getBooleanExtra("LookupMode", false);
        qtyDecimals    = LookupCache.INSTANCE.getCompanyConfig().getSsQtyDecimals();
        showStockLevels    = LookupCache.INSTANCE.getUserProfile().getCompanySettings().getShowStockLevels();
        
        setContentView(R.layout.listviewtemplate);
        rlt_Bar             = (RelativeLayout) findViewById(R.id.listviewtemplate_rlt_NavigationBar);
        tv_Title            = (TextView) findViewById(R.id.listviewtemplate_tv_FormTitle);
        subtitleText        = (TextView) findViewById(R.id.listviewtemplate_tv_FormSubtitle);
        tv_RecLabel         = (TextView) findViewById(R.id.listviewtemplate_tv_MasterRecordLabel);
        searchText              = (EditText) findViewById(R.id.listviewtemplate_et_SearchText);
        clearSearchButton                   = (KonImageButton) findViewById(R.id.listviewtemplate_btn_ClearSearch);
        emptyListImage                   = (ImageView) findViewById(R.id.listviewtemplate_iv_EmptyList);
        filterButton               = (KonImageButton) findViewById(R.id.listviewtemplate_btn_Filter);
        searchTypeButton                = (KonImageButton) findViewById(R.id.listviewtemplate_btn_SearchType);
        pullToRefreshListView                   = (PullToRefreshListView) findViewById(R.id.listviewtemplate_lv_ListView);
        pullToRefreshListView.setShowIndicator(false);
        
        filterDrawable                   = getResources().getDrawable(R.drawable.btn_filter);
        noFilterDrawable                   = getResources().getDrawable(R.drawable.btn_nofilter);
        basicSearchDrawable                   = getResources().getDrawable(R.drawable.btn_basicsearch); 
        advancedSearchDrawable               = getResources().getDrawable(R.drawable.btn_advancedsearch); 
        
        // Taps on the navigation bar go to StockListRefreshListener.
        rlt_Bar.setOnClickListener(new StockListRefreshListener(this));
        
        getListView().setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                  // What is the bottom item that is visible
                  int lastInScreen = firstVisibleItem + visibleItemCount;
                   
                  // Paging needs more than 8 items, header rows included. With firstVisibleItem
                  // 40, visibleItemCount 12 and totalItemCount 52, lastInScreen is 52, which
                  // equals the total, so the next page loads if hasMorePages is set.
                  if(totalItemCount > 8) {
                       // Is the bottom item visible & more pages available
                       if((lastInScreen == totalItemCount) && hasMorePages) {
                            // Cleared before the request so further scroll events cannot start a
                            // second load; showStockProducts sets it again from the next response.
                            hasMorePages = false;
                            loadStock(true, false);
                       }
                  }
             }
             
             @Override
             public void onScrollStateChanged(AbsListView view, int scrollState) {
                 switch(scrollState) {
                     // Any scrolling other than coming to rest hides the keyboard.
                     case OnScrollListener.SCROLL_STATE_IDLE:
                         break;
                     default: AppUtils.hideKeyboard(StockListActivity.this);
                         break;
                 }
             }
        });
        
        searchText.setHint("Search code, description");
        // The clear button stays hidden until text is typed; the text watcher below shows or hides
        // it.
        clearSearchButton.setVisibility(View.GONE);
        tv_RecLabel.setVisibility(View.GONE);
        LinearLayout.LayoutParams paramsMenu, paramsMain;
        paramsMenu = (LinearLayout.LayoutParams) tv_RecLabel.getLayoutParams();
        RelativeLayout rlt_Main = (RelativeLayout) findViewById(R.id.listviewtemplate_rlt_MainBody);
        paramsMain = (LinearLayout.LayoutParams)rlt_Main.getLayoutParams();
        // The record label is hidden and its weight is added to the main body, whose height is 0
        // so weight alone sizes it: label weight 1 and body weight 8 give the body 9.
        rlt_Main.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, paramsMain.weight + paramsMenu.weight));
        
        // Lookup mode adds a bold text button at the right of the navigation bar, labelled with
        // the clear string and handled by StockListCloseListener.
        if (lookupMode) {
            TextView btn_Close      = new TextView(this);
            btn_Close.setPadding(AppUtils.dpToPx(8f, this), AppUtils.dpToPx(12f, this), AppUtils.dpToPx(8f, this), AppUtils.dpToPx(12f, this));
            btn_Close.setGravity(Gravity.CENTER);
            btn_Close.setClickable(true);
            btn_Close.setTypeface(Typeface.DEFAULT_BOLD);
            btn_Close.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textsize_header1));
            btn_Close.setTextColor(this.getResources().getColorStateList(R.color.btn_textcolour));
            btn_Close.setText(getString(R.string.clear));
            btn_Close.setOnClickListener(new StockListCloseListener(this));
            RelativeLayout.LayoutParams paramsClearBtn = new RelativeLayout.LayoutParams

                                        (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsClearBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsClearBtn.addRule(RelativeLayout.CENTER_VERTICAL);
            btn_Close.setLayoutParams(paramsClearBtn);
            rlt_Bar.addView(btn_Close);
        }
        
        tv_Title.setText(getString(lookupMode ? R.string.select_product : R.string.products));
        searchText.setOnEditorActionListener(new StockListSearchListener(this));
        searchText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0)
                    clearSearchButton.setVisibility(View.VISIBLE);
                else
                    clearSearchButton.setVisibility(View.GONE);
            }
        });
        
        // Both lists are created before the adapter wraps stockItems and before the first load
        // fills them.
        stockItems               = new ArrayList<StockStatus>();
        filterValues            = new ArrayList<SelectableValue>();
        headerView           = this.getLayoutInflater().inflate(R.layout.stocklistheader, null);
        
        // Hides the free-in-stock header label to match the hidden quantity cells.
        if (!showStockLevels) {
            TextView tv_QtyFree = (TextView)headerView.findViewById(R.id.stocklistheader_tv_FreeInStock);
            tv_QtyFree.setVisibility(View.INVISIBLE);
        }
        
        // The column header stays hidden until a response with rows arrives, and it is added as a
        // non-selectable header row.
        headerView.setVisibility(View.INVISIBLE);
        ((ListView)pullToRefreshListView.getRefreshableView()).addHeaderView(headerView, null, false);
        adapter = new StockAdapter(this, R.layout.stocklistitem, stockItems);
        // The adapter is set after the header is added, since older platform versions accept
        // headers only before an adapter is set.
        setListAdapter(adapter);
        // The pull-to-refresh gesture goes to StockListDismissListener.
        pullToRefreshListView.setOnRefreshListener(new StockListDismissListener(this));
        // First load: page start, with the progress indicator shown.
        loadStock(false, true);
    }
    
    @Override
    public void showNullError() {
        // A null response stops the refresh animation and keeps the current rows, showing the
        // empty image when there are none.
        pullToRefreshListView.onRefreshComplete();
        adapter.notifyDataSetChanged();
        if (stockItems.size() > 0) {
            headerView.setVisibility(View.VISIBLE);
        }
        else {
            headerView.setVisibility(View.INVISIBLE);
            emptyListImage.setVisibility(View.VISIBLE);
        }
    }
}
