package com.raldaro.spotlight.util.nClassFile.instruction;

/**
	* Represents the void return operation.
	*/

public class RETURN extends Base
{
  public RETURN() 
  {
    // 0261 is octal for 177, the return opcode.
    init("return", I_return);
  } 
}
