package com.raldaro.spotlight.gui.components;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Stroke;

import javax.swing.border.AbstractBorder;

/**
 * <code>SimpleBorder</code> is a <code>Border</code> that draws a dark line along the top edge
 * and a light line along the bottom edge of the component it is put around.
 * It also holds lowered, corner size and color settings.
 **/

public class SimpleBorder extends AbstractBorder {
    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $"; //$NON-NLS-1$
    public static final Color DARK_BORDER = Color.black;
    public static final Color LIGHT_BORDER = new Color(200, 200, 200);

    private static Color LIGHT_BORDER_COLOR = new Color(0x56, 0x63, 0x8c);
    private static Color DARK_BORDER_COLOR = new Color(0x1e, 0x23, 0x2c);

    public static final Stroke ARK_STROKE = new BasicStroke(1);
    public static final Stroke LINE_STROKE = new BasicStroke(1);

    public static final boolean LOWERED = true;
    public static final int CORNER_WIDTH = 13;
    public static final int CORNER_HEIGHT = 13;

    private Color darkBorder = DARK_BORDER;
    private Color lightBorder = LIGHT_BORDER;
    private boolean lowered = LOWERED;
    private int cornerWidth = CORNER_WIDTH;
    private int cornerHeight = CORNER_HEIGHT;

    private boolean firstTime = true;

    /** Calculated once in initGui. **/
    private Color topLeftColor;
    private Color bottomRightColor;
    private int cornerHeightDoubled;
    private int cornerWidthDoubled;

    /** The border's title. **/
    protected String title_;

    /**
     * @param title
     *            The String to be displayed within the border.
     **/
    public void setTitle(String title) {
        title_ = title;
    }

    /**
     * @param lowered
     *            The flag that determines if this border should be lowered (true) or raised (false).
     **/
    public void setLowered(boolean lowered) {
        this.lowered = lowered;
        firstTime = true;
    }

    /**
     * Get the value of the lowered.
     *
     * @return boolean. The value of the lowered.
     */
    public boolean isLowered() {
        return lowered;
    }

    /** @param darkBorder
     *            The color to be used as the dark border. **/
    public void setDarkBorder(Color darkBorder) {
        this.darkBorder = darkBorder;
        firstTime = true;
    }

    /**
     * Get the value of the darkBorder.
     *
     * @return Color. The value of the darkBorder.
     */
    public Color getDarkBorder() {
        return darkBorder;
    }

    /** @param newLightBorder
     *            The color to be used as the light border. **/
    public void setLightBorder(Color newLightBorder) {
        this.lightBorder = newLightBorder;
        firstTime = true;
    }

    /**
     * Get the value of the lightBorder.
     *
     * @return Color. The value of the lightBorder.
     */
    public Color getLightBorder() {
        return lightBorder;
    }

    /** @param newCornerWidth
     *            The parameter that specifies the width of the elliptical corners of the border. **/
    public void setCornerWidth(int newCornerWidth) {
        this.cornerWidth = newCornerWidth;
        firstTime = true;
    }

    /**
     * Get the value of the cornerWidth.
     *
     * @return int. The value of the cornerWidth.
     */
    public int getCornerWidth() {
        return cornerWidth;
    }

    /** @param newCornerHeight
     *            The parameter that specifies the height of the elliptical corners of the border. **/
    public void setCornerHeight(int newCornerHeight) {
        this.cornerHeight = newCornerHeight;
        firstTime = true;
    }

    /**
     * Get the value of the cornerHeight.
     *
     * @return int. The value of the cornerHeight.
     */
    public int getCornerHeight() {
        return cornerHeight;
    }

    /** Overridden to specify that this border is opaque. **/
    public boolean isBorderOpaque() {
        return true;
    }

    /** Overridden to customize the Insets for this border. **/
    public Insets getBorderInsets(Component c) {
        // Insets are fixed and ignore the corner and title settings; the 30-pixel top leaves room
        // for a title line.
        return new Insets(30, 7, 9, 7);
    }

    /** Overridden to draw the border. **/
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Only two horizontal lines are drawn: a dark one along the top edge and a light one two
        // pixels above the bottom, both in fixed colours.
        Graphics2D g2 = (Graphics2D) g;

        FontMetrics fm = g.getFontMetrics(g.getFont());
        int top = fm.getHeight() + 8;
        int bottom = 8;
        int left = 5;
        int right = 5;

        // The geometry computed from the font and size below does not affect the two lines that
        // are painted.
        float h = height - bottom - top;
        float w = width - left - right;

        float cnrDepth = h;
        float leftX = left + cnrDepth;
        float rightOffset = w;
        float rightX = rightOffset - cnrDepth;
        float topY = top;
        float bottomY = (height - bottom);
        float h1 = topY + (h / 4);
        float h2 = topY + ((h / 4) * 3);
        float w1 = Math.min(30, cnrDepth / 5);

        // Translating to the border origin lets the lines use 0-based coordinates; the translation
        // is undone before returning.
        g2.translate(x, y);

        Rectangle marqee = new Rectangle(0, 0, width - 1, height - 1);

        // paint the outer lines
        g2.setColor(DARK_BORDER_COLOR);
        g2.drawLine(0, 0, width, 0);

        g2.setColor(LIGHT_BORDER_COLOR);
        g2.drawLine(0, height - 2, width, height - 2);

        // reset color back to white
        g2.setColor(Color.white);
        // The colour is left white for painting that follows on the same Graphics.
        g2.translate(-x, -y);
    }

    /**
     * Derives the cached colours and doubled corner sizes; every setter sets firstTime so these
     * are recomputed once when next needed, e.g. a corner width of 13 gives 26.
     */
    private void initGui() {
        firstTime = false;

        // Lowered puts the dark colour top-left and the light colour bottom-right; raised swaps
        // them.
        if (lowered) {
            topLeftColor = darkBorder;
            bottomRightColor = lightBorder;
        } else {
            topLeftColor = lightBorder;
            bottomRightColor = darkBorder;
        }

        cornerHeightDoubled = cornerHeight * 2;
        cornerWidthDoubled = cornerWidth * 2;
    }
}
