/*
 * Swing panel that holds child builder elements. Each child's component is added with the
 * constraint from its description, or with explicit bounds when no layout manager is set.
 * children_ tracks the elements alongside the panel's Swing components: add and remove update
 * both, and start, stop and clear are passed on to each tracked child. replace finds a child by
 * description name among the panel's components, swaps in the target's component, stops the old
 * element and starts the new one. setDesc applies the description and then installs the layout it
 * names.
 */
package com.raldaro.common.builder;

import java.awt.Component;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

public class BasicSwingContainer extends BasicSwingElement implements BuilderContainer, SwingContainer
{
    static public final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    protected Vector children_ = new Vector();

    public BasicSwingContainer()
    {
    }

    /**
     * With a layout, the constraint decides placement; without one, the description's x, y, width
     * and height become the bounds and null is passed as the constraint.
     */
    protected void addChild(JComponent c, ElementDesc desc)
    {
        if(getLayout() != null)
            add(c, desc.getConstraint());
        else
        {
            c.setBounds(desc.getX(), desc.getY(), desc.getWidth(), desc.getHeight());
            add(c,null);
        }
    }
    
    /**
     * The element must also implement SwingContainer, or the cast throws ClassCastException.
     */
    public void add(BuilderElement element)
    {
        children_.add(element);
        addChild(((SwingContainer)element).getComponent(), element.getDesc());
    }

    public void remove(BuilderElement element)
    {
        children_.remove(element);
        remove(((SwingContainer)element).getComponent());
    }

    public void start()
    {
        for(int i = 0; i < children_.size(); i++)
        {
            BuilderElement e = (BuilderElement)children_.elementAt(i);
            if(e != null)
                e.start();
        }
    }

    public void stop()
    {
        for(int i = 0; i < children_.size(); i++)
        {
            BuilderElement e = (BuilderElement)children_.elementAt(i);
            if(e != null)
                e.stop();
        }
    }
    
    public void clear()
    {
        for(int i = 0; i < children_.size(); i++)
        {
            BuilderElement e = (BuilderElement) children_.elementAt(i);
            e.clear();
        }
    }

    /**
     * Returns null and changes nothing when no child has the source name; otherwise it returns the
     * replaced element.
     */
    public BuilderElement replace(String source, BuilderElement target)
    {
        BuilderElement e = getChild(source);
        if(e == null)
            return null;
        Component[] childs = getComponents();
        for(int i = 0; i < childs.length; i++)
        {
            Component child = childs[i];
            // Plain components, such as the image labels of ImagedSwingContainer, are skipped.
            if(!(child instanceof BuilderElement))
                continue;
            BuilderElement childElement = (BuilderElement) child;
            if(childElement.getDesc().getName().equals(source))
            {
                e.stop();
                // Removes by component index i so that, under a layout, the target can be inserted
                // at the same index and keep the old position.
                remove(i);
                children_.remove(e);
                JComponent sw = ((SwingContainer)target).getComponent();
                // Without a layout, the target gets its description's bounds and is appended at
                // the end rather than at index i.
                if(getLayout() == null)
                {
                    sw.setBounds(target.getDesc().getX(), target.getDesc().getY(), target.getDesc().getWidth(), target.getDesc().getHeight());
                    add(sw, target.getDesc().getConstraint());
                }
                else
                    add(sw, target.getDesc().getConstraint(), i);
                children_.add(target);
                target.start();
                // Revalidating and repainting lays out and draws the swapped component at once.
                sw.revalidate();
                revalidate();
                repaint();
                break;
            }
        }
        return e;
    }

    /**
     * Searches the panel's Swing components, not children_, and returns the first BuilderElement
     * whose description name equals name.
     */
    public BuilderElement getChild(String name)
    {
        Component[] childs = getComponents();
        for(int i = 0; i < childs.length; i++)
        {
            Component child = childs[i];
            if(child instanceof BuilderElement)
            {
                BuilderElement childElement = (BuilderElement) child;
                if(childElement.getDesc().getName().equals(name))
                    return childElement;
            }
        }
        return null;
    }

    public void setDesc(ElementDesc desc)
    {
        // The parent setDesc runs first, so border, size, properties and menus are set before the
        // layout; a null layout description keeps the current layout, and any exception is
        // swallowed.
        super.setDesc(desc);
        ContainerDesc cd = (ContainerDesc)desc_;
        try
        {
            LayoutDesc ldesc = desc_.getLayout();
            if(ldesc == null)
                return;
            setLayout(ldesc.getLayout(this));
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Iterates the live children_ vector; changing it during iteration makes the iterator throw
     * ConcurrentModificationException.
     */
    public Iterator children()
    {
        return children_.iterator();
    }
}
