package com.raldaro.spotlight.util.nClassFile.instruction;

/** Stores a short into an array. Requires arrayref, index and value on the stack. */
public class SASTORE extends Base
{
  public SASTORE() 
  {
    // 0126 is octal for 86, the sastore opcode.
    init("sastore", I_sastore);
  } 
}
