package com.raldaro.spotlight.util.commandParser;

/**
 *  A class to help process single arguments.
 */
public class SingleArgument extends ListArgument {

   /**
    * General constructor for the class.
    *
    * @param command      The command object to which this object belongs
    * @param name         The name of the argument
    * @param description	 A description of the argument for the help command
    * @param bOptional	  Flag indicating whether the argument is optional or required
    * @param bHidden	  Flag indicating whether the argument is hidden or not
    */
   public SingleArgument(Command command, String name, String description, boolean bOptional, boolean bHidden) {
      super(command,name,description,bOptional,bHidden);
   }


   /**
    * General constructor for the class without a hidden flag.
    *
    * @param command      The command object to which this object belongs
    * @param name         The name of the argument
    * @param description	 A description of the argument for the help command
    * @param bOptional	  Flag indicating whether the argument is optional or required
    */
   public SingleArgument(Command command, String name, String description, boolean bOptional) {
      super(command,name,description,bOptional,false);
   }


   /**
    * General constructor for the class without a hidden flag or optional flag.
    *
    * @param command      The command object to which this object belongs
    * @param name         The name of the argument
    * @param description	 A description of the argument for the help command
    */
   public SingleArgument(Command command, String name, String description) {
      super(command,name,description,false,false);
   }


   /**
    * Adds a single parameter to this argument.
    *
    * @param s   The string representation of the parameter to add
    */
   protected void addParameter(String s)
      throws ParseException
   {
      // A second value for the same argument is rejected as soon as it is added, not later in
      // validate.
      if (parameters.size()!=0) {
         throw new ParseException(command.getSuite(), "onlyOneParameter", "Argument -{0} can only have one parameter", new Object[] { localName });
      }
      super.addParameter(s);
   }


   /**
    * Returns the list of argument parameter values.
    *
    * @return An array containing the values
    */
   public Object[] getParameters() {
      return parameters.toArray();
   }


   /**
    * Returns the argument parameter value.
    *
    * @return A pointer referencing the value
    */
   public Object getParameter() {
      if (isPresent()) {
         return getParameters()[0];
      } else {
         return null;
      }
   }


   /**
    * Returns the argument parameter value.
    *
    * @return A String representation of the value
    */
   public String getStringParameter() {
      Object o = getParameter();
      if (o == null) {
         return null;
      } else {
         return String.valueOf(o);
      }
   }


   /**
    * Performs sanity validation of the objects state. Specifically this ensures that a required
    * argument has exactly one parameter, unless a conflicting argument has been set.
    */
   void validate()
      throws ParseException
   {
      // A required argument must have exactly one value unless a conflicting argument was set
      // instead.
      if (! bOptional && parameters.size()!=1 && ! conflictSet()) {
         throw new ParseException(command.getSuite(), "needsAParameter", "Argument -{0} requires one parameter", new Object[] { localName });
      }
   }


   /**
    * A string representation of the class.
    */
   public String toString() {
      String description;
      if (validator != null) {
          // A validator may replace the description; NumericValidator, for example, prints its
          // range in its place.
          description = validator.getDescription(localDescription);
      } else {
          description = localDescription;
      }
      return "-" + localName + " " + description;

   }
}
