package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;
import com.raldaro.spotlight.util.logging.Logger;

/**
 * A model of a JtaService object.
 */
public class JtaServicePdo extends PdoImpl {

    /**
     * Declared but never used in this class.
     */
    private static Logger log = Logger.getLogger(JtaServicePdo.class.getName());
    private static final String[] childrenTypes = { };
    private static final String[] providerTypes = { "jtaServiceProxy" };
    private static final String[] relativeTypes = { };
    /**
     * Each descriptor reads a same-named attribute from the provider "jtaServiceProxy". That
     * provider must stay listed in providerTypes for these six values to resolve. The trailing 1
     * is the same mode used for the static name and url fields in ServerApplicationPdo.
     */
    private static final AttributeDescriptor[] attrDescs =
    {
        new AttributeDescriptor("abandonTimeoutSeconds", "java.lang.Integer", "jtaServiceProxy", "abandonTimeoutSeconds", COPY),
        new AttributeDescriptor("beforeCompletionIterationLimit", "java.lang.Integer", "jtaServiceProxy", "beforeCompletionIterationLimit", COPY),
        new AttributeDescriptor("forgetHeuristics", "java.lang.Boolean", "jtaServiceProxy", "forgetHeuristics", COPY),
        new AttributeDescriptor("maxTransactions", "java.lang.Integer", "jtaServiceProxy", "maxTransactions", COPY),
        new AttributeDescriptor("maxUniqueNameStatistics", "java.lang.Integer", "jtaServiceProxy", "maxUniqueNameStatistics", COPY),
        new AttributeDescriptor("timeoutSeconds", "java.lang.Integer", "jtaServiceProxy", "timeoutSeconds", COPY),
    };
    /**
     * The first argument is the type string for this node. Its data comes only from the single
     * provider declared above.
     */
    private static final PdoDescriptor pdoDesc = new PdoDescriptor("jtaServicePdo", childrenTypes,
                                                                   providerTypes, relativeTypes);
    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    /**
     * Constructor for a JtaServicePdo
     * @param sm the SystemModel that this object exists within
     * @param parent the parent of this object
     */
    public JtaServicePdo(SystemModel sm, SystemNode parent) {
        // Don't have a name, so just send along the class name
        // to the superclass' constructor
        super(sm, parent, pdoInfo, "JtaService");
    }
}
