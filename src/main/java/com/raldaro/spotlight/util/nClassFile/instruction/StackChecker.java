package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.Segment;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

// Calculates the max stack depth of a segment, also detecting some
// mismatched wide/narrow stack operations.
public class StackChecker implements OpCode {


    /**
     * Walks every path reachable from the first instruction and returns the deepest operand stack
     * seen, counting wide values as two. An empty segment gives 0.
     */
    public static int getMaxStackDepth(Segment seg) {
        java.util.Iterator it = seg.instructions();

        if (!it.hasNext())
            return 0;

        StackChecker checker = new StackChecker((Base) it.next());

        // Each call handles one instruction on the current path; the loop ends when no paths
        // remain.
        while (checker.process())
            ;

        return checker.maxDepth;
    }

    StackChecker(Base start) {
        StackState ss = new StackState();
        ss.instruction = start;
        paths.addFirst(ss);
    }

    /**
     * Steps the path at the head of the queue by one instruction. Branch targets are queued at the
     * tail with a clone of the current stack, so every path has its own copy.
     */
    private boolean process() {
        if (paths.isEmpty())
            return false;

        StackState stack = (StackState) paths.getFirst();
        // Each instruction is visited once across all paths, which stops loops. The first stack
        // state to reach an instruction is the only one checked there.
        if (!processed.add(stack.instruction)) {
            paths.removeFirst();
            return !paths.isEmpty();
        }

        int opcode = stack.instruction.getOpcode();
        int oldDepth = stack.depth;

        // Opcodes with no case here, such as NOP, IINC and the local-index instructions, leave the
        // stack unchanged and fall through to the next instruction.
        switch (opcode) {
            case OpCode.ACONST_NULL:
            case OpCode.ICONST_M1:
            case OpCode.ICONST_0:
            case OpCode.ICONST_1:
            case OpCode.ICONST_2:
            case OpCode.ICONST_3:
            case OpCode.ICONST_4:
            case OpCode.ICONST_5:
                stack.push(false);
                break;
            case OpCode.LCONST_0:
            case OpCode.LCONST_1:
                stack.push(true);
                break;
            case OpCode.FCONST_0:
            case OpCode.FCONST_1:
            case OpCode.FCONST_2:
                stack.push(false);
                break;
            case OpCode.DCONST_0:
            case OpCode.DCONST_1:
                stack.push(true);
                break;
            case OpCode.BIPUSH:
            case OpCode.SIPUSH:
            case OpCode.LDC:
            case OpCode.LDC_W:
                stack.push(false);
                break;
            case OpCode.LDC2_W:
                stack.push(true);
                break;
            case OpCode.ILOAD:
                stack.push(false);
                break;
            case OpCode.LLOAD:
                stack.push(true);
                break;
            case OpCode.FLOAD:
                stack.push(false);
                break;
            case OpCode.DLOAD:
                stack.push(true);
                break;
            case OpCode.ALOAD:
                stack.push(false);
                break;
            case OpCode.ILOAD_0:
            case OpCode.ILOAD_1:
            case OpCode.ILOAD_2:
            case OpCode.ILOAD_3:
                stack.push(false);
                break;
            case OpCode.LLOAD_0:
            case OpCode.LLOAD_1:
            case OpCode.LLOAD_2:
            case OpCode.LLOAD_3:
                stack.push(true);
                break;
            case OpCode.FLOAD_0:
            case OpCode.FLOAD_1:
            case OpCode.FLOAD_2:
            case OpCode.FLOAD_3:
                stack.push(false);
                break;
            case OpCode.DLOAD_0:
            case OpCode.DLOAD_1:
            case OpCode.DLOAD_2:
            case OpCode.DLOAD_3:
                stack.push(true);
                break;
            case OpCode.ALOAD_0:
            case OpCode.ALOAD_1:
            case OpCode.ALOAD_2:
            case OpCode.ALOAD_3:
                stack.push(false);
                break;
            case OpCode.IALOAD:
            case OpCode.FALOAD:
            case OpCode.AALOAD:
            case OpCode.BALOAD:
                stack.pop();
                stack.pop();
                stack.push(false);
                break;
            case OpCode.LALOAD:
            case OpCode.DALOAD:
                stack.pop();
                stack.pop();
                stack.push(true);
                break;
            case OpCode.CALOAD:
            case OpCode.SALOAD:
                stack.pop();
                stack.pop();
                stack.push(false);
                break;
            case OpCode.ISTORE:
            case OpCode.LSTORE:
            case OpCode.FSTORE:
            case OpCode.DSTORE:
            case OpCode.ASTORE:
            case OpCode.ISTORE_0:
            case OpCode.ISTORE_1:
            case OpCode.ISTORE_2:
            case OpCode.ISTORE_3:
            case OpCode.LSTORE_0:
            case OpCode.LSTORE_1:
            case OpCode.LSTORE_2:
            case OpCode.LSTORE_3:
            case OpCode.FSTORE_0:
            case OpCode.FSTORE_1:
            case OpCode.FSTORE_2:
            case OpCode.FSTORE_3:
            case OpCode.DSTORE_0:
            case OpCode.DSTORE_1:
            case OpCode.DSTORE_2:
            case OpCode.DSTORE_3:
            case OpCode.ASTORE_0:
            case OpCode.ASTORE_1:
            case OpCode.ASTORE_2:
            case OpCode.ASTORE_3:
                stack.pop();
                break;
            case OpCode.IASTORE:
            case OpCode.LASTORE:
            case OpCode.FASTORE:
            case OpCode.DASTORE:
            case OpCode.AASTORE:
            case OpCode.BASTORE:
            case OpCode.CASTORE:
            case OpCode.SASTORE:
                stack.pop();
                stack.pop();
                stack.pop();
                break;
            case OpCode.POP:
                stack.pop(false);
                break;
            case OpCode.POP2:
                stack.pop(true);
                break;
            case OpCode.DUP:
                stack.dup();
                break;
            case OpCode.DUP_X1:
                stack.dup_x1();
                break;
            case OpCode.DUP_X2:
                stack.dup_x2();
                break;
            case OpCode.DUP2:
                stack.dup2();
                break;
            case OpCode.DUP2_X1:
                stack.dup2_x1();
                break;
            case OpCode.DUP2_X2:
                stack.dup2_x2();
                break;
            // Arithmetic pops both operands and pushes a result of the same width, so the net
            // effect is removing one entry of that width.
            case OpCode.IADD:
            case OpCode.LADD:
            case OpCode.FADD:
            case OpCode.DADD:
            case OpCode.ISUB:
            case OpCode.LSUB:
            case OpCode.FSUB:
            case OpCode.DSUB:
            case OpCode.IMUL:
            case OpCode.LMUL:
            case OpCode.FMUL:
            case OpCode.DMUL:
            case OpCode.IDIV:
            case OpCode.LDIV:
            case OpCode.FDIV:
            case OpCode.DDIV:
            case OpCode.IREM:
            case OpCode.LREM:
            case OpCode.FREM:
            case OpCode.DREM:
                // Two operands of the same width are replaced by one.
                stack.pop();
                break;
            case OpCode.ISHL:
            case OpCode.ISHR:
            case OpCode.IUSHR:
            case OpCode.IAND:
            case OpCode.IOR:
            case OpCode.IXOR:
                stack.pop();
                stack.pop();
                stack.push(false);
                break;
            // The shift count is one narrow operand, but both pops go by each entry's own width,
            // so the result depth still comes out right.
            case OpCode.LSHL:
            case OpCode.LSHR:
            case OpCode.LUSHR:
            case OpCode.LAND:
            case OpCode.LOR:
            case OpCode.LXOR:
                stack.pop();
                stack.pop();
                stack.push(true);
                break;
            case OpCode.L2I:
            case OpCode.L2F:
            case OpCode.D2I:
            case OpCode.D2F:
                stack.pop();
                stack.push(false);
                break;
            case OpCode.I2L:
            case OpCode.I2D:
            case OpCode.F2L:
            case OpCode.F2D:
                stack.pop();
                stack.push(true);
                break;
            case OpCode.I2F:
            case OpCode.I2B:
            case OpCode.I2C:
            case OpCode.I2S:
            case OpCode.F2I:
                stack.pop();
                stack.push(false);
                break;
            case OpCode.L2D:
            case OpCode.D2L:
                stack.pop();
                stack.push(true);
                break;
            // Comparisons consume two values of either width and push a narrow int result.
            case OpCode.FCMPL:
            case OpCode.FCMPG:
            case OpCode.DCMPL:
            case OpCode.DCMPG:
            case OpCode.LCMP:
                stack.pop();
                stack.pop();
                stack.push(false);
                break;
            case OpCode.IF_ICMPEQ:
            case OpCode.IF_ICMPNE:
            case OpCode.IF_ICMPLT:
            case OpCode.IF_ICMPGE:
            case OpCode.IF_ICMPGT:
            case OpCode.IF_ICMPLE:
            case OpCode.IF_ACMPEQ:
            case OpCode.IF_ACMPNE: {
                stack.pop();
                stack.pop();

                // Add a test on the branch case...
                StackState next = (StackState) stack.clone();
                next.instruction = (Base) ((IfBase) stack.instruction).getTarget();
                paths.addLast(next);

                // But continue to the next instruction.
                break;
            }
            case OpCode.IFEQ:
            case OpCode.IFNE:
            case OpCode.IFLT:
            case OpCode.IFGE:
            case OpCode.IFGT:
            case OpCode.IFLE: {
                stack.pop();

                // Add a test on the branch case...
                StackState next = (StackState) stack.clone();
                next.instruction = (Base) ((IfBase) stack.instruction).getTarget();
                paths.addLast(next);

                // But continue to the next instruction.
                break;
            }
            case OpCode.GOTO:
                // An unconditional jump moves the current path to the target without stepping to
                // the next instruction.
                stack.instruction = (Base) ((GOTO) stack.instruction).getTarget();
                return true;
            case OpCode.JSR: {
                StackState next = (StackState) stack.clone();
                next.instruction = (Base) ((JSR) stack.instruction).getTarget();
                // The subroutine path starts with one extra narrow entry for the return address,
                // while the calling path goes on after the JSR without it.
                next.push(false); // Push a return address.
                paths.addLast(next);
                break;
            }
            case OpCode.RET:
                // Drop this path; the code after the JSR is followed by the
                // path that made the call.
                paths.removeFirst();
                return true;

            // The current path carries on at the default target, and every case target gets its
            // own cloned path.
            case OpCode.TABLESWITCH: {
                stack.pop();
                TABLESWITCH tableSwitch = (TABLESWITCH) stack.instruction;

                stack.instruction = (Base) tableSwitch.getDefaultTarget();

                Iterator it = tableSwitch.targets();
                while (it.hasNext()) {
                    StackState next = (StackState) stack.clone();
                    next.instruction = (Base) it.next();
                    paths.addLast(next);
                }
                return true;
            }
            case OpCode.LOOKUPSWITCH: {
                stack.pop();
                LOOKUPSWITCH lookupSwitch = (LOOKUPSWITCH) stack.instruction;

                stack.instruction = (Base) lookupSwitch.getDefaultTarget();

                Iterator it = lookupSwitch.pairs();
                while (it.hasNext()) {
                    LOOKUPSWITCH.Pair pair = (LOOKUPSWITCH.Pair) it.next();
                    StackState next = (StackState) stack.clone();
                    next.instruction = (Base) pair.getTarget();
                    paths.addLast(next);
                }
                return true;
            }
            case OpCode.IRETURN:
            case OpCode.LRETURN:
            case OpCode.FRETURN:
            case OpCode.DRETURN:
            case OpCode.ARETURN: {
                stack.pop();
                paths.removeFirst();

                // Value-returning instructions pop their value first, so any depth left over is
                // reported the same way as for a plain return.
                if (stack.depth != 0)
                    System.out.println("Stack not empty at return: " + stack.depth);

                return true;
            }
            case OpCode.RETURN: {
                paths.removeFirst();

                if (stack.depth != 0)
                    System.out.println("Stack not empty at return: " + stack.depth);

                return true;
            }
            case OpCode.GETSTATIC: {
                GET get = (GET) stack.instruction;
                String type = get.getType();
                // Field descriptors starting with J (long) or D (double) are two slots wide; all
                // others are one.
                if (type.charAt(0) == 'J' || type.charAt(0) == 'D')
                    stack.push(true);
                else
                    stack.push(false);
                break;
            }
            case OpCode.PUTSTATIC: {
                stack.pop();
                break;
            }
            case OpCode.GETFIELD: {
                stack.pop(); // object
                GET get = (GET) stack.instruction;
                String type = get.getType();
                if (type.charAt(0) == 'J' || type.charAt(0) == 'D')
                    stack.push(true);
                else
                    stack.push(false);
                break;
            }
            case OpCode.PUTFIELD: {
                stack.pop(); // value
                stack.pop(); // object
                break;
            }
            case OpCode.INVOKEVIRTUAL:
            case OpCode.INVOKESPECIAL:
            case OpCode.INVOKESTATIC:
            case OpCode.INVOKEINTERFACE: {
                INVOKE invoke = (INVOKE) stack.instruction;
                Descriptor desc = new Descriptor(invoke.getType());
                // Arguments are popped once each by their recorded widths, so a long or double
                // argument still removes two slots.
                int icount = desc.getParameterCount();
                // Invoke type 6 takes no object reference.
                if (invoke.getInvokeType() != 6)
                    ++icount;

                for (int i = 0; i < icount; ++i)
                    stack.pop();

                // A void return pushes nothing; long and double results are wide.
                String rettype = desc.getExpressionType().getDescriptor();
                switch (rettype.charAt(0)) {
                    case 'V':
                        break;
                    case 'D':
                    case 'J':
                        stack.push(true);
                        break;
                    default:
                        stack.push(false);
                }
                break;
            }
            case OpCode.NEW:
                stack.push(false);
                break;
            case OpCode.NEWARRAY: {
                stack.pop();
                stack.push(false);
                break;
            }
            case OpCode.ANEWARRAY: {
                stack.pop();
                stack.push(false);
                break;
            }
            case OpCode.ARRAYLENGTH: {
                stack.pop();
                stack.push(false);
                break;
            }
            // A throw ends the path. Handler code is reached only if some other path leads to it.
            case OpCode.ATHROW: {
                paths.removeFirst();
                return !paths.isEmpty();
            }
            case OpCode.CHECKCAST:
            case OpCode.INSTANCEOF:
                stack.pop();
                stack.push(false);
                break;
            case OpCode.MONITORENTER:
            case OpCode.MONITOREXIT:
                stack.pop();
                break;
            case OpCode.MULTIANEWARRAY: {
                MULTIANEWARRAY multi = (MULTIANEWARRAY) stack.instruction;
                // One narrow count is popped per dimension before the array reference is pushed.
                for (int i = 0; i < multi.getDimensions(); ++i)
                    stack.pop();

                stack.push(false);
                break;
            }
            case OpCode.IFNULL:
            case OpCode.IFNONNULL: {
                stack.pop();

                // Add a test on the branch case...
                StackState next = (StackState) stack.clone();
                next.instruction = (Base) ((IfBase) stack.instruction).getTarget();
                paths.addLast(next);

                // But continue to the next instruction.
                break;
            }
            case OpCode.GOTO_W:
                stack.instruction = (Base) ((GOTO) stack.instruction).getTarget();
                return true;
            case OpCode.JSR_W: {
                StackState next = (StackState) stack.clone();
                next.instruction = (Base) ((JSR) stack.instruction).getTarget();
                next.push(false); // Push a return address.
                paths.addLast(next);
                break;
            }
        }

        // A path ends when it reaches the end marker that follows the last instruction.
        stack.instruction = stack.instruction._next;
        if (stack.instruction instanceof _ENDMARKER)
            paths.removeFirst();

        return true;
    }

