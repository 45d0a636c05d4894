/*
 * Shows the stock locations for the record whose key arrives in the intent, one row per location
 * with its code, name and in-stock, free and on-order quantities. onCreate adapts the shared list
 * template, wires the search, clear and pull-to-refresh listeners, binds the adapter to the
 * `locations` list and starts a forced network load. The presenter answers through showLocations,
 * showNullError or showError. Between calls, the activity and adapter share the same `locations`
 * list, the header view and the empty-list image. Each load hides the empty image, and each answer
 * decides again whether the header or the empty image is visible.
 */
package com.belvarix.android.modules.productDetails.locations.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.auth.flow.ShowListActivityErrorDialogRunnable;
import app.api.model.LookupCache;
import stock.model.StockLocations;
import stock.model.StockLocations.StockLocation;
import app.stock.location.listeners.StockLocationDismissListener;
import app.stock.location.listeners.StockLocationRefreshListener;
import app.stock.location.listeners.StockLocationSearchListener;
import app.client.core.modules.stock.locations.presenter.StockLocationsPresenter;
import app.stock.location.views.StockLocationView;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.widgets.KonImageButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseListActivity
 *
 * Displays a list of locations that stocks products can be from and stored in.
 *
 * Implements MVP.
 */
public class StockLocationActivity extends BaseListActivity implements StockLocationView
{
    /**
     * Backing list for the adapter, created in onCreate; showLocations refills it in place so the
     * adapter sees the new rows.
     */
    public ArrayList<StockLocation> locations = null;
    public PullToRefreshListView listView;
    public EditText searchText;
    /**
     * Key from the "RecordKey" extra, passed to the presenter on every load.
     */
    public String recordKey;
    public String recordDescription;
    public View headerView;
    public StockLocationAdapter adapter;
    public KonImageButton clearSearchButton;
    public ImageView emptyListImage;
    public StockLocationsPresenter presenter;
    /**
     * Holds the list from the latest presenter result as received, apart from the displayed rows
     * in `locations`.
     */
    public List<StockLocation> stockLocations = null;

    /**
     * Decimal places for the three quantity columns, read once from the company config in onCreate
     * and used by the adapter for every row.
     */
    public int qtyDecimals;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        presenter = new StockLocationsPresenter(this);

        setContentView(R.layout.listviewtemplate);
        qtyDecimals = LookupCache.INSTANCE.getCompanyConfig().getSsQtyDecimals();

