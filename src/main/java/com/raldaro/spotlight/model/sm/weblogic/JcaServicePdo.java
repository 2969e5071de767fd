/*
 * Creates the fixed node named JcaService, a PdoImpl registered under the type name jcaServicePdo
 * with no child, provider or relative types and no attributes.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;
import com.raldaro.spotlight.util.logging.Logger;

/**
 * Service Pdo for JCA.  Used as the root for all JCA objects.
 *
 */
public class JcaServicePdo extends PdoImpl {
    private static Logger log = Logger.getLogger(JcaServicePdo.class.getName());

    private static final String[] childrenTypes = { };
    private static final String[] providerTypes = { };
    private static final String[] relativeTypes = { };

    private static final AttributeDescriptor[] attrDescs = {  };
    
    private static final PdoDescriptor pdoDesc = 
        new PdoDescriptor("jcaServicePdo", childrenTypes, providerTypes, relativeTypes);
        
    private static final PdoInfo pdoInfo =  new PdoInfo(pdoDesc,attrDescs);

    /**
     * There is no name parameter, so every instance gets the same name JcaService, and all
     * instances share the static PdoInfo.
     */
    public JcaServicePdo(SystemModel model, SystemNode parent) {
        super(model, parent, pdoInfo, "JcaService");
    }
}
