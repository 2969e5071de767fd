/*
 * Loads the attribute descriptors for the platform named in the first argument. For each PDO type,
 * it prints to standard output every pair of attributes that share one display name.
 */
package com.raldaro.spotlight.tools.model;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CheckDisplayNames {

    public static void check(String platform) {
        System.setProperty("quest.spotlight.disable.log4j", "true");
        AttributeDescriptorLoader.initialize(platform);
        for (Iterator pit = AttributeDescriptorLoader.getPdoTypes().iterator(); pit.hasNext();) {
            // A fresh map for each PDO type, so collisions are only reported within one type and
            // never across types.
            HashMap uniq = new HashMap();
            String pdo = (String)pit.next();
            for (Iterator mit = AttributeDescriptorLoader.getDescriptors(pdo).entrySet().iterator(); mit.hasNext();) {
                Map.Entry entry = (Map.Entry)mit.next();
                String attrName = (String)entry.getKey();
                AttributeDescriptor ad = (AttributeDescriptor)entry.getValue();
                String dispName = ad.getDisplayName();
                // Attributes without a display name cannot collide and are skipped.
                if (dispName == null) {
                    continue;
                }
                // put returns the attribute already stored under this display name. If a and b
                // both show "Size", putting b returns a, and the line names b then a.
                String prev = (String)uniq.put(dispName, attrName);
                if (prev != null) {
                    System.out.println("DisplayName collision: displayName="+dispName+
                                       ": "+attrName+" "+prev+
                                       " in PDO "+pdo);
                }
            }
        }
    }

    public static void main(String[] args) {
        // args[0] is the platform; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        check(args[0]);
    }
}
