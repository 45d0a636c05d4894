/*
 * Shows the timesheet periods held in LookupCache as a list with one row per period, and returns
 * the tapped period to the caller as an activity result. onCreate sizes the navigation bar from
 * the caller's NavBarHeightPx extra, fills in the title and the period count, and installs a
 * header row and a gesture listener. onResume rebuilds the adapter each time, replaces a null
 * period list with an empty one, and shows a dialog when there are no periods. PeriodAdapter binds
 * each period's start date, finance period and seven day flags through reused row holders.
 */
package com.belvarix.android.modules.transactions.timesheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.api.model.LookupCache;
import app.approval.TimesheetPeriodsResponse;
import app.util.AppUtils;
import app.util.GestureListener;

import com.belvarix.android.R;
import com.mobeta.android.dslv.DragSortListView;

import drag.touch.TouchHandler;

import java.util.ArrayList;
import java.util.List;

public class TimesheetCalendarActivity extends BaseListActivity {	
	public int navBarHeight;
	public DragSortListView periodList;	
	public PeriodAdapter periodAdapter;	
	public List<TimesheetPeriodsResponse.TimesheetPeriod> periods;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent calendarActIntent = getIntent();
		// Falls back to 75 pixels when the caller passes no NavBarHeightPx extra.
		navBarHeight = calendarActIntent.getIntExtra("NavBarHeightPx", 75);
		// The adapter is handed this same list instance, so rows show its contents as they stand
		// when onResume runs.
		periods = LookupCache.INSTANCE.getEXPTSHPeriods(); 

    	setContentView(R.layout.timesheetcalendarview);
        
		RelativeLayout navigationBar = (RelativeLayout)findViewById(R.id.timesheetcalendarview_rlt_NavigationBar);
		TextView formTitleView = (TextView)findViewById(R.id.timesheetcalendarview_tv_FormTitle);
		TextView formSubTitleView = (TextView)findViewById(R.id.timesheetcalendarview_tv_FormSubtitle);
    	periodList = (DragSortListView)getListView();

