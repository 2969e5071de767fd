/*
 * Wraps a Swing JTabbedPane whose tabs come from comma-separated component names, each looked up
 * through the builder factory and titled in order from a separate comma-separated title list.
 * setTabComponents and setTabTitles must both run before setDesc, because setDesc creates the pane
 * and builds the tabs from those two values at once. start picks a tab from the context's
 * target-inner-element entry, starts each tab's element, and can then override the choice by
 * matching the "tabSelectorValue" context value against the selector list. stop stops each tab
 * element before the widget itself.
 */
package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.BasicSwingElement;
import com.raldaro.common.builder.BasicSwingWidget;
import com.raldaro.common.builder.BuilderFactory;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.PropertyDescriptor;
import com.raldaro.common.builder.ReflectLib;
import com.raldaro.spotlight.metrics.SpotlightContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

public class SpotlightTabbedPane extends BasicSwingWidget
{
  private JTabbedPane tabbedPane;

  private ArrayList titlesList;

  private String[] tabSelectors;

  private String tabComponents;

  private String tabTitles;

  // start Accessor functions
  public void setTabComponents(String components)
  {
    this.tabComponents = components;
  }

  public String getTabComponents()
  {
    return this.tabComponents;
  }

  public String getTabTitles()
  {
    return this.tabTitles;
  }

  public void setTabTitles(String titles)
  {
    this.tabTitles = titles;
    // The list is rebuilt on every call and empty tokens are skipped, so " Alpha, Beta ,,Gamma"
    // gives the three titles Alpha, Beta and Gamma.
    this.titlesList = new ArrayList();
    StringTokenizer tokens = new StringTokenizer(tabTitles, ",");
    while (tokens.hasMoreElements())
    {
      this.titlesList.add(tokens.nextToken().trim());
    }

  }

    public String getTabSelectors()
    {
        StringBuffer sb = new StringBuffer();

        // Joins with ", " so the result splits back into the same selectors in setTabSelectors;
        // ["a","b"] gives "a, b".
        for(int i = 0; i < tabSelectors.length; i++)
        {
            if(i != 0)
                sb.append(", ");

            sb.append(tabSelectors[i]);

        }

        return sb.toString();
    }

    public void setTabSelectors(String tabSelectors)
    {

        // Commas, spaces and tabs all separate selectors, so a selector can hold none of them; "x,
        // y z" gives x, y and z.
        StringTokenizer tokens = new StringTokenizer(tabSelectors, ", \t");
        // countTokens sizes the array before any token is consumed, so the loop reads each token
        // exactly once.
        this.tabSelectors = new String[tokens.countTokens()];

        for(int i = 0; i < this.tabSelectors.length; i++)
        {
            this.tabSelectors[i] = tokens.nextToken();

        }

    }
    // start BasicSwingWidget Overrides

