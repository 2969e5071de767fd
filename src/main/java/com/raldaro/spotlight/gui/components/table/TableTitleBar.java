/*
 * Title label shown for a CustomTable, painted with a vertical gradient like the column headers
 * but with a darker top colour. A mouse click on it calls the table's toggleFilter. Mouse events
 * it handles are consumed so they do not reach other listeners.
 */
package com.raldaro.spotlight.gui.components.table;

import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class TableTitleBar extends JLabel {

  private static final Color SHADOW = new Color(111, 127, 172);
  /**
   * The etched border uses the same two colours as the header renderer, but in swapped roles.
   */
  private static final Color HIGHLIGHT = new Color(74, 85, 115);

  private static final Color c2 = new Color(86, 100, 135); //for dark blue
  //A darker shade.
  private static final Color c1 = new Color(62, 71, 97);

  private static final Color TABLE_HEADER_TEXT_COLOR = new Color(186, 189, 198);
  CustomTable table;
  public TableTitleBar(String text, CustomTable tbl) {

    super(text);
    table = tbl;
    setForeground(TABLE_HEADER_TEXT_COLOR);
    setBorder(BorderFactory.createEtchedBorder(HIGHLIGHT,  SHADOW));
    setFont(GuiUtils.getTableHeaderFont());
    setOpaque(false);
    setHorizontalAlignment(SwingConstants.CENTER);
    addMouseMotionListener(new MouseMotionAdapter() {
      // Mouse movement is consumed and ignores nothing else; the title bar does no hover work.
      public void mouseMoved(MouseEvent e) {
        e.consume();
      }
    });
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Every mouseClicked event toggles once, and a double click sends two such events, so it
        // toggles twice.
        e.consume();
        table.toggleFilter();
      }
    });

  }

  public void paintComponent(Graphics g) {

    Graphics2D g2 = (Graphics2D) g;

    int w = getWidth();
    int h = getHeight();
    Point p1 = new Point(0, 0);
    Point p2 = new Point(0, h);
    // c1.darker() gives the top edge a deeper shade than c1 itself, and the gradient runs down to
    // c2 at the bottom.
    GradientPaint gpaint = new GradientPaint(p1, c1.darker(), p2, c2, true);
    g2.setPaint(gpaint);
    g2.fillRect(0, 0, w, h);
    super.paintComponent(g2);
  }  

}
