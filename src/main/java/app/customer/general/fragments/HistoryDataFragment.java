/*
 * Shows period figures as a table with variance columns or as a graph, switched by two radio
 * groups. onCreateView inflates the layout, wires GraphTypeCheckListener and
 * ViewTypeCheckListener, and creates empty row and amount lists. The rows list is the same object
 * handed to HistoryAdapter, so rows added to it appear after notifyDataSetChanged. Picking a graph
 * type calls showGraph, which rebuilds the graph from the amount lists, and updateColumnHeaders,
 * which relabels the headers and sets the adapter's viewType to choose which HistoryRow fields
 * each row shows.
 */
package app.customer.general.fragments;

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

import app.util.AppUtils;
import app.util.HistoryGraphBuilder;
import graph.view.GraphView;

import com.belvarix.android.R;
import com.belvarix.android.modules.privaDexDetails.general.ui.PrivaDexGeneralActivity;

import java.util.ArrayList;

/*
 * This fragment is for showing data about the customer/supplier in tables and graphs.
 */

public class HistoryDataFragment extends Fragment {

    /**
     * Amount fields may be null; the adapter maps them to zero with nullToZero before any arithmetic.
     */
    public class HistoryRow {
        /**
         * Fields read per viewType: 0 uses column1Amount, column2Base, column2Ytd and
         * column4Amount; 1 uses column1Ytd and column1Alt; 2 uses column1Amount, column2Amount,
         * column2Ytd and column3Amount.
         */
        public Double column1Alt;
        public Double column1Amount;
        public Double column1Ytd;
        public Double column2Amount;
        public Double column2Base;
        public Double column2Ytd;
        public Double column3Amount;
        public Double column4Amount;
        /**
         * Must be an integer string when the list has 12 rows or fewer, because getView then
         * passes it to Integer.parseInt and would otherwise throw NumberFormatException.
         */
        public String period;
    }

    /**
     * Renders HistoryRow items into the historydatalistitem layout; every row is disabled, and
     * viewType picks which amount fields fill the columns.
     */
    public class HistoryAdapter extends ArrayAdapter<HistoryRow> {

        public int layoutResourceId;
        public Context context;
        public ArrayList<HistoryRow> items;

        /**
         * 0, 1 or 2, matching the graph type. It is set from outside by updateColumnHeaders, which
         * then calls notifyDataSetChanged so the rows are redrawn. Any other value leaves all four
         * amounts at zero.
         */
        public int viewType = 0;

        public HistoryAdapter(Context context, int layoutResourceId, ArrayList<HistoryRow> items, int _viewType) {
            super(context, layoutResourceId, items);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.items = items;
            this.viewType = _viewType;
        }

		/**
		 * Caches a row's TextViews in the row view's tag, so recycled rows skip the findViewById
		 * lookups.
		 */
		public class HistoryRowViewHolder {
        	public TextView periodText;
        	public TextView column1Text;
        	public TextView column2Text;
        	public TextView varianceAmtText;
        	public TextView variancePercText;
        	public TextView column1YtdText;
        	public TextView column2YtdText;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            HistoryRowViewHolder viewHolder;

            // A null convertView means no recycled row is available; otherwise the holder stored
            // in its tag is reused. The constructor's context must be an Activity, or the inflater
            // cast throws ClassCastException.
            if (rowView == null) {
                // Inflate XML layout file
                LayoutInflater inflater = ((Activity)this.context).getLayoutInflater();
                rowView = inflater.inflate(layoutResourceId, parent, false);
                viewHolder = new HistoryRowViewHolder();
                viewHolder.periodText = (TextView)rowView.findViewById(R.id.historydatalistitem_tv_Period);
                viewHolder.column1Text = (TextView)rowView.findViewById(R.id.historydatalistitem_tv_Column1);
                viewHolder.column2Text = (TextView)rowView.findViewById(R.id.historydatalistitem_tv_Column2);
                viewHolder.varianceAmtText = (TextView)rowView.findViewById(R.id.historydatalistitem_tv_VarianceAmt);
                viewHolder.variancePercText = (TextView)rowView.findViewById(R.id.historydatalistitem_tv_VariancePerc);
                viewHolder.column1YtdText = (TextView)rowView.findViewById(R.id.historydatalistitem_tv_Column1YTD);
                viewHolder.column2YtdText = (TextView)rowView.findViewById(R.id.historydatalistitem_tv_Column2YTD);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (HistoryRowViewHolder)convertView.getTag();
            }
            
