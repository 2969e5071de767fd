package com.raldaro.spotlight.util.nClassFile.instruction;

import com.raldaro.spotlight.util.nClassFile.constant.Constant;
import com.raldaro.spotlight.util.nClassFile.constant.DoubleConstant;
import com.raldaro.spotlight.util.nClassFile.constant.FloatConstant;
import com.raldaro.spotlight.util.nClassFile.constant.IntegerConstant;
import com.raldaro.spotlight.util.nClassFile.constant.LongConstant;
import com.raldaro.spotlight.util.nClassFile.constant.Pool;
import com.raldaro.spotlight.util.nClassFile.constant.StringConstant;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Pushes a primitive wrapper, a constant, or a null value onto the operand stack. 
 * 
 * The push family of instructions includes all the ldc flavors, as well as *const.
 * When constants are pushed onto the operand stack, any integer value with magnitude
 * up to 32767 will use the immediate operand form instead of the costlier ldc.<br>
 * <br>
 * Valid primitive wrapper types include Integer, Boolean, Long, Float, and Double.
 * 
 * Cloning a PUSH instruction also copies its pending value, if any.
 */

public class PUSH extends Base implements Cloneable
{
	// a 16 bit value, but shorts don't have the range we need
	private int immediate;
	
	/**
	 * Set only while bound, from the pool; null for every opcode that carries its value inline.
	 */
	private Constant constant;

	/**
	 * keeps the pool index or the value while the instruction is unbound
	 */
	private Hint hint;
	
	// for our use only
	PUSH() {}

	/**
	 * Create a new PUSH operation. 
	 * 
	 * Valid object types are String, Integer, Long, Float, Double, Boolean, 
	 * or null. For null values, booleans and integer magnitudes up to 
	 * 32767, an optimized <code>*const*</code> or immediate instruction will be 
	 * used; otherwise, the constant is added to the pool when bound. Booleans
	 * are treated as integers with a value of 0 or 1, and
	 * will generate an iconst instruction. 
	 * @param val the constant to push on the stack, one of the wrapper 
	 * classes for primitives (Integer, Boolean, Long, Float, Double) or a
	 * String
	 */
	public PUSH(Object val)
	{
		// The opcode is chosen from the value's type and magnitude, so a later setValue may switch
		// the instruction between const, push and ldc forms.
		setOpcodeFor(val);
	}
	
	/**
	 * Determine the constant value that's being used.
	 * 
	 * @return the constant represented by the PUSH instruction, as a
	 * wrapper class (String, Integer, Long, Float, Double) or null
	 */
	public Object getValue()
	{
		// Opcodes are octal literals, so 0020 is 16 (bipush) and 0024 is 20 (ldc2_w), matching the
		// indices of pushMnemonic.
		switch (opcode) {
			case 0001: // aconst_null
				return null;
			case 0002: // iconst_m1
				return new Integer(-1);
			case 0003: // iconst_0
				return new Integer(0);
			case 0004: // iconst_1
				return new Integer(1);
			case 0005: // iconst_2
				return new Integer(2);
			case 0006: // iconst_3
				return new Integer(3);
			case 0007: // iconst_4
				return new Integer(4);
			case 0010: // iconst_5
				return new Integer(5);
			case 0011: // lconst_0
				return new Long(0);
			case 0012: // lconst_1
				return new Long(1);
			case 0013: // fconst_0
				return new Float(0);
			case 0014: // fconst_1
				return new Float(1);
			case 0015: // fconst_2
				return new Float(2);
			case 0016: // dconst_0
				return new Double(0);
			case 0017: // dconst_1
				return new Double(1);
			case 0020: // bipush
			case 0021: // sipush
				return new Integer(immediate);

			case 0022: // ldc
			case 0023: // ldc_w
			case 0024: // ldc2_w
				if(isBound())
					return constant.getValue();
					
				// unbound, but the value is still held by the hint
				else if(hint != null && hint.value != null)
					return hint.value;

				// it's unbound and we have no value -- this is bad
				else throw new IllegalStateException("Unbound instruction");
		}

		// Reached only for an opcode outside 0001 to 0024.
		return null;
	}

