/*
 * Renders a PDO's links as an HTML table: its parent, its children, its relatives for each
 * relative type in its descriptor, and its providers. PDOs are looked up in the global name map by
 * full name, or selected by the type of their last name element. Every name and object is escaped
 * before it enters the markup.
 */
package com.raldaro.spotlight.model;

import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.NameElement;
import com.raldaro.spotlight.model.sm.NameMap;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.PdoInternal;
import com.raldaro.spotlight.model.sm.SystemNode;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class ModelInfoBeanRelationshipHelper {
    /**
     * Find PDO by name, return HTML table for name or 'Name is unknown message'.
     * 
     */
    public static String getTableByName(String name) {
        // Unknown names return the escaped name plus " unknown" instead of a table.
        Pdo pdo = (Pdo) NameMap.getInstance().get(new Name(name));
        if (pdo == null) {
            return new StringBuffer().append(escapeHtml(name)).append(" unknown").toString();
        }
        
        return formatTable(pdo);
    }

    /**
     * Returns tables for all PDOs whose last name element has the given type.
     * 
     */
    public static String getTableByType(String type) {
        StringBuffer sb = new StringBuffer();
        
        // Each name-map entry whose last name element has the given type adds one table, in the
        // map's iteration order; names with no elements are skipped.
        for (Iterator it = NameMap.getInstance().entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            
            Name n = (Name) entry.getKey();
            NameElement[] els = n.getElements();
            int len = els.length;
            
            if ((len != 0) && (els[len-1].getType().equals(type))) {
                sb.append(formatTable((Pdo) entry.getValue()));
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Format PDO into an HTML table.
     * 
     */
    private static String formatTable(Pdo pdo) {
        StringBuffer sb = new StringBuffer().append("<BR><HR><BR>\n")
            .append("<P><H3>")
            .append(escapeHtml(pdo.getFullName().toString()))
            .append("</H3>\n")
            .append("\n<TABLE BORDER=\"1\"><TR><TD><B>Parent</B><TD>");
        
        SystemNode parent = pdo.getParent();
        // A PDO without a parent shows "-" in the Parent cell.
        if (parent == null) {
            sb.append("-\n");
        } else {
            sb.append(escapeHtml(pdo.getParent().getFullName())).append('\n');
        }
        
        Pdo rp;
        boolean first = true;
        Collection children = pdo.getChildren();
        // The first row of each group carries the group label, and later rows leave the label cell
        // empty.
        for (Iterator it = children.iterator(); it.hasNext(); ) {
            rp = (Pdo) it.next();
            sb.append("<TR><TD>");
            if (first) {
                sb.append("<B>Child</B>");
                first = false;
            }
            sb.append("<TD>").append(escapeHtml(rp.getFullName())).append('\n');
        }
        
        first = true;
        PdoInfo info = pdo.getPdoInfo();
        // Relatives are gathered for each type declared in the PDO's descriptor, all under one
        // "Relative" label.
        String[] reltypes = info.getPdoDescriptor().getRelativeTypes();
        for (int i = 0; i < reltypes.length; ++i) {
            for (Iterator it = pdo.getRelatives(reltypes[i]).iterator(); it.hasNext(); ) {
                rp = (Pdo) it.next();
                sb.append("<TR><TD>");
                if (first) {
                    sb.append("<B>Relative</B>");
                    first = false;
                }
                sb.append("<TD>").append(escapeHtml(rp.getFullName())).append('\n');
            }
        }
        
        Object o;
        first = true;
        for (Iterator it = ((PdoInternal) pdo).getProviders().iterator(); it.hasNext(); ) {
            o = it.next();
            // Providers that are also children are skipped, so a PDO listed as a Child is not
            // listed again as a Provider.
            if (children.contains(o)) {
                continue;
            }
            
            sb.append("<TR><TD>");
            if (first) {
                sb.append("<B>Provider</B>");
                first = false;
            }
            // Non-child providers are shown by their escaped string form.
            sb.append("<TD>").append(escapeHtml(o)).append('\n');
        }
        sb.append("</TABLE>\n");
        
        return sb.toString();
    }

    /**
     * Same five-character escaping as the attribute-table helper; null prints as "null".
     */
    private static String escapeHtml(Object o) {
        String s = String.valueOf(o);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
