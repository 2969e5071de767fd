/*
 * Binds one editor row to a reflective getter and setter on either a descriptor object or, when no
 * descriptor is given, the Swing element itself. The constructor reads the current value once
 * through the getter; setProperty calls the setter, hands a changed ElementDesc back to the
 * element, revalidates and repaints it, and then mirrors the new text into the inventory's XML
 * document. Which XML node is written depends on propertyType: an attribute of the element's node,
 * a matching property child, an indexed property child, a property inside one metric child, or an
 * attribute of one link child. Every failure is printed and otherwise ignored.
 */
package com.raldaro.common.builder.developer;

import com.raldaro.common.builder.BasicSwingElement;
import com.raldaro.common.builder.BuilderInventory;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.MetricDesc;
import com.raldaro.common.builder.WidgetDesc;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Enumeration;

class SettableProperty
{
	public String fieldName;
	public Method setter;
	public Method getter;
	public String type;
	/**
	 * Object the accessors are invoked on; when null they are invoked on element.
	 */
	public Object desc;
	public BasicSwingElement element;
	/**
	 * Snapshot taken at construction and left null if the getter fails; setProperty does not
	 * refresh it.
	 */
	public Object value;
	public int propertyType;
	/**
	 * Set only for metric rows, where fieldName is the accessor's field and this holds the
	 * descriptor's name.
	 */
	public String propertyName;
	
	/**
	 * Selects the XML update branch in setProperty.
	 */
	public static final int ATTRIBUTE_TYPE = 0;
	public static final int PROPERTY_TYPE = 1;
	public static final int LINK_ATTRIBUTE_TYPE = 2;
	public static final int METRIC_PROPERTY_TYPE = 3;
	public static final int INDEXED_PROPERTY_TYPE = 4;


