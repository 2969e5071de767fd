/*
 * Shows one LicenseProperties object as a read-only two-column table of keys and values.
 * setLicenseProperties copies the keys into a sorted list and leaves out the signature entry.
 * getRowCount and getValueAt then index that list and look up each value in the properties. The
 * key list is rebuilt only when setLicenseProperties runs. A null properties object gives an empty
 * table.
 */
package com.obnero.licensing.swing;

import com.obnero.licensing.LicenseProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * This class provides a {@link javax.swing.table.TableModel} for a {@link LicenseProperties} object.
 */
public class PropertiesTableModel extends AbstractTableModel
{
    protected static ResourceBundle rb = I18N.getResourceBundle();

    protected LicenseProperties properties;

    /**
     * Row n of the table shows sortedKeys.get(n), so the rows appear in ascending key order.
     */
    protected ArrayList sortedKeys;

    /**
     * Class constructor.
     */
    public PropertiesTableModel()
    {
        // With no properties, getRowCount reports 0 rows and sortedKeys stays null.
        properties = null;
    }

    /**
     * Class constructor.
     */
    public PropertiesTableModel(LicenseProperties properties)
    {
        // Goes through the setter so that the sorted key list is built here too.
        setLicenseProperties(properties);
    }

    public void setLicenseProperties(LicenseProperties properties)
    {
        // records reference to supplied properties
        this.properties = properties;

        if (this.properties != null)
        {
            // convert to sorted array for consistent user view
            this.sortedKeys = new ArrayList(properties.size());

            for(Enumeration e = properties.keys(); e.hasMoreElements();)
            {
                String key = (String) e.nextElement();
                // A set of five keys that includes the signature key yields four rows.
                if (key.equals("obnero.license.signature"))
                {
                    continue;
                }
                this.sortedKeys.add(key);
            }

            Collections.sort(sortedKeys);
        }

        // Fired even when properties is null, so an attached JTable drops its old rows.
        fireTableStructureChanged();
    }

    public LicenseProperties getLicenseProperties()
    {
        return this.properties;
    }

    public int getColumnCount()
    {
        // Column 0 holds the key and column 1 holds its value.
        return 2;
    }

    public String getColumnName(int col)
    {
        if (col == 0)
        {
            return rb.getString("PropertiesTableModel.keyHeading");
        }

        return rb.getString("PropertiesTableModel.valueHeading");
    }

    // lazy initialization of the String class

    static Class stringClass;
    static Class classForName(String className)
    {
        try
        { return Class.forName(className); }
        catch(ClassNotFoundException ex)
        { throw new NoClassDefFoundError(ex.getMessage()); }
    }

    public Class getColumnClass(int col)
    {
        return (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    }

    public Object getValueAt(int row, int col)
    {
        if (this.properties == null)
        {
            return "";
        }

        if (col == 0)
        {
            return (String) sortedKeys.get(row);
        }
        else
        {
            // Any column other than 0 is treated as the value column.
            return this.properties.getProperty((String) sortedKeys.get(row));
        }
    }

    public int getRowCount()
    {
        if (this.properties == null)
        {
            return 0;
        }
        return sortedKeys.size();
    }

    public boolean isCellEditable(int row, int col)
    {
        return false;
    }

    public void setValueAt(Object value, int row, int col)
    {
        // don't support editing
    }

}
