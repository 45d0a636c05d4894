/*
 * Shows the links attached to one record, chosen by the "lnkRecKey" extra, in a pull-to-refresh
 * list, and opens a tapped link through the presenter. onCreate builds the list, its header and
 * the adapter around one shared links list, then asks the DrillsPresenter for the drill. The
 * presenter answers through showLinks, showNullError or showError, and each of these ends the
 * refresh spinner. The new notification button passes the record key and whatever drill the
 * presenter currently holds in details on to SendNotificationActivity.
 */
package com.belvarix.android.modules.privaDexDetails.drill.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.auth.flow.ShowListActivityErrorDialogRunnable;
import app.api.model.Link;
import app.drills.ui.ObjectDrillClickListener;
import app.drills.ui.ObjectDrillDialogCallback;
import app.drills.presenter.DrillsPresenter;
import app.account.links.view.LinkListView;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Activity to display "Object Drill" information: the linked items of the record whose key is
 * passed in the "lnkRecKey" extra.
 */
public class ObjectDrillActivity extends BaseListActivity implements LinkListView {

    public PullToRefreshListView listView;

    public LinkListAdapter adapter;

    /**
     * The same list instance is handed to the adapter in onCreate, so the adapter, getView and the
     * click handler all index the same items.
     */
    public ArrayList<Link> links = null;

    public String recordKey;

    public String linkType;

    public DrillsPresenter controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new DrillsPresenter(this);

        setContentView(R.layout.objectdrill);

        listView = (PullToRefreshListView) findViewById(R.id.objectdrill_lv_ListView);
        listView.setShowIndicator(false);

        // Without the extra the key is null, and that null is what gets passed to loadDrills,
        // openLink and the notification screen.
        recordKey = (String) getIntent().getStringExtra("lnkRecKey");

        // This fixed type is passed to openLink for every tapped row, whatever that row's own
        // LinkType is.
        linkType = "Transaction";

        links = new ArrayList<Link>();

        LayoutInflater inflater = getLayoutInflater();
        // The header is added as not selectable, so taps on it never reach onListItemClick.
        View header = inflater.inflate(R.layout.linkslistheader, null);
        ((ListView) listView.getRefreshableView()).addHeaderView(header, null, false);

        adapter = new LinkListAdapter(this, links);
        setListAdapter(adapter);

        listView.setOnRefreshListener(new ObjectDrillDialogCallback(this));

