/*
 * Draws a horizontal bar gauge: an optional title, a slot filled in proportion to a value on a
 * scale, the value as text above the slot's right end, and tick labels below it. Monitoring events
 * enter through hit(), which drops stale repeats, takes the fill colour from severity, metric 1 as
 * the scale maximum and metric 0 as the value, then hands the value to setValue(), which may reset
 * the scale and always repaints. paintComponent reads value_, scale, noTicks_, showTicks and
 * flagNoData each time it runs. setMaxValueFixed switches the scale between an adapting provider
 * and a FixedScaleProvider.
 */
package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.BuilderWidget;
import com.raldaro.common.builder.Monitoring;
import com.raldaro.common.builder.MonitoringEvent;
import com.raldaro.common.builder.WidgetDesc;
import com.raldaro.common.gui.FixedScaleProvider;
import com.raldaro.common.gui.ScaleProvider;
import com.raldaro.common.gui.ScaleProviderAdaptor;
import com.raldaro.common.gui.Scaled;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.MonitoringData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Line2D;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Strip extends CustomPopupMenuElement implements BuilderWidget, Monitoring, Scaled {
  
  public final static String SOURCE_VERSION="$Revision: 1.3 $  on  $Date: 2004/09/10 21:32:22 $";

  public final static Color DEFAULT_FILL_COLOR = new Color(42, 140, 144);

  public static final Color SLOT_BRIGHT_EDGE_COLOR = new Color(129, 148, 210);
  public static final Color SLOT_DARK_EDGE_COLOR   = new Color(51, 59, 84);
  public static final Color SLOT_BG_COLOR          = new Color(86, 99, 140);

  public final static Stroke STROKE2 = new BasicStroke(2.0f);

  protected float minUpper;

  protected Font labelFont_;
  protected Color labelColor_;

  protected Color fillColor_;

  protected Color tickColor_;
  protected Font tickFont_;

  protected float value_;
  /**
   * Range and tick spacing for the bar; setScaleFromString, setMaxValueFixed and
   * setScale(ScaleProvider) replace the whole object, so callers should not keep a reference to
   * it.
   */
  protected ScaleProvider scale;
  /**
   * Number of tick intervals, so noTicks_ + 1 tick positions are laid out; only setScaleFromString
   * replaces a non-positive count (with 5).
   */
  protected int noTicks_;
  protected float tickHeight_;

  protected Color bg_;

  private static final String THREE_DIGIT_FORMAT = "##0.###";
  /**
   * Gives up to three decimals with no trailing zeros, e.g. 2.5 prints "2.5" and 1/3 prints
   * "0.333".
   */
  protected DecimalFormat formatter3Digit = new DecimalFormat(THREE_DIGIT_FORMAT);

  private boolean showTicks = false;

  // if this is set, and max value is not fixed, setValue( ) resets the
  // upper end of the scale to this before feeding the new value
  private float upperBound = 0.0f;

  private boolean maxValueFixed = false;

  // this flag is set by hit( ) if the monitoring data passed in has no
  // numeric data for metric 0
  // it's used by paintComponent( ) to determine whether to print an empty
  // string for the current value
  private boolean flagNoData = true;
  
  /**
   * Defaults to a 0..10 scale with step 2, 10 ticks and 3-pixel ticks; not opaque, so the parent's
   * background shows around the slot.
   */
  public Strip() {
    super();
    value_ = 0;
    scale = new ScaleProviderAdaptor(0.0f, 10.0f, 2.0f);
    noTicks_ = 10;
    tickHeight_ = 3;

    labelColor_ = GuiUtils.getTitleColor();
    fillColor_ = DEFAULT_FILL_COLOR;
    tickColor_ = GuiUtils.getTickColor();
    labelFont_ = GuiUtils.getTitleFont();
    tickFont_ = GuiUtils.getTickFont();
    bg_ = GuiUtils.getBgFillColor();

    setOpaque(false);
  }

  public WidgetDesc getWidgetDesc() {
    return (WidgetDesc)desc_;
  }
  
  public boolean getShowTicks() {
    return showTicks;
  }

  public void setShowTicks(boolean b) {
    showTicks = b;
  }

  /**
   * Keeps 12-pixel side margins and places the slot between 3/8 and 5/7 of the height, e.g. height
   * 100 gives slotTop 37.5 and slotBottom about 71.4.
   */
  public void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D) g;
    float x, y, w, h;
    float left   = 12;
    float right  = 12;
    float top    = 0;
    float bottom = 0;
    w = getWidth()  - left - right;
    h = getHeight() - top  - bottom;
    float slotTop    = top + (h / 8.0f) * 3;
    // the bottom of the slot sits at 5/7 of the box height
    float slotBottom = top + (h / 7.0f) * 5;

    String labels = null;
    g2.setFont(labelFont_);
    FontMetrics fm = g2.getFontMetrics(labelFont_);

    // draw title
    labels = desc_.getTitle();
    // Draws the title twice, first in black one pixel down and right, then in the label colour,
    // giving a drop shadow with its baseline one font height from the top.
    if (labels != null) {
      char[] label = labels.toCharArray();
      int labelWidth = fm.charsWidth(label, 0, label.length);
      x = ((left + w) / 2) - labelWidth / 2;
      g2.setPaint(Color.black);
      g2.drawString(labels, left + 1, top + fm.getHeight() + 1);
      g2.setPaint(labelColor_);
      g2.drawString(labels, left, top + fm.getHeight());
    }

    // Bar Slot
    Rectangle rect =
      new Rectangle(
        (int)left, (int)slotTop,
        (int)w, (int)(slotBottom - slotTop) + 1);

    g2.setColor(SLOT_BG_COLOR);
    g2.fill(rect);

    // A value above the scale maximum leaves only the title and empty slot on screen, prints a
    // message, and skips the fill, value text and ticks.
    if (value_ > getUpper()) {
      System.out.println("Strip.paintComponent: value exceeds max : " + getWidgetDesc().getName());
      System.out.println("    value = " + value_ + 
                         "    max = " + getUpper());
      return;
    }

    // Above 1024 the tick count is refitted so labels as wide as "888K" fit, e.g. w = 176 and a
    // sample width of 28 give 6 ticks; the new count stays in noTicks_ for later paints.
    if (this.value_ > 1024) {
      fm = g2.getFontMetrics();
      char[] sampleChars = {'8', '8', '8', 'K'};
      int sampleTickWidth = fm.charsWidth(sampleChars, 0, 4);
      noTicks_ = (int)w / sampleTickWidth;      
    }
    // An empty or inverted range gives an interval of at most zero, so 1 is used and the fill
    // width formula never divides by zero.
    float tickInterval = (scale.getMaximum() - scale.getMinimum()) / noTicks_;
    if (tickInterval <= 0.0) {
      tickInterval = 1;
    }
    float pixelsPerTick = w / noTicks_;
    // Fill width in pixels is value scaled by pixels per unit; e.g. w = 176, 10 ticks, range
    // 0..100 gives 17.6 px per tick, interval 10, so value 50 fills 88 px. The value is offset
    // by the scale minimum.
    int fillWidth = (int)((pixelsPerTick * (value_ - scale.getMinimum())) / tickInterval);

    // Both end colours are the fill colour, so the gradient paints a solid fill.
    GradientPaint gradient =
      new GradientPaint(
        left, slotTop,  this.fillColor_,
        fillWidth, slotTop, this.fillColor_);

    rect =
      new Rectangle(
        (int)left, (int)slotTop,
        fillWidth, (int)(slotBottom - slotTop) + 1);

    g2.setPaint(gradient);
    g2.fill(rect);

    // Use antialiasing for the edge lines
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
      RenderingHints.VALUE_ANTIALIAS_ON);

    // Use dark color for top and left edges
    g2.setColor(SLOT_DARK_EDGE_COLOR);
    Line2D line = new Line2D.Double(left, slotTop, left, slotBottom);
    g2.draw(line);
    line = new Line2D.Double(left, slotTop, left + w, slotTop);
    g2.draw(line);

    // Use light color for the bottom and right edges
    g2.setColor(SLOT_BRIGHT_EDGE_COLOR);
    line = new Line2D.Double(left, slotBottom, left + w, slotBottom);
    g2.draw(line);
    line = new Line2D.Double(left + w, slotTop, left + w, slotBottom);
    g2.draw(line);

    // Use bright color for the top and left edges
    g2.setColor(fillColor_.brighter());
    // Outlines the filled part with a lighter top and left edge and a darker right and bottom
    // edge, so the fill looks raised inside the sunken slot.
    line = new Line2D.Double(left, slotTop, left + fillWidth, slotTop);
    g2.draw(line);
    line = new Line2D.Double(left, slotTop, left, slotBottom);
    g2.draw(line);

    // Use dark color for bottom and right edges
    g2.setColor(fillColor_.darker());
    line =
      new Line2D.Double(
        left + fillWidth, slotTop, left + fillWidth, slotBottom);
    g2.draw(line);
    line =
      new Line2D.Double(
        left, slotBottom, left + fillWidth, slotBottom);
    g2.draw(line);

    // display value text:
    String strValue;
    // No data shows nothing; values above Integer.MAX_VALUE are shown in M, values above 1024 in K
    // or M, and anything else with up to three decimals, right-aligned to the slot's end just
    // above it.
    if (flagNoData) {
      strValue = "";
    }
    else if (value_ > Integer.MAX_VALUE) {
      strValue = convertLongToString((long)value_);
    }
    else if (value_ > 1024) {
      strValue = convertIntToString((int)value_);
    }
    else {
      strValue = formatter3Digit.format(value_);
    }
    fm = g2.getFontMetrics();
    int valueWidth = fm.charsWidth(strValue.toCharArray(), 0, strValue.length());
    g2.setColor(fillColor_.brighter());
    g2.drawString(strValue, left + w - valueWidth, slotTop - 2);

    // Ticks
    g2.setFont(tickFont_);
    g2.setColor(SLOT_BRIGHT_EDGE_COLOR);
    g2.setRenderingHint(
      RenderingHints.KEY_TEXT_ANTIALIASING,
      RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    fm = g2.getFontMetrics();
    // The first and last positions always get a tick; the inner ones are drawn only when showTicks
    // is set, each label centred under its tick.
    for (int i = 0; i <= noTicks_; i++) {
      // the end ticks are always shown, the inner ones only with showTicks
      if (showTicks || (i <= 0 || i >= noTicks_)) {
        float tickLabel = scale.getMinimum() + tickInterval * i;

        x = left + pixelsPerTick * i;
        y = slotBottom + tickHeight_ + fm.getHeight();

        String tickStr = convertFloatToString(tickLabel);
        char[] chars = tickStr.toCharArray();

        int width = fm.charsWidth(chars, 0, chars.length);
        line =
          new Line2D.Double(x, slotBottom, x, slotBottom + tickHeight_);
        g2.draw(line);
        x = x - width / 2;
        g2.drawChars(chars, 0, chars.length, (int)x, (int)y);
      }
    }
  }

  public void setFillColor(Color fill) {
    this.fillColor_ = fill;
  }

  public Color getFillcolor() {
    return this.fillColor_;
  }

  public void setTickColor(Color tick) {
    this.tickColor_ = tick;
  }

  public Color getTickColor() {
    return this.tickColor_;
  }

  public void setTickFont(Font tick) {
    this.tickFont_ = tick;
  }

  public Font getTickFont() {
    return this.tickFont_;
  }

  public void setLower(float lower) {
    scale.setMinimum(lower);
  }

  /**
   * Stores the bound as well, because setValue reapplies it before every new value unless the
   * maximum is fixed.
   */
  public void setUpper(float upper) {
    upperBound = upper;
    scale.setMaximum(upper);
  }

  public void setNoTicks(int noTicks) {
    this.noTicks_ = noTicks;
  }

  public void setScale(float lower, float upper, int noTicks) {
    setLower(lower);
    setUpper(upper);
    noTicks_ = noTicks;
  }

  /**
   * Expects "lower,upper,ticks", e.g. "0,100,4" gives a step of floor(100 / 4) = 25. On a missing
   * or unparsable token the trace is printed and the old scale kept, though noTicks_ has already
   * been set to 5 or to the parsed count.
   */
  public void setScaleFromString(String scaleStr) {
    float lower_ = 0f;
    float upper_ = 10f;
    noTicks_ = 5;
    try {
      StringTokenizer tokenizer = new StringTokenizer(scaleStr, ",");
      lower_ = Float.parseFloat(tokenizer.nextToken());
      upper_ = Float.parseFloat(tokenizer.nextToken());
      noTicks_ = Integer.parseInt(tokenizer.nextToken());
      if (noTicks_ <= 0) {
        noTicks_ = 5;
      }
      scale = new ScaleProviderAdaptor(lower_, upper_, (float) Math.floor((upper_ - lower_) / noTicks_));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Truncates to whole mebibytes, e.g. 3221225472 gives "3072M".
   */
  private String convertLongToString(long lval) {
    long val = lval / (1024L * 1024L);
    return "" + val + "M";
  }

  /**
   * Truncates to M above 1048576 and to K above 1024, e.g. 2097152 gives "2M", 5000 gives "4K",
   * and exactly 1048576 gives "1024K".
   */
  private String convertIntToString(int ival) {
    int val;
    if (ival > (1024 * 1024)) {
      val = ival / (1024 * 1024);
      return "" + val + "M";
    }
    else if (ival > 1024) {
      val = ival / 1024;
      return "" + val + "K";
    }
    else {
      return "" + ival;
    }
  }

  /**
   * Tick labels above 1024 lose their fraction and go through the integer or long converters;
   * smaller ones keep up to three decimals.
   */
  private String convertFloatToString(float ival) {
    if (ival > 1024) {
      if (ival > Integer.MAX_VALUE) {
        return convertLongToString((long)ival);
      }
      else {
        return convertIntToString((int)ival);
      }
    }
    else {
      return formatter3Digit.format(ival);
    }
  }

  //from the monitoring interface:
  public void hit(MonitoringEvent me) {
    // The event value must be MonitoringData; any other type makes this cast throw.
    MonitoringData mondata = (MonitoringData)me.value;

    // don't do anything if this data is not newer than the data we've
    // already processed and its status hasn't changed and it is not a new
    // context
    if (me.timeStamp <= lastHitTime &&
             !mondata.isNewContext() &&
             mondata.getStatus() == lastHitStatus) {
      return;
    }
    // Only events that are newer, open a new context or change status get here; recording time and
    // status now makes later repeats of this event be dropped.
    lastHitTime = me.timeStamp;
    lastHitStatus = mondata.getStatus();

    super.hit(me);

    setFillColor(mondata.getSeverityColor());
    // A numeric metric 1 sets the scale maximum before metric 0 is applied, so setValue already
    // sees the new bound.
    Object value = mondata.getMetric(1);
    if (value != null && value instanceof Number) {
      setUpper(((Number)value).floatValue());
    }
    value = mondata.getMetric(0);
    if (value instanceof Number) {
      flagNoData = false;
      setValue(((Number)value).floatValue());
    }
    else {
      // no data, go ahead and clear the information
      flagNoData = true;
      // Non-numeric metric 0 sets flagNoData so the value text paints empty, and resets the bar to
      // zero.
      clear();
    }
  }

  /**
   * With a positive bound and an unfixed maximum, the maximum is reset to the bound and the
   * provider is given the value through scale.hit before the repaint.
   */
  public void setValue(float value) {
    value_ = value;
    // if the upper bound of the scale should change
    if (upperBound > 0.0f && !maxValueFixed) {
      scale.setMaximum(upperBound);
      scale.hit(value);
    }
    repaint();
  }

  /**
   * Returns early when the provider is already of the requested kind; otherwise swaps it for a new
   * one with the same minimum and maximum.
   */
  public void setMaxValueFixed(boolean fixed) {
    if (fixed == (scale instanceof FixedScaleProvider)) {
      return;
    }
    maxValueFixed = fixed;
    if (fixed) {
      scale = new FixedScaleProvider(scale.getMinimum(), scale.getMaximum());
    }
    else {
      scale = new ScaleProviderAdaptor(scale.getMinimum(), scale.getMaximum());
    }
  }

  public boolean getMaxValueFixed() {
    return maxValueFixed;
  }

  public void clear() {
    setValue(0.0f);
  }

  /**
   * Clears the inherited history and also zeros the bar.
   */
  protected void clearHistory() {
    super.clearHistory();
    clear();
  }

  public float getValue() {
    return value_;
  }

  public float getUpper() {
    return scale.getMaximum();
  }

  public float getLower() {
    return scale.getMinimum();
  }

  // from Scaled:
  public ScaleProvider getScale() {
    return scale;
  }

  /**
   * Replaces the provider without changing maxValueFixed.
   */
  public void setScale(ScaleProvider scale) {
    this.scale = scale;
  }

  /**
   * Demo: a 200x100 strip titled "Run Queue" on a 0..100 scale with 10 ticks, starting at 50.
   */
  public static void main(String[] args) {
    JFrame f = new JFrame("Strip");
    f.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });

    JPanel panel = new JPanel();
    panel.setBackground(GuiUtils.getBgColor());
    panel.setLayout(new GridLayout(1, 1));

    float min = 0f;
    float max = 100f;
    float val = 50f;
    String title = "Run Queue";

    Strip strip = new Strip();
    WidgetDesc d = new WidgetDesc();
    d.setTitle(title);
    d.setWidth(200);
    d.setHeight(100);
    strip.setDesc(d);
    strip.setOpaque(false);
    strip.setScale(min, max, 10);
    strip.setValue(val);
    panel.add(strip.getComponent());

    f.getContentPane().add(panel);
    f.pack();
    f.show();

    // Every two seconds a random integer from 0 to 7 is drawn; an even draw is added to the value
    // before the strip is updated.
    while (true) {
      try {
        int inc = (int)(Math.random() * 8.0);
        if ((inc / 2) * 2 == inc) {
          val += inc;
        }
        else {
          val = Math.max(val, val - inc);
        }
        strip.setValue(val);
        Thread.sleep(2000);
      } catch (InterruptedException e) {
      }
    }
  }
}
