/*
 * Builds a popup menu for a builder container from the links declared in its own element
 * description and in those of its child elements, adds navigation items, and on a plain click runs
 * the first link that applies. Links are filtered by the web type, OS type and web server
 * selection held in the shared context, and by an optional condition evaluated by reflection
 * against a context object. setDesc reads three boolean flags that switch parts of this behaviour
 * on or off. The nested mouse handler drives it: popup triggers rebuild and show the menu through
 * showPopup, other releases go to processLeftClick.
 */
package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.BasicSwingContainer;
import com.raldaro.common.builder.BuilderElement;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.Link;
import com.raldaro.common.builder.LinkAction;
import com.raldaro.common.builder.PropertyDescriptor;
import com.raldaro.common.builder.UndoAction;
import com.raldaro.spotlight.gui.interfaces.BuilderConstants;
import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public abstract class CustomPopupMenuContainer extends BasicSwingContainer implements BuilderConstants
{

  public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $"
      + "  on  $Date: 2004/06/15 20:25:02 $";

  protected boolean menuItemsCreated = false;

  protected boolean popupMonitorList = true;

  protected boolean popupNavigation = true;

  protected boolean popupHelp = true;


  public CustomPopupMenuContainer()
  {
    super();

    setBackground(GuiUtils.getBgColor());
  }


  /**
   * Property names are matched case-insensitively and unknown ones are ignored. Boolean.valueOf
   * yields true only for "true" in any case, so any other text clears the flag. A null value makes
   * toString throw, the exception is caught, and that flag keeps its earlier value.
   */
  public void setDesc( ElementDesc desc )
  {
    super.setDesc(desc);
    Enumeration en = desc.getProperties();
    while (en.hasMoreElements())
    {
      PropertyDescriptor pd = (PropertyDescriptor) en.nextElement();
      if (pd.getName().equalsIgnoreCase("popupMonitorList"))
      {
        try
        {
          popupMonitorList = Boolean.valueOf(pd.getValue()
              .toString()).booleanValue();
        }
        catch (Exception ex)
        {
          continue;
        }
      }
      else if (pd.getName().equalsIgnoreCase("popupNavigation"))
      {
        try
        {
          popupNavigation = Boolean.valueOf(pd.getValue()
              .toString()).booleanValue();
        }
        catch (Exception ex)
        {
          continue;
        }
      }
      else if (pd.getName().equalsIgnoreCase("popupHelp"))
      {
        try
        {
          popupHelp = Boolean.valueOf(pd.getValue().toString()).booleanValue();
        }
        catch (Exception ex)
        {
          continue;
        }
      }
    } // while
  } // setDesc()


  public void createMenuItems()
  {

  }


  /**
   * The single menu_ instance is reused and emptied on every call, so items never pile up across
   * popups. Each group that adds items is followed by a separator, and a trailing separator is
   * then dropped. Example: two link items, a separator, two navigation items and a separator give
   * 6 components; the last is a separator, so 5 are left and 5 is returned. Separators count
   * toward the result, and showPopup treats 0 as "nothing to show".
   */
  protected int makePopupMenu()
  {
    if (menu_ == null)
    {
      menu_ = new JPopupMenu();
    }
    else
    {
      menu_.removeAll();
    }

    // All containers' config files will have menus added to them, if
    // menus exist in the Links section of the config file
    if (addMenusFromLinks(menu_) > 0)
    {
      menu_.addSeparator();
    }

    // The && short-circuits, so navigation items are not built at all when popupNavigation is
    // false.
    if (popupNavigation && addNavigationMenus(menu_) > 0)
    {
      menu_.addSeparator();
    }
    if (popupHelp)
    {
      addHelpMenus(menu_);
    }

    // Now see if the last component in the menu is a separator.
    // If so, remove it, since it's undesirable.
    int menuCnt = menu_.getComponentCount();
    if (menuCnt > 0)
    {
      Component lastComp = menu_.getComponent(menuCnt - 1);
      if (lastComp instanceof JSeparator)
      {
        menu_.remove(lastComp);
        menuCnt--;
      }
    }
    return menuCnt;
  } // makePopupMenu()


  /**
   * 
   * Check <code>Element</code> for any menus in its <code>ElementDesc</code>
   * object. After the menus are added any of its children are also checked for
   * menus.
   * 
   * @param menu
   */
  protected int addMenusFromLinks( JPopupMenu menu )
  {
    // A null web type or OS type from the context acts as a wildcard in linkMatches, and trimming
    // keeps padded context values comparable.
    boolean serverDefined = context_.getObject(CtxName.SELECTED_WEB_SERVER) != null;
    String osType = (String) context_.getObject(CtxName.SELECTED_OS_TYPE);
    if (osType != null)
    {
      osType = osType.trim();
    }
    String webType = (String) context_.getObject(CtxName.SELECTED_WEB_TYPE);
    if (webType != null)
    {
      webType = webType.trim();
    }
    BuilderElement be;
    Action action;
    Link link;

    int menuCnt = 0;
    // The case-insensitive TreeMap orders the menu alphabetically by display name, for example
    // "beta" and "Alpha" come out as Alpha, beta. Two links whose names differ only in case share
    // a key, so the later put replaces the earlier action.
    TreeMap sortedActions = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    // Records each target that has already produced an action. The container's own links are
    // scanned before any child's, so a container link wins over a child link with the same target.
    Vector linkTargets = new Vector();

    Enumeration containerLinks = getDesc().getLinks();
    while (containerLinks.hasMoreElements())
    {
      link = (Link) containerLinks.nextElement();
      if (linkMatches(link, webType, osType)
          && !linkTargets.contains(link.getTarget()))
      {
        // This skip happens before the target is recorded, so a later link to the same target that
        // needs no server can still be added.
        if (!serverDefined && link.getServerRequired())
        {
          continue;
        }

        if (testLinkCondition(link, context_))
        {
          linkTargets.add(link.getTarget());
          action = new LinkAction(this, context_, link);
          sortedActions.put(link.getDisplayName(), action);
        }
      } // if matches
    } // while containerLinks

    // Only BuilderElement children are searched, and they go through the same web type, OS type,
    // server and condition filters as the container's own links.
    for (int i = 0; i < children_.size(); i++)
    {
      Object child = children_.get(i);

      if (child instanceof BuilderElement)
      {
        be = (BuilderElement) child;
        Enumeration childLinks = be.getDesc().getLinks();
        while (childLinks.hasMoreElements())
        {
          link = (Link) childLinks.nextElement();
          if (linkMatches(link, webType, osType)
              && !linkTargets.contains(link.getTarget()))
          {
            if (!serverDefined && link.getServerRequired())
            {
              continue;
            }
            if (testLinkCondition(link, context_))
            {
              linkTargets.add(link.getTarget());
              action = new LinkAction(this, context_, link);
              sortedActions.put(link.getDisplayName(), action);
            }
          } // if links match
        } // while childLinks
      } // end if instance of BuilderElement
    } // for each children

    for (Iterator it = sortedActions.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry entry = (Map.Entry) it.next();
      menu.add((Action) entry.getValue());
      menuCnt++;
    } // for SortedActions.iter

    // Cleanup
    linkTargets.clear();
    sortedActions.clear();
    return menuCnt;
  } // addMenusFromLinks()


  /**
   * Applies the same filters as addMenusFromLinks but does no target de-duplication and no
   * sorting. It returns the first passing link in declaration order, the container's own links
   * first and then each child's, or null when none passes.
   */
  protected Action getFirstLinkAction()
  {
    boolean serverDefined = context_.getObject(CtxName.SELECTED_WEB_SERVER) != null;
    String osType = (String) context_.getObject(CtxName.SELECTED_OS_TYPE);
    if (osType != null)
    {
      osType = osType.trim();
    }
    String webType = (String) context_.getObject(CtxName.SELECTED_WEB_TYPE);
    if (webType != null)
    {
      webType = webType.trim();
    }
    BuilderElement be;
    Link link;
    Enumeration links = desc_.getLinks();
    while (links.hasMoreElements())
    {
      link = (Link) links.nextElement();
      if (linkMatches(link, webType, osType))
      {
        if (!serverDefined && link.getServerRequired())
        {
          continue;
        }
        if (testLinkCondition(link, context_))
        {
          return new LinkAction(this, context_, link);
        }
      }
    } // while Links

    for (int i = 0; i < children_.size(); i++)
    {
      Object child = children_.get(i);
      if (child instanceof BuilderElement)
      {
        be = (BuilderElement) child;
        Enumeration childLinks = be.getDesc().getLinks();
        while (childLinks.hasMoreElements())
        {
          link = (Link) childLinks.nextElement();
          if (linkMatches(link, webType, osType))
          {
            if (!serverDefined && link.getServerRequired())
            {
              continue;
            }
            if (testLinkCondition(link, context_))
            {
              return new LinkAction(this, context_, link);
            }
          }
        } // while ChildLinks
      } // end if instanceof BuilderElement
    } // for each children
    return null;
  }


  /**
   * Evaluates a link condition of the form
   * <code>ctxName,...:className:Property&lt;op&gt;value</code>, where op is one
   * of &gt;, &lt;, = or !. Returns true if the condition is absent or cannot
   * be evaluated.
   */
  public static boolean testLinkCondition( Link link, DirectoryContext ctx )
  {
    try
    {
      if ((link.getCondition() == null) || link.getCondition().trim().length() == 0)
      {
        return true;
      }

      // Example: "sel,node:pkg.Node:Count>3" splits into context key "sel,node", class "pkg.Node"
      // and "Count>3"; the sign scan gives value "Count", sign '>' and compare "3". getCount() is
      // then called on the context object; a result of "5" parses as an integer, so 5 > 3 returns
      // true.
      String cond = link.getCondition().trim();
      int idx = cond.indexOf(':');
      if (idx < 0 || idx == cond.length())
      {
        return true;
      }
      String ctxKey = cond.substring(0, idx);
      cond = cond.substring(idx + 1);
      idx = cond.indexOf(':');
      if (idx < 0 || idx == cond.length())
      {
        return true;
      }
      String clazz = cond.substring(0, idx);
      cond = cond.substring(idx + 1);
      char signs[] =
      { '>', '<', '=', '!' };
      char sign = ' ';
      String value = "";
      String compare = "";
      // Every sign in the array is tried in turn, and a later sign that is found overwrites what
      // an earlier one set. Because the test is indexOf > 0, a sign in the first position is not
      // taken.
      for (int i = 0; i < signs.length; ++i)
      {
        if (cond.indexOf(signs[i]) > 0)
        {
          idx = cond.indexOf(signs[i]);
          value = cond.substring(0, idx);
          sign = signs[i];
          compare = cond.substring(idx + 1);
        }
      }
      if (sign == ' ')
      {
        return true;
      }
      Class ctxClass = Class.forName(clazz);
      CtxName ctxName = new CtxName();
      // The comma-separated key parts are added to the CtxName one at a time, so "sel,node"
      // becomes a two-part name.
      StringTokenizer tok = new StringTokenizer(ctxKey, ",");
      while (tok.hasMoreTokens())
      {
        ctxName.add(tok.nextToken());
      }
      Object ctxObj = ctx.getObject(ctxName);
      // A missing context object or one of another class makes isInstance false, so the condition
      // passes instead of blocking the link.
      if (!ctxClass.isInstance(ctxObj))
      {
        return true;
      }
      Method getValue = ctxClass.getMethod("get" + value);
      Object ctxObjVal = getValue.invoke(ctxObj);
      if (ctxObjVal == null)
      {
        return true;
      }
      String objVal = ctxObjVal.toString();
      // Integer comparison is tried first. If either side fails to parse, the catch falls back to
      // a case-insensitive string comparison with the same sign.
      try
      {
        int intVal = Integer.parseInt(objVal);
        int intComp = Integer.parseInt(compare);
        switch (sign)
        {
        case '>':
          return intVal > intComp;
        case '<':
          return intVal < intComp;
        case '=':
          return intVal == intComp;
        case '!':
          return intVal != intComp;
        default:
        }

      }
      catch (Exception ex)
      { // just String compare
        switch (sign)
        {
        case '>':
          return String.CASE_INSENSITIVE_ORDER.compare(objVal, compare) > 0;
        case '<':
          return String.CASE_INSENSITIVE_ORDER.compare(objVal, compare) < 0;
        case '=':
          return String.CASE_INSENSITIVE_ORDER.compare(objVal, compare) == 0;
        case '!':
          return String.CASE_INSENSITIVE_ORDER.compare(objVal, compare) != 0;
        default:
        }

      }
      return true;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return true;
    }
  }


  /**
   * A null on either side of a field counts as a match, and the two sides are trimmed and compared
   * ignoring case. Example: context web type "x" against a link's " X " matches, and a link with
   * no OS type matches any OS. The link is accepted only when both the web field and the OS field
   * match.
   */
  public static boolean linkMatches( Link link, String webType, String osType )
  {
    String linkWebType = link.getWebType();
    if (linkWebType != null)
    {
      linkWebType = linkWebType.trim();
    }
    boolean webMatches = (webType == null) || (linkWebType == null)
        || webType.equalsIgnoreCase(linkWebType);

    String linkOsType = link.getOsType();
    if (linkOsType != null)
    {
      linkOsType = linkOsType.trim();
    }
    boolean osMatches = (osType == null) || (linkOsType == null)
        || osType.equalsIgnoreCase(linkOsType);

    return webMatches && osMatches;
  }


  /**
   * Returns 1 or 2: Back is always added, and Home is added unless the current panel in the
   * context is CenterContainer or ClusterContainer.
   */
  protected int addNavigationMenus( JPopupMenu menu )
  {
    int ret = 0;
    String currentPanel = (String) context_.getObject(CtxName.CURRENT);
    if (!currentPanel.equals("CenterContainer")
        && !currentPanel.equals("ClusterContainer"))
    {
      HomeLinkAction home = new HomeLinkAction(context_);
      menu.add(home);
      ret++;
    }

    UndoAction back = new UndoAction("Back", context_);
    menu.add(back);
    ret++;
    return ret;
  }


  /**
   * Adds no menu items. It returns 0 when the description has a non-blank help topic or help
   * bubble topic, and 1 otherwise; makePopupMenu ignores the result.
   */
  protected int addHelpMenus( JPopupMenu menu )
  {
    String helpTopic = desc_.getHelpTopic();
    String helpBubbleTopic = desc_.getHelpBubbleTopic();

    if ((helpTopic != null) && (helpTopic.trim().length() > 0))
    {
      System.out
          .println("Help not implemented for CustomPopupMenuContainers");
      return 0;
    }
    if ((helpBubbleTopic != null) && (helpBubbleTopic.trim().length() > 0))
    {
      System.out
          .println("Help not implemented for CustomPopupMenuContainers");
      return 0;
    }
    return 1;
  }


  protected void showPopup( MouseEvent e )
  {
    // The menu is shown first and then repositioned by GuiUtils.adjustMenuPosition, and nothing is
    // shown when the rebuilt menu has no components.
    if (e.isPopupTrigger() && makePopupMenu() > 0)
    {
      menu_.show(this, e.getX(), e.getY());
      GuiUtils.adjustMenuPosition(this, menu_, e.getX(), e.getY());
    }
  }


  protected void processLeftClick( MouseEvent e )
  {
    Action linkAction = getFirstLinkAction();
    if (linkAction != null)
    {
      // The action fires with this container as source, id 0 and an empty command string.
      linkAction.actionPerformed(new ActionEvent(this, 0, ""));
    }
    else if (popupMonitorList)
    {
      System.out
          .println("CustomPopMenuContainer.processLeftClick: monitorAction not used");
    }
  }


  /**
   * Swing reports the popup trigger on press on some platforms and on release on others, so both
   * handlers check it. Any release that is not a trigger counts as a click.
   */
  static class PopupMouseHandler extends MouseAdapter
  {

    private final CustomPopupMenuContainer container;

    PopupMouseHandler(CustomPopupMenuContainer container)
    {
      this.container = container;
    }

    public void mousePressed( MouseEvent e )
    {
      if (e.isPopupTrigger())
      {
        container.showPopup(e);
      }
    } // mousePressed


    public void mouseReleased( MouseEvent e )
    {
      if (e.isPopupTrigger())
      {
        container.showPopup(e);
      }
      else
      {
        container.processLeftClick(e);
      }
    } // mouseReleased


    /**
     * Shows the hand cursor while the pointer is over the component, and mouseExited restores the
     * default cursor from GuiUtils.
     */
    public void mouseEntered( MouseEvent e )
    {
      Object source = e.getSource();
      if (source instanceof Component)
      {
        ((Component) source).setCursor(Cursor
            .getPredefinedCursor(Cursor.HAND_CURSOR));
      }
    } // mouseEntered


    public void mouseExited( MouseEvent e )
    {
      Object source = e.getSource();
      if (source instanceof Component)
      {
        ((Component) source).setCursor(GuiUtils
            .getSpotlightDefaultCursor());
      }
    } // mouseExited
  }

} // CustomPopupMenuContainer
