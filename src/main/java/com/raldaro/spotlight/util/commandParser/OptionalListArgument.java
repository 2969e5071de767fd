package com.raldaro.spotlight.util.commandParser;

/**
 * Class to help process optional list arguments.
 */

public class OptionalListArgument extends ListArgument {

   /**
    * Stays null when a constructor without a default value is used, so an absent argument then
    * yields an array holding a single null.
    */
   private Object defaultValue;


   /**
    * General constructor for the class.
    *
    * @param command      The command object to which this object belongs
    * @param name         The name of the argument
    * @param description	 A description of the argument for the help command
    * @param bHidden	    Flag indicating whether the argument is hidden or not
    */
   public OptionalListArgument(Command command, String name, String description, boolean bHidden) {
      // The optional flag is always passed as true, so every constructor here builds an optional
      // argument.
      super(command,name,description,true,bHidden);
   }


   /**
    * General constructor for the class without a hidden flag.
    *
    * @param command      The command object to which this object belongs
    * @param name         The name of the argument
    * @param description	 A description of the argument for the help command
    */
   public OptionalListArgument(Command command, String name, String description) {
      super(command,name,description,true,false);
   }


   /**
    * General constructor for the class with a default value.
    *
    * @param command      The command object to which this object belongs
    * @param name         The name of the argument
    * @param description	 A description of the argument for the help command
    * @param defaultValue The default value to be used for this argument
    * @param bHidden	    Flag indicating whether the argument is hidden or not
    */
   public OptionalListArgument(Command command, String name, String description, Object defaultValue, boolean bHidden) {
      super(command,name,description,true,bHidden);
      this.defaultValue = defaultValue;
   }


   /**
    * General constructor for the class without a hidden flag and with a default value.
    *
    * @param command      The command object to which this object belongs
    * @param name         The name of the argument
    * @param description	 A description of the argument for the help command
    * @param defaultValue The default value to be used for this argument
    */
   public OptionalListArgument(Command command, String name, String description, Object defaultValue) {
      super(command,name,description,true,false);
      this.defaultValue = defaultValue;
   }


   /**
    * Returns the list of argument parameter values, or the default value
    * if a value was not specified on the command line.
    *
    * @return An array containing the values
    */
   public Object[] getParameters() {
      // An absent argument still returns a one-element array, never an empty one, so callers can
      // index element zero without checking presence.
      if (!isPresent()) {
         return new Object[] { defaultValue};
      } else {
         return super.getParameters();
      }
   }


   /**
    * Returns the list of argument parameter values, or the default value
    * if a value was not specified on the command line. The values are
    * returned as an array of Strings.
    *
    * @return An array of Strings containing the values
    */
   public String[] getStringParameters() {
      if (!isPresent()) {
         // This cast throws ClassCastException when the stored default value is not a String.
         return new String [] { (String) defaultValue };
      } else {
         return super.getStringParameters();
      }
   }
}
