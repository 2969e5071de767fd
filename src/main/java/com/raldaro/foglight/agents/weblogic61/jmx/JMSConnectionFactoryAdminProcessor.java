package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public class JMSConnectionFactoryAdminProcessor extends ConnectionFactoryProcessor {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String     MBEAN_TYPE = "JMSConnectionFactory";
    public static final String JNDI_NAME_ATTRIBUTE = "jndi-name";

    public String getMBeanType() {
        return MBEAN_TYPE;
    }

    /**
     * If the DO already holds a jndi-name, the config processor has filled it, so attributes are
     * not copied again; targets are still set either way.
     */
    public void process(ObjectName on, Map repository) {
        try {
            XMLDataObject factoryDO = findOrCreateDO(on, repository);
            // intercept processing when the mbean DO being created by another
            // 'JMSConnectionFactory' processor it could also be for a 'JMSConnectionFactory'.
            // Determine which processor created this DO by checking the jndi name,
            // this should fail when processed by JMSConnectionFactoryConfigProcessor.
            Object o = factoryDO.getAttribute(JNDI_NAME_ATTRIBUTE);
            // A null jndi-name means no other processor has copied attributes into this DO yet.
            if (o == null) {
                copyAttributes(on, factoryDO, attributes, complexAttributes);
            }
            setTargets(on, factoryDO);

        } catch (Exception e) {
            // Failures are logged against the ObjectName and swallowed so one MBean cannot stop
            // processing of the rest.
            Helper.getLogger().error(on, e);
        }
    }
}
