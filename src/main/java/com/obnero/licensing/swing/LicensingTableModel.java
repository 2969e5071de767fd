package com.obnero.licensing.swing;

import com.obnero.licensing.InvalidLicenseException;
import com.obnero.licensing.LicenseProperties;
import com.obnero.licensing.Licenses;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This class provides a {@link javax.swing.table.TableModel} for a {@link Licenses} object.
 *<p>
 * The number of columns, headings and values are given by the {@link Vector}
 * of {@link PropertyColumn} objects supplied to the constructor. An extra column
 * showing the validity of each license is added while any license is invalid.
 */
public class LicensingTableModel extends AbstractTableModel
{
    /**
     * Row order is the iteration order of this object; every row lookup walks its iterator from
     * the start.
     */
    protected Licenses licenses;
    /**
     * Each element must be a PropertyColumn; its position gives the column index.
     */
    protected Vector propertyColumnList;

    /**
     * A {@link PropertyColumn} for displaying the license's validity.
     */
    protected ValidPropertyColumn validColumn = new ValidPropertyColumn();

    /**
     * Class constructor.
     */
    public LicensingTableModel(Licenses licenses, Vector propertyColumnList)
    {
        this.licenses = licenses;
        this.propertyColumnList = propertyColumnList;
    }

    public void setLicenses(Licenses l)
    {
        this.licenses = l;
        // The structure event is needed because the validity column may appear or vanish with the
        // new licenses.
        fireTableStructureChanged();
    }

    public Licenses getLicenses()
    {
        return this.licenses;
    }

    public Vector getPropertyColumnList()
    {
        return this.propertyColumnList;
    }

    public void setPropertyColumnList(Vector cols)
    {
        this.propertyColumnList = cols;
        fireTableStructureChanged();
    }

    /**
     * Adds a single {@link LicenseProperties} object and stores the licenses.
     * If storing fails, the object is removed again and the exception is rethrown.
     */
    public boolean addLicense(LicenseProperties lp) throws IOException, InvalidLicenseException
    {
        // A false result means the license was not added, so nothing is stored and no event fires.
        if (!licenses.addLicenseProperties(lp))
        {
            return false;
        }
        try
        {
            licenses.store();
        }
        catch (IOException e)
        {
            // Removing the license again keeps the in-memory set matching what was last stored
            // before the exception is rethrown.
            licenses.removeLicenseProperties(lp);
            e.printStackTrace();
            throw e;
        }

        fireTableStructureChanged();
        return true;
    }

    /**
     * Removes the {@link LicenseProperties} object at the given row.
     */
    public void removeLicense(int row) throws IOException
    {
        // Rows have no index, so the iterator is advanced row times; a row past the end throws
        // from next().
        Iterator i = licenses.iterator();
        for (int j = 0; j < row; j++)
        {
            i.next();
        }
        removeLicense((LicenseProperties) i.next());
    }

    /**
     * Removes a single {@link LicenseProperties} object and stores the licenses.
     * If storing fails, the object is added back and the exception is rethrown.
     */
    public void removeLicense(LicenseProperties lp) throws IOException
    {
        licenses.removeLicenseProperties(lp);

        try
        {
            licenses.store();
        }
        catch (IOException e)
        {
            // Re-adding restores the in-memory set after a failed store; an
            // InvalidLicenseException here is ignored so the original IOException is rethrown.
            try
            {
                licenses.addLicenseProperties(lp);
            }
            catch (InvalidLicenseException ile)
            {
            }
            throw e;
        }

        // A structure event rather than a row event, since removing the last invalid license drops
        // the validity column.
        fireTableStructureChanged();
    }

    public LicenseProperties getLicense(int row)
    {
        Iterator i = licenses.iterator();
        for (int j = 0; j < row; j++)
        {
            i.next();
        }
        return (LicenseProperties) i.next();
    }

    public LicenseProperties getLicense(String product)
    {
        return licenses.getLicenseProperties(product);
    }

    /**
     * Returns <code>true</code> if all licenses are valid.
     */
    public boolean licensesValid()
    {
        LicenseProperties lp = null;
        // An empty set counts as valid, so no validity column is shown.
        for (Iterator i = licenses.iterator(); i.hasNext();)
        {
            lp = (LicenseProperties) i.next();
            if (!lp.isValid())
                return false;
        }
        return true;
    }

    public int getColumnCount()
    {
        // The validity column is appended as the last column only while some license is invalid;
        // each call rescans all licenses.
        if (!licensesValid())
        {
            return propertyColumnList.size() + 1;
        }
        else
        {
            return propertyColumnList.size();
        }
    }

    public String getColumnName(int col)
    {
        // The index one past the property columns is the validity column.
        if (col == propertyColumnList.size())
        {
            return validColumn.getHeading();
        }
        else
        {
            return ((PropertyColumn) propertyColumnList.elementAt(col)).getHeading();
        }
    }

    static Class stringClass;
    /**
     * A missing class is rethrown as NoClassDefFoundError, so callers need not handle the checked
     * exception.
     */
    static Class classForName(String className)
    {
        try
        { return Class.forName(className); }
        catch(ClassNotFoundException ex)
        { throw new NoClassDefFoundError(ex.getMessage()); }
    }

    public Class getColumnClass(int col)
    {
        // Every column reports String; the class is looked up once and cached.
        return (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    }

    public Object getValueAt(int row, int col)
    {
        LicenseProperties lp = null;
        Iterator i = licenses.iterator();
        // Each cell lookup walks the iterator from the start, so the cost grows with the row
        // number.
        for (int j = 0; j < row; j++)
        {
            i.next();
        }
        lp = (LicenseProperties) i.next();

        // Matches getColumnCount: the extra last column shows validity.
        if (col == propertyColumnList.size())
        {
            return validColumn.getValue(lp);
        }
        else
        {
            return ((PropertyColumn) propertyColumnList.elementAt(col)).getValue(lp);
        }
    }

    public int getRowCount()
    {
        return licenses.size();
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
