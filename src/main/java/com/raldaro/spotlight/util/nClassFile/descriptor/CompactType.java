package com.raldaro.spotlight.util.nClassFile.descriptor;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Represents a type in its compact (VM) form.
 *
 */
public class CompactType {

	/**
	 * longName is the Java form, such as "java.lang.String". compactName is the descriptor without
	 * array brackets, such as "Ljava/lang/String;".
	 */
	private String longName;
	private String compactName;
	private int arrayDepth;
	private String cachedDescriptor;
	private String cachedToString;

	/**
	 * Creates a representation of a primitive, base type.
	 * 
	 * @param type the character representing the base type
	 *             (see JVM Spec. for details)
	 */
	public CompactType(char type) {
		this(type, 0);
	}

	/**
	 * Creates array types.
	 */
	public CompactType(char type, int arrayDepth) {
		this.arrayDepth = arrayDepth;
		switch (type) {
		case 'B':
			longName = "byte";
			compactName = "B";
			break;
		case 'C':
			longName = "char";
			compactName = "C";
			break;
		case 'D':
			longName = "double";
			compactName = "D";
			break;
		case 'F':
			longName = "float";
			compactName = "F";
			break;
		case 'I':
			longName = "int";
			compactName = "I";
			break;
		case 'J':
			longName = "long";
			compactName = "J";
			break;
		case 'S':
			longName = "short";
			compactName = "S";
			break;
		case 'V':
			longName = "void";
			compactName = "V";
			break;
		case 'Z':
			longName = "boolean";
			compactName = "Z";
			break;
		default:
			throw new IllegalArgumentException("Unknown primitive type: " + type);
		}
	}

	/**
	 * Creates a representation for an object type.
	 *
	 * @param type the class name in "compact format" (ie. Lcom/whatever/myClass;)
	 */
	public CompactType(String type) {
		this(type, 0);
	}

	/**
	 * Creates an array type of the designated class name.
	 *
	 * @param type the class name in "compact format" (ie. Lcom/whatever/myClass;)
	 * @param arrayDepth the dimensionality of the array
	 */
	public CompactType(String type, int arrayDepth) {
		this.arrayDepth = arrayDepth;
		// The text must start with 'L' and contain a ';'. The long name is the text between them,
		// with '/' replaced by '.'.
		if (type.charAt(0) != 'L') {
			throw new IllegalArgumentException("Unknown object type: " + type);
		}
		int index = type.lastIndexOf(';');
		if (index == -1) {
			throw new IllegalArgumentException("Object types are of the for Lclass;");
		}
		compactName = type;
		longName = type.substring(1, index).replace('/', '.');
	}

	/**
	 * For internal use only. Used by getComponent() and mapType().
	 */
	private CompactType(String longName, String compactName, int arrayDepth) {
		this.longName = longName;
		this.compactName = compactName;
		this.arrayDepth = arrayDepth;
	}

	/**
	 * Returns true if this type is a "wide" type: Long or double.
	 * Returns false if the type is an array.
	 */
	public boolean isWideType() {
		if (arrayDepth != 0) {
			return false;
		}
		else {
			// Only long ('J') and double ('D') take two slots. A class name starting with 'J'
			// still begins with 'L' here, so it is never treated as wide.
			char ch = compactName.charAt(0);
			return ch == 'J' || ch == 'D';
		}
	}

	/**
	 * Returns true if this type describes an array type.
	 */
	public boolean isArray() {
		return arrayDepth != 0;
	}

	/**
	 * Returns the dimensionality of this type if it is an array type.
	 */
	public int getArrayDepth() {
		return arrayDepth;
	}

	public boolean isPrimitive() {
		// Primitive compact names are one character long, and class names are always at least
		// "L;". Arrays of primitives are not primitive.
		return arrayDepth == 0 && compactName.length() == 1;
	}

	/**
	 * Returns the VM descriptor of this type.
	 */
	public String getDescriptor() {
		if (cachedDescriptor != null) {
			return cachedDescriptor;
		}
		cachedDescriptor = formatDescriptor(compactName, arrayDepth);
		return cachedDescriptor;
	}

	/**
	 * The compact name is prefixed with one '[' per dimension. For example, int with depth 2 gives
	 * "[[I".
	 */
	private static String formatDescriptor(String compactName, int arrayDepth) {
		if (arrayDepth == 0) {
			return compactName;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < arrayDepth; i++) {
			sb.append('[');
		}
		sb.append(compactName);
		return sb.toString();
	}

	public String toString() {
		if (cachedToString != null) {
			return cachedToString;
		}
		cachedToString = formatToString(longName, arrayDepth);
		return cachedToString;
	}

	/**
	 * One "[]" is appended per dimension. For example, String with depth 2 gives
	 * "java.lang.String[][]".
	 */
	private String formatToString(String longName, int arrayDepth) {
		if (arrayDepth == 0) {
			return longName;
		}
		StringBuffer sb = new StringBuffer().append(longName);
		for (int i = 0; i < arrayDepth; i++) {
			sb.append("[]");
		}
		return sb.toString();
	}

	/**
	 * Returns a component type corresponding to this array.
	 */
	public CompactType getComponent() {
		if (arrayDepth == 0) {
			throw new IllegalArgumentException("Not an array");
		}
		// The component keeps the same base type with one fewer dimension, so depth 2 gives depth
		// 1.
		return new CompactType(longName, compactName, arrayDepth - 1);
	}

	/**
	 * Replaces any classes that are keys in the HashMap and returns the new
	 * CompactType.
	 */
	public CompactType mapType(HashMap map) {
		// Map keys and values are dotted long names. Array depth is preserved, so String[] maps to
		// X[].
		String to = (String) map.get(longName);
		if (to == null) {
			return this;
		}
		StringBuffer sb = new StringBuffer().append('L').append(to.replace('.', '/')).append(';');
		return new CompactType(to, sb.toString(), arrayDepth);
	}

	static public CompactType getCompactTypeFor(String token) {
		StringTokenizer st = new StringTokenizer(token, "[]", true);
		// The tokenizer returns the brackets as tokens. For example, "int[][]" gives int,[,],[,]
		// which is 5 tokens, and (5-1)>>1 = 2 dimensions.
		int arrayDepth = (st.countTokens() - 1) >> 1;
		token = st.nextToken();
		if (token.equals("byte")) {
			return new CompactType("byte", "B", arrayDepth);
		}
		else if (token.equals("char")) {
			return new CompactType("char", "C", arrayDepth);
		}
		else if (token.equals("double")) {
			return new CompactType("double", "D", arrayDepth);
		}
		else if (token.equals("float")) {
			return new CompactType("float", "F", arrayDepth);
		}
		else if (token.equals("int")) {
			return new CompactType("int", "I", arrayDepth);
		}
		else if (token.equals("long")) {
			return new CompactType("long", "J", arrayDepth);
		}
		else if (token.equals("short")) {
			return new CompactType("short", "S", arrayDepth);
		}
		else if (token.equals("boolean")) {
			return new CompactType("boolean", "Z", arrayDepth);
		}
		else if (token.equals("void")) {
			return new CompactType("void", "V", arrayDepth);
		}
		else {
			// Any name that is not a primitive keyword is treated as a class name.
			StringBuffer sb = new StringBuffer().append('L').append(token.replace('.', '/')).append(';');
			return new CompactType(token, sb.toString(), arrayDepth);
		}
	}

}
