package com.raldaro.spotlight.gui.components.table;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * The sorted view of a SpotlightTableModel that a CustomTable shows. Rows are reached through an
 * index array, so the model itself is never reordered. Any change of the model puts the rows
 * back in model order, and the owner sorts again with sortLastColumn.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

  private SpotlightTableModel model;
  private int[] indexes = new int[0];
  private boolean sorted = false;
  // Column 0 ascending matches the arrow that SpotlightTableHeaderRenderer shows at first.
  private int lastColumn = 0;
  private boolean lastAscending = true;

  public TableSorter(SpotlightTableModel model) {
    this.model = model;
    model.addTableModelListener(this);
    resetIndexes();
  }

  public SpotlightTableModel getModel() {
    return model;
  }

  public int getRowCount() {
    return model.getRowCount();
  }

  public int getColumnCount() {
    return model.getColumnCount();
  }

  public String getColumnName(int column) {
    return model.getColumnName(column);
  }

  /**
   * The row is a view row; it is mapped to the model row it shows.
   */
  public Object getValueAt(int row, int column) {
    return model.getValueAt(indexes[row], column);
  }

  /**
   * The model changed, so the order is dropped. A table that showed sorted rows is told that all
   * rows changed; otherwise the model's event is passed on as it is.
   */
  public void tableChanged(TableModelEvent e) {
    boolean wasSorted = sorted;
    resetIndexes();
    if (wasSorted) {
      fireTableDataChanged();
    } else {
      fireTableChanged(e);
    }
  }

  /**
   * Sorts again by the column and order of the last sort.
   */
  public void sortLastColumn() {
    sortByColumn(lastColumn, lastAscending);
  }

  /**
   * Sorts the rows by a model column. Rows with equal values keep their model order.
   */
  public void sortByColumn(final int column, final boolean ascending) {
    lastColumn = column;
    lastAscending = ascending;
    int rowCount = model.getRowCount();
    Integer[] rows = new Integer[rowCount];
    for (int i = 0; i < rowCount; i++) {
      rows[i] = new Integer(i);
    }
    Arrays.sort(rows, new Comparator() {
      public int compare(Object o1, Object o2) {
        int result = compareValues(model.getValueAt(((Integer) o1).intValue(), column),
                                   model.getValueAt(((Integer) o2).intValue(), column));
        return ascending ? result : -result;
      }
    });
    indexes = new int[rowCount];
    for (int i = 0; i < rowCount; i++) {
      indexes[i] = rows[i].intValue();
    }
    sorted = true;
    fireTableDataChanged();
  }

  /**
   * Sorts on a header click: a click on the column sorted last reverses its order, a click on
   * another column sorts it ascending. The table's header then shows the arrow for it.
   */
  public void sortColumn(CustomTable table, int column) {
    boolean ascending = (column == lastColumn) ? !lastAscending : true;
    sortByColumn(column, ascending);
    ((SpotlightTableHeaderRenderer) table.getTableHeader().getDefaultRenderer())
        .setSortedColumn(column, ascending);
    table.getTableHeader().repaint();
  }

  private void resetIndexes() {
    int rowCount = model.getRowCount();
    indexes = new int[rowCount];
    for (int i = 0; i < rowCount; i++) {
      indexes[i] = i;
    }
    sorted = false;
  }

  /**
   * Nulls come first, numbers compare by value, other values of one class by their natural order
   * and anything else by its text.
   */
  private static int compareValues(Object a, Object b) {
    if (a == null || b == null) {
      return (a == null ? 0 : 1) - (b == null ? 0 : 1);
    }
    if (a instanceof Number && b instanceof Number) {
      double da = ((Number) a).doubleValue();
      double db = ((Number) b).doubleValue();
      return da < db ? -1 : (da > db ? 1 : 0);
    }
    if (a instanceof Comparable && a.getClass() == b.getClass()) {
      return ((Comparable) a).compareTo(b);
    }
    return a.toString().compareTo(b.toString());
  }
}
