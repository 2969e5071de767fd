/*
 * Shows monitoring data as a sortable, filterable Swing table and turns row selections into
 * published context values for other elements. The comma-separated configuration strings are set
 * first, because init builds the column list, model, sorter, table and title bar from them. Each
 * hit swaps in a new Object[][] data set, reapplies the filter and the last sort, and reselects
 * the row whose primary key matches the last published context value, keeping the user's scroll
 * position. Selecting a row writes its key columns into SpotlightContext, fires the first link
 * action with the context from before and after the change, and restarts the optional refresh
 * target element.
 */
package com.raldaro.spotlight.gui.components;

import com.raldaro.common.builder.BuilderElement;
import com.raldaro.common.builder.BuilderFactory;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.common.builder.ElementDesc;
import com.raldaro.common.builder.LinkAction;
import com.raldaro.common.builder.MonitoringEvent;
import com.raldaro.spotlight.gui.components.table.CustomTable;
import com.raldaro.spotlight.gui.components.table.SpotlightTableHeaderRenderer;
import com.raldaro.spotlight.gui.components.table.SpotlightTableModel;
import com.raldaro.spotlight.gui.components.table.TableSorter;
import com.raldaro.spotlight.gui.components.table.TableTitleBar;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.metrics.SpotlightContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class SpotlightTable extends CustomPopupMenuElement implements ListSelectionListener 
{
		/**
		 * Trimmed column names parsed from columnNames by initColumnVector; its size fixes the
		 * model's column count.
		 */
		private Vector columnVector;
		private SpotlightTableModel tableModel;
		private CustomTable table;
		/**
		 * The table is built on the sorter, not on tableModel directly, so new data goes into
		 * tableModel while sorting is applied through the sorter.
		 */
		private TableSorter sorter;
		private boolean isContextKeyFound = false;
		/**
		 * Row chosen last; doAutoRowSelection falls back to it when no row matches contextValue
		 * and resets it to 0 when it is outside the current row range.
		 */
		private int selectedRow = 0;
		/**
		 * Set only by setRefreshTarget; while false, doTargetRefresh returns at once and start
		 * always clears the selection.
		 */
		private boolean isRefreshTargetSet = false;
		/**
		 * Becomes true once extractContextKeys has read at least one key name.
		 */
		private boolean isMultipleContextKeys = false;
		/**
		 * Maps each extra context key name to the Integer column index whose cell value is
		 * published under that key.
		 */
		private HashMap contextKeyMap;
		/**
		 * Built lazily by initListPMI: the primary metric column plus the extra context columns,
		 * with no repeats.
		 */
		private ArrayList listPMI = null;
		private JScrollPane scrollPane;
		
		private static final String DIR_IMAGES = GuiUtils.getImagesFolderName() +  File.separator;
		private static final ImageIcon FILTER_ICON = new ImageIcon(DIR_IMAGES + "Filter.gif");
		private static final ImageIcon POPUP_NORMAL_ICON = 	new ImageIcon(DIR_IMAGES + "popup_normal.gif");
		private static final ImageIcon POPUP_PRESSED_ICON = new ImageIcon(DIR_IMAGES + "popup_pressed.gif");
		private static final ImageIcon POPUP_ROLLOVER_ICON = new ImageIcon(DIR_IMAGES + "popup_over.gif");
		private static final ImageIcon POPUP_DISABLED_ICON = new ImageIcon(DIR_IMAGES + "popup_disabled.gif");
		private static final ImageIcon DRILLDOWN_ICON = new ImageIcon(DIR_IMAGES + "drilldown.gif");
		
		private static final String DRILLDOWN_TOOLTIP = "Click a table row to drilldown to another screen";
		private static final Color BG_COLOR = new Color(62, 71, 97);
		private static final Dimension POPUP_BTN_DIM = new Dimension(24, 24);
		/**
		 * Zero-row data used to empty the model on clearHistory.
		 */
		private static final Object[][] EMPTY_MODEL = new Object[0][0];

		
		private String columnNames;
		private String columnFormats;
		private String columnVisibility;
		private String columnWidths;
		private String refreshTarget;
		private boolean autoSelect;
		private String multipleContextKeys;
		private String multipleContextColumnIndices;
		private TableTitleBar lblTitle;
		/**
		 * -1 means no tab selector column is configured, and all tab selector handling in
		 * valueChanged is skipped.
		 */
		private int tabSelectorColumn = -1;
		
		
		public void setTabSelector(String index)
		{
			// Throws NumberFormatException for text that is not an integer.
			tabSelectorColumn = Integer.parseInt(index);
		}

		public int getTabSelector()
		{
			return tabSelectorColumn;
		}

		public void setColumnNames(String columnNames)
		{
			this.columnNames = columnNames;
		}

		public String getColumnNames()
		{
			return columnNames;
		}

		public void setColumnFormats(String columnFormats)
		{
			this.columnFormats = columnFormats;
		}

		public String getColumnFormats()
		{
			return columnFormats;
		}

		public void setColumnVisibility(String columnVisibility)
		{
			this.columnVisibility = columnVisibility;
		}

		public String getColumnVisibility()
		{
			return columnVisibility;
		}

		public void setColumnWidths(String columnWidths)
		{
			this.columnWidths = columnWidths;
		}

		public String getColumnWidths()
		{
			return columnWidths;
		}

		public void setAutoSelect(boolean autoSelect)
		{
			this.autoSelect = autoSelect;
		}

		public boolean getAutoSelect()
		{
			return autoSelect;
		}

		public void setRefreshTarget(String refreshTarget)
		{
			this.refreshTarget = refreshTarget;
			// Also forces autoSelect on, so each hit selects a row and refreshes the target even
			// when a link action exists.
			isRefreshTargetSet = true;
			autoSelect = true;
		}

		public String getRefreshTarget()
		{
			return refreshTarget;
		}

		public void setMultipleContextKeys(String multipleContextKeys)
		{
			this.multipleContextKeys = multipleContextKeys;
			// This setter and setMultipleContextColumnIndices both call extractContextKeys, which
			// returns until both strings are non-empty, so they may be called in either order.
			extractContextKeys();
		}

		public String getMultipleContextKeys()
		{
			return multipleContextKeys;
		}

		public void setMultipleContextColumnIndices(String multipleContextColumnIndices)
		{
			this.multipleContextColumnIndices = multipleContextColumnIndices;
			extractContextKeys();

		}

		public String getMultipleContextColumnIndices()
		{
			return multipleContextColumnIndices;
		}

		public void init(ElementDesc eDesc, DirectoryContext ctxt)
		{
			// Order matters: initTable needs columnVector, and initTitlePanel passes the finished
			// table to each TableTitleBar.
			super.init(eDesc, ctxt);
			setLayout(new BorderLayout());
			initColumnVector();
			initTable();
			initTitlePanel();
			setBorder(BorderFactory.createLineBorder(Color.black, 1));
			table.getSelectionModel().clearSelection();
			selectedRow = 0;
		}

		public void start()
		{
			super.start();
			
			// With a refresh target, the current selection is kept so the dependent element stays
			// in step with it.
			if(!isRefreshTargetSet)	
				table.getSelectionModel().clearSelection();
			
			doColumnSorting();
		}
	
		public void showTablePropertyEditor(MouseEvent me)
		{
			showPopup(me);
		}
		
		public void setTableTitle(String title)
		{
			lblTitle.setText(title);
		}

			
		protected void clearHistory()
		{
			// Empties the cached and model data, sets autoSelect back to whether a refresh target
			// exists, resets every context key to "NoData", then restarts the refresh target so it
			// clears too.
			super.clearHistory();	
			table.clearCachedData();	
			table.getSelectionModel().clearSelection();	
			if(tableModel != null)
				tableModel.setDataVector(EMPTY_MODEL);	
			selectedRow = 0;
			autoSelect = isRefreshTargetSet;
			clearContextKeys();
			doTargetRefresh();	
		}

		private void clearContextKeys()
		{
			// The primary contextKey is always reset; the extra keys are reset only when they were
			// configured.
			SpotlightContext.setContext(contextKey, "NoData");
			if(isMultipleContextKeys)
			{
				Iterator iter = contextKeyMap.keySet().iterator();
				while(iter.hasNext())
				{
					String key = (String) iter.next();
					SpotlightContext.setContext(key, "NoData");
				}	
			}
		}
		
		/**
		 * Empty, so the panel draws nothing of its own; its child components still paint.
		 */
		public void paintComponent(Graphics g){}
		
		public void hit(MonitoringEvent me)
		{
			MonitoringData mondata = (MonitoringData)me.value;
			// Drops events no newer than the last one handled, unless the data reports a new
			// context.
			if(me.timeStamp <= lastHitTime && !mondata.isNewContext()) return;	
			lastHitTime = me.timeStamp;
			
			super.hit(me);

			// Scroll positions are saved before the data changes and restored at the end, which
			// also undoes the viewport move that scrollRowToVisible makes during auto selection.
			int hScrollbarValue = scrollPane.getHorizontalScrollBar().getValue();
			int vScrollbarValue = scrollPane.getVerticalScrollBar().getValue();
			
			// Metric 0 carries the whole table as rows of cells.
			Object value = mondata.getMetric(0);
			if(value instanceof Object[][])  
			{
				// Data goes in first, then the filter is reapplied to the same rows, then the last
				// sort runs again.
				tableModel.setDataVector((Object[][])value);
				table.reapplyFilter((Object[][]) value);
				sorter.sortLastColumn();
			}
			
			else if(value instanceof NoData)
			{
				// NoData and null both empty the table; any other type shows an error dialog and
				// leaves the old rows in place.
				tableModel.setDataVector(new Object[0][0]);	
			}
			else if(value == null)
				tableModel.setDataVector(new Object[0][0]);	
			else
				JOptionPane.showMessageDialog(null, "SpotlightTable.hit() expects table data as Object[][]", "Invalid Object Format", JOptionPane.ERROR_MESSAGE);
		
			
			// Runs in every branch, so an emptied table also clears the context keys and refreshes
			// the target.
			doAutoRowSelection();
			 
			scrollPane.getHorizontalScrollBar().setValue(hScrollbarValue);
			scrollPane.getVerticalScrollBar().setValue(vScrollbarValue);
			
		}
		/**
		 * Invoked each time the row selection changes. Selection events that
		 * arrive within 500 ms after a frame resize, and events that are still
		 * adjusting, are ignored. Otherwise the context keys of the selected row
		 * are published, the drilldown link action is fired and the refresh
		 * target is refreshed.
		 */
		public void valueChanged(ListSelectionEvent event)
		{
			// The flag is cleared on both paths, so only the first selection event after a resize
			// is checked against the 500 ms window.
			if(frameResizing)
			{
				if((System.currentTimeMillis() - frameResizingTime) < 500)
				{
					frameResizing = false;
					return;
				}
				else
					frameResizing = false;
			}
				
			if (event.getValueIsAdjusting())return;
			String tabSelectorValue = "NoData";
			ListSelectionModel lsm = (ListSelectionModel)event.getSource();
			if (lsm.isSelectionEmpty()) return;
			else
			{
				// Captured before any key changes so the link action receives both the old and the
				// new full context.
				String prevSpotlightContext = SpotlightContext.getFullContext();

				// Single selection mode, so the minimum index is the selected row.
				selectedRow = lsm.getMinSelectionIndex();
				
// Tabselector = Name_metric
				
				if(tabSelectorColumn != -1)
				{
					// The tab selector value is read only when the row and column exist and the
					// cell is a String; otherwise it stays "NoData".
					int lastRowIndex = table.getModel().getRowCount() - 1;
					
					if(selectedRow <= lastRowIndex)
					{
						int lastColumnIndex = table.getModel().getColumnCount() - 1;

						if(lastColumnIndex >= tabSelectorColumn)
						{
							Object val = table.getModel().getValueAt(selectedRow,tabSelectorColumn);

							if(val instanceof String)
								tabSelectorValue= (String) val;
						}
					}
				}

				// When the selected row or the primary column is out of range, the handler returns
				// without publishing anything or firing the link action.
				if(primaryMetricIndex > -1)
				{
					 int lastRowIndex = table.getModel().getRowCount() - 1;

					if(selectedRow <= lastRowIndex)
					{
						int lastColumnIndex = table.getModel().getColumnCount() - 1;

						if(primaryMetricIndex <= lastColumnIndex)
						{
							Object primaryKey = table.getModel().getValueAt(selectedRow, primaryMetricIndex);
							// A null result means the key cell has no usable value yet, so the
							// user is asked to wait; for example an Integer 42 becomes "42".
							contextValue = convertObjectToString(primaryKey);
							if(contextValue == null)
							{
								showWaitForDataMessage();
								return;
							}

							if(primaryKey instanceof String)
								contextValue = (String)primaryKey;
							if(primaryKey instanceof Number)
								contextValue = ((Number)primaryKey).toString();
							if(primaryKey instanceof Boolean)
								contextValue = ((Boolean)primaryKey).toString();
						}
						else
							return;
					}
					else
						return;
				}
				
				
				// Stops at the first extra key cell that cannot be converted; keys set earlier in
				// that loop stay published.
				if(isMultipleContextKeys && !doMultipleContext(selectedRow))
				{
					showWaitForDataMessage();
					return;
				}
				
				// Only the first link action is fired, with this table as the event source.
				LinkAction linkAction = (LinkAction)getFirstLinkAction();
				if (linkAction != null)
				{
					linkAction.setPrevSpotlightContext(prevSpotlightContext);
					String nextSpotlightContext	= SpotlightContext.getFullContext();		
					linkAction.setNextSpotlightContext(nextSpotlightContext);
					linkAction.actionPerformed(new ActionEvent(this, 0, ""));
				}
			
				// Set after the link action fires and reset to "NoData" after the refresh, so only
				// the refresh target sees it.
				if(tabSelectorColumn != -1)
					SpotlightContext.setContext("tabSelectorValue",tabSelectorValue);
					
				
				doTargetRefresh();
				if(tabSelectorColumn != -1)
					SpotlightContext.setContext("tabSelectorValue","NoData");
				
				
			}
			
		}
		
		/**
		 * For "CPU, Mem ,Disk" the vector becomes CPU, Mem, Disk; empty tokens are skipped, and
		 * columnNames must be set before init.
		 */
		private void initColumnVector()
		{
			columnVector = new Vector();
			StringTokenizer tok = new StringTokenizer(columnNames,",");
			
			while(tok.hasMoreElements())
			{
				String st = tok.nextToken().trim();
				columnVector.add(st);
			}

		}
		
		private void initTitlePanel()
		{
			JPanel titlePanel = new JPanel();
			titlePanel.setLayout(new BorderLayout());
			add(titlePanel, BorderLayout.NORTH);
			String title = getDesc().getTitle();
			lblTitle = new TableTitleBar(title, table);
			titlePanel.add(lblTitle, BorderLayout.CENTER);

			// The drilldown icon appears only when a link action exists, so it marks tables whose
			// rows lead to another screen.
			LinkAction linkAction = (LinkAction)getFirstLinkAction(); 
			if(linkAction != null)
			{
				TableTitleBar ddIconLabel = new TableTitleBar(null, table); 
				ddIconLabel.setIcon(DRILLDOWN_ICON);
				ddIconLabel.setBackground(BG_COLOR);
				ddIconLabel.setToolTipText(DRILLDOWN_TOOLTIP);
				titlePanel.add(ddIconLabel, BorderLayout.EAST);
			}
			//popup button
			final JButton btnPopup = new JButton();
			// Popup button sits on the west side of the title bar at a fixed 24 by 24 size.
			btnPopup.setToolTipText("Popup Menu for Filters and Views");
			btnPopup.setOpaque(false);
			btnPopup.setBorder(null);
			btnPopup.setIcon(POPUP_NORMAL_ICON);
			btnPopup.setPressedIcon(POPUP_PRESSED_ICON);
			btnPopup.setRolloverIcon(POPUP_ROLLOVER_ICON);
			btnPopup.setDisabledIcon(POPUP_DISABLED_ICON);
			btnPopup.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					// Registers the button with the table before asking it for its popup, since no
					// mouse event is passed.
					table.setPopupComponent(btnPopup);
					table.showPopup(null);
				}
			});
			
			TableTitleBar popupBtnPnl = new TableTitleBar(null, table);
			popupBtnPnl.setLayout(new BorderLayout());
			popupBtnPnl.add(btnPopup, BorderLayout.CENTER);
			popupBtnPnl.setPreferredSize(POPUP_BTN_DIM);
			popupBtnPnl.setSize(POPUP_BTN_DIM);
			titlePanel.add(popupBtnPnl, BorderLayout.WEST);
		}
		
		public int getHScrollBarValue()
		{
			return scrollPane.getHorizontalScrollBar().getValue();
		}
		
		public void setHScrollBarValue(int hsv)
		{
			scrollPane.getHorizontalScrollBar().setValue(hsv);
		}
		
		public void createMenuItems()
		{
		}
			
		
		private void initTable()
		{
			tableModel = new SpotlightTableModel(new Object[0][0], columnVector.toArray());
			tableModel.setColumnCount(columnVector.size());
			tableModel.setColumnFormats(columnFormats);
			
			// Every view of the data goes through the sorter, which doHit re-sorts and
			// doColumnSorting drives from the saved context.
			sorter = new TableSorter(tableModel);
			table = new CustomTable(sorter, this);
			table.setOpaque(false);

			scrollPane = new JScrollPane(table);
			scrollPane.setColumnHeaderView(table.getTableHeader());
			add(scrollPane, BorderLayout.CENTER);
			// The table listens to viewport changes of its scroll pane.
			scrollPane.getViewport().addChangeListener(table);
			
			ListSelectionModel tableSelectionModel = table.getSelectionModel();
			// Single selection, so valueChanged always deals with at most one row.
			tableSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tableSelectionModel.addListSelectionListener(this);

			table.setCellSelectionEnabled(false);
			table.setRowSelectionAllowed(true);
			JTableHeader header = table.getTableHeader();
			header.setReorderingAllowed(true);
			header.setResizingAllowed(true);
			
			header.setDefaultRenderer(new SpotlightTableHeaderRenderer(table));
			table.setForeground(GuiUtils.getDDTableFgColor());
			table.setBackground(GuiUtils.getDDTableBgColor());
			table.setFont(GuiUtils.getTableFont());
			table.setSelectionBackground(GuiUtils.getDDTableSelBgColor());
			table.setSelectionForeground(GuiUtils.getDDTableSelFgColor());
			
			table.setRowHeight(20);
			// With auto resize off, columns keep their own widths and the horizontal scrollbar
			// appears when they are wider than the viewport.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			if(columnVisibility != null)
				table.initializeColumnVisibility(columnVisibility);
			// With no widths given, the table takes this panel's preferred size while
			// resizeVisibleColumns runs, then is reset to null so later sizing is worked out
			// again.
			if(columnWidths == null || (columnWidths != null && columnWidths.equals("")))
			{
				table.setPreferredSize(getPreferredSize());
				table.resizeVisibleColumns();
				table.setPreferredSize(null); 
			}
			else 
				initializeColumnWidths();
		}
		
		
		/**
		 * Widths apply by position to the column model, up to the sorter's column count; each
		 * column also gets max 800 and min 10.
		 */
		private void initializeColumnWidths()
		{
			String strWidth = "";
			int modelIndex = 0;
			int columnCount = sorter.getColumnCount();
			TableColumnModel columnModel = table.getColumnModel();
			
			
			StringTokenizer tokens = new StringTokenizer(columnWidths, ",");
			while(tokens.hasMoreTokens() && modelIndex < columnCount)
			{
				int colWidth = 10;
				try
				{
					// For "80,abc,120" column 0 gets 80, "abc" only prints a message without
					// moving to the next column, so 120 goes to column 1.
					strWidth = tokens.nextToken().trim();
					colWidth = Integer.parseInt(strWidth);
					TableColumn tableColumn = columnModel.getColumn(modelIndex++);
					tableColumn.setWidth(colWidth);
					tableColumn.setPreferredWidth(colWidth);
					tableColumn.setMaxWidth(800);
					tableColumn.setMinWidth(10);
				}
				catch(NumberFormatException e)
				{
					System.out.println("SpotlightTable.initializeColumnWidths() : Illegal width " + strWidth);
				}
				catch(NoSuchElementException e)
				{
					System.out.println("SpotlightTable.initializeColumnWidths() : Illegal string " + columnWidths);
				}
			}
			
		}
		
		public void doAutoRowSelection()
		{
			// Without autoSelect, a table with a link action does not pick a row itself, so no
			// drilldown fires until the user clicks.
			if(!autoSelect)
			{
				LinkAction linkAction = (LinkAction)getFirstLinkAction();
				if (linkAction != null)
					return; 
			}
			
			ListSelectionModel listModel = table.getSelectionModel();
			// An empty table cannot be selected, so the keys go back to "NoData" and the target is
			// refreshed to match.
			if (table.getRowCount()	<= 0)
			{
				clearContextKeys();
				
				doTargetRefresh();	
				return;
			}
			
			else
			{
				// Tries to land on the row holding the last published primary key, since sorting
				// or new data may have moved it.
				if(contextValue != null)
					selectedRow	= getSelectedPrimaryMetricRow(contextValue);
			}	
			
			if(selectedRow >= table.getRowCount() || selectedRow < 0)
				selectedRow = 0;
			// Through the selection listener, this can publish the row's keys and fire the link
			// action like a user click.
			listModel.setSelectionInterval(selectedRow,selectedRow);
			scrollRowToVisible(selectedRow);
		}
	
		public void scrollRowToVisible(int row)
		{
			JViewport viewport = scrollPane.getViewport();
			// The viewport's top-left moves to the top-left of the row's first cell.
			Rectangle rect = table.getCellRect(row,0,true);
			viewport.setViewPosition(rect.getLocation());
		}

		
		private int getSelectedPrimaryMetricRow(String value)
		{
			// Compares the argument with cells of the primary metric column; the first match wins,
			// so contextValue "42" finds a Long 42 cell at row 3 and returns 3.
			if(contextValue == null)
				return selectedRow;
						
			TableModel model = table.getModel();
			int rowCount = model.getRowCount();
			for(int i=0; i <rowCount; i++)
			{
				// String, Number and Boolean cells are compared as text; when nothing matches, the
				// previous row index is kept.
				Object pval = model.getValueAt(i, primaryMetricIndex);
				
				if(convertObjectToString(pval) != null)
				{
					if(value.equals(convertObjectToString(pval)))
						return i;
				}
				
			}
			
			return selectedRow;
		}

		private void doTargetRefresh()
		{
			if(!isRefreshTargetSet)
				return;
			
			// The target element is looked up by name through the builder factory; a null result
			// means nothing to refresh.
			BuilderElement e = BuilderFactory.getFactory().getElement(refreshTarget, true);		
			if(e != null)
			{
				// Clear then start reloads the target; any exception is printed and swallowed so
				// selection handling continues.
				try
				{
					e.clear();
					e.start();
				}
				catch(Exception exp)
				{
					exp.printStackTrace();
				}
			}

		}

		
		
		
		private void extractContextKeys()
		{
			// Returns until both strings are non-empty, leaving any earlier map unchanged.
			if(multipleContextKeys == null || multipleContextKeys.equals(""))
				return;
			if(multipleContextColumnIndices == null || multipleContextColumnIndices.equals(""))
				return;
			
			// Keys and indices pair by position: "host, port" with "0,2" gives host to 0 and port
			// to 2.
			contextKeyMap = new HashMap();
			
			StringTokenizer keyTokens = new StringTokenizer(multipleContextKeys, ",");
			StringTokenizer indexTokens = new StringTokenizer(multipleContextColumnIndices, ",");
			
			while(keyTokens.hasMoreTokens())
			{
				String key = keyTokens.nextToken().trim();
				try
				{
					// A missing or non-numeric index throws, is caught, and that key is left out
					// of the map.
					int index = Integer.parseInt(indexTokens.nextToken().trim());
					contextKeyMap.put(key, new Integer(index));
				}
				catch(Exception e)
				{
					System.out.println("SpotlightTable.extractContextKeys: Invalid Column Indices");
				}
				// Set for every key read, even one whose index failed to parse.
				isMultipleContextKeys = true;
			}
			
		}
		
		
		private boolean doMultipleContext(int selectedRow)
		{
			// HashMap order is not fixed, so keys are published in no set order.
			Iterator iter = contextKeyMap.keySet().iterator();
			while(iter.hasNext())
			{
				String key = (String) iter.next();
				int colIndex = ((Integer)contextKeyMap.get(key)).intValue();
				Object value = table.getModel().getValueAt(selectedRow, colIndex);
				String contextValue = convertObjectToString(value);
				if(contextValue == null)
				{
					return false;
				}
				SpotlightContext.setContext(key, contextValue);
			}
			return true;
		}
		
		/**
		 * Returns null for null or any type other than String, Number or Boolean; callers read
		 * null as data not yet available.
		 */
		private String convertObjectToString(Object value)
		{
			if(value instanceof String)
			{
				return (String)value;
			}

			if(value instanceof Number)
			{
				return  ((Number)value).toString();
			}
			if(value instanceof Boolean)
			{
				return  ((Boolean)value).toString();
			}
			
			return null;
		}
		
	/**
	 * Keeps rows whose key columns all hold data, packing them at the top of a same-size array.
	 */
	private Object[][] filterRowData(Object[][] value)
	{
		if(listPMI == null)
			initListPMI();
		
		int rowCount = value.length;
		int colCount = value[0].length;
		Object[][] newValue = new Object[rowCount][colCount];
		
		// With three rows where row 1 has a null key, rows 0 and 2 land at positions 0 and 1, and
		// position 2 stays all nulls.
		int ti = 0;
		for(int si = 0; si < rowCount; si++)
		{	
			if(checkRowData(value[si]))
			{
				copyRowData(value[si], newValue[ti]);
				ti++;
			}
				
		}
				
		return newValue;
	}		
		
		/**
		 * A row fails when any column listed in listPMI is null or NoData.
		 */
		private boolean checkRowData(Object[] value)
		{
			for(int i=0, count=listPMI.size(); i<count; i++)
			{
				int index = ((Integer)listPMI.get(i)).intValue();
				if(value[index] == null)
					return false;
				
				if(value[index] instanceof NoData)
					return false;
			}
			return true;
		}
		
		/**
		 * Copies cell references only; the target row must be at least as long as the source.
		 */
		private void copyRowData(Object[] source, Object[] target)
		{	
			for(int i=0, count=source.length; i<count; i++)
				target[i] = source[i];
				
		}

		private void initListPMI()
		{
			listPMI = new ArrayList();
			// Primary metric index comes first; with index 0 and extra indices "0,2" the list
			// becomes 0, 2.
			Integer pmi =  new Integer(getPrimaryMetricIndex());
			listPMI.add(pmi);
			
			if(isMultipleContextKeys)
			{
				// A non-numeric index throws NumberFormatException here.
				StringTokenizer indexTokens = new StringTokenizer(multipleContextColumnIndices, ",");
				while(indexTokens.hasMoreTokens())
				{
						Integer mcci =  new Integer(indexTokens.nextToken().trim());
						if(!listPMI.contains(mcci))
							listPMI.add(mcci);
				}
			}
		}

