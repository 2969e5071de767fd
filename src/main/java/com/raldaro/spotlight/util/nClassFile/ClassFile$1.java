package com.raldaro.spotlight.util.nClassFile;

/**
 * Empty placeholder class.
 */
class ClassFile$1 {

}
