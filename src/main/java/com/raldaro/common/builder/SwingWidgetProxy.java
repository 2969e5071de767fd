package com.raldaro.common.builder;

/**
 * Represents a widget that is just a Swing component with a name
 * Swing widgets will not be able to have children as widgets or use bindings
 */
public class SwingWidgetProxy
    extends SwingProxy
    implements BuilderWidget {
  public final static String SOURCE_VERSION =
      "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $"
  ;

  public WidgetDesc getWidgetDesc() {
    // The cast assumes desc_ holds a WidgetDesc; any other description type throws
    // ClassCastException here.
    return (WidgetDesc)desc_;
  }

}