    public void setDesc(ElementDesc desc)
      {
        super.setDesc(desc);
        this.tabbedPane = new JTabbedPane();
        // Needs tabComponents and titlesList already set by their setters.
        createTabs();
        // Together with the empty paintComponent, this widget draws no background of its own and
        // only the tabbed pane shows.
        setOpaque(false);
        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);

      }

    public void start()
    {
        super.start();
        String selection = (String)context_.getObject(CtxName.TARGET_INNER_ELEMENT);
        // a selection of the form "outer.inner" selects the outer tab and passes the inner part on to it
        String outerSelection=selection;
        String innerSelection=null;
        if(null!=selection)
        {
            int dotIndex=selection.indexOf('.');
            // dotIndex must be above zero, so a leading dot is not split: "2.1" gives outer "2"
            // and inner "1", while "2" leaves inner null.
            if(dotIndex>0)
            {
                outerSelection=selection.substring(0,dotIndex);
                innerSelection=selection.substring(dotIndex+1);
            }
            // On success this unbinds the target entry before the tab elements below are started.
            selectInnerElement(outerSelection);
        }
        int tabCount = this.tabbedPane.getTabCount();

        // Every tab element is started, not only the selected one.
        for(int i = 0; i < tabCount; i++)
        {
            Component tabComp = this.tabbedPane.getComponentAt(i);
            if(tabComp instanceof BasicSwingElement)
            {
                ((BasicSwingElement)tabComp).start();
            }
        }


        // The inner part is bound again and the outer tab is started a second time so it can pick
        // its own inner element: for "1.3", tab 1 starts twice, the second time with target "3". A
        // non-numeric outer part fails parseInt and is caught and printed.
        if(null!=innerSelection)
        {
            int outerIndex=-1;
            try{
                outerIndex=Integer.parseInt(outerSelection);
                Component tabComp = this.tabbedPane.getComponentAt(outerIndex);
                if(tabComp instanceof BasicSwingElement)
                {
                    context_.bind(CtxName.TARGET_INNER_ELEMENT, innerSelection);
                    ((BasicSwingElement)tabComp).start();
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        if(this.tabSelectors != null)
        {

            String tsel = SpotlightContext.getContext("tabSelectorValue");

            // Selection here runs after the context-driven one, so a matching selector overrides
            // it; "NoData" counts as no value.
            if(tsel != null && !tsel.equals("NoData"))
            {
                for(int i = 0; i <  this.tabSelectors.length; i++)
                {
                    if(tsel.equals(this.tabSelectors[i]))
                    {
                        // Only the first matching selector counts; an index past the last tab
                        // leaves the selection unchanged, and the return ends start either way.
                        if(i < tabCount)
                        {
                            this.tabbedPane.setSelectedIndex(i);
                        }

                        return;
                    }
                }

            }
        }
    }

    /**
     * Children stop before super.stop, the reverse of the order start uses.
     */
    public void stop()
    {
        int tabCount = this.tabbedPane.getTabCount();
        for(int i = 0; i < tabCount; i++)
        {
            Component tabComp = this.tabbedPane.getComponentAt(i);
            if(tabComp instanceof BasicSwingElement)
            {
                ((BasicSwingElement)tabComp).stop();
            }
        }
        super.stop();
    }

    public void paintComponent(Graphics g)
    {

    }

    private void createTabs()
    {
        String componentName;
        Component tabComponent;
        String title;
        int index = 0;
        StringTokenizer tokens = new StringTokenizer(tabComponents, ",");
        while (tokens.hasMoreElements())
        {
            componentName = tokens.nextToken().trim();
            tabComponent = (BasicSwingElement) BuilderFactory.getFactory().getElement(componentName, true);
            if(tabComponent == null)
            {
                System.out.println("Tabbed Component Not Found: "+componentName);
                tabComponent = new JLabel("  Undefined : "+componentName);
                // A missing component gets a placeholder label tab, and the later names still get tabs.
            }

            // Titles are used in order, so with three components and two titles the third tab is
            // "Untitled".
            if(index < titlesList.size())
            {
                title = (String) titlesList.get(index++);
                this.tabbedPane.addTab(title, tabComponent);
            }
            else
            {
                this.tabbedPane.addTab("Untitled", tabComponent);
            }
        }
    }

  /**
   * Copies each Swing-flagged property of the descriptor onto the inner pane by reflection.
   */
  private void setTabbedPaneProperties()
  {
    PropertyDescriptor p;
    for (Enumeration e = desc_.getProperties(); e.hasMoreElements();)
    {
      p = (PropertyDescriptor) e.nextElement();

      if (p.isSwingProperty())
      {
        ReflectLib.setAtr(tabbedPane, p);
      }
    }
  }

    private void selectInnerElement(String innerElement)
    {
        int selectionIndex;
        // A numeric value selects by tab index; anything else is treated as a component name.
        try{ selectionIndex=Integer.parseInt(innerElement); }
        catch(NumberFormatException e){ selectionIndex=-1;};
        if(selectionIndex>-1)
        {
            // An out-of-range index is only printed and leaves the target entry bound.
            if(selectionIndex<this.tabbedPane.getTabCount())
            {
                this.tabbedPane.setSelectedIndex(selectionIndex);
                context_.unbind(CtxName.TARGET_INNER_ELEMENT);
            }else
            {
                System.out.println("SpotlightTabbedPane is "+this.getDesc().getName());
                System.out.println("SpotlightTabbedPane.selectInnerElement: Invalid tab index "+selectionIndex+" out of "+this.tabbedPane.getTabCount());
            }
        }else
        {
            // Selects the tab holding the element the factory returns for that name, then clears
            // the target entry.
            Component tabComponent = (BasicSwingElement) BuilderFactory.getFactory().getElement(innerElement, true);
            if(tabComponent != null)
            {
                this.tabbedPane.setSelectedComponent(tabComponent);
                context_.unbind(CtxName.TARGET_INNER_ELEMENT);
            }else
            {
                System.out.println("SpotlightTabbedPane.selectInnerElement: Invalid tab component "+innerElement);
            }
        }
    }

    //end SpotlightTabbedPane internals

}
