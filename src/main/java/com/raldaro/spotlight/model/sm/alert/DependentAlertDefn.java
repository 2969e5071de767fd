/*
 * Creates dependent alerts for one rule. The implementing class is resolved once, at construction,
 * and defaults to DependentAlert. For each named pdo, getDependentAlert creates a new instance
 * through its no-argument constructor and initializes it with the shared manager, both rule names
 * and the parameters.
 */
package com.raldaro.spotlight.model.sm.alert;

import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Properties;

public class DependentAlertDefn {
  private static Logger log = Logger.getLogger(DependentAlertDefn.class.getName());
  protected AlertMgr alertMgr;

  protected String ruleName;
  protected String dependentRuleName;
  protected String myRelativeType;
  protected String targetRelativeType;
  protected Class dependentAlertClass;
  protected Properties parameters;

 public DependentAlertDefn(AlertMgr alertMgr, 
                            String ruleName,
                            String dependentRuleName, 
                            String dependentAlertClassName,
                            Properties parameters) {
    this.alertMgr           = alertMgr;
    this.ruleName           = ruleName;
    this.dependentRuleName  = dependentRuleName;
    this.parameters         = parameters;

    try {
      // A null class name selects the base class, which reports the largest dependent value.
      if (dependentAlertClassName == null) {
        dependentAlertClass = DependentAlert.class;
      } else {
        dependentAlertClass = Class.forName(dependentAlertClassName);
      }
    } catch (ClassNotFoundException e) {
      log.severe("Invalid dependent alert class: " + dependentAlertClassName, e);
      // An unknown class name makes construction fail, so a definition never holds a null class.
      throw new IllegalArgumentException("Invalid dependent alert class name: " + dependentAlertClassName);
    }
  }

  public DependentAlert getDependentAlert(Name name) {
    DependentAlert result = null;

    try {
      // newInstance needs an accessible no-argument constructor, and the cast fails if the class
      // is not a DependentAlert.
      result = (DependentAlert)dependentAlertClass.newInstance();
      result.init(alertMgr, ruleName, dependentRuleName, name, parameters);
    } catch (Exception e) {
      log.severe("Could not create DependentAlert instance for rule " 
									+ dependentRuleName, e);
    }
    return result;
  }
}
