/*
 * Renders PDOs from the global name map as HTML attribute tables. A PDO can be chosen by full name
 * or by the type of its last name element, and the distinct types can be listed. `generateTable`
 * reads every attribute into a name-sorted map, with a parallel map of descriptors, and
 * `formatValues` turns the two into rows. The private `toString` formats each value by kind. The
 * escaping helper is applied to names, values and properties before they enter the HTML.
 */
package com.raldaro.spotlight.model;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.NameElement;
import com.raldaro.spotlight.model.sm.NameMap;
import com.raldaro.spotlight.model.sm.Pdo;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.TimedAttribute;

import java.lang.reflect.Array;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class ModelInfoBeanHelper {

    /**
     * Find PDO by name, return its attribute table or an 'unknown' message.
     * 
     */
    public static String getAttributeTableByName(String name) {
        // The string is wrapped in a `Name` for lookup. An unknown name returns the escaped name
        // followed by " unknown" instead of a table.
        Pdo pdo = (Pdo) NameMap.getInstance().get(new Name(name));
        if (pdo == null) {
            return new StringBuffer().append(escapeHtml(name)).append(" unknown").toString();        
        }
        return generateTable(pdo);
    }

    /**
     * Returns attribute tables for all PDOs whose last name element has the given type.
     * 
     */
    public static String getAttributeTableByType(String type) {
        StringBuffer sb = new StringBuffer();
        
        // Every entry in the name map is scanned, and a match is decided by the type of the last
        // name element only. Names with no elements are skipped, and tables appear in the map's
        // iteration order.
        for (Iterator it = NameMap.getInstance().entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            
            Name n = (Name) entry.getKey();
            NameElement[] els = n.getElements();
            int len = els.length;
            
            if ((len != 0) && (els[len-1].getType().equals(type))) {
                sb.append(generateTable((Pdo) entry.getValue()));
            }
        }
        
        return sb.toString();
    }

    /**
     * Returns a comma separated string listing all the unique NameMap types.
     * 
     */
    public static String getKnownTypes() {
        // A `TreeSet` removes duplicates and sorts the types; for example, "host", "disk", "host"
        // gives "disk, host".
        Set unique = new TreeSet(); 
        
        for (Iterator it = NameMap.getInstance().entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            
            Name n = (Name) entry.getKey();
            NameElement[] els = n.getElements();
            int len = els.length;
            
            if (len != 0) {
                unique.add(els[len-1].getType());
            }
        }
        
        StringBuffer sb = new StringBuffer();
        int index = 0;
        for (Iterator it = unique.iterator(); it.hasNext(); ) {
            // The post-increment puts a separator before every type except the first.
            if (index++ != 0) {
                sb.append(", ");
            }
            sb.append(it.next());
        }
        
        return sb.toString();
    }
    
    /**
     * Generate HTML table containing all attribute names and values.
     * 
     */
    private static String generateTable(Pdo pdo) {
        // A `TreeMap` orders the rows by attribute name. `descMap` is keyed by the same names so
        // each row can find its descriptor.
        Map map = new TreeMap();
        Map descMap = new HashMap();
        
        PdoInfo pi = pdo.getPdoInfo();
        AttributeDescriptor[] attrs = pi.getAttributeDescriptors();
        
        for (int ii = 0; ii < attrs.length; ++ii) {
            String name = attrs[ii].getName();
            Object val = null;
            
            try {
                // A failing getter does not stop the table: the `Throwable` itself becomes the
                // value, and `toString` shows its message in italics.
                val = pdo.getAttribute(name);
            } catch (Throwable t) {
                val = t;
            }
            
            map.put(name, val);
            descMap.put(name, attrs[ii]);
        }
        
        return formatValues(pdo.getFullName(), map, descMap);
    }

    /**
     * Format Map of name value pairs into a HTML table.
     * 
     */
    private static String formatValues(Name pdoName, Map map, Map descMap) {
        StringBuffer sb = new StringBuffer().append("<BR><HR><BR>\n")
            .append("<P><H3>")
            .append(escapeHtml(pdoName))
            .append("</H3>\n")
            .append("\n<TABLE BORDER=\"1\"><TR><TD><B>Attribute</B><TD><B>Value</B><TD><B>MD</B><TD><B>Display Name</B><TD><B>Properties</B>\n");
        
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            
            String name = (String) entry.getKey();
            // `toString` already escapes the value, so it is not escaped again when appended.
            String value = toString(entry.getValue()); 
            
            AttributeDescriptor desc = (AttributeDescriptor) descMap.get(name);
            // Both maps are filled in the same loop, so every row name has a descriptor here. A
            // null properties map shows as a non-breaking space.
            Map m = desc.getProperties();
            String propStr = (m == null) ? "&nbsp;" : escapeHtml(m.toString());
            
            sb.append("<TR><TD>")
                .append(escapeHtml(name))
                .append("<TD>")
                .append(value)
                .append("<TD>")
                .append(getAttrMD(name, descMap))
                .append("<TD>")
                .append(escapeHtml(desc.getDisplayName()))
                .append("<TD>")
                .append(propStr)
                .append('\n');
        }
        
        sb.append("</TABLE>\n");
        
        return sb.toString();
    }
    
    /**
     * More thorough version of toString().
     * 
     */
    private static String toString(Object o) {
        if (o == null) {
            return "<I>null</I>";
        }
        
        Class cl = o.getClass();
        
        // Arrays are formatted recursively as bracketed lists separated by "; ". For example,
        // `int[]{1, 2}` gives "[1; 2]", and nested arrays give nested brackets.
        if (cl.isArray()) {
            StringBuffer sb = new StringBuffer().append('[');
            int count = Array.getLength(o);
            for (int i = 0; i < count; i++) {
                if (i != 0){
                    sb.append("; ");
                }
                sb.append(toString(Array.get(o, i)));
            }
            sb.append(']');
            return sb.toString();
        }
        
        if (o instanceof TimedAttribute) {
            // A timed value shows as the escaped value followed by its time in braces, using
            // `Date.toString`.
            String date = new Date(((TimedAttribute) o).time).toString();
            Object val = ((TimedAttribute) o).value;
            val = (val == null) ? "<I>null</I>" : escapeHtml(val);
            
            return new StringBuffer().append(val).append(" {").append(date).append('}').toString();
        } else if (o instanceof Throwable) {
            return new StringBuffer().append("<I>").append(escapeHtml(((Throwable) o).getMessage())).append("</I>").toString();
        } else if (o instanceof Pdo) {
            return escapeHtml(((Pdo) o).getFullName().toString());
        } else if (o instanceof String) {
            String s = (String) o;
            // An empty string becomes a non-breaking space so the cell is not empty.
            return (s.length() == 0) ? "&nbsp;" : escapeHtml(s);
        }
        
        return escapeHtml(o.toString());
    }

    /**
     * `String.valueOf` turns null into "null", then the five HTML-special characters are replaced.
     * For example, `a<b & 'c'` becomes `a&lt;b &amp; &#39;c&#39;`.
     */
    static String escapeHtml(Object o) {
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
    
    /**
     * Given an attribute and an attribute descriptor map,
     * return all 'modifiers' which can be applied to the attribute.
     * 
     */
    private static String getAttrMD(String name, Map descMap) {
        // An attribute without a descriptor shows a non-breaking space.
        AttributeDescriptor desc = (AttributeDescriptor) descMap.get(name);
        if (desc == null) {
            return "&nbsp;";
        }
        
        boolean needSpace = false;
        StringBuffer sb = new StringBuffer();
        
        // Modifiers are joined by one space: both flags give "hidden historical", and neither
        // gives a non-breaking space.
        if (desc.isHidden()) {
            sb.append("hidden");
            needSpace = true;
        }
        if (desc.isHistorical()) {
            if (needSpace) {
                sb.append(' ');
            }
            sb.append("historical");
            needSpace = true;
        }
        
        if (! needSpace) {
            return "&nbsp;";
        }
        
        return sb.toString();
    }
}
