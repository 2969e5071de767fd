/*
 * Paints a Swing border with a dark header strip holding a status circle and a centred title, and
 * a frame of corner arcs and straight edges around the component. paintBorder saves the Graphics2D
 * paint, stroke, font and hints, and shifts the origin to the border. It then draws background,
 * circle, title and outline in that order and restores everything. Setters for colours, corner
 * sizes and lowered set firstTime, so the next paint rebuilds derived values in initGui. Title,
 * status and background are read directly at paint time. The circle built in initGui is also what
 * intersectsStatusCircle tests points against.
 */
package com.raldaro.spotlight.gui.components;

import com.raldaro.spotlight.gui.interfaces.StatusDisplayBorder;
import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.Random;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.AbstractBorder;

public class TitledBorder extends AbstractBorder implements StatusDisplayBorder
{

    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
    public static final Stroke ARK_STROKE = new BasicStroke(2.0f);
    public static final Stroke LINE_STROKE = new BasicStroke(3.0f);
    public static final boolean LOWERED = true;
    public static final int CORNER_WIDTH = 13;
    public static final int CORNER_HEIGHT = 13;
    public static final String TITLE = "COMPONENT";
    public static final Font TITLE_FONT = GuiUtils.getBorderTitleFont();
    public static final Font SIGN_FONT = new Font("Lucida Sans Regular", Font.BOLD, 21);
    public static final Color TITLE_COLOR = new Color(86, 99, 140);
    public static final int STATUS = 1;
    /**
     * Height in pixels of the header strip; it sizes the top inset and is the height passed to the
     * header drawing helpers.
     */
    public static final int HEIGHT = 26;
    public static final Color DROP1_COLOR = new Color(135, 138, 143);

    protected Color lightBorder = TITLE_COLOR;
    /**
     * Copied from lightBorder, so both outline colours start as TITLE_COLOR and lowered and raised
     * look the same until one colour is changed.
     */
    protected Color darkBorder = lightBorder;
    protected Color bgColor = new Color(43, 43, 57);

    private boolean lowered = true;
    private int cornerWidth = CORNER_WIDTH;
    private int cornerHeight = CORNER_HEIGHT;
    /**
     * Dirty flag: while true, the next paintBorder calls initGui to recompute colours, doubled
     * corner sizes and the circle.
     */
    private boolean firstTime = true;
    private Color topLeftColor;
    private Color bottomRightColor;
    private int cornerHeightDoubled;
    private int cornerWidthDoubled;
    private String title = TITLE;
    /**
     * Last shortened title, kept across paints so an already fitting cropped form can be reused
     * without re-measuring every prefix.
     */
    private String croppedTitle;
    private int status = STATUS;
    protected int cornerRadius;
    private Shape circleShape;
    private Paint circlePaint;

    public TitledBorder()
    {
    }


    public TitledBorder(String title)
    {
        this.title = title;
    }

    public void setLowered(boolean lowered)
    {
        this.lowered = lowered;
        // Swapping which colour goes top-left happens in initGui, so the cached colours must be
        // marked stale here.
        firstTime = true;
    }

    public boolean isLowered()
    {
        return lowered;
    }

    public void setDarkBorder(Color darkBorder)
    {
        this.darkBorder = darkBorder;
        firstTime = true;
    }

    public Color getDarkBorder()
    {
        return darkBorder;
    }

    public void setLightBorder(Color newLightBorder)
    {
        this.lightBorder = newLightBorder;
        firstTime = true;
    }

    public Color getLightBorder()
    {
        return lightBorder;
    }

    public void setCornerWidth(int newCornerWidth)
    {
        this.cornerWidth = newCornerWidth;
        firstTime = true;
    }

    public int getCornerWidth()
    {
        return cornerWidth;
    }

    public void setCornerHeight(int newCornerHeight)
    {
        this.cornerHeight = newCornerHeight;
        firstTime = true;
    }

    public int getCornerHeight()
    {
        return cornerHeight;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String newTitle)
    {
        // No firstTime reset is needed because drawTitle measures and crops the title on every
        // paint.
        this.title = newTitle;
    }

