/*
 * A builder container backed by a Swing component. It keeps its child elements in a map keyed by
 * descriptor name and mirrors adds, removals and replacements in the component tree. Children
 * placed under a layout manager get their descriptor constraint, and without a layout they get
 * absolute bounds from their descriptor. start, stop and clear are passed to every child in the
 * map's iteration order.
 */
package com.raldaro.common.builder;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;

public class SwingContainerProxy extends SwingProxy implements BuilderContainer
{
  public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

  /**
   * One entry per descriptor name; adding another element with the same name replaces the map
   * entry but leaves the earlier component inside the Swing container.
   */
  protected Map  childs_ = new HashMap(23);

	public BuilderElement getChild(String name)
	{
		return (BuilderElement) childs_.get(name);
	}

	public Iterator children()
	{
		return childs_.values().iterator();
	}

	public void start()
	{
    BuilderElement be = null;
    Iterator i = childs_.values().iterator();

    for (;i.hasNext();)
    {
      Object o = i.next();

      if (o instanceof BuilderElement)
      {
        be = (BuilderElement) o;
        be.start();
      }
    }
	}

	public void stop()
	{
    BuilderElement be = null;
    Iterator i = childs_.values().iterator();

    for (;i.hasNext();)
    {
      Object o = i.next();

      if (o instanceof BuilderElement)
      {
        be = (BuilderElement) o;
        be.stop();
      }
    }
	}

	public void clear()
	{
    BuilderElement be = null;
    Iterator i = childs_.values().iterator();

    for (;i.hasNext();)
    {
      Object o = i.next();

      if (o instanceof BuilderElement)
      {
        be = (BuilderElement) o;
        be.clear();
      }
    }
	}

	/**
	 * Elements that are not SwingContainers are only recorded in the map, and nothing is added to
	 * the component.
	 */
	public void add(BuilderElement element)
	{
    if (element instanceof SwingContainer)
    {
      JComponent c = ((SwingContainer) element).getComponent();

      if (component_.getLayout() != null)
      {
        component_.add(c,element.getDesc().getConstraint());
      }
      else
      {
        ElementDesc desc = element.getDesc();
        c.setBounds(desc.getX(),desc.getY(),desc.getWidth(),desc.getHeight());
        component_.add(c,null);
      }
    }

    childs_.put(element.getDesc().getName(),element);
	}

	public void remove(BuilderElement element)
	{
    // The component is removed and the child is dropped from childs_.
    if (element instanceof SwingContainer)
    {
      component_.remove(((SwingContainer) element).getComponent());
    }
    childs_.remove(element.getDesc().getName());
	}

	/**
	 * Returns the displaced element. It returns null when either element is not a SwingContainer
	 * or when, under a layout, the source's component is not a direct child. Under a layout the
	 * target is inserted at the source's index, so order-based layouts keep its position. The
	 * source is stopped before removal and the target started after insertion.
	 */
	public BuilderElement replace(String source, BuilderElement target)
	{
    if ((target instanceof SwingContainer) == false)
      return null;

    SwingContainer st = (SwingContainer) target;
    JComponent swingTarget = st.getComponent();

    BuilderElement e = getChild(source);
    if ((e instanceof SwingContainer) == false)
      return null;

    SwingContainer sc = (SwingContainer) e;
    JComponent swingSource = sc.getComponent();

    if (e == null)
      return null;

    if (component_.getLayout() != null)
    {
      if (swingSource.getParent() != component_)
        return null;

      Component[] comps = component_.getComponents();

      for (int i = 0; i < comps.length; i++)
      {
        if (comps[i].equals(swingSource))
        {
				  e.stop();

				  // assume that the target description is of the same type as the source
				  component_.remove(swingSource);
				  component_.add(swingTarget, target.getDesc().getConstraint(), i);
				  target.start();

				  break;
        }
      }
    }
    else
    {
      // Without a layout the target gets its own descriptor bounds, not the source's position.
      swingTarget.setBounds(target.getDesc().getX(),
                            target.getDesc().getY(),
                            target.getDesc().getWidth(),
                            target.getDesc().getHeight());

      e.stop();

      component_.remove(swingSource);
      component_.add(swingTarget, target.getDesc().getConstraint());
      target.start();
    }

		swingTarget.revalidate();
		component_.revalidate();
		component_.repaint();

		// The target is stored under its own descriptor name, which may differ from source.
		childs_.remove(source);
		childs_.put(target.getDesc().getName(), target);

    return e;
	}

	/**
	 * The layout is set after super.setDesc, so later add calls see it; a descriptor without a
	 * layout leaves the component's current one.
	 */
	public void setDesc(ElementDesc desc)
	{
		super.setDesc(desc);
		ContainerDesc cd = (ContainerDesc) desc_;

		try
		{
			LayoutDesc ldesc = desc_.getLayout();

			if (ldesc == null)
				return;

			component_.setLayout(ldesc.getLayout(component_));
		}
    catch (Exception e)
    {
      e.printStackTrace();
    }
	}
}
