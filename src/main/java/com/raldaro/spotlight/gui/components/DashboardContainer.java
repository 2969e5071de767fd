package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.BasicSwingContainer;
import com.raldaro.common.builder.BasicSwingElement;
import com.raldaro.common.builder.BuilderContainer;
import com.raldaro.common.builder.BuilderFactory;
import com.raldaro.common.builder.BuilderInventory;
import com.raldaro.common.builder.BuilderWidget;
import com.raldaro.common.builder.ContainerDesc;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.ElementDescAdapter;
import com.raldaro.common.builder.ElementId;
import com.raldaro.common.builder.PropertyDescriptor;
import com.raldaro.common.notification.NotificationEvent;
import com.raldaro.common.notification.NotificationListener;

import java.awt.Component;
import java.awt.Point;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.JPanel;

// This class represents a dashboard GUI element
public class DashboardContainer extends NoPopupMenuContainer implements NotificationListener
{
  /**
   * Only the dashboard under the mouse handles a drop, so one drop notification adds to a single
   * container.
   */
  public void notify(NotificationEvent ne)
  {
    // if we aren't in the container, ignore this message
    if (!mouseWithin) return;

    // handle the dashboard add event
    if (ne.getID() == NotificationEvent.NOTIFICATION_SWING_ELEMENT_DRAG)
    {
      // add the specified element to this dashboard container
      // the map contains the dropped element desc and
      // the end point for the drop zone
      addElement((HashMap)ne.getMessage());
    }
  }

  /**
   * The map must hold "elementDesc" (ElementDesc) and "endPoint" (screen Point). The clone is
   * named "<dashboard>.<ref>" unless it already has that prefix, so re-dropping an existing
   * element only moves it between sub-containers.
   */
  public void addElement(HashMap map)
  {
    // pull out the element and the end point.  this is where we want the element added
    ElementDesc referenceDesc = (ElementDesc)map.get("elementDesc");
    Point endPoint = (Point)map.get("endPoint");

    String newName = "";
    String refElementName = referenceDesc.getName();
    String prefix = getDesc().getName() + ".";
    if (refElementName.startsWith(prefix))
    {
      newName = refElementName;
    }
    else
    {
      newName = prefix + refElementName;
    }

    // now we want to get a clone of the element desc and
    // place it within the dashboard container desc
    BuilderInventory inventory = (BuilderInventory)context_.getObject(CtxName.INVENTORY);
    
    // check if the element is already on the panel
    if (inventory.containsKey(newName))
    {
      // check for transfers between containers
      doInnerTransfer(inventory, referenceDesc, endPoint);
      
      // we did not add an element, so return now
      return;
    }
    System.out.println("adding ... " + newName);
    
    // now clone
    ElementDescAdapter newDesc = (ElementDescAdapter) referenceDesc.getClone();

    // if we didn't get a clone then return now
    if (newDesc == null) return;

    // figure out where we want the cloned element placed
    // under this container
    Point pRef = getLocationOnScreen();

    // Converts the screen point to container coordinates, e.g. endPoint (500,300) with the
    // container at (100,50) gives (400,250).
    int newX = endPoint.x - pRef.x;
    int newY = endPoint.y - pRef.y;

    // add to our inventory, set new relationship, tag the new element
    newDesc.clear();
    newDesc.setName(newName);
    newDesc.setX(newX);
    newDesc.setY(newY);
    newDesc.addRelationship(new ElementId(getDesc().getName(), newName));
    newDesc.addProperty(new PropertyDescriptor("dashboardElement", "true"));
    inventory.addDescDirect(newDesc);

    // add to our container desc
    ((ContainerDesc)getDesc()).addChild(newName);

    // add to our component
    if (newDesc.isWidget())
    {
      BuilderWidget widget = BuilderFactory.getFactory().getWidget(newName);
      add(((BasicSwingElement)widget).getComponent());
    }
    else if (newDesc.isContainer())
    {
      BuilderContainer container = BuilderFactory.getFactory().getContainer(newName, true);
      add(((BasicSwingElement)container).getComponent());
    }

    // check for transfers between containers
    doInnerTransfer(inventory, newDesc, endPoint);
    revalidate();
    repaint();

    System.out.println("addElement : " + newName + " ... done");
  }

  /**
   * Moves the reference element into the first-level child container whose bounds contain its
   * rectangle. It compares with the reference's own rectangle, not endPoint, and skips the element
   * itself.
   */
  private void doInnerTransfer(BuilderInventory inventory, ElementDesc referenceDesc, Point endPoint)
  {
    // check for transfers between containers
    ContainerDesc cdesc = (ContainerDesc)getDesc();
    Enumeration childs = cdesc.getChilds();
    while (childs.hasMoreElements())
    {
      String child = (String)childs.nextElement();
      // Every child name must be in the inventory, otherwise elemDesc is null.
      ElementDesc elemDesc = inventory.get(child);

      if (elemDesc.isContainer())
      {
        // don't compare to self
        if (!elemDesc.getName().equals(referenceDesc.getName()))
        {
          // check if the element lies within container bounds
          if (elemDesc.containsRectangle(referenceDesc.getRectangle()))
          {
            // this is inner container transfer!
            transferChildElement((ContainerDesc)elemDesc, referenceDesc, endPoint);
          }
        }
      }
    }
  }

