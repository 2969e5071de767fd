package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;
import com.raldaro.spotlight.util.logging.Logger;

public class ServerClassPdo extends PdoImpl {

    /**
     * Declared but never used in this class.
     */
    private static Logger log = Logger.getLogger(ServerClassPdo.class.getName());
    private static final String[] childrenTypes = 
    {
        "serverMethodPdo"
    };
    private static final String[] providerTypes = 
    {
        "wrappedInstrumentProxy"
    };
    /**
     * The relative types are the servlet and bean node types whose implementing class this node
     * can represent.
     */
    private static final String[] relativeTypes = 
    {
        "serverServletPdo",
        "serverEntityPdo",
        "serverSfsbPdo",
        "serverSlsbPdo",
        "serverMdbPdo"
    };
    /**
     * All fields are read from "wrappedInstrumentProxy", which must stay in providerTypes.
     * codeSource is declared as String, so values of any other type would not match this
     * descriptor.
     */
    private static final AttributeDescriptor[] attrDescs =
    {
        new AttributeDescriptor("className", "java.lang.String", "wrappedInstrumentProxy", "className", COPY),
        new AttributeDescriptor("infrastructureVersion", "java.lang.String", "wrappedInstrumentProxy", "infrastructureVersion", COPY),
        new AttributeDescriptor("loadTime", "java.lang.Long", "wrappedInstrumentProxy", "loadTime", COPY),
        new AttributeDescriptor("isUsedInCallPath", "java.lang.Boolean", "wrappedInstrumentProxy", "isUsedInCallPath", COPY),
        new AttributeDescriptor("codeSource", "java.lang.String", "wrappedInstrumentProxy", "codeSource", COPY)
    };

    /**
     * The first argument is the type string for this node. Instances are named by the class they
     * describe, not by a fixed string.
     */
    private static final PdoDescriptor pdoDesc = new PdoDescriptor("serverClassPdo", childrenTypes, providerTypes, relativeTypes);
    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);


    /**
     * Constructor for a ServerClassPdo
     * @param sm the SystemModel that this object exists within
     * @param parent the parent of this object
     * @param name the name of the class that this Pdo refers to
     */
    public ServerClassPdo(SystemModel sm, SystemNode parent, String name)
    {
        super(sm, parent, pdoInfo, name);
    }

}
