package com.raldaro.spotlight.util.nClassFile.component;

/**
 * Empty class with no members.
 */
class AccessibleList$1 {}