        RelativeLayout nav_bar = (RelativeLayout) findViewById(R.id.listviewtemplate_rlt_NavigationBar);
        LinearLayout.LayoutParams listview_params;
        TextView formTitle = (TextView) findViewById(R.id.listviewtemplate_tv_FormTitle);
        TextView masterLabel = (TextView) findViewById(R.id.listviewtemplate_tv_MasterRecordLabel);
        searchText = (EditText) this.findViewById(R.id.listviewtemplate_et_SearchText);
        clearSearchButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_ClearSearch);
        emptyListImage = (ImageView) this.findViewById(R.id.listviewtemplate_iv_EmptyList);
        listView = (PullToRefreshListView) findViewById(R.id.listviewtemplate_lv_ListView);
        // Turns off the pull-to-refresh indicator; the pull gesture still triggers the refresh
        // listener set further down.
        listView.setShowIndicator(false);
        
        ImageButton filterButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_Filter);
        ImageButton searchTypeButton = (KonImageButton) findViewById(R.id.listviewtemplate_btn_SearchType);

        // This screen has no filter or search-type modes, so both template buttons are removed
        // from the layout.
        filterButton.setVisibility(View.GONE);
        searchTypeButton.setVisibility(View.GONE);

        LinearLayout llt_parent = (LinearLayout) findViewById(R.id.listviewtemplate_llt_ParentView);
        llt_parent.setWeightSum(90);

        RelativeLayout mainBody = (RelativeLayout) findViewById(R.id.listviewtemplate_rlt_MainBody);
        listview_params = (LinearLayout.LayoutParams) mainBody.getLayoutParams();
        // Height 0 lets the weight decide the body height; the body keeps its layout weight minus
        // 10, within the weight sum of 90 set just above.
        listview_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (listview_params.weight - 10));
        mainBody.setLayoutParams(listview_params);

        Intent intent = this.getIntent();
        this.recordKey = intent.getStringExtra("RecordKey");
        this.recordDescription = intent.getStringExtra("RecordDescription");

        formTitle.setText(this.getString(R.string.locations));
        masterLabel.setText(this.recordDescription);
        searchText.setHint(this.getString(R.string.search_stock_locations));
        clearSearchButton.setVisibility(View.GONE);

        /*Set onClickListeners */
        nav_bar.setOnClickListener(new StockLocationRefreshListener(this));
        // The keyboard's editor action on the search box is handled by
        // StockLocationSearchListener.
        searchText.setOnEditorActionListener(new StockLocationSearchListener(this));
        searchText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count)
            {
                // The clear-search button is visible only while the search box holds at least one
                // character.
                if (s.length() > 0)
                    clearSearchButton.setVisibility(View.VISIBLE);
                else
                    clearSearchButton.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable arg0)
            {

            }
        });

        locations = new ArrayList<StockLocation>();

        LayoutInflater inflater = getLayoutInflater();
        // The column header stays invisible until a result with rows arrives, so an empty or
        // loading list shows no captions.
        headerView = inflater.inflate(R.layout.stocklocationlistheader, null);
        headerView.setVisibility(View.INVISIBLE);
        // Added as a non-selectable header, so taps on it do not count as list item clicks.
        listView.getRefreshableView().addHeaderView(headerView, null, false);
        adapter = new StockLocationAdapter(this, locations);
        setListAdapter(adapter);
        listView.setOnRefreshListener(new StockLocationDismissListener(this));

        // The first load forces the network.
        loadLocations(true);
    }

	@Override
    public void showLocations(StockLocations stockLocations)
    {
        // Rebuilds the displayed rows from a presenter result. Clearing the adapter empties the
        // same list it was built on, and then the new locations are added. With one or more rows
        // the header is shown. With none, the header is hidden and the empty image shown; the next
        // loadLocations hides that image again. The pull indicator is then stopped, and the list
        // scrolls back to the top and takes focus.
        AppUtils.hideKeyboard(StockLocationActivity.this);
        this.stockLocations = stockLocations.getStockLocations();
        adapter.clear();
        locations.clear();
        locations.addAll(stockLocations.getStockLocations());

        if (locations.size() > 0)
            headerView.setVisibility(View.VISIBLE);
        else
        {
            headerView.setVisibility(View.INVISIBLE);
            this.emptyListImage.setVisibility(View.VISIBLE);
        }

        listView.onRefreshComplete();
        adapter.notifyDataSetChanged();

        ((ListView) listView.getRefreshableView()).setSelection(0);
        listView.requestFocus();
    }

    /**
     * Load locations.
     */
    public final void loadLocations(Boolean forceNetwork)
    {
        // Hides any empty-state image from an earlier result before the next request;
        // showLocations and showNullError show it again only if the list is still empty.
        this.emptyListImage.setVisibility(View.INVISIBLE);

        presenter.loadStockLocations(this.recordKey, forceNetwork);
    }

    /**
     * Event handler for when the back button is clicked on the navigation bar,
     * returning the user to the previous activity.
     */
    public void btnBack_Click(View v)
    {
        AppUtils.hideKeyboard(this);
        this.onBackPressed();
    }

    /**
     * Event handler for when the clear search text button is pressed. Executes a reload of the locations.
     */
    public void btn_ClearSearchonClick(View v)
    {
        // Empties the search box, puts the keyboard back on it and reloads from the network.
        searchText.setText("");
        searchText.requestFocus();
        AppUtils.showKeyboard(this, this.searchText);
        loadLocations(true);
    }

    @Override
    public void showNullError()
    {
        // Leaves the current rows unchanged and only ends the refresh; header and empty image
        // follow whether rows from an earlier load remain.
        listView.onRefreshComplete();
        adapter.notifyDataSetChanged();

        if (locations.size() == 0)
        {
            headerView.setVisibility(View.INVISIBLE);
            this.emptyListImage.setVisibility(View.VISIBLE);
        }
        else
            headerView.setVisibility(View.VISIBLE);
    }

	@Override
	public void showError(String msg)
	{
		// Closes the progress display, posts the error dialog to the UI thread and stops the pull
		// indicator; the list and header stay as they were.
		hideProgress();
		this.runOnUiThread(new ShowListActivityErrorDialogRunnable(this, msg));
		listView.onRefreshComplete();
	}

    /**
     * Adapter that displays the stock locations that can be used to store and stock a product.
     *
     */
    public class StockLocationAdapter extends ArrayAdapter<StockLocation>
    {
        /**
         * Row adapter over the activity's `locations` list, formatting quantities with the
         * activity's qtyDecimals.
         */
        public LayoutInflater inflater;
        public ArrayList<StockLocation> locations;
       
        public StockLocationAdapter(Context context, ArrayList<StockLocation> locations)
        {
            super(context, 0, locations);

            this.locations = locations;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
       
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Each call inflates a fresh row layout rather than reusing convertView, then fills
            // the five text fields from the location at this position.
            StockLocation sl = locations.get(position);

            if(sl != null)
            {
            	convertView = inflater.inflate(R.layout.stocklocationlistitem, null);
                TextView slQtyLocCode = (TextView) convertView.findViewById(R.id.stocklocationlistitem_tv_stQtyLocCode);
                TextView slLocDesc = (TextView) convertView.findViewById(R.id.stocklocationlistitem_tv_stLocDesc);
                TextView slQtyLocInStock = (TextView) convertView.findViewById(R.id.stocklocationlistitem_tv_stQtyLocInStock);
                TextView slQtyLocFree = (TextView) convertView.findViewById(R.id.stocklocationlistitem_tv_stQtyLocFree);
                TextView slQtyLocOnOrder = (TextView) convertView.findViewById(R.id.stocklocationlistitem_tv_stQtyLocOnOrder);

                slQtyLocCode.setText(sl.getSlLocationCode() );
                slLocDesc.setText(sl.getSlLocationName() );
                // All three quantities use the same precision, so a qtyDecimals of 2 gives each
                // column two decimal places.
                slQtyLocInStock.setText(AppUtils.formatNumber(sl.getSlQtyInStock(), qtyDecimals) );
                slQtyLocFree.setText(AppUtils.formatNumber(sl.getSlQtyFree(), qtyDecimals) );
                slQtyLocOnOrder.setText(AppUtils.formatNumber(sl.getSlQtyOnOrder(), qtyDecimals) );
            }

            return convertView;
        }
    }
}
