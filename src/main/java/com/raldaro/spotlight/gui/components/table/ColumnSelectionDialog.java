/*
 * Shows a dialog with a two-column table in which the user ticks which named columns should be
 * visible. A caller fills the table from a map of column name to Boolean with initialize and shows
 * the dialog. When the dialog is shown modally, the caller regains control once OK or the window
 * close disposes it, and then reads the edited flags back with getColumnSelectionMap. The table
 * model carries the data between these calls.
 */
package com.raldaro.spotlight.gui.components.table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ColumnSelectionDialog extends JDialog {
    private JButton btnOK;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable table;

    public ColumnSelectionDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();     
        // These lookups go by header name, so they must run after initComponents installs the
        // model with the "Visible" and "Column Name" headers; with auto-resize off the 100 and 320
        // pixel widths are kept as set.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.getColumn("Visible").setPreferredWidth(100);
        table.getColumn("Column Name").setPreferredWidth(320);
    }
    
    /**
     * Appends one row per map entry in the TreeMap's sorted key order, with the Boolean in column
     * 0 and the name in column 1; rows already present are kept, and the casts require String keys
     * and Boolean values.
     */
    public void initialize(TreeMap tmap)
    {
        DefaultTableModel model = (DefaultTableModel)table.getModel();
        Iterator i = tmap.keySet().iterator();
        while( i.hasNext() ){
            String col = (String) i.next();
            Boolean value = (Boolean)tmap.get(col);
            Object row[] = new Object[2];
            row[0] = value;
            row[1] = col;
            model.addRow(row);
        }
    }
    
    /**
     * Builds a new map from the current rows, so checkbox edits made in the dialog are included;
     * if two rows carry the same name, the later row's flag wins.
     */
    public TreeMap getColumnSelectionMap()
    {
        TreeMap tmap = new TreeMap();
        DefaultTableModel model = (DefaultTableModel)table.getModel();
        int rowCount = model.getRowCount();
        for( int i = 0 ; i < rowCount ; i++ ) {           
            String col = (String)model.getValueAt(i, 1);
            Boolean state = (Boolean)model.getValueAt(i, 0);
            tmap.put(col, state);
        }
        
        return tmap;
    }

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        table = new JTable();
        jPanel1 = new JPanel();
        btnOK = new JButton();

        setTitle("Column Selection Dialog");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        table.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Visible", "Column Name"
            }
        ) {
            // Declaring column 0 as Boolean makes JTable draw and edit it as a checkbox; only that
            // column is editable, so the names cannot be changed.
            Class[] types = new Class [] {
                Boolean.class, String.class
            };
            boolean[] canEdit = new boolean [] {
                true, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane1.setViewportView(table);

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        btnOK.setText("OK");
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        jPanel1.add(btnOK);

        getContentPane().add(jPanel1, BorderLayout.SOUTH);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the 400 by 300 dialog; on a 1920 by 1080 screen, for example, x is 760 and y is
        // 390.
        setBounds((screenSize.width-400)/2, (screenSize.height-300)/2, 400, 300);
    }

    private void btnOKActionPerformed(ActionEvent evt) {
        dispose();
    }

    /** Closes the dialog */
    final void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        new ColumnSelectionDialog(new JFrame(), true).show();
    }

}