    /**
     * One path's simulated operand stack. The list records each entry's width, with true meaning
     * wide, and depth counts slots, so a wide entry adds 2.
     */
    private class StackState implements Cloneable {
        public Object clone() {
            try {
                StackState result = (StackState) super.clone();
                // The width list is copied so branches do not share stack contents; the
                // instruction reference itself is shared.
                result.stack = (LinkedList) stack.clone();
                return result;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Every push checks the shared maxDepth, so the highest point on any path counts.
         */
        public void push(boolean isWide) {
            ++depth;
            if (isWide)
                ++depth;

            if (depth > maxDepth)
                maxDepth = depth;

            // Track the width of the pushed elements.
            stack.addLast(isWide ? Boolean.TRUE : Boolean.FALSE);
        }

        public void pop() {
            Boolean top = (Boolean) stack.removeLast();
            --depth;
            if (top.booleanValue())
                --depth;
        }

        /**
         * Used by POP and POP2. The depth is lowered before the width check, so a mismatch throws
         * after the state has already changed.
         */
        public void pop(boolean mustBe) {
            Boolean top = (Boolean) stack.removeLast();
            --depth;
            if (top.booleanValue())
                --depth;

            if (top.booleanValue() != mustBe)
                throw new IllegalStateException("Invalid pop instruction");
        }

        /**
         * The wide check comes after the push, so a wide top is counted in maxDepth before the
         * exception.
         */
        public void dup() {
            Boolean top = (Boolean) stack.getLast();
            push(top.booleanValue());
            if (top.booleanValue())
                throw new IllegalStateException("Cannot dup a wide value");
        }

        /**
         * Only narrow entries are accepted, so the new list is three narrow entries and depth
         * grows by one.
         */
        public void dup_x1() {
            Boolean first = (Boolean) stack.removeLast();
            Boolean second = (Boolean) stack.removeLast();

            if (first.booleanValue() || second.booleanValue())
                throw new IllegalStateException("Cannot dup_x1 a wide value");

            stack.addLast(Boolean.FALSE);
            stack.addLast(Boolean.FALSE);
            stack.addLast(Boolean.FALSE);

            ++depth;
            if (depth > maxDepth)
                maxDepth = depth;
        }

        /**
         * Form 2 (a wide value under a narrow top) rebuilds the list as narrow, wide, narrow. Form
         * 1 needs three narrow entries and gives four. Both add one slot.
         */
        public void dup_x2() {
            Boolean first = (Boolean) stack.removeLast();
            if (first.booleanValue())
                throw new IllegalStateException("Cannot dup_x2 a wide value");

            Boolean second = (Boolean) stack.removeLast();
            if (second.booleanValue()) {
                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.TRUE);
                stack.addLast(Boolean.FALSE);
            } else {
                Boolean third = (Boolean) stack.removeLast();
                if (third.booleanValue())
                    throw new IllegalStateException("Cannot dup_x2 a wide value");

                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.FALSE);
            }

            ++depth;
            if (depth > maxDepth)
                maxDepth = depth;
        }

