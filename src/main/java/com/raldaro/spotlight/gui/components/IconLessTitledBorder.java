package com.raldaro.spotlight.gui.components;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * A customized TitledBorder Swing object used to create the group's
 * form frame.
 */
public class IconLessTitledBorder extends TitledBorder {

  /**
   * A Color object for the edges of the corner forms.
   */
  private static final Color EDGE_COLOR = new Color(78, 78, 104);
  /**
   * A cached Stroke object for the drawing methods.
   */
  private static final Stroke STROKE2 = new BasicStroke(2);

  public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

  /**
   * Builds a TitleBorder object.
   */
  public IconLessTitledBorder() {
  }

  /**
   * Builds a TitleBorder object with the given String.
   */
  public IconLessTitledBorder(String sTitle) {
    super(sTitle);
  }

  /**
   * Draws nothing, as this border has no icon at the left side of the titlebox.
   *
   * @param g2 the rendering object.
   * @param width the border's width when painting.
   * @param height the border's height when painting.
   */
  protected void drawCircle(Graphics2D g2, int width, int height) {
    // No dibuja nada.
  }

  /**
   * Draws the border's background.
   *
   * @param g2 the rendering object.
   * @param width the border's width when painting.
   * @param height the border's height when painting.
   */
  protected void drawBackground(Graphics2D g2, int width, int height) {
    int w = width;
    // One pixel is taken from the height so the bottom lines at h-1 and h are drawn inside the
    // border.
    int h = height - 1;

    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING
        , RenderingHints.VALUE_ANTIALIAS_ON);

    // Paths are inset by 2, 3 and 4 pixels so the fill, the shadow and the edge stack as nested
    // outlines with a cornerRadius curve at each top corner.
    int c2 = cornerRadius + 2;
    GeneralPath bgShape = new GeneralPath();
    bgShape.moveTo(c2, 2);
    bgShape.lineTo(w - cornerRadius, 2);
    bgShape.quadTo(w - 2, 2, w - 2, c2);
    bgShape.lineTo(w - 2, h + 2);
    bgShape.lineTo(2, h + 2);
    bgShape.lineTo(2, c2);
    bgShape.quadTo(2, 2, c2, 2);
    bgShape.closePath();

    g2.setPaint(bgColor);
    g2.fill(bgShape);

    int c3 = cornerRadius + 3;
    GeneralPath edgeShadow = new GeneralPath();
    // The shadow is an open path (left side, top, right side) with no bottom; the bottom line is
    // drawn separately below it.
    edgeShadow.moveTo(3, h);
    edgeShadow.lineTo(3, c3);
    edgeShadow.quadTo(3, 3, c3, 3);
    edgeShadow.lineTo(w - c3, 3);
    edgeShadow.quadTo(w - 3, 3, w - 3, c3);
    edgeShadow.lineTo(w - 3, h);

    g2.setPaint(Color.black);
    g2.setStroke(STROKE2);
    g2.draw(edgeShadow);

    g2.drawLine(0, h - 1, w, h - 1);

    int c4 = cornerRadius + 4;
    GeneralPath edge = new GeneralPath();
    edge.moveTo(4, h - 4);
    edge.lineTo(4, c4);
    edge.quadTo(4, 4, c4, 4);
    edge.lineTo(w - c4, 4);
    // The top-right corner of the edge ends in a short curve toward (w-8, 8) and does not continue
    // down the right side.
    edge.curveTo(w - c4, 4, w - 9, 6, w - 8, 8);

    g2.setPaint(EDGE_COLOR);
    g2.draw(edge);
    g2.setPaint(darkBorder);
    // The darkBorder line at h sits under the black line at h-1, forming a two-tone bottom edge.
    g2.drawLine(0, h, w, h);
  }
}
