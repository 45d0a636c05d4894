package drag.touch;

/**
 * Constant array of eighteen integer resource ids, exposed as-is for index-based lookup.
 */
public final class DragStyleIds {
	public static final int[] styleIds = {
		2130903211,
		2130903230,
		2130903330,
		2130903331,
		2130903332,
		2130903333,
		2130903346,
		2130903400,
		2130903401,
		2130903402,
		2130903653,
		2130903765,
		2130903766,
		2130903767,
		2130903805,
		2130903811,
		2130903975,
		2130903997,
	};
}
