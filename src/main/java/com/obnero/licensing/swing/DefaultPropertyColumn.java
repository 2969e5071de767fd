/*
 * A table column that shows one named property of a license under a fixed heading. getValue reads
 * it through LicenseProperties.getProperty, so the license passed in must not be null.
 */
package com.obnero.licensing.swing;

import com.obnero.licensing.LicenseProperties;

public class DefaultPropertyColumn implements PropertyColumn
{
    protected String heading;
    protected String propertyName;

    public DefaultPropertyColumn (String propertyName, String heading)
    {
        this.propertyName = propertyName;
        this.heading = heading;
    }
    
    public String getHeading ()
    {
        return (heading);
    }

    public String getValue (LicenseProperties license)
    {
        return (license.getProperty(propertyName));
    }
}
