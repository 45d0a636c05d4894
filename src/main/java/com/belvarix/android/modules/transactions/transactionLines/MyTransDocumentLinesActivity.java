package com.belvarix.android.modules.transactions.transactionLines;

import android.app.Activity;
import android.app.AlertDialog;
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

import app.auth.flow.BaseListActivity;
import app.api.model.ExpenseLine;
import app.api.model.LookupCache;
import app.api.model.TransactionLineType;
import app.model.account.DravolinDocument;
import app.tax.UdfFlags;
import app.approval.DocumentLine;
import app.approval.ExpenseTypeList;
import app.approval.TransactionResponse;
import app.approval.UdfValueList;
import app.employee.settings.User;
import app.udf.presenter.ExpenseLinePresenter;
import app.timesheet.lines.view.TimesheetLinesView;
import app.transactions.lines.dialogs.LinesNoOpDialogListener;
import app.transactions.lines.dialogs.LinesUnlinkClickListener;
import app.util.AppUtils;
import app.util.GestureListener;
import drag.touch.TouchHandler;

import com.belvarix.android.R;
import com.belvarix.android.modules.common.FindAsYouTypeListView;
import com.belvarix.android.modules.transactions.expences.ui.MyTransExpenseLineActivity;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionLineEdit.ui.MyTransDocumentLineActivity;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("ALL")
public class MyTransDocumentLinesActivity extends BaseListActivity implements TimesheetLinesView{
	
	public final static int firstIndex = 0;
	
//  ****************** Member variables and Class level objects *******************
	
	private LookupCache lookupCache = LookupCache.INSTANCE;
	
	public MyTransDocumentTabActivity tabActivity;
	
	public TextView titleView;

	public TextView subtitleView;
	
	public ImageButton addRecordButton;
	public ImageButton editModeButton;
	public DragSortListView listView;

	public TouchHandler floatViewManager;
	public GestureListener dragTouchListener;
	public TransactionLineAdapter lineAdapter;
	
	public int quantityDecimals;
	
	public String documentName, partyType;
	public TransactionLineType lineType;
	
	/** Reference to the currently-logged-in user, used to get company-specific settings for the current user */
	public User userProfile;
	
	/** Flags indicating whether the lines should be read only, and whether creating/editing is not allowed for this document type */
	public boolean linesReadOnly = false, createNotAllowed = false;
	
	public boolean expensePickPending = false;

	public Drawable editLinesIcon, acceptIcon;

	/** The adapter position of the row being swiped for deletion.  -1 means none are being swiped currently */
	public int swipedPosition = -1;
	public ExpenseLinePresenter expenseLineHelper;

//  ****************** END OF: Member variables and Class level objects *******************

	
//  ****************** UI Event Handlers *******************
	
	/** Event handler for when the Edit Lines Button on the title bar is clicked */
	public void btnEditLines_Click(View v){
		
		//Enable/disable dragging on the listview...
		listView.setOnTouchListener(listView.isDragEnabled() ? dragTouchListener : floatViewManager);
		
		//Change the image of the button depending on whether editing has been enabled/disabled
		editModeButton.setImageDrawable(listView.isDragEnabled() ? editLinesIcon : acceptIcon);
		//Enable/disable the add new button
		if (!listView.isDragEnabled())
			addRecordButton.setEnabled(false);
		else if (!linesReadOnly)
			addRecordButton.setEnabled(true);
		listView.setDragEnabled(!listView.isDragEnabled());
		
		// A pending swipe-delete would be out of place after a mode change, so it is cleared and
		// all rows are redrawn.
		swipedPosition = -1;
		lineAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//Turn off edit mode of we leave and come back
		if (listView.isDragEnabled()){
			editModeButton.setImageDrawable(editLinesIcon);
			if (!linesReadOnly)
				addRecordButton.setEnabled(true);
			listView.setDragEnabled(false);
			lineAdapter.notifyDataSetChanged();
			listView.setOnTouchListener(dragTouchListener);
		}
	}
	
