package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;
import com.raldaro.spotlight.util.logging.Logger;

/**
 * A model of a MailService object.
 */
public class MailServicePdo extends PdoImpl {

    /**
     * Declared but never used in this class.
     */
    private static Logger log = Logger.getLogger(MailServicePdo.class.getName());
    private static final String[] childrenTypes = { };
    private static final String[] providerTypes = { };
    private static final String[] relativeTypes = { };
    private static final AttributeDescriptor[] attrDescs =
    {
    };
    /**
     * The first argument is the type string for this node. With no type arrays filled and no
     * attributes declared, the node holds only its fixed name.
     */
    private static final PdoDescriptor pdoDesc = new PdoDescriptor("mailServicePdo", childrenTypes,
                                                                   providerTypes, relativeTypes);
    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    /**
     * Constructor for a MailServicePdo
     * @param sm the SystemModel that this object exists within
     * @param parent the parent of this object
     */
    public MailServicePdo(SystemModel sm, SystemNode parent) {
        // Don't have a name, so just send along the class name
        // to the superclass' constructor
        super(sm, parent, pdoInfo, "MailService");
    }
}
