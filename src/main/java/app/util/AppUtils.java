/*
 * Static helpers for an Android app: slash-separated numeric slots on a document line, settings
 * and credentials in a private preferences file, number and date formatting, file and intent
 * launching, dialogs, soft-keyboard control, object copying through reflection or a JSON round
 * trip, and building label/value view layouts. Most methods stand alone. The shared state is the
 * preferences file reached through prefs(), the cached deviceId, and the static mapper that
 * convertObject rebuilds on every call. The three TL user value methods all parse through
 * parseSplitDoubles, which pads the list so indexes 0-2 address field 9 and 3 and above address
 * field 10. The date helpers share the compact yyyyMMdd string form, with 00000000 and 99999999
 * treated as no date.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.api.model.LookupCache;
import app.approval.DocumentLine;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.belvarix.android.AppController;
import com.belvarix.android.R;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * All members are static, so callers use the helpers without creating an instance.
 */
public class AppUtils {

	/**
	 * Replaced by a freshly configured instance on each convertObject call; no other method in
	 * this class reads it.
	 */
	public static ObjectMapper mapper;


	/**
	 * Returns the rebuilt slot string and does not write it back to documentLine. Example with
	 * field 9 "1.5/12/", index 1, value 3.25: parsing gives [1.5, 12.0, 0.0], the set gives [1.5,
	 * 3.25, 0.0], and the result is "01.50/03.25/00.00".
	 */
	public static String updateTlUserValues(final int index, final DocumentLine documentLine,double value){
		List<Double> values;
		List<String> prefixList = new ArrayList<>();

		// Indexes 0-2 address the three slots of field 9, and 3 and above address field 10 at
		// index minus 3. An index past the parsed list's size makes set throw
		// IndexOutOfBoundsException.
		if (index < 3) {
			values = parseSplitDoubles(documentLine.getTlUserField9(), true);
			values.set(index,value);

			for (double doubleVal : values) {
				String s=String.format(Locale.US, "%.2f", doubleVal);
				// For non-negative values a formatted string longer than four characters already
				// has two integer digits, for example "12.00". Shorter ones such as "3.25" get a
				// leading zero to become "03.25".
				if(s.length()>4){
					prefixList.add(new StringBuilder().append(s).append("").toString());
				} else {
					prefixList.add(new StringBuilder().append("0").append(s).toString());
				}

			}
			String doubleString = TextUtils.join("/", prefixList);

			return doubleString;
		}
		else {
			values = parseSplitDoubles(documentLine.getTlUserField10(), false);
			values.set(index - 3,value);

			for (double doubleVal : values) {
				String s=String.format(Locale.US, "%.2f", doubleVal);
				if(s.length()>4){
					prefixList.add(new StringBuilder().append(s).append("").toString());
				} else {
					prefixList.add(new StringBuilder().append("0").append(s).toString());
				}

			}
			String doubleString = TextUtils.join("/", prefixList);

			return doubleString;
		}

	}

	/**
	 * Zeroes one slot and rebuilds the string. Values are printed with Double's default text
	 * rather than two fixed decimals, so 12.5 stays "12.5", 3.0 becomes "03.0" and the cleared
	 * slot becomes "00.0".
	 */
	public static String clearTlUserValue(final int index, final DocumentLine documentLine){
		List<Double> values = new ArrayList<>();
		List<String> prefixList = new ArrayList<>();

		if (index < 3) {
			values = parseSplitDoubles(documentLine.getTlUserField9(), true);
			values.set(index,0.0);

			for (double doubleVal : values) {
				if(doubleVal >= 10){
					prefixList.add(new StringBuilder().append(doubleVal).append("").toString());
				} else {
					prefixList.add(new StringBuilder().append("0").append(doubleVal).toString());
				}

			}
			String doubleString = TextUtils.join("/", prefixList);

			return doubleString;
		}
		else {
			values = parseSplitDoubles(documentLine.getTlUserField10(), false);
			values.set(index - 3,0.0);

			for (double doubleVal : values) {
				if(doubleVal >= 10){
					prefixList.add(new StringBuilder().append(doubleVal).append("").toString());
				} else {
					prefixList.add(new StringBuilder().append("0").append(doubleVal).toString());
				}

			}
			String doubleString = TextUtils.join("/", prefixList);

			return doubleString;
		}

	}

	/**
	 * Reads one slot through the same index split as updateTlUserValues. Slots absent from the
	 * stored text come back as 0.0 because parseSplitDoubles pads the list.
	 */
	public static double getTlUserValue(final int index, final DocumentLine documentLine) {
		List<Double> values;
		if (index < 3) {
			values = parseSplitDoubles(documentLine.getTlUserField9(), true);
		}
		else {
			values = parseSplitDoubles(documentLine.getTlUserField10(), false);
			return values.get(index - 3);
		}
		return values.get(index);
	}

