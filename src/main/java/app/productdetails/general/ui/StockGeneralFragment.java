/*
 * Builds a product's general-details form in code: a ScrollView wrapping one vertical
 * LinearLayout, with labelled blocks added top to bottom for codes, quantities, units, grouping,
 * cost price and price bands. User and company settings from the shared LookupCache decide which
 * blocks and rows exist. The block layouts are kept in public fields, and this class sets only
 * labels and alignment, not values. Once the host activity exists, it is asked to load its data.
 */
package app.productdetails.general.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.model.LookupCache;
import app.employee.settings.User;
import app.util.AppUtils;

import androidx.fragment.app.FragmentActivity;

import com.belvarix.android.R;
import com.belvarix.android.modules.productDetails.general.ui.StockGeneralActivity;

import java.util.ArrayList;

public class StockGeneralFragment extends Fragment {
    /**
     * Set only when the company setting to show cost price is on; otherwise null.
     */
    public LinearLayout costLayout;
    /**
     * Cost decimal places, read from the company config each time the view is created, as are
     * qtyDecimals and salesDecimals.
     */
    public int costDecimals;
    public LinearLayout extraLayoutA;
    public LinearLayout extraLayoutB;
    /**
     * Root of the form; blocks are added to it in display order.
     */
    public LinearLayout formLayout;
    public LinearLayout groupLayout;
    public TextView notesView;
    public LinearLayout priceBandLayout;
    public LinearLayout productCodeLayout;
    /**
     * Built only when showStockLevels is true; otherwise null.
     */
    public LinearLayout quantityLayout;
    public int qtyDecimals;
    public int salesDecimals;
    /**
     * Read from the user's company settings; decides whether the quantity block exists.
     */
    public boolean showStockLevels;
    public LinearLayout unitLayout;
    public User userProfile;

