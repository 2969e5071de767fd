/*
 * Shows a license's validity in a table column. The heading and the valid or invalid labels are
 * read from the shared I18N resource bundle.
 */
package com.obnero.licensing.swing;

import com.obnero.licensing.LicenseProperties;

import java.util.ResourceBundle;

/**
 * This class provides a {@link PropertyColumn} for displaying 
 * a license's validity.
 */
public class ValidPropertyColumn implements PropertyColumn
{
    protected static ResourceBundle rb = I18N.getResourceBundle();

    /**
     * Class constructor.
     */
    public ValidPropertyColumn()
    {
    }

    public String getHeading()
    {
        return rb.getString("ValidPropertyColumn.heading");
    }

    public String getValue(LicenseProperties lp)
    {
        // The label depends only on lp.isValid(), and a null lp throws NullPointerException.
        if (lp.isValid())
        {
            return rb.getString("ValidPropertyColumn.valid");
        }
        else
        {
            return rb.getString("ValidPropertyColumn.invalid");
        }
    }

}
