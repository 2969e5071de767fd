package com.raldaro.spotlight.util.commandParser;

/**
 * Class to help process optional single arguments.
 */
public class OptionalSingleArgument extends SingleArgument {

   /**
    * Stays null when no default value is given, so getParameter then returns null for an absent
    * argument.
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
   public OptionalSingleArgument(Command command, String name, String description, boolean bHidden) {
      // Every constructor passes true for the optional flag, so validate in the parent class never
      // demands a parameter here.
      super(command,name,description,true,bHidden);
   }


   /**
    * General constructor for the class without a hidden flag.
    *
    * @param command      The command object to which this object belongs
    * @param name         The name of the argument
    * @param description	 A description of the argument for the help command
    */
   public OptionalSingleArgument(Command command, String name, String description) {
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
   public OptionalSingleArgument(Command command, String name, String description, Object defaultValue, boolean bHidden) {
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
   public OptionalSingleArgument(Command command, String name, String description, Object defaultValue) {
      super(command,name,description,true,false);
      this.defaultValue = defaultValue;
   }


   /**
    * Returns the argument parameter value, or the default value if a value
    * was not specified on the command line.
    *
    * @return A pointer that references the value
    */
   public Object getParameter() {
      if (isPresent()) {
         // Only reached when the argument is present, so the first element is the one value that
         // SingleArgument.addParameter allows.
         return getParameters()[0];
      } else {
         return defaultValue;
      }
   }


   /**
    * Returns the argument parameter value, or the default value if a value
    * was not specified on the command line. The value is returned as
    * a String.
    *
    * @return A String representation of the value
    */
   public String getStringParameter() {
      Object o = getParameter();
      if (o == null) {
         return null;
      } else {
         // Unlike the list variant, this converts any default value with String.valueOf and casts
         // nothing.
         return String.valueOf(o);
      }
   }
}
