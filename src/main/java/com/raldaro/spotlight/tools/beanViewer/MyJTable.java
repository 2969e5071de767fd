/*
 * Table whose first column is read-only and whose every cell gets a new MyTableCellRenderer built
 * from that cell's value and desc[row], so desc needs an entry for each row.
 */
package com.raldaro.spotlight.tools.beanViewer;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MyJTable extends JTable {

  String[] desc;

  public MyJTable(Object[][] data, Object[] columns, String[] desc) {
    super(data, columns);
    setShowGrid(false);
    setShowHorizontalLines(true);
    this.desc = desc;
  }

  public TableCellRenderer getCellRenderer(int row, int column) {
    TableCellRenderer rend = null;
    rend = new MyTableCellRenderer(getValueAt(row, column),desc[row]);
    return rend;
  }

  public boolean isCellEditable(int row, int column) {
    if (column == 0) return false;
    else return true;
  }
}
