/*
 * Shows a paginated, searchable ledger of entries for one master record named in the launching
 * intent, inside a pull-to-refresh list. onCreate wires the views and listeners, then calls
 * loadTransactions, which passes the search text, the filter flags and, for a later page,
 * lastRowKey to a LedgerPresenter. The presenter answers through showListItem, showNullError or
 * hideProgress, and these fill the shared ledgerEntries list that the adapter wraps. A further
 * page is requested only when the last page was full (50 entries) and no request is outstanding.
 * Tapping a row opens the drill-down screen for that entry's reference.
 */
package com.belvarix.android.modules.privaDexDetails.transactions.ui;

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
import app.account.ledger.LedgerEntry;
import app.account.ledger.LedgerPage;
import app.ledger.presenter.LedgerPresenter;
import app.privadex.ui.RefreshListener;
import app.privadex.ui.SearchActionListener;
import app.privadex.ui.ToolbarClickListener;
import app.privadex.ui.TransactionListAdapter;
import app.privadex.ui.TypeChangeListener;
import app.customer.contract.CustomerListView;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.privaDexDetails.drill.ui.ObjectDrillActivity;
import com.belvarix.widgets.KonImageButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Serves as the presenter's CustomerListView; ledgerEntries, lastRowKey, hasMore and loadingMore
 * are shared between the callbacks and the scroll listener.
 */
