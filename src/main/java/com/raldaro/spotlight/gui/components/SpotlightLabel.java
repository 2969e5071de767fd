/*
 * Widget that shows the latest metric from monitoring events in an inner label, or, in screen-name
 * mode, paints its title on a slanted tab. hit drops stale events, colors the text by severity and
 * formats the first metric by the first format flag set. It then fills the tooltip from its
 * %value% template and shrinks the font when the text is too wide. clear and clearHistory reset
 * the display to a placeholder with a No Data tooltip.
 */
package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.BuilderWidget;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.Monitoring;
import com.raldaro.common.builder.MonitoringEvent;
import com.raldaro.common.builder.PropertyDescriptor;
import com.raldaro.common.builder.ReflectLib;
import com.raldaro.common.builder.WidgetDesc;
import com.raldaro.spotlight.gui.utils.ByteFormatter;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.MonitoringData;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.JLabel;

/**
 * This element places a label inside itself that
 * displays metric data that comes in.
 **/
public class SpotlightLabel extends CustomPopupMenuElement implements BuilderWidget, Monitoring {

    // background color for spotlight screen labels
    private static Color bgScreenLabelColor1 = GuiUtils.ALT_BG_FILL_COLOR;
    private static Color bgScreenLabelColor2 = Color.black;

    // outline color; the screen name text uses a brighter shade of it
    private static Color BORDER_COLOR = new Color(0x56, 0x63, 0x8c);

    private static BasicStroke stroke2 = new BasicStroke(2);
    private static BasicStroke stroke1 = new BasicStroke(1);

    /**
     * Default number format, with grouped thousands and up to three decimals: 1234567.8912 shows
     * as 1,234,567.891 and 0 as 0.
     */
    private static final String MAX_VALUE_FORMAT = "#,###,##0.###";
    private DecimalFormat maxValueFormatter = new DecimalFormat(MAX_VALUE_FORMAT);
    private static final String NO_DATA_STRING = " - ";

    protected JLabel label = new JLabel();

    private boolean isTimeFormat;
    private boolean isDateFormat;
    private boolean isScreenName;
    private boolean isStringFormat;
    private boolean isMemoryFormat;

    private static final String LONG_TIME_FORMAT = "hh:mm:ss";

    private SimpleDateFormat dateFormatter;

    /**
     * Default ctor.
     **/
    public SpotlightLabel() {
        label.setForeground(GuiUtils.getLabelFgColor());
        setOpaque(false);
        setLayout(new BorderLayout());
        add(label);
        dateFormatter = new SimpleDateFormat();
        dateFormatter.applyPattern(LONG_TIME_FORMAT);
    }

    /**
     * Get the is DateFormat property
     */
    public boolean getIsDateFormat() {
        return isDateFormat;
    }

    /**
     * Sets the flag telling the contained JLabel to display as a date value
     */
    public void setIsDateFormat(boolean enabled) {
        isDateFormat = enabled;
    }

    /**
     * Get the is TimeFormat property
     */
    public boolean getIsTimeFormat() {
        return isTimeFormat;
    }

    /**
     * Sets the flag telling the contained JLabel to display as a time value
     */
    public void setIsTimeFormat(boolean enabled) {
        isTimeFormat = enabled;
    }

    public boolean getIsScreenName() {
        return isScreenName;
    }

    /**
     * Sets the flag telling this label to paint itself as a screen name
     */
    public void setIsScreenName(boolean enabled) {
        isScreenName = enabled;
    }

    public boolean getIsStringFormat() {
        return isStringFormat;
    }

    /**
     * Sets the flag telling the contained JLabel to display as a string value
     */
    public void setIsStringFormat(boolean enabled) {
        isStringFormat = enabled;
    }

    public boolean getIsMemoryFormat() {
        return isMemoryFormat;
    }

    /**
     * Sets the flag telling the contained JLabel to display as a memory size value
     */
    public void setIsMemoryFormat(boolean enabled) {
        isMemoryFormat = enabled;
    }

    /**
     * Sets the property, sets the label text.
     **/
    public void setDesc(ElementDesc desc) {
        super.setDesc(desc);
        // In screen-name mode the label gets no text or properties, since paintComponent draws the
        // title itself; the flag is read when setDesc runs, so it must be set first to take
        // effect.
        if (isScreenName)
            return;
        label.setText(desc.getTitle());
        setLabelProperties();
    }

    public WidgetDesc getWidgetDesc() {
        return (WidgetDesc) desc_;
    }