	/**
	 * A null input yields all zeros. Empty middle segments become 0.0, and trailing empty segments
	 * vanish because String.split drops them. A non-numeric segment throws NumberFormatException.
	 * The list is padded to 3 or 4 entries but never cut, so "/2.5" with threeRows gives [0.0,
	 * 2.5, 0.0].
	 */
	public static List<Double> parseSplitDoubles(final String input, final boolean threeRows) {
		List<Double> values = new ArrayList<>();

		if (input != null) {
			final String[] rowValues = input.split("/");

			for (final String rowValue : rowValues) {
				if (!rowValue.isEmpty()) {
					values.add(Double.parseDouble(rowValue));
				}
				else {
					values.add(0.0);
				}
			}
		}

		// Padding guarantees that indexes 0-2, or 0-3 for field 10, can be read and set by the
		// callers above.
		while (values.size() < (threeRows ? 3 : 4)) {
			values.add(0.0);
		}

		return values;
	}

	/**
	 * Opens the private preferences file named by a string resource through the static application
	 * context. All token, credential, flag and registration values in this class use this file.
	 */
	public static SharedPreferences prefs() {
		return AppController.appContext.getSharedPreferences(
				AppController.appContext.getString(R.string.settings_filename),
				AppController.appContext.MODE_PRIVATE);
	}

	/**
	 * Both this flag and AllowSavePassword default to false when missing, so the password is not
	 * kept unless both were stored as true.
	 */
	public static boolean savePassword() {
		return prefs().getBoolean("savePassword", false);
	}

	public static boolean allowSavePassword() {
		return prefs().getBoolean("AllowSavePassword", false);
	}

	/**
	 * True when at least one installed activity accepts an ACTION_SEND intent of type text/html.
	 */
	public static boolean canShareHtml(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/html");

		List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(intent, 0);

		return (resInfos != null && resInfos.size() > 0);
	}

	public static void saveToken(String token) {
		SharedPreferences.Editor editor = prefs().edit();
		editor.putString("token", token);
		// commit writes synchronously, so the token is on disk when this method returns.
		editor.commit();
	}

	/**
	 * The password is stored only when both savePassword and allowSavePassword are true. Otherwise
	 * it is overwritten with an empty string, which also removes one saved earlier.
	 */
	public static void saveCredentials(String username, String password, String companyId) {
		SharedPreferences.Editor editor = prefs().edit();
		editor.putString("username", username);
		if (savePassword() && allowSavePassword()) {
			editor.putString("password", password);
		}
		else {
			editor.putString("password", "");
		}

		editor.putString("companyid", companyId);
		editor.commit();
	}

	/**
	 * Rounds half-up to the requested scale before formatting, so the zero check sees the rounded
	 * value. With 2 places, 1234.5 gives "1,234.50", and 0.004 with roundToZero gives "" because
	 * it rounds to 0.00. DecimalFormat takes its grouping and decimal symbols from the default
	 * locale.
	 */
	public static String formatDecimal(BigDecimal val, int decimalPlaces, boolean roundToZero) {
		if (val != null) {
			val = val.setScale(decimalPlaces, RoundingMode.HALF_UP);

			if (val.compareTo(BigDecimal.ZERO) == 0 && roundToZero) {
				return "";
			}

			String decimals = "###,###,###,##0";

			if (decimalPlaces > 0) {
				decimals += ".";
				// Appends one '0' per decimal place, so 2 places yield the pattern
				// ###,###,###,##0.00 and force trailing zeros.
				char[] zeros = new char[decimalPlaces];
				Arrays.fill(zeros, '0');
				decimals += String.valueOf(zeros);
			}

			final DecimalFormat formatter = new DecimalFormat(decimals);

			return formatter.format(val);
		}
		else {
			return "";
		}
	}

	public static String newId() {
		return UUID.randomUUID().toString();
	}

	public static boolean isNullOrZero(Double value) {
		// The Double is unboxed for the comparison, so -0.0 also counts as zero.
		return value == null || value == 0;
	}

	public static String emptyToNull(String value) {
		return value != null && value.length() == 0 ? null : value;
	}

	public static String nullToEmpty(String value) {
		return value == null ? "" : value;
	}

	/**
	 * Left-justifies the string in a field of the given width. Strings longer than padding are
	 * returned whole, not cut.
	 */
	public static String padRight(String str, int padding) {
		if (str == null) {
			str = "";
		}

		return String.format("%1$-" + padding + "s", str);
	}

