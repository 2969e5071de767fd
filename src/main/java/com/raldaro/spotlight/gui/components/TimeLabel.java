/*
 * Right-aligned label that shows the current date and time, refreshed once a second by a Swing
 * Timer. While building, it looks up a shared DirectoryContext and listens for the playback and
 * playback-time names: binding PLAYBACK stops the clock updates, binding PLAYBACK_TIME shows that
 * time instead, and unbinding PLAYBACK lets the clock resume on the next tick. A builder
 * configures it through setDesc, which applies each described property by reflection.
 */
package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.BuilderWidget;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.common.builder.DirectoryContextListener;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.PropertyDescriptor;
import com.raldaro.common.builder.ReflectLib;
import com.raldaro.common.builder.SwingContainer;
import com.raldaro.common.builder.WidgetDesc;
import com.raldaro.common.system.Catalog;
import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Timer;

public class TimeLabel
    extends JLabel
    implements ActionListener, BuilderWidget, SwingContainer, DirectoryContextListener
{
    public final static String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";
    public static final int MILLIS_IN_SECOND = 1000;

    protected Timer timer;
    protected SimpleDateFormat formatter;
    /**
     * A single Date reused for every display; displayTime and bind both set its time in place.
     */
    protected Date currentTime;
    protected ElementDesc desc;
    protected DirectoryContext context;
    protected boolean playbackMode = false;

    /**
     * The timer starts at once with a 1000 ms period; if the context lookup or registration
     * throws, the error is ignored and the label works as a plain clock.
     */
    public TimeLabel()
    {
        setHorizontalAlignment(RIGHT);
        setFont(GuiUtils.TIME_FONT);
        setForeground(GuiUtils.TIME_COLOR);
        timer = new Timer(MILLIS_IN_SECOND, this);
        timer.start();
        formatter = new SimpleDateFormat(GuiUtils.getDateTimePattern());
        currentTime = new Date();
        displayTime();
        try {
            context = (DirectoryContext)Catalog.lookup("Context", DirectoryContext.class);
            context.addDirectoryContextListener(CtxName.PLAYBACK, this);
            context.addDirectoryContextListener(CtxName.PLAYBACK_TIME, this);
        }
        catch (Exception ex) {}
    }

    /**
     * A one-pixel line in the given colour with 3 pixels of padding inside it.
     */
    public void setBorderColor(Color c)
    {
        setBorder(BorderFactory.createCompoundBorder(
                      BorderFactory.createLineBorder(c),
                      BorderFactory.createEmptyBorder(3, 3, 3, 3)));
    }

    public void actionPerformed(ActionEvent e)
    {
        displayTime();
    }

    public WidgetDesc getWidgetDesc()
    {
        return (WidgetDesc)desc;
    }

    /**
     * Each property of the description is applied to this label by ReflectLib.setAtr, in the order
     * the enumeration returns them.
     */
    public void setDesc(ElementDesc desc)
    {
        this.desc = desc;
        Enumeration e = desc.getProperties();
        while (e.hasMoreElements()) {
            PropertyDescriptor p = (PropertyDescriptor)e.nextElement();
            ReflectLib.setAtr(this, p);
        }
    }

    public ElementDesc getDesc()
    {
        return desc;
    }

    public void start() {}
    public void stop() {}
    public void clear() {}

    public void setContext(DirectoryContext context)
    {
        this.context = context;
    }

    /**
     * The context is set before the description, so it is already in place while properties are
     * applied.
     */
    public void init(ElementDesc desc, DirectoryContext context)
    {
        setContext(context);
        setDesc(desc);
    }

    public JComponent getComponent() { return this; }

    /**
     * Skipped in playback mode, so timer ticks do not overwrite the playback time shown by bind.
     */
    protected void displayTime()
    {
        if (!playbackMode) {
            currentTime.setTime(System.currentTimeMillis());
            setText(formatter.format(currentTime));
        }
    }

    public void create(CtxName name)
    {
    }

    public void unbind(CtxName name)
    {
        if (name.equals(CtxName.PLAYBACK)) {
            playbackMode = false;
        }
    }

    public void bind(CtxName name)
    {
        if (name.equals(CtxName.PLAYBACK)) {
            playbackMode = true;
        }
        else if (name.equals(CtxName.PLAYBACK_TIME)) {
            // The bound object must be a Long of milliseconds since the epoch; any other type
            // makes the cast throw.
            currentTime.setTime(((Long)context.getObject(name)).longValue());
            setText(formatter.format(currentTime));
        }
    }

    /**
     * Demo: shows one clock label with a red border in an application frame.
     */
    public static void main(String[] args)
    {
        ApplicationFrame frame = new ApplicationFrame("Service Button Test");
        Container root = frame.getContentPane();
        root.setLayout(new BorderLayout());
        root.setBackground(GuiUtils.getBgColor());

        JLabel label = new TimeLabel();
        label.setForeground(new Color(117, 191, 194));
        label.setBorder(BorderFactory.createLineBorder(Color.red));
        root.add(label);
        frame.pack();
        frame.show();
    }

}
