/*
 * AlertDialog builder whose single-choice rows wrap the caller's listener. The inherited
 * setSingleChoiceItems and the setItems overload both go through the override, so every pick
 * reaches the listener before the dialog closes.
 */
package app.mobile.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Single-choice list dialog: opens with the current value checked and closes once a row is
 * picked, after handing the pick to the listener.
 */
public class ListPickerDialog extends AlertDialog.Builder {

	public ListPickerDialog(Context context) {
		super(context);
	}

	/**
	 * Returns this builder's own type rather than AlertDialog.Builder, so further ListPickerDialog
	 * calls can be chained.
	 */
	public ListPickerDialog setItems(String[] items, int checkedItem, DialogInterface.OnClickListener listener) {
		setSingleChoiceItems(items, checkedItem, listener);
		return this;
	}

	@Override
	public AlertDialog.Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, final DialogInterface.OnClickListener listener) {
		return super.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick(dialog, which);
				// Dismissal comes after the listener, so the listener still sees the dialog open.
				dialog.dismiss();
			}
		});
	}
}
