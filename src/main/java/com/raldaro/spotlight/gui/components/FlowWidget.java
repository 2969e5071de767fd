package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.common.builder.DirectoryContextListener;
import com.raldaro.common.builder.Monitoring;
import com.raldaro.common.builder.MonitoringEvent;
import com.raldaro.common.builder.WidgetDesc;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.HistoryWidget;
import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.TimedAttribute;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * This class is a GUI component used to display a Metric value as a Flow shape that
 * will react on Metric changes.
 * <p/>
 * <b>XML attributes:</b><ul>
 * <li><b>Label:</b> Sets the widget label.</li>
 * <li><b>Title:</b> Sets the widget's title.</li>
 * <li>LabelFont: Sets the label's font.</li>
 * <li>LabelColor: Sets the label's foreground color.</li>
 * <li><b>FlowDirection:</b> Sets the flow direction.</li>
 * <li><b>TextPosition:</b> Sets the label's position (flow aligned).</li>
 * </ul>
 */

public class FlowWidget extends CustomPopupMenuElement implements HistoryWidget, Monitoring, DirectoryContextListener {

  public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

  /**
   * The Font used to show the metric label.
   */
  public static final Font LABEL_FONT = new Font("Dialog", Font.BOLD, 9);

  public static final Color LABEL_FOREGROUND = GuiUtils.getFlowLabelColor();
  /**
   * TEXT_ABOVE and TEXT_RIGHT share 0, and TEXT_BELOW and TEXT_LEFT share 1, so one textPosition
   * value means above/below for directions 1 and 2 and right/left for the others.
   */
  public static final int TEXT_ABOVE = 0;
  public static final int TEXT_RIGHT = 0;
  public static final int TEXT_BELOW = 1;


  public static final int TEXT_LEFT = 1;

  /**
   * The inner Flow component.
   */
  private Flow flow;
  /** The Flow's max value. */
  private double maxValue;
  /**
   * An optimization's flag to work with the flow animation.
   */
  private boolean running = false;
  /**
   * Not read anywhere in this class; stopping and restarting the animation goes through
   * flow.stop() and flow.start() directly.
   */
  private boolean flowStopped = false;
  /** The flow's direction as defined in the Flow component.*/
  private int flowDirection;
  /** The text position. */
  protected int textPosition = TEXT_ABOVE;
  /** The label's font. Defaults to LABEL_FONT */
  private Font labelFont = LABEL_FONT;
  /** The label's foreground color. Defaults to LABEL_FOREGROUND.*/
  private Color labelColor = LABEL_FOREGROUND;
  /** The last performance status of the metric value. */
  private int perfStatus = 1;
  /**
   * The CtxName for index Constant.
   */
  protected CtxName indexConstant = null;
  /** The name of the idx constants defined in the XML code. */
  protected String idxConstant;
  /** The last index received.*/
  protected int index = -1;
  /**
   * The conditions object list to search the right index value when the
   * first constant name isn't in the context.
   */
  protected Vector conditions = new Vector();
  /**
   * The os type defined by a context listener.
   * @see #setContext
   * @see #bind
   */
  protected String osType = null;

  /**
   * The web type defined by a context listener.
   * @see #setContext
   * @see #bind
   */
  protected String webType = null;


  /**
   * The component's show flag for the title object.
   * @see #setShowTitles
   */
  protected boolean showTitles = true;

  /** The flow's graph visibility. Default to true. */
  protected boolean showGraph = true;
  /** The metric's "no data" flag. */
  private boolean flagNoData = true;

  /** The Title object. */
  protected JLabel titleLabel = new JLabel();
  /** The last metric's sample label object. */
  protected JLabel lblValue = new JLabel();

  /** The label text used in updateLabelsText(). */
  protected String labelTxt = "";

  /** The last metric's sample label text used in updateLabelsText(). */
  protected String valueTxt = "0";


  private JPanel labelsPanel;
  private JPanel titlePanel;

  /**
   * Not read or written anywhere in this class.
   */
  protected HashMap sourceValueMap = new HashMap();

  /** A common formatter to show some NumericBasedWidgets values. */
  private static NumberFormat numberFormat = NumberFormat.getNumberInstance();

  static {
    // This formatter is static and shared by every FlowWidget, and hit() switches its fraction
    // digits between 1 and 2, so one widget's value changes how the next widget formats.
    numberFormat.setMaximumFractionDigits(1);
    numberFormat.setMinimumFractionDigits(0);
  }

  protected boolean overrideMetricLabel = false;

