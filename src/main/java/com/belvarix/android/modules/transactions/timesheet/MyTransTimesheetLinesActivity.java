package com.belvarix.android.modules.transactions.timesheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.approval.DocumentLine;
import app.timesheet.lines.listeners.NoOpClickListener;
import app.timesheet.lines.listeners.RemoveLineClickListener;
import app.util.AppUtils;
import app.util.GestureListener;

import com.belvarix.android.R;
import com.belvarix.android.modules.transactions.timesheet.timesheetLineEdit.ui.TimesheetLineEditActivity;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.mobeta.android.dslv.DragSortListView;

import drag.touch.TouchHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions in this class are list positions that count the header row at 0, while swipedPosition
 * holds a lines-array index. Convert with position - 1.
 */
@SuppressWarnings("deprecation")
public class MyTransTimesheetLinesActivity extends ListActivity {
	/**
	 * Value of swipedPosition when no row is showing its swipe-delete panel.
	 */
	private static final int DEFAULT_MODE = -1; 

	public MyTransDocumentTabActivity parentTab;
	public boolean readOnly;
	public String parentTitle;
	public int decimalPlaces;
	/**
	 * Index into the lines array of the row whose delete panel is open, or DEFAULT_MODE. The
	 * adapter reads it on every redraw.
	 */
	public int swipedPosition = -1;
	public Drawable editIcon;
	public Drawable acceptIcon;
	public RelativeLayout navigationBar;
	public TextView formTitleView;
	public TextView formSubtitleView;
	public ImageButton addRecordButton;
	public ImageButton editModeButton;
	public DragSortListView linesList;
	public TouchHandler dragTouchListener;
	public GestureListener defaultTouchListener;
	public TimesheetLinesAdapter linesAdapter;

