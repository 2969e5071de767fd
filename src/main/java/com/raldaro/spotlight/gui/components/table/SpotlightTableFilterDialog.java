/*
 * Shows a dialog where the user picks a column of a JTable and builds a string or numeric
 * SpotlightTableFilter for it, along with a save mode. Callers construct the dialog, call
 * initialize before showing it, show it modally, and then read getExitStatus, getFilter and
 * getSaveMode. Each column choice runs selectFilter, which inspects the row-0 value of that column
 * to enable the matching filter panel. OK runs createFilter: on success the dialog closes with
 * EXIT_STATUS_OK, and on failure it stays open with filter null. Cancel, or closing the window,
 * clears filter and closes.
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

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Dialog for creating and storing different filters for a table.
 *
 */
public class SpotlightTableFilterDialog extends JDialog {

  /** Don't save the table filter */
  public static final int SAVE_MODE_NONE = 0;
  
  /** Save the table filter for all views */
  public static final int SAVE_MODE_ALL = 1;
  
  /** Save the table filter for this view only */
  public static final int SAVE_MODE_THIS = 2;
  
  /** Return status: OK, a valid filter has been created */
  public static final int EXIT_STATUS_OK = 0;
  
  /** Return status: Invalid or no filter created */
  public static final int EXIT_STATUS_CANCEL = 1;
  
  
  
  /**
   * Set by initialize; selectFilter and createFilter dereference it, so initialize must run before
   * any column is selected or OK is pressed.
   */
  private JTable table;
  /**
   * Holds either the existingFilter reference passed to initialize or a new filter from
   * createFilter; reset to null by Cancel or by a failed OK.
   */
  private SpotlightTableFilter filter;
  /**
   * Assigned only in createFilter, so it keeps its default 0, which is SAVE_MODE_NONE, when the
   * dialog is cancelled.
   */
  private int saveMode;
  /**
   * Keeps its default 0, which equals EXIT_STATUS_OK, until OK or Cancel assigns it.
   */
  private int exitStatus;
  
  
  private JButton btnCancel;
  private ButtonGroup btnGroup;
  private JButton btnOK;
  private JComboBox cbxNumeric;
  private JComboBox cbxString;
  private JLabel jLabel1;
  private JPanel jPanel1;
  private JCheckBox jcbCase;
  private JComboBox jcbColumns;
  private JRadioButton jcbDoNotSave;
  private JCheckBox jcbNumericFilter;
  private JRadioButton jcbSaveAllViews;
  private JRadioButton jcbSaveThisView;
  private JCheckBox jcbStringFilter;
  private JTextField jtfNum1;
  private JTextField jtfNum2;
  private JTextField jtfString;
  private JLabel lblTo;
  private JPanel pnlButtons;
  private JPanel pnlLower;
  private JPanel pnlMain;
  
  private JPanel pnlNumeric;
  private JPanel pnlString;
  
  
  
  /**
   * Creates new form SpotlightTableFilterDialog
   */
  public SpotlightTableFilterDialog(Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
    // Putting the three save options in one group keeps exactly one selected; save for this view
    // starts selected.
    btnGroup.add(jcbSaveThisView);
    btnGroup.add(jcbSaveAllViews);
    btnGroup.add(jcbDoNotSave);
    // The second number and its label stay hidden until range is chosen in cbxNumeric.
    lblTo.setVisible(false);
    jtfNum2.setVisible(false);
  }