    /**
     * Row labels. Within a block, the order labels are added is the row order, and the alignment
     * code below looks up value views tagged "Value1", "Value2" and so on.
     */
    private static final String LABEL_PRODUCT_CODE = "Product Code";
    private static final String LABEL_PRODUCT_DESC = "Description";
    private static final String LABEL_QTY_IN_STOCK = "Qty In Stock";
    private static final String LABEL_QTY_ALLOCATED = "Qty Allocated";
    private static final String LABEL_QTY_FREE = "Qty Free";
    private static final String LABEL_QTY_ON_ORDER = "Qty On Order";
    private static final String LABEL_STOCK_UNIT = "Unit Of Stock";
    private static final String LABEL_SALES_UNIT = "Unit Of Sale";
    private static final String LABEL_PURCHASE_UNIT = "Unit Of Purch.";
    private static final String LABEL_PRODUCT_GROUP = "Product Group";
    private static final String LABEL_PREF_SUPPLIER = "Pref. Supplier";
    private static final String LABEL_PRODUCT_TYPE = "Product Type";
    private static final String LABEL_DEFAULT_LOCATION = "Default Location";
    private static final String LABEL_DEFAULT_BIN = "Default Bin";
    private static final String LABEL_COST_CENTRE = "Cost Centre";
    private static final String LABEL_DEPARTMENT = "Department";
    private static final String LABEL_COST_PRICE = "Cost Price";
    private static final String LABEL_PRICE_BAND_A = "Price Band A";
    private static final String LABEL_PRICE_BAND_B = "Price Band B";
    private static final String LABEL_PRICE_BAND_C = "Price Band C";
    private static final String LABEL_PRICE_BAND_D = "Price Band D";
    private static final String LABEL_PRICE_BAND_E = "Price Band E";
    private static final String LABEL_PRICE_BAND_F = "Price Band F";
    private static final String LABEL_PRICE_BAND_G = "Price Band G";
    private static final String LABEL_PRICE_BAND_H = "Price Band H";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Super runs first. The host, which must be a StockGeneralActivity or the cast fails, is
        // then asked to load its data.
        super.onActivityCreated(savedInstanceState);
        ((StockGeneralActivity) getActivity()).loadDataWhenReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        LookupCache lookupCache = LookupCache.INSTANCE;
        // All settings are read fresh from the cache on every call.
        this.userProfile = lookupCache.getUserProfile();
        this.qtyDecimals = lookupCache.getCompanyConfig().getSsQtyDecimals();
        this.salesDecimals = lookupCache.getCompanyConfig().getSsSalesDecimals();
        this.costDecimals = lookupCache.getCompanyConfig().getSsCostDecimals();
        this.showStockLevels = this.userProfile.getCompanySettings().getShowStockLevels();
        // The ScrollView is the returned root and holds only formLayout, because a ScrollView
        // takes a single direct child.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.formLayout = new LinearLayout(context);
        LinearLayout linearLayout = this.formLayout;
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout2 = this.formLayout;
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(this.formLayout);
        // A single label list is reused: it is filled for a block, passed to
        // createLabelValueLayout, then cleared before the next block.
        ArrayList<String> labels = new ArrayList<>();
        labels.add(LABEL_PRODUCT_CODE);
        labels.add(LABEL_PRODUCT_DESC);
        // The five empty labels give the code block seven rows, the last five with blank labels.
        labels.add("");
        labels.add("");
        labels.add("");
        labels.add("");
        labels.add("");
        // This block passes 0 for both widths, while the quantity, cost and price band blocks pass
        // widths taken from dimension resources.
        this.productCodeLayout = AppUtils.createLabelValueLayout(labels, null, false, 0, 0, context);
        LinearLayout linearLayout3 = this.formLayout;
        LinearLayout linearLayout4 = this.productCodeLayout;
        linearLayout3.addView(linearLayout4);
        labels.clear();
        // Without showStockLevels the quantity block is never created and quantityLayout stays
        // null, which is why the alignment step at the end checks the same flag.
        if (this.showStockLevels) {
            labels.add(LABEL_QTY_IN_STOCK);
            labels.add(LABEL_QTY_ALLOCATED);
            labels.add(LABEL_QTY_FREE);
            labels.add(LABEL_QTY_ON_ORDER);
            this.quantityLayout = AppUtils.createLabelValueLayout(labels, null, false, getResources().getDimensionPixelSize(R.dimen.stockform_qty_labels_width), getResources().getDimensionPixelSize(R.dimen.stockform_qty_values_width), context);
            LinearLayout linearLayout5 = this.formLayout;
            LinearLayout linearLayout6 = this.quantityLayout;
            linearLayout5.addView(linearLayout6);
            labels.clear();
        }
        labels.add(LABEL_STOCK_UNIT);
        labels.add(LABEL_SALES_UNIT);
        labels.add(LABEL_PURCHASE_UNIT);
        this.unitLayout = AppUtils.createLabelValueLayout(labels, null, false, 0, 0, context);
        LinearLayout linearLayout7 = this.formLayout;
        LinearLayout linearLayout8 = this.unitLayout;
        linearLayout7.addView(linearLayout8);
        labels.clear();
        labels.add(LABEL_PRODUCT_GROUP);
        // Preferred supplier is inserted second only when enabled, so the group block has six or
        // seven rows and every later row moves down by one.
        if (this.userProfile.getCompanySettings().getShowStockPreferredSupplier()) {
            labels.add(LABEL_PREF_SUPPLIER);
        }
        labels.add(LABEL_PRODUCT_TYPE);
        labels.add(LABEL_DEFAULT_LOCATION);
        labels.add(LABEL_DEFAULT_BIN);
        labels.add(LABEL_COST_CENTRE);
        labels.add(LABEL_DEPARTMENT);
        this.groupLayout = AppUtils.createLabelValueLayout(labels, null, false, 0, 0, context);
        LinearLayout linearLayout9 = this.formLayout;
        LinearLayout linearLayout10 = this.groupLayout;
        linearLayout9.addView(linearLayout10);
        labels.clear();
        // Cost price is a one-row block sized with the same width resources as the price band
        // block. Its single value is right-aligned here because the alignment loops at the end
        // cover only quantities and price bands.
        if (this.userProfile.getCompanySettings().getShowCostPrice()) {
            labels.add(LABEL_COST_PRICE);
            this.costLayout = AppUtils.createLabelValueLayout(labels, null, false, getResources().getDimensionPixelSize(R.dimen.stockform_priceband_labels_width), getResources().getDimensionPixelSize(R.dimen.stockform_priceband_values_width), context);
            LinearLayout linearLayout11 = this.formLayout;
            LinearLayout linearLayout12 = this.costLayout;
            linearLayout11.addView(linearLayout12);
            labels.clear();
            AppUtils.findTaggedTextView(this.costLayout, "Value1").setGravity(Gravity.RIGHT);
        }
        labels.add(LABEL_PRICE_BAND_A);
        labels.add(LABEL_PRICE_BAND_B);
        labels.add(LABEL_PRICE_BAND_C);
        labels.add(LABEL_PRICE_BAND_D);
        labels.add(LABEL_PRICE_BAND_E);
        labels.add(LABEL_PRICE_BAND_F);
        labels.add(LABEL_PRICE_BAND_G);
        labels.add(LABEL_PRICE_BAND_H);
        this.priceBandLayout = AppUtils.createLabelValueLayout(labels, null, false, getResources().getDimensionPixelSize(R.dimen.stockform_priceband_labels_width), getResources().getDimensionPixelSize(R.dimen.stockform_priceband_values_width), context);
        LinearLayout linearLayout13 = this.formLayout;
        LinearLayout linearLayout14 = this.priceBandLayout;
        linearLayout13.addView(linearLayout14);
        labels.clear();
        // Alignment runs after all blocks exist, and loop bounds must match label counts: four
        // quantity rows and eight price bands. Value3 is the third quantity row, Qty Free, which
        // is also bolded.
        if (this.showStockLevels) {
            for (int i = 1; i <= 4; i++) {
                AppUtils.findTaggedTextView(this.quantityLayout, "Value" + i).setGravity(Gravity.RIGHT);
            }
            AppUtils.findTaggedTextView(this.quantityLayout, "Value3").setTypeface(Typeface.DEFAULT_BOLD);
        }
        for (int i = 1; i <= 8; i++) {
            AppUtils.findTaggedTextView(this.priceBandLayout, "Value" + i).setGravity(Gravity.RIGHT);
        }
        return scrollView;
    }
}
