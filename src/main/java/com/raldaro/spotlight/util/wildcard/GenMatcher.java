/*
 * Compiles a wildcard pattern, where '*' matches any run of characters and '?' any single
 * character, into a new class that implements WildCardMatcher, then loads it and creates an
 * instance. The constructor splits the pattern on '*' into a fixed prefix, a fixed suffix and the
 * ordered pieces between them. constructClassFile then emits a no-argument constructor and a match
 * method whose bytecode checks the prefix, then the suffix, then searches for each middle piece
 * from left to right. The emitted steps share three local slots: the test string's characters, a
 * start index that moves past each matched piece, and an end index that marks where the suffix
 * begins.
 */
package com.raldaro.spotlight.util.wildcard;

import com.raldaro.spotlight.util.nClassFile.ClassFile;
import com.raldaro.spotlight.util.nClassFile.Instruction;
import com.raldaro.spotlight.util.nClassFile.MethodRep;
import com.raldaro.spotlight.util.nClassFile.MethodSet;
import com.raldaro.spotlight.util.nClassFile.Segment;
import com.raldaro.spotlight.util.nClassFile.instruction.ALOAD;
import com.raldaro.spotlight.util.nClassFile.instruction.ARRAYLENGTH;
import com.raldaro.spotlight.util.nClassFile.instruction.ASTORE;
import com.raldaro.spotlight.util.nClassFile.instruction.CALOAD;
import com.raldaro.spotlight.util.nClassFile.instruction.DUP;
import com.raldaro.spotlight.util.nClassFile.instruction.GOTO;
import com.raldaro.spotlight.util.nClassFile.instruction.IADD;
import com.raldaro.spotlight.util.nClassFile.instruction.IF_ICMPGT;
import com.raldaro.spotlight.util.nClassFile.instruction.IF_ICMPLT;
import com.raldaro.spotlight.util.nClassFile.instruction.IF_ICMPNE;
import com.raldaro.spotlight.util.nClassFile.instruction.IINC;
import com.raldaro.spotlight.util.nClassFile.instruction.ILOAD;
import com.raldaro.spotlight.util.nClassFile.instruction.INVOKE;
import com.raldaro.spotlight.util.nClassFile.instruction.IRETURN;
import com.raldaro.spotlight.util.nClassFile.instruction.ISTORE;
import com.raldaro.spotlight.util.nClassFile.instruction.ISUB;
import com.raldaro.spotlight.util.nClassFile.instruction.Label;
import com.raldaro.spotlight.util.nClassFile.instruction.NOP;
import com.raldaro.spotlight.util.nClassFile.instruction.PUSH;
import com.raldaro.spotlight.util.nClassFile.instruction.RETURN;
import com.raldaro.spotlight.util.nClassFile.instruction.Slot;
import com.raldaro.spotlight.util.nClassFile.util.Access;

import java.util.ArrayList;
import java.util.StringTokenizer;

class GenMatcher {

	/**
	 * Boxed zero, pushed to set the start index in the generated code.
	 */
	private static Integer zero = new Integer(0);

	/**
	 * Counter that gives each generated class a distinct name; the constructor increments it under
	 * the class lock.
	 */
	private static int instanceNumber;
	private static _ClassLoader matchLoader;

	// Instance fields

	private String className;

	/**
	 * Code segment of the generated match method; every append helper writes into it, so
	 * constructMethod must set it before any of them run.
	 */
	private Segment seg;

	/**
	 * Literal text before the first '*', or null when the pattern starts with '*'.
	 */
	private String prematch;

	/**
	 * True when the pattern has no '*' at all, so the test string must have exactly the prefix's
	 * length.
	 */
	private boolean singleTokenMatch;

	/**
	 * Text after the last '*', or null when the pattern ends with '*'.
	 */
	private String postmatch;

	/**
	 * Pieces between stars in pattern order, or null when there are none.
	 */
	private String[] middlematches;

	/**
	 * Generated-code local that holds the test string's char array.
	 */
	private Slot testSlot;

	private Slot matchSlot;

	/**
	 * Generated-code index from which the next piece is searched; the prefix and each middle match
	 * move it forward.
	 */
	private Slot startIndexSlot;

