/*
 * Renders the container tree as text lines with cells split by a pipe character, filling in the
 * Renderer hooks. Numbered lines begin with an outline number taken from Index.next(). Label lines
 * such as "Name:|value" and column-heading lines take no number. The page, scalar-block and table
 * footer hooks print nothing, because plain text needs no closing markup. Descriptions and
 * properties come from AttributeDescriptorLoader, looked up by the metric's PDO type and attribute
 * name.
 */
package com.raldaro.spotlight.tools.model;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Map;

public class DelimRenderer extends Renderer {

    /**
     * Cell separator written between every pair of columns.
     */
    protected static final char DELIM = '|';

    protected void renderHeader(PrintStream out) {
    }

    /**
     * Writes one numbered heading line showing the title, or the name when there is no title. It
     * ends with a delimiter, then adds optional label lines.
     */
    protected void renderContainerHeader(PrintStream out, Container container, Index index) {

        final String name = container.getName();
        final String title = container.getTitle();
        final String contextKeys = container.getContextKeys();
        final String screenName = container.getScreenName();

        out.print(index.next());
        out.print(DELIM);

        if (title != null) {
            out.print(title);
        } else {
            out.print(name);
        }
        out.println(DELIM);

        // The name gets its own line only when the title took the heading; otherwise the name is
        // already there.
        if (title != null) {
            out.print("Name:"); out.print(DELIM); out.println(name);
        }
        if (screenName != null) {
            out.print("Screen Name:"); out.print(DELIM); out.println(screenName);
        }
        if (contextKeys != null) {
            out.print("Context Keys:"); out.print(DELIM); out.println(contextKeys);
        }
        Collection widgets = container.getWidgets();
        // A Tab Set line appears only when the container holds exactly one widget and that widget
        // has tab components.
        if (widgets.size()==1) {
            Widget w = (Widget)widgets.iterator().next();
            if (w.getTabComponents()!=null) {
                out.print("Tab Set:"); out.print(DELIM); out.println(w.getTabComponents());
            }
        }
    }

    /**
     * Column headings for the scalar rows; this uses no index number.
     */
    protected void renderScalarHeader(PrintStream out, Index index) {
        out.print("Index");
        out.print(DELIM);
        out.print("Widget");
        out.print(DELIM);
        out.print("Name");
        out.print(DELIM);
        out.print("Pdo");
        out.print(DELIM);
        out.print("Attribute");
        out.print(DELIM);
        out.print("Description");
        out.print(DELIM);
        out.print("Properties");
        out.print(DELIM);
        out.print("Rule");
        out.print(DELIM);
        out.println("Link");
    }

    /**
     * Writes one numbered row per metric, using only the first attribute of each metric. Cells
     * follow the order set in renderScalarHeader.
     */
    protected void renderScalar(PrintStream out, Widget widget, Index index) {
        final Metric[] metrics = widget.getMetrics();
        
        for (int i = 0; i < metrics.length; i++) {
            final Metric m = metrics[i];
            out.print(index.next());
            out.print(DELIM);
            out.print(widget.getTitle());
            out.print(DELIM);
            out.print(widget.getName());
            out.print(DELIM);
            out.print(m.getPdoType());
            out.print(DELIM);
            out.print(m.getAttributes()[0]);
            out.print(DELIM);
            // The map is null for an unknown PDO type. Then ad stays null and the Description and
            // Properties cells are left empty, but their delimiters are still written so every row
            // keeps nine cells.
            Map hm = AttributeDescriptorLoader.getDescriptorMap(m.getPdoType());
            AttributeDescriptor ad = hm==null ? null : (AttributeDescriptor)hm.get(m.getAttributes()[0]);
            if (ad != null) {
                String desc = ad.getDescription();
                if (desc != null) {
                    out.print(desc);
                }
            }
            out.print(DELIM);
            if (ad != null) {
                Map props = ad.getProperties();
                // An empty property map leaves the cell blank. Otherwise the cell holds the
                // Map.toString form, e.g. {k=v}.
                if (props != null && props.size()>0) {
                    out.print(props.toString());
                }
            }
            out.print(DELIM);
            if (widget.getRule() != null) {
                out.print(widget.getRule());
            }
            out.print(DELIM);
            if (widget.getLinkTarget() != null) {
                out.print(widget.getLinkTarget());
            }
            out.println();
        }
    }
    
