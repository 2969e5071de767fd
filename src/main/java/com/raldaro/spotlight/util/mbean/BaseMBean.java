package com.raldaro.spotlight.util.mbean;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * A dynamic MBean whose attributes and operations are those the template found on an
 * interface, served by calling the target object.
 */
public class BaseMBean implements DynamicMBean {

    /**
     * Describes the management interface and does the calls.
     */
    protected JMXIntf template;

    /**
     * The object that supports the management interface.
     */
    protected Object target;

    /**
     * The complete name of the mbean.
     */
    protected ObjectName objectName;

    /**
     * @param template mbean interface template that describes the mbean
     * @param target object that supports the management interface
     * @param objectName complete name of the mbean
     */
    public BaseMBean(JMXIntf template, Object target, ObjectName objectName) {
        this.template = template;
        this.target = target;
        this.objectName = objectName;
    }

    public Object getAttribute(String attribute)
            throws AttributeNotFoundException, MBeanException, ReflectionException {
        return template.getAttribute(attribute, target);
    }

    public void setAttribute(Attribute attribute)
            throws AttributeNotFoundException, InvalidAttributeValueException,
                   MBeanException, ReflectionException {
        template.setAttribute(attribute.getName(), target, attribute.getValue());
    }

    /**
     * Attributes that cannot be read are left out of the list.
     */
    public AttributeList getAttributes(String[] attributes) {
        AttributeList list = new AttributeList();
        for (int i = 0; i < attributes.length; i++) {
            try {
                list.add(new Attribute(attributes[i], getAttribute(attributes[i])));
            } catch (Exception e) {
                // left out
            }
        }
        return list;
    }

    /**
     * Sets each attribute through setAttribute, so a subclass's version is used; the list
     * returned holds those that were set.
     */
    public AttributeList setAttributes(AttributeList attributes) {
        AttributeList list = new AttributeList();
        for (int i = 0; i < attributes.size(); i++) {
            Attribute attribute = (Attribute) attributes.get(i);
            try {
                setAttribute(attribute);
                list.add(attribute);
            } catch (Exception e) {
                // left out
            }
        }
        return list;
    }

    /**
     * The signature is not used: the template picks the operation by the types of the values.
     */
    public Object invoke(String actionName, Object[] params, String[] signature)
            throws MBeanException, ReflectionException {
        return template.invoke(actionName, target, params);
    }

    public MBeanInfo getMBeanInfo() {
        return template.getMBeanInfo();
    }
}
