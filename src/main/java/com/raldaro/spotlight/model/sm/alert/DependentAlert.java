package com.raldaro.spotlight.model.sm.alert;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.util.logging.Logger;
import com.raldaro.spotlight.util.wildcard.WildCardMatcher;
import com.raldaro.spotlight.util.wildcard.WildCardMatcherFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

/**
* An alert whose value is computed from the values of another (dependent)
* rule for the pdo it is associated with.
*
* Subclasses should override initialize(), getValueSet() and/or
* computeValue() to implement specific behaviour. This base class handles
* computing and valueSet using data from the AlertMgr and the
* dependent alert.
*
* Note that the alert's parameters are available via the
* protected variable parameters.
*/
public class DependentAlert {
  private static Logger log = Logger.getLogger(DependentAlert.class.getName());

  // The parent alert mgr
  protected AlertMgr alertMgr;

  // The alert definition of the rule we depend on.
  protected AlertDefn alertDefn;
  
   // The name of the rule this result is ultimately for.
  protected String ruleName;

  // The name of rule we depend on
  protected String dependentRuleName;

  // Persistent name of pdo that this instance is associated with
  protected Name dependee;

  // Pre computed matcher based on the parent pdo's matchString that
  // matches only the matchString of the dependent rule.
  protected WildCardMatcher matcher;

  protected Properties parameters;

  final void init(AlertMgr alertMgr, 
                  String ruleName,
                  String dependentRuleName, 
                  Name dependee,
                  Properties parameters) {
    this.alertMgr           = alertMgr;
    this.ruleName           = ruleName;
    this.dependentRuleName  = dependentRuleName;
    this.dependee           = dependee;
    this.parameters         = parameters;

    // A missing definition is only logged here; getValue retries the lookup on each call, so the
    // rule may be defined later.
    alertDefn = alertMgr.getAlertDefn(dependentRuleName);

    if (alertDefn == null) {
      log.severe("Failed to get alertDefn in getValue for rule[" + ruleName
                 + "] and dependent rule[" + dependentRuleName + "]");
    }

    // Subclass hooks run last, after all fields above are set, so they may read parameters,
    // dependee and alertMgr.
    initialize();
  }
  
  /**
   * This is the external interface for obtaining the computed value
   */
  public final AlertValue getValue() {
    AlertValue result = null;     

    // Retries a lookup that failed in init; until it succeeds every call returns null.
    if (alertDefn == null) {
      alertDefn = alertMgr.getAlertDefn(dependentRuleName);
    }

    if (alertDefn != null) {
      result = computeValue(getValueSet());
    }

    return result;
  }

   /**
   * Override this method in derived classes
   */
  protected void initialize() {
  }
  
  /**
   * This is the core function within this class that should likely be overridded.
   * Compute the state of this alert based on the state of the vector of values.
   * By default, the state computed is the maximal of the values.
   *
   * @param valueSet The values from the dependents alert of which this alert is computed
   *
   * @return The value
   */
  protected AlertValue computeValue(Collection valueSet) {
    // Returns null for an empty collection. On equal values the name breaks the tie, so the winner
    // does not depend on iteration order.
    AlertValue result = null;
    Iterator it = valueSet.iterator();

    while (it.hasNext()) {
      AlertValue av = (AlertValue)it.next();

      if (result == null) {
        result = av;  // first one!
      } else if (av.compareTo(result) > 0) {
        result = av;  // larger one
      }
    }

    return result;
  }

  /**
   * Override this method in derived classes; base implementation should be sufficient.
   */
  protected Collection getValueSet() {
    if (alertDefn == null) {
      return Collections.EMPTY_SET;
    } else {
      return alertDefn.getValues(getMatcher());
    }
  }

  /**
   * Generate a matcher for the dependent rule by inserting the dependents names into
   * the rule's matchString.
   *
   * @return The wildcard matcher
   */
  protected WildCardMatcher getMatcher() {
    // Built once per instance and cached, so later changes to the dependent rule's match string
    // are not seen.
    if (matcher == null) {
      StringBuffer matchSB = new StringBuffer();
      String dependentMatchString = alertDefn.getMatchString();
      StringTokenizer st = new StringTokenizer(dependentMatchString, "|");

      // For example, with a match string "host:*|db:prod" and a dependee containing "|host:a1|",
      // the result is "|host:a1|db:prod". Each token is assumed to hold a ':'; without one indexOf
      // gives -1 and substring throws.
      while (st.hasMoreTokens()) {
        String token = st.nextToken();
        int index = token.indexOf(':');
        String type = token.substring(0, index);      
        String value = token.substring(index + 1);
        int i;
        int count = value.length();

        // Finds the first wildcard; i equal to count means the value is fully literal.
        for (i = 0; i < count; i ++) {
          char ch = value.charAt(i);

          if ((ch == '?') || (ch == '*')) {
            break;
          }
        }

        // Every token, including the first, gets a leading '|', matching the format findName
        // searches for.
        matchSB.append("|");

        if (i == count) {
          // special case where entire matchString portion
          // pertaining to this type is literal
          matchSB.append(token);
        } else {
          // look for the type and it's value in the dependee name.
          String val = findName(type);

          if (val == null) {
            // type not found. pickup all.
            matchSB.append(token);
          } else {
            // type found, so use it with the literal value from
            // the dependee.
            matchSB.append(type).append(':').append(val);
          }
        }
      }

      matcher = WildCardMatcherFactory.getMatcherFor(matchSB.toString());
    }

    return matcher;
  }

  /**
   * Search dependee name for a given type.
   *
   * @return The value of the first token in the dependee name that is of the specific type, or null
   */
  protected String findName(String type) {
    // The leading '|' keeps a type from matching the tail of a longer type name; a type at the
    // very start of the name without a '|' before it is not found.
    String key = "|" + type + ':';
    String dstring = dependee.toString();
    int index = dstring.indexOf(key);
    if (index != -1) {
      index += key.length();

      int endIndex = dstring.indexOf("|", index);
      
      if (endIndex == -1) {
        return dstring.substring(index);
      } else {
        return dstring.substring(index, endIndex);
      }
    } else {
      return null;
    }
  }

  /**
   * Create a sub-tree that represents the values of the dependents of interest.
   */
  public void toXML(Node parent) {
    Document doc;
    
    // A Document has no owner document, so it must be used directly.
    if (parent instanceof Document) {
      doc = (Document)parent;
    } else {
      doc = parent.getOwnerDocument();
    }
    
    Element root = doc.createElement("dependent-alert-instance");
    root.setAttribute("depends-on-rule", dependentRuleName);

    Element instances = doc.createElement("dependents");

    // This calls getValueSet again, so the XML reflects the values at this moment, not those of
    // the last getValue.
    Iterator it = getValueSet().iterator();

    while (it.hasNext()) {
      AlertValue as = (AlertValue)it.next();

      Element dependent = doc.createElement("dependent");
      dependent.setAttribute("name", as.name.toString());
      dependent.setAttribute("value", Integer.toString(as.value));

      instances.appendChild(dependent);
    }

    root.appendChild(instances);

    parent.appendChild(root);
  }
}
