/*
 * Modal Swing dialog for editing a table's column settings, one table row per column: header,
 * attribute, cell renderer, visibility, width, and an optional key flag with its key name. A
 * caller constructs it and feeds comma-separated strings to initRowData. It then shows the dialog
 * and, after it closes, reads the results through the getters only when isOkay is true. The input
 * strings are split into per-row arrays, padded to the header count, and loaded into the table
 * model, and Reload refetches names and attributes from AttributeDumper for the stored pdoType. On
 * OK, serialize walks the table rows in order and rebuilds the comma-separated outputs, keying
 * rows by their current index.
 */
package com.raldaro.common.builder.developer;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

public class SpotlightTableEditor extends javax.swing.JDialog {

    //----------------------------------------------------------------------------------------------------------
    //----------------                                 CONSTANT                                    ---------------
    //----------------------------------------------------------------------------------------------------------
    private static final String[] COLUMN_NAMES = {"Column Header", "Attribute", "Cell Renderer",
                                                  "Visibility", "Width", "Key Column", "Key Name"};
    private static final String BLANK_STRING = "";
    /**
     * Vector copy of COLUMN_NAMES, filled once by the static block below when the class loads.
     */
    private static Vector vecColumnNames = new Vector();

    static {
        for(int i = 0; i < COLUMN_NAMES.length; i++) {
            vecColumnNames.add(COLUMN_NAMES[i]);
        }
    }

    //----------------------------------------------------------------------------------------------------------
    //----------------                               MEMBER VARIABLES                               ------------
    //----------------------------------------------------------------------------------------------------------

    //OUTGOING
    private boolean okayFlag;
    /**
     * Output fields stay null until serialize runs. Each holds one entry per table row, and every
     * entry is followed by a comma and a space (attributes by a comma only), e.g. "Name, State, ".
     */
    private String csvColumnNames;
    private String csvColumnAttributes;
    private String csvColumnFormats;
    private String csvColumnVisibility;
    private String csvColumnWidths;
    private String csvKeyColumns; //Key Columns are from the range 0..i as i = ith column of the display panel.
    private String csvColumnKeys; //had ben supplied by the user.
    //
    //INCOMING
    private String pdoType;
    /**
     * The parsed input arrays below are what initRowData reads, so edits made in the table are
     * never written back into them.
     */
    private String[] columnNames;
    private String[] columnAttributes;
    private String[] columnWidths;
    private String[] columnFormats;
    private String[] keyColumns;
    private String[] columnKeys;
    /**
     * One Boolean per row; only the exact token "true" yields TRUE.
     */
    private Boolean[] columnVisibility;
    //----------------------------------------------------------------------------------------------------------
    //----------------                               PUBLIC INTERFACE                               ------------
    //----------------------------------------------------------------------------------------------------------

    public SpotlightTableEditor(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Several rows, contiguous or not, may be selected so Delete can remove them together;
        // Move Up and Move Down act only on the first selected row that getSelectedRow returns.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        okayFlag = false;
    }

    //----------------------------------------------------------------------------------------------------------
    //----------------                                 QUERY METHODS                               ---------------
    //----------------------------------------------------------------------------------------------------------

    public boolean isOkay() {
        // True only after OK when serialize succeeded. Cancel and closing the window leave it
        // false, so check it before using the getters.
        return okayFlag;
    }

    /**
     * The getters return the values built by the last serialize run, or null if it never ran.
     */
    public String getColumnNames() {
        return csvColumnNames;
    }

    public String getColumnAttributes() {
        return csvColumnAttributes;
    }

    public String getColumnFormats() {
        return csvColumnFormats;
    }

    public String getColumnVisibility() {
        return csvColumnVisibility;
    }

    public String getColumnWidths() {
        return csvColumnWidths;
    }

    public String getKeyColumns() {
        return csvKeyColumns;
    }

    public String getColumnKeys() {
        return csvColumnKeys;
    }

