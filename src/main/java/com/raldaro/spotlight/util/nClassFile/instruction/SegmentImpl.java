/*
 * Holds a method's bytecode body as a doubly linked list of instruction objects that ends with an
 * end-marker node once built or loaded, together with its stack and local-slot limits, exception
 * table and nested attributes. load parses the binary code layout, creating one instruction object
 * per opcode through a class-name table, then resolves references between instructions and reads
 * the exception table and attributes; save and size write and measure the same layout. Edits
 * (insert, append, delete, replace and the iterator's variants) relink the list, redirect
 * referents that pointed at moved or removed nodes, and relay offsets through ensureOffsets. A bit
 * field tracks whether offsets are current and whether a constant pool is bound, and a
 * modification counter lets iterators detect edits made behind their back.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.AttributeRep;
import com.raldaro.spotlight.util.nClassFile.ExceptionTable;
import com.raldaro.spotlight.util.nClassFile.ExceptionTableEntry;
import com.raldaro.spotlight.util.nClassFile.Instruction;
import com.raldaro.spotlight.util.nClassFile.InstructionIterator;
import com.raldaro.spotlight.util.nClassFile.LineNumberTable;
import com.raldaro.spotlight.util.nClassFile.LocalVariableTable;
import com.raldaro.spotlight.util.nClassFile.Segment;
import com.raldaro.spotlight.util.nClassFile.attrib.Attrib;
import com.raldaro.spotlight.util.nClassFile.attrib.AttribMap;
import com.raldaro.spotlight.util.nClassFile.attrib.AttribProxy;
import com.raldaro.spotlight.util.nClassFile.component.ExceptionTableEntryImpl;
import com.raldaro.spotlight.util.nClassFile.component.ExceptionTableImpl;
import com.raldaro.spotlight.util.nClassFile.component.LineNumberTableImpl;
import com.raldaro.spotlight.util.nClassFile.component.LocalVariableTableImpl;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;

public class SegmentImpl extends AttribProxy implements Segment, OpCode
{
    /**
     * Numbers the fixed and variable local slots; getLocalSlots and save report its getMaxSlots,
     * and ensureOffsets asks it to assign slot numbers before every offset pass.
     */
    private SlotManager slotManager;
    /**
     * Written as the max-stack field; save computes it through StackChecker when it is -1.
     */
    private int maxStack;
    /**
     * Created in both constructors and owned by this segment; clone gives the copy its own table.
     */
    private ExceptionTableImpl exTable;
    /**
     * Created by load, or lazily by the attribute accessors once a pool is bound; null means save
     * writes an attribute count of zero.
     */
    private AttribMap attributes;
    /**
     * Cache for the LocalVariableTable proxy, filled by getLocalVariableTable; clone leaves it
     * null.
     */
    private LocalVariableTableImpl localVariableTable;
    /**
     * Bumped by each structural edit and by each instruction read in load; iterators compare it
     * with their own copy to detect edits made around them.
     */
    private volatile int modification;
    /**
     * Bit field of the STATE_ flags below.
     */
    private int state;

    // Set while the instruction offsets are up to date.
    private static final int STATE_OFFSETS_VALID = 0x01;
    // Set while the segment is bound to a constant pool.
    private static final int STATE_BOUND = 0x02;

    /**
     * Head of the instruction list; its _prev is null.
     */
    private Base first;
    /**
     * Tail of the list; after construction or load this is an _ENDMARKER whose offset equals the
     * code length, and no edit method may place anything after it or remove it.
     */
    private Base last;

    /**
     * Indexed by opcode byte to get the class that load instantiates. Several opcodes share one
     * class: PUSH covers the constant and ldc family 0x01 to 0x14, GET and PUT the four field
     * opcodes, INVOKE the four invoke opcodes, and GOTO and JSR also their wide-offset forms at
     * 0xC8 and 0xC9. The instruction's load receives the opcode byte, so a shared class sees which
     * form it was read from. A null entry, or an opcode past the end of the table, makes load fail
     * with ClassFormatError.
     */
    private static final String[] opcodeClassNames = new String[] {
        "com.raldaro.spotlight.util.nClassFile.instruction.NOP", // 0x00
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x01
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x02
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x03
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x04
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x05
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x06
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x07
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x08
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x09
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x0A
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x0B
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x0C
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x0D
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x0E
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x0F
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x10
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x11
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x12
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x13
        "com.raldaro.spotlight.util.nClassFile.instruction.PUSH", // 0x14
        "com.raldaro.spotlight.util.nClassFile.instruction.ILOAD", // 0x15
        "com.raldaro.spotlight.util.nClassFile.instruction.LLOAD", // 0x16
        "com.raldaro.spotlight.util.nClassFile.instruction.FLOAD", // 0x17
        "com.raldaro.spotlight.util.nClassFile.instruction.DLOAD", // 0x18
        "com.raldaro.spotlight.util.nClassFile.instruction.ALOAD", // 0x19
        "com.raldaro.spotlight.util.nClassFile.instruction.ILOAD", // 0x1A
        "com.raldaro.spotlight.util.nClassFile.instruction.ILOAD", // 0x1B
        "com.raldaro.spotlight.util.nClassFile.instruction.ILOAD", // 0x1C
        "com.raldaro.spotlight.util.nClassFile.instruction.ILOAD", // 0x1D
        "com.raldaro.spotlight.util.nClassFile.instruction.LLOAD", // 0x1E
        "com.raldaro.spotlight.util.nClassFile.instruction.LLOAD", // 0x1F
        "com.raldaro.spotlight.util.nClassFile.instruction.LLOAD", // 0x20
        "com.raldaro.spotlight.util.nClassFile.instruction.LLOAD", // 0x21
        "com.raldaro.spotlight.util.nClassFile.instruction.FLOAD", // 0x22
        "com.raldaro.spotlight.util.nClassFile.instruction.FLOAD", // 0x23
        "com.raldaro.spotlight.util.nClassFile.instruction.FLOAD", // 0x24
        "com.raldaro.spotlight.util.nClassFile.instruction.FLOAD", // 0x25
        "com.raldaro.spotlight.util.nClassFile.instruction.DLOAD", // 0x26
        "com.raldaro.spotlight.util.nClassFile.instruction.DLOAD", // 0x27
        "com.raldaro.spotlight.util.nClassFile.instruction.DLOAD", // 0x28
        "com.raldaro.spotlight.util.nClassFile.instruction.DLOAD", // 0x29
        "com.raldaro.spotlight.util.nClassFile.instruction.ALOAD", // 0x2A
        "com.raldaro.spotlight.util.nClassFile.instruction.ALOAD", // 0x2B
        "com.raldaro.spotlight.util.nClassFile.instruction.ALOAD", // 0x2C
        "com.raldaro.spotlight.util.nClassFile.instruction.ALOAD", // 0x2D
        "com.raldaro.spotlight.util.nClassFile.instruction.IALOAD", // 0x2E
        "com.raldaro.spotlight.util.nClassFile.instruction.LALOAD", // 0x2F
        "com.raldaro.spotlight.util.nClassFile.instruction.FALOAD", // 0x30
        "com.raldaro.spotlight.util.nClassFile.instruction.DALOAD", // 0x31
        "com.raldaro.spotlight.util.nClassFile.instruction.AALOAD", // 0x32
        "com.raldaro.spotlight.util.nClassFile.instruction.BALOAD", // 0x33
        "com.raldaro.spotlight.util.nClassFile.instruction.CALOAD", // 0x34
        "com.raldaro.spotlight.util.nClassFile.instruction.SALOAD", // 0x35

        "com.raldaro.spotlight.util.nClassFile.instruction.ISTORE", // 0x36
        "com.raldaro.spotlight.util.nClassFile.instruction.LSTORE", // 0x37
        "com.raldaro.spotlight.util.nClassFile.instruction.FSTORE", // 0x38
        "com.raldaro.spotlight.util.nClassFile.instruction.DSTORE", // 0x39
        "com.raldaro.spotlight.util.nClassFile.instruction.ASTORE", // 0x3A
        "com.raldaro.spotlight.util.nClassFile.instruction.ISTORE", // 0x3B
        "com.raldaro.spotlight.util.nClassFile.instruction.ISTORE", // 0x3C
        "com.raldaro.spotlight.util.nClassFile.instruction.ISTORE", // 0x3D
        "com.raldaro.spotlight.util.nClassFile.instruction.ISTORE", // 0x3E
        "com.raldaro.spotlight.util.nClassFile.instruction.LSTORE", // 0x3F
        "com.raldaro.spotlight.util.nClassFile.instruction.LSTORE", // 0x40
        "com.raldaro.spotlight.util.nClassFile.instruction.LSTORE", // 0x41
        "com.raldaro.spotlight.util.nClassFile.instruction.LSTORE", // 0x42
        "com.raldaro.spotlight.util.nClassFile.instruction.FSTORE", // 0x43
        "com.raldaro.spotlight.util.nClassFile.instruction.FSTORE", // 0x44
        "com.raldaro.spotlight.util.nClassFile.instruction.FSTORE", // 0x45
        "com.raldaro.spotlight.util.nClassFile.instruction.FSTORE", // 0x46
        "com.raldaro.spotlight.util.nClassFile.instruction.DSTORE", // 0x47
        "com.raldaro.spotlight.util.nClassFile.instruction.DSTORE", // 0x48
        "com.raldaro.spotlight.util.nClassFile.instruction.DSTORE", // 0x49
        "com.raldaro.spotlight.util.nClassFile.instruction.DSTORE", // 0x4A
        "com.raldaro.spotlight.util.nClassFile.instruction.ASTORE", // 0x4B
        "com.raldaro.spotlight.util.nClassFile.instruction.ASTORE", // 0x4C
        "com.raldaro.spotlight.util.nClassFile.instruction.ASTORE", // 0x4D
        "com.raldaro.spotlight.util.nClassFile.instruction.ASTORE", // 0x4E
        "com.raldaro.spotlight.util.nClassFile.instruction.IASTORE", // 0x4F
        "com.raldaro.spotlight.util.nClassFile.instruction.LASTORE", // 0x50
        "com.raldaro.spotlight.util.nClassFile.instruction.FASTORE", // 0x51
        "com.raldaro.spotlight.util.nClassFile.instruction.DASTORE", // 0x52
        "com.raldaro.spotlight.util.nClassFile.instruction.AASTORE", // 0x53
        "com.raldaro.spotlight.util.nClassFile.instruction.BASTORE", // 0x54
        "com.raldaro.spotlight.util.nClassFile.instruction.CASTORE", // 0x55
        "com.raldaro.spotlight.util.nClassFile.instruction.SASTORE", // 0x56
        "com.raldaro.spotlight.util.nClassFile.instruction.POP", // 0x57
        "com.raldaro.spotlight.util.nClassFile.instruction.POP2", // 0x58
        "com.raldaro.spotlight.util.nClassFile.instruction.DUP", // 0x59
        "com.raldaro.spotlight.util.nClassFile.instruction.DUP_X1", // 0x5A
        "com.raldaro.spotlight.util.nClassFile.instruction.DUP_X2", // 0x5B
        "com.raldaro.spotlight.util.nClassFile.instruction.DUP2", // 0x5C
        "com.raldaro.spotlight.util.nClassFile.instruction.DUP2_X1", // 0x5D
        "com.raldaro.spotlight.util.nClassFile.instruction.DUP2_X2", // 0x5E
        "com.raldaro.spotlight.util.nClassFile.instruction.SWAP", // 0x5F
        "com.raldaro.spotlight.util.nClassFile.instruction.IADD", // 0x60
        "com.raldaro.spotlight.util.nClassFile.instruction.LADD", // 0x61
        "com.raldaro.spotlight.util.nClassFile.instruction.FADD", // 0x62
        "com.raldaro.spotlight.util.nClassFile.instruction.DADD", // 0x63
        "com.raldaro.spotlight.util.nClassFile.instruction.ISUB", // 0x64
        "com.raldaro.spotlight.util.nClassFile.instruction.LSUB", // 0x65
        "com.raldaro.spotlight.util.nClassFile.instruction.FSUB", // 0x66
        "com.raldaro.spotlight.util.nClassFile.instruction.DSUB", // 0x67
        "com.raldaro.spotlight.util.nClassFile.instruction.IMUL", // 0x68
        "com.raldaro.spotlight.util.nClassFile.instruction.LMUL", // 0x69
        "com.raldaro.spotlight.util.nClassFile.instruction.FMUL", // 0x6A
        "com.raldaro.spotlight.util.nClassFile.instruction.DMUL", // 0x6B
        "com.raldaro.spotlight.util.nClassFile.instruction.IDIV", // 0x6C
        "com.raldaro.spotlight.util.nClassFile.instruction.LDIV", // 0x6D
        "com.raldaro.spotlight.util.nClassFile.instruction.FDIV", // 0x6E
        "com.raldaro.spotlight.util.nClassFile.instruction.DDIV", // 0x6F
        "com.raldaro.spotlight.util.nClassFile.instruction.IREM", // 0x70
        "com.raldaro.spotlight.util.nClassFile.instruction.LREM", // 0x71
        "com.raldaro.spotlight.util.nClassFile.instruction.FREM", // 0x72
        "com.raldaro.spotlight.util.nClassFile.instruction.DREM", // 0x73
        "com.raldaro.spotlight.util.nClassFile.instruction.INEG", // 0x74
        "com.raldaro.spotlight.util.nClassFile.instruction.LNEG", // 0x75
        "com.raldaro.spotlight.util.nClassFile.instruction.FNEG", // 0x76
        "com.raldaro.spotlight.util.nClassFile.instruction.DNEG", // 0x77
        "com.raldaro.spotlight.util.nClassFile.instruction.ISHL", // 0x78
        "com.raldaro.spotlight.util.nClassFile.instruction.LSHL", // 0x79
        "com.raldaro.spotlight.util.nClassFile.instruction.ISHR", // 0x7A
        "com.raldaro.spotlight.util.nClassFile.instruction.LSHR", // 0x7B
        "com.raldaro.spotlight.util.nClassFile.instruction.IUSHR", // 0x7C
        "com.raldaro.spotlight.util.nClassFile.instruction.LUSHR", // 0x7D
        "com.raldaro.spotlight.util.nClassFile.instruction.IAND", // 0x7E
        "com.raldaro.spotlight.util.nClassFile.instruction.LAND", // 0x7F
        "com.raldaro.spotlight.util.nClassFile.instruction.IOR", // 0x80
        "com.raldaro.spotlight.util.nClassFile.instruction.LOR", // 0x81
        "com.raldaro.spotlight.util.nClassFile.instruction.IXOR", // 0x82
        "com.raldaro.spotlight.util.nClassFile.instruction.LXOR", // 0x83
        "com.raldaro.spotlight.util.nClassFile.instruction.IINC", // 0x84
        "com.raldaro.spotlight.util.nClassFile.instruction.I2L", // 0x85
        "com.raldaro.spotlight.util.nClassFile.instruction.I2F", // 0x86
        "com.raldaro.spotlight.util.nClassFile.instruction.I2D", // 0x87
        "com.raldaro.spotlight.util.nClassFile.instruction.L2I", // 0x88
        "com.raldaro.spotlight.util.nClassFile.instruction.L2F", // 0x89
        "com.raldaro.spotlight.util.nClassFile.instruction.L2D", // 0x8A
        "com.raldaro.spotlight.util.nClassFile.instruction.F2I", // 0x8B
        "com.raldaro.spotlight.util.nClassFile.instruction.F2L", // 0x8C
        "com.raldaro.spotlight.util.nClassFile.instruction.F2D", // 0x8D
        "com.raldaro.spotlight.util.nClassFile.instruction.D2I", // 0x8E
        "com.raldaro.spotlight.util.nClassFile.instruction.D2L", // 0x8F
        "com.raldaro.spotlight.util.nClassFile.instruction.D2F", // 0x90
        "com.raldaro.spotlight.util.nClassFile.instruction.I2B", // 0x91
        "com.raldaro.spotlight.util.nClassFile.instruction.I2C", // 0x92
        "com.raldaro.spotlight.util.nClassFile.instruction.I2S", // 0x93
        "com.raldaro.spotlight.util.nClassFile.instruction.LCMP", // 0x94
        "com.raldaro.spotlight.util.nClassFile.instruction.FCMPL", // 0x95
        "com.raldaro.spotlight.util.nClassFile.instruction.FCMPG", // 0x96
        "com.raldaro.spotlight.util.nClassFile.instruction.DCMPL", // 0x97
        "com.raldaro.spotlight.util.nClassFile.instruction.DCMPG", // 0x98
        "com.raldaro.spotlight.util.nClassFile.instruction.IFEQ", // 0x99
        "com.raldaro.spotlight.util.nClassFile.instruction.IFNE", // 0x9A
        "com.raldaro.spotlight.util.nClassFile.instruction.IFLT", // 0x9B
        "com.raldaro.spotlight.util.nClassFile.instruction.IFGE", // 0x9C
        "com.raldaro.spotlight.util.nClassFile.instruction.IFGT", // 0x9D
        "com.raldaro.spotlight.util.nClassFile.instruction.IFLE", // 0x9E
        "com.raldaro.spotlight.util.nClassFile.instruction.IF_ICMPEQ", // 0x9F
        "com.raldaro.spotlight.util.nClassFile.instruction.IF_ICMPNE", // 0xA0
        "com.raldaro.spotlight.util.nClassFile.instruction.IF_ICMPLT", // 0xA1
        "com.raldaro.spotlight.util.nClassFile.instruction.IF_ICMPGE", // 0xA2
        "com.raldaro.spotlight.util.nClassFile.instruction.IF_ICMPGT", // 0xA3
        "com.raldaro.spotlight.util.nClassFile.instruction.IF_ICMPLE", // 0xA4
        "com.raldaro.spotlight.util.nClassFile.instruction.IF_ACMPEQ", // 0xA5
        "com.raldaro.spotlight.util.nClassFile.instruction.IF_ACMPNE", // 0xA6
        "com.raldaro.spotlight.util.nClassFile.instruction.GOTO", // 0xA7
        "com.raldaro.spotlight.util.nClassFile.instruction.JSR", // 0xA8
        "com.raldaro.spotlight.util.nClassFile.instruction.RET", // 0xA9
        "com.raldaro.spotlight.util.nClassFile.instruction.TABLESWITCH", // 0xAA
        "com.raldaro.spotlight.util.nClassFile.instruction.LOOKUPSWITCH", // 0xAB
        "com.raldaro.spotlight.util.nClassFile.instruction.IRETURN", // 0xAC
        "com.raldaro.spotlight.util.nClassFile.instruction.LRETURN", // 0xAD
        "com.raldaro.spotlight.util.nClassFile.instruction.FRETURN", // 0xAE
        "com.raldaro.spotlight.util.nClassFile.instruction.DRETURN", // 0xAF
        "com.raldaro.spotlight.util.nClassFile.instruction.ARETURN", // 0xB0
        "com.raldaro.spotlight.util.nClassFile.instruction.RETURN", // 0xB1
        "com.raldaro.spotlight.util.nClassFile.instruction.GET", // 0xB2
        "com.raldaro.spotlight.util.nClassFile.instruction.PUT", // 0xB3
        "com.raldaro.spotlight.util.nClassFile.instruction.GET", // 0xB4
        "com.raldaro.spotlight.util.nClassFile.instruction.PUT", // 0xB5
        "com.raldaro.spotlight.util.nClassFile.instruction.INVOKE", // 0xB6
        "com.raldaro.spotlight.util.nClassFile.instruction.INVOKE", // 0xB7
        "com.raldaro.spotlight.util.nClassFile.instruction.INVOKE", // 0xB8
        "com.raldaro.spotlight.util.nClassFile.instruction.INVOKE", // 0xB9
        null, // 0xBA
        "com.raldaro.spotlight.util.nClassFile.instruction.NEW", // 0xBB
        "com.raldaro.spotlight.util.nClassFile.instruction.NEWARRAY", // 0xBC
        "com.raldaro.spotlight.util.nClassFile.instruction.ANEWARRAY", // 0xBD
        "com.raldaro.spotlight.util.nClassFile.instruction.ARRAYLENGTH", // 0xBE
        "com.raldaro.spotlight.util.nClassFile.instruction.ATHROW", // 0xBF
        "com.raldaro.spotlight.util.nClassFile.instruction.CHECKCAST", // 0xC0
        "com.raldaro.spotlight.util.nClassFile.instruction.INSTANCEOF", // 0xC1
        "com.raldaro.spotlight.util.nClassFile.instruction.MONITORENTER", // 0xC2
        "com.raldaro.spotlight.util.nClassFile.instruction.MONITOREXIT", // 0xC3
        null, // 0xC4 (wide)
        "com.raldaro.spotlight.util.nClassFile.instruction.MULTIANEWARRAY", // 0xC5
        "com.raldaro.spotlight.util.nClassFile.instruction.IFNULL", // 0xC6
        "com.raldaro.spotlight.util.nClassFile.instruction.IFNONNULL", // 0xC7
        "com.raldaro.spotlight.util.nClassFile.instruction.GOTO", // 0xC8
        "com.raldaro.spotlight.util.nClassFile.instruction.JSR" // 0xC9
    };

    /**
     * Builds an empty, unbound segment containing only the end marker; the slot counts go to a new
     * SlotManager.
     */
    public SegmentImpl(int maxStack, int fixedSlots, int variableSlots)
    {
        this.maxStack = maxStack;
        slotManager = new SlotManager(fixedSlots, variableSlots);
        exTable = new ExceptionTableImpl(this);
        // The end marker must exist before any edit, because insert and append anchor on last and
        // treat first == last as empty.
        markEnd();
    }

    /**
     * Leaves slotManager and the instruction list unset, so load must run before any other method
     * that touches them.
     */
    public SegmentImpl()
    {
        // The exception table is filled in by load().
        exTable = new ExceptionTableImpl(this);
    }

    public int getMaxStack()
    {
        return maxStack;
    }

    /**
     * Setting -1 makes save compute the value from the instructions.
     */
    public void setMaxStack(int maxStack)
    {
        this.maxStack = maxStack;
    }

    /**
     * Reports the slot manager's maximum, which save writes as the max-locals field.
     */
    public int getLocalSlots()
    {
        return slotManager.getMaxSlots();
    }

    public ExceptionTable getExceptionTable()
    {
        return exTable;
    }

    /**
     * Builds and attaches the LocalVariableTable proxy if the attribute already exists, without
     * creating a new one.
     */
    public void ensureExpanded()
    {
        getLocalVariableTable(false);
    }

    /**
     * Returns the cached table. On the first call it takes the proxy from an existing
     * LocalVariableTable attribute or, when that is absent and canCreate is true, adds a new
     * attribute with a fresh table as its proxy. Any reflective or I/O failure while building the
     * proxy is printed and yields null, leaving the cache empty so a later call tries again.
     * getAttrib throws IllegalStateException if no AttribMap exists yet and the segment is
     * unbound.
     */
    public LocalVariableTable getLocalVariableTable(boolean canCreate)
    {
        if(localVariableTable == null)
        {
            Attrib lvtAttr = getAttrib("LocalVariableTable");
            if(lvtAttr == null)
            {
                // Absent and not allowed to create: null, with nothing cached.
                if(!canCreate) return null;
                lvtAttr = newAttrib("LocalVariableTable");
                localVariableTable = new LocalVariableTableImpl();
                lvtAttr.setProxy(localVariableTable);
            }
            else
            {
                try
                {
                    // The implementation class is looked up once and kept in a static field for
                    // later calls.
                    localVariableTable = (LocalVariableTableImpl)lvtAttr.getProxy(
                        localVariableTableImplClass == null ? (localVariableTableImplClass =
                            classForName("com.raldaro.spotlight.util.nClassFile.component.LocalVariableTableImpl")) : localVariableTableImplClass);
                }
                catch(IllegalAccessException e)
                {
                    e.printStackTrace();
                    return null;
                }
                catch(InstantiationException e)
                {
                    e.printStackTrace();
                    return null;
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                    return null;
                }
            }
            // Every path that reaches here has a table, which is tied to this segment and bound to
            // the pool when the segment is already bound, so a table fetched after bind still sees
            // the pool.
            localVariableTable.assignTo(this);
            if((state & STATE_BOUND) != 0) localVariableTable.bind(pool);
        }
        return localVariableTable;
    }

    private static Class localVariableTableImplClass;

    /**
     * Unlike the local variable table, the result is not cached: each call fetches the proxy from
     * the attribute again and reassigns it to this segment, and it is not bound to the pool here.
     */
    public LineNumberTable getLineNumberTable(boolean canCreate)
    {
        LineNumberTableImpl lnt = null;
        Attrib lntAttr = getAttrib("LineNumberTable");
        if(lntAttr == null)
        {
            if(!canCreate) return null;
            lntAttr = newAttrib("LineNumberTable");
            lnt = new LineNumberTableImpl();
            lntAttr.setProxy(lnt);
        }
        else
        {
            try
            {
                lnt = (LineNumberTableImpl)lntAttr.getProxy(
                    lineNumberTableImplClass == null ? (lineNumberTableImplClass =
                        classForName("com.raldaro.spotlight.util.nClassFile.component.LineNumberTableImpl")) : lineNumberTableImplClass);
            }
            catch(IllegalAccessException e)
            {
                e.printStackTrace();
                return null;
            }
            catch(InstantiationException e)
            {
                e.printStackTrace();
                return null;
            }
            catch(IOException e)
            {
                e.printStackTrace();
                return null;
            }
        }
        lnt.assignTo(this);
        return lnt;
    }

    private static Class lineNumberTableImplClass;

    /**
     * Reads max stack (u2), max locals (u2), code length (u4), the instruction bytes, the
     * exception table and then the nested attributes. Instructions are appended in read order with
     * their byte offsets, which reference resolution and findOffset depend on.
     */
    public void load(DataInputStream in) throws IOException
    {
        maxStack = in.readUnsignedShort();
        int locals = in.readUnsignedShort();
        // Every local counted in the file becomes a fixed slot; there are no variable slots.
        slotManager = new SlotManager(locals, 0);
        int codeSize = in.readInt();
        int offset = 0;
        Base b = null;
        // The offset advances by each instruction's full byte count, so the loop stops at the
        // first instruction that reaches or passes codeSize.
        while(offset < codeSize)
        {
            // consumed counts the opcode byte or bytes here and then the operand bytes reported by
            // the instruction's own load; a wide-prefixed instruction at offset 10 starts at 2
            // and, if its load reports 4, the next instruction begins at 16.
            int consumed = 0;
            boolean isWide = false;
            int opcode = 0;
            try
            {
                opcode = in.readUnsignedByte();
                consumed++;
                // We do WIDEs as special cases of the specific instruction
                if(opcode == I_wide)
                {
                    isWide = true;
                    // The wide prefix is not an instruction of its own: the following opcode picks
                    // the class, and isWide tells it its operands use the wide encoding.
                    opcode = in.readUnsignedByte();
                    consumed++;
                }
                // Any failure here, including a null table entry or an opcode beyond the table, is
                // turned into ClassFormatError.
                Class cl = Class.forName(opcodeClassNames[opcode]);
                b = (Base)cl.newInstance();
            }
            catch(Throwable e)
            {
                e.printStackTrace();
                throw new ClassFormatError(e.getMessage());
            }
            // The offset passed in is the instruction's own start, including any wide prefix.
            consumed += b.load(in, offset, opcode, isWide);
            _add(b);
            offset += consumed;
            modification++;
        }
        // The end marker's offset is set to where reading stopped, which is the code length for
        // well-formed input.
        markEnd();
        last.setOffset(offset);
        // Marking the read offsets valid stops the ensureOffsets call inside resolveReferences
        // from relaying them, so references are resolved against the offsets as found in the file,
        // and the exception table is read while they are still in place.
        state |= STATE_OFFSETS_VALID;
        resolveReferences();
        exTable.load(in);
        // Attributes are read with the current pool before the tables are looked up, so getAttrib
        // finds them.
        attributes = new AttribMap(pool);
        attributes.load(in);
        // Both calls only attach existing table attributes to this segment; neither creates one.
        getLocalVariableTable(false);
        getLineNumberTable(false);
        // Clearing the flag makes ensureOffsets recompute every offset from the instructions' own
        // sizes starting at 0, so later edits and save see laid-out offsets rather than file
        // offsets.
        state &= ~STATE_OFFSETS_VALID;
        ensureOffsets();
    }

    /**
     * Writes the same layout load reads, and requires a bound pool.
     */
    public void save(DataOutputStream out) throws IOException
    {
        if(!isBound()) throw new IllegalStateException("Cannot save an unbound segment");
        ensureOffsets();
        // -1 stands for an unknown max stack, which is computed from the instruction list before
        // writing.
        if(maxStack == -1) maxStack = StackChecker.getMaxStackDepth(this);
        out.writeShort(maxStack);
        out.writeShort(slotManager.getMaxSlots());
        // After ensureOffsets the end marker's offset is the total code length.
        out.writeInt(last.getOffset());
        Base curr;
        // Each node from first through the end marker writes itself in list order.
        for(curr = first; curr != null; curr = curr._next)
            curr.save(out);
        exTable.save(out);
        // We won't save the LocalVariableTable if it's empty but
        // we will remove it so that it's not saved by the AttribMap.
        if(localVariableTable != null && localVariableTable.count() == 0)
            attributes.removeAttrib("LocalVariableTable");
        // No AttribMap means no attributes, written as a zero count.
        if(attributes == null) out.writeShort(0);
        else
            attributes.save(out);
        out.flush();
    }

    /**
     * Byte length of what save writes: 2 + 2 + 4 for max stack, max locals and code length, then
     * the code bytes, the exception table and the attributes. For example 20 code bytes, an
     * exception table reporting 2 and no attribute map give 8 + 20 + 2 + 2 = 32.
     */
    public int size()
    {
        if(!isBound()) throw new IllegalStateException("Size is indeterminate for an unbound segment");
        ensureOffsets();
        int result = 2 + 2 + 4;
        result += last.getOffset();
        result += exTable.size();
        // A missing AttribMap still costs the 2-byte zero count that save writes.
        if(attributes == null) result += 2;
        else
            result += attributes.size();
        return result;
    }

    /**
     * Produces an unbound copy with cloned instructions, slot manager and exception table; the
     * LocalVariableTable cache and the attribute map are not carried over, so the copy starts with
     * none. Returns null if super.clone fails.
     */
    public Object clone()
    {
        SegmentImpl segment = null;
        try
        {
            // Offsets must be current before copying, since each clone is added at its source's
            // offset and the copied state keeps the offsets-valid bit.
            ensureOffsets();
            segment = (SegmentImpl)super.clone();
            segment.slotManager = (SlotManager)slotManager.clone();
            segment.pool = null;
            segment.state &= ~STATE_BOUND;
            // Clearing first and last makes _add rebuild the list from empty; otherwise the clones
            // would be linked onto the source's nodes.
            segment.last = null;
            segment.first = null;
            Base curr;
            // The walk includes the end marker, so the copy ends with its own marker at the same
            // code length.
            for(curr = first; curr != null; curr = curr._next)
            {
                Base cl = (Base)curr.clone();
                segment._add(cl, curr.getOffset());
            }
            // References are resolved among the copied nodes only after the whole list exists, at
            // offsets identical to the source's.
            segment.resolveReferences();
            segment.exTable = (ExceptionTableImpl)exTable.clone();
            // The cloned table is reassigned so it belongs to the copy rather than the source.
            segment.exTable.assignTo(segment);
            segment.localVariableTable = null;
            segment.attributes = null;
            return segment;
        }
        catch(CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return segment;
    }

    /**
     * Binds the segment and everything it owns to the pool, and sets the bound flag that save,
     * size and the attribute accessors require.
     */
    public void bind(Pool pool)
    {
        this.pool = pool;
        state |= STATE_BOUND;
        Base curr;
        for(curr = first; curr != null; curr = curr._next)
            curr.bind(pool);
        exTable.bind(pool);
        if(localVariableTable != null) localVariableTable.bind(pool);
    }

    /**
     * Reverses bind for the instructions and the exception table; a cached LocalVariableTable is
     * left as it was.
     */
    void unbind()
    {
        pool = null;
        state &= ~SegmentImpl.STATE_BOUND;
        Base curr;
        for(curr = first; curr != null; curr = curr._next)
            curr.unbind();
        exTable.unbind();
    }

    // Compensates for the offsets not being valid.
    void ensureOffsets()
    {
        // Slot numbers are assigned on every call, even when offsets are current. When the offsets
        // flag is clear, offsets are laid out from 0 by adding each node's isize: for sizes 1, 3
        // and 1 the offsets are 0, 1 and 4, and the end marker gets 5.
        slotManager.assignSlotNumbers();
        if((state & STATE_OFFSETS_VALID) == 0)
        {
            int offset = 0;
            Base curr;
            for(curr = first; curr != null; curr = curr._next)
            {
                curr.setOffset(offset);
                offset += curr.isize();
            }
            state |= STATE_OFFSETS_VALID;
        }
    }

    public Slot getSlot(int slotNumber)
    {
        return slotManager.findSlot(slotNumber);
    }

    public Slot getSlot(String name)
    {
        return slotManager.findSlot(name);
    }

    public Slot addSlot(int slotNumber)
    {
        // Explicitly numbered slots clear the offsets flag so the next ensureOffsets relays
        // offsets after slot numbers are reassigned; named slots in addSlot(String) leave it
        // alone.
        state &= ~STATE_OFFSETS_VALID;
        return slotManager.addSlot(new Slot(slotNumber));
    }

    public Slot addSlot(String name)
    {
        return slotManager.addSlot(new Slot(name));
    }

    public Slot addSlot(Slot s)
    {
        // Only fixed slots clear the offsets flag, matching addSlot(int) and addSlot(String).
        if(s.isFixed)
        {
            state &= ~STATE_OFFSETS_VALID;
        }
        return slotManager.addSlot(s);
    }

    SlotManager getSlotManager()
    {
        return slotManager;
    }

    public Slot insertParameterSlot(int slotNumber, boolean isWide)
    {
        // Inserting a parameter slot among the fixed slots also invalidates offsets.
        state &= ~STATE_OFFSETS_VALID;
        return slotManager.insertFixedSlot(slotNumber, isWide);
    }

    /**
     * Prints each instruction as offset, tab, instruction string, hex bytes, optional comment and
     * toString, then the exception table and any line number table; the iterator hides the end
     * marker.
     */
    public void dump()
    {
        Iterator it = instructions();
        while(it.hasNext())
        {
            Base curr = (Base)it.next();
            StringBuffer sb = new StringBuffer().append(curr.getOffset()).append('\t').append(
                curr.toInstructionString()).append(' ').append(curr.toHexString());
            String c = curr.getInstructionComment();
            if(c != null) sb.append(' ').append(c);
            sb.append(' ').append(curr.toString());
            System.out.println(sb.toString());
        }
        exTable.dump();
        String eTab = exTable.toString();
        if(eTab != null)
        {
            System.out.println();
            System.out.println(eTab);
        }
        // getLineNumberTable(false) creates nothing, but may throw if the segment is unbound and
        // has no attribute map.
        LineNumberTable lnt = getLineNumberTable(false);
        if(lnt != null) System.out.println(String.valueOf(lnt));
    }

    // Attribute support.
    public AttributeRep getAttribute(String name)
    {
        // Public form of getAttrib, typed as AttributeRep.
        return getAttrib(name);
    }

    Attrib getAttrib(String name)
    {
        // The map is created lazily, and only for a bound segment, because it is built on the
        // pool.
        if(attributes == null)
        {
            if(!isBound()) throw new IllegalStateException("Attributes not allowed for unbound segment");
            attributes = new AttribMap(pool);
        }
        return attributes.getAttrib(name);
    }

    public AttributeRep newAttribute(String name)
    {
        // The one-argument forms create the attribute with null contents.
        return newAttrib(name, null);
    }

    Attrib newAttrib(String name)
    {
        return newAttrib(name, null);
    }

    public AttributeRep newAttribute(String name, byte[] contents)
    {
        return newAttrib(name, contents);
    }

    Attrib newAttrib(String name, byte[] contents)
    {
        // Same bound-only lazy creation of the map as in getAttrib.
        if(attributes == null)
        {
            if(!isBound()) throw new IllegalStateException("Attributes not allowed for unbound segment");
            attributes = new AttribMap(pool);
        }
        return attributes.newAttrib(name, contents);
    }

    public AttributeRep ensureAttribute(String name)
    {
        return ensureAttrib(name);
    }

    Attrib ensureAttrib(String name)
    {
        // Delegates to the map's ensureAttrib under the same lazy-creation rule.
        if(attributes == null)
        {
            if(!isBound()) throw new IllegalStateException("Attributes not allowed for unbound segment");
            attributes = new AttribMap(pool);
        }
        return attributes.ensureAttrib(name);
    }

    public Iterator attributes()
    {
        // Requires a bound segment.
        if(!isBound()) throw new IllegalStateException("Attributes not allowed for unbound segment");
        return attributes.iterator();
    }

    // Internal methods.
    private Base _add(Base b)
    {
        // Appends at the tail with no end-marker handling, which is why load and clone use it only
        // while building a list whose end marker is added or copied last; it changes neither
        // offsets nor modification.
        b.assignTo(this);
        if(last == null)
        {
            last = b;
            first = b;
            b._next = null;
            b._prev = null;
        }
        else
        {
            last._next = b;
            b._prev = last;
            b._next = null;
            last = b;
        }
        return b;
    }

    private Base _add(Base b, int offset)
    {
        // Used by clone to keep each copy at its source's offset.
        Base result = _add(b);
        result.setOffset(offset);
        return result;
    }

    private void markEnd()
    {
        // Appends an end marker unless the list already ends with one; on an empty list the marker
        // becomes both first and last.
        if(last == null)
        {
            last = first = new _ENDMARKER();
        }
        else if(last instanceof _ENDMARKER)
        {
            return;
        }
        else
        {
            Base b = new _ENDMARKER();
            last._next = b;
            b._prev = last;
            b._next = null;
            last = b;
        }
    }

    private void resolveReferences()
    {
        // Offsets are made current first; each instruction then resolves its own references.
        ensureOffsets();
        Base curr;
        for(curr = first; curr != null; curr = curr._next)
            curr.resolveReferences();
    }

    /**
     * Returns the node starting exactly at offset, or null when offset lands inside an instruction
     * or outside the code; offset equal to the code length finds the end marker.
     */
    public Instruction findOffset(int offset)
    {
        ensureOffsets();
        int lastOffset = last.getOffset();
        // Scans from whichever end is nearer: with a code length of 100, offset 70 gives 30 < 70
        // and walks backward from the end marker, while offset 20 gives 80 and walks forward from
        // first. A negative offset walks forward and stops at once, because first's offset is
        // already larger.
        if(lastOffset - offset < offset)
        {
            for(Base curr = last; curr != null; curr = curr._prev)
            {
                int coff = curr.getOffset();
                if(coff == offset)
                {
                    return curr;
                }
                else if(coff < offset)
                {
                    // Because the list is ordered, we know that any following
                    // match is illegal, so we fail immediately.
                    return null;
                }
            }
            return null;
        }
        else
        {
            for(Base curr = first; curr != null; curr = curr._next)
            {
                int coff = curr.getOffset();
                if(coff == offset)
                {
                    return curr;
                }
                else if(coff > offset)
                {
                    // Because the list is ordered, we know that any following
                    // match is illegal, so we fail immediately.
                    return null;
                }
            }
            return null;
        }
    }

    public Base findOffset(int offset, boolean required)
    {
        Base result = (Base)findOffset(offset);
        // A missing offset raises ClassFormatError only when required is true; otherwise null
        // comes back as from findOffset(int).
        if(required && result == null)
            throw new ClassFormatError(new StringBuffer().append("Cannot find offset ")
                .append(offset).toString());
        return result;
    }

    /**
     * Links ins directly before whereIns. With processAffinity, referents of where in the pre
     * group (refs[0]) move to the new instruction and where keeps only the post group (refs[1]);
     * without it every referent stays on where. ins is assigned to this segment, bound if the
     * segment is bound, and offsets are relaid at once.
     */
    public Instruction insert(Instruction ins, Instruction whereIns, boolean processAffinity)
    {
        Base b = (Base)ins;
        Base where = (Base)whereIns;
        // When where is the head, the new instruction becomes the new head.
        if(where._prev == null)
        {
            first = b;
        }
        else
        {
            where._prev._next = b;
        }
        b._prev = where._prev;
        b._next = where;
        where._prev = b;
        if(processAffinity)
        {
            Referent[][] refs = where.getReferentsByAffinity();
            Referent[] pre = refs[0];
            if(pre != null)
            {
                int count = pre.length;
                for(int i = 0; i < count; i++)
                    pre[i].setReferee(b);
            }
            where.setReferents(refs[1]);
        }
        // Clearing the flag before ensureOffsets forces a full relayout, since every later offset
        // shifts by the new instruction's size.
        state &= ~STATE_OFFSETS_VALID;
        b.assignTo(this);
        if(isBound()) b.bind(pool);
        ensureOffsets();
        modification++;
        return b;
    }

    public Instruction insert(Instruction ins, Instruction where)
    {
        return insert(ins, where, true);
    }

    public Instruction insert(Instruction ins)
    {
        // Puts ins at the head without moving any referents of the old head.
        return insert(ins, first, false);
    }

    /**
     * Splices a clone of segment before whereIns, leaving the argument untouched, and returns the
     * first inserted node. An empty source, holding only its end marker, changes nothing and
     * returns where. Whatever in the source referred to its end marker is redirected to where, the
     * node that now follows the inserted run.
     */
    public Instruction insert(Segment segment, Instruction whereIns, boolean processAffinity)
    {
        SegmentImpl seg = (SegmentImpl)segment;
        Base where = (Base)whereIns;
        if(seg.first == seg.last) return where;
        seg = (SegmentImpl)seg.clone();
        // The clone's end marker is left out: lastReal, its last real instruction, is linked to
        // where.
        Base lastReal = seg.last._prev;
        if(where._prev == null)
        {
            first = seg.first;
        }
        else
        {
            where._prev._next = seg.first;
        }
        seg.first._prev = where._prev;
        lastReal._next = where;
        where._prev = lastReal;
        // Pre-group referents of where move to the first inserted node; where keeps the post
        // group.
        if(processAffinity)
        {
            Referent[][] refs = where.getReferentsByAffinity();
            Referent[] pre = refs[0];
            if(pre != null)
            {
                int count = pre.length;
                for(int i = 0; i < count; i++)
                    pre[i].setReferee(seg.first);
            }
            where.setReferents(refs[1]);
        }
        Referent[] ra = seg.last.getReferents();
        if(ra != null)
        {
            int count = ra.length;
            for(int i = 0; i < count; i++)
                ra[i].setReferee(where);
        }
        // mergeInSegment relays offsets only if the flag is already clear, so this line must come
        // first.
        state &= ~STATE_OFFSETS_VALID;
        mergeInSegment(seg);
        modification++;
        return seg.first;
    }

    public Instruction insert(Segment s, Instruction where)
    {
        return insert(s, where, true);
    }

    public Instruction insert(Segment s)
    {
        // Inserts at the head without affinity processing.
        return insert(s, first, false);
    }

    /**
     * Links ins directly after whereIns, which may not be the end marker because nothing may
     * follow it; where._next is therefore never null here. With processAffinity, referents in
     * where's post group (refs[1]) move to ins and where keeps its pre group.
     */
    public Instruction append(Instruction ins, Instruction whereIns, boolean processAffinity)
    {
        Base b = (Base)ins;
        Base where = (Base)whereIns;
        if(where == last)
            throw new IllegalArgumentException("Cannot append after end of method");
        b._prev = where;
        b._next = where._next;
        where._next._prev = b;
        where._next = b;
        if(processAffinity)
        {
            Referent[][] refs = where.getReferentsByAffinity();
            Referent[] post = refs[1];
            if(post != null)
            {
                int count = post.length;
                for(int i = 0; i < count; i++)
                    post[i].setReferee(b);
            }
            where.setReferents(refs[0]);
        }
        state &= ~STATE_OFFSETS_VALID;
        b.assignTo(this);
        if(isBound()) b.bind(pool);
        ensureOffsets();
        modification++;
        return b;
    }

    public Instruction append(Instruction ins, Instruction where)
    {
        return append(ins, where, true);
    }

    public Instruction append(Instruction ins)
    {
        // Appending to the method means inserting before the end marker with affinity, so
        // pre-group referents of the end marker move to ins.
        return insert(ins, last, true);
    }

    /**
     * Splices a clone of segment after whereIns: post-group referents of where move to the last
     * inserted node, and referents of the clone's end marker move to the node that followed where.
     * An empty source returns where unchanged, after the end-marker check.
     */
    public Instruction append(Segment segment, Instruction whereIns, boolean processAffinity)
    {
        Base where = (Base)whereIns;
        if(where == last)
            throw new IllegalArgumentException("Cannot append after end of method");
        SegmentImpl seg = (SegmentImpl)segment;
        if(seg.first == seg.last) return where;
        seg = (SegmentImpl)seg.clone();
        Base lastReal = seg.last._prev;
        seg.first._prev = where;
        lastReal._next = where._next;
        where._next._prev = lastReal;
        where._next = seg.first;
        if(processAffinity)
        {
            Referent[][] refs = where.getReferentsByAffinity();
            Referent[] post = refs[1];
            if(post != null)
            {
                int count = post.length;
                for(int i = 0; i < count; i++)
                    post[i].setReferee(lastReal);
            }
            where.setReferents(refs[0]);
        }
        // next is the node originally after where, now after the inserted run.
        Base next = lastReal._next;
        Referent[] ra = seg.last.getReferents();
        if(ra != null)
        {
            int count = ra.length;
            for(int i = 0; i < count; i++)
                ra[i].setReferee(next);
        }
        state &= ~STATE_OFFSETS_VALID;
        mergeInSegment(seg);
        modification++;
        return seg.first;
    }

    public Instruction append(Segment seg, Instruction where)
    {
        return append(seg, where, true);
    }

    public Instruction append(Segment seg)
    {
        // Like append(Instruction), this inserts before the end marker with affinity.
        return insert(seg, last, true);
    }

    /**
     * Unlinks ins after undoing its own references. Because the end marker cannot be deleted and
     * always stays last, every deletable node has a non-null _next, which receives all referents
     * that pointed at the deleted node; a branch to a deleted instruction thus lands on the one
     * after it.
     */
    public void delete(Instruction ins)
    {
        Base b = (Base)ins;
        if(b instanceof _ENDMARKER)
            throw new IllegalArgumentException("Cannot delete end marker");
        b.unresolveReferences();
        if(first == b)
        {
            first = b._next;
        }
        else
        {
            b._prev._next = b._next;
        }
        b._next._prev = b._prev;
        Base next = b._next;
        Referent[] ra = b.getReferents();
        if(ra != null)
        {
            int count = ra.length;
            for(int i = 0; i < count; i++)
                ra[i].setReferee(next);
        }
        b.unbind();
        state &= ~STATE_OFFSETS_VALID;
        ensureOffsets();
        modification++;
    }

    /**
     * Puts toIns in fromIns's place and redirects every referent of from to it. to is bound and
     * from unbound only when the segment is bound, and from's own references are undone after to
     * is in place.
     */
    public Instruction replace(Instruction fromIns, Instruction toIns)
    {
        Base from = (Base)fromIns;
        Base to = (Base)toIns;
        if(from instanceof _ENDMARKER)
            throw new IllegalArgumentException("Cannot replace end marker");
        to._prev = from._prev;
        to._next = from._next;
        if(first == from)
        {
            first = to;
        }
        else
        {
            from._prev._next = to;
        }
        from._next._prev = to;
        // Redirect references to the replaced instruction
        Referent[] ra = from.getReferents();
        if(ra != null)
        {
            int count = ra.length;
            for(int i = 0; i < count; i++)
                ra[i].setReferee(to);
        }
        if(isBound())
        {
            from.unbind();
            to.bind(pool);
        }
        state &= ~STATE_OFFSETS_VALID;
        to.assignTo(this);
        from.unresolveReferences();
        ensureOffsets();
        modification++;
        return to;
    }

    /**
     * Replaces one instruction with a clone of a non-empty segment. Referents of from in the pre
     * group go to the first inserted node and those in the post group to the last one, while
     * referents of the clone's end marker go to the node that followed from. from is unbound, and
     * its references are undone after the merge.
     */
    public Instruction replace(Instruction fromIns, Segment segment)
    {
        Base from = (Base)fromIns;
        if(from instanceof _ENDMARKER)
            throw new IllegalArgumentException("Cannot replace end marker");
        SegmentImpl seg = (SegmentImpl)segment;
        if(seg.first == seg.last)
            throw new IllegalArgumentException("Cannot replace an instruction with an empty Segment");
        seg = (SegmentImpl)seg.clone();
        Base lastReal = seg.last._prev;
        seg.first._prev = from._prev;
        lastReal._next = from._next;
        if(first == from)
        {
            first = seg.first;
        }
        else
        {
            from._prev._next = seg.first;
        }
        from._next._prev = lastReal;
        Referent[][] refs = from.getReferentsByAffinity();
        Referent[] pre = refs[0];
        if(pre != null)
        {
            int count = pre.length;
            for(int i = 0; i < count; i++)
                pre[i].setReferee(seg.first);
        }
        Referent[] post = refs[1];
        if(post != null)
        {
            int count = post.length;
            for(int i = 0; i < count; i++)
                post[i].setReferee(lastReal);
        }
        Base next = lastReal._next;
        Referent[] ra = seg.last.getReferents();
        if(ra != null)
        {
            int count = ra.length;
            for(int i = 0; i < count; i++)
                ra[i].setReferee(next);
        }
        from.unbind();
        state &= ~STATE_OFFSETS_VALID;
        mergeInSegment(seg);
        from.unresolveReferences();
        modification++;
        return seg.first;
    }

    // Xfers the instructions in seg to this segment.
    private void mergeInSegment(SegmentImpl seg)
    {
        // Runs after seg's nodes are spliced into this list: assigns and binds them, then takes
        // over seg's slots and exception entries and relays offsets.
        boolean bound = (state & STATE_BOUND) != 0;
        // seg.last._prev is still the last inserted node, and its _next now points into this list,
        // so the walk stops at the node after the inserted run without touching the rest of the
        // list.
        Base stop = seg.last._prev._next;
        Base curr;
        for(curr = seg.first; curr != stop; curr = curr._next)
        {
            curr.assignTo(this);
            if(bound) curr.bind(pool);
        }
        // Fixed slot arrays can hold null entries, which are skipped; variable slots are added as
        // they are.
        Slot[] slots = seg.slotManager.getFixedSlots();
        if(slots != null)
        {
            for(int i = 0; i < slots.length; i++)
            {
                if(slots[i] != null) slotManager.addSlot(slots[i]);
            }
        }
        slots = seg.slotManager.getVariableSlots();
        if(slots != null)
        {
            for(int i = 0; i < slots.length; i++)
            {
                slotManager.addSlot(slots[i]);
            }
        }
        // There's already an exception table in place, so the entries
        // of seg are added to it.
        ExceptionTableEntry[] table = seg.exTable.toArray();
        if(table != null)
        {
            int count = table.length;
            for(int i = 0; i < count; i++)
                exTable.addEntry((ExceptionTableEntryImpl)table[i]);
        }
        ensureOffsets();
    }

    boolean isBound()
    {
        return (state & STATE_BOUND) != 0;
    }

    Pool getPool()
    {
        return pool;
    }

    /**
     * Fail-fast cursor over the instructions that never returns the end marker. returnNext holds
     * the node to hand out next, or null when it must be recomputed from lastReturned._next, which
     * is how nodes added after lastReturned are skipped. Each mutating call goes through a segment
     * method that bumps modification once and then bumps currMod to stay in step; any other edit
     * to the segment makes the next checked call throw ConcurrentModificationException.
     */
    private class _Iterator implements InstructionIterator
    {
        private int currMod;
        private Base lastReturned;
        private Base returnNext;
        /**
         * Tells a fresh cursor apart from one whose last returned node was removed, which matters
         * to insert.
         */
        private boolean returnedAnything;
        /**
         * Affinity flag passed to the segment's insert and append calls; true by default.
         */
        private boolean processAffinity = true;

        public boolean hasNext()
        {
            populateNext();
            return returnNext != null;
        }

        public Object next()
        {
            populateNext();
            if(returnNext == null) throw new java.util.NoSuchElementException();
            // Clearing returnNext makes the following populateNext read lastReturned._next at that
            // moment, so edits around lastReturned are seen.
            lastReturned = returnNext;
            returnNext = null;
            returnedAnything = true;
            return lastReturned;
        }

        /**
         * Deletes the last returned node and continues with the node that followed it; a second
         * remove without a call to next throws IllegalStateException.
         */
        public void remove()
        {
            if(currMod != modification) throw new java.util.ConcurrentModificationException();
            if(lastReturned == null)
                throw new IllegalStateException("No element to delete");
            returnNext = lastReturned._next;
            delete(lastReturned);
            lastReturned = null;
            currMod++;
        }

        /**
         * Adds i after the last returned node and makes it the new lastReturned, so iteration
         * continues after i rather than visiting it.
         */
        public void append(Instruction i)
        {
            if(currMod != modification) throw new java.util.ConcurrentModificationException();
            if(lastReturned == null)
                throw new IllegalStateException("No element to append to");
            returnNext = lastReturned._next;
            SegmentImpl.this.append(i, lastReturned, processAffinity);
            lastReturned = (Base)i;
            currMod++;
        }

        public void append(Segment s)
        {
            if(currMod != modification) throw new java.util.ConcurrentModificationException();
            if(lastReturned == null)
                throw new IllegalStateException("No element to append to");
            returnNext = lastReturned._next;
            SegmentImpl.this.append(s, lastReturned, processAffinity);
            // returnNext is the node that followed lastReturned before the splice, so its _prev is
            // now the last inserted node.
            lastReturned = returnNext._prev;
            currMod++;
        }

        /**
         * Before anything is returned, i goes at the head, or after returnNext._prev, without
         * affinity and is not visited, since returnNext still names the old node. Afterwards i
         * goes before lastReturned, which keeps the cursor position, so i is not visited either.
         */
        public void insert(Instruction i)
        {
            if(currMod != modification) throw new java.util.ConcurrentModificationException();
            if(!returnedAnything)
            {
                if(returnNext == null || returnNext._prev == null)
                    SegmentImpl.this.insert(i);
                else
                    SegmentImpl.this.append(i, returnNext._prev, false);
            }
            else
            {
                if(lastReturned == null)
                    throw new IllegalStateException("Nowhere to insert");
                SegmentImpl.this.insert(i, lastReturned, processAffinity);
            }
            currMod++;
        }

        /**
         * Segment form of insert, with the same placement rules.
         */
        public void insert(Segment s)
        {
            if(currMod != modification) throw new java.util.ConcurrentModificationException();
            if(!returnedAnything)
            {
                if(returnNext == null || returnNext._prev == null)
                    SegmentImpl.this.insert(s);
                else
                    SegmentImpl.this.append(s, returnNext._prev, false);
            }
            else
            {
                if(lastReturned == null)
                    throw new IllegalStateException("Nowhere to insert");
                SegmentImpl.this.insert(s, lastReturned, processAffinity);
            }
            currMod++;
        }

        /**
         * Swaps the last returned node for i and treats i as returned, so iteration resumes at the
         * node after the replaced one.
         */
        public void replace(Instruction i)
        {
            if(currMod != modification) throw new java.util.ConcurrentModificationException();
            if(lastReturned == null)
                throw new IllegalStateException("No element to replace");
            returnNext = lastReturned._next;
            SegmentImpl.this.replace(lastReturned, i);
            lastReturned = (Base)i;
            currMod++;
        }

        public void replace(Segment s)
        {
            if(currMod != modification) throw new java.util.ConcurrentModificationException();
            if(lastReturned == null)
                throw new IllegalStateException("No element to replace");
            returnNext = lastReturned._next;
            SegmentImpl.this.replace(lastReturned, s);
            // After the splice, the old next node's _prev is the last node of the inserted copy.
            lastReturned = returnNext._prev;
            currMod++;
        }

        /**
         * Restarts from the head and adopts the current modification count, so edits made outside
         * the iterator are accepted from here on.
         */
        public void reset()
        {
            currMod = modification;
            lastReturned = null;
            returnNext = first;
            returnedAnything = false;
        }

        public boolean getProcessAffinity()
        {
            return processAffinity;
        }

        public void setProcessAffinity(boolean doit)
        {
            this.processAffinity = doit;
        }

        private _Iterator()
        {
            currMod = modification;
            returnNext = first;
        }

        /**
         * Throws on an unmatched edit, refills returnNext from lastReturned when it was cleared,
         * and hides the end marker by turning it into null.
         */
        private void populateNext()
        {
            if(currMod != modification) throw new java.util.ConcurrentModificationException();
            // Don't mess with this. It lets us step over added instructions.
            if(returnNext == null && lastReturned != null) returnNext = lastReturned._next;
            if(returnNext == last)
            {
                // We never return the end marker.
                returnNext = null;
            }
        }

    }

    public InstructionIterator instructions()
    {
        // Offsets are relaid first so instructions seen during iteration report current offsets.
        ensureOffsets();
        return new _Iterator();
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the static class
     * caches can be filled inside an expression.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