	/**
	 * new BigDecimal(double) uses the exact binary value. 2.675 is stored slightly below that
	 * number, so at scale 2 it rounds to 2.67.
	 */
	public static double roundDouble(double d, int scale) {
		return new BigDecimal(d).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * Despite the name, this does not fix the number of decimals. It trims trailing zeros and,
	 * when scale is positive, right-aligns the text in scale characters and keeps only the first
	 * scale characters. With 7, scale 3 and padZero, "7.0" becomes "7", then "  7", then "007".
	 * With 1234 and scale 3 the result is "123".
	 */
	public static String toFixedString(double d, int scale, boolean padZero) {
		boolean isNegative = false;

		if (d < 0) {
			isNegative = true;
			d *= -1;
		}

		String s = String.valueOf(d);

		if (s.contains(".")) {
			// Removes zeros after the last significant digit and then a bare trailing dot, so
			// "7.0" becomes "7" and "2.50" would become "2.5".
			s = s.replaceAll("0*$", "").replaceAll("\\.$", "");
		}

		if (scale > 0) {
			// The minus sign takes one of the scale characters, so -7 with scale 3 gives digits "
			// 7", then "07", then "-07".
			if (isNegative && scale > 1) {
				scale--;
			}
			s = String.format("%" + scale + "s", s).substring(0, scale);

			if (padZero) {
				s = s.replace(" ", "0");
			}
		}

		if (isNegative) {
			return "-" + s;
		}
		else {
			return s;
		}
	}

	/**
	 * Always the same file name in the storage directory, so successive callers share and
	 * overwrite one temp file.
	 */
	public static File getTempFile(Context context) {
		File temp = new File(AppUtils.getStorageDir(context), "x365temp.tmp");
		return temp;
	}

	/**
	 * Uses the app-specific external files directory when external storage is mounted, otherwise
	 * internal app storage.
	 */
	public static File getStorageDir(Context context) {
		File folder = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			folder = context.getExternalFilesDir(null);
		}
		else {
			folder = context.getFilesDir();
		}

		return folder;
	}

	/**
	 * Creates the directory, with any missing parents, when it does not exist yet.
	 */
	public static void ensureDir(File directory) {
		if (!directory.exists()) {
			directory.mkdirs();
		}
	}

	/**
	 * Deletes only the direct entries. File.delete fails on a non-empty subdirectory, so nested
	 * content is left in place. listFiles returns null when the path is not a directory, which
	 * skips the loop.
	 */
	public static void clearDirectory(File directory) {
		if (directory.exists()) {
			File[] files = directory.listFiles();
			if (files != null) {
				for (final File file : files) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Scales by the display density and rounds to the nearest pixel. At density 2.0, 4dp gives
	 * 8px; at density 1.5, 0.5dp gives 0.75, which rounds to 1.
	 */
	public static int dpToPx(float valueInDp, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics));
	}

	public static String getGcmRegistrationId() {
		// Returns "" when no registration ID has been stored.
		return prefs().getString("gcmRegistrationID", "");
	}

	/**
	 * In-memory cache of the ID, filled once per process by getDeviceId.
	 */
	public static String deviceId = null;

	/**
	 * synchronized keeps two threads from generating different IDs on first use. The ID lives in
	 * its own preferences file, not the one from prefs(), so it survives restarts and is created
	 * only when that file has none.
	 */
	public static synchronized String getDeviceId(Context context) {
		if (deviceId == null) {
			SharedPreferences sharedPrefs = context.getSharedPreferences(
					"PREF_UNIQUE_DEVICE_ID", Context.MODE_PRIVATE);
			deviceId = sharedPrefs.getString("PREF_UNIQUE_DEVICE_ID", null);
			if (deviceId == null) {
				deviceId = UUID.randomUUID().toString();
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("PREF_UNIQUE_DEVICE_ID", deviceId);
				editor.commit();
			}
		}
		return deviceId;
	}

	/**
	 * First pass reads only the image bounds; second pass decodes with a power-of-two sample size.
	 * For a 4000x3000 image and an 800x600 target, halves are 2000x1500; the loop gives 2
	 * (1000x750 still exceeds 800x600), then 4 (500x375 fails), so inSampleSize is 4 and the
	 * bitmap is 1000x750, not smaller than the target. Any exception yields null.
	 */
	public static Bitmap decodeSampledBitmap(String filePath, int width, int height) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFile(filePath, options);

			final int actualHeight = options.outHeight;
			final int actualWidth = options.outWidth;

			// calculate inSample size
			int inSample = 1;

			if (actualHeight > height || actualWidth > width) {

				final int halfHeight = actualHeight / 2;
				final int halfWidth = actualWidth / 2;

				// The halves are compared, not the full sizes, so the decoded image never drops
				// below the requested size in both dimensions.
				while ((halfHeight / inSample) > height && (halfWidth / inSample) > width) {
					inSample *= 2;
				}
			}

			options.inSampleSize = inSample;
			options.inJustDecodeBounds = false;

			return BitmapFactory.decodeFile(filePath, options);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Returns true only when an activity was started. A missing file, or no app for the type
	 * (after a toast), returns false.
	 */
	public static boolean openFile(String filePath, Context context) {
		File file = new File(filePath);
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri data;
			String type = "";
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			String ext = file.getName();
			// The MIME type comes from the text after the last dot, cut at any '?' or '%' and
			// lowercased, so "report.PDF" yields the lookup key "pdf". A name without a dot sends
			// an empty type.
			int iEx = ext.lastIndexOf(".");
			if (iEx >= 0) {
				ext = ext.substring(iEx);
				if (ext.contains("?")) {
					ext = ext.substring(0, ext.indexOf("?"));
				}
				if (ext.contains("%")) {
					ext = ext.substring(0, ext.indexOf("%"));
				}
			} else {
				ext = "";
			}
			if (!ext.isEmpty()) {
				type = mime.getMimeTypeFromExtension(ext.substring(1).toLowerCase()); //use extension without the .
			}
			// From API 24 the intent carries a FileProvider content URI with a read grant; older
			// versions use a plain file URI.
			if (Build.VERSION.SDK_INT >= 24) {
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				data = FileProvider.getUriForFile(context, "com.belvarix.android.provider", file);
			} else {
				data = Uri.fromFile(file);
			}
			intent.setDataAndType(data, type);
			try {
				context.startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(context, "No application found for this type of file.", Toast.LENGTH_LONG).show();
			}
		}

		return false;
	}

