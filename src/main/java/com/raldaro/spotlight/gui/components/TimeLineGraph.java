package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.Monitoring;
import com.raldaro.common.builder.MonitoringEvent;
import com.raldaro.common.builder.WidgetDesc;
import com.raldaro.common.gui.FixedScaleProvider;
import com.raldaro.common.gui.LineGraphScaleProvider;
import com.raldaro.common.gui.ScaleProvider;
import com.raldaro.common.gui.ScaleProviderAdaptor;
import com.raldaro.common.gui.Scaled;
import com.raldaro.spotlight.gui.utils.ByteFormatter;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.HistoryWidget;
import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.metrics.TimedAttribute;
import com.raldaro.spotlight.ui.logging.LoggerAdapter;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.Timer;
import javax.swing.UIManager;

public class TimeLineGraph extends CustomPopupMenuElement implements HistoryWidget, Monitoring, Scaled, MouseListener, MouseMotionListener {
    public static final String SOURCE_VERSION = "$Revision: 1.3 $  on  $Date: 2004/09/29 21:18:06 $";
    public static final Color GRID_PAINT = new Color(0xAD ,0xAE ,0xB5);
    public static final Color GRID_BORDER_PAINT = new Color(0x94,0xd3,0xad);
    public static final Color TITLE_COLOR = GuiUtils.getTitleColor();
    public static final Color TICK_PAINT = GRID_PAINT;
    public static final Color SELECTED_METRIC_COLOR = Color.yellow;
    public static final Color GRID_BG_COLOR = new Color(50, 50, 55);

    /**
     * Six line colors that new data units take in turn.
     */
    public static final Color[] DEFAULT_LINE_COLORS = {
                                                          new Color(0xF5,0x8D,0x56),
                                                          new Color(0x01,0xAE,0xF0),
                                                          new Color(0xC7,0xB3,0x98),
                                                          new Color(0x7A,0xCD,0xC5),

                                                          new Color(0x18,0xE7,0xB5),
                                                          new Color(0xEA,0xE5,0x8A),
                                                      };

    /**
     * Three units of dash followed by three units of gap; GRID_STROKE uses it for the horizontal
     * value-tick lines and for the grid drawn by drawGrid.
     */
    private final static float dashPattern[] = {3,3};

    private final static Stroke GRID_STROKE = new BasicStroke(1, BasicStroke.CAP_SQUARE,
        BasicStroke.JOIN_BEVEL, 0, dashPattern, 1);

    public static final Stroke GRID_BORDER_STROKE = new BasicStroke(1);
    public static final Stroke TICK_STROKE = GRID_BORDER_STROKE;
    public static final Stroke METRIC_STROKE = new BasicStroke(2);

    /**
     * Vertical gap in pixels between a legend label and the latest-value text under it;
     * mouseClicked adds it to the text height to work out which legend row a click falls in.
     */
    public static final int UNIT_VALUE_OFFSET_Y = 13;

    public static final int DEFAULT_WIDTH = 180;
    public static final int DEFAULT_HEIGHT = 120;
    public static final int DEFAULT_GRID_DX = 12;
    public static final int DEFAULT_GRID_DY = 20;

    /**
     * Left and top margins of the plotting grid. Every drawing routine translates by these margins
     * before it draws in grid coordinates.
     */
    public static final int GRID_OFFSET_X = 30;
    public static final int GRID_OFFSET_Y = 28;

    public static final int TICK_LENGTH = 3;
    /**
     * Space kept under the grid for time-axis labels; updateSizes subtracts it from the height.
     */
    public static final int TIMESCALE_HEIGHT = 20;

    /**
     * Width of the legend column to the right of the grid. setLabelWidth changes it, but gridWidth
     * is recomputed only on the next updateSizes call.
     */
    public int LABELS_WIDTH = 80;

    /**
     * Initial maximum of the value scale for ordinary graphs; space graphs start from
     * MAX_SPACE_VALUE instead (see the constructor and setScale).
     */
    public static final int MAX_VALUE = 1;
//    For now, always use 16MB default upper range.
    public static final int MAX_SPACE_VALUE = 16 * 1024 * 1024;
    public static final String MAX_VALUE_LABEL = "";

    public static final int MIN_VALUE = 0;
    /**
     * Default capacity of each metric's ring buffer; once it holds this many samples, each new
     * sample overwrites the oldest.
     */
    public static final int VALUES_PER_GRAPH = 31;
    /**
     * Ten minutes in milliseconds; default for tickInterval, which getNextTickTime rounds to.
     */
    public static final int TICK_INTERVAL = 10 * 60 * 1000;

    private static final String VALUE_FORMAT = "##0.##";
    private static final String NO_DECIMAL_FORMAT = "##0";
    private static final String LONG_VALUE_FORMAT = "0.0E0";
    private static final String MAX_VALUE_FORMAT = "#,###,##0.##";
    private static final String TICK_VALUE_FORMAT = "#0.#";
    private static final int TICK_DELTA_PIXELS = 16;
    private static final String TITLE = "Line Graph";

    public static final int TITLE_OFFSET_Y = 14;
    /**
     * Window lengths in milliseconds: 15 minutes by default, 60 minutes at most and 5 minutes as
     * the usual floor; ONE_YEAR limits how far before startup maxTime may lie before the window
     * counts as undefined.
     */
    public static final int DEFAULT_TIME_RANGE = 15 * 60 * 1000;
    public static final int MAXIMUM_TIME_RANGE = 60 * 60 * 1000;
    public static final long ONE_YEAR = 365L * 24 * 60 * 60 * 1000;
    public static final int MINIMUM_TIME_RANGE = 5 * 60 * 1000; // 5 minutes
    /**
     * Index of the metric highlighted by a legend click, or -1 for none. With no selection, the
     * tooltip reads metric 0.
     */
    private int selectedMetricIndex = -1;
    /**
     * Visible time window. After defineTimeRange, minTime = maxTime - timeRange, and each x
     * coordinate is (timestamp - minTime) * gridWidth / timeRange.
     */
    protected int timeRange = DEFAULT_TIME_RANGE;
    protected long maxTime = 0;
    protected long minTime = 0;

    /**
     * True only while maxTime lies within a year before startupTime; both tick layout and tick
     * drawing depend on it.
     */
    protected boolean timeRangeDefined = false;

    private int verticalTickGap = TICK_DELTA_PIXELS;
    // width of component
    private int width = DEFAULT_WIDTH;
    // height of component
    private int height = DEFAULT_HEIGHT;
    // rectangle for graph
    private Rectangle graphRect = null;
    // delta x value of grid lines
    private int gridDx = DEFAULT_GRID_DX;
    // delta y value of grid lines
    private int gridDy = DEFAULT_GRID_DY;
    // width the grid (width of component less offsets on West and East)
    private int gridWidth;
    // height the grid (height of component less offsets on North and South)
    private int gridHeight;
    /**
     * Height of the last legend font, set while updateDataImage draws the legends and reused by
     * mouseClicked to find the clicked row; it stays zero until the first draw.
     */
    private int metricTextHeight;

    // paint (color, gradient or texture) used to draw grid lines
    private Paint gridPaint = GRID_PAINT;
    // stroke used to draw grid lines
    private Stroke gridStroke = GRID_STROKE;
    // paint (color, gradient or texture) used to draw grid border lines
    private Paint gridBorderPaint = GRID_BORDER_PAINT;
    // stroke used to draw grid border lines
    private Stroke gridBorderStroke = GRID_BORDER_STROKE;
    // background color
    private Color bgColor = GRID_BG_COLOR;
    // background image
    private BufferedImage bgImage;
    // buffered image used to draw components, and later refreshed onto the graphics object
    private BufferedImage dataImage;
    // array list used to store data for each unit to graph
    private ArrayList dataUnits = new ArrayList();
    // collection of data tick objects
    private ArrayList ticks = new ArrayList();

    /**
     * Value-axis range provider. hit and restoreHistory push new maxima into it; a
     * FixedScaleProvider keeps its maximum, makes setValue clip values to it and makes rescaleMax
     * do nothing.
     */
    private ScaleProvider scale;

    // label fonts
    protected Font labelFont = GuiUtils.getTickFont();
    protected Font legendFont = GuiUtils.getTitleFont();
    protected Font tickFont = GuiUtils.getTickFont();
    protected Font titleFont = GuiUtils.getTitleFont();

    // index of the max value -1 for dynamic
    private int maxValueIndex = -1;
    // label for the max value
    private String maxValueLabel = MAX_VALUE_LABEL;
    // default max values
    protected double defaultMaxSpaceValue = (double)MAX_SPACE_VALUE;
    /**
     * Last maximum passed to setMaxValue; initGui applies it again when the component is built.
     */
    protected double defaultMaxValue = (double)MAX_VALUE;

    // show values range next to the grid
    private boolean valuesRangeVisible = true;

    /**
     * Off by default; while it is false, getToolTipText returns null, so mouse movement never
     * produces a tooltip.
     */
    private boolean showToolTips = false;

    // draw metric title and time vs. metric value followed below it?
    protected boolean drawUnitValues = true;

    private int previousToolTipDelay;
    /**
     * Timestamp of the sample nearest the mouse, stored by getToolTipValue and -1 until a hover
     * finds one. paintComponent uses it to place the tooltip, and drawToolTip prints it as the
     * second line.
     */
    private long currentXposTime = -1;
    /**
     * Formatted value under the mouse, or null when no tooltip should be drawn.
     */
    private String currentToolTip = null;
    /**
     * Look-and-feel tooltip background, read once when the class loads and shared by all
     * instances.
     */
    protected static final Color TOOLTIP_BACKGROUND = UIManager.getColor("ToolTip.background");
    // if value can be like 15M, 52G, etc
    private boolean spaceGraph = false;

    // current format and formatter for data
    private String valueFormat = VALUE_FORMAT;
    /**
     * Created in start from valueFormat. It is null before that, which is why setValueFormat
     * touches it only while running.
     */
    private DecimalFormat dataFormatter;

    /**
     * When true, updateDataImage shortens legend values longer than five characters.
     */
    protected boolean useLongValueFormatter = false;

    protected DecimalFormat longValueFormatter = new DecimalFormat(LONG_VALUE_FORMAT);
    protected DecimalFormat noDecimalFormatter = new DecimalFormat(NO_DECIMAL_FORMAT);

    // max value formatter
    protected DecimalFormat maxValueFormatter = new DecimalFormat(MAX_VALUE_FORMAT);

    // graph title
    private String title = TITLE;
    // milliseconds between samples
    private long samplingInterval = 60000;
    // amount of samples to show per graph
    private int valuesPerGraph = VALUES_PER_GRAPH;

    /**
     * gridWidth divided by valuesPerGraph; start, updateSizes and setValuesPerGraph recompute it.
     */
    private int pixelsPerValue;
    /**
     * Suffix appended directly, with no separator, to each legend value when it is not empty.
     */
    private String unitsLabel = "";
    /**
     * Boolean graphs show False and True instead of numbers in the legend, the tick labels and the
     * tooltip, and getLineShape draws them as steps.
     */
    private boolean booleanGraph = false;
    /**
     * Memory graphs format the legend value with ByteFormatter instead of the grouped decimal
     * format.
     */
    private boolean memoryGraph = false;
    /**
     * When true, hit and restoreHistory divide each incoming value by 1000 before storing it.
     */
    private boolean verticalTicksInSeconds = false;

    /**
     * A single path that getLineShape and getBooleanLineShape reset and refill on each call, so a
     * returned shape is valid only until the next call.
     */
    GeneralPath linePath;

    /**
     * Set by start and cleared by stop. hit ignores events while it is false, and many setters
     * skip rebuilding the images.
     */
    protected boolean running = false;
    /**
     * Pixels per value unit, (gridHeight - 1) / scale maximum. A value v is drawn at y =
     * gridHeight - 1 - v * heightOverMaxValue, which puts the scale maximum on row 0. Example:
     * gridHeight 72 and maximum 10 give 7.1 pixels per unit.
     */
    private double heightOverMaxValue;
    /**
     * Milliseconds between time-axis ticks, set by defineTickRange; drawTicks draws nothing while
     * it is zero or less.
     */
    private int tickTimeInterval;

