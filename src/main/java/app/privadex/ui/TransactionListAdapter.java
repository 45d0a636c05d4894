/*
 * Adapter that renders ledger entries as list rows showing both references, both dates, the
 * outstanding balance and the total. Rows are inflated once and reused through a ViewHolder stored
 * in each row's tag. The currency symbol is read from the shared company config when the adapter
 * is built.
 */
package app.privadex.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.account.ledger.LedgerEntry;
import app.api.model.LookupCache;
import app.util.AppUtils;

import com.belvarix.android.R;

import java.util.ArrayList;

public class TransactionListAdapter extends ArrayAdapter<LedgerEntry> {

    public Context context;
    public int layoutResourceId;
    /**
     * This is the same list handed to the superclass, so getView and ArrayAdapter read the same
     * entries.
     */
    public ArrayList<LedgerEntry> transactions;
    /**
     * Read once in the constructor, so a later change to the company config's symbol does not
     * reach this adapter.
     */
    public String currencySymbol;

    public TransactionListAdapter(Context context, int resId, ArrayList<LedgerEntry> transactions) {
        super(context, resId, transactions);
        this.layoutResourceId = resId;
        this.context = context;
        this.transactions = transactions;
        this.currencySymbol = LookupCache.INSTANCE.getCompanyConfig().scSymbol;
    }


    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (convertView == null) {
            // context must be an Activity, since it is cast here to get a layout inflater.
            row = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.ourRefView = (TextView) row.findViewById(R.id.custsupptranlistitem_tv_thOurRef);
            holder.dateView = (TextView) row.findViewById(R.id.custsupptranlistitem_tv_thDate);
            holder.yourRefView = (TextView) row.findViewById(R.id.custsupptranlistitem_tv_thYourRef);
            holder.dueDateView = (TextView) row.findViewById(R.id.custsupptranlistitem_tv_thDueDate);
            holder.outstandingView = (TextView) row.findViewById(R.id.custsupptranlistitem_tv_osBalBase); // Balance
            holder.totalView = (TextView) row.findViewById(R.id.custsupptranlistitem_tv_thTotal); // Total
            row.setTag(holder);
        } else {
            // Reused rows carry the holder set when they were first inflated, so no view lookup is
            // repeated.
            holder = (ViewHolder) row.getTag();
        }

        LedgerEntry entry = transactions.get(position);
        holder.ourRefView.setText(entry.getThOurRef());
        holder.dateView.setText(AppUtils.toDisplayDate(entry.getThTransDate()));
        holder.yourRefView.setText(entry.getThYourRef());
        holder.dueDateView.setText(AppUtils.toDisplayDate(entry.getThDueDate()));

        // Amounts
        holder.outstandingView.setText(String.format("%s%s", currencySymbol,
                AppUtils.formatNumber(Double.valueOf(entry.getThTotalOutstandingInBase()), 2)));
        // Both amounts are prefixed with the currency symbol. For example, with symbol "$" and a
        // formatNumber result of "10.00", the text is "$10.00".
        holder.totalView.setText(String.format("%s%s", currencySymbol,
                AppUtils.formatNumber(Double.valueOf(entry.getThTotalAmountInBase()), 2)));

        return row;
    }

    /**
     * Caches a row's six text views so getView avoids findViewById on reused rows.
     */
    public static class ViewHolder {
        public TextView ourRefView;
        public TextView dateView;
        public TextView yourRefView;
        public TextView dueDateView;
        public TextView outstandingView;
        public TextView totalView;
    }
}