  /** Fills the dialog from the table columns and an optional existing filter */
  public void initialize(JTable table, int modelIndex, 
      SpotlightTableFilter existingFilter) {
    
    // Must be set before the combo box is filled and selected, because those selections fire the
    // column listener and reach selectFilter.
    this.table = table;
    
    TableModel model = table.getModel();
    int colCount = table.getColumnCount();
    
    TableColumnModel tcm = table.getColumnModel();
    
    // Items are added in view-column order, so a combo index is a view index; selectFilter and
    // createFilter map it back with convertColumnIndexToModel.
    for (int i = 0; i < colCount; i++) {
      int tcmIndex = -1;
      // Header values must be Strings or this cast throws ClassCastException.
      String columnName = (String)(tcm.getColumn(i).getHeaderValue());
      jcbColumns.addItem(columnName);
    }
    
    if (existingFilter != null) {
      // show the existing filter parameters
      filter = existingFilter;
      
      if (filter.type == SpotlightTableFilter.STRING_FILTER) {
        // filter.id is used as a list index, which works because the cbxString entries follow the
        // order of the STRING_* constants, 0 for equals through 5 for ends with.
        cbxString.setSelectedIndex(filter.id);
        jcbStringFilter.setSelected(true);
        jcbNumericFilter.setSelected(false);
        jtfString.setText(filter.pattern);
        jcbCase.setSelected(filter.caseSensitive);
        
        disableNumericFilterComponents();
        enableStringFilterComponents();
      } else if (filter.type == SpotlightTableFilter.NUMERIC_FILTER) {
        // The cbxNumeric entries follow the NUMERIC_* order, so id 5 selects range; the selection
        // fires cbxNumericActionPerformed, which reveals the second number field.
        cbxNumeric.setSelectedIndex(filter.id);
        jcbNumericFilter.setSelected(true);
        jcbStringFilter.setSelected(false);
        // Concatenation formats the float with Float.toString, e.g. 12 becomes "12.0", which
        // createFilter can parse back.
        jtfNum1.setText("" + filter.num1);
        jtfNum2.setText("" + filter.num2);
        
        disableStringFilterComponents();
        enableNumericFilterComponents();
      }
      
      // setSelectedItem fires the column listener, so selectFilter runs after the panels set above
      // and may change which panel is enabled based on row 0.
      jcbColumns.setSelectedItem(filter.column);
      
    } else {
   
      // The model's column name is matched against the header values in the combo; selecting it
      // also triggers selectFilter.
      jcbColumns.setSelectedItem(model.getColumnName(modelIndex));
      // Reads row 0 when the table has rows. An empty table, or a null or non-String, non-Number
      // value, leaves both filter panels in their initial state.
      Object val = model.getRowCount() > 0 ? model.getValueAt(0, modelIndex) : null;
      
      
      if (val instanceof String) {
        jcbStringFilter.setSelected(true);
        jcbNumericFilter.setSelected(false);
        
        disableNumericFilterComponents();    
        enableStringFilterComponents();
      } else if (val instanceof Number) {
        jcbStringFilter.setSelected(false);
        jcbNumericFilter.setSelected(true);
        
        disableStringFilterComponents();
        enableNumericFilterComponents();
      }
    }
  }



  /**
   * Gets the filter that was previously created
   * Should be called after a valid filter has been created
   * @see SpotlightTableFilterDialog#createFilter()
   */
  public SpotlightTableFilter getFilter() {
    return filter;
  }



  /**
   * Conveys whether the Filter should be saved for preferences
   * Above constants SAVE_* define whether to save
   */
  public int getSaveMode() {
    return saveMode;
  }



  /**
   * Conveys whether the filter is valid
   * Above constants define valid/invalid return status
   */
  public int getExitStatus() {
    return exitStatus;
  }




  /**
   * Disabling the type checkbox as well is what makes the checkbox handlers keep the other filter
   * type forced on.
   */
  private void disableStringFilterComponents() {
    jcbStringFilter.setEnabled(false);
    jtfString.setEnabled(false);
    jcbCase.setEnabled(false);
    cbxString.setEnabled(false);
    pnlString.setEnabled(false);
  }



  private void disableNumericFilterComponents() {
    jcbNumericFilter.setEnabled(false);
    cbxNumeric.setEnabled(false);
    jtfNum1.setEnabled(false);
    jtfNum2.setEnabled(false);
    pnlNumeric.setEnabled(false);
  }