    /**
     * The header list sets the row count. Attributes, formats, visibility and widths are padded
     * with blanks or false up to that count, while key rows and key names are taken as given and
     * matched by position. Call this before showing the dialog; otherwise the table keeps the six
     * empty placeholder rows from initComponents.
     */
    public void initRowData(String strColumnNames, String strColumnAttributes,
                            String strColumnFormats, String strColumnVisibility,
                            String strColumnWidths, String strKeyColumns, String strColumnKeys,
                            String pdoType) {
        // The one-argument form does no padding, so this length is exactly the number of non-empty
        // tokens.
        columnNames = getStringArray(strColumnNames);
        int rowCount = columnNames.length;
        columnAttributes = getStringArray(strColumnAttributes, rowCount);
        // Kept for Reload, which asks AttributeDumper for the names and attributes of this type.
        this.pdoType = pdoType;
        columnFormats = getStringArray(strColumnFormats, rowCount);
        columnVisibility = getBooleanArray(strColumnVisibility, rowCount);
        columnWidths = getStringArray(strColumnWidths, rowCount);
        // Not padded; initRowData walks only as many key entries as were given.
        keyColumns = getStringArray(strKeyColumns);
        columnKeys = getStringArray(strColumnKeys);
        initRowData();
    }

    /**
     * Rebuilds the whole model from the arrays, so any edits made in the table since the last load
     * are discarded. The key flag and key name start cleared and are set by the loop below.
     */
    private void initRowData() {
        int rowCount = columnNames.length;
        // Seven cells per row, in COLUMN_NAMES order; the indices 0 to 6 used here are the same
        // ones addBlankRow and serialize rely on.
        Object rowdata[][] = new Object[rowCount][7];
        for(int i = 0; i < rowCount; i++) {
            rowdata[i][0] = getStringAtIndex(columnNames, i);
            rowdata[i][1] = getStringAtIndex(columnAttributes, i);
            rowdata[i][2] = getStringAtIndex(columnFormats, i);
            rowdata[i][3] = getBooleanAtIndex(columnVisibility, i);
            rowdata[i][4] = getStringAtIndex(columnWidths, i);
            rowdata[i][5] = new Boolean(false);
            rowdata[i][6] = BLANK_STRING;
        }
        // keyColumns[i] holds a row index and columnKeys[i] holds that row's key name; the two
        // lists are matched by position. Entries that are not integers or are outside the row range
        // are skipped silently, leaving that row unkeyed; a missing key name shows as blank.
        for(int i = 0; i < keyColumns.length; i++) {
            try {
                int row = Integer.parseInt(keyColumns[i]);
                if(row >= 0 && row < rowCount) {
                    rowdata[row][5] = new Boolean(true);
                    rowdata[row][6] = getStringAtIndex(columnKeys, i);
                }
            } catch(NumberFormatException nfe) {
            }
        }
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Replacing the data and headers keeps the anonymous model from initComponents, so its
        // getColumnClass still makes the Visibility and Key Column cells Boolean check boxes.
        // COLUMN_NAMES also replaces the placeholder header labels.
        model.setDataVector(rowdata, COLUMN_NAMES);
    }

    /**
     * Returns blank past the end of the array, so shorter input lists give blank cells rather than
     * an exception.
     */
    private String getStringAtIndex(String[] sarray, int index) {
        if(sarray.length > index) {
            return sarray[index];
        }
        return BLANK_STRING;
    }

    /**
     * Returns FALSE past the end of the array, mirroring getStringAtIndex.
     */
    private Boolean getBooleanAtIndex(Boolean[] barray, int index) {
        if(barray.length > index) {
            return barray[index];
        }
        return Boolean.FALSE;
    }

    /**
     * Splits on commas and trims each token. StringTokenizer skips empty tokens, so "a,,b" gives
     * two entries and later values move to earlier positions. Null input gives an empty array.
     */
    private String[] getStringArray(String s) {
        ArrayList list = new ArrayList();
        if(s != null) {
            StringTokenizer tokens = new StringTokenizer(s, ",");
            while(tokens.hasMoreTokens()) {
                String token = tokens.nextToken().trim();
                list.add(token);
            }
        }
        int count = list.size();
        String strList[] = new String[count];
        for(int i = 0; i < count; i++) {
            strList[i] = (String) list.get(i);
        }
        return strList;
    }

