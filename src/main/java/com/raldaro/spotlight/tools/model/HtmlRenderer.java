/*
 * Writes the container tree as one HTML page. renderHeader and renderFooter open and close HTML
 * and BODY. A container becomes a bold numbered heading, followed by a borderless key/value table
 * when it has details to show. Scalar widgets share one bordered table that renderScalarHeader
 * opens and renderScalarFooter closes. Each table widget gets a key/value table, then a bordered
 * column table that renderTableFooter closes. Because row methods assume a table is open, their
 * header and footer calls must pair up. Values are printed as given, with no HTML escaping.
 */
package com.raldaro.spotlight.tools.model;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;

import java.io.PrintStream;
import java.util.Collection;
import java.util.Map;

/**
 * Writes the same layout as HTML tables; empty cells get &nbsp; so the table borders still draw.
 */
public class HtmlRenderer extends Renderer {

    protected void renderHeader(PrintStream out) {
        out.println("<HTML>");
        out.println("<BODY>");
    }

    /**
     * Every call uses one index number for the bold heading.
     */
    protected void renderContainerHeader(PrintStream out, Container container, Index index) {
        final String name = container.getName();
        final String title = container.getTitle();
        final String contextKeys = container.getContextKeys();
        final String screenName = container.getScreenName();

        out.print("<B>");
        out.print(index.next());
        out.print(" ");

        if (title != null) {
            out.print(title);
        } else {
            out.print(name);
        }
        out.println("</B><P>");
        
        // Records whether a TABLE was opened, so the closing tag is written once and only then. A
        // container with no title, screen name or context keys but with one tabbed widget opens
        // its table at the Tab Set row.
        boolean tableStarted = false;
        // A table is opened only if at least one key/value row will follow.
        if (title != null || contextKeys != null || screenName != null) {
            tableStarted = true;
            out.println("<TABLE>");
            if (title != null) {
                out.print("<TR><TD><I>Name:</I><TD>"); out.println(name);
            }
            if (screenName != null) {
                out.print("<TR><TD><I>Screen Name:</I><TD>"); out.println(screenName);
            }
            if (contextKeys != null) {
                out.print("<TR><TD><I>Context Keys:</I><TD>"); out.println(contextKeys);
            }
        }
        Collection widgets = container.getWidgets();
        // Same rule as the text form: tab details only for a container holding exactly one widget.
        if (widgets.size()==1) {
            Widget w = (Widget)widgets.iterator().next();
            if (w.getTabComponents()!=null) {
                if (!tableStarted) {
                    out.println("<TABLE>");
                    tableStarted = true;
                }
                out.print("<TR><TD><I>Tab Set:</I><TD>"); out.println(w.getTabComponents());
            }
        }
        if (tableStarted) {
            out.println("</TABLE><BR>");
        }
    }

    /**
     * Opens the bordered table and leaves it open. Rows from renderScalar are added until
     * renderScalarFooter closes it.
     */
    protected void renderScalarHeader(PrintStream out, Index index) {
        out.println("<TABLE BORDER=\"1\">");
        out.println("<TR><TD><B>Index</B><TD><B>Widget</B><TD><B>Name</B><TD><B>Pdo</B>" +
                    "<TD><B>Attribute</B><TD><B>Description</B><TD><B>Properties</B><TD><B>Rule</B><TD><B>Link</B>");
    }

    /**
     * Writes one row per metric from its first attribute. Rows and cells use TR and TD without
     * closing tags, which HTML closes on its own.
     */
    protected void renderScalar(PrintStream out, Widget widget, Index index) {
        final Metric[] metrics = widget.getMetrics();
        
        for (int i = 0; i < metrics.length; i++) {
            final Metric m = metrics[i];
            out.print("<TR><TD>");
            out.print(index.next());
            out.print("<TD>");
            out.print(widget.getTitle());
            out.print("<TD>");
            out.print(widget.getName());
            out.print("<TD>");
            out.print(m.getPdoType());
            out.print("<TD>");
            out.print(m.getAttributes()[0]);
            out.print("<TD>");
            Map hm = AttributeDescriptorLoader.getDescriptorMap(m.getPdoType());
            AttributeDescriptor ad = hm==null ? null : (AttributeDescriptor)hm.get(m.getAttributes()[0]);
            if (ad != null) {
                String desc = ad.getDescription();
                if (desc != null) {
                    out.println(desc);
                } else {
                    out.println("&nbsp;");
                }
            } else {
                out.println("&nbsp;");
            }
            out.print("<TD>");
            // An empty, non-null property map prints as {}. Only a null map or a missing
            // descriptor gives &nbsp;.
            if (ad != null) {
                Map props = ad.getProperties();
                if (props != null) {
                   out.println(props.toString());
                } else {
                   out.println("&nbsp;");
                }
            } else {
                out.println("&nbsp;");
            }
            out.print("<TD>");
            if (widget.getRule() != null) {
                out.println(widget.getRule());
            } else {
                out.println("&nbsp;");
            }
            out.print("<TD>");
            if (widget.getLinkTarget() != null) {
                out.println(widget.getLinkTarget());
            } else {
                out.println("&nbsp;");
            }
        }
    }
    
