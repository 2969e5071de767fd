package com.raldaro.spotlight.util.nClassFile.constant;

/**
 * Holds no members and is referenced by none of the code here.
 */
class ClassConstant$1 {
}
