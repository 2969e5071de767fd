package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public abstract class JMSDestinationAdminProcessor extends JMSDestinationConfigProcessor {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    private static final String JNDI_NAME_ATTRIBUTE = "jndi-name";

    /**
     * Unique name is JMSServer key, Name key and XML tag, e.g. server "S1" and name "Q1" give
     * "S1_Q1_jms-destination".
     */
    protected String getUniqueName(ObjectName on) {
        try {
            Object p = on.getKeyProperty("JMSServer");
            Object o = on.getKeyProperty("Name");
            return p.toString() + "_" + o.toString() + "_" + getXMLTag();
        } catch (Exception e) {
            // A missing key property makes toString throw; that case is logged and falls back to
            // the config naming.
            Helper.getLogger().warn(on, e);
            return super.getUniqueName(on);
        }
    }
    /**
     * Unlike the config version, type, attributes and destination keys are only written while
     * jndi-name is absent.
     */
    public void process(ObjectName on, Map repository) {
        try {
            XMLDataObject destinationDO = findOrCreateDO(on, repository);

            // intercept processing when the mbean DO being created by another
            // 'JMSDestination' processor it could also be for a 'JMSDestination'.
            // Determine which processor created this DO by checking the jndi name,
            // this should fail when processed by JMSDestinationConfigProcessor.
            Object o = destinationDO.getAttribute(JNDI_NAME_ATTRIBUTE);
            // A null jndi-name means no config processor has populated this DO.
            if (o == null) {
                destinationDO.setAttribute(XML_TYPE, getDestinationType());
                copyAttributes(on, destinationDO, attributes, complexAttributes);
                setDestinationKeys(on, destinationDO);
            }
        } catch (Exception e) {
            Helper.getLogger().error(on, e);
        }
    }

}
