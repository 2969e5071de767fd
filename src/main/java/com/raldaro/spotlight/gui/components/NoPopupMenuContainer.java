/*
 * Builder container whose popup trigger opens the property editor instead of a popup menu, and
 * whose mouse drags and plain releases start and end drag-and-drop. createMenuItems must run
 * before any mouse handling takes effect: it installs the listeners, and they keep mouseWithin
 * current. When the descriptor has a border, paintComponent fills the area with a diagonal
 * gradient anchored to screen coordinates.
 */
package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.BasicSwingContainer;
import com.raldaro.common.builder.BasicSwingElement;
import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Extends basic container but does not add popup menu items.
 **/
public class NoPopupMenuContainer extends BasicSwingContainer {

    private boolean mouseListenerAdded = false;
    private boolean dashboard = false;

    protected boolean mouseWithin;

    public NoPopupMenuContainer() {
        setBackground(GuiUtils.getBgColor());
    }

    public void createMenuItems() {
        getDesc().getName();
        // The flag stops repeated calls from stacking duplicate listeners, which would run each
        // handler several times per event.
        if (!mouseListenerAdded) {
            addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    if (e.isPopupTrigger())
                        showPopup(e);
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    // Both pressed and released are checked because platforms differ on which of
                    // the two reports the popup trigger; a plain release ends any drag begun in
                    // mouseDragged.
                    if (e.isPopupTrigger())
                        showPopup(e);
                    else
                        NoPopupMenuContainer.super.endDragNDrop(e);
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    mouseWithin = true;
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    // The point and the rectangle are both in this component's coordinates, so
                    // the result does not depend on where the container sits.
                    mouseWithin = doMouseWithinCheck(e.getPoint());
                }
            });

            addMouseMotionListener(new MouseMotionAdapter() {

                @Override
                public void mouseDragged(MouseEvent e) {
                    NoPopupMenuContainer.super.beginDragNDrop(e);
                }
            });
            mouseListenerAdded = true;
        }
    }

    final boolean doMouseWithinCheck(Point p) {
        int px = getX();
        int py = getY();
        int pw = getWidth();
        int ph = getHeight();
        // Rectangle.contains excludes the right and bottom edges: with width 100 and height 40,
        // point (99, 39) is inside and (100, 0) is not.
        Rectangle rect = new Rectangle(0, 0, pw, ph);
        return rect.contains(p);
    }

    protected void showPopup(MouseEvent e) {
        showPropertyEditor();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (getDesc().getBorder() != null) {
            Graphics2D g2 = (Graphics2D) g;

            int w = getWidth();
            int h = getHeight();
            Point slp = getLocationOnScreen();
            // Subtracting the screen location anchors the cyclic gradient to the screen rather
            // than to this component, so adjacent containers show one continuous pattern;
            // getLocationOnScreen needs the component to be showing.
            Point p1 = new Point(-slp.x, 0x32 - slp.y);
            Point p2 = new Point(0x32 - slp.x, -slp.y);
            GradientPaint gp = new GradientPaint(p1, BasicSwingElement.c1, p2, BasicSwingElement.c2, true);
            g2.setPaint(gp);
            g2.fillRect(0, 0, w, h);
        }
    }
}