    /**
     * Tokens map by position: the exact "true" after trimming is TRUE, and anything else,
     * including "True", is FALSE. The list is then padded with FALSE up to count, and extra tokens
     * beyond count are kept. Example: "true, no" with count 3 gives TRUE, FALSE, FALSE.
     */
    private Boolean[] getBooleanArray(String s, int count) {
        final String TRUE = "true";
        ArrayList list = new ArrayList(count);
        int index = 0;
        if(s != null) {
            StringTokenizer tokens = new StringTokenizer(s, ",");
            while(tokens.hasMoreTokens()) {
                String token = tokens.nextToken().trim();
                if(token.equals(TRUE)) {
                    list.add(new Boolean(true));
                } else {
                    list.add(new Boolean(false));
                }
                index += 1;
            }
        }
        for(; index < count; index++) {
            list.add(new Boolean(false));
        }
        count = list.size();
        Boolean bList[] = new Boolean[count];
        for(int i = 0; i < count; i++) {
            bList[i] = (Boolean) list.get(i);
        }
        return bList;
    }

    /**
     * Same split as getStringArray(String) but padded with blanks up to count, e.g. "120,80" with
     * count 3 gives 120, 80 and a blank. Longer input is not truncated.
     */
    private String[] getStringArray(String s, int count) {
        ArrayList list = new ArrayList(count);
        int index = 0;
        if(s != null) {
            StringTokenizer tokens = new StringTokenizer(s, ",");
            while(tokens.hasMoreTokens()) {
                String token = tokens.nextToken().trim();
                list.add(token);
                index += 1;
            }
        }
        for(; index < count; index++) {
            list.add(BLANK_STRING);
        }
        count = list.size();
        String strList[] = new String[count];
        for(int i = 0; i < count; i++) {
            strList[i] = (String) list.get(i);
        }
        return strList;
    }

