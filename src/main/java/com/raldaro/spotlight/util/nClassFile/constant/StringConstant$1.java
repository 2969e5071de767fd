package com.raldaro.spotlight.util.nClassFile.constant;

/**
 * Empty class with no members.
 */
class StringConstant$1 {
}
