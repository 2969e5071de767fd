package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.spotlight.gui.interfaces.BuilderConstants;
import com.raldaro.spotlight.gui.utils.BuilderUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class implements an Action class that navigates back to the
 * home panel.
 */

public class HomeLinkAction extends AbstractAction implements BuilderConstants {

  public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

  protected DirectoryContext context;

  /**
   * The context is stored but never used by actionPerformed.
   */
  public HomeLinkAction(DirectoryContext ctx) {
    super("Home");
    context = ctx;
  }

  /** Goes to the home panel.
   */
  public void actionPerformed(ActionEvent ae) {
    // Navigation is delegated to BuilderUtils.goHome() and does not use the stored context.
    BuilderUtils.goHome();
  }
}
