/*
 * Declares the per-server mail session node of the system model. It has no child types, takes
 * three string attributes from a mailSessionProxy provider, and lists domainMailSessionPdo as its
 * one relative type. All of this is packed into a single static PdoInfo that is handed to PdoImpl.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.AttributeDescriptor;
import com.raldaro.spotlight.model.sm.PdoDescriptor;
import com.raldaro.spotlight.model.sm.PdoImpl;
import com.raldaro.spotlight.model.sm.PdoInfo;
import com.raldaro.spotlight.model.sm.SystemModel;
import com.raldaro.spotlight.model.sm.SystemNode;

public class ServerJavaMailSessionPdo extends PdoImpl
{
    private static final String[] childrenTypes = new String[0];
    private static final String[] providerTypes = {"mailSessionProxy"};
    private static final String[] relativeTypes = {"domainMailSessionPdo"};

    private static final AttributeDescriptor[] attrDescs = {
        new AttributeDescriptor("name", "java.lang.String", "mailSessionProxy", "name", COPY),
        new AttributeDescriptor("jndiName", "java.lang.String", "mailSessionProxy", "jndiName", COPY),
        new AttributeDescriptor("properties", "java.lang.String", "mailSessionProxy", "properties", COPY),
     };

    private static final PdoDescriptor pdoDesc = new PdoDescriptor(
            "serverMailSessionPdo",
            childrenTypes,
            providerTypes,
            relativeTypes
            );

    private static final PdoInfo pdoInfo = new PdoInfo(pdoDesc, attrDescs);

    public ServerJavaMailSessionPdo(SystemModel model, SystemNode parent, String name)
    {
        // Every instance passes the same static pdoInfo, so only the model, parent and name differ
        // between mail session nodes.
        super(model, parent, pdoInfo, name);
    }
}
