package com.raldaro.common.system;

import java.io.IOException;

/**
 * This interface is implemented by ParameterSources to allow modification
 * of the underlying store of parameters.
 *
 */
public interface ModifiableParameterSource extends ParameterSource {

    /**
     * set the string parameter associated with the string name
     */
    public void setParameter(String pName, String pValue)
        throws IOException;

    /**
     * Reloads parameters into parameter source
     */
    public void reloadParameters() throws IOException;

    /**
     * Implemented by sources whose values can be changed and written back; setParameter should
     * throw IOException when the store cannot be written.
     */
    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

}
