/*
 * Animates a strip of repeating gradient arrows that slides right, left, up or down at a speed
 * proportional to the latest value passed to hit, and optionally draws a line graph of recent
 * values over it. start sizes the panel from its direction and current size, allocates the
 * circular value and coordinate buffers, prerenders the arrow strip into an image, and starts a
 * Swing timer whose ticks in actionPerformed move the image offset. hit stores each value,
 * recomputes ratios when the scale maximum changes, and converts the value into a graph
 * coordinate. start must run before hit, because the buffers are created there.
 */
package com.raldaro.spotlight.gui.components;

import com.raldaro.common.gui.BoundedScaleProvider;
import com.raldaro.common.gui.ScaleProvider;
import com.raldaro.common.gui.Scaled;
import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Creates a flow of data (up, down, left, or right) at a varying speed. The speed 
 * of the flow images is determined by the values passed to the <code>hit(double)</code> method. 
 * For example, if the <code>maxValue</code> is 100 and the <code>minSpeed</code> and 
 * <code>maxSpeed</code> are 0 and 1, respectively, a value of 75 results in a speed of 
 * .75. The hit values can be graphed by setting the <code>showGraph</code> property.
 */
public class Flow extends JPanel  implements ActionListener, Scaled
{
    
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
	
    /**
     * Flow direction to the right.
     */
    public static final int RIGHT        = 1;
    
    /**
     * Flow direction to the left.
     */
    public static final int LEFT         = 2;
    
    /**
     * Flow direction up.
     */
    public static final int UP           = 3; 
    
    /**
     * Flow direction down.
     */
    public static final int DOWN         = 4;

    private static final double MIN_SPEED = 0;

    /**
     * Default maxSpeed in pixels per second for a value equal to the scale maximum; with the
     * default 100 ms delay that is 8 pixels per tick.
     */
    private static final double MAX_SPEED = 80D;

    private static final float MIN_VALUE = 0;

    /**
     * Initial bounds of the scale provider; clear restores both.
     */
    private static final float MAX_VALUE = .1F;
    
    private static final Color HEAD_COLOR = GuiUtils.getFlowNormalColor();
    private static final Color TAIL_COLOR = GuiUtils.getBgColor();
    
    public static final Color UP_LINE_COLOR     = GuiUtils.getFlowLineColor();
    
    public static final Color RIGHT_LINE_COLOR = GuiUtils.getFlowLineColor();
    
    public static final Color LEFT_LINE_COLOR  = GuiUtils.getFlowLineColor();
    
    public static final Color DOWN_LINE_COLOR  = GuiUtils.getFlowLineColor();
    
    private static final int VERTICAL_WIDTH     = 20;
    private static final int VERTICAL_HEIGHT    = 40;
    private static final int HORIZONTAL_WIDTH   = 60;
    private static final int HORIZONTAL_HEIGHT  = 20;
    /**
     * Static, so it is shared by every Flow instance: the spacing in pixels between graph points
     * and the divisor for buffer length, e.g. width 60 gives 30 samples.
     */
    private static int pixelsPerValue = 2;
    
    private int     width       = HORIZONTAL_WIDTH;
    private int     height      = HORIZONTAL_HEIGHT;
    private int     pulseWidth  = width / 2;
    private int     pulseHeight = height;
    private int     direction   = RIGHT;
    private Color   bgColor       = TAIL_COLOR;
    private Color   headColor     = HEAD_COLOR;
    private Color   tailColor     = TAIL_COLOR;
    private Color   lineColor     = RIGHT_LINE_COLOR;
    private Stroke  lineStroke    = new BasicStroke(1);
    /**
     * x1 and y1 are where the pulse image is drawn; the offset moves from Start toward Limit and
     * then jumps back to Start. The distance is 1.5 pulse lengths, one pulse plus its half-length
     * gap, so the jump lands on an identical picture.
     */
    private int     x1, x1Start, x1Limit;
    private int     y1, y1Start, y1Limit;
    
    private int     delay        = 100;
    /**
     * Lets pixelsPerMove be speed (pixels per second) times seconds per tick.
     */
    private double  delaySeconds = delay / 1000D;
    private double  speed        = 0;
    /**
     * pixelsPerMove may be fractional; currentPixels collects the fractions so slow flows still
     * advance, e.g. 0.25 per tick moves one pixel every fourth tick.
     */
    private double  pixelsPerMove;
    private double  currentPixels  = 0;
    