    protected void renderScalarFooter(PrintStream out, Index index) {
    }

    /**
     * Writes a numbered "Table:" line, then unnumbered label lines, then the column headings for
     * renderTable. The PDO type comes from the first metric, so the widget needs at least one.
     */
    protected void renderTableHeader(PrintStream out, Widget widget, Index index) {
        out.print(index.next());
        out.print(DELIM);
        out.print("Table:");
        out.print(DELIM);
        out.println(widget.getTitle());
        if (widget.getTitle() != null) {
            out.print("Name:");
            out.print(DELIM);
            out.println(widget.getName());
        }
        out.print("PDO Type:");
        out.print(DELIM);
        out.println(widget.getMetrics()[0].getPdoType());
        if (widget.getRule() != null) {
            out.print("Rule:");
            out.print(DELIM);
            out.println(widget.getRule());
        }
        if (widget.getLinkTarget() != null) {
            out.print("Link Target:");
            out.print(DELIM);
            out.println(widget.getLinkTarget());
        }
        out.print("Index");
        out.print(DELIM);
        out.print("Display Name");
        out.print(DELIM);
        out.print("Attribute");
        out.print(DELIM);
        out.print("Description");
        out.print(DELIM);
        out.print("Properties");
        out.print(DELIM);
        out.print("Visibility");
        out.print(DELIM);
        out.println("Views");
    }
    
    /**
     * Writes one numbered row for every attribute of every metric. Column name, visibility and
     * views are read only at positions their arrays reach; past that the cell is empty.
     */
    protected void renderTable(PrintStream out, Widget widget, Index index) {
        final Metric[] metrics = widget.getMetrics();

        for (int i = 0; i < metrics.length; i++) {
            final Metric m = metrics[i];

            for (int j = 0; j < m.getAttributes().length; j++) {

                out.print(index.next());
                out.print(DELIM);
				if (m.getColumnNames().length > j)
					 out.print(m.getColumnNames()[j]);								
                out.print(DELIM);
                out.print(m.getAttributes()[j]);
                out.print(DELIM);
                Map hm = AttributeDescriptorLoader.getDescriptorMap(m.getPdoType());
                AttributeDescriptor ad = hm==null ? null : (AttributeDescriptor)hm.get(m.getAttributes()[j]);
                // A pdoState attribute gets a rule label in place of a description: the PDO type
                // minus its last three characters. For example "HostPdo" gives "rule [Host]". A
                // type shorter than three characters makes substring throw.
                if (m.getAttributes()[j].equals("pdoState")) {
                   out.print("rule [");
                   out.print(m.getPdoType().substring(0,m.getPdoType().length() - 3));
                   out.print("]");
                } else if (ad != null) {
                   String desc = ad.getDescription();
                   if (desc != null) {
                       out.print(desc);
                   }
                }
                out.print(DELIM);
                // The Properties cell is still filled for pdoState when a descriptor exists.
                if (ad != null) {
                    Map props = ad.getProperties();
                    if (props != null && props.size()>0) {
                        out.print(props.toString());
                    }
                }
                out.print(DELIM);
				if (m.getColumnVisibility().length > j)
				    out.print(m.getColumnVisibility()[j]);								
                out.print(DELIM);
				// Views are looked up by the column's display name, not by its attribute.
				if (m.getColumnNames().length > j)
					out.print(widget.getViewsFor(m.getColumnNames()[j]));
                out.println();
            }
        }
    }
    
    protected void renderTableFooter(PrintStream out, Index index) {
    }

    protected void renderFooter(PrintStream out) {
    }
}
