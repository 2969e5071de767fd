package com.obnero.licensing.swing;

import com.obnero.licensing.LicenseProperties;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A simple example of a panel that allows viewing the fields of 
 * a {@link LicenseProperties} object.
 * <p>
 * This class merely displays an unchangeable table of all the fields in 
 * a {@link LicenseProperties} object.  Additionally, it allows you to 
 * save any license data.
 */
public class ViewPanel extends JPanel implements ActionListener
{
    /**
     * Loaded once when the class initializes and shared by every instance.
     */
    protected static ResourceBundle rb = I18N.getResourceBundle();

    protected JButton saveButton = new JButton();

    protected JTable table = new JTable();

    protected PropertiesTableModel model;

    protected LicenseProperties properties;

    // a single file chooser, created on first use and reused afterwards
    protected JFileChooser fileChooser = null;

    /**
     * Read only when the chooser is first created, so later changes have no effect on it.
     */
    protected File currentDirectory = null;

    /**
     * Class constructor.
     */
    public ViewPanel()
    {
        // A null license gives an empty table until setProperties is called.
        this(null);
    }

    /**
     * Class constructor.
     */
    public ViewPanel(LicenseProperties properties)
    {
        this.properties = properties;

        // The model is built before setProperties is called below, which relies on it being
        // non-null.
        model = new PropertiesTableModel(properties);
        setLayout(new GridBagLayout());

        table.setModel(model);
        table.setPreferredScrollableViewportSize(new Dimension(350, 170));

        saveButton.setText(rb.getString("ViewPanel.button.save"));
        saveButton.addActionListener(this);

        add(new JScrollPane(table),
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

        add(saveButton,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                    GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

        setProperties(properties);
    }

    public JTable getTable()
    {
        return table;
    }

    public void setProperties(LicenseProperties properties)
    {
        this.properties = properties;
        // Keeps the panel and the table model pointing at the same object.
        model.setLicenseProperties(properties);
    }

    public LicenseProperties getProperties()
    {
        return this.properties;
    }

    /**
     * Sets the currentDirectory used by the JFileChooser object.
     */
    public void setCurrentDirectory(File dir)
    {
        this.currentDirectory = dir;
    }

    /**
     * Gets the currentDirectory used by the JFileChooser object.
     *
     * @return  a File object specifying the currentDirectory.
     */
    public File getCurrentDirectory()
    {
        return this.currentDirectory;
    }

    public void save()
    {
        if (fileChooser == null)
        {
            fileChooser = new JFileChooser();
            // The chooser is created on first save and reused, so it keeps the last folder used.
            fileChooser.addChoosableFileFilter(new LicenseFileFilter());
            if (currentDirectory != null)
            {
                fileChooser.setCurrentDirectory(currentDirectory);
            }
        }

        int option = fileChooser.showSaveDialog(this);
        // A cancelled or failed dialog saves nothing.
        if (option != JFileChooser.APPROVE_OPTION)
        {
            return;
        }

        File file = null;
        FileOutputStream out;
        try
        {
            // The chosen name is replaced by the standard license file name in the same folder, so
            // the file written may differ from the one shown.
            file = fileChooser.getSelectedFile();
            // use the standard license file name for the chosen name
            file = new File(file.getParent(),
                            LicenseProperties.getStandardFilename(file.getName()));

            // warn about overwriting file if it exists
            if (file.exists())
            {
                int confirm = JOptionPane.showConfirmDialog(this, 
                                                            rb.getString("ViewPanel.message.overwrite"),
                                                            rb.getString("ViewPanel.title.save"),
                                                            JOptionPane.YES_NO_OPTION,
                                                            JOptionPane.QUESTION_MESSAGE);
                if (confirm != JOptionPane.YES_OPTION)
                {
                    return;
                }
            }

            // If store throws, the stream is not closed; only IOException is reported to the user.
            out = new FileOutputStream(file);
            // With null properties this throws NullPointerException, which the IOException handler
            // does not catch.
            properties.store(out);
            out.close();
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(this, rb.getString("ViewPanel.message.saveError"), 
                                          rb.getString("ViewPanel.title.save"),
                                          JOptionPane.ERROR_MESSAGE);
        }
    } // end of save()

    /**
     * Shows this panel in a modal dialog.
     * @param parent Parent for this dialog
     * @return always <code>true</code>
     */
    public boolean showAsDialog(Component parent)
    {
        JOptionPane pane = new JOptionPane(this, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION);
        JDialog dialog = pane.createDialog(parent, rb.getString("ViewPanel.dialog.title"));
        // Blocks until the modal dialog closes.
        dialog.show();

        return true;
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == saveButton)
        {
            save();
        }
    }

    /**
     * The main program for the ViewPanel class
     *
     * @param args  command line arguments
     */
    public static void main(String[] args)
    {
        ViewPanel panel = null;
        try
        {
            // If construction throws, panel stays null and the call below throws NullPointerException.
            panel = new ViewPanel(new LicenseProperties());
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
        panel.showAsDialog(null);

        System.exit(0);
    } // end of main()

}
