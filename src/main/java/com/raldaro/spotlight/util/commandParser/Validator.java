package com.raldaro.spotlight.util.commandParser;

/**
 * Class to help validate arguments.
 */
public abstract class Validator {

    /**
     * Held so that subclasses can reach the command's suite for localized error messages.
     */
    protected CmdArgument arg;


    /**
     * Constructor for the class
     *
     * @param arg        The argument object to validate
     */
    public Validator(CmdArgument arg) {
        this.arg = arg;
    }


    /**
     * Returns a valid value for this validator.
     *
     * @param value   The value to get the validated value for
     *
     * @return An object that validates for this class
     */
    public abstract Object getValue(String value);


    /**
     * Returns a description for the command validator.
     *
     * @param defaultValue   The default description of the validator
     *
     * @return The description of the validator
     */
    public String getDescription(String defaultValue) {
        // A null default becomes an empty string, so callers joining descriptions never print
        // "null".
        return defaultValue == null ? "" : defaultValue;
    }
}