    /**
     * The default cells mirror initRowData's, blank strings and false flags, so serialize finds a
     * Boolean in the Visibility and Key Column cells of new rows too.
     */
    private void addBlankRow() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        Object[] blankRow = new Object[]{BLANK_STRING, BLANK_STRING, BLANK_STRING,
                                         new Boolean(false), BLANK_STRING,
                                         new Boolean(false), BLANK_STRING};
        model.addRow(blankRow);
    }

    /**
     * Removes rows from the highest index down, because each removal shifts later rows up and
     * getSelectedRows lists indices in ascending order. No sorter is set on the table, so view and
     * model indices match.
     */
    private void deletedSelectedRows() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int selectedRows[] = table.getSelectedRows();
        int count = selectedRows.length;
        for(int i = count - 1; i >= 0; i--) {
            model.removeRow(selectedRows[i]);
        }
    }

    /**
     * Builds the table, the button bar on the south side and the move panel on the east side, then
     * centers the 629 by 224 dialog on the screen.
     */
    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();
        btnRelaod = new javax.swing.JButton();
        btnDelete = new javax.swing.JButton();
        btnAdd = new javax.swing.JButton();
        btnOK = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        pnlMove = new javax.swing.JPanel();
        btnMoveUp = new javax.swing.JButton();
        btnMoveDown = new javax.swing.JButton();
        setTitle("Spotlight Table Columns Property Editor");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });
        // These six null rows and headers are placeholders until initRowData replaces them through
        // setDataVector.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null, null, null, null},
                    {null, null, null, null, null, null, null},
                    {null, null, null, null, null, null, null},
                    {null, null, null, null, null, null, null},
                    {null, null, null, null, null, null, null},
                    {null, null, null, null, null, null, null}
                },
                new String[]{
                    "Column Name", "Attribute", "Cell Renderer", "Visibility", "Initial Width", "Context Key", "Key Variable"
                }
        ) {
            // Column types by position; the Boolean entries make the table render and edit those
            // cells as check boxes.
            Class[] types = new Class[]{
                String.class, String.class, Object.class, Boolean.class, String.class, Boolean.class, String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jScrollPane1.setViewportView(table);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        btnRelaod.setText("Reload Attributes");
        btnRelaod.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRelaodActionPerformed(evt);
            }
        });

        jPanel1.add(btnRelaod);

        btnDelete.setText("Delete Row");
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });

        jPanel1.add(btnDelete);

        btnAdd.setText("Add a Row");
        btnAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        jPanel1.add(btnAdd);

        btnOK.setText("OK");
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        jPanel1.add(btnOK);

        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        jPanel1.add(btnCancel);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        pnlMove.setLayout(new java.awt.BorderLayout());

        btnMoveUp.setText("Move Up");
        btnMoveUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMoveUpActionPerformed(evt);
            }
        });

        pnlMove.add(btnMoveUp, java.awt.BorderLayout.NORTH);

        btnMoveDown.setText("Move Down");
        btnMoveDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMoveDownActionPerformed(evt);
            }
        });

        pnlMove.add(btnMoveDown, java.awt.BorderLayout.SOUTH);

        getContentPane().add(pnlMove, java.awt.BorderLayout.EAST);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Each offset is half the leftover screen space, e.g. a 1920 by 1080 screen gives x = 645
        // and y = 428.
        setBounds((screenSize.width - 629) / 2, (screenSize.height - 224) / 2, 629, 224);
    }


    /**
     * Replaces only names and attributes; formats, visibility, widths and keys keep their earlier
     * positions. The row count now comes from the new names, so stored values past it are dropped
     * and missing ones show blank. Table edits not yet saved are lost.
     */
    private void btnRelaodActionPerformed(java.awt.event.ActionEvent evt) {
        columnNames = AttributeDumper.getColumnNames(pdoType);
        columnAttributes = AttributeDumper.getColumnAttributes(pdoType);
        initRowData();
    }

    private void btnMoveDownActionPerformed(java.awt.event.ActionEvent evt) {
        int selectedRow = table.getSelectedRow();
        int rowCount = table.getRowCount();
        // The last row cannot move down, and -1 (no selection) fails the first test.
        if(selectedRow >= 0 && selectedRow < rowCount - 1) {
            int newRow = selectedRow + 1;
            DefaultTableModel model = (DefaultTableModel) table.getModel();
            // moveRow with start equal to end moves that single row to newRow. Resetting the
            // selection keeps the moved row highlighted so it can be moved again.
            model.moveRow(selectedRow, selectedRow, newRow);
            table.getSelectionModel().setSelectionInterval(newRow, newRow);
        }
    }

    private void btnMoveUpActionPerformed(java.awt.event.ActionEvent evt) {
        int selectedRow = table.getSelectedRow();
        // Excludes both row 0 and -1, which means no selection.
        if(selectedRow > 0) {
            int newRow = selectedRow - 1;
            DefaultTableModel model = (DefaultTableModel) table.getModel();
            model.moveRow(selectedRow, selectedRow, newRow);
            table.getSelectionModel().setSelectionInterval(newRow, newRow);
        }
    }

    /**
     * Closes without setting okayFlag, so isOkay reports false.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void btnAddActionPerformed(java.awt.event.ActionEvent evt) {
        addBlankRow();
    }

    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        deletedSelectedRows();
    }

    /**
     * When a key name is missing, serialize shows its message and returns false, and the dialog
     * stays open for correction.
     */
    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {
        if(serialize()) {
            okayFlag = true;
            dispose();
        }
    }

    /**
     * Closes the dialog
     */
    final void closeDialog(java.awt.event.WindowEvent evt) {
        // Called by the window-closing listener; like Cancel, it leaves okayFlag untouched.
        setVisible(false);
        dispose();
    }

    /**
     * Starts each output from blank and appends one entry per row in the current table order, so
     * Move Up and Move Down change the output order. A checked Key Column records the row's
     * present index and its key name; e.g. a key checked on row 1 with name "server" gives key
     * columns "1, " and keys "server, ". A null or empty key name shows an error and returns
     * false, with the outputs only built up to that row.
     */
    private boolean serialize() {
        csvColumnNames = BLANK_STRING;
        csvColumnAttributes = BLANK_STRING;
        csvColumnFormats = BLANK_STRING;
        csvColumnVisibility = BLANK_STRING;
        csvColumnWidths = BLANK_STRING;
        csvKeyColumns = BLANK_STRING;
        csvColumnKeys = BLANK_STRING;
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int rowCount = model.getRowCount();
        for(int i = 0; i < rowCount; i++) {
            // Header text goes through doCapitalization, e.g. "currentSessions" becomes "Current
            // Sessions".
            csvColumnNames = csvColumnNames + doCapitalization((String) model.getValueAt(i, 0)) + ", ";
            csvColumnAttributes = csvColumnAttributes + (String) model.getValueAt(i, 1) + ",";
            csvColumnFormats = csvColumnFormats + (String) model.getValueAt(i, 2) + ", ";
            csvColumnVisibility = csvColumnVisibility + ((Boolean) model.getValueAt(i, 3)).toString() + ", ";
            csvColumnWidths = csvColumnWidths + (String) model.getValueAt(i, 4) + ", ";
            if(((Boolean) model.getValueAt(i, 5)).booleanValue()) {
                csvKeyColumns = csvKeyColumns + BLANK_STRING + i + ", ";
                String key = (String) model.getValueAt(i, 6);
                if(key == null || key.length() < 1) {
                    JOptionPane.showMessageDialog(this, "Please set a context key for " + ((String) model.getValueAt(i, 0)), "Context key required for row : " + i, JOptionPane.ERROR_MESSAGE);
                    return false;
                } else {
                    csvColumnKeys = csvColumnKeys + key + ", ";
                }
            }
        }
        return true;
    }

    /**
     * Upper-cases the first character and inserts a space before each upper-case letter that
     * follows a lower-case one, so runs of capitals stay together: "pdoURLState" gives "Pdo
     * URLState". Null and empty strings are returned as they are.
     */
    private String doCapitalization(String s) {
        if(s == null) return null;
        if(s.length() == 0) return s;
        int charCount = s.length();
        final char SPACE = ' ';
        StringBuffer sbuf = new StringBuffer();
        char c = s.charAt(0);
        char lastChar = c;
        sbuf.append(Character.toUpperCase(c));
        for(int i = 1; i < charCount; i++) {
            c = s.charAt(i);
            if(Character.isUpperCase(c) && Character.isLowerCase(lastChar) && lastChar != SPACE) {
                sbuf.append(SPACE);
            }
            sbuf.append(c);
            lastChar = c;
        }
        return sbuf.toString();
    }