	public final void openExpenseTypePicker() {
		Intent expenseTypeSelect = new Intent(this, FindAsYouTypeListView.class);
		expenseTypeSelect.putExtra("ListDataArray",lookupCache.expenseTypeSelectionList());
		expenseTypeSelect.putExtra("ListStyle", (byte)2);
		expenseTypeSelect.putExtra("ListTitle", "Select Expense Category");
		expenseTypeSelect.putExtra("SearchBarPlaceholder", "Search Expense Categories");
		expenseTypeSelect.putExtra("HideClearButton", true);
		
		//Start the new activity which will show a list of available expense categories
		this.startActivityForResult(expenseTypeSelect, 1);
	}
	
	/** Event handler for when the Add New Line Button on the title bar is clicked */
	public void btnAddNewRecord_Click(View v){
		
		//Make sure a customer/supplier is selected
		if (lookupCache.getMyTransactionEditObj().getDocument().getThAcCode()==null || lookupCache.getMyTransactionEditObj().getDocument().getThAcCode().isEmpty())
			AppUtils.showInfoDialog("Error Adding New Line", "Must select a " + partyType + " before adding new transaction lines.",this);
		else{
			//Set the transition used for the next screen
			((MyTransDocumentTabActivity)getParent()).pendingTransition = "VERTICALUP";
			
			if (lineType==TransactionLineType.mtlEXP) {
				// The first add loads expense types through the presenter. After showLineDefaults
				// has run, the picker opens directly.
				if (expensePickPending)
					openExpenseTypePicker();
				else 
					expenseLineHelper.loadExpenseTypes(true, -1);
			
			} else {
				Intent newRecord = new Intent(MyTransDocumentLinesActivity.this, MyTransDocumentLineActivity.class);
				newRecord.putExtra("NewTranLine", true);
				newRecord.putExtra("NavBarHeightPx", tabActivity.navBarHeightPx);
				startActivity(newRecord);
			}
		}
	}

	/** Event handler for when the Delete button is clicked on one of the list items */
	public void btnDeleteRow_Click(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton("Yes", new LinesUnlinkClickListener(this, v));
		builder.setNegativeButton("No", LinesNoOpDialogListener.INSTANCE);
		builder.setTitle("Delete Transaction Line");
		builder.setMessage("Are you sure?");
		builder.show();
	}


	public class TransactionLineAdapter extends ArrayAdapter<DocumentLine> implements DragSortListView.DropListener, DragSortListView.RemoveListener {
		
		//Row layout resource
		public int rowLayoutId;
		//Context used to inflate the rows
		public Context context;
		//The lines shown in the list
		public List<DocumentLine> rows;
		
