/*
 * Header label that fills its whole area with a vertical gradient, c1 at the top to c2 at the
 * bottom, before JLabel draws its text and icon.
 */
package com.raldaro.spotlight.gui.components.table;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JLabel;

class TableHeader extends JLabel {

  public TableHeader(String text, int horizontalAlignment) {

    super(text, horizontalAlignment);
  }

  public void paintComponent(Graphics g) {

    Graphics2D g2 = (Graphics2D) g;

    int w = getWidth();
    int h = getHeight();
    Point p1 = new Point(0, 0);
    Point p2 = new Point(0, h);
    GradientPaint gpaint = new GradientPaint(p1, c1, p2, c2, true);
    g2.setPaint(gpaint);
    g2.fillRect(0, 0, w, h);
    // Runs after the fill so text and icon land on top; because the renderer makes the label
    // non-opaque, this call paints no background over the gradient.
    super.paintComponent(g2);
  }

  private static final Color c1 = new Color(86, 100, 135);

  private static final Color c2 = new Color(62, 71, 97);
}
