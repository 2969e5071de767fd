package com.raldaro.common.system;

/**
 * Thrown when a required argument is null.
 *
 */
public class NullArgumentException extends Exception {

    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Thrown by the Catalog methods when a name, type or object argument is null.
     */
    public NullArgumentException(String message) {
        super(message);
    }

}
