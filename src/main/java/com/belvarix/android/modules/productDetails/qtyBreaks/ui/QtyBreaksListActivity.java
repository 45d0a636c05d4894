/*
 * Lists a product's quantity breaks in one of two modes, chosen by whether the activity has a
 * parent activity. Embedded under a parent, it reads the product key from "RecordKey" and shows
 * each row's own effective date range. Standalone, it reads the product code, a date range and an
 * optional preloaded parcelable list from the intent, and shows that one range on every row. The
 * presenter is asked to load only when no rows were handed in, and it answers through
 * showQtyBreaks. The adapter reads the activity's fields qtyBreaks, standalone, the decimal counts
 * and the date fields while it binds rows.
 */
package com.belvarix.android.modules.productDetails.qtyBreaks.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.api.model.LookupCache;
import stock.model.QtyBreaks;
import stock.model.QtyBreaks.QtyBreak;
import app.stock.qtybreaks.presenters.QtyBreaksPresenter;
import app.stock.qtybreaks.views.QtyBreaksView;
import app.util.AppUtils;

import com.belvarix.android.R;

import java.util.ArrayList;

/**
 * Extends BaseListActivity
 *
 * List of quantity breaks for a product.
 *
 * Implements MVP.
 *
 */
public class QtyBreaksListActivity extends BaseListActivity implements QtyBreaksView
{
    /**
     * List shared with the adapter; the intent can supply it in standalone mode, otherwise it
     * starts empty.
     */
    public ArrayList<QtyBreak> qtyBreaks = null;

    public QtyBreakAdapter adapter;

    public QtyBreaksPresenter presenter;

    public String productCode;

    public String dateFrom;
    public String dateTo;
    /**
     * In standalone mode set once in onCreate; when embedded, getView overwrites it for each row
     * it binds.
     */
    public String dateRangeText = "";

