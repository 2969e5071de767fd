package com.raldaro.common.system;

/**
 * Called when an error occurs with the Catalog
 *
 */
public class CatalogException extends Exception {

    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Thrown for malformed catalog.load entries and for objects that do not match their bound
     * type.
     */
    public CatalogException(String message) {
        super(message);
    }

}
