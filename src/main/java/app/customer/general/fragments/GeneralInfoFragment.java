/*
 * Builds, in code, a scroll view holding five stacked sections of label/value rows (code, address,
 * contact, account, delivery) through AppUtils.createLabelValueLayout, and keeps each section in a
 * field so values can be filled in later. The host must be a PrivaDexGeneralActivity. onCreateView
 * stores it and copies its showBalance flag, and onActivityCreated, which the fragment lifecycle
 * runs after onCreateView, uses that stored reference to call onSectionLoaded. Contact values get
 * e-mail or phone auto-linking, and the address and delivery sections get tap handlers that pass
 * their text to AppUtils.openMap.
 */
package app.customer.general.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;

import com.belvarix.android.modules.privaDexDetails.general.ui.PrivaDexGeneralActivity;

import java.util.ArrayList;

/*
 * This fragment is for showing the general information (e.g. address, e-mail, etc.) of the
 * customer/supplier.
 */

public class GeneralInfoFragment extends Fragment {
    /**
     * Copied from the host in onCreateView; when false, the third row of the code section gets an
     * empty label instead of "Balance".
     */
    public boolean showBalance = true;
    public PrivaDexGeneralActivity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Works only because onCreateView, which the lifecycle runs first, has already assigned
        // this.activity.
        this.activity.onSectionLoaded();
    }

    public LinearLayout sectionContainer;
    public LinearLayout codeSection;
    public LinearLayout addressSection;
    public LinearLayout contactSection;
    public LinearLayout accountSection;
    public LinearLayout deliverySection;
    public LinearLayout extraSection;
    public LinearLayout secondExtraSection;
    public TextView titleLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /*
         * Builds the sections of label/value rows inside a scroll view.
         */

        ArrayList<String> row_labels;
        FragmentActivity activity = this.getActivity();
        // The host must be a PrivaDexGeneralActivity, or this cast throws
        // ClassCastException.
        this.activity = (PrivaDexGeneralActivity) this.getActivity();
        this.showBalance = this.activity.showBalance;
        // A ScrollView takes a single direct child, so all sections go into one vertical
        // sectionContainer that is added to it.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.sectionContainer = new LinearLayout(activity);
        this.sectionContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.sectionContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(this.sectionContainer);
        // The same three arguments are passed to createLabelValueLayout for every section.
        boolean deletable = false;
        int fieldType = 0;
        int disabled = 0;

        // Layout section A

        row_labels = new ArrayList<>();
        row_labels.add("A/C Code");
        row_labels.add("Company");
        row_labels.add(this.showBalance ? "Balance" : "");
        row_labels.add("Credit Limit");
        row_labels.add("Status");
        this.codeSection = AppUtils.createLabelValueLayout(row_labels, null, deletable, fieldType, disabled, activity);
        this.sectionContainer.addView(this.codeSection);
        row_labels.clear();

        // Layout section B

        row_labels.add("Address");
        // The empty strings still count as rows, so this section has six labels and "Post Code" is
        // the sixth.
        row_labels.add("");
        row_labels.add("");
        row_labels.add("");
        row_labels.add("");
        row_labels.add("Post Code");
        this.addressSection = AppUtils.createLabelValueLayout(row_labels, null, deletable, fieldType, disabled, activity);
        this.sectionContainer.addView(this.addressSection);
        row_labels.clear();

        // Layout section C

        row_labels.add("Contact");
        row_labels.add("E-Mail");
        row_labels.add("Telephone");
        row_labels.add("Fax");
        row_labels.add("Mobile");
        this.contactSection = AppUtils.createLabelValueLayout(row_labels, null, deletable, fieldType, disabled, activity);
        this.sectionContainer.addView(this.contactSection);
        row_labels.clear();

        // Layout section D

        row_labels.add("Acc. Type");
        row_labels.add("Area");
        row_labels.add("Discount");
        row_labels.add("Cost Centre");
        row_labels.add("Department");
        this.accountSection = AppUtils.createLabelValueLayout(row_labels, null, deletable, fieldType, disabled, activity);
        this.sectionContainer.addView(this.accountSection);
        row_labels.clear();

        // Layout section E

        row_labels.add("Delivery");
        row_labels.add("Address");
        row_labels.add("");
        row_labels.add("");
        row_labels.add("");
        row_labels.add("Post Code");
        this.deliverySection = AppUtils.createLabelValueLayout(row_labels, null, deletable, fieldType, disabled, activity);
        this.sectionContainer.addView(this.deliverySection);
        row_labels.clear();
        // Mask 2 is Linkify.EMAIL_ADDRESSES and 4 is Linkify.PHONE_NUMBERS; the mask applies to
        // text set after this call, so values filled in later become links.
        AppUtils.findTaggedTextView(this.contactSection, "Value2").setAutoLinkMask(2);
        AppUtils.findTaggedTextView(this.contactSection, "Value3").setAutoLinkMask(4);
        AppUtils.findTaggedTextView(this.contactSection, "Value5").setAutoLinkMask(4);
        // Both sections have six rows, and the same tag "Value6" is looked up in each; the
        // listeners read the view's text only when it is tapped.
        TextView addressView1 = AppUtils.findTaggedTextView(this.addressSection, "Value6");
        addressView1.setOnClickListener(new AddressFieldClickListener(activity, addressView1));
        TextView addressView2 = AppUtils.findTaggedTextView(this.deliverySection, "Value6");
        addressView2.setOnClickListener(new DeliveryAddressFieldClickListener(activity, addressView2));
        return scrollView;
    }
}
