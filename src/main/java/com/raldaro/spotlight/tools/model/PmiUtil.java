/*
 * Builds, for a tree of containers and widgets, the highest PMI level needed by each PMI module
 * that the widgets' metric attributes refer to. processContainerForPmi walks a container depth
 * first and hands each widget to findMaxPmi, which merges into one map owned by the caller.
 * findMaxPmiByView builds a new map split by view name instead. Both read the pmiModule and
 * pmiLevel properties of each attribute's descriptor, found through AttributeDescriptorLoader by
 * the metric's PDO type. Both keep the higher of two levels for a module, as ranked by getIndex.
 */
package com.raldaro.spotlight.tools.model;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PmiUtil
{
    /**
     * Visits this container's own widgets before recursing into its child containers, so tm
     * collects results from the whole subtree. The caller supplies tm and may already have put
     * entries into it.
     */
    public static void processContainerForPmi(Container container, Map tm)
    {
        Collection widgets = container.getWidgets();
        for (Iterator it = widgets.iterator(); it.hasNext();)
        {
            Widget w = (Widget)it.next();
            findMaxPmi(tm, w);
        }
        Collection containers = container.getContainers();
        if (containers.size() == 0)
            return;
        for (Iterator it = containers.iterator(); it.hasNext();)
        {
            Container cont = (Container)it.next();
            processContainerForPmi(cont, tm);
        }
    }

    public static void findMaxPmi(Map map, Widget widget)
    {
        Metric[] metrics = widget.getMetrics();
        for (int i = 0; i < metrics.length; ++i)
        {
            Metric m = metrics[i];
            for (int j = 0; j < m.getAttributes().length; ++j)
            {
                // The pdoState attribute is skipped and never contributes a PMI setting.
                if (m.getAttributes()[j].equals("pdoState"))
                    continue;
                // An attribute is skipped when its PDO type has no descriptor map, the map has no
                // descriptor for the attribute, or the descriptor lacks either PMI property.
                Map hm = AttributeDescriptorLoader.getDescriptorMap(m.getPdoType());
                AttributeDescriptor ad = (hm == null) ? null
                    : ((AttributeDescriptor)hm.get(m.getAttributes()[j]));
                if (ad == null)
                    continue;
                Map props = ad.getProperties();
                if (props == null)
                    continue;
                String pmiMod = (String)props.get("pmiModule");
                String pmiLevel = (String)props.get("pmiLevel");
                if ((pmiMod == null) || (pmiLevel == null))
                    continue;
                // Writes the new level first, then restores the old one if it ranked higher.
                // Example: the map holds a level starting with 'H' (rank 2) and the new one starts
                // with 'L' (rank 0); put returns the 'H' value, 2 > 0, so the 'H' value is written
                // back. On a tie, including two unrecognized levels that both rank -1, the newer
                // string stays.
                String current = (String)map.put(pmiMod, pmiLevel);
                if ((current == null) || current.equals(pmiLevel))
                    continue;
                int clevel = getIndex(current);
                int plevel = getIndex(pmiLevel);
                if (clevel > plevel)
                    map.put(pmiMod, current);
            }
        }
    }

    /**
     * Uses the same filtering and ranking as findMaxPmi, but charges each attribute to every view
     * that shows its column. The result maps each view name to a map from module to level, and
     * both maps are sorted TreeMaps.
     */
    public static Map findMaxPmiByView(Widget widget)
    {
        Map result = new TreeMap();
        Metric[] metrics = widget.getMetrics();
        for (int i = 0; i < metrics.length; ++i)
        {
            Metric m = metrics[i];
            for (int j = 0; j < m.getAttributes().length; ++j)
            {
                if (m.getAttributes()[j].equals("pdoState"))
                    continue;
                Map hm = AttributeDescriptorLoader.getDescriptorMap(m.getPdoType());
                AttributeDescriptor ad = (hm == null) ? null
                    : ((AttributeDescriptor)hm.get(m.getAttributes()[j]));
                if (ad == null)
                    continue;
                Map props = ad.getProperties();
                if (props == null)
                    continue;
                String pmiMod = (String)props.get("pmiModule");
                String pmiLevel = (String)props.get("pmiLevel");
                if ((pmiMod == null) || (pmiLevel == null))
                    continue;
                Collection views = null;
                // Column names line up with attributes by position, so an attribute at index j
                // with no column name at j is skipped.
                if (m.getColumnNames().length <= j)
                    continue;
                views = widget.getViewCollectionFor(m.getColumnNames()[j]);
                for (Iterator it = views.iterator(); it.hasNext();)
                {
                    String viewName = (String)it.next();
                    Map byView = (Map)result.get(viewName);
                    if (byView == null)
                    {
                        byView = new TreeMap();
                        result.put(viewName, byView);
                    }
                    // The continue below moves on to the next view, not to the next attribute.
                    String current = (String)byView.put(pmiMod, pmiLevel);
                    if ((current == null) || current.equals(pmiLevel))
                        continue;
                    int clevel = getIndex(current);
                    int plevel = getIndex(pmiLevel);
                    if (clevel > plevel)
                        byView.put(pmiMod, current);
                }
            }
        }
        return result;
    }

    /**
     * Ranks a level by its first character only: L=0, M=1, H=2, X=3, and anything else -1. s must
     * be non-empty, because charAt(0) throws StringIndexOutOfBoundsException otherwise.
     */
    private static int getIndex(String s)
    {
        switch (s.charAt(0))
        {
            case 'L':
                return 0;
            case 'M':
                return 1;
            case 'H':
                return 2;
            case 'X':
                return 3;
        }
        return -1;
    }
}