		public TransactionLineAdapter(Context context, int row, List<DocumentLine> rows) {
			super(context, row, rows);
			rowLayoutId=row;
			this.context=context;
			this.rows=rows;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//Row holder allows us to hang on to UI object reference to increase performance
			LineRowHolder rowHolder;
			
			if (convertView==null){
				//If this is our first row, inflate the UI
				LayoutInflater inflater=((Activity)context).getLayoutInflater();
				convertView=inflater.inflate(rowLayoutId, parent,false);

				//As we are setting up our UI for the first time, lets extract our UI components into our row holder class
				rowHolder=new LineRowHolder();
				rowHolder.deleteView=(ImageView)convertView.findViewById(R.id.mytransdocumentlineslistitem_iv_Delete);
				rowHolder.rowBody=(LinearLayout)convertView.findViewById(R.id.mytransdocumentlineslistitem_llt_RowBody);
				rowHolder.codeView=(TextView)convertView.findViewById(R.id.mytransdocumentlineslistitem_tv_Code);
				rowHolder.quantityView=(TextView)convertView.findViewById(R.id.mytransdocumentlineslistitem_tv_Quantity1);
				rowHolder.descLine1View=(TextView)convertView.findViewById(R.id.mytransdocumentlineslistitem_tv_DescLine1);
				rowHolder.quantity2View=(TextView)convertView.findViewById(R.id.mytransdocumentlineslistitem_tv_Quantity2);
				rowHolder.descLines2To6View=(TextView)convertView.findViewById(R.id.mytransdocumentlineslistitem_tv_DescLines2To6);
				rowHolder.arrowView=(ImageView)convertView.findViewById(R.id.mytransdocumentlineslistitem_iv_Arrow);
				rowHolder.dragHandleView=(ImageView)convertView.findViewById(R.id.mytransdocumentlineslistitem_iv_DragHandle);
				rowHolder.swipeDeleteView= (RelativeLayout) convertView.findViewById(R.id.mytransdocumentlineslistitem_rlt_SwipeDelete);
				
				//Assign our row holder to the newly created row's converView
				convertView.setTag(rowHolder);

			} else {
				//By obtaining our returned row holder, we avoid having to parse layout resource for each visible row in the list!
				rowHolder=(LineRowHolder)convertView.getTag();
			}

			//Get and store the information required for this row
			DocumentLine transDocLine=rows.get(position);

			if (lineType==TransactionLineType.mtlEXP){
				ExpenseLine expenseLine=new ExpenseLine(transDocLine);
				rowHolder.codeView.setText(expenseLine.CategoryDescription);
				
				// This changes the stored line, not only what is displayed, so a zero net line
				// always carries zero VAT.
				if (transDocLine.getTlTotalsLineTotNet()==0){//force 0.0 vat if net total is 0
					transDocLine.setTlVATAmount(0.0);
				}
				
				// Shows the gross amount. For example, net 10 with VAT 2 is shown as 12 to two
				// decimals.
				rowHolder.quantityView.setText(AppUtils.formatNumber(transDocLine.getTlTotalsLineTotNet() + transDocLine.getTlVATAmount(),2));
				
				if (expenseLine.Mileage){
					rowHolder.quantity2View.setText(String.format(Locale.ENGLISH, "%s Miles",AppUtils.formatNumber(expenseLine.Quantity, 0)));
				}else{
					String quantityUnit="";
					// A category missing from the cache leaves the unit empty, and the second
					// quantity is then blanked.
					ExpenseTypeList.ExpenseType expenseType=lookupCache.getExpenseTypes().get(expenseLine.CategoryID);
					if (expenseType!=null)
						quantityUnit=expenseType.getLblQuantity();
					
					if (quantityUnit==null || quantityUnit.isEmpty())
						rowHolder.quantity2View.setText("");
					else
						rowHolder.quantity2View.setText(String.format(Locale.ENGLISH, "%s %s",AppUtils.formatNumberWithScale(expenseLine.Quantity, 0, false),quantityUnit));
				}
			}else{
				rowHolder.codeView.setText(transDocLine.getTlStockCode());
				rowHolder.quantityView.setText(AppUtils.formatNumber(transDocLine.getTlQty(),quantityDecimals));
				// lineType is fixed in onCreate, so recycled rows never switch between the expense
				// and stock layouts. That is why this view is never made visible again.
				rowHolder.quantity2View.setVisibility(View.GONE);
			}
			
			rowHolder.descLine1View.setVisibility(View.GONE);
			
			if (transDocLine.getTlDescr()!=null && transDocLine.getTlDescr().size() > 0) {
				
				StringBuilder stringBuilder = new StringBuilder();
				String lineString = "";
				
				// Null and empty entries are skipped. A newline follows each kept entry unless it
				// is the last element, so ["A","",""] gives "A\n".
				for (byte i=1; i<=transDocLine.getTlDescr().size(); i++) {
					lineString = transDocLine.getTlDescr().get(i-1);
					if (lineString==null) lineString = "";
					if (!lineString.isEmpty()) {
						stringBuilder.append(lineString);
						if (i<transDocLine.getTlDescr().size()) stringBuilder.append("\n");						
					}
				}
				rowHolder.descLines2To6View.setText(stringBuilder.toString());
				rowHolder.descLines2To6View.setVisibility(View.VISIBLE);
			} else {
				rowHolder.descLines2To6View.setVisibility(View.GONE);
			}

			// Weights and visibilities are set on every call because a recycled row may still
			// carry the layout of another state.
			if (!listView.isDragEnabled()){
				rowHolder.deleteView.setVisibility(View.GONE);
				rowHolder.dragHandleView.setVisibility(View.GONE);
				if (position==swipedPosition){
					
					LinearLayout.LayoutParams rbparams=(LinearLayout.LayoutParams)rowHolder.rowBody.getLayoutParams();
					// Shrinks the body and removes the arrow to make room for the swipe-delete
					// button.
					rbparams.weight=70;
					rowHolder.rowBody.setLayoutParams(rbparams);
					LinearLayout.LayoutParams aparams=(LinearLayout.LayoutParams)rowHolder.arrowView.getLayoutParams();
					aparams.weight=0;
					rowHolder.arrowView.setLayoutParams(aparams);
					rowHolder.swipeDeleteView.setVisibility(View.VISIBLE);
					// Returns early so that the line hiding swipeDeleteView further down is
					// skipped for the swiped row.
					return convertView;
				}else{
					LinearLayout.LayoutParams rbparams=(LinearLayout.LayoutParams)rowHolder.rowBody.getLayoutParams();
					rbparams.weight=94;
					rowHolder.rowBody.setLayoutParams(rbparams);
					LinearLayout.LayoutParams aparams=(LinearLayout.LayoutParams)rowHolder.arrowView.getLayoutParams();
					aparams.weight=6;
					rowHolder.arrowView.setLayoutParams(aparams);
				}
			} else {
				LinearLayout.LayoutParams rbparams=(LinearLayout.LayoutParams)rowHolder.rowBody.getLayoutParams();
				// In edit mode the arrow is removed, and the delete and drag-handle icons take its
				// space.
				rbparams.weight=80;
				rowHolder.rowBody.setLayoutParams(rbparams);
				LinearLayout.LayoutParams aparams=(LinearLayout.LayoutParams)rowHolder.arrowView.getLayoutParams();
				aparams.weight=0;
				rowHolder.arrowView.setLayoutParams(aparams);
				
				rowHolder.deleteView.setVisibility(View.VISIBLE);

				rowHolder.dragHandleView.setVisibility(View.VISIBLE);
			}
			
			rowHolder.swipeDeleteView.setVisibility(View.GONE);
			
			return convertView;
		}
		