        /**
         * A wide top is copied as one wide entry, and two narrow tops are copied as a pair. Either
         * way depth grows by 2; a narrow top over a wide one throws.
         */
        public void dup2() {
            Boolean first = (Boolean) stack.removeLast();
            if (first.booleanValue()) {
                stack.addLast(Boolean.TRUE);
                stack.addLast(Boolean.TRUE);

                depth += 2;
                if (depth > maxDepth)
                    maxDepth = depth;
            } else {
                Boolean second = (Boolean) stack.removeLast();
                if (second.booleanValue())
                    throw new IllegalStateException("Cannot dup2 mixed types");

                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.FALSE);

                depth += 2;
                if (depth > maxDepth)
                    maxDepth = depth;
            }
        }

        /**
         * A wide top must sit over a narrow value; three narrow values become five. Depth grows by
         * 2.
         */
        public void dup2_x1() {
            Boolean first = (Boolean) stack.removeLast();
            if (first.booleanValue()) {
                Boolean second = (Boolean) stack.removeLast();
                if (second.booleanValue())
                    throw new IllegalStateException("Cannot dup2_x1 around a wide type");

                stack.addLast(Boolean.TRUE);
                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.TRUE);

                depth += 2;
                if (depth > maxDepth)
                    maxDepth = depth;
            } else {
                Boolean second = (Boolean) stack.removeLast();
                if (second.booleanValue())
                    throw new IllegalStateException("Cannot dup2_x1 mixed types");

                Boolean third = (Boolean) stack.removeLast();
                if (third.booleanValue())
                    throw new IllegalStateException("Cannot dup2_x1 mixed types");

                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.FALSE);

