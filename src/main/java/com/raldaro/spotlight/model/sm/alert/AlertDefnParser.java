/*
 * Reads an XML rules definition from a stream and registers each rule, with its parameters and
 * dependencies, on an AlertMgr. processRules hands a RulesContext to ParseTree, which starts from
 * TopParseNode. Each node class names the child tags it accepts through getChildren, so those
 * arrays fix the nesting: rules, then rule, then either dependencies > dependency > parameters >
 * parameter or parameters > parameter. Parameter and dependency nodes write into the enclosing
 * rule or dependency node, two parents up. Each rule is registered only when its element ends,
 * after its children have been collected.
 */
package com.raldaro.spotlight.model.sm.alert;

import org.xml.sax.SAXException;
import com.raldaro.spotlight.util.parseTree.EzParseNode;
import com.raldaro.spotlight.util.parseTree.ParseNode;
import com.raldaro.spotlight.util.parseTree.ParseTree;
import com.raldaro.spotlight.util.parseTree.ParseTreeContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

public class AlertDefnParser {

	private static final String RULES_TAG_ROOT = "rules";

	private static final String RULE_TAG_ROOT = "rule";
	private static final String RULE_ATTR_CLASS = "class";
	private static final String RULE_ATTR_MATCH = "match";
	private static final String RULE_ATTR_NAME = "rule-name";

	private static final String DEPENDENCIES_TAG_ROOT = "dependencies";

	private static final String DEPENDENCY_TAG_ROOT = "dependency";
	private static final String DEPENDENCY_ATTR_NAME = "rule-name";
	private static final String DEPENDENCY_ATTR_CLASS = "class";

	private static final String PARAMETERS_TAG_ROOT = "parameters";

	private static final String PARAMETER_TAG_ROOT = "parameter";
	private static final String PARAMETER_ATTR_NAME = "name";
	private static final String PARAMETER_ATTR_VALUE = "value";


	/**
	 * All the work happens while the ParseTree is built; the context carries the manager so that
	 * node handlers can reach it through their context field.
	 */
	public static void processRules(AlertMgr alertMgr, InputStream in)
		throws SAXException, IOException {

		RulesContext rc = new RulesContext(alertMgr);
		new ParseTree(rc, false, in, false, false);
	}


	/**
	 * Supplies the root node to the parse tree and carries the target AlertMgr for the
	 * onElementEnd handlers, which cast their context back to this type.
	 */
	private static class RulesContext implements ParseTreeContext {

		private AlertMgr alertMgr;

		public RulesContext(AlertMgr alertMgr) {
			this.alertMgr = alertMgr;
		}

		public ParseNode getTopLevelParseNode(ParseTree parseTree)
			throws SAXException {
	
			EzParseNode top = new TopParseNode();
			top.initialize(parseTree, null, null);
			return top;
		}

		AlertMgr getAlertMgr() {
			return alertMgr;
		}
	}

	/**
	 * The root accepts only a rules element as its child.
	 */
	public static class TopParseNode extends EzParseNode {
		public EzParseNode.TagInfo[] getChildren() {
			return new EzParseNode.TagInfo[] { 
				RulesParseNode.tag };
		}
	}

	public static class RulesParseNode extends EzParseNode {
		public static final EzParseNode.TagInfo tag =
			new EzParseNode.TagInfo(RULES_TAG_ROOT, classForName("com.raldaro.spotlight.model.sm.alert.AlertDefnParser$RulesParseNode"));