    /**
     * Captured once from the data image's graphics in updateDataImage. defineTickRange does
     * nothing until it is set, because it needs label widths.
     */
    private FontMetrics tickFontMetrics = null;

    /**
     * Windows longer than this (5 minutes) use the short time pattern for tick labels, and others
     * use the long one. MINIMUM_TIME_RANGE has the same value, so a window at the floor gets the
     * long pattern.
     */
    private long timeRangeLimitForTickFormat = 5*60*1000L; // min.
    private String shortTimeFormat = GuiUtils.getShortTimePattern();
    /**
     * Sample label used only to measure how wide a short-format tick label can get; longTickLabel
     * plays the same role for the long format.
     */
    private String shortTickLabel = "23:59";
    private String longTimeFormat = GuiUtils.getTimePattern();
    private String longTickLabel = "23:59:59";
    /**
     * Extra pixels added to each label width so that neighboring tick labels stay apart.
     */
    private int tickLabelInterval = 30; // pixels
    /**
     * Created lazily by defineTickRange or restoreHistory. Tick labels and tooltips share it, and
     * each switches its pattern, so the pattern in force is whichever was applied last.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * One Date reused for formatting, so no Date is allocated per tick label.
     */
    private Date formatDate = new Date();
    private int tickInterval = TICK_INTERVAL;
    private long tickTime = -1;

    /**
     * Largest buffered value across all metrics after the latest hit; it feeds rescaleMax and
     * drawValuesRange.
     */
    private float maxGlobal;
    /**
     * Skip rules added by setSkipMetric, which skipMetric matches against osType and webType.
     */
    private Vector conditions = new Vector();
    /**
     * osType and webType are read from the context on each updateDataImage call.
     */
    private String osType;
    private String webType;
    /**
     * Construction time. defineTimeRange treats a maxTime more than a year before it as no data.
     */
    private long startupTime;

    protected boolean drawVerticalTicks = true;
    protected DecimalFormat tickValueFormatter = new DecimalFormat(TICK_VALUE_FORMAT);
    /**
     * Shared by all instances; formats tooltip values in the default locale with at most three
     * fraction digits.
     */
    protected static NumberFormat decimalFormat =  NumberFormat.getInstance();

    static{
        decimalFormat.setMaximumFractionDigits( 3 );
    }
    private LoggerAdapter logger;
    /**
     * Constructor for the TimeLineGraph object.
     */
    public TimeLineGraph() {

        // Recorded first because defineTimeRange compares maxTime against it.
        startupTime = System.currentTimeMillis();
        // spaceGraph is still false here, so the initial maximum is MAX_VALUE; the setMaxValue
        // call in initGui then applies defaultMaxValue.
        scale = new LineGraphScaleProvider(0, spaceGraph ? MAX_SPACE_VALUE : MAX_VALUE);
        // running is false at this point, so initGui only sets the scale, sizes and listeners; no
        // image is built yet.
        initGui();
        logger = new LoggerAdapter("com.raldaro.spotlight.gui.components.TimeLineGraph");
    }

    /**
     * Sets width
     *
     * @param newWidth int New value of width.
     */
    public void setWidth(int newWidth) {
        width = newWidth;
        // updateSizes derives the grid size from the new width and, while running, rebuilds both
        // images.
        updateSizes();
    }

    /**
     * Get width
     *
     * @return int Value of width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets height
     *
     * @param newHeight int New value of height.
     */
    public void setHeight(int newHeight) {
        height = newHeight;
        updateSizes();
    }

    /**
     * Get height
     *
     * @return int Value of height.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets bgColor
     *
     * @param newBgColor Color New value of bgColor.
     */
    public void setBgColor(Color newBgColor) {
        // Accepted only while stopped; the next initBgImage paints the new color.
        if (!running)
            bgColor = newBgColor;
    }

    /**
     * Get bgColor
     *
     * @return Color Value of bgColor.
     */
    public Color getBgColor() {
        return bgColor;
    }

    /**
     * Sets gridDx
     *
     * @param newGridDx int New value of gridDx.
     */
    public void setGridDx(int newGridDx) {
        gridDx = newGridDx;
        if (running) {
            // The background must be rebuilt before the data image, because updateDataImage starts
            // by copying bgImage.
            initBgImage();
            updateDataImage();
            repaint();
        }
    }

    /**
     * Get gridDx
     *
     * @return int Value of gridDx.
     */
    public int getGridDx() {
        return gridDx;
    }

    /**
     * Sets gridDy
     *
     * @param newGridDy int New value of gridDy.
     */
    public void setGridDy(int newGridDy) {
        gridDy = newGridDy;
        if (running) {
            initBgImage();
            updateDataImage();
            repaint();
        }
    }

    /**
     * Get gridDy
     *
     * @return int Value of gridDy.
     */
    public int getGridDy() {
        return gridDy;
    }

    /**
     * Sets gridPaint
     *
     * @param newGridPaint Paint New value of gridPaint.
     */
    public void setGridPaint(Paint newGridPaint) {
        gridPaint = newGridPaint;
        if (running) {
            initBgImage();
            updateDataImage();
            repaint();
        }
    }

    /**
     * Get gridPaint
     *
     * @return Paint Value of gridPaint.
     */
    public Paint getGridPaint() {
        return gridPaint;
    }

    /**
     * Sets gridStroke
     *
     * @param newGridStroke Stroke New value of gridStroke.
     */
    public void setGridStroke(Stroke newGridStroke) {
        gridStroke = newGridStroke;
        if (running) {
            initBgImage();
            updateDataImage();
            repaint();
        }
    }

    /**
     * Get gridStroke
     *
     * @return Stroke Value of gridStroke.
     */
    public Stroke getGridStroke() {
        return gridStroke;
    }

    /**
     * Sets gridBorderPaint
     *
     * @param newGridBorderPaint Paint New value of gridBorderPaint.
     */
    public void setGridBorderPaint(Paint newGridBorderPaint) {
        gridBorderPaint = newGridBorderPaint;
        if (running) {
            initBgImage();
            updateDataImage();
            repaint();
        }
    }

    /**
     * Get gridBorderPaint
     *
     * @return Paint Value of gridBorderPaint.
     */
    public Paint getGridBorderPaint() {
        return gridBorderPaint;
    }

    /**
     * Sets gridBorderStroke
     *
     * @param newGridBorderStroke Stroke New value of gridBorderStroke.
     */
    public void setGridBorderStroke(Stroke newGridBorderStroke) {
        gridBorderStroke = newGridBorderStroke;
        if (running) {
            initBgImage();
            updateDataImage();
            repaint();
        }
    }

    /**
     * Get gridBorderStroke
     *
     * @return Stroke Value of gridBorderStroke.
     */
    public Stroke getGridBorderStroke() {
        return gridBorderStroke;
    }

    /**
     * Sets valuesPerGraph
     *
     * @param newValuesPerGraph int New value of valuesPerGraph.
     */
    public void setValuesPerGraph(int newValuesPerGraph) {
        // Buffers already allocated keep their length; only buffers allocated later, on the first
        // add after clearData or in restoreHistory, use the new capacity.
        valuesPerGraph = newValuesPerGraph;
        if (running) {
            pixelsPerValue = gridWidth / valuesPerGraph;
            updateDataImage();
            repaint();
        }
    }

    /**
     * Get valuesPerGraph
     *
     * @return int Value of valuesPerGraph.
     */
    public int getValuesPerGraph() {
        return valuesPerGraph;
    }

    /**
     * Sets drawUnitValues
     *
     * @param b boolean New value of drawUnitValues.
     */
    public void setDrawUnitValues(boolean b) {
        drawUnitValues = b;
        if (running) {
            updateDataImage();
            repaint();
        }
    }

    /**
     * Get drawUnitValues
     *
     * @return boolean Value of drawUnitValues.
     */
    public boolean getDrawUnitValues() {
        return drawUnitValues;
    }

    /**
     * Sets valueFormat
     *
     * @param newValueFormat String New value of valueFormat.
     */
    public void setValueFormat(String newValueFormat) {
        valueFormat = newValueFormat;
        if (running) {
            // start builds a new formatter from valueFormat, so while stopped only the pattern
            // string is stored.
            dataFormatter.applyPattern(valueFormat);
            updateDataImage();
            repaint();
        }
    }

    /**
     * Get valueFormat
     *
     * @return String Value of valueFormat.
     */
    public String getValueFormat() {
        return valueFormat;
    }

    /**
     * Sets longValueFormatter.
     *
     * Formatter used on big  numbers
     * @param  use boolean whether to use longValueFormatter
     */
    public void setUseLongValueFormatter(boolean use) {
        useLongValueFormatter = use;
    }

    public boolean isUseLongValueFormatter() {
        return useLongValueFormatter;
    }

    /**
     * Sets minValue
     *
     * @param newMinValue double New value of minValue.
     */
    public void setMinValue(double newMinValue) {
        // Only the scale changes here; heightOverMaxValue and the images stay as they are until
        // the next rescale or resize.
        scale.setMinimum((float)newMinValue);

    }

    /**
     * Get minValue
     *
     * @return double Value of minValue.
     */
    public double getMinValue() {
        return scale.getMinimum();
    }

    /**
     * Sets maxValue.
     *
     * @param  newMaxValue double New value of maxValue.
     */
    public void setMaxValue(double newMaxValue) {
        // The maximum goes to the scale, and then again through updateMaxValue, which also
        // recomputes heightOverMaxValue; defaultMaxValue keeps it for initGui. hit also calls this
        // method with the reading of the maxValueIndex metric.
        scale.setMaximum((float)newMaxValue);
        defaultMaxValue = newMaxValue;
        updateMaxValue(defaultMaxValue);
        if (running) {
            initBgImage();
            updateDataImage();
            repaint();
        }
    }

    /**
     * Get maxValue
     *
     * @return double Value of maxValue.
     */
    public double getMaxValue() {
        return scale.getMaximum();

    }

    public void setDrawVerticalTicks(boolean b) {
        drawVerticalTicks = b;
    }

    public boolean isDrawVerticalTicks() {
        return drawVerticalTicks;
    }

    /**
     *  Method called to update tip text
     *
     * @param  x the x coordinate of the mouse
     * @param  y the y coordinate of the mouse
     * @return the new tip text
     */
    public String getToolTipText(double x, double y) {
        if (!showToolTips)
            return null;

        String toolTip = null;
        // Only points strictly inside the grid count: x from GRID_OFFSET_X up to just before the
        // legend column, and y from the top margin down to just above the time axis. Example: with
        // width 180, gridWidth is 70, so x must lie in 30..98.
        if ((x>GRID_OFFSET_X-1 && x<gridWidth + GRID_OFFSET_X-1) &&
            (y>GRID_OFFSET_Y-1 && y<(getHeight() - TIMESCALE_HEIGHT))){
            // The grid-relative x is mapped to a sample value. -1 means no sample and
            // Double.MIN_VALUE marks a gap; neither produces a tooltip.
            double pointValue = getToolTipValue( (int)x - GRID_OFFSET_X );
                if ( pointValue == Double.MIN_VALUE )
                        return null;
            if( pointValue >= 0 )
                toolTip = decimalFormat.format( pointValue );
        }

        return toolTip;
    }

    public void setVerticalTicksInSeconds(boolean b) {
        verticalTicksInSeconds = b;
    }

    public boolean getVerticalTicksInSeconds() {
        return verticalTicksInSeconds;
    }

    public void setBooleanGraph( boolean b ) {
        booleanGraph = b;
    }

    public boolean getBooleanGraph() {
        return booleanGraph;
    }

    public void setMemoryGraph( boolean b ) {
        memoryGraph = b;
    }

    public boolean getMemoryGraph() {
        return memoryGraph;
    }

    public ScaleProvider getScale(){
        return scale;
    }

