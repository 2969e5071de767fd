/*
 * Contract for running builder commands with undo, rollback and redo over a history, moving to the
 * home screen, and notifying controller listeners. The query methods report whether any history
 * exists, whether rollback is possible and whether redo has entries.
 */
package com.raldaro.common.builder;

import java.util.Vector;

public interface BuilderController {

    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    public static final String name = "BuilderController";

    void executeCommand(BuilderCommand command);

    boolean undo();

    boolean rollback();

    boolean redo();

    Vector getCommands();
    
    boolean hasCommands();
    
    boolean canRollback();
    
    boolean hasMoreCommands();
    
    void clearHistory();

    boolean isHome();

    void home();

    void undoCommand(BuilderCommand command);

    public void addControllerListener(ControllerListener listener);

    public void removeControllerListener(ControllerListener listener);
}
