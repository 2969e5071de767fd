package com.raldaro.spotlight.util.commandParser;

import java.util.ArrayList;

/**
 * Class to represent the state of a parse that is being performed.
 * This class is used to keep track of command line parments and handle
 * them in a finite state machine.
 */
class ParseState {
   private Suite suite;
   private Command command;
   private String[] values;
   private ArrayList args;
   private int currentValue, currentPositional;
   private CmdArgument lastArgument;
   private boolean bSeenSwitch;


   /**
    * Constructor for the class.
    *
    * @param command   The command this object performing the parse on
    * @param args      The list of arguments defined for the command
    * @param values    The set of values to use when parsing the command line
    */
   ParseState(Command command, ArrayList args, String[] values) {
      // The suite is cached because getArgument raises errors against it.
      this.suite = command.getSuite();
      this.command = command;
      this.args    = args;
      String[] vals = new String[values.length];
      int toIndex=0;
      // Flags such as "-v" are consumed here, before positional parsing, so they may appear
      // anywhere on the line and are removed from the values the state machine walks.
      for (int fromIndex=0; fromIndex<vals.length; fromIndex++) {
         CmdArgument arg;
         // The empty-string check has to come before charAt(0), which would throw on an empty
         // value.
         if (values[fromIndex].length()>0 && values[fromIndex].charAt(0)=='-'
             && (arg=command.findArgument(values[fromIndex].substring(1))) instanceof FlagArgument) {
            arg.consume(null);             // Consume flag arg
         } else {
            vals[toIndex++]=values[fromIndex];
         }	    
      }
      // The array is trimmed only when flags were removed; for example, five values with one flag
      // leave a four-element array.
      if (toIndex==vals.length) {
         this.values=vals;
      } else {
         this.values = new String[toIndex];
         System.arraycopy(vals, 0, this.values, 0, toIndex);
      }	    
   }

   boolean seenSwitch(){
      return bSeenSwitch;
   }
   

   /**
    * Returns the next value in the states set of strings for the
    * command to parse.
    *
    * @return The next value to parse
    */
   String next() {
      if (currentValue>=values.length) {
         return null;
      }
      return values[currentValue++];
   }


   /**
    * Backs up the current position in the state in the set of strings
    * for the command to parse.
    */
   void backup() {
      // Never moves below zero, so calling backup at the start does nothing.
      if (currentValue>0) {
	  currentValue--;
      }
   }


   /**
    * Returns the argument that the current value belongs to and also
    * consumes the value for the given argument.
    *
    * @return The argument for the current value or null if the entire value
    *    set has been consumed
    */
   CmdArgument getArgument()
      throws ParseException
   {

      CmdArgument result = null;
      if (currentValue==values.length) {
         return null;
      }
      // Before the first switch, values fill positional arguments in order; once a value starting
      // with "-" is seen, every later value must be named by a switch.
      if (! bSeenSwitch) {
         if (values[currentValue].startsWith("-")) {
	    bSeenSwitch=true;
	    // The recursion happens only once, because bSeenSwitch is now true and the switch branch
	    // handles the same value.
	    return getArgument();
         }

         // Find first remaining positional arg
         while (currentPositional<args.size()) {
	    CmdArgument arg = (CmdArgument)args.get(currentPositional++);
	    // Flag arguments and arguments already cancelled by a conflicting argument are skipped as
	    // positional targets.
	    if (! (arg instanceof FlagArgument || arg.conflictSet())) {
	       result = arg;
	       break;
	    }
         }
         if (result == null) {
	    // When positional arguments run out, extra values go to the last argument matched, which
	    // lets a trailing list take the rest; switch mode is then entered.
	    result = lastArgument;
	    bSeenSwitch=true;
	    if (result == null) {
	       throw new ParseException(suite, "argumentNotFound", "No argument corresponding to parameter {0}", new Object[]{ values[currentValue] });
	    }
         }
      } else {
         if (! values[currentValue].startsWith("-")) {
	    throw new ParseException(suite, "argumentNotFound", "No argument corresponding to parameter {0}", new Object[]{ values[currentValue] });
         }
         // The switch value itself is consumed here; positional values are left in place for the
         // argument to consume.
         result=command.findArgument(values[currentValue++].substring(1));
      }
      lastArgument = result;
      return result;
   }
}
