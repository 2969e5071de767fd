/*
 * A Swing component that shows one monitored metric as a filled ellipse with a title above it and
 * the value text inside. hit takes monitoring events, drops repeats that are no newer and carry an
 * unchanged status, and sets severity colours through setPerfStatus. It then formats the first
 * metric into stringValue and stores its integer part with setValue; both paths repaint.
 * paintComponent lays out title, ellipse and value from the current size, shrinking fonts that do
 * not fit. setDesc sets the default title that clear restores along with the default colours.
 */
package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.MonitoringEvent;
import com.raldaro.common.builder.WidgetDesc;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.NoData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.text.DecimalFormat;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class UFO extends CustomPopupMenuElement
{
    // ----------------------------------------------------------
    /**
     * Static finals for the class
     */
    // ----------------------------------------------------------
    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
    public static final Font DEFAULT_FILL_FONT = GuiUtils.UFO_FONT;
    public static final Color DEFAULT_FILL_COLOR = GuiUtils.UFO_NORMAL_BG;
    public static final Color DEFAULT_VALUE_COLOR = GuiUtils.UFO_NORMAL_TEXT;
    public static final Stroke DEFAULT_STOKE = new BasicStroke(1.4f);

    // -- Member Variables ------------------------------
    protected Color fillColor_;
    protected Color titleColor_;
    protected Font titleFont_;
    protected Font fillFont_;
    protected Color valueColor_;
    protected Stroke outlineStroke_;
    /**
     * Integer form of the latest numeric metric; drawn only when stringValue is null.
     */
    protected int value_;
    /**
     * Formatted text of the latest metric; when set it is drawn in place of value_.
     */
    protected String stringValue = null;
    protected String title_;
    /**
     * Replaced by setDesc when the descriptor has a non-blank title, and restored by clear.
     */
    protected String defaultTitle_ = "Thread Pool";
    protected int perfStatus;
    /**
     * Width of the value text as measured during the most recent paint.
     */
    protected int textWidth;
    /**
     * Zero means the ellipse spans the full component width; otherwise a narrower width centres
     * it.
     */
    protected int ufoWidth = 0;
    protected boolean metricTitleEnabled = true;
    protected boolean timeFormat = false;
    /**
     * Up to three decimals without grouping: 3.14159 formats as "3.142".
     */
    private static final String THREE_DIGIT_FORMAT = "##0.###";

    /**
     * Grouped with up to three decimals: 1234567.891 formats as "1,234,567.891".
     */
    private static final String MAX_VALUE_FORMAT = "#,###,##0.###";
    protected DecimalFormat maxValueFormatter = new DecimalFormat(MAX_VALUE_FORMAT);
    protected DecimalFormat formatter3Digit = new DecimalFormat(THREE_DIGIT_FORMAT);

    protected HashMap sourceValueMap = new HashMap();

    private GradientPaint gradientPaint = null;
    private Ellipse2D.Double ellipseUFO = null;

    public UFO()
    {
        super();
        fillColor_ = DEFAULT_FILL_COLOR;
        fillFont_ = DEFAULT_FILL_FONT;
        valueColor_ = DEFAULT_VALUE_COLOR;
        titleFont_ = GuiUtils.getTitleFont();
        titleColor_ = GuiUtils.getTitleColor();
        outlineStroke_ = DEFAULT_STOKE;
        value_ = 0;
        textWidth = 0;
        title_ = defaultTitle_;
        initTimeFormatters();
        // Non-opaque, so the parent's background shows around the ellipse and title.
        setOpaque(false);
    }

    public int getUfoWidth()
    {
        return ufoWidth;
    }

    public void setUfoWidth(int w)
    {
        ufoWidth = w;
    }

    public boolean getTimeFormat()
    {
        return timeFormat;
    }

    public void setTimeFormat(boolean b)
    {
        timeFormat = b;
    }

    // ----------------------------------------------------------
    public void setValue(int value)
    {
        value_ = value;
        repaint();
    }

    // ----------------------------------------------------------
    public void setFillColor(Color c)
    {
        // Does not repaint; the colour shows on the next paint and is replaced on the next status
        // change.
        fillColor_ = c;
    }

    // ----------------------------------------------------------
    public int getValue()
    {
        return value_;
    }

    // ----------------------------------------------------------
    public void clear()
    {
        value_ = 0;
        title_ = defaultTitle_;
        fillColor_ = DEFAULT_FILL_COLOR;
        valueColor_ = DEFAULT_VALUE_COLOR;
        repaint();
    }

    protected void clearHistory()
    {
        // The superclass history is reset first, then the displayed value, title and colours.
        super.clearHistory();
        clear();
    }

    // ----------------------------------------------------------
    public void setDesc(ElementDesc desc)
    {
        super.setDesc(desc);
        String tmpTitle = desc.getTitle();
        // Blank or whitespace-only titles are ignored, keeping the current default title.
        if (tmpTitle != null && tmpTitle.trim().length() > 0)
        {
            defaultTitle_ = tmpTitle;
            title_ = tmpTitle;
        }
    }

    // ----------------------------------------------------------
    public void hit(MonitoringEvent me)
    {
        // me.value must be MonitoringData. An event is dropped when its timestamp is not newer
        // than the last accepted one, its context is not new and its status equals the last
        // status.
        MonitoringData mondata = (MonitoringData) me.value;
        // if we have already displayed this status, and it hasn't timed-out, don't bother updating.
        if (me.timeStamp <= lastHitTime && !mondata.isNewContext() && mondata.getStatus() == lastHitStatus)
            return;
        else
        {
            lastHitTime = me.timeStamp;
            lastHitStatus = mondata.getStatus();
        }
        // Only events that pass the repeat check reach the superclass.
        super.hit(me);
        setPerfStatus(mondata.getStatus());
        // Only metric index 0 is displayed.
        Object value = mondata.getMetric(0);
        // Floats get the three-decimal format; other numbers become a time text when timeFormat is
        // set, or the grouped format otherwise.
        if (value instanceof Number)
        {
            if (value instanceof Float)
                stringValue = formatter3Digit.format((((Float) value).floatValue()));
            else if (timeFormat)
                stringValue = convertMStoTime(((Number) value).longValue());
            else
                stringValue = maxValueFormatter.format(value);
            if (getDesc().getName().equals("JarSLSBTimeoutsButton"))
                System.out.println("stringValue = " + stringValue);
            // intValue truncates, so 2.9 is stored as 2; setValue then repaints.
            int newValue = ((Number) value).intValue();
            setValue(newValue);
        } else if (value instanceof NoData)
        {
            // NoData shows its own text while value_ keeps its previous number. Other value types
            // change only the status colours.
            stringValue = value.toString();
        }
    }

    @Override
    public void stop()
    {
        super.stop();
        // Stopping also empties sourceValueMap.
        sourceValueMap.clear();
    }

    // ----------------------------------------------------------
    public WidgetDesc getWidgetDesc()
    {
        // Assumes the descriptor given to setDesc is a WidgetDesc.
        return (WidgetDesc) desc_;
    }

    public boolean isDisplayStatus()
    {
        return true;
    }

    // ----------------------------------------------------------

    public void setPerfStatus(int perfStatus)
    {
        this.perfStatus = perfStatus;
        // Known severities pick the fill from MonitoringData.severityColors plus a matching text
        // colour; any other value restores the defaults.
        switch (perfStatus)
        {
            case MonitoringData.DISABLED:
                fillColor_ = MonitoringData.severityColors[MonitoringData.DISABLED];
                valueColor_ = GuiUtils.UFO_DISABLED_TEXT;
                break;
            case MonitoringData.INFO:
                fillColor_ = MonitoringData.severityColors[MonitoringData.INFO];
                valueColor_ = GuiUtils.UFO_INFO_TEXT;
                break;
            case MonitoringData.LOW:
                fillColor_ = MonitoringData.severityColors[MonitoringData.LOW];
                valueColor_ = GuiUtils.UFO_LOW_TEXT;
                break;
            case MonitoringData.MEDIUM:
                fillColor_ = MonitoringData.severityColors[MonitoringData.MEDIUM];
                valueColor_ = GuiUtils.UFO_WARNING_TEXT;
                break;
            case MonitoringData.CRITICAL:
                fillColor_ = MonitoringData.severityColors[MonitoringData.CRITICAL];
                valueColor_ = GuiUtils.UFO_CRITICAL_TEXT;
                break;
            default:
                fillColor_ = DEFAULT_FILL_COLOR;
                valueColor_ = DEFAULT_VALUE_COLOR;
                break;
        }
        repaint();
    }

    // -- Inherited Methods ------------------------------

    // ----------------------------------------------------------
    public void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;

        // Five-pixel margins on every side, with three pixels of glue above and below the title
        // text.
        int totalWidth = getWidth();
        float left = 5.0f;
        float right = 5.0f;
        float top = 5.0f;
        float bottom = 5.0f;
        float glue = 3.0f;
        float w = totalWidth - (left + right);


        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

        g2.setFont(titleFont_);
        FontMetrics fm = g2.getFontMetrics();
        // With a font height of 15, titleHeight is 21, h1 is 26 and a 100-pixel-high component
        // leaves h = 100 - 26 - 5 = 69 for the ellipse.
        float titleHeight = fm.getHeight() + (2.0f * glue);
        float h1 = top + titleHeight;
        float h = getHeight() - h1 - bottom;
        float xmid = left + w / 2;
        float ymid = h1 + h / 2;

        float xPos;

        if (title_ != null)
        {
            int labelWidth = fm.stringWidth(title_);

            // A title wider than the inner width is drawn with a font derived by GuiUtils to fit
            // that width.
            if (labelWidth > w)
            {
                Font f2 = GuiUtils.deriveFontToFitWidth(g2.getFont(), labelWidth, w);
                g.setFont(f2);
                fm = g2.getFontMetrics(f2);
                labelWidth = fm.stringWidth(title_);
            }

            xPos = xmid - (labelWidth) / 2;
            // drawing shadow
            g2.setPaint(Color.black);
            // Baseline sits one font height below the top margin, with a black shadow offset by
            // one pixel.
            g2.drawString(title_, xPos + 1, top + fm.getHeight() + 1);
            g2.setPaint(titleColor_);
            g2.drawString(title_, xPos, top + fm.getHeight());
        }

        // A nonzero ufoWidth narrower than the component centres the ellipse. Otherwise the
        // current width is used for this paint only, so later resizes are followed.
        int paintWidth = ufoWidth;
        // For total 200 and ufoWidth 120: dw = 40, w = 110, left = 45 and xmid = 100, so the
        // ellipse is centred.
        if (paintWidth != 0 && paintWidth < totalWidth)
        {
            float dw = (totalWidth - paintWidth) / 2;
            w = paintWidth - (left + right);
            left += dw;
            right += dw;
            xmid = left + w / 2;
        } else paintWidth = totalWidth;

        // The ellipse is reused, and both it and the gradient are refreshed on every paint so they
        // follow the current size and fillColor_.
        if (ellipseUFO == null)
            ellipseUFO = new Ellipse2D.Double();
        // The reused ellipse is reframed from this paint's left edge, title bottom, width and
        // height.
        ellipseUFO.setFrame(left, h1, w, h);
        g2.setColor(fillColor_);
        g2.fill(ellipseUFO);

        //		UFO draw

        g2.setStroke(outlineStroke_);

        {
            // The outline shades from a triple-darkened fill colour at the centre to white at the
            // bottom. The end point is shifted right by h/8 to tilt the gradient.
            gradientPaint = new GradientPaint(xmid, ymid,
                    fillColor_.darker().darker().darker(),
                    xmid + h / 8.0f, h1 + h,
                    Color.white);
        }

        g2.setPaint(gradientPaint);
        g2.draw(ellipseUFO);

        g2.setColor(valueColor_);
        g2.setFont(fillFont_);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        String val = null;
        // Without formatted text, the plain integer value is drawn.
        if (stringValue == null)
            val = "" + value_;
        else
            val = stringValue;

        fm = g2.getFontMetrics();
        textWidth = fm.stringWidth(val);
        // The text limit uses the ellipse's full width including margins, at 60%: 120 pixels
        // allows 72.
        w = paintWidth;
        float strWidthLimit = w * 0.6f;
        if (textWidth > (strWidthLimit))
        {
            Font f2 = GuiUtils.deriveFontToFitWidth(g2.getFont(), textWidth, strWidthLimit);
            g.setFont(f2);
            fm = g2.getFontMetrics(f2);
            textWidth = fm.stringWidth(val);
        }

        xPos = xmid - (textWidth) / 2;
        // Places the baseline a third of the font height below the ellipse's vertical middle,
        // which roughly centres the digits.
        float yPos = h1 + h - h / 2 + fm.getHeight() / 3;

        g2.drawString(val, xPos, yPos);
    }

    // -- UnitTest ---------------------------------------
    // ----------------------------------------------------------
    public static void main(String[] arg)
    {
        // Demo that shows one component and changes its value once a second, forever, from the
        // main thread.
        JFrame f = new JFrame("UFO Test");
        JPanel p = new JPanel();
        p.setBackground(GuiUtils.getBgColor());
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));

        String title = "HTTP Thread pool";
        UFO ufo = new UFO();
        WidgetDesc d = new WidgetDesc();
        d.setTitle(title);
        d.setWidth(150);
        d.setHeight(100);
        ufo.setDesc(d);
        ufo.setOpaque(false);

        p.add(ufo);
        f.getContentPane().add(p);

        f.pack();
        f.show();

        int inc;
        int ufoVal = 1;
        while (true)
        {
            // inc is 0 to 3; even increments are added, while odd ones go through Math.max and
            // leave the value where it was.
            inc = (int) (Math.random() * 4);
            if (((inc % 2) == 0))
                ufoVal += inc;
            else
                ufoVal = Math.max(ufoVal, ufoVal - inc);
            ufo.setValue(ufoVal);
            try
            {
                Thread.sleep(1000);
            } catch (Exception x)
            {
            }
        }

    }

}   // end class UFO
