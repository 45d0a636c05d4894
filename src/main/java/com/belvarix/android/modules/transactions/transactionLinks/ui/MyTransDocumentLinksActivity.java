/*
 * Shows the links attached to the transaction being edited, as one tab inside a parent tab
 * activity, and lets the user open, add, edit or delete them. onCreate reads the reference, list
 * type and tab sizes from the parent, builds the list with a header row, and installs gesture and
 * scroll listeners. onResume makes sure the cached transaction has a links list, sets the add
 * button and subtitle from the receipting mode, and asks the presenter to load links. The adapter
 * reads the shared LookupCache links list, and selectedPosition decides which row shows its delete
 * panel. List positions count the header as 0, so the adapter index is always the list position
 * minus one.
 */
package com.belvarix.android.modules.transactions.transactionLinks.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.api.model.Link;
import app.api.model.LookupCache;
import app.api.model.TransactionLineType;
import app.model.account.DravolinDocument;
import app.transactions.links.listeners.DeleteLinkClickListener;
import app.transactions.links.listeners.DismissListener;
import app.transactions.links.presenter.TransactionLinksPresenter;
import app.transactions.links.view.TransactionLinksView;
import app.util.AppUtils;
import app.util.GestureListener;

import com.belvarix.android.R;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionLinkEdit.ui.MyTransDocumentLinkEditActivity;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class MyTransDocumentLinksActivity extends BaseListActivity implements TransactionLinksView {

    public static final int NO_INDEX = 0;

    //Local variables used during the run of the activity.
    public String ourRef;
    /**
     * Header of the cached transaction, reread from LookupCache in both onCreate and onResume; its
     * reference supplies the ourRef passed to the presenter and the edit screen.
     */
    public DravolinDocument.TransactionHeader document;
    public MyTransDocumentTabActivity tabActivity;
    /**
     * List type copied from the parent tab activity; mtlEXP marks the document as an expense
     * receipt for the edit screen.
     */
    public TransactionLineType linkMode;
    public TransactionLinksPresenter linksPresenter;
    //Screen controls
    public TextView formTitle;
    public TextView formSubtitle;
    public ImageButton addButton;
    public DragSortListView listView;

    public MyTransDocumentLinksAdapter adapter;

    //Member to keep track of the selected row.
    public int selectedPosition = -1;

    /**
     * A reference shorter than 4 characters is taken to mean the transaction has not been saved
     * yet, so adding a link is refused with a dialog. Otherwise the edit screen opens in new-link
     * mode.
     */
    public void btnAddNewRecord_Click(View v) {
        int length = document.getThOurRef().length();
        if (length < 4) {
            String strMessage = "Please save the transaction before adding any links";
            buildDialog("Cannot add links yet", strMessage, false).show();
        } else {
            //Open the link edit screen.
            Intent nextScreen = new Intent(this, MyTransDocumentLinkEditActivity.class);
            // Index -1 tells the edit screen that no existing link is being edited.
            nextScreen.putExtra("LinksArrayIndex", (short)-1);
            //Tell the edit screen whether this is an expense receipt.
            nextScreen.putExtra("ExpenseReceipt", linkMode == TransactionLineType.mtlEXP);

            // The parent tab activity reads pendingTransition to pick the slide animation, so it
            // is set before startActivity.
            MyTransDocumentTabActivity p = (MyTransDocumentTabActivity) getParent();
            p.pendingTransition = "VERTICALUP";
            startActivity(nextScreen);
        }
    }

    @Override
    public void removeLinkAt(int position) {
        // refresh the adapter's links
        adapter.items = LookupCache.INSTANCE.getMyTransactionEditObj().getAssociatedLinks();
        adapter.notifyDataSetChanged();

        // reset selected position
        selectedPosition = -1;
    }


    /**
     * Binds each Link to a row inflated from layoutResId, reusing rows through ViewHolder. The row
     * at the outer selectedPosition shows its delete panel, and every other row shows its arrow.
     * items is read directly in getView, so after it is swapped the adapter needs
     * notifyDataSetChanged.
     */
    public class MyTransDocumentLinksAdapter extends ArrayAdapter<Link> implements DragSortListView.RemoveListener {
        public Context context;
        public int layoutResId;
        public List<Link> items;

        public MyTransDocumentLinksAdapter(Context context, int textViewResourceId,
                                           List<Link> objects) {
            super(context, textViewResourceId, objects);
            this.layoutResId = textViewResourceId;
            this.context = context;
            this.items = objects;
        }

        /**
         * Required by DragSortListView.RemoveListener; links are removed through
         * btnDeleteRow_Click and removeLinkAt instead.
         */
        @Override
        public void remove(int position) {
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row=convertView;
            ViewHolder holder;

            // A null convertView means no row is being recycled, so a new one is inflated and its
            // child views are looked up once and stored in the tag.
            if (row==null) {
                LayoutInflater inflater=((Activity)context).getLayoutInflater();
                row=inflater.inflate(layoutResId, parent, false);

                holder = new ViewHolder();

                holder.rowBody = (LinearLayout)row.findViewById(R.id.mytransdocumentlinkslistitem_llt_RowBody);
                //Find the controls
                holder.description = (TextView)row.findViewById(R.id.mytransdocumentlinkslistitem_tv_Description);
                holder.fileType = (TextView)row.findViewById(R.id.mytransdocumentlinkslistitem_tv_FileType);
                holder.dateTime = (TextView)row.findViewById(R.id.mytransdocumentlinkslistitem_tv_DateTime);
                holder.arrow = (ImageView)row.findViewById(R.id.mytransdocumentlinkslistitem_iv_Arrow);
                holder.swipeDelete = (RelativeLayout)row.findViewById(R.id.mytransdocumentlinkslistitem_rlt_SwipeDelete);

                //Store the holder with the view.
                row.setTag(holder);
            }
            else
                holder=(ViewHolder)row.getTag();

            //Get current item from the adapter
            Link link = items.get(position);

            //Get the control and its data from the adapter column
            holder.description.setText(link.Description);

            //Link file type.
            String[] arrFileTypes = { "Document", "Fax", "Image File", "Presentation", "Program", "Sound", "Video", "Other", "Spreadsheet", "Internet Document" };
            // LinkObjectType indexes arrFileTypes; values outside 0..9 leave the label empty, e.g.
            // type 2 shows "Image File" and type 12 shows "".
            String strFileType = "";
            int intType = link.LinkObjectType;
            if ((intType >= 0) && (intType < 10)) {
                strFileType = arrFileTypes[intType];
            }

            holder.fileType.setText(strFileType);
            //Date and Time
            String strInfo = String.format("%s  %s", AppUtils.toDisplayDate(link.Date), link.Time);
            holder.dateTime.setText(strInfo);

            //Decide whether to show the delete panel or not.
            LinearLayout.LayoutParams bodyParams, arrowParams;
            // selectedPosition is an adapter index, so it is compared with position directly and
            // no header offset applies here.
            if (position == selectedPosition) {
                //Row is currently selected so show delete panel and hide line arrow
                bodyParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 60);
                holder.rowBody.setLayoutParams(bodyParams);
                holder.swipeDelete.setVisibility(View.VISIBLE);
                arrowParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 0);
            }
            else {
                //Row is not currently selected so expand body and show line arrow
                bodyParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 94);    //Width of 94% plus 6% of arrow takes it back to 100%
                holder.rowBody.setLayoutParams(bodyParams);
                holder.swipeDelete.setVisibility(View.GONE);
                arrowParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 6);
            }
            holder.arrow.setLayoutParams(arrowParams);

            return row;
        }

        public class ViewHolder {
            public LinearLayout rowBody;
            public TextView description;
            public TextView fileType;
            public TextView dateTime;
            public ImageView arrow;
            public RelativeLayout swipeDelete;
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to this tab, so the title, the selection and the link list are
        // refreshed after the edit screen closes.
        super.onResume();

        ourRef = tabActivity.documentOurRef;
        formTitle.setText(ourRef);

        selectedPosition = -1;

        final LookupCache lookupCache = LookupCache.INSTANCE;
        List<Link> links = lookupCache.getMyTransactionEditObj().getAssociatedLinks();
        // Makes sure the cached transaction always has a non-null links list, because showLinks
        // and the adapter read that same list.
        if (links == null) {
            links = new ArrayList<>();
            lookupCache.getMyTransactionEditObj().setAssociatedLinks(links);
        }

        document = lookupCache.getMyTransactionEditObj().getDocument();

        // A null receipting mode counts as false. When it is true the links are read-only, so the
        // add button is hidden and a subtitle explains why.
        if ((lookupCache.getMyTransactionEditObj().getReceiptingMode() != null) && lookupCache.getMyTransactionEditObj().getReceiptingMode()) {
            addButton.setVisibility(View.GONE);
            formSubtitle.setText(getString(R.string.read_only_write_off));
            formSubtitle.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            formSubtitle.setVisibility(View.GONE);
        }

        // Passes the reference of the freshly read document, so the presenter loads the links of
        // the transaction currently in the cache.
        this.linksPresenter.loadLinks(document.getThOurRef());
    }

    @Override
    public void showLinks(List<Link> links) {
        //The adapter works on the cached links of the transaction being edited.
        adapter = new MyTransDocumentLinksAdapter(this, R.layout.mytransdocumentlinkslistitem,
                LookupCache.INSTANCE.getMyTransactionEditObj().getAssociatedLinks());
        setListAdapter(adapter);
    }

    /**
     * The clicked view goes to DeleteLinkClickListener, and "No" only dismisses the dialog.
     */
    public void btnDeleteRow_Click(View view) {
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);
        deleteDialog.setPositiveButton("Yes", new DeleteLinkClickListener(this, view));
        deleteDialog.setNegativeButton("No", DismissListener.instance);
        deleteDialog.setTitle("Delete Transaction Link");
        deleteDialog.setMessage("Are you sure?");
        deleteDialog.show();
    }

    public void btnEditRow_Click(View v) {
        //Get the position of this row.
        int intPos = listView.getPositionForView(v);
        //Open the link edit screen.
        Intent nextScreen = new Intent(this, MyTransDocumentLinkEditActivity.class);
        // Takes one off the list position to skip the header, e.g. the first link is at list
        // position 1 and is sent as index 0.
        nextScreen.putExtra("LinksArrayIndex", (short)(intPos - 1));
        //Tell the edit screen whether this is an expense receipt.
        nextScreen.putExtra("ExpenseReceipt", linkMode == TransactionLineType.mtlEXP);
        nextScreen.putExtra("ourRef", document.getThOurRef());
        startActivity(nextScreen);
    }

    @Override
    public void onBackPressed() {
        MyTransDocumentTabActivity tabs = (MyTransDocumentTabActivity)getParent();
        tabs.selectTab(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        linksPresenter = new TransactionLinksPresenter(this);

        // The parent must be a MyTransDocumentTabActivity; the cast fails for any other host.
        tabActivity = (MyTransDocumentTabActivity)getParent();
        ourRef = tabActivity.documentOurRef;
        linkMode = tabActivity.listType;
        document = LookupCache.INSTANCE.getMyTransactionEditObj().getDocument();

        setContentView(R.layout.mytransdocumentlinesview);

        //Find screen controls
        RelativeLayout rltNavigationBar = (RelativeLayout)findViewById(R.id.mytransdocumentlinesview_rlt_NavigationBar);
        formTitle = (TextView)findViewById(R.id.mytransdocumentlinesview_tv_FormTitle);
        formSubtitle = (TextView)findViewById(R.id.mytransdocumentlinesview_tv_FormSubtitle);
        addButton = (ImageButton)findViewById(R.id.mytransdocumentlinesview_btn_AddNewRecord);
        ImageButton editButton = (ImageButton)findViewById(R.id.mytransdocumentlinesview_btn_EditMode);
        listView = (DragSortListView) getListView();

        //Hide the Edit Mode button and disable dragging.
        editButton.setVisibility(View.GONE);
        // Dragging is disabled, so the DragSortListView behaves as a plain list here.
        listView.setDragEnabled(false);

        //Set the height of the Navigation Bar to the tab activity's value.
        LinearLayout.LayoutParams navigationParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabActivity.navBarHeightPx);
        rltNavigationBar.setLayoutParams(navigationParams);
        //Set up the form's title
        formTitle.setText(ourRef);
        //Inflate a list header view and add it to the list view.
        View header = (View)getLayoutInflater().inflate(R.layout.mytransdocumentlinkslistheader, null);
        // Adding the header as non-selectable puts it at list position 0, which is why later code
        // subtracts one to get adapter indices.
        getListView().addHeaderView(header, null, false);

        //Set up the GestureListener and use it as the list's touch listener.
        GestureListener gestureListener = new GestureListener() {
            @Override
            public void onSwipe(int CurrentX, int CurrentY) {
                //Select the touched row so that its delete panel is shown (position 0 is the header)
                int intPos = listView.pointToPosition(CurrentX, CurrentY);
                if (intPos != DragSortListView.INVALID_POSITION) {
                    // A swipe on the header gives list position 0 and so clears the selection
                    // (-1). A swipe on the first link selects index 0.
                    selectedPosition = intPos - 1;
                    adapter.notifyDataSetChanged();
                }

            }

            //Row single tap
            @Override
            public void onSingleTap(int CurrentX, int CurrentY) {
                //If a row is not currently selected then pass the tapped link to the presenter.
                int intPos = listView.pointToPosition(CurrentX, CurrentY);
                // pointToPosition returns INVALID_POSITION (-1) off any row and 0 on the header,
                // so intPos > 0 keeps only link rows. While a row is selected, any tap only clears
                // the selection.
                if ((intPos > 0) && (selectedPosition == -1)) {
                    Link link = adapter.getItem(intPos - 1);
                    linksPresenter.openLink("Transaction", document.getThOurRef(), link, false);
                } else if (selectedPosition != -1) {
                    //Row is already selected so this action will just de-select it.
                    selectedPosition = -1;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLongPress(int CurrentX, int CurrentY) {
            }

            @Override
            public void onDoubleTap(int CurrentX, int CurrentY) {
            }

            @Override
            public void onRelease(int CurrentX, int CurrentY) {
            }
        };
        listView.setOnTouchListener(gestureListener);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll that is not idle clears the selection, so the delete panel does not
                // stay drawn while rows move and are recycled.
                if (scrollState != SCROLL_STATE_IDLE) {
                    if (selectedPosition != -1) {
                        selectedPosition = -1;
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
}
