/*
 * Dependent alert whose inputs are the dependent rule's values for the relatives of the dependee
 * pdo under the one relationship named by the type parameter. Relatives with no value are skipped,
 * and the inherited computeValue picks the largest.
 */
package com.raldaro.spotlight.model.sm.alert;

import com.raldaro.spotlight.model.sm.NameMap;
import com.raldaro.spotlight.model.sm.Pdo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class RelativeDependentAlert extends DependentAlert {
  protected Pdo pdo;
  protected String relativeType;

  protected void initialize() {
    // Get alert's pdo
    NameMap nm = alertMgr.getNameMap();
    // The pdo may be null here, in which case getValueSet returns an empty list.
    pdo = (Pdo) nm.get(dependee);

    // Initialize type
    relativeType = parameters.getProperty("type");

    if (relativeType == null) {
      // This is thrown out of init, where DependentAlertDefn catches it, logs it and returns null.
      throw new IllegalArgumentException("Relative type not specified for rule "
                           + ruleName + " and dependent rule " + dependentRuleName);
    }
  }
  
  private static final ArrayList empty = new ArrayList(0);

  protected Collection getValueSet() {
    if (pdo == null) {
      return empty;
    } else {
      ArrayList result = new ArrayList();
      
      Iterator it = pdo.getRelatives(relativeType).iterator();

      while (it.hasNext()) {
        Pdo rel = (Pdo)it.next();
        AlertValue av = alertDefn.getValue(rel.getFullName());

        if (av != null) {
          result.add(av);
        }
      }

      return result;
    }
  }
}
