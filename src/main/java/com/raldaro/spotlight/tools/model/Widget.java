/*
 * Keeps one Widget per name in a static registry and builds each one from parsed BuilderParser
 * widget data, wrapping its metric data in Metric objects. newInstance fills the registry, and get
 * reads from it. The static pruning and rule methods go over every registered widget and pass the
 * work to each widget's own methods, which in turn call its metrics. Views are attached later
 * through addView, and after that the two view-lookup methods report which attached views include
 * a given column.
 */
package com.raldaro.spotlight.tools.model;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Widget {

    // -----------------------------------------------------------------
    // Static Data

    private static Map widgetMap = new HashMap();


    //
    // Static widget retrieval
    //

    public static Widget newInstance(BuilderParser.WidgetData widgetData) {

        String name = widgetData.getName();

        // The registry is checked first, so a second call with a name that is already registered
        // returns the earlier widget unchanged and the new property, metric and link data for that
        // name is dropped.
        Widget widget = (Widget) widgetMap.get(name);
        if (widget == null) {
            widget = new Widget(widgetData);
            widgetMap.put(name, widget);
        }

        return widget;
    }

    /**
     * Returns null for any name never passed to newInstance; no widget is created here.
     */
    public static Widget get(String name) {
        return (Widget) widgetMap.get(name);
    }


    //
    // Static pruning
    //

    public static boolean pruneAllAttributes(PrintStream out,
                                             boolean matchDisplayNames) {

        // Set to true when any widget reports a change, but the loop has no early exit, so every
        // widget's metrics are still pruned; output to the stream follows HashMap iteration order,
        // which is not fixed.
        boolean result = false;

        Iterator it = widgetMap.values().iterator();
        while (it.hasNext()) {
            Widget w = (Widget) it.next();
            if (w.pruneAttributes(out, matchDisplayNames)) {
                result = true;
            }
        }

        return result;
    }


    //
    // Static rule extraction
    //

    public static Map getRulesMap() {

        // A fresh map is built on each call; widgets whose extractRule returns null are left out,
        // so the map can hold fewer entries than the registry.
        HashMap result = new HashMap();

        Iterator it = widgetMap.values().iterator();
        while (it.hasNext()) {
            Widget w = (Widget) it.next();
            String rule = w.extractRule();
            if (rule != null) {
                result.put(w.getName(), rule);
            }
        }

        return result;
    }


    // -----------------------------------------------------------------
    // Data

    private String      name;
    /**
     * Filled from the "rule" property in the constructor; when it is null, extractRule derives a
     * rule from the metrics instead.
     */
    private String      rule;
    private String      linkTarget;
    private String      title;
    private String      className;
    private String      tabComponents;

    /**
     * Never null: an empty array stands in when the parsed data has no metric array, so loops over
     * it need no null check.
     */
    private Metric[]	metrics;

    // List of views in which this widget is included.
    private ArrayList   viewList;


    // -----------------------------------------------------------------
    // Constructor

    private Widget(BuilderParser.WidgetData widgetData) {

        this.name = widgetData.getName();

        BuilderParser.PropertyData[] propertyArray =
            widgetData.getPropertyArray();
        BuilderParser.MetricData[] metricArray = widgetData.getMetricArray();

        if (metricArray != null) {
            this.metrics = new Metric[metricArray.length];
            for (int i = 0; i < metricArray.length; i++) {
                // Each Metric gets the owning widget and the widget's whole property array, not
                // only its own metric data.
                metrics[i] = new Metric(this, metricArray[i], propertyArray);
            }
        } else {
            this.metrics = new Metric[0];
        }

        this.className = widgetData.getClassName();
        this.rule      = Util.getProperty(propertyArray, "rule");
        this.tabComponents = Util.getProperty(propertyArray, "tabComponents");
        this.title     = widgetData.getTitle();
        // An empty title is set to null, so getTitle falls back to the name both when the title is
        // missing and when it is empty.
        if (this.title != null && this.title.length() == 0) {
            this.title = null;
        }

        BuilderParser.LinkData[] linkArray = widgetData.getLinkArray();
        // Only the first link's target is kept; linkTarget stays null when there are no links.
        if (linkArray != null && linkArray.length != 0) {
            this.linkTarget = linkArray[0].getTarget();
        }
    }


    // -----------------------------------------------------------------
    // Accessors

    /**
     * Returns the widget title.
     * If there isn't one, the widget name is returned.
     */
    public String getTitle() {
        if (this.title == null) {
            return this.name;
        } else {
            return this.title;
        }
    }

    public String getName() {
        return this.name;
    }

    public String getRule() {
        return this.rule;
    }

    public String getLinkTarget() {
        return this.linkTarget;
    }

    public String getClassName() {
        return this.className;
    }

    public String getTabComponents() {
        return tabComponents;
    }

    public Metric[] getMetrics() {
        return this.metrics;
    }


    /**
     * The list is created on the first call, so a null viewList means no view was ever added;
     * adding the same view twice lists it twice.
     */
    public void addView(View v) {
        if (viewList == null) {
            viewList = new ArrayList();
        }

        viewList.add(v);
    }


    /**
     * Example: if views A and B both have the column, the result is "A, B"; if views exist but
     * none has it, the result is "Default View only"; if no view was ever added, it is "Default
     * View".
     */
    public String getViewsFor(String colName) {
        if (viewList == null) {
            return "Default View";
        }

        StringBuffer sb = new StringBuffer();
        Iterator it = viewList.iterator();
        while (it.hasNext()) {
            View v = (View) it.next();
            if (v.hasColumn(colName)) {
                // The separator goes only before the second and later names, so there is no
                // leading comma.
                if (sb.length() != 0) {
                    sb.append(", ");
                }
                sb.append(v.getName());
            }
        }

        if (sb.length() == 0) {
            return "Default View only";
        } else {
            return sb.toString();
        }
    }


    /**
     * Returns a Collection of the Names of the views with the column.
     */
    public Collection getViewCollectionFor(String colName) {
        // When there are no views or no view has the column, the shared immutable empty list is
        // returned, so callers must not add to the result; the ArrayList is only created on the
        // first match.
        if (viewList == null) {
            return Collections.EMPTY_LIST;
        }

        ArrayList result = null;
        Iterator it = viewList.iterator();
        while (it.hasNext()) {
            View v = (View) it.next();
            if (v.hasColumn(colName)) {
                if (result == null) {
                    result = new ArrayList();
                }

                result.add(v.getName());
            }
        }

        if (result == null) {
            return Collections.EMPTY_LIST;
        } else {
            return result;
        }
    }


    // -----------------------------------------------------------------
    // Other public functions

    /**
     * Prunes the attributes from the metrics in this widget.
     *
     * @param    matchDisplayNames If true, the attributes are pruned based
     *                             upon the display name.  If false, they are
     *                             pruned based upon the internal name.
     */
    public boolean pruneAttributes(PrintStream out,
                                   boolean matchDisplayNames) {

        boolean result = false;

        // Like the static version, this goes through every metric even after one reports true.
        for (int i = 0; i < metrics.length; i++) {
            if (metrics[i].pruneAttributes(out, matchDisplayNames)) {
                result = true;
            }
        }

        return result;
    }


    /**
     * Returns a "rule" for this widget.
     * If there already is a rule, simply return it.
     * Otherwise, derive one from the PDO type of the first metric
     * that has a "pdoState" attribute.
     */
    public String extractRule() {

        // An explicit rule property always wins, even when a metric would yield a different one.
        if (this.rule != null) {
            return this.rule;
        }

        // The first metric in array order that qualifies decides the rule, and later metrics are
        // not looked at.
        for (int i = 0; i < metrics.length; i++) {

            Metric m = metrics[i];

            // For a scalar metric only its first attribute is checked, while a "table" metric
            // qualifies if any attribute matches; metrics of any other kind are skipped.
            if (m.isScalar()) {
                if (m.getAttributes()[0].equals("pdoState")) {
                    String pdoType = m.getPdoType();
                    // The rule is the PDO type with its last three characters removed; for
                    // example, a ten-character type gives its first seven characters.
                    return pdoType.substring(0, pdoType.length() - 3);
                }
            } else if ("table".equals(m.getType())) {
                String[] attrs = m.getAttributes();
                for (int j = 0; j < attrs.length; j++) {
                    if (attrs[j].equals("pdoState")) {
                        String pdoType = m.getPdoType();
                        return pdoType.substring(0, pdoType.length() - 3);
                    }
                }
            }
        }

        // No known rule
        return null;
    }

}
