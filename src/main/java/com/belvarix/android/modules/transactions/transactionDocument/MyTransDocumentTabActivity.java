/*
 * Hosts a document's tab pages, each tab running its own activity started by an intent. onCreate
 * reads the document's parameters from the starting intent and then builds the tabs. The tab
 * labels and activities depend on the transaction line type, and a Receive tab is added only for
 * purchase orders. Child activities read the public fields, such as the document reference and
 * navigation bar height, through their parent. A transition name stored in a public field is
 * played and cleared when this activity pauses.
 */
package com.belvarix.android.modules.transactions.transactionDocument;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import app.api.model.TransactionLineType;

import com.belvarix.android.R;
import com.belvarix.android.modules.transactions.timesheet.MyTransTimesheetLinesActivity;
import com.belvarix.android.modules.transactions.timesheetDocumentHeader.ui.TimesheetHeaderActivity;
import com.belvarix.android.modules.transactions.transactionDocument.receive.list.ui.MyTransDocumentPORReceiveActivity;
import com.belvarix.android.modules.transactions.transactionDocument.ui.MyTransDocumentFormActivity;
import com.belvarix.android.modules.transactions.transactionLines.MyTransDocumentLinesActivity;
import com.belvarix.android.modules.transactions.transactionLinks.ui.MyTransDocumentLinksActivity;
import com.belvarix.android.modules.transactions.transactionNotesList.ui.MyTransDocumentNotesActivity;
import com.belvarix.widgets.LinearLayoutKeypad;

public class MyTransDocumentTabActivity extends TabActivity {
    public boolean isNewDocument;
    public String pendingTransition = "";
    public String documentOurRef;
    public int navBarHeightPx;
    public TransactionLineType listType;
    public Boolean enabledFlag = true;

    public FrameLayout tabContent;
    public TabWidget tabWidget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get our parameters from the intent
        Intent intent = getIntent();
        // If an extra is missing, the activity treats the document as new, uses a 75 pixel
        // navigation bar and takes line type id 0.
        isNewDocument = intent.getBooleanExtra("NewDocument", true);
        documentOurRef = intent.getStringExtra("DocumentOurRef");
        navBarHeightPx = intent.getIntExtra("NavBarHeightPx", 75);
        listType = TransactionLineType.fromId(intent.getIntExtra("MyTransListType", 0));

        setContentView(R.layout.tab_pageshost);
        tabContent = getTabHost().getTabContentView();
        tabWidget = getTabHost().getTabWidget();


        // Tab 0 is the header. Expense documents label it "Claim", and timesheets use their own
        // header activity in place of the form.
        addTab(listType == TransactionLineType.mtlEXP ? "Claim" : "Header",R.drawable.tab_general, (listType==TransactionLineType.mtlTSH ? TimesheetHeaderActivity.class : MyTransDocumentFormActivity.class));
        addTab("Lines", R.drawable.tab_lines, (listType==TransactionLineType.mtlTSH ? MyTransTimesheetLinesActivity.class : MyTransDocumentLinesActivity.class));
        // Receive is inserted before Note, so on purchase orders the Note and Links tabs sit one
        // index later than on other types.
        if (listType == TransactionLineType.mtlPOR) {
            addTab("Receive", R.drawable.tab_salesorders, MyTransDocumentPORReceiveActivity.class);
        }
        addTab("Note", R.drawable.tab_requisitions, MyTransDocumentNotesActivity.class);
        addTab(listType == TransactionLineType.mtlEXP ? "Receipts" :"Links", R.drawable.tab_links, MyTransDocumentLinksActivity.class);

        LinearLayoutKeypad layMain = (LinearLayoutKeypad) findViewById(R.id.tabhost_parent_layout);
        // When the soft keyboard hides on an enabled new document, the view switches to tab 1, the
        // Lines tab.
        layMain.setOnSoftKeyboardListener(new LinearLayoutKeypad.OnSoftKeyboardListener(){
            @Override
            public void OnSoftKeyboard(boolean displaying) {
                if (!displaying) {
                    if ((isNewDocument) && (enabledFlag)) selectTab(1);
                }
            }
        });
    }


    /**
     * Tabs appear in the order they are added. Each gets the tag "tab" plus its label, an inflated
     * indicator showing the label and icon, and an intent that starts the given activity inside
     * the tab host.
     */
    public final void addTab(String labelId, int drawableId, Class<?> clazz) {
        TabHost tabHost = getTabHost();

        Intent intent = new Intent(this, clazz);
        TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);

        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, getTabWidget(), false);
        TextView title = (TextView) tabIndicator.findViewById(R.id.title);
        title.setText(labelId);
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
        icon.setImageResource(drawableId);

        spec.setIndicator(tabIndicator);
        spec.setContent(intent);

        tabHost.addTab(spec);
    }

    public void selectTab(int index) {
        getTabHost().setCurrentTab(index);
    }

    @Override
    public void onPause() {
        // Only these two names choose an animation; any other value leaves the system default in
        // place.
        if (pendingTransition.equals("VERTICALUP")) overridePendingTransition(R.anim.vertical_up, R.anim.freezeactivity);
        if (pendingTransition.equals("VERTICALDOWN")) overridePendingTransition(R.anim.freezeactivity, R.anim.vertical_down);

        // Cleared here so that a requested transition plays on one pause only.
        pendingTransition = "";
        super.onPause();
    }

}
