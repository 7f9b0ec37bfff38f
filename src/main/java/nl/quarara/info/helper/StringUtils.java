package nl.quarara.info.helper;

/**
 * Pads strings to a fixed width; a string that is already as long or longer comes back whole.
 */
public class StringUtils {

	/**
	 * Pads with trailing blanks, e.g. a library name to the IBM i name width of 10.
	 */
	public static String rightJustify(String s, int width) {
		// s must not be null. A width at or below its length, including zero or negative, returns
		// s unchanged, e.g. ("LIBRARYNAME", 10).
		StringBuffer sb = new StringBuffer(s);
		while (sb.length() < width) {
			sb.append(' ');
		}
		return sb.toString();
	}

	/**
	 * Puts leading blanks before the string, e.g. a number in a column of that width.
	 */
	public static String leftJustify(String s, int width) {
		StringBuffer sb = new StringBuffer(s);
		while (sb.length() < width) {
			sb.insert(0, ' ');
		}
		return sb.toString();
	}
}
