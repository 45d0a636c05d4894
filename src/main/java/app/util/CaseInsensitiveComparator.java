/*
 * Comparator whose order comes from a lookup map rather than from the strings themselves. Each
 * comparison looks up both codes' names and falls back to comparing the codes when the names tie.
 */
package app.util;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders codes by their names in the given code-to-name map, ignoring case. Codes with the same
 * name are ordered by code, so no entry of a sorted map is lost.
 */
public class CaseInsensitiveComparator implements Comparator<String> {

	private final Map<String, String> names;

	public CaseInsensitiveComparator(Map<String, String> names) {
		this.names = names;
	}

	@Override
	public int compare(String code1, String code2) {
		// String.valueOf turns a missing name into the text null, so a code without an entry sorts
		// as if it were named null instead of throwing.
		int result = String.valueOf(names.get(code1)).compareToIgnoreCase(String.valueOf(names.get(code2)));
		// Example: with A1 named apple and B2 named Apple, the names compare equal ignoring case,
		// so A1 comes before B2 by its code.
		return result != 0 ? result : code1.compareTo(code2);
	}
}
