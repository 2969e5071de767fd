package com.raldaro.spotlight.gui.components.domain;

import com.raldaro.spotlight.gui.components.table.SpotlightTableModel;

/**
 * Column identifiers hold ClusterDesc or ServerDesc objects rather than strings.
 */
public class DomainTableModel extends SpotlightTableModel {

	public DomainTableModel(Object[][] data, Object[] columns){

		super(data, columns);
	}

	/**
	 * Return the column header at a specific index
	 */
	public Object getColumnHeader(int c){

		// Throws if c is outside the current columns.
		return columnIdentifiers.get(c);
	}

	/**
	 * Change the collective column header
	 */
	public void setColumnHeaders(Object[] columnHeaders){

		// Replaces identifiers by position and never adds columns, so a longer array throws and a
		// shorter one leaves the rest unchanged.
		int count = columnHeaders.length;

		for (int i = 0; i < count; i++){
			columnIdentifiers.setElementAt(columnHeaders[i], i);
		}
	}
}