	public SettableProperty(BasicSwingElement bse, Object d, String fname, Method sm, Method gm, String t, int propType)
	{
		element = bse;
		desc = d;
		fieldName = fname;
		setter = sm;
		getter = gm;
		type = t;
		propertyType = propType;

		try
		{
			if (desc == null)
				value = getter.invoke(element, null);
			else
				value = getter.invoke(desc, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	public void setProperty(Object nval)
	{
		try 
		{
			if (desc == null)
				setter.invoke(element, nval);
			else
			{
				setter.invoke(desc, nval);
				// Attribute, property and indexed rows pass the edited descriptor back through
				// setDesc; metric and link rows do not.
				if (desc instanceof ElementDesc)
					if (propertyType == ATTRIBUTE_TYPE ||
						propertyType == PROPERTY_TYPE ||
						propertyType == INDEXED_PROPERTY_TYPE)
							element.setDesc ((ElementDesc) desc);
			}
			
			element.validate();
			element.repaint();
	
			BuilderInventory inventory = (BuilderInventory) element.getDirectoryContext().getObject(CtxName.INVENTORY);
			Document xmlDoc = inventory.getDocument();
			// DOM getElementById finds only attributes typed as IDs, so a document without that
			// typing yields null and the XML step is skipped.
			Element xmlElement = xmlDoc.getElementById(element.getDesc().getName());
			if (xmlElement != null)
			{
				if (propertyType == ATTRIBUTE_TYPE)
				{
					System.out.println("Setting Local Attribute : " + fieldName);
					xmlElement.setAttribute(fieldName, nval.toString());
				}
				else if (propertyType == PROPERTY_TYPE)
				{
					NodeList nlist = xmlElement.getChildNodes();
					int count = nlist.getLength();
					for (int i=0; i<count; i++)
					{
						Node node = nlist.item(i);
						if (node instanceof Element)
						{
							Element elem = (Element) node;
							if (!elem.getTagName().equals("property"))
								continue;
	
							Attr nameAttr = elem.getAttributeNode("name");
							if (nameAttr == null)
								continue;
							if (nameAttr.getValue().equals(fieldName))
							{
								System.out.println("changing value of property : " + fieldName);
								elem.setAttribute("value", nval.toString());
								// Returning here ends the method, since nothing follows the XML
								// update.
								return;
							}
						}
					}
				}
				else if (propertyType == INDEXED_PROPERTY_TYPE)
				{
					NodeList nlist = xmlElement.getChildNodes();
					int count = nlist.getLength();
					for (int i=0; i<count; i++)
					{
						Node node = nlist.item(i);
						if (node instanceof Element)
						{
							Element elem = (Element) node;
							if (!elem.getTagName().equals("property"))
								continue;
	
							Attr nameAttr = elem.getAttributeNode("name");
							Attr indexAttr = elem.getAttributeNode("index");
							if (nameAttr == null || indexAttr == null)
								continue;
							// name "columnNames" with index "3" becomes "columnNames.3", the same
							// form as the row key.
							String indexedName = nameAttr.getValue() + "." + indexAttr.getValue();
							if (indexedName.equals(fieldName))
							{
								System.out.println("changing value of property : " + fieldName + " to " + nval);
								elem.setAttribute("value", nval.toString());
								return;
							}
						}
					}
				}
				else if (propertyType == METRIC_PROPERTY_TYPE)
				{
					// Only the metric holding this row's descriptor is updated; metric elements
					// are counted in the order of WidgetDesc.getMetrics.
					int metricIndex = 0;
					Enumeration metrics = ((WidgetDesc) element.getDesc()).getMetrics();
					// Counts the metrics before the one whose properties contain this descriptor;
					// a descriptor in the second metric gives 1.
					while (metrics.hasMoreElements() && !Collections.list(((MetricDesc) metrics.nextElement()).getProperties()).contains(desc))
						metricIndex++;
					NodeList nlist = xmlElement.getChildNodes();
					int count = nlist.getLength();
					for (int i=0; i<count; i++)
					{
						Node node = nlist.item(i);
						if (node instanceof Element)
						{
							Element elem = (Element) node;
							if (!elem.getTagName().equals("metric"))
								continue;
							// Post-decrement lets exactly one metric element through: with 1, the
							// first is skipped and the counter drops to 0, the second is
							// processed, later ones go negative and are skipped.
							if (metricIndex-- != 0)
								continue;
							NodeList mpList = elem.getChildNodes();
							int mpCount = mpList.getLength();
							for (int j=0; j<mpCount; j++)
							{
								Node mpNode = mpList.item(j);
								if (mpNode instanceof Element)
								{
									Element mpElem = (Element) mpNode;
									if (!mpElem.getTagName().equals("property"))
										continue;
									Attr nameAttr = mpElem.getAttributeNode("name");
									if (nameAttr == null)
										continue;
									// Compared with propertyName, because fieldName here is the
									// accessor's field.
									if (nameAttr.getValue().equals(propertyName))
									{
										System.out.println("changing value of metric property : " + fieldName);
										mpElem.setAttribute("value", nval.toString());
										break;
									}
								}
							}
						}
					}
				}
				else if (propertyType == LINK_ATTRIBUTE_TYPE)
				{
					// Only the link this row's Link object came from is updated; link elements are
					// counted in the order of ElementDesc.getLinks.
					int linkIndex = 0;
					Enumeration links = element.getDesc().getLinks();
					// Identity comparison gives this Link's position among the element's links.
					while (links.hasMoreElements() && links.nextElement() != desc)
						linkIndex++;
					NodeList nlist = xmlElement.getChildNodes();
					int count = nlist.getLength();
					for (int i=0; i<count; i++)
					{
						Node node = nlist.item(i);
						if (node instanceof Element)
						{
							Element elem = (Element) node;
							if (!elem.getTagName().equals("link"))
								continue;
							// Same counting as for metrics: only the link element at that position
							// is written.
							if (linkIndex-- != 0)
								continue;
							System.out.println("changing link attribute : " + fieldName);
							elem.setAttribute(fieldName, nval.toString());
						}
					}
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

}
