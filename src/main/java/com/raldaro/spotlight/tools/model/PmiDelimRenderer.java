/*
 * Writes a pipe-separated text report of containers, tables and scalar widgets with the PMI
 * settings each attribute needs, reusing DelimRenderer and overriding its header and row hooks.
 * render first gathers the PMI levels of the whole container tree into globalLevelMap through
 * PmiUtil, then hands over to the base class; renderHeader prints that map, so it has to be filled
 * first. Each row starts with index.next(), so numbering follows the order in which these hooks
 * are called. Descriptors are looked up through AttributeDescriptorLoader by each metric's pdo
 * type.
 */
package com.raldaro.spotlight.tools.model;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PmiDelimRenderer extends DelimRenderer
{
    /**
     * Instance state rebuilt by every render call; being a TreeMap, it prints its keys in sorted
     * order.
     */
    private TreeMap globalLevelMap = new TreeMap();

    public void render(PrintStream out, Container top) {
        // Cleared first so levels from an earlier render do not carry into this report.
        globalLevelMap.clear();
        PmiUtil.processContainerForPmi(top, globalLevelMap);
        super.render(out, top);
    }

    protected void renderHeader(PrintStream out) {
        super.renderHeader(out);

        // Printed with TreeMap's toString, so the cell reads like {key=value, ...}.
        out.print("Global PMI Level:"); out.print('|');  out.println(globalLevelMap);
    }

    protected void renderContainerHeader(PrintStream out, Container container, Index index) {
        String name = container.getName();
        String title = container.getTitle();
        String contextKeys = container.getContextKeys();
        String screenName = container.getScreenName();

        // The title is preferred as the heading, so the name gets its own row below only when a
        // title took its place.
        out.print(index.next()); out.print('|'); if(title != null) out.print(title); else out.print(name); out.println('|');

        if(title != null) {
            out.print("Name:"); out.print('|');  out.println(name);
        }
        if(screenName != null) {
            out.print("Screen Name:"); out.print('|');  out.println(screenName);
        }
        if(contextKeys != null) {
            out.print("Context Keys:"); out.print('|');  out.println(contextKeys);
        }

        Collection widgets = container.getWidgets();
        // A tab set is reported only for a container that holds exactly one widget.
        if(widgets.size() == 1) {
            Widget w = (Widget)widgets.iterator().next();
            if(w.getTabComponents() != null) {
                out.print("Tab Set:"); out.print('|');  out.println(w.getTabComponents());
            }
        }
        // findMaxPmi merges every widget's requirements into one map, and the row is skipped when
        // none were found.
        TreeMap tm = new TreeMap();
        for(Iterator it = widgets.iterator();it.hasNext();) {
            Widget w = (Widget)it.next();
            PmiUtil.findMaxPmi(tm, w);
        }
        if(tm.size() != 0) {
            out.print("Required PMI:"); out.print('|');  out.println(tm);
        }
    }

    /**
     * Writes one row per metric: index, title, name, pdo type, first attribute, description, PMI
     * spec, rule and link target. Each metric must have at least one attribute.
     */
    protected void renderScalar(PrintStream out, Widget widget, Index index) {
        Metric []metrics = widget.getMetrics();
        for(int i = 0;i < metrics.length;++i) {
            Metric m = metrics[i];
            out.print(index.next()); out.print('|');
            out.print(widget.getTitle()); out.print('|');
            out.print(widget.getName()); out.print('|');
            out.print(m.getPdoType()); out.print('|');
            out.print(m.getAttributes()[0]); out.print('|');
            Map hm = AttributeDescriptorLoader.getDescriptorMap(m.getPdoType());
            // A missing descriptor map or descriptor leaves the description and PMI cells empty,
            // but every separator is still printed so the columns stay aligned.
            AttributeDescriptor ad = hm == null ? null : (AttributeDescriptor)hm.get(m.getAttributes()[0]);
            if(ad != null) {
                String desc = ad.getDescription();
                if(desc != null) {
                    out.print(desc);
                }
            }
            out.print('|');
            if(ad != null) {
                Map props = ad.getProperties();
                if(props != null) {
                    String pmiMod = (String)props.get("pmiModule");
                    if(pmiMod != null) {
                        // The PMI cell reads module=level, from the descriptor's pmiModule and
                        // pmiLevel properties.
                        out.print(pmiMod); out.print("="); out.print(props.get("pmiLevel"));
                    }
                }
            }
            out.print('|');
            if(widget.getRule() != null) { out.print(widget.getRule()); }
            out.print('|');
            if(widget.getLinkTarget() != null) { out.print(widget.getLinkTarget()); }
            out.println();
        }
    }

    protected void renderTableHeader(PrintStream out, Widget widget, Index index) {
        out.print(index.next()); out.print('|'); out.print("Table:"); out.print('|');  out.println(widget.getTitle());

        if(widget.getTitle() != null) {
            out.print("Name:"); out.print('|');  out.println(widget.getName());
        }
        // The first metric's pdo type is shown for the whole table.
        out.print("PDO Type:"); out.print('|');  out.println(widget.getMetrics()[0].getPdoType());
        if(widget.getRule() != null) {
            out.print("Rule:"); out.print('|');  out.println(widget.getRule());
        }
        if(widget.getLinkTarget() != null) {
            out.print("Link Target:"); out.print('|');  out.println(widget.getLinkTarget());
        }
        TreeMap tm = new TreeMap();
        PmiUtil.findMaxPmi(tm, widget);
        if(tm.size() != 0) {
            out.print("Required PMI:"); out.print('|');  out.println(tm.toString());
        }
        // Requirements grouped by view get one key|value line each, after their own label line.
        Map vm = PmiUtil.findMaxPmiByView(widget);
        if(vm.size() != 0) {
            out.println("Required PMI by view:");
            for(Iterator vit = vm.entrySet().iterator();vit.hasNext();) {
                Map.Entry entry = (Map.Entry)vit.next();
                out.print(entry.getKey()); out.print('|');  out.println(entry.getValue());
            }
        }
        // Heading row for the seven cells renderTable writes per attribute.
        out.print("Index"); out.print('|'); out.print("Display Name"); out.print('|');
        out.print("Attribute"); out.print('|'); out.print("Description"); out.print('|');
        out.print("Properties"); out.print('|'); out.print("Visibility"); out.print('|'); out.println("Views");
    }

    /**
     * Writes one row per attribute across all metrics of the widget, with numbering continuing
     * from metric to metric.
     */
    protected void renderTable(PrintStream out, Widget widget, Index index) {
        Metric []metrics = widget.getMetrics();
        for(int i = 0;i < metrics.length;++i) {
            Metric m = metrics[i];
            for(int j = 0;j < m.getAttributes().length;++j) {
                out.print(index.next()); out.print('|');
                // Column arrays can be shorter than the attribute list, and are empty for a
                // single-attribute metric, so each is read only when it has an entry j.
                if(m.getColumnNames().length > j) {
                    out.print(m.getColumnNames()[j]);
                }
                out.print('|');
                out.print(m.getAttributes()[j]); out.print('|');
                Map hm = AttributeDescriptorLoader.getDescriptorMap(m.getPdoType());
                AttributeDescriptor ad = hm == null ? null : (AttributeDescriptor)hm.get(m.getAttributes()[j]);
                // pdoState rows show the pdo type with its last three characters cut, so a type
                // "abcXyz" prints as rule [abc]; the type must be at least three characters long.
                if(m.getAttributes()[j].equals("pdoState")) {
                    out.print("rule ["); out.print(m.getPdoType().substring(0, m.getPdoType().length()-3)); out.print("]");
                } else if(ad != null) {
                    String desc = ad.getDescription();
                    if(desc != null) {
                        out.print(desc);
                    }
                }
                out.print('|');
                if(ad != null) {
                    Map props = ad.getProperties();
                    if(props != null) {
                        String pmiMod = (String)props.get("pmiModule");
                        if(pmiMod != null) {
                            out.print(pmiMod); out.print("="); out.print(props.get("pmiLevel"));
                        }
                    }
                }
                out.print('|');
                if(m.getColumnVisibility().length > j) {
                    out.print(m.getColumnVisibility()[j]);
                }
                out.print('|');
                if(m.getColumnNames().length > j) {
                    // Views are looked up by the column's display name, not by the attribute name.
                    out.print(widget.getViewsFor(m.getColumnNames()[j]));
                }
                out.println();
            }
        }
    }
}
