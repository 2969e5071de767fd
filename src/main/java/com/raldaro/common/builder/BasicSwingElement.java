/*
 * JPanel base for Swing builder elements that applies an element description to itself: border,
 * fixed size, location, reflected properties, a popup menu of link, back and help actions, and
 * visibility tied to other elements. processRelationships shows and starts the element only while
 * a named child is present in a related container, and listens for that child being added or
 * removed. Those listeners are detached in removeNotify and rebuilt in addNotify. A drag runs from
 * beginDragNDrop, which records the press offset, to endDragNDrop, called on mouse release, which
 * moves dashboard elements within a clamped range and broadcasts the drop point.
 */
package com.raldaro.common.builder;

import com.raldaro.common.builder.developer.PropertyEditor;
import com.raldaro.common.builder.developer.XMLTreeEditor;
import com.raldaro.common.notification.NotificationEvent;
import com.raldaro.common.notification.NotificationManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Point;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;

public abstract class BasicSwingElement extends JPanel implements BuilderElement, SwingContainer
{
    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    /**
     * Set by beginDragNDrop and cleared by endDragNDrop; while it is set, later begin calls keep
     * the first offset.
     */
    private boolean dragMode;
    private boolean dashboardElement;
    /**
     * Mouse position inside the element when the drag began; it is subtracted from the release
     * position to get the move.
     */
    private int xoff, yoff;
    /**
     * Container and listener pairs added by processRelationships, kept so each listener can be
     * removed from the exact container it was added to.
     */
    private final ArrayList relationshipListeners = new ArrayList();
    /**
     * Set when the listeners were removed because the element left its parent, so addNotify knows
     * to rebuild them.
     */
    private boolean relationshipsDetached;

    public boolean getDashboardElement()
    {
        return dashboardElement;
    }

    public void setDashboardElement(boolean b)
    {
        dashboardElement = b;
    }

    protected static final Point p1 = new Point(0,50);
    protected static final Point p2 = new Point(50,0);
    protected static final Color c1 = Color.black;
    protected static final Color c2 = new Color(19,21,40);
    /**
     * Cyclic gradient from c1 at (0,50) to c2 at (50,0), repeating beyond those points.
     */
    protected static final GradientPaint bgWash = new GradientPaint(p1,c1,p2,c2,true);

    /**
     * The menu shows only when the platform reports the event as a popup trigger, which is why
     * both press and release call this.
     */
    protected void showPopup(MouseEvent e)
    {
        if (e.isPopupTrigger())
            menu_.show(BasicSwingElement.this, e.getX(), e.getY());

    }
    
    public DirectoryContext context_;

    protected ElementDesc desc_;

    protected JPopupMenu menu_;

    /**
     * Returned by getSeverity; defaults to 0.
     */
    protected int severity;

    public BasicSwingElement()
    {
    }

    public void setContext(DirectoryContext context)
    {
        context_ = context;
    }

    public void init(ElementDesc desc, DirectoryContext context)
    {
        // The context is set before setDesc because setDesc builds link, back and help actions
        // that take context_.
        setContext(context);
        setDesc(desc);
    }

    public void start()
    {
    }

    public void stop()
    {
    }

    public void clear()
    {
    }