/**
 * Shown when a key cell of the selected row has no usable value, after which selection handling
 * stops.
 */
private void showWaitForDataMessage()
{
	JOptionPane.showMessageDialog(this, "Wait until key columns receive data", "Key Columns have no data", JOptionPane.INFORMATION_MESSAGE);
}
		
		private void doColumnSorting()
		{
			// Sorting column name and order come from the element's context; without a name no
			// sort is applied.
			String sortingColumn = (String)context_.getObject(CtxName.SORTING_COLUMN);
			if(sortingColumn == null)
				return;
			int colIndex = -1;
			try
			{
				// getColumnIndex throws when no column has that identifier, and the method then
				// returns quietly.
				colIndex = table.getColumnModel().getColumnIndex(sortingColumn);
			}
			catch(Exception e)
			{
				return;
			}
				
			if(colIndex > -1)
			{
				// The column model gives a view index, but the sorter works on model columns, so
				// the index is converted first.
				int colModelIndex = table.convertColumnIndexToModel(colIndex);
				// The order Boolean is read only once a matching column is found; the header
				// renderer is told the same column and order so its display matches the sort.
				boolean sortingOrder = ((Boolean)(context_.getObject(CtxName.SORTING_ORDER))).booleanValue();
				sorter.sortByColumn(colModelIndex, sortingOrder);
				((SpotlightTableHeaderRenderer)table.getTableHeader().getDefaultRenderer()).setSortedColumn(sortingColumn, sortingOrder);
			}	
		}
		
		public void showFilterIcon(String tooltip)
		{
			// The filter icon and its tooltip appear on the title label.
			lblTitle.setIcon(FILTER_ICON);
			lblTitle.setToolTipText(tooltip);
		}	

		public void removeFilterIcon()
		{
			// Clearing both icon and tooltip brings the title back to its unfiltered look.
			lblTitle.setIcon(null);
			lblTitle.setToolTipText(null);
		}
}
