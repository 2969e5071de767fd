package com.raldaro.common.system;

/**
 * This is an interface for catalog entries
 */
public interface CatalogEntry {

    /*
     * Called when the entry is bound in the catalog
     */
    public void bound(String pObjectName, Class pTypeofObject)
        throws Exception;

    /*
     * Called when the entry is unbound from the catalog
     */
    public void unbound();

    /**
     * bound may throw to refuse the binding, and Catalog.put then removes the entry. unbound is
     * called before removal or replacement.
     */
    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

}
