/*
 * Groups a server's services under one fixed-name node that has six service child types and no
 * providers, relatives or attributes of its own. It also keeps a logger named after this class and
 * resolves the class object lazily through classForName.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;
import com.raldaro.spotlight.util.logging.Logger;

public class ServicePdo extends PdoImpl

{
    /**
     * servicePdoClass is declared below without an initializer, so the value assigned here during
     * static initialization is kept; giving it an explicit initializer would reset it when that
     * later declaration runs.
     */
    private static Logger log = Logger.getLogger(ServicePdo.servicePdoClass == null
            ? (servicePdoClass = classForName("com.raldaro.spotlight.model.sm.weblogic.ServicePdo")).getName()
            : ServicePdo.servicePdoClass.getName());

    private static final String[] childrenTypes = { "jdbcServicePdo", "joltServicePdo", "jmsServicePdo",
            "jtaServicePdo", "jcaServicePdo", "mailServicePdo" };

    private static final String[] providerTypes = new String[0];

    private static final String[] relativeTypes = new String[0];

    private static final AttributeDescriptor attrDescs[] =

    {};

    private static final PdoDescriptor pdoDesc = new PdoDescriptor("servicePdo", childrenTypes, providerTypes,
            relativeTypes);

    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    /**
     * Constructor.
     * 
     * @param model
     *            the system model this node belongs to
     * @param parent
     *            the node this service node is parented to
     */
    public ServicePdo(SystemModel model, SystemNode parent) {
        // Every instance gets the name "Service", so the name alone does not tell one parent's
        // service node from another's.
        super(model, parent, pdoInfo, "Service");
    }

    // resolves a class by name, rethrowing a missing class as an error
    static Class classForName(String className) {
        try {
            // Turning ClassNotFoundException into an unchecked error lets this method be called
            // from a static field initializer, which cannot throw checked exceptions.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class servicePdoClass;
}
