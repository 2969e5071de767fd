/*
 * Renders a constant value as Java-style literal text chosen by its field descriptor. It returns
 * null when the value's wrapper type does not match the descriptor or the descriptor is not
 * handled.
 */
package com.raldaro.spotlight.util.nClassFile.descriptor;

/**
 * Utility for formatting constant values as strings.
 *
 */
public class ConstantValueFormat {

	public static String format(String desc, Object value) {
		String result = null;
		boolean isIllegal = true;

		// check for string type
		if (desc.equals("Ljava/lang/String;")) {
			if (value instanceof String) {
				isIllegal = false;
				result = '"' + (String) value + '"';
			}
		}
		else {
			// check for simple types
			char ch = desc.charAt(0);
			switch (ch) {
			case 'Z':
				if (value instanceof Integer) {
					isIllegal = false;
					// Booleans arrive as Integer: 0 gives false, any other value gives true.
					result = ((Integer) value).intValue() == 0 ? "false" : "true";
				}
				break;
			case 'B':
			case 'C':
			case 'I':
			case 'S':
				if (value instanceof Integer) {
					isIllegal = false;
					// A char prints as its number, so 65 gives 65 rather than a quoted character.
					result = value.toString();
				}
				break;
			case 'J':
				if (value instanceof Long) {
					isIllegal = false;
					// The suffix marks the literal's type, so Long 5 gives 5L.
					result = value + "L";
				}
				break;
			case 'F':
				if (value instanceof Float) {
					isIllegal = false;
					result = value + "F";
				}
				break;
			case 'D':
				if (value instanceof Double) {
					isIllegal = false;
					result = value + "D";
				}
				break;
			}
		}

		return result;
	}

}
