/*
 * Swing action that, each time it fires, looks up the BuilderController stored in the shared
 * DirectoryContext and asks it to roll back.
 */
package com.raldaro.common.builder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Goes back: rolls back the last command, moving the history index as the toolbar's Back does
 */
public class UndoAction
    extends AbstractAction {
  public final static String SOURCE_VERSION =
      "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $"
  ;

  /**
   * Directory the controller is fetched from on every event, so a controller registered after
   * construction is still found.
   */
  protected DirectoryContext context_;

//-------------------------------------------------------------------------------
// UndoAction
//-------------------------------------------------------------------------------
  public UndoAction(String name, DirectoryContext context) {
    super(name);

    context_ = context;
  }
//-------------------------------------------------------------------------------
// actionPerformed
//-------------------------------------------------------------------------------
  public void actionPerformed(ActionEvent ae) {
    // The cast assumes the entry named "BuilderController" is a BuilderController; if the lookup
    // returns null, the next line throws.
    BuilderController controller = (BuilderController)context_.getObject(new CtxName("BuilderController"));

    controller.rollback();
  }

}
