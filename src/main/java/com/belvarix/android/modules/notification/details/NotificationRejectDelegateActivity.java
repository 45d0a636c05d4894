/*
 * Screen for rejecting ("R") or delegating ("D") an approval, with the mode chosen by the
 * AuthorisationStatus extra read in onCreate. In delegate mode the serialized approvers are listed
 * with a single selection kept in each UserSummary's selected flag. That flag is toggled by
 * onListItemClick and drawn by ApproverAdapter over the same list object. Send validates comments
 * and selection, then either shows an alert or finishes with RESULT_OK and the status, the
 * delegate's external id and the comments.
 */
package com.belvarix.android.modules.notification.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.notify.UserSummary;
import app.notification.reject.NotificationRejectClickListener;
import app.util.AppUtils;

import com.belvarix.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationRejectDelegateActivity extends ListActivity
{
	/**
	 * Compared only against "R" and "D"; any other value leaves the caption, the list setup and
	 * the validation messages unset.
	 */
	public String authorisationStatus;
	public RejectDelegateViews views;
	/**
	 * The same list object is handed to the adapter, so selection changes made on it appear after
	 * notifyDataSetChanged.
	 */
	public List<UserSummary> approvers = null;
	public ApproverAdapter approverAdapter;

	/**
	 * View controls.
	 * 
	 */
	public static class RejectDelegateViews
	{
		public RelativeLayout navigationBar;
		public TextView formCaption;
		public TextView subject;
		public ImageView icon;
		public TextView from;
		public TextView dateTime;
		public EditText comments;
	}

	/**
	 * Adapter for displaying approvers/delegates.
	 * 
	 */
	public class ApproverAdapter extends ArrayAdapter<UserSummary>
	{
		public Context context;
		public int layoutResource;
		public List<UserSummary> approvers;

		public ApproverAdapter(Context context, int layoutResource, List<UserSummary> approvers)
		{
			super(context, layoutResource, approvers);

			this.layoutResource = layoutResource;
			this.context = context;
			this.approvers = approvers;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled row brings its holder back from the tag; only new rows are inflated,
			// through the context cast to an Activity, so the adapter must be built with an
			// Activity.
			View row = convertView;
			RecipientItemHolder holder = null;

			if (row == null)
			{
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				row = inflater.inflate(layoutResource, parent, false);

				holder = new RecipientItemHolder();

				holder.fullName = (TextView) row.findViewById(R.id.recipientlistitem_tv_FullName);
				holder.selectedIcon = (ImageView) row.findViewById(R.id.recipientlistitem_iv_Selected);

				row.setTag(holder);
			}
			else
			{
				holder = (RecipientItemHolder) row.getTag();
			}

			UserSummary userSummary = approvers.get(position);
			holder.fullName.setText(userSummary.getUserName());

			// INVISIBLE rather than GONE keeps the icon's space in the row when it is not shown.
			if (userSummary.isSelected())
			{
				holder.selectedIcon.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.selectedIcon.setVisibility(View.INVISIBLE);
			}

			return row;
		}
	}

	public static class RecipientItemHolder
	{
		public TextView fullName;
		public ImageView selectedIcon;

		public RecipientItemHolder()
		{
		}
	}

	/**
	 * Cancel button handler.
	 * 
	 * @param v
	 *            The view that was pressed.
	 */
	public void btnCancel_Click(View v)
	{
		AppUtils.hideKeyboard(this);
		onBackPressed();
	}

	/**
	 * Send button handler; validates the input and returns the result.
	 * 
	 * @param v
	 *            The view that was pressed.
	 */
	public void btnSend_Click(View v)
	{
		// Whitespace counts as text: only an exactly empty string triggers the missing-comments
		// message.
		String comments = views.comments.getText().toString();
		String selectedName = "";
		String selectedExternalId = "";
		String alertErrorMessage = "";

		if (comments.equals(""))
		{
			if (this.authorisationStatus.equals("R"))
			{
				alertErrorMessage = "Please enter rejection comments.";
			}

			if (this.authorisationStatus.equals("D"))
			{
				alertErrorMessage = "Please enter comments for the delegate.";
			}
		}
		else
		{
			// Takes the first approver with the selected flag; onListItemClick keeps at most one
			// set.
			if (this.authorisationStatus.equals("D"))
			{
				// Find selected name
				for (UserSummary userSummary : approvers)
				{
					if (userSummary.isSelected())
					{
						selectedName = userSummary.getUserName();
						selectedExternalId = userSummary.getExternalId();
						break;
					}
				}

				if (selectedName.equals(""))
				{
					AppUtils.hideKeyboard(this);
					alertErrorMessage = "Please select a delegate to send the approval request to.";
				}
			}
		}

		// Any message blocks sending and keeps the screen open; e.g. "D" with comments "ok" but
		// nothing selected shows the delegate prompt.
		if (alertErrorMessage.length() > 0)
		{
			AlertDialog alertDialog = null;

			alertDialog = new AlertDialog.Builder(this).create();

			if (this.authorisationStatus.equals("R"))
			{
				alertDialog.setTitle("Reject Approval");
			}

			if (this.authorisationStatus.equals("D"))
			{
				alertDialog.setTitle("Delegate Approval");
			}

			alertDialog.setMessage(alertErrorMessage);
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
			alertDialog.setIcon(android.R.drawable.ic_dialog_info);
			alertDialog.show();
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("AuthorisationStatus", this.authorisationStatus);
			// The DelegateUserName extra carries the external id, not the displayed name, and
			// stays "" when rejecting.
			intent.putExtra("DelegateUserName", selectedExternalId);
			intent.putExtra("Comments", comments);
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	/**
	 * Handle interaction.
	 * 
	 * @param event
	 *            The touch event.
	 * 
	 * @return The result of the default dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Focus is read before dispatch because the touch may move it; the keyboard check only
		// runs when an EditText had focus as the touch arrived.
		View v = getCurrentFocus();

		boolean ret = super.dispatchTouchEvent(event);

		/* Hide the keyboard on event released. */
		if (v instanceof EditText)
		{
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			// Converts the raw screen point into the focused view's parent coordinates to compare
			// it with the view's bounds; e.g. left 20, on-screen x 40 and rawX 30 give x 10, left
			// of the view.
			float x = event.getRawX() + w.getLeft() - scrcoords[0];
			float y = event.getRawY() + w.getTop() - scrcoords[1];

			// Only the release of a touch outside the field hides the keyboard, and the event has
			// already been dispatched, so the tap still reaches its target.
			if (event.getAction() == MotionEvent.ACTION_UP
					&& (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()))
			{
				AppUtils.hideKeyboard(this);
			}
		}

		return ret;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Set after super so this transition replaces the default one, with freezeactivity for the
		// screen returned to and vertical_down for this one.
		overridePendingTransition(R.anim.freezeactivity, R.anim.vertical_down);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notificationrejectdelegate);

		// Load on params
		Intent intent = getIntent();
		this.authorisationStatus = intent.getStringExtra("AuthorisationStatus");
		this.approvers = (List<UserSummary>) intent.getSerializableExtra("ApproversList");
		// A demo-mode delegate sends no ApproversList; the form then shows an empty list.
		if (this.approvers == null) this.approvers = new ArrayList<UserSummary>();

		// Create view references
		views = new RejectDelegateViews();
		views.navigationBar = (RelativeLayout) this.findViewById(R.id.notificationrejectdelegate_rlt_NavigationBar);
		views.formCaption = (TextView) this.findViewById(R.id.notificationrejectdelegate_tv_FormCaption);
		views.subject = (TextView) this.findViewById(R.id.notificationrejectdelegate_tv_Subject);
		views.icon = (ImageView) this.findViewById(R.id.notificationrejectdelegate_iv_Icon);
		views.from = (TextView) this.findViewById(R.id.notificationrejectdelegate_tv_From);
		views.dateTime = (TextView) this.findViewById(R.id.notificationrejectdelegate_tv_DateTime);
		views.comments = (EditText) this.findViewById(R.id.notificationrejectdelegate_et_Comments);

		// Display data
		views.subject.setText(intent.getStringExtra("DocumentSubject"));
		views.from.setText(intent.getStringExtra("FromUserName"));
		views.dateTime.setText(intent.getStringExtra("DateTime"));

		// Listeners
		views.navigationBar.setOnClickListener(new NotificationRejectClickListener(this));

		// Reject mode hides the list and gives the comments box 4 to 10 lines; no adapter is set,
		// so approverAdapter stays null.
		if (authorisationStatus.equals("R"))
		{
			views.formCaption.setText(getString(R.string.reject));
			views.icon.setImageResource(R.drawable.ic_reject);

			views.comments.setHint(getString(R.string.rejection_comments));
			views.comments.setMinLines(4);
			views.comments.setMaxLines(10);

			// Hide list
			getListView().setVisibility(View.GONE);
		}

		if (authorisationStatus.equals("D"))
		{
			views.formCaption.setText(getString(R.string.delegate));
			views.icon.setImageResource(R.drawable.ic_delegate);

			views.comments.setHint("Delegate Comments");

			// Setup header
			View headerView = getLayoutInflater().inflate(R.layout.recipientlistheader, null);
			// The header is added as non-selectable and before setListAdapter, so it cannot be
			// clicked and it shifts row positions by one.
			getListView().addHeaderView(headerView, null, false);

			TextView headerTitle = (TextView) findViewById(R.id.recipientlistheader_tv_ListHeader);
			headerTitle.setText(getString(R.string.delegate_to));

			approverAdapter = new ApproverAdapter(this, R.layout.recipientlistitem, approvers);

			setListAdapter(approverAdapter);

			// Show list
			getListView().setVisibility(View.VISIBLE);
		}

		// Give comments edit text box focus
		views.comments.requestFocus();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		// Update selected for approvers
		UserSummary selectedUserSummary = approvers.get((int) id);

		// Tapping the selected approver clears it; tapping another clears all and selects that
		// one, so at most one is ever selected.
		if (selectedUserSummary.isSelected())
		{
			selectedUserSummary.setSelected(false);
		}
		else
		{
			for (UserSummary userSummary : approvers)
			{
				userSummary.setSelected(false);
			}

			selectedUserSummary.setSelected(true);
		}

		// Notify list change
		approverAdapter.notifyDataSetChanged();
	}
}
