/*
 * Hosts four tabbed child activities for one customer or supplier record named by the launching
 * Intent, and passes the record's type, key and description on to each tab. onCreate must store
 * those three fields before calling addTab, because each tab's Intent is built from them at that
 * moment. Afterwards, the company settings of the cached user profile decide whether the Ledger
 * and Orders tabs are dimmed and disabled. onPause plays a vertical transition once when
 * pendingTransition is "VERTICAL".
 */
package com.belvarix.android.modules.privaDexDetails;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import app.api.model.LookupCache;

import com.belvarix.android.R;
import com.belvarix.android.modules.privaDexDetails.discounts.ui.DiscountsActivity;
import com.belvarix.android.modules.privaDexDetails.general.ui.PrivaDexGeneralActivity;
import com.belvarix.android.modules.privaDexDetails.orders.ui.PrivaDexOrdersActivity;
import com.belvarix.android.modules.privaDexDetails.transactions.ui.PrivaDexTransactionActivity;

public class PrivaDexTabActivity extends TabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_pageshost);

        // Get passed in parameters
        Intent i = getIntent();
        // Must be read before addTab, which copies these fields into each tab's Intent.
        recordType = i.getStringExtra("acCustSupp");
        recordKey = i.getStringExtra("acCode");
        recordDescription = i.getStringExtra("acCompany");

        // Setup tabs
        addTab("General", R.drawable.tab_general, PrivaDexGeneralActivity.class);
        addTab("Ledger", R.drawable.tab_ledger, PrivaDexTransactionActivity.class);
        addTab("Orders", R.drawable.tab_orders, PrivaDexOrdersActivity.class);
        addTab("Discount", R.drawable.tab_quotes, DiscountsActivity.class);

        // dim and disable tabs hidden by the company settings
        var currentUser = LookupCache.INSTANCE.getUserProfile();

        // Index 1 is Ledger, by the addTab order above; record type "C" checks the customer
        // setting, "S" checks the supplier one, and any other type leaves the tab enabled.
        if ( (recordType.equals("C") && !currentUser.getCompanySettings().getShowCustomerLedger()) ||
                (recordType.equals("S") && !currentUser.getCompanySettings().getShowSupplierLedger()) ){
            getTabHost().getTabWidget().getChildTabViewAt(1).setAlpha(0.4f);
            getTabHost().getTabWidget().getChildTabViewAt(1).setEnabled(false);
        }

      // Index 2 is Orders, under the same rule as above but using the order settings.
      if ( (recordType.equals("C") && !currentUser.getCompanySettings().getShowCustomerOrders()) ||
                (recordType.equals("S") && !currentUser.getCompanySettings().getShowSupplierOrders()) ){
          getTabHost().getTabWidget().getChildTabViewAt(2).setAlpha(0.4f);
          getTabHost().getTabWidget().getChildTabViewAt(2).setEnabled(false);
        }

    }

    public final void addTab(String labelId, int drawableId, Class<?> c) {
        TabHost tabHost = getTabHost();

        Intent intent = new Intent(this, c);
        intent.putExtra("Module", "CustSupp");
        intent.putExtra("RecordType", recordType);
        intent.putExtra("RecordKey", recordKey);
        intent.putExtra("RecordDescription", recordDescription);

        // The tag is "tab" plus the label, such as "tabLedger", so each label needs to be
        // distinct.
        TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);

        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator,
                getTabWidget(), false);

        TextView title = (TextView) tabIndicator.findViewById(R.id.title);

        title.setText(labelId);

        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
        icon.setImageResource(drawableId);

        spec.setIndicator(tabIndicator);
        spec.setContent(intent);

        tabHost.addTab(spec);
    }

    public String pendingTransition = "";
    public String recordType;
    public String recordKey;
    public String recordDescription;

    @Override
    public void onPause() {
        // Resetting after use limits the vertical animation to a single pause; any other value
        // keeps the default transition.
        if(pendingTransition.equals("VERTICAL"))
            overridePendingTransition(R.anim.vertical_up, R.anim.freezeactivity);
        pendingTransition = "";
        super.onPause();
    };
}
