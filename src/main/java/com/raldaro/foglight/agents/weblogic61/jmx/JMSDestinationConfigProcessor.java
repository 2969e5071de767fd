/*
 * Processes JMS queue and topic configuration MBeans. Each call finds or creates the destination's
 * data object, tags it with the subclass's destination type, copies attributes and then records
 * the names of its destination keys. Unique names get the JMSServerConfig key property as a prefix
 * when it is present. The destination-key step reads MBean metadata through metricsManager and
 * loads the common destination MBean class once, caching it in a static field shared by every
 * instance.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.MBeanInfo;
import javax.management.ObjectName;

public abstract class JMSDestinationConfigProcessor extends JMSDestinationProcessor {
    public static final String SOURCE_VERSION =
            "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    protected static final String XML_TYPE = "type";
    protected static final String TYPE_QUEUE = "Queue";
    protected static final String TYPE_TOPIC = "Topic";

    /**
     * Example: an ObjectName with JMSServerConfig=srv1 gives "srv1_" followed by the inherited
     * unique name; without that key, or if reading it throws, the inherited name is returned
     * unchanged.
     */
    protected String getUniqueName(ObjectName on) {
        try {
            Object o = on.getKeyProperty("JMSServerConfig");
            if (o != null) {
                return o.toString() + "_" + super.getUniqueName(on);
            }
        } catch (Exception e) {
            Helper.getLogger().debug(on, e);
        }
        return super.getUniqueName(on);
    }

    public void process(ObjectName on, Map repository) {
        try {
            XMLDataObject destinationDO = findOrCreateDO(on, repository);
            // The type attribute is set before copying, so each destination data object carries
            // the Queue or Topic value from getDestinationType.
            destinationDO.setAttribute(XML_TYPE, getDestinationType());
            copyAttributes(on, destinationDO, attributes, complexAttributes);
            setDestinationKeys(on, destinationDO);
        } catch (Exception e) {
            Helper.getLogger().error(on, e);
        }
    }

    /**
     * Writes destination-keys only when the MBean's class is assignable to the common destination
     * MBean class and DestinationKeys holds at least one ObjectName; otherwise the data object is
     * left as it was. Example: keys named k1 and k2 give "k1,k2".
     */
    protected void setDestinationKeys(ObjectName on, XMLDataObject dataObject) {
        MBeanInfo info = metricsManager.getMBeanInfo(on);
        if (info == null) {
            return;
        }

        /**
         * Add the names of the DestinationKeys as a comma separated
         * list to the attributes
         */
        try {
            // If the MBean's own class cannot be found here, the ClassNotFoundException catch
            // below ends the method without setting anything.
            Class cls = Class.forName(info.getClassName());
            // Loaded on the first call and reused afterwards, because the field is static.
            if (jmsDestCommonMBeanClass == null) {
                jmsDestCommonMBeanClass = loadClass("weblogic.management.configuration.JMSDestCommonMBean");
            }
            if (jmsDestCommonMBeanClass.isAssignableFrom(cls)) {
                Object obj = metricsManager.getAttribute(on, "DestinationKeys");
                if (obj == null) {
                    return;
                } else {
                    ObjectName[] destKeyNames = (ObjectName[]) obj;
                    if (destKeyNames != null && destKeyNames.length > 0) {
                        StringBuffer destKeys = new StringBuffer(256);
                        // Each key adds its Name key property plus a trailing comma, and the final
                        // comma is trimmed after the loop.
                        for (int i = 0; i < destKeyNames.length; i++) {
                            String destKey = destKeyNames[i].getKeyProperty("Name");
                            destKeys.append(destKey).append(",");
                        }
                        if (destKeys.length() > 0) {
                            // remove the last comma
                            destKeys.deleteCharAt(destKeys.length() - 1);
                            dataObject.setAttribute("destination-keys",
                                    destKeys.toString());
                        }
                        return;
                    }
                }
            }
        } catch (ClassNotFoundException cnfe) {
            // ignore
        }
    }

    /**
     * Supplies the value stored under the type attribute; the queue and topic subclasses return
     * TYPE_QUEUE or TYPE_TOPIC.
     */
    protected abstract String getDestinationType();

    static Class jmsDestCommonMBeanClass;

    /**
     * Turns a checked ClassNotFoundException into NoClassDefFoundError, an Error that the
     * ClassNotFoundException catch in setDestinationKeys does not intercept.
     */
    static Class loadClass( String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
