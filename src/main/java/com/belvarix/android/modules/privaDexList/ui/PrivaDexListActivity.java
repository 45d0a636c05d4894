package com.belvarix.android.modules.privaDexList.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import app.api.model.LookupCache;
import app.api.model.SelectableValue;
import app.model.account.sync.AccountRecord;
import app.model.account.sync.FilterItem;
import app.model.account.sync.SyncPayload;
import app.employee.settings.EmployeeSettings;
import app.employee.settings.User;
import app.customer.presenter.PrivaDexListPresenter;
import app.customer.listener.CompanySelectListener;
import app.customer.listener.MapButtonClickListener;
import app.customer.listener.RefreshListener;
import app.customer.listener.SearchActionListener;
import app.customer.view.PrivaDexView;
import app.ui.lookup.LookupPopover;
import app.util.AppUtils;
import app.client.core.util.PlayServicesErrorListener;
import app.client.core.util.PlayServicesUpdateListener;

import com.belvarix.android.AppController;
import com.belvarix.android.R;
import com.belvarix.android.modules.privaDexDetails.PrivaDexTabActivity;
import com.belvarix.widgets.KonImageButton;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * The activity for the customer and supplier lists.  The lists are pulled down from the
 * API and shown in a table view.  Each row shows the customer's company name, code and
 * contact, along with the balance.  A lookup mode enables selection of a customer or 
 * supplier from within other areas of the application.
 *
 */
public class PrivaDexListActivity extends BaseListActivity implements View.OnClickListener, PrivaDexView {
	
	/**
	 * The custom adapter used to populate the list.
	 *
	 */
	public class PrivaDexAdapter extends ArrayAdapter<AccountRecord> {
		
		/**
		 * The holder that is stored in each row of the list.
		 *
		 */
		public class ViewHolder {
			/**
			 * The text view displaying the company name.
			 */
			public TextView company;
			
			/**
			 * The text view displaying the code and contact.
			 */
			public TextView codeContact;
			
			/**
			 * The text view displaying the balance.
			 */
			public TextView balance;
			
			/**
			 * The text view displaying the account status caption.
			 */
			public TextView holdStatus;
			
			/**
			 * The arrow icon displayed on each row of the list.
			 */
			public ImageView listArrow;
		}
		
		public int itemLayoutId;
		public Context context;
		/**
		 * This is the same list object as the activity's customers, so rows change by editing
		 * customers and then calling notifyDataSetChanged.
		 */
		public ArrayList<AccountRecord> items;
		
		public PrivaDexAdapter(Context context, int itemLayoutId, ArrayList<AccountRecord> objects) {
			super(context, itemLayoutId, objects);
			
			this.itemLayoutId = itemLayoutId;
			this.context = context;
			this.items = objects;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			ViewHolder holder;
			
			// A row is inflated and its views cached in a ViewHolder tag only when no recycled
			// view is passed in. A reused row keeps the state of whatever record it last showed,
			// so each view that varies must be set on every call.
			if (rowView == null) {
				LayoutInflater inflater = ((Activity)context).getLayoutInflater();
				rowView = inflater.inflate(itemLayoutId, parent, false);
				holder = new ViewHolder();
				holder.company = (TextView) rowView.findViewById(R.id.custsupplistitem_tv_Company);
				holder.codeContact = (TextView) rowView.findViewById(R.id.custsupplistitem_tv_CodeContact);
				holder.balance = (TextView) rowView.findViewById(R.id.custsupplistitem_tv_Balance);
				holder.holdStatus = (TextView) rowView.findViewById(R.id.custsupplistitem_tv_HoldStatus);
				holder.listArrow = (ImageView) rowView.findViewById(R.id.custsupplistitem_iv_ListArrow);
				rowView.setTag(holder);
			}
			else {
				holder = (ViewHolder) rowView.getTag();
			}
			
			AccountRecord item = items.get(position);
			holder.company.setText(item.getAcCompany());
			// For example, code "ABC01" and contact "Accounts" show as "ABC01, Accounts".
			holder.codeContact.setText(String.format("%s, %s", item.getAcCode(), item.getAcContact()));
			// Visibility is set in both branches because a recycled row may carry the other state.
			if (showBalance) {
				// The currency symbol goes directly before the amount, with no space, and the
				// amount is formatted to 2 decimal places.
				holder.balance.setText(String.format("%s%s", currencySymbol, AppUtils.formatNumber(item.getAcBalance(), 2)));
				holder.balance.setVisibility(View.VISIBLE);
			}
			else {
				holder.balance.setVisibility(View.GONE);
			}
			
			holder.holdStatus.setText(item.getAcAccStatusCaption());
			// The label is checked after the caption is set, so an empty caption hides it.
			if (holder.holdStatus.getText().length() == 0) {
				holder.holdStatus.setVisibility(View.GONE);
			}
			else {
				holder.holdStatus.setVisibility(View.VISIBLE);
			}
			
			// Visibility is never set back to visible. lookupMode is read once in onCreate, so
			// every row in this list shares the same value. INVISIBLE keeps the arrow's space in
			// the row.
			if (lookupMode) {
				holder.listArrow.setVisibility(View.INVISIBLE);
			}
			
			return rowView;
		}
	}
	
