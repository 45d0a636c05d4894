/*
 * Shows a paginated, searchable list of order headers for one master record named in the launching
 * intent, inside a pull-to-refresh list. onCreate wires the views and listeners, then calls
 * loadOrders, which passes the search text, the filter flags and, for a later page, the stored
 * lastRowKey to an OrdersPresenter. The presenter answers through onLedgerLoaded, showError or
 * showNullError, and these fill or report on the shared orders list that the adapter wraps.
 * Scrolling to the end of a list with more than eight rows asks for the next page, and loadingMore
 * lets only one such request be outstanding at a time. Tapping a row opens the drill-down screen
 * for that order's reference.
 */
package com.belvarix.android.modules.privaDexDetails.orders.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.auth.flow.ShowListActivityErrorDialogRunnable;
import app.account.ledger.OrderPage;
import app.account.ledger.TransactionHeader;
import app.orders.presenter.OrdersPresenter;
import app.orders.ui.OrdersClickListener;
import app.orders.ui.OrdersDismissListener;
import app.orders.ui.OrdersListAdapter;
import app.orders.ui.OrdersSearchListener;
import app.orders.ui.OrdersTypeChangeListener;
import app.ledger.callbacks.LedgerCallback;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.privaDexDetails.drill.ui.ObjectDrillActivity;
import com.belvarix.widgets.KonImageButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Serves as the presenter's LedgerCallback; the load requests, the callbacks and the scroll
 * listener all share orders, lastRowKey and loadingMore.
 */
public class PrivaDexOrdersActivity extends BaseListActivity implements LedgerCallback{

	/*
	 *  GUI items
	 */
	public RadioGroup filterGroup;
	
	// listview
    public PullToRefreshListView 	listView;
	/**
	 * Built in onCreate over the same orders list object, so changes made to orders appear once
	 * notifyDataSetChanged is called.
	 */
	public OrdersListAdapter 	adapter; 
	public ImageView 				emptyListView;
	/**
	 * A non-selectable header row in the list, made visible once at least one order is held.
	 */
	public View 					emptyHeaderView;
	
	// text items
	public EditText searchText;
	
	/**
	 * Shown only while the search box holds text, switched by the text watcher in onCreate.
	 */
	public KonImageButton clearSearchButton;
	
	/*
	 * Arguments
	 */
	
	// Set true to get list of all orders, false for list of open orders only
	public Boolean showAll = true; 
	
    /**
     * Read from the intent extras "RecordType", "RecordKey" and "RecordDescription"; recordType
     * must not be null, because loadOrders calls equals on it.
     */
    public String recordType, recordDescription, recordKey;

	/*
	 * Central objects
	 */
	public OrdersPresenter presenter;
	/**
	 * Created empty in onCreate and never reassigned, so the adapter stays bound to this one list.
	 */
	public ArrayList<TransactionHeader> orders = null;
	
	/**
	 * Sent back to the presenter to fetch the following page; while it is null, the scroll
	 * listener asks for no more pages.
	 */
	public String lastRowKey;
	
