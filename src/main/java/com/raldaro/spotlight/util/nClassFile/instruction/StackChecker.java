/*
 * Computes the maximum operand stack depth, in slots, of a segment's bytecode by simulating each
 * instruction's pushes and pops along every control-flow path. A work list of StackState objects
 * holds the pending paths. process advances the path at its head by one instruction, while
 * branches, switches and jsr clone that state and queue the copy at the tail. Each state keeps a
 * list of width flags plus a running depth, and the enclosing checker keeps one shared maximum and
 * one set of instructions already simulated, so a path stops when it reaches any instruction seen
 * before. Wide-value rules for pop, pop2 and the dup family are checked, and a mismatch throws
 * IllegalStateException.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.ExceptionTableEntry;
import com.raldaro.spotlight.util.nClassFile.Segment;
import com.raldaro.spotlight.util.nClassFile.descriptor.Descriptor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

// Calculates the max stack depth of a segment, also detecting some
// mismatched wide/narrow stack operations.
public class StackChecker implements OpCode {


    /**
     * Walks every path reachable from the first instruction or an exception handler and returns
     * the deepest operand stack seen, counting wide values as two. An empty segment gives 0.
     */
    public static int getMaxStackDepth(Segment seg) {
        // Only the head of the chain is taken from this iterator, and it is used to test for
        // emptiness; later instructions are reached through each instruction's _next link.
        java.util.Iterator it = seg.instructions();

        if (!it.hasNext())
            return 0;

        // The constructor puts the entry path at the head of the work list, so it is simulated
        // before any handler path appended below.
        StackChecker checker = new StackChecker((Base) it.next());
        // Each exception handler starts a path of its own, with the thrown object on the stack.
        Iterator handlers = seg.getExceptionTable().entries();
        while (handlers.hasNext()) {
            StackState ss = checker.new StackState();
            ss.instruction = (Base) ((ExceptionTableEntry) handlers.next()).getHandler();
            // The single narrow entry gives each handler path depth 1, and through push it raises
            // maxDepth to at least 1 whenever the exception table has any entry.
            ss.push(false);
            checker.paths.addLast(ss);
        }

        // Each call advances one instruction or drops one path, and the loop ends when process
        // reports that no paths are left.
        while (checker.process())
            ;

        return checker.maxDepth;
    }

    /**
     * Seeds the work list with one path that starts at the given instruction with an empty stack
     * and depth 0.
     */
    StackChecker(Base start) {
        StackState ss = new StackState();
        ss.instruction = start;
        paths.addFirst(ss);
    }

    /**
     * Simulates one step of the path at the head of the work list and returns false once no paths
     * remain. A path ends by returning, throwing, ret, reaching the end marker or arriving at an
     * instruction already simulated. Cases that set stack.instruction themselves return early, so
     * they skip the fall-through advance at the bottom.
     */
    private boolean process() {
        if (paths.isEmpty())
            return false;

        StackState stack = (StackState) paths.getFirst();
        // HashSet.add returns false for an instruction that any path has already simulated, so
        // this path is dropped rather than walked again. Loops therefore terminate, and each
        // instruction's effect is measured once, at the depth of whichever path reached it first.
        if (!processed.add(stack.instruction)) {
            paths.removeFirst();
            return !paths.isEmpty();
        }

        int opcode = stack.instruction.getOpcode();
        int oldDepth = stack.depth;

        // Each case applies the instruction's effect to the modelled stack. An opcode with no case
        // leaves the stack unchanged and falls through to the advance at the bottom.
        switch (opcode) {
            case OpCode.I_aconst_null:
            case OpCode.I_iconst_m1:
            case OpCode.I_iconst_0:
            case OpCode.I_iconst_1:
            case OpCode.I_iconst_2:
            case OpCode.I_iconst_3:
            case OpCode.I_iconst_4:
            case OpCode.I_iconst_5:
                stack.push(false);
                break;
            case OpCode.I_lconst_0:
            case OpCode.I_lconst_1:
                // long and double constants take two slots: one list entry flagged TRUE adds 2 to
                // depth. After lconst_0 then iconst_1, the depth is 3 with two entries.
                stack.push(true);
                break;
            case OpCode.I_fconst_0:
            case OpCode.I_fconst_1:
            case OpCode.I_fconst_2:
                stack.push(false);
                break;
            case OpCode.I_dconst_0:
            case OpCode.I_dconst_1:
                stack.push(true);
                break;
            case OpCode.I_bipush:
            case OpCode.I_sipush:
            case OpCode.I_ldc:
            case OpCode.I_ldc_w:
                stack.push(false);
                break;
            case OpCode.I_ldc2_w:
                stack.push(true);
                break;
            case OpCode.I_iload:
                stack.push(false);
                break;
            case OpCode.I_lload:
                stack.push(true);
                break;
            case OpCode.I_fload:
                stack.push(false);
                break;
            case OpCode.I_dload:
                stack.push(true);
                break;
            case OpCode.I_aload:
                stack.push(false);
                break;
            case OpCode.I_iload_0:
            case OpCode.I_iload_1:
            case OpCode.I_iload_2:
            case OpCode.I_iload_3:
                stack.push(false);
                break;
            case OpCode.I_lload_0:
            case OpCode.I_lload_1:
            case OpCode.I_lload_2:
            case OpCode.I_lload_3:
                stack.push(true);
                break;
            case OpCode.I_fload_0:
            case OpCode.I_fload_1:
            case OpCode.I_fload_2:
            case OpCode.I_fload_3:
                stack.push(false);
                break;
            case OpCode.I_dload_0:
            case OpCode.I_dload_1:
            case OpCode.I_dload_2:
            case OpCode.I_dload_3:
                stack.push(true);
                break;
            case OpCode.I_aload_0:
            case OpCode.I_aload_1:
            case OpCode.I_aload_2:
            case OpCode.I_aload_3:
                stack.push(false);
                break;
            case OpCode.I_iaload:
            case OpCode.I_faload:
            case OpCode.I_aaload:
            case OpCode.I_baload:
                // The array and index are popped whatever their widths, and then one element value
                // is pushed. laload and daload below push a wide one instead.
                stack.pop();
                stack.pop();
                stack.push(false);
                break;
            case OpCode.I_laload:
            case OpCode.I_daload:
                stack.pop();
                stack.pop();
                stack.push(true);
                break;
            case OpCode.I_caload:
            case OpCode.I_saload:
                stack.pop();
                stack.pop();
                stack.push(false);
                break;
            case OpCode.I_istore:
            case OpCode.I_lstore:
            case OpCode.I_fstore:
            case OpCode.I_dstore:
            case OpCode.I_astore:
            case OpCode.I_istore_0:
            case OpCode.I_istore_1:
            case OpCode.I_istore_2:
            case OpCode.I_istore_3:
            case OpCode.I_lstore_0:
            case OpCode.I_lstore_1:
            case OpCode.I_lstore_2:
            case OpCode.I_lstore_3:
            case OpCode.I_fstore_0:
            case OpCode.I_fstore_1:
            case OpCode.I_fstore_2:
            case OpCode.I_fstore_3:
            case OpCode.I_dstore_0:
            case OpCode.I_dstore_1:
            case OpCode.I_dstore_2:
            case OpCode.I_dstore_3:
            case OpCode.I_astore_0:
            case OpCode.I_astore_1:
            case OpCode.I_astore_2:
            case OpCode.I_astore_3:
                // Every store removes one entry. pop without an argument subtracts 1 or 2
                // according to the entry's own flag, so wide and narrow stores share this case.
                stack.pop();
                break;
            case OpCode.I_iastore:
            case OpCode.I_lastore:
            case OpCode.I_fastore:
            case OpCode.I_dastore:
            case OpCode.I_aastore:
            case OpCode.I_bastore:
            case OpCode.I_castore:
            case OpCode.I_sastore:
                // The array reference, index and value are removed; a long or double value costs 2
                // slots through its TRUE flag.
                stack.pop();
                stack.pop();
                stack.pop();
                break;
            case OpCode.I_pop:
                // pop must find a narrow entry; pop(false) throws if the top entry is wide.
                stack.pop(false);
                break;
            case OpCode.I_pop2:
                // pop2 is accepted here only when the top entry is one wide value; two narrow
                // entries on top make pop(true) throw.
                stack.pop(true);
                break;
            case OpCode.I_dup:
                stack.dup();
                break;
            case OpCode.I_dup_x1:
                stack.dup_x1();
                break;
            case OpCode.I_dup_x2:
                stack.dup_x2();
                break;
            case OpCode.I_dup2:
                stack.dup2();
                break;
            case OpCode.I_dup2_x1:
                stack.dup2_x1();
                break;
            case OpCode.I_dup2_x2:
                stack.dup2_x2();
                break;
            case OpCode.I_iadd:
            case OpCode.I_ladd:
            case OpCode.I_fadd:
            case OpCode.I_dadd:
            case OpCode.I_isub:
            case OpCode.I_lsub:
            case OpCode.I_fsub:
            case OpCode.I_dsub:
            case OpCode.I_imul:
            case OpCode.I_lmul:
            case OpCode.I_fmul:
            case OpCode.I_dmul:
            case OpCode.I_idiv:
            case OpCode.I_ldiv:
            case OpCode.I_fdiv:
            case OpCode.I_ddiv:
            case OpCode.I_irem:
            case OpCode.I_lrem:
            case OpCode.I_frem:
            case OpCode.I_drem:
                // Two operands of the same width are replaced by one.
                stack.pop();
                break;
            case OpCode.I_ishl:
            case OpCode.I_ishr:
            case OpCode.I_iushr:
            case OpCode.I_iand:
            case OpCode.I_ior:
            case OpCode.I_ixor:
                // The shift count and the int operand are both narrow, so two pops and one narrow
                // push give a net change of -1.
                stack.pop();
                stack.pop();
                stack.push(false);
                break;
            case OpCode.I_lshl:
            case OpCode.I_lshr:
            case OpCode.I_lushr:
            case OpCode.I_land:
            case OpCode.I_lor:
            case OpCode.I_lxor:
                // A long shift pops a narrow count and a wide value (3 slots) and pushes a wide
                // result, so depth drops by 1. The logical ops pop 4 slots and push 2.
                stack.pop();
                stack.pop();
                stack.push(true);
                break;
            case OpCode.I_l2i:
            case OpCode.I_l2f:
            case OpCode.I_d2i:
            case OpCode.I_d2f:
                // Conversions replace one entry with another of the result's width: l2i takes that
                // value from 2 slots to 1, and i2l below takes it from 1 to 2.
                stack.pop();
                stack.push(false);
                break;
            case OpCode.I_i2l:
            case OpCode.I_i2d:
            case OpCode.I_f2l:
            case OpCode.I_f2d:
                stack.pop();
                stack.push(true);
                break;
            case OpCode.I_i2f:
            case OpCode.I_i2b:
            case OpCode.I_i2c:
            case OpCode.I_i2s:
            case OpCode.I_f2i:
                stack.pop();
                stack.push(false);
                break;
            case OpCode.I_l2d:
            case OpCode.I_d2l:
                stack.pop();
                stack.push(true);
                break;
            case OpCode.I_fcmpl:
            case OpCode.I_fcmpg:
            case OpCode.I_dcmpl:
            case OpCode.I_dcmpg:
            case OpCode.I_lcmp:
                // Comparisons push a narrow int whatever the operand width, so lcmp on two longs
                // goes from 4 slots to 1.
                stack.pop();
                stack.pop();
                stack.push(false);
                break;
            case OpCode.I_if_icmpeq:
            case OpCode.I_if_icmpne:
            case OpCode.I_if_icmplt:
            case OpCode.I_if_icmpge:
            case OpCode.I_if_icmpgt:
            case OpCode.I_if_icmple:
            case OpCode.I_if_acmpeq:
            case OpCode.I_if_acmpne: {
                // Both compared values are consumed before cloning, so the branch path and the
                // fall-through path start from the same depth.
                stack.pop();
                stack.pop();

                // Add a test on the branch case...
                StackState next = (StackState) stack.clone();
                // The clone has its own copy of the width list, and only its instruction is
                // redirected. It waits at the tail of the work list until earlier paths end.
                next.instruction = (Base) ((IfBase) stack.instruction).getTarget();
                paths.addLast(next);

                // But continue to the next instruction.
                break;
            }
            case OpCode.I_ifeq:
            case OpCode.I_ifne:
            case OpCode.I_iflt:
            case OpCode.I_ifge:
            case OpCode.I_ifgt:
            case OpCode.I_ifle: {
                stack.pop();

                // Add a test on the branch case...
                StackState next = (StackState) stack.clone();
                next.instruction = (Base) ((IfBase) stack.instruction).getTarget();
                paths.addLast(next);

                // But continue to the next instruction.
                break;
            }
            case OpCode.I_goto:
                // goto moves this path to its target and returns before the bottom advance, which
                // would otherwise step to the instruction after the goto. The processed check on
                // the next call stops a backward goto from looping.
                stack.instruction = (Base) ((GOTO) stack.instruction).getTarget();
                return true;
            case OpCode.I_jsr: {
                // The subroutine is simulated as a queued path with one extra narrow entry, while
                // the current path continues after the jsr with its stack unchanged.
                StackState next = (StackState) stack.clone();
                next.instruction = (Base) ((JSR) stack.instruction).getTarget();
                next.push(false); // Push a return address.
                paths.addLast(next);
                break;
            }
            case OpCode.I_ret:
                // Drop this path; the code after the JSR is followed by the
                // path that made the call.
                paths.removeFirst();
                return true;

            case OpCode.I_tableswitch: {
                // The key is consumed before any clone, so every target path inherits the same
                // depth.
                stack.pop();
                TABLESWITCH tableSwitch = (TABLESWITCH) stack.instruction;

                // The current state follows the default target, and each case target becomes a
                // queued clone. return true skips the bottom advance.
                stack.instruction = (Base) tableSwitch.getDefaultTarget();

                Iterator it = tableSwitch.targets();
                while (it.hasNext()) {
                    StackState next = (StackState) stack.clone();
                    next.instruction = (Base) it.next();
                    paths.addLast(next);
                }
                return true;
            }
            case OpCode.I_lookupswitch: {
                stack.pop();
                LOOKUPSWITCH lookupSwitch = (LOOKUPSWITCH) stack.instruction;

                stack.instruction = (Base) lookupSwitch.getDefaultTarget();

                // Lookup pairs are walked only for their targets; their match values do not affect
                // depth.
                Iterator it = lookupSwitch.pairs();
                while (it.hasNext()) {
                    LOOKUPSWITCH.Pair pair = (LOOKUPSWITCH.Pair) it.next();
                    StackState next = (StackState) stack.clone();
                    next.instruction = (Base) pair.getTarget();
                    paths.addLast(next);
                }
                return true;
            }
            case OpCode.I_ireturn:
            case OpCode.I_lreturn:
            case OpCode.I_freturn:
            case OpCode.I_dreturn:
            case OpCode.I_areturn: {
                // The returned value is popped first, so a balanced path reaches depth 0 here. Any
                // leftover depth is only printed to standard output and does not change the
                // result.
                stack.pop();
                paths.removeFirst();

                if (stack.depth != 0)
                    System.out.println("Stack not empty at return: " + stack.depth);

                return true;
            }
            case OpCode.I_return: {
                // A void return pops nothing; the path ends and the same leftover check applies.
                paths.removeFirst();

                if (stack.depth != 0)
                    System.out.println("Stack not empty at return: " + stack.depth);

                return true;
            }
            case OpCode.I_getstatic: {
                GET get = (GET) stack.instruction;
                String type = get.getType();
                // The field descriptor's first character decides the width: J (long) and D
                // (double) take two slots, and every other type takes one.
                if (type.charAt(0) == 'J' || type.charAt(0) == 'D')
                    stack.push(true);
                else
                    stack.push(false);
                break;
            }
            case OpCode.I_putstatic: {
                // One pop covers a value of either width, because the entry carries its own flag.
                stack.pop();
                break;
            }
            case OpCode.I_getfield: {
                stack.pop(); // object
                GET get = (GET) stack.instruction;
                String type = get.getType();
                // Same width rule as getstatic, applied after the object reference has been
                // popped.
                if (type.charAt(0) == 'J' || type.charAt(0) == 'D')
                    stack.push(true);
                else
                    stack.push(false);
                break;
            }
            case OpCode.I_putfield: {
                stack.pop(); // value
                stack.pop(); // object
                break;
            }
            case OpCode.I_invokevirtual:
            case OpCode.I_invokespecial:
            case OpCode.I_invokestatic:
            case OpCode.I_invokeinterface: {
                INVOKE invoke = (INVOKE) stack.instruction;
                Descriptor desc = new Descriptor(invoke.getType());
                int icount = desc.getParameterCount();
                // Invoke type 6 takes no object reference.
                if (invoke.getInvokeType() != INVOKE.INVOKE_STATIC)
                    ++icount;

                // Each parameter is one entry whatever its width, so the pop count is the
                // parameter count plus the receiver. For (JI)D on invokevirtual, icount becomes 3:
                // three entries totalling 4 slots come off, and then a wide result is pushed.
                for (int i = 0; i < icount; ++i)
                    stack.pop();

                String rettype = desc.getExpressionType().getDescriptor();
                // The return descriptor's first character picks the push: V pushes nothing, D or J
                // pushes a wide entry, and anything else pushes one narrow entry.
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
            case OpCode.I_new:
                stack.push(false);
                break;
            case OpCode.I_newarray: {
                // The count is replaced by the array reference, so depth stays the same.
                stack.pop();
                stack.push(false);
                break;
            }
            case OpCode.I_anewarray: {
                stack.pop();
                stack.push(false);
                break;
            }
            case OpCode.I_arraylength: {
                stack.pop();
                stack.push(false);
                break;
            }
            case OpCode.I_athrow: {
                // athrow ends this path without popping. Any code after the throw is reached only
                // through the handler paths queued in getMaxStackDepth, and returning false when
                // no paths remain stops the loop directly.
                paths.removeFirst();
                return !paths.isEmpty();
            }
            case OpCode.I_checkcast:
            case OpCode.I_instanceof:
                stack.pop();
                stack.push(false);
                break;
            case OpCode.I_monitorenter:
            case OpCode.I_monitorexit:
                stack.pop();
                break;
            case OpCode.I_multianewarray: {
                MULTIANEWARRAY multi = (MULTIANEWARRAY) stack.instruction;
                // One narrow entry is popped per dimension before the single array reference is
                // pushed; with 3 dimensions, depth drops by 2.
                for (int i = 0; i < multi.getDimensions(); ++i)
                    stack.pop();

                stack.push(false);
                break;
            }
            case OpCode.I_ifnull:
            case OpCode.I_ifnonnull: {
                stack.pop();

                // Add a test on the branch case...
                StackState next = (StackState) stack.clone();
                next.instruction = (Base) ((IfBase) stack.instruction).getTarget();
                paths.addLast(next);

                // But continue to the next instruction.
                break;
            }
            case OpCode.I_goto_w:
                // goto_w is handled exactly like goto, through the same GOTO cast and the same
                // early return.
                stack.instruction = (Base) ((GOTO) stack.instruction).getTarget();
                return true;
            case OpCode.I_jsr_w: {
                // jsr_w is simulated like jsr: a queued subroutine path with a return-address
                // entry, while the current path continues after the jsr_w.
                StackState next = (StackState) stack.clone();
                next.instruction = (Base) ((JSR) stack.instruction).getTarget();
                next.push(false); // Push a return address.
                paths.addLast(next);
                break;
            }
        }

        // Fall-through advance for every case that ended with break; _next follows the instruction
        // chain in code order.
        stack.instruction = stack.instruction._next;
        // Reaching the end marker ends the path, so the path is removed rather than simulated past
        // the last instruction.
        if (stack.instruction instanceof _ENDMARKER)
            paths.removeFirst();

        return true;
    }

    /**
     * One path's simulated stack. The list holds one Boolean per value, bottom first, with TRUE
     * for a two-slot value, and depth is the slot total of those entries.
     */
    private class StackState implements Cloneable {
        public Object clone() {
            try {
                StackState result = (StackState) super.clone();
                // Copying the list keeps a queued branch from seeing later pops and pushes of the
                // path it was cloned from. Object.clone copies depth as a primitive, and the
                // caller reassigns instruction.
                result.stack = (LinkedList) stack.clone();
                return result;
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Updates the enclosing checker's shared maxDepth, so the peak across all paths is kept in
         * one place.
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
            // LinkedList.removeLast throws NoSuchElementException on an empty list, so popping
            // more values than the path pushed stops the walk.
            Boolean top = (Boolean) stack.removeLast();
            --depth;
            if (top.booleanValue())
                --depth;
        }

        public void pop(boolean mustBe) {
            // Same as pop, but the removed entry's width must also equal mustBe. Depth is adjusted
            // before the check can throw.
            Boolean top = (Boolean) stack.removeLast();
            --depth;
            if (top.booleanValue())
                --depth;

            if (top.booleanValue() != mustBe)
                throw new IllegalStateException("Invalid pop instruction");
        }

        public void dup() {
            // The top entry is read, not removed, and pushed again with the same width.
            Boolean top = (Boolean) stack.getLast();
            push(top.booleanValue());
            if (top.booleanValue())
                throw new IllegalStateException("Cannot dup a wide value");
        }

        public void dup_x1() {
            Boolean first = (Boolean) stack.removeLast();
            Boolean second = (Boolean) stack.removeLast();

            if (first.booleanValue() || second.booleanValue())
                throw new IllegalStateException("Cannot dup_x1 a wide value");

            // Two narrow values a,b become b,a,b. All three entries are narrow, so the list grows
            // by one entry and depth by 1.
            stack.addLast(Boolean.FALSE);
            stack.addLast(Boolean.FALSE);
            stack.addLast(Boolean.FALSE);

            ++depth;
            if (depth > maxDepth)
                maxDepth = depth;
        }

        public void dup_x2() {
            Boolean first = (Boolean) stack.removeLast();
            if (first.booleanValue())
                throw new IllegalStateException("Cannot dup_x2 a wide value");

            Boolean second = (Boolean) stack.removeLast();
            // A wide second value under a narrow top gives narrow, wide, narrow, which is one slot
            // more than before.
            if (second.booleanValue()) {
                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.TRUE);
                stack.addLast(Boolean.FALSE);
            } else {
                Boolean third = (Boolean) stack.removeLast();
                if (third.booleanValue())
                    throw new IllegalStateException("Cannot dup_x2 a wide value");

                // Three narrow values become four narrow values, again one extra slot.
                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.FALSE);
                stack.addLast(Boolean.FALSE);
            }

            ++depth;
            if (depth > maxDepth)
                maxDepth = depth;
        }

        public void dup2() {
            Boolean first = (Boolean) stack.removeLast();
            // A wide top is one entry, copied once, which adds 2 slots. A narrow top needs a
            // narrow partner, and copying that pair also adds 2 slots.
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

        public void dup2_x1() {
            Boolean first = (Boolean) stack.removeLast();
            // A wide top over a narrow value becomes wide, narrow, wide; otherwise three narrow
            // values become five. Both forms add 2 slots.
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

        public void dup2_x2() {
            Boolean first = (Boolean) stack.removeLast();
            // Four forms are accepted. Wide over wide gives three wide entries, and wide over two
            // narrow gives wide, narrow, narrow, wide. Two narrow over a wide gives narrow,
            // narrow, wide, narrow, narrow, and four narrow become six. Each form adds 2 slots.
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

        /**
         * Total slots on this path's stack, with wide entries counting 2.
         */
        int depth;
        /**
         * The next instruction this path will simulate.
         */
        Base instruction;
        /**
         * Width flags of the stacked values, with the last element as the top.
         */
        LinkedList stack = new LinkedList();
    }

    /**
     * Peak depth over every path; only StackState methods write it.
     */
    private int maxDepth;
    /**
     * Pending paths. The head is the one being simulated, and new branches go to the tail.
     */
    private LinkedList paths = new LinkedList(); // of StackState
    /**
     * Instructions already simulated by any path; the set is shared across paths, so each
     * instruction is visited once.
     */
    private HashSet processed = new HashSet();

    private final static boolean verbose = false;
}
