/*
 * Builds a toolbar whose back and forward buttons move through the page history held by a
 * BuilderController found in the DirectoryContext. The constructor places the navigation buttons,
 * builder ToolbarButton children are added by name through add(BuilderElement), and start()
 * appends a glue and the help button. After setContext registers for the CURRENT, SELECTED and
 * PLAYBACK buffers, bind refreshes the buttons' enabled state, skipping the first call. Button
 * clicks go through actionPerformed to goBack, redo or goHelp, and then focus is passed to the
 * main frame. init must run before any click or notification, because context is only set there.
 */
package com.raldaro.spotlight.gui.toolbar;

import com.raldaro.common.builder.BuilderContainer;
import com.raldaro.common.builder.BuilderController;
import com.raldaro.common.builder.BuilderElement;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.common.builder.DirectoryContextListener;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.PropertyDescriptor;
import com.raldaro.common.builder.ReflectLib;
import com.raldaro.common.builder.SwingBuilderKit;
import com.raldaro.common.builder.SwingContainer;
import com.raldaro.common.utils.text.Logger;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.ui.ControlCenterFrame;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * A toolbar for navigating the directory page hierarchy.
 */
public class Toolbar extends JToolBar
    implements ActionListener, BuilderContainer, SwingContainer, DirectoryContextListener
{
    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Resolves to "screenhelp" plus the platform separator; goHelp puts the current page name and
     * HTML_SUFFIX after it.
     */
    static public final String SCREEN_HELP_PREFIX =
        new StringBuffer().append("screenhelp").append(File.separator).toString();

    static public final String HTML_SUFFIX = ".htm";

    protected ElementDesc desc;

    protected DirectoryContext context;

    /**
     * Children keyed by descriptor name; a second button with the same name replaces the map
     * entry, while both stay added as components.
     */
    protected Map children = new HashMap(11);

    protected String helpTopic;

    protected Logger logger;

    /**
     * Images folder plus separator, computed during field initialisation so it is ready before the
     * constructor's addNavButtons call uses it.
     */
    private String dirImages =
        new StringBuffer().append(GuiUtils.getImagesFolderName())
                          .append(File.separator)
                          .toString();

    /**
     * backButton, forwardButton and helpButton are listened to by this toolbar; homeButton,
     * serversButton and alertsButton are only enabled or disabled here and are never added as
     * components.
     */
    protected ToolbarButton backButton = new ToolbarButton();

    protected ToolbarButton homeButton = new ToolbarButton();

    protected ToolbarButton forwardButton = new ToolbarButton();

    protected ToolbarButton helpButton = new ToolbarButton();

    protected ToolbarButton serversButton = new ToolbarButton();

    protected ToolbarButton alertsButton = new ToolbarButton();

    /**
     * Cleared when the PLAYBACK buffer is unbound.
     */
    protected boolean inPlayback;
    
    // indicator of whether this is the first time we enter bind.
    // (any time after that indicates a back or forward button click)
    private boolean firstInvocation = true;
    

    /**
     * Constructs a ToolBar with no image.
     */
    public Toolbar()
    {
        // Only back, forward and a glue are placed here; help is added later by start(), so
        // children added in between sit between the two groups.
        addNavButtons();
    }

    public void setHelpTopic(String helpTopic)
    {
        this.helpTopic = helpTopic;
    }

    /**
     * Dispatches clicks on the navigation and help buttons.
     * 
     * @param e -
     *            the button event
     */
    public void actionPerformed(ActionEvent e)
    {
        // Moves keyboard focus off the clicked button, when it holds it, before the action runs.
        Object source = e.getSource();

        if (source instanceof ToolbarButton) {
            if (((ToolbarButton)source).hasFocus()) {
                ((ToolbarButton)source).transferFocus();
            }
        }

        // Matched by identity; a source other than these three only gets the focus handling.
        if (source == backButton)
            goBack();
        else if (source == forwardButton)
            redo();
        else if (source == helpButton)
            goHelp();

        // Needs a ControlCenterFrame under MAIN_FRAME: a missing entry throws
        // NullPointerException, and any other type throws ClassCastException.
        ControlCenterFrame ccf = (ControlCenterFrame)context.getObject(CtxName.MAIN_FRAME);
            ccf.shiftFocus();
    }

    /**
     * Adds a ToolbarButton as a child of the Toolbar
     * 
     * @param el -
     *            a ToolbarButton to insert
     */
    public void add(BuilderElement el)
    {
        //
        // be sure that it's not just any BuilderElement otherwise this
        // will break
        //
        if (el instanceof ToolbarButton) {
            // Elements that are not ToolbarButtons are ignored without an error.
            String name = el.getDesc().getName();
            children.put(name, el);

            ToolbarButton button = (ToolbarButton)el;
            // The cast to Component selects JToolBar's add(Component) overload rather than calling
            // this method again.
            add((java.awt.Component)button);
        }
    }

    /**
     * @return an iterator over the button children
     */
    public Iterator children()
    {
        // HashMap order, not the order in which buttons were added.
        return children.values().iterator();
    }

    public BuilderElement getChild(String alternative)
    {
        // Returns null when no child has that name.
        BuilderElement child = (BuilderElement)children.get(alternative);
        return child;
    }

    /**
     * Removes a ToolbarButton child of this Toolbar
     * 
     * @param be -
     *            the ToolbarButton to remove
     */
    public void remove(BuilderElement be)
    {
        // Looks up by the descriptor name, so it removes whichever element is currently stored
        // under that name.
        String name = be.getDesc().getName();
        Object obj = children.remove(name);
        if (obj != null && obj instanceof ToolbarButton) {
            // The JButton cast selects Container.remove(Component) instead of calling this method
            // again.
            remove((JButton)obj);
        }
    }

    public BuilderElement replace(String alternative, BuilderElement button)
    {
        throw new UnsupportedOperationException("replace method is not supported");
    }

    /**
     * Each descriptor property is applied to this toolbar by reflection, in the order the
     * descriptor enumerates them.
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

    public void start()
    {
        // Each call adds another glue and registers this toolbar again as a listener on
        // helpButton.
        addNonNavButtons();
    }

    public void stop()
    {}

    public void clear()
    {}

    public JComponent getComponent()
    {
        return this;
    }

    public void setContext(DirectoryContext context)
    {
        // Must be set before any click or bind, since both read the controller or main frame from
        // it.
        this.context = context;
        // now register to get context notifications.
        context.addDirectoryContextListener(CtxName.CURRENT, this);
        context.addDirectoryContextListener(CtxName.SELECTED, this);
        context.addDirectoryContextListener(CtxName.PLAYBACK, this);
    }

    public void init(ElementDesc desc, DirectoryContext context)
    {
        setContext(context);
        // Context is set first, so property setters run with the context already in place.
        setDesc(desc);
    }

    /**
     * @param name -
     *            name of buffer being changed.
     */
    public void create(CtxName name)
    {

    }

    /**
     * Refreshes the navigation buttons from the controller, ignoring the first notification.
     * 
     * @param name -
     *            name of changed buffer.
     */
    public void bind(CtxName name)
    {
        // The flag is per instance and is not tied to the buffer name, so the first bind of any
        // registered buffer is skipped.
        if (firstInvocation)
        	firstInvocation = false;
        else {
	        // The controller is looked up under a CtxName built from the literal
	        // "BuilderController".
	        BuilderController controller = 
	        	(BuilderController)context.getObject(new CtxName("BuilderController"));
	
	        // Back is enabled when a rollback is possible, home when the controller is not at
	        // home, and forward when there are commands left to redo.
	        backButton.setEnabled(controller.canRollback());
	        homeButton.setEnabled(!controller.isHome());
	        forwardButton.setEnabled(controller.hasMoreCommands());
        }
    }

    /**
     * @param name -
     *            name of changed buffer.
     */
    public void unbind(CtxName name)
    {
        // JComponent.setEnabled does not cascade, so the child buttons keep their own enabled
        // state.
        if (name.equals(CtxName.SELECTED_WEB_SERVER)) {
            this.setEnabled(false);
        } else if (name.equals(CtxName.SELECTED)) {
            System.out.println("Toolbar.unbind: TBD");
        } else if (name.equals(CtxName.PLAYBACK)) {
            // Leaving playback makes the servers button usable again.
            inPlayback = false;
            serversButton.setEnabled(true);
        }
    }

    /**
     * Add the standard back and forward buttons.
     */
    protected void addNavButtons()
    {
        //
        // BACK BUTTON
        //
        backButton.addActionListener(this);
        // The four icons fill ToolbarButton's normal, rollover, pressed and disabled slots.
        backButton.setToolTipText("Back");
        backButton.setIcon(ToolbarButton.NORMAL_ICON,
                           new ImageIcon(new StringBuffer().append(dirImages)
                                                           .append("back_normal.gif")
                                                           .toString()));
        backButton.setIcon(ToolbarButton.MOUSE_OVER_ICON,
                           new ImageIcon(new StringBuffer().append(dirImages)
                                                           .append("back_over.gif")
                                                           .toString()));
        backButton.setIcon(ToolbarButton.PRESSED_ICON,
                           new ImageIcon(new StringBuffer().append(dirImages)
                                                           .append("back_pressed.gif")
                                                           .toString()));
        backButton.setIcon(ToolbarButton.DISABLED_ICON,
                           new ImageIcon(new StringBuffer().append(dirImages)
                                                           .append("back_disabled.gif")
                                                           .toString()));
        // Back starts disabled until bind, goBack or redo reports that a rollback is possible.
        backButton.setEnabled(false);
        // The Component cast avoids the add(BuilderElement) overload, which would need a
        // descriptor.
        this.add((Component)backButton);

        //
        // FORWARD BUTTON
        //
        forwardButton.addActionListener(this);
        forwardButton.setToolTipText("Forward");
        forwardButton.setIcon(ToolbarButton.NORMAL_ICON,
                              new ImageIcon(new StringBuffer().append(dirImages)
                                                              .append("forward_normal.gif")
                                                              .toString()));
        forwardButton.setIcon(ToolbarButton.MOUSE_OVER_ICON,
                              new ImageIcon(new StringBuffer().append(dirImages)
                                                              .append("forward_over.gif")
                                                              .toString()));
        forwardButton.setIcon(ToolbarButton.PRESSED_ICON,
                              new ImageIcon(new StringBuffer().append(dirImages)
                                                              .append("forward_pressed.gif")
                                                              .toString()));
        forwardButton.setIcon(ToolbarButton.DISABLED_ICON,
                              new ImageIcon(new StringBuffer().append(dirImages)
                                                              .append("forward_disabled.gif")
                                                              .toString()));
        forwardButton.setEnabled(false);
        this.add((Component)forwardButton);

        // Together with the glue added by start(), this splits the spare width, so help ends at
        // the right edge and children added between the two glues sit in the middle.
        this.add(Box.createHorizontalGlue());
    }
    
    protected void addNonNavButtons() {
        //
        // HELP BUTTON
        //
        this.add(Box.createHorizontalGlue());
        helpButton.addActionListener(this);
        helpButton.setToolTipText("Help");
        helpButton.setIcon(ToolbarButton.NORMAL_ICON, 
                           new ImageIcon(new StringBuffer().append(dirImages)
                                                           .append("help_normal.gif")
                                                           .toString()));
        helpButton.setIcon(ToolbarButton.MOUSE_OVER_ICON, 
                           new ImageIcon(new StringBuffer().append(dirImages)
                                                           .append("help_over.gif")
                                                           .toString()));
        helpButton.setIcon(ToolbarButton.PRESSED_ICON, 
                           new ImageIcon(new StringBuffer().append(dirImages)
                                                           .append("help_pressed.gif")
                                                           .toString()));
        helpButton.setIcon(ToolbarButton.DISABLED_ICON, 
                           new ImageIcon(new StringBuffer().append(dirImages)
                                                           .append("help_disabled.gif")
                                                           .toString()));
        this.add((Component)helpButton);
    }

    /**
     * Invoked by the Back button, simulates to pressing a Back function key
     */
    protected void goBack()
    {
        // Uses the controller under CtxName.CONTROLLER and then applies the same three enabled
        // rules as bind.
        BuilderController controller = (BuilderController)context.getObject(CtxName.CONTROLLER);
        controller.rollback();

        backButton.setEnabled(controller.canRollback());
        homeButton.setEnabled(!controller.isHome());
        forwardButton.setEnabled(controller.hasMoreCommands());
    }
    

    /**
     * Invoked by the Forward button, simulates to pressing a forward function key
     */
    protected void redo()
    {
        // Replays a command the controller can redo, then refreshes the buttons with the same
        // rules.
        BuilderController controller = (BuilderController)context.getObject(CtxName.CONTROLLER);
        controller.redo();

        backButton.setEnabled(controller.canRollback());
        homeButton.setEnabled(!controller.isHome());
        forwardButton.setEnabled(controller.hasMoreCommands());
    }

    /**
     * Invoked by the Help button
     */
    protected void goHelp()
    {
        // The local helpTopic shadows the field; for example, a CURRENT value of "Servers" gives
        // "screenhelp/Servers.htm" where the separator is '/'. A null CURRENT is appended as
        // "null", and a value that is not a String throws ClassCastException.
        String helpTopic =
            new StringBuffer().append( SCREEN_HELP_PREFIX )
            .append( (String) context.getObject( CtxName.CURRENT ) )
            .append( HTML_SUFFIX ).toString();
            SwingBuilderKit.goHelp( helpTopic );
        }

}
