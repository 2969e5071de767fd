/*
 * Writes the same PMI report as the delimited renderer, but as HTML, by extending HtmlRenderer and
 * overriding its header and row hooks. render collects the PMI levels of the whole container tree
 * into globalLevelMap before handing over to the base class, because renderHeader prints that map.
 * Container and table details go into small label tables, while scalar and attribute rows are
 * written as TR elements. Cells with no value get &nbsp; so they still render as cells.
 */
package com.raldaro.spotlight.tools.model;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PmiHtmlRenderer extends HtmlRenderer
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

        // The global level map gets its own one-row table below the base header.
        out.println("<TABLE>");
        out.print("<TR><TD><I>Global PMI Level:</I><TD>");  out.println(globalLevelMap);
        out.println("</TABLE>");
    }

    protected void renderContainerHeader(PrintStream out, Container container, Index index) {
        String name = container.getName();
        String title = container.getTitle();
        String contextKeys = container.getContextKeys();
        String screenName = container.getScreenName();

        // Bold heading with the index and the title, or the name when no title is set.
        out.print("<B>"); out.print(index.next()); out.print(" ");
        if(title != null) out.print(title); else out.print(name);
        out.println("</B><P>");

        // The details table opens lazily on the first row that needs it. A container with no
        // title, screen name, context keys, tab set or PMI requirement therefore prints no empty
        // table, and the closing tag is written only when the table was opened.
        boolean tableStarted = false;
        if(title != null || contextKeys != null || screenName != null) {
            tableStarted = true;
            out.println("<TABLE>");
            if(title != null) {
                out.print("<TR><TD><I>Name:</I><TD>");  out.println(name);
            }
            if(screenName != null) {
                out.print("<TR><TD><I>Screen Name:</I><TD>");  out.println(screenName);
            }
            if(contextKeys != null) {
                out.print("<TR><TD><I>Context Keys:</I><TD>");  out.println(contextKeys);
            }
        }
        Collection widgets = container.getWidgets();
        // A tab set is reported only for a container that holds exactly one widget.
        if(widgets.size() == 1) {
            Widget w = (Widget)widgets.iterator().next();
            if(w.getTabComponents() != null) {
                if(!tableStarted) {
                    out.println("<TABLE>");
                    tableStarted = true;
                }
                out.print("<TR><TD><I>Tab Set:</I><TD>");  out.println(w.getTabComponents());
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
            if(!tableStarted) {
                out.println("<TABLE>");
                tableStarted = true;
            }
            out.print("<TR><TD><I>Required PMI:</I><TD>");  out.println(tm.toString());
        }
        if(tableStarted) {
            out.println("</TABLE><BR>");
        }
    }

    /**
     * Writes and closes a label table of the widget's details, then opens a bordered table with
     * its heading row. The bordered table is not closed here, so the rows renderTable writes land
     * inside it.
     */
    protected void renderTableHeader(PrintStream out, Widget widget, Index index) {
        out.print("<B>"); out.print(index.next()); out.print(" Table: "); out.print(widget.getTitle()); out.println("</B><P>");
        out.println("<TABLE>");

        if(widget.getTitle() != null) {
            out.print("<TR><TD><I>Name:</I><TD>");  out.println(widget.getName());
        }
        // The first metric's pdo type is shown for the whole table.
        out.print("<TR><TD><I>PDO Type:</I><TD>");  out.println(widget.getMetrics()[0].getPdoType());
        if(widget.getRule() != null) {
            out.print("<TR><TD><I>Rule:</I><TD>");  out.println(widget.getRule());
        }
        if(widget.getLinkTarget() != null) {
            out.print("<TR><TD><I>Link Target:</I><TD>");  out.println(widget.getLinkTarget());
        }
        TreeMap tm = new TreeMap();
        PmiUtil.findMaxPmi(tm, widget);
        if(tm.size() != 0) {
            out.print("<TR><TD><I>Required PMI:</I><TD>");  out.println(tm.toString());
        }
        Map vm = PmiUtil.findMaxPmiByView(widget);
        if(vm.size() != 0) {
            // Each view's requirements follow as their own label row under this heading row.
            out.println("<TR><TD><I>Required PMI by view:</I><TD>");
            for(Iterator vit = vm.entrySet().iterator();vit.hasNext();) {
                Map.Entry entry = (Map.Entry)vit.next();
                out.print("<TR><TD><I>"); out.print(entry.getKey()); out.print(":</I><TD>");  out.println(entry.getValue());
            }
        }
        out.println("</TABLE><BR>");
        out.println("<TABLE BORDER=\"1\">");
        out.println("<TR><TD><B>Index</B><TD><B>Display Name</B><TD><B>Attribute</B><TD><B>Description</B><TD><B>Properties</B><TD><B>Visibility</B><TD><B>Views</B>");
    }

    /**
     * One row per metric: index, title, name, pdo type, first attribute, description, PMI spec,
     * rule and link target. Each metric must have at least one attribute.
     */
    protected void renderScalar(PrintStream out, Widget widget, Index index) {
        Metric []metrics = widget.getMetrics();
        for(int i = 0;i < metrics.length;++i) {
            Metric m = metrics[i];
            out.print("<TR><TD>"); out.print(index.next());
            out.print("<TD>"); out.print(widget.getTitle());
            out.print("<TD>"); out.print(widget.getName());
            out.print("<TD>"); out.print(m.getPdoType());
            out.print("<TD>"); out.print(m.getAttributes()[0]);
            out.print("<TD>");
            Map hm = AttributeDescriptorLoader.getDescriptorMap(m.getPdoType());
            AttributeDescriptor ad = hm == null ? null : (AttributeDescriptor)hm.get(m.getAttributes()[0]);
            if(ad != null) {
                String desc = ad.getDescription();
                if(desc != null) {
                    out.println(desc);
                } else {
                    out.println("&nbsp;");
                }
            } else {
                // &nbsp; stands in when there is no descriptor map, descriptor or description.
                out.println("&nbsp;");
            }
            out.print("<TD>");
            String pmiSpec = "&nbsp;";
            if(ad != null) {
                Map props = ad.getProperties();
                if(props != null) {
                    String pmiMod = (String)props.get("pmiModule");
                    if(pmiMod != null) {
                        // Built as module=level from the descriptor's pmiModule and pmiLevel
                        // properties; without a pmiModule the cell keeps &nbsp;.
                        pmiSpec = new StringBuffer(pmiMod).append('=').append((String)props.get("pmiLevel")).toString();
                    }
                }
            }
            out.println(pmiSpec);
            out.print("<TD>");
            if(widget.getRule() != null) { out.println(widget.getRule()); } else { out.println("&nbsp;"); }
            out.print("<TD>");
            if(widget.getLinkTarget() != null) { out.println(widget.getLinkTarget()); } else { out.println("&nbsp;"); }
        }
    }

    /**
     * Writes one row per attribute across all metrics, with the index continuing from metric to
     * metric.
     */
    protected void renderTable(PrintStream out, Widget widget, Index index) {
        Metric []metrics = widget.getMetrics();
        for(int i = 0;i < metrics.length;++i) {
            Metric m = metrics[i];
            for(int j = 0;j < m.getAttributes().length;++j) {
                out.print("<TR><TD>"); out.print(index.next());
                out.print("<TD>");
                // Column arrays may be shorter than the attribute list, and are empty for a
                // single-attribute metric, so each is read only when it has an entry j.
                if(m.getColumnNames().length > j) {
                    out.print(m.getColumnNames()[j]);
                } else {
                    out.println("&nbsp;");
                }
                out.print("<TD>"); out.print(m.getAttributes()[j]);
                out.print("<TD>");
                Map hm = AttributeDescriptorLoader.getDescriptorMap(m.getPdoType());
                AttributeDescriptor ad = hm == null ? null : (AttributeDescriptor)hm.get(m.getAttributes()[j]);
                // pdoState rows show the pdo type with its last three characters cut, so a type
                // "abcXyz" prints as rule [abc]; the type must be at least three characters long.
                if(m.getAttributes()[j].equals("pdoState")) {
                    out.print("<I>rule ["); out.print(m.getPdoType().substring(0, m.getPdoType().length()-3)); out.print("]</I>");
                } else if(ad != null) {
                    String desc = ad.getDescription();
                    if(desc != null) {
                        out.println(desc);
                    } else {
                        out.println("&nbsp;");
                    }
                } else {
                    out.println("&nbsp;");
                }
                out.print("<TD>");
                String pmiSpec = "&nbsp;";
                if(ad != null) {
                    Map props = ad.getProperties();
                    if(props != null) {
                        String pmiMod = (String)props.get("pmiModule");
                        if(pmiMod != null) {
                            pmiSpec = new StringBuffer(pmiMod).append('=').append((String)props.get("pmiLevel")).toString();
                        }
                    }
                }
                out.println(pmiSpec);
                out.print("<TD>");
                if(m.getColumnVisibility().length > j) {
                    out.print(m.getColumnVisibility()[j]);
                } else {
                    out.println("&nbsp;");
                }
                out.print("<TD>");
                if(m.getColumnNames().length > j) {
                    // Views are looked up by the column's display name, not by the attribute name.
                    out.print(widget.getViewsFor(m.getColumnNames()[j]));
                } else {
                    out.println("&nbsp;");
                }
            }
        }
    }
}
