/*
 * Shows the discount rules of one customer or supplier account in a pull-to-refresh list, with
 * type-ahead search and a drill-down into quantity breaks. onCreate reads the account from the
 * launching intent, builds the list screen and asks DiscountsPresenter for rows, which come back
 * through showDiscounts, showNullError or showError. The full loaded list lives in discounts,
 * while the adapter draws from its own items reference. That reference points either at that list
 * or at a subset built by DiscountFilter as the search text changes. Tapping an enabled row opens
 * QtyBreaksListActivity with that rule's details.
 */
package com.belvarix.android.modules.privaDexDetails.discounts.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.ledger.DiscountList;
import app.account.ledger.DiscountRule;
import app.api.model.LookupCache;
import app.auth.flow.BaseListActivity;
import app.auth.flow.ShowListActivityErrorDialogRunnable;
import app.discounts.ui.DiscountsActivityClickListener;
import app.discounts.ui.DiscountsDialogCallback;
import app.discounts.ui.DiscountsEditorActionListener;
import app.discounts.presenter.DiscountsPresenter;
import app.discounts.view.DiscountsView;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.productDetails.qtyBreaks.ui.QtyBreaksListActivity;
import com.belvarix.widgets.KonImageButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class DiscountsActivity extends BaseListActivity
		implements DiscountsView {

	/**
	 * Only "C" is treated as a customer; any other value is handled as a supplier, both for the
	 * search hint and in loadDiscounts.
	 */
	public String recordType = "";
	public String accountCode = "";
	public String accountName = "";
	/**
	 * Decimal places for prices, replaced in onCreate from the company configuration.
	 */
	public int salesDecimals = 2;

	public DiscountsPresenter presenter;

	public ImageView emptyListImage;
	public PullToRefreshListView listView;
	public KonImageButton clearSearchButton;
	public EditText searchText;
	public View header;
	/**
	 * The full result of the last load; the adapter is built on this same list, and the filter
	 * always searches it rather than the current subset.
	 */
	public ArrayList<DiscountRule> discounts = null;
	public DiscountListAdapter adapter;
	/**
	 * When true, each keystroke filters the loaded rows locally, and after a load the keyboard's
	 * action is set to Done.
	 */
	public Boolean filterEnabled = true;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before the views exist; nothing is requested until loadDiscounts runs at the end
		// of onCreate.
		presenter = new DiscountsPresenter(this);

		setContentView(R.layout.listviewtemplate);

		Intent i = this.getIntent();

		recordType = i.getStringExtra("RecordType");
		accountCode = i.getStringExtra("RecordKey");
		accountName = i.getStringExtra("RecordDescription");

		RelativeLayout rlt_NavigationBar = (RelativeLayout) findViewById(R.id.listviewtemplate_rlt_NavigationBar);
		TextView tv_FormTitle = (TextView) findViewById(R.id.listviewtemplate_tv_FormTitle);
		TextView tv_MasterRecordLabel = (TextView) findViewById(R.id.listviewtemplate_tv_MasterRecordLabel);
		searchText = (EditText) findViewById(R.id.listviewtemplate_et_SearchText);
		clearSearchButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_ClearSearch);
		KonImageButton filterButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_Filter);
		KonImageButton searchTypeButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_SearchType);
		emptyListImage = (ImageView) findViewById(R.id.listviewtemplate_iv_EmptyList);
		listView = (PullToRefreshListView) findViewById(R.id.listviewtemplate_lv_ListView);

		listView.setShowIndicator(false);

		filterButton.setVisibility(View.GONE);
		searchTypeButton.setVisibility(View.GONE);

		tv_FormTitle.setText(this.getString(R.string.discount));

		LinearLayout llt_ParentView = (LinearLayout) findViewById(R.id.listviewtemplate_llt_ParentView);
		// The main body's weight is reduced by 10 below, so with a total of 90 a body weight of 80
		// becomes 70, leaving room in the shared template for the column header.
		llt_ParentView.setWeightSum(90);

		RelativeLayout rlt_MainBody = (RelativeLayout) findViewById(R.id.listviewtemplate_rlt_MainBody);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlt_MainBody.getLayoutParams();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, lp.weight - 10);
		rlt_MainBody.setLayoutParams(params);

		tv_MasterRecordLabel.setText(accountName);

		if(recordType.equals("C")){
			searchText.setHint("Search Customer Discount");
		} else {
			searchText.setHint("Search Supplier Discount");
		}

		clearSearchButton.setVisibility(View.GONE);

		this.salesDecimals = LookupCache.INSTANCE.getCompanyConfig().getSsSalesDecimals();

		rlt_NavigationBar.setOnClickListener(new DiscountsActivityClickListener(DiscountsActivity.this));

		getListView().setOnScrollListener(new AbsListView.OnScrollListener()
		{
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any drag or fling hides the keyboard so it doesn't cover the rows being
				// scrolled.
				if(scrollState != SCROLL_STATE_IDLE)
				{
					AppUtils.hideKeyboard(DiscountsActivity.this);
				}
			}
		});

		searchText.setOnEditorActionListener(new DiscountsEditorActionListener(DiscountsActivity.this));
		searchText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filtering runs on every change, so clearing the text passes an empty constraint
				// and restores the full list.
				if(filterEnabled){
					adapter.getFilter().filter(s.toString());
				}
				if(s.length() > 0){
					clearSearchButton.setVisibility(View.VISIBLE);
					// With text present the right padding is made equal to the left, keeping typed
					// text clear of the now visible clear button; with no text it drops to 0.
					searchText.setPadding(searchText.getPaddingLeft(), searchText.getPaddingTop(), searchText.getPaddingLeft(), searchText.getPaddingBottom());
				} else {
					clearSearchButton.setVisibility(View.GONE);
					searchText.setPadding(searchText.getPaddingLeft(), searchText.getPaddingTop(), 0, searchText.getPaddingBottom());
				}
			}
		});

		discounts = new ArrayList<DiscountRule>();
		header = this.getLayoutInflater().inflate(R.layout.custsuppdiscountlistheader, null);
		// The header stays hidden until a load returns rows, and it is added as not selectable so
		// taps on it are ignored.
		header.setVisibility(View.INVISIBLE);
		listView.getRefreshableView().addHeaderView(header, null, false);
		adapter = new DiscountListAdapter(this, discounts);
		this.setListAdapter(adapter);

		listView.setOnRefreshListener(new DiscountsDialogCallback(this));

		loadDiscounts(true);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// The id is used instead of position because position counts the header row.
		// ArrayAdapter's ids equal adapter indexes, so this indexes adapter.items, which may be
		// the filtered list.
		int index = (int)id;

		DiscountRule discount = adapter.items.get(index);

		Intent i = new Intent(DiscountsActivity.this, QtyBreaksListActivity.class);
		i.putExtra("AccountCode", accountCode);
		i.putExtra("AccountName", accountName);
		i.putExtra("ProductCode", discount.getAdStockCode());
		i.putExtra("CurrencyID", discount.getAdCurrency());
		i.putExtra("CurrencySymbol", discount.getScSymbol());
		i.putExtra("DateFrom", discount.getAdDateEffectiveFrom());
		i.putExtra("DateTo", discount.getAdDateEffectiveTo());
		// The quantity-break list is only attached when the rule has one.
		if(discount.getAdQtyBreaks() != null){
			i.putParcelableArrayListExtra("QtyBreaksList", discount.getAdQtyBreaks());
		}
		startActivity(i);
	}

	/**
	 * Overrides getCount and reads rows from items instead of the ArrayAdapter's own list, so
	 * swapping items is enough to change what is shown.
	 */
	public class DiscountListAdapter extends ArrayAdapter<DiscountRule> implements Filterable {

		public ArrayList<DiscountRule> items;
		public LayoutInflater inflater;
		public DiscountFilter filter;

		public DiscountListAdapter(Context context, ArrayList<DiscountRule> discounts) {
			// The superclass keeps the same list object, so adapter.clear() in showDiscounts
			// empties discounts too.
			super(context, 0, discounts);
			this.items = discounts;

			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			DiscountRowHolder holder;

			// New rows inflate the item layout once and cache its views in a DiscountRowHolder
			// tag; recycled rows reuse that holder.
			if(convertView == null){

				convertView = inflater.inflate(R.layout.custsuppdiscountlistitem, parent, false);

				holder = new DiscountRowHolder();
				holder.productCode = (TextView)convertView.findViewById(R.id.custsuppdiscountlistitem_tv_ProductCode);
				holder.productDesc = (TextView)convertView.findViewById(R.id.custsuppdiscountlistitem_tv_ProductDesc);
				holder.typeLabel = (TextView)convertView.findViewById(R.id.custsuppdiscountlistitem_tv_Type);
				holder.priceBand = (TextView)convertView.findViewById(R.id.custsuppdiscountlistitem_tv_Band);
				holder.priceText = (TextView)convertView.findViewById(R.id.custsuppdiscountlistitem_tv_Price);
				holder.discountText = (TextView)convertView.findViewById(R.id.custsuppdiscountlistitem_tv_Discount);
				holder.dateRangeText = (TextView)convertView.findViewById(R.id.custsuppdiscountlistitem_tv_DateRange);
				holder.arrowImage = (ImageView)convertView.findViewById(R.id.custsuppdiscountlistitem_iv_Arrow);

				convertView.setTag(holder);

			} else {

				holder = (DiscountRowHolder)convertView.getTag();
			}

			DiscountRule discount = items.get(position);

			String type = discount.getAdTypeCaption();
			String discountText = "";

			holder.productCode.setText(discount.getAdStockCode());
			holder.productDesc.setText(discount.getStDesc1());
			holder.typeLabel.setText(type);
			holder.priceBand.setText(discount.getAdPriceBand());
			// The currency symbol is only shown for discount type 1
			String symbol = (discount.getAdType() == 1) ? discount.getScSymbol() : "";

			// Only type "P" rows show a price, formatted with the company's sales decimals; other
			// types show just the symbol, which is blank unless the rule's type is 1.
			if(type.equals("P")){
				holder.priceText.setText(symbol + AppUtils.formatNumberWithScale(discount.getAdPrice(), DiscountsActivity.this.salesDecimals, true));
			} else {
				holder.priceText.setText(symbol + "");
			}

			if(type.equals("B") || type.equals("M") || type.equals("U")){

				// Type "B" shows the percent, rounded to two places and followed by %, when it is
				// non-zero, and otherwise the price. A percent of 0.004 rounds to 0 and falls back
				// to the price.
				if(type.equals("B")){

					double discPercentVal = AppUtils.roundDouble(discount.getAdDiscPercent(), 2);
					double priceVal = AppUtils.roundDouble(discount.getAdPrice(), 2);
					if(discPercentVal != 0){
						discountText = String.format("%s%%", AppUtils.formatNumber(discPercentVal, 2));
					} else {
						discountText = AppUtils.formatNumberWithScale(priceVal, 2, true);
					}
				} else {

					// Types "M" and "U" show the percent without a % sign; all other types leave
					// the discount column blank.
					discountText = AppUtils.formatNumber(discount.getAdDiscPercent(), 2);
				}

				holder.discountText.setText(discountText);

			} else {

				holder.discountText.setText(discountText);
			}

			String fromDate = AppUtils.toDisplayDate(discount.getAdDateEffectiveFrom(), false);
			String toDate = AppUtils.toDisplayDate(discount.getAdDateEffectiveTo(), false);
			// One blank date still gives a range, so a rule with only a start date shows "from -
			// ".
			String dateRange = (fromDate.length() > 0 || toDate.length() > 0) ? fromDate + " - " + toDate : "";

			holder.dateRangeText.setText(dateRange);

			// The arrow appears only on "Q" rows, matching isEnabled, so only rows that can be
			// tapped look tappable.
			if(type.equals("Q")){

				holder.arrowImage.setVisibility(View.VISIBLE);

			} else {

				holder.arrowImage.setVisibility(View.GONE);
			}

			return convertView;
		}

		@Override
		public boolean isEnabled(int position) {

			DiscountRule discount = items.get(position);

			// Only quantity-break rules can be clicked, so onListItemClick never sees other types.
			return discount.getAdTypeCaption().equals("Q");
		}

		@Override
		public Filter getFilter() {
			// One filter is created on first use and reused for every later keystroke.
			if(filter == null){
				filter = new DiscountFilter();
			}
			return filter;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public class DiscountFilter extends Filter {

			@Override
			public FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();

				if(constraint != null && constraint.length() != 0){

					ArrayList<DiscountRule> filteredList = new ArrayList<DiscountRule>();
					for(DiscountRule discount : DiscountsActivity.this.discounts){

						String prodCode = constraint.toString().toUpperCase();
						if(discount.getAdStockCode().toUpperCase().contains(prodCode)
								|| discount.getStDesc1().toUpperCase().contains(prodCode)){
							filteredList.add(discount);
						}
					}

					results.values = filteredList;
					results.count = filteredList.size();

				} else {

					results.values = DiscountsActivity.this.discounts;
					results.count = DiscountsActivity.this.discounts.size();
				}

				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void publishResults(CharSequence constraint, FilterResults results) {

				DiscountListAdapter.this.items = (ArrayList<DiscountRule>)results.values;
				DiscountListAdapter.this.notifyDataSetChanged();
			}
		}

		public class DiscountRowHolder {

			public TextView productCode;
			public TextView productDesc;
			public TextView typeLabel;
			public TextView priceBand;
			public TextView priceText;
			public TextView discountText;
			public TextView dateRangeText;
			public ImageView arrowImage;
		}
	}

	public void btnBack_Click(View v){

		// The keyboard is hidden first so it doesn't stay open over the previous screen.
		AppUtils.hideKeyboard(DiscountsActivity.this);
		onBackPressed();
	}

	public void btn_ClearSearchonClick(View v){

		// Emptying the text fires the text watcher, which restores the full list and hides the
		// clear button before focus and the keyboard return.
		searchText.setText("");
		searchText.requestFocus();
		AppUtils.showKeyboard(this, searchText);
	}

	public final void loadDiscounts(Boolean dialog){

		// Any empty-list image from an earlier load is hidden while the request runs; one of the
		// show methods sets it again.
		emptyListImage.setVisibility(View.INVISIBLE);

		// The current search text goes to the presenter, so a reload is limited by what is typed;
		// dialog is passed through unchanged.
		presenter.loadDiscounts(dialog, recordType.equals("C"), accountCode, searchText.getText().toString());
	}

	@Override
	public void showDiscounts(DiscountList discountList) {
		// Clearing through the adapter empties the shared list; the clear on discounts that
		// follows then finds it already empty.
		adapter.clear();

		discounts.clear();
		discounts.addAll(discountList.getDiscounts());
		// The server has applied the search text, so the rows shown are the loaded ones, not a
		// list the type-ahead filter built earlier.
		adapter.items = discounts;
		AppUtils.hideKeyboard(DiscountsActivity.this);

		if(discounts.size() > 0){
			header.setVisibility(View.VISIBLE);
			emptyListImage.setVisibility(View.INVISIBLE);
		} else {
			header.setVisibility(View.INVISIBLE);
			emptyListImage.setVisibility(View.VISIBLE);
		}

		// Stops the pull-to-refresh spinner whether the load came from a pull or from onCreate.
		listView.onRefreshComplete();

		adapter.notifyDataSetChanged();
		// Scrolls back to the top, so a new result set never opens partway down.
		listView.getRefreshableView().setSelection(0);
		listView.requestFocus();

		if(filterEnabled){
			searchText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}
	}

	@Override
	public void showNullError() {
		// Keeps whatever rows were already loaded; the empty image is only shown when there are
		// none, and is otherwise left as it was.
		listView.onRefreshComplete();
		adapter.notifyDataSetChanged();

		if(discounts.size() > 0){
			header.setVisibility(View.VISIBLE);
		} else {
			header.setVisibility(View.INVISIBLE);
			emptyListImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showError(String message) {
		hideProgress();
		// Runs on the UI thread as the dialog must, after the progress display is closed; the
		// existing rows remain listed behind it.
		runOnUiThread(new ShowListActivityErrorDialogRunnable(DiscountsActivity.this, message));

		listView.onRefreshComplete();

		if(discounts.size() > 0){
			header.setVisibility(View.VISIBLE);
			emptyListImage.setVisibility(View.INVISIBLE);
		} else {
			header.setVisibility(View.INVISIBLE);
			emptyListImage.setVisibility(View.VISIBLE);
		}

	}
}
