/*
 * Composes and sends either a notification or an approval request, choosing the mode from intent
 * extras. onCreate sets approvalType to "A" for approvals, "I" when no attachment is given and "N"
 * for an attached record, then prefills the fields and lays out reply or new-message mode.
 * Approval recipients come straight from the intent, with a second tier only when approvalMethod
 * is 3; otherwise presenter.loadAddressList answers through showContacts. Row taps flip
 * UserSummary.isSelected, and btnSend_Click validates, gathers the selected external ids and hands
 * them to the presenter.
 */
package com.belvarix.android.modules.notification.sendNotification.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.auth.flow.BaseListActivity;
import app.document.presenter.NotificationPresenter;
import app.notification.ui.contract.SendNotificationView;
import app.notification.ui.listeners.ContactItemClickListener;
import app.notification.ui.listeners.RecipientFocusListener;
import app.notification.ui.listeners.SendButtonListener;
import app.notification.ui.listeners.TierTabListener;
import app.notify.AddressListResponse;
import app.notify.UserSummary;
import app.util.AppUtils;
import dravolin.documents.TransactionDetails;

import com.belvarix.android.R;

import java.util.ArrayList;
import java.util.List;

public class SendNotificationActivity
    extends BaseListActivity
    implements SendNotificationView{
    public boolean isApprovalRequest = false;
    /**
     * Only the value 3 changes behaviour here. It shows the tier tabs and the second list, and
     * btnSend_Click then demands a tier 2 approver.
     */
    public int approvalMethod = 0;
    /**
     * Compared case-insensitively with loaded contact names in showContacts to preselect the
     * person being replied to.
     */
    public String replyToUserName = "";
    /**
     * Backs adapter in place. Selection state lives on each UserSummary, not in the list view.
     */
    public List<UserSummary> tier1Recipients = null;
    public RecipientAdapter adapter;
    public String attachType;
    public String attachRef;
    /**
     * Set in onCreate to "A", "I" or "N", and used to pick the form icon.
     */
    public String approvalType;
    /**
     * Static, so it is read once when the class loads. btnSend_Click treats a missing "demo_mode"
     * key as demo mode on.
     */
    public static SharedPreferences demoPrefs = AppUtils.prefs();
    /**
     * Set only for approval requests and passed through to requestApproval.
     */
    public String onBehalfOf = null;
    public List<UserSummary> tier2Recipients = null;
	public NotificationPresenter presenter;
	public FormViews views;
 	public TransactionDetails drillResponse;
    /**
     * Created only when approvalMethod is 3; otherwise it stays null.
     */
    public RecipientAdapter tier2Adapter;
    /**
     * True when the subject extra starts with "RE:" or "FW:".
     */
    public boolean isReply = false;


	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		presenter = new NotificationPresenter(this);

		Intent intent;



	    setContentView(R.layout.sendnotificationform);

        intent = getIntent();

        isApprovalRequest = intent.getBooleanExtra("ApprovalRequest", false);
        approvalMethod = intent.getIntExtra("ApprovalMethod", 0);
        String approvalMethodDesc = intent.getStringExtra("ApprovalMethodDescription");



		// attachType and attachRef have no default, yet later lines call equals on them. Every
		// caller must therefore put both extras, as the list screen does with empty strings.
		attachType = intent.getStringExtra("AttachType");
		attachRef = intent.getStringExtra("AttachRef");
		String attachDescription = intent.getStringExtra("AttachDescription");

		Boolean isFromDrillDown = intent.getBooleanExtra("IsFromObjectDrillListView", false);

        drillResponse = (TransactionDetails) intent.getSerializableExtra("drillResponse");

        // Defaults to empty strings so the startsWith and equals checks below still work when the
        // extras are absent.
        String subject = "", messageText = "";

		if (intent.getStringExtra("Subject") != null)
            subject = intent.getStringExtra("Subject");

		if (intent.getStringExtra("MessageText") != null)
            messageText = intent.getStringExtra("MessageText");

        // A subject of "RE: Budget" turns on reply mode, but "Re: Budget" does not, because the
        // match is case-sensitive.
        if (subject.startsWith("RE:") || subject.startsWith("FW:"))
            isReply = true;

        if (intent.getStringExtra("ReplyToUserName") != null)
            replyToUserName = intent.getStringExtra("ReplyToUserName");


		views = new FormViews();
        views.navBar = (RelativeLayout) findViewById(R.id.sendnotificationform_rlt_NavigationBar);
		views.titleView = (TextView) findViewById(R.id.sendnotificationform_tv_FormCaption);
        views.subjectEdit = (EditText)findViewById(R.id.sendnotificationform_et_Subject);
        views.icon = (ImageView)findViewById(R.id.sendnotificationform_iv_Icon);
        views.recordLayout = (LinearLayout) findViewById(R.id.sendnotificationform_llt_RecordMessage);
        views.recordSwitch  = (Switch) findViewById(R.id.sendnotificationform_sw_RecordMessage);
        views.optionalEdit = (EditText) findViewById(R.id.sendnotificationform_et_OptionalMessageText);
        views.messageEdit = (EditText)findViewById(R.id.sendnotificationform_et_MessageText);
        views.tier2List = (ListView)findViewById(R.id.tier2List);
        views.tierTabs= (RadioGroup)findViewById(R.id.tierTabs);
        views.listParentLayout = (RelativeLayout)findViewById(R.id.listParentLayout);
        views.tier1Tab = (RadioButton)findViewById(R.id.tier1Tab);
        views.tier2Tab = (RadioButton)findViewById(R.id.tier2Tab);



        // Tint the tab backgrounds dark grey
        LightingColorFilter selected = new LightingColorFilter(0xff313131, 1);
        views.tier1Tab.getBackground().setColorFilter(selected);
        views.tier2Tab.getBackground().setColorFilter(selected);

        // In reply mode the original text stays in messageEdit, disabled and drawn in the hint
        // colour, while the user types into optionalEdit. btnSend_Click reads the two fields in
        // the same way.
        if(this.isReply){
            views.optionalEdit.setVisibility(View.VISIBLE);
            views.messageEdit.setEnabled(false);
            views.messageEdit.setTextColor(views.messageEdit.getHintTextColors());
        }
        else{
            views.optionalEdit.setVisibility(View.GONE);
            views.messageEdit.setEnabled(true);
            //adjust layout, giving the hidden optional message's weight to the list.
            float remain = ((LinearLayout.LayoutParams)views.optionalEdit.getLayoutParams()).weight;
            LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)views.listParentLayout.getLayoutParams();
            params.weight+=remain;
            views.listParentLayout.setLayoutParams(params);
        }



		// With no subject extra, one is built from the attachment. A non-Document type with
		// reference "R1" and description "D" gives "R1, D", while a Document gives its type name
		// followed by the reference.
		if (subject.equals(""))
		{
			if (!this.attachType.equals(""))
			{
				if (!attachType.equals("Document"))
					views.subjectEdit.setText(String.format("%s, %s", attachRef, attachDescription));
				else
					views.subjectEdit.setText(String.format("%s %s", AppUtils.documentTypeName(this.attachRef), attachRef));
			}

		}
        else
				views.subjectEdit.setText(subject);
		if (!messageText.equals(""))
		    views.messageEdit.setText(messageText);


        views.navBar.setOnClickListener(new SendButtonListener(this));




        views.subjectEdit.setOnFocusChangeListener(new RecipientFocusListener(this));

		//Hide optional record switch for approval requests
		if (this.isApprovalRequest) {
		    // Runs after the MessageText prefill, so an approval request always replaces any
		    // supplied message with the standard review-and-approve text.
		    views.recordLayout.setVisibility(View.GONE);
            approvalType = "A";
			views.titleView.setText(getString(R.string.approval_request)); 
			views.messageEdit.setText(String.format("%s %s %s.", getString(R.string.please_review_and_approve), AppUtils.documentTypeName(attachRef).toLowerCase(), attachRef));
			views.recordSwitch.setChecked(true);
		}
		else if (this.attachType.equals("") || this.attachRef.equals("")) {
		     views.recordLayout.setVisibility(View.GONE);
                approvalType = "I";
			views.recordSwitch.setChecked(false);
		}
		else {
			// An attached record keeps the record switch visible. The switch is forced off for
			// documents and otherwise keeps its layout state.
			approvalType = "N";
		    views.recordLayout.setVisibility(View.VISIBLE);


			if (this.attachType != null)
			{
				if (this.attachType.equals("Document"))
					views.recordSwitch.setChecked(false);
			}
		}

		switch (approvalType)
		{
		case "A":
		    views.icon.setImageResource(R.drawable.img_listapproval);
            break;
		case "I":
		    views.icon.setImageResource(R.drawable.img_listinfo);
            break;
		case "N":
		    views.icon.setImageResource(R.drawable.img_listnotification);
            break;
		default:
            views.icon.setVisibility(View.INVISIBLE);
		}

		tier1Recipients = new ArrayList<UserSummary>();
        tier2Recipients = new ArrayList<UserSummary>();

		// Two separate header views are inflated because one view can only belong to one list.
		View header = getLayoutInflater().inflate(R.layout.recipientlistheader, null);
		View tier2Header = getLayoutInflater().inflate(R.layout.recipientlistheader, null);
		TextView listTitle;

		// Set up for approvals 
		if (isApprovalRequest) {
			listTitle = (TextView) header.findViewById(R.id.recipientlistheader_tv_ListHeader);
			listTitle.setText(getString(R.string.approver));
			((TextView) tier2Header.findViewById(R.id.recipientlistheader_tv_ListHeader)).setText(getString(R.string.approver));
		}

		// Each list gains one non-selectable header before its adapter is set, which shifts data
		// positions down by one; onListItemClick subtracts this back.
		getListView().addHeaderView(header, null, false);
        views.tier2List.addHeaderView(tier2Header, null, false);

		adapter = new RecipientAdapter(this, R.layout.recipientlistitem, tier1Recipients);
		this.setListAdapter(adapter);

		// Focus goes to the subject when it is empty. Otherwise it goes to the message, with the
		// cursor placed after any existing text.
		if (views.subjectEdit.getText().toString().equals(""))
		{
			views.subjectEdit.requestFocus();
			AppUtils.showKeyboard(this, views.subjectEdit);
		}
		else
		{
			views.messageEdit.requestFocus();
			int textLenth = views.messageEdit.getText().length();
			views.messageEdit.setSelection(textLenth, textLenth);
			AppUtils.showKeyboard(this, views.messageEdit);
		}



		views.tierTabs.setOnCheckedChangeListener(new TierTabListener(this));

		// Approval requests take their approvers from the intent; otherwise load the contacts
		if (!isApprovalRequest)
			presenter.loadAddressList();
		else {
			// Approval requests must carry both approver list extras, since addAll on a null list
			// throws NullPointerException.
			tier1Recipients.addAll((List<UserSummary>)intent.getSerializableExtra("ApproversList"));

			this.onBehalfOf = intent.getStringExtra("OnBehalfOf");

            tier2Recipients.addAll((List<UserSummary>)intent.getSerializableExtra("ApproversListTier2"));

		    // Two-tier approval method: show the tier tabs and the tier 2 list
		    if(approvalMethod==3){
                // The tier 2 list has its own click listener, so onListItemClick handles only tier
                // 1 rows.
                tier2Adapter = new RecipientAdapter(this, R.layout.recipientlistitem, tier2Recipients);
                views.tier2List.setAdapter(tier2Adapter);
                views.tierTabs.setVisibility(View.VISIBLE);
                views.tier2List.setOnItemClickListener(new ContactItemClickListener(this));
            }
            else{
                views.tierTabs.setVisibility(View.GONE);
            }
            // tier1Recipients was filled after adapter was built over it, so the list must be told
            // to redraw. tier2Adapter is created after its list is already filled.
            adapter.notifyDataSetChanged();
			getListView().setVisibility(View.VISIBLE);
		}
	}


    /**
     * Subtracting one skips the header, so position 1 maps to index 0. Approval requests allow one
     * approver: tapping an unselected row clears all others first, and tapping the selected row
     * clears it. Plain notifications toggle each row independently.
     */
    @Override
    public void onListItemClick(ListView parent, View v, int position, long id)
    {
        List<UserSummary> addressList;


        addressList = tier1Recipients;

		UserSummary selectedRecipient = addressList.get(position - 1);

		if (isApprovalRequest) {

			// Check if user has tapped on the displayed selected recipient
			if (selectedRecipient.isSelected()) {
				selectedRecipient.setSelected(false);

			}
            // Recipient not currently selected - set selected and de-select all others (as we can only have one approver)
			else {

                for (UserSummary recipient : addressList) {
					recipient.setSelected(false);

                }

                selectedRecipient.setSelected(true);

            }
		}
		else {
			selectedRecipient.setSelected(!selectedRecipient.isSelected());
		}

        adapter.notifyDataSetChanged();
      }

	/**
	 * Renders each recipient's name and selected tick, reusing convertView through the ViewHolder
	 * stored in its tag. Because rows are recycled, the tick is set in both branches so a reused
	 * row never keeps an old state.
	 */
	public class RecipientAdapter extends ArrayAdapter<UserSummary> {

		
		public List<UserSummary> recipients;
		public int layoutResourceId;
		public Context context;
	
		public RecipientAdapter(Context context, int textViewResourceId, List<UserSummary> recipients) {
	        super(context, textViewResourceId, recipients);
	        layoutResourceId = textViewResourceId;
	        this.context = context;
	        this.recipients = recipients;
		}
		
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		
    		ViewHolder holder = null;
   
    	    if(convertView == null) {

    	        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
   
    	        convertView = inflater.inflate(layoutResourceId, parent, false);
    	        holder = new ViewHolder();
    			holder.nameView = (TextView) convertView.findViewById(R.id.recipientlistitem_tv_FullName);
    			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.recipientlistitem_iv_Selected);
    	  
    	        convertView.setTag(holder);
    	    }
    	    else {

    	        holder = (ViewHolder)convertView.getTag();
    	    }
   
    	    UserSummary recipient = recipients.get(position);

            holder.nameView.setText(recipient.getUserName());


            if (recipient.isSelected())
    			holder.selectedIcon.setVisibility(View.VISIBLE);
        	else
        		holder.selectedIcon.setVisibility(View.INVISIBLE);
    	
    	    return convertView;
    	}
	}

    /**
     * Row child views are looked up once per inflated row and kept with setTag, so recycled rows
     * skip findViewById.
     */
    public static class ViewHolder {
        public TextView nameView;
        public ImageView selectedIcon;
    }


    /**
     * Checks run in order and only the first failure is shown: a missing subject or body, then no
     * tier 1 recipient, then, for two-tier approvals only, no tier 2 approver. With approvalMethod
     * 3 and nothing selected, the tier 1 message is reported.
     */
    @SuppressWarnings("deprecation")
	public void btnSend_Click(View v) {
		List<String> tier1SelectedRecipients = new ArrayList<String>();
        List<String> tier2SelectedRecipients = new ArrayList<String>();

		String dlgTitle = "";
		String dlgBody = "";
        String subjectEntered = views.subjectEdit.getText().toString();
        String msgBody="";
        String innerMsg="";

        // For replies the new text is in the optional field and the original message goes along with it
        if(isReply) {
            innerMsg = views.messageEdit.getText().toString();
            msgBody = views.optionalEdit.getText().toString();
        }else{
            msgBody = views.messageEdit.getText().toString();
        }

		// Validation
        if (!subjectEntered.equals("") && !msgBody.equals("")) {
			for (UserSummary recipient : tier1Recipients) {
				if (recipient.isSelected())
                    tier1SelectedRecipients.add(recipient.getExternalId());

			}

            for (UserSummary recipient : tier2Recipients) {
                if (recipient.isSelected()) {

                    tier2SelectedRecipients.add(recipient.getExternalId());
                }
            }

			if (tier1SelectedRecipients.isEmpty()) {
				if (isApprovalRequest)
                {
                    if(this.approvalMethod== 3){
                        dlgBody = "Please select a 'Tier 1' approver to send the approval request to.";
                    }else{
                        dlgBody = "Please select an approver to send the approval request to.";
                    }
                }
				else
					dlgBody = "Please select at least one recipient to send the notification to.";
				AppUtils.hideKeyboard(this);
			}
            // dlgBody.isEmpty() stops the tier 2 message from overwriting an earlier tier 1
            // message.
            if(dlgBody.isEmpty() && isApprovalRequest && this.approvalMethod==3 ){
                if(tier2SelectedRecipients.isEmpty()){
                    AppUtils.hideKeyboard(this);
                    dlgBody = "Please select a 'Tier 2' approver to send the approval request to.";
                }
            }
		}
		else
			dlgBody = "Please enter both a subject and message body for the notification.";

		// Any message stops the send. The dialog only offers a dismissing OK button, and the
		// method returns.
		if (dlgBody.length() > 0) {
			  
			dlgTitle = isApprovalRequest ? "Cannot Send Approval Request" : "Cannot Send Notification";
	 		AlertDialog messageDlg = new AlertDialog.Builder(this).create();
			messageDlg.setTitle(dlgTitle);
			messageDlg.setMessage(dlgBody);
			messageDlg.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener)null);	
			messageDlg.setIcon(android.R.drawable.ic_dialog_info);
			messageDlg.show();
			
			return;
		}
	
		final String attType = this.attachType;
		final String reference = this.attachRef;
		final String subjectText = views.subjectEdit.getText().toString();
		final List<String> selectedRecipients = tier1SelectedRecipients;
        final List<String> selectedRecipientsTier2 = tier2SelectedRecipients;

		// getBoolean defaults to true, so unless "demo_mode" is stored as false, only the demo
		// dialog appears and nothing is sent.
		if (demoPrefs.getBoolean("demo_mode", true))
            AppUtils.showDemoLoginDialog(this);
		else if (this.isApprovalRequest) {

            // Single selection in onListItemClick leaves at most one tier 1 approver, so get(0)
            // takes it. The tier 2 approver is null when none was chosen.
            String tier2Approver = selectedRecipientsTier2.size() > 0 ? selectedRecipientsTier2.get(0) : null;

            presenter.requestApproval(reference, onBehalfOf, selectedRecipients.get(0), tier2Approver);
		}
		else {
            // The subject text read from subjectEdit here and subjectText both come from the same
            // field. Recipients are copied into a new ArrayList, and innerMsg stays empty unless
            // replying.
            presenter.sendNotification2(attType, reference, views.subjectEdit.getText().toString(), subjectText,  msgBody, views.recordSwitch.isChecked(), innerMsg, new ArrayList<String>(selectedRecipients), drillResponse);
		}

	}

	public void btnCancel_Click(View v) {

		AppUtils.hideKeyboard(this);
		onBackPressed();
	}




    // Hide keyboard on touch outside the focused edit text
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // The touch is dispatched first so it still reaches its target, and its result is returned
        // unchanged. Focus is then read again because dispatch may have moved it.
        boolean ret = super.dispatchTouchEvent(ev);
        if (v instanceof EditText) {

            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the focused view's parent coordinates. With the
            // view at screen x 100 and left 20, a raw x of 90 gives 90 + 20 - 100 = 10, which is
            // left of 20 and therefore outside the view.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];
            // Outside EditControl
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()) ) {

                AppUtils.hideKeyboard(this);
            }
        }
        return ret;
    }


    /**
     * Marks the result OK for approval requests before closing the screen.
     */
    @Override
    public void setActiveTier(int position) {
		if (this.isApprovalRequest) {
            this.setResult(RESULT_OK);
        }
		onBackPressed();
	}

	/**
	 * Each address entry becomes an unselected UserSummary appended to tier1Recipients, so a
	 * second call adds the contacts again. A name equal to replyToUserName ignoring case, such as
	 * "abc" against "ABC", starts out selected.
	 */
	@Override public void showContacts(List<AddressListResponse.AddressEntry> recipientData) {

        List<UserSummary> recipients = new ArrayList<UserSummary>();
        for (AddressListResponse.AddressEntry data : recipientData) {
            recipients.add(new UserSummary(data.getName(), false, data.getExternalID()));
        }

        tier1Recipients.addAll(recipients);
        if (!this.replyToUserName.equals("")) {

            for (UserSummary recipient : tier1Recipients) {

                if (recipient.getUserName().toUpperCase().equals(this.replyToUserName.toUpperCase()))
                    recipient.setSelected(true);

                adapter.notifyDataSetChanged();
                getListView().setVisibility(View.VISIBLE);
            }
        }
        // Redraws and shows the list even when no reply name was given.
        adapter.notifyDataSetChanged();
        getListView().setVisibility(View.VISIBLE);

	}

	/**
	 * The transition override must follow super.onBackPressed so that it applies to this
	 * activity's exit.
	 */
	@Override public void onBackPressed() {

		super.onBackPressed();
		// Android will use the animation resource IDs and does its own animation.
		overridePendingTransition(R.anim.freezeactivity, R.anim.vertical_down);
	}

    /**
     * Holds the form's views, all looked up once in onCreate after setContentView; every field is
     * null before then.
     */
    public static class FormViews {
		 public RelativeLayout navBar;
		 public TextView titleView;
		 public EditText subjectEdit;
		 public ImageView icon;
		 public LinearLayout recordLayout;
		 public Switch recordSwitch;
		 public EditText optionalEdit;
		 public EditText messageEdit;
        public RadioButton tier2Tab;
        public RadioButton tier1Tab;
        public ListView tier2List;
        public RadioGroup tierTabs;
        public RelativeLayout listParentLayout;
	}
}