	/**
	 * Pairs with the Label/Value tags set by createLabelValueLayout. A tagged view that is not a
	 * TextView makes the cast throw ClassCastException, and no match returns null.
	 */
	public static TextView findTaggedTextView(View layout, Object tag) {
		View labelControl = layout.findViewWithTag(tag);
		return (TextView) labelControl;
	}

	// Number of whole days from the first date-time to the second
	public static int differenceField(DateTime dateTime1, DateTime dateTime2) {
		// Both ends are moved to midnight first, so 23:00 on one day to 01:00 on the next counts
		// as 1. A second date earlier than the first gives a negative count.
		return Days.daysBetween(dateTime1.toDateMidnight(), dateTime2.toDateMidnight()).getDays();
	}

	/**
	 * Removes all whitespace, including inside the text, so "1 234.5" parses as 1234.5. Empty or
	 * unparsable text gives BigDecimal.ZERO. val must not be null.
	 */
	public static BigDecimal parseBigDecimal(String val) {
		BigDecimal result = BigDecimal.ZERO;

		val = val.replaceAll("\\s", "");
		if (!val.isEmpty()) {
			try {
				result = new BigDecimal(val);
			} catch (NumberFormatException e) {
			}
		}

		return result;
	}

	/**
	 * Same whitespace handling as parseBigDecimal. Text that is not an int, including values
	 * beyond the int range such as "99999999999", falls back to defaultVal.
	 */
	public static int parseIntOr(String val, int defaultVal) {
		int result = defaultVal;

		val = val.replaceAll("\\s", "");
		if (!val.isEmpty()) {
			try {
				result = Integer.parseInt(val);
			} catch (NumberFormatException e) {
			}
		}

		return result;
	}

