/*
 * Undoable builder command that resolves a widget by its parent id and own id, then shows or hides
 * its Swing component. execute must succeed before reverse has any effect, and the elements it
 * finds are kept for reverse.
 */
package com.raldaro.common.builder;

import javax.swing.JComponent;

/**
 * Command for changing the visibility of a widget
 */
public class VisibilityCommand
    implements BuilderCommand {
  public final static String SOURCE_VERSION =
      "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $"
  ;

  protected DirectoryContext  context_;
  protected ElementId         target_;  // the component to take action on
  protected boolean           visible_; // the new visibility
  /**
   * Set only when execute reaches the setVisible call; every early return leaves it false.
   */
  protected boolean           executed_;// execute was successfully called
  protected BuilderElement    parentElement_;
  protected BuilderElement    targetElement_;
  /**
   * Only stored and reported; neither execute nor reverse reads it.
   */
  protected boolean           reversable_;

//-------------------------------------------------------------------------------
// VisibilityCommand
//-------------------------------------------------------------------------------
  public VisibilityCommand(DirectoryContext context, ElementId target, boolean visible) {
    context_    = context;
    target_     = target;
    visible_    = visible;
    executed_   = false;

    reversable_ = true;  // default, can be turned off if necessary
  }
//-------------------------------------------------------------------------------
// execute - makes the change
//-------------------------------------------------------------------------------
  public boolean execute() {
    // The parent is looked up first because the child can only be fetched through its container.
    parentElement_ = BuilderFactory.getFactory().getElement(target_.parent_, true);

    if (parentElement_ == null) {
      return false;
    }

    if (!(parentElement_ instanceof BuilderContainer)) {
      return false;
    }

    BuilderContainer container = (BuilderContainer)parentElement_;

    targetElement_ = container.getChild(target_.itself_);

    if (targetElement_ == null) {
      return false;
    }

    // Only a SwingContainer exposes a JComponent; any other element type makes the command fail
    // without changing anything.
    if (targetElement_ instanceof SwingContainer) {
      JComponent c = ((SwingContainer)targetElement_).getComponent();

      c.setVisible(visible_);
    }
    else {
      return false;
    }

    executed_ = true;

    return true;
  }
//-------------------------------------------------------------------------------
// reverse - removes the change and places back the previous one
//-------------------------------------------------------------------------------
  public void reverse() {
    // Reverse applies the negation of visible_, so a command that hid a widget shows it again. It
    // reuses the targetElement_ cached by execute rather than resolving the id again.
    if (executed_) {
      JComponent c = ((SwingContainer)targetElement_).getComponent();

      c.setVisible(!visible_);
    }
  }
//-------------------------------------------------------------------------------
// isReversable - can this operation be undone
//-------------------------------------------------------------------------------
  public boolean isReversable() { return reversable_; }

  public void setReversable(boolean reversable) {
    reversable_ = reversable;
  }

}