public class PrivaDexTransactionActivity extends BaseListActivity 
	implements CustomerListView 
	{
	
	public RadioGroup filterGroup;
	
	// listview
    public PullToRefreshListView 	listView;
	/**
	 * Wraps the same ledgerEntries object, so list changes appear after notifyDataSetChanged.
	 */
	public TransactionListAdapter 	adapter; 
	public ImageView 				emptyListView;
	public View 					emptyHeaderView;
	/**
	 * True only when the last page held exactly 50 entries, which is taken to mean another page
	 * may follow.
	 */
	public boolean					hasMore = false;
	/**
	 * Blocks duplicate next-page requests until a result arrives or progress is hidden.
	 */
	private boolean					loadingMore = false;
	
	// text items
	public EditText searchText;
	
	public KonImageButton clearSearchButton;
	
	/*
	 * Arguments
	 */
	// Set true to get list of all transactions, false for list of open transactions only
	public Boolean showAll = true;
	
    /**
     * Read from the intent extras; recordType must not be null, because loadTransactions calls
     * equals on it.
     */
    public String recordType, recordDescription, recordKey;

	/*
	 * Central objects
	 */
	public LedgerPresenter presenter;
	/**
	 * Created empty in onCreate and never reassigned, so the adapter stays bound to it.
	 */
	public ArrayList<LedgerEntry> ledgerEntries = null;
	public String lastRowKey;
	
	@Override
	public void hideProgress() {
		super.hideProgress();
		// Clearing the flag here lets scrolling ask again even when a request ends without a
		// result.
		loadingMore = false;
		listView.onRefreshComplete();
	}
	
	
	@Override
	public void showNullError() {
		// Redraws the list, then shows the header when entries exist, or otherwise the empty-list
		// image.
		adapter.notifyDataSetChanged();
		if(ledgerEntries.size()>0){
			emptyHeaderView.setVisibility(View.VISIBLE);
		}else{
			emptyHeaderView.setVisibility(View.INVISIBLE);
			emptyListView.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = new LedgerPresenter(this);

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
        
       title.setText(getString(R.string.ledger));        
       searchText.setHint(getString(R.string.search_transactions));       
       clearSearchButton.setVisibility(View.GONE);

        headerLayout.setOnClickListener(new ToolbarClickListener(this));
        searchText.setOnEditorActionListener(new SearchActionListener(this));
        
        searchText.addTextChangedListener(new TextWatcher() {   
        	@Override
        	public void afterTextChanged(Editable s) {}
        	@Override
        	public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
        	@Override
        	public void onTextChanged(CharSequence s, int start, int before,int count) {
        		// Any text shows the clear button, and an empty box hides it.
        		if(s.length()>0){        			
        			clearSearchButton.setVisibility(View.VISIBLE);
        			
        		}else{
        			clearSearchButton.setVisibility(View.GONE);
        			
        		}
        	}
        });
        
        filterGroup = (RadioGroup)findViewById(R.id.listviewtemplate_radTranFilter);
        filterGroup.setVisibility(View.VISIBLE);
        filterGroup.setOnCheckedChangeListener(new TypeChangeListener(this, allTrans, osOnly));
        
        ledgerEntries = new ArrayList<LedgerEntry>();
        LayoutInflater inflater = getLayoutInflater();
        emptyHeaderView = inflater.inflate(R.layout.custsupptranlistheader, null);
        emptyHeaderView.setVisibility(View.INVISIBLE);
        
        ListView listViewWrapped = listView.getRefreshableView();
        // Added before setListAdapter and not selectable, so taps on the header are not treated as
        // item clicks.
        listViewWrapped.addHeaderView(emptyHeaderView, null, false);
        
        adapter = new TransactionListAdapter(this, R.layout.custsupptranlistitem, ledgerEntries);
        setListAdapter(adapter); 
        
        //Set a refresh listener for when the listView is pulled down
        listView.setOnRefreshListener(new RefreshListener(this));
        
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState!=SCROLL_STATE_IDLE){
				    AppUtils.hideKeyboard(PrivaDexTransactionActivity.this);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			        //load more list items:                
				if(totalItemCount >8 && (visibleItemCount+firstVisibleItem) == totalItemCount) {					
						// With 50 entries plus the header, 51 rows are counted; reaching row 51
						// requests the next page, but only when hasMore is true and no request is
						// pending.
						if(hasMore && !loadingMore){
							// Set to true before the call, so repeated onScroll events at the
							// bottom send no duplicate requests.
							loadingMore = true;
							loadTransactions(true, false);
						}
				}
			}
		});

        // First load: not appended, and showOpen is true.
        loadTransactions(false, true);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent i=new Intent(this,ObjectDrillActivity.class);
		
		// For a plain array adapter behind a header, id is the index in ledgerEntries with the
		// header left out.
		i.putExtra("lnkRecKey", ledgerEntries.get((int)id).getThOurRef());
		i.putExtra("lnkRecType", recordType);
				
		startActivity(i);
	}
  
	/**
	 * Loads transactions for the given master record, based
	 * on a "load more" flag and the open filter flag
	 * 
	 * @param append
	 * 		  - Pagination flag
	 * @param showOpen
	 * 		- Flag handed to the presenter, true on the first load
	 */
	public final void loadTransactions(boolean append, Boolean showOpen){
	    emptyListView.setVisibility(View.INVISIBLE);
	    
	    // A first or refreshed load sends an empty string instead of lastRowKey, so the result
	    // starts at the first page.
	    this.presenter.loadLedger(showOpen, this.recordType.equals("C"),
	    		this.recordKey, this.showAll,
	    		searchText.getText().toString(),
	    		append ? lastRowKey : "");
	}

	/**
	 * After loading of the ledger, append the results
	 * to an existing list
	 * 
	 * @param page
	 * 		  - Loaded ledger, including the lastRowKey for pagination
	 * @param append
	 * 		  - Pagination flag
	 */
	@Override
	public void showListItem(LedgerPage page, boolean append) {
		AppUtils.hideKeyboard(this);
		lastRowKey = page.getLastRowKey();
		loadingMore = false;
		// A page of 50 sets hasMore; 37 entries or a null ledger clear it, which stops
		// scroll-driven paging.
		if(page.getLedger()!=null && page.getLedger().size()==50){
        	hasMore = true;
        }else{
        	hasMore = false;
        }
		
		if(append){
			// A null ledger adds nothing, whether the page is appended or replaces the list.
			if(page.getLedger()!=null)
				ledgerEntries.addAll(page.getLedger());
		}else{
			// A replacing load empties the list and jumps back to the top row.
			adapter.clear();
			ledgerEntries.clear();
			if(page.getLedger()!=null)
				ledgerEntries.addAll(page.getLedger());

			this.listView.onRefreshComplete();
			adapter.notifyDataSetChanged();
			((ListView)this.listView.getRefreshableView()).setSelection(0);
			listView.requestFocus();
		}
       
        // When the list is empty, the header is hidden and the empty image shown; otherwise only
        // the header is shown, and the empty image keeps the state set by loadTransactions.
        if(ledgerEntries.size()>0){
        	emptyHeaderView.setVisibility(View.VISIBLE);
        }else{
			emptyHeaderView.setVisibility(View.INVISIBLE);
        	emptyListView.setVisibility(View.VISIBLE);
        }

        // Repeated here for both branches, so an appended page also ends the refresh state and
        // redraws.
        this.listView.onRefreshComplete();
		adapter.notifyDataSetChanged();
		filterGroup.setEnabled(true);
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
