/*
 * Builds strings in StringBuilders, writes formatted numbers into EditText fields and sets the
 * visibility of two views of an activity. Each method is a standalone static call with no shared
 * state. The builder methods return the builder, so callers can chain further appends onto it.
 */
package common.text;

import android.app.Activity;
import android.widget.EditText;

import app.model.account.DravolinDocument;
import app.util.AppUtils;

/**
 * Small helpers for text building, number fields and view visibility shared by the timesheet,
 * receipt and contact screens.
 */
public class StringUtils {

	/**
	 * A builder holding a + b, e.g. concat(name, " <").append(email).append(">").
	 */
	public static StringBuilder concat(String a, String b) {
		// StringBuilder.append(String) writes "null" for a null argument, so concat(null, "x")
		// holds "nullx" rather than throwing.
		return new StringBuilder().append(a).append(b);
	}

	public static StringBuilder newBuilder(String s) {
		return new StringBuilder().append(s);
	}

	/**
	 * A builder holding s followed by the separator, ready for the next part.
	 */
	public static StringBuilder joinBuilder(String s, String separator) {
		// Goes through newBuilder, so a null s or separator becomes the text "null" here too.
		return newBuilder(s).append(separator);
	}

	/**
	 * The line at index i of the document's lines; the caller keeps i within getThLines().size().
	 */
	public static Object getLine(DravolinDocument edit, int i) {
		return edit.getDocument().getThLines().get(i);
	}

	/**
	 * Writes the value formatted to decimalPlaces (with thousands separators) into the field; a
	 * zero value leaves the field empty when blankIfZero is set.
	 */
	public static void setDecimalText(int decimalPlaces, Double value, boolean blankIfZero, EditText field) {
		// All formatting, including the blank-on-zero choice, is left to
		// AppUtils.formatNumberWithScale.
		field.setText(AppUtils.formatNumberWithScale(value, decimalPlaces, blankIfZero));
	}

	public static void setViewsVisibility(Activity activity, int viewId1, int visibility1, int viewId2, int visibility2) {
		// findViewById returns null when the id is not in the activity's layout, so either call
		// then throws NullPointerException; the first view is already changed if the second one
		// fails.
		activity.findViewById(viewId1).setVisibility(visibility1);
		activity.findViewById(viewId2).setVisibility(visibility2);
	}
}
