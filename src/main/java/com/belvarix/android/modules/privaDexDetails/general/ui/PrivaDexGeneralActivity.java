/*
 * Shows a customer or supplier record, given by the RecordType, RecordKey and RecordDescription
 * extras, across three ViewPager pages: general details, period history and links. Each page's
 * fragment reports in through onSectionLoaded, and only after the third report does the presenter
 * load the account, notes, history and links. Those results come back to showSummary, showOrders,
 * showTotals and showLinks, which find the pages by their ViewPager tag and write straight into
 * their fields and layouts. Record type "S" hides the action menu and uses the supplier balance
 * setting, any other type uses the customer one, and only "C" is sent to the presenter as a
 * customer.
 */
package com.belvarix.android.modules.privaDexDetails.general.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.auth.flow.BaseFragmentActivity;
import app.account.ledger.AccountLink;
import app.account.ledger.AccountNote;
import app.account.ledger.AccountRecord;
import app.account.ledger.PeriodBalance;
import app.account.ledger.PeriodBalanceList;
import app.employee.settings.User;
import app.api.model.Link;
import app.api.model.LookupCache;
import app.account.presenter.AccountPresenter;
import app.customer.general.listeners.EmailDialogClickListener;
import app.customer.general.fragments.GeneralInfoFragment;
import app.customer.general.fragments.HistoryDataFragment;
import app.links.ui.LinksFragment;
import app.orders.view.OrdersListView;
import app.util.AppUtils;

import com.belvarix.android.R;
import com.belvarix.android.modules.privaDexDetails.PrivaDexTabActivity;
import com.belvarix.android.modules.notification.sendNotification.ui.SendNotificationActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Host activity for a tabbed view. Creates the ViewPager and manages Fragment creation.
 */
public class PrivaDexGeneralActivity extends BaseFragmentActivity implements OrdersListView {

    public DetailsPagerAdapter pagerAdapter;

    public ViewPager viewPager;

    public String recordDescription;

    public String recordType;

    public String recordKey;

    /**
     * Holds "android:switcher:<pager id>:". Appending a page index from 0 to 2 gives the tag of
     * that page's fragment.
     */
    public String fragmentTagPrefix;

    public boolean showBalance;

    /**
     * Counts onSectionLoaded calls and never goes past three, so the four loads run at most once.
     */
    public byte loadedCount = 0;

    public AccountPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountPresenter(this);
        // This is only a default; both branches below replace it from the company settings.
        this.showBalance = true;

        setContentView(R.layout.viewpager);

        Intent i = this.getIntent();

        this.recordType = i.getStringExtra("RecordType");
        this.recordKey = i.getStringExtra("RecordKey");
        this.recordDescription = i.getStringExtra("RecordDescription");

        User userProfile = LookupCache.INSTANCE.getUserProfile();
        // recordType must be present, since toUpperCase on a missing extra throws. Upper-casing
        // makes "s" and "S" both select the supplier branch.
        if (recordType.toUpperCase().equals("S")) {
            ImageButton button = (ImageButton) findViewById(R.id.viewpager_btn_ActionMenu);
            button.setVisibility(View.GONE);

            this.showBalance = userProfile.getCompanySettings().getShowSupplierBalance();
        } else {
            this.showBalance = userProfile.getCompanySettings().getShowCustomerBalance();
        }

        pagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.viewpager_vp_ViewPager);
        // With three pages, a limit of two keeps every page's fragment alive whichever page is
        // shown, so the tag lookups in the show methods can find all three.
        viewPager.setOffscreenPageLimit(2);


        //Generate the Fragment tag prefix this will match what is created by the ViewPager and
        //ensure it can be referenced outside of the Adaptor
        this.fragmentTagPrefix = "android:switcher:" + viewPager.getId() + ":";
        viewPager.setAdapter(pagerAdapter);

        // Bind the title indicator to the adapter
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.viewpager_vpi_ViewPagerIndicator);
        indicator.setViewPager(viewPager);

    }

    /**
     * Method called by fragments to indicate that the content of the view has been completed
     */
    public void onSectionLoaded() {
        // The third call triggers the loads; any later call fails this check and does nothing.
        if (loadedCount < 3) {
            loadedCount++;
            if (loadedCount == 3) {
                // Each load passes true only for a "C" record type, so "S" and any other type load
                // as non-customer.
                presenter.loadAccount(recordKey, recordType.toUpperCase().equals("C"));
                presenter.loadNotes(recordKey, recordType.toUpperCase().equals("C"));
                presenter.loadHistory(recordKey, recordType.toUpperCase().equals("C"));
                presenter.loadLinks(recordKey, recordType.toUpperCase().equals("C"));
            }
        }
    }


    /**
     * Back icon button
     */
    public void btnBack_Click(View view) {
        onBackPressed();
    }

    /**
     * Actions menu
     * options: view or email the customer statement
     */
    public void btnActionMenu_Click(View view) {
        // The listener receives the clicked index in this array's order: 0 is view, 1 is email and
        // 2 is cancel. Suppliers never reach this, because the button is hidden in onCreate.
        final CharSequence[] options = {"View Customer Statement", "Email Customer Statement", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose action ...");
        builder.setItems(options, new EmailDialogClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * New Notification icon button
     */
    public void btnNewNotification_Click(View view) {

        Intent i = new Intent(this, SendNotificationActivity.class);
        // Type "c" or "C" is sent as Customer; every other type is sent as Supplier.
        i.putExtra("AttachType", (recordType.toUpperCase().equals("C")) ? "Customer" : "Supplier");
        i.putExtra("AttachRef", recordKey);
        i.putExtra("AttachDescription", recordDescription);
        ((PrivaDexTabActivity) getParent()).pendingTransition = "VERTICAL";
        // getParent() above is cast without a check, so this activity must run hosted inside
        // PrivaDexTabActivity.
        startActivity(i);
    }

    /**
     * Fills the account, address, contact, details and delivery sections of the general tab
     */
    @Override
    public void showSummary(AccountLink accountLink) {
        // The general page is the fragment tagged with index 0, so this lookup relies on it
        // already existing.
        GeneralInfoFragment accountInfo = (GeneralInfoFragment) getSupportFragmentManager().findFragmentByTag(fragmentTagPrefix + "0");
        AccountRecord record = accountLink.getSupplier();
        // Nothing is written when the link carries no record.
        if (record != null) {
            FragmentActivity activity = accountInfo.requireActivity();
            String currencySymbol = LookupCache.INSTANCE.getCompanyConfig().scSymbol;

            AppUtils.findTaggedTextView(accountInfo.codeSection, "Value1").setText(record.acCode);
            AppUtils.findTaggedTextView(accountInfo.codeSection, "Value2").setText(record.acCompany);
            // The balance is shown with the currency symbol only when the fragment's own
            // showBalance flag is set; otherwise the field is blank.
            AppUtils.findTaggedTextView(accountInfo.codeSection, "Value3").setText(accountInfo.showBalance
                    ? String.format("%s%s", currencySymbol, AppUtils.formatNumber(record.acBalance, 2)) : "");
            AppUtils.findTaggedTextView(accountInfo.codeSection, "Value4")
                    .setText(String.format("%s%s", currencySymbol, AppUtils.formatNumber(record.acCreditLimit, 2)));
            // The status indexes this array, so 2 gives "On Hold". Both 0 and any value outside 0
            // to 3 give a blank field.
            String[] statuses = {"", "See Note", "On Hold", "Closed"};
            int status = record.acAccStatus;
            AppUtils.findTaggedTextView(accountInfo.codeSection, "Value5")
                    .setText(status >= 0 && status < statuses.length ? statuses[status] : "");

            AppUtils.findTaggedTextView(accountInfo.addressSection, "Value1").setText(record.acAddressLine1);
            AppUtils.findTaggedTextView(accountInfo.addressSection, "Value2").setText(record.acAddressLine2);
            AppUtils.findTaggedTextView(accountInfo.addressSection, "Value3").setText(record.acAddressLine3);
            AppUtils.findTaggedTextView(accountInfo.addressSection, "Value4").setText(record.acAddressLine4);
            AppUtils.findTaggedTextView(accountInfo.addressSection, "Value5").setText(record.acAddressLine5);
            String postCode = record.acPostCode;
            // The post code becomes an HTML link whose target and text are both the code.
            AppUtils.findTaggedTextView(accountInfo.addressSection, "Value6")
                    .setText(Html.fromHtml("<a href=\"" + postCode + "\">" + postCode + "</a>"));

            AppUtils.findTaggedTextView(accountInfo.contactSection, "Value1").setText(record.acContact);
            AppUtils.findTaggedTextView(accountInfo.contactSection, "Value2").setText(record.acEmailAddr);
            AppUtils.findTaggedTextView(accountInfo.contactSection, "Value3").setText(record.acPhone);
            AppUtils.findTaggedTextView(accountInfo.contactSection, "Value4").setText(record.acFax);
            AppUtils.findTaggedTextView(accountInfo.contactSection, "Value5").setText(record.acPhone2);

            AppUtils.findTaggedTextView(accountInfo.accountSection, "Value1").setText(record.acAccType);
            AppUtils.findTaggedTextView(accountInfo.accountSection, "Value2").setText(record.acArea);
            String discount;
            // A non-zero discount percentage wins and is shown with a "%" suffix. Otherwise the
            // band is shown as "Band <band>", unless it is empty or just "%", in which case the
            // field is blank.
            if (record.acDiscount.doubleValue() != 0.0) {
                discount = AppUtils.formatNumber(record.acDiscount, 2) + "%";
            } else if (!record.acDiscountBand.equals("%") && record.acDiscountBand.length() > 0) {
                discount = "Band " + record.acDiscountBand;
            } else {
                discount = "";
            }
            AppUtils.findTaggedTextView(accountInfo.accountSection, "Value3").setText(discount);
            // Cost centre and department each show as "code, description" when a code is set and
            // blank otherwise. Both codes must be non-null, since length() on null throws.
            if (record.acCostCentre.length() > 0) {
                AppUtils.findTaggedTextView(accountInfo.accountSection, "Value4")
                        .setText(String.format("%s, %s", record.acCostCentre, record.acCostCentreDescription));
            } else {
                AppUtils.findTaggedTextView(accountInfo.accountSection, "Value4").setText("");
            }
            if (record.acDepartment.length() > 0) {
                AppUtils.findTaggedTextView(accountInfo.accountSection, "Value5")
                        .setText(String.format("%s, %s", record.acDepartment, record.acDepartmentDescription));
            } else {
                AppUtils.findTaggedTextView(accountInfo.accountSection, "Value5").setText("");
            }

            AppUtils.findTaggedTextView(accountInfo.deliverySection, "Value1").setText(record.acDelAddressLine1);
            AppUtils.findTaggedTextView(accountInfo.deliverySection, "Value2").setText(record.acDelAddressLine2);
            AppUtils.findTaggedTextView(accountInfo.deliverySection, "Value3").setText(record.acDelAddressLine3);
            AppUtils.findTaggedTextView(accountInfo.deliverySection, "Value4").setText(record.acDelAddressLine4);
            AppUtils.findTaggedTextView(accountInfo.deliverySection, "Value5").setText(record.acDelAddressLine5);
            String deliveryPostCode = record.acDeliveryPostCode;
            AppUtils.findTaggedTextView(accountInfo.deliverySection, "Value6")
                    .setText(Html.fromHtml("<a href=\"" + deliveryPostCode + "\">" + deliveryPostCode + "</a>"));

            // User defined fields are read by name; only those with a caption are shown
            ArrayList<String> captions = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            // Caption and value lists stay paired by index. If only captions 3 and 7 are set, two
            // rows appear in that order, with values from acUserDef3 and acUserDef7. With no
            // captions, no section is added.
            for (int i = 1; i <= 10; i++) {
                String caption = (String) AppUtils.getFieldValue(record, String.format("acUserDef%dCaption", i));
                if (caption != null && caption.length() > 0) {
                    captions.add(caption);
                    values.add((String) AppUtils.getFieldValue(record, String.format("acUserDef%d", i)));
                }
            }
            if (captions.size() > 0) {
                accountInfo.extraSection = AppUtils.createLabelValueLayout(captions, values, Boolean.FALSE, 0, 0, activity);
                // A non-null secondExtraSection means showOrders already added the notes table, so
                // it is taken out and put back after the new section.
                if (accountInfo.secondExtraSection != null) {
                    // Keep the notes below the user defined fields
                    accountInfo.sectionContainer.removeView(accountInfo.secondExtraSection);
                    accountInfo.sectionContainer.addView(accountInfo.extraSection);
                    accountInfo.sectionContainer.addView(accountInfo.secondExtraSection);
                } else {
                    accountInfo.sectionContainer.addView(accountInfo.extraSection);
                }
                captions.clear();
                values.clear();
            }
            if (record.acLastUsed != null) {
                // The last used line joins the last used value and the time stamp with a space,
                // and is added at the bottom of the page.
                accountInfo.titleLabel = AppUtils.createLastActivityView(record.acLastUsed + " " + record.acTimeStamp, activity);
                accountInfo.sectionContainer.addView(accountInfo.titleLabel);
            }
        }
    }

    /**
     * Builds the current and previous year series and the per period rows of the history tab
     */
    @Override
    public void showTotals(PeriodBalanceList totals) {
        // The history page is the fragment tagged with index 1.
        HistoryDataFragment history = (HistoryDataFragment) getSupportFragmentManager().findFragmentByTag(fragmentTagPrefix + "1");
        // An empty history leaves the page untouched. Otherwise the year markers and running
        // totals are reset before the entries are read.
        if (!totals.getHistory().isEmpty()) {
            history.currentYear = 0;
            history.priorYear = 0;
            history.actualTotal = 0.0;
            history.budgetTotal = 0.0;
            history.balanceTotal = 0.0;
            TreeMap<String, HistoryDataFragment.HistoryRow> rows = new TreeMap<>();
            // latestYear ends as the highest year found in the history.
            int latestYear = 0;
            for (PeriodBalance balance : totals.getHistory()) {
                if (balance.getAcYear() > latestYear) {
                    latestYear = balance.getAcYear();
                }
            }
            for (PeriodBalance balance : totals.getHistory()) {
                // Only the first entry fixes the two years. With 2022 entries before 2023 ones,
                // the latest year is 2023 and the first entry is 2022, so priorYear is 2022 and
                // currentYear is 2023. Had a 2023 entry come first, the result would be the same
                // pair.
                if (history.currentYear == 0) {
                    if (latestYear == balance.getAcYear()) {
                        history.currentYear = balance.getAcYear();
                        history.priorYear = history.currentYear - 1;
                    } else {
                        history.priorYear = balance.getAcYear();
                        history.currentYear = history.priorYear + 1;
                    }
                }
                int year = balance.getAcYear();
                // Zero padding keeps the TreeMap in period order: "02" sorts before "10", whereas
                // "2" would sort after "10".
                String period = String.format("%02d", balance.getAcPeriod());
                // There is one row per period, shared by the current and prior year entries for
                // that period.
                if (rows.get(period) == null) {
                    rows.put(period, history.new HistoryRow());
                }
                HistoryDataFragment.HistoryRow row = rows.get(period);
                row.period = period;
                // The graph series reverse the sign for a non-"C" subtitle, but the row columns
                // keep raw values. Running totals follow entry order: current sales of 100 then 50
                // give column2Ytd values of 100 then 150, and the budget total fills column3Amount
                // the same way.
                if (year == history.currentYear) {
                    // Supplier values are shown with the sign reversed
                    if (history.subtitle.toUpperCase().equals("C")) {
                        history.actualAmounts.add(balance.getAcSales());
                        history.actualBudgetAmounts.add(balance.getAcBudget());
                        history.lastYearAmounts.add(balance.getAcBalance());
                    } else {
                        history.actualAmounts.add(balance.getAcSales() * -1.0);
                        history.actualBudgetAmounts.add(balance.getAcBudget() * -1.0);
                        history.lastYearAmounts.add(balance.getAcBalance() * -1.0);
                    }
                    row.column1Amount = balance.getAcSales();
                    row.column2Amount = balance.getAcBudget();
                    row.column1Ytd = balance.getAcBalance();
                    history.actualTotal = balance.getAcSales() + history.actualTotal;
                    history.budgetTotal = balance.getAcBudget() + history.budgetTotal;
                    row.column2Ytd = history.actualTotal;
                    row.column3Amount = history.budgetTotal;
                }
                // Prior year sales go into column2Base, and their running total goes into
                // column4Amount. Entries from any other year add nothing.
                if (year == history.priorYear) {
                    if (history.subtitle.toUpperCase().equals("C")) {
                        history.budgetAmounts.add(balance.getAcSales());
                        history.lastYearBudgetAmounts.add(balance.getAcBudget());
                    } else {
                        history.budgetAmounts.add(balance.getAcSales() * -1.0);
                        history.lastYearBudgetAmounts.add(balance.getAcBudget() * -1.0);
                    }
                    row.column2Base = balance.getAcSales();
                    row.column1Alt = balance.getAcBudget();
                    history.balanceTotal = balance.getAcSales() + history.balanceTotal;
                    row.column4Amount = history.balanceTotal;
                }
            }
            // Rows are added in period order. The graph type the fragment reports then drives both
            // the graph and the column headers.
            history.rows.addAll(rows.values());
            int option = history.selectedGraphType();
            history.showGraph(option);
            history.updateColumnHeaders(option);
        }
    }

    /**
     * Adds a table of up to ten notes to the general tab
     */
    @Override
    public void showOrders(List<AccountNote> orders) {
        // The notes table goes on the general page, the fragment tagged with index 0.
        GeneralInfoFragment accountInfo = (GeneralInfoFragment) getSupportFragmentManager().findFragmentByTag(fragmentTagPrefix + "0");
        if (!orders.isEmpty()) {
            ArrayList<String> dates = new ArrayList<>();
            ArrayList<String> notes = new ArrayList<>();
            dates.add("Date");
            notes.add("Note");
            // At most the first ten notes are shown, in list order. Fourteen notes give a header
            // row plus ten rows.
            int count = 10;
            if (orders.size() <= 10) {
                count = orders.size();
            }
            for (int n = 0; n < count; n++) {
                dates.add(AppUtils.toDisplayDate(orders.get(n).getNtDate()));
                notes.add(orders.get(n).getNtText());
            }
            accountInfo.secondExtraSection = AppUtils.createLabelValueLayout(dates, notes, Boolean.TRUE, 0, 0, accountInfo.requireContext());
            // A null titleLabel means showSummary has not added a last used line yet, so the table
            // simply goes last.
            if (accountInfo.titleLabel == null) {
                accountInfo.sectionContainer.addView(accountInfo.secondExtraSection);
            } else {
                // Keep the last used line below the notes
                accountInfo.sectionContainer.removeView(accountInfo.titleLabel);
                accountInfo.sectionContainer.addView(accountInfo.secondExtraSection);
                accountInfo.sectionContainer.addView(accountInfo.titleLabel);
            }
            dates.clear();
            notes.clear();
        }
    }

    @Override
    public void showLinks(ArrayList<Link> links) {
        // The links page is the fragment tagged with index 2. The loaded links are appended to its
        // adapter.
        LinksFragment linksData = (LinksFragment) getSupportFragmentManager().findFragmentByTag(fragmentTagPrefix + "2");

        linksData.adapter.addAll(links);
    }

    /**
     * Internal class that determines the fragment that will be used when creating
     * tabs and returning instantiated fragments.
     */
    public class DetailsPagerAdapter extends FragmentPagerAdapter {

        public DetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment;

            // Positions 0 and 1 map to the general and history pages. Since getCount returns 3,
            // the default is reached only for position 2, the links page, and each position also
            // ends that fragment's tag.
            switch (position) {
                case 0:
                    fragment = new GeneralInfoFragment();
                    break;
                case 1:
                    fragment = new HistoryDataFragment();
                    break;

                default:
                    fragment = new LinksFragment();
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

    }

}
