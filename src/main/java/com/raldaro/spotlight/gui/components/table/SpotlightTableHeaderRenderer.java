/*
 * Draws every column header of a CustomTable with one shared TableHeader label. The label is
 * created on the first call and then reset for each column before it is returned. Each time it
 * sets the text and a colour marking the filter column, an up or down icon on the sorted column,
 * and an alignment taken from the column's format or from the type of the first row's value.
 * Callers keep the sort and filter state current through setSortedColumn and setFilterColumn. The
 * constructor marks column 0 as sorted ascending.
 */
package com.raldaro.spotlight.gui.components.table;

import com.raldaro.spotlight.gui.utils.GuiUtils;

import java.awt.Color;
import java.awt.Component;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class SpotlightTableHeaderRenderer implements TableCellRenderer {
  private static final String HEADER_TOOL_TIP =
      "Left-click to sort table by a column. Right-click for popup menu.";
  private static String dirImages = GuiUtils.getImagesFolderName() + File.separator;
  private static ImageIcon ascendingIcon =
      new ImageIcon(dirImages + "SORT_ASCENDING.gif");
  private static ImageIcon descendingIcon =
      new ImageIcon(dirImages + "SORT_DESCENDING.gif");
  private static final String SPACE = " ";
  private static final String SEVERITY_ICONS_FORMAT = "SeverityIcons";
  private static final String TIME_FORMAT = "TimeFormat";
  /**
   * Sort state is held by column name and compared with the view's column name on every paint, so
   * the icon stays with its column if columns are moved.
   */
  private String lastSortedColumn = "";
  private boolean lastSortingOrder = true;
  private JTable tableView;
  /**
   * Null marks no column as filtered, since equals(null) is false for every column name.
   */
  private String filterColumn = null;
  private TableHeader header = null;
  private static final Color TABLE_HEADER_TEXT_COLOR = new Color(186, 189, 198);
  private static final Color TABLE_HEADER_FILTER_COLOR = new Color(212, 66, 114);
  private static final Color HIGHLIGHT = new Color(111, 127, 172);
  private static final Color SHADOW = new Color(74, 85, 115);

  public SpotlightTableHeaderRenderer(JTable table) {
    tableView = table;
    setSortedColumn(0, true);
  }

  public Component getTableCellRendererComponent(
      JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

    String columnName = table.getColumnName(column);

    String headerString = null;
    // value must be non-null, or this throws NullPointerException; its toString is the header
    // text.
    headerString = value.toString();
    if (header == null) {
      header = new TableHeader(headerString, SwingConstants.CENTER);
      header.setForeground(TABLE_HEADER_TEXT_COLOR);
      header.setFont(GuiUtils.getTableHeaderFont());
      header.setOpaque(false);
      header.setBorder(BorderFactory.createEtchedBorder(HIGHLIGHT, SHADOW));
      header.setToolTipText(HEADER_TOOL_TIP);
    }

    // For example, if the filter column is "Host", its header reads " ## Host" in the filter
    // colour, while other headers get the normal colour back.
    if (columnName.equals(filterColumn)) {
      headerString = new StringBuffer().append("## ").append(value.toString()).toString();
      header.setForeground(TABLE_HEADER_FILTER_COLOR);
    } else {
      headerString = value.toString();
      header.setForeground(TABLE_HEADER_TEXT_COLOR);
    }

    header.setText(new StringBuffer().append(SPACE).append(headerString).toString());

    if (columnName.equals(lastSortedColumn)) {
      if (lastSortingOrder) {
        header.setIcon(ascendingIcon);
      } else {
        header.setIcon(descendingIcon);
      }

      // A 20-pixel gap keeps the sort arrow clear of the header text.
      header.setIconTextGap(20);
    } else {
      header.setIcon(null);
    }

    // The table must be a CustomTable, or this cast throws ClassCastException.
    String format = ((CustomTable) table).getColumnFormat(column);
    if (format != null
        && (format.equals(SEVERITY_ICONS_FORMAT) || format.equals(TIME_FORMAT))) {
      header.setHorizontalTextPosition(SwingConstants.LEFT);
      header.setHorizontalAlignment(SwingConstants.LEFT);
      header.setText(new StringBuffer().append(SPACE).append(headerString).toString());
    } else {
      // With no rows, or a null first cell, alignment is not touched, so the shared label keeps
      // whatever the header drawn before it set.
      if (table.getRowCount() > 0) {
        Object colValue = table.getValueAt(0, column);

        if (colValue != null) {
          if (colValue instanceof String || colValue instanceof Boolean) {
            header.setHorizontalTextPosition(SwingConstants.LEFT);
            header.setHorizontalAlignment(SwingConstants.LEFT);
            header.setText(
                new StringBuffer().append(SPACE).append(headerString).toString());
          } else {
            // A first value that is neither String nor Boolean, such as a number, right-aligns the
            // header, and "Count" becomes "Count " so the space pads it from the right edge.
            header.setHorizontalTextPosition(SwingConstants.RIGHT);
            header.setHorizontalAlignment(SwingConstants.RIGHT);
            header.setText(
                new StringBuffer().append(headerString).append(SPACE).toString());
          }
        }
      }
    }
    return header;
  }

  public void setSortedColumn(int column, boolean ascending) {
    // The name comes from the model, so column here is a model index, not a view index.
    lastSortedColumn = tableView.getModel().getColumnName(column);
    lastSortingOrder = ascending;
  }

  public void setSortedColumn(String columnName, boolean ascending) {
    lastSortedColumn = columnName;
    lastSortingOrder = ascending;
  }

  public void setFilterColumn(String fname) {
    filterColumn = fname;
  }
}
