package com.raldaro.spotlight.gui.components.domain;

import com.raldaro.spotlight.metrics.domain.BasicDesc;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Swing-style renderer that reuses a single ApplicationHeader for every row and refills it before
 * each paint.
 */
public class DomainListCellRenderer implements ListCellRenderer {

	int rowHeight;

	ApplicationHeader headerComponent = null;

	public DomainListCellRenderer(int h){
		rowHeight = h;
	}

	/**
	 * Return a ApplicationHeader object
	 */
	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus){

		// Get the BasicDesc object
		BasicDesc desc =
			(BasicDesc)list.getModel().getElementAt(index);

		// Instantiate a header component (if it doesn't already exist)
		if (headerComponent == null){
			// The first call builds the component from the first row's desc; later calls only swap
			// the desc and index.
			headerComponent = new ApplicationHeader(desc, rowHeight);
		}

		// Else, set a new BasicDesc
		else {
			headerComponent.setBasicDesc(desc, index);
		}

		// Set whether or not this is selected
		headerComponent.setSelected(isSelected);

		return headerComponent;
	}
}
