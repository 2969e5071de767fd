/*
 * Provides a base Swing widget that ties a monitored element to the dispatcher, offers a popup
 * menu and follows links on left click. start registers the widget with the DispatcherProxy for
 * the current screen, after which hit calls update its severity under the same lock. The first
 * call to createMenuItems attaches mouse listeners; these route popup triggers to showPopup, which
 * rebuilds the menu through makePopupMenu, and route plain releases to processLeftClick, which
 * binds context and fires the first link's action. Frame-resize notifications go into static
 * fields shared by every instance, so the next left click that follows a resize too closely is
 * swallowed.
 */
package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.BasicSwingElement;
import com.raldaro.common.builder.BasicSwingWidget;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.HelpBubble;
import com.raldaro.common.builder.Link;
import com.raldaro.common.builder.LinkAction;
import com.raldaro.common.builder.Monitoring;
import com.raldaro.common.builder.MonitoringEvent;
import com.raldaro.common.builder.UndoAction;
import com.raldaro.common.notification.NotificationEvent;
import com.raldaro.common.notification.NotificationListener;
import com.raldaro.common.notification.NotificationManager;
import com.raldaro.spotlight.gui.interfaces.BuilderConstants;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.DispatcherProxy;
import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.SpotlightContext;
import com.raldaro.spotlight.ui.ControlCenterFrame;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public abstract class CustomPopupMenuElement extends BasicSwingWidget implements BuilderConstants, Monitoring, NotificationListener
{
  public static final String SOURCE_VERSION = "$Revision: 1.2 $  on  $Date: 2004/09/28 20:16:07 $";
  
  /**
   * A help topic must end with this suffix for doCursorFlagSetup to set hasHelp.
   */
  public static final String HTM_EXT = ".htm";
  
  protected boolean menuItemsCreated = false;
  protected String contextValue;
  protected boolean hasHelp = false;
  protected boolean hasLink = false;
  /**
   * getFirstLinkAction binds one of these two constants as SORTING_ORDER; a sortingOrder of true
   * maps to ASCENDING.
   */
  private static final Boolean ASCENDING = new Boolean(true);
  private static final Boolean DESCENDING = new Boolean(false);
  
  protected String contextKey;
  protected int primaryMetricIndex = 0;
  protected String toolTip = null;
  protected String sortingColumn = null;
  private boolean sortingOrder = false;
  
  /**
   * Static, so a resize reported to any instance affects the next left click on every instance;
   * notify sets it and processLeftClick clears it.
   */
  protected static boolean frameResizing = false;
  protected static long frameResizingTime;
  
  protected long lastHitTime;         // keep track of the last hit time stamp
  protected int lastHitStatus;
  
  protected boolean widgetStarted = false;
  
  protected SimpleDateFormat timeFormatterHM = new SimpleDateFormat("HH:mm"); 
  protected SimpleDateFormat timeFormatterHMS = new SimpleDateFormat("HH:mm:ss");
  protected SimpleDateFormat dayFormatter = new SimpleDateFormat("D");
  protected TimeZone tz = TimeZone.getTimeZone("GMT");
  
  // listens for frame resize notifications (id 101)
  public CustomPopupMenuElement()
  {
    super();
    // The registration is what makes notify receive frame-resizing events.
    NotificationManager.register(this, NotificationEvent.NOTIFICATION_FRAME_RESIZING);
    setBackground(GuiUtils.getBgColor());
    
    // Puts the formatters in GMT, so a duration formatted as a Date is not shifted by the local
    // zone offset.
    initTimeFormatters();
  }
  
  public void setPrimaryMetricIndex(int ndx)
  {
    primaryMetricIndex = ndx;
  }
  
  public int getPrimaryMetricIndex()
  {
    return primaryMetricIndex;
  }
  
  public void setContextKey(String s)
  {
    contextKey = s;
  }
  
  public String getContextKey()
  {
    return contextKey;
  }
  
  public void setToolTip(String s)
  {
      // The argument must be non-null, because trim on null throws NullPointerException.
      toolTip = s.trim();
  }
  
  public String getToolTip()
  {
      return toolTip;
  }

  
  public void setDesc(ElementDesc desc)
  {
    super.setDesc(desc);
    // The cursor flags are derived from the new desc, so this must run after super.setDesc stores
    // it.
    doCursorFlagSetup();
  }
  
  public void start()
  {
    if (toolTip != null)
    {
        setToolTipText(toolTip);
    }
    
    // register only if we are a widget
    if (desc_ != null && desc_.isWidget())
    {
      // Only widgets with at least one metric register for monitoring data.
      int metricCount = getWidgetDesc().getMetricCount();
      if (metricCount > 0)
      { 
        String currentScreenName = SpotlightContext.getCurrentScreenName();
        if (currentScreenName != null)
        {	
            // Holds the same lock as hit, so a hit arriving during registration waits until
            // widgetStarted and the history are settled.
            synchronized (this)
            {	
                // widgetStarted keeps the registration result, and history is cleared only when
                // registration succeeded.
                widgetStarted = DispatcherProxy.getInstance().registerWidget(this, currentScreenName);
                if (widgetStarted) clearHistory();
            }
        }
        else
        {
          // With no current screen there is nothing to register against, so only the history is
          // reset.
          clearHistory();
        }
      }
    }
  }

  public void stop()
  {
    // Cleared before unregistering, so the flag is already false while the dispatcher still holds
    // the widget.
    widgetStarted = false;
    // only if we are a widget 
    if (desc_.isWidget())
    {
      int metricCount = getWidgetDesc().getMetricCount();
      if (metricCount > 0)
      {
        DispatcherProxy.getInstance().unregisterWidget(this);
      }
    }
  }
  
  public void hit(MonitoringEvent me)
  {
    synchronized(this)
    {
      // The event value must be a MonitoringData; any other type makes this cast throw
      // ClassCastException.
      MonitoringData mondata = (MonitoringData) me.value;
      // take the severity from the monitoring data
      severity = mondata.getStatus();
    }  
  }

  public void createMenuItems()
  {
    // Guards against stacking duplicate listeners when this is called more than once.
    if (menuItemsCreated) return;

    addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        if (e.isPopupTrigger()) showPopup(e);
      }

      public void mouseReleased(MouseEvent e)
      {
        // Depending on the platform, the popup trigger comes with the press or with the release,
        // so both handlers check it.
        if (e.isPopupTrigger()) 
          showPopup(e);
        else if (!CustomPopupMenuElement.super.endDragNDrop(e))
          processLeftClick(e);
      }
      
      public void mouseEntered(MouseEvent e) 
      { 
        Object source = e.getSource();
        if (source instanceof Component) 
        {
          // When neither flag is set, the cursor is left as it is.
          if ( hasLink && !hasHelp ) 
          {
            ((Component)source).setCursor(GuiUtils.getLinkCursor());
          }
          else if ( hasHelp && !hasLink )
          {
            ((Component)source).setCursor(GuiUtils.getHelpCursor());
          }
          else if ( hasHelp && hasLink )
          {
            ((Component)source).setCursor(GuiUtils.getLinkHelpCursor());
          }
        }
      }
      public void mouseExited(MouseEvent e) 
      { 
        Object source = e.getSource();
        if (source instanceof Component) ((Component)source).setCursor(GuiUtils.getSpotlightDefaultCursor());
      }
      
    });  // end of mouse listener
    
    addMouseMotionListener(new MouseMotionAdapter()
    {
      public void mouseDragged(MouseEvent e)
      {
         // A drag hands off to the superclass drag-and-drop, and the release later ends it through
         // endDragNDrop.
         CustomPopupMenuElement.super.beginDragNDrop(e);
      }
    });  // end of mouse motion listener

    menuItemsCreated = true;
  }
  
  public void paintComponent(Graphics g)
  {
    int w = getWidth();
    int h = getHeight();

    Graphics2D g2 = (Graphics2D)g;    
    // Paints only a flat bgWash fill over the full bounds.
    g2.setPaint(BasicSwingElement.bgWash);
    g2.fillRect(0,0,w,h);
  }

 /**
  * Rebuilds the popup from scratch on each call and returns the final item count: link menus,
  * navigation menus and help menus; a trailing separator is removed so the menu does not end with
  * a divider.
  */
 protected int makePopupMenu()
  {
    // The popup is created once and reused, with its items cleared on each rebuild.
    if (menu_ == null)
    {
      menu_ = new JPopupMenu();
    }
    else
    {
      menu_.removeAll();
    }

    int menuCnt = 0;
    
    // A separator follows a group only when that group added items.
    if (addMenusFromLinks(menu_) > 0) menu_.addSeparator();
    if (addNavigationMenus(menu_) > 0) menu_.addSeparator();

    // add help menus (if they exist)
    addHelpMenus(menu_);

    
    // after all menu items are added, check the last item 
    // to see if we need to remove a trailing separator
    menuCnt = menu_.getComponentCount();
    if (menuCnt > 0)
    {
      // Example: two links and a Home and Back pair, with no help items, give 2+1+1+1 = 5
      // components; the last is a separator, so it is removed and 4 is returned.
      Component lastComp = menu_.getComponent(menuCnt-1);
      
      if (lastComp instanceof JSeparator)
      {
        menu_.remove(lastComp);
        menuCnt--;
      }
    }
    
    return menuCnt;
  }
  
  protected int addMenusFromLinks(JPopupMenu menu)
  {
    // Links that require a server appear only once a web server is selected in the context.
    boolean serverDefined = context_.getObject(CtxName.SELECTED_WEB_SERVER) != null;

    String osType = (String)context_.getObject(CtxName.SELECTED_OS_TYPE);
    if (osType != null) osType = osType.trim();
    
    String webType = (String)context_.getObject(CtxName.SELECTED_WEB_TYPE);
    if (webType != null) webType = webType.trim();

    int menuCnt = 0;
    // The case-insensitive key sorts items by display name, and two names that differ only in case
    // collapse into one, with the last link put winning.
    TreeMap tm = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    Enumeration links = desc_.getLinks();
    while(links.hasMoreElements())
    {
      Link link = (Link)links.nextElement();

      // A link must match the selected web and OS types, pass the server check and pass its own
      // condition before it gets an action.
      if (CustomPopupMenuContainer.linkMatches(link, webType, osType))
      {
        if (serverDefined || !link.getServerRequired())
        {
          if (CustomPopupMenuContainer.testLinkCondition(link, context_))
          {
            LinkAction action = new LinkAction(this, context_, link);
            tm.put(link.getDisplayName(), action);
          }
        }
      }
    }
    
    // put the actions in a sorted map and then output them to the popup menu
    Iterator it = tm.entrySet().iterator();
    while(it.hasNext())
    {
      Map.Entry me = (Map.Entry)it.next();
      menu.add((Action)me.getValue()); 
      menuCnt++;
    }
     
    tm.clear();
    
    return menuCnt;
  }
  
  // called when this widget is selected to drill down
  protected Action getFirstLinkAction()
  {
      {
          // Publishes this widget's context value before the link action is built, so the action
          // sees it.
          if (contextKey != null && !contextKey.equals(""))
          {
              SpotlightContext.setContext(contextKey, contextValue);
          }
      }

      
      if (sortingColumn != null && !sortingColumn.equals(""))
      {
          context_.bind(CtxName.SORTING_COLUMN, sortingColumn);
          context_.bind(CtxName.SORTING_ORDER, sortingOrder? ASCENDING:DESCENDING);
          
      }
      else
      {
          // With no sorting column, any earlier sort is cleared and the order defaults to
          // ascending.
          context_.bind(CtxName.SORTING_COLUMN, null);
          context_.bind(CtxName.SORTING_ORDER, ASCENDING);
      }
      
      
      Enumeration links = desc_.getLinks();
      
      // Only the first link is used for a drill-down; any others appear only in the popup.
      if (!links.hasMoreElements()) // no links, do nothing
          return null;
    
      Link link = (Link)links.nextElement();
      return new LinkAction(this, context_, link);
  }
  
  // add navigation menus such as back and home
  // returns the number of menu items added
  protected int addNavigationMenus(JPopupMenu menu)
  {
    int ret = 0;

    // CURRENT must be bound, otherwise equals is called on null and throws.
    String currentPanel = (String)context_.getObject(CtxName.CURRENT);
    
    // Home link
    if (!currentPanel.equals("CenterContainer") && !currentPanel.equals("ClusterContainer"))
    {
      HomeLinkAction home = new HomeLinkAction(context_);
      menu.add(home); ret++;
    }
    
    // Back link
    UndoAction back = new UndoAction("Back", context_);
    menu.add(back); ret++;

    return ret;
  }
  
  
  /**
   * The menu shows when it has any item.
   */
  protected void showPopup(MouseEvent e)
  {
    if (e.isPopupTrigger())
    {
      // When showPropertyEditor returns true, it handles the trigger and no menu is shown.
      if (showPropertyEditor()) return;
      
      int popupMenuItemCount = makePopupMenu();
      
      if (popupMenuItemCount > 0)
      {
        menu_.show(this, e.getX(), e.getY());
        // Called after show, because the menu has to exist on screen before its position can be
        // corrected.
        GuiUtils.adjustMenuPosition(this, menu_, e.getX(), e.getY());
      }
    }
  }
  
    protected void processLeftClick(MouseEvent e)
    {
        // While the help-bubble flag is set, left clicks do nothing.
        if (HelpBubble.HELP_BUBBLE_FLAG) return;

        if (frameResizing) // when a frame finishes resizing, it may fire a click event, so we must ignore this click
        {
          // filter only the clicks that came within 0.5 seconds
          if (System.currentTimeMillis() - frameResizingTime < 500)
          {
            // Example: if the resize was stamped at t and the click comes at t+300 ms, the click
            // is consumed; at t+700 ms the flag is cleared and the click goes on.
            e.consume();
          
            frameResizing = false;
            return;
          }
          else
          {
            frameResizing = false;
          }
        }

        // save prev context and next context on resolve
        String prevSpotlightContext = SpotlightContext.getFullContext();
        LinkAction linkAction = (LinkAction)getFirstLinkAction();
        String nextSpotlightContext = SpotlightContext.getFullContext();

        if (linkAction != null) {
            linkAction.setPrevSpotlightContext(prevSpotlightContext);
            linkAction.setNextSpotlightContext(nextSpotlightContext);
            // Fires the link directly with a synthetic event whose source is this widget.
            linkAction.actionPerformed(new ActionEvent(this, 0, ""));


            ControlCenterFrame ccf = (ControlCenterFrame)context_.getObject(CtxName.MAIN_FRAME);
            // MAIN_FRAME must hold a ControlCenterFrame, and focus moves to it only when a link
            // was followed.
            ccf.shiftFocus();
        }
    }

     protected void clearHistory()
   {
     lastHitTime = 0;
   }

   public String toString()
   {
     // Widgets are named by their description and other elements by their component name.
     if (desc_.isWidget())
     {
       return desc_.getName();
     }
     else
     {
       return getName();
     }
   }

   
   protected void doCursorFlagSetup()
   {
     // Check if this element has a link attached to it.  If it does
     // then the cursor should turn into a "link" cursor when the mouse passes
     // over the label.
     Enumeration links = desc_ .getLinks();
     // hasLink and hasHelp are only ever set to true here, and the two flags together choose the
     // hover cursor in mouseEntered.
     if (links.hasMoreElements())
     {
       hasLink = true;
     }

     // Check if this element has a help bubble topic described.  If it does
     // then the cursor should turn into a "help" cursor when the mouse passes
     // over the label.
     String helpBubbleTopic = desc_.getHelpBubbleTopic();
     if (helpBubbleTopic != null && helpBubbleTopic.endsWith(HTM_EXT))
     {
       hasHelp = true;
     }
   }
   
   public String getSortingColumn()
   {
       return sortingColumn;
   }
   
   public void setSortingColumn(String s)
   {
       sortingColumn = s;
   }

   public boolean isSortingOrder()
   {
       return sortingOrder;
   }

   public void setSortingOrder(boolean sortingOrder)
   {
       this.sortingOrder = sortingOrder;
   }

   public void notify(NotificationEvent ne)
   {
     if (ne.getID() == NotificationEvent.NOTIFICATION_FRAME_RESIZING)
     {
       // processLeftClick compares this event timestamp against System.currentTimeMillis.
       frameResizing = true;
       frameResizingTime = ne.getTimeStamp();
     }
   }

   protected String convertMStoTime(long milliseconds)
   {
      // Example: 500 gives "500 mS".
      if (milliseconds < 1000)
      {
          return "" + milliseconds + " mS"; 
      }
      
      if (milliseconds < 86400000)
      {
        // In GMT a duration reads directly as a time of day: 3723000 ms formats as "01:02:03".
        return timeFormatterHMS.format(new Date(milliseconds));
      }
      else
      {
        // Example: 90061000 ms gives 1 whole day plus 01:01:01, which formats as "1D, 01:01";
        // seconds are dropped for spans of a day or more.
        long days = milliseconds / 86400000;
        return "" + days + "D, " + timeFormatterHM.format(new Date(milliseconds));
      }


  }

  protected void initTimeFormatters()
  {
      // All three formatters share the single GMT zone held in tz.
      timeFormatterHM.setTimeZone(tz);
      timeFormatterHMS.setTimeZone(tz);
      dayFormatter.setTimeZone(tz);
  }
}