    protected void renderScalarFooter(PrintStream out, Index index) {
        out.println("</TABLE><BR>");
    }

    /**
     * Writes a bold numbered title line, then a borderless key/value table. The Name row appears
     * only with a title, and the PDO type comes from the first metric.
     */
    protected void renderTableHeader(PrintStream out, Widget widget, Index index) {
        out.print("<B>");
        out.print(index.next());
        out.print(" Table: ");
        out.print(widget.getTitle());
        out.println("</B><P>");
        out.println("<TABLE>");
        if (widget.getTitle() != null) {
            out.print("<TR><TD><I>Name:</I><TD>"); out.println(widget.getName());
        }
        out.print("<TR><TD><I>PDO Type:</I><TD>"); out.println(widget.getMetrics()[0].getPdoType());
        if (widget.getRule() != null) {
            out.print("<TR><TD><I>Rule:</I><TD>"); out.println(widget.getRule());
        }
        if (widget.getLinkTarget() != null) {
            out.print("<TR><TD><I>Link Target:</I><TD>"); out.println(widget.getLinkTarget());
        }
        out.println("</TABLE><BR>");
        // The bordered column table stays open for renderTable rows until renderTableFooter.
        out.println("<TABLE BORDER=\"1\">");
        out.println("<TR><TD><B>Index</B><TD><B>Display Name</B><TD><B>Attribute</B><TD><B>Description</B><TD><B>Properties</B><TD><B>Visibility</B><TD><B>Views</B>");
    }
    
    /**
     * Writes one row per attribute of every metric. A column-name or visibility array shorter than
     * the attribute list yields &nbsp; for the missing positions.
     */
    protected void renderTable(PrintStream out, Widget widget, Index index) {
        final Metric[] metrics = widget.getMetrics();

        for (int i = 0; i < metrics.length; i++) {
            final Metric m = metrics[i];
                        
            for (int j = 0; j < m.getAttributes().length; j++) {
                out.print("<TR><TD>");
                out.print(index.next());
                out.print("<TD>");
				if (m.getColumnNames().length > j) {
					out.print(m.getColumnNames()[j]);								
				} else {
                    out.println("&nbsp;");
                }
                out.print("<TD>");
                out.print(m.getAttributes()[j]);
                out.print("<TD>");
                Map hm = AttributeDescriptorLoader.getDescriptorMap(m.getPdoType());
                AttributeDescriptor ad = hm==null ? null : (AttributeDescriptor)hm.get(m.getAttributes()[j]);
                // pdoState shows an italic rule label: the PDO type with its last three characters
                // removed.
                if (m.getAttributes()[j].equals("pdoState")) {
                   out.print("<I>rule [");
                   out.print(m.getPdoType().substring(0,m.getPdoType().length() - 3));
                   out.print("]</I>");
                } else if (ad != null) {
                   String desc = ad.getDescription();
                   if (desc != null) {
                       out.println(desc);
                   } else {
                       out.println("&nbsp;");
                   }
                } else {
                   out.println("&nbsp;");
                }
                out.print("<TD>");
                if (ad != null) {
                    Map props = ad.getProperties();
                    if (props != null) {
                        out.println(props.toString());
                    } else {
                        out.println("&nbsp;");
                    }
                } else {
                    out.println("&nbsp;");
                }
                out.print("<TD>");
				if (m.getColumnVisibility().length > j) {
				    out.print(m.getColumnVisibility()[j]);
				} else {
                    out.println("&nbsp;");
                }
                out.print("<TD>");
				if (m.getColumnNames().length > j) {
					out.print(widget.getViewsFor(m.getColumnNames()[j]));
				} else {
                    out.println("&nbsp;");
                }
            }
        }
    }
        
    /**
     * Closes the bordered column table that renderTableHeader opened.
     */
    protected void renderTableFooter(PrintStream out, Index index) {
        out.println("</TABLE><BR>");

    }

    protected void renderFooter(PrintStream out) {
        out.println("</BODY>");
        out.println("</HTML>");
    }
}
