package com.belvarix.android.modules.transactions;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import app.api.model.LookupCache;
import app.api.model.TransactionLineType;
import app.employee.settings.User;

import com.belvarix.android.R;
import com.belvarix.android.modules.transactions.transactionLists.ui.TransactionListActivity;

/**
 * Tab activity showing a transaction list for each document type.
 */
public class MyTransTabMenu extends TabActivity implements TabHost.OnTabChangeListener {

	/**
	 * This holds "VERTICAL" or empty, is read once in onPause and then reset.
	 */
	public String pendingTransition = "";

	// Holds the document type code (QUOTES, ORDERS, REQUISITIONS etc)
	public String[] documentTypeCodes = new String[] { "SQU", "SOR", "PQU",
			"POR", "TSH", "EXP" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_pageshost);

		// Tab order must match documentTypeCodes, because onTabChanged picks the code by tab
		// index.
		addTab("Quotes", TransactionLineType.mtlSQU, R.drawable.tab_quotes, TransactionListActivity.class);
		addTab("Orders", TransactionLineType.mtlSOR, R.drawable.tab_salesorders, TransactionListActivity.class);
		addTab("Requisitions", TransactionLineType.mtlPQU, R.drawable.tab_requisitions, TransactionListActivity.class);
		// Both order tabs carry the label "Orders" and differ only by icon and line type.
		addTab("Orders", TransactionLineType.mtlPOR, R.drawable.tab_purchaseorders, TransactionListActivity.class);
		addTab("Timesheets", TransactionLineType.mtlTSH, R.drawable.tab_ledger, TransactionListActivity.class);
		addTab("Expenses", TransactionLineType.mtlEXP, R.drawable.tab_expenses, TransactionListActivity.class);

		User profile = LookupCache.INSTANCE.getUserProfile();

		// -1 means no permitted tab has been found yet; the first permitted tab in order becomes
		// current.
		int selectedTab = -1;

		// Disable tabs that the user does not have permission to see
		if (profile.getCompanySettings().getCreateEditSQU() || profile.getCompanySettings().getViewSQU() )
			selectedTab = 0;
		else
		{
			// A disabled tab is dimmed to 40% opacity and cannot be selected.
			getTabHost().getTabWidget().getChildTabViewAt(0).setAlpha(0.4f);
			getTabHost().getTabWidget().getChildTabViewAt(0).setEnabled(false);
		}

		if (profile.getCompanySettings().getCreateEditSOR() || profile.getCompanySettings().getViewSOR() )
		{
			if( selectedTab == -1 )
				selectedTab = 1;
		}
		else
		{
			getTabHost().getTabWidget().getChildTabViewAt(1).setAlpha(0.4f);
			getTabHost().getTabWidget().getChildTabViewAt(1).setEnabled(false);
		}

		if (profile.getCompanySettings().getCreateEditPQU() || profile.getCompanySettings().getViewPQU() )
		{
			if( selectedTab == -1 )
				selectedTab = 2;
		}
		else
		{
			getTabHost().getTabWidget().getChildTabViewAt(2).setAlpha(0.4f);
			getTabHost().getTabWidget().getChildTabViewAt(2).setEnabled(false);
		}

		if (profile.getCompanySettings().getCreateEditPOR() || profile.getCompanySettings().getViewPOR() )
		{
			if( selectedTab == -1 )
				selectedTab = 3;
		}
		else
		{
			getTabHost().getTabWidget().getChildTabViewAt(3).setAlpha(0.4f);
			getTabHost().getTabWidget().getChildTabViewAt(3).setEnabled(false);
		}

		// Expenses and timesheets depend only on the create/edit setting, with no view setting.
		boolean showExpenses = profile.getCompanySettings().getCreateEditEXP();
		boolean showTimesheets = profile.getCompanySettings().getCreateEditTSH();

		if( showTimesheets ) {
			if( selectedTab == -1 )
				selectedTab = 4;
		} else {
			getTabHost().getTabWidget().getChildTabViewAt(4).setAlpha(0.4f);
			getTabHost().getTabWidget().getChildTabViewAt(4).setEnabled(false);
		}

		if( showExpenses ) {
			if( selectedTab == -1 )
				selectedTab = 5;
		} else {
			getTabHost().getTabWidget().getChildTabViewAt(5).setAlpha(0.4f);
			getTabHost().getTabWidget().getChildTabViewAt(5).setEnabled(false);
		}

		// TabHost ignores -1, leaving the first added tab current when no tab is permitted.
		getTabHost().setCurrentTab(selectedTab);
		
		// The listener is registered after the initial selection, so that selection does not fire
		// onTabChanged.
		getTabHost().setOnTabChangedListener(this);
		
		// onTabChanged reads the current tab, not its argument, so the tag passed here only needs
		// to be a string. It builds the first tab's lookup lists, as each later switch does.
		onTabChanged(getTabHost().getCurrentTabTag());
	}

	@Override
	public void onPause(){

		// Setting the animation in onPause applies it to this exit, and the reset below keeps it
		// to one exit.
		if(pendingTransition.equals("VERTICAL")) {
			overridePendingTransition(R.anim.vertical_up,
					R.anim.freezeactivity);
		}
		
		pendingTransition = "";
		super.onPause();
	
	}
	
	/** SUB-FUNCTIONS **/

	/**
	 * Add an Activity tab to the MyTransTabMenu
	 * 
	 * @param labelId
	 *            label to show in the tab
	 * @param lineType
	 *            list type passed to the tab's activity
	 * @param drawableId
	 *            int: Tab icon
	 * @param c
	 *            Class: Activity class that will be added into the tab
	 */
	public final void addTab(String labelId, TransactionLineType lineType,
			int drawableId, Class<?> c) {
		TabHost tabHost = getTabHost();

		Intent intent = new Intent(this, c);
		
		// The list activity receives the line type's id under "MyTransListType".
		intent.putExtra("MyTransListType", lineType.getId());

		// The tag is built from lineType's string form.
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + lineType);

		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, getTabWidget(), false);
		TextView title = (TextView) tabIndicator.findViewById(R.id.title);
		title.setText(labelId);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		icon.setImageResource(drawableId);

		spec.setIndicator(tabIndicator);

		spec.setContent(intent);
		tabHost.addTab(spec);
	}

	@Override
	public void onTabChanged(String arg0) {
		// Build the lookup lists for the document type of the current tab
		LookupCache.INSTANCE.BuildLookupListsForDocumentType(this.documentTypeCodes[this.getTabHost().getCurrentTab()]);
	}

	
}
