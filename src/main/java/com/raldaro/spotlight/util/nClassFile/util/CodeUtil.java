/*
 * Appends bytecode to a Segment that prints a value or string through System.out. Each helper
 * pushes the PrintStream from the static field and the value, then invokes print or println with
 * the descriptor matching the value's type. The type is chosen by one of the TYPE_ codes below.
 */
package com.raldaro.spotlight.util.nClassFile.util;

import com.raldaro.spotlight.util.nClassFile.Segment;
import com.raldaro.spotlight.util.nClassFile.instruction.ALOAD;
import com.raldaro.spotlight.util.nClassFile.instruction.DLOAD;
import com.raldaro.spotlight.util.nClassFile.instruction.DUP;
import com.raldaro.spotlight.util.nClassFile.instruction.DUP_X2;
import com.raldaro.spotlight.util.nClassFile.instruction.FLOAD;
import com.raldaro.spotlight.util.nClassFile.instruction.GET;
import com.raldaro.spotlight.util.nClassFile.instruction.ILOAD;
import com.raldaro.spotlight.util.nClassFile.instruction.INVOKE;
import com.raldaro.spotlight.util.nClassFile.instruction.LLOAD;
import com.raldaro.spotlight.util.nClassFile.instruction.POP;
import com.raldaro.spotlight.util.nClassFile.instruction.PUSH;
import com.raldaro.spotlight.util.nClassFile.instruction.SWAP;
import com.raldaro.spotlight.util.nClassFile.instruction.Slot;

/**
 * Class implementing various generally useful snippets of
 * bytecode generation.
 */

public class CodeUtil {

    /**
     * Emit instructions to print the value of a local variable or method argument slot.
     * @param seg the segment you are adding instructions to
     * @param type the type of the slot; one of the TYPE_ constants
     * @param slot the slot to generate code for
     */
    public static void printSlotValue(Segment seg, int type, Slot slot) {
        // The stream must sit below the value because it is the receiver of the virtual call.
        seg.append(new GET("java.lang.System", "out", "Ljava/io/PrintStream;", true));
        switch (type) {
            case TYPE_INT:
                seg.append(new ILOAD(slot));
                seg.append(new INVOKE("java.io.PrintStream", "println", "(I)V", INVOKE.INVOKE_VIRTUAL));
                break;

            case TYPE_LONG:
                seg.append(new LLOAD(slot));
                seg.append(new INVOKE("java.io.PrintStream", "println", "(J)V", INVOKE.INVOKE_VIRTUAL));
                break;

            case TYPE_FLOAT:
                seg.append(new FLOAD(slot));
                seg.append(new INVOKE("java.io.PrintStream", "println", "(F)V", INVOKE.INVOKE_VIRTUAL));
                break;

            case TYPE_DOUBLE:
                seg.append(new DLOAD(slot));
                seg.append(new INVOKE("java.io.PrintStream", "println", "(D)V", INVOKE.INVOKE_VIRTUAL));
                break;

            case TYPE_REF:
                seg.append(new ALOAD(slot));
                seg.append(new INVOKE("java.io.PrintStream", "println", "(Ljava/lang/Object;)V", INVOKE.INVOKE_VIRTUAL));
                break;
        }
    }

    /**
     * Prints the value that is currently on top of the stack.
     * @param seg segment you are adding instructions to
     * @param type the type of the value; one of the TYPE_ constants
     */
    public static void printTOS(Segment seg, int type) {
        switch (type) {
            case TYPE_INT:
                // One-slot value v: DUP gives v v, GET gives v v out, SWAP gives v out v, and
                // println consumes out and v, leaving the original v on the stack.
                seg.append(new DUP());
                seg.append(new GET("java.lang.System", "out", "Ljava/io/PrintStream;", true));
                seg.append(new SWAP());
                seg.append(new INVOKE("java.io.PrintStream", "println", "(I)V", INVOKE.INVOKE_VIRTUAL));
                break;

            case TYPE_LONG:
                // A long fills two slots, which SWAP cannot move, so the stream is copied under it
                // instead: v out, DUP_X2 gives out v out, POP gives out v. Nothing duplicates the
                // value first, so println consumes it and the stack ends without it, unlike the
                // one-slot cases.
                seg.append(new GET("java.lang.System", "out", "Ljava/io/PrintStream;", true));
                seg.append(new DUP_X2());
                seg.append(new POP());
                seg.append(new INVOKE("java.io.PrintStream", "println", "(J)V", INVOKE.INVOKE_VIRTUAL));
                break;

            case TYPE_FLOAT:
                seg.append(new DUP());
                seg.append(new GET("java.lang.System", "out", "Ljava/io/PrintStream;", true));
                seg.append(new SWAP());
                seg.append(new INVOKE("java.io.PrintStream", "println", "(F)V", INVOKE.INVOKE_VIRTUAL));
                break;

            case TYPE_DOUBLE:
                // Same two-slot shuffle as for long; the double is also consumed.
                seg.append(new GET("java.lang.System", "out", "Ljava/io/PrintStream;", true));
                seg.append(new DUP_X2());
                seg.append(new POP());
                seg.append(new INVOKE("java.io.PrintStream", "println", "(D)V", INVOKE.INVOKE_VIRTUAL));
                break;

            case TYPE_REF:
                // A reference takes one slot, so it uses the DUP and SWAP path and stays on the
                // stack.
                seg.append(new DUP());
                seg.append(new GET("java.lang.System", "out", "Ljava/io/PrintStream;", true));
                seg.append(new SWAP());
                seg.append(new INVOKE("java.io.PrintStream", "println", "(Ljava/lang/Object;)V", INVOKE.INVOKE_VIRTUAL));
                break;
        }
    }

    public static void print(Segment seg, String s) {
        seg.append(new GET("java.lang.System", "out", "Ljava/io/PrintStream;", true));
        // print adds no newline, so repeated calls join on one line; println below adds one.
        seg.append(new PUSH(s));
        seg.append(new INVOKE("java.io.PrintStream", "print", "(Ljava/lang/String;)V", INVOKE.INVOKE_VIRTUAL));
    }

    public static void println(Segment seg, String s) {
        seg.append(new GET("java.lang.System", "out", "Ljava/io/PrintStream;", true));
        seg.append(new PUSH(s));
        seg.append(new INVOKE("java.io.PrintStream", "println", "(Ljava/lang/String;)V", INVOKE.INVOKE_VIRTUAL));
    }

    /**
     * Type codes for printSlotValue and printTOS; each selects the load instruction and the
     * println descriptor.
     */
    public static final int TYPE_INT = 0;
    public static final int TYPE_LONG = 1;
    public static final int TYPE_FLOAT = 2;
    public static final int TYPE_DOUBLE = 3;
    public static final int TYPE_REF = 4;

}