    /**
     * True when no parent activity exists; controls the intent keys read and whether getView
     * computes per-row date ranges.
     */
    public boolean standalone;
    /**
     * Defaults of 2 are replaced in onCreate by the company config values.
     */
    public int qtyDecimals = 2;
    public int salesDecimals = 2;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtybreakslistview);

        presenter = new QtyBreaksPresenter(this);

        TextView formTitle = (TextView) findViewById(R.id.qtybreakslistview_tv_FormTitle);
        TextView masterLabel = (TextView) findViewById(R.id.qtybreakslistview_tv_MasterRecordLabel);

        Intent intent;
        String masterTag;

        // A non-null parent means the screen is hosted inside another activity, such as a tab
        // host.
        if (getParent() != null)
        {
            /* QtyBreaks screen is being used in a tab */
            standalone = false;

            LinearLayout llt_parent = (LinearLayout) findViewById(R.id.qtybreakslistview_llt_Parent);
            llt_parent.setWeightSum(90);

            RelativeLayout mainBody = (RelativeLayout) findViewById(R.id.qtybreakslistview_rlt_MainBody);
            LinearLayout.LayoutParams listview_params = (LinearLayout.LayoutParams) mainBody.getLayoutParams();
            // Height 0 lets the weight decide the body height; the body keeps its layout weight
            // minus 10, within the new weight sum of 90.
            listview_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (listview_params.weight - 10));
            mainBody.setLayoutParams(listview_params);

            intent = this.getIntent();
            this.productCode = intent.getStringExtra("RecordKey");
            formTitle.setText(this.getString(R.string.qty_breaks));
            masterTag = "RecordDescription";
        }
        else
        {
            /* QtyBreaks screen is in standalone mode. */
            standalone = true;

            intent = this.getIntent();
            this.productCode = intent.getStringExtra("ProductCode");
            this.dateFrom = intent.getStringExtra("DateFrom");
            this.dateTo = intent.getStringExtra("DateTo");
            // Null when the extra is absent; the null check below replaces it with an empty list.
            this.qtyBreaks = intent.getParcelableArrayListExtra("QtyBreaksList");

            this.dateFrom = AppUtils.toDisplayDate(dateFrom, false);
            this.dateTo = AppUtils.toDisplayDate(dateTo, false);

            // The range is built if either date is non-empty, so with only a start date the text
            // ends in " - " with nothing after it.
            if (this.dateFrom.length() > 0 || this.dateTo.length() > 0)
                dateRangeText = this.dateFrom + " - " + this.dateTo;

            formTitle.setText(this.productCode);
            masterTag = "AccountName";
        }

        // The master label reads "RecordDescription" when embedded and "AccountName" when
        // standalone.
        masterLabel.setText(intent.getStringExtra(masterTag));

        qtyDecimals = LookupCache.INSTANCE.getCompanyConfig().getSsQtyDecimals();
        salesDecimals = LookupCache.INSTANCE.getCompanyConfig().getSsSalesDecimals();

        LayoutInflater inflater = getLayoutInflater();
        View headerView = inflater.inflate(R.layout.stockqtybreaklistheader, null);
        // The column header is added as non-selectable, so taps on it are not treated as row
        // clicks.
        getListView().addHeaderView(headerView, null, false);

        if (this.qtyBreaks == null)
            this.qtyBreaks = new ArrayList<QtyBreak>();

        adapter = new QtyBreakAdapter(this, this.qtyBreaks);
        this.setListAdapter(adapter);

        // Fetches only when nothing was preloaded: always when embedded, and when the standalone
        // intent had no list or an empty one.
        if (qtyBreaks.isEmpty())
            presenter.loadQtyBreaks(productCode);
    }

    @Override
    public void showQtyBreaks(QtyBreaks qtyBreaks)
    {
        // Clearing the adapter empties the shared list before the new breaks are added. The empty
        // view is attached only here, after a result, so the empty image cannot appear while the
        // first load is still running.
        adapter.clear();
        this.qtyBreaks.clear();
        this.qtyBreaks.addAll(qtyBreaks.getStockQtybreaks());
        adapter.notifyDataSetChanged();

        ImageView emptyView = (ImageView) findViewById(R.id.qtybreakslistview_iv_Empty);
        this.getListView().setEmptyView(emptyView);
        this.getListView().setSelection(0);
        this.getListView().requestFocus();
    }

    /**
     * Event handler for back button. Will exit the activity.
     */
    public void btnBack_Click(View v)
    {
        this.onBackPressed();
    }

    /**
     *
     * Adapter for displaying quantity break data.
     *
     *
     */
    public class QtyBreakAdapter extends ArrayAdapter<QtyBreak>
    {
        /**
         * Holder class for the views of records in the ListView, reused with
         * recycled views.
         *
         *
         */
        public class QtyBreakViewHolder
        {
            public TextView qtyFromView;
            public TextView qtyToView;
            public TextView typeView;
            public TextView bandView;
            public TextView priceView;
            public TextView discountView;
            public TextView dateRangeView;
        }

        public LayoutInflater inflater;

        public ArrayList<QtyBreak> breaks;

            /**
             * Holds the same list as the activity's qtyBreaks, so refills there show up here after
             * notifyDataSetChanged.
             */
            public QtyBreakAdapter(Context context,
                    ArrayList<QtyBreak> breaks)
            {
                super(context, 0, breaks);

                this.breaks = breaks;
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                QtyBreakViewHolder holder;

                // A new row is inflated only when no recycled view is offered. Its text views are
                // looked up once and kept in a holder on the tag, so later reuse skips
                // findViewById.
                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.stockqtybreaklistitem, parent, false);
                    holder = new QtyBreakViewHolder();

                    holder.qtyFromView = (TextView) convertView.findViewById(R.id.stockqtybreaklistitem_tv_QtyFrom);
                    holder.qtyToView = (TextView) convertView.findViewById(R.id.stockqtybreaklistitem_tv_QtyTo);
                    holder.typeView = (TextView) convertView.findViewById(R.id.stockqtybreaklistitem_tv_Type);
                    holder.bandView = (TextView) convertView.findViewById(R.id.stockqtybreaklistitem_tv_Band);
                    holder.priceView = (TextView) convertView.findViewById(R.id.stockqtybreaklistitem_tv_Price);
                    holder.discountView = (TextView) convertView.findViewById(R.id.stockqtybreaklistitem_tv_Discount);
                    holder.dateRangeView = (TextView) convertView.findViewById(R.id.stockqtybreaklistitem_tv_DateRange);

                    /* Cache the view */
                    convertView.setTag(holder);
                }
                else
                    holder = (QtyBreakViewHolder) convertView.getTag();

                QtyBreak qb = breaks.get(position);
                String type = qb.getQbTypeCaption();
                holder.qtyFromView.setText(AppUtils.formatNumber(qb.getQbQuantityFrom(), qtyDecimals));
                holder.qtyToView.setText(AppUtils.formatNumber(qb.getQbQuantityTo(), qtyDecimals));
                holder.typeView.setText(type);
                holder.bandView.setText(qb.getQbPriceBand());

                // Only type "P" fills the price column, as the currency symbol followed by the
                // price at salesDecimals places.
                if (type.equals("P")) /* Price type */
                    holder.priceView.setText(qb.getQbCurrencySymbol() + AppUtils.formatNumberWithScale(qb.getQbPrice(),salesDecimals, true));
                else
                    holder.priceView.setText("");

                // Types "B", "M" and "U" fill the discount column; every other type leaves it
                // blank.
                if (type.equals("B") || type.equals("M") || type.equals("U"))
                {
                    if (type.equals("B"))
                    {
                        // For "B", a discount that rounds to 0 at two places falls back to showing
                        // the price: a 0 discount with price 4.5 shows the price to 2 places,
                        // while 12.5 shows as a percentage.
                        double discPercent = AppUtils.roundDouble(qb.getQbDiscPercent(), 2);
                        double qbPrice = AppUtils.roundDouble(qb.getQbPrice(), 2);

                        if (discPercent != 0)
                            holder.discountView.setText(String.format("%s%%", AppUtils.formatNumber(discPercent, 2)));
                        else
                            holder.discountView.setText(AppUtils.formatNumberWithScale(qbPrice, 2, true));
                    }
                    else
                        holder.discountView.setText(String.format("%s%%", AppUtils.formatNumber(qb.getQbMarkupMarginPercent(), 2)));

                }
                else
                    holder.discountView.setText("");

                // When embedded, each row computes its own range and writes it into the activity
                // fields dateFrom, dateTo and dateRangeText, so those fields end up holding the
                // last row bound. A row with neither date resets the text to empty so a recycled
                // view does not keep an earlier range.
                if (!standalone)
                {
                    dateFrom = qb.getQbDateEffectiveFrom();
                    dateTo = qb.getQbDateEffectiveTo();

                    dateFrom = AppUtils.toDisplayDate(dateFrom, false);
                    dateTo = AppUtils.toDisplayDate(dateTo, false);

                    if (dateFrom.length() > 0 || dateTo.length() > 0)
                        dateRangeText = dateFrom + " - " + dateTo;
                    else
                        dateRangeText = "";

                }

                // In standalone mode every row shows the single range worked out in onCreate.
                holder.dateRangeView.setText(dateRangeText);

                return convertView;
            }        
    }
}
