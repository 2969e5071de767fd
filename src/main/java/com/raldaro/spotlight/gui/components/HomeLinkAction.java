package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.BuilderController;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.spotlight.gui.interfaces.BuilderConstants;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class implements an Action class that navigates back to the
 * home panel.
 */

public class HomeLinkAction extends AbstractAction implements BuilderConstants {

  public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

  protected DirectoryContext context;

  public HomeLinkAction(DirectoryContext ctx) {
    super("Home");
    context = ctx;
  }

  /** Goes to the home panel.
   */
  public void actionPerformed(ActionEvent ae) {
    ((BuilderController)context.getObject(CtxName.CONTROLLER)).home();
  }
}