                depth += 2;
                if (depth > maxDepth)
                    maxDepth = depth;
            }
        }

        /**
         * Covers the four cases of the top four slots: wide over wide, wide over two narrow, two
         * narrow over wide, and four narrow. Every legal form adds 2 to depth.
         */
        public void dup2_x2() {
            Boolean first = (Boolean) stack.removeLast();
            if (first.booleanValue()) {
                Boolean second = (Boolean) stack.removeLast();
                if (second.booleanValue()) {
                    stack.addLast(Boolean.TRUE);
                    stack.addLast(Boolean.TRUE);
                    stack.addLast(Boolean.TRUE);
                } else {
                    Boolean third = (Boolean) stack.removeLast();
                    if (third.booleanValue())
                        throw new IllegalStateException("Cannot dup2_x2 around a wide type");

                    stack.addLast(Boolean.TRUE);
                    stack.addLast(Boolean.FALSE);
                    stack.addLast(Boolean.FALSE);
                    stack.addLast(Boolean.TRUE);
                }

                depth += 2;
                if (depth > maxDepth)
                    maxDepth = depth;
            } else {
                Boolean second = (Boolean) stack.removeLast();
                if (second.booleanValue())
                    throw new IllegalStateException("Cannot dup2_x1 mixed types");

                Boolean third = (Boolean) stack.removeLast();
                if (third.booleanValue()) {
                    stack.addLast(Boolean.FALSE);
                    stack.addLast(Boolean.FALSE);
                    stack.addLast(Boolean.TRUE);
                    stack.addLast(Boolean.FALSE);
                    stack.addLast(Boolean.FALSE);
                } else {
                    Boolean fourth = (Boolean) stack.removeLast();
                    if (fourth.booleanValue())
                        throw new IllegalStateException("Cannot dup2_x2 around a wide type");

                    stack.addLast(Boolean.FALSE);
                    stack.addLast(Boolean.FALSE);
                    stack.addLast(Boolean.FALSE);
                    stack.addLast(Boolean.FALSE);
                    stack.addLast(Boolean.FALSE);
                    stack.addLast(Boolean.FALSE);
                }

                depth += 2;
                if (depth > maxDepth)
                    maxDepth = depth;
            }
        }

        int depth;
        Base instruction;
        LinkedList stack = new LinkedList();
    }

    private int maxDepth;
    private LinkedList paths = new LinkedList(); // of StackState
    private HashSet processed = new HashSet();

    private final static boolean verbose = false;
}
