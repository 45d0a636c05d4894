/*
 * Fills order rows from a list of transaction headers, keeping a view holder in each row's tag so
 * recycled rows skip the findViewById lookups. Each row shows our reference, the transaction date,
 * your reference, the due date, an amount with its currency symbol and a total.
 */
package app.orders.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.account.ledger.TransactionHeader;
import app.util.AppUtils;

import com.belvarix.android.R;

import java.util.ArrayList;

public class OrdersListAdapter extends ArrayAdapter<TransactionHeader> {

  public Context context;
  public int layoutId;
  public ArrayList<TransactionHeader> items;

  public OrdersListAdapter(Context context, int resource, ArrayList<TransactionHeader> items) {
    super(context, resource, items);
    this.layoutId = resource;
    this.context = context;
    this.items = items;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    OrderViewHolder holder = null;

    // Only a new row is inflated and given a holder; a recycled convertView already carries its
    // holder in the tag.
    if (convertView == null) {
      LayoutInflater inflater = ((Activity) context).getLayoutInflater();
      convertView = inflater.inflate(layoutId, parent, false);

      holder = new OrderViewHolder();

      holder.orderRefView = (TextView) convertView.findViewById(R.id.custsupporderslistitem_tv_thOurRef);
      holder.dateView = (TextView) convertView.findViewById(R.id.custsupporderslistitem_tv_thDate);
      holder.yourRefView = (TextView) convertView.findViewById(R.id.custsupporderslistitem_tv_thYourRef);
      holder.dueDateView = (TextView) convertView.findViewById(R.id.custsupporderslistitem_tv_thDueDate);
      holder.outstandingView = (TextView) convertView.findViewById(R.id.custsupporderslistitem_tv_thTotalOrderOS);
      holder.totalView = (TextView) convertView.findViewById(R.id.custsupporderslistitem_tv_thTotal5);

      convertView.setTag(holder);
    } else {
      holder = (OrderViewHolder) convertView.getTag();
    }

    // Reads from the list given to the constructor, so position must fall within it.
    TransactionHeader order = items.get(position);

    holder.orderRefView.setText(order.getThOurRef());
    holder.dateView.setText(AppUtils.toDisplayDate(order.getThTransDate()));
    holder.yourRefView.setText(order.getThYourRef());
    holder.dueDateView.setText(AppUtils.toDisplayDate(order.getThDueDate()));

    // Quotes show the net amount instead of the outstanding order total
    if (order.getThOurRef().startsWith("SQU") || order.getThOurRef().startsWith("PQU")) {
      // For a reference starting with SQU or PQU, both amount fields show the same net amount;
      // other references show the outstanding order total here. startsWith needs a non-null
      // reference.
      holder.outstandingView.setText(String.format("%s%s", order.getThCurrSymbol(), AppUtils.formatNumber(order.getThOriginalNetAmountInCcy(), 2)));
    } else {
      holder.outstandingView.setText(String.format("%s%s", order.getThCurrSymbol(), AppUtils.formatNumber(order.getThTotalOrderOS(), 2)));
    }

    // The total field always shows the original net amount in currency, with 2 passed to
    // formatNumber and the currency symbol put in front.
    holder.totalView.setText(String.format("%s%s", order.getThCurrSymbol(), AppUtils.formatNumber(order.getThOriginalNetAmountInCcy(), 2)));

    return convertView;
  }

  /**
   * Holds one row's six text views; it is created once per inflated row and read back from the
   * tag.
   */
  public static class OrderViewHolder {
    public TextView orderRefView;
    public TextView dateView;
    public TextView yourRefView;
    public TextView dueDateView;
    public TextView outstandingView;
    public TextView totalView;
  }
}