  /** Sets the label of this component.
   */
  public void setLabel(String str) {
    // Once set, the label stays the one given here.
    overrideMetricLabel = true;
    // Throws NullPointerException on a null label.
    labelTxt = str.trim();
    updateLabelsText();
  }

  /**  Return the label of this component.
   */
  public String getLabel() {
    return labelTxt;
  }


  /**
   * Sets the title of this component.
   */
  public void setTitle(String text) {
    titleLabel.setText(text);
    updateTitleText();
  }

  /**
   * Returns the title of this component.
   */
  public String getTitle() {
    return titleLabel.getText();
  }

  /** Sets the label's Font for this component.*/
  public void setLabelFont(Font font) {
    this.labelFont = font;
    titleLabel.setFont(labelFont);
    lblValue.setFont(labelFont);
  }

  /**
   * Returns the label Font of this component.
   */
  public Font getLabelFont() {
    return labelFont;
  }

  /** Sets the label's foreground Color for this component.*/
  public void setLabelColor(Color color) {
    this.labelColor = color;
    titleLabel.setForeground(labelColor);
    lblValue.setForeground(labelColor);
  }

  /**
   * Returns the label Color of this component.
   */
  public Color getLabelColor() {
    return labelColor;
  }

  /**
   * Sets the flow's direction. See Flow support strings.
   */
  public void setFlowDirection(int direction) {
    flowDirection = direction;
    // Rebuilds the whole layout and creates a new Flow, so the new inner Flow loses the previous
    // samples and animation state.
    initGui(flowDirection, textPosition);
  }

  /**
   * Returns the flow's direction. See Flow support strings.
   */
  public int getFlowDirection() {
    return flowDirection;
  }

  /**
   * Sets the maximum value for the inner Flow component.
   */
  public void setMaxValue(double maxValue) {
    this.maxValue = maxValue;
    if (flow != null) {
      flow.setMaxValue(maxValue);
    }
  }

  /**
   * Shows or hides the component's title.
   */
  public void setShowTitles(boolean b) {
    showTitles = b;
    titleLabel.setVisible(showTitles);
    updateTitleText();
    lblValue.setVisible(showTitles);
  }

  /**
   * Shows or hides the flow's graph.
   */
  public void setShowGraph(boolean b) {
    showGraph = b;
    if (flow != null) {
      flow.setShowGraph(showGraph);
    }
  }

  public void setTextPosition(int i) {
    // Values outside 0..1 are ignored without notice; the layout is only rebuilt for a valid
    // position.
    if (i < TEXT_ABOVE || i > TEXT_BELOW) return;
    textPosition = i;
    // Calling this before desc_ is set fails inside initGui, which reads desc_ for the flow size.
    initGui(flowDirection, textPosition);
  }

  /** Sets the index context constant for this component.
   * @param s
   */
  public void setIndexConstant(String s) {
    // Removes the listener for the old constant before replacing it, and listens for the new one
    // when a context is already set.
    if (indexConstant != null) {
      context_.removeDirectoryContextListener(indexConstant, this);
    }
    idxConstant = s;
    indexConstant = new CtxName(s);
    if (context_ != null) {
      context_.addDirectoryContextListener(indexConstant, this);
    }
  }

  /** Sets an indexConstant name to use by default in the index constant
   * defined in the <b>idxConstant> tag. Only use this method in the XML code
   * to define conditions to change the default idx constant.
   */
  public void setIgnoreDefaultIndex(String condition) {
    // Each call appends a condition; duplicates are kept and checked in order by useDefaultNdx().
    conditions.add(new Condition(condition));
  }

  public WidgetDesc getWidgetDesc() {
    return (WidgetDesc) desc_;
  }

