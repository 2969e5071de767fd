/*
 * Base builder element wrapping one JComponent configured from an ElementDesc. setDesc first
 * applies the "component" property to the proxy so component_ exists, then applies every other
 * property to that component. It then sets the border and fixed size, builds a popup menu from the
 * descriptor's links and ties visibility to relationships. init sets the context before the
 * descriptor because the menu actions are built with context_. start, clear and stop are empty
 * hooks here.
 */
package com.raldaro.common.builder;

import java.awt.Dimension;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;

public abstract class SwingProxy implements SwingContainer, BuilderElement
{
  public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

  protected JComponent   component_;
  protected ElementDesc  desc_;
  protected DirectoryContext context_;
  /**
   * Rebuilt by createMenuItems and shown from the mouse listener installed there.
   */
  protected JPopupMenu menu_;
  /**
   * Parallel lists: entry i of containerListeners_ is registered on entry i of
   * listenedComponents_, so both are cleared together.
   */
  private Vector listenedComponents_ = new Vector();
  private Vector containerListeners_ = new Vector();

  /**
   * Called on press, click and release because platforms differ on which mouse event is the popup
   * trigger.
   */
  protected void showPopup(MouseEvent e)
  {
    if (e.isPopupTrigger())
      menu_.show(component_,e.getX(), e.getY());
  }

  public JComponent getComponent()
  {
    return component_;
  }

  public void setComponent(JComponent component)
  {
    component_ = component;
  }

	public void setDesc(ElementDesc desc)
	{
    desc_ = desc;

    try
    {
      Enumeration e = desc_.getProperties();
      PropertyDescriptor p = null;

      // an elements component should be set first
      while (e.hasMoreElements())
      {
        p = (PropertyDescriptor) e.nextElement();
        
        // Applied through ReflectLib to the proxy itself, so the descriptor's component value
        // reaches setComponent.
        if (p.getName().equals("component"))
        {
          ReflectLib.setAtr(this,p);
        }
      }

      if (component_ == null)
      {
        System.out.println("Need to set component to a Swing component...");
        return;
      }

      // now we can set all other properties on component...
      e = desc_.getProperties();

      while (e.hasMoreElements())
      {
        p = (PropertyDescriptor) e.nextElement();

        if (p.getName().equals("component"))
        {
          continue;
        }

        ReflectLib.setAtr(component_,p);
      }

      Border b = SwingBuilderKit.createBorder(desc_.getBorder(),desc_.getTitle());

      if (b != null)
        component_.setBorder(b);

      // Applied only when both sizes are positive; preferred, minimum and maximum all get the same
      // size, so layouts cannot stretch or shrink the component.
      if (desc_.getWidth() > 0 && desc_.getHeight() > 0)
      {
        Dimension d = new Dimension(desc_.getWidth(),desc_.getHeight());
        component_.setPreferredSize(d);
        component_.setMinimumSize(d);
        component_.setMaximumSize(d);
      }

      // Any exception in the steps above is printed, and these two calls are then skipped.
      createMenuItems();
			processRelationships();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
	}

	/**
	 * Each link becomes a menu action, followed by fixed Back and Help items, with Help using the
	 * descriptor's help topic. Each call adds another mouse listener to component_.
	 */
	public void createMenuItems()
	{
		menu_ = new JPopupMenu();

    component_.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        showPopup(e);
      }

      public void mouseClicked(MouseEvent e)
      {
        showPopup(e);
      }

      public void mouseReleased(MouseEvent e)
      {
        showPopup(e);
      }
    });

    Enumeration links = desc_.getLinks();

    while (links.hasMoreElements())
    {
      Link link = (Link) links.nextElement();

      LinkAction action = new LinkAction(this, context_, link);
      menu_.add(action);
    }

		UndoAction back = new UndoAction("Back", context_);
		menu_.add(back);

		// add a standard Help menu item
		HelpAction help = new HelpAction("Help", context_, desc_.getHelpTopic());
		menu_.add(help);
	}

	public ElementDesc getDesc()
	{
    return desc_;
	}

	public void setContext(DirectoryContext context)
	{
    context_ = context;
	}

  public void init(ElementDesc desc, DirectoryContext context)
  {
    setContext(context);
    setDesc(desc);
  }

	/**
	 * For each relationship, this element is shown when the related child's component is added to
	 * its parent container and hidden when it is removed. A relationship is skipped when its
	 * parent is missing or not Swing-backed, or when its child is missing.
	 */
	public void processRelationships()
	{
		for (int i = 0; i < listenedComponents_.size(); i++)
			((JComponent) listenedComponents_.get(i)).removeContainerListener((ContainerListener) containerListeners_.get(i));
		listenedComponents_.clear();
		containerListeners_.clear();

		Enumeration relationships = desc_.getRelationships();

		while (relationships.hasMoreElements())
		{
			final ElementId r = (ElementId) relationships.nextElement();
			// r.parent_ names the container and r.itself_ the child within it.
			BuilderContainer c = BuilderFactory.getFactory().getContainer(r.parent_,true);

			if (c==null||(c instanceof SwingContainer)==false) continue;

			JComponent jc = ((SwingContainer) c).getComponent();
			BuilderElement child = c.getChild(r.itself_);
      if (child == null) continue;

      final JComponent jcc = (child instanceof SwingContainer ?
                              ((SwingContainer)child).getComponent():
                              null);

      // Listeners from an earlier setDesc call are removed above, so they do not pile up when a
      // descriptor is reapplied.
      if (jcc == null) continue;

			ContainerListener l = new ContainerListener()
			{
        public void componentAdded(ContainerEvent e)
        {
          if (e.getChild().equals(jcc))
          {
            component_.setVisible(true);
          }
        }

        public void componentRemoved(ContainerEvent e)
        {
          if (e.getChild().equals(jcc))
          {
            component_.setVisible(false);
          }
        }
			};
			jc.addContainerListener(l);
			listenedComponents_.add(jc);
			containerListeners_.add(l);
		}
	}

	public void start()
	{
	}

	public void clear()
	{
	}

	public void stop()
	{
	}
}
