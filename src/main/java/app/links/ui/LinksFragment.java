/*
 * Shows the links attached to the record open in the hosting activity, as a list with a fixed
 * header row. In the fragment lifecycle onCreateView runs first. It creates the presenter, copies
 * the record's description, key and type from whichever of three known activities hosts the
 * fragment, and puts the description in the footer label. onActivityCreated then adds the header,
 * installs the row adapter and tells the host this section is ready. A tap hands the entity type,
 * the key and the tapped link to the presenter.
 */
package app.links.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.model.Link;
import app.auth.flow.BaseFragment;
import app.auth.flow.MvpView;
import app.links.presenter.LinksPresenter;
import app.util.AppUtils;

import androidx.fragment.app.FragmentActivity;

import com.belvarix.android.R;
import com.belvarix.android.modules.privaDexDetails.general.ui.PrivaDexGeneralActivity;
import com.belvarix.android.modules.productDetails.general.ui.StockGeneralActivity;
import com.belvarix.android.modules.projectDetails.ui.ProjectDetailsActivity;

public class LinksFragment extends BaseFragment implements MvpView {

    /**
     * Created in onCreateView, so it exists before any row can be tapped.
     */
    public LinksPresenter presenter;

    /**
     * Both stay empty when the host is none of the three known activities; onCreateView fills them
     * and each tap passes them on.
     */
    public String entityCode = "";
    public String entityType = "";

    /**
     * Starts empty; items reach it through this public field.
     */
    public LinksAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View linksHeaderView = getActivity().getLayoutInflater().inflate(R.layout.linkslistheader, null);

        // Passing false for isSelectable keeps the header from being clicked, so onListItemClick
        // only fires for link rows.
        getListView().addHeaderView(linksHeaderView, null, false);

        adapter = new LinksAdapter(getActivity(), R.layout.linkslistitem);
        // The adapter is set before the host is notified. The checks that follow compare exact
        // classes, so a subclass of any of these activities gets no callback.
        setListAdapter(adapter);

        // Notify the hosting activity that this section has been set up
        if (getActivity().getClass() == PrivaDexGeneralActivity.class) {
            ((PrivaDexGeneralActivity) getActivity()).onSectionLoaded();
        } else if (getActivity().getClass() == StockGeneralActivity.class) {
            ((StockGeneralActivity) getActivity()).loadDataWhenReady();
        } else if (getActivity().getClass() == ProjectDetailsActivity.class) {
            ((ProjectDetailsActivity) getActivity()).advanceLoadStep();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new LinksPresenter(this);

        FragmentActivity activity = getActivity();
        // Stays empty, and so does the footer label, when the host is not one of the checked
        // activities.
        String accountDesc = "";
        // Check which activity called the fragment
        if (activity.getClass() == PrivaDexGeneralActivity.class) {
            PrivaDexGeneralActivity act = (PrivaDexGeneralActivity) activity;
            accountDesc = act.recordDescription;
            entityCode = act.recordKey;
            // Only a record type of exactly "C" maps to Customer; any other value, including
            // lowercase "c", becomes Supplier.
            entityType = act.recordType.equals("C") ? "Customer" : "Supplier";
        } else if (activity.getClass() == StockGeneralActivity.class) {
            StockGeneralActivity act = (StockGeneralActivity) activity;
            accountDesc = act.recordDescription;
            entityCode = act.recordKey;
            entityType = "Stock";
        } else if (activity.getClass() == ProjectDetailsActivity.class) {
            ProjectDetailsActivity act = (ProjectDetailsActivity) activity;
            accountDesc = act.recordDescription;
            entityCode = act.recordKey;
            entityType = "Job";
        }

        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View v = inflater.inflate(R.layout.linkslistview, container, false);

        // screen info
        final TextView linksListSubTitle = (TextView) v.findViewById(R.id.linkslistview_tv_FooterLabel);
        linksListSubTitle.setText(accountDesc);

        return v;
    }

    /**
     * A tap opens the link through the presenter, as the other link lists do.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The id is cast to int to index the adapter; entityType and entityCode hold whatever
        // onCreateView copied from the host.
        presenter.openLink(entityType, entityCode, adapter.getItem((int) id), false);
    }


    /**
     * Row adapter for Link items; it inflates a fresh row for every non-null item instead of
     * reusing convertView.
     */
    public class LinksAdapter extends ArrayAdapter<Link> {

        public Context context;
        public int layoutResourceId;

        public LinksAdapter(Context context, int layoutResourceId) {
            super(context, layoutResourceId);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View row = convertView;

            Link link = getItem(position);

            // A null item leaves row as the incoming convertView, which may itself be null.
            if (link != null) {
                // The cast needs an Activity context; the adapter is built with the fragment's
                // activity in onActivityCreated.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                // Icon for link
                ImageView lnkIcon = (ImageView) row.findViewById(R.id.linkslistitem_iv_Icon);

                // link description
                TextView lnkDesc = (TextView) row.findViewById(R.id.linkslistitem_tv_lnkDescription);
                lnkDesc.setText(link.Description);

                // link object type
                TextView lnkObjType = (TextView) row.findViewById(R.id.linkslistitem_tv_lnkObjectType);
                // String.format with "%s" writes "null" for a missing type instead of leaving the
                // field blank.
                lnkObjType.setText(String.format("%s", link.LinkType));

                // link datetime row
                TextView lnkDateTime = (TextView) row.findViewById(R.id.linkslistitem_tv_lnkDateTime);

                // Customer Statement links get the reports icon and a hidden date row. Every other
                // type gets the list icon and a date line made of toDisplayDate's output, a space
                // and the raw Time.
                if (link.LinkType.equals("Customer Statement")) {
                    lnkIcon.setImageResource(R.drawable.img_reports);
                    lnkDateTime.setVisibility(View.GONE);
                } else {
                    lnkIcon.setImageResource(R.drawable.img_listlinks);
                    lnkDateTime.setText(String.format("%s %s", AppUtils.toDisplayDate(link.Date), link.Time));
                }

            }
            return (row);
        }

    }

}
