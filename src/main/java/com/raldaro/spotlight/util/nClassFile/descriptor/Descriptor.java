package com.raldaro.spotlight.util.nClassFile.descriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Contains the VM descriptor form of a Java signature.
 *
 */
public class Descriptor {

	private CompactType[] paramTypes;
	private CompactType exprType;

	/**
	 * Creates a new Descriptor from the VM descriptor string.
	 *
	 * @param descriptor the VM method/field descriptor
	 */
	public Descriptor(String descriptor) {
		int index = descriptor.indexOf(')');
		if (index == -1) {
			// Text with no ')' is a field descriptor, unless it starts with '(' and the ')' is
			// missing.
			if (descriptor.charAt(0) == '(') {
				throw new IllegalArgumentException("Missing ')'");
			}
			CompactType[] types = parseDescriptor(descriptor);
			if (types.length != 1) {
				throw new IllegalArgumentException("Invalid field descriptor: " + descriptor);
			}
			exprType = types[0];
		}
		else {
			if (descriptor.charAt(0) != '(') {
				throw new IllegalArgumentException("Missing '('");
			}
			paramTypes = parseDescriptor(descriptor.substring(1, index));
			CompactType[] types = parseDescriptor(descriptor.substring(index + 1));
			if (types.length != 1) {
				throw new IllegalArgumentException("Invalid method descriptor: " + descriptor);
			}
			exprType = types[0];
		}
	}

	private static CompactType[] parseDescriptor(String descriptor) {
		if (descriptor.length() == 0) {
			return new CompactType[0];
		}

		// parse out individual descriptors
		ArrayList list = new ArrayList();
		// Counts pending '[' characters. It is reset after each element so that the dimensions
		// apply only to the next type.
		int depth = 0;
		for (int i = 0, len = descriptor.length(); i < len; i++) {
			char c = descriptor.charAt(i);
			switch (c) {
			case '[':
				depth += 1;
				break;
			case 'L':
				int end = descriptor.indexOf(';', i);
				if (end == -1) {
					throw new IllegalArgumentException("Unterminated class designation: " + descriptor + " at character " + i);
				}
				list.add(new CompactType(descriptor.substring(i, end + 1), depth));
				// Skips to the ';' so that the class name's letters are not parsed as primitive
				// codes.
				i = end;
				depth = 0;
				break;
			default:
				// Any other character must be a primitive code; CompactType rejects unknown codes.
				list.add(new CompactType(c, depth));
				depth = 0;
				break;
			}
		}

		// create array
		int size = list.size();
		CompactType[] result = new CompactType[size];
		return (CompactType[]) list.toArray(result);
	}

	/**
	 * Constructs a Descriptor.
	 *
	 * @param exprType type of the method result or field
	 * @param paramTypes method parameters, or null for a field
	 */
	Descriptor(CompactType exprType, CompactType[] paramTypes) {
		this.exprType = exprType;
		// A null paramTypes marks a field descriptor. An empty array marks a method with no
		// parameters.
		this.paramTypes = paramTypes;
	}

	/**
	 * Returns the descriptor as a String.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if (paramTypes != null) {
			sb.append('(');
			for (int i = 0; i < paramTypes.length; i++) {
				sb.append(paramTypes[i].getDescriptor());
			}
			sb.append(')');
		}
		sb.append(exprType.getDescriptor());
		return sb.toString();
	}

	/**
	 * Returns true if this descriptor refers to a method; false if it declares a field.
	 */
	public boolean isMethod() {
		return paramTypes != null;
	}

	/**
	 * Returns true if this descriptor declares a field; false if it's a method declaration.
	 */
	public boolean isField() {
		return paramTypes == null;
	}

	/**
	 * Returns the number of parameters for this method.
	 */
	public int getParameterCount() {
		if (paramTypes == null) {
			return 0;
		}
		else {
			return paramTypes.length;
		}
	}

	/**
	 * Returns the size of the block needed for the parameters for this method,
	 * ie. the sum of the parameter sizes where wide types take up 2 blocks.
	 */
	public int getParameterBlockSize() {
		if (paramTypes == null) {
			return 0;
		}
		else {
			// Starts with one slot per parameter and adds one for each long or double. For
			// example, (IJLjava/lang/String;D) gives 4 + 2 = 6.
			int result = paramTypes.length;
			for (int i = result - 1; i >= 0; i--) {
				if (paramTypes[i].isWideType()) {
					result += 1;
				}
			}
			return result;
		}
	}

