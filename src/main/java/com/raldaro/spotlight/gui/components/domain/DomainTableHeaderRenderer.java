package com.raldaro.spotlight.gui.components.domain;

import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.domain.ClusterDesc;
import com.raldaro.spotlight.metrics.domain.ServerDesc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer with one cached component each for cluster, server and other columns.
 */
public class DomainTableHeaderRenderer implements TableCellRenderer {

	private int headerHeight;

	private JLabel header = null;

	private ClusterHeader clusterHeader = null;

	private ServerHeader serverHeader = null;

	public DomainTableHeaderRenderer(int h){

		headerHeight = h;
	}

	/**
	 * Return a Component object as the header for this column
	 */
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column){

		// Get the model column
		int modelColumn = table.convertColumnIndexToModel(column);

		// Get the object corresponding to that column header
		Object columnHeader =
			((DomainTableModel)table.getModel()).getColumnHeader(modelColumn);

		// If the column is rendering a cluster
		if (columnHeader instanceof ClusterDesc){

			// The model must be a DomainTableModel whose column identifiers hold ClusterDesc or
			// ServerDesc objects.
			ClusterDesc desc = (ClusterDesc)columnHeader;

			boolean clusterState =
				((CustomDomainTable)table).getClusterState(desc.name);

			// If the cluster header is not yet initialized
			if (clusterHeader == null){

				// The factory returns a single shared instance, so every renderer uses the same
				// header component. It is null if the factory failed, and init then throws.
				clusterHeader = DomainHeaderFactory.getClusterHeader();
				
				clusterHeader.init(desc, clusterState, headerHeight);
			}

			// Else, set the new desc object
			else {

				// The desc and open state are reset on each call because one component paints
				// every cluster column.
				clusterHeader.setDesc(desc);
				clusterHeader.setState(clusterState);
			}

			return clusterHeader;
		}

		// If the column is rendering a server
		else if (columnHeader instanceof ServerDesc){

			ServerDesc serverDesc = (ServerDesc)columnHeader;

			// If the server header is not yet initialized
			if (serverHeader == null){

				// Also a shared factory instance, which may be null.
				serverHeader = DomainHeaderFactory.getServerHeader();
				
				serverHeader.init(serverDesc, headerHeight);
			}

			// Else, set the new ServerDesc
			else {

				serverHeader.setDesc(serverDesc);
			}

			return serverHeader;
		}

		// Else, fall back to a plain label
		if (header == null){

			// Any other column gets this fixed label; value is not used.
			String title = "Noname";

			header = new JLabel(title, JLabel.CENTER);

			header.setForeground(Color.white);
			header.setBackground(Color.black);
			header.setFont(GuiUtils.getTableHeaderFont());
			header.setOpaque(true);
			header.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			header.setPreferredSize(new Dimension(100, 40));
		}

		return header;
	}
}
