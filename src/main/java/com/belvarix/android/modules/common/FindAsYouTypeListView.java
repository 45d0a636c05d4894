/*
 * Shows a searchable two-column list of code and description pairs passed in through the launching
 * Intent, and returns the chosen pair as the activity result. onCreate reads the extras, styles
 * the column headers by listStyle and binds ItemAdapter. Each keystroke in searchText runs
 * ItemFilter, which matches against the full activity list and swaps the adapter's own list for
 * the matches. Rows repeat the same listStyle column styling as the header. Scrolling or pausing
 * hides the keyboard, and picking a row or pressing clear ends the activity with RESULT_OK.
 */
package com.belvarix.android.modules.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.model.CodeDescription;
import app.ui.lookup.FindAsYouTypeClickListener;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.widgets.KonImageButton;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class FindAsYouTypeListView extends ListActivity {
    public EditText searchText;
    public LinearLayout searchBar;
    /**
     * Selects column styling in the header and in each row: 0 gives 35/65 column weights, 1
     * right-aligns the code column, 2 hides the code column, and any other value keeps the
     * layout's defaults.
     */
    public byte listStyle = 0;
    /**
     * Full list from the Intent; filtering always reads this list and never replaces it, while the
     * adapter keeps its own current list.
     */
    public ArrayList<CodeDescription> items = null;
    public ItemAdapter adapter;
    public KonImageButton clearSearchButton;

    public final static int SCROLL_IDLE = OnScrollListener.SCROLL_STATE_IDLE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();

        // Get parameters passed in
        listStyle = i.getByteExtra("ListStyle", (byte) 0);
        items = (ArrayList<CodeDescription>) i.getSerializableExtra("ListDataArray");
        String listTitle = i.getStringExtra("ListTitle");
        String searchHint = i.getStringExtra("SearchBarPlaceholder");
        boolean suppressClearButton = i.getBooleanExtra("HideClearButton", false);

        // create form view
        setContentView(R.layout.findasyoutypelistview);

        // create titlebar
        RelativeLayout navigationBar = (RelativeLayout) findViewById(R.id.findasyoutypelistview_rlt_NavigationBar);
        TextView formTitle = (TextView) findViewById(R.id.findasyoutypelistview_tv_FormTitle);
        searchBar = (LinearLayout) findViewById(R.id.findasyoutypelistview_llt_SearchBar);
        searchText = (EditText) findViewById(R.id.findasyoutypelistview_et_SearchText);
        clearSearchButton = (KonImageButton) findViewById(R.id.findasyoutypelistview_btn_ClearSearch);
        // Starts hidden; the text watcher shows it only while the search text is non-empty.
        clearSearchButton.setVisibility(View.GONE);

        // titlebar click listener
        navigationBar.setOnClickListener(new FindAsYouTypeClickListener(this));

        // Create header view for the list
        View header = getLayoutInflater().inflate(R.layout.findasyoutypelistheader, null);
        // Added before the adapter is set, which older ListView versions require; passing false
        // makes the header row unselectable, so clicks land only on data rows.
        getListView().addHeaderView(header, null, false);

        // create column headers
        TextView codeHeader = (TextView) findViewById(R.id.findasyoutypelistheader_tv_Code);
        TextView descriptionHeader = (TextView) findViewById(R.id.findasyoutypelistheader_tv_Description);

        // set text of widgets
        formTitle.setText(listTitle);
        searchText.setHint(searchHint);
        ((TextView) findViewById(R.id.findasyoutypelistview_tv_ClearButton))
                .setVisibility((suppressClearButton) ? View.GONE : View.VISIBLE);

        // setup list, stylize it, etc.
        switch (listStyle) {
            case 0:
                // default 35/65
                LayoutParams codeParams = (LayoutParams) codeHeader.getLayoutParams();
                codeParams.weight = 35f;
                codeHeader.setLayoutParams(codeParams);

                LayoutParams descParams = (LayoutParams) descriptionHeader.getLayoutParams();
                descParams.weight = 65f;
                descriptionHeader.setLayoutParams(descParams);
                break;
            case 1:
                // right justified
                codeHeader.setGravity(Gravity.RIGHT);
                break;
            case 2:
                // hide code column
                codeHeader.setVisibility(View.GONE);
                break;
        }

        // create adapter for this list view
        adapter = new ItemAdapter(this, R.layout.findasyoutypelistitem, items);
        setListAdapter(adapter);

        // add on scrolll listener
        getListView().setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any active scroll state, a touch drag or a fling, hides the keyboard; returning
                // to idle does nothing.
                if (scrollState != FindAsYouTypeListView.SCROLL_IDLE) {
                    hideKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

            }
        });

        // add text watcher to search box
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs asynchronously; an empty string takes the full-list branch of
                // performFiltering, so deleting all text restores every row.
                adapter.getFilter().filter(s.toString());
                if (s.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Called when an item from the list is clicked. Returns RESULT_OK with the
     * selected code and description.
     */
    @Override
    public void onListItemClick(android.widget.ListView l, View v, int position, long id) {
        // The row is read from the adapter's current, possibly filtered, list; the result intent
        // carries only its Code and Description.
        CodeDescription cd = adapter.items.get((int) id);
        Intent i = new Intent();
        i.putExtra("Code", cd.Code);
        i.putExtra("Description", cd.Description);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Clears the search text and shows the keyboard again.
     */
    public void btnClearSearch_Click(View v) {
        // Setting empty text fires onTextChanged, which refilters to the full list and hides the
        // clear-search button.
        searchText.setText("");
        searchText.requestFocus();
        AppUtils.showKeyboard(this, searchText);
    }

    public void btnClear_Click(View v) {
        // clear selected from list
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void btnBack_Click(View v) {
        this.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    public final void hideKeyboard() {

        // Asks the search bar for focus so the EditText is no longer the focused view when the
        // keyboard is hidden.
        searchBar.requestFocus();
        AppUtils.hideKeyboard(this);
    }

    /**
     * Keeps its own items list apart from ArrayAdapter's internal one; getCount and getView read
     * this field, so publishResults can swap it without touching the activity's full list.
     */
    public class ItemAdapter extends ArrayAdapter<CodeDescription> implements Filterable {
        public ArrayList<CodeDescription> items;
        public Context context;
        public int layoutResource;
        public ItemFilter filter;

        @SuppressLint("DefaultLocale")
        public class ItemFilter extends Filter {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // A null or empty search returns the activity's full list itself, not a copy.
                if (constraint == null || constraint.length() == 0) {
                    results.values = FindAsYouTypeListView.this.items;
                    results.count = FindAsYouTypeListView.this.items.size();
                } else {
                    ArrayList<CodeDescription> newList = new ArrayList<CodeDescription>();

                    // always filter against the full list passed to the activity
                    for (CodeDescription match : FindAsYouTypeListView.this.items) {
                        // Matching is a case-insensitive substring test on either field: the
                        // search "ab" becomes "AB", so the code "xab1", upper-cased to "XAB1",
                        // matches, while "a-b" does not.
                        String string = constraint.toString().toUpperCase();
                        if (match.Code.toUpperCase().contains(string)
                                || match.Description.toUpperCase().contains(string))
                            newList.add(match);
                    }

                    results.values = newList;
                    results.count = newList.size();
                }

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // update matches array and tell the list to refresh
                items = (ArrayList<CodeDescription>) results.values;
                notifyDataSetChanged();
            }

        }

        public ItemAdapter(Context context, int textViewResourceId, ArrayList<CodeDescription> items) {
            super(context, textViewResourceId, items);
            this.layoutResource = textViewResourceId;
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Filter getFilter() {
            // Created once on first use and reused for every keystroke.
            if (filter == null) {
                filter = new ItemFilter();
            }
            return filter;
        }

        public class ViewHolder {
            public TextView codeView;
            public TextView descriptionView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only freshly inflated rows get column styling and a ViewHolder; recycled rows
            // already carry both, the holder in their tag, so only the text is rebound below.
            if (convertView == null) {
                LayoutInflater vi = ((Activity) context).getLayoutInflater();
                convertView = vi.inflate(layoutResource, parent, false);

                holder = new ViewHolder();
                holder.codeView = (TextView) convertView.findViewById(R.id.findasyoutypelistitem_tv_Code);
                holder.descriptionView = (TextView) convertView
                        .findViewById(R.id.findasyoutypelistitem_tv_Description);

                // set ratios/justification of columns
                switch (listStyle) {
                    case 0:
                        // default 35/65
                        LayoutParams codeParams = (LayoutParams) holder.codeView.getLayoutParams();
                        codeParams.weight = 35f;
                        holder.codeView.setLayoutParams(codeParams);

                        LayoutParams descParams = (LayoutParams) holder.descriptionView.getLayoutParams();
                        descParams.weight = 65f;
                        holder.descriptionView.setLayoutParams(descParams);
                        break;
                    case 1:
                        // right justified
                        holder.codeView.setGravity(Gravity.RIGHT);
                        break;
                    case 2:
                        // hide code column
                        holder.codeView.setVisibility(View.GONE);
                        break;
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // position indexes the adapter's current list, so it stays below getCount.
            CodeDescription row = items.get(position);
            holder.codeView.setText(row.Code);
            holder.descriptionView.setText(row.Description);
            return convertView;
        }
    }
}
