package com.raldaro.spotlight.util.nClassFile.descriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Contains the Java signature for viewing/parsing/etc.
 *
 */
public class Signature {

	private String className;
	private String name;
	private Descriptor descriptor;

	/**
	 * Creates a signature from its parts.
	 *
	 * @param className the class name
	 * @param name the method/field name
	 * @param descriptor the field/method descriptor
	 */
	public Signature(String className, String name, Descriptor descriptor) {
		this.className = className;
		this.name = name;
		this.descriptor = descriptor;
	}

	/**
	 * Creates a signature from its parts, without a class name.
	 *
	 * @param name the variable/method name
	 * @param descriptor descriptor for the signature
	 */
	public Signature(String name, Descriptor descriptor) {
		this.name = name;
		this.descriptor = descriptor;
	}

	/**
	 * Attempts to parse the signature to create an Signature.
	 *
	 * @param signature the signature
	 */
	public Signature(String signature) {
		this(null, signature);
	}

	/**
	 * Attempts to parse the signature to create a Signature
	 * with the designated class name.
	 *
	 * @param className the class name
	 * @param signature the signature
	 */
	public Signature(String className, String signature) {
		this.className = className;
		if (signature.indexOf('(') == -1) {
			// parse field
			StringTokenizer st = new StringTokenizer(signature, " \t;", false);
			if (st.countTokens() != 2) {
				throw new IllegalArgumentException("Invalid field signature");
			}
			CompactType exprType = CompactType.getCompactTypeFor(st.nextToken());
			name = st.nextToken();
			descriptor = new Descriptor(exprType, null);
		}
		else {
			// parse method
			parseMethodSignature(signature);
		}
	}

	public String getClassName() {
		return className;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return descriptor.getSignature(className, name);
	}

	public String toStringNoReturnType() {
		return descriptor.getSignatureNoReturnType(className, name);
	}

	public Descriptor getDescriptor() {
		return descriptor;
	}

	/**
	 * Determine if this signature is for a method.
	 *
	 * @return true if this signature is for a method.
	 */
	public boolean isMethod() {
		return descriptor.isMethod();
	}

	/**
	 * Determine if this signature is for a field.
	 *
	 * @return true if this signature is for a field.
	 */
	public boolean isField() {
		return descriptor.isField();
	}

	/**
	 * Determine the number of parameters for this method.
	 *
	 * @return the number of parameters for this method
	 */
	public int getParameterCount() {
		return descriptor.getParameterCount();
	}

	/**
	 * Replaces any classes that are keys in the HashMap within the descriptor.
	 */
	public void transform(HashMap map) {
		descriptor.transform(map);
	}

	private void parseMethodSignature(String signature) {
		// get inner name if applicable
		String shortClassName = className;
		if (className != null) {
			int dot = className.lastIndexOf('.');
			if (dot != -1) {
				shortClassName = className.substring(dot + 1);
			}
		}

		boolean done = false;
		int depth = 0;
		String type = null;
		String element = null;
		CompactType exprType = null;
		ArrayList params = new ArrayList();
		StringTokenizer st = new StringTokenizer(signature, " \t,();", true);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			switch (token.charAt(0)) {
			case ' ':
			case '\t':
			case ',':
			case ';':
				break;
			default:
				if (done) {
					throw new IllegalArgumentException("Unknown specification: " + token);
				}
				switch (token.charAt(0)) {
				case '(':
					if (++depth > 1) {
						throw new IllegalArgumentException("Only one level of parenthesis is allowed.");
					}
					// A '(' right after a single word means a constructor, such as "Foo(int)". It
					// gets the name <init> and return type void.
					if (element == null) {
						if (type == null) {
							throw new IllegalArgumentException("Missing type or constructor name.");
						}
						else {
							name = "<init>";
							exprType = new CompactType('V', 0);
						}
					}
					else {
						name = element;
						exprType = CompactType.getCompactTypeFor(type);
					}
					break;
				case ')':
					// Nothing but separators may follow ')'.
					done = true;
					--depth;
					break;
				default:
					// Outside the parentheses the first word is the type and the second is the
					// name. Inside, every word is a parameter type.
					if (depth == 0) {
						if (type == null) {
							type = token;
						}
						else if (element == null) {
							element = token;
						}
						else {
							throw new IllegalArgumentException("Invalid token: " + token);
						}
					}
					else {
						params.add(CompactType.getCompactTypeFor(token));
					}
				}
			}
		}

		// depth returns to 0 only when one '(' was closed by ')'.
		if (depth != 0) {
			throw new IllegalArgumentException("Mismatched parentheses");
		}
		// Still null when no '(' was seen.
		if (exprType == null) {
			throw new IllegalArgumentException("Missing expression type");
		}

		int size = params.size();
		CompactType[] paramArray = new CompactType[size];
		descriptor = new Descriptor(exprType, (CompactType[]) params.toArray(paramArray));
		return;
	}

}