// Variables declaration - do not modify
    private javax.swing.JButton btnAdd;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnDelete;
    private javax.swing.JButton btnMoveDown;
    private javax.swing.JButton btnMoveUp;
    private javax.swing.JButton btnOK;
    private javax.swing.JButton btnRelaod;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel pnlMove;
    private javax.swing.JTable table;
// End of variables declaration

    public static void main(String args[]) {
        // Stand-alone launch for a sample table of servers; the edited properties are printed.
        SpotlightTableEditor editor = new SpotlightTableEditor(new javax.swing.JFrame(), true);
        // The single key entry "0" flags row 0 (Name) with the key name "server"; "serverPdo" is
        // stored for Reload.
        editor.initRowData("Name,State,Sessions", "name,pdoState,currentSessions",
                           "StringFormat,SeverityIcons,DefaultFormat", "true,true,true", "120,80,80", "0", "server", "serverPdo");
        // Because the dialog is modal, show blocks until it is disposed, so isOkay is read only
        // after the user finishes.
        editor.show();
        if(editor.isOkay()) {
            System.out.println(editor.getColumnNames() + "\n" + editor.getColumnAttributes() + "\n" + editor.getColumnFormats()
                               + "\n" + editor.getColumnVisibility() + "\n" + editor.getColumnWidths());
        }
        System.exit(0);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying the
     * same message.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class stringClass;
    static Class objectClass;
    static Class booleanClass;
}
