package com.raldaro.common.system;

/**
 * This interface defines the names of catalog entries for well known
 * system objects
 *
 */
public interface Names {

    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    // Names
    public static final String CONFIG_FILES = "config.files";
    /**
     * Catalog names combine with the bound type to form the key, so the same name may be bound
     * once for each type.
     */
    public static final String REPLY_PROCESSING = "system.replyprocessing";
    public static final String SESSION_FACTORY = "service.session.factory";
    public static final String SYSTEM_LOG = "system.log";
    public static final String SYSTEM_PARAMETERS = "system.parameters";
    public static final String THREAD_MANAGER = "system.thread.manager";
}