            // Set UI elements
            
            HistoryRow row = this.items.get(position);
            
            Double firstValue = 0d;
            Double secondValue = 0d;
            Double firstValueYear = 0d;
            Double secondValueYear = 0d;
            switch (this.viewType) {
                case 0: {
                	firstValue = AppUtils.nullToZero(row.column1Amount);
                	secondValue = AppUtils.nullToZero(row.column2Base);
                	firstValueYear = AppUtils.nullToZero(row.column2Ytd);
                	secondValueYear = AppUtils.nullToZero(row.column4Amount);
                	break;
                }
                case 1: {
                	firstValue = AppUtils.nullToZero(row.column1Ytd);
                	secondValue = AppUtils.nullToZero(row.column1Alt);
                	break;
                }
                case 2: {
                	firstValue = AppUtils.nullToZero(row.column1Amount);
                	secondValue = AppUtils.nullToZero(row.column2Amount);
                	firstValueYear = AppUtils.nullToZero(row.column2Ytd);
                	secondValueYear = AppUtils.nullToZero(row.column3Amount);
                	break;
                }
            }
            
            // The variance is first minus second, and the percent is that variance divided by
            // second and multiplied by 100. It stays 0 when second is 0, which avoids Infinity or
            // NaN. Example: 1500 and 1200 give 300 and 300 / 1200 × 100 = 25, shown as "25%".
            Double difValue = firstValue - secondValue;
            Double difPerc = 0d;
            if (secondValue.doubleValue() != 0d) {
            	difPerc = difValue.doubleValue() / secondValue.doubleValue() * 100d; 
            }
            String periodSuffix = "";
            // With 12 rows or fewer the period is treated as a month number: "3" becomes "3/"
            // followed by AppUtils.monthName(3). Longer lists show the period alone.
            if (this.items.size() <= 12) {
            	periodSuffix = new StringBuilder("/").append(AppUtils.monthName(Integer.parseInt(row.period))).toString();
            }
            viewHolder.periodText.setText(String.format("%s%s", row.period, periodSuffix));
            viewHolder.column1Text.setText(AppUtils.formatNumber(firstValue, 0));
            viewHolder.column2Text.setText(AppUtils.formatNumber(secondValue, 0));
            viewHolder.varianceAmtText.setText(AppUtils.formatNumber(difValue, 0));
            viewHolder.variancePercText.setText(String.format("%s%%", AppUtils.formatNumber(difPerc, 0)));
            // viewType 1 has no year-to-date pair, so its two columns are cleared. Clearing
            // matters because a recycled row may still hold text from an earlier viewType.
            if (this.viewType != 1) {
	            viewHolder.column1YtdText.setText(AppUtils.formatNumber(firstValueYear, 0));
	            viewHolder.column2YtdText.setText(AppUtils.formatNumber(secondValueYear, 0));
            } else {
            	viewHolder.column1YtdText.setText("");
            	viewHolder.column2YtdText.setText("");
            }
            return rowView;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows cannot be selected or clicked.
            return false;
        }
    }
        

