/*
 * Final-field record of one rule's result for a named source, ordered by value and then by name,
 * printable as text and writable as an alert-state XML element.
 */
package com.raldaro.spotlight.model.sm.alert;

import com.raldaro.spotlight.model.sm.Name;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AlertValue implements Comparable
{
	public final Name   name;
	public final String ruleName;
	public final String reason;
	public final int    value;

	public AlertValue(Name name, String ruleName, String reason, int value)
	{
		this.name = name;
		this.ruleName = ruleName;
		this.reason = reason;
		this.value = value;
	}

	/**
	 * A higher value sorts later, so values 3 and 1 give a positive result; equal values fall back
	 * to the name order.
	 */
	public int compareTo(Object o)
	{
		AlertValue av = (AlertValue)o;
		/*
		** Larger values have greater precedence.
		*/
		int result = value - av.value;
		if(result == 0) {
			// Arbitrary but consistent over time.
			result = name.compareTo(av.name);
		}
		return result;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("AlertValue: rule=").append(ruleName).append(" name=").append(name).append(" value=").append(value);
		if(reason != null) {
			sb.append(" reason=\"").append(reason).append('"');
		}
		return sb.toString();
	}

	public void populateXML(Element parent)
	{
		// The element is created through the parent's owner document so that it can be appended to
		// parent.
		Document doc = parent.getOwnerDocument();
		Element tag = doc.createElement("alert-state");
		tag.setAttribute("rule-name", ruleName);
		tag.setAttribute("source", name.toString());
		tag.setAttribute("state", Integer.toString(value));
		// The reason is optional; when it is null the attribute is left out rather than written
		// empty.
		if(reason != null) {
			tag.setAttribute("explanation", reason);
		}
		parent.appendChild(tag);
	}
}