  /**
   * Removes the child from its old parent's desc and GUI, adds it to the new parent's, places it
   * at endPoint in the new parent's coordinates, and rewrites relationship 0. When several
   * relationships exist, the last one is taken as the old parent.
   */
  private void transferChildElement(ContainerDesc newParentDesc, ElementDesc childDesc, Point endPoint)
  {
    String oldParentName = "";
    String childName = childDesc.getName();
    String newParentName = newParentDesc.getName();

    // first, we need to find out
    // the current parent for the child
    Enumeration relationships = childDesc.getRelationships();
    while (relationships.hasMoreElements())
    {
      ElementId elemId = (ElementId)relationships.nextElement();
      oldParentName = elemId.parent_;
    }

    // if new and old parents are equal, do nothing
    if (oldParentName.equals(newParentName))
    {
      System.out.println("No need to change parent : " + oldParentName);
      return;
    }

    System.out.println(childName + " will be removed from " + oldParentName + " and added to " + newParentName);

    // now get the old parent desc, and remove the child element
    BuilderInventory inventory = (BuilderInventory)context_.getObject(CtxName.INVENTORY);
    ContainerDesc oldParentDesc = (ContainerDesc)inventory.get(oldParentName);

    // Determine the old parent for this child:
    // it is either the dashboard, or one of its sub-containers
    BasicSwingContainer oldParentContainer = this;
    // The dashboard itself is not looked up through the factory; it is used directly.
    if (!oldParentName.equals(getDesc().getName()))
    {
      oldParentContainer = (BasicSwingContainer)BuilderFactory.getFactory().getContainer(oldParentName, true);
    }

    // get the new parent container component
    BasicSwingContainer newParentContainer = (BasicSwingContainer)BuilderFactory.getFactory().getContainer(newParentName, true);

    // now get the element component for the child to be transferred
    BasicSwingElement childElement = (BasicSwingElement)BuilderFactory.getFactory().getElement(childName, true);

    // Step 1: remove the child from old parent
    // desc tree + GUI
    oldParentDesc.removeChild(childName);
    removeChildComponent(oldParentContainer, childName);

    // Step 2 : add the child to the new parent
    // desc tree + the GUI.
    newParentDesc.addChild(childName);

    // get the node location in new container coordinate system
    Point pRef = newParentContainer.getLocationOnScreen();

    int newX = endPoint.x -pRef.x;
    int newY = endPoint.y -pRef.y;

    System.out.println("transferChildElement: pRef on screen : " + pRef);
    System.out.println("transferChildElement: endPoint on screen : " + endPoint);

    System.out.println("transferChildElement: new location : [" + newX + "," + newY + "]");
    
    // set new location
    ElementDescAdapter childDescAdapter = (ElementDescAdapter)childDesc;
    childDescAdapter.setX(newX);
    childDescAdapter.setY(newY);

    // set new location
    childElement.getComponent().setLocation(newX, newY);

    // set visible
    childElement.setVisible(true);

    // Step 3 : Add to new parent GUI element
    newParentContainer.add(childElement.getComponent());

   // Step 4 : add the relationship to the desc
    childDesc.setRelationship(0, new ElementId(newParentName, childName));

    printTree(newParentContainer);

    validate();
    repaint();
  }

  /**
   * Removes only the first BasicSwingElement whose desc name matches. If nothing matches, the
   * panel is left unchanged.
   */
  private void removeChildComponent(JPanel parent, String child)
  {
    // remove child (we don't know the index yet)
    int count = parent.getComponentCount();
    for (int i=0; i<count; i++)
    {
      Component component = parent.getComponent(i);
      if (component instanceof BasicSwingElement)
      {
        BasicSwingElement bse = (BasicSwingElement)component;
        if (bse.getDesc().getName().equals(child))
        {
          parent.remove(i);
          System.out.println("removed component " + i);
          return;
        }
      }
    }
    System.out.println("Could not remove " + child);
  }

  private void printTree(JPanel parent)
  {

    int count = parent.getComponentCount();
    for (int i=0; i<count; i++)
    {
      Component component = parent.getComponent(i);

      if (component instanceof BasicSwingElement)
      {
        System.out.println("----------- " + i + " ---------------");
        System.out.println("x = " + component.getX());
        System.out.println("y = " + component.getY());
        System.out.println("width = " + component.getWidth());
        System.out.println("height = " + component.getHeight());
        System.out.println("visible = " + component.isVisible());
        if (component instanceof BasicSwingElement)
        {
          System.out.println("name = " + ((BasicSwingElement)component).getDesc().getName());
        }
      }
    }
  }
}