    public void setScale(ScaleProvider scale){
        // A null argument resets to an adaptive scale from zero to the default maximum for the
        // current space flag.
        if (scale == null)
            this.scale = new ScaleProviderAdaptor(0, spaceGraph ? MAX_SPACE_VALUE : MAX_VALUE);
        else
            this.scale = scale;
    }

    /**
     * Sets title
     *
     * @param newTitle String Title for the graph
     */
    public void setTitle(String newTitle) {
        title = newTitle;

        if(desc_ != null)
            desc_.setTitle( newTitle );

        if (running) {
            initBgImage();
            updateDataImage();
            repaint();
        }
    }

    /**
     * Get Line Graph Title
     *
     * @return String Title for the graph
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the tick interval
     *
     * @param newTickInterval int New value.
     */
    public void setTickInterval(int newTickInterval) {
        tickInterval = newTickInterval;
        if (running) {
            updateDataImage();
            repaint();
        }
    }

    /**
     * Gets the tick interval.
     *
     * @return int value
     */
    public int getTickInterval() {
        return tickInterval;
    }

    public void setSpaceGraph(boolean space) {
        spaceGraph = space;
        if (running) {
            initBgImage();
            updateDataImage();
            repaint();
        }
    }

    public boolean isSpaceGraph() {
        return spaceGraph;
    }

    /**
     * Response to Swing call to recompute size
     *
     * @param x The x value to set.
     * @param y The y value to set.
     * @param w The w value to set.
     * @param h The h value to set.
     */
    public void reshape(int x, int y, int w, int h) {
        super.reshape(x, y, w, h);

        width = w;
        height = h;

        updateSizes();
    }

    /**
     * Sets font
     *
     * @param ndx Index to the data unit.
     * @param font Label font.
     */
    public void setFont(int ndx, Font font) {
        DataUnit dataUnit = getDataUnit(ndx);

        dataUnit.font = font;
    }

    /**
     * Sets color.
     *
     * @param ndx Index to the data unit.
     * @param color Label color.
     */
    public void setColor(int ndx, Color color) {
        DataUnit dataUnit = getDataUnit(ndx);

        dataUnit.color = color;
    }

    /**
     * Sets label.
     *
     * @param ndx Index to the data unit.
     * @param label Label.
     */
    public void setLabel(int ndx, String label) {
        DataUnit dataUnit = getDataUnit(ndx);

        dataUnit.label = label;
    }

    /**
     * Sets width of labels' columns.
     * @param w Width of labels' columns.
     */
    public void setLabelWidth(int w){
        LABELS_WIDTH = w;

    }

    /**
     * @return Width of labels' columns.
     */
    public int getLabelWidth(){
        return LABELS_WIDTH;
    }

    /**
     * Sets maxValueIndex.
     *
     * @param  ndx Index of the max value data unit if less than 0, max value is dynamic
     */
    public void setMaxValueIndex(int ndx) {
        maxValueIndex = ndx;
    }

    /**
     * Enables tool tips showing the value under the mouse.
     * @param b whether to show tool tips
     */
    public void setShowToolTips(boolean b){
        showToolTips = b;
    }

    public void setMaxValueFixed(boolean fixed){
        // Nothing changes when the provider is already of the requested kind; otherwise the
        // current minimum and maximum carry over into a provider of the other kind.
        if (fixed == (scale instanceof FixedScaleProvider))
            return;
        if (fixed){
            // With a fixed provider, setValue clips values to the maximum and rescaleMax stops
            // adjusting it.
            scale = new FixedScaleProvider(scale.getMinimum(), scale.getMaximum());
        }else{
            scale = new ScaleProviderAdaptor(scale.getMinimum(), scale.getMaximum());
        }

    }

    public void setValuesRangeVisible(boolean visible){
        valuesRangeVisible = visible;
    }

    /**
     * Sets maxValueLabel
     *
     * @param label String New value of maxValueLabel.
     */
    public void setMaxValueLabel(String label) {
        maxValueLabel = label;
    }

    public void setSkipMetric(int ndx, String condition){
        // Conditions only accumulate; adding a rule never removes an earlier one, and duplicates
        // are kept.
        conditions.add(new Condition(ndx, condition));
    }

    public WidgetDesc getWidgetDesc() {
        return (WidgetDesc) desc_;
    }

    public void start() {
        dataFormatter = new DecimalFormat(valueFormat);

        // These derived values are computed here because most setters skip them while stopped.
        // heightOverMaxValue uses the scale maximum as it stands now.
        pixelsPerValue = gridWidth / valuesPerGraph;
        heightOverMaxValue = (gridHeight - 1) / scale.getMaximum();

        // A title from the widget description takes precedence over one given to setTitle.
        if (desc_ != null) {
            String t = desc_.getTitle();

            if (t != null)  title = t;
        }
        running = true;
        // super.start runs while holding this object's lock, the same lock that the synchronized
        // hit takes, so the two cannot interleave.
        synchronized(this){
            super.start();
        }

    }

    public void stop() {
        super.stop();
        running = false;
    }

    private void clearData() {
        DataUnit dataUnit;

        // Buffers are emptied in place rather than replaced, so each metric keeps its label, color
        // and font; the arrays are allocated again, at the current valuesPerGraph, on the next
        // add.
        for (int i = 0; i < dataUnits.size(); i++) {
            dataUnit = (DataUnit) dataUnits.get(i);

            if (dataUnit != null) {
                dataUnit.data.values = null;
                dataUnit.data.timestamps = null;
                dataUnit.data.ndx = -1;
                dataUnit.data.full = false;
            }
        }
        tickTime = -1;
        ticks.clear();
        // With lastHitTime back at zero, hit accepts the next event with any positive timestamp.
        lastHitTime = 0;

        // The window returns to its defaults and is marked undefined, so no ticks are drawn until
        // defineTimeRange runs again.
        timeRange = DEFAULT_TIME_RANGE;
        maxTime = 0;
        minTime = 0;
        timeRangeDefined = false;
        initBgImage();
        updateDataImage();
        repaint();

    }

    public synchronized void hit(MonitoringEvent me){

        if (!running)
            return;
        // The event value is cast to MonitoringData; any other type throws ClassCastException.
        MonitoringData mondata = (MonitoringData) me.value;

        // Events no newer than the last accepted one are dropped unless they begin a new context,
        // which keeps the buffers in time order within a context.
        if(me.timeStamp <= lastHitTime && !mondata.isNewContext())
        return;

        super.hit(me);

        // Reset for each event; the loop raises it to the largest value found in any metric's
        // buffer.
        maxGlobal = 0;

        int count = mondata.getMetricCount();
        for (int i = 0; i < count; i++) {
            // getDataUnit grows the list as needed, so a metric index seen for the first time gets
            // a fresh unit with the next default color.
            DataUnit dataUnit = getDataUnit(i);
            Object value = mondata.getMetric(i);

            if (value instanceof Number) {
            double newValue = ((Number)value).doubleValue();
            // Millisecond readings become seconds when the value axis is in seconds.
            if (verticalTicksInSeconds)
            newValue = newValue/1000;
            // A negative reading only records a gap one sampling interval after the last hit, but
            // never later than the event time. The value itself is not stored.
            if (newValue < 0) {
                    lastHitTime = Math.min(lastHitTime + samplingInterval, me.timeStamp);
                    maxTime = lastHitTime;

                    // setValue discards this gap marker while the metric's buffer is still empty.
                    setValue(i, Double.MIN_VALUE, lastHitTime);
            }

                else if (i == maxValueIndex)
                    setMaxValue(newValue);
                else {
            // A regular sample is stored with the event time, which becomes both lastHitTime and
            // the right edge of the window. A reading for maxValueIndex is never stored; it
            // becomes the new scale maximum instead.
            setValue(i, newValue, me.timeStamp);
            lastHitTime = me.timeStamp;
            maxTime = lastHitTime;
                }
            } else if  (value instanceof Object[]){
                // For history packets, the scale maximum is set to zero once per event, on metric
                // 0, before restoreHistory raises it again from the history values.
                if (i == 0){
                    scale.setMaximum(0);
                    scale.hit(0);
                }
                // Entries before the first numeric one are dropped. If no entry is numeric the
                // result is null, and restoreHistory returns without changing anything.
                TimedAttribute[] filteredHP = removeLeadingNoData((TimedAttribute[])value);
                restoreHistory(i, filteredHP, me.timeStamp );
            } else if  (value instanceof NoData){
                // No data yields a gap placed one sampling interval after the last hit, but never
                // later than the event time.
                lastHitTime = Math.min(lastHitTime + samplingInterval, me.timeStamp);
                maxTime = lastHitTime;
                setValue(i, Double.MIN_VALUE, lastHitTime);
            } else { //value is null or unsupported
                // Handled like NoData: a gap marker one sampling interval after the last hit, but
                // no later than the event time.
                lastHitTime = Math.min(lastHitTime + samplingInterval, me.timeStamp);
                maxTime = lastHitTime;

                setValue(i, Double.MIN_VALUE, lastHitTime);
            }

            // The unit maximum scans its whole buffer, including slots whose samples have already
            // scrolled out of the window.
            DataUnit unit = (DataUnit)dataUnits.get(i);
            float maxLocal = unit.getMaxValue();
            if(maxGlobal < maxLocal)
                maxGlobal = maxLocal;
        }

        // rescaleMax leaves a fixed scale alone. Otherwise it lets the scale adopt maxGlobal and
        // rebuilds the background if the maximum changed.
        rescaleMax(maxGlobal);

        // The window is recomputed before redrawing so that x positions and ticks match the new
        // samples.
        defineTimeRange();
        updateDataImage();
        repaint();
    }

    private TimedAttribute[] removeLeadingNoData(TimedAttribute[] packet) {

        int i;
        int size = packet.length;
        // Example: values [NoData, NoData, 5, NoData] stop the loop at i = 2, and the last two
        // entries are copied. An empty packet, or one with no Number, gives null.
        for (i = 0; i < size; i++){

            if (packet[i].getValue() instanceof Number )
                break;
        }
        if (i < size){
            int newSize = size - i;
            TimedAttribute[] fpacket = new TimedAttribute[newSize];
            for (int j = 0; j < newSize; j++){
                fpacket[j] = packet[i+j];
            }
            return fpacket;
        }
        return null;
    }

    private void printDataUnits() {
        int count = dataUnits.size();
        for (int i = 0; i < count; i++) {
           System.out.println("****************************************");
           System.out.println( getWidgetDesc().getName() + "[" + i + "]" );
           DataUnit dataUnit = (DataUnit) dataUnits.get(i);
           int size = dataUnit.data.values.length;
           for (int j = 0; j < size; j++)
        	   if (dataUnit.data.values[j] > 0) {
        		   formatDate.setTime(dataUnit.data.timestamps[j]);
        		   System.out.println("data[" + j + "] = " + dataUnit.data.values[j] + " @ " + dataUnit.data.timestamps[j] + " : " + dateFormatter.format(formatDate));
        	   }
         }
    }

    public void setValue(int ndx, double value, long timestamp) {
        try {
        DataUnit dataUnit = (DataUnit) dataUnits.get(ndx);

        if (dataUnit == null)
            return;

            // A gap marker arriving at a still-empty buffer is dropped, so a line never starts
            // with a gap.
            if (dataUnit.data.ndx == -1 && value == Double.MIN_VALUE)
                return;

            // A fixed scale clips the stored value to its maximum, so a spike is drawn at the top
            // edge and not above the grid.
            if(scale instanceof FixedScaleProvider)
                if (value > scale.getMaximum()){
                    value = scale.getMaximum();
                }

            dataUnit.data.add(value, timestamp);
            } catch(Exception e) {
                    e.printStackTrace();
            }
    }

    private void rescaleMax( float max ){

        if (scale instanceof FixedScaleProvider)
            return;

        // The scale settles the final maximum from the requested one, and it may differ from max.
        // Only when the maximum actually changes are the pixel ratio and the background, which
        // shows the maximum label, rebuilt.
        float oldMax = scale.getMaximum();
        scale.setMaximum(max);
        scale.hit(max);
        if (oldMax != scale.getMaximum()){
            heightOverMaxValue = (gridHeight - 1) / scale.getMaximum();
            initBgImage();
        }
    }