	/**
	 * If the instruction is bound, a value that needs the pool is added to it now; otherwise it
	 * waits in the hint until bind.
	 */
	public void setValue(Object val)
	{
		setOpcodeFor(val);
	}

	/**
	 * For advanced usage only. Returns the Constant that this object references.
	 * If the instruction isn't bound, this will return null.
	 */
	public Constant getValueConstant()
	{
		return constant;
	}

	/**
	 * Only the pool index is read here; the constant is resolved later, when bind looks it up
	 * through the hint.
	 */
	int load(DataInputStream in, int offset, int opcode, boolean isWide) throws IOException
	{
		this.offset = offset;
		int result = 0;

		this.offset = offset;
		init(pushMnemonic[opcode], opcode);

		// Opcodes up to 0017 are the const forms, which take no operand bytes.
		if (opcode > 0017) {

			switch (opcode) {
				case 0020: // bipush
					// readByte sign-extends, so bipush keeps values from -128 to 127.
					immediate = in.readByte();
					result = 1;
					break;

				case 0021: // sipush
					immediate = in.readShort();
					result = 2;
					break;

				case 0022: // ldc
					if(hint == null)
						hint = new Hint();

					// An ldc index is one unsigned byte, from 0 to 255.
					hint.index = in.readUnsignedByte();
					result = 1;

					break;

				case 0023: // ldc_w
				case 0024: // ldc_2w
					if(hint == null)
						hint = new Hint();

					hint.index = in.readUnsignedShort();
					result = 2;
					break;
			}
		}

		// Counts operand bytes only, not the opcode byte.
		return result;
	}
	
	void save(DataOutputStream out) throws IOException
	{
		// The ldc forms write a pool index, so the constant has to be resolved first.
		ensureBound();

		out.writeByte(opcode);

		if (opcode > 0017) {

			switch (opcode) {
				case 0020: // bipush
					out.writeByte(immediate);
					break;

				case 0021: // sipush
					out.writeShort(immediate);
					break;

				case 0022: // ldc
					// Only the low byte is written; setOpcodeFor and bind switch to ldc_w when the
					// index passes 255.
					out.writeByte(constant.getPoolIndex());
					break;

				case 0023: // ldc_w
				case 0024: // ldc_2w
					out.writeShort(constant.getPoolIndex());
					break;
			}
		}
	}

	/**
	 * The size includes the opcode byte: 1 for const, 2 for bipush and ldc, 3 for sipush, ldc_w
	 * and ldc2_w.
	 */
	public int isize()
	{
		int result = 1;

		if (opcode > 0017) {

			switch (opcode) {

				case 0020: // bipush
					result++;
					break;

				case 0021: // sipush
				case 0023: // ldc_w
				case 0024: // ldc_2w
					result += 2;
					break;

				case 0022: // ldc
					result++;
					break;
			}

		}

		return result;
	}
	
	/**
	 * Override Object.clone(). The hint, if any, is copied so that the clone
	 * does not share it with the original.
	 */
	public Object clone()
	{
		// The constant is shared with the original, not copied.
		PUSH copy = (PUSH)super.clone();
		if(hint != null)
			copy.hint = new Hint(hint);
		return copy;
	}

