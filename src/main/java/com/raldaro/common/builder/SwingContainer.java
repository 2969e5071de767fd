/*
 * Exposes the JComponent behind a builder element so containers can add, remove or replace it.
 */
package com.raldaro.common.builder;

import javax.swing.JComponent;

public interface SwingContainer
{
  public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

  JComponent getComponent();
}
