/*
 * Shows one stock record across three pager pages: a general detail page, a sales history page and
 * a links page. onCreate reads the record key and description from the intent and builds the
 * pager. loadDataWhenReady starts the presenter's four loads only on its third call, and the
 * presenter reports back through the StockView callbacks. Each callback finds its page fragment by
 * the tag FragmentPagerAdapter gives it, then writes the data into that fragment's fields and
 * views. showStock and showLocations both append blocks to the general page's form layout and
 * reorder them, so the result is user fields, then notes, then the last-used line, whichever call
 * arrives first.
 */
package com.belvarix.android.modules.productDetails.general.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.account.ledger.AccountNote;
import app.api.model.Link;
import app.auth.flow.BaseFragmentActivity;
import app.links.ui.LinksFragment;
import app.productdetails.general.ui.HistoryDataFragment;
import app.productdetails.general.ui.StockGeneralFragment;
import app.productdetails.presenter.ProductDetailsPresenter;
import app.stock.data.StockHistory;
import app.stock.data.StockRecord;
import app.stock.history.contract.StockView;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.belvarix.android.modules.productDetails.StockDetailsTabActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class StockGeneralActivity extends BaseFragmentActivity implements StockView
{
	public ProductDetailsPresenter dataLoader;
	public String recordKey;
	public String recordDescription;
	/**
	 * A byte counter that never passes 3, so the loads start at most once per activity instance.
	 */
	public byte loadCount = 0;
	
	public StockPagerAdapter pagerAdapter;
	public ViewPager viewPager;
	/**
	 * Matches FragmentPagerAdapter's default fragment tag "android:switcher:<pager
	 * id>:<position>"; the callbacks append 0, 1 or 2 to reach a page.
	 */
	public String fragmentTagPrefix;
	
	/** This class defines an adapter for the view pager. It supplies the
	 * general, history and links fragments.
	 */
	public class StockPagerAdapter extends FragmentPagerAdapter
	{
		/** This constructor prepares the adapter for use.
		 * @param fm The Fragment Manager that is required to access the fragments.
		 */
		public StockPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}
		
		/** This method will provide an instance of the fragment required.
		 * @param position The ordinal position of the required fragment.
		 */
		@Override
		public Fragment getItem(int position)
		{
			// Position 0 is the general page and 1 is history; any other position, in practice 2
			// since getCount returns 3, is the links page.
			if (position == 0)
			{
				return new StockGeneralFragment();
			}
			else if (position == 1)
			{
				return new HistoryDataFragment();
			}
			else
			{
				return new LinksFragment();
			}
		}

		@Override
		public int getCount()
		{
			return 3;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		dataLoader = new ProductDetailsPresenter(this);
		setContentView(R.layout.viewpager);
		Intent intent = getIntent();
		recordKey = intent.getStringExtra("RecordKey");
		recordDescription = intent.getStringExtra("RecordDescription");
		
		TextView formCaption = (TextView) findViewById(R.id.viewpager_tv_FormCaption);
		formCaption.setText(getString(R.string.product));
		
		ImageButton actionMenu = (ImageButton) findViewById(R.id.viewpager_btn_ActionMenu);
		actionMenu.setVisibility(View.GONE);
		
		pagerAdapter = new StockPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.viewpager_vp_ViewPager);
		// With three pages and a limit of 2, all three fragments stay alive from any page, so
		// every callback can find its fragment by tag whichever page is showing.
		viewPager.setOffscreenPageLimit(2);
		fragmentTagPrefix = "android:switcher:" + viewPager.getId() + ":";
		viewPager.setAdapter(pagerAdapter);
		
		CirclePageIndicator circleIndicator = (CirclePageIndicator) findViewById(R.id.viewpager_vpi_ViewPagerIndicator);
		circleIndicator.setViewPager(viewPager);
	}
	
	/** Counts the calls made to this method and starts loading the product,
	 * notes, history and links once it has been called three times.
	 */
	public void loadDataWhenReady()
	{
		// The first two calls only count. The third call fires loadProduct, loadNotes,
		// loadStockHistory and loadLinks, and every later call is ignored because the guard fails.
		if (loadCount < 3)
		{
			loadCount++;
			if (loadCount == 3)
			{
				dataLoader.loadProduct(recordKey);
				dataLoader.loadNotes(recordKey);
				dataLoader.loadStockHistory(recordKey);
				dataLoader.loadLinks(recordKey);
			}
		}
	}
	
	public void btnBack_Click(View v) 
	{
		onBackPressed();
	}
	
	public void btnNewNotification_Click(View v) 
	{
		Intent intent = new Intent(this, SendNotificationActivity.class);
		intent.putExtra("AttachType", "Product");
		intent.putExtra("AttachRef", recordKey);
		intent.putExtra("AttachDescription", recordDescription);
		// Assumes this activity is hosted inside StockDetailsTabActivity; setting the parent's
		// field makes the parent's onPause play the vertical animation for this launch.
		StockDetailsTabActivity.class.cast(getParent()).transitionType = "VERTICAL";
		startActivity(intent);
	}

	@Override
	public void showStock(StockRecord stockRecord)
	{
		// Position 0 is the general page; its layouts and settings fields are filled below.
		StockGeneralFragment generalFragment = (StockGeneralFragment) getSupportFragmentManager().findFragmentByTag(fragmentTagPrefix + 0);
		
		StockRecord.StockItem stockItem = stockRecord.getStock();
		// A record without a stock item leaves the page untouched.
		if (stockItem != null)
		{
			FragmentActivity activity = generalFragment.requireActivity();
			
			AppUtils.findTaggedTextView(generalFragment.productCodeLayout, "Value1").setText(stockItem.getStCode());
			AppUtils.findTaggedTextView(generalFragment.productCodeLayout, "Value2").setText(stockItem.getStDescLine1());
			AppUtils.findTaggedTextView(generalFragment.productCodeLayout, "Value3").setText(stockItem.getStDescLine2());
			AppUtils.findTaggedTextView(generalFragment.productCodeLayout, "Value4").setText(stockItem.getStDescLine3());
			AppUtils.findTaggedTextView(generalFragment.productCodeLayout, "Value5").setText(stockItem.getStDescLine4());
			AppUtils.findTaggedTextView(generalFragment.productCodeLayout, "Value6").setText(stockItem.getStDescLine5());
			AppUtils.findTaggedTextView(generalFragment.productCodeLayout, "Value7").setText(stockItem.getStDescLine6());
			
			if (generalFragment.showStockLevels)
			{
				AppUtils.findTaggedTextView(generalFragment.quantityLayout, "Value1").setText(AppUtils.formatNumber(stockItem.getStQtyInStock(), generalFragment.qtyDecimals));
				AppUtils.findTaggedTextView(generalFragment.quantityLayout, "Value2").setText(AppUtils.formatNumber(stockItem.getStQtyAllocated(), generalFragment.qtyDecimals));
				AppUtils.findTaggedTextView(generalFragment.quantityLayout, "Value3").setText(AppUtils.formatNumber(stockItem.getStQtyFree(), generalFragment.qtyDecimals));
				AppUtils.findTaggedTextView(generalFragment.quantityLayout, "Value4").setText(AppUtils.formatNumber(stockItem.getStQtyOnOrder(), generalFragment.qtyDecimals));
			}
			
			AppUtils.findTaggedTextView(generalFragment.unitLayout, "Value1").setText(stockItem.getStUnitOfStock());
			AppUtils.findTaggedTextView(generalFragment.unitLayout, "Value2").setText(stockItem.getStUnitOfSale());
			AppUtils.findTaggedTextView(generalFragment.unitLayout, "Value3").setText(stockItem.getStUnitOfPurch());
			
			AppUtils.findTaggedTextView(generalFragment.groupLayout, "Value1").setText(stockItem.getStParentCode());
			// Group-layout slots after Value1 shift with the settings. With the preferred supplier
			// shown, the slots are supplier 2, type 3, location 4, bin 5, cost centre 6,
			// department 7. Without it, type takes Value2 and department ends at Value6.
			int fieldIndex = 2;
			
			if (generalFragment.userProfile.getCompanySettings().getShowStockPreferredSupplier())
			{
				// An empty supplier code clears the slot instead of showing a stray ", company".
				if (stockItem.getStSupplier().length() > 0)
					AppUtils.findTaggedTextView(generalFragment.groupLayout, "Value" + fieldIndex)
							 .setText(String.format("%s, %s", stockItem.getStSupplier(), stockItem.getSupplier().acCompany));
				else
					AppUtils.findTaggedTextView(generalFragment.groupLayout, "Value" + fieldIndex).setText("");
				fieldIndex++;
			}
			
			String[] stockTypes = {"Group", "Product", "Description", "Bill Of Materials", "Discontinued"};
			int stType = stockItem.getStType();
			// The stock type indexes the five names, so 3 gives "Bill Of Materials"; a negative or
			// larger value shows an empty string.
			AppUtils.findTaggedTextView(generalFragment.groupLayout, "Value" + fieldIndex).setText(stType >= 0 && stType < 5 ? stockTypes[stType]: "");
			fieldIndex++;

			// Both parts give "code, name" and either part alone is shown by itself. With neither
			// part, the slot keeps its previous text, but fieldIndex still advances.
			if (!stockItem.getStLocation().isEmpty() && !stockItem.getStLocationName().isEmpty())
			{
				AppUtils.findTaggedTextView(generalFragment.groupLayout, "Value" + fieldIndex).setText(stockItem.getStLocation() + ", " + stockItem.getStLocationName());
			}
			else
			{
				if (!stockItem.getStLocation().isEmpty())
					AppUtils.findTaggedTextView(generalFragment.groupLayout, "Value" + fieldIndex).setText(stockItem.getStLocation());
				else
				{
					if (!stockItem.getStLocationName().isEmpty())
						AppUtils.findTaggedTextView(generalFragment.groupLayout, "Value" + fieldIndex).setText(stockItem.getStLocationName());
				}
			}
			fieldIndex++;

			AppUtils.findTaggedTextView(generalFragment.groupLayout, "Value" + fieldIndex).setText(stockItem.getStBinLocation());
			fieldIndex++;
			
			if (stockItem.getStCostCentre().length() > 0)
				AppUtils.findTaggedTextView(generalFragment.groupLayout, "Value" + fieldIndex)
						.setText(String.format("%s, %s", stockItem.getStCostCentre(), stockItem.getStCostCentreDescription()));
			else
				AppUtils.findTaggedTextView(generalFragment.groupLayout, "Value" + fieldIndex).setText("");
			fieldIndex++;

			if (stockItem.getStDepartment().length() > 0)
				AppUtils.findTaggedTextView(generalFragment.groupLayout, "Value" + fieldIndex)
						.setText(String.format("%s, %s", stockItem.getStDepartment(), stockItem.getStDepartmentDescription()));
			else
				AppUtils.findTaggedTextView(generalFragment.groupLayout, "Value" + fieldIndex).setText("");
			
			// When cost prices are hidden, Value1 of the cost layout is not written at all.
			if (generalFragment.userProfile.getCompanySettings().getShowCostPrice())
				AppUtils.findTaggedTextView(generalFragment.costLayout, "Value1").setText(String.format("%s %s", stockItem.getStCostPriceCurrencyPrintSymbol(), AppUtils.formatNumber(stockItem.getStCostPrice(), generalFragment.costDecimals)));
			
			// Sales bands A to H fill Value1 to Value8, each as the band's screen currency symbol,
			// a space, and the price formatted to the sales decimals.
			AppUtils.findTaggedTextView(generalFragment.priceBandLayout, "Value1").setText(stockItem.getStSalesBands().getA().getStCurrencyScreenSymbol() + " " + AppUtils.formatNumber(stockItem.getStSalesBands().getA().getStPrice(), generalFragment.salesDecimals));
			AppUtils.findTaggedTextView(generalFragment.priceBandLayout, "Value2").setText(stockItem.getStSalesBands().getB().getStCurrencyScreenSymbol() + " " + AppUtils.formatNumber(stockItem.getStSalesBands().getB().getStPrice(), generalFragment.salesDecimals));
			AppUtils.findTaggedTextView(generalFragment.priceBandLayout, "Value3").setText(stockItem.getStSalesBands().getC().getStCurrencyScreenSymbol() + " " + AppUtils.formatNumber(stockItem.getStSalesBands().getC().getStPrice(), generalFragment.salesDecimals));
			AppUtils.findTaggedTextView(generalFragment.priceBandLayout, "Value4").setText(stockItem.getStSalesBands().getD().getStCurrencyScreenSymbol() + " " + AppUtils.formatNumber(stockItem.getStSalesBands().getD().getStPrice(), generalFragment.salesDecimals));
			AppUtils.findTaggedTextView(generalFragment.priceBandLayout, "Value5").setText(stockItem.getStSalesBands().getE().getStCurrencyScreenSymbol() + " " + AppUtils.formatNumber(stockItem.getStSalesBands().getE().getStPrice(), generalFragment.salesDecimals));
			AppUtils.findTaggedTextView(generalFragment.priceBandLayout, "Value6").setText(stockItem.getStSalesBands().getF().getStCurrencyScreenSymbol() + " " + AppUtils.formatNumber(stockItem.getStSalesBands().getF().getStPrice(), generalFragment.salesDecimals));
			AppUtils.findTaggedTextView(generalFragment.priceBandLayout, "Value7").setText(stockItem.getStSalesBands().getG().getStCurrencyScreenSymbol() + " " + AppUtils.formatNumber(stockItem.getStSalesBands().getG().getStPrice(), generalFragment.salesDecimals));
			AppUtils.findTaggedTextView(generalFragment.priceBandLayout, "Value8").setText(stockItem.getStSalesBands().getH().getStCurrencyScreenSymbol() + " " + AppUtils.formatNumber(stockItem.getStSalesBands().getH().getStPrice(), generalFragment.salesDecimals));
			
			ArrayList<String> userFieldCaptions = new ArrayList<String>();
			ArrayList<String> userFieldValues = new ArrayList<String>();
			// User fields 1 to 10 are looked up by built field names such as
			// "stUserField3Caption". Only fields with a non-empty caption are kept, and caption
			// and value are added together so the two lists stay paired; captions on fields 2 and
			// 5 alone give a two-row layout.
			for(int i=1; i<=10; i++)
			{
				String fieldCaption = (String)AppUtils.getFieldValue(stockItem, String.format("stUserField%dCaption", i));
				if(fieldCaption != null && fieldCaption.length()>0)
				{
					userFieldCaptions.add(fieldCaption);
					userFieldValues.add((String)AppUtils.getFieldValue(stockItem, String.format("stUserField%d", i)));
				}
			}
			
			if(userFieldCaptions.size()>0)
			{
				generalFragment.extraLayoutA = AppUtils.createLabelValueLayout(userFieldCaptions, userFieldValues, false, 0, 0, activity);
				// When the notes block already exists, it is removed and re-added after the user
				// fields, so the user fields always sit above the notes.
				if(generalFragment.extraLayoutB != null)
				{
					generalFragment.formLayout.removeView(generalFragment.extraLayoutB);
					generalFragment.formLayout.addView(generalFragment.extraLayoutA);
					generalFragment.formLayout.addView(generalFragment.extraLayoutB);
				}
				else 
					generalFragment.formLayout.addView(generalFragment.extraLayoutA);
				
				userFieldCaptions.clear();
				userFieldValues.clear();
			}
			
			// The last-used line joins the last-used value and the time-change value with a space
			// and is appended at the end of the form; showLocations keeps it last.
			if(stockItem.getStLastUsed()!=null)
			{
				String lastAccessed = stockItem.getStLastUsed() + " " + stockItem.getStTimeChange();
				generalFragment.notesView = AppUtils.createLastActivityView(lastAccessed, activity);
				generalFragment.formLayout.addView(generalFragment.notesView);
			}
		}
	}

	@Override
	public void showSummary(StockHistory history)
	{
		// Position 1 is the history page; an empty history list leaves it unchanged.
		HistoryDataFragment historyFragment = (HistoryDataFragment) getSupportFragmentManager().findFragmentByTag(fragmentTagPrefix + 1);
		
		if (!history.getStockHistory().isEmpty())
		{
			historyFragment.currentYear = 0;
			historyFragment.previousYear = 0;
			historyFragment.totalTurnover = 0.0;
			historyFragment.totalActual = 0.0;
			historyFragment.totalBudget = 0.0;
			historyFragment.totalVariance = 0.0;
			historyFragment.totalQuantity = 0.0;
			TreeMap<String, HistoryDataFragment.HistoryDataEntry> periods = new TreeMap<String, HistoryDataFragment.HistoryDataEntry>();
			
			// Find the latest year present in the history
			int latestYear = 0;
			// The latest year in the whole list is found first, because the comparison years are
			// chosen from the first entry below.
			for (StockHistory.StockHistoryEntry entry : history.getStockHistory())
			{
				if (entry.getSaYear() > latestYear)
					latestYear = entry.getSaYear();
			}
			
			for (StockHistory.StockHistoryEntry entry : history.getStockHistory())
			{
				// The first entry decides which pair of years is compared
				if (historyFragment.currentYear == 0)
				{
					if (latestYear == entry.getSaYear())
					{
						historyFragment.currentYear = entry.getSaYear();
						historyFragment.previousYear = historyFragment.currentYear - 1;
					}
					else
					{
						historyFragment.previousYear = entry.getSaYear();
						historyFragment.currentYear = historyFragment.previousYear + 1;
					}
				}
				int saYear = entry.getSaYear();
				// Zero-padding makes the TreeMap's string order match period order: "02" sorts
				// before "10", whereas "2" would sort after "10".
				String period = String.format("%02d", entry.getSaPeriod());
				// One row per period holds both years, so the current-year and prior-year values
				// for that period share a row.
				if (periods.get(period) == null)
					periods.put(period, historyFragment.new HistoryDataEntry());
				HistoryDataFragment.HistoryDataEntry row = periods.get(period);
				row.period = period;
				
				if (saYear == historyFragment.currentYear)
				{
					historyFragment.turnoverValues.add(entry.getSaSales());
					historyFragment.actualValues.add(entry.getSaQty());
					historyFragment.budgetValues.add(entry.getSaForecast());
					row.primaryValue = entry.getSaSales();
					row.actualValue = entry.getSaQty();
					row.budgetValue = entry.getSaForecast();
					// Each value is rounded to whole units before it is added. The row stores the
					// running total reached at its own entry, so the year-to-date figures depend
					// on the order in which entries arrive.
					historyFragment.totalTurnover += AppUtils.roundDouble(entry.getSaSales(), 0);
					historyFragment.totalActual += AppUtils.roundDouble(entry.getSaQty(), 0);
					historyFragment.totalBudget += AppUtils.roundDouble(entry.getSaForecast(), 0);
					row.primaryYtd = historyFragment.totalTurnover;
					row.actualYtd = historyFragment.totalActual;
					row.budgetYtd = historyFragment.totalBudget;
				}
				if (saYear == historyFragment.previousYear)
				{
					historyFragment.turnoverPriorValues.add(entry.getSaSales());
					historyFragment.quantityValues.add(entry.getSaQty());
					row.priorPrimaryValue = entry.getSaSales();
					row.priorActualValue = entry.getSaQty();
					// Despite their names, totalVariance and totalQuantity accumulate prior-year
					// sales and prior-year quantity.
					historyFragment.totalVariance += AppUtils.roundDouble(entry.getSaSales(), 0);
					historyFragment.totalQuantity += AppUtils.roundDouble(entry.getSaQty(), 0);
					row.primaryPriorYtd = historyFragment.totalVariance;
					row.priorActualYtd = historyFragment.totalQuantity;
				}
			}
			// Rows are added in ascending period order because TreeMap.values() iterates by key.
			historyFragment.entries.addAll(periods.values());
			// The graph and column headers are both redrawn for the scale currently selected in
			// the fragment.
			int chartScale = historyFragment.getSelectedGraphIndex();
			historyFragment.showGraph(chartScale);
			historyFragment.updateColumnHeaders(chartScale);
		}
	}

	@Override
	public void showLocations(List<AccountNote> accountNotes)
	{
		// Notes are shown on the general page, position 0.
		StockGeneralFragment generalFragment = (StockGeneralFragment) getSupportFragmentManager().findFragmentByTag(fragmentTagPrefix + 0);
		
		if(!accountNotes.isEmpty())
		{
			ArrayList<String> dates = new ArrayList<String>();
			ArrayList<String> notes = new ArrayList<String>();
			// A header row "Date" / "Note" comes first, then one row per note in list order, with
			// each date converted for display.
			dates.add("Date");
			notes.add("Note");
			for(int i=0;i<accountNotes.size();i++)
			{
				dates.add(AppUtils.toDisplayDate(accountNotes.get(i).getNtDate()));
				notes.add(accountNotes.get(i).getNtText());
			}
			generalFragment.extraLayoutB = AppUtils.createLabelValueLayout(dates, notes, true, 0, 0, generalFragment.getContext());
			TextView notesView = generalFragment.notesView;
			// If the last-used line is already on the form, it is taken off and re-added after the
			// notes block so it stays last.
			if(notesView==null)
				generalFragment.formLayout.addView(generalFragment.extraLayoutB);
			else
			{
				generalFragment.formLayout.removeView(notesView);
				generalFragment.formLayout.addView(generalFragment.extraLayoutB);
				generalFragment.formLayout.addView(generalFragment.notesView);
			}
			dates.clear();
			notes.clear();
		}
	}

	@Override
	public void showHistoryItems(ArrayList<Link> history)
	{
		// Position 2 is the links page; the received links are appended to its adapter without
		// clearing existing items.
		LinksFragment linksFragment = (LinksFragment) getSupportFragmentManager().findFragmentByTag(fragmentTagPrefix + 2);
		linksFragment.adapter.addAll(history);
	}
}
