package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public class JoltConnectionPoolAdminProcessor extends JoltConnectionPoolProcessor {

    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String  MBEAN_TYPE = "JoltConnectionPool";
    public static final String SECURITY_CONTEXT_ENABLED_ATTRIBUTE =
            "security-context-enabled";

    public String getMBeanType() {
        return MBEAN_TYPE;
    }

     /**
      * A present security-context-enabled shows the pool DO was already filled, so copying is
      * skipped; targets are always set.
      */
     public void process(ObjectName on, Map repository) {
        try {
            XMLDataObject poolDO = findOrCreateDO(on, repository);

            // intercept processing when the mbean DO being created by another
            // 'JoltConnectionPool' processor it could also be for a 'JoltConnectionPool'.
            // Determine which processor created this DO by checking the security-context-enable
            // attribute this should fail when processed by JoltConnectionPoolConfigProcessor.
            Object o = poolDO.getAttribute(SECURITY_CONTEXT_ENABLED_ATTRIBUTE);
            if (o == null) {
                copyAttributes(on, poolDO, attributes,
                        complexAttributes);
            }
            setTargets(on, poolDO);

        } catch (Exception e) {
            Helper.getLogger().error(on, e);
        }
    }

}
