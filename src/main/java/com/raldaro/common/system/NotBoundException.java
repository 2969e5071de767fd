package com.raldaro.common.system;

/**
 * Called when unbinding an identifier that is not bound.
 *
 */
public class NotBoundException extends Exception {

    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Thrown by Catalog.unbind when the name and type key has no entry.
     */
    public NotBoundException(String message) {
        super(message);
    }

}