    /**
     * Any exception leaves the remaining setup steps unapplied, and is printed.
     */
    public void setDesc(ElementDesc desc)
    {
        desc_ = desc;
        try
        {
            Border b = SwingBuilderKit.createBorder(desc_.getBorder(), desc_.getTitle());
            if(b != null)
                setBorder(b);
            // The size is fixed only when width and height are both positive; otherwise the panel
            // keeps its default sizing.
            if(desc_.getWidth() > 0 && desc_.getHeight() > 0)
            {
                Dimension d = new Dimension(desc_.getWidth(), desc_.getHeight());
                setPreferredSize(d);
                setMinimumSize(d);
                setMaximumSize(d);
                setSize(d);
            }
            setLocation(desc_.getX(), desc_.getY());
            // Each property is applied by reflection, in the order the description yields them.
            java.util.Enumeration e = desc_.getProperties();
            while(e.hasMoreElements())
            {
                PropertyDescriptor p = (PropertyDescriptor) e.nextElement();
                ReflectLib.setAtr(this, p);
            }

            // Menus and relationships come last because they read links, help topics and
            // relationships from the desc_ set above.
            createMenuItems();
            processRelationships();
                
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public ElementDesc getDesc()
    {
        return desc_;
    }

    public DirectoryContext getDirectoryContext()
    {
        return context_;
    }

    /**
     * Builds a fresh popup menu with one action per link, then Back, then any help entries; each
     * call registers one more mouse listener, which shows the menu and ends a drag on release.
     */
    public void createMenuItems()
    {
        menu_ = new JPopupMenu();
        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                showPopup(e);
            }
            public void mouseReleased(MouseEvent e)
            {
                showPopup(e);
                endDragNDrop(e);
            }
        });
        Enumeration links = desc_.getLinks();
        while(links.hasMoreElements())
        {
            Link link = (Link) links.nextElement();
            LinkAction action = new LinkAction(this,context_,link);
            menu_.add(action);
        }

