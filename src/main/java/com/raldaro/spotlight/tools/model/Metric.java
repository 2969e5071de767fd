/*
 * Turns one metric entry of a parsed builder file into a description of the data a widget shows.
 * That description holds the pdo type, the type, the attribute names it reads and, unless exactly
 * one attribute is listed, per-column names, visibility flags and formats taken from the widget's
 * own properties. The attribute, name, visibility and format arrays are kept parallel, index for
 * index. pruneAttributes checks the attribute names against the descriptor map for the pdo type
 * and drops unknown ones from all four arrays together. It can also print replacement property
 * lines for the widget.
 */
package com.raldaro.spotlight.tools.model;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;

import java.io.PrintStream;
import java.util.Map;
import java.util.StringTokenizer;

public class Metric
{
    // stuff refering to table widgets
    private String widgetName;
    /**
     * Raw value of the metric's "type" property; only the exact, case-sensitive value "scalar"
     * sets isScalar.
     */
    private String type;
    /**
     * Key used to look up attribute descriptors through AttributeDescriptorLoader, both here and
     * in the renderers.
     */
    private String pdoType;
    /**
     * Parallel to the three column arrays below whenever those are non-empty; entry i of each
     * describes the same column.
     */
    private String [] attributes;
    private String [] colNames;
    private boolean [] colVisibility;
    private String [] colFormats;
    // stuff referring to scalars
    private boolean isScalar;

    /**
     * The widget supplies only its name, and widgetProps supplies the column lists; everything
     * else comes from the metric's own property array.
     */
    public Metric(Widget widget, BuilderParser.MetricData metricData, BuilderParser.PropertyData []widgetProps) {
        BuilderParser.PropertyData []propArray = metricData.getPropertyArray();

        widgetName = widget.getName();
        pdoType = Util.getProperty(propArray, "pdo-type");
        type = Util.getProperty(propArray, "type");
        String attrArray = Util.getProperty(propArray, "attributes");
        if (type != null && type.equals("scalar")) {
            isScalar = true;
        }

        // Attribute lists may be split by commas, spaces, tabs or newlines, so "a, b\nc" yields
        // three attributes. A list holding only separators, or none at all, gives zero attributes.
        StringTokenizer tokenizer = new StringTokenizer(attrArray == null ? "" : attrArray, ", \t\n\r");
        attributes = new String[tokenizer.countTokens()];
        int i = 0;
        while(tokenizer.hasMoreTokens()) {
            attributes[i] = tokenizer.nextToken();
            ++i;
        }
        // handle the default cases where we don't need values for all the columns (eg, scalars)
        if(attributes.length != 1) {
            int nmbCols = attributes.length;
            colNames = new String[nmbCols];
            // Column lists split on commas only and are trimmed; entries beyond the attribute
            // count are ignored and missing ones are padded, so attributes a,b,c with columnNames
            // "X, Y" give X, Y and an empty string.
            String list = Util.getProperty(widgetProps, "columnNames");
            if(list != null) {
                tokenizer = new StringTokenizer(list, ",");
                for(int j = 0;j < nmbCols;++j) {
                    if(tokenizer.hasMoreTokens()) {
                        colNames[j] = tokenizer.nextToken().trim();
                    } else {
                        colNames[j] = "";
                    }
                }
            } else {
                for(int j = 0;j < nmbCols;++j) {
                    colNames[j] = "";
                }
            }
            colVisibility = new boolean[nmbCols];
            list = Util.getProperty(widgetProps, "columnVisibility");
            if(list != null) {
                tokenizer = new StringTokenizer(list, ",");
                for(int j = 0;j < nmbCols;++j) {
                    if(tokenizer.hasMoreTokens()) {
                        // Only a case-insensitive "true" makes a column visible, so "true,FALSE"
                        // over three attributes gives true, false, false.
                        colVisibility[j] = tokenizer.nextToken().trim().equalsIgnoreCase("true");
                    } else {
                        colVisibility[j] = false;
                    }
                }
            } else {
                for(int j = 0;j < nmbCols;++j) {
                    colVisibility[j] = false;
                }
            }
            colFormats = new String[nmbCols];
            list = Util.getProperty(widgetProps, "columnFormats");
            if(list != null) {
                tokenizer = new StringTokenizer(list, ",");
                for(int j = 0;j < nmbCols;++j) {
                    if(tokenizer.hasMoreTokens()) {
                        colFormats[j] = tokenizer.nextToken().trim();
                    } else {
                        colFormats[j] = "default";
                    }
                }
            } else {
                for(int j = 0;j < nmbCols;++j) {
                    colFormats[j] = "default";
                }
            }
        } else {
            String []empty = new String[0];
            colNames = empty;
            colVisibility = new boolean[0];
            colFormats = empty;
        }
    }