	/**
	 * The customer or supplier records loaded from the API.
	 */
	public ArrayList<AccountRecord> customers = null;
	
	/**
	 * The filter definitions loaded from the API.
	 */
	public ArrayList<SelectableValue> filters = null;
	
	/**
	 * The id of the last filter the list was loaded for.
	 */
	public int lastFilterId = 0;
	
	/**
	 * The id of the currently applied search filter.
	 */
	public int filterId = -1;
	
	/**
	 * The description of the currently applied search filter.
	 */
	public String filterDescription = "";
	
	/**
	 * A flag indicating whether to show the balance for records in the list, taken
	 * from the company settings of the user profile.
	 */
	public boolean showBalance = true;
	
	/**
	 * The currency symbol configured for the company.
	 */
	public String currencySymbol;
	
	/**
	 * A flag indicating whether there are more records available than those that
	 * have been returned by the API (pagination).
	 */
	public boolean moreAvailable = false;
	
	/**
	 * A record of the last row key returned by the API, for determining the offset
	 * to use when looking for more records.
	 */
	public String lastRowKey;

	/**
	 * The presenter that handles the loading of data from the API async.
	 */
	public PrivaDexListPresenter listLoader;
	
	/**
	 * A flag indicating whether the list displays customer or supplier records.
	 */
	public String accountType;
	
	/**
	 * A flag indicating whether the list is to select a record for another part
	 * of the application.
	 */
	public boolean lookupMode;
	
	/**
	 * The pull to refresh list view, used to show the list of results in a paged
	 * manner.
	 */
	public PullToRefreshListView pullToRefreshList;
	
	/**
	 * An image shown behind the header, when no results are found.
	 */
	public ImageView emptyListImage;
	
	/**
	 * The header for the table view. 
	 */
	public View headerView;
	
	/**
	 * Adapter linking the records to the view for each row.
	 */
	public PrivaDexAdapter adapter;
	
	/**
	 * Text view showing the currently applied filter, if any.  Only shown if a filter is applied.
	 */
	public TextView filterSubtitle;
	
	/**
	 * Field for the user to enter search text.
	 */
	public EditText searchText;
	
	/**
	 * Button for clearing the currently entered search text.
	 */
	public KonImageButton clearSearchButton;
	
	/**
	 * Button for the currently selected search type (basic vs advanced).
	 */
	public KonImageButton searchTypeButton;
	
	/**
	 * Active filter button icon.
	 */
	public Drawable filterActiveIcon;
	
	/**
	 * Inactive filter button icon.
	 */
	public Drawable filterInactiveIcon;
	
	/**
	 * Basic search button icon.
	 */
	public Drawable basicSearchIcon;
	
