/*
 * Shows the properties of a new license and an existing license in two tables side by side, under
 * a heading and above a question, and asks the user for a yes or no answer. Each table is backed
 * by a PropertiesTableModel, and the setters replace the license in both the field and that model.
 * showAsDialog sizes the tables and then waits in a modal confirm dialog.
 */
package com.obnero.licensing.swing;

import com.obnero.licensing.LicenseProperties;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ComparePanel extends JPanel
{
    /**
     * Fetched once when the class loads; every visible text on the panel is looked up from it by
     * an I18N key.
     */
    protected static ResourceBundle rb = I18N.getResourceBundle();
    /**
     * Minimum size of each scroll pane and preferred viewport size of each table; setupTable also
     * splits its width among the columns.
     */
    protected static final Dimension TABLE_SIZE = new Dimension(350, 170);

    protected JTable newTable;
    protected JTable existingTable;

    protected PropertiesTableModel newModel;
    protected PropertiesTableModel existingModel;

    protected LicenseProperties newLicense;
    protected LicenseProperties existingLicense;

    public ComparePanel ()
    {
        this(null, null);
    }
    
    /**
     * The no-argument constructor passes null for both licenses, which are then supplied through
     * the setters.
     */
    public ComparePanel (LicenseProperties newLicense, LicenseProperties existingLicense)
    {
        this.newTable = new JTable();
        this.existingTable = new JTable();

        this.newLicense = newLicense;
        this.existingLicense = existingLicense;

        newModel = new PropertiesTableModel(newLicense);
        existingModel = new PropertiesTableModel(existingLicense);

        setLayout(new GridBagLayout());

        newTable.setModel(newModel);
        existingTable.setModel(existingModel);

        JScrollPane newScroll = new JScrollPane(newTable);
        newScroll.setMinimumSize(TABLE_SIZE);

        JScrollPane existingScroll = new JScrollPane(existingTable);
        existingScroll.setMinimumSize(TABLE_SIZE);

        // The grid puts the heading across both columns in row 0, the two table labels in row 1,
        // the scroll panes in row 2 and the question across both columns in row 3. Only the scroll
        // panes have weight 1.0 and fill BOTH, so they take all extra space. The right column's
        // 20-pixel left inset keeps the two tables apart.
        add(new JLabel(rb.getString(I18N.COMPAREPANEL_LABEL_HEADING)), new GridBagConstraints(0,
            0, 2, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(2, 2, 2,
            2), 0, 0));

        add(new JLabel(rb.getString(I18N.COMPAREPANEL_LABLE_NEWTABLE)), new GridBagConstraints(0,
            1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2,
            2), 0, 0));

        add(new JLabel(rb.getString(I18N.COMPAREPANEL_LABEL_EXISTINGTABLE)),
            new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(2, 20, 2, 2), 0, 0));

        add(newScroll, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

        add(existingScroll, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(2, 20, 2, 2), 0, 0));

        add(new JLabel(rb.getString(I18N.COMPAREPANEL_LABEL_QUESTION)), new GridBagConstraints(0,
            3, 2, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
            new Insets(20, 2, 2, 2), 0, 0));
    }

    public JTable getNewTable ()
    {
        return (newTable);
    }

    public JTable getExistingTable ()
    {
        return (existingTable);
    }
    
    /**
     * Keeps the field and the table model in step, because the table reads only its model and
     * would otherwise go on showing the old license.
     */
    public void setNewLicense (LicenseProperties newLicense)
    {
        this.newLicense = newLicense;
        newModel.setLicenseProperties(newLicense);
    }

    public LicenseProperties getNewLicense ()
    {
        return (newLicense);
    }

    public void setExistingLicense (LicenseProperties existingLicense)
    {
        this.existingLicense = existingLicense;
        existingModel.setLicenseProperties(existingLicense);
    }

    public LicenseProperties getExistingLicense ()
    {
        return (existingLicense);
    }

    /**
     * Returns true only for YES; NO or closing the dialog gives false. Column widths are set here
     * rather than in the constructor, so they fit the columns the models have at this point.
     */
    public boolean showAsDialog (Component component)
    {
        // Setup table dimensions
        setupTable (newTable);
        setupTable (existingTable);

        if (JOptionPane.showConfirmDialog(component, this, rb.getString(I18N.COMPAREPANEL_DIALOG_TITLE), JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.YES_OPTION)
        {
            return (true);
        }
        return (false);
    }

    protected static void setupTable (JTable table)
    {
        table.setPreferredScrollableViewportSize(TABLE_SIZE);
        TableColumnModel model = table.getColumnModel();
        int count = model.getColumnCount();

        // Each column gets an equal share of the width by integer division, so 2 columns get 175
        // each and 3 get 116. The table needs at least one column, or the division throws
        // ArithmeticException.
        int width = Math.round (TABLE_SIZE.width / count);
        for (int i = 0; i < count; i++)
        {
            TableColumn column = model.getColumn(i);
            column.setPreferredWidth(width);
            column.setWidth(width);
        }
    }
    
    /**
     * Demo that shows the dialog for two licenses built from maps whose single property test
     * differs. System.exit ends the JVM so the Swing event thread does not keep it running.
     */
    public static void main (String argv[])
    {
        String newFile = null;
        String existingFile = null;
        
        try
        {
            LicenseProperties props = new LicenseProperties();
            HashMap map = new HashMap();
            map.put("test", "new");
            props.loadFromMap(map);
            
            LicenseProperties props2 = new LicenseProperties();
            map = new HashMap();
            map.put("test", "old");
            props2.loadFromMap(map);
            
            ComparePanel panel = new ComparePanel();
            panel.setExistingLicense(props2);
            panel.setNewLicense(props);
            
            panel.showAsDialog(null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        System.exit(0);
    }
}
