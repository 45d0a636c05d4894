/*
 * Platform DatePickerDialog with a public caption field. It adds no behaviour: the constructor
 * passes the listener and the initial year, zero-based month and day to the platform dialog
 * unchanged.
 */
package app.mobile.widgets;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog that carries its caption; callers set {@code dialogTitle} and then the
 * dialog's title to the same text.
 */
public class LineDatePickerDialog extends DatePickerDialog {

	public String dialogTitle;

	public LineDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener, int year, int month, int dayOfMonth) {
		super(context, listener, year, month, dayOfMonth);
	}
}
