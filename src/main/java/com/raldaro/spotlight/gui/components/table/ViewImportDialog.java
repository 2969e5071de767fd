/*
 * Dialog that lists views for import, one row each with a Select checkbox, the view name and an
 * editable new name. initialize fills the rows, marks names already in existingViewNames for
 * renaming, and shows a message listing them. After the dialog closes, the caller checks exitMode
 * and then reads getViewSelection and getViewRenames. Both return one entry per row in the order
 * of the viewNames given to initialize. The Import button commits any open cell edit first, so the
 * last typed name is kept.
 */
package com.raldaro.spotlight.gui.components.table;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

public class ViewImportDialog extends JDialog {
  public static final int EXIT_MODE_CANCEL = 0, EXIT_MODE_OK = 1;
  /**
   * Every row starts with this value, so all views are selected until the user clears a checkbox.
   */
  public static final Boolean SELECTED = new Boolean(true);
  public static final String BLANK = "", SPACE ="  ";
  public static final String RENAME_REQUIRED =" ... rename this view";
  private static final String [] columnHeaders = {"Select","View Name", "Rename"}; 
  /** Creates new form ViewImportDialog */
  public ViewImportDialog(java.awt.Frame parent, boolean modal) {
    super(parent, modal);
    initComponents ();
  }
  
  /**
   * Both lists must be non-null and viewNames must hold Strings. An empty viewNames gives an empty
   * table and no message.
   */
  public void initialize(ArrayList existingViewNames, ArrayList viewNames){
	  String duplicateNames = BLANK;
	  String viewName = null;
	  int rowCount = viewNames.size();
	  Object [][] tableData = new Object[rowCount][3];
	  for (int i=0; i<rowCount; i++){
		  viewName = (String)viewNames.get(i);
		  tableData[i][0] = SELECTED;
		  tableData[i][1] = viewName;
		  // contains uses equals, so the match is exact and case-sensitive.
		  if (existingViewNames.contains(viewName)){
			  tableData[i][2]= RENAME_REQUIRED;
			  // For example, with existing ["A"] and views ["A","B"], row 0 gets RENAME_REQUIRED
			  // and duplicateNames becomes "  A", with two leading spaces.
			  duplicateNames = new StringBuffer().append(duplicateNames).append(SPACE).append(viewName).toString();
		  }
		  else
			  tableData[i][2]= BLANK;
	  }
	  DefaultTableModel model = (DefaultTableModel) table.getModel();
	  // The columns are replaced too, but the model's getColumnClass and isCellEditable work by
	  // column position, so the Boolean checkbox and the editable columns stay as set up in
	  // initComponents.
	  model.setDataVector(tableData, columnHeaders);
	  // Each duplicate adds at least two spaces, so the length passes 1 exactly when one or more
	  // names clashed.
	  if (duplicateNames.length() > 1){
		  JOptionPane.showMessageDialog(this,
			  new StringBuffer().append("The following views already exist : ").append(duplicateNames)
			  .append("\nPlease rename or unselect them to prevent over-writing.").toString(),
			  "Duplicate View Names", JOptionPane.INFORMATION_MESSAGE);
			  
	  }
	  	
  }
  
  /**
   * Returns the Boolean from column 0 of each row, true when that view is still checked.
   */
  public ArrayList getViewSelection(){
	  DefaultTableModel model = (DefaultTableModel) table.getModel();
	  int rowCount = model.getRowCount();
	  ArrayList list = new ArrayList();
	  for (int i=0; i<rowCount; i++)
		  list.add(model.getValueAt(i, 0));
	  return list;
  }
  
  /**
   * Gives the final name for each row, in row order. A null, blank or whitespace-only entry, or
   * the untouched RENAME_REQUIRED text, gives the original view name back; anything else is
   * trimmed, so "  A2 " becomes "A2".
   */
  public ArrayList getViewRenames(){
	  DefaultTableModel model = (DefaultTableModel) table.getModel();
	  int rowCount = model.getRowCount();
	  String newName = null;
	  ArrayList list = new ArrayList();
	  for (int i=0; i<rowCount; i++){
		  newName = (String)model.getValueAt(i, 2);
		  // A renamed value of only spaces is treated as blank.
		  if ((newName == null) || (newName.trim().length()<=0) || (newName.equals(RENAME_REQUIRED)))
			  list.add(((String)model.getValueAt(i, 1)));
		  else
			  list.add(newName.trim());
	  }
	  return list;
  }

    private void initComponents () {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        btnImport = new JButton();
        btnCancel = new JButton();
        jScrollPane1 = new JScrollPane();
        table = new JTable();

        setTitle("View Import Dialog");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setBorder(new EtchedBorder());
        btnImport.setText("Import");
        btnImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportActionPerformed(evt);
            }
        });

        jPanel1.add(btnImport);

        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        jPanel1.add(btnCancel);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        // Column classes Boolean, String and String make JTable draw and edit the first column as
        // a checkbox. Only Select and Rename can be edited.
        table.setModel(new DefaultTableModel(
            new Object[][] {
                
            },
            new String [] {
        		"Select", "View Name", "Rename"
            }
        ) {
            // The Class objects are loaded once through loadClass and cached in the static fields,
            // so later models reuse them.
            Class[] types = new Class [] {
                booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass, 
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, 
                stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass
            };
            boolean[] canEdit = new boolean [] {
                true, false, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jScrollPane1.setViewportView(table);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.NORTH);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 400 by 286 dialog on the screen.
        setBounds((screenSize.width-400)/2, (screenSize.height-286)/2, 400, 286);
    }//GEN-END:initComponents

  private void btnCancelActionPerformed (ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
    // Cancel and Import only set exitMode and dispose; the caller reads the table afterwards.
    exitMode = EXIT_MODE_CANCEL;
    dispose();
  }//GEN-LAST:event_btnCancelActionPerformed

  private void btnImportActionPerformed (ActionEvent evt) {//GEN-FIRST:event_btnImportActionPerformed
    // Without this, text still being typed in a Rename cell would not reach the model, and
    // getViewRenames would miss it.
    if (table.isEditing())
      table.getCellEditor().stopCellEditing();
    exitMode = EXIT_MODE_OK;
    dispose();
  }//GEN-LAST:event_btnImportActionPerformed
  
    /** Closes the dialog */
  final void closeDialog (WindowEvent evt) {//GEN-FIRST:event_closeDialog
    // Closing the window leaves exitMode unchanged, and its default 0 equals EXIT_MODE_CANCEL.
    setVisible (false);
    dispose ();
  }//GEN-LAST:event_closeDialog
  
    /** A test method for the dialog */
  public static void main (String[] args) {
    // Opens the empty dialog on a throwaway frame; since it is modal, show blocks until it closes.
    new ViewImportDialog (new javax.swing.JFrame (), true).show ();
  }

/** The form components */

    private JButton btnCancel;
    private JButton btnImport;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable table;    
/** The exit status, one of EXIT_MODE_CANCEL or EXIT_MODE_OK */
    public int exitMode;
  
    static Class booleanClass;
    static Class stringClass;
    
    /**
     * A missing class is reported as NoClassDefFoundError carrying the original message.
     */
    static Class loadClass (String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
