/*
 * Handles JMSConnectionFactory MBeans by finding or creating their data object in the repository
 * and copying attributes onto it; any exception is logged against the ObjectName and not rethrown.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public class JMSConnectionFactoryConfigProcessor extends ConnectionFactoryProcessor {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String  MBEAN_TYPE = "JMSConnectionFactory";

    public String getMBeanType() {
        return MBEAN_TYPE;
    }

    public void process(ObjectName on, Map repository) {
        try {
            XMLDataObject factoryDO = findOrCreateDO(on, repository);
            // Copies without the jndi-name check made by the admin processor of the same MBean
            // type, so nothing here is skipped.
            copyAttributes(on, factoryDO, attributes, complexAttributes);
        } catch (Exception e) {
            Helper.getLogger().error(on, e);
        }
    }
}