  /**
   * Paints the "flow" and the labels that display the last performance
   * metric status (value or color).
   */
  public synchronized void hit(MonitoringEvent me) {
    super.hit(me);

    // Samples arriving before start() are dropped, since flow may not exist yet and the labels are
    // not ready.
    if (!running) {
      System.out.println("Flow hit before running is true");
      return;
    }
    MonitoringData mondata = (MonitoringData) me.value;
    // Accepts only newer samples, unless the context changed or the status differs, so an
    // identical repeated event does not feed the flow twice.
    if ((me.timeStamp > lastHitTime) || mondata.isNewContext() || (mondata.getStatus() != lastHitStatus)) {

      lastHitTime = me.timeStamp;
      lastHitStatus = mondata.getStatus();

      Color tailColor, headColor;
      tailColor = flow.getTailColor();
      headColor = mondata.getSeverityColor();

      // The current tail colour is passed back unchanged, so only the head takes the new severity
      // colour.
      flow.updateFlowColors(headColor, tailColor);

      double newValue = 0;
      Object value = mondata.getMetric(0);
      if (value instanceof Number) {
        Number sample = (Number) value;
        if (sample != null) {
          newValue = sample.doubleValue();
        } else {
          newValue = 0;
        }
        flagNoData = false;
        flow.hit(newValue);
      } else if (value instanceof Object[]) {
        flagNoData = false;
        // The array is cast to TimedAttribute[]; any other Object[] type throws
        // ClassCastException. Each element is fed in order, and non-numeric values count as 0.
        TimedAttribute[] historyData = (TimedAttribute[]) value;
        int length = historyData.length;
        for (int i = 0; i < length; i++) {
          Object rawSample = historyData[i].getValue();
          if ((rawSample != null) && (rawSample instanceof Number)) {
            newValue = ((Number) rawSample).doubleValue();
          } else {
            newValue = 0;
          }
          flow.hit(newValue);
        }
      } else {
        // With no usable sample the flow still advances with 0 and only the label text is shown.
        newValue = 0;
        flow.hit(newValue);
        flagNoData = true;
      }
      // Changes the GUI metric's value.
      if (numberFormat.getMaximumFractionDigits() == 1 && newValue < 1) {
        // Values below 1 get two fraction digits and values of 1 or more get one; for example,
        // 0.456 shows as "0.46" and 12.34 as "12.3".
        numberFormat.setMaximumFractionDigits(2);
      } else if (numberFormat.getMaximumFractionDigits() == 2 && newValue >= 1) {
        numberFormat.setMaximumFractionDigits(1);
      }
      valueTxt = numberFormat.format(newValue);
      updateLabelsText();
      repaint();
    }
  }

  /**
   * Starts the background's flow animation.
   */
  public synchronized void start() {
    if (desc_ != null) {
      String title = desc_.getTitle();
      if (title != null && title.length() > 0) {
        // A non-empty descriptor title overrides any title set earlier.
        setTitle(desc_.getTitle().trim());
      }
    }
    // flow must already exist, which means setFlowDirection or setTextPosition must have run;
    // otherwise this throws NullPointerException.
    flow.start();
    // Set only after the flow starts, so hit() does not feed a flow that is not yet animating.
    running = true;
    updateLabelsText();
    super.start();
  }

  /**
   * Do nothing for this particular widget instance.
   * @see #start
   * @see #clear
   */
  public synchronized void stop() {
    super.stop();
  }

  /**
   * Resets the displayed value and clears the inner Flow component.
   * @see #clearHistory
   */
  public synchronized void clear() {
    // Resetting the last hit time lets the next sample through the timestamp check in hit().
    lastHitTime = 0;
    valueTxt = "0";
    updateLabelsText();
    flow.clear();
  }

  /**
   * Clears the flow and the history.
   */
  protected void clearHistory() {
    super.clearHistory();
    clear();
  }

  /**  Sets the shared context.
   * @param  context   The new context value */
  public void setContext(DirectoryContext context) {
    super.setContext(context);
    // Listens for platform selection so useDefaultNdx() can match conditions against osType and
    // webType.
    context.addDirectoryContextListener(CtxName.SELECTED_OS_TYPE, this);
    context.addDirectoryContextListener(CtxName.SELECTED_WEB_TYPE, this);
    if (indexConstant != null) {
      context.addDirectoryContextListener(indexConstant, this);
    }
  }

  /**
   * Defines the method creates the given context key.
   * In this widget, this method does nothing.
   *
   * @param ctxName the CtxName object that creates.
   */
  public void create(CtxName ctxName) {
  }

  /**
   * Binds the given context key with the given value.
   * <ul>
   * <li>IndexConstant value.</li>
   * <li>Selected platform type: OS or WEB.</li>
   * <li>Playback status: Pause and End (stop the flow).</li>
   * </ul>
   * @param ctxName the CtxName object that describes the binded value.
   */
  public void bind(CtxName ctxName) {
    if ((indexConstant != null) && indexConstant.equals(ctxName)) {
      // The context value for the index constant must be an Integer; a null value throws
      // NullPointerException.
      index = ((Integer) context_.getObject(ctxName)).intValue();
    } else if (ctxName.equals(CtxName.SELECTED_OS_TYPE)) {
      osType = (String) context_.getObject(ctxName);
    } else if (ctxName.equals(CtxName.SELECTED_WEB_TYPE)) {
      webType = (String) context_.getObject(ctxName);
    } else if (ctxName.equals(CtxName.PLAYBACK_PAUSE) ||
        ctxName.equals(CtxName.PLAYBACK_END)) {
      // Pause and end freeze the animation; unbind restarts it.
      flow.stop();
    }
  }

