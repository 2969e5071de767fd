/*
 * Declares string constants shared by the WebLogic processors through this interface: the node
 * kinds domain, server and servlet, the fully qualified names of four processor classes in this
 * package, and the key names for pdo and class relation types, class names, class matches and a
 * pdo. It holds no behaviour of its own.
 */
package com.raldaro.spotlight.model.manager.weblogic;

public interface ProcessorConstants {
    public static final String DOMAIN = "domain";
    public static final String SERVER = "server";
    public static final String SERVLET = "servlet";
    public static final String ADD_EFLEX_SERVER_PROCESSOR = "com.raldaro.spotlight.model.manager.weblogic.EflexServerProxyProcessor";
    public static final String ADD_SERVLET_CLASS_PROCESSOR = "com.raldaro.spotlight.model.manager.weblogic.EflexServletClassProcessor";
    public static final String ADD_CLASS_PROCESSOR = "com.raldaro.spotlight.model.manager.weblogic.EflexRelativeClassProcessor";
    public static final String ADD_CLASS_MATCH_PROCESSOR = "com.raldaro.spotlight.model.manager.weblogic.EflexRelativeClassMatchProcessor";
    public static final String PDO_RELATION_TYPE = "pdoRelationType";
    public static final String CLASS_RELATION_TYPE = "classRelationType";
    public static final String CLASS_NAME = "className";
    public static final String CLASS_MATCH = "classMatch";
    public static final String PDO = "pdo";
    
}
