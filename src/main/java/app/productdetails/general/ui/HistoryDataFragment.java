/*
 * Shows a product's period history as a table plus a graph, and switches both between turnover,
 * quantity and budget comparisons. HistoryDataAdapter turns each HistoryDataEntry into a row whose
 * two main columns, variance and year-to-date figures depend on its viewType; updateColumnHeaders
 * changes that type and relabels the header to match. onCreateView builds the widgets and the
 * empty data lists, and onActivityCreated then asks the hosting StockGeneralActivity to load data.
 * showGraph draws one of three graphs from the public lists, and getSelectedGraphIndex reports
 * which picker button is checked.
 */
package app.productdetails.general.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;
import app.util.HistoryGraphBuilder;

import com.belvarix.android.R;
import com.belvarix.android.modules.productDetails.general.ui.StockGeneralActivity;

import graph.view.GraphView;

import java.util.ArrayList;

public class HistoryDataFragment extends Fragment
{
	/**
	 * One row of history. Any Double may be null, because the adapter reads every value through
	 * AppUtils.nullToZero. period must parse as an integer whenever the list has twelve or fewer
	 * entries.
	 */
	public class HistoryDataEntry
	{
		public String     period;
		public Double     primaryValue; // Turnover
		public Double     actualValue; // Actual
		public Double     budgetValue; // Budget
		public Double     priorPrimaryValue;
		public Double     priorActualValue;
		public Double     primaryYtd;
		public Double     actualYtd;
		public Double     budgetYtd;
		public Double     primaryPriorYtd;
		public Double     priorActualYtd;
	}

	/**
	 * Read-only row adapter that holds the same list the fragment fills, so changes to that list
	 * show after notifyDataSetChanged. viewType selects the figures: 0 compares turnover with
	 * prior turnover, 1 compares actual with prior actual, and 2 compares actual with budget.
	 */
	public class HistoryDataAdapter extends ArrayAdapter<HistoryDataEntry>
	{
		public Context                     context;
		public ArrayList<HistoryDataEntry> entries;
		public int                         layoutResId;
		public int                         viewType       = 0;

		public HistoryDataAdapter(Context context, int layoutResourceId, ArrayList<HistoryDataEntry> data, int viewType)
		{
			super(context, layoutResourceId, data);
			this.layoutResId = layoutResourceId;
			this.context = context;
			this.entries = data;
			this.viewType = viewType;
		}

