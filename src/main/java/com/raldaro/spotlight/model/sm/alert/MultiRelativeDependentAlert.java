package com.raldaro.spotlight.model.sm.alert;

import com.raldaro.spotlight.model.sm.NameMap;
import com.raldaro.spotlight.model.sm.Pdo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

public class MultiRelativeDependentAlert extends DependentAlert {
  protected Pdo pdo;    // The pdo against which this dependency is computed.
  protected String [] relativeTypes;      // The relationships the dependency must map, parsed from a colon separated list

  protected void initialize() {
    // Initialize pdo
    // Note: Cannot pick up pdo from valueSet because it may be filtered due to special dependencies
    NameMap nm = alertMgr.getNameMap();
    // May be null if the name is not mapped; getValueSet then yields an empty list.
    pdo = (Pdo) nm.get(dependee);

    // Initialize additional parameters
    String typeStr = parameters.getProperty("types");

    if (typeStr == null) {
      // Thrown from init, so DependentAlertDefn logs it and returns null.
      throw new IllegalArgumentException("Relative types not specified for rule "
                           + ruleName + " and dependent rule " + dependentRuleName);
    }
    
    // Empty tokens are skipped, so "a::b" gives two types; an empty string gives none and the pdo
    // itself becomes the only relative.
    StringTokenizer st = new StringTokenizer(typeStr, ":");
    int count = st.countTokens();
    relativeTypes = new String[count];
    int index = 0;

    while (st.hasMoreTokens()) {
      relativeTypes[index ++] = st.nextToken(); 
    }
  }
  
  private static final ArrayList empty = new ArrayList(0);

  protected Collection getValueSet() {
    if (pdo == null) {
      return empty;
    } else {
      ArrayList result = new ArrayList();
      Iterator it = getUltimateRelatives().iterator();

      while (it.hasNext()) {
        Pdo rel = (Pdo)it.next();
        // Relatives with no value for the dependent rule are skipped.
        AlertValue av = alertDefn.getValue(rel.getFullName());

        if (av != null) {
          result.add(av);
        }
      }

      return result;
    }
  }

  /* This function traverses multiple relationships and collects the relatives occuring @ the end */
  
  private Collection getUltimateRelatives() {
    int count = relativeTypes.length;
    // Sets drop duplicates, so a relative reached by several paths is counted once.
    HashSet start = new HashSet();
    HashSet end = new HashSet();
    end.add(pdo);

    for (int i = 0; i < count; i ++) {
      // Flip start and end sets
      HashSet tmp = start;
      start = end;
      end = tmp;

      // Clear end prior to filling it with new relatives
      end.clear();
      
      String type = relativeTypes[i];
      Iterator it = start.iterator();

      while (it.hasNext()) {
        Pdo cpdo = (Pdo)it.next();
        end.addAll(cpdo.getRelatives(type));
      }
    }

    return end;
  }
}