    public int getStatus()
    {
        return status;
    }

    public void setBgColor(Color newBgColor)
    {
        this.bgColor = newBgColor;
    }

    public Color getBgColor()
    {
        return bgColor;
    }

    public boolean isBorderOpaque()
    {
        return true;
    }

    public Insets getBorderInsets(Component c)
    {
        // Top leaves room for the HEIGHT-pixel header plus 2 pixels; 16 pixels at the bottom and 2
        // at the sides clear the outline.
        return new Insets(HEIGHT + 2, 2, 16, 2);
    }

    /**
     * Fills the caller's Insets instead of allocating; the values must stay equal to the
     * one-argument overload.
     */
    public Insets getBorderInsets(Component c, Insets insets)
    {
        insets.right = 2;
        insets.left = 2;
        insets.top = HEIGHT + 2;
        insets.bottom = 16;
        return insets;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        // Lazy setup, so a border that is never painted has no circle and intersectsStatusCircle
        // returns false.
        if (firstTime)
            initGui();
        Graphics2D g2 = (Graphics2D) g;
        Paint oldPaint = g2.getPaint();
        Stroke oldStroke = g2.getStroke();
        Font oldFont = g2.getFont();
        RenderingHints oldRenderingHints = g2.getRenderingHints();
        // Lets every helper draw from a local 0,0 origin; the exact inverse translation follows
        // the drawing.
        g2.translate(x, y);
        // Header parts get the fixed HEIGHT, while only the outline uses the full border height.
        drawBackground(g2, width, HEIGHT);
        drawCircle(g2, width, HEIGHT);
        drawTitle(g2, width, HEIGHT);
        drawLine(g2, width, height);
        g2.translate(-x, -y);
        g2.setRenderingHints(oldRenderingHints);
        g2.setFont(oldFont);
        g2.setStroke(oldStroke);
        g2.setPaint(oldPaint);
    }

    public void setStatus(int newStatus)
    {
        this.status = newStatus;
    }

    public boolean intersectsStatusCircle(Point p)
    {
        // The circle lies at 3,3 in border-local coordinates, so p must be given relative to the
        // border's origin.
        return circleShape != null && circleShape.contains(p);
    }

    private void initGui()
    {
        // Cleared first so the next paint skips this recomputation unless a setter marks it stale
        // again.
        firstTime = false;
        // Lowered puts the dark colour on the top and left and the light colour on the bottom and
        // right; raised swaps them.
        if (lowered)
        {
            topLeftColor = darkBorder;
            bottomRightColor = lightBorder;
        } else
        {
            topLeftColor = lightBorder;
            bottomRightColor = darkBorder;
        }
        cornerHeightDoubled = cornerHeight * 2;
        cornerWidthDoubled = cornerWidth * 2;
        // Fixed at 13 regardless of cornerWidth, because it shapes the header and circle rather
        // than the outline arcs.
        cornerRadius = 13;
        // A 24-pixel circle at 3,3 fits inside the 26-pixel header with a small margin.
        circleShape = new Ellipse2D.Double(3, 3, 24, 24);
        // Both points share one y, so the outline shades horizontally from white at x=3 to black
        // at x=28, across the circle.
        circlePaint = new GradientPaint(
                3f, cornerRadius, Color.white,
                28f, cornerRadius, Color.black);
    }

    protected void drawBackground(Graphics2D g2, int width, int height)
    {
        int w = width;
        // With HEIGHT 26, h is 25 and the strip's bottom edge lands at y=27.
        int h = height - 1;
        GeneralPath bgShape = new GeneralPath();
        // The path starts at x=15 (cornerRadius+2), runs right, rounds the top-right corner with a
        // quadratic curve, drops down and returns. Its left side closes as a straight vertical
        // edge at x=15.
        bgShape.moveTo(cornerRadius + 2, 2f);
        bgShape.lineTo(w - cornerRadius, 2f);
        bgShape.quadTo(w - 2, 2f, w - 2, cornerRadius + 2);
        bgShape.lineTo(w - 2, h + 2);
        bgShape.lineTo(cornerRadius + 2, h + 2);
        bgShape.closePath();


        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setPaint(bgColor);

        g2.fill(bgShape);
    }