	/**
	 * Generated-code index where the suffix starts, or the array length when there is no suffix;
	 * middle pieces must fit before it.
	 */
	private Slot endIndexSlot;

	/**
	 * Splits on '*' and keeps the stars as tokens. For "ab*cd*ef" the tokens are ab, *, cd, *, ef:
	 * ab becomes the prefix. Each later text token is held as the pending suffix and is moved into
	 * the middle list when another token follows it, which leaves cd as the middle piece and ef as
	 * the suffix. The pattern must be non-empty, because the first nextToken call throws
	 * otherwise.
	 */
	public GenMatcher(String match) {
		matchLoader = new _ClassLoader(this.getClass().getClassLoader());

		synchronized (this.getClass()) {
			// The counter is static and shared by all instances, so the class lock keeps two
			// generators from taking the same number.
			className = "com.raldaro.spotlight.util.__Matcher" + instanceNumber++;
		}

		StringTokenizer st = new StringTokenizer(match, "*", true);

		String token = st.nextToken();

		if (!token.equals("*")) {
			prematch = token;

			singleTokenMatch = (!st.hasMoreTokens());
		}

		ArrayList list = new ArrayList();

		while (st.hasMoreTokens()) {
			token = st.nextToken();

			if (postmatch != null) {
				list.add(postmatch);
			}

			if (token.equals("*")) {
				postmatch = null;
			} else {
				postmatch = token;
			}
		}

		int count = list.size();

		if (count != 0) {
			middlematches = new String[count];

			list.toArray(middlematches);
		}
	}

