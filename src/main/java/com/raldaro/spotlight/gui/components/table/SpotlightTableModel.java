package com.raldaro.spotlight.gui.components.table;

import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.table.DefaultTableModel;

/**
 * This is the most basic TableModel
 */
public class SpotlightTableModel extends DefaultTableModel {
  HashMap columnFormatMap;

  /**
   * constructor, calls the super class's constructor
   *
   * @param      data
   * @param      columnNames
   */
  public SpotlightTableModel(Object[][] data, Object[] columnNames) {
    super(data, columnNames);
  }

  /**
   * the string parameter is a comma separated list of column format types,
   * e.g., plain (simple text), sevirity icons,(severit icons) time format(time)
   * @param      s        comma separated string
   */
  public void setColumnFormats(String s) {
    if (s == null) {
      return;
    }
    // Formats are keyed by column name, so two columns with the same name share one entry. Each
    // call replaces the whole map.
    columnFormatMap = new HashMap();
    int colCount = getColumnCount();
    int i = 0;
    StringTokenizer tokens = new StringTokenizer(s, ",");
    // Tokens go to columns in order. Extra tokens are dropped, and columns past the last token
    // have no entry. StringTokenizer skips empty tokens, so in "a,,b" the "b" goes to column 1.
    while (tokens.hasMoreTokens() && i < colCount)
      columnFormatMap.put(getColumnName(i++), tokens.nextToken().trim());
  }
  /**
   * get the column format identifier for a column
   * @param      columnName        the column name
   * @return     the format identifier for a column, null (default) if column name
   * is not in the column formate list
   */
  public String getColumnFormat(String columnName) {
    if (columnFormatMap == null) {
      return null;
    } else {
      // Returns null for a column that has no format.
      return (String) columnFormatMap.get(columnName);
    }
  }

  public boolean isCellEditable(int row, int col) {
    return false;
  }
  /**
   * change/set the table view data model
   * @param      data
   */
  public void setDataVector(Object[][] data) {
    // The column count stays the same. Each row in data must have at least getColumnCount()
    // entries, and any extra entries are ignored.
    int colCount = getColumnCount();
    int rowCount = data.length;
    setRowCount(rowCount);
    for (int i = 0; i < rowCount; i++) {
      for (int j = 0; j < colCount; j++)
        setValueAt(data[i][j], i, j);
    }
  }
}