    /**
     * Builds a graph for the index and replaces what was in the graph host. Index 0 pairs
     * actualAmounts with budgetAmounts, and index 1 pairs lastYearAmounts with
     * lastYearBudgetAmounts, both labelled with currentYear and priorYear. Index 2 pairs
     * actualAmounts with actualBudgetAmounts, labelled "<currentYear> Actual" and "<currentYear>
     * Budget". The fifth argument is 1, 2 or 3 in the same order.
     */
    public final void showGraph(int graphType) {
        Activity activity = getActivity();
        View fragmentView = getView();
        HistoryGraphBuilder graphBuilder = null;
        switch (graphType) {
            case 0: {
            	graphBuilder = new HistoryGraphBuilder(this.actualAmounts,
            			this.budgetAmounts, String.valueOf(this.currentYear),
            			String.valueOf(this.priorYear), 1, activity);
                break;
            }
            case 1: {
            	graphBuilder = new HistoryGraphBuilder(this.lastYearAmounts,
            			this.lastYearBudgetAmounts, String.valueOf(this.currentYear),
            			String.valueOf(this.priorYear), 2, activity);
                break;
            }
            case 2: {
            	graphBuilder = new HistoryGraphBuilder(this.actualAmounts,
            			this.actualBudgetAmounts, String.format("%d Actual", this.currentYear),
            			String.format("%d Budget", this.currentYear), 3, activity);
                break;
            }
        }
        // An index outside 0 to 2 leaves graphBuilder null, and this call then throws
        // NullPointerException.
        GraphView graph = graphBuilder.build(activity);
        
        RelativeLayout graphHost = (RelativeLayout)fragmentView.findViewById(R.id.historydataview_rlt_GraphHost);
        // Clearing first keeps a single graph in the host across repeated selections.
        graphHost.removeAllViews();
        graphHost.addView(graph, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        		ViewGroup.LayoutParams.MATCH_PARENT));
        	
