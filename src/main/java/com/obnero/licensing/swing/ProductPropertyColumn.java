package com.obnero.licensing.swing;

import com.obnero.licensing.LicenseProperties;

import java.util.ResourceBundle;

/**
 * This class provides a {@link PropertyColumn} for displaying 
 * a license's product.
 */
public class ProductPropertyColumn implements PropertyColumn
{
    /**
     * Shared by all instances and loaded once when the class initializes.
     */
    protected static ResourceBundle rb = I18N.getResourceBundle();

    /**
     * Class constructor.
     */
    public ProductPropertyColumn()
    {
    }

    public String getHeading()
    {
        // The heading text comes from the resource bundle, so a missing key throws when the table
        // asks for it.
        return rb.getString("ProductPropertyColumn.heading");
    }

    public String getValue(LicenseProperties lp)
    {
        return lp.getProduct();
    }

}