	private void setOpcodeFor(Object val)
	{
		int code;

		// deal with null
		if(val == null) {
			code = 0001;
			hint = null;
			constant = null;
		}

		// handle Integer
		else if(val instanceof Integer) {
			int intValue = ((Integer)val).intValue();

			// ints between -1 and 5 use the iconst opcodes
			if(intValue >= -1 && intValue <= 5) {
				// For example, -1 maps to 0002 (iconst_m1) and 5 maps to 0010 (iconst_5).
				code = 0002 + intValue + 1;
				hint = null;
				constant = null;
			}

			// int values between -127 and 127 use the bipush opcode
			else if(intValue >= -127 && intValue <= 127) {
				code = 0020;
				immediate = intValue;
				hint = null;
				constant = null;
			}

			// int values between -32767 and 32767 use the sipush opcode
			else if(intValue >= -32767 && intValue <= 32767) {
				code = 0021;
				immediate = intValue;
				hint = null;
				constant = null;
			}

			// ints larger than that require the use of the constant pool
			else {
				// Starts as ldc and is widened only if the pool index turns out to be over 255.
				code = 0022; // ldc; ldc_w if the index is larger (determined later) 
				if (isBound()) {
					constant = pool.addConstant(new IntegerConstant(intValue));
					if(constant.getPoolIndex() > 255)
						code = 0023; // ldc_w
				}
				else {
					if(hint == null)
						hint = new Hint();
					hint.value = val;
				}
			}
		}

		// Boolean is really the same as Integer
		else if(val instanceof Boolean) {
			boolean boolValue = ((Boolean)val).booleanValue();
			code = boolValue ? 0004 : 0003;
			hint = null;
			constant = null;
		}

		else if(val instanceof Long) {
			long longValue = ((Long)val).longValue();
			// long values 0 and 1 have their own opcodes
			if (longValue == 0) {
				code = 0011;
				hint = null;
				constant = null;
			} else if (longValue == 1) {
				code = 0012;
				hint = null;
				constant = null;
			} else {
				// Long and double values always use ldc2_w, which has only a two-byte index form.
				code = 0024;
				if (isBound()) {
					constant = pool.addConstant(new LongConstant(longValue));
				} else {
					if (hint == null) {
						hint = new Hint();
					}
					hint.value = val;
				}
			}
		}

		// Float can be 0, 1, or 2
		else if(val instanceof Float) {
			float floatValue = ((Float)val).floatValue();
			// Only positive zero uses fconst_0; -0.0f keeps its sign by going through the pool.
			if (floatValue == 0 && Float.floatToIntBits(floatValue) == 0) {
				code = 0013;
				hint = null;
				constant = null;
			} else if (floatValue == 1) {
				code = 0014;
				hint = null;
				constant = null;
			} else if (floatValue == 2) {
				code = 0015;
				hint = null;
				constant = null;
			} else {
				code = 0022;
				if (isBound()) {
					constant = pool.addConstant(new FloatConstant(floatValue));
					if (constant.getPoolIndex() > 255)
						code = 0023; // ldc_w
				} else {
					if(hint == null)
						hint = new Hint();
					hint.value = val;
				}
			}
		}

		// Double can be 0 or 1
		else if(val instanceof Double) {
			double doubleValue = ((Double)val).doubleValue();
			if (doubleValue == 0 && Double.doubleToLongBits(doubleValue) == 0L) {
				code = 0016;
				hint = null;
				constant = null;
				
			} else if (doubleValue == 1) {
				code = 0017;
				hint = null;
				constant = null;
			} else {
				code = 0024;
				if (isBound()) {
					constant = pool.addConstant(new DoubleConstant(doubleValue));
				} else {
					if (hint == null) {
						hint = new Hint();
					}
					hint.value = val;
				}
			}
		}

		// if it's a string use the constant pool
		else if(val instanceof String) {
			code = 0022; // ldc; ldc_w if the index is larger (determined later)
			if (isBound()) {
				constant = pool.addConstant(new StringConstant((String)val));
				if(constant.getPoolIndex() > 255)
					code = 0023; // ldc_w
			}
			else {
				if(hint == null)
					hint = new Hint();
				hint.value = val;
			}
		}

		else {
			// val is non-null here, because null is handled first.
			throw new IllegalArgumentException("Invalid constant type: "+val.getClass().getName());
		}

		// Sets both the mnemonic and the opcode together, keeping them in step.
		init(pushMnemonic[code], code);
	}