		//Apply the height of the navigation bar as equal to the parent
		navigationBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				navBarHeight));
		
		//Apply the title and the number of periods to the text views
		int noOfPeriods = periods == null ? 0 : periods.size();
		formTitleView.setText(getString(R.string.period_selection));		
		// A null period list counts as zero here; it is only replaced with an empty list later, in
		// onResume.
		formSubTitleView.setText(String.format(getString(R.string.percent_results_filtered), 
				noOfPeriods));

		//Add the column header to the list
		LayoutInflater layoutInflater = getLayoutInflater();
		View headerView = layoutInflater.inflate(R.layout.timesheetcalendarheader, null);
		// Passing false makes the header unselectable, but it still occupies list position 0,
		// which the tap handler relies on.
		periodList.addHeaderView(headerView, null, false);	

		TouchHandler touchListener = new TouchHandler(periodList); 
		periodList.setFloatViewManager(touchListener); 
		// Drag must be on, because PeriodAdapter.isEnabled returns the drag state and would
		// otherwise disable every row.
		periodList.setDragEnabled(true);
		periodList.setOnTouchListener(new GestureListener() {
			
			@Override
			public void onSwipeDown(int x, int y) { /* no op */ }
			
			@Override
			public void onSwipeUp(int x, int y) { /* no op */ }
			
			@Override
			public void onSingleTap(int x, int y) {
				//Check if a quick tap on a list item -> Close calendar, return period index
				int position = periodList.pointToPosition(x, y);
				// Position 0 is the header and -1 means no row lies under the point, so both are
				// ignored. SelectedIndex is the raw list position including the header, so the
				// first period gives 1 and the third gives 3.
				if (position > 0) {
                    Intent intent = new Intent();

                    intent.putExtra("SelectedIndex", position);
                    TimesheetCalendarActivity.this.setResult(RESULT_OK, intent);
                    TimesheetCalendarActivity.this.finish();
				}
			}
			
			@Override
			public void onSwipeRight(int x, int y) { /* no op */ }
			@Override
			public void onSwipeLeft(int x, int y) { /* no op */ }
		});
    }
	
    /**
     * Cancelling reuses the back-press handling, so no SelectedIndex extra is set on this path.
     */
    public void btnCancel_Click(View view) {
    	onBackPressed();
	}
	
	@Override
	public void onResume() {	
		super.onResume();

		// This keeps the adapter and the size check below working when LookupCache supplied no
		// periods.
		if (periods == null)
			periods = new ArrayList<TimesheetPeriodsResponse.TimesheetPeriod>();

		//Prepare the period adapter for the list view
		periodAdapter = new PeriodAdapter(this, R.layout.timesheetcalendarlistitem, periods);	
		// A new adapter is built on every resume, so it picks up whatever list periods refers to
		// at that point.
		setListAdapter(periodAdapter);	
		
		// The dialog is shown on every resume while the list stays empty, not just the first time.
		if (periods.size() == 0) {
			buildDialog("No Timesheet Periods Configured", "There are no active timesheet periods available to post time to.  Please contact your administrator to setup appropriate periods using the administration program.", true).show();
		}
	}	
	
	public class PeriodAdapter extends ArrayAdapter<TimesheetPeriodsResponse.TimesheetPeriod> implements DragSortListView.DropListener, DragSortListView.RemoveListener {
		public class PeriodRowHolder {
			public TextView commencingView;
			public TextView financeView;
			public TextView mondayView;
			public TextView tuesdayView;
			public TextView wednesdayView;
			public TextView thursdayView;
			public TextView fridayView;
			public TextView saturdayView;
			public TextView sundayView;
		}	
		
		public int layoutResId;
		public Context context;
		public List<TimesheetPeriodsResponse.TimesheetPeriod> periodItems;

		public PeriodAdapter(Context context, int textViewResourceId,	List<TimesheetPeriodsResponse.TimesheetPeriod> items) {
			super(context, textViewResourceId, items);

			layoutResId = textViewResourceId;
			this.context = context;
			this.periodItems = items;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows are enabled only while dragging is on; onCreate turns it on and nothing in this
			// class turns it off.
			return periodList.isDragEnabled();
		}		
				
		@Override
		public void remove(int position) {
		}
		
		@Override
		public void drop(int from, int to) {
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			PeriodRowHolder holder = null;

			// Each row is inflated once and its views are cached in a PeriodRowHolder stored as
			// the row tag, so recycled rows skip the findViewById lookups.
			if (row == null) {
				LayoutInflater inflater = ((Activity)context).getLayoutInflater();
				row = inflater.inflate(layoutResId, parent, false);

				holder = new PeriodRowHolder();	
				LinearLayout rowBody = (LinearLayout)row.findViewById(R.id.timesheetcalendarlistitem_llt_RowBody);
				holder.commencingView = (TextView)row.findViewById(R.id.timesheetcalendarlistitem_tv_Commencing);		
				holder.financeView  = (TextView)row.findViewById(R.id.timesheetcalendarlistitem_tv_Finance);			
				holder.mondayView = (TextView)row.findViewById(R.id.timesheetcalendarlistitem_tv_Monday);		
				holder.tuesdayView  = (TextView)row.findViewById(R.id.timesheetcalendarlistitem_tv_Tuesday);			
				holder.wednesdayView = (TextView)row.findViewById(R.id.timesheetcalendarlistitem_tv_Wednesday);		
				holder.thursdayView  = (TextView)row.findViewById(R.id.timesheetcalendarlistitem_tv_Thursday);	
				holder.fridayView = (TextView)row.findViewById(R.id.timesheetcalendarlistitem_tv_Frieday);		
				holder.saturdayView  = (TextView)row.findViewById(R.id.timesheetcalendarlistitem_tv_Saturday);	
				holder.sundayView  = (TextView)row.findViewById(R.id.timesheetcalendarlistitem_tv_Sunday);						

				row.setTag(holder);
			} else {
				holder = (PeriodRowHolder)row.getTag();
			} 

			// This is the adapter position, which excludes the header, so index 0 is the first
			// period, unlike the list position used by the tap handler.
			TimesheetPeriodsResponse.TimesheetPeriod item = periodItems.get(position);

			//Apply the data to the correct views
			String dateString = AppUtils.toDisplayDate(item.getDate());
			holder.commencingView.setText(dateString);		
			// Joins the finance period and year with a slash, so period 3 of year 2024 shows as
			// "3/2024".
			holder.financeView.setText(String.format("%s/%s", item.getGLPeriod(), item.getGLYear()));		
			// Day flags 1 to 7 fill the Monday to Sunday columns in order, each shown as "Y" or
			// "N".
			holder.mondayView.setText(item.isDay1() ? "Y" : "N");	
			holder.tuesdayView.setText(item.isDay2() ? "Y" : "N");		
			holder.wednesdayView.setText(item.isDay3() ? "Y" : "N");		
			holder.thursdayView.setText(item.isDay4() ? "Y" : "N");			
			holder.fridayView.setText(item.isDay5() ? "Y" : "N");		
			holder.saturdayView.setText(item.isDay6() ? "Y" : "N");		
			holder.sundayView.setText(item.isDay7() ? "Y" : "N");					
			
			return row;
		}
		
	}	
}