    protected void defineTimeRange() {
        long timestamp1 = 0;
        long timestamp2 = 0;
        int tmpTimeRange = 0;
        // Starts at the five-minute floor and grows to the widest span found among the units.
        timeRange = MINIMUM_TIME_RANGE;
        DataUnit dataUnit = null;
        boolean fullDataUnit;
        boolean rangeSet = false;

        //get max time range
        for (int i = 0; i < dataUnits.size(); i++) {
            dataUnit = (DataUnit)dataUnits.get(i);

            // Empty units play no part in the window.
            if (dataUnit.data.ndx != -1) {
                fullDataUnit = dataUnit.data.full;
                // In a full ring the newest sample is at ndx and the oldest sits right after it,
                // or at slot 0 when ndx is the last slot. Example with 31 slots and ndx 4: oldest
                // at slot 5, newest at slot 4.
                if (fullDataUnit) {
                    if (dataUnit.data.ndx == dataUnit.data.values.length - 1) {
                        timestamp1 = dataUnit.data.timestamps[0];
                        timestamp2 = dataUnit.data.timestamps[dataUnit.data.ndx];
                    } else {
                        timestamp1 = dataUnit.data.timestamps[dataUnit.data.ndx + 1];
                        timestamp2 = dataUnit.data.timestamps[dataUnit.data.ndx];
                    }
                } else {
                    // A partly filled buffer runs from slot 0 to ndx. A single sample, or times
                    // that do not increase, give no span, and the unit is skipped.
                    timestamp1 = dataUnit.data.timestamps[0];
                    timestamp2 = dataUnit.data.timestamps[dataUnit.data.ndx];
                    if (timestamp1 >= timestamp2) continue;
                }
                tmpTimeRange = (int) (timestamp2 - timestamp1);

                // For spans under five minutes, a partial buffer keeps the floor, but a full
                // buffer lets the window shrink to its own span, or to the largest such span seen
                // so far. Example: after 32 samples one second apart, the 31 kept samples span 30
                // 000 ms, which becomes the window.
                if (tmpTimeRange < MINIMUM_TIME_RANGE) {
                    if (!fullDataUnit)
                        timeRange = Math.max(timeRange, MINIMUM_TIME_RANGE);
                    else
                        timeRange = rangeSet ? Math.max(timeRange, tmpTimeRange) : tmpTimeRange;
                } else if (tmpTimeRange > MAXIMUM_TIME_RANGE) {
                    // Spans over an hour are capped; older samples then fall left of minTime and
                    // the line shapes skip them.
                    timeRange = MAXIMUM_TIME_RANGE;
                } else if (tmpTimeRange > timeRange) {
                    timeRange = tmpTimeRange;
                }
                rangeSet = true;
                // The newest sample of any unit can push the right edge forward; this loop never
                // moves maxTime back.
                if (timestamp2 > maxTime) maxTime = timestamp2;
            }
        }

        //check if maxTime is in one year range
        if (maxTime > startupTime - ONE_YEAR){
            // The window is defined only when maxTime is newer than a year before startup.
            // Otherwise, including when maxTime is 0 because there is no data, both edges are
            // zeroed and the window is marked undefined, which also stops tick drawing.
            timeRangeDefined = true;
            minTime = maxTime - timeRange;
        }
        else{
            timeRangeDefined = false;
            maxTime = 0;
            minTime = 0;
        }

        // define tick range in advance
        defineTickRange();
    }

    protected void defineTickRange(){
        // Needs both a defined window and font metrics. The metrics exist only after the first
        // updateDataImage, which then calls this method itself.
        if (!(timeRangeDefined && tickFontMetrics != null))
            return;

        if (dateFormatter == null)
            dateFormatter = new SimpleDateFormat();

        String largestTickLabel;
        // Longer windows get the shorter time pattern and its sample label.
        if (timeRange > timeRangeLimitForTickFormat) {
            dateFormatter.applyPattern(shortTimeFormat);
            largestTickLabel = shortTickLabel;
        }
        else {
            dateFormatter.applyPattern(longTimeFormat);
            largestTickLabel = longTickLabel;
        }
        // Ticks are spaced so that a widest-case label plus the gap fits between them. Example: a
        // 40-pixel label plus 30 gives 70, a 70-pixel grid gets 70/70 + 1 = 2 ticks, and a
        // 15-minute window then gets a tick every 450 000 ms.
        int lblWidth = tickFontMetrics.stringWidth(largestTickLabel) + tickLabelInterval;
        int tickCnt = (gridWidth/lblWidth) + 1;
        tickTimeInterval = (int)((long)timeRange/tickCnt);
        ticks.clear();
        // Ticks begin exactly at minTime, not at round clock times, and run up to maxTime
        // inclusive.
        long time = minTime;
        while(time <= maxTime) {
            ticks.add(new DataTick(time));
            time += tickTimeInterval;
        }
    }

    /**
     * A metric is hidden when a condition for its index matches both the current OS type and the
     * current web type. A type missing from the condition matches any value, but a null current
     * type never matches.
     */
    protected boolean skipMetric(int ndx){
        Condition cond;
        for (int i = 0; i < conditions.size(); i++){
            cond = (Condition)conditions.get(i);
            if (ndx != cond.index)
                continue;
            if (osType == null)
                continue;
            if ((cond.osType == null) || (cond.osType.equalsIgnoreCase(osType))){
                if (webType == null)
                    continue;
                if ((cond.webType == null) || (cond.webType.equalsIgnoreCase(webType)))
                    return true;
            }
        }

        return false;
    }

    public void paintComponent(Graphics g) {
        // Nothing is painted until updateDataImage has produced an image.
        if (dataImage == null) return;

        // While running, the prepared image stands in for normal painting; when stopped, default
        // painting is used, and the tooltip is still drawn on top in both cases.
        if (running) {
            g.drawImage(dataImage, 0, 0, this);
        } else {
            super.paintComponent(g);
        }

    	DataUnit unit = null;
    	// Tooltip data comes from the selected metric, or from metric 0 when none is selected.
    	// With no units at all the lookup throws, and painting stops here.
    	try {
    		if (selectedMetricIndex < 0)
    			unit = (DataUnit)dataUnits.get(0);
    		else
    			unit = (DataUnit)dataUnits.get(selectedMetricIndex);
    	} catch (Exception e) {
    		return;
    	}

        DataBuffer buffer = unit.data;
        int valueIndex = -1;

        // The hovered timestamp, which getToolTipValue took from the buffer, is looked up again to
        // find its slot.
        if( currentXposTime > -1 ) {
            valueIndex = buffer.getIndexForTime( currentXposTime );
        }else
            valueIndex = -1;

        if( valueIndex > -1 && currentToolTip != null ){
           try{
               // Point position in grid coordinates, using the same mapping as getXCoordinate and
               // the line shapes; drawToolTip then shifts by the grid margins.
               int xSpot = (int)((buffer.timestamps[valueIndex] - minTime) * gridWidth / timeRange);
               int ySpot = gridHeight - 1 - (int)(buffer.values[valueIndex] * heightOverMaxValue);
               drawToolTip(xSpot, ySpot, unit.color, (Graphics2D)g);
           }catch(Exception e) {
           }

        }

    }

    private double getToolTipValue(int xPos) {
        long xPosTime = 0;
        int graphWidthPixelCount;
        long timePerPixel = 0;
        int bufferNdx = 0;

        if ( xPos < 0 )
            return  -1;
        try{
            // Pixel width of the grid, equal to gridWidth when width matches the last updateSizes
            // call. Example: a 15-minute window over 70 pixels gives 12 857 ms per pixel, so x =
            // 10 maps to minTime + 128 570. A zero width throws, and the catch turns that into -1.
            graphWidthPixelCount = getWidth() - LABELS_WIDTH - GRID_OFFSET_X;
            timePerPixel = timeRange / graphWidthPixelCount;
            xPosTime = minTime + ( xPos * timePerPixel  );

            DataUnit unit;
            if (selectedMetricIndex < 0)
                unit = (DataUnit)dataUnits.get(0);
            else
                unit = (DataUnit)dataUnits.get(selectedMetricIndex);

            DataBuffer buffer = unit.data;
            bufferNdx = buffer.getIndexForTime( xPosTime );
            if ( bufferNdx == -1 )
                return  -1;

            // The sample's own timestamp, not the mouse time, is kept so that the tooltip marks
            // the actual data point.
            this.currentXposTime = buffer.timestamps[bufferNdx];
            return buffer.values[bufferNdx];
        }catch( Exception e ) {
       }

        return -1;
    }