	/**
	 * Advanced search button icon.
	 */
	public Drawable advancedSearchIcon;
	
	/**
	 * Button for the currently selected filter.
	 */
	public KonImageButton filterButton;
	
	/**
	 * Called when an error occurs, such as with a network request. This method
	 * hides the progress, reports the error on the UI thread and ends the refresh.
	 */
	@Override
	public void showError(String Message)
	{
		// Progress is hidden first. The dialog is posted with runOnUiThread so callers need not be
		// on the UI thread, and the pull-to-refresh spinner is then stopped.
		hideProgress();
		
		runOnUiThread(new ShowListActivityErrorDialogRunnable(this, Message));
		
		pullToRefreshList.onRefreshComplete();
	}
	
	/**
	 * Callback invoked when the filter button is clicked; shows the available filters.
	 */
	public void btnFilter_Click(View v) {
		AppUtils.hideKeyboard(this);
		// filters stays empty until the first full (non-append) load fills it, so no popover is
		// shown before that.
		if (filters.size() > 0) {
			LookupPopover popover = new LookupPopover(this, filters);
			popover.listener = new CompanySelectListener(this);
			popover.showAsDropDown(filterButton);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Id 1 is the id given to the map button in onCreate.
		if(v.getId() == 1) {
			//verify the device has supported Google Play Services available.
			Context context = AppController.appContext;
			GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
			// Only a result of 0 opens the map. Any other value goes to the dialog path below.
			int resultCode = availability.isGooglePlayServicesAvailable(context);
			if(resultCode == 0) {
				//Intent代表应用的某个行为，我们需要通过Intent来规定应用的行为
				//参数是(源组件，目标组件)
				Intent customerMapIntent = new Intent(this, PrivaDexMapActivity.class);
				customerMapIntent.putExtra("acCustSupp", accountType);
				// The extras carry the current search state so the map shows the same set of
				// records. Tag "1" means advanced search.
				customerMapIntent.putExtra("extendedSearch", searchTypeButton.getTag().toString().equals("1"));
				customerMapIntent.putExtra("searchString", searchText.getText().toString());
				customerMapIntent.putExtra("filterId", String.valueOf(filterId));
				startActivity(customerMapIntent);
			} else {
				//verify that Google Play Services is available, given the error code
				int errorCode = availability.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
				
				// A code of 0 here shows no dialog.
				if (errorCode != 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					AlertDialog alertDialog = builder.create();
			
					if (availability.isUserResolvableError(errorCode)) {
						// Code 2 offers an update through PlayServicesUpdateListener. Other codes
						// that pass the check above get an OK button bound to
						// PlayServicesErrorListener. All remaining codes get a plain OK.
						if (errorCode == 2) {
							alertDialog.setTitle("Google Play Services Update Required");
							alertDialog.setMessage("Before you can " +  "use Google Maps" + " on this device, " +
									"you must update the version of Google Play Services.  Do you wish to go ahead and upgrade now?");
				    		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new PlayServicesUpdateListener(availability, this));
				    		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
						}
						else {
							alertDialog.setTitle("Google Play Services Not Currently Available");
							alertDialog.setMessage("You will not be able to " +  "use Google Maps" + " until problems with Google Play Services are resolved.");
							alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new PlayServicesErrorListener(availability, this, errorCode));
						}
					}
					else {
						alertDialog.setTitle("Google Play Services Not Supported");
						alertDialog.setMessage("You will not be able to " +  "use Google Maps" + " on this device, " +
								"due to no support for Google Play Services.");
						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
			    	}
					// This avoids showing a dialog on an activity that is already closing.
					if (!isFinishing()) {
						alertDialog.show();
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	 * Activity lifecycle callback, called when the activity is created (when it goes from
	 * destroyed to visible).  Generally the UI should be initialised in this method, as
	 * well as from persistent data restored from a bundle.
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		listLoader = new PrivaDexListPresenter(this);
		Intent i = this.getIntent();
		// The "acCustSupp" extra must be present, or equals throws. "C" means customers. Any other
		// value is treated as suppliers for balance and loading, but the title is set only for "C"
		// or "S".
		accountType = i.getStringExtra("acCustSupp");
		lookupMode = i.getBooleanExtra("LookupMode", false);
		// The user profile and company settings must already be cached in LookupCache, or this
		// line or the next ones throw.
		User user = LookupCache.INSTANCE.getUserProfile();
		boolean isCustomer = accountType.equals("C");
		EmployeeSettings eoSettings = user.getCompanySettings();
		showBalance = isCustomer ? eoSettings.getShowCustomerBalance() : eoSettings.getShowSupplierBalance();
		
		setContentView(R.layout.listviewtemplate);
		
		RelativeLayout navigationBarNode = (RelativeLayout) findViewById(R.id.listviewtemplate_rlt_NavigationBar);
		TextView titleNode = (TextView) findViewById(R.id.listviewtemplate_tv_FormTitle);
		filterSubtitle = (TextView) findViewById(R.id.listviewtemplate_tv_FormSubtitle);
		TextView masterRecordLabelNode = (TextView) findViewById(R.id.listviewtemplate_tv_MasterRecordLabel);
		searchText = (EditText) findViewById(R.id.listviewtemplate_et_SearchText);
		clearSearchButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_ClearSearch);
		emptyListImage = (ImageView) findViewById(R.id.listviewtemplate_iv_EmptyList);
		filterButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_Filter);
		searchTypeButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_SearchType);
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.listviewtemplate_lv_ListView);
		pullToRefreshList.setShowIndicator(false);
		