        UndoAction back = new UndoAction("Back",context_);
        menu_.add(back);
        addHelpMenus(menu_);
    }

    /**
     * Adds up to two help entries, bubble help before HTML help, skipping topics that are null or
     * blank; returns how many were added, from 0 to 2.
     */
    protected int addHelpMenus(JPopupMenu menu)
    {
        String helpTopic = desc_.getHelpTopic();
        String helpBubbleTopic = desc_.getHelpBubbleTopic();
        int menuCount = 0;
        if(helpBubbleTopic != null && helpBubbleTopic.trim().length() > 0) {
            HelpAction help = new HelpAction("Bubble Help",context_,helpBubbleTopic,this);
            menu.add(help);
            menuCount++;
        } 
        if (helpTopic != null && helpTopic.trim().length() > 0) {
            HelpAction help = new HelpAction("HTML Help",context_,helpTopic);
            menu.add(help);
            menuCount++;
        }
        return menuCount;
    }

    protected boolean showPropertyEditor()
    {
        // Opens only in the developer operating mode given by the operatingMode system property;
        // otherwise nothing opens and false is returned.
        if("developer:1".equals(System.getProperty("operatingMode")) == false)
            return false;
        // The editor is parented to the main frame looked up from the context.
        JFrame mainFrame = (JFrame)context_.getObject(CtxName.MAIN_FRAME);
        com.raldaro.common.builder.developer.PropertyEditor propEdit = new com.raldaro.common.builder.developer.PropertyEditor(mainFrame);
        propEdit.initRowData(this);
        propEdit.show();
        return true;
    }

    protected boolean showPropertyEditorNEW()
    {
        // Same gate as showPropertyEditor, but it opens the tree editor instead.
        if("developer:1".equals(System.getProperty("operatingMode")) == false)
            return false;
        JFrame mainFrame = (JFrame)context_.getObject(CtxName.MAIN_FRAME);
        com.raldaro.common.builder.developer.XMLTreeEditor propEdit = new com.raldaro.common.builder.developer.XMLTreeEditor(mainFrame);
        propEdit.initialize(this);
        propEdit.show();
        return true;
    }

    public void processRelationships()
    {
        // Listeners from an earlier call are removed first, so repeated calls do not stack them.
        removeRelationshipListeners();
        Enumeration relationships = desc_.getRelationships();
        boolean currentState = false;
        boolean anyRelationships = false;
        while(relationships.hasMoreElements())
        {
            ElementId r = (ElementId) relationships.nextElement();
            anyRelationships=true;
            // The container is looked up by parent name through the factory; a missing or
            // non-Swing container is skipped, yet it still counts as a relationship and can hide
            // the element.
            BuilderContainer c = BuilderFactory.getFactory().getContainer(r.parent_, true);
            if(c == null || c instanceof SwingContainer == false)
                continue;
            JComponent jc = ((SwingContainer)c).getComponent();
            final String childName = r.itself_;
            // currentState turns true if any related container already holds a builder child with
            // the named description.
            for(int i = 0; i < jc.getComponentCount(); i++)
                if(jc.getComponent(i) instanceof BuilderElement && ((BuilderElement) jc.getComponent(i)).getDesc().getName().equals(childName)) {
                    currentState = true;
                    break;
                }
            // Shows and starts this element when the named child is added to the container, and
            // hides and stops it when that child is removed.
            ContainerListener listener = new ContainerListener()
            {
                public void componentAdded(ContainerEvent e)
                {
                    if(e.getChild() instanceof BuilderElement && ((BuilderElement) e.getChild()).getDesc().getName().equals(childName))
                    {
                        BasicSwingElement.this.setVisible(true);
                        BasicSwingElement.this.start();
                    }
                }
                public void componentRemoved(ContainerEvent e)
                {
                    if(e.getChild() instanceof BuilderElement && ((BuilderElement) e.getChild()).getDesc().getName().equals(childName))
                    {
                        BasicSwingElement.this.setVisible(false);
                        BasicSwingElement.this.stop();
                    }
                }
            };
            jc.addContainerListener(listener);
            relationshipListeners.add(new Object[] { jc, listener });
        }
        // If any relationship is satisfied, the element is shown and started; if there are
        // relationships but none is satisfied, it is hidden; with no relationships, its visibility
        // is left as is.
        if(currentState)
        {
            setVisible(true);
            start();
        }
        else if(anyRelationships)
            setVisible(false);
    }

    private void removeRelationshipListeners()
    {
        for(int i = 0; i < relationshipListeners.size(); i++)
        {
            Object[] entry = (Object[]) relationshipListeners.get(i);
            ((JComponent) entry[0]).removeContainerListener((ContainerListener) entry[1]);
        }
        relationshipListeners.clear();
    }

    public void removeNotify()
    {
        // Detaches the relationship listeners when the element leaves the component hierarchy and
        // flags them for rebuilding.
        super.removeNotify();
        if(!relationshipListeners.isEmpty())
        {
            removeRelationshipListeners();
            relationshipsDetached = true;
        }
    }

    public void addNotify()
    {
        // On re-entry, processRelationships runs again, which also resets visibility.
        super.addNotify();
        if(relationshipsDetached)
        {
            relationshipsDetached = false;
            processRelationships();
        }
    }

    public JComponent getComponent()
    {
        return this;
    }

    public int getSeverity()
    {
        return severity;
    }
    
    public void beginDragNDrop(java.awt.event.MouseEvent e)
    {
        // Only the first call of a drag records the offset.
        if(!dragMode)
        {
            xoff=e.getX();
            yoff=e.getY();
            System.out.println("xoff = "+xoff+", yoff = "+yoff);
        }
        dragMode=true;
    }
    
    public boolean endDragNDrop(java.awt.event.MouseEvent e)
    {
        // Returns false when no drag is in progress. Dashboard elements move by the drag distance,
        // clamped to 2..580 on each axis: from x 100, with the press at 10 and the release at 40,
        // nx is 130. The description is updated too, so it records the new position.
        if(dragMode)
        {
            dragMode=false;
            if(dashboardElement)
            {
                ElementDescAdapter desc = (ElementDescAdapter)getDesc();
                int nx=desc.getX()+e.getX()-xoff;
                int ny=desc.getY()+e.getY()-yoff;
                if(nx<2) nx=2;
                if(nx>580) nx=580;
                if(ny<2) ny=2;
                if(ny>580) ny=580;
                desc.setX(nx);
                desc.setY(ny);
                setLocation(nx,ny);
            }
            // The drop point is this element's current screen location shifted by the drag
            // distance; it is broadcast together with the description.
            Point endPoint = getLocationOnScreen();
            endPoint.translate(e.getX()-xoff, e.getY()-yoff);
            HashMap map = new HashMap();
            map.put("elementDesc", getDesc());
            map.put("endPoint", endPoint);
            // 102 announces the end of a drag and drop
            NotificationEvent ne = new NotificationEvent(NotificationEvent.NOTIFICATION_SWING_ELEMENT_DRAG, map);
            NotificationManager.broadcast(ne);
            repaint();
            return true;
        }
        else return false;
    }
}
