package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public class JTAAdminProcessor extends JTAProcessor {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String  MBEAN_TYPE = "JTA";
    public static final String TIMEOUT_SECONDS_ATTRIBUTE = "timeout-seconds";

    public String getMBeanType() {
        return MBEAN_TYPE;
    }

    /**
     * Both JTA processors share one global DO; a present timeout-seconds means it is already
     * filled.
     */
    public void process(ObjectName on, Map repository) {
        try {
            XMLDataObject jtaDO = findOrCreateDO(on, repository);
            // intercept processing when the mbean DO being created by another
            // 'JTA' processor. It could also be for a 'JTAAdmin'.
            // Determine which processor created this DO by checking the attribute
            // 'timeout-seconds', this should fail when processed by 'JTAConfigProcessor'.
            Object o = jtaDO.getAttribute(TIMEOUT_SECONDS_ATTRIBUTE);
            if (o == null) {
                copyAttributes(on, jtaDO, attributes, complexAttributes);
            }
        } catch (Exception e) {
            Helper.getLogger().error(on, e);
        }
    }
}
