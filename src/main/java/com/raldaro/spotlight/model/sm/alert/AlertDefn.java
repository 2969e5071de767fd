/*
 * Defines one rule: an Alert subclass, its parameters and a name pattern that the manager resolves
 * into a NameMatch. compute rebuilds instanceMap on every call. It reuses the Alert already held
 * for a still-matched name, instantiates the class for a new name and drops names no longer
 * matched. computeValues, publishResults and raiseAlert then walk that map. Dependencies
 * registered with addDependency are turned into DependentAlert arrays only when an Alert is
 * created, so they reach only alerts made afterwards. compute only ever swaps in a new map, so
 * readers copy the volatile reference into a local and iterate a map the shown code no longer
 * changes.
 */
package com.raldaro.spotlight.model.sm.alert;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.NameMatch;
import com.raldaro.spotlight.util.logging.Logger;
import com.raldaro.spotlight.util.wildcard.WildCardMatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class AlertDefn
{
   private final static Logger log = Logger.getLogger(AlertDefn.class.getName());
   /**
    * Any value under this key turns on loggable; only a missing key leaves it off.
    */
   private static final String LOG = "log";

   protected AlertMgr alertMgr;

   protected String ruleName;

   protected String matchString;

   protected Class alertClass;

   protected Properties params;

   protected NameMatch nameMatch;

   /**
    * Maps each Name to its Alert, as built by the last compute; replaced whole rather than edited.
    */
   protected volatile HashMap instanceMap = new HashMap();

   /**
    * When true, raiseAlert forwards to every instance; otherwise it does nothing.
    */
   protected boolean loggable = false;

   /**
    * List of DependentAlertDefn, created on the first addDependency; null means no dependencies.
    */
   protected ArrayList dependentRules;

   AlertDefn(AlertMgr alertMgr, String ruleName, String matchString, Class alertClass, Properties params)
   {
      this.alertMgr = alertMgr;
      this.ruleName = ruleName;
      this.matchString = matchString;
      this.alertClass = alertClass;
      this.params = params;

      String logStr = params.getProperty(LOG);
      if (logStr != null)
         this.loggable = true;

      // Resolved once here; compute and toXML read the NameMatch's current values each time they
      // run.
      this.nameMatch = alertMgr.getNameMatch(matchString);
   }

   public String getMatchString()
   {
      return matchString;
   }

   public NameMatch getNameMatch()
   {
      return this.nameMatch;
   }

   public AlertValue getPublishedValueFor(Name name)
   {
      // Gives null when the last compute made no instance for the name, either because it was not
      // matched or because instantiation failed.
      Alert alert = (Alert)this.instanceMap.get(name);
      if (alert != null)
         return alert.getPublishedValue();
      return null;
   }

   public AlertValue getValue(Name name)
   {
      Alert alert = (Alert)this.instanceMap.get(name);
      if (alert != null)
         return alert.getValue();
      return null;
   }

   public Collection getValues(WildCardMatcher match)
   {
      ArrayList result = new ArrayList();
      HashMap instances = this.instanceMap;
      Iterator it = instances.entrySet().iterator();
      while (it.hasNext())
      {
         Map.Entry entry = (Map.Entry)it.next();
         Name name = (Name)entry.getKey();
         // The matcher is tested against the name's string form; null values from getValue are
         // left out.
         if (match.match(name.toString()))
         {
            Object val = ((Alert)entry.getValue()).getValue();
            if (val != null)
            {
               result.add(val);
            }
         }
      }
      return result;
   }

   public Collection getValues()
   {
      ArrayList result = new ArrayList();
      HashMap instances = this.instanceMap;
      Iterator it = instances.entrySet().iterator();
      while (it.hasNext())
      {
         Map.Entry entry = (Map.Entry)it.next();
         Name name = (Name)entry.getKey();
         // Each getValue call may build its value now, if computeValue has not yet run this cycle.
         Object val = ((Alert)entry.getValue()).getValue();
         if (val != null)
         {
            result.add(val);
         }
      }
      return result;
   }

   public Map getInstances()
   {
      // HashMap.clone is shallow: callers may change the copy freely, but its Alert objects are
      // the live instances.
      return (Map)this.instanceMap.clone();
   }

   protected Alert newAlert(Name name) throws java.lang.InstantiationException, java.lang.IllegalAccessException
   {
      // The class needs a public no-argument constructor; its dependent alerts are fixed at this
      // point for the alert's lifetime.
      Alert alert = (Alert)this.alertClass.newInstance();
      alert.init(this.alertMgr, this.ruleName, name, this.getDependentAlertsFor(name), this.params);
      return alert;
   }

   void compute()
   {
      Alert alert;
      HashMap map = new HashMap();
      Map.Entry entry;
      Name name;

      // Each entry's key is the matched Name and its value is the target handed to setTarget.
      Iterator it = this.nameMatch.getValues().iterator();
      while (it.hasNext())
      {
         entry = (Map.Entry)it.next();
         name = (Name)entry.getKey();
         alert = (Alert)this.instanceMap.get(name);
         // Reusing the held instance keeps its published value across cycles; only unseen names
         // get a new one.
         if (alert == null)
         {
            try
            {
               alert = this.newAlert(name);
               if (log.isFineEnabled())
               {
                  StringBuffer sb = new StringBuffer();
                  sb.append("Instantiated rule:").append(this.ruleName).append(" for name ").append(name);
                  log.fine(sb.toString());
               }
            }
            catch (IllegalAccessException e)
            {
               StringBuffer sb = new StringBuffer();
               sb.append("Exception processing rule:").append(this.ruleName).append(" for name ").append(name);
               log.warning(sb.toString(), e);
            }
            catch (InstantiationException e)
            {
               StringBuffer sb = new StringBuffer();
               sb.append("Exception processing rule:").append(this.ruleName).append(" for name ").append(name);
               log.warning(sb.toString(), e);
            }

            // skip names whose alert could not be instantiated
            if (alert == null)
               continue;
         }
         // Worked case: if the last map held a and b and the matches are now b and c, then b is
         // reused, c is created and a is dropped because it is never put into the new map.
         map.put(name, alert);
         alert.setTarget(entry.getValue());
         // Alert.compute catches its own exceptions, so one failing instance does not stop the
         // loop.
         alert.compute();
      }

      // A single reference swap, so concurrent readers see either the whole old map or the whole
      // new one.
      this.instanceMap = map;
   }

   void computeValues()
   {
      HashMap map = this.instanceMap;
      Iterator it = map.values().iterator();
      while (it.hasNext())
         ((Alert)it.next()).computeValue();
   }

   void publishResults()
   {
      if (log.isFineEnabled())
      {
         StringBuffer sb = new StringBuffer();
         sb.append("Publishing for rule:").append(this.ruleName).append(" childcount=").append(this.instanceMap.size());
         log.fine(sb.toString());
      }

      HashMap map = this.instanceMap;
      Iterator it = map.values().iterator();
      while (it.hasNext())
         ((Alert)it.next()).publishResults();
   }

   void raiseAlert(long time)
   {
      // Non-loggable rules never notify listeners, whatever their alert state.
      if (this.loggable)
      {
         if (log.isFinestEnabled())
         {
            StringBuffer sb = new StringBuffer();
            sb.append("Logging rule:").append(this.ruleName);
            log.finest(sb.toString());
         }

         HashMap map = this.instanceMap;
         Iterator it = map.values().iterator();
         while (it.hasNext())
            ((Alert)it.next()).raiseAlert(time);
      }
   }

   /**
    * Cascades the alert state of the dependent rule to determine the alert state
    * of the current rule. Uses the MAX/higher alert state
    * @param ruleName The dependent rule name whose state is cascaded.
    */
   public void addDependency(String ruleName)
   {
      // Null class name and parameters go to DependentAlertDefn unchanged.
      addDependency(ruleName, null, null);
   }

   /**
    * Cascades the alert state of the dependent rule to determine the alert state
    * of the current rule. Uses the MAX/higher alert state.
    * @param dependentRuleName The dependent rule name whose state is cascaded.
    * @param className The class name passed to the dependent alert definition.
    * @param parameters  Any parameters to the class.
    */
   public void addDependency(String dependentRuleName, String className, Properties parameters)
   {
      if (this.dependentRules == null)
         this.dependentRules = new ArrayList();

      // Each call appends, so registering the same rule twice yields two dependent alerts per
      // instance.
      this.dependentRules.add(new DependentAlertDefn(this.alertMgr, this.ruleName, dependentRuleName, className, parameters));
   }

   /**
    * Cascades the alert state of the dependent rule to determine the alert state
    * of the current rule using the specified DependentAlertDefn
    * @param dad The dependent alert definition to add.
    */
   public void addDependency(DependentAlertDefn dad)
   {
      if (this.dependentRules == null)
         this.dependentRules = new ArrayList();

      this.dependentRules.add(dad);
   }

   /**
    * Shared zero-length array, so the loops in Alert over dependents simply run no times when
    * there are none.
    */
   private final static DependentAlert[] empty = new DependentAlert[0];

   /**
    * Builds one dependent alert per registered dependency for the given name. A dependency that
    * throws or gives no alert is left out, so the array can be shorter than dependentRules; for
    * example, 3 rules with 1 failing give an array of 2.
    */
   private DependentAlert[] getDependentAlertsFor(Name name)
   {
      DependentAlert[] daa = empty;
      DependentAlertDefn dad;
      DependentAlert da;

      if (this.dependentRules != null)
      {
         int count = this.dependentRules.size();
         ArrayList al = new ArrayList(count);

         for (int i = 0; i < count; i++)
         {
            try
            {
               dad = (DependentAlertDefn)this.dependentRules.get(i);
               da = dad.getDependentAlert(name);
               if (da != null)
                  al.add(da);
            }
            catch (Exception e)
            {
               // broken dependency rules are skipped
            }
         }

         // When every dependency is skipped, the shared empty array is returned rather than a new
         // one.
         if (al.size() != 0)
         {
            count = al.size();
            daa = new DependentAlert[count];
            al.toArray(daa);
         }
      }

      return daa;
   }

   public void toXML(Node parent)
   {
      Document doc;
      if (parent instanceof Document)
         doc = (Document)parent;
      else
         doc = parent.getOwnerDocument();

      Element root = doc.createElement("alert-definition");
      root.setAttribute("rule-name", this.ruleName);
      root.setAttribute("match", this.matchString);

      // The class attribute is omitted when no class is set.
      if (this.alertClass != null)
         root.setAttribute("class", this.alertClass.getName());

      if (this.params != null && this.params.size() != 0)
      {
         Map.Entry ent;
         Element parameters = doc.createElement("parameters");
         Element param;
         Iterator it = this.params.entrySet().iterator();
         while (it.hasNext())
         {
            ent = (Map.Entry)it.next();
            param = doc.createElement("parameter");
            // Each parameter key and value is cast to String, so every Properties entry must be a
            // String.
            param.setAttribute("name", (String)ent.getKey());
            param.setAttribute("value", (String)ent.getValue());
            parameters.appendChild(param);
         }
         root.appendChild(parameters);
      }

      Element matches = doc.createElement("matches");
      // Matches come from the NameMatch as it is now, so they can differ from the instances built
      // at the last compute.
      Iterator it = this.nameMatch.getValues().iterator();
      Map.Entry entry;
      Element match;
      Name name;
      while (it.hasNext())
      {
         entry = (Map.Entry)it.next();
         name = (Name)entry.getKey();
         match = doc.createElement("match");
         match.setAttribute("name", name.toString());
         matches.appendChild(match);
      }
      root.appendChild(matches);

      Element instances = doc.createElement("alert-instances");
      Alert alert;
      it = this.instanceMap.entrySet().iterator();
      while (it.hasNext())
      {
         entry = (Map.Entry)it.next();
         name = (Name)entry.getKey();
         alert = (Alert)entry.getValue();
         // Each instance appends its own alert-instance element, with its dependents nested
         // inside.
         alert.toXML(instances);
      }
      root.appendChild(instances);

      parent.appendChild(root);
   }
}
