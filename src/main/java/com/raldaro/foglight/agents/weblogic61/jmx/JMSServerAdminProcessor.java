package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public class JMSServerAdminProcessor extends JMSServerProcessor {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String MBEAN_TYPE = "JMSServer";
    public static final String BYTES_MAXIMUM_ATTRIBUTE = "bytes-maximum";

    public String getMBeanType() {
        return MBEAN_TYPE;
    }

    /**
     * bytes-maximum already being set shows the DO was filled elsewhere, so copying is skipped;
     * targets are always set.
     */
    public void process(ObjectName on, Map repository) {
        try {
            XMLDataObject serverDO = findOrCreateDO(on, repository);
            // intercept processing when the mbean DO being created by another
            // 'JMSServer' processor it could also be for a 'JMSServerAdmin'.
            // Determine which processor created this DO by checking the attribute
            // 'bytes-maximum', this should fail when processed by 'JMSServerRuntimeProcessor'.
            Object o = serverDO.getAttribute(BYTES_MAXIMUM_ATTRIBUTE);
            if (o == null) {
                copyAttributes(on, serverDO, attributes, complexAttributes);
            }
            setTargets(on, serverDO);

        } catch (Exception e) {
            Helper.getLogger().error(on, e);
        }
    }
}
