package com.raldaro.common.system;

/**
 * Called when looking up an identifier that is not bound.
 *
 */
public class CatalogEntryMissingException extends Exception {

    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Thrown by Catalog.lookup when no entry exists for the name and type key.
     */
    public CatalogEntryMissingException(String message) {
        super(message);
    }

}