		filterActiveIcon = (Drawable) this.getResources().getDrawable(R.drawable.btn_filter);
		filterInactiveIcon = (Drawable) this.getResources().getDrawable(R.drawable.btn_nofilter);
		basicSearchIcon = (Drawable) this.getResources().getDrawable(R.drawable.btn_basicsearch);
		advancedSearchIcon = (Drawable) this.getResources().getDrawable(R.drawable.btn_advancedsearch);

		navigationBarNode.setOnClickListener(new MapButtonClickListener(this));

		//outside lookup mode, offer a map button when not on QNX and the maps classes are present
		if (!lookupMode) {
			boolean mapsAvailable;
			// The map button is added only when os.name is not "qnx" and the named class loads.
			// Any exception from the lookup leaves the button off.
			if (!System.getProperty("os.name").equals("qnx")) {
				try {
					Class.forName("com.google.android.gms.maps.GoogleMap");
					mapsAvailable = true;
				} catch (Exception e) {
					mapsAvailable = false;
				}
			} else {
				mapsAvailable = false;
			}
			if (mapsAvailable) {
				KonImageButton imageButton = new KonImageButton(this);
				imageButton.setImageResource(R.drawable.ic_map);
				// onClick matches on this id, so the two must change together.
				imageButton.setId(1);
				imageButton.setOnClickListener(this);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				imageButton.setLayoutParams(params);
				imageButton.setBackgroundColor(Color.TRANSPARENT);
				imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageButton.setAdjustViewBounds(true);
				navigationBarNode.addView(imageButton);
			}
		}

		getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
		        // The keyboard is hidden as soon as the user drags or flings the list.
		        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		        	AppUtils.hideKeyboard(PrivaDexListActivity.this);
		        	break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//load the next page once the end of the list is reached
				if (totalItemCount > 8) {
					if (firstVisibleItem + visibleItemCount == totalItemCount) {
						if (moreAvailable) {
							moreAvailable = false;
							loadCustomers(true, false);
						}
					}
				}
			}
		});

		searchText.setHint("Search code, company");
		clearSearchButton.setVisibility(View.GONE);

		LinearLayout.LayoutParams masterRecordLabelParams = (LinearLayout.LayoutParams)masterRecordLabelNode.getLayoutParams();
		RelativeLayout mainBody = (RelativeLayout)findViewById(R.id.listviewtemplate_rlt_MainBody);
		LinearLayout.LayoutParams mainBodyParams = (LinearLayout.LayoutParams)mainBody.getLayoutParams();		
		// The body takes over the weight of the hidden master record label so it fills that space.
		// For example, weights 8 and 1 give the body 9.
		mainBody.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, mainBodyParams.weight + masterRecordLabelParams.weight));
		masterRecordLabelNode.setVisibility(View.GONE);
		if (accountType.equals("C")) {
			String customerText = this.getString(R.string.customers);
			if (lookupMode == true) {
				customerText = this.getString(R.string.select_customer);
			}
			titleNode.setText(customerText);
		}
		if (accountType.equals("S")) {
			String supplierText = this.getString(R.string.suppliers);
			if (lookupMode == true) {
				supplierText = this.getString(R.string.select_supplier);
			}
			titleNode.setText(supplierText);
		}

		searchText.setOnEditorActionListener(new SearchActionListener(this));
		searchText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is shown only while there is text to clear.
				if (s.length() > 0) {
					clearSearchButton.setVisibility(View.VISIBLE);
				}
				else {
					clearSearchButton.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
			}
			
			@Override
			public void afterTextChanged(Editable s) {				
			}
		});
		
		// The lists are created before the adapter so the adapter and the activity share the same
		// customers list.
		customers = new ArrayList<AccountRecord>();
		filters = new ArrayList<SelectableValue>();
		LayoutInflater inflater = getLayoutInflater();
		headerView = inflater.inflate(R.layout.custsupplistheader, null);

		TextView balance = (TextView)headerView.findViewById(R.id.custsupplistheader_tv_Balance);

		balance.setVisibility(showBalance ? View.VISIBLE : View.GONE);
		// The header stays invisible but keeps its space until records arrive.
		headerView.setVisibility(View.INVISIBLE);
		ListView listView = (ListView)pullToRefreshList.getRefreshableView();
		// The header is added before setListAdapter below, as ListView requires on older
		// platforms. It is passed as not selectable.
		listView.addHeaderView(headerView, null, false);

		adapter = new PrivaDexAdapter(this, R.layout.custsupplistitem, customers);
		setListAdapter(adapter);

		pullToRefreshList.setOnRefreshListener(new RefreshListener(this));

		currencySymbol = LookupCache.INSTANCE.getCompanyConfig().scSymbol;
		// The first load replaces the list and fills the filter dropdown.
		loadCustomers(false, true);
	}
	
	/**
	 * Callback invoked when the user clicks on an item within the list.
	 * This will either navigate to the customer/supplier details screen
	 * or select the customer/supplier for another part of the application.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		if (lookupMode == false) {
			// The id is used instead of position because position also counts header rows. The
			// adapter's id for a record row is its index in customers.
			AccountRecord privaDex = this.customers.get((int) id);
			Intent privaDexDetails = new Intent(this, PrivaDexTabActivity.class);
			privaDexDetails.putExtra("acCustSupp", accountType);
			privaDexDetails.putExtra("acCode", privaDex.getAcCode());
			privaDexDetails.putExtra("acCompany", privaDex.getAcCompany());
			startActivity(privaDexDetails);
		}
		else {
			AccountRecord privaDex = this.customers.get((int) id);
			// In lookup mode, the caller receives the code, company, five address lines and
			// postcode, and this activity closes.
			Intent result = new Intent();
			result.putExtra("acCode", privaDex.getAcCode());
			result.putExtra("acCompany", privaDex.getAcCompany());
			result.putExtra("acDelAddress1", privaDex.getAcAddressLine1());
			result.putExtra("acDelAddress2", privaDex.getAcAddressLine2());
			result.putExtra("acDelAddress3", privaDex.getAcAddressLine3());
			result.putExtra("acDelAddress4", privaDex.getAcAddressLine4());
			result.putExtra("acDelAddress5", privaDex.getAcAddressLine5());
			result.putExtra("acDeliveryPostcode", privaDex.getAcPostCode());
			this.setResult(RESULT_OK, result);
			this.finish();
		}
	 }
	
	/**
	 * Callback invoked by the presenter when data has been retrieved from the API.
	 */
	@Override
	public void onDataLoaded(SyncPayload syncPayload, boolean append) {		
		// The symbol is read again on each load so rows use the current company config.
		currencySymbol = LookupCache.INSTANCE.getCompanyConfig().scSymbol;
		lastRowKey = syncPayload.getLastRowKey();
		// More records are assumed only when the list for this account type holds exactly 50
		// records, the page size requested in loadCustomers. For example, 50 customers allow
		// another page, while 37 or a null list stop paging. A total that is a multiple of 50
		// costs one extra request that comes back short.
		if ((!accountType.equals("C") || syncPayload.getCustomers() == null || syncPayload.getCustomers().size() != 50) &&
			(accountType.equals("C") || syncPayload.getSuppliers() == null || syncPayload.getSuppliers().size() != 50)) {
			moreAvailable = false;
		}
		else {
			moreAvailable = true;
		}
		
		if (append == true) {
			if (accountType.equals("C")) {
				if (syncPayload.getCustomers() != null) {					
					// Appended pages go to the end of the existing list, and the filters are left
					// untouched.
					customers.addAll(syncPayload.getCustomers());					
				}
			}
			else {
				if (syncPayload.getSuppliers() != null) {
					customers.addAll(syncPayload.getSuppliers());
				}
			}
			
			// emptyListImage was hidden when the load started, so it reappears only when there are
			// still no records.
			if (customers.size() > 0) {
				headerView.setVisibility(View.VISIBLE);
			}
			else {
                headerView.setVisibility(View.INVISIBLE);
                emptyListImage.setVisibility(View.VISIBLE);
			}
			
			pullToRefreshList.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
		else {
			//populate the filter dropdown
			filters.clear();			
			// Filters are rebuilt only on full loads. If no item matches the applied filter,
			// filterId keeps its previous value.
			for (FilterItem filterItem : syncPayload.getFilterParent().getFilter()) {
				SelectableValue selectableValue = new SelectableValue();
				
				if (filterItem.getId().equals(syncPayload.getFilterParent().getFilterApplied())) {
					filterId = filterItem.getId();
					filterDescription = filterItem.getDescription();
					selectableValue.selected = true;
				}
				selectableValue.value = String.valueOf(filterItem.getId());
				selectableValue.description = filterItem.getDescription();
				filters.add(selectableValue);
			}
			
			//clear the list before the new records are added to it
			adapter.clear();
			customers.clear();
			
			if (accountType.equals("C")) {
				if (syncPayload.getCustomers() != null) {					
					customers.addAll(syncPayload.getCustomers());					
				}
			}
			else {
				if (syncPayload.getSuppliers() != null ) {
					customers.addAll(syncPayload.getSuppliers());					
				}
			}
			
			// Only ids above 0 count as an active filter. The initial -1 and 0 both show the
			// inactive icon and hide the subtitle.
			int localFilterId =  filterId;
			String localFilterDescription = filterDescription;
			lastFilterId = localFilterId;
			if (localFilterId > 0) {
				filterButton.setImageDrawable(filterActiveIcon);
				filterSubtitle.setText(localFilterDescription);
				filterSubtitle.setVisibility(View.VISIBLE);
			}
			else
			{
				filterButton.setImageDrawable(filterInactiveIcon);
				filterSubtitle.setVisibility(View.GONE);
			}
			AppUtils.hideKeyboard(this);
			
			if (customers.size() > 0) {
				headerView.setVisibility(View.VISIBLE);
			}
			else {
                headerView.setVisibility(View.INVISIBLE);
                emptyListImage.setVisibility(View.VISIBLE);
			}
		
			pullToRefreshList.onRefreshComplete();
			adapter.notifyDataSetChanged();
			ListView listView = (ListView)pullToRefreshList.getRefreshableView();
			//scroll back to the top before focusing the list
			listView.setSelection(0);
			// The list scrolls to the top after a full reload so the user sees the new first
			// records.
			pullToRefreshList.requestFocus();
		}
	}
	
	/**
	 * Makes a call to the presenter which kicks off a network request to retrieve the list data.
	 * 
	 * @param append Flag indicating whether the data should be appended to the existing data set as an 'incremental load'. Otherwise, the existing list data will be replaced.
	 * @param resolve Flag passed on to the presenter's load request
	 */
	public final void loadCustomers(boolean append, Boolean resolve) {
		// An empty row key requests from the first record. Appends continue from the last key
		// returned.
		String fromRowKey = "";
		emptyListImage.setVisibility(View.INVISIBLE);
		
		if (accountType.equals("C")) {
			if (append) {
				fromRowKey  = this.lastRowKey;
			}
			// The page size "50" must match the 50 checked in onDataLoaded, or paging stops early
			// or never stops. The tag "1" selects advanced search, and lookup mode is sent as 1 or
			// 0.
			listLoader.loadCustomers(resolve, String.valueOf(filterId), searchText.getText().toString(), searchTypeButton.getTag().toString().equals("1"), lookupMode ? 1 : 0, fromRowKey, "50", false);
		}
		else {
			if (append) {
				fromRowKey  = this.lastRowKey;
			}
			listLoader.loadSuppliers(resolve, String.valueOf(filterId), searchText.getText().toString(), searchTypeButton.getTag().toString().equals("1"), lookupMode ? 1 : 0, fromRowKey, "50", false);
		}
	}

	/**
	 * Callback invoked when the back button is pressed.
	 *
	 * @param v The view that was clicked. 
	 */
	public void btnBack_Click(View v) {
		this.onBackPressed();
	}
	
	/**
	 * Toggle the search type between basic and advanced, clear the
	 * search text, and give the control focus.
	 */
	public void btnSearchType_Click(View v) {
		String searchType = searchTypeButton.getTag().toString();
		
		// The tag must be set, or toString throws. "0" switches to advanced, and any other value
		// switches to basic. Clearing the text hides the clear button through the TextWatcher, but
		// no reload happens here.
		if (searchType.equals("0")) {
			searchTypeButton.setImageDrawable(advancedSearchIcon);
			searchText.setHint("Search all fields");
			searchTypeButton.setTag("1");
		}
		else {
			searchTypeButton.setImageDrawable(basicSearchIcon);
			searchText.setHint("Search code, company");
			searchTypeButton.setTag("0");
		}
		searchText.setText("");
		searchText.requestFocus();
		AppUtils.showKeyboard(this, searchText);
	}

	/**
	 * Clear the search text and give the control focus again.
	 * 
	 * @param v The view that was clicked. This is ignored as only the
	 * clear button could trigger this operation.
	 */
	public void btn_ClearSearchonClick(View v) {
		// Setting empty text fires the TextWatcher, which hides the clear button.
		searchText.setText("");
		searchText.requestFocus();
		AppUtils.showKeyboard(this, searchText);
	}

	/* (non-Javadoc)
	 * @see app.customer.view.PrivaDexView#showNullError()
	 */
	@Override
	public void showNullError() {
		// The current list is redrawn without change, and the empty image is shown if there are no
		// records.
		adapter.notifyDataSetChanged();
		if (customers.size() > 0) {
			headerView.setVisibility(View.VISIBLE);
		}
		else {
            headerView.setVisibility(View.INVISIBLE);
            emptyListImage.setVisibility(View.VISIBLE);
		}
	}

	/* (non-Javadoc)
	 * @see app.customer.view.PrivaDexView#hideProgress()
	 */
	@Override
	public void hideProgress() {
		super.hideProgress();
		// The refresh is also ended here so the pull spinner stops on every path that hides
		// progress.
		pullToRefreshList.onRefreshComplete();
	}
}