  /**
   * Unbinds the given context key.
   * Restarts the flow animation when the playback ends, or when pause or end
   * is removed and the other one isn't set, if the widget is running.
   * @param ctxName the CtxName object that desbinds.
   */
  public void unbind(CtxName ctxName) {
    // The flow restarts only once neither pause nor end remains set, or when playback itself is
    // removed.
    if (ctxName.equals(CtxName.PLAYBACK) ||
        (ctxName.equals(CtxName.PLAYBACK_PAUSE) && context_.getObject(CtxName.PLAYBACK_END) == null) ||
        (ctxName.equals(CtxName.PLAYBACK_END) && context_.getObject(CtxName.PLAYBACK_PAUSE) == null)
        ) {
      // A widget that has not been started stays still.
      if (running) flow.start();
    }
  }

  /**
   * Do not call the - super.paintComponent - to avoid paint the background.
   */
  public void paintComponent(Graphics g) {
    // No invocar al super.paintComponent(Graphics) para pintar solo el flow.
  }


  /**
   * Returns true if the default Index Name should be used, otherwise finds out
   * which index name is defined by the current target.
   */
  protected boolean useDefaultNdx() {
    Condition cond;
    for (int i = 0; i < conditions.size(); i++) {
      cond = (Condition) conditions.get(i);
      // The first condition whose set fields match both known types selects the non-default index.
      // A null field matches any type, and nothing matches until both osType and webType are
      // known.
      if (osType != null && (cond.osType == null || cond.osType.equalsIgnoreCase(osType)) &&
          webType != null && (cond.webType == null || cond.webType.equalsIgnoreCase(webType))) {
        return false;
      }
    }
    return true;
  }