    public String getWidgetName()    { return widgetName; }
    public String getType()          { return type;       }
    public String getPdoType()       { return pdoType;    }
    public String []getAttributes()   { return attributes; }
    public String []getColumnNames() { return colNames;   }
    public boolean []getColumnVisibility() { return colVisibility; }
    public String []getColumnFormats() { return colFormats; }

    public boolean isScalar()        { return isScalar;   }

    /**
     * Returns true only when at least one attribute was removed. A null out suppresses the removal
     * messages and the property dump, but display-name mismatches still go to standard error.
     */
    public boolean pruneAttributes(PrintStream out, boolean matchDisplayNames) {
        // One or zero attributes means no column arrays to keep aligned, so such metrics are never
        // pruned.
        if(colNames.length == 0) return false;
        Map attributesMap = AttributeDescriptorLoader.getDescriptorMap(pdoType);
        // Without a descriptor map for the pdo type nothing can be checked, so the metric is left
        // untouched.
        if(attributesMap == null) {
            return false;
        }
        boolean metricChanged = false;
        int length = attributes.length;
        // reverse order keeps the removals aligned correctly.
        for(int i = length-1;i >= 0;--i) {
            // pdoState is always kept even when the descriptor map lacks it.
            if(attributes[i].equals("pdoState")) continue;
            if(!attributesMap.containsKey(attributes[i])) {
                if(out != null) {
                    out.println("Removing unknown attribute: " + attributes[i] +
                                " for pdo " + pdoType + " for widget " + widgetName);
                }
                String [] tmpStr;
                // Each removal shrinks all four arrays at the same index: with attributes a, b, c
                // and b unknown at i = 1, length drops to 2, a is copied before the gap and the
                // single element c lands at index 1.
                --length;
                tmpStr = new String[length];
                System.arraycopy(attributes, 0, tmpStr, 0, i);
                System.arraycopy(attributes, i+1, tmpStr, i, length-i);
                attributes = tmpStr;
                tmpStr = new String[length];
                System.arraycopy(colNames, 0, tmpStr, 0, i);
                System.arraycopy(colNames, i+1, tmpStr, i, length-i);
                colNames = tmpStr;
                boolean []tmpBool = new boolean[length];
                System.arraycopy(colVisibility, 0, tmpBool, 0, i);
                System.arraycopy(colVisibility, i+1, tmpBool, i, length-i);
                colVisibility = tmpBool;
                tmpStr = new String[length];
                System.arraycopy(colFormats, 0, tmpStr, 0, i);
                System.arraycopy(colFormats, i+1, tmpStr, i, length-i);
                colFormats = tmpStr;
                metricChanged = true;
            } else if(matchDisplayNames) {
                AttributeDescriptor ad = (AttributeDescriptor)attributesMap.get(attributes[i]);
                String dname = ad.getDisplayName();
                // A mismatch is only reported; colNames is not changed and metricChanged stays
                // false.
                if(!colNames[i].equals(dname)) {
                    System.err.println("Mismatch: " + attributes[i] + " for pdo " + pdoType + " for widget " + widgetName +
                                       ": " + colNames[i] + " != " + dname);
                }
            }
        }
        // The dump mirrors the widget's property syntax so the printed lines can replace the old
        // ones; column values are joined with a comma and a space, attribute names with a bare
        // comma.
        if(out != null && metricChanged) {
            out.println("Widget: " + widgetName + " PDO: " + pdoType);
            out.print("    <property name=\"columnNames\" value=\"");
            for(int i = 0;i < colNames.length;++i) {
                if(i != 0) {
                    out.print(", ");
                }
                out.print(colNames[i]);
            }
            out.println("\"/>");
            out.print("    <property name=\"columnVisibility\" value=\"");
            for(int i = 0;i < colVisibility.length;++i) {
                if(i != 0) {
                    out.print(", ");
                }
                out.print(colVisibility[i]);
            }
            out.println("\"/>");
            out.print("    <property name=\"columnFormats\" value=\"");
            for(int i = 0;i < attributes.length;++i) {
                if(i != 0) {
                    out.print(", ");
                }
                out.print(colFormats[i]);
            }
            out.println("\"/>");
            out.print("    <property name=\"attributes\" value=\"");
            for(int i = 0;i < attributes.length;++i) {
                if(i != 0) {
                    out.print(",");
                }
                out.print(attributes[i]);
            }
            out.println("\"/>\n");
        }
        return metricChanged;
    }
}
