/*
 * Helpers for splitting strings. split cuts on a literal separator, or, given "\\s", into words of
 * letters, digits and '$'. splitToArray returns the same result as an array.
 */
package unnamed;

import java.util.Vector;

public final class StringSplitter {


	public static Vector split(String sep, String src) {
		// This compares against the two-character text backslash-s, not a regular expression.
		if (sep.equals("\\s")) {
			// split into alphanumeric word tokens
			return splitWords(src);
		}

		Vector result = new Vector();
		int lastPos = 0, thisPos = 0;
		// Example: split("|", "a||b|") gives "a", "", "b".
		while ((thisPos = src.indexOf(sep, lastPos)) >= 0) {
			result.addElement(src.substring(lastPos, thisPos));
			// Empty fields between separators are kept, but a trailing empty field is dropped.
			lastPos = thisPos + sep.length();
		}
		if (lastPos < src.length()) {
			result.addElement(src.substring(lastPos));
		}
		return result;
	}


	private static Vector splitWords(String s) {
		return tokenize(s, new Vector());
	}


	/**
	 * Tokens are runs of letters, digits and '$'. Each run of other characters becomes a
	 * StringBuffer in separators, which is emptied first. Example: "ab, c" gives tokens "ab" and
	 * "c", and separators ", " plus a final empty buffer.
	 */
	public static Vector tokenize(String source, Vector separators) {
		Vector tokens = new Vector();

		separators.removeAllElements();
		StringBuffer sb = new StringBuffer();
		StringBuffer separator = new StringBuffer();
		char c;

		for (int i = 0; i < source.length(); i++) {

			c = source.charAt(i);

			if ("$abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".indexOf(c) >= 0) {
				sb.append(c);
				if (separator.length() > 0) {
					separators.addElement(separator);
					separator = new StringBuffer();
				}
			} else {

				separator.append(c);
				if (sb.length() > 0) {
					tokens.addElement(sb.toString());
					sb = new StringBuffer();
				}
			}

		}

		if (sb.length() > 0) {
			tokens.addElement(sb.toString());
		}

		// The final separator is added even when it is empty, so separators always gets at least
		// one entry.
		separators.addElement(separator);

		return tokens;
	}


	public static String[] splitToArray(String sep, String src) {
		Vector s = split(sep, src);
		String[] st = new String[s.size()];
		s.copyInto(st);
		return st;
	}

}
