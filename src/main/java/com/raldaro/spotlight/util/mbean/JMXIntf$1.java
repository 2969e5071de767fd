package com.raldaro.spotlight.util.mbean;

 /**
  * Empty class with no members.
  */
 class JMXIntf$1 {}
