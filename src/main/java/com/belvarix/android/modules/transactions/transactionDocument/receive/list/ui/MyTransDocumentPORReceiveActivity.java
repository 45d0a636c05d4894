/*
 * Shows the Receive tab for a purchase order, listing the document's lines from the shared
 * LookupCache edit object. Each row shows the ordered, write-off, outstanding and picked
 * quantities. The activity must run inside MyTransDocumentTabActivity, because onCreate reads that
 * parent's document reference and navigation bar height. onResume rebuilds the adapter and, unless
 * receipting mode is on, works out whether receiving is blocked and why, disabling the action menu
 * when it is. Tapping a line opens the receipts screen for that line, and the action menu passes
 * the chosen bulk action to AutoReceiveOnClickListener.
 */
package com.belvarix.android.modules.transactions.transactionDocument.receive.list.ui;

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
import app.api.model.LookupCache;
import app.model.account.DravolinDocument;
import app.approval.DocumentLine;
import app.employee.settings.CompanyConfiguration;
import app.employee.settings.User;
import app.transaction.porreceive.listener.AutoReceiveOnClickListener;
import app.transaction.porreceive.base.PorReceivePresenterBase;
import app.transaction.porreceive.view.PorReceiveView;
import app.util.AppUtils;
import app.util.GestureListener;
import drag.touch.TouchHandler;

