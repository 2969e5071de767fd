package com.raldaro.spotlight.util.nClassFile.instruction;

/** Loads a short from an array. */

public class SALOAD extends Base
{
  public SALOAD() 
  {
    // 0065 is octal for 53, the saload opcode.
    init("saload", I_saload);
  } 
}
