/*
 * Builds a Pdo Name by appending a (type, name) element to the parent's full name, or to a null
 * parent name when there is no parent.
 */
package com.raldaro.spotlight.model.manager;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.NameElement;
import com.raldaro.spotlight.model.sm.Pdo;

public class ProcessorHelper {

    public static Name createPdoName(Pdo parent, String typeName, Provider provider) {
        // The provider's "name" attribute is cast to String, so a non-String value throws
        // ClassCastException.
        String name = (String) provider.getAttribute("name");
        return createPdoName(parent, typeName, name);
    }

    public static Name createPdoName(Pdo parent, String typeName, String providerName) {
        Name parentName;
        if (parent == null) {
            parentName = null;
        } else {
            parentName = parent.getFullName();
        }
        return new Name(parentName, new NameElement(typeName, providerName));
    }
}