    /**
     * To implement Monitoring.
     *
     * @param me -
     *            a Monitoring event.
     **/
    public void hit(MonitoringEvent me) {
        MonitoringData mondata = (MonitoringData) me.value;

        // An event is dropped only when it is no newer than the last one, is not marked as a new
        // context and has the same status; a new context or a changed status always passes, even
        // with an older timestamp.
        if ((me.timeStamp <= lastHitTime) && (!mondata.isNewContext()) && (mondata.getStatus() == lastHitStatus))
            return;

        lastHitTime = me.timeStamp;
        lastHitStatus = mondata.getStatus();

        super.hit(me);
        label.setForeground(mondata.getSeverityColor().brighter());
        // Only metric 0 is shown; a value that is not a String, Number or Boolean, including null,
        // resets the label through clear.
        Object value = mondata.getMetric(0);
        if (value instanceof String) {
            String text = (String) value;
            label.setText(text);
            setDynamicToolTip(text);
        } else if (value instanceof Number) {
            String text;
            // Flags are checked in the order date, time, string, memory, so when several are set
            // the earliest wins; with none set the grouped decimal format applies.
            if (isDateFormat) {
                Date date = new Date(((Number) value).longValue());
                text = date.toString();
            } else if (isTimeFormat) {
                text = convertMStoTime(((Number) value).longValue());
            } else if (isStringFormat) {
                text = value.toString();
            } else if (isMemoryFormat) {
                text = ByteFormatter.format(((Number) value).longValue());
            } else {
                text = maxValueFormatter.format(value);
            }

            label.setText(text);
            setDynamicToolTip(text);
        } else if (value instanceof Boolean) {
            String text = ((Boolean) value).toString();
            label.setText(text);
            setDynamicToolTip(text);
        } else
            clear();

        doLabelWidthCheck();
    }

    private void doLabelWidthCheck() {
        Graphics g = null;
        try {
            // getGraphics returns null while the component is not displayable; the resulting
            // exception is caught, leaving the font as it was, and finally disposes any graphics
            // copy.
            g = getGraphics();
            FontMetrics fm = g.getFontMetrics();
            int labelWidth = fm.stringWidth(label.getText());
            int w = getWidth();
            // With a width of 200, text over 190 pixels gets a font derived to fit 190; text from
            // 181 to 190 keeps the standard font but gains the full text as tooltip; narrower text
            // just gets the standard font. The tooltip is set only when no template exists.
            if (labelWidth > w - 10) {
                if (toolTip == null)
                    setToolTipText(label.getText());

                Font f2 = GuiUtils.deriveFontToFitWidth(fm.getFont(), labelWidth, w - 10);
                label.setFont(f2);

            } else if (labelWidth > w - 20) {
                if (toolTip == null)
                    setToolTipText(label.getText());
                label.setFont(GuiUtils.getSpotlightLabelFont());
            } else
                label.setFont(GuiUtils.getSpotlightLabelFont());
        } catch (Exception e) {
        } finally {
            if (g != null)
                g.dispose();
        }
    }

    public void paintComponent(Graphics g) {
        // Outside screen-name mode nothing is painted here, and the transparent panel shows only
        // its inner label.
        if (!isScreenName)
            return;
        String s = desc_.getTitle();

        FontMetrics fm = g.getFontMetrics();
        int strw = fm.stringWidth(s);

        Graphics2D g2 = (Graphics2D) g;
        int w = getWidth();
        int h = getHeight();

        // The tab starts 40 pixels left of the text's end. With w 300 and a 100-pixel title, x is
        // 160, the slant rises to 181, the text runs from 190 to 290, and the points at x + w lie
        // past the edge and are clipped.
        int x = w - (strw + 40);

        Point p1 = new Point(0, 0);
        Point p2 = new Point(0, h);
        GradientPaint gpaint = new GradientPaint(p1, bgScreenLabelColor1,
                                                 p2, bgScreenLabelColor2, true);
        g2.setPaint(gpaint);
        Polygon p = new Polygon();
        p.addPoint(x, h);
        p.addPoint(x + 21, 2);
        p.addPoint(x + w, 2);
        p.addPoint(x + w, h);

        g2.fillPolygon(p);

        g2.setColor(BORDER_COLOR.brighter());
        g2.drawString(desc_.getTitle(), x + 30, 16);

        g2.setColor(BORDER_COLOR);
        g2.setStroke(stroke2);
        g2.drawLine(x + 1, h - 2, x + 22, 2);
        g2.setStroke(stroke1);
        g2.drawLine(x + 22, 1, w - 1, 1);
    }

    private void setLabelProperties() {
        Enumeration e = desc_.getProperties();
        while (e.hasMoreElements()) {
            PropertyDescriptor p = (PropertyDescriptor) e.nextElement();
            // Only descriptor properties marked as Swing properties are copied onto the inner
            // JLabel by reflection; the rest are ignored here.
            if (p.isSwingProperty())
                ReflectLib.setAtr(label, p);
        }
    }

    private void setDynamicToolTip(String value) {
        // With no template, any tooltip is removed; a template that lacks %value% leaves the
        // current tooltip unchanged.
        if (toolTip == null) {
            setToolTipText(null); // remove tool tip from superclass
            return;
        }
        if (toolTip.equals("%value%")) {
            setToolTipText(value);
            return;
        }
        int ndx = toolTip.indexOf("%value%");
        if (ndx >= 0) {
            String prefix = toolTip.substring(0, ndx);
            // Seven is the length of %value%, and only its first occurrence is replaced: the
            // template Load %value% ms with 42 gives Load 42 ms.
            String suffix = toolTip.substring(ndx + 7);
            setToolTipText(prefix + value + suffix);
        }
    }

    public void clear() {
        label.setText(NO_DATA_STRING);
        setToolTipText("No Data");
    }

    protected void clearHistory() {
        // The superclass reset runs first and the placeholder is shown after it, so the label ends
        // with the no-data text.
        super.clearHistory();
        clear();
    }

}