	/**
	 * A hint with a value came from setOpcodeFor while unbound; a hint with only an index came
	 * from load.
	 */
	void bind(Pool pool) {
		super.bind(pool);
		if(hint != null) {
			if(hint.value != null) {
				if(hint.value instanceof Integer) {
					constant = pool.addConstant(new IntegerConstant(((Integer)hint.value).intValue()));
					if(constant.getPoolIndex() > 255)
						init(pushMnemonic[0023], 0023); // ldc_w
				}
				else if(hint.value instanceof String) {
					constant = pool.addConstant(new StringConstant((String)hint.value));
					if(constant.getPoolIndex() > 255)
						init(pushMnemonic[0023], 0023); // ldc_w
				}
				else if(hint.value instanceof Long) {
					constant = pool.addConstant(new LongConstant(((Long)hint.value).longValue()));
				}
				else if(hint.value instanceof Float) {
					constant = pool.addConstant(new FloatConstant(((Float)hint.value).floatValue()));
					if(constant.getPoolIndex() > 255)
						init(pushMnemonic[0023], 0023); // ldc_w
				}
				else if(hint.value instanceof Double) {
					constant = pool.addConstant(new DoubleConstant(((Double)hint.value).doubleValue()));
				}
			}

			// no value, only a pool index (as read by load): look the constant up
			else constant = pool.getConstant(hint.index);

			// Once bound, the constant is the only source of the value.
			hint = null;
		}
	}
	
	void unbind()
	{
		if(constant != null) {
			// Keeps the value and drops the index, so a later bind adds it to the new pool again
			// and recomputes ldc or ldc_w.
			hint = new Hint(constant.getValue());
			constant = null;
		}

		super.unbind();
	}

	public String toInstructionString()
	{
		// Unbound ldc forms show the index from the hint, so a hint with a value prints -1.
		if(opcode < 0020) return mnemonic;
		else if(opcode < 0022) return mnemonic + " #" + immediate;
		else return mnemonic + " #" + (constant == null ? hint.index : constant.getPoolIndex());
	}

	public String toHexString()
	{
		StringBuffer sb = new StringBuffer(_toHex(opcode, 1));
		if (opcode > 0017) {
			switch (opcode) {
				case 0020: // bipush
					sb.append(_toHex(immediate, 1));
					break;

				case 0021: // sipush
					sb.append(_toHex(immediate, 2));
					break;

				case 0022: // ldc
					if (constant == null)
						sb.append(_toHex(hint.index, 1));
					else sb.append(_toHex(constant.getPoolIndex(), 1));
					break;

				case 0023: // ldc_w
				case 0024: // ldc_2w
					if (constant == null)
						sb.append(_toHex(hint.index, 2));
					else sb.append(_toHex(constant.getPoolIndex(), 2));
					break;
			}
		}

		return sb.toString();
	}

	public String getInstructionComment()
	{

		// The const forms need no comment because their mnemonic already names the value.
		if(opcode < 0020) return null;
		else if(opcode < 0022)
			return Integer.toString(immediate);
		else if(constant != null) {
			Object res = constant.getValue();
			if(res instanceof String) return "\""+res+"\"";
			else return res.toString();
		}

		return null;
	}

	public static final String[] pushMnemonic = {
		null, "aconst_null", "iconst_m1", "iconst_0", "iconst_1", "iconst_2", "iconst_3", "iconst_4",
		"iconst_5", "lconst_0", "lconst_1", "fconst_0", "fconst_1", "fconst_2", "dconst_0", "dconst_1",
		"bipush", "sipush", "ldc", "ldc_w", "ldc2_w"
	};

	/**
	 * Holds either a pool index (from load) or a value waiting for a pool; set(Object) marks the
	 * index as -1.
	 */
	private static class Hint 
	{
		int index;
		Object value;
		
		Hint() {
		}
		
		Hint(int index) {
			this.index = index;
		}
		
		Hint(Object value) {
			index = -1;
			this.value = value;
		}
		
		Hint(Hint source) {
			index = source.index;
			this.value = source.value;
		}
		
		void set(int index) {
			this.index = index;
			this.value = null;
		}
		
		void set(Object value) {
			index = -1;
			this.value = value;
		}
		
		void clear() {
			value = null;
			index = -1;
		}
	}
}
