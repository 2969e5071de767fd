/*
 * Holds one rule's alert for one name. init stores the rule context and seeds a NORMAL published
 * value. compute runs the overridable _compute into alertState and clears the cached value.
 * getValue rebuilds that value from the state and lets any dependent alert that ranks higher
 * replace it. publishResults copies the computed value into publishedValue, which
 * getPublishedValue hands to readers, so getValue must run between compute and publishResults or
 * null is published.
 */
package com.raldaro.spotlight.model.sm.alert;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.util.logging.Logger;

import java.util.Iterator;
import java.util.Properties;

public class Alert
{
   private final static Logger log = Logger.getLogger(Alert.class.getName());

   protected AlertMgr alertMgr;

   protected String ruleName;

   protected Name name;

   protected Object target;

   protected DependentAlert[] daa;

   protected Properties params;

   protected volatile int alertState;

   protected volatile AlertValue publishedValue;

   protected volatile AlertValue computedValue;

   public Alert()
   {}

   final void init(AlertMgr alertMgr, String ruleName, Name name, DependentAlert[] daa, Properties params)
   {
      this.alertMgr = alertMgr;
      this.ruleName = ruleName;
      this.name = name;
      this.daa = daa;
      this.params = params;

      this.publishedValue = new AlertValue(this.name, this.ruleName, null, MonitoringData.NORMAL);
      this.initialize();
   }

   // to be called before computation starts
   protected void initialize()
   {}

   // to be called before computation starts
   void setTarget(Object target)
   {
      this.target = target;
   }

   public AlertValue getPublishedValue()
   {
      // Reads the volatile field once, so the null check and the return use the same reference.
      AlertValue val = this.publishedValue;
      if (val == null)
      {
         return new AlertValue(this.name, this.ruleName, null, MonitoringData.NORMAL);
      }
      return val;
   }

   public AlertValue getValue()
   {
      if (this.computedValue == null)
      {
         int state = this.alertState;
         this.computedValue = new AlertValue(this.name, this.ruleName, this.getReason(state), state);

         // Dependents are walked from last to first. A dependent replaces the current value only
         // when compareTo is strictly greater, so the highest value wins and on a tie the alert's
         // own value stays.
         for (int i = this.daa.length - 1; i >= 0; i--)
         {
            AlertValue daaVal = this.daa[i].getValue();
            if (daaVal != null && daaVal.compareTo(this.computedValue) > 0)
            {
               this.computedValue = daaVal;
            }
         }
      }

      return this.computedValue;
   }

   protected String getReason(int state)
   {
      return null;
   }

   public final void compute()
   {
      try
      {
         // Clearing the cache first makes the next getValue rebuild from the new state instead of
         // returning last cycle's value.
         this.computedValue = null;
         this.alertState = this._compute();
      }
      catch (Exception e)
      {
         e.printStackTrace();
         // A failing _compute leaves alertState at -1, with the stack trace printed to standard
         // error.
         this.alertState = -1;
      }
   }

   protected int _compute()
   {
      return MonitoringData.NORMAL;
   }

   public final void computeValue()
   {
      try
      {
         this.getValue();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   public final void publishResults()
   {
      // If getValue has not run since compute, this stores null, and getPublishedValue then
      // answers a fresh NORMAL value.
      this.publishedValue = this.computedValue;

      if (log.isFineEnabled())
      {
         StringBuffer sb = new StringBuffer();
         sb.append("Publishing value for rule ").append(this.ruleName).append(" for name ").append(this.name).append(": value=").append(this.publishedValue);
         log.fine(sb.toString());
      }
   }

   void raiseAlert(long time)
   {
      // Every listener the manager supplies is told about this alert, with the caller's time.
      Iterator iter = this.alertMgr.getAlertListeners();
      while (iter.hasNext())
      {
         AlertListener al = (AlertListener)iter.next();
         al.alertRaised(this, time);
      }
   }

   public void toXML(Node parent)
   {
      Document doc;
      // Accepts either a Document or a node inside one, since createElement needs the owning
      // document.
      if (parent instanceof Document)
         doc = (Document)parent;
      else
         doc = parent.getOwnerDocument();

      Element root = doc.createElement("alert-instance");
      AlertValue val = this.getValue();
      AlertValue pval = this.getPublishedValue();
      root.setAttribute("name", this.name.toString());
      root.setAttribute("value", String.valueOf(val.value));
      root.setAttribute("published-value", String.valueOf(pval.value));

      // Dependents are appended in reverse order, the same order getValue walks them.
      for (int i = this.daa.length - 1; i >= 0; i--)
         this.daa[i].toXML(root);

      parent.appendChild(root);
   }
}
