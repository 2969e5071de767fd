/*
 * Builds an HTML report of the current alert instances. getTable turns every instance of every
 * alert definition into an Instance snapshot and adds it to a TreeSet, which orders them from the
 * highest level down. It then walks that order, writing a level heading each time the level
 * changes and one small table per instance. It stops at the first instance whose level is below
 * the threshold.
 */
package com.raldaro.spotlight.model;

import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.alert.Alert;
import com.raldaro.spotlight.model.sm.alert.AlertDefn;
import com.raldaro.spotlight.model.sm.alert.AlertMgr;
import com.raldaro.spotlight.model.sm.alert.AlertValue;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class RuleDumpHelper
{
    public static String getTable()
    {
        // Uses a threshold of -1, so only instances whose level is -1 or higher are included.
        return getTable(-1);
    }

    public static String getTable(int threshold)
    {
        // The TreeSet orders entries through Instance.compareTo; two instances whose six compared
        // fields all match count as one, so only the first is kept.
        TreeSet ts = new TreeSet();

        Map m = AlertMgr.getAlertDefinitions();
        for(Iterator it = m.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry entry = (Map.Entry)it.next();
            String ruleName = (String)entry.getKey();
            AlertDefn def = (AlertDefn)entry.getValue();
            Map nameInstanceMap = def.getInstances();
            for(Iterator it2 = nameInstanceMap.entrySet().iterator(); it2.hasNext(); )
            {
                Map.Entry entry2 = (Map.Entry)it2.next();
                Name iname = (Name)entry2.getKey();
                Alert instance = (Alert)entry2.getValue();
                AlertValue avalue = instance.getValue();
                // Captures the definition's rule name, the instance name as text, and the current
                // value's source name, rule, reason and level.
                Instance inst = new Instance(ruleName, iname.toString(), avalue.name.toString(), avalue.ruleName, avalue.reason, avalue.value);
                ts.add(inst);
            }
        }

        StringBuffer sb = new StringBuffer();
        // Start value, so the first level seen normally produces a heading; levels 5, 5, 3 give
        // exactly two headings, for 5 and for 3.
        int currentLevel = -1;
        for(Iterator it = ts.iterator(); it.hasNext(); )
        {
            Instance in = (Instance)it.next();
            // Because the set runs from highest level down, break drops everything after;
            // threshold 3 over levels 5, 3, 2, 1 keeps only 5 and 3.
            if(in.value < threshold)
                break;
            if(currentLevel != in.value)
            {
                currentLevel = in.value;
                sb.append("<P><H2>Level: ").append(currentLevel)
                    .append("</H2>");
            }
            in.addTableTo(sb);
        }
        return sb.toString();
    }

    /**
     * Immutable snapshot of one alert instance. It orders by level descending, then by rule name,
     * instance name, source name, source rule and source reason, each compared ascending.
     */
    private static class Instance implements Comparable
    {
        public final String ruleName;
        public final String instanceName;
        public final String sourceName;
        public final String sourceRuleName;
        public final String sourceReason;
        public final int value;

        Instance(String ruleName, String instanceName, String sourceName, String sourceRuleName, String sourceReason, int value)
        {
            this.ruleName = ruleName;
            this.instanceName = instanceName;
            this.sourceName = sourceName;
            this.sourceRuleName = sourceRuleName;
            this.sourceReason = sourceReason;
            this.value = value;
        }

        public int compareTo(Object o)
        {
            Instance test = (Instance)o;
            // The operands are reversed to get descending order: this level 5 against another at 3
            // gives -2, so this instance sorts first.
            int result = test.value - value;
            if(result == 0)
            {
                // Each string tie-breaker is called on this instance's field, so these fields must
                // be non-null once levels tie.
                result = ruleName.compareTo(test.ruleName);
                if(result == 0)
                {
                    result = instanceName.compareTo(test.instanceName);
                    if(result == 0)
                    {
                        result = sourceName.compareTo(test.sourceName);
                        if(result == 0)
                        {
                            result = sourceRuleName.compareTo(test.sourceRuleName);
                            if(result == 0)
                            {
                                result = sourceReason.compareTo(test.sourceReason);
                            }
                        }
                    }
                }
            }
            return result;
        }

        void addTableTo(StringBuffer sb)
        {
            // Writes a separator, a bold rule name with the italic instance name, and a four-row
            // table; the caller writes the level headings.
            sb.append("<BR><HR><BR>\n")
                .append("<P><B>").append(ruleName).append("</B>:<I>")
                .append(instanceName).append("</I>\n")
                .append("<TABLE BORDER=\"1\">\n")
                .append("<TR><TD>Source Rule<TD>").append(sourceRuleName).append('\n')
                .append("<TR><TD>Source Name<TD>").append(sourceName).append('\n')
                .append("<TR><TD>Source Reason<TD>").append(sourceReason).append('\n')
                .append("<TR><TD>Level<TD>").append(value).append("\n</TABLE>\n");
        }
    }
}
