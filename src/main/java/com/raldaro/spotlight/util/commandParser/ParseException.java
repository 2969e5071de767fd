package com.raldaro.spotlight.util.commandParser;

import java.text.MessageFormat;

/**
 *  Class to represent exceptions occurring during a parsing operation.
 */
public class ParseException extends RuntimeException {

   /**
    * Constructor for the class.
    *
    * @param suite        The suite whose resources supply the message text
    * @param exc			 A resource to use as an exception message
    * @param defaultValue The actual text for the exception
    * @param args         The subsititution parameters for the exception text
    */
   ParseException(Suite suite, String exc, String defaultValue, Object[] args) {
      // The message key is looked up in the package resources instead of per command, so the same
      // text appears whatever command raised it; MessageFormat then fills {0}, {1} and so on from
      // args.
      super(MessageFormat.format(suite.getPackageResourceString(exc, defaultValue), args)); // Use package so description sane no matter what command context
   }
}
