/*
 * Builds a tabbed screen for one stock item. onCreate reads the stock code and first description
 * line from the launching intent, then adds a Product tab, a Locations tab only when the company
 * settings allow stock levels, and a Qty Breaks tab. Each tab's content is a separate activity,
 * started with the same module, record key and description extras. A child activity can set
 * transitionType to "VERTICAL" before it starts another screen; onPause then plays the vertical
 * animation once and resets the field.
 */
package com.belvarix.android.modules.productDetails;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import app.api.model.LookupCache;

import com.belvarix.android.R;
import com.belvarix.android.modules.productDetails.general.ui.StockGeneralActivity;
import com.belvarix.android.modules.productDetails.locations.ui.StockLocationActivity;
import com.belvarix.android.modules.productDetails.qtyBreaks.ui.QtyBreaksListActivity;

public class StockDetailsTabActivity extends TabActivity
{
	public String stockCode;
	public String stockDescription;
	public boolean showStockLevels;
	/**
	 * Starts as an empty string rather than null so onPause can call equals without a null check;
	 * a child tab sets it just before starting another activity.
	 */
	public String transitionType = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_pageshost);
		Intent intent = getIntent();

		stockCode = intent.getStringExtra("stCode");
		stockDescription = intent.getStringExtra("stDesc1");
		// Read once per creation; the Locations tab is added only while this is true.
		showStockLevels = LookupCache.INSTANCE.getUserProfile().getCompanySettings().getShowStockLevels();
		
		// Add tabs to this activity
		addTab("Product", R.drawable.tab_product, StockGeneralActivity.class);
		if(showStockLevels)
			addTab("Locations", R.drawable.tab_locations, StockLocationActivity.class);
		addTab("Qty Breaks", R.drawable.tab_quotes, QtyBreaksListActivity.class);
	}
	
	/**
	 * stockCode and stockDescription must already be set, because they are copied into the tab's
	 * intent here. The tab tag is "tab" plus the label, so "Qty Breaks" gives "tabQty Breaks";
	 * each label must be unique within the host.
	 */
	public final void addTab(String labelId, int drawableId, Class<?> cls)
	{
		TabHost tabHost = this.getTabHost();
		Intent intent = new Intent(this, cls);
		intent.putExtra("Module", "Stock");
		intent.putExtra("RecordKey", stockCode);
		intent.putExtra("RecordDescription", stockDescription);
		
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("tab" + labelId);
		LayoutInflater inflater = LayoutInflater.from(StockDetailsTabActivity.this);
		View tabIndicator = inflater.inflate(R.layout.tab_indicator, getTabWidget(), false);
		
		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(labelId);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(drawableId);
		
		tabSpec.setIndicator(tabIndicator);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);
	}
	
	@Override
	public void onPause() 
	{
		// The field is cleared after every pause, so the vertical animation applies only to the
		// one transition that asked for it.
		if(transitionType.equals("VERTICAL")) 
			overridePendingTransition(R.anim.vertical_up, R.anim.freezeactivity);
		transitionType = "";
		super.onPause();
	}
}