    private void drawToolTip( int x, int y, Color pointColor, Graphics2D g2 ) {
        int widthBuffer = 16, heightBuffer = 12, fifteenPixels = 15, sixteenPixels = 16, twentythreePixels = 23;
        float labelHeight;
        String tooltipLine1, tooltipLine2;
        FontMetrics fm;

        if( currentToolTip == null )
            return;

        try{
            fm = g2.getFontMetrics(tickFont);
            labelHeight = fm.getHeight();
            tooltipLine1 = currentToolTip;
            // Boolean graphs show a formatted 0 as False and any other value as True.
            if (booleanGraph){
                if (tooltipLine1.equals("0"))
                    tooltipLine1 = "False";
                else
                    tooltipLine1 = "True";
            }

	     // Switches the shared formatter to the long pattern; tick labels drawn afterwards keep
	     // this pattern until defineTickRange applies one again.
	     dateFormatter.applyPattern(longTimeFormat);
           tooltipLine2 = dateFormatter.format( new Date( currentXposTime ) );
           int length1 = fm.stringWidth(tooltipLine1);
           int length2 = fm.stringWidth(tooltipLine2);
            // The box starts one pixel right of and below the point. It is as wide as the wider
            // text line plus 5% and padding, and as tall as two text lines plus padding.
            Rectangle2D tooltipBar = new Rectangle2D.Float( x + 1, y + 1, (float) (1.05 * Math.max( length1, length2 ) + widthBuffer ), 2 * fm.getHeight() + heightBuffer );

            // The box goes to the right of the point if it ends before getWidth() - GRID_OFFSET_X,
            // and above the point if its top stays below y = 0.
            boolean drawRight = (tooltipBar.getX() + fifteenPixels + tooltipBar.getWidth()) < getWidth() - GRID_OFFSET_X;
            boolean drawAbove = (tooltipBar.getY() - fifteenPixels - tooltipBar.getHeight()) > 0;

            double oldX = tooltipBar.getX();
            double oldY = tooltipBar.getY();
            // The box is offset 15 pixels from the point. The pointer is a triangle from the point
            // to two corners 8 pixels apart on the box's near side; when the box would start left
            // of zero, those corners are nudged.
            double p2x, p2y, p3x, p3y, newX, newY;

            // Position the tooltip box and the corners of its pointer
            if( drawRight ) {
                newX = tooltipBar.getX() + fifteenPixels;
                p2x = newX;
                p3x = newX + 8;
            } else {
                newX = tooltipBar.getX() - fifteenPixels - tooltipBar.getWidth();
                p2x = tooltipBar.getX() - fifteenPixels;
                p3x = tooltipBar.getX() - twentythreePixels;

                if( newX < 0 ) { // with smaller window pointer may need to be further right
                    p2x += 3;
                }
            }
            if( drawAbove ) {
                newY = tooltipBar.getY() - fifteenPixels - tooltipBar.getHeight();
                if( newX < 0 ) {
                    p2y = tooltipBar.getY() - fifteenPixels;
                } else {
                    p2y = tooltipBar.getY() - twentythreePixels;
                }
                p3y = tooltipBar.getY() - fifteenPixels;
            } else {
                newY = tooltipBar.getY() + fifteenPixels ;
                if( newX < 0 ) {
                    p2y = tooltipBar.getY() + fifteenPixels;
                } else {
                    p2y = tooltipBar.getY() + twentythreePixels;
                }
                p3y = tooltipBar.getY() + fifteenPixels;
            }

            // A box that would start left of zero is centered horizontally on the point instead.
            if( newX < 0 ) {
                newX = tooltipBar.getX() - (tooltipBar.getWidth() / 2);
            }

            tooltipBar.setFrame( newX, newY, tooltipBar.getWidth(), tooltipBar.getHeight() );

            g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            // All positions above are grid-relative, so drawing is shifted by the grid margins
            // here and shifted back at the end.
            g2.translate( GRID_OFFSET_X, GRID_OFFSET_Y );
            Ellipse2D.Double circle = new Ellipse2D.Double( x, y, 4, 4 );
            g2.setColor( pointColor );
            g2.fill( circle );
            g2.setColor( TOOLTIP_BACKGROUND );
            g2.fill( tooltipBar );
            g2.setColor( Color.black );
            g2.draw( tooltipBar );
            g2.setFont(tickFont.deriveFont(Font.PLAIN));
            g2.drawString( tooltipLine1, (int) tooltipBar.getX() + 4, (int) tooltipBar.getY() + 4 + fm.getAscent() );
            g2.drawString( tooltipLine2, (int) tooltipBar.getX() + 4, (int) tooltipBar.getY() + 8 + fm.getHeight() + fm.getAscent() );

            // Draw the pointer
            g2.setColor( TOOLTIP_BACKGROUND );
            // The pointer is filled in the tooltip color, and only its two outer edges are
            // outlined, so it merges with the box.
            g2.fill( new Polygon( new int[] { (int) oldX, (int) p2x, (int) p3x },
                            new int[] { (int) oldY, (int) p2y, (int) p3y }, 3 ) );
            g2.setColor( Color.black );
            g2.drawLine( (int) oldX, (int) oldY, (int) p2x, (int) p2y );
            g2.drawLine( (int) oldX, (int) oldY, (int) p3x, (int) p3y );
            g2.translate( -GRID_OFFSET_X, -GRID_OFFSET_Y );
            g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF );
        } catch( Exception e ) {
            e.printStackTrace();
       }
     }


    /**
     * Returns data unit
     *
     * @param ndx The index of the data unit
     * @return DataUnit Data unit
     */
    private DataUnit getDataUnit(int ndx) {
        // Grows the list with default units up to ndx, so setting a label for index 3 also creates
        // units 0 to 2; each new unit's color depends on the list size when it is created.
        while (dataUnits.size() <= ndx) {
            dataUnits.add(new DataUnit());
        }

        return (DataUnit) dataUnits.get(ndx);
    }

    /**
     * Initializes gui and graph settings
     */
    private void initGui() {
        setBackground(bgColor);

        // gridHeight is still zero here, so the pixel ratio computed now is replaced in start;
        // updateSizes then sets the preferred size.
        setMaxValue(defaultMaxValue);
        updateSizes();
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    public void mouseClicked(MouseEvent e) {
         int x = e.getX();
         // Only clicks inside the legend column select a metric.
         if( x < getWidth() - LABELS_WIDTH )
                return;

         // Each legend row is one text line plus UNIT_VALUE_OFFSET_Y tall, and any index above
         // zero is reduced by one. Example: a text height of 15 gives 28-pixel rows, so y = 70
         // gives 2 and then 1.
         int y = e.getY(), metricIndex = y/(metricTextHeight+UNIT_VALUE_OFFSET_Y);
         if( metricIndex > 0 ) --metricIndex;

         // Clicking the selected metric again clears the selection; indexes past the last unit
         // leave it unchanged.
         if( selectedMetricIndex == metricIndex )
        selectedMetricIndex = -1;
         else if( metricIndex < dataUnits.size() ) {
        selectedMetricIndex = metricIndex;
         }

         // Legend colors and the highlighted line depend on the selection, so the data image is
         // redrawn.
         updateDataImage();
         repaint();
    }

    public void mouseReleased(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseDragged(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {
        String lastTip = currentToolTip;
        currentToolTip = getToolTipText(e.getPoint().getX(), e.getPoint().getY());

        // Repaints only when the tip text has changed.
        if( lastTip != null && lastTip.equals( currentToolTip ))
            return;

        repaint();
    }
    public void mouseExited(MouseEvent e) {
    }
    public void mouseMoved( MouseEvent e ) {
        String lastTip = currentToolTip;
        currentToolTip = getToolTipText(e.getPoint().getX(), e.getPoint().getY());

        // Repaints on every move, since the marked point can shift even when the text stays the
        // same.
        repaint();
    }

    /**
     * Calculates sizes for basic components of graph.
     */
    private void updateSizes() {
        // Example: a component of 180 by 120 with the 80-pixel legend column gives a grid of 70 by
        // 72.
        gridWidth = width - GRID_OFFSET_X - LABELS_WIDTH;
        gridHeight = height - GRID_OFFSET_Y - TIMESCALE_HEIGHT;

        setPreferredSize(new Dimension(width, height));
        // Tick spacing depends on gridWidth, so ticks are laid out again even while stopped;
        // defineTickRange returns early until font metrics exist.
        defineTickRange();
        if (running) {
            pixelsPerValue = gridWidth / valuesPerGraph;
            heightOverMaxValue = (gridHeight - 1) / scale.getMaximum();
            initBgImage();
            // dataImage is dropped so that updateDataImage allocates a new one matching the new
            // background size.
            dataImage = null;
            updateDataImage();
            repaint();
        }
    }

    /**
     * Initializes background image.
     */
    private void initBgImage() {
        // The image is replaced only for positive sizes; otherwise the previous one is reused.
        if (width > 0 && height > 0) {
            bgImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        }

        Graphics2D g2 = bgImage.createGraphics();

        g2.setPaint(bgColor);
        // Rebuilt whenever the size changes.
        if (graphRect == null || graphRect.width != width || graphRect.height != height)
            graphRect = new Rectangle(width, height);
        g2.fill(graphRect);
        // The background holds only what depends on size, colors, title and scale maximum;
        // everything that depends on data is drawn in updateDataImage.
        drawGridBorder(g2);
        drawTitle(g2);
        if (valuesRangeVisible)
            drawValuesRange(g2);

        // create MacBeveled border
        g2.setColor(GuiUtils.ALT_DARK_BORDER_COLOR);
        g2.drawLine(1, 1, width-1, 1);
        g2.drawLine(1, 1, 1, height-1);
        g2.setColor(GuiUtils.ALT_LIGHT_BORDER_COLOR);
        g2.drawLine(width-1, 1, width-1, height-1);
        g2.drawLine(1, height-1, width-1, height-1);
    }

    /**
     * Refreshes data image with the latest data units
     */
    private synchronized void updateDataImage() {
        // The background is built on demand. The data image takes its size from it and is reused
        // until updateSizes clears it.
        if( bgImage == null )
            initBgImage();

        if (dataImage == null) {
            dataImage = new BufferedImage(bgImage.getWidth(), bgImage.getHeight(),
                                            BufferedImage.TYPE_INT_RGB);
        }

        Graphics2D g2 = dataImage.createGraphics();
        //define tick range
        if (tickFontMetrics == null){
            tickFontMetrics = g2.getFontMetrics(tickFont);
            defineTickRange();
        }
        // Each redraw starts from a copy of the background, so nothing from the previous frame
        // remains.
        g2.drawImage(bgImage, 0, 0, this);

        // Start drawing unit labels/values and line graph
        DataUnit dataUnit;
        DataBuffer buffer;
        Color color;
        Shape s;
        String lastValue;
        String label;
        // Legend text starts at y = 23, just right of the grid; for each drawn metric y advances
        // by the text height and then by UNIT_VALUE_OFFSET_Y.
        int y = GRID_OFFSET_X-7;
        int x = GRID_OFFSET_X + gridWidth + 5;
        int reqLabelWidth = 0;

        // Get the conditions from context
        if (context_ != null){
            // The OS and web type are read again on each redraw, so skip conditions follow changes
            // in the context.
            osType = (String) context_.getObject(CtxName.SELECTED_OS_TYPE);
            webType = (String)context_.getObject(CtxName.SELECTED_WEB_TYPE);
        }

        for (int i = 0; i < dataUnits.size(); i++) {
             // The max-value metric and skipped metrics get no legend and no line, and take up no
             // legend row.
             if (i == maxValueIndex || skipMetric(i))
                continue;

             dataUnit = (DataUnit) dataUnits.get(i);
             if (dataUnit == null)
                 continue;
             buffer = dataUnit.data;

             // Always draw metric name.. Color is set to 'selected color' if metric is selected.
             // otherwise, color is set to the metric's color.
             if( drawUnitValues ) {
                 g2.setFont( dataUnit.font );
                 // Kept for mouseClicked's row arithmetic.
                 metricTextHeight = g2.getFontMetrics().getHeight();
                 y += metricTextHeight;
                 g2.setPaint( Color.black );
                 // A black copy one pixel down and to the right gives a drop shadow under the
                 // colored text.
                 g2.drawString( dataUnit.label, x + 1, y + 1 );

                 if( i == selectedMetricIndex )
                    g2.setPaint( SELECTED_METRIC_COLOR );
                 else
                     g2.setPaint( dataUnit.color );

                 g2.drawString( dataUnit.label, x, y );

                 y += UNIT_VALUE_OFFSET_Y;
             }

             // A unit with an empty buffer shows only its label.
             if (buffer.ndx == -1)
                 continue;

             // Draw most recent value... color is set to 'selected color' if metric is selected
             if( drawUnitValues ) {
                 // Latest value text: byte-formatted for memory graphs and grouped decimal
                 // otherwise; a gap marker shows as " - ".
                 lastValue = memoryGraph ? ByteFormatter.format((long)buffer.values[buffer.ndx]) :
                                           maxValueFormatter.format(buffer.values[buffer.ndx]);

                 if (buffer.values[buffer.ndx] == Double.MIN_VALUE)
                     lastValue = " - ";

                 // Boolean graphs show 0 as False and 1 or more as True; values in between keep
                 // the number.
                 if (booleanGraph) {
                    if (buffer.values[buffer.ndx] == 0)
                    lastValue = "False";
                    else if (buffer.values[buffer.ndx] >= 1)
                            lastValue = "True";
                 }
                 else if ((!spaceGraph) && lastValue.length() > 5 && useLongValueFormatter){
                    // If the decimal point is within the first four characters, the value is shown
                    // without decimals; otherwise it is shown in scientific notation. Example:
                    // "123.45" becomes "123", while "1,234.5" has its point at index 5 and becomes
                    // 1.2E3.
                    if((lastValue.indexOf(".")>= 0) && (lastValue.indexOf(".") <= 3))
                        lastValue = noDecimalFormatter.format(buffer.values[buffer.ndx]);
                    else
                         lastValue = longValueFormatter.format(buffer.values[buffer.ndx]);
                 }
                 if (!unitsLabel.equals("")) {
                     lastValue += unitsLabel;
                 }

                 // determine if value will fit in column
                 reqLabelWidth = g2.getFontMetrics().stringWidth( lastValue );
                 // A value too wide for the column gets a font derived to fit LABELS_WIDTH; the
                 // next legend label sets its own font again.
                 if( reqLabelWidth > LABELS_WIDTH  )
                     g2.setFont( GuiUtils.deriveFontToFitWidth( g2.getFont(), reqLabelWidth, LABELS_WIDTH  ) );

                 g2.setPaint(Color.black);
                 g2.drawString(lastValue, x + 1, y + 1);

                 if( i == selectedMetricIndex )
                     g2.setPaint( SELECTED_METRIC_COLOR );
                 else
                     g2.setPaint( dataUnit.color );

                 g2.drawString(lastValue, x, y);
             }

             // Draw the plotted line
             g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
             // Lines are built in grid coordinates, so drawing shifts by the grid margin plus one
             // pixel, as drawLineGraph does.
             g2.translate( GRID_OFFSET_X + 1, GRID_OFFSET_Y );
             s = null;

            // getLineShape refills the shared linePath, so the shape has to be drawn before the
            // next call.
            s = getLineShape(buffer);
             if( isValidShape( s ) ) {

                 g2.setStroke( METRIC_STROKE );
                 g2.setPaint( dataUnit.color );
            try {
                 g2.draw( s );
            } catch (Exception e) {
                System.out.println("TimeLineGraph.updateDataImage(): An error occured while drawing the shape : " + s.toString() );
            }

             }

             g2.translate( -(GRID_OFFSET_X + 1), -GRID_OFFSET_Y );
             g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF );
        }
        // The selected metric is drawn once more, last and in the highlight color, so it sits on
        // top of the other lines.
        if( selectedMetricIndex > -1 )
            drawLineGraph( g2, selectedMetricIndex, SELECTED_METRIC_COLOR );

        // Time ticks need a defined window; value ticks are drawn whenever they are enabled.
        if (timeRangeDefined)
            drawTicks(g2);

        if (drawVerticalTicks)
            drawVerticalTicks(g2);
    }

    private boolean isValidShape( Shape s ) {
        if( s == null )
            return false;

        if( s instanceof GeneralPath ) {
            GeneralPath gp = (GeneralPath)s;
            Rectangle r = gp.getBounds();

            // A path whose bounds are empty in both directions has nothing visible; a single point
            // still gets a width of 1 from the one-pixel stub that getLineShape adds.
            if(  r.width > 0 || r.height > 0 )
                return true;
        }

        return false;
    }

    /**
     * Draws one metric's line in the given color on top of what is already drawn, keeping whatever
     * stroke the graphics context has; an empty buffer draws nothing.
     */
    protected void drawLineGraph( Graphics2D g2, int metricIndex, Color lineColor ) {
        DataUnit dataUnit = (DataUnit)dataUnits.get( metricIndex );
        if( dataUnit == null )
            return;

        DataBuffer buffer = dataUnit.data;

        if (buffer.ndx == -1)
            return;

        g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
        g2.translate( GRID_OFFSET_X + 1, GRID_OFFSET_Y );
        Shape s = getLineShape( buffer );

        if( isValidShape( s ) ) {
            g2.setPaint( lineColor );
         try {
            g2.draw( s );
         } catch (Exception e)
         {
            System.out.println("TimeLineGraph.updateDataImage(): An error occured while drawing the shape : " + s.toString() );
         }
        }

        g2.translate( -(GRID_OFFSET_X + 1), -GRID_OFFSET_Y );
        g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF );
    }

    /**
     * Draws grid into graphics instance specified in call.
     *
     * @param g2 Graphics 2D context to be used in rendering call.
     * @see updateDataImage
     * @see initBgImage
     */
    protected void drawGrid(Graphics2D g2) {
        GeneralPath gp = new GeneralPath();

        // Horizontal lines every gridDy pixels from the bottom row upward. Example: gridHeight 72
        // and gridDy 20 give rows 71, 51, 31 and 11.
        for (int dy = gridHeight - 1; dy >= 0; dy -= gridDy) {
            gp.moveTo(0f, dy);
            gp.lineTo(gridWidth, dy);
        }

        g2.setStroke(gridStroke);
        g2.setPaint(gridPaint);
        g2.translate(GRID_OFFSET_X, GRID_OFFSET_Y);
        g2.draw(gp);
        g2.translate(-GRID_OFFSET_X, -GRID_OFFSET_Y);
    }

    /**
     * Draws grid border into graphics instance specified in call.
     *
     * @param g2 Graphics 2D context to be used in rendering call.
     * @see updateDataImage
     * @see initBgImage
     */
    private void drawGridBorder(Graphics2D g2) {
        GeneralPath gp = new GeneralPath();

        // A closed rectangle around the grid, one pixel wider on the right, whose top edge runs
        // two pixels past the left border.
        gp.moveTo(0f, 0f);
        gp.lineTo(0f, gridHeight-1);
        gp.lineTo(gridWidth+1, gridHeight-1);
        gp.lineTo(gridWidth+1, 0f);
        gp.lineTo(-2f, 0f);

        g2.setStroke(gridBorderStroke);
        g2.setPaint(gridBorderPaint);
        g2.translate(GRID_OFFSET_X, GRID_OFFSET_Y);
        g2.draw(gp);
        g2.translate(-GRID_OFFSET_X, -GRID_OFFSET_Y);
    }

    /**
     * Draws title of the graph.
     *
     * @param g2 Graphics 2D context to be used in rendering call.
     * @see updateDataImage
     * @see initBgImage
     */
    protected void drawTitle(Graphics2D g2) {
        int x;
        int y;
        int titleWidth;

        g2.setFont(titleFont);

        // A title from the description takes precedence and is also stored in title.
        if (desc_ != null) {
            String t = desc_.getTitle();

            if (t != null)  title = t;
        }

        titleWidth = g2.getFontMetrics().stringWidth(title);
        // Centered across the full component width, not only across the grid.
        x = (width - titleWidth) / 2;
        y = TITLE_OFFSET_Y;

        g2.setPaint(Color.black);
        g2.drawString(title, x+1, y+1);
        g2.setPaint(TITLE_COLOR);
        g2.drawString(title, x, y);
    }

    /**
     * Draws the maximum of the values range left of the top of the grid.
     *
     * @param g2 Graphics 2D context to be used in rendering call.
     * @see updateDataImage
     * @see initBgImage
     */
    protected void drawValuesRange(Graphics2D g2) {
        // Boolean graphs get no maximum label.
        if (booleanGraph)
                return;

        int x;
        int y;
        String label;

        // maxGlobal is passed to the scale before its maximum is read, so the label reflects the
        // latest data.
        scale.hit(maxGlobal);
        float scaleMax = scale.getMaximum();
        // Example: a non-space maximum of 2 097 152 prints as "2M" through formatLargeNumber.
        label = spaceGraph ? GuiUtils.spaceToString(scale.getMaximum(), 1, true, 1) :
                           formatLargeNumber( scaleMax );

        g2.setFont(labelFont);
        g2.setPaint(TICK_PAINT);
        // Right-aligned three pixels left of the grid, and clamped to x = 1 when the label is too
        // wide.
        x = GRID_OFFSET_X - g2.getFontMetrics().stringWidth(label) - 3;
        if(x < 1) x = 1;
        g2.drawString(label, x, GRID_OFFSET_Y + 4);

        // Without value ticks, no tick label shows the minimum, so it is printed at the bottom
        // left instead.
        if(!drawVerticalTicks){
            label = Integer.toString((int)(scale.getMinimum()));
            g2.drawString(label,  10, GRID_OFFSET_Y + gridHeight);
        }
    }

    /**
     * Builds a step line over the same window as getLineShape. Between samples at different
     * heights, it first runs level at the old height to the new x and then moves vertically.
     */
    private Shape getBooleanLineShape(DataBuffer buffer) {
        if (linePath != null){
            linePath.reset();
        }
        else {
            linePath = new GeneralPath();
        }
        int y, x, i, j, yLast, ndx;
        boolean found = true;

        if (buffer.full && buffer.ndx != buffer.values.length-1) {
            ndx = buffer.ndx + 1;
            while(buffer.timestamps[ndx] < minTime) {
                ndx++;
                if (ndx >= buffer.timestamps.length) {
                    found = false;
                    break;
                }
            }
            if (!found) {
                ndx = 0;
                do {
                    if (buffer.timestamps[ndx] >= minTime) break;
                    ndx++;
                } while(ndx <= buffer.ndx);
                if (ndx > buffer.ndx)
                    return linePath;
            }
            if (ndx == buffer.ndx)
                return linePath;

            y = gridHeight - 1 - (int)(buffer.values[ndx] * heightOverMaxValue);
            x = (int)((buffer.timestamps[ndx] - minTime) * (gridWidth) / timeRange);

            linePath.moveTo(x, y);
            yLast = y;

            if (ndx > buffer.ndx) {
                for (i = ndx+1; i < buffer.values.length ; i++) {
                    y = gridHeight - 1 - (int)(buffer.values[i] * heightOverMaxValue);
                    x = (int)((buffer.timestamps[i] - minTime) * (gridWidth - 1) / timeRange);

                    if (yLast != y){
                        linePath.lineTo(x, yLast);

                    }
                    yLast = y;
                    linePath.lineTo(x, y);
                }
                for (i = 0; i <= buffer.ndx ; i++) {
                    y = gridHeight - 1 - (int)(buffer.values[i] * heightOverMaxValue);
                    x = (int)((buffer.timestamps[i] - minTime) * (gridWidth - 1) / timeRange);

                    if (yLast != y){
                        linePath.lineTo(x, yLast);
                    }
                    yLast = y;
                    linePath.lineTo(x, y);
                }
            } else {
                for (i = ndx; i <= buffer.ndx ; i++) {
                    y = gridHeight - 1 - (int)(buffer.values[i] * heightOverMaxValue);
                    x = (int)((buffer.timestamps[i] - minTime) * (gridWidth - 1) / timeRange);

                    if (yLast != y){
                        linePath.lineTo(x, yLast);
                    }
                    yLast = y;
                    linePath.lineTo(x, y);
                }
            }
        }
        else {
            ndx = 0;
            while(buffer.timestamps[ndx] < minTime) {
                ndx++;
                if (ndx > buffer.ndx)
                    return linePath;
            }
            y = gridHeight - 1 - (int)(buffer.values[ndx] * heightOverMaxValue);
            x = (int)((buffer.timestamps[ndx] - minTime) * (gridWidth) / timeRange);

            linePath.moveTo(x, y);
            yLast = y;

            for (i = ndx + 1 ; i <= buffer.ndx ; i ++) {
                y = gridHeight - 1 - (int)(buffer.values[i] * heightOverMaxValue);
                x = (int)((buffer.timestamps[i] - minTime) * (gridWidth - 1) / timeRange);

                if (yLast != y){
                    linePath.lineTo(x, yLast);
                }
                yLast = y;
                linePath.lineTo(x, y);
            }
        }

        return linePath;
    }

    /**
     * Turns a ring buffer into a polyline in grid coordinates, skipping samples older than minTime
     * and breaking the line at gap markers (Double.MIN_VALUE). A point that starts a run gets a
     * one-pixel horizontal stub so that it stays visible, and boolean graphs insert a horizontal
     * step before each change of height.
     */
    private Shape getLineShape( DataBuffer buffer ) {
        boolean skipDataPoint = false;

        if (linePath != null){
            linePath.reset();
        }
        else {
            linePath = new GeneralPath();
        }
        int y, x, i, j, yLast, ndx;
        boolean found = true;

        // A full buffer whose newest sample is not in the last slot is scanned from the oldest
        // slot, ndx + 1, with wrap-around. A full buffer ending at the last slot is already in
        // time order and takes the else branch like a partial one.
        if (buffer.full && buffer.ndx != buffer.values.length-1) {
            ndx = buffer.ndx + 1;
            // Looks for the first sample inside the window in the older part, from ndx + 1 to the
            // end. If none is there, it searches the newer part from slot 0 to ndx, and returns an
            // empty path when no sample is visible.
            while(buffer.timestamps[ndx] < minTime) {
                ndx++;
                if (ndx >= buffer.timestamps.length) {
                    found = false;
                    break;
                }
            }
            if (!found) {
                ndx = 0;
                do {
                    if (buffer.timestamps[ndx] >= minTime) break;
                    ndx++;
                } while(ndx <= buffer.ndx);
                if (ndx > buffer.ndx)
                    return linePath;
            }
            // When the only visible sample is the newest one, the path stays empty.
            if (ndx == buffer.ndx)
                return linePath;

            // The first point uses gridWidth while later points use gridWidth - 1. Example:
            // timeRange 900 000, gridWidth 70 and a sample 450 000 ms after minTime give x 35 here
            // and 34 in the loops.
            y = gridHeight - 1 - (int)(buffer.values[ndx] * heightOverMaxValue);
            x = (int)((buffer.timestamps[ndx] - minTime) * (gridWidth) / timeRange);

            linePath.moveTo(x, y);
            // A gap marker at the start only sets skipDataPoint; otherwise a one-pixel stub makes
            // a lone sample visible.
            if (buffer.values[ndx] == Double.MIN_VALUE) {
                skipDataPoint = true;
            }
            else {
                linePath.lineTo(x + 1, y);
            }
            yLast = y;

            // When the start lies in the older part, the rest of that part is drawn first and then
            // slots 0 to ndx, which keeps time order.
            if (ndx > buffer.ndx) {
                for (i = ndx+1; i < buffer.values.length ; i++) {
                    y = gridHeight - 1 - (int)(buffer.values[i] * heightOverMaxValue);
                    x = (int)((buffer.timestamps[i] - minTime) * (gridWidth - 1) / timeRange);

                    if (buffer.values[i] == Double.MIN_VALUE) {
                        skipDataPoint = true;
                    }
                    else {
                        // After a gap the line restarts with a fresh moveTo instead of bridging
                        // the gap.
                        if (skipDataPoint) {
                           linePath.moveTo(x, y);
                           linePath.lineTo(x + 1, y);
                        }
                        else {
                           // Boolean step: run level to the new x before moving to the new height.
                           if (booleanGraph){
                        if (yLast != y){
                            linePath.lineTo(x, yLast);
                        }
                           }
                           yLast = y;
                           linePath.lineTo(x, y);
                        }
                        skipDataPoint = false;
                    }
                }
                for (i = 0; i <= buffer.ndx ; i++) {
                    y = gridHeight - 1 - (int)(buffer.values[i] * heightOverMaxValue);
                    x = (int)((buffer.timestamps[i] - minTime) * (gridWidth - 1) / timeRange);

                    if (buffer.values[i] == Double.MIN_VALUE) {
                        skipDataPoint = true;
                    }
                    else {
                        if (skipDataPoint) {
                           linePath.moveTo(x, y);
                           linePath.lineTo(x + 1, y);
                        }
                        else {
							if (booleanGraph){
								if (yLast != y){
									linePath.lineTo(x, yLast);
								}
							}
                           yLast = y;
                           linePath.lineTo(x, y);
                        }
                        skipDataPoint = false;
                    }
                }
            } else {
                // When the start lies in the newer part, only slots from there to ndx are drawn.
                for (i = ndx; i <= buffer.ndx ; i++) {
                    y = gridHeight - 1 - (int)(buffer.values[i] * heightOverMaxValue);
                    x = (int)((buffer.timestamps[i] - minTime) * (gridWidth - 1) / timeRange);

                    if (buffer.values[i] == Double.MIN_VALUE) {
                        skipDataPoint = true;
                    }
                    else {
                        if (skipDataPoint) {
                           linePath.moveTo(x, y);
                           linePath.lineTo(x + 1, y);
                        }
                        else {
							if (booleanGraph){
								if (yLast != y){
									linePath.lineTo(x, yLast);
								}
							}
                           yLast = y;
                           linePath.lineTo(x, y);
                        }
                        skipDataPoint = false;
                    }
                }
            }
        }
        else {
            // Partial buffer, or a full one already in time order: slots 0 to ndx are read in
            // order from the first one inside the window.
            ndx = 0;
            while(buffer.timestamps[ndx] < minTime) {
                ndx++;
                if (ndx > buffer.ndx)
                    return linePath;
            }
            y = gridHeight - 1 - (int)(buffer.values[ndx] * heightOverMaxValue);
            x = (int)((buffer.timestamps[ndx] - minTime) * (gridWidth) / timeRange);

            linePath.moveTo(x, y);
            if (buffer.values[ndx] == Double.MIN_VALUE) {
                skipDataPoint = true;
            }
            else {
                linePath.lineTo(x + 1, y);
            }
            yLast = y;

            for (i = ndx + 1 ; i <= buffer.ndx ; i ++) {
                y = gridHeight - 1 - (int)(buffer.values[i] * heightOverMaxValue);
                x = (int)((buffer.timestamps[i] - minTime) * (gridWidth-1) / timeRange);

                if (buffer.values[i] == Double.MIN_VALUE) {
                    skipDataPoint = true;
                }
                else {
                    if (skipDataPoint) {
                           linePath.moveTo(x, y);
                       linePath.lineTo(x + 1, y);
                    }
                    else {
						if (booleanGraph){
							if (yLast != y){
								linePath.lineTo(x, yLast);
							}
						}
                        yLast = y;
                        linePath.lineTo(x, y);
                    }
                    skipDataPoint = false;
                }
            }
        }

        return linePath;
    }

    protected void drawVerticalTicks(Graphics2D g2){
        g2.setFont(tickFont);
        g2.setPaint(TICK_PAINT);
        g2.setStroke(GRID_STROKE);

        // compute vertical tick parameters
        int tickHeight = g2.getFontMetrics().getHeight();
        int tickValueOffset = (tickHeight/2) - 2;
        int tickCnt = 0;
        float valueStep = 0;
        float scaleMax = this.scale.getMaximum();

        // The tick count and step depend on the scale maximum. Boolean graphs get 2 lines labelled
        // False and True; a maximum up to 1 gives 5 steps of 0.2; a maximum above 4 gives 5 equal
        // steps; anything in between gives one line per unit, so a maximum of 3 gives lines at 0,
        // 1 and 2.
        if (booleanGraph)
            tickCnt = 2;
        else
        if (scaleMax <= 1){
            tickCnt = 5;
            valueStep = 0.2f;

        }else if (scaleMax > 4) {
            tickCnt = 5;
            valueStep = scaleMax/5;
        } else {
            tickCnt = (int)(scaleMax);
            valueStep = 1;

        }
        // draw vertical ticks
        int xStart = GRID_OFFSET_X;
        int xEnd = xStart + gridWidth;
        // Lines start at the grid's bottom row and climb by yStep, with labels starting at the
        // scale minimum; the maximum itself is labelled by drawValuesRange.
        float y = GRID_OFFSET_Y + gridHeight -1;
        float yStep;
        if (tickCnt > 0)
            yStep = (float)(gridHeight-1)/(float)tickCnt;
        else
            yStep = gridHeight - 1;

        // draw vertical value ticks and tick labels
        int cnt = 0;
        float value = this.scale.getMinimum();
        String valueText;
        int x;

        while(cnt++ < tickCnt){
            g2.drawLine(xStart, (int)y, xEnd, (int)y);

            valueText = spaceGraph ? GuiUtils.spaceToString(value, 1, false, 1) :
                                     formatLargeNumber( value );

            if (booleanGraph){
                    if (cnt == 1)
                    valueText = "False";
                    else
                        valueText = "True";
                }
                else
                if ((!spaceGraph) && valueText.length() > 5){
                    // Long labels are shortened by the same rule as legend values: no decimals if
                    // the point is within the first four characters, scientific notation
                    // otherwise.
                    if((valueText.indexOf(".")>= 0)&&(valueText.indexOf(".") <= 3))
                        valueText = noDecimalFormatter.format(value);
                    else
                         valueText = longValueFormatter.format(value);
                }
            // Right-aligned four pixels left of the grid and vertically centered on the line by
            // tickValueOffset.
            x = GRID_OFFSET_X - g2.getFontMetrics().stringWidth(valueText) - 3 - 1;
            g2.drawString(valueText, x, y + tickValueOffset);
            y -= yStep;
            value += valueStep;
        }


    }

    /**
     * Below 10 000 a value prints with at most one decimal; larger values are divided by powers of
     * 1024 and given a K, M or G suffix, keeping one decimal only below ten of that unit.
     * Examples: 9 999.5 gives "9999.5", 10 000 gives "9K", 20 480 gives "20K", 5 242 880 gives
     * "5M" and 15 728 640 gives "15M".
     */
    private String formatLargeNumber( double value ) {
        String ret;

        if( value < 10000.0 )
            return tickValueFormatter.format( value );
        else if( value < (1024.0 * 1024.0 )  )
            return "" + (int)(value / 1024 ) + "K";
        else if( value < (1024.0 * 1024.0 * 1024.0) ) {

            if( value < (1024.0 * 1024.0 * 10.0) )
                return tickValueFormatter.format( value / (1024.0 * 1024.0) ) + "M";
            else
            return "" + (int)(value / (1024.0 * 1024.0) ) + "M";
        }else if( value < (1024.0 * 1024.0 * 1024.0 * 10.0)  )
            return tickValueFormatter.format( value / (1024.0 * 1024.0 * 1024.0) ) + "G";
        else
             return "" + (int)(value / (1024.0 * 1024.0 * 1024.0) ) + "G";
    }

    /**
     * Draws ticks on time scale.
     *
     * @param g2 Graphics 2D context to be used in rendering call.
     * @see updateDataImage
     * @see initBgImage
     */
    private void drawTicks(Graphics2D g2) {
        // Nothing is drawn until defineTickRange has set a positive interval.
        if (tickTimeInterval <= 0) return;
        // Ticks that have slid left of the window are dropped, and new ones are appended after the
        // last at the same interval, so existing ticks keep their times as the window moves.
        while (ticks.isEmpty() == false && ((DataTick)ticks.get(0)).time < minTime)
            ticks.remove(0);
        long time;
        if (ticks.isEmpty())
            time = minTime;
        else
            time = ((DataTick)ticks.get(ticks.size()-1)).time + tickTimeInterval;
        while(time <= maxTime) {
            ticks.add(new DataTick(time));
            time += tickTimeInterval;
        }

        g2.setFont(tickFont);
        g2.setPaint(TICK_PAINT);
        g2.setStroke(TICK_STROKE);
        // The origin moves to the grid's bottom-left corner plus one pixel. Each tick is a
        // three-pixel mark with its label centered below it.
        g2.translate(GRID_OFFSET_X + 1, GRID_OFFSET_Y + gridHeight);
        FontMetrics fm = g2.getFontMetrics();
        for(int i = 0; i < ticks.size(); i++) {
            time = ((DataTick)ticks.get(i)).time;
            int x = getXCoordinate(time);
            g2.drawLine(x, 0, x, 3);
            formatDate.setTime(time);
            String timeLbl = dateFormatter.format(formatDate);
            int textWidth = fm.stringWidth(timeLbl);
            int textHeight = fm.getHeight();
            g2.drawString(timeLbl, x - textWidth/2, 3 + textHeight);
        }
        g2.translate(-(GRID_OFFSET_X + 1), -(GRID_OFFSET_Y + gridHeight));
    }

    protected int getXCoordinate(long time) {
        // Same mapping as the first point of a line shape. Example: minTime + 300 000 in a 900 000
        // ms window over 70 pixels gives x = 23.
        return (int)((time - minTime) * gridWidth / timeRange);
    }

    private long getNextTickTime(long currentTime) {
        // Rounds down to a multiple of tickInterval and then steps forward, giving the first
        // boundary strictly after currentTime. Example: an interval of 600 000 and a time of 1 000
        // 000 give 1 200 000.
        long baseTime = currentTime - (currentTime % tickInterval);
        for(; baseTime <= currentTime; baseTime += tickInterval);
        return baseTime;
    }

    /**
     * Updates the maxValue. Also updates heightOverMaxValue.
     */
    private void updateMaxValue(double value) {
        // Before the first updateSizes, gridHeight is zero and the ratio comes out negative; start
        // computes it again from the real grid height.
        scale.setMaximum((float)value);
        heightOverMaxValue = (gridHeight - 1) / scale.getMaximum();
    }

    /**
     * Buffer to hold values and their timestamps to be plotted
     */
    private class DataBuffer {
        /**
         * Values to show in graph.
         */
        public double[] values;

        /**
         * Timestamps for the value to show in graph.
         * The array is allocated on first call to add method.
         */
        public long[] timestamps;

        /**
         * Index of the most recently added value.
         */
        public int ndx = -1;

        /**
         * Full graph with values.
         */
        public boolean full = false;

        /**
         * Adds a value to be drawn
         *
         * @param value Value to be added
         * @return int Index in the data array where the value was added
         */
        public int add(double value, long timestamp) {
            // The arrays are sized on first use from the valuesPerGraph in force at that moment.
            if (values == null) values = new double[valuesPerGraph];
            if (timestamps == null) timestamps = new long[valuesPerGraph];

            // After an add, ndx points at the newest sample. When it runs past the end it wraps to
            // 0 and full becomes true, and each later add overwrites the oldest sample. Example
            // with 3 slots: successive adds give ndx 0, 1, 2 and then 0 with full set.
            ndx++;
            if (ndx >= values.length) {
                ndx = 0;
                full = true;
            }
            values[ndx] = value;
            timestamps[ndx] = timestamp;

            return ndx;
        }

        /**
         * Translates position in statistics array to position on the graph
         * based on ndx.
         *
         * @param i int position in the statistics array
         * @return int position in the graph
         */
        public int getPosition(int i) {
            // Maps a slot to its age order on the graph, with the newest at size - 1. Example with
            // size 5, full and ndx 2: slot 3 is position 0 (the oldest), slot 1 is 3 and slot 2 is
            // 4. When not full, slots 0..ndx fill the right end, so with ndx 2 slot 0 is position
            // 2.
            int size = values.length;

            if (!full || ndx == size - 1) return size - ndx + i - 1;
            else {
                if (i < ndx) return size - ndx + i - 1;
                else {
                    if (i > ndx) return i - ndx - 1;
                    else return size - 1;
                }
            }
        }

        public double getClosestValueTo(long timeStamp){
            // Returns -1 when no slot brackets the time. A stored gap comes back as
            // Double.MIN_VALUE.
            int index = getIndexForTime(timeStamp);
            if (index >= 0)
                return values[index];
            else
                return -1;
        }

        public int getIndexForTime(long timeStamp)
        {
            long thisTimeStamp = 0;
            long nextTimeStamp = 0;
            long midpoint = 0;
            long lastTimeStamp = 0;
            int  iNext = 0;

            if (timestamps == null)
                return -1;

            int size = timestamps.length;

            // Checks each slot and its successor, with the last slot wrapping to slot 0, for this
            // <= t < next, and returns the successor on an exact match with it. Unfilled slots
            // hold timestamp 0. At the ring's seam the successor is older, so the range test fails
            // there. Example: timestamps [10, 20, 30] give 1 for t = 25, 2 for t = 30 and -1 for t
            // = 5.
            for (int i = 0; i< size; i++) {
                thisTimeStamp = timestamps[i];
                if( i < size - 1 ) {
                    iNext = i + 1;
                    nextTimeStamp = timestamps[iNext];
                } else {
                    iNext = 0;
                    nextTimeStamp = timestamps[iNext];
                }

                if (timeStamp >= thisTimeStamp && timeStamp < nextTimeStamp) {
                    return i;
                }

                if (timeStamp == nextTimeStamp) {
                    return iNext;
                }
            }
            return -1;
        }

    }

    /**
     * Tick to show in graph.
     */
    private class DataTick {
        /**
         * Time value for this data tick.
         */
        public long time;

        /**
         * Default constructor used to create data tick.
         *
         * @param newTime long Time stamp for this data tick.
         */
        public DataTick(long newTime) {
            time = newTime;
        }

        public String toString() {
            return "DataTick[" + time + "]";
        }
    }

    /**
     * Unit to show in graph.
     */
    private class DataUnit {
        /**
         * Name of the data unit. It can be null.
         */
        public String label;

        /**
         * Display color of the data unit.
         */
        public Color color;

        /**
         * Display font of the data unit (legend).
         */
        public Font font;

        /**
         * Value of the data unit.
         */
        public double value;

        /**
         * Values to show in graph.
         */
        public DataBuffer data;

        /**
         * Default constructor used to create data unit of this graph.
         */
        public DataUnit() {
            super();

            label = "";
            // The color cycles by the list size at creation, so units created one after another by
            // getDataUnit get successive colors, and the seventh unit reuses the first color.
            color = DEFAULT_LINE_COLORS[dataUnits.size() % DEFAULT_LINE_COLORS.length];
            font = legendFont;
            data = new DataBuffer();
        }

        /**
         * Constructor used to create data unit of this graph.
         *
         * @param label String DataUnit label (it can be null).
         * @param color Color Data unit color.
         * @param font Font Data unit legend font.
         */
        public DataUnit(String label, Color color, Font font) {
            super();

            this.label = label;
            this.color = color;
            this.font = font;
            data = new DataBuffer();
        }

        /**
         * Scans every slot, including unwritten ones (0) and gap markers (a tiny positive value),
         * so the result is never below 0; it is narrowed to float.
         */
        public float getMaxValue(){
            float retVal = 0;
            if (data == null)
                return retVal;
            if (data.values == null)
                return retVal;

            int count;
            count = data.values.length;
            if (count == 0)
                return retVal;

            for(int i = 0; i < count; i++){
                if(retVal < data.values[i])
                retVal = (float)data.values[i];
            }
            return retVal;
        }

    }

    private class Condition{
        public int index;
        public String osType;
        public String webType;

        public Condition(int ndx, String condition){
            index = ndx;
            processCondition(condition);

        }

        /**
         * Parses "osType=A;webType=B": osType is read up to the first ';' and the remainder is
         * checked for webType, so osType is expected to come first. "webType=B" on its own sets
         * only webType.
         */
        protected void processCondition(String condition){
            int endNdx ;

            if (condition.indexOf("osType") >= 0){
                endNdx = condition.indexOf(';');
                if (endNdx < 0)
                    endNdx = condition.length();
                osType = condition.substring(condition.indexOf('=') + 1, endNdx);
                // With no ';', osType runs to the end of the string and no webType is read.
                if (endNdx == condition.length())
                    return;
                condition = condition.substring(endNdx+1);
            }
            if (condition.indexOf("webType") >= 0){
                endNdx = condition.indexOf(';');
                if (endNdx < 0)
                    endNdx = condition.length();
                webType = condition.substring(condition.indexOf('=') + 1, endNdx);
            }

        }
    }

//////////////////////////////////////////////////////////////////////////////////////////////
// History restore functionality
//////////////////////////////////////////////////////////////////////////////////////////////


   protected void clearHistory(){
        // After the superclass clears its state, all buffers, ticks and the time window are reset
        // and the graph is redrawn.
        super.clearHistory();
        clearData();
   }

   public void setHistorySampleSize(int size){
       // Sets the capacity for buffers allocated later, and the longest history that
       // restoreHistory accepts.
       valuesPerGraph = size;
   }

    public void setSamplingInterval(long milliseconds){
        // Spacing used to place gap markers after the last sample, both for live NoData readings
        // and for NoData entries in a history.
        samplingInterval = milliseconds;
    }

   /**
    * Replaces one metric's buffer with a history packet. It first adjusts the scale from the
    * history maximum, then refills the buffer, placing each NoData entry one sampling interval
    * after the previous sample.
    */
   private void restoreHistory(int ndx, TimedAttribute[] historyData, long timestamp){
        if (historyData == null)
            return;

        try{
            DataUnit dataUnit = (DataUnit) dataUnits.get(ndx);

            if (dataUnit == null)
                return;

            if (dateFormatter == null)
                dateFormatter = new SimpleDateFormat();
            dateFormatter.applyPattern(longTimeFormat);

            // set the max/scale value
            double maxValue = getMaxHistoryValue(historyData);

            // A history maximum above the scale raises it, whatever the provider kind. An adaptive
            // scale is then hit with the value, and the pixel ratio and background are rebuilt.
            if (maxValue > scale.getMaximum())
                scale.setMaximum((float)maxValue);
            if (maxValue < 0)
                maxValue = 0;
            else
                if (scale instanceof FixedScaleProvider){
                    if(maxValue > scale.getMaximum())
                        maxValue = scale.getMaximum();
                }else{
        scale.hit((float)maxValue);
                    heightOverMaxValue = (gridHeight - 1) / scale.getMaximum();

                    initBgImage();
                }

            int count = historyData.length;
            // A history longer than the buffer capacity is not restored at all, and the unit keeps
            // its current buffer.
            if (count > valuesPerGraph)
                return;
            // set the array
            dataUnit.data = new DataBuffer();
            dataUnit.data.ndx = -1;
            dataUnit.data.full = false;

            for (int i = 0; i < count; i++ ){
                long samplingTime = historyData[i].getTime();
                if (historyData[i].getValue() instanceof Number){
                    // lastHitTime follows the history, so live events not newer than the last
                    // restored sample are later dropped by hit.
                    lastHitTime = samplingTime;

                    Number value = (Number)historyData[i].getValue();
                    if (value != null){
                    // Negative values are skipped without leaving a gap marker.
                    if (value.doubleValue() < 0)
                        continue;
                        if (verticalTicksInSeconds)
                            dataUnit.data.add(value.doubleValue()/1000, samplingTime);
                        else
                            dataUnit.data.add(value.doubleValue(), samplingTime);
                    }else{
                        if (booleanGraph)
                            dataUnit.data.add(0, samplingTime);
                        else
                            dataUnit.data.add(Double.MIN_VALUE, samplingTime);
                            }
                }
                else
                if (historyData[i].getValue() instanceof NoData){
                    // NoData entries ignore their own time and are placed one sampling interval
                    // after the previous sample. Boolean graphs store them as 0 (False), and other
                    // graphs as a gap.
                    samplingTime = lastHitTime + samplingInterval;
                    lastHitTime = samplingTime;

                    if (booleanGraph)
                        dataUnit.data.add(0, samplingTime);
                    else
                dataUnit.data.add(Double.MIN_VALUE, samplingTime);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

   }

   private double getMaxHistoryValue(TimedAttribute[] historyData){
       // Starts at 0, so a history with only negative or non-numeric values gives 0.
       double maxval = 0;
       int count = historyData.length;

       for (int i = 0; i < count; i ++){
           if (historyData[i].getValue() instanceof Number){
               Number value = (Number)historyData[i].getValue();
               if (value != null){
        double val = value.doubleValue();
        if (maxval < val)
                   maxval = val;
      }
           }
       }
       return maxval;
   }

   public String getUnitsLabel(){
       return unitsLabel;
   }

   public void setUnitsLabel(String s){
       unitsLabel = s;
   }


    /**
     * Demo: two timers feed random values into a single MonitoringData and call hit every 1 and 5
     * seconds.
     */
    public static void main(String[] args){
        JFrame f = new ApplicationFrame("Time Line Graph Test");
        Container c = f.getContentPane();
        c.setLayout(new BorderLayout());
        final TimeLineGraph lg = new TimeLineGraph();
        lg.setTitle("Virtual Memory");
        lg.setMaxValue(10);
        lg.setDrawVerticalTicks(true);
        lg.setLabel(0, "all");
        lg.setLabel(1, "web");
        lg.setTickInterval(10000);
        // start has to come before the timers, because hit ignores events while stopped.
        lg.start();
        c.add(lg, BorderLayout.CENTER);
        f.pack();
        f.show();

        final Random random = new Random( System.currentTimeMillis() );
        final MonitoringData unitTestData = new MonitoringData();
        Timer timer1 = new Timer( 1000, new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                double webValue = random.nextDouble() * 160 * 1024 * 1024;
                long timestamp = System.currentTimeMillis();

                unitTestData.addMetric( new Double( webValue ) );
                // The wall-clock timestamp is normally newer than lastHitTime, so the event passes
                // hit's ordering check.
                lg.hit( new MonitoringEvent(1, unitTestData, timestamp, false) );

            }
        } );
        timer1.start();

        Timer timer2 = new Timer( 5000, new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                double allValue = random.nextDouble() * 240 * 1024 * 1024;
                long timestamp = System.currentTimeMillis();

                unitTestData.addMetric( new Double( allValue ) );

                lg.hit( new MonitoringEvent(0, unitTestData, timestamp, false) );
            }
        } );
        timer2.start();

    }


}
