package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;
import com.raldaro.spotlight.util.logging.Logger;

/**
 * A model of a JdbcService object.
 */
public class JdbcServicePdo extends PdoImpl {

    /**
     * Declared but never used in this class.
     */
    private static Logger log = Logger.getLogger(JdbcServicePdo.class.getName());
    private static final String[] childrenTypes = { };
    private static final String[] providerTypes = { };
    private static final String[] relativeTypes = { };
    private static final AttributeDescriptor[] attrDescs =
    {
    };
    /**
     * The first argument is the type string this descriptor registers under. The empty child,
     * provider and relative arrays mean this node has no children, no data source and no related
     * nodes, and attrDescs declares no attributes, so it carries only its name.
     */
    private static final PdoDescriptor pdoDesc = new PdoDescriptor("jdbcServicePdo", childrenTypes,
                                                                   providerTypes, relativeTypes);
    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    /**
     * Constructor for a JdbcServicePdo
     * @param sm the SystemModel that this object exists within
     * @param parent the parent of this object
     */
    public JdbcServicePdo(SystemModel sm, SystemNode parent) {
        // Don't have a name, so just send along the class name
        // to the superclass' constructor
        super(sm, parent, pdoInfo, "JdbcService");
    }
}
