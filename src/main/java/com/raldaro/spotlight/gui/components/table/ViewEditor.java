/*
 * Presents a modal dialog for building named column views of one table. Names the table does not
 * yet show sit in a sorted list, and the chosen columns sit in an ordered table of visible flags.
 * A view is stored through ColumnViewProperties as two parallel comma-joined strings under keys
 * prefixed by the table name, and a name list tracks the stored views. initialize must run after
 * construction and before showing, since it fills the column set, view-name sets and combo box the
 * handlers use. Picking or typing a name drives reloadView, which may store pending edits and then
 * loads or registers a view.
 */
package com.raldaro.spotlight.gui.components.table;

import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class ViewEditor extends JDialog
{
    /**
     * Columns not yet in the view, kept in natural string order; it backs listAllColumns, so each
     * move between list and table updates this set first and then resets the list data from it.
     */
    private TreeSet tsetAllColumns;
    /**
     * Widest column name in pixels measured by btnAdd, starting at 50; it only grows, so later
     * adds never narrow the Column Name column.
     */
    private int preferredColWidth=50;
    /**
     * Metrics of the table header font used to measure names as they are added; stays null if the
     * lookup throws.
     */
    private FontMetrics fm=null;
    private String tableName;
    /**
     * The comma-separated list given to initialize; clean re-tokenizes it to rebuild the full set
     * of available columns.
     */
    private String allColumnNames;
    /**
     * Name of the view the table currently shows, or null when no named view is loaded; reloadView
     * checks it before offering to save.
     */
    private String currentViewName;
    /**
     * Factory view names come from the key tableName + .factoryViewNames, and user view names come
     * from tableName + .viewNames.
     */
    private TreeSet tsetFactoryViewNames;
    private TreeSet tsetUserViewNames;
    private final static Boolean VISIBLE=new Boolean(true);
    private final static String BLANK="";
    private final static String DOT=".";
    private final static String COMMA=",";
    private final static String COLUMN_VIEWS=new StringBuffer().append("config").append(File.separator).append("columnView.props").toString();
    private final static String MY_VIEW="MyView";
    private final static String USER_VIEWS=".viewNames";
    private final static String FACTORY_VIEWS=".factoryViewNames";
    private final static String DEFAULT_VIEW="DEFAULT_COLUMN_VIEW";
    /**
     * Set by every edit handler and cleared by storeCurrentView and saveColumnViews; reloadView
     * reads it to decide whether to prompt before switching views.
     */
    private boolean modifiedFlag=false;
    /**
     * Ordered map of column name to Boolean visibility for DEFAULT_VIEW; when non-empty it adds
     * that entry to the combo and makes it the view loaded at start.
     */
    private TreeMap defaultColumnNames;

    /** Creates new form ViewEditor */
    public ViewEditor(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        // initComponents must run first, because the width calls below look up columns by header
        // name in the model it creates.
        initComponents();
        // With auto-resize off, columns keep the preferred widths set here and by btnAdd, and the
        // table scrolls sideways instead of squeezing them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.getColumn("Visible").setPreferredWidth(100);
        table.getColumn("Column Name").setPreferredWidth(320);
        // A failure to get the metrics is printed instead of thrown, so the dialog still opens.
        try
        {
            fm=getFontMetrics(GuiUtils.TABLE_HEADER_FONT);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        if(fm==null)
        {
            System.out.println("ViewEditor: Error obtaining FontMetrics");
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        jLabel1 = new javax.swing.JLabel();
        jcbName = new JComboBox();
        btnAdd = new javax.swing.JButton();
        btnRemove = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        pnlButtons = new javax.swing.JPanel();
        btnSave = new javax.swing.JButton();
        btnQuit = new javax.swing.JButton();
        btnDelView = new javax.swing.JButton();
        listScrollPane = new javax.swing.JScrollPane();
        listAllColumns = new JList();
        tblScrollPane = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        btnUp = new javax.swing.JButton();
        btnDown = new javax.swing.JButton();
        btnClear = new javax.swing.JButton();
        // With a null layout every component is placed by the absolute setBounds calls below, so
        // resizing one part means moving its neighbours by hand.
        getContentPane().setLayout(null);

        setTitle("Column View Editor");
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                closeDialog(evt);
            }
        });

        jLabel1.setText("View Name");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(20, 30, 70, 30);

        // An editable combo lets typing a new name create a view, because reloadView treats an
        // unknown name as a new view.
        jcbName.setEditable(true);
        getContentPane().add(jcbName);
        jcbName.setBounds(90, 30, 350, 25);


        btnAdd.setText("> Add >");
        btnAdd.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnAddActionPerformed(evt);
            }
        });

        getContentPane().add(btnAdd);
        btnAdd.setBounds(450, 100, 120, 26);


        btnRemove.setText("< Remove <");
        btnRemove.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnRemoveActionPerformed(evt);
            }
        });

        getContentPane().add(btnRemove);
        btnRemove.setBounds(450, 130, 120, 26);


        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Available Columns");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(20, 80, 420, 16);

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Columns In View");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(630, 80, 370, 16);

        // Buttons in this panel are positioned relative to the panel, whose own origin is (20,
        // 300) in the dialog.
        pnlButtons.setLayout(null);
        btnSave.setText("Save");
        btnSave.setToolTipText("");
        btnSave.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnSaveActionPerformed(evt);
            }
        });

        pnlButtons.add(btnSave);
        btnSave.setBounds(450, 0, 80, 30);

        btnQuit.setText("Quit");
        btnQuit.setToolTipText("");
        btnQuit.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnQuitActionPerformed(evt);
            }
        });

        pnlButtons.add(btnQuit);
        btnQuit.setBounds(570, 0, 57, 30);

        btnDelView.setText("Delete View");
        btnDelView.setToolTipText("");
        // Delete starts disabled and is enabled only when a selected or loaded view is not treated
        // as a factory view.
        btnDelView.setEnabled(false);
        btnDelView.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnDelViewActionPerformed(evt);
            }
        });

        pnlButtons.add(btnDelView);
        btnDelView.setBounds(320, 0, 101, 30);

        getContentPane().add(pnlButtons);
        pnlButtons.setBounds(20, 300, 1000, 40);

        listScrollPane.setViewportView(listAllColumns);

        getContentPane().add(listScrollPane);
        listScrollPane.setBounds(20, 100, 420, 180);


        // Column 0 is a Boolean shown as an editable checkbox and column 1 is the read-only name;
        // getColumnsInView and getColumnVisibility read them by these indices.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {
                    "Visible", "Column Name"
                }
        )
        {
            Class[] types = new Class []
            {
                Boolean.class, String.class
            };
            boolean[] canEdit = new boolean []
            {
                true, false
            };

            public Class getColumnClass(int columnIndex)
            {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return canEdit [columnIndex];
            }
        });
        table.setAutoscrolls(false);
        tblScrollPane.setViewportView(table);

        getContentPane().add(tblScrollPane);
        tblScrollPane.setBounds(590, 100, 420, 180);


        btnUp.setText("Move Up");
        btnUp.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnUpActionPerformed(evt);
            }
        });

        getContentPane().add(btnUp);
        btnUp.setBounds(450, 210, 120, 26);


        btnDown.setText("Move Down");
        btnDown.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnDownActionPerformed(evt);
            }
        });

        getContentPane().add(btnDown);
        btnDown.setBounds(450, 240, 120, 26);


        btnClear.setText("<< Clear <<");
        btnClear.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnClearActionPerformed(evt);
            }
        });

        getContentPane().add(btnClear);
        btnClear.setBounds(450, 160, 120, 26);


        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the fixed 1023 by 394 dialog; on a 1920 by 1080 screen the origin is (448, 343)
        // after integer division.
        setBounds((screenSize.width-1023)/2, (screenSize.height-394)/2, 1023, 394);
    }//GEN-END:initComponents

    private void btnDelViewActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnDelViewActionPerformed
    {//GEN-HEADEREND:event_btnDelViewActionPerformed
        // After confirmation, removes both stored keys of the current view, drops it from the user
        // set (and from the factory set in developer mode), then rewrites the name list.
        int status = JOptionPane.showConfirmDialog(this, "Do you really want to delete "+currentViewName+" ?", "Confirm Delete Action", JOptionPane.YES_NO_OPTION);
        if(status!=JOptionPane.YES_OPTION)return;
        ColumnViewProperties.removeProperty(new StringBuffer().append(tableName).append(DOT).append(currentViewName).append(".columnNames").toString());
        ColumnViewProperties.removeProperty(new StringBuffer().append(tableName).append(DOT).append(currentViewName).append(".visibility").toString());
        String tempViewName = currentViewName;
        tsetUserViewNames.remove(currentViewName);
        if(isDeveloperMode())tsetFactoryViewNames.remove(currentViewName);
        // currentViewName is cleared before removeItem, because removing the selected item can
        // change the selection and fire reloadView; with no current name, no save prompt appears
        // for the deleted view.
        currentViewName=null;
        jcbName.removeItem(tempViewName);
        saveColumnViews();
    }//GEN-LAST:event_btnDelViewActionPerformed

    private void btnClearActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnClearActionPerformed
    {//GEN-HEADEREND:event_btnClearActionPerformed
        // Only the table and list are reset here; stored properties stay unchanged until a save.
        clean();
        modifiedFlag=true;
    }//GEN-LAST:event_btnClearActionPerformed

    private void btnRemoveActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnRemoveActionPerformed
    {//GEN-HEADEREND:event_btnRemoveActionPerformed
        int[] rows2remove = table.getSelectedRows();
        int count=rows2remove.length;
        if (count == 0)return;
        // Rows go from the highest selected index down, since deleting a lower row first would
        // shift the higher indices; a selection of {1, 3} removes row 3 and then row 1.
        for (int i=count-1;i>=0;i--)
        {
            int rowIndex=rows2remove[i];
            DefaultTableModel model=(DefaultTableModel)table.getModel();
            String colName=(String)model.getValueAt(rowIndex, 1);
            // The name returns to the sorted set, so it reappears in its sorted place in the list
            // rather than at the end.
            tsetAllColumns.add(colName);
            model.removeRow(rowIndex);
        }
        listAllColumns.removeAll();
        listAllColumns.setListData(tsetAllColumns.toArray());
        modifiedFlag=true;
    }//GEN-LAST:event_btnRemoveActionPerformed

    private void btnDownActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnDownActionPerformed
    {//GEN-HEADEREND:event_btnDownActionPerformed
        int[] rowSelection = table.getSelectedRows();
        // The selection is cleared and then rebuilt row by row, so the moved rows stay selected at
        // their new positions.
        table.getSelectionModel().clearSelection();
        int selCount = rowSelection.length;
        if (selCount < 1) return;

        int newRow = 0;
        // Works from the lowest row on screen upward, so a moving row never lands on a selected
        // row that has not moved yet; rows {2, 3} of 5 move 3 to 4, then 2 to 3.
        for (int i=selCount-1;i>=0;i--)
        {
            int selectedRow = rowSelection[i];
            int rowCount=table.getRowCount();
            // If the bottom selected row is already last, the loop stops at once, so a block
            // touching the end stays in place.
            if(selectedRow>=(rowCount-1))break;
            newRow=selectedRow+1;
            DefaultTableModel model = (DefaultTableModel)table.getModel();
            model.moveRow(selectedRow, selectedRow, newRow);
            table.getSelectionModel().addSelectionInterval(newRow, newRow);
        }

        int value = tblScrollPane.getVerticalScrollBar().getValue();
        // Scrolls down by one row height to follow the moved rows.
        tblScrollPane.getVerticalScrollBar().setValue(value + table.getRowHeight());

        modifiedFlag=true;
    }//GEN-LAST:event_btnDownActionPerformed

    private void btnUpActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnUpActionPerformed
    {//GEN-HEADEREND:event_btnUpActionPerformed
        int[] rowSelection = table.getSelectedRows();
        table.getSelectionModel().clearSelection();
        int selCount = rowSelection.length;
        if (selCount < 1) return;

        int newRow = 0;
        // Mirrors btnDown from the top down; rows {1, 2} become {0, 1}, while a selection that
        // includes row 0 stops at once, so nothing moves.
        for (int i=0;i<selCount;i++)
        {
            int selectedRow = rowSelection[i];
            if(selectedRow<=0)break;
            newRow = selectedRow-1;
            DefaultTableModel model = (DefaultTableModel)table.getModel();
            model.moveRow(selectedRow, selectedRow, newRow);
            table.getSelectionModel().addSelectionInterval(newRow, newRow);
        }

        int value = tblScrollPane.getVerticalScrollBar().getValue();
        tblScrollPane.getVerticalScrollBar().setValue(value - table.getRowHeight());

        modifiedFlag=true;
    }//GEN-LAST:event_btnUpActionPerformed

    private void btnAddActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnAddActionPerformed
    {//GEN-HEADEREND:event_btnAddActionPerformed
        // Each selected name leaves the available set and is appended as a new row marked visible
        // at the end of the view.
        Object[] selectedColumns=listAllColumns.getSelectedValues();
        DefaultTableModel model=(DefaultTableModel)table.getModel();
        for(int i=0;i<selectedColumns.length;i++)
        {
            String col=(String)selectedColumns[i];
            tsetAllColumns.remove(col);
            Object[] row = new Object[2];
            row[0]=VISIBLE;
            row[1]=col;
            model.addRow(row);
            // Width is measured in the header font; names measuring 40 and 130 pixels raise
            // preferredColWidth to 130.
            int colWidth=fm.stringWidth(col);
            if(colWidth>preferredColWidth)preferredColWidth=colWidth;
        }
        TableColumn column=table.getColumn("Column Name");
        // The column is only ever widened; a column already at least as wide is left alone.
        if(column.getWidth()<preferredColWidth)
        {
            column.setPreferredWidth(preferredColWidth);
            column.setWidth(preferredColWidth);
        }
        modifiedFlag=true;
        listAllColumns.removeAll();
        listAllColumns.setListData(tsetAllColumns.toArray());
        // Clearing the preferred size lets the table size itself from its rows again, so the
        // scroll pane can reach the added rows.
        table.setPreferredSize(null);
    }//GEN-LAST:event_btnAddActionPerformed

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnSaveActionPerformed
    {//GEN-HEADEREND:event_btnSaveActionPerformed
        // With no view named and an empty table, only the name lists are written before the dialog
        // closes.
        if(currentViewName==null && table.getRowCount()<1)
        {
            saveColumnViews();
            dispose();
            return;
        }
        if(currentViewName!=null && table.getRowCount()<1)
        {
            JOptionPane.showMessageDialog(this, "Please add some columns to this view", "View Is Empty", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The name is the combo's current item, which may be newly typed text, so it can differ
        // from currentViewName; the view is stored under this name.
        String viewName=(String)jcbName.getSelectedItem();
        if(viewName==null || viewName.trim().equals(""))
        {
            JOptionPane.showMessageDialog(this, "Please provide a new name for the table column view", "View Name Not Specified", JOptionPane.ERROR_MESSAGE);
            return;
        }

        storeCurrentView(viewName);
        saveColumnViews();
        dispose();
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnQuitActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnQuitActionPerformed
    {//GEN-HEADEREND:event_btnQuitActionPerformed
        dispose();
    }//GEN-LAST:event_btnQuitActionPerformed

    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt)//GEN-FIRST:event_closeDialog
    {
        // Hides and releases the dialog when its window is closed.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog

    /**
     * Must be called once before the dialog is shown; tname prefixes every property key,
     * columnNames is the comma list of all columns, and tmap supplies the default view.
     */
    public void initialize(String tname, String columnNames, TreeMap tmap)
    {
        tableName=tname;
        allColumnNames=columnNames;
        defaultColumnNames=tmap;

        tsetAllColumns = new TreeSet();
        // Tokens are trimmed and duplicates collapse in the set, so "Name, State,Name" yields Name
        // and State.
        StringTokenizer tokens = new StringTokenizer(columnNames, COMMA);
        while (tokens.hasMoreTokens())
        {
            tsetAllColumns.add(tokens.nextToken().trim());
        }

        listAllColumns.setListData(tsetAllColumns.toArray());

        // DEFAULT_VIEW is added first, so it heads the combo ahead of the factory and then the
        // user names.
        if(defaultColumnNames!=null && !defaultColumnNames.isEmpty())jcbName.addItem(DEFAULT_VIEW);
        readFactoryViewNames();
        readUserViewNames();

        // Starts with the default view if a non-empty map was given, else the alphabetically first
        // user view, else the first factory view; otherwise the table stays empty.
        if(defaultColumnNames!=null && !defaultColumnNames.isEmpty())loadView(DEFAULT_VIEW);
        else if(!tsetUserViewNames.isEmpty())loadView((String)tsetUserViewNames.first());
        else if(!tsetFactoryViewNames.isEmpty())loadView((String)tsetFactoryViewNames.first());

        // Listeners are attached only after the initial load, so the setup's selection changes do
        // not run reloadView.
        jcbName.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                reloadView();
            }
        });

        // Only toggles buttons: Save and Delete are disabled for factory views, including
        // DEFAULT_VIEW, and enabled for any other selected name.
        jcbName.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                if(e.getStateChange()==ItemEvent.SELECTED)
                {
                    String viewName=(String)e.getItem();
                    if(isFactoryView(viewName))
                    {
                        btnDelView.setEnabled(false);
                        btnSave.setEnabled(false);
                    }
                    else
                    {
                        btnDelView.setEnabled(true);
                        btnSave.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Runs on every combo action event, both list picks and typed entries.
     */
    private void reloadView()
    {
        String viewName=(String)jcbName.getSelectedItem();
        // An empty entry drops the current view and resets table and list, leaving Save enabled
        // for a new name.
        if(viewName==null || viewName.equals(BLANK))
        {
            currentViewName=null;
            clean();
            btnSave.setEnabled(true);
            return;
        }

        // if modified then ask to save
        if(currentViewName!=null && modifiedFlag && !isFactoryView(currentViewName))
        {
            // Yes stores the table under the old name before it is replaced; No only clears the
            // flag, so the unsaved edits are lost once the next view loads.
            int status = JOptionPane.showConfirmDialog(this, "Do you want to save changes to "+currentViewName+" ?", "Save Changes ?", JOptionPane.YES_NO_OPTION);
            if(status==JOptionPane.YES_OPTION)
            {
                storeCurrentView(currentViewName);
            }
            else modifiedFlag=false;
        }

        // if view is not present then add to list and make current view
        if(!tsetUserViewNames.contains(viewName) && !tsetFactoryViewNames.contains(viewName))
        {
            // A new name becomes a factory view in developer mode and a user view otherwise; the
            // table keeps its current rows, so the new view starts as a copy of what is shown.
            if(isDeveloperMode())tsetFactoryViewNames.add(viewName);
            else tsetUserViewNames.add(viewName);
            jcbName.addItem(viewName);
            currentViewName=viewName;
            return;
        }

        // load the existing view
        loadView(viewName);
        currentViewName=viewName;
        return;
    }

    /**
     * Reuses or creates the set, then adds each comma-separated name from tableName.viewNames to
     * both set and combo; a missing property leaves the set empty, and names are not trimmed.
     */
    private void readUserViewNames()
    {
        if(tsetUserViewNames==null)tsetUserViewNames=new TreeSet();
        else tsetUserViewNames.clear();
        String viewNames = ColumnViewProperties.getProperty(new StringBuffer().append(tableName).append(USER_VIEWS).toString());
        if(viewNames==null)return;
        StringTokenizer tokens = new StringTokenizer(viewNames, COMMA);
        while (tokens.hasMoreTokens())
        {
            String viewName=tokens.nextToken();
            tsetUserViewNames.add(viewName);
            jcbName.addItem(viewName);
        }
    }

    /**
     * Same as readUserViewNames for tableName.factoryViewNames; initialize calls it first, so
     * factory names precede user names in the combo.
     */
    private void readFactoryViewNames()
    {
        if(tsetFactoryViewNames==null)tsetFactoryViewNames=new TreeSet();
        else tsetFactoryViewNames.clear();
        String viewNames = ColumnViewProperties.getProperty(new StringBuffer().append(tableName).append(FACTORY_VIEWS).toString());
        if(viewNames==null)return;
        StringTokenizer tokens = new StringTokenizer(viewNames, COMMA);
        while (tokens.hasMoreTokens())
        {
            String viewName=tokens.nextToken();
            tsetFactoryViewNames.add(viewName);
            jcbName.addItem(viewName);
        }
    }

    private void loadView(String viewName)
    {
        // The default view's rows come from the map given to initialize, not from stored
        // properties.
        if(viewName.equals(DEFAULT_VIEW))
        {
            loadDefaultView();
            return;
        }
        jcbName.setSelectedItem(viewName);
        String columnNamesKey=new StringBuffer().append(tableName).append(DOT).append(viewName).append(".columnNames").toString();
        // A name with no stored column list leaves the table as it is and only enables Save.
        if(!ColumnViewProperties.containsKey(columnNamesKey))
        {
            btnSave.setEnabled(true);
            return;
        }

        // clean first restores the full available set, so the removals below start from all
        // columns.
        clean();
        ArrayList columnNames=convertListToArray(ColumnViewProperties.getProperty(new StringBuffer().append(tableName).append(DOT).append(viewName).append(".columnNames").toString()));
        ArrayList visibility=convertListToArray(ColumnViewProperties.getProperty(new StringBuffer().append(tableName).append(DOT).append(viewName).append(".visibility").toString()));
        int rowCount=columnNames.size();
        DefaultTableModel model=(DefaultTableModel)table.getModel();
        for(int i=0;i<rowCount;i++)
        {
            Object[] row = new Object[2];
            // Names and flags pair by index, and the text "true" in any letter case gives true
            // while any other text gives false; "Name,State" with "true,false" gives Name checked
            // and State unchecked.
            row[0]=new Boolean((String)visibility.get(i));
            row[1]=columnNames.get(i);
            model.addRow(row);
            tsetAllColumns.remove(columnNames.get(i));
        }

        listAllColumns.removeAll();
        listAllColumns.setListData(tsetAllColumns.toArray());

        currentViewName=viewName;

        // Outside developer mode a factory view is read-only: both buttons are disabled and the
        // title says so.
        if(!isDeveloperMode() && isFactoryView(viewName))
        {
            btnDelView.setEnabled(false);
            btnSave.setEnabled(false);
            setTitle(new StringBuffer().append("Column View Editor : Column View '").append(viewName).append("' is Non-editable Standard View").toString());
        }
        else
        {
            btnDelView.setEnabled(true);
            btnSave.setEnabled(true);
            setTitle("Column View Editor");
        }
    }

    private void loadDefaultView()
    {
        jcbName.setSelectedItem(DEFAULT_VIEW);
        btnSave.setEnabled(false);
        clean();
        DefaultTableModel model=(DefaultTableModel)table.getModel();
        // TreeMap iterates keys in sorted order, so the default view's rows are alphabetical
        // whatever order the map was filled in.
        Iterator iter=defaultColumnNames.keySet().iterator();
        while(iter.hasNext())
        {
            String col=(String)iter.next();
            Boolean state=(Boolean)defaultColumnNames.get(col);
            Object[] row = new Object[2];
            row[0]=state;
            row[1]=col;
            model.addRow(row);
            tsetAllColumns.remove(col);
        }

        listAllColumns.removeAll();
        listAllColumns.setListData(tsetAllColumns.toArray());
        currentViewName=DEFAULT_VIEW;
        btnDelView.setEnabled(false);
        btnSave.setEnabled(false);
        setTitle("Column View Editor : Column View 'DEFAULT_COLUMN_VIEW' is Non-editable Standard View");
    }

    private void storeCurrentView(String viewName)
    {
        // The flag is cleared first, even when nothing is written, such as for a null name or a
        // factory view outside developer mode.
        modifiedFlag=false;
        if(viewName==null)return;
        if(!isDeveloperMode() && isFactoryView(viewName))return;
        // Writes tableName.viewName.columnNames and .visibility as parallel comma lists in table
        // row order, then rewrites the name list.
        ColumnViewProperties.setProperty(new StringBuffer().append(tableName).append(DOT).append(viewName).append(".columnNames").toString(), getColumnsInView());
        ColumnViewProperties.setProperty(new StringBuffer().append(tableName).append(DOT).append(viewName).append(".visibility").toString(), getColumnVisibility());
        saveColumnViews();
    }

    private void saveColumnViews()
    {
        String strViewNames=BLANK;
        String key=new StringBuffer().append(tableName).append(USER_VIEWS).toString();

        // Joins user names in sorted order with no trailing comma; {A, B} gives "A,B" under
        // tableName.viewNames.
        int count=tsetUserViewNames.size();
        Object[] viewNames=tsetUserViewNames.toArray();
        for(int i=0;i<count;i++)
        {
            strViewNames=new StringBuffer().append(strViewNames).append((String)viewNames[i]).toString();
            if(i<(count-1))strViewNames=new StringBuffer().append(strViewNames).append(COMMA).toString();
        }
        // In developer mode the user key is removed and user names followed by factory names go
        // under the factory key; users {A} and factories {F, G} give "A,F,G". With no user names
        // the list starts with a comma, which StringTokenizer skips on reading.
        if(isDeveloperMode())
        {
            ColumnViewProperties.removeProperty(key);
            key=new StringBuffer().append(tableName).append(FACTORY_VIEWS).toString();
            count=tsetFactoryViewNames.size();
            if(count>0)strViewNames=new StringBuffer().append(strViewNames).append(COMMA).toString();
            Object[] factoryViewNames=tsetFactoryViewNames.toArray();
            for(int i=0;i<count;i++)
            {
                strViewNames=new StringBuffer().append(strViewNames).append((String)factoryViewNames[i]).toString();
                if(i<(count-1))strViewNames=new StringBuffer().append(strViewNames).append(COMMA).toString();
            }
        }
        ColumnViewProperties.setProperty(key, strViewNames);
        // Asks ColumnViewProperties to persist after each name-list write and clears the modified
        // flag.
        ColumnViewProperties.persist();
        modifiedFlag=false;
    }

    private boolean isDeveloperMode()
    {
        // True only when the system property operatingMode is exactly "developer:1"; an unset
        // property yields false because equals is called on the literal.
        if("developer:1".equals(System.getProperty("operatingMode")))return true;
        return false;
    }

    private boolean isFactoryView(String viewName)
    {
        if(viewName.equals(DEFAULT_VIEW))return true;
        // Reads the stored factory list on each call rather than tsetFactoryViewNames, so a
        // factory name added this session counts only after saveColumnViews writes it; matches are
        // exact and case-sensitive.
        String factoryViews=ColumnViewProperties.getProperty(new StringBuffer().append(tableName).append(FACTORY_VIEWS).toString());
        if(factoryViews==null || factoryViews.length()<1)return false;
        StringTokenizer tokens=new StringTokenizer(factoryViews, COMMA);
        while (tokens.hasMoreTokens())
        {
            String token=tokens.nextToken();
            if(token.equals(viewName))return true;
        }
        return false;
    }

    private String getColumnsInView()
    {
        String columns=BLANK;
        TableModel model=table.getModel();
        int rowCount=table.getRowCount();
        for(int i=0;i<rowCount;i++)
        {
            // Joins names in row order with commas; rows Name and State give "Name,State", and an
            // empty table gives "".
            columns=new StringBuffer().append(columns).append((String)model.getValueAt(i,1)).toString();
            if(i<(rowCount-1))columns=new StringBuffer().append(columns).append(COMMA).toString();
        }
        return columns;
    }

    private String getColumnVisibility()
    {
        // The check runs first so at least one stored column is visible; rows checked, unchecked
        // give "true,false".
        doVisibilityCheck();
        String visibility=BLANK;
        TableModel model=table.getModel();
        int rowCount=table.getRowCount();
        for(int i=0;i<rowCount;i++)
        {
            visibility=new StringBuffer().append(visibility).append((Boolean)model.getValueAt(i,0)).toString();
            if(i<(rowCount-1))visibility=new StringBuffer().append(visibility).append(COMMA).toString();
        }
        return visibility;
    }

    private void doVisibilityCheck()
    {
        TableModel model=table.getModel();
        int rowCount=table.getRowCount();
        if(rowCount<1)return;
        for(int i=0;i<rowCount;i++)
        {
            // Returns at the first checked row; only when no row is checked is row 0 forced
            // visible, turning "false,false" into "true,false".
            if((Boolean)model.getValueAt(i,0))return;
        }
        model.setValueAt(new Boolean(true),0,0);
    }

    private ArrayList convertListToArray(String list)
    {
        ArrayList alist=new ArrayList();
        // A missing property gives an empty list; tokens are not trimmed and empty ones are
        // skipped.
        if(list==null)return alist;
        StringTokenizer tokens = new StringTokenizer(list, COMMA);
        while (tokens.hasMoreTokens())
        {
            alist.add(tokens.nextToken());
        }
        return alist;
    }

    private void clean()
    {
        DefaultTableModel model=(DefaultTableModel)table.getModel();
        int rowCount=model.getRowCount();
        // Rows are removed from the end so each index stays valid; the set is then rebuilt from
        // allColumnNames, so every column is available again.
        for(int i=rowCount-1;i>=0;i--)
        {
            model.removeRow(i);
        }

        listAllColumns.removeAll();
        tsetAllColumns.clear();
        StringTokenizer tokens = new StringTokenizer(allColumnNames, COMMA);
        while (tokens.hasMoreTokens())
        {
            tsetAllColumns.add(tokens.nextToken().trim());
        }
        listAllColumns.setListData(tsetAllColumns.toArray());
    }

    public TreeSet getViewNames()
    {
        // Returns the same set instance the dialog edits, not a copy, holding only user view
        // names.
        return tsetUserViewNames;
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[])
    {
        // Stand-alone launch for a sample table; saved views go to the user column view file.
        ViewEditor editor = new ViewEditor(new javax.swing.JFrame(), true);
        // An empty map adds no DEFAULT_VIEW entry, so the start view is chosen from stored names.
        editor.initialize("DemoTable", "Name,State,Sessions,Heap Used", new TreeMap());
        // For a modal dialog show blocks until the dialog is disposed, so the exit runs only after
        // Save, Quit or close.
        editor.show();
        System.exit(0);
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAdd;
    private javax.swing.JButton btnClear;
    private javax.swing.JButton btnDelView;
    private javax.swing.JButton btnDown;
    private javax.swing.JButton btnQuit;
    private javax.swing.JButton btnRemove;
    private javax.swing.JButton btnSave;
    private javax.swing.JButton btnUp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private JComboBox jcbName;
    private JList listAllColumns;
    private javax.swing.JScrollPane listScrollPane;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JTable table;
    private javax.swing.JScrollPane tblScrollPane;
    // End of variables declaration//GEN-END:variables

}