		/**
		 * Every row reports itself disabled, so rows cannot be selected or clicked.
		 */
		@Override
		public boolean isEnabled(int position)
		{
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View convertedView = convertView;
			ViewHolder holder = null;

			// A new row is inflated once, and its TextViews are looked up and cached in a
			// ViewHolder stored as the view's tag. A recycled row reads that holder back, which
			// avoids repeating the findViewById calls.
			if (convertedView == null)
			{
				// Inflation casts context to Activity, so the adapter must be built with an
				// Activity context, as onCreateView does.
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				convertedView = inflater.inflate(layoutResId, parent, false);

				holder = new ViewHolder();
				holder.periodView = (TextView) convertedView.findViewById(R.id.historydatalistitem_tv_Period);
				holder.column1View = (TextView) convertedView.findViewById(R.id.historydatalistitem_tv_Column1);
				holder.column2View = (TextView) convertedView.findViewById(R.id.historydatalistitem_tv_Column2);
				holder.varianceAmountView = (TextView) convertedView.findViewById(R.id.historydatalistitem_tv_VarianceAmt);
				holder.variancePercentView = (TextView) convertedView
						.findViewById(R.id.historydatalistitem_tv_VariancePerc);
				holder.column1YtdView = (TextView) convertedView.findViewById(R.id.historydatalistitem_tv_Column1YTD);
				holder.column2YtdView = (TextView) convertedView.findViewById(R.id.historydatalistitem_tv_Column2YTD);

				convertedView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertedView.getTag();
			}
			HistoryDataEntry entry = entries.get(position);
			// The figures stay zero if viewType is outside 0 to 2.
			Double dataItem1 = 0d;
			Double dataItem2 = 0d;
			Double dataItem3 = 0d;
			Double dataItem4 = 0d;
			switch (viewType)
			{
			case 0: // values
				dataItem1 = AppUtils.nullToZero(entry.primaryValue); // Turnover
				dataItem2 = AppUtils.nullToZero(entry.priorPrimaryValue); // Prior Turnover
				dataItem3 = AppUtils.nullToZero(entry.primaryYtd); // Turnover YTD
				dataItem4 = AppUtils.nullToZero(entry.primaryPriorYtd); // Turnover prior YTD
				break;
			case 1: // quantities
				dataItem1 = AppUtils.nullToZero(entry.actualValue); // Actual
				dataItem2 = AppUtils.nullToZero(entry.priorActualValue); // Prior Actual
				dataItem3 = AppUtils.nullToZero(entry.actualYtd); // Actual YTD
				dataItem4 = AppUtils.nullToZero(entry.priorActualYtd); // Prior actual YTD
				break;
			case 2: // budget
				dataItem1 = AppUtils.nullToZero(entry.actualValue); // Actual
				dataItem2 = AppUtils.nullToZero(entry.budgetValue); // Budget
				dataItem3 = AppUtils.nullToZero(entry.actualYtd); // Actual YTD
				dataItem4 = AppUtils.nullToZero(entry.budgetYtd); // Budget YTD
				break;
			}
			// Variance compares the first column with the second: with 120 and 100 the amount is
			// 20 and the percent is 20 / 100 * 100 = 20. A zero second value gives 0 percent
			// instead of dividing by zero.
			Double varianceAmount = dataItem1 - dataItem2;
			Double variancePercent = dataItem2 == 0 ? 0 : varianceAmount / dataItem2 * 100.0;
			String periodLabel = "";
			// A month name is added only when there are twelve or fewer rows, where period is read
			// as a month number. For example, period "3" shows as "3/" followed by
			// AppUtils.monthName(3). Longer lists show period alone.
			if (entries.size() <= 12)
			{
				periodLabel = new StringBuilder("/").append(AppUtils.monthName(Integer.parseInt(entry.period)))
						.toString();
			}
			holder.periodView.setText(String.format("%s%s", entry.period, periodLabel));
			holder.column1View.setText(AppUtils.formatNumber(dataItem1, 0));
			holder.column2View.setText(AppUtils.formatNumber(dataItem2, 0));
			holder.varianceAmountView.setText(AppUtils.formatNumber(varianceAmount, 0));
			// %% prints a literal percent sign after the formatted number.
			holder.variancePercentView.setText(String.format("%s%%", AppUtils.formatNumber(variancePercent, 0)));
			holder.column1YtdView.setText(AppUtils.formatNumber(dataItem3, 0));
			holder.column2YtdView.setText(AppUtils.formatNumber(dataItem4, 0));

			return convertedView;
		}

		public class ViewHolder
		{
			public TextView periodView;
			public TextView column1View;
			public TextView column2View;
			public TextView varianceAmountView;
			public TextView variancePercentView;
			public TextView column1YtdView;
			public TextView column2YtdView;
		}
	}

	public int                         previousYear;
	public int                         currentYear;
	public Double                      totalTurnover;
	public Double                      totalVariance;
	public Double                      totalActual;
	public Double                      totalBudget;
	public Double                      totalQuantity;
	public HistoryDataAdapter          adapter;
	public ArrayList<HistoryDataEntry> entries        = null;
	public ArrayList<Double>           turnoverValues;
	public ArrayList<Double>           turnoverPriorValues;
	public ArrayList<Double>           quantityValues;
	public ArrayList<Double>           actualValues;
	public ArrayList<Double>           budgetValues;