		@Override
		public void drop(int from, int to) {
			if (from != to) {
				DocumentLine item = (DocumentLine)getItem(from);
				remove(item);
				insert(item, to);
				
				markTransactionChanged(MyTransDocumentLinesActivity.this);
			}
		}
		
		@Override
		public boolean isEnabled(int position) {
			// The swiped row is disabled so that taps on it do not act while its delete button is
			// shown.
			if (listView.isDragEnabled()) {
				return true;
			}else
				if (position==swipedPosition)
					return false;
				else
					return true;
		}

		@Override
		public void remove(int position) {
			// Calls the ArrayAdapter remove overload that takes an item. This removes the line
			// from the document's list and redraws.
			lineAdapter.remove((DocumentLine)lineAdapter.getItem(position));
			
			markTransactionChanged(MyTransDocumentLinesActivity.this);
		}
		
		//Kind of a pattern used to optimise resource usage.  Stores references to UI components such as buttons in a single object.
		//Each time the getView method is called, the row holder is recycled to avoid having to parse the resource XML again.
		public class LineRowHolder{
			
			public ImageView deleteView, arrowView, dragHandleView;
			public TextView codeView, quantityView, descLine1View, quantity2View, descLines2To6View;
			public LinearLayout rowBody;
			public RelativeLayout swipeDeleteView;
		}
	}

//  ****************** *** End of: Class Methods *** *******************

	
//  ****************** Activity Events and Settings ***************** 	
	@Override
	public void onBackPressed(){
		//Should switch back to the first tab
		((MyTransDocumentTabActivity)getParent()).selectTab(0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		
		// Request code 1 is the one used by openExpenseTypePicker.
		if (resultCode == Activity.RESULT_OK && requestCode==1){
			//An expense category has been selected
			int expCategoryID=Integer.parseInt(data.getStringExtra("Code"));
			
			ExpenseTypeList.ExpenseType expenseType = lookupCache.getExpenseTypes().get(expCategoryID);
			// The message shown treats a category with entry type 0 as mileage. It blocks this
			// case while the user's fuel band setting is 0.
			if (expenseType.getEntryType()==0 && userProfile.getCompanySettings().getMileageFuelBand() == 0) {
				AppUtils.showInfoDialog(	"Cannot Select Mileage Expense", "Please select your vehicle class/fuel band before entering mileage expenses.  This can" +
						" be selected using the Dravolin Mobile Admin Utility - see your administrator for details.",this);
			} else {
			
				Intent newRecord = new Intent(MyTransDocumentLinesActivity.this, MyTransExpenseLineActivity.class);
				newRecord.putExtra("NewTranLine", true);
				newRecord.putExtra("NavBarHeightPx", tabActivity.navBarHeightPx);
				newRecord.putExtra("ExpenseCategoryID", expCategoryID);
				startActivity(newRecord);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		expenseLineHelper = new ExpenseLinePresenter(this);
		
		tabActivity = (MyTransDocumentTabActivity)getParent();
		documentName=tabActivity.documentOurRef;
		lineType = tabActivity.listType;
		
		//Get company-specific user profile
		userProfile = lookupCache.getUserProfile();

		// Line types not listed here leave createNotAllowed false.
		switch (lineType){
		case mtlSQU:
			createNotAllowed = !userProfile.getCompanySettings().getCreateEditSQU();
			break;
		case mtlSOR:
			createNotAllowed = !userProfile.getCompanySettings().getCreateEditSOR();
			break;
		case mtlPQU:
			createNotAllowed = !userProfile.getCompanySettings().getCreateEditPQU();
			break;
		case mtlPOR:
			createNotAllowed = !userProfile.getCompanySettings().getCreateEditPOR();
			break;
		case mtlTSH:
			createNotAllowed = !userProfile.getCompanySettings().getCreateEditTSH();
			break;
		case mtlEXP:
			createNotAllowed = !userProfile.getCompanySettings().getCreateEditEXP();
			break;
		}
		// This is only the starting value. onResume may take linesReadOnly from the document, but
		// only when creation is allowed.
		linesReadOnly = createNotAllowed;
		
		setContentView(R.layout.mytransdocumentlinesview);
		
		RelativeLayout navigationBarRLT = (RelativeLayout)findViewById(R.id.mytransdocumentlinesview_rlt_NavigationBar);
		titleView = (TextView)findViewById(R.id.mytransdocumentlinesview_tv_FormTitle);
		subtitleView= (TextView)findViewById(R.id.mytransdocumentlinesview_tv_FormSubtitle);
		
		addRecordButton=(ImageButton)findViewById(R.id.mytransdocumentlinesview_btn_AddNewRecord);
		editModeButton=(ImageButton)findViewById(R.id.mytransdocumentlinesview_btn_EditMode);
		
		listView=(DragSortListView)getListView();
		
		//set the navigation bar height
		navigationBarRLT.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabActivity.navBarHeightPx));
		
		//Set up the title of the view
		titleView.setText(documentName);
		
		partyType = (documentName.startsWith("S")) ? "customer" : "supplier";
		
		editLinesIcon = getResources().getDrawable(R.drawable.btn_editlines);
		acceptIcon = getResources().getDrawable(R.drawable.btn_accept);
		
		//Place a head on the list which will stay in place, regardless of the list's state
		View headerView = getLayoutInflater().inflate(R.layout.mytransdocumentlineslistheader, null);
		
		if (lineType==TransactionLineType.mtlEXP){
			TextView codeHeaderView = (TextView)headerView.findViewById(R.id.mytransdocumentlineslistheader_tv_Description);
			codeHeaderView.setText(getString(R.string.description));
			TextView quantityHeaderView = (TextView)headerView.findViewById(R.id.mytransdocumentlineslistheader_tv_Quantity);
			quantityHeaderView.setText(getString(R.string.amount_inc_vat));
		}
		
		// Passing false makes the header unselectable. It still counts as position 0, which is why
		// the swipe and tap handlers subtract 1.
		listView.addHeaderView(headerView,null,false);

		//Create our drag listener, and set up other options for the drag view
		floatViewManager = new TouchHandler(listView);
		listView.setFloatViewManager(floatViewManager);
		
		//Disable drag by default
		listView.setDragEnabled(false);
		
		//Set up the touch listener to detect taps
		dragTouchListener = new GestureListener(){

			@Override
			public void onSwipeUp(int x, int y) {
			}

			@Override
			public void onSwipeDown(int x, int y) {
			}

			@Override
			public void onHorizontalSwipe(int x, int y) {
				if (!linesReadOnly){
					int listViewRow = listView.pointToPosition(x, y);
					if (listViewRow!=DragSortListView.INVALID_POSITION){
						//Ignore the header
						swipedPosition = listViewRow-1;
						lineAdapter.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void onTap(int x, int y) {
				
				int listViewRow = listView.pointToPosition(x, y);
				// Position 0 is the header and -1 is INVALID_POSITION, so both are ignored. While
				// any row shows its swipe-delete button, a tap only clears that state and does not
				// open a line.
				if ((listViewRow<=0 || swipedPosition!=DragSortListView.INVALID_POSITION)){
					if (swipedPosition!=DragSortListView.INVALID_POSITION){
						swipedPosition = -1;
						lineAdapter.notifyDataSetChanged();
					}
				}
				else{
					if (lineType==TransactionLineType.mtlEXP) {
						// The list position is passed unshifted. showLineDefaults subtracts the
						// header offset when it opens an existing line.
						expenseLineHelper.loadExpenseTypes(false, listViewRow);
					} else {
						Intent newRecord = new Intent(MyTransDocumentLinesActivity.this, MyTransDocumentLineActivity.class);
						newRecord.putExtra("NewTranLine", false);
						//listViewRow-1, as we have one element at the top of the list buffering usability features...
						newRecord.putExtra("TranLineArrayPos", (short)(listViewRow-1));
						newRecord.putExtra("NavBarHeightPx", tabActivity.navBarHeightPx);
						startActivity(newRecord);
					}
				}
			}

			@Override
			public void onLongPress(int x, int y) {
			}
			
		};
		
		// Dragging starts off, so the gesture listener is installed. btnEditLines_Click swaps it
		// with floatViewManager.
		listView.setOnTouchListener(dragTouchListener);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//If the screen has scrolled, remove the swipedPosition value so no button is shown 
				if (scrollState!=AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					if (swipedPosition!=DragSortListView.INVALID_POSITION){
						swipedPosition = -1;
						lineAdapter.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		quantityDecimals = lookupCache.getCompanyConfig().getSsQtyDecimals();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		//Clear any line currently being edited
		lookupCache.setMyTransactionLineEditObj(null);
		
		documentName=tabActivity.documentOurRef;
		titleView.setText(documentName);
		
		DravolinDocument transDocEditObj=lookupCache.getMyTransactionEditObj();


		// When the company settings forbid creation, the document's own flag is ignored and the
		// lines stay read only.
		if (!createNotAllowed){
			if (transDocEditObj.getDocument().getBelvaRix().LinesReadOnly!=null)
				linesReadOnly = transDocEditObj.getDocument().getBelvaRix().LinesReadOnly;
			else
				linesReadOnly = false;
		}
		
		//Lines in read only mode, so disable edit functions
		if (linesReadOnly){
			addRecordButton.setEnabled(false);
			
			if (transDocEditObj.getDocument().getBelvaRix().DaybookStatus != null && transDocEditObj.getDocument().getBelvaRix().DaybookStatus.length() > 0) {
				subtitleView.setText(String.format("%s%s", getString(R.string.read_only), transDocEditObj.getDocument().getBelvaRix().DaybookStatus));
				subtitleView.setVisibility(View.VISIBLE);
			}
			
			editModeButton.setVisibility(View.GONE);			
		} else {
			// Receipting mode also blocks adding and reordering, even when the lines are otherwise
			// editable.
			if (transDocEditObj.getReceiptingMode()!=null && transDocEditObj.getReceiptingMode()){
				addRecordButton.setEnabled(false);
				subtitleView.setText(getString(R.string.read_only_write_off));
				subtitleView.setVisibility(View.VISIBLE);
				editModeButton.setVisibility(View.GONE);
			}else{
				addRecordButton.setEnabled(true);
				subtitleView.setVisibility(View.GONE);
				editModeButton.setVisibility(View.VISIBLE);
			}
		}
		
		// The list is rebuilt below, so a stored swipe position would point at a stale row.
		swipedPosition = -1;
		
		//If no lines have yet been defined, this will be null, so need to create a blank instance
		if (lookupCache.getMyTransactionEditObj().getDocument().getThLines()==null)
			lookupCache.getMyTransactionEditObj().getDocument().setThLines(new ArrayList<DocumentLine>());
		
		//Instantiate the custom list adapter
		lineAdapter = new TransactionLineAdapter(this, R.layout.mytransdocumentlineslistitem, lookupCache.getMyTransactionEditObj().getDocument().getThLines());
		// The adapter is recreated on every resume so that lines added or edited on other screens
		// appear. A null line list is replaced first so the adapter and later adds share one list.
		setListAdapter(lineAdapter);
	}


	@Override
	public void clearLines() {
	}


	@Override
	public void showTimesheetLines(TransactionResponse tarr, boolean showEditLine, int timesheetLineIndex) {
	}


	@Override
	public void showLineDefaults(ExpenseTypeList types, boolean showEmptyLine, int timesheetLineIndex) {
		if (showEmptyLine) {
			// Once set, this stays true for the life of the activity, so later adds open the
			// picker directly instead of loading expense types again.
			expensePickPending = true;
			openExpenseTypePicker(); 
		} else {
			Intent newRecord = new Intent(MyTransDocumentLinesActivity.this, MyTransExpenseLineActivity.class);
			newRecord.putExtra("NewTranLine", false);
			//listViewRow-1, as we have one element at the top of the list buffering usability features...
			newRecord.putExtra("TranLineArrayPos", (short)(timesheetLineIndex-1));
			newRecord.putExtra("NavBarHeightPx", tabActivity.navBarHeightPx);
			startActivity(newRecord);
		}
	}

	@Override
	public void showTimesheetLine(UdfValueList edValue, int timesheetLineIndex) {
	}


	@Override
	public void showLineErrors(UdfFlags flags) {
	}


	@Override
	public void refreshLines() {
	}


	@Override
	public void showCostCentres() {
	}


	@Override
	public void showDepartments() {
	}


	@Override
	public void showAnalysisCodes() {
	}


	@Override
	public void finishEditing() {
	}
	
	/**
	 * Sets both the unsaved-changes flag and the lines-modified flag on the cached document, then
	 * stores it back in the cache.
	 */
	public static void markTransactionChanged(MyTransDocumentLinesActivity activity) {
		DravolinDocument transDocEditObj = LookupCache.INSTANCE.getMyTransactionEditObj();
		//Mark the parent object as needing saving
		transDocEditObj.setChangesUnsaved(true);
		//Mark the lines as changed
		transDocEditObj.getDocument().LinesNotModified = false;
		LookupCache.INSTANCE.setMyTransactionEditObj(transDocEditObj);
	}

//  ****************** *** End of: Activity Events *** ***************** 
	
}
