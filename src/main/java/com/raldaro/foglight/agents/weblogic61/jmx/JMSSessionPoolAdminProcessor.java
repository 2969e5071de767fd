package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

public class JMSSessionPoolAdminProcessor extends JMSSessionPoolProcessor {
    public static final String SOURCE_VERSION  =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

    public static final String MBEAN_TYPE = "JMSSessionPool";
    public static final String TRANSACTED_ATTRIBUTE = "transacted";

    public String getMBeanType() {
        return MBEAN_TYPE;
    }

     /**
      * Attributes are copied only while "transacted" is absent from the shared session pool DO.
      */
     public void process(ObjectName on, Map repository) {
         try {
             XMLDataObject sessionPoolDO = findOrCreateDO(on, repository);
             // intercept processing when the mbean DO being created by another
             // 'JMSSessionPool' processor it could also be for a 'JMSSessionPoolAdmin'.
             // Determine which processor created this DO by checking the attribute
             // 'transacted', this should fail when processed by 'JMSSessionPoolConfigProcessor'.
             Object o = sessionPoolDO.getAttribute(TRANSACTED_ATTRIBUTE);
             if (o == null) {
                 copyAttributes(on, sessionPoolDO, attributes, complexAttributes);
             }

         } catch (Exception e) {
             Helper.getLogger().error(on, e);
         }
     }
}
