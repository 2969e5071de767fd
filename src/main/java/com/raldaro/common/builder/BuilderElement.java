/*
 * Contract for builder elements: each takes a description and a directory context, through init or
 * separately, and is driven through start, stop and clear.
 */
package com.raldaro.common.builder;

public interface BuilderElement
{
    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    void setDesc(ElementDesc desc);

    ElementDesc getDesc();

    void start();

    void stop();

    void clear();

    void setContext(DirectoryContext context);

    void init(ElementDesc desc, DirectoryContext context);
}