  private void initGui(int direction, int position) {
    // Removes the old children, because this runs again on every direction or position change.
    removeAll();
    titleLabel.setFont(labelFont);
    titleLabel.setForeground(labelColor);
    titlePanel = new JPanel();
    titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.Y_AXIS));
    titlePanel.setOpaque(false);
    titlePanel.add(titleLabel);
    updateTitleText();

    lblValue.setFont(labelFont);
    lblValue.setForeground(labelColor);
    labelsPanel = new JPanel(null);
    labelsPanel.add(lblValue);
    labelsPanel.setOpaque(false);
    // Uses the current width, which is 0 before the widget is laid out.
    labelsPanel.setPreferredSize(new Dimension(getWidth(), lblValue.getPreferredSize().height));

    // A fresh Flow each time, so maxValue and showGraph are reapplied from the fields.
    flow = new com.raldaro.spotlight.gui.components.Flow();
    flow.setSize(desc_.getWidth(), desc_.getHeight());
    flow.setDirection(direction);
    flow.setMaxValue(maxValue);
    flow.setAlignmentX(0.5f);
    flow.setShowGraph(showGraph);

    // Directions 1 and 2 are laid out with the text above or below the flow.
    if (direction == Flow.LEFT || direction == Flow.RIGHT) {
      initHorizontalGui(titlePanel, labelsPanel, position);
    } else {
      initVerticalGui(titlePanel, labelsPanel, position);
    }
    repaint();
  }

  private void initHorizontalGui(JPanel titlePanel, JPanel labelsPanel, int txtPos) {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setOpaque(false);

    titlePanel.setAlignmentX(0.5f);
    labelsPanel.setAlignmentX(0.5f);

    // Positions other than TEXT_ABOVE and TEXT_BELOW add no children.
    switch (txtPos) {
      case TEXT_ABOVE:
        add(titlePanel);
        add(labelsPanel);
        add(flow);
        break;
      case TEXT_BELOW:
        add(flow);
        add(Box.createVerticalStrut(3));
        add(titlePanel);
        add(labelsPanel);
        break;
    }
  }

  private void initVerticalGui(JPanel titlePanel, JPanel labelsPanel, int txtPos) {
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    setOpaque(false);

    JPanel rightPanel = new JPanel();
    rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
    rightPanel.setOpaque(false);
    // The 9-pixel strut sets the text down from the top edge of the flow.
    rightPanel.add(Box.createVerticalStrut(9));
    rightPanel.add(titlePanel);
    rightPanel.add(labelsPanel);
    rightPanel.add(Box.createVerticalGlue());

    switch (txtPos) {
      case TEXT_RIGHT:
        add(flow);
        add(Box.createHorizontalStrut(5));
        add(rightPanel);
        break;
      case TEXT_LEFT:
        add(rightPanel);
        add(Box.createHorizontalStrut(5));
        add(flow);
        break;
    }
  }

  protected void updateLabelsText() {
    // Without data only the label is shown, so "0" is not shown as a real value.
    if (flagNoData) lblValue.setText(labelTxt);
    else lblValue.setText(valueTxt + " " + labelTxt);
    int w = lblValue.getPreferredSize().width;

    // Text wider than the panel is clipped to the panel width; otherwise it is centred. For
    // example, a panel 100 wide with text 40 wide puts the text at x=30.
    if (w > labelsPanel.getSize().width) {
      lblValue.setBounds(0, 0, labelsPanel.getSize().width, labelsPanel.getSize().height);
    } else {
      lblValue.setBounds((labelsPanel.getSize().width - w) / 2, 0, w, labelsPanel.getSize().height);
    }

    labelsPanel.revalidate();
    updateTitleText();
  }

  /**
   * Revalidates the component after a title change.
   */
  protected void updateTitleText() {
    revalidate();
  }

  /**
   * The inner Condition class used to get conditional information about the
   * correct index to use be internally.
   */
  private class Condition {

    public String osType;
    public String webType;

    public Condition(String condition) {
      processCondition(condition);
    }

    /**
     * Parses a condition of the form <b>osType=...;webType=...</b> and keeps
     * the OS and/or web type it is defined for.
     */
    protected void processCondition(String condition) {
      if (condition.indexOf("osType") >= 0) {
        // Uses the first ';' and first '=', so "osType=X;webType=Y" gives osType "X" and leaves
        // "webType=Y" for the web-type part.
        int endNdx = condition.indexOf(';');
        if (endNdx < 0) {
          endNdx = condition.length();
        }
        // If there is no '=', indexOf returns -1 and the substring starts at 0, taking the whole
        // text up to ';'.
        osType = condition.substring(condition.indexOf('=') + 1, endNdx);
        if (endNdx == condition.length()) {
          return;
        }
        condition = condition.substring(endNdx + 1);
      }
      if (condition.indexOf("webType") >= 0) {
        int endNdx = condition.indexOf(';');
        if (endNdx < 0) {
          endNdx = condition.length();
        }
        webType = condition.substring(condition.indexOf('=') + 1, endNdx);
      }
    }
  }

  public static void main(String[] args) {

    final Random random = new Random(System.currentTimeMillis());
    JFrame f = new ApplicationFrame("Flow Widget Test");
    Container c = f.getContentPane();

    final JPanel flowPanel = new JPanel();
    flowPanel.setLayout(new GridLayout(0, 5, 5, 5));
    flowPanel.setOpaque(false);
    for (int i = 0; i < 1; i++) {
      final FlowWidget flowWidget = new FlowWidget();
      // the flow is sized from the description, so the widget needs one first
      WidgetDesc desc = new WidgetDesc();
      desc.setWidth(100);
      desc.setHeight(100);
      flowWidget.setDesc(desc);
      flowWidget.setFlowDirection(Flow.RIGHT);
      flowWidget.setLabel("Pg.Out/s");
      flowWidget.setTitle("Title" + i);
      flowWidget.start();
      flowPanel.add(flowWidget);

      Timer timer = new Timer(2500, new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          MonitoringData data = new MonitoringData();
          data.addMetric(new Double((double) random.nextInt(2000) / (double) 10));
          flowWidget.hit(new MonitoringEvent(0, data, System.currentTimeMillis(), false));
        }
      });
      timer.start();

    }
    JPanel buttonPanel = new JPanel();
    buttonPanel.setOpaque(false);
    JButton startButton = new JButton("Start");
    startButton.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent me) {
        Component[] comps = flowPanel.getComponents();
        for (int i = 0; i < comps.length; i++) {
          try {
            ((FlowWidget) comps[i]).start();
          } catch (Exception e) {
          }
        }
      }
    });
    JButton stopButton = new JButton("Stop");
    stopButton.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent me) {
        Component[] comps = flowPanel.getComponents();
        for (int i = 0; i < comps.length; i++) {
          try {
            ((FlowWidget) comps[i]).stop();
          } catch (Exception e) {
          }
        }
      }
    });
    buttonPanel.add(startButton);
    buttonPanel.add(stopButton);
    c.add(flowPanel, BorderLayout.CENTER);
    c.add(buttonPanel, BorderLayout.SOUTH);


    c.setBackground(GuiUtils.getBgColor());
    f.pack();
    f.show();
  }

  /**
   * Defines the number of samples in the flow shape.
   */
  public void setHistorySampleSize(int size) {
    // Requires flow to exist, so call this after setFlowDirection or setTextPosition.
    flow.setPixelsPerValue(size);
  }
  public void setSamplingInterval(long milliseconds) {
  }
}