import com.belvarix.android.R;
import com.belvarix.android.modules.transactions.transactionDocument.MyTransDocumentTabActivity;
import com.belvarix.android.modules.transactions.transactionDocument.receive.receipt.ui.MyTransDocumentViewReceiptsActivity;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class MyTransDocumentPORReceiveActivity extends BaseListActivity implements PorReceiveView {

    /**
     * Created in onCreate with this activity as its view.
     */
    public PorReceivePresenterBase receivePresenter;
    public MyTransDocumentTabActivity tabActivity;
    public ReceiveListAdapter listAdapter;
    public DragSortListView listView;
    public GestureListener touchListener;
    public TouchHandler floatViewManager;
    /**
     * Number of decimal places used for every quantity shown in the rows, taken from the company
     * configuration.
     */
    public int qtyDecimals;
    public String documentRef;
    public boolean readOnly;
    /**
     * Reason the order is read only. It is empty when receiving is allowed and is passed to the
     * receipts screen as its caption.
     */
    public String receiveStatus;

    public int selectedPosition = -1; // selected row: its arrow is hidden and it cannot be clicked, -1 when none

    public TextView titleView;
    public TextView subtitleView;
    public ImageButton actionMenuButton;

    /**
     * If drag mode was left on, it is turned off here. The rows are redrawn with their normal
     * widths and the tap listener, which drag mode replaces, is restored.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (listView.isDragEnabled()) {
            listView.setDragEnabled(false);
            listAdapter.notifyDataSetChanged();
            listView.setOnTouchListener(touchListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears any line left in edit by another screen before this list is shown again.
        LookupCache.INSTANCE.setMyTransactionLineEditObj(null);

        //NavigationBar
        documentRef = tabActivity.documentOurRef;
        titleView.setText(documentRef);

        selectedPosition = -1;

        // A document with no lines gets an empty list, so the adapter always has a list to show.
        if (LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines() ==  null) {
            LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().setThLines(new ArrayList<>());
        }

        // The adapter is built again on each resume over the cached line list, so the rows show
        // the lines as they are now.
        listAdapter = new ReceiveListAdapter(MyTransDocumentPORReceiveActivity.this, R.layout.mytransdocumentreceivelistitem, LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().getThLines());
        setListAdapter(listAdapter);

        Boolean receiptingMode = LookupCache.INSTANCE.getMyTransactionEditObj().getReceiptingMode();
        // In receipting mode this whole check is skipped, and readOnly and the subtitle keep the
        // values they had before.
        if (receiptingMode == null || !receiptingMode) {
            User userProfile = LookupCache.INSTANCE.getUserProfile();
            DravolinDocument editObj = LookupCache.INSTANCE.getMyTransactionEditObj();
            String status = "";

            // only purchase orders can be received; work out why the order may be read only
            if (editObj.getDocument().getThOurRef().substring(0, 3).equals("POR")) {
                boolean changesUnsaved = LookupCache.INSTANCE.getMyTransactionEditObj().getChangesUnsaved();
                if (editObj.getDocument().getBelvaRix().DaybookStatus != null) {
                    editObj.getDocument().getBelvaRix().DaybookStatus.equals("Order In Progress");
                }
                // A run number of -52 marks an order that is in history.
                boolean inHistory = editObj.getDocument().getThRunNo() != null
                        && editObj.getDocument().getThRunNo().intValue() == -52;

                String thOurRef = editObj.getDocument().getThOurRef();
                CompanyConfiguration companyConfiguration = LookupCache.INSTANCE.getUserProfile().getCompanyConfiguration();
                // Approval is judged from the company setting that matches the reference prefix;
                // an unknown prefix counts as not enabled.
                boolean approvalEnabled;
                if (thOurRef.startsWith("SQU")) {
                    approvalEnabled = companyConfiguration.getApprovalEnabledSQU().intValue() > 0;
                } else if (thOurRef.startsWith("PQU")) {
                    approvalEnabled = companyConfiguration.getApprovalEnabledPQU().intValue() > 0;
                } else if (thOurRef.startsWith("POR")) {
                    approvalEnabled = companyConfiguration.getApprovalEnabledPOR();
                } else if (thOurRef.startsWith("SCR")) {
                    approvalEnabled = companyConfiguration.getApprovalEnabledSCR();
                } else if (thOurRef.startsWith("PIN")) {
                    approvalEnabled = companyConfiguration.getApprovalEnabledPIN();
                } else if (thOurRef.startsWith("PCR")) {
                    approvalEnabled = companyConfiguration.getApprovalEnabledPCR();
                } else if (thOurRef.startsWith("TSH")) {
                    approvalEnabled = companyConfiguration.getApprovalEnabledTSH();
                } else if (thOurRef.startsWith("EXP")) {
                    approvalEnabled = companyConfiguration.getApprovalEnabledEXP();
                } else {
                    approvalEnabled = false;
                }

                // Approval blocks receiving only when it is enabled and the document's approval
                // status is not 2.
                boolean approvalRequired = approvalEnabled
                        && editObj.getDocument().getBelvaRix().approvalStatus.intValue() != 2;
                boolean noPermission = !userProfile.getCompanySettings().getReceiptQtysPOR();

                // Only the first matching reason is shown, in this order: unsaved changes,
                // history, approval, permission. For example, an order with unsaved edits whose
                // user also lacks permission shows "Order Being Edited".
                if (changesUnsaved || inHistory || approvalRequired || noPermission) {
                    if (changesUnsaved) {
                        status = "Order Being Edited";
                    } else if (inHistory) {
                        status = "Order In History";
                    } else if (approvalRequired) {
                        status = "Approval Required";
                    } else {
                        status = "No Permission";
                    }
                }
            }

            receiveStatus = status;
            // Any non-empty status makes the tab read only; documents whose reference does not
            // start with "POR" keep an empty status.
            readOnly = status.length() > 0;

            if (readOnly) {
                actionMenuButton.setEnabled(false);
                // The subtitle is the read_only_ string followed directly by the reason.
                subtitleView.setText(String.format("%s%s", getString(R.string.read_only_), receiveStatus));
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                actionMenuButton.setEnabled(true);
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks the cached document as in receipting mode with unsaved changes, and clears its
     * LinesNotModified flag. Once receipting mode is on, the next onResume skips the read-only
     * check.
     */
    public final void enterReceiptingMode() {
        listAdapter.notifyDataSetChanged();
        LookupCache.INSTANCE.getMyTransactionEditObj().setReceiptingMode(true);

        LookupCache.INSTANCE.getMyTransactionEditObj().setChangesUnsaved(true);
        LookupCache.INSTANCE.getMyTransactionEditObj().getDocument().LinesNotModified = false;
    }

    public void btnActionMenu_Click(View view) {

        List<CharSequence> list = new ArrayList<>();

        list.add("Auto Receive O/S");
        list.add("Auto Write-Off O/S");
        list.add("Clear Receipt/Write-Off");
        list.add("Cancel");

        //Get list of CharSequences from string array as these are accepted by Dialog.setItems()
        CharSequence [] items = (CharSequence[])list.toArray(new CharSequence[list.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose action ...");
        builder.setItems(items, new AutoReceiveOnClickListener(this, items));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Back returns to the header tab of the parent instead of closing this activity.
     */
    @Override
    public void onBackPressed() {
        ((MyTransDocumentTabActivity) this.getParent()).selectTab(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        receivePresenter = new PorReceivePresenterBase(this);

        tabActivity = (MyTransDocumentTabActivity) getParent();
        documentRef =  tabActivity.documentOurRef;

        setContentView(R.layout.mytransdocumentreceiveview);

        RelativeLayout rlt_NavigationBar = findViewById(R.id.mytransdocumentlinesview_rlt_NavigationBar);
        titleView =findViewById(R.id.mytransdocumentlinesview_tv_FormTitle);
        subtitleView =findViewById(R.id.mytransdocumentlinesview_tv_FormSubtitle);
        actionMenuButton =findViewById(R.id.mytransdocumentformview_btn_ActionMenu);
        listView = (DragSortListView) getListView();

        LinearLayout.LayoutParams rltNavigationBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabActivity.navBarHeightPx);
        rlt_NavigationBar.setLayoutParams(rltNavigationBarParams);
        titleView.setText(documentRef);

        // The header row is added as not selectable, so list positions are one higher than line
        // indexes.
        View headerView = getLayoutInflater().inflate(R.layout.mytransdocumentreceivelistheader, null);
        listView.addHeaderView(headerView, null, false);


        floatViewManager = new TouchHandler(listView);
        listView.setFloatViewManager(floatViewManager);
        // Rows start with drag mode off; floatViewManager supplies the drag view when drag mode is
        // turned on.
        listView.setDragEnabled(false);

        touchListener = new GestureListener() {
            @Override
            public void onTap(int _fromX, int _fromY) {
                // Position 0 is the list header, so a tap on the first line gives position 1,
                // which is sent as TranLineArrayPos 0.
                int pos = listView.pointToPosition(_fromX, _fromY);

                // position 0 is the list header
                if ((pos > 0) && (selectedPosition == -1)) {

                    Intent intent = new Intent(MyTransDocumentPORReceiveActivity.this, MyTransDocumentViewReceiptsActivity.class);
                    // Sent as a short, so the receipts screen must read it with the same type.
                    intent.putExtra("TranLineArrayPos", (short) (pos - 1));
                    intent.putExtra("NavBarHeightPx", tabActivity.navBarHeightPx);
                    intent.putExtra("ReceiveStatusCaption", receiveStatus);

                    startActivity(intent);
                }
            }

            @Override
            public void onSwipeLeft(int _fromX, int _fromY) {

            }

            @Override
            public void onSwipeRight(int _fromX, int _fromY) {

            }

            @Override
            public void onSwipeUp(int _fromX, int _fromY) {

            }

            @Override
            public void onSwipeDown(int _fromX, int _fromY) {

            }
        };

        listView.setOnTouchListener(touchListener);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Read once in onCreate; the adapter formats every quantity with it.
        qtyDecimals = LookupCache.INSTANCE.getCompanyConfig().getSsQtyDecimals();

    }

    /**
     * Binds each DocumentLine to a row and sets the body and arrow widths for normal, selected and
     * drag states. It compares selectedPosition with adapter positions, which do not include the
     * header row.
     */
    public class ReceiveListAdapter extends ArrayAdapter<DocumentLine> {

        public Context context;
        public int layoutResId;
        public List<DocumentLine> rows;

        public ReceiveListAdapter(Context context, int layoutResId, List<DocumentLine> rows) {
            super(context, layoutResId, rows);

            this.layoutResId = layoutResId;
            this.context = context;
            this.rows = rows;
         }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are inflated once per recycled row, and their lookups are kept in a RowHolder
            // stored in the row's tag.
            RowHolder holder = null;

            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutResId, parent, false);
                holder = new RowHolder();

                holder.rowBody = (LinearLayout) convertView.findViewById(R.id.mytransdocumentreceivelistitem_llt_RowBody);

                holder.codeView = (TextView) convertView.findViewById(R.id.mytransdocumentreceivelistitem_tv_Code);
                holder.quantity1View = (TextView) convertView.findViewById(R.id.mytransdocumentreceivelistitem_tv_Quantity1);

                holder.os1View = (TextView) convertView.findViewById(R.id.mytransdocumentreceivelistitem_tv_OS1);
                holder.descLine1View= (TextView) convertView.findViewById(R.id.mytransdocumentreceivelistitem_tv_DescLine1);

                holder.quantity2View= (TextView) convertView.findViewById(R.id.mytransdocumentreceivelistitem_tv_Quantity2);

                holder.os2View = (TextView) convertView.findViewById(R.id.mytransdocumentreceivelistitem_tv_OS2);
                holder.descLines2To6View= (TextView) convertView.findViewById(R.id.mytransdocumentreceivelistitem_tv_DescLines2To6);

                holder.arrowView = (ImageView) convertView.findViewById(R.id.mytransdocumentreceivelistitem_iv_Arrow);

                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }

            final DocumentLine row = rows.get(position);

            holder.codeView.setText(row.getTlStockCode());
            // The first description line is read at index 0, so every line needs at least one
            // description entry.
            holder.descLine1View.setText(row.getTlDescr().get(0));

            // Description entries 2 onward are joined with newlines, and null entries become
            // empty. For example, ["Bolt", "M6", null] shows "M6" followed by a newline.
            if (row.getTlDescr().size()>1) {
                StringBuilder sbJoinedDescLines = new StringBuilder();
                for (byte i = 2; i<= row.getTlDescr().size();i++) {
                  String descLine = row.getTlDescr().get(i - 1);
                  if (descLine == null) descLine = "";

                  sbJoinedDescLines.append(descLine);
                  if (i<row.getTlDescr().size()) sbJoinedDescLines.append("\n");
              }
                holder.descLines2To6View.setText(sbJoinedDescLines.toString());
                holder.descLines2To6View.setVisibility(View.VISIBLE);
            } else {holder.descLines2To6View.setVisibility(View.GONE);}

            holder.quantity1View.setText(AppUtils.formatNumber(row.getTlQty(), qtyDecimals));
            // The write-off quantity shows only when it is non-zero. INVISIBLE keeps its space, so
            // the columns stay aligned.
            if (row.getTlQtyPickedWO() != 0) { // double
                holder.quantity2View.setText(AppUtils.formatNumber(row.getTlQtyPickedWO(), qtyDecimals));
                holder.quantity2View.setVisibility(View.VISIBLE);
            } else {holder.quantity2View.setVisibility(View.INVISIBLE);}

            // Outstanding is ordered minus delivered minus written off, with nulls counted as
            // zero. For example, 10 ordered, 4 delivered and 1 written off gives 5.
            Double dOS = AppUtils.nullToZero(row.getTlQty()) - AppUtils.nullToZero(row.getTlQtyDel()) - AppUtils.nullToZero(row.getTlQtyWOFF());
            holder.os1View.setText(AppUtils.formatNumber(dOS, qtyDecimals));

            holder.os2View.setText(AppUtils.formatNumber(AppUtils.nullToZero(row.getTlQtyPicked()), qtyDecimals));

            // Row weights: a normal row is body 94 and arrow 6, a selected row is body 70 with the
            // arrow hidden, and drag mode is body 80 with the arrow hidden.
            if (!listView.isDragEnabled()) {
              if (position != selectedPosition) {
                  LinearLayout.LayoutParams layoutParamsBody = (LinearLayout.LayoutParams) holder.rowBody.getLayoutParams();
                  layoutParamsBody.weight = 94;
                  holder.rowBody.setLayoutParams(layoutParamsBody);         LinearLayout.LayoutParams layoutParamsArrow = (LinearLayout.LayoutParams) holder.arrowView.getLayoutParams();
                  layoutParamsArrow.weight = 6;
                  holder.arrowView.setLayoutParams(layoutParamsArrow);
              } else {
                  LinearLayout.LayoutParams layoutParamsBody = (LinearLayout.LayoutParams) holder.rowBody.getLayoutParams();
                  layoutParamsBody.weight = 70;
                  holder.rowBody.setLayoutParams(layoutParamsBody);
                  LinearLayout.LayoutParams layoutParamsArrow = (LinearLayout.LayoutParams) holder.arrowView.getLayoutParams();
                  layoutParamsArrow.weight = 0;
                  holder.arrowView.setLayoutParams(layoutParamsArrow);
                  }
            } else { // else if listView.isDragEnabled() - drag mode
                LinearLayout.LayoutParams layoutParamsBody = (LinearLayout.LayoutParams) holder.rowBody.getLayoutParams();
                  layoutParamsBody.weight = 80;
                 holder.rowBody.setLayoutParams(layoutParamsBody);
                 LinearLayout.LayoutParams layoutParamsArrow = (LinearLayout.LayoutParams) holder.arrowView.getLayoutParams();
                 layoutParamsArrow.weight = 0;
                 holder.arrowView.setLayoutParams(layoutParamsArrow);
             }
            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {

            if (listView.isDragEnabled()) return true; // enable all rows if drag mode
            return position != selectedPosition; // otherwise only the selected row is disabled
        }


        /**
         * Holds the views found once in a row's layout, so a recycled row can be filled without
         * looking them up again.
         */
        public class RowHolder {

            public LinearLayout rowBody;

            public TextView codeView;
            public TextView quantity1View;

            public TextView os1View;
            public TextView descLine1View;
            public TextView quantity2View;

            public TextView os2View;
            public TextView descLines2To6View;

            public ImageView arrowView;

        }
    }
}
