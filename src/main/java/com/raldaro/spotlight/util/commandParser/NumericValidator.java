package com.raldaro.spotlight.util.commandParser;

/**
 * Class to help validate numeric values.
 */
public class NumericValidator extends Validator {
   private int maxValue;
   private int minValue;

   /**
    * Constructor for the class
    *
    * @param arg        The argument object to validate
    * @param minValue   The lower bound for the value
    * @param maxValue   The upper bound for the value
    */
   public NumericValidator(CmdArgument arg, int minValue, int maxValue) {
      super(arg);
      this.maxValue = maxValue;
      this.minValue = minValue;
   }


   /**
    * Returns a valid value for this validator.
    *
    * @param value   The value to get the validated value for
    *
    * @return An Integer that validates for this class
    */
   public Object getValue(String value) throws ParseException {
      int result;
      try {
         // Any text Integer.parseInt rejects, including an empty string, a sign with no digits or
         // a value beyond the int range, is reported as malformed rather than out of range.
         result = Integer.parseInt(value);
      } catch (Exception e) {
         throw new ParseException(arg.getCommand().getSuite(), "malformedInt", "value {0} is an invalid integer", new Object[] { value});
      }
      // Both bounds are inclusive, so with min 1 and max 10 the inputs "1" and "10" pass and "11"
      // fails.
      if ((result < this.minValue) || (result > this.maxValue)) {
         throw new ParseException(arg.getCommand().getSuite(), "outOfRangeInt", "value {0} must be in the range <{1},{2}>", new Object[] { value, new Integer(this.minValue), new Integer(this.maxValue) });
      }
      return new Integer(result);
   }


   /**
    * Returns a description for the command validator.
    *
    * @param defaultValue   The default description of the validator
    * (ignored in this derived class)
    *
    * @return The description of the validator
    */
   public String getDescription(String defaultValue) {
       // The default description is replaced rather than extended, so a validator with bounds 1
       // and 10 always describes itself as "<1,10>".
       defaultValue = "<" + this.minValue + "," + this.maxValue + ">";
       return defaultValue;
   }
}
