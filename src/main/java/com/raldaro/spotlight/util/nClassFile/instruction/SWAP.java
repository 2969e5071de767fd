package com.raldaro.spotlight.util.nClassFile.instruction;

/**
	* Swaps the two top values of the operand stack.
	*/

public class SWAP extends Base
{
  public SWAP() 
  {
    // 0137 is octal for 95, the swap opcode.
    init("swap", I_swap);
  } 
}
