package com.raldaro.spotlight.gui.components;

import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse handler that opens the popup, runs the link on a plain click and sets a hand cursor while
 * the pointer is over the component.
 */
class CustomPopupMenuContainer$1 extends MouseAdapter
{

  private final CustomPopupMenuContainer container;

  CustomPopupMenuContainer$1(CustomPopupMenuContainer container)
  {
    this.container = container;
  }

  /**
   * Which event is the popup trigger depends on the platform, so both press and release are
   * checked.
   */
  public void mousePressed( MouseEvent e )
  {
    if (e.isPopupTrigger())
    {
      container.showPopup(e);
    }
  } // mousePressed


  public void mouseReleased( MouseEvent e )
  {
    if (e.isPopupTrigger())
    {
      container.showPopup(e);
    }
    else
    {
      // Every release that is not a popup trigger counts as a left click, whatever the button.
      container.processLeftClick(e);
    }
  } // mouseReleased


  public void mouseEntered( MouseEvent e )
  {
    Object source = e.getSource();
    if (source instanceof Component)
    {
      ((Component) source).setCursor(Cursor
          .getPredefinedCursor(Cursor.HAND_CURSOR));
    }
  } // mouseEntered


  public void mouseExited( MouseEvent e )
  {
    Object source = e.getSource();
    if (source instanceof Component)
    {
      ((Component) source).setCursor(GuiUtils
          .getSpotlightDefaultCursor());
    }
  } // mouseExited
}
