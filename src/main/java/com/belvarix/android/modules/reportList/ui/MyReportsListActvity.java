package com.belvarix.android.modules.reportList.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.auth.flow.ShowListActivityErrorDialogRunnable;
import app.reports.Report;
import app.reports.presenter.ReportsPresenter;
import app.reportlist.callbacks.ReportSelectionCallback;
import app.reportlist.listeners.ReportsListClickListener;
import app.reportlist.listeners.ReportsListLoadCallback;
import app.reportlist.listeners.ReportsListSearchListener;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.widgets.KonImageButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 
 * MyReportsListActvity.java Class for displaying the list of reports.
 *
 */

public class MyReportsListActvity extends BaseListActivity implements
		ReportSelectionCallback {

	public EditText search_text;
	public KonImageButton btnClearSearch;
	public ImageView emptyListImageView;
	public PullToRefreshListView listView;
	public ReportListAdapter adapter;

	public ArrayList<Report.ReportItem> displayedItems = null;
	public ArrayList<Report.ReportItem> allReports = new ArrayList<Report.ReportItem>();

	/** Presenter for this view **/
	public ReportsPresenter presenter;

	/**
	 * Creates and loads the list UI. Calls and invokes loadReports in the
	 * presenter.
	 */
	@Override
	@SuppressLint("SetTextI18n")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter = new ReportsPresenter(this);

		setContentView(R.layout.listviewtemplate);

		RelativeLayout rltNavigationBar = (RelativeLayout) this
				.findViewById(R.id.listviewtemplate_rlt_NavigationBar);

		TextView tvFormTitle = (TextView) this
				.findViewById(R.id.listviewtemplate_tv_FormTitle);
		TextView tvMasterRecordLabel = (TextView) this
				.findViewById(R.id.listviewtemplate_tv_MasterRecordLabel);

		search_text = (EditText) this
				.findViewById(R.id.listviewtemplate_et_SearchText);
		btnClearSearch = (KonImageButton) this
				.findViewById(R.id.listviewtemplate_btn_ClearSearch);
		emptyListImageView = (ImageView) this
				.findViewById(R.id.listviewtemplate_iv_EmptyList);

		listView = (PullToRefreshListView) this
				.findViewById(R.id.listviewtemplate_lv_ListView);

		listView.setShowIndicator(false);

		KonImageButton btnFilter = (KonImageButton) this
				.findViewById(R.id.listviewtemplate_btn_Filter);
		KonImageButton btnSearch = (KonImageButton) this
				.findViewById(R.id.listviewtemplate_btn_SearchType);

		// Reports are not a master record type object, so we will hide the
		// filter/search type buttons, and the master record title
		btnFilter.setVisibility(View.GONE);
		btnSearch.setVisibility(View.GONE);
		tvMasterRecordLabel.setVisibility(View.GONE);

		LinearLayout.LayoutParams mrtLayoutParams = (LinearLayout.LayoutParams) tvMasterRecordLabel
				.getLayoutParams();
		RelativeLayout rltMainBody = (RelativeLayout) this
				.findViewById(R.id.listviewtemplate_rlt_MainBody);
		LinearLayout.LayoutParams mblayoutParams = (LinearLayout.LayoutParams) rltMainBody
				.getLayoutParams();
		// Height 0 lets weight decide the height, and the main body takes over the weight of the
		// hidden master record label, e.g. body 8 plus label 1 gives 9.
		rltMainBody.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, mblayoutParams.weight
						+ mrtLayoutParams.weight));

		tvFormTitle.setText(this.getString(R.string.my_reports));
		search_text.setHint(this.getString(R.string.search_reports));
		btnClearSearch.setVisibility(View.GONE);

		/** Listeners **/
		rltNavigationBar
				.setOnClickListener(new ReportsListClickListener(this));
		search_text.setOnEditorActionListener(new ReportsListSearchListener(
				this));

		// enable the clear icon when something is entered into the search box
		search_text.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear button is shown only while the box holds text.
				if (s.length() > 0) {
					btnClearSearch.setVisibility(View.VISIBLE);
				} else {
					btnClearSearch.setVisibility(View.GONE);
				}
			}
		});

		// returned report list
		displayedItems = new ArrayList<Report.ReportItem>();

		adapter = new ReportListAdapter(this, displayedItems);
		// displayedItems is the adapter's own backing list, so filling it and calling
		// notifyDataSetChanged updates the rows.
		setListAdapter(adapter);

		// setup callback so we can reload if the user pulls down on the list
		listView.setOnRefreshListener(new ReportsListLoadCallback(this));

		// Show the first report list
		this.fetchReports(true);
	}

	/**
	 * Key On list item click
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter's id is used as the index into displayedItems because ArrayAdapter returns
		// the item's index as its id, while position also counts any header views the list adds.
		Report.ReportItem rep = displayedItems.get((int) id);

		// For group header rows this would be -1, but a header row's own click listener keeps its
		// taps from reaching this method.
		int reportType = rep.getId();

		// Download the requested report
		presenter.downloadReport2(reportType);
	}

	/**
	 * Invokes loadReports in the ReportsPresenter.
	 */
	public final void fetchReports(Boolean isNewSearch) {
		// The empty-list image is hidden during loading so an earlier empty result does not stay
		// on screen.
		emptyListImageView.setVisibility(View.INVISIBLE);
		presenter.loadReports(isNewSearch);
	}

	/**
	 * Custom adapter to show groups and items separately.
	 *
	 */
	public class ReportListAdapter extends ArrayAdapter<Report.ReportItem> {

		public ArrayList<Report.ReportItem> reports;

		public LayoutInflater inflater;

		public ReportListAdapter(Context context,
				ArrayList<Report.ReportItem> reports) {
			// Resource 0 is passed because getView inflates its own layouts.
			super(context, 0, reports);
			this.reports = reports;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// convertView is never reused, since a recycled group row could be handed to an item
			// row or the other way round.
			Report.ReportItem rep = reports.get(position);

			if (rep != null) {

				// Check whether the row item is a group or an item to give a
				// different layout.
				if (rep.getDescription() == null) {
					convertView = inflater.inflate(
							R.layout.myreportslistgroup, null);
					// Group background shouldn't be clickable.
					convertView.setOnClickListener(null);
					convertView.setOnLongClickListener(null);
					// Setting a long-click listener, even null, marks the view long-clickable, so
					// that is undone here.
					convertView.setLongClickable(false);
					TextView title = (TextView) convertView
							.findViewById(R.id.myreportslistgroup_tv_rpGrpName);
					title.setText(rep.getGroupName());
				} else {
					convertView = inflater.inflate(
							R.layout.myreportslistitem, null);
					TextView title = (TextView) convertView
							.findViewById(R.id.myreportslistitem_tv_rpDescription);
					title.setText(rep.getDescription());
				}
			}
			return convertView;
		}
	}

	/**
	 * Called by the presenter with the loaded reports.
	 */
	@Override
	public void onReportSelected(Report report) {

		// Replace the list of all reports with the new result
		allReports.clear();
		allReports.addAll(report.getReportList());

		// adapter.clear() empties displayedItems too, since both are the same list.
		adapter.clear();
		displayedItems.clear();

		ArrayList<String> groupNames = new ArrayList<String>();
		ArrayList<Report.ReportItem> filteredReports = new ArrayList<Report.ReportItem>();

		// Insert a group header row before the first report of each group
		for (Report.ReportItem ri : report.getReportList()) {
			// Headers go in by first appearance, not by sorting. For example, A1, B1, A2 becomes
			// header A, A1, header B, B1, A2.
			if (!groupNames.contains(ri.getGroupName())) {
				groupNames.add(ri.getGroupName());
				// An id of -1 and a null description mark a header row, and getView keys on the
				// null description.
				filteredReports.add(new Report.ReportItem(-1, ri.getGroupName(), null));
			}
			filteredReports.add(ri);
		}
		// Only the latest result is shown, and allReports holds just that result.
		displayedItems.addAll(filteredReports);

		// Hide the progress view
		hideProgress();

		if (displayedItems.size() == 0) {
			emptyListImageView.setVisibility(View.VISIBLE);
		}

		listView.onRefreshComplete();

		// Call this so the list gets refreshed with new data
		adapter.notifyDataSetChanged();

		// Scroll back to the first item
		((ListView) listView.getRefreshableView()).setSelection(0);

		// Set the focus back to the list
		listView.requestFocus();

		// This sets the final visibility: hidden when there are rows, shown when the result is
		// empty.
		emptyListImageView
				.setVisibility(displayedItems.size() > 0 ? View.INVISIBLE
						: View.VISIBLE);
	}

	/**
	 * Method to show error message
	 */
	@Override
	public void showError(String errorMessage) {
		hideProgress();
		// The dialog is posted to the UI thread, so this can be called from any thread.
		this.runOnUiThread(new ShowListActivityErrorDialogRunnable(MyReportsListActvity.this, errorMessage));

		listView.onRefreshComplete();
	}

	@Override
	public void showNullError() {
		listView.onRefreshComplete();

	}

	/*****************************************
	 * START Click listeners (for onClick attributes in XML)
	 *************************************/

	public void btn_ClearSearchonClick(View v) {
		// Clear the search text and load the reports again
		search_text.setText("");
		search_text.requestFocus();

		AppUtils.showKeyboard(
				this, search_text);

		// A cleared search reloads the full list as a new search.
		fetchReports(true);

	}

	public void btnBack_Click(View v) {
		// Go back to the previous screen
		this.onBackPressed();

	}

	/*****************************************
	 * END Click listeners (for onClick attributes in XML)
	 *************************************/

}