	/**
	 * True while a next-page request is outstanding, so further scroll callbacks do not repeat it.
	 */
	private boolean loadingMore = false;
	
	
	/**
	 * Redraws the list and shows the empty-list image only when no orders are held; if rows
	 * remain, the header is kept visible.
	 */
	@Override
	public void showNullError() {
		adapter.notifyDataSetChanged();
		if(orders.size()>0){
			emptyHeaderView.setVisibility(View.VISIBLE);
			emptyListView.setVisibility(View.INVISIBLE);
		}else{
			emptyListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @param page
	 * 		  - Loaded orders, including the LastRow Key for pagination
	 * @param append
	 * 		  - Pagination flag
	 */
	@Override
	public void onLedgerLoaded(OrderPage page, boolean append) {
		AppUtils.hideKeyboard(this);
		// Cleared first, so the next scroll to the end can request another page.
		loadingMore = false;
		// Stored even when null, and a null value ends paging.
		lastRowKey = page.getLastRowKey();
		// A later page is added after the existing rows, and the scroll position stays where it
		// is.
		if(append){
			orders.addAll(page.getOrder());
			this.listView.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}else{
			// A first or refreshed load replaces the contents and jumps back to the top row.
			adapter.clear();
			orders.clear();
			orders.addAll(page.getOrder());
			
			this.listView.onRefreshComplete();
			adapter.notifyDataSetChanged();
			((ListView)this.listView.getRefreshableView()).setSelection(0);
			listView.requestFocus();
		}
        // The header and the empty-list image are switched in opposite directions, based on the
        // combined result.
        if(orders.size()>0){
        	emptyHeaderView.setVisibility(View.VISIBLE);
        	emptyListView.setVisibility(View.INVISIBLE);
        }else{
			emptyHeaderView.setVisibility(View.INVISIBLE);
        	emptyListView.setVisibility(View.VISIBLE);
		}
        // The filter group is enabled again after every successful load.
        filterGroup.setEnabled(true);		
	}
	
	@Override
	public void hideProgress() {
		super.hideProgress();
		listView.onRefreshComplete();
	}
	
	/**
	 * Ends the refresh animation, shows the message through a dialog posted to the UI thread, and
	 * clears loadingMore so that a later scroll can try again.
	 */
	@Override
	public void showError(String message) {
		hideProgress();
		runOnUiThread(new ShowListActivityErrorDialogRunnable(this,message));
		listView.onRefreshComplete();
		filterGroup.setEnabled(true);
		loadingMore = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before the layout exists; the presenter reports back to this activity through
		// the callback methods.
		presenter = new OrdersPresenter(this);

        setContentView(R.layout.listviewtemplate);
        
        Intent extras = getIntent();
        recordType 	  	   = extras.getStringExtra("RecordType");
        recordKey	  	   = extras.getStringExtra("RecordKey");
        recordDescription  = extras.getStringExtra("RecordDescription");
        
        TextView recordLabel = ((TextView) findViewById(R.id.listviewtemplate_tv_MasterRecordLabel));
        recordLabel.setText(recordDescription);
        
        RelativeLayout headerLayout  = ((RelativeLayout) findViewById(R.id.listviewtemplate_rlt_NavigationBar));
   
        TextView title		   		 = ((TextView) findViewById(R.id.listviewtemplate_tv_FormTitle));
        searchText = ((EditText) findViewById(R.id.listviewtemplate_et_SearchText));
        clearSearchButton	= (KonImageButton)findViewById(R.id.listviewtemplate_btn_ClearSearch);
        emptyListView	   = ((ImageView) findViewById(R.id.listviewtemplate_iv_EmptyList));
        
        listView 	   		 =  (PullToRefreshListView) findViewById(R.id.listviewtemplate_lv_ListView);
        listView.setShowIndicator(false);
        
        RadioButton allTrans = ((RadioButton) findViewById(R.id.listviewtemplate_radbtnAllTrans));
        RadioButton osOnly = ((RadioButton) findViewById(R.id.listviewtemplate_radbtnOSOnly));
        
        ImageButton filterButton = (KonImageButton)findViewById(R.id.listviewtemplate_btn_Filter);
        ImageButton searchTypeButton = (KonImageButton)findViewById(R.id.listviewtemplate_btn_SearchType);

        filterButton.setVisibility(View.GONE);
        searchTypeButton.setVisibility(View.GONE); 
        
       LinearLayout parentLayout = (LinearLayout)findViewById(R.id.listviewtemplate_llt_ParentView);
       parentLayout.setWeightSum(90);
       
       RelativeLayout mainBodyLayout = (RelativeLayout)findViewById(R.id.listviewtemplate_rlt_MainBody);
       LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mainBodyLayout.getLayoutParams();
       // Together with the weight sum of 90, this takes 10 weight units from the main body; for
       // example, a weight of 70 becomes 60 of 90.
       mainBodyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, params.weight - 10.0F));
        
       title.setText(getString(R.string.orders));        
       searchText.setHint(getString(R.string.search_orders));       
       clearSearchButton.setVisibility(View.GONE);

        headerLayout.setOnClickListener(new OrdersClickListener(this));
        searchText.setOnEditorActionListener(new OrdersSearchListener(this));
        
        searchText.addTextChangedListener(new TextWatcher() {   
        	@Override
        	public void afterTextChanged(Editable s) {}
        	@Override
        	public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
        	@Override
        	public void onTextChanged(CharSequence s, int start, int before,int count) {
        		// Any text at all shows the clear button, and an empty box hides it.
        		if(s.length()>0){        			
        			clearSearchButton.setVisibility(View.VISIBLE);
        			
        		}else{
        			clearSearchButton.setVisibility(View.GONE);
        			
        		}
        	}
        });
        
        filterGroup = (RadioGroup)findViewById(R.id.listviewtemplate_radTranFilter);
        filterGroup.setVisibility(View.VISIBLE);
        filterGroup.setOnCheckedChangeListener(new OrdersTypeChangeListener(this, allTrans, osOnly));
   
     	orders = new ArrayList<TransactionHeader>();
        LayoutInflater inflater = getLayoutInflater();
        emptyHeaderView = inflater.inflate(R.layout.custsupporderslistheader, null);
        emptyHeaderView.setVisibility(View.INVISIBLE);
        
        ListView listViewWrapped = listView.getRefreshableView();
        // Added before setListAdapter, with isSelectable false, so taps on the header are not
        // treated as item clicks.
        listViewWrapped.addHeaderView(emptyHeaderView, null, false);
        
        adapter = new OrdersListAdapter(this, R.layout.custsupporderslistitem, orders);
        setListAdapter(adapter); 
        
        //Set a refresh listener for when the listView is pulled down
        listView.setOnRefreshListener(new OrdersDismissListener(this));
        
        // totalItemCount counts the header row as well; with 20 orders plus the header, 21 rows
        // are counted, and 12 first visible plus 9 visible equals 21, which triggers a page load.
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState!=SCROLL_STATE_IDLE){
				    AppUtils.hideKeyboard(PrivaDexOrdersActivity.this);				
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			        //load more list items:                
				if(totalItemCount >8 && (visibleItemCount+firstVisibleItem) == totalItemCount) {
						// Set to true before the call, so repeated onScroll events at the bottom
						// send no duplicate requests.
						if(lastRowKey!=null && !loadingMore){
							loadingMore = true;
							loadOrders(true, false);
						}
				}
			}
		});

        // First load: not appended, and showOpen is true.
        loadOrders(false, true);
	}
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent i=new Intent(this,ObjectDrillActivity.class);
		
		// For a plain array adapter behind a header, id is the position in orders with the header
		// left out, so it indexes the list directly.
		i.putExtra("lnkRecKey", orders.get((int)id).getThOurRef());
		i.putExtra("lnkRecType", recordType);
				
		startActivity(i);
	}
  
	/**
	 * Loads orders for the given master record, based
	 * on a "load more" flag and the open filter flag
	 * 
	 * @param append
	 * 		  - Pagination flag
	 * @param showOpen
	 * 		- Flag handed to the presenter, true on the first load
	 */
	public final void loadOrders(boolean append, Boolean showOpen){
	    // The empty image is hidden while a request is in progress; the callbacks decide whether
	    // it comes back.
	    emptyListView.setVisibility(View.INVISIBLE);
	    
	    // A first or refreshed load sends an empty string instead of lastRowKey, so the result
	    // starts at the first page.
	    this.presenter.loadOrders(showOpen, this.recordType.equals("C"),
	    		this.recordKey, this.showAll,
	    		searchText.getText().toString(),
	    		append ? lastRowKey : "");
	}
	
   	public void btnBack_Click(View v){
		onBackPressed();
	}    
	
	public void btn_ClearSearchonClick(View v){
		// Clearing the text fires the watcher, which hides the clear button.
		searchText.setText("");
		searchText.requestFocus();
		AppUtils.showKeyboard(this, searchText);
	}
}
