/*
 * Lists jobs in a pull-to-refresh list with search, a server-supplied filter and paging, either
 * for browsing or, in lookup mode, for picking one job for the caller. loadJobs sends the current
 * filter id, search text, search type and last row key to ProjectListPresenter, which answers with
 * showProjectList, showError or showNullError. A fresh page replaces the list and rebuilds the
 * filter choices, while an appended page only adds jobs. The adapter is built on the same jobs
 * list, so changes to that list show after notifyDataSetChanged. A tapped row either opens the
 * project tabs or returns the job's fields as this activity's result.
 */
package com.belvarix.android.modules.projectList.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.auth.flow.ShowListActivityErrorDialogRunnable;
import app.model.account.sync.FilterItem;
import app.jobs.Job;
import app.jobs.JobPage;
import app.api.model.SelectableValue;
import app.ui.lookup.LookupPopover;
import app.projects.list.listeners.CloseClickListener;
import app.projects.list.listeners.ProjectFilterListener;
import app.projects.list.listeners.ProjectListFilterClickListener;
import app.projects.list.listeners.ProjectListReloadListener;
import app.projects.list.listeners.SearchActionListener;
import app.projects.list.presenter.ProjectListPresenter;
import app.projects.list.view.ProjectListView;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.projectDetails.ProjectDetailsTabActivity;
import com.belvarix.widgets.KonImageButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;

public class ProjectListActivity extends BaseListActivity implements ProjectListView {

	/** ProjectListActivity instance variable(s) **/
	public PullToRefreshListView jobListView;
	public JobListAdapter jobAdapter;
	public ProjectListPresenter jobService;

	/**
	 * Filter choices from the latest fresh page, offered by btnFilter_Click. The list stays empty
	 * until a page with filters arrives.
	 */
	public ArrayList<SelectableValue> filterItems = null;
	public int appliedFilterId = 0;
	/**
	 * Stays -1 until a page reports an applied filter. It is sent to the presenter as text and,
	 * being below 1, shows the no-filter icon.
	 */
	public int selectedFilterId = -1;
	public String selectedFilterText = "";

    public EditText searchText;
    public KonImageButton filterButton;
    public KonImageButton searchTypeButton;
    public KonImageButton clearSearchButton;

    public TextView subtitleText;
    public ImageView emptyListIcon;
    public View listHeaderView;
    public Drawable filterIcon;
    public Drawable noFilterIcon;
    public Drawable basicSearchIcon;
    public Drawable advancedSearchIcon;

    /**
     * Backing list shared with jobAdapter; paging appends its rows here.
     */
    public ArrayList<Job> jobs = null;
    /**
     * True only after a page of exactly 50 jobs. The scroll listener clears it before asking for
     * the next page, so only one paging request is pending at a time.
     */
    public boolean hasMoreJobs = false;    
	/**
	 * Key of the last row in the latest page; loadJobs sends it as the starting point when
	 * continuing a list.
	 */
	public String lastRowKey;
	/**
	 * Set once from the caller's intent. It changes the title, adds a close button, hides the row
	 * arrows and makes a tap return a result.
	 */
	public boolean lookupMode;

