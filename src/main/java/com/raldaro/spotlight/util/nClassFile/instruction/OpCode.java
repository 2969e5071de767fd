/*
 * Names every bytecode opcode value as an int constant, from 0x00 to 0xc9, so instruction classes
 * pass them to init and encoding code can compare against them. Related instructions sit in
 * consecutive runs, and several runs repeat the int, long, float, double order, which lets code
 * such as LoadStoreBase compute an opcode from a type index rather than list each one.
 */
package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * interface with all opcodes defined.
 */
public interface OpCode {

  public static final int I_nop = 0x00;
  /**
   * 0x01–0x0f push fixed values; the names carry the type letter and the value pushed.
   */
  public static final int I_aconst_null = 0x01;
  public static final int I_iconst_m1 = 0x02;
  public static final int I_iconst_0 = 0x03;
  public static final int I_iconst_1 = 0x04;
  public static final int I_iconst_2 = 0x05;
  public static final int I_iconst_3 = 0x06;
  public static final int I_iconst_4 = 0x07;
  public static final int I_iconst_5 = 0x08;
  public static final int I_lconst_0 = 0x09;
  public static final int I_lconst_1 = 0x0a;
  public static final int I_fconst_0 = 0x0b;
  public static final int I_fconst_1 = 0x0c;
  public static final int I_fconst_2 = 0x0d;
  public static final int I_dconst_0 = 0x0e;
  public static final int I_dconst_1 = 0x0f;
  /**
   * bipush and sipush take an immediate operand; the three ldc forms follow.
   */
  public static final int I_bipush = 0x10;
  public static final int I_sipush = 0x11;
  public static final int I_ldc = 0x12;
  public static final int I_ldc_w = 0x13;
  public static final int I_ldc2_w = 0x14;
  /**
   * Indexed loads, one per type in int, long, float, double, reference order; LoadStoreBase adds
   * its type code to 0x15.
   */
  public static final int I_iload = 0x15;
  public static final int I_lload = 0x16;
  public static final int I_fload = 0x17;
  public static final int I_dload = 0x18;
  public static final int I_aload = 0x19;
  /**
   * Folded loads, four per type for slots 0–3; 0x1a + type*4 + slot gives each value here.
   */
  public static final int I_iload_0 = 0x1a;
  public static final int I_iload_1 = 0x1b;
  public static final int I_iload_2 = 0x1c;
  public static final int I_iload_3 = 0x1d;
  public static final int I_lload_0 = 0x1e;
  public static final int I_lload_1 = 0x1f;
  public static final int I_lload_2 = 0x20;
  public static final int I_lload_3 = 0x21;
  public static final int I_fload_0 = 0x22;
  public static final int I_fload_1 = 0x23;
  public static final int I_fload_2 = 0x24;
  public static final int I_fload_3 = 0x25;
  public static final int I_dload_0 = 0x26;
  public static final int I_dload_1 = 0x27;
  public static final int I_dload_2 = 0x28;
  public static final int I_dload_3 = 0x29;
  public static final int I_aload_0 = 0x2a;
  public static final int I_aload_1 = 0x2b;
  public static final int I_aload_2 = 0x2c;
  public static final int I_aload_3 = 0x2d;
  /**
   * Array-element loads, one opcode per element type.
   */
  public static final int I_iaload = 0x2e;
  public static final int I_laload = 0x2f;
  public static final int I_faload = 0x30;
  public static final int I_daload = 0x31;
  public static final int I_aaload = 0x32;
  public static final int I_baload = 0x33;
  public static final int I_caload = 0x34;
  public static final int I_saload = 0x35;
  /**
   * Indexed stores in the same type order as the loads, based at 0x36.
   */
  public static final int I_istore = 0x36;
  public static final int I_lstore = 0x37;
  public static final int I_fstore = 0x38;
  public static final int I_dstore = 0x39;
  public static final int I_astore = 0x3a;
  /**
   * Folded stores, four per type from 0x3b, laid out like the folded loads.
   */
  public static final int I_istore_0 = 0x3b;
  public static final int I_istore_1 = 0x3c;
  public static final int I_istore_2 = 0x3d;
  public static final int I_istore_3 = 0x3e;
  public static final int I_lstore_0 = 0x3f;
  public static final int I_lstore_1 = 0x40;
  public static final int I_lstore_2 = 0x41;
  public static final int I_lstore_3 = 0x42;
  public static final int I_fstore_0 = 0x43;
  public static final int I_fstore_1 = 0x44;
  public static final int I_fstore_2 = 0x45;
  public static final int I_fstore_3 = 0x46;
  public static final int I_dstore_0 = 0x47;
  public static final int I_dstore_1 = 0x48;
  public static final int I_dstore_2 = 0x49;
  public static final int I_dstore_3 = 0x4a;
  public static final int I_astore_0 = 0x4b;
  public static final int I_astore_1 = 0x4c;
  public static final int I_astore_2 = 0x4d;
  public static final int I_astore_3 = 0x4e;
  /**
   * Array-element stores, mirroring the array loads 0x2e–0x35 in the same order.
   */
  public static final int I_iastore = 0x4f;
  public static final int I_lastore = 0x50;
  public static final int I_fastore = 0x51;
  public static final int I_dastore = 0x52;
  public static final int I_aastore = 0x53;
  public static final int I_bastore = 0x54;
  public static final int I_castore = 0x55;
  public static final int I_sastore = 0x56;
  /**
   * Operand-stack manipulation: pop, dup variants and swap.
   */
  public static final int I_pop = 0x57;
  public static final int I_pop2 = 0x58;
  public static final int I_dup = 0x59;
  public static final int I_dup_x1 = 0x5a;
  public static final int I_dup_x2 = 0x5b;
  public static final int I_dup2 = 0x5c;
  public static final int I_dup2_x1 = 0x5d;
  public static final int I_dup2_x2 = 0x5e;
  public static final int I_swap = 0x5f;
  /**
   * Arithmetic runs in groups of four, i, l, f, d, so within a group the type offset is 0–3.
   */
  public static final int I_iadd = 0x60;
  public static final int I_ladd = 0x61;
  public static final int I_fadd = 0x62;
  public static final int I_dadd = 0x63;
  public static final int I_isub = 0x64;
  public static final int I_lsub = 0x65;
  public static final int I_fsub = 0x66;
  public static final int I_dsub = 0x67;
  public static final int I_imul = 0x68;
  public static final int I_lmul = 0x69;
  public static final int I_fmul = 0x6a;
  public static final int I_dmul = 0x6b;
  public static final int I_idiv = 0x6c;
  public static final int I_ldiv = 0x6d;
  public static final int I_fdiv = 0x6e;
  public static final int I_ddiv = 0x6f;
  public static final int I_irem = 0x70;
  public static final int I_lrem = 0x71;
  public static final int I_frem = 0x72;
  public static final int I_drem = 0x73;
  public static final int I_ineg = 0x74;
  public static final int I_lneg = 0x75;
  public static final int I_fneg = 0x76;
  public static final int I_dneg = 0x77;
  /**
   * Shifts and bitwise operations alternate int and long forms only.
   */
  public static final int I_ishl = 0x78;
  public static final int I_lshl = 0x79;
  public static final int I_ishr = 0x7a;
  public static final int I_lshr = 0x7b;
  public static final int I_iushr = 0x7c;
  public static final int I_lushr = 0x7d;
  public static final int I_iand = 0x7e;
  public static final int I_land = 0x7f;
  public static final int I_ior = 0x80;
  public static final int I_lor = 0x81;
  public static final int I_ixor = 0x82;
  public static final int I_lxor = 0x83;
  public static final int I_iinc = 0x84;
  /**
   * Conversions, named source type, "2", target type.
   */
  public static final int I_i2l = 0x85;
  public static final int I_i2f = 0x86;
  public static final int I_i2d = 0x87;
  public static final int I_l2i = 0x88;
  public static final int I_l2f = 0x89;
  public static final int I_l2d = 0x8a;
  public static final int I_f2i = 0x8b;
  public static final int I_f2l = 0x8c;
  public static final int I_f2d = 0x8d;
  public static final int I_d2i = 0x8e;
  public static final int I_d2l = 0x8f;
  public static final int I_d2f = 0x90;
  public static final int I_i2b = 0x91;
  public static final int I_i2c = 0x92;
  public static final int I_i2s = 0x93;
  /**
   * Comparisons that push a result, followed at 0x99 by the conditional branches.
   */
  public static final int I_lcmp = 0x94;
  public static final int I_fcmpl = 0x95;
  public static final int I_fcmpg = 0x96;
  public static final int I_dcmpl = 0x97;
  public static final int I_dcmpg = 0x98;
  public static final int I_ifeq = 0x99;
  public static final int I_ifne = 0x9a;
  public static final int I_iflt = 0x9b;
  public static final int I_ifge = 0x9c;
  public static final int I_ifgt = 0x9d;
  public static final int I_ifle = 0x9e;
  public static final int I_if_icmpeq = 0x9f;
  public static final int I_if_icmpne = 0xa0;
  public static final int I_if_icmplt = 0xa1;
  public static final int I_if_icmpge = 0xa2;
  public static final int I_if_icmpgt = 0xa3;
  public static final int I_if_icmple = 0xa4;
  public static final int I_if_acmpeq = 0xa5;
  public static final int I_if_acmpne = 0xa6;
  /**
   * Subroutine and switch instructions; the two switch forms carry variable-length operands.
   */
  public static final int I_goto = 0xa7;
  public static final int I_jsr = 0xa8;
  public static final int I_ret = 0xa9;
  public static final int I_tableswitch = 0xaa;
  public static final int I_lookupswitch = 0xab;
  /**
   * Returns in i, l, f, d, a order, then plain return at 0xb1.
   */
  public static final int I_ireturn = 0xac;
  public static final int I_lreturn = 0xad;
  public static final int I_freturn = 0xae;
  public static final int I_dreturn = 0xaf;
  public static final int I_areturn = 0xb0;
  public static final int I_return = 0xb1;
  /**
   * Field access, then the invoke family from 0xb6.
   */
  public static final int I_getstatic = 0xb2;
  public static final int I_putstatic = 0xb3;
  public static final int I_getfield = 0xb4;
  public static final int I_putfield = 0xb5;
  public static final int I_invokevirtual = 0xb6;
  public static final int I_invokespecial = 0xb7;
  public static final int I_invokestatic = 0xb8;
  public static final int I_invokeinterface = 0xb9;
  public static final int I_new = 0xbb;
  /**
   * NEWARRAY.save writes this value before its one-byte type code.
   */
  public static final int I_newarray = 0xbc;
  public static final int I_anewarray = 0xbd;
  public static final int I_arraylength = 0xbe;
  public static final int I_athrow = 0xbf;
  public static final int I_checkcast = 0xc0;
  public static final int I_instanceof = 0xc1;
  public static final int I_monitorenter = 0xc2;
  public static final int I_monitorexit = 0xc3;
  /**
   * LoadStoreBase.save writes this prefix before the indexed opcode and a two-byte slot number for
   * slots above 255.
   */
  public static final int I_wide = 0xc4;
  /**
   * MULTIANEWARRAY.save writes this, then a two-byte pool index and a one-byte dimension count.
   */
  public static final int I_multianewarray = 0xc5;
  public static final int I_ifnull = 0xc6;
  public static final int I_ifnonnull = 0xc7;
  /**
   * Wide jump forms; the run ends at 0xc9.
   */
  public static final int I_goto_w = 0xc8;
  public static final int I_jsr_w = 0xc9;
}