    private javax.swing.Timer timer;
    
    private BufferedImage pulseImage;
    private BufferedImage lineImage;
    private Shape         lineShape = null;

    private ScaleProvider scale;
    private double  minSpeed     = MIN_SPEED;
    private double  maxSpeed     = MAX_SPEED;
    
    /**
     * Ring buffer of hit values; ndx is the newest slot (-1 when empty) and full becomes true once
     * ndx has wrapped, meaning every slot holds a value.
     */
    private double[]  values;
    private int[] graphCoords;
    private int ndx              = -1;
    private boolean full         = false;
    
    /**
     * Cached by initRatios: value-to-pixel factors for the graph and the value-to-speed factor.
     */
    private double widthOverMaxValue;
    private double heightOverMaxValue;
    private double maxSpeedOverMaxValue;
    
    protected boolean showGraph   = true;
	
	// Allows for testing of this graph in a separate frame
	public static void main(String[] args)
	{
		// Test harness: fifteen random flows in a five-column grid.
		final JFrame f         = new ApplicationFrame("Flow Panel Test");
		final Random random    = new Random(System.currentTimeMillis());
		final Container c      = f.getContentPane();
		
		c.setLayout(new GridLayout(0, 5, 5, 5));
		for (int i = 0; i < 15; ++i)
		{
			final Flow p = new Flow();
			// Picks UP or DOWN at random.
			p.setDirection(UP + random.nextInt(2));
			// Hits below go up to 999, often past this maximum, which exercises the path in hit
			// where the scale maximum changes.
			p.setMaxValue(200D * random.nextDouble());
			p.start();
			c.add(p);
			// Each panel gets its own three-second timer feeding it random hits.
			javax.swing.Timer t1 = new javax.swing.Timer(3000, new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int value = random.nextInt(1000);
					p.hit(value);
				}
			});
			t1.start();
		}
		f.setResizable(false);
		f.pack();
		f.show();
	}
    
    public Flow()
    {
        scale = new BoundedScaleProvider(MIN_VALUE, MAX_VALUE);
    }

    public Flow(int direction)
    {
        this();
        setDirection(direction);
    }
    
    public void setHeadColor(Color newHeadColor)
    {
        headColor = newHeadColor;
    }
    
    public Color getHeadColor()
    {
        return headColor;
    }
    
    public void setTailColor(Color newTailColor)
    {
        tailColor = newTailColor;
    }
    
    public Color getTailColor()
    {
        return tailColor;
    }
    
    public void setBgColor(Color newBgColor)
    {
        bgColor = newBgColor;
    }
    
    public Color getBgColor()
    {
        return bgColor;
    }
    
    public void setLineColor(Color newLineColor)
    {
        lineColor = newLineColor;
    }
    
    public Color getLineColor()
    {
        return lineColor;
    }
    
    /**
     * Values outside RIGHT..DOWN are ignored. The line color is reset to the direction's default,
     * overriding setLineColor, while sizes, limits and the pulse image follow the new direction
     * only after the next start.
     */
    public void setDirection(int newDirection)
    {
        if ((newDirection < RIGHT) || (newDirection > DOWN)) return;
        direction = newDirection;
        switch (direction)
        {
          case RIGHT:
            lineColor = RIGHT_LINE_COLOR;
            break;
          case LEFT:
            lineColor = LEFT_LINE_COLOR;
            break;
          case UP:
            lineColor = UP_LINE_COLOR;
            break;
          case DOWN:
            lineColor = DOWN_LINE_COLOR;
            break;
        }
    }
    
    public int getDirection()
    {
        return direction;
    }
    
    public void setDelay(int newDelay)
    {
        // pixelsPerMove picks up the new delaySeconds at the next speed change or initRatios; the
        // running timer keeps its old interval until start builds a new one.
        delay           = newDelay;
        delaySeconds    = delay / 1000D;
    }
    
    public int getDelay()
    {
        return delay;
    }
    
    public void setMinValue(double newMinValue)
    {
    	// Only the maximum enters the ratios, so nothing is recomputed here.
    	scale.setMinimum((float) newMinValue);
    }
    
    public double getMinValue()
    {
        return scale.getMinimum();
    }
    
    public void setMaxValue(double newMaxValue)
    {
        // Ratios and graph coordinates are rebuilt from the scale's new maximum; before start,
        // with ndx at -1, the reload loops run zero times.
        scale.setMaximum((float) newMaxValue);
        resetMaxValue(newMaxValue);
        
    }
    
    public double getMaxValue()
    {
        return scale.getMaximum();
    }
    
    public void setMinSpeed(double newMinSpeed)
    {
        minSpeed = newMinSpeed;
    }
    
    public double getMinSpeed()
    {
        return minSpeed;
    }

    public void setMaxSpeed(double newMaxSpeed)
    {
        // Used only from the next initRatios, i.e. at start or when the scale maximum changes.
        maxSpeed = newMaxSpeed;
    }
    
    public double getMaxSpeed()
    {
        return maxSpeed;
    }
    
    public void setShowGraph(boolean newShowGraph)
    {
        showGraph = newShowGraph;
        repaint();
    }
    
    public boolean getShowGraph()
    {
        return showGraph;
    }
    
    public void setScale(ScaleProvider scale)
    {
        // Ratios are not recomputed here; they follow the new scale at the next start or maximum
        // change.
        this.scale = scale;
    }
    
    public ScaleProvider getScale()
    {
        return scale;
    }
    
    /**
     * Starts the flow. Resets the animation and establishes the starting direction if the 
     * <code>direction</code> property has changed. 
     */
    public void start()
    {
        // Horizontal flows take the panel width (60 if not yet sized) and a fixed height of 20;
        // vertical flows take a fixed width of 20 and a height of at least 40.
        switch (direction)
        {
          case RIGHT:
            width           = getSize().width;
            if (width <= 0) width = HORIZONTAL_WIDTH;
            height          = HORIZONTAL_HEIGHT;
            pulseWidth      = width / 2;
            pulseHeight     = height;
            // Example width 60: pulseWidth 30, offset runs from -60 to -15; the image is 120 wide,
            // so it covers 0..60 at x1=-60 and 0..105 at x1=-15.
            x1 = x1Start    = -pulseWidth * 2;
            x1Limit         = -pulseWidth / 2;
            y1              = 0;
            // Buffers are allocated only once, so later starts keep the first length even if the
            // size or pixelsPerValue changed.
            if (values == null)
            {
                values = new double[(width / pixelsPerValue)];
            }
            if (graphCoords == null)
            {
                graphCoords = new int[(width / pixelsPerValue)];
            }
            break;
          case LEFT:
            width           = getSize().width;
            if (width <= 0) width = HORIZONTAL_WIDTH;
            height          = HORIZONTAL_HEIGHT;
            pulseWidth      = width / 2;
            pulseHeight     = height;
            x1 = x1Start    = 0;
            x1Limit         = -(int)(pulseWidth * 1.5);
            y1              = 0;
            if (values == null)
            {
                values = new double[(width / pixelsPerValue)];
            }
            if (graphCoords == null)
            {
                graphCoords = new int[(width / pixelsPerValue)];
            }            
            break;
          case UP:
            width           = VERTICAL_WIDTH;
            height          = getSize().height;
            if (height < VERTICAL_HEIGHT) height = VERTICAL_HEIGHT;
            pulseWidth      = width;
            pulseHeight     = height / 2;
            x1              = 0;
            y1 = y1Start    = 0;
            y1Limit         = -(int)(pulseHeight * 1.5);
            if (values == null)
            {
                values = new double[(height / pixelsPerValue)];
            }
            if (graphCoords == null)
            {
                graphCoords = new int[(height / pixelsPerValue)];
            }
            break;
          case DOWN:
            width           = VERTICAL_WIDTH;
            height          = getSize().height;
            if (height < VERTICAL_HEIGHT) height = VERTICAL_HEIGHT;
            pulseWidth      = width;
            pulseHeight     = height / 2;
            x1              = 0;
            y1 = y1Start    = -pulseHeight * 2;
            y1Limit         = -pulseHeight / 2;
            if (values == null)
            {
                values = new double[(height / pixelsPerValue)];
            }
            if (graphCoords == null)
            {
                graphCoords = new int[(height / pixelsPerValue)];
            }
            break;
        }
        // Order matters: initPulseImage may call setDelay(50), and the timer created below must
        // see that delay; initRatios needs the final width and height.
        initGui();
        initPulseImage();
        initRatios();
        // Stopping the old timer keeps repeated starts from leaving two timers advancing the
        // offset.
        if (timer != null) timer.stop();
        timer = new javax.swing.Timer(delay, this);
        timer.start();
    }
    
    /**
     * Causes this component to react to a scaled piece of information. The value is recorded 
     * for the graph and sets the speed of the flow: the speed is the value times the 
     * <code>maxSpeed</code> property divided by the maximum of the <code>scale</code>, 
     * in pixels per second.
     *
     * @param  value    the value to record
     * @see             #getMinSpeed
     * @see             #setMinSpeed
     * @see             #getMaxSpeed
     * @see             #setMaxSpeed
     * @see             #getScale
     * @see             #setScale
     */
    public synchronized void hit(double value)
    {
        // Pre-increment ring step: with 30 slots the 30th hit lands in slot 29 and the 31st wraps
        // to slot 0 and sets full.
        if (++ndx >= values.length)
        {
            ndx = 0;
            full = true;
        }
        values[ndx] = value;
        // Comparing the maximum before and after the hit detects a widened range, which needs new
        // ratios and recomputed coordinates for all stored values.
        double tmpMax = scale.getMaximum();
        scale.hit((float) value);
        if (tmpMax != scale.getMaximum())
        {
            resetMaxValue(tmpMax);
        }
        // Example: maxSpeed 80 and scale maximum 100 give 0.8; a value of 75 yields 60 pixels per
        // second, or 6 pixels per 100 ms tick.
        double newSpeed = value * maxSpeedOverMaxValue;
        if (newSpeed != speed)
        {
            speed = newSpeed;
            pixelsPerMove = speed * delaySeconds;
        }
        updateLineGraphCoords(ndx);
        // When a tick moves less than one pixel, actionPerformed may not repaint, so the new graph
        // point is painted here.
        if ((currentPixels + pixelsPerMove) < 1) repaint();
    }
    
    public synchronized void clear()
    {
        // Resetting ndx and full hides the stored values without erasing them; speed is zeroed
        // before resetMaxValue so its initRatios call also sets pixelsPerMove to 0.
        ndx  = -1;
        full = false;
        speed  = 0;
        scale.setMaximum(MAX_VALUE);
        scale.setMinimum(MIN_VALUE);
        resetMaxValue(MAX_VALUE);
        updateFlowColors(HEAD_COLOR, TAIL_COLOR);
    }
    
    public synchronized void stop()
    {
        // The pulse freezes at its current offset; start builds a new timer and resets the offset.
        if (timer != null) timer.stop();
        speed  = 0;
        pixelsPerMove = 0;
        repaint();
    }
    
    public synchronized void updateFlowColors(Color headColor, Color tailColor)
    {
        setHeadColor(headColor);
        setTailColor(tailColor);
        // The colors are baked into the prerendered image, so it must be redrawn; the plain color
        // setters change nothing on screen until this or start runs.
        initPulseImage();
        repaint(); 
    }

    public synchronized void actionPerformed(ActionEvent e)
    {
        // Only the whole-pixel part is applied; the remainder is kept, e.g. 0.4 per tick gives
        // 0.4, 0.8, then 1.2, moving one pixel and keeping 0.2.
        currentPixels += pixelsPerMove;
        if (currentPixels >= 1)
        {
            int deltaPixels = (int)currentPixels;
            switch (direction)
            {
              case RIGHT:
                x1 += deltaPixels;
                if (x1 > x1Limit) x1 = x1Start;
                break;
              case LEFT:
                x1 -= deltaPixels;
                if (x1 < x1Limit) x1 = x1Start;
                break;
              case UP:
                y1 -= deltaPixels;
                if (y1 < y1Limit) y1 = y1Start;
                break;
              case DOWN:
                y1 += deltaPixels;
                if (y1 > y1Limit) y1 = y1Start;
                break;
            }
            currentPixels -= deltaPixels;
            repaint(); 
        }
    }
    
    protected synchronized void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        if (pulseImage != null)
        {
            // The image is larger than the panel; drawing it at the moving offset shows a sliding
            // panel-sized window of it.
            g2.drawImage(pulseImage, x1, y1, this);
        }
        if (showGraph)
        {
            drawLineGraph(g2);
        }
    }
    
    /**
     * Rebuilds the ratios, then the graph coordinates from all stored values, using the scale's
     * current maximum.
     */
    private void resetMaxValue(double value)
    {
        initRatios();
        reloadLineGraphCoords();
    }
    
    private void initRatios()
    {
        // The vertical graph spreads values across the width and the horizontal one across the
        // height; pixelsPerMove is rederived so a changed speed ratio or delay takes effect.
        float maxValue  = scale.getMaximum();
        maxSpeedOverMaxValue  = maxSpeed / maxValue;
        heightOverMaxValue    = height / maxValue;
        widthOverMaxValue     = width / maxValue;
        pixelsPerMove         = speed * delaySeconds;
    }
    
    private void reloadLineGraphCoords()
    {
        // size is the number of valid samples: the whole buffer once full, otherwise slots 0..ndx.
        int size = full ? values.length : ndx + 1;
        // Stored values are fed back to the scale first, refreshing the ratios whenever the
        // maximum moves, so the second loop uses the final ratios.
        for (int i = 0; i < size; ++i)
        {
            double tmpMax = scale.getMaximum();
            scale.hit((float) values[i]);
            if (tmpMax != scale.getMaximum())
            {
                initRatios();
            }
        }
        for (int i = 0; i < size; ++i)
        {
            if ((direction != LEFT) && (direction != RIGHT))
            {
                graphCoords[i] = (int)(values[i] * widthOverMaxValue); 
            }
            else
            {
                double currentValue = values[i];
                // y is inverted so larger values sit higher, e.g. height 20, maximum 100, value 75
                // gives 20 - 15 = 5.
                graphCoords[i] = height - (int)(currentValue * heightOverMaxValue); 
            }
        }
    }
    
    private void initGui()
    {
        // Minimum, maximum and preferred size are all pinned so layouts keep the size computed in
        // start.
        Dimension d = new Dimension(width, height);
        setMinimumSize(d);
        setMaximumSize(d);
        setPreferredSize(d);
        setSize(d);
    }
    
    private void initPulseImage()
    {
        // The image type depends on the os.name property; off Windows the delay is also set to 50
        // ms, which halves delaySeconds and so the movement per tick.
        int imageType = BufferedImage.TYPE_INT_RGB;
        String osName = System.getProperty("os.name");
        if (osName != null)
        {
            osName = osName.toLowerCase();
            if (! osName.startsWith("win"))
            {
                imageType = BufferedImage.TYPE_INT_BGR;
                setDelay(50);
            }
        }

        if ((direction == RIGHT) || (direction == LEFT))
        {
            // Four pulse lengths wide: pulse, half gap, pulse, half gap, pulse (1 + 0.5 + 1 + 0.5
            // + 1).
            pulseImage = new BufferedImage(pulseWidth * 4, pulseHeight, imageType);
            Graphics2D g2 = pulseImage.createGraphics();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
                RenderingHints.VALUE_ANTIALIAS_ON);
            
            Shape pulse;
            Polygon arrow = new Polygon();
            if (direction == RIGHT)
            {
                // A rectangle whose right end narrows to a point over the last 5 pixels; the LEFT
                // shape mirrors it.
                arrow.addPoint(0, 0);
                arrow.addPoint(pulseWidth - 5, 0);
                arrow.addPoint(pulseWidth, pulseHeight / 2);
                arrow.addPoint(pulseWidth - 5, pulseHeight);
                arrow.addPoint(0, pulseHeight);
            }
            else if (direction == LEFT) 
            {
                arrow.addPoint(0, pulseHeight / 2);
                arrow.addPoint(5, 0);
                arrow.addPoint(pulseWidth, 0);
                arrow.addPoint(pulseWidth, pulseHeight);
                arrow.addPoint(5, pulseHeight);
            }
            pulse = arrow;
            Shape bg = new Rectangle(pulseWidth / 2, pulseHeight);
            GradientPaint paint;
            if (direction == RIGHT)
            {
                // The gradient runs from tail to head along the travel direction, so the head
                // color sits at the arrow's tip.
                paint = new GradientPaint(0F, 0F, tailColor, pulseWidth, 0F, headColor);
            }
            else
            {
                paint = new GradientPaint(0F, 0F, headColor, pulseWidth, 0F, tailColor);
            }
            // Each pass paints a pulse, steps one pulse length, fills the gap with the background,
            // and steps half a pulse; the third pulse follows.
            for (int i = 0; i < 2; ++i)
            {
                g2.setPaint(paint);
                g2.fill(pulse);
                g2.translate(pulseWidth, 0);
                g2.setPaint(bgColor);
                g2.fill(bg);
                g2.translate(pulseWidth / 2, 0);
            }
            g2.setPaint(paint);
            g2.fill(pulse);
            g2.translate(-pulseWidth * 3, 0);
            g2.dispose();
        }
        else
        {
            // Vertical counterpart: four pulse heights tall, laid out top to bottom.
            pulseImage = new BufferedImage(pulseWidth, pulseHeight * 4, imageType);
            Graphics2D g2 = pulseImage.createGraphics();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
                RenderingHints.VALUE_ANTIALIAS_ON);
            
            Shape pulse;
            Polygon arrow = new Polygon();
            if (direction == UP)
            {
                arrow.addPoint(pulseWidth / 2, 0);
                arrow.addPoint(pulseWidth, 5);
                arrow.addPoint(pulseWidth, pulseHeight);
                arrow.addPoint(0, pulseHeight);
                arrow.addPoint(0, 5);
            }
            else if (direction == DOWN) 
            {
                arrow.addPoint(0, 0);
                arrow.addPoint(pulseWidth, 0);
                arrow.addPoint(pulseWidth, pulseHeight - 5);
                arrow.addPoint(pulseWidth / 2, pulseHeight);
                arrow.addPoint(0, pulseHeight - 5);
            }
            pulse = arrow;
            Shape bg = new Rectangle(pulseWidth, pulseHeight / 2);
            GradientPaint paint;
            if (direction == UP)
            {
                // Head color at the top for UP and at the bottom for DOWN, matching the tip.
                paint = new GradientPaint(0F, 0F, headColor, 0F, pulseHeight, tailColor);
            }
            else
            {
                paint = new GradientPaint(0F, 0F, tailColor, 0F, pulseHeight, headColor);
            }
            for (int i = 0; i < 2; ++i)
            {
                g2.setPaint(paint);
                g2.fill(pulse);
                g2.translate(0, pulseHeight);
                g2.setPaint(bgColor);
                g2.fill(bg);
                g2.translate(0, pulseHeight / 2);
            }
            g2.setPaint(paint);
            g2.fill(pulse);
            g2.translate(0, -pulseHeight * 3);
            g2.dispose();
        }
    }

    private void updateLineGraphCoords(int index)
    {
        // No-op while the buffer is empty; converts only the newest slot, the same way
        // reloadLineGraphCoords converts all of them.
        if (ndx < 0) return;
        if ((direction != LEFT) && (direction != RIGHT))
        {
            graphCoords[ndx] = (int)(values[ndx] * widthOverMaxValue); 
        }
        else
        {
            graphCoords[ndx] = height - (int)(values[ndx] * heightOverMaxValue); 
        }
    }
    
    private void drawLineGraph(Graphics2D g2)
    {
        // At least two points are needed for a segment: ndx 0 draws nothing until the buffer has
        // wrapped.
        if (ndx == -1) return;
        if ((ndx < 1) && (! full)) return;
        g2.setStroke(lineStroke);
        g2.setColor(lineColor);
        
        switch (direction)
        {
          case RIGHT:
            drawRightLine(g2);
            break;
          case LEFT:
            drawLeftLine(g2);
            break;
          case UP:
            drawUpLine(g2);
            break;
          case DOWN:
            drawDownLine(g2);
            break;
        }
    }
    
    private void drawRightLine(Graphics2D g2)
    {
        int xCoord1 = 0;
        int xCoord2 = pixelsPerValue;
        // When full, the oldest samples are the ones after ndx, so they are drawn first from the
        // left edge, then the wrap segment from the last slot to slot 0, then 0..ndx. The newest
        // sample ends at the right. Example: 30 slots, ndx 10 gives 18 + 1 + 10 = 29 segments. If
        // ndx is the last slot, plain index order is already oldest-first and this block is
        // skipped.
        if ((full) && (ndx < graphCoords.length - 1))
        {
            for (int i = ndx + 1; i < graphCoords.length - 1; ++i)
            {
                if (graphCoords[i] == VERTICAL_WIDTH)
                {
                    scale.hit((float)values[i]);
                }
                g2.drawLine(xCoord1, graphCoords[i], xCoord2, graphCoords[i + 1]);
                xCoord1 = xCoord2;
                xCoord2 = xCoord2 + pixelsPerValue;
            }
            g2.drawLine(xCoord1, graphCoords[graphCoords.length - 1], xCoord2, graphCoords[0]);
            xCoord1 = xCoord2;
            xCoord2 = xCoord2 + pixelsPerValue;
        }
        for (int i = 0; i < ndx; ++i)
        {
            if (graphCoords[i] == VERTICAL_WIDTH)
            {
                scale.hit((float)values[i]);
            }
            g2.drawLine(xCoord1, graphCoords[i], xCoord2, graphCoords[i + 1]);
            xCoord1 = xCoord2;
            xCoord2 = xCoord2 + pixelsPerValue;
        }
    }
    
    private void drawLeftLine(Graphics2D g2)
    {
        // Mirror of drawRightLine: starts at the right edge and steps left, so the newest sample
        // ends at the left.
        int xCoord1 = width - 1;
        int xCoord2 = (width - 1) - pixelsPerValue;
        if ((full) && (ndx < graphCoords.length - 1))
        {
            for (int i = ndx + 1; i < graphCoords.length - 1; ++i)
            {
                g2.drawLine(xCoord1, graphCoords[i], xCoord2, graphCoords[i + 1]);
                xCoord1 = xCoord2;
                xCoord2 = xCoord2 - pixelsPerValue;
            }
            g2.drawLine(xCoord1, graphCoords[graphCoords.length - 1], xCoord2, graphCoords[0]);
            xCoord1 = xCoord2;
            xCoord2 = xCoord2 - pixelsPerValue;
        }
        for (int i = 0; i < ndx; ++i)
        {
            g2.drawLine(xCoord1, graphCoords[i], xCoord2, graphCoords[i + 1]);
            xCoord1 = xCoord2;
            xCoord2 = xCoord2 - pixelsPerValue;
        }
    }
    
    private void drawDownLine(Graphics2D g2)
    {
        // Same ordering as drawRightLine, stepping down from the top while the value sets x.
        int yCoord1 = 0;
        int yCoord2 = pixelsPerValue;
        if ((full) && (ndx < graphCoords.length - 1))
        {
            for (int i = ndx + 1; i < graphCoords.length - 1; ++i)
            {
                g2.drawLine(graphCoords[i], yCoord1, graphCoords[i + 1], yCoord2);
                yCoord1 = yCoord2;
                yCoord2 = yCoord2 + pixelsPerValue;
            }
            g2.drawLine(graphCoords[graphCoords.length - 1], yCoord1, graphCoords[0], yCoord2);
            yCoord1 = yCoord2;
            yCoord2 = yCoord2 + pixelsPerValue;
        }
        for (int i = 0; i < ndx; ++i)
        {
            g2.drawLine(graphCoords[i], yCoord1, graphCoords[i + 1], yCoord2);
            yCoord1 = yCoord2;
            yCoord2 = yCoord2 + pixelsPerValue;
        }
    }
    
    private void drawUpLine(Graphics2D g2)
    {
        // Starts at the bottom edge and steps up, so the newest sample ends at the top.
        int yCoord1 = height - 1;
        int yCoord2 = (height - 1) - pixelsPerValue;
        if ((full) && (ndx < graphCoords.length - 1))
        {
            for (int i = ndx + 1; i < graphCoords.length - 1; ++i)
            {
                g2.drawLine(graphCoords[i], yCoord1, graphCoords[i + 1], yCoord2);
                yCoord1 = yCoord2;
                yCoord2 = yCoord2 - pixelsPerValue;
            }
            g2.drawLine(graphCoords[graphCoords.length - 1], yCoord1, graphCoords[0], yCoord2);
            yCoord1 = yCoord2;
            yCoord2 = yCoord2 - pixelsPerValue;
        }
        for (int i = 0; i < ndx; ++i)
        {
            g2.drawLine(graphCoords[i], yCoord1, graphCoords[i + 1], yCoord2);
            yCoord1 = yCoord2;
            yCoord2 = yCoord2 - pixelsPerValue;
        }
    }
    
    public void setPixelsPerValue(int historySampleSize)
    {
        // Spreads the requested number of samples over the width, rounding up, e.g. width 60 and
        // 25 samples gives 3. The static field changes spacing for every instance, and the restart
        // keeps the existing buffers at their first length.
        pixelsPerValue = (int)Math.ceil(((double)width)/historySampleSize);
        stop();
        start();
    }
}