        // setPadding takes pixels, so this is 6 px regardless of screen density.
        int padding = 6;
        graphHost.setPadding(padding, padding, padding, padding);	
    }

    /**
     * Relabels the two value headers and switches the adapter to the same index. Indices above 1
     * show an actual-year header and a budget header; 0 and 1 show currentYear and priorYear
     * through the int_param format string. It needs onCreateView to have run, because the adapter
     * is created there.
     */
    public final void updateColumnHeaders(int graphType) {
        View fragmentView = getView();
        TextView tvColumn1 = (TextView)fragmentView.findViewById(R.id.historydatalistheader_tv_Column1);
        TextView tvColumn2 = (TextView)fragmentView.findViewById(R.id.historydatalistheader_tv_Column2);
        String column2Title;
        if (graphType > 1) {
        	tvColumn1.setText(String.format(getActivity().getString(R.string.param_actual), this.currentYear));
            column2Title = getString(R.string.budget);
        }
        else {
        	tvColumn1.setText(String.format(getActivity().getString(R.string.int_param), this.currentYear));
            column2Title = String.format(getActivity().getString(R.string.int_param), this.priorYear);
        }
        tvColumn2.setText(column2Title);
        // Changing viewType alone does not redraw visible rows; notifyDataSetChanged makes the
        // list call getView again.
        this.adapter.viewType = graphType;
        this.adapter.notifyDataSetChanged();
    }

    
    /**
     * Gets the displayed graph type (0 = turnover, 1 = balance, 2 = budget).
     * @return Index of selected graph type.
     */
    public final int selectedGraphType() {
        View fragmentView = getView();
    	RadioGroup segControl = (RadioGroup)fragmentView.findViewById(R.id.historydataview_segGraphType);
    	RadioButton historydataviewGraph1 = (RadioButton)fragmentView.findViewById(R.id.historydataview_Graph1);
    	RadioButton historydataviewGraph2 = (RadioButton)fragmentView.findViewById(R.id.historydataview_Graph2);
    	RadioButton historydataviewGraph3 = (RadioButton)fragmentView.findViewById(R.id.historydataview_Graph3);
        // Starts at 0 and moves to 1 or 2 only if the second or third button is checked, so no
        // selection (-1 from getCheckedRadioButtonId) also gives 0.
        int selectedIndex = 0;
        if (segControl.getCheckedRadioButtonId() == historydataviewGraph2.getId()) {
        	selectedIndex = 1;
        }
        if (segControl.getCheckedRadioButtonId() == historydataviewGraph3.getId()) {
        	selectedIndex = 2;
        }
        return selectedIndex;
    }
    
    public String subtitle = "";
    /**
     * Stays null until onCreateView, which creates it and passes this same list object to the
     * adapter; fill this list, not a copy, and then notify the adapter.
     */
    public ArrayList<HistoryRow> rows = null;    
    public HistoryAdapter adapter;
    
    /**
     * These years only feed labels in showGraph and updateColumnHeaders; each is 0 until set.
     */
    public int priorYear; 
    public int currentYear;
    public Double actualTotal;
    public Double budgetTotal;
    public Double balanceTotal;
    /**
     * Created empty in onCreateView; showGraph passes them to HistoryGraphBuilder in pairs chosen
     * by the graph type.
     */
    public ArrayList<Double> budgetAmounts;
    public ArrayList<Double> actualAmounts;
    public ArrayList<Double> actualBudgetAmounts;
    public ArrayList<Double> lastYearAmounts;
    public ArrayList<Double> lastYearBudgetAmounts;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A host of any type other than PrivaDexGeneralActivity makes this cast throw
        // ClassCastException.
        PrivaDexGeneralActivity generalActivity = (PrivaDexGeneralActivity) this.getActivity();
        generalActivity.onSectionLoaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Activity activity = this.getActivity();
        PrivaDexGeneralActivity generalActivity = (PrivaDexGeneralActivity) this.getActivity();
        // subtitle and the footer text are read from the host's recordType and recordDescription
        // once, when the view is built; later changes on the host do not reach them.
        this.subtitle = generalActivity.recordType;
        View fragmentView = inflater.inflate(R.layout.historydataview, container, false);
        ListView historyList = (ListView)fragmentView.findViewById(R.id.historydataview_lv_ListView);
        TextView footer = (TextView)fragmentView.findViewById(R.id.historydataview_tv_FooterLabel);
        footer.setText(generalActivity.recordDescription);

        // LightingColorFilter multiplies each colour channel by the first colour's channel over
        // 255 and then adds 1; it is applied to the backgrounds of all three graph buttons.
        LightingColorFilter filter = new LightingColorFilter(Color.rgb(0xff,0xa0,0x35),0x01);
        RadioButton historydataviewGraph1 = (RadioButton)fragmentView.findViewById(R.id.historydataview_Graph1);
        historydataviewGraph1.getBackground().setColorFilter(filter);
        historydataviewGraph1.setText(this.getActivity().getString(R.string.turnover));

        RadioButton historydataviewGraph2 = (RadioButton)fragmentView.findViewById(R.id.historydataview_Graph2);
        historydataviewGraph2.getBackground().setColorFilter(filter);
        historydataviewGraph2.setText(this.getActivity().getString(R.string.balance));

        RadioButton historydataviewGraph3 = (RadioButton)fragmentView.findViewById(R.id.historydataview_Graph3);
        historydataviewGraph3.getBackground().setColorFilter(filter);
        historydataviewGraph3.setText(this.getActivity().getString(R.string.budget));

        RadioGroup segcontrol_graphs = (RadioGroup)fragmentView.findViewById(R.id.historydataview_segGraphType);
        // Graph-type changes go to GraphTypeCheckListener, which calls back into
        // selectedGraphType, showGraph and updateColumnHeaders. View-type changes only swap the
        // visibility of the list and the graph host.
        segcontrol_graphs.setOnCheckedChangeListener(new GraphTypeCheckListener(this));

        RadioGroup segcontrol_view = (RadioGroup)fragmentView.findViewById(R.id.historydataview_segViewType);
        segcontrol_view.setOnCheckedChangeListener(new ViewTypeCheckListener(fragmentView,historyList));

        // Fresh lists are made on every view creation, so data loaded into the old lists is
        // dropped when the view is recreated.
        this.rows = new ArrayList<>();
        this.actualAmounts = new ArrayList<>();
        this.budgetAmounts = new ArrayList<>();
        this.actualBudgetAmounts = new ArrayList<>();
        this.lastYearAmounts = new ArrayList<>();
        this.lastYearBudgetAmounts = new ArrayList<>();

        View headerView = inflater.inflate(R.layout.historydatalistheader, null);
        // Added before setAdapter, with isSelectable false so that the header row cannot be
        // picked.
        historyList.addHeaderView(headerView, null, false);
        this.adapter = new HistoryAdapter(activity, R.layout.historydatalistitem, this.rows, 0);
        historyList.setAdapter(this.adapter);
        return fragmentView;
    }
    
}