		public EzParseNode.TagInfo[] getChildren() {
			return new EzParseNode.TagInfo[] { 
				RuleParseNode.tag };
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into an error so that it can be called from static
	 * field initializers; a wrong name there makes that nested class fail to initialize.
	 */
	static Class classForName(final String className) {
		try {
	 		return Class.forName(className);
		}
	 	catch (ClassNotFoundException e) {
	 		throw new NoClassDefFoundError(e.getMessage());
	 	}
	}

	public static class RuleParseNode extends EzParseNode {
		public static final EzParseNode.TagInfo tag =
			new EzParseNode.TagInfo(RULE_TAG_ROOT, classForName("com.raldaro.spotlight.model.sm.alert.AlertDefnParser$RuleParseNode"));

		/**
		 * Holds DependentAlertDefn objects added by DependencyParseNode children before this
		 * rule's element ends.
		 */
		ArrayList dependentRules = new ArrayList();

		// Attributes
		private String ruleName;
		private String matchString;
		private Class  clazz;
		/**
		 * Filled by ParameterParseNode children and handed to addAlertDefn when the rule element
		 * ends.
		 */
		Properties params = new Properties();

		public EzParseNode.TagInfo[] getChildren() {
			return new EzParseNode.TagInfo[] {
				DependenciesParseNode.tag,
				ParametersParseNode.tag
			};
		}

		/**
		 * Shared by all rule nodes: it is loaded the first time a rule omits its class attribute
		 * and reused after that.
		 */
		static Class alertClass;
		
		public void extractAttributes() throws SAXException {
			ruleName = getStringAttribute(RULE_ATTR_NAME);
			matchString = getStringAttribute(RULE_ATTR_MATCH);
			// The class attribute is optional and is read with a null default; a class that cannot
			// be loaded becomes a SAXException that names it.
			String className = getStringAttribute(RULE_ATTR_CLASS, null);
			if (className == null) {
				// no class given: fall back to the plain Alert class
				if (alertClass==null) { alertClass = classForName("com.raldaro.spotlight.model.sm.alert.Alert"); }
				clazz = alertClass; 
			}
			else {
				try {
					clazz = Class.forName(className);
				}
				catch (Exception e) {
					throw new SAXException("Invalid class name: " + className, e);
				}
			}
		}

		/**
		 * Because child elements close before their parent, params and dependentRules are complete
		 * here. A repeated rule-name makes addAlertDefn throw IllegalArgumentException.
		 * Dependencies can only be attached after the definition exists.
		 */
		public void onElementEnd() throws SAXException {
			// Register the rule definition with the alert manager
			RulesContext rc = (RulesContext)context;
			AlertMgr alertMgr = rc.getAlertMgr();

			AlertDefn alertDef = 
				alertMgr.addAlertDefn(ruleName, matchString, clazz, params);

			for (Iterator it = dependentRules.iterator(); it.hasNext(); ) {
				DependentAlertDefn dep = (DependentAlertDefn)it.next();
				alertDef.addDependency(dep);
			}
		}
	}

	public static class ParametersParseNode extends EzParseNode {
		public static final EzParseNode.TagInfo tag =
			new EzParseNode.TagInfo(PARAMETERS_TAG_ROOT, classForName("com.raldaro.spotlight.model.sm.alert.AlertDefnParser$ParametersParseNode"));

		public EzParseNode.TagInfo[] getChildren() {
			return new EzParseNode.TagInfo[] {
				ParameterParseNode.tag };
		}
	}

	public static class ParameterParseNode extends EzParseNode {
		public static final EzParseNode.TagInfo tag =
			new EzParseNode.TagInfo(PARAMETER_TAG_ROOT, classForName("com.raldaro.spotlight.model.sm.alert.AlertDefnParser$ParameterParseNode"));

		/**
		 * Two parents up is the rule: parameter, then parameters, then rule. This cast holds
		 * because ParametersParseNode appears only in RuleParseNode's children. A repeated
		 * parameter name overwrites the earlier value.
		 */
		public void extractAttributes() throws SAXException {
			String name = getStringAttribute(PARAMETER_ATTR_NAME);
			String value = getStringAttribute(PARAMETER_ATTR_VALUE);
			((RuleParseNode)getParent().getParent()).params.setProperty(name,value);
		}
	}

	public static class DependenciesParseNode extends EzParseNode {
		public static final EzParseNode.TagInfo tag =
			new EzParseNode.TagInfo(DEPENDENCIES_TAG_ROOT, classForName("com.raldaro.spotlight.model.sm.alert.AlertDefnParser$DependenciesParseNode"));

		public EzParseNode.TagInfo[] getChildren() {
			return new EzParseNode.TagInfo[] {
				DependencyParseNode.tag
			};
		}
	}

	public static class DependencyParseNode extends EzParseNode {
		public static final EzParseNode.TagInfo tag =
			new EzParseNode.TagInfo(DEPENDENCY_TAG_ROOT, classForName("com.raldaro.spotlight.model.sm.alert.AlertDefnParser$DependencyParseNode"));

		// Attributes
		String depRuleName;
		Properties parameters = new Properties();

		/**
		 * Stays null when the dependency has no class attribute and is passed on as is.
		 */
		String className;

		public void extractAttributes() throws SAXException {
			depRuleName = getStringAttribute(DEPENDENCY_ATTR_NAME);
			className = getStringAttribute(DEPENDENCY_ATTR_CLASS, null);
		}

		public EzParseNode.TagInfo[] getChildren() {
			return new EzParseNode.TagInfo[] {
				DepParametersParseNode.tag
			};
		}

		/**
		 * Two parents up is the owning rule (dependency, then dependencies, then rule). Its rule
		 * name becomes the owner name of the new dependency, which is queued for the rule's own
		 * onElementEnd.
		 */
		public void onElementEnd() throws SAXException {
			RulesContext rc = (RulesContext)context;
			RuleParseNode rpn = (RuleParseNode)getParent().getParent();

			DependentAlertDefn dad = 
				new DependentAlertDefn(rc.getAlertMgr(), 
					rpn.ruleName, depRuleName, className, parameters);
			rpn.dependentRules.add(dad);
		}
	}

	/**
	 * Uses the same "parameters" tag as ParametersParseNode. Which class handles the tag depends
	 * on whether its parent is a dependency or a rule, as set by their getChildren arrays.
	 */
	public static class DepParametersParseNode extends EzParseNode {
		public static final EzParseNode.TagInfo tag =
			new EzParseNode.TagInfo(PARAMETERS_TAG_ROOT, classForName("com.raldaro.spotlight.model.sm.alert.AlertDefnParser$DepParametersParseNode"));

		public EzParseNode.TagInfo[] getChildren() {
			return new EzParseNode.TagInfo[] {
				DepParameterParseNode.tag };
		}
	}

	public static class DepParameterParseNode extends EzParseNode {
		public static final EzParseNode.TagInfo tag =
			new EzParseNode.TagInfo(PARAMETER_TAG_ROOT, classForName("com.raldaro.spotlight.model.sm.alert.AlertDefnParser$DepParameterParseNode"));

		/**
		 * Walks parameter, then parameters, then dependency to store the pair in that dependency's
		 * own parameters, kept apart from the rule's params.
		 */
		public void extractAttributes() throws SAXException {
			String name = getStringAttribute(PARAMETER_ATTR_NAME);
			String value = getStringAttribute(PARAMETER_ATTR_VALUE);
			((DependencyParseNode)getParent().getParent()).parameters.setProperty(name, value);
		}
	}
}
