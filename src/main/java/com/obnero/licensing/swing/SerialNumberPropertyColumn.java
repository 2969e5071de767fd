package com.obnero.licensing.swing;

import com.obnero.licensing.LicenseProperties;

import java.util.ResourceBundle;

/**
 * This class provides a {@link PropertyColumn} for displaying 
 * a license's serial number.
 */
public class SerialNumberPropertyColumn implements PropertyColumn
{
    /**
     * Loaded once when the class initializes and shared by every instance.
     */
    protected static ResourceBundle rb = I18N.getResourceBundle();

    /**
     * Class constructor.
     */
    public SerialNumberPropertyColumn()
    {
    }

    public String getHeading()
    {
        // The heading text is read from the resource bundle each time it is asked for.
        return rb.getString("SerialNumberPropertyColumn.heading");
    }

    public String getValue(LicenseProperties lp)
    {
        return lp.getSerialNumber();
    }

}
