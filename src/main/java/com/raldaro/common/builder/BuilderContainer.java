/*
 * Builder element that holds named child elements, lets them be added, removed or swapped by name,
 * and iterates over them.
 */
package com.raldaro.common.builder;

import java.util.Iterator;

public interface BuilderContainer extends BuilderElement {

    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    void add(BuilderElement element);

    void remove(BuilderElement element);

    BuilderElement replace(String source, BuilderElement target);

    BuilderElement getChild(String name);

    Iterator children();
}