	/**
	 * Finds only public fields, inherited ones included, by name. double, int and boolean fields
	 * are read through their typed getters and boxed. Any failure prints the stack trace and
	 * returns null, which callers cannot tell apart from a field holding null.
	 */
	public static Object getFieldValue(Object object, String fieldName) {
		Object value = null;
		try {
			Field field = object.getClass().getField(fieldName);
			Class<?> fieldType = field.getType();
			if (fieldType.toString().equals("double")) {
				value = field.getDouble(object);
			} else if (fieldType.toString().equals("int")) {
				value = field.getInt(object);
			} else if (fieldType.toString().equals("boolean")) {
				value = field.getBoolean(object);
			} else {
				value = field.get(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * MMM renders the short month name in the default locale. A null date gives "".
	 */
	public static String formatDateMonthName(DateTime val) {
		if (val != null) {
			return DateTimeFormat.forPattern("MMM dd, yyyy")
					.print(val);
		} else {
			return "";
		}
	}

	/**
	 * Null text or text that is not 8 characters gives "".
	 */
	public static String formatDateMonthName(String val) {
		DateTime val2 = parseYyyyMMdd(val);

		if (val2 != null) {
			return DateTimeFormat.forPattern("MMM dd, yyyy")
					.print(val2);
		} else {
			return "";
		}
	}

	public static String formatDateSlashes(String val) {
		DateTime val2 = parseYyyyMMdd(val);

		if (val2 != null) {
			return DateTimeFormat.forPattern("dd/MM/yyyy")
					.print(val2);
		} else {
			return "";
		}
	}

	public static String toYyyyMMdd(DateTime val) {
		return val != null ? DateTimeFormat.forPattern("yyyyMMdd")
				.print(val) : "";
	}

	/**
	 * Only the length is checked. Eight characters that are not a valid date make parseDateTime
	 * throw IllegalArgumentException, and neither this method nor the formatting callers catch it.
	 */
	public static DateTime parseYyyyMMdd(String val) {
		if (val != null && val.length() == 8) {
			return parse(val, DateTimeFormat.forPattern("yyyyMMdd"));
		}

		return null;
	}

	// Parses the whole text with the formatter, applying any parsed offset or zone
	private static DateTime parse(final String text, final DateTimeFormatter formatter) {
		return formatter.parseDateTime(text);
	}

	/**
	 * Only the first three characters, uppercased, are matched, so trailing characters are
	 * ignored. Unknown codes give "". A non-empty docType shorter than three characters makes
	 * substring throw StringIndexOutOfBoundsException.
	 */
	public static String documentTypeName(String docType) {
		String typeName = "";

		if (docType != null && docType.length() > 0) {
			String type = docType.substring(0, 3).toUpperCase();

			if (type.equals("SQU")) {
				typeName = "Sales Quote";
			}
			if (type.equals("SOR")) {
				typeName = "Sales Order";
			}
			if (type.equals("SIN")) {
				typeName = "Sales Invoice";
			}
			if (type.equals("SCR")) {
				typeName = "Sales Credit";
			}
			if (type.equals("SRC")) {
				typeName = "Sales Receipt";
			}
			if (type.equals("SRF")) {
				typeName = "Sales Refund";
			}
			if (type.equals("SRI")) {
				typeName = "Sales Receipt With Invoice";
			}
			if (type.equals("SJI")) {
				typeName = "Sales Journal Invoice";
			}
			if (type.equals("SJC")) {
				typeName = "Sales Journal Credit";
			}
			if (type.equals("PQU")) {
				typeName = "Purchase Quote";
			}
			if (type.equals("POR")) {
				typeName = "Purchase Order";
			}
			if (type.equals("PIN")) {
				typeName = "Purchase Invoice";
			}
			if (type.equals("PCR")) {
				typeName = "Purchase Credit";
			}
			if (type.equals("PPY")) {
				typeName = "Purchase Payment";
			}
			if (type.equals("PRF")) {
				typeName = "Purchase Refund";
			}
			if (type.equals("PPI")) {
				typeName = "Purchase Payment With Invoice";
			}
			if (type.equals("PJI")) {
				typeName = "Purchase Journal Invoice";
			}
			if (type.equals("PJC")) {
				typeName = "Purchase Journal Credit";
			}
			if (type.equals("PDN")) {
				typeName = "Purchase Delivery Note";
			}
			if (type.equals("EXP")) {
				typeName = "Expense Claim";
			}
			if (type.equals("TSH")) {
				typeName = "Timesheet";
			}

		}

		return typeName;
	}

	/**
	 * First picks a suffix from characters 1-2, uppercased. The later startsWith checks on the raw
	 * text override it, so "PQU" gives "Request" instead of "Quote". Those checks are
	 * case-sensitive, so a lowercase "pqu" keeps "Quote". Like documentTypeName, it needs at least
	 * three characters once non-empty.
	 */
	public static String documentSuffix(String docType) {
		String suffix = "";

		if (docType != null && docType.length() > 0) {
			String type = docType.substring(1, 3).toUpperCase();

			if (type.equals("QU")) {
				suffix = "Quote";
			}
			if (type.equals("OR")) {
				suffix = "Order";
			}
			if (type.equals("IN")) {
				suffix = "Invoice";
			}
			if (type.equals("CR")) {
				suffix = "Credit Note";
			}
			if (type.equals("RC")) {
				suffix = "Receipt";
			}
			if (type.equals("RF")) {
				suffix = "Refund";
			}
			if (type.equals("RI")) {
				suffix = "Cash Sale";
			}
			if (type.equals("JI")) {
				suffix = "Invoice";
			}
			if (type.equals("JC")) {
				suffix = "Credit";
			}
			if (type.equals("PI")) {
				suffix = "Cash Purchase";
			}
			if (type.equals("PY")) {
				suffix = "Payment";
			}
			if (type.equals("DN")) {
				suffix = "Delivery";
			}
			if (docType.startsWith("PQU")) {
				suffix = "Request";
			}
			if (docType.startsWith("EXP")) {
				suffix = "Expense";
			}
			if (docType.startsWith("TSH")) {
				suffix = "Timesheet";
			}
		}

		return suffix;
	}

	public static String formatNumber(final Double val, int decimalPlaces) {
		return formatNumberWithScale(val, decimalPlaces, false);
	}

	/**
	 * When decimalPlaces is null, the scale is the count of digits after the dot in
	 * toFixedString's trimmed text. 3.25 gives 2 places and 4.0 gives 0. 1234.5 gives 1 place and
	 * prints "1,234.5" with default-locale symbols.
	 */
	public static String formatNumberWithScale(Double val, Integer decimalPlaces, boolean roundToZero) {
		if (val != null) {
			if (decimalPlaces == null) {
				decimalPlaces = toFixedString(val, 0, false)
						.split("\\.").length == 1 ? 0 : toFixedString(val, 0, false)
						.split("\\.")[1].length();
			}
			Double valueDouble = val;
			// Rounding goes through the double's exact binary value, as in roundDouble, so 2.675
			// at 2 places becomes 2.67.
			BigDecimal bigDecimal = new BigDecimal(valueDouble);
			bigDecimal = bigDecimal.setScale(decimalPlaces, RoundingMode.HALF_UP);
			valueDouble = bigDecimal.doubleValue();
			if (valueDouble == 0 && roundToZero) {
				return "";
			} else {
				String decimals = "###,###,###,##0";

				if (decimalPlaces > 0) {
					decimals += ".";
					char[] zeros = new char[decimalPlaces];
					Arrays.fill(zeros, '0');
					decimals += String.valueOf(zeros);
				}

				final DecimalFormat formatter = new DecimalFormat(decimals);

				return formatter.format(valueDouble);
			}
		} else {
			return "";
		}
	}

	/**
	 * context must be an Activity or the cast throws. The dialog is skipped while the activity is
	 * finishing, so no window is attached to an activity on its way out. The OK button has no
	 * listener and only dismisses the dialog.
	 */
	public static void showInfoDialog(String title, String message, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		AlertDialog alert = builder.create();

		alert.setTitle(title);
		alert.setMessage(message);
		alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
		alert.setIcon(android.R.drawable.ic_dialog_info);
		if (!((Activity) context).isFinishing()) {
			alert.show();
		}

	}

	/**
	 * Same Activity cast and finishing check as showInfoDialog, with an alert icon and the
	 * transaction number put into the message.
	 */
	public static void showTransactionNotFound(Context context, String transNo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		AlertDialog alert = builder.create();

		alert.setTitle("Dravolin Transaction Not Found");
		alert.setMessage(String.format("Transaction %s not found.", transNo));
		alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
		alert.setIcon(android.R.drawable.ic_dialog_alert);
		if (!((Activity) context).isFinishing()) {
			alert.show();
		}

	}

	/**
	 * Same pattern as showInfoDialog, with a fixed message for operations blocked in demo mode.
	 */
	public static void showDemoLoginDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		AlertDialog alert = builder.create();

		alert.setTitle("Demo Login");
		alert.setMessage("This operation is disabled when using the app under 'Demo Login'.");
		alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
		alert.setIcon(android.R.drawable.ic_dialog_info);
		if (!((Activity) context).isFinishing()) {
			alert.show();
		}
	}

	public static Double nullToZero(Double value) {
		return value == null ? 0 : value;
	}

	/**
	 * The address is appended to a geo query unencoded. An empty address does nothing, and a null
	 * one throws. Unlike openFile, a missing map handler is not caught here.
	 */
	public static void openMap(Context context, String address) {
		if (address.length() > 0) {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			String str = "geo:0,0?q=" + address;
			intent.setData(Uri.parse(str));
			context.startActivity(intent);
		}
	}

	/**
	 * An EditText whose input type is TYPE_NULL takes no typed input, so no keyboard is requested
	 * for it. Every other view gets an implicit show request.
	 */
	public static void showKeyboard(Activity activity, View currentControl) {
		boolean showKeyboard = true;
		if (currentControl instanceof EditText) {
			EditText ct = (EditText) currentControl;
			int inputType = ct.getInputType();
			if (inputType == InputType.TYPE_NULL) {
				showKeyboard = false;
			}
		}
		if (showKeyboard) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(currentControl, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager)
				activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The window token comes from the focused view. With no focused view there is nothing to
		// hide against, so the call is skipped.
		View currentFocusedView = activity.getCurrentFocus();
		if (currentFocusedView != null) {
			inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
					InputMethodManager.RESULT_UNCHANGED_SHOWN);
		}
	}

	/**
	 * Copies between unrelated classes through a JSON round trip. Properties unknown to clazz are
	 * ignored, and null properties are left out so the target keeps its own defaults for them. A
	 * source with fields a and b converted to a class with a and c fills a and leaves c at its
	 * default. Any failure prints the trace and returns null.
	 */
	public static <T> T convertObject(Object source, Class<T> clazz) {
		mapper = new ObjectMapper(null, null, null);
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

		T result = null;
		try {
			String jsonString = mapper.writeValueAsString(source);
			result = mapper.readValue(jsonString, clazz);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Walks only the fields declared on the source's own class, not superclasses, and writes each
	 * to the same-named field declared on the destination's class. Fields named thOriginator are
	 * never copied. No setAccessible call is made, so inaccessible or missing fields fail with an
	 * exception that is printed before the loop moves on.
	 */
	public static void copyFields(Object source, Object destination) {

		for (Field field : source.getClass().getDeclaredFields()) {
			try {
				Object value = source.getClass().getDeclaredField(field.getName()).get(source);
				if (!field.getName().equals("thOriginator")) {
					destination.getClass().getDeclaredField(field.getName()).set(destination, value);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * month is a position in the financial year starting at the month of ssYearStartDate. With a
	 * start month of 04, month 1 is April and month 10 wraps from 13 to 1, January. Short names
	 * follow the default locale. Months outside 1-12, or a start date that is not 8 characters or
	 * is a sentinel, give "".
	 */
	public static String monthName(int month) {
		if (month >= 1 && month <= 12) {
			String ssYearStartDateStr = LookupCache.INSTANCE.getCompanyConfig().getSsYearStartDate();
			if (ssYearStartDateStr.length() == 8 && !ssYearStartDateStr.equals("00000000") && !ssYearStartDateStr.equals("99999999")) {
				String mmThre = ssYearStartDateStr.substring(4, 6);
				int startMonth = Integer.parseInt(mmThre);
				int shiftedMonth = startMonth + month - 1;
				int calendarMonth = shiftedMonth > 12 ? shiftedMonth - 12 : shiftedMonth;
				String monthName = new DateFormatSymbols().getShortMonths()[calendarMonth - 1];
				return monthName;
			} else {
				return "";
			}
		}
		return "";
	}

	public static String toDisplayDate(String val) {
		return toDisplayDate(val, true);
	}

	/**
	 * Rearranges the characters without checking them as a date: yyyyMMdd becomes dd/MM/yyyy, or
	 * dd/MM/yy using characters 2-3 for the year when showCentury is false. Null, wrong-length or
	 * sentinel values give "".
	 */
	public static String toDisplayDate(String val, boolean showCentury) {
		if (val != null && val.length() == 8 && !val.equals("00000000") && !val.equals("99999999")) {
			String dd = val.substring(6);
			String mm = val.substring(4, 6);
			String yy = val.substring(0, 4);
			String yy2 = val.substring(2, 4);
			if (showCentury) {
				val = dd + "/" + mm + "/" + yy;
			} else {
				val = dd + "/" + mm + "/" + yy2;
			}
		}
		else
			val = "";

		return val;
	}

	/**
	 * Parses the timestamp in the default time zone. If parsing fails, date keeps its initial
	 * value of the current time, so the view shows now instead of the stored moment. The
	 * reformatted text is put into the last_activity string resource.
	 */
	public static TextView createLastActivityView(String lastActivityDate, Context context) {
		Date date = new Date();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
		try {
			date = sdf.parse(lastActivityDate);
			System.out.println(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		lastActivityDate = sdf.format(date);
		System.out.println(lastActivityDate);

		TextView tvLastActivity = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// set the margins on the params
		params.setMargins(0, AppUtils.dpToPx(4, context), 0, AppUtils.dpToPx(4, context));

		tvLastActivity.setLayoutParams(params);
		tvLastActivity.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		String lastActivityText = String.format(context.getString(R.string.last_activity), lastActivityDate);

		tvLastActivity.setText(lastActivityText);
		// getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling it a
		// second time.
		tvLastActivity.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize_normal));
		tvLastActivity.setTextColor(Color.DKGRAY);
		return tvLastActivity;
	}

	/**
	 * Builds a vertical block of rows, each a label TextView followed by a value TextView.
	 * headerRow must not be null, because it is unboxed. Nonzero widths are pixel sizes; a zero
	 * width uses a weight instead. Missing or short values lists leave the extra value views
	 * empty. Views are tagged Label1/Value1 onward, starting at 1, for findTaggedTextView.
	 */
	public static LinearLayout createLabelValueLayout(final List<String> labels, final List<String> values, final Boolean headerRow, final int labelWidth, final int valueWidth, Context context) {
		final int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.scrollview_padding_left);
		int labelWeight = 0;
		int valueWeight = 0;
		// Each side is chosen independently, so one column can be fixed while the other is
		// weighted. Header layouts use 29/71 and plain ones 35/65.
		if (labelWidth == 0) {
			labelWeight = headerRow ? 29 : 35;
		}
		if (valueWidth == 0) {
			valueWeight = headerRow ? 71 : 65;
		}
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mainParams.setMargins(0, AppUtils.dpToPx(10, context), 0, 0);

		LinearLayout.LayoutParams tableparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tableparams.setMargins(0, AppUtils.dpToPx(2, context), 0, AppUtils.dpToPx(2, context));

		// These LayoutParams objects are shared by every row, so changing one later affects all
		// rows.
		LinearLayout.LayoutParams lbeParams;

		if (labelWidth != 0) {
			lbeParams = new LinearLayout.LayoutParams(labelWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			lbeParams = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, labelWeight);
		}

		LinearLayout.LayoutParams valParams;
		if (valueWidth != 0) {
			valParams = new LinearLayout.LayoutParams(valueWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			valParams = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, valueWeight);
		}
		valParams.setMargins(AppUtils.dpToPx(5, context), 0, 0, 0);

		final int labelColor = context.getResources().getColor(R.color.labelCaption);
		final int rowSeperatorColor = context.getResources().getColor(R.color.lightgrey);


		LinearLayout layout = new LinearLayout(context);
		LinearLayout labelLayout;
		LinearLayout tableLayout = null;
		LinearLayout headerLayout = null;
		View seperator;

		layout.setOrientation(LinearLayout.VERTICAL);

		layout.setLayoutParams(mainParams);

		tableLayout = new LinearLayout(context);
		tableLayout.setOrientation(LinearLayout.VERTICAL);
		tableLayout.setPadding(paddingLeft, 0, 0, 0);
		tableLayout.setBackgroundColor(Color.WHITE);

		// With a header, row 0 goes into a separate strip with the list-header background, placed
		// above the white table.
		if (headerRow) {
			headerLayout = new LinearLayout(context);
			headerLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams layout2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			headerLayout.setLayoutParams(layout2Params);
			headerLayout.setBackgroundResource(R.color.x365listheader);
			headerLayout.setPadding(paddingLeft, AppUtils.dpToPx(2, context), 0, AppUtils.dpToPx(2, context));
		}

		final int count = labels.size();

		for (int i = 0; i < count; i++) {
			labelLayout = new LinearLayout(context);
			labelLayout.setOrientation(LinearLayout.HORIZONTAL);
			labelLayout.setLayoutParams(tableparams);
			labelLayout.setPadding(0, 0, AppUtils.dpToPx(5, context), 0);

			final TextView tvLabel = new TextView(context);
			tvLabel.setLayoutParams(lbeParams);
			tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize_normal));

			if (!headerRow) {
				tvLabel.setTextColor(labelColor);
				tvLabel.setTypeface(Typeface.DEFAULT_BOLD);
			}
			else {
				// In header mode only the first row is white and bold; later rows are black with
				// the default typeface.
				if (i == 0) {
					tvLabel.setTextColor(Color.WHITE);
					tvLabel.setTypeface(Typeface.DEFAULT_BOLD);
				}
				else {
					tvLabel.setTextColor(Color.BLACK);
					tvLabel.setTypeface(Typeface.DEFAULT);
				}
			}

			tvLabel.setText(labels.get(i));

			tvLabel.setTag("Label" + (i + 1));
			labelLayout.addView(tvLabel);

			TextView tvValue = new TextView(context);
			tvValue.setLayoutParams(valParams);
			tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize_normal));

			if (!headerRow) {
				tvValue.setTextColor(Color.BLACK);
			}
			else {
				// Header-mode values copy the label's color and typeface, so each value matches
				// its own label's style.
				tvValue.setTextColor(tvLabel.getCurrentTextColor());
				tvValue.setTypeface(tvLabel.getTypeface());
			}

			if (values != null && values.size() > 0) {
				if (i < values.size()) {
					tvValue.setText(values.get(i));
				}
			}
			tvValue.setTag("Value" + (i + 1));
			labelLayout.addView(tvValue);

			// headerLayout is added to layout here, before tableLayout is added after the loop,
			// which keeps the header on top.
			if (headerRow && i == 0) {
				headerLayout.addView(labelLayout);
				layout.addView(headerLayout);
			}
			else {
				tableLayout.addView(labelLayout);
			}

			//add separator line
			if (i < labels.size() - 1) {
				seperator = new View(context);
				seperator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx((float) 0.5, context)));
				seperator.setBackgroundColor(rowSeperatorColor);
				tableLayout.addView(seperator);
			}
		}

		layout.addView(tableLayout);
		return layout;
	}

}