  private void enableStringFilterComponents() {
    jcbStringFilter.setEnabled(true);
    jtfString.setEnabled(true);
    jcbCase.setEnabled(true);
    cbxString.setEnabled(true);
    pnlString.setEnabled(true);
  }



  private void enableNumericFilterComponents() {
    jcbNumericFilter.setEnabled(true);
    cbxNumeric.setEnabled(true);
    jtfNum1.setEnabled(true);
    jtfNum2.setEnabled(true);
    pnlNumeric.setEnabled(true);
  }



  /**
   * Builds the widgets and wires their listeners; the panels use null layouts, so every child gets
   * an explicit setBounds position.
   */
  private void initComponents() {
    btnGroup = new ButtonGroup();
    pnlMain = new JPanel();
    pnlString = new JPanel();
    jcbStringFilter = new JCheckBox();
    cbxString = new JComboBox<>();
    jtfString = new JTextField();
    jcbCase = new JCheckBox();
    jLabel1 = new JLabel();
    jcbColumns = new JComboBox<>();
    pnlNumeric = new JPanel();
    jcbNumericFilter = new JCheckBox();
    cbxNumeric = new JComboBox<>();
    lblTo = new JLabel();
    jtfNum1 = new JTextField();
    jtfNum2 = new JTextField();
    jPanel1 = new JPanel();
    jcbSaveThisView = new JRadioButton();
    jcbSaveAllViews = new JRadioButton();
    jcbDoNotSave = new JRadioButton();
    pnlLower = new JPanel();
    pnlButtons = new JPanel();
    btnOK = new JButton();
    btnCancel = new JButton();

    setTitle("Table Filter");
    // Closing the window goes through the Cancel path, so exitStatus and filter are set the same
    // way as with the Cancel button.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        btnCancelActionPerformed(null);
      }
    });

    pnlMain.setLayout(null);

    pnlMain.setBorder(new EtchedBorder());
    pnlString.setLayout(null);

    pnlString.setBorder(new BevelBorder(BevelBorder.RAISED));
    jcbStringFilter.setText("String Filter");
    jcbStringFilter.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jcbStringFilterActionPerformed(evt);
      }
    });

    pnlString.add(jcbStringFilter);
    jcbStringFilter.setBounds(10, 10, 160, 24);


    // Entry order must match the STRING_* constants for initialize, and the entry text must match
    // the string comparisons in createFilter.
    cbxString.setModel(new DefaultComboBoxModel<>(new String[] { "equals", "does not equal", "contains", "does not contain", "begins with", "ends with" }));
    pnlString.add(cbxString);
    cbxString.setBounds(10, 40, 130, 20);

    pnlString.add(jtfString);
    jtfString.setBounds(150, 40, 140, 20);

    jcbCase.setText("Case Sensitive");
    pnlString.add(jcbCase);
    jcbCase.setBounds(10, 70, 109, 20);

    pnlMain.add(pnlString);
    pnlString.setBounds(10, 100, 300, 100);

    jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel1.setText("Select Column :");
    pnlMain.add(jLabel1);
    jLabel1.setBounds(10, 20, 100, 20);

    jcbColumns.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jcbColumnsActionPerformed(evt);
      }
    });

    pnlMain.add(jcbColumns);
    jcbColumns.setBounds(110, 20, 290, 20);

    pnlNumeric.setLayout(null);

    pnlNumeric.setBorder(new BevelBorder(BevelBorder.RAISED));
    jcbNumericFilter.setText("Numeric Filter");
    jcbNumericFilter.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jcbNumericFilterActionPerformed(evt);
      }
    });

    pnlNumeric.add(jcbNumericFilter);
    jcbNumericFilter.setBounds(10, 10, 170, 24);


    // The text range here is the literal that cbxNumericActionPerformed and createFilter compare
    // against, and its position 5 matches NUMERIC_RANGE.
    cbxNumeric.setModel(new DefaultComboBoxModel<>(new String[] { "equal to", "less than", "less than or equal to", "greater than", "greater than or equal to", "range" }));
    cbxNumeric.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cbxNumericActionPerformed(evt);
      }
    });

    pnlNumeric.add(cbxNumeric);
    cbxNumeric.setBounds(10, 40, 180, 20);

    lblTo.setHorizontalAlignment(SwingConstants.RIGHT);
    lblTo.setText("To:");
    pnlNumeric.add(lblTo);
    lblTo.setBounds(160, 70, 30, 16);

    pnlNumeric.add(jtfNum1);
    jtfNum1.setBounds(200, 40, 80, 20);

    pnlNumeric.add(jtfNum2);
    jtfNum2.setBounds(200, 70, 80, 20);

    pnlMain.add(pnlNumeric);
    pnlNumeric.setBounds(320, 100, 320, 100);

    jPanel1.setLayout(null);

    jPanel1.setBorder(new TitledBorder(null, "Options", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
    jcbSaveThisView.setSelected(true);
    jcbSaveThisView.setText("save for this view");
    jPanel1.add(jcbSaveThisView);
    jcbSaveThisView.setBounds(10, 20, 210, 24);

    jcbSaveAllViews.setText("save for all views");
    jPanel1.add(jcbSaveAllViews);
    jcbSaveAllViews.setBounds(10, 40, 210, 24);

    jcbDoNotSave.setText("do not save");
    jPanel1.add(jcbDoNotSave);
    jcbDoNotSave.setBounds(10, 60, 210, 24);

    pnlMain.add(jPanel1);
    jPanel1.setBounds(410, 10, 230, 90);

    getContentPane().add(pnlMain, BorderLayout.CENTER);

    pnlLower.setLayout(new BorderLayout());

    pnlLower.setBorder(new EtchedBorder());
    btnOK.setText("OK");
    btnOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnOKActionPerformed(evt);
      }
    });

    pnlButtons.add(btnOK);

    btnCancel.setText("Cancel");
    btnCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnCancelActionPerformed(evt);
      }
    });

    pnlButtons.add(btnCancel);

    pnlLower.add(pnlButtons, BorderLayout.CENTER);

    getContentPane().add(pnlLower, BorderLayout.SOUTH);

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the 660 by 273 window; on a 1920-pixel-wide screen, x = (1920 - 660) / 2 = 630.
    setBounds((screenSize.width-660)/2, (screenSize.height-273)/2, 660, 273);
  }




  /**
   * While the string panel is enabled, the two checkboxes act as an exclusive pair: ticking
   * numeric clears string and unticking numeric ticks string. Once the string panel is disabled,
   * numeric cannot be unticked.
   */
  private void jcbNumericFilterActionPerformed(ActionEvent evt) {
    if (jcbStringFilter.isEnabled()) {
      jcbStringFilter.setSelected(!jcbNumericFilter.isSelected());
    } else {
      jcbNumericFilter.setSelected(true);
    }
  }




  /**
   * Mirror of the numeric handler: it keeps exactly one type ticked when both are enabled, and
   * forces string on when numeric is disabled.
   */
  private void jcbStringFilterActionPerformed(ActionEvent evt) {
    if (jcbNumericFilter.isEnabled()) {
      jcbNumericFilter.setSelected(!jcbStringFilter.isSelected());
    } else {
      jcbStringFilter.setSelected(true);
    }
  }




  /**
   * Shows the To label and second field only for range, e.g. switching from range to less than
   * hides them again.
   */
  private void cbxNumericActionPerformed(ActionEvent evt) {
    String numericFilter = (String)cbxNumeric.getSelectedItem();
    if (numericFilter.equals("range")) {
      jtfNum2.setVisible(true);
      lblTo.setVisible(true);
    } else {
      jtfNum2.setVisible(false);
      lblTo.setVisible(false);
    }
  }




  private void jcbColumnsActionPerformed(ActionEvent evt) {
    // Determine the filter to apply based on the column selected
    selectFilter();
  }




  /**
   * A failed createFilter leaves the dialog open so the user can correct the input, and clears the
   * half-built filter.
   */
  private void btnOKActionPerformed(ActionEvent evt) {
    if (createFilter()) {
      exitStatus = EXIT_STATUS_OK;
      closeDialog(null);
    } else {
      exitStatus = EXIT_STATUS_CANCEL;
      filter = null;
    }
  }




  /**
   * Also called with a null event when the window is closed.
   */
  private void btnCancelActionPerformed(ActionEvent evt) {
    filter = null;
    exitStatus = EXIT_STATUS_CANCEL;
    closeDialog(null);
  }




  /** Closes the dialog */
  final void closeDialog(WindowEvent evt) {
    // Hiding a modal dialog returns control from the blocking show call, so the caller can then
    // read the results.
    setVisible(false);
    dispose();
  } 




 // PRIVATE METHODS
  // determines the filter to apply based on the 
  // column and datatype selected
  private void selectFilter() {
    // A combo index of -1, meaning no selection, passes through convertColumnIndexToModel
    // unchanged and ends the method at the check below.
    int modelIndex = table.convertColumnIndexToModel(jcbColumns.getSelectedIndex());

    if (modelIndex < 0) {
      return;
    }
    
    TableModel model = table.getModel();
    // Type detection uses only row 0; an empty table leaves the panels as they are.
    if (model.getRowCount() == 0) {
      return;
    }
    Object val = model.getValueAt(0, modelIndex);
    
    // A String switches the dialog to string-only and a Number to numeric-only; anything else,
    // such as null or a Boolean, enables both panels and leaves the checkbox ticks unchanged.
    if (val instanceof String) {
      jcbStringFilter.setSelected(true);
      jcbNumericFilter.setSelected(false);
      enableStringFilterComponents();
      disableNumericFilterComponents();
    } else if (val instanceof Number) {
     jcbStringFilter.setSelected(false);
     jcbNumericFilter.setSelected(true);
     disableStringFilterComponents();
     enableNumericFilterComponents();                      
    } else {
     enableStringFilterComponents();
     enableNumericFilterComponents();
     String colname = (String)jcbColumns.getSelectedItem();
     JOptionPane.showMessageDialog(this, "The data type for column " + colname + " cannot be determined yet.\n" +
         "Please select the appropriate filter type or retry later.",
         "Unknown Data Type", JOptionPane.INFORMATION_MESSAGE);
    }
  }


  /**
   * Builds a new filter on every OK press; saveMode is taken from the radio group before
   * validation, so it is set even when validation then fails.
   */
  private boolean createFilter() {
    if (jcbSaveThisView.isSelected()) {
      saveMode = SAVE_MODE_THIS;
    } else if (jcbSaveAllViews.isSelected()) {
      saveMode = SAVE_MODE_ALL;
    } else {
      saveMode = SAVE_MODE_NONE;
    }
    
    filter = new SpotlightTableFilter();

    // Stores the model index, so the filter stays valid if the user reorders the view columns.
    filter.index = table.convertColumnIndexToModel(jcbColumns.getSelectedIndex());
    filter.column = (String)jcbColumns.getSelectedItem();
    
    if (jcbNumericFilter.isSelected()) {
      // The -1 defaults remain in num2 for every non-range filter, since only the range branch
      // parses the second field.
      filter.num1 = -1.0f;
      filter.num2 = -1.0f;
      filter.type = SpotlightTableFilter.NUMERIC_FILTER;
      
      String mnemonic = (String)cbxNumeric.getSelectedItem();

      // range matches none of these branches, so id stays 0 until it is set below, after num1 has
      // parsed.
      if (mnemonic.equals("equal to")) {
        filter.id = SpotlightTableFilter.NUMERIC_EQUAL_TO;
      } else if (mnemonic.equals("less than")) {
        filter.id = SpotlightTableFilter.NUMERIC_LESS_THAN;
      } else if (mnemonic.equals("less than or equal to")) {
        filter.id = SpotlightTableFilter.NUMERIC_LESS_THAN_OR_EQUAL_TO;
      } else if (mnemonic.equals("greater than")) {
        filter.id = SpotlightTableFilter.NUMERIC_GREATER_THAN;
      } else if (mnemonic.equals("greater than or equal to")) {
        filter.id = SpotlightTableFilter.NUMERIC_GREATER_THAN_OR_EQUAL_TO;
      }
      
      try {
        filter.num1 = Float.parseFloat(jtfNum1.getText());
        
        // Example: range with fields "5" and "10" gives id 5, num1 5.0 and num2 10.0; an
        // unparsable first field shows the error before num2 is read.
        if (mnemonic.equals("range")) {
          filter.id = SpotlightTableFilter.NUMERIC_RANGE;
          filter.num2 = Float.parseFloat(jtfNum2.getText());
        }

        return true;
      } catch (NumberFormatException nfe) {
        JOptionPane.showMessageDialog(this, "Please enter a valid number", "Invalid Number Format", JOptionPane.ERROR_MESSAGE);
        return false;
      }
      
    } else if (jcbStringFilter.isSelected()) {
      // Only an empty field is rejected below; a pattern made of spaces passes and is stored
      // untrimmed.
      filter.pattern = jtfString.getText();
      
      if ((filter.pattern == null) || (filter.pattern.length() < 1)) {
        JOptionPane.showMessageDialog(this, "Please enter a valid string", "Invalid String Format", JOptionPane.ERROR_MESSAGE);
        return false;
      }
      
      filter.type = SpotlightTableFilter.STRING_FILTER;
      filter.caseSensitive = jcbCase.isSelected();
      
      
      // The compared texts must match the cbxString entries; the order of the branches does not
      // matter.
      String mnemonic = (String)cbxString.getSelectedItem();

      if (mnemonic.equals("begins with")) {
        filter.id = SpotlightTableFilter.STRING_BEGINS_WITH;
      } else if (mnemonic.equals("ends with")) {
        filter.id = SpotlightTableFilter.STRING_ENDS_WITH;
      } else if (mnemonic.equals("contains")) {
        filter.id = SpotlightTableFilter.STRING_CONTAINS;
      } else if (mnemonic.equals("does not contain")) {
        filter.id = SpotlightTableFilter.STRING_DOES_NOT_CONTAIN;
      } else if (mnemonic.equals("equals")) {
        filter.id = SpotlightTableFilter.STRING_EQUALS;
      } else if (mnemonic.equals("does not equal")) {
        filter.id = SpotlightTableFilter.STRING_DOES_NOT_EQUAL;
      }
      
      return true;
      
    } else {
      // Reached when neither checkbox is ticked, as happens when initialize found no String or
      // Number in row 0 and the user ticked nothing.
      JOptionPane.showMessageDialog(this, "Please select a filter type: String or Numeric", "Filter Type not selected", JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }


  /**
   * Stand-alone run: the modal show blocks until the dialog closes, then the filter's toString is
   * printed, or null after a cancel.
   */
  public static void main(String args[]) {
    // Stand-alone launch over a small sample table; the filter made is printed.
    JTable table = new JTable(new Object[][] {{"adminServer", new Integer(12)}, {"managedServer", new Integer(3)}},
                              new Object[] {"Name", "Sessions"});
    // The dialog is created modal so that show waits for the user before the result is printed.
    SpotlightTableFilterDialog dialog = new SpotlightTableFilterDialog(new JFrame(), true);
    dialog.initialize(table, 0, null);
    dialog.show();
    System.out.println(dialog.getFilter());
    // Exits explicitly because the hidden parent JFrame would otherwise keep the AWT event thread
    // running.
    System.exit(0);
  }
  
  

}
