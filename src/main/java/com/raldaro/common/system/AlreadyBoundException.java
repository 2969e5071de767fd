package com.raldaro.common.system;

/**
 * Called when binding to the same itentifier repeated without allowing
 * rebinding.
 *
 */
public class AlreadyBoundException extends Exception {

    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Thrown only by Catalog.bind when the key is already present; Catalog.rebind replaces the
     * entry instead.
     */
    public AlreadyBoundException(String message) {
        super(message);
    }

}
