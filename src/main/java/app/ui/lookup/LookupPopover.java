/*
 * Shows a list of SelectableValue entries in a focusable popup window, marking the selected entry
 * with an icon and greying out disabled ones. The constructor inflates the layout, sizes the
 * window from dimension resources, and wires a LookupAdapter and a LookupItemClickListener that
 * share the same items list. Because they share it, selection flags set by the listener appear on
 * the next redraw. Callers set listener before showing the popup to learn the chosen value and its
 * description.
 */
package app.ui.lookup;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.model.SelectableValue;

import com.belvarix.android.R;

import java.util.ArrayList;

public class LookupPopover extends PopupWindow {
    /**
     * Receives the selected entry's value first, then its description.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(String s, String s1);
    }

    /**
     * Binds SelectableValue rows using the view-holder pattern. context must be an Activity,
     * because getView casts it to reach the activity's inflater.
     */
    public class LookupAdapter extends ArrayAdapter<SelectableValue> {
        public Context context;
        public int layoutResourceId;
        public ArrayList<SelectableValue> items;



        public LookupAdapter(Context context, int layoutResourceId, ArrayList<SelectableValue> items) {
            super(context, layoutResourceId, items);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.items = items;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.recipientlistitem_tv_FullName);
                holder.selectedIcon = (ImageView) view.findViewById(R.id.recipientlistitem_iv_Selected);
                // Captures the row's original text colours once, so non-disabled rows can be
                // restored after the view was used for a grey, disabled row.
                holder.defaultTextColors = holder.nameView.getTextColors();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            SelectableValue item = (SelectableValue) items.get(position);
            holder.nameView.setText(item.description);
            if (item.selected) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.INVISIBLE);
            }
            if (item.disabled) {
                holder.nameView.setTextColor(Color.GRAY);
            } else {
                holder.nameView.setTextColor(holder.defaultTextColors);
            }
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            SelectableValue item = (SelectableValue) items.get(position);
            if (item.disabled) {
                return false;
            }
            return true;
        }

        public class ViewHolder {
            public TextView nameView;
            public ImageView selectedIcon;
            public ColorStateList defaultTextColors;

            public ViewHolder() {

            }
        }
    }

    /**
     * While this is null, a selection only updates the list and closes the popup.
     */
    public OnItemSelectedListener listener = null;

    public LookupPopover(Context context, ArrayList<SelectableValue> items) {
        super(context);
        LinearLayout llt_listitem = (LinearLayout) ((Activity) context).findViewById(R.id.lookuppopoverlist_llt_ParentView);
        // The string is the system service name for LayoutInflater, and context must be an
        // Activity for the cast on the line above.
        View dialogView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.lookuppopoverlist, llt_listitem);
        setContentView(dialogView);
        setWidth((int) context.getResources().getDimension(R.dimen.popuplookuplist_width));
        setHeight((int) context.getResources().getDimension(R.dimen.popuplookuplist_height));
        // An empty background drawable is set so that the focusable window can be dismissed by
        // touching outside it or by pressing back.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        // The adapter uses the caller's list directly, the same list handed to the click listener,
        // so flag changes show after notifyDataSetChanged.
        LookupAdapter adapter = new LookupAdapter(context, R.layout.recipientlistitem, items);
        ListView lv = (ListView) dialogView.findViewById(R.id.lookuppopoverlist_lv_ListView);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new LookupItemClickListener(this, items, adapter));
    }
}