    /** Activity instance methods: **/
	@Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);

        /** Object(s) instantiation(s) and initialization(s) **/
        jobService = new ProjectListPresenter(this);

        final Intent callerIntent = getIntent();
	 	lookupMode = callerIntent.getBooleanExtra("LookupMode",false);
       
        /** Set layout UI controls: **/
        setContentView(R.layout.listviewtemplate);
		RelativeLayout rltNavigationBar = (RelativeLayout) findViewById(R.id.listviewtemplate_rlt_NavigationBar); 
		TextView formTitle = (TextView) findViewById(R.id.listviewtemplate_tv_FormTitle); 
		subtitleText = (TextView) findViewById(R.id.listviewtemplate_tv_FormSubtitle);
        TextView masterRecordLabel = (TextView) findViewById(R.id.listviewtemplate_tv_MasterRecordLabel);
        searchText = (EditText) findViewById(R.id.listviewtemplate_et_SearchText);
        clearSearchButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_ClearSearch);
        emptyListIcon = (ImageView) findViewById(R.id.listviewtemplate_iv_EmptyList);
        filterButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_Filter);
        searchTypeButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_SearchType);
        jobListView = (PullToRefreshListView) findViewById(R.id.listviewtemplate_lv_ListView);
        jobListView.setShowIndicator(false);

		filterIcon = getResources().getDrawable(R.drawable.btn_filter);
		noFilterIcon = getResources().getDrawable(R.drawable.btn_nofilter);
		basicSearchIcon = getResources().getDrawable(R.drawable.btn_basicsearch);
		advancedSearchIcon = getResources().getDrawable(R.drawable.btn_advancedsearch);

		rltNavigationBar.setOnClickListener(new ProjectListFilterClickListener(this));

		getListView().setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any state other than 0, the idle state, means the user is scrolling, so the
				// keyboard is hidden.
				if (scrollState != 0)
					AppUtils.hideKeyboard(ProjectListActivity.this);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		        // The next page is requested once the last row is on screen, but only when more
		        // than 8 rows exist, so a short list never triggers paging. hasMoreJobs stops
		        // requests after a short page and while the next page is on its way.
		        if(totalItemCount > 8 && (firstVisibleItem + visibleItemCount == totalItemCount)) 

					if (hasMoreJobs) {
						hasMoreJobs = false;
						loadJobs(true, false);
					}

			}
        	
        });

		searchText.setHint("Search code, description");
		clearSearchButton.setVisibility(View.GONE);

		/** Amend size of main body (list body) to accommodate for removal of master record name label space **/
		masterRecordLabel.setVisibility(View.GONE);
		// The hidden label's weight goes to the main body, and a height of 0 lets the weight
		// decide its size. For example, weights of 1 and 8 would give the body 9.
		LinearLayout.LayoutParams labelLayoutParams = (LinearLayout.LayoutParams) masterRecordLabel.getLayoutParams();
		
		RelativeLayout rltMainBody = (RelativeLayout) findViewById(R.id.listviewtemplate_rlt_MainBody);
		LinearLayout.LayoutParams mainBodyLayoutParams = (LinearLayout.LayoutParams) rltMainBody.getLayoutParams();		 
		rltMainBody.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, mainBodyLayoutParams.weight + labelLayoutParams.weight));

		if (lookupMode) {

			/** Programmatically insert a custom navigation right button for closing active screen **/
			TextView rightButton = new TextView(this);
			// Padding is converted from dp so it matches on every screen density. The text size is
			// given in pixels because getDimension already returns pixels.
			rightButton.setPadding(AppUtils.dpToPx(8, this), AppUtils.dpToPx(12, this), AppUtils.dpToPx(8, this), AppUtils.dpToPx(12, this));
			rightButton.setGravity(android.view.Gravity.CENTER);
			rightButton.setClickable(true);
			rightButton.setTypeface(Typeface.DEFAULT_BOLD);
			rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_header1));
			rightButton.setTextColor(getResources().getColorStateList(R.color.btn_textcolour));
			rightButton.setText(getString(R.string.clear));
			rightButton.setOnClickListener(new CloseClickListener(this));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Pinned to the right end of the navigation bar and centred vertically.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			rightButton.setLayoutParams(layoutParams);
			rltNavigationBar.addView(rightButton);
		
		}
        
        /** Activity UI properties extracted from Intent(s) **/
        formTitle.setText(getString(lookupMode ? R.string.select_project : R.string.projects));

		searchText.setOnEditorActionListener(new SearchActionListener(this));
		searchText.addTextChangedListener(new TextWatcher() {
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
		    }

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {

		    	// The clear button shows only while the search box holds text, so emptying the box
		    	// hides it again.
		    	if (s.length() > 0)
		    		clearSearchButton.setVisibility(View.VISIBLE);
		    	else 
		    		clearSearchButton.setVisibility(View.GONE);

		    }

		    @Override
		    public void afterTextChanged(Editable s) {

		    }
		});

        /** Initialize our job list view container(s) **/
		jobs = new ArrayList<Job>();
		filterItems = new ArrayList<SelectableValue>();
		
		/** Dynamic UI construction **/
		listHeaderView = getLayoutInflater().inflate(R.layout.projectlistheader, null);
		// The header stays invisible until a page with jobs arrives. It is added as not
		// selectable, so taps on it do not count as list clicks.
		listHeaderView.setVisibility(View.INVISIBLE);
		jobListView.getRefreshableView().addHeaderView(listHeaderView, null, false);
		
		/** Instantiate our custom adapter to bridge our jobs data with the GUI Layout: **/
		jobAdapter = new JobListAdapter(this, R.layout.projectlistitem, jobs);
        // The adapter wraps the same jobs list that the activity fills, not a copy of it.
        setListAdapter(jobAdapter);

        /** Reload the job listing when the list is pulled: **/
        jobListView.setOnRefreshListener(new ProjectListReloadListener(this));

        /** Instantiate job listing **/
		loadJobs(false, true);            

	}
	
	/** Continues from the last loaded row when prependSearchText is set **/
	public final void loadJobs(boolean prependSearchText, Boolean newSearch) {

		// The empty icon is hidden on every request; the callbacks show it again only when the
		// list ends up empty.
		emptyListIcon.setVisibility(View.INVISIBLE);

		String lookupKey = "";
		
		// A fresh search sends an empty key so the presenter starts from the top. When continuing,
		// the last loaded row's key is sent, unless none has been received yet.
		if (prependSearchText && lastRowKey != null) lookupKey = lastRowKey;
	
		// The arguments are the new-search flag, the filter id as text, the search text, true for
		// the advanced tag "1", 1 in lookup mode, the start key and a page size of 50, the same
		// count showProjectList compares against.
		jobService.loadProjects(newSearch, 
							String.valueOf(selectedFilterId), 
							searchText.getText().toString(), 
							searchTypeButton.getTag().toString().equals("1"),
							lookupMode ? 1 : 0,
							lookupKey, "50");

	}
	
	public final void updateFilterIndicator(int filter, String description) {

		// Only ids above 0 count as a filter; 0 and the initial -1 show the no-filter icon and
		// hide the subtitle.
		appliedFilterId = filter;
		
		if (filter > 0) {
			filterButton.setImageDrawable(filterIcon);
			subtitleText.setText(description);
			subtitleText.setVisibility(View.VISIBLE);
		} else {
			filterButton.setImageDrawable(noFilterIcon);
			subtitleText.setVisibility(View.GONE);
		}
		
	}

	/** Presenter callback(s) **/
	@Override
	public void showProjectList(JobPage page, boolean appendItems) {

		lastRowKey = page.getLastRowKey();

		// Example: 50 jobs mean more may follow, while 37 mean this was the last page. A final
		// page of exactly 50 allows one more request, which returns fewer.
		if (page.getJobs().size() == 50) hasMoreJobs = true;
		else hasMoreJobs = false;

		// Fresh results replace the list. Appended results skip the filter rebuild and keep the
		// current scroll position.
		if (!appendItems) {

			jobAdapter.clear();
			jobs.clear();
			jobs.addAll(page.getJobs());

			filterItems.clear();

			// Filter options are rebuilt only when the page carries a non-empty filter list;
			// otherwise filterItems stays empty and the filter button does nothing.
			if (page.getFilterParent() != null && !page.getFilterParent().getFilter().isEmpty()) {

				Iterator itrFilterItems = page.getFilterParent().getFilter().iterator();

				while (itrFilterItems.hasNext()) {

					FilterItem filterItem = (FilterItem) itrFilterItems.next();
					SelectableValue item = new SelectableValue();

					// The option matching the applied id is marked and becomes the selected
					// filter. If none matches, the previous selection is kept.
					if (page.getFilterParent().getFilterApplied() != null && page.getFilterParent().getFilterApplied().equals(filterItem.getId())) {
						selectedFilterId = filterItem.getId();
						selectedFilterText = filterItem.getDescription();
						item.selected = Boolean.TRUE;
					}

					item.value = String.valueOf(filterItem.getId());
					item.description = filterItem.getDescription();
				
			    	filterItems.add(item);

				}

			} 

			updateFilterIndicator(selectedFilterId, selectedFilterText);

			AppUtils.hideKeyboard(ProjectListActivity.this);

			if (jobs.size() > 0) {
				listHeaderView.setVisibility(View.VISIBLE);
			} else {
				listHeaderView.setVisibility(View.INVISIBLE);
				emptyListIcon.setVisibility(View.VISIBLE);
			}

			/** Tell pull to refresh list view to stop animation **/
			jobListView.onRefreshComplete();

			jobAdapter.notifyDataSetChanged();

			((ListView) jobListView.getRefreshableView()).setSelection(0);
			
			jobListView.requestFocus();

		} else {

			// Paging only adds the new page to the shared list; lastRowKey was already moved
			// forward above.
			jobs.addAll(page.getJobs());

			updateFilterIndicator(selectedFilterId, selectedFilterText);

			/** Hide top level software keyboard: **/
			AppUtils.hideKeyboard(ProjectListActivity.this);

			if (jobs.size() > 0) {
				listHeaderView.setVisibility(View.VISIBLE);
			} else {
				listHeaderView.setVisibility(View.INVISIBLE);
				emptyListIcon.setVisibility(View.VISIBLE);
			}

			/** Tell pull to refresh list view to stop animation **/
			jobListView.onRefreshComplete();

			jobAdapter.notifyDataSetChanged();

		}

	}
	
	@Override
	public void showError(String message) {

		// The progress indicator is hidden first, and the error dialog is posted to the UI thread.
		hideProgress();

	    runOnUiThread(new ShowListActivityErrorDialogRunnable(this, message));

		/** Tell pull to refresh list view to stop animation **/
		jobListView.onRefreshComplete();

	}
	
	@Override
	public void showNullError() {

		/** Tell pull to refresh list view to stop animation **/
		jobListView.onRefreshComplete();
		jobAdapter.notifyDataSetChanged();
 
		// With no page to show, the list keeps its current jobs and only the header and empty
		// state are refreshed from them.
		if (jobs.size() > 0) {
			listHeaderView.setVisibility(View.VISIBLE);
		} else {
			listHeaderView.setVisibility(View.INVISIBLE);
			emptyListIcon.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Wrap "re-use" of previously inflated/instantiated View UI layout(s) memory
	 * management and "bridging" to Java data object(s).
	 **/
	public class JobListAdapter extends ArrayAdapter<Job> {
		
	    public Context context; 
	    public int layoutResourceId;    
	    public ArrayList<Job> jobsList;
	    
	    public JobListAdapter(Context context, int layoutResourceId, ArrayList<Job> jobsList) { 

	    	super(context, layoutResourceId, jobsList);
	    	
	        this.layoutResourceId = layoutResourceId;
	        this.context = context;
	        this.jobsList = jobsList;

	    }
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {

	        View row = convertView;
	        JobViewHolder holder = null;

	        /** Reuse recycled rows and their view holders instead of inflating each time **/

	        if (row == null) {
	        	
	            // The context must be an Activity, as it is when this activity builds the adapter.
	            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
	            row = inflater.inflate(layoutResourceId, parent, false);
	           
	            holder = new JobViewHolder();

	            holder.jrCodeText = (TextView) row.findViewById(R.id.projectlistitem_tv_jrCode);
	            holder.jrDescText = (TextView) row.findViewById(R.id.projectlistitem_tv_jrDesc);
	            holder.quotePriceText = (TextView) row.findViewById(R.id.projectlistitem_tv_jrQuotePrice);
	            holder.statusText = (TextView) row.findViewById(R.id.projectlistitem_tv_jrStatus);
				holder.arrowIcon = (ImageView) row.findViewById(R.id.projectlistitem_iv_ListArrow);

	            row.setTag(holder);
	        } else {
	        	
	            holder = (JobViewHolder) row.getTag();
	            
	        }

	        Job job = jobsList.get(position);

	        holder.jrCodeText.setText(job.getJrCode());
	        holder.jrDescText.setText(job.getJrDesc());
	        holder.quotePriceText.setText(String.format("%s%s", job.getJrQuotePriceCurrSymbol(), AppUtils.formatNumber(job.getJrQuotePrice(),2)));
	        holder.statusText.setText(job.getJrStatusCaption());

			// lookupMode is fixed for the life of the activity, so every row, new or recycled, has
			// its arrow hidden in lookup mode.
			if (lookupMode) holder.arrowIcon.setVisibility(View.INVISIBLE);

	        return row;
	        
	    }    
	    
	    public class JobViewHolder {
	    	
	        public TextView jrCodeText;
	        public TextView jrDescText;
	        public TextView quotePriceText;
	        public TextView statusText;
			public ImageView arrowIcon;

	    }

	}

	@Override
	public void onListItemClick(ListView listView, View v, int position, long id) {

		// The item id is used instead of position because header rows shift positions, while
		// ArrayAdapter's id is the job's index in jobs.
		if (!lookupMode) {

			/** Hide top level software keyboard: **/
			AppUtils.hideKeyboard(this);

			/** Retrieve the job at the selected position **/
			Job job = jobs.get((int)id);

			// These extras use the keys that ProjectDetailsTabActivity reads in onCreate.
			Intent intent = new Intent(this, ProjectDetailsTabActivity.class);

			intent.putExtra("jrCode", job.getJrCode());
			intent.putExtra("jrDesc", job.getJrDesc());

			startActivity(intent);

			} else {

			/** Retrieve the job at the selected position **/
			Job job = jobs.get((int)id);

			// In lookup mode the chosen job goes back to the caller under the "jrCode" and "jrDesc"
			// keys the details tab reads, plus its cost centre and department.
			Intent intent = new Intent();

			intent.putExtra("jrCode", job.getJrCode());
			intent.putExtra("jrDesc", job.getJrDesc());
			intent.putExtra("jrCostCentre", job.getJrCostCentre());
			intent.putExtra("jrDepartment", job.getJrDepartment());

            // RESULT_OK and the job's fields go to whichever screen started this one for a result.
            setResult(RESULT_OK, intent);
			finish();

			}

	}

	/** Event handling method(s) **/
	public void btnBack_Click(View v) {
		AppUtils.hideKeyboard(this);		
		onBackPressed();
	}

    public void btnFilter_Click(View v) {

		/** Hide top level software keyboard: **/
		AppUtils.hideKeyboard(this);

		// The popover opens only when the last fresh page supplied filter options.
		if (filterItems.size() > 0) {
	
        	LookupPopover popover = new LookupPopover(this, filterItems);
        	
        	popover.listener = new ProjectFilterListener(this);
        	popover.showAsDropDown(filterButton);

		}

    }

	public void btnSearchType_Click(View v) {

		// The tag that loadJobs reads switches between "0" for basic and "1" for advanced search,
		// and any tag other than "0" switches to basic. The button must carry a tag, because the
		// tag is read with toString.
		if (searchTypeButton.getTag().toString().equals("0")) {

			searchTypeButton.setImageDrawable(advancedSearchIcon);
			searchText.setHint("Search all fields");

			searchTypeButton.setTag("1");

		} else {

			searchTypeButton.setImageDrawable(basicSearchIcon);
			searchText.setHint("Search code, description");

			searchTypeButton.setTag("0");

		}

		// Changing the search type empties the text but does not start a reload.
		searchText.setText("");

		searchText.requestFocus();
		
		AppUtils.showKeyboard(ProjectListActivity.this, searchText);

	}

	public void btn_ClearSearchonClick(View v) {

		// Emptying the text hides the clear button through the text watcher; the list itself is
		// not reloaded here.
		searchText.setText("");

		searchText.requestFocus();
		
		AppUtils.showKeyboard(ProjectListActivity.this, searchText);

	}

}
