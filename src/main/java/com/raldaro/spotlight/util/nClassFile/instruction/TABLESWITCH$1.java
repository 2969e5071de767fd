package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * An empty class with no members.
 */
class TABLESWITCH$1 {}