    protected void drawCircle(Graphics2D g2, int width, int height)
    {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        // Statuses 3, 4 and 5 add a sign glyph. Status 1, and any other value including 0 and 2,
        // only gets the normal fill.
        switch (status)
        {
            case 1:
                g2.setPaint(GuiUtils.getCircleNormalFill());
                g2.fill(circleShape);
                break;
            case 3:
                g2.setPaint(GuiUtils.getCircleBadConfigurationFill());
                g2.fill(circleShape);
                g2.setPaint(GuiUtils.getCircleBadConfigurationText());
                g2.setFont(SIGN_FONT);
                // Glyph x offsets differ per sign so each narrow or wide character sits roughly
                // centred in the 24-pixel circle.
                g2.drawString("X", 8, 23);
                break;
            case 4:
                g2.setPaint(GuiUtils.getCircleWarningFill());
                g2.fill(circleShape);
                g2.setPaint(GuiUtils.getCircleWarningText());
                g2.setFont(SIGN_FONT);
                g2.drawString("!", 11, 23);
                break;
            case 5:
                g2.setPaint(GuiUtils.getCircleCriticalFill());
                g2.fill(circleShape);
                g2.setPaint(GuiUtils.getCircleCriticalText());
                g2.setFont(SIGN_FONT);
                g2.drawString("!", 12, 23);
                break;
            default:
                g2.setPaint(GuiUtils.getCircleNormalFill());
                g2.fill(circleShape);
        }
        // Drawn after the fill so the gradient outline stays on top of it.
        g2.setPaint(circlePaint);
        g2.draw(circleShape);

        g2.setPaint(DROP1_COLOR);
        // A shadow line just under the header, from x=15 to the right edge at y=height+1, which is
        // 27 for HEIGHT 26.
        g2.drawLine(cornerRadius + 2, height + 1, width - 1, height + 1);
    }

    private void drawTitle(Graphics2D g2, int width, int height)
    {
        // With no title nothing is drawn and croppedTitle keeps its previous value.
        if (title == null || title.length() == 0)
            return;

        g2.setFont(TITLE_FONT);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

        int titleWidth = g2.getFontMetrics().stringWidth(title);

        // Available width is width - HEIGHT - cornerRadius (161 for a 200-pixel border). The
        // cached cropped title is kept as the start only if it still ends in "..." and its stem is
        // a prefix of the current title. Otherwise cropping starts from the full title.
        if (titleWidth > width - HEIGHT - cornerRadius)
        {
            // Crop title

            // Try modify last time cropped title, if it is possible in order to insert "..." sign at the end of it.
            if (croppedTitle == null || !croppedTitle.endsWith("...")
                    || !title.startsWith(croppedTitle.substring(0, croppedTitle.length() - 3)))
            {
                // use source title in other case
                croppedTitle = title;
            }
            // If the reused cropped title already fits, the loop below is skipped and it is drawn
            // unchanged.
            titleWidth = g2.getFontMetrics().stringWidth(croppedTitle);
            // Cropping restarts from the full title length, and each pass drops one more character
            // before "...". For "ABCDEF" the candidates are "ABCDEF...", then "ABCDE...", and so
            // on. It stops once the text fits or "..." alone has been tried.
            int idx = title.length();
            while (titleWidth > width - HEIGHT - cornerRadius && idx >= 0)
            {
                croppedTitle = new StringBuffer().append(title.substring(0, idx--)).append("...").toString();
                titleWidth = g2.getFontMetrics().stringWidth(croppedTitle);
            }
        } else
        {
            // title fits, no cropping needed
            croppedTitle = title;
        }
        int titleHeight = g2.getFontMetrics().getHeight();
        // Centres the title in the space right of the circle. For width 200, titleWidth 100: 28 +
        // (200-100-26-13)/2 = 28+30 = 58.
        int x = HEIGHT + 2 + (width - titleWidth - HEIGHT - cornerRadius) / 2;
        // Baseline for vertical centring; with header 26 and font height 16, y = (26+16)/2 - 2 =
        // 19.
        int y = (height + titleHeight) / 2 - 2;

        g2.setPaint(Color.black);
        // A black copy one pixel down and right is drawn first as a shadow under the coloured
        // text.
        g2.drawString(croppedTitle, x + 1, y + 1);
        g2.setPaint(TITLE_COLOR.brighter());
        g2.drawString(croppedTitle, x, y);

    }