	/**
	 * Returns the name of this entity with type information.
	 */
	public String getSignature(String element) {
		return getSignature(null, element);
	}

	/**
	 * Returns a string representing this method or field, without the return type.
	 */
	public String getSignatureNoReturnType(String className, String element) {
		StringBuffer sb = new StringBuffer();
		if (element.equals("<init>")) {
			if (className == null) {
				element = "CONSTRUCTOR";
			}
			else {
				int dot = className.lastIndexOf('.');
				// A constructor is shown with the simple class name, and with no return type.
				element = className.substring(dot + 1);
			}
		}
		sb.append(element);
		if (paramTypes != null) {
			sb.append('(');
			for (int i = 0; i < paramTypes.length; i++) {
				if (i != 0) {
					sb.append(", ");
				}
				sb.append(paramTypes[i]);
			}
			sb.append(')');
		}
		return sb.toString();
	}

	/**
	 * Returns the name of this entity with type information. If className is provided,
	 * then it is used to derive the name of this entity if the entity is a constructor.
	 */
	public String getSignature(String className, String element) {
		StringBuffer sb = new StringBuffer();
		if (element.equals("<init>")) {
			if (className == null) {
				element = "CONSTRUCTOR";
			}
			else {
				int dot = className.lastIndexOf('.');
				element = className.substring(dot + 1);
			}
		}
		else {
			sb.append(exprType).append(' ');
		}
		sb.append(element);
		if (paramTypes != null) {
			sb.append('(');
			for (int i = 0; i < paramTypes.length; i++) {
				if (i != 0) {
					sb.append(", ");
				}
				sb.append(paramTypes[i]);
			}
			sb.append(')');
		}
		return sb.toString();
	}

	public CompactType getExpressionType() {
		return exprType;
	}

	public void setExpressionType(CompactType exprType) {
		this.exprType = exprType;
	}

	public CompactType[] getParameterTypes() {
		if (paramTypes == null) {
			return null;
		}
		else {
			// Returns a copy, so changes to the array do not affect this descriptor. Use
			// setParameterType to change a parameter.
			return (CompactType[]) paramTypes.clone();
		}
	}

	public CompactType getParameterType(int i) {
		if (paramTypes == null || i < 0 || i >= paramTypes.length) {
			throw new IllegalArgumentException("Invalid index");
		}
		return paramTypes[i];
	}

	public void setParameterType(int i, CompactType t) {
		if (paramTypes == null || i < 0 || i >= paramTypes.length) {
			throw new IllegalArgumentException("Invalid index");
		}
		paramTypes[i] = t;
	}

	public void insertParameterType(int where, CompactType t) {
		// A where of -1 appends. Values 0 to length insert before that position, shifting the rest
		// right.
		if (paramTypes == null || where < -1 || where > paramTypes.length) {
			throw new IllegalArgumentException("Invalid index " + where);
		}
		int size = paramTypes.length;
		CompactType[] newParams = new CompactType[size + 1];
		if (where == -1) {
			System.arraycopy(paramTypes, 0, newParams, 0, size);
			newParams[size] = t;
		}
		else {
			System.arraycopy(paramTypes, 0, newParams, 0, where);
			System.arraycopy(paramTypes, where, newParams, where + 1, size - where);
			newParams[where] = t;
		}
		paramTypes = newParams;
	}

	public void transform(HashMap map) {
		// Primitives are skipped because map keys are class names.
		if (!exprType.isPrimitive()) {
			exprType = exprType.mapType(map);
		}
		if (paramTypes != null) {
			for (int i = 0; i < paramTypes.length; i++) {
				if (!paramTypes[i].isPrimitive()) {
					paramTypes[i] = paramTypes[i].mapType(map);
				}
			}
		}
	}

	public Iterator parameterTypes() {
		if (paramTypes == null) {
			// Fields have no parameter list, so this returns null rather than an empty iterator.
			return null;
		}
		else {
			return new _Iterator();
		}
	}

	private class _Iterator implements Iterator {

		/**
		 * A next of -1 means the next position has not been computed yet, or that there is none.
		 */
		private int next = -1;
		private int lastReturned = -1;

		public boolean hasNext() {
			populateNext();
			return next != -1;
		}

		public Object next() {
			populateNext();
			if (next == -1) {
				throw new NoSuchElementException();
			}
			lastReturned = next;
			next = -1;
			return paramTypes[lastReturned];
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}

		private void populateNext() {
			if (next != -1) {
				return;
			}
			next = lastReturned + 1;
			if (next >= paramTypes.length) {
				next = -1;
			}
		}

	}

}
