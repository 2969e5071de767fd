package com.raldaro.spotlight.util.nClassFile.instruction;

/**
 * Holds no members.
 */
class SegmentImpl$1 {}