	/**
	 * Returns null if the generated class could not be defined or instantiated.
	 */
	public WildCardMatcher getInstance() {
		try {
			ClassFile cf = constructClassFile();

			return matchLoader.getMatcher(cf);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * The class is public and has a public no-argument constructor because the loader creates it
	 * through newInstance.
	 */
	private ClassFile constructClassFile() {
		ClassFile cf = ClassFile.newClassFile(className, "java.lang.Object", new String[] {
			"com.raldaro.spotlight.util.wildcard.WildCardMatcher"
		}, Access.ACC_PUBLIC);

		// Construct constructor

		addConstructor(cf);

		constructMethod(cf);

		return cf;
	}

	private void constructMethod(ClassFile cf) {
		MethodSet methods = cf.methods();

		MethodRep m = methods.add("match", "(Ljava/lang/String;)Z", Access.ACC_PUBLIC);

		seg = m.newSegment(-1);

		m.setSegment(seg);

		// Slot 1 holds match's String parameter, since slot 0 is this.
		constructCode(new Slot(1));
	}

	private void constructCode(Slot testStringSlot) {
		// With no literal pieces, as in the pattern "**", the method body is only return true.
		if ((prematch != null) || (postmatch != null) || (middlematches != null)) {
			// Only do work when there is something to match

			testSlot = new Slot("testSlot");

			// testSlot = testString.toCharArray()

			seg.append(new ALOAD(testStringSlot));

			seg.append(new INVOKE("java.lang.String", "toCharArray", "()[C", INVOKE.INVOKE_VIRTUAL));

			seg.append(new ASTORE(testSlot));

			startIndexSlot = new Slot("startIndex");

			// startIndex = 0

			seg.append(new PUSH(zero));

			seg.append(new ISTORE(startIndexSlot));

			endIndexSlot = new Slot("endIndex");

			// endIndex = testString.length();

			seg.append(new ALOAD(testSlot));

			seg.append(new ARRAYLENGTH());

			seg.append(new ISTORE(endIndexSlot));

			// The prefix runs first so that startIndex already points past it when the suffix
			// check and the middle searches read it; the suffix then sets endIndex, which bounds
			// the middle searches.
			if (prematch != null) {
				appendPrematch();
			}

			if (postmatch != null) {
				appendPostmatch();
			}

			if (middlematches != null) {
				int count = middlematches.length;

				for (int i = 0; i < count; i++) {
					appendMiddleMatch(middlematches[i]);
				}
			}
		}

		// return true

		seg.append(new PUSH(new Integer(1)));

		seg.append(new IRETURN());
	}

	/**
	 * Emits a length check and one comparison per non-'?' character at fixed offsets 0 to len-1.
	 * Any failure jumps to a shared return false; success jumps over that block and sets
	 * startIndex to the prefix length.
	 */
	private void appendPrematch() {
		char[] chars = prematch.toCharArray();

		int len = chars.length;

		Integer ilen = new Integer(len);

		// If length of testString shorter than match return false

		Label failed = new Label();

		// If we match to the end of the string, then lengths
		// must match exactly, otherwise we can end up matching
		// substrings of what we intend

		// if (testString.length() op match.length())

		seg.append(new ALOAD(testSlot));

		seg.append(new ARRAYLENGTH());

		seg.append(new PUSH(ilen));

		// Without any '*' the lengths must be equal: "a?c" rejects "abcd" here, while "a?c*" only
		// needs at least three characters.
		if (singleTokenMatch) {
			// return false

			seg.append(new IF_ICMPNE(failed));
		} else {
			seg.append(new IF_ICMPLT(failed));
		}

		// Then compare all match characters which are not '?'

		// if (testString.charAt(i) != match.charAt(i)) return false

		for (int i = 0; i < len; i++) {
			// '?' accepts any character, so no comparison is emitted; the length check already
			// guarantees that the position exists.
			if (chars[i] == '?') {
				continue;
			}

			// if (((Integer)testSlot.charAt(i)) !=
			// ((Integer)match[i])) return false

			seg.append(new PUSH(new Integer(chars[i])));

			seg.append(new ALOAD(testSlot));

			seg.append(new PUSH(new Integer(i)));

			seg.append(new CALOAD());

			seg.append(new IF_ICMPNE(failed));
		}

		// matching succeeded
		// startIndex = prematchlen

		Label succeeded = new Label();

		seg.append(new GOTO(succeeded));

		// The failure block sits between the GOTO and the success target, so control reaches it
		// only by a jump.
		failed.setTarget(seg.append(new PUSH(Boolean.FALSE)));

		seg.append(new IRETURN());

		succeeded.setTarget(seg.append(new PUSH(ilen)));

		seg.append(new ISTORE(startIndexSlot));
	}

	/**
	 * Sets endIndex to the length minus the suffix length, then compares the suffix characters at
	 * endIndex+i.
	 */
	private void appendPostmatch() {
		int prelen = (prematch == null ? 0 : prematch.length());

		char[] chars = postmatch.toCharArray();

		int len = chars.length;

		Integer ilen = new Integer(len);

		// Ensure testString.length() >= postmatch.length()

		Label failed = new Label();

		// endIndex = testString.length() - postmatch.length()

		seg.append(new ALOAD(testSlot));

		seg.append(new ARRAYLENGTH());

		seg.append(new PUSH(ilen));

		seg.append(new ISUB());

		seg.append(new DUP());

		seg.append(new ISTORE(endIndexSlot));

		// if (endIndex < startIndex) return false;

		seg.append(new ILOAD(startIndexSlot));

		// Rejects a suffix that would overlap the prefix: for "ab*b" and the test "ab", startIndex
		// is 2 and endIndex is 1, so the result is false.
		seg.append(new IF_ICMPLT(failed));

		for (int i = 0; i < len; i++) {
			if (chars[i] == '?') {
				continue;
			}

			// if (((Integer)testSlot.charAt(endIndex+i)) !=
			// ((Integer)match[i])) return false

			seg.append(new PUSH(new Integer(chars[i])));

			seg.append(new ALOAD(testSlot));

			seg.append(new ILOAD(endIndexSlot));

			seg.append(new PUSH(new Integer(i)));

			seg.append(new IADD());

			seg.append(new CALOAD());

			seg.append(new IF_ICMPNE(failed));
		}

		Label succeeded = new Label();

		seg.append(new GOTO(succeeded));

		failed.setTarget(seg.append(new PUSH(Boolean.FALSE)));

		seg.append(new IRETURN());

		// The NOP gives the success label an instruction to land on; emitting goes on after it.
		succeeded.setTarget(seg.append(new NOP()));
	}

	/**
	 * Emits a loop that scans for the piece from startIndex. On a character mismatch, startIndex
	 * grows by one and control goes back to retry, which checks again that the room up to endIndex
	 * still fits the piece. When the room runs out the method returns false; on a full match,
	 * startIndex moves past the piece so the next piece is searched only after it.
	 */
	private void appendMiddleMatch(String match) {
		char[] chars = match.toCharArray();

		int len = chars.length;

		Integer ilen = new Integer(len);

		Label failed = new Label();

		Label failedButRetry = new Label();

		// Ensure that there are enough characters for match to
		// be looked for.

		Instruction retry = seg.append(new PUSH(ilen));

		// if (endIndex-startIndex >= matchlen)

		seg.append(new ILOAD(endIndexSlot));

		seg.append(new ILOAD(startIndexSlot));

		seg.append(new ISUB());

		// Fails when the piece is longer than the remaining room, e.g. a 3-character piece with
		// startIndex 4 and endIndex 6.
		seg.append(new IF_ICMPGT(failed));

		for (int i = 0; i < len; i++) {
			if (chars[i] == '?') {
				continue;
			}

			// if (((Integer)testSlot.charAt(startIndex+i))
			// != ((Integer)match[i])) goto failedButRetry

			seg.append(new PUSH(new Integer(chars[i])));

			seg.append(new ALOAD(testSlot));

			seg.append(new ILOAD(startIndexSlot));

			seg.append(new PUSH(new Integer(i)));

			seg.append(new IADD());

			seg.append(new CALOAD());

			seg.append(new IF_ICMPNE(failedButRetry));
		}

		Label succeeded = new Label();

		seg.append(new GOTO(succeeded));

		// startIndex += 1

		failedButRetry.setTarget(seg.append(new IINC(startIndexSlot, 1)));

		seg.append(new GOTO(retry));

		// return false

		failed.setTarget(seg.append(new PUSH(Boolean.FALSE)));

		seg.append(new IRETURN());

		// startIndex += matchlen

		succeeded.setTarget(seg.append(new IINC(startIndexSlot, len)));
	}

	/**
	 * Emits a public no-argument constructor whose body only calls Object's constructor on this.
	 */
	private void addConstructor(ClassFile cf) {
		MethodSet methods = cf.methods();

		MethodRep m = methods.add("<init>", "()V", Access.ACC_PUBLIC);

		// Put all the code in the implicit segment.

		Segment cseg = m.newSegment(1);

		m.setSegment(cseg);

		cseg.append(new ALOAD(new Slot(0)));

		cseg.append(new INVOKE("java.lang.Object", "<init>", "()V", INVOKE.INVOKE_SPECIAL));

		cseg.append(new RETURN());
	}

	/**
	 * Defines each generated class from its bytes and creates one instance of it.
	 */
	private static class _ClassLoader extends ClassLoader {

		public _ClassLoader() {
			super();
		}

		public _ClassLoader(ClassLoader parent) {
			super(parent);
		}

		public WildCardMatcher getMatcher(ClassFile cf) throws ClassNotFoundException {
			try {
				byte[] contents = cf.toByteArray();

				Class loaded = defineClass(cf.getClassName(), contents, 0, contents.length);

				return (WildCardMatcher) loaded.newInstance();
			} catch (java.lang.ClassFormatError err) {
				cf.dump(System.out);

				cf.dumpMethods(System.out, false, false, true);

				err.printStackTrace();

				throw new ClassNotFoundException();
			} catch (VerifyError err) {
				cf.dump(System.out);

				cf.dumpMethods(System.out, false, false, true);

				err.printStackTrace();

				throw new ClassNotFoundException();
			} catch (InstantiationException e) {
				cf.dump(System.out);

				cf.dumpMethods(System.out, false, false, true);

				e.printStackTrace();

				throw new ClassNotFoundException();
			} catch (IllegalAccessException e) {
				cf.dump(System.out);

				cf.dumpMethods(System.out, false, false, true);

				e.printStackTrace();

				throw new ClassNotFoundException();
			}
		}
	}
}