        // The first load runs at creation, and its results come back through the LinkListView
        // callbacks below.
        controller.loadDrills(recordKey, true);
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The id is used rather than the position because header rows shift positions. The list
        // maps the id back to the adapter's own index, so id 0 is the first link even though it
        // sits below the header.
        Link link = links.get((int) id);
        controller.openLink(linkType, recordKey, link, false);
    }

    /**
     * LinkListView Interface Implementation
     */
    @Override
    public void showLinks(ArrayList<Link> linksList) {
        // The adapter wraps this same list, so adding straight to links bypasses the adapter, and
        // the notifyDataSetChanged call below is what redraws the rows.
        adapter.clear();
        links.clear();

        links.addAll(linksList);

        // The pull-to-refresh indicator stops before the new rows are shown, and the selection
        // then jumps back to the first row.
        listView.onRefreshComplete();

        adapter.notifyDataSetChanged();
        ((ListView) listView.getRefreshableView()).setSelection(0);
        listView.requestFocus();
    }

    @Override
    public void showNullError() {
        // A null result only ends the refresh, so the rows from the last successful load stay on
        // screen.
        listView.onRefreshComplete();
    }

    @Override
    public void showError(String error) {
        hideProgress();
        // runOnUiThread runs the dialog at once when already on the UI thread and otherwise posts
        // it there.
        runOnUiThread(new ShowListActivityErrorDialogRunnable(this, error));
        listView.onRefreshComplete();
    }

    /**
     * New Notification icon button
     * */
    public void btnNewNotification_Click(View view) {

        Intent i = new Intent(this, SendNotificationActivity.class);
        // The drilled record is attached as a Document, with its key as the reference and no
        // description, and the loaded drill that the send reads the document's figures from.
        i.putExtra("AttachType", "Document");
        i.putExtra("AttachRef", recordKey);
        i.putExtra("AttachDescription", "");
        i.putExtra("IsFromObjectDrillListView", true);
        i.putExtra("drillResponse", controller.details);
        startActivity(i);
        // The default activity transition is replaced with the vertical_up and freezeactivity
        // animations.
        overridePendingTransition(R.anim.vertical_up, R.anim.freezeactivity);
    }

    /**
     * Back icon button
     * */
    public void btnBack_Click(View view) {
        AppUtils.hideKeyboard(this);
        onBackPressed();
    }

    /**
     * Internal class to manage the display of individual link items. Click listeners for the
     * email icon are attached in the getView method.
     */
    public class LinkListAdapter extends ArrayAdapter<Link> {
        /**
         * A reference to the hosting activity, reachable from anything that is handed this
         * adapter.
         */
        public final ObjectDrillActivity activity = ObjectDrillActivity.this;

        public ArrayList<Link> links;

        public LayoutInflater inflater;

        public LinkListAdapter(Context context, ArrayList<Link> links) {
            super(context, 0, links);
            this.links = links;

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LinkViewHolder holder;
            View view = convertView;
            // Only a fresh row is inflated and has its views looked up; recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                view = inflater.inflate(R.layout.objdrilllistitem, parent, false);
                holder = new LinkViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.objdrilllistitem_iv_Icon);
                holder.descriptionView = (TextView) view.findViewById(R.id.objdrilllistitem_tv_lnkDescription);
                holder.objectTypeView = (TextView) view.findViewById(R.id.objdrilllistitem_tv_lnkObjectType);
                holder.emailIcon = (ImageView) view.findViewById(R.id.objdrilllistitem_iv_sendEmail);
                view.setTag(holder);
            } else {
                holder = (LinkViewHolder) convertView.getTag();
            }

            Link link = links.get(position);
            // A null LinkType is switched as "" and gets the generic links icon, since switching
            // on a null String throws NullPointerException.
            switch (link.LinkType != null ? link.LinkType : "") {
                case "Match":
                    holder.icon.setImageResource(R.drawable.img_listmatching);
                    break;
                case "Transaction":
                    holder.icon.setImageResource(R.drawable.img_listtrans);
                    break;
                case "Customer Statement":
                    holder.icon.setImageResource(R.drawable.img_listcustomers);
                    break;
                default:
                    holder.icon.setImageResource(R.drawable.img_listlinks);
                    break;
            }

            holder.descriptionView.setText(link.Description);
            // The second line falls back from URL to OurRef to LinkType. A link with an empty URL
            // and OurRef "INV001" shows "INV001", and one with all three missing shows an empty
            // line.
            if (link.URL != null && !link.URL.isEmpty()) {
                holder.objectTypeView.setText(link.URL);
            } else if (link.OurRef != null && !link.OurRef.isEmpty()) {
                holder.objectTypeView.setText(link.OurRef);
            } else if (link.LinkType != null)
                holder.objectTypeView.setText(link.LinkType);
            else
                holder.objectTypeView.setText("");
            // The row position is stored on the icon, so a listener reading the tag gets this
            // row's position. It is rewritten on every bind because a recycled icon would
            // otherwise keep an older row's position.
            holder.emailIcon.setTag(position);
            // A new listener wrapping this adapter is attached on every bind.
            holder.emailIcon.setOnClickListener(new ObjectDrillClickListener(this));

            return view;
        }

        /**
         * Holds the four views of one row, so getView skips the view lookups on recycled rows.
         */
        public class LinkViewHolder {
            public ImageView icon;

            public TextView descriptionView;

            public TextView objectTypeView;

            public ImageView emailIcon;
        }

    }

}