    private void drawLine(Graphics2D g2, int width, int height)
    {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setPaint(topLeftColor); // top left arc.
        g2.setStroke(ARK_STROKE);

        // Bounding boxes are twice the corner size, so each arc's radius equals the corner size
        // (13 gives a 26-by-26 box). The angles pick the matching quarter.
        g2.drawArc(1, 1, cornerWidthDoubled, cornerHeightDoubled, 90, 90);

        g2.setPaint(bottomRightColor);
        //bottom right arc.
        g2.drawArc(width - 2 - cornerWidthDoubled, height - 2 - cornerHeightDoubled,
                cornerWidthDoubled, cornerHeightDoubled, 0, -90);

        // bottom left arc
        Paint pbl = new GradientPaint(
                0f, height - cornerHeight + 2, topLeftColor,
                cornerWidth - 3, height - 1, bottomRightColor);
        // This corner joins a top-left coloured edge to a bottom-right coloured edge, so a
        // gradient blends the two colours along the arc.
        g2.setPaint(pbl);
        g2.drawArc(1, height - 2 - cornerHeightDoubled,
                cornerWidthDoubled, cornerHeightDoubled, 180, 90);

        // top right arc
        Paint ptr = new GradientPaint(width - cornerWidth + 2, 0f, topLeftColor,
                width - 1, cornerHeight - 1, bottomRightColor);
        // Same blending as the bottom-left corner, from the top edge colour into the right edge
        // colour.
        g2.setPaint(ptr);
        g2.drawArc(width - 2 - cornerWidthDoubled, 1,
                cornerWidthDoubled, cornerHeightDoubled, 90, -90);

        // straight edges
        g2.setPaint(topLeftColor);
        g2.setStroke(LINE_STROKE);
        // Edges stop cornerWidth+3 pixels from each end so they meet the arcs; with width 200 and
        // corner 13 the top edge runs from 16 to 183.
        g2.drawLine(cornerWidth + 3, 0, width - cornerWidth - 4, 0);
        g2.drawLine(0, cornerHeight + 3, 0, height - cornerHeight - 4);

        g2.setPaint(bottomRightColor);
        g2.drawLine(width - 1, cornerHeight + 3, width - 1, height - cornerHeight - 4);
        g2.drawLine(cornerWidth + 3, height - 1, width - cornerWidth - 4, height - 1);

    }


    /**
     * Demo showing eight bordered panels in a four-column grid with random lowered state.
     * nextInt(4) gives status 0 to 3, so only 3 shows a sign.
     */
    public static void main(String[] args)
    {
        ApplicationFrame f = new ApplicationFrame("Component Border Test");
        Random random = new Random(System.currentTimeMillis());
        Container c = f.getContentPane();
        c.setLayout(new GridLayout(0, 4, 5, 5));
        for (int i = 0; i < 8; i++)
        {
            JPanel p = new JPanel();
            p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
            TitledBorder tb = new TitledBorder();
            tb.setLowered(random.nextBoolean());
            tb.setStatus(random.nextInt(4));
            p.setBorder(tb);
            p.setBackground(GuiUtils.getBgColor());

            c.add(p);
            c.setBackground(GuiUtils.getBgColor());
            // Packing and showing happen inside the loop, so the frame is re-laid out after each
            // panel is added.
            f.pack();
            f.center();
            f.show();
        }
    }

}
