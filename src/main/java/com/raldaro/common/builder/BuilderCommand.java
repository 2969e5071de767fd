/*
 * Action run by the controller: execute reports success, and reverse undoes it when isReversable
 * is true.
 */
package com.raldaro.common.builder;

public interface BuilderCommand {

    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    boolean execute();

    void reverse();

    boolean isReversable();
}