	/**
	 * Simple helper to mark any changes made within this activity
	 */
	public static void markTransactionChanged(MyTransTimesheetLinesActivity activity) {
		DravolinDocument transactionEditObj = LookupCache.INSTANCE.getMyTransactionEditObj();
		
		transactionEditObj.setChangesUnsaved(true);
		transactionEditObj.getDocument().LinesNotModified=false;
		LookupCache.INSTANCE.setMyTransactionEditObj(transactionEditObj);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Assumes this activity is hosted in the document tab activity; the cast fails under any
		// other parent.
		parentTab = (MyTransDocumentTabActivity)getParent();
		parentTitle = parentTab.documentOurRef;
		setContentView(R.layout.mytranstimesheetlinesview);
		decimalPlaces = 2;

		navigationBar = (RelativeLayout)findViewById(R.id.mytranstimesheetlinesview_rlt_NavigationBar);
		formTitleView = (TextView)findViewById(R.id.mytranstimesheetlinesview_tv_FormTitle);
		formSubtitleView = (TextView)findViewById(R.id.mytranstimesheetlinesview_tv_FormSubtitle);
		addRecordButton = (ImageButton)findViewById(R.id.mytranstimesheetlinesview_btn_AddNewRecord);
		editModeButton = (ImageButton)findViewById(R.id.mytranstimesheetlinesview_btn_EditMode);		
		linesList = (DragSortListView)getListView();

		//Apply the height of the navigation bar as equal to the parent
		navigationBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				parentTab.navBarHeightPx));

		//Apply the label values (retrieved from the previous activity) to the text views
		formTitleView.setText(parentTitle);		
		editIcon = getResources().getDrawable(R.drawable.btn_editlines);		
		acceptIcon = getResources().getDrawable(R.drawable.btn_accept);

		/**
		 * Prepare two OnItemTouchListener objects, drag-drop and normal and simply swap them when
		 * the edit mode/accept mode button is clicked
		 */
		LayoutInflater layoutInflater = getLayoutInflater();
		View headerView = layoutInflater.inflate(R.layout.mytranstimesheetlineslistheader, null);
		// The header takes list position 0, so every data row sits one position above its array
		// index.
		linesList.addHeaderView(headerView, null, false);	

		dragTouchListener = new TouchHandler(linesList); 
		linesList.setFloatViewManager(dragTouchListener); 
		// The list starts in normal mode. Dragging is enabled only by the edit-mode button.
		linesList.setDragEnabled(false);

		defaultTouchListener = new GestureListener() {
			@Override
			public void onSwipeDown(int x, int y) { /* no op */ }

			@Override
			public void onSwipeUp(int x, int y) { /* no op */ }

			@Override
			public void onSingleTap(int x, int y) {
				//Check that we are not swiped, and a quick tap on a list item -> Open the line editor
				int position = linesList.pointToPosition(x, y);
				// Position 0 is the header and -1 is no row, so only data rows open the editor. A
				// tap while a row is swiped only closes that row.
				if (position > 0 && swipedPosition == DEFAULT_MODE) {
					Intent timesheetItemIntent = new Intent(MyTransTimesheetLinesActivity.this, 
							TimesheetLineEditActivity.class);

					timesheetItemIntent.putExtra("NewTranLine", false);
					// Converts list position to array index. For example, the first line is at
					// list position 1 and goes out as index 0.
					timesheetItemIntent.putExtra("TranLineArrayPos", 
							(short)(position - 1));
					timesheetItemIntent.putExtra("NavBarHeightPx",
							parentTab.navBarHeightPx);
					startActivity(timesheetItemIntent);
				}
				else {
					//Reset the list
					if (swipedPosition != DEFAULT_MODE) {
						swipedPosition = DEFAULT_MODE;
						linesAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onSwipeRight(int x, int y) { /* no op */ }

			@Override
			public void onSwipeLeft(int x, int y) {
				//Only work if we're not read only
				if (!readOnly) {
					//Check the position of the list item
					int position = linesList.pointToPosition(x, y); // get row index

					// A swipe on the header gives position 0, so swipedPosition becomes -1, which
					// is the same as no row swiped.
					if (position != -1) {
						//Replace the swiped position so the adapter redraws the view
						swipedPosition = position - 1;
						linesAdapter.notifyDataSetChanged();						
					}
				}
			}
		};

		linesList.setOnTouchListener(defaultTouchListener); 

		/**
		 * Add a special OnScrollListener to detect when the user scrolls and resets
		 * any list item state
		 */
		linesList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//Check that we are scrolling
				if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (swipedPosition != DEFAULT_MODE) {
						swipedPosition = -1;
						linesAdapter.notifyDataSetChanged();
					}
				}				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
		});	
	}

	public void btnEditLines_Click(View view) {
		//The button has been toggled, check which edit mode we're in
		if (!linesList.isDragEnabled()) {
			/**
			 * Switch to the drag-sort touch listener, show the accept icon
			 * and disable adding new lines
			 */
			linesList.setOnTouchListener(dragTouchListener);
			editModeButton.setImageDrawable(acceptIcon);
			addRecordButton.setEnabled(false);
		}
		else {
			editModeButton.setImageDrawable(editIcon);
			// In read-only mode the add button stays disabled on the way out of edit mode.
			if (!readOnly)
				addRecordButton.setEnabled(true);
			linesList.setOnTouchListener(defaultTouchListener);
		}

		//Enable or disable the dragging of list items
		linesList.setDragEnabled(!linesList.isDragEnabled());
		// Entering or leaving edit mode always closes any open swipe-delete panel.
		swipedPosition = -1;
		linesAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();

		//If we are in edit mode, cancel
		if (linesList.isDragEnabled()) {
			editModeButton.setImageDrawable(editIcon);		
			if (!readOnly)
				addRecordButton.setEnabled(true);
			linesList.setDragEnabled(false);
			linesAdapter.notifyDataSetChanged();
			linesList.setOnTouchListener(defaultTouchListener); 
		}      
	}	

	public void btnAddNewRecord_Click(View view) {	
		((MyTransDocumentTabActivity)getParent()).pendingTransition = "VERTICALUP";

		//Open the line editor for a new timesheet line
		Intent timesheetItemIntent = new Intent(this, TimesheetLineEditActivity.class);		

		// No TranLineArrayPos is sent for a new line.
		timesheetItemIntent.putExtra("NewTranLine", true);	
		timesheetItemIntent.putExtra("NavBarHeightPx",
				parentTab.navBarHeightPx);
		startActivity(timesheetItemIntent);
	}

	public void btnDeleteRow_Click(View view) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		//Ask the user if they are sure
		alert.setPositiveButton("Yes", new RemoveLineClickListener(this, view));
		alert.setNegativeButton("No", NoOpClickListener.INSTANCE);

		//Build the alert dialog, show
		alert.setTitle("Delete Transaction Line");
		alert.setMessage("Are you sure?");
		alert.show();	
	}

	@Override
	public void onBackPressed() {
		((MyTransDocumentTabActivity)getParent()).selectTab(0);
	}

	@Override
	public void onResume() {	
		super.onResume();

		// Clears any line edit object left by the line editor before the list is rebuilt.
		LookupCache.INSTANCE.setMyTransactionLineEditObj(null);     

		parentTitle = parentTab.documentOurRef;
		formTitleView.setText(parentTitle);

		//Fetch the read only status of the lines
		DravolinDocument transactionEditObj = LookupCache.INSTANCE.getMyTransactionEditObj();
		// A null LinesReadOnly, or a missing BelvaRix block, counts as editable.
		if (transactionEditObj.getDocument().getBelvaRix() != null) 
			readOnly = transactionEditObj.getDocument().getBelvaRix().LinesReadOnly == null ? false : 
				transactionEditObj.getDocument().getBelvaRix().LinesReadOnly;
		else 
			readOnly = false;

		if (readOnly) {
			addRecordButton.setEnabled(false);	
			// A null DaybookStatus leaves only the read-only prefix.
			formSubtitleView.setText(String.format("%s%s", getString(R.string.read_only_),			
					transactionEditObj.getDocument().getBelvaRix() == null
					|| transactionEditObj.getDocument().getBelvaRix().DaybookStatus == null ? "" : 
						transactionEditObj.getDocument().getBelvaRix().DaybookStatus));			
			formSubtitleView.setVisibility(View.VISIBLE);
			editModeButton.setVisibility(View.GONE);
		}
		else if (transactionEditObj.getReceiptingMode() != null &&
				transactionEditObj.getReceiptingMode()) {
			addRecordButton.setEnabled(false);	
			formSubtitleView.setText(getString(R.string.read_only_write_off));			
			formSubtitleView.setVisibility(View.VISIBLE);
			editModeButton.setVisibility(View.GONE);
		}
		else {
			//Enable to add button and disable the sub label
			addRecordButton.setEnabled(true);			
			formSubtitleView.setVisibility(View.GONE);
			editModeButton.setVisibility(View.VISIBLE);
		}	

		//Reset the swiped view
		swipedPosition = DEFAULT_MODE;	

		// Stores an empty list in the document when it has none. The adapter then wraps the
		// document's own list, so adapter removes and inserts change the lines in the cache
		// directly.
		if (LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines() == null)
			LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().setThLines(new ArrayList<DocumentLine>());

		//Prepare the timesheet lines adapter for the list view
		linesAdapter = new TimesheetLinesAdapter(this, R.layout.mytranstimesheetlineslistitem,  
				LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines());	
		setListAdapter(linesAdapter);	
	}

	public class TimesheetLinesAdapter extends ArrayAdapter<DocumentLine> implements DragSortListView.DropListener, DragSortListView.RemoveListener {
		public class LineRowHolder {
			public TextView projectDescView;
			public TextView hoursView;	
			public TextView narrativeView;
			public ImageView deleteIcon;
			public LinearLayout rowBody;	
			public ImageView arrowView;
			public ImageView dragHandleView;
			public RelativeLayout swipeDeleteLayout;

		}	

		public int layoutResId;
		public Context context;
		public List<DocumentLine> items;

		public TimesheetLinesAdapter(Context context, int textViewResourceId,	List<DocumentLine> items) {
			super(context, textViewResourceId, items);

			layoutResId = textViewResourceId;
			this.context = context;
			this.items = items;
		}

		@Override
		public boolean isEnabled(int position) {
			// Adapter positions exclude the header and match swipedPosition. The swiped row cannot
			// be clicked unless the list is in drag mode.
			return linesList.isDragEnabled() || position != swipedPosition;
		}	

		@Override
		public void remove(int position) {
			//Remove the line from the timesheet lines array
			linesAdapter.remove(linesAdapter.getItem(position));

			//Mark the transaction as having been changed
			markTransactionChanged(MyTransTimesheetLinesActivity.this);
		}

		@Override
		public void drop(int from, int to) {
			// A drop back on the same row changes nothing and does not mark the transaction as
			// changed.
			if (from != to) {
				DocumentLine item = getItem(from);
				this.remove(item);
				// After the remove, indices above from shift down one, and "to" is used against
				// that shortened list.
				this.insert(item, to);  

				//Mark the transaction as having been changed
				markTransactionChanged(MyTransTimesheetLinesActivity.this);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			LineRowHolder holder = null;

			if (row == null) {
				LayoutInflater inflater = ((Activity)context).getLayoutInflater();
				row = inflater.inflate(layoutResId, parent, false);

				holder = new LineRowHolder();			
				holder.projectDescView = (TextView)row.findViewById(R.id.mytranstimesheetlineslistitem_tv_ProjectDescription);
				holder.hoursView = (TextView)row.findViewById(R.id.mytranstimesheetlineslistitem_tv_Hours);		
				holder.narrativeView  = (TextView)row.findViewById(R.id.mytranstimesheetlineslistitem_tv_Narrative);			

				holder.deleteIcon = (ImageView)row.findViewById(R.id.mytranstimesheetlineslistitem_iv_Delete);
				holder.rowBody = (LinearLayout)row.findViewById(R.id.mytranstimesheetlineslistitem_llt_RowBody);
				holder.arrowView = (ImageView)row.findViewById(R.id.mytranstimesheetlineslistitem_iv_Arrow);
				holder.dragHandleView = (ImageView)row.findViewById(R.id.mytranstimesheetlineslistitem_iv_DragHandle);
				holder.swipeDeleteLayout = (RelativeLayout)row.findViewById(R.id.mytranstimesheetlineslistitem_rlt_SwipeDelete);

				row.setTag(holder);
			} else {
				holder = (LineRowHolder)row.getTag();
			} 

			// Reads the shared lines list, which is the same list the adapter wraps.
			DocumentLine item = items.get(position);

			//Apply the data to the correct views
			holder.projectDescView.setText(item.getJob().getJrDesc());		
			// Shows only the first narrative entry. A null or empty list shows blank.
			holder.narrativeView.setText((item.getTlDescr() == null || item.getTlDescr().isEmpty()) ? "" : item.getTlDescr().get(0));			
			// Quantity is formatted with decimalPlaces, fixed at 2 in onCreate.
			holder.hoursView.setText(AppUtils.formatNumber(item.getTlQty(), decimalPlaces));		

			//If NOT in edit mode
			if (linesList.isDragEnabled() == false) {			
				//Little hack - get app to instantly resize the user layout
				holder.deleteIcon.setVisibility(View.GONE);
				holder.dragHandleView.setVisibility(View.GONE);

				//Check to see if the tapped position is active
				if (position == swipedPosition) {
					//Shrink the row body, hide the arrow icon and show the swipe delete layout
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.rowBody.getLayoutParams();
					// Weights are set on every bind because rows are recycled; a reused row would
					// otherwise keep the layout of its previous state.
					params.weight = 70;				
					holder.rowBody.setLayoutParams(params);

					params = (LinearLayout.LayoutParams)holder.arrowView.getLayoutParams();
					params.weight = 0;				
					holder.arrowView.setLayoutParams(params);

					holder.swipeDeleteLayout.setVisibility(View.VISIBLE);
				}
				else {
					//Revert to the original size and show the arrow icon again
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.rowBody.getLayoutParams();
					// Normal layout: body 94 and arrow 6, a total of 100.
					params.weight = 94;
					holder.rowBody.setLayoutParams(params);

					params = (LinearLayout.LayoutParams)holder.arrowView.getLayoutParams();					
					params.weight = 6;				
					holder.arrowView.setLayoutParams(params);

					//Hide the swipe delete layout
					holder.swipeDeleteLayout.setVisibility(View.GONE);
				}
			}
			//Must be in edit mode
			else {
				//Little hack - get app to instantly resize the user layout
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.rowBody.getLayoutParams();
				// In edit mode the arrow gets no space and the delete and drag handles are shown
				// instead.
				params.weight = 80;				
				holder.rowBody.setLayoutParams(params);

				params = (LinearLayout.LayoutParams)holder.arrowView.getLayoutParams();					
				params.weight = 0;				
				holder.arrowView.setLayoutParams(params);	

				holder.deleteIcon.setVisibility(View.VISIBLE);
				holder.dragHandleView.setVisibility(View.VISIBLE);
				holder.swipeDeleteLayout.setVisibility(View.GONE);
			}		

			return row;
		}

	}

}
