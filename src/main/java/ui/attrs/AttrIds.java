package ui.attrs;

/**
 * Constant array of nine integer attribute ids for index-based lookup.
 */
public final class AttrIds {
	public static final int[] attrIds = {
		16842948,
		16842964,
		2130903175,
		2130903398,
		2130903701,
		2130903755,
		2130903810,
		2130903834,
		2130903835,
	};
}