	/**
	 * Needs the fragment view and the adapter created in onCreateView. Types 0 and 1 compare
	 * years, so the headers show the current and previous year; type 2 shows current-year actuals
	 * against budget. Setting adapter.viewType and notifying redraws the rows with the matching
	 * figures.
	 */
	public final void updateColumnHeaders(int viewType)
	{

		TextView column1 = (TextView) getView().findViewById(R.id.historydatalistheader_tv_Column1);
		TextView column2 = (TextView) getView().findViewById(R.id.historydatalistheader_tv_Column2);
		if (viewType <= 1)
		{
			column1.setText(String.format("%d", currentYear));
			column2.setText(String.format("%d", previousYear));
		}
		else
		{
			column1.setText(String.format("%d Actual", currentYear));
			column2.setText(getString(R.string.budget));
		}
		adapter.viewType = viewType;
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		FragmentActivity activity = getActivity();
		// The host must be a StockGeneralActivity, or the cast fails. Its recordDescription fills
		// the footer label.
		StockGeneralActivity parent = (StockGeneralActivity) getActivity();
		View view = inflater.inflate(R.layout.historydataview, container, false);
		ListView listView = (ListView) view.findViewById(R.id.historydataview_lv_ListView);

		TextView stockGroupName = (TextView) view.findViewById(R.id.historydataview_tv_FooterLabel);
		stockGroupName.setText(parent.recordDescription);

		// One filter multiplies by a single RGB value, so all three graph buttons get the same
		// tint.
		LightingColorFilter filter = new LightingColorFilter(Color.rgb(255, 160, 53), 1);

		RadioButton turnoverButton = (RadioButton) view.findViewById(R.id.historydataview_Graph1);
		turnoverButton.getBackground().setColorFilter(filter);
		turnoverButton.setText(getString(R.string.turnover));
		RadioButton quantityButton = (RadioButton) view.findViewById(R.id.historydataview_Graph2);
		quantityButton.getBackground().setColorFilter(filter);
		quantityButton.setText(getString(R.string.quantity));
		RadioButton budgetButton = (RadioButton) view.findViewById(R.id.historydataview_Graph3);
		budgetButton.getBackground().setColorFilter(filter);
		budgetButton.setText(getString(R.string.budget));

		RadioGroup graphPicker = (RadioGroup) view.findViewById(R.id.historydataview_segGraphType);
		graphPicker.setOnCheckedChangeListener(new GraphTypefaceListener(this));

		RadioGroup segView = (RadioGroup) view.findViewById(R.id.historydataview_segViewType);
		segView.setOnCheckedChangeListener(new GraphModeListener(view, listView));

		// The lists start empty, and the adapter is given this same entries list. Filling entries
		// in place is what reaches the table; assigning a new list would leave the adapter on the
		// old one.
		entries = new ArrayList<HistoryDataEntry>();
		turnoverValues = new ArrayList<Double>();
		turnoverPriorValues = new ArrayList<Double>();
		actualValues = new ArrayList<Double>();
		quantityValues = new ArrayList<Double>();
		budgetValues = new ArrayList<Double>();

		View headerView = inflater.inflate(R.layout.historydatalistheader, null);
		// Added as an unselectable list header, so it scrolls with the rows.
		listView.addHeaderView(headerView, null, false);

		adapter = new HistoryDataAdapter(activity, R.layout.historydatalistitem, entries, 0);
		listView.setAdapter(adapter);
		return view;
	}

	/**
	 * option matches getSelectedGraphIndex. 0 plots turnover against prior turnover with year
	 * labels, 1 plots actual against quantity values, and 2 plots actual against budget, labelled
	 * with the current year. The host is emptied first, so each call leaves just one graph.
	 */
	public final void showGraph(final int option)
	{
		FragmentActivity activity = getActivity();

		GraphView graphView = null;
		switch (option)
		{
		case 0:
			graphView = new HistoryGraphBuilder(turnoverValues, turnoverPriorValues, String.valueOf(currentYear),
					String.valueOf(previousYear), 4, activity).build(activity);
			break;
		case 1:
			graphView = new HistoryGraphBuilder(actualValues, quantityValues, String.valueOf(currentYear),
					String.valueOf(previousYear), 5, activity).build(activity);
			break;
		case 2:
			graphView = new HistoryGraphBuilder(actualValues, budgetValues,
					String.format("%d Actual", currentYear),
					String.format("%d Budget", currentYear), 6, activity).build(activity);
		}
		RelativeLayout layout = (RelativeLayout) getView().findViewById(R.id.historydataview_rlt_GraphHost);
		layout.removeAllViews();
		// -1 is MATCH_PARENT, so the graph fills the host in both directions.
		layout.addView(graphView, new ViewGroup.LayoutParams(-1, -1));
		layout.setPadding(6, 6, 6, 6);
	}

	/**
	 * Maps the checked picker button to 0, 1 or 2. With no button checked, or an unknown id, it
	 * returns 0.
	 */
	public final int getSelectedGraphIndex()
	{
		int index = 0;
		RadioGroup graphPicker = (RadioGroup) getView().findViewById(R.id.historydataview_segGraphType);
		RadioButton graph1Button = (RadioButton) getView().findViewById(R.id.historydataview_Graph1);
		RadioButton graph2Button = (RadioButton) getView().findViewById(R.id.historydataview_Graph2);
		RadioButton graph3Button = (RadioButton) getView().findViewById(R.id.historydataview_Graph3);

		int selectedItemId = graphPicker.getCheckedRadioButtonId();
		if (graph1Button.getId() == selectedItemId)
		{
			index = 0;
		}
		else if (graph2Button.getId() == selectedItemId)
		{
			index = 1;
		}
		else if (graph3Button.getId() == selectedItemId)
		{
			index = 2;
		}

		return index;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// Loading is requested only here, after onCreateView, so the lists and adapter already
		// exist when the host activity starts loading.
		super.onActivityCreated(savedInstanceState);
		StockGeneralActivity parent = (StockGeneralActivity) getActivity();
		parent.loadDataWhenReady();
	}
}
