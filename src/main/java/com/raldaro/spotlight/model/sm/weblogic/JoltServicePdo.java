package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;
import com.raldaro.spotlight.util.logging.Logger;

/**
 * A model of a JoltService object.
 */
public class JoltServicePdo extends PdoImpl {

    /**
     * Declared but never used in this class.
     */
    private static Logger log = Logger.getLogger(JoltServicePdo.class.getName());
    private static final String[] childrenTypes = { };
    private static final String[] providerTypes = { };
    private static final String[] relativeTypes = { };
    private static final AttributeDescriptor[] attrDescs =
    {
    };
    /**
     * The first argument is the type string for this node. No children, providers or relatives are
     * listed and no attributes are declared, so this node carries only its fixed name.
     */
    private static final PdoDescriptor pdoDesc = new PdoDescriptor("joltServicePdo", childrenTypes,
                                                                   providerTypes, relativeTypes);
    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    /**
     * Constructor for a JoltServicePdo
     * @param sm the SystemModel that this object exists within
     * @param parent the parent of this object
     */
    public JoltServicePdo(SystemModel sm, SystemNode parent) {
        // Don't have a name, so just send along the class name
        // to the superclass' constructor
        super(sm, parent, pdoInfo, "JoltService");
    }
}
