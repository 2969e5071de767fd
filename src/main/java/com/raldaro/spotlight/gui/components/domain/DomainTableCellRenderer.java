package com.raldaro.spotlight.gui.components.domain;

import com.raldaro.spotlight.gui.components.table.SeverityIconsRenderer;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.domain.ClusterDesc;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 *
 * CellRenderer to render the cell within the DomainTable
 *
 */
public class DomainTableCellRenderer extends SeverityIconsRenderer {

	/**
	 * Seven labels, one per severity 0 to 5 plus a blank one at index 6 for cells with no
	 * severity. Shared statically and returned straight to the table, as Swing renderers usually
	 * are.
	 */
	private static JLabel[] imageLabels = new JLabel [] {
		new JLabel(imageIcons[0], JLabel.CENTER),
		new JLabel(imageIcons[1], JLabel.CENTER),
		new JLabel(imageIcons[2], JLabel.CENTER),
		new JLabel(imageIcons[3], JLabel.CENTER),
		new JLabel(imageIcons[4], JLabel.CENTER),
		new JLabel(imageIcons[5], JLabel.CENTER),
		new JLabel()
	};

	/**
	 * Same labels on the alternate row colour, so odd rows stay striped.
	 */
	private static JLabel[] imageLabelsAlt = new JLabel [] {
		new JLabel(imageIcons[0], JLabel.CENTER),
		new JLabel(imageIcons[1], JLabel.CENTER),
		new JLabel(imageIcons[2], JLabel.CENTER),
		new JLabel(imageIcons[3], JLabel.CENTER),
		new JLabel(imageIcons[4], JLabel.CENTER),
		new JLabel(imageIcons[5], JLabel.CENTER),
		new JLabel()
	};

	// Panel showing the severities of an expanded cluster
	private ClusterSeverityPanel clusterHeader = null;

	static {
		// Opaque is needed or the background colour is not painted.
		imageLabels[0].setOpaque(true);
		imageLabels[0].setBackground(Color.black);
		imageLabels[1].setOpaque(true);
		imageLabels[1].setBackground(Color.black);
		imageLabels[2].setOpaque(true);
		imageLabels[2].setBackground(Color.black);
		imageLabels[3].setOpaque(true);
		imageLabels[3].setBackground(Color.black);
		imageLabels[4].setOpaque(true);
		imageLabels[4].setBackground(Color.black);
		imageLabels[5].setOpaque(true);
		imageLabels[5].setBackground(Color.black);
		imageLabels[6].setOpaque(true);
		imageLabels[6].setBackground(Color.black);
		imageLabelsAlt[0].setOpaque(true);
		imageLabelsAlt[0].setBackground(GuiUtils.DOMAIN_TABLE_ALT_ROW_COLOR);
		imageLabelsAlt[1].setOpaque(true);
		imageLabelsAlt[1].setBackground(GuiUtils.DOMAIN_TABLE_ALT_ROW_COLOR);
		imageLabelsAlt[2].setOpaque(true);
		imageLabelsAlt[2].setBackground(GuiUtils.DOMAIN_TABLE_ALT_ROW_COLOR);
		imageLabelsAlt[3].setOpaque(true);
		imageLabelsAlt[3].setBackground(GuiUtils.DOMAIN_TABLE_ALT_ROW_COLOR);
		imageLabelsAlt[4].setOpaque(true);
		imageLabelsAlt[4].setBackground(GuiUtils.DOMAIN_TABLE_ALT_ROW_COLOR);
		imageLabelsAlt[5].setOpaque(true);
		imageLabelsAlt[5].setBackground(GuiUtils.DOMAIN_TABLE_ALT_ROW_COLOR);
		imageLabelsAlt[6].setOpaque(true);
		imageLabelsAlt[6].setBackground(GuiUtils.DOMAIN_TABLE_ALT_ROW_COLOR);
	}

	/**
	 * The value is either an ArrayList for a cluster column or an Integer severity; anything else
	 * draws the blank label at index 6.
	 */
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected, // Ignored
		boolean hasFocus, // Ignored
		int row,
		int column){

		// Index 6 is the blank label, used when no severity is found.
		int severity = 6; // default

		// If the value is really an ArrayList
		if (value instanceof ArrayList){

			// Get the model column
			int modelColumn = table.convertColumnIndexToModel(column);

			// Get the object corresponding to that column header
			Object columnHeader =
				((DomainTableModel)table.getModel()).getColumnHeader(modelColumn);

			// If the column is rendering a cluster
			if (columnHeader instanceof ClusterDesc){

				ClusterDesc desc = (ClusterDesc)columnHeader;

				// The table has to be a CustomDomainTable, which keeps the open or closed state of
				// each cluster by name.
				boolean clusterState =
					((CustomDomainTable)table).getClusterState(desc.name); 

				// If the cluster state is open, display the dropdown list
				if (clusterState == true){

					// One panel serves every row of an open cluster; later rows only replace its
					// values and row.
					if (clusterHeader == null){
						clusterHeader =
							new ClusterSeverityPanel(this, (ArrayList)value);
					}
					else {
						clusterHeader.setValues((ArrayList)value, row);
					}

					return clusterHeader;
				}
				
				// Else, show the cluster max severity
				else {
					// A closed cluster shows the first list entry, expected to be its highest
					// severity.
					if (((ArrayList)value).get(0) instanceof Integer) {
						severity = ((Integer)((ArrayList)value).get(0)).intValue();
					}
				}
			}
			else {
				// Shouldn't come here
				System.out.println("DomainTableCellRenderer: Column Header/Status Mismatch");
			}
		}

		// If the value is really an Integer object - usually displayed for
		// collapsed clusters
		if (value instanceof Integer){

			// The severity is used as the array index without a check, so values outside 0 to 6
			// throw an exception.
			severity = ((Integer)value).intValue();
		}
		
		// Return a (red/yellow/green) icon for this severity
		if (row % 2 == 0) {
			 return (imageLabels [severity]); 
		}
		else { return (imageLabelsAlt [severity]); }
	}

	// Helper method to return the image
	public ImageIcon getImageIcon (int si) {
		// Values above 5 become 5 and negative values become 0, e.g. -2 gives icon 0 and 9 gives
		// icon 5.
		int severityIndex = 0;

		// Clamp out-of-range severity levels
		if (si > 5) {severityIndex = 5;}
		else if((si >= 0)&&(si <= 5)) {severityIndex = si;}

		return (SeverityIconsRenderer.imageIcons [severityIndex]);
	}

}
