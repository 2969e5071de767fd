/*
 * Extends a Swing table over a sorting model with hideable columns, named column views, row
 * filters and a right-click header menu. Hiding a column takes its TableColumn out of the column
 * model and keeps it in removedColumnsMap, while columnSelectionMap records each column's
 * visibility. Views and filters live in ColumnViewProperties under keys built from the table name,
 * such as "table.view.columnNames", "table.view.visibility" and "table.view.filter". Filtering
 * keeps the full row array in unfilteredData and deletes rows that fail the filter from the model,
 * so every apply first restores that array. Menu items reach actionPerformed and are dispatched on
 * their label text.
 */
package com.raldaro.spotlight.gui.components.table;

import com.raldaro.common.builder.CtxName;
import com.raldaro.spotlight.gui.components.SpotlightTable;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.util.file.FileUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Serves as the listener for its own popup menu items and as a ChangeListener, where stateChanged
 * expects the event source to be a JViewport.
 */
public class CustomTable extends JTable implements ActionListener, ChangeListener
{	
	/**
	 * Extra pixels added to each header title's text width in initColumnWidths; a title 80 pixels
	 * wide gets a 130 pixel column.
	 */
	private static final int COLUMN_WIDTH_MIN = 50;
	private static final String COLUMN_VIEWS = "config"+File.separator+"columnView"+".props";
	/**
	 * Appended to an export file name that lacks it when the file does not exist yet.
	 */
	private static final String VIEW_FILE_EXTENSION = ".view";
	private static final String DOT_SEPARATOR	= ".";
	/**
	 * Key suffixes appended to the table name; for a table named "cpu", the table-wide filter is
	 * "cpu.filter" and the user view list is "cpu.viewNames".
	 */
	private static final String PROP_FILTER = DOT_SEPARATOR+"filter";
	private static final String USER_VIEWS = DOT_SEPARATOR+"viewNames";
	private static final String FACTORY_VIEWS = DOT_SEPARATOR+"factoryViewNames";
	private static final String NEWLINE	= "\n";

	private TableSorter sorter;
	/**
	 * Model column name to Boolean, true while the column is in the column model;
	 * doColumnVisibility keeps it in step with removedColumnsMap.
	 */
	private HashMap columnSelectionMap;
	/**
	 * TableColumn objects taken out of the column model, keyed by name, so showing a column adds
	 * the same object back.
	 */
	private HashMap removedColumnsMap;
	private JPopupMenu popupMenu;
	/**
	 * Comma-separated "true"/"false" flags, one per model column in model order; null until
	 * initializeColumnVisibility, and "View Default" is offered only once it is set.
	 */
	private String defaultColumns = null;
	/**
	 * Set after each menu action so that the next viewport change scrolls once; stateChanged
	 * clears it.
	 */
	private boolean adjustScrollPaneFlag = false;
	/**
	 * Table's preferred width recorded on the first resizeVisibleColumns call; later calls widen
	 * columns toward it.
	 */
	private int originalPreferredWidth = 0;
	/**
	 * Set by a header drag so that the release ending it neither sorts nor opens the popup.
	 */
	boolean isDragging;
	/**
	 * Renderers are created on first use and then reused for every cell of their format.
	 */
	private SeverityIconsRenderer severityIconsRenderer = null;
	private TimeFormatRenderer timeFormatRenderer = null;
	private ClickableIconRenderer clickableIconRenderer = null;
	private SpotlightTableCellRenderer defaultSpotlightTableCellRenderer = null;
    SpotlightTable tableWidget;

	private static final Dimension INTERCELL_SPACING = new Dimension (0,0);

	private static final String SEVERITY_ICONS_FORMAT	= "SeverityIcons";
	private static final String TIME_FORMAT				= "TimeFormat";
	private static final String STRING_FORMAT			= "StringFormat";
	private static final String DEFAULT_FORMAT			= "DefaultFormat";
	private static final String HTML_FORMAT				= "HTMLFormat";
	private static final String CLICKABLE_ICON			= "ClickableIcon";

	/**
	 * View name for the view built from defaultColumns; for it, defaultColumnNames is used instead
	 * of stored view properties.
	 */
	private static final String DEFAULT_COLUMN_VIEW = "DEFAULT_COLUMN_VIEW";

	/**
	 * Component the popup is shown on when showPopup gets a null event.
	 */
	private Component popupComponent;
	/**
	 * Column under the last header popup, as view and model index; doFiltering passes the model
	 * index to the filter dialog.
	 */
	private int columnViewIndex, columnModelIndex;

	private SpotlightTableFilter filter;
	/**
	 * Full row array last passed to applyFilter or reapplyFilter; while filterIsOn the model holds
	 * only the matching rows.
	 */
	private Object[][] unfilteredData;
	private boolean filterIsOn;

	/**
	 * Sorted view names without duplicates, read from the ".factoryViewNames" and ".viewNames"
	 * keys and rebuilt by initFactoryViewNames and initUserViewNames.
	 */
	private TreeSet tsetFactoryViewNames, tsetUserViewNames;
	/**
	 * Loaded view: a stored view name, DEFAULT_COLUMN_VIEW, or null after "View All"; it selects
	 * which filter key is read, saved or removed.
	 */
	private String currentViewName;
	private static final Boolean BOOLEAN_TRUE = new Boolean(true);
	private static final Boolean BOOLEAN_FALSE = new Boolean(false);
	/**
	 * Columns shown by the default view, each mapped to TRUE; filled by selectDefaultColumns and
	 * replaced when the default view's columns are edited.
	 */
	private TreeMap defaultColumnNames = new TreeMap();

	/**
	 * tableWidget must be assigned before the view name sets are read, since both use its table
	 * name; the selection map is built from the model's columns before any visibility change.
	 */
	public CustomTable (TableSorter sorter, SpotlightTable stable) {
		super(sorter);
		this.sorter = sorter;
		tableWidget = stable;
		addMouseListenerToHeader();
		addMouseListenerToTable();
		initColumnSelectionMap();
		initColumnWidths();
		setShowHorizontalLines(false);
		setShowVerticalLines(true);
		setIntercellSpacing(INTERCELL_SPACING);
		initFactoryViewNames();
		initUserViewNames();
	}

	/**
	 * The format comes from the model by the column's header name. SeverityIcons, ClickableIcon
	 * and TimeFormat get their own renderers; StringFormat, HTMLFormat and any other non-null
	 * format share the default renderer with its format set. A null format returns that renderer
	 * with whatever format it was last given.
	 */
	public TableCellRenderer getCellRenderer(int row, int col) {
		if (defaultSpotlightTableCellRenderer == null) {
			defaultSpotlightTableCellRenderer	= new SpotlightTableCellRenderer();
		}
		String format = sorter.getModel().getColumnFormat(getColumnName(col));
		if (format == null) {
			return defaultSpotlightTableCellRenderer;
		}
		if (format.equals(SEVERITY_ICONS_FORMAT)) {
			if (severityIconsRenderer == null) {
				severityIconsRenderer	= new SeverityIconsRenderer ();
			}
			return severityIconsRenderer;
		} else if (format.equals(CLICKABLE_ICON)) {
			if (clickableIconRenderer == null) {
				clickableIconRenderer	= new ClickableIconRenderer ();
			}
			return clickableIconRenderer;

		} else if (format.equals(TIME_FORMAT)) {
			if (timeFormatRenderer == null) {
				timeFormatRenderer	= new TimeFormatRenderer ();
			}
			return timeFormatRenderer;
		} else if (format.equals(STRING_FORMAT)) {
			defaultSpotlightTableCellRenderer.setFormat (STRING_FORMAT);
		} else if (format.equals(HTML_FORMAT)) {
			defaultSpotlightTableCellRenderer.setFormat (HTML_FORMAT);
		} else {
			defaultSpotlightTableCellRenderer.setFormat (DEFAULT_FORMAT);
		}
		return defaultSpotlightTableCellRenderer;
	}

	/**
	 * Looks the format up by the header name of the view column; the model may return null.
	 */
	public String getColumnFormat (int column) {
        String format = sorter.getModel().getColumnFormat(getColumnName(column));
		return format;
	}

	/**
	 * One "key = value" line per entry, in the map's iteration order; keys must be Strings or the
	 * cast fails.
	 */
	private String getMapFormat (HashMap map) {
		StringBuffer s = new StringBuffer ();
		Iterator i = map.keySet().iterator();
		while (i.hasNext()) {
			String key = (String)i.next();
			Object value = map.get(key);
			s.append(key).append(" = ").append(value).append(NEWLINE);
		}
		return s.toString();
	}

	/**
	 * Each element goes on its own line; map elements get a dashed rule above them and are
	 * expanded by getMapFormat, which leaves a blank line after them because the map text already
	 * ends with a newline.
	 */
	private String getListFormat (ArrayList list) {
		StringBuffer s = new StringBuffer ();
		Iterator i = list.iterator();
		while (i.hasNext()) {
			Object data = i.next();
			if (data instanceof HashMap) {
				s.append("--------------------------").append(NEWLINE);
				s.append(getMapFormat((HashMap)data));
			} else {
				s.append(data);
			}
			s.append(NEWLINE);
		}
		return s.toString();
	}

	/**
	 * Acts only on ClickableIcon columns. The value is read from the model through the model
	 * column index and shown in a modal dialog titled like "Name [Row : 3]"; toString is called
	 * before the type checks, so the value must be non-null.
	 */
	final void showCellData(Point p) {
		int col = columnAtPoint(p);
		String columnFormat = getColumnFormat(col);
		String columnName = getColumnName(col);
		if (!CLICKABLE_ICON.equals(columnFormat)) {
			return;			
		}
		int row = rowAtPoint(p);
		int colModelIndex = convertColumnIndexToModel(col);
		Object cellData = getModel().getValueAt(row, colModelIndex);
		String title = columnName + " [Row : "+row+"]";
		String strCellData = cellData.toString();
		if (cellData instanceof HashMap) {
			strCellData = getMapFormat((HashMap)cellData);
		} else if (cellData instanceof ArrayList) {
			strCellData = getListFormat((ArrayList)cellData);
		}
        JFrame mainFrame = (JFrame) tableWidget.context_.getObject(CtxName.MAIN_FRAME);
        JOptionPane.showMessageDialog(mainFrame,
                    strCellData,title,JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Both press and release check isPopupTrigger because platforms differ on which of the two
	 * events carries the trigger.
	 */
	private void addMouseListenerToTable () {
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent me) {
				if (me.isPopupTrigger()) {
					showCellData(me.getPoint());
				}
			}
			public void mouseReleased(MouseEvent me) {
				if (me.isPopupTrigger()) {
					showCellData(me.getPoint());
				}				
			}
		});
	}

	private void addMouseListenerToHeader() {
		setColumnSelectionAllowed(false);
		MouseAdapter listMouseListener = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					showPopup(e);
				}
			}
			public void mouseReleased(MouseEvent e) {
				// Don't pop things up in the middle of a drag
				if (isDragging) {
					isDragging = false;
					return;
				}
				// A plain left release sorts by the column and then asks the widget to redo its
				// automatic row selection.
				if (e.isPopupTrigger()) {
					showPopup(e);
				} else if (SwingUtilities.isLeftMouseButton(e)) {
					processLeftClick(e);
					tableWidget.doAutoRowSelection();
				}
			}
		};
		JTableHeader th = getTableHeader();
		th.addMouseListener(listMouseListener);
		th.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent me) {
				isDragging = true;
			}
		});
	}

	/**
	 * Only single clicks sort, so a double click sorts once on its first click. A click past the
	 * last column gives -1, which converts to -1 and is skipped.
	 */
	final void processLeftClick(MouseEvent e) {
		TableColumnModel columnModel = getColumnModel();
		int viewColumn = columnModel.getColumnIndexAtX(e.getX());
		int column = convertColumnIndexToModel(viewColumn);
		if (e.getClickCount() == 1 && column != -1) {
			sorter.sortColumn(this,column);
		}
	}

	public void setPopupComponent (Component c) {
		popupComponent = c;
	}

	/**
	 * A null event reuses the column indexes of the previous popup and shows the menu on
	 * popupComponent.
	 */
	public void showPopup(MouseEvent e) {
		if (e != null) {
			columnViewIndex = columnAtPoint(e.getPoint());
			columnModelIndex = convertColumnIndexToModel(columnViewIndex);
		}

		// When the system property operatingMode is "developer:1", a mouse-triggered popup opens
		// the widget's property editor instead of the menu.
		if ("developer:1".equals(System.getProperty("operatingMode")) &&
			e != null) {
			tableWidget.showTablePropertyEditor(e);
			return;
		}

		// The single menu is emptied and rebuilt on each call so the view lists reflect the latest
		// stored names.
		if (popupMenu == null) {
			popupMenu = new JPopupMenu();
		} else {
			popupMenu.removeAll();
		}

		if (columnSelectionMap == null) {
			initColumnSelectionMap();		
		}

		JMenuItem itemFilter = new JMenuItem("Filter ...");
		itemFilter.addActionListener(this);
		popupMenu.add(itemFilter);
		
		JMenuItem itemNoFilter = new JMenuItem("Remove Filter");
		itemNoFilter.addActionListener(this);
		popupMenu.add(itemNoFilter);
		popupMenu.addSeparator();
		
		JMenuItem itemView = new JMenuItem("Edit Column Views ...");
		itemView.addActionListener(this);
		popupMenu.add(itemView);

		JMenu factoryViewMenu = new JMenu("Standard Column Views");
		popupMenu.add(factoryViewMenu);

		JMenuItem itemSelectAll = new JMenuItem("View All");
		itemSelectAll.addActionListener(this);
		factoryViewMenu.add(itemSelectAll);

		if (defaultColumns != null) {
			JMenuItem itemSelectDefault = new JMenuItem("View Default");
			itemSelectDefault.addActionListener(this);
			factoryViewMenu.add(itemSelectDefault);
		}

		if (tsetFactoryViewNames != null && tsetFactoryViewNames.size() > 0) {
			factoryViewMenu.addSeparator();
			Iterator iter = tsetFactoryViewNames.iterator();
			while (iter.hasNext()) {
				String viewName = (String) iter.next();
				JMenuItem vmitem = new JMenuItem(viewName);
				// A JMenuItem's action command defaults to its text, so the view name reaches
				// loadView directly.
				vmitem.addActionListener (new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						loadView(e.getActionCommand());
					}
				});
				factoryViewMenu.add(vmitem);
			}
		}

		JMenu viewMenu = new JMenu("User's Column Views");
		popupMenu.add(viewMenu);

		if (tsetUserViewNames != null && tsetUserViewNames.size() > 0) {
			Iterator iter = tsetUserViewNames.iterator();
			while (iter.hasNext()) {
				String viewName = (String) iter.next();
				JMenuItem vmitem = new JMenuItem(viewName);
				vmitem.addActionListener (new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						loadView(e.getActionCommand());
					}
				});
				viewMenu.add(vmitem);
			}
		}

		// Offered only with a loaded view, because doColumnSelection and getColumnVisibilityMap
		// read currentViewName.
		if (currentViewName != null) {
			JMenuItem itemHideShowColumns = new JMenuItem("Show or Hide Columns");
	        itemHideShowColumns.addActionListener(this);
		    popupMenu.add(itemHideShowColumns);
		}
		
		popupMenu.addSeparator();

		JMenuItem itemImport = new JMenuItem("Import Views ...");
		itemImport.addActionListener(this);
		popupMenu.add(itemImport);

		if (tsetUserViewNames != null) {
			JMenuItem itemExport = new JMenuItem("Export Views ...");
			itemExport.addActionListener(this);
			popupMenu.add(itemExport);
		}

		// The menu is shown first, and GuiUtils then adjusts its position using the same anchor
		// and coordinates.
		if (e != null) {
			popupMenu.show(this, e.getX(), e.getY());
			GuiUtils.adjustMenuPosition(this, popupMenu, e.getX(), e.getY());
		} else {
			popupMenu.show(popupComponent, 5, 20);
			GuiUtils.adjustMenuPosition(popupComponent, popupMenu, 5, 20);
		}
	}

	/**
	 * Commands are matched against the menu labels built in showPopup, so a label change must be
	 * made in both places. "Remove Filter" clears the filter in memory, deletes its stored key and
	 * restores all rows.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		String command = e.getActionCommand();
		if (command.equals("View All")) {
			selectAllColumns();
			tableWidget.setTableTitle(tableWidget.getWidgetDesc().getTitle()
										+" : All Columns View");
			loadFilter(tableWidget.getWidgetDesc().getName() + PROP_FILTER);
		} else if (command.equals("View Default")) {
			loadDefaultView();
		} else if (command.equals("Filter ...")) {
			doFiltering();
		} else if (command.equals("Remove Filter")) {
			filter = null;
			removeFilter();
			removeFiltering();
		} else if (command.equals("Edit Column Views ...")) {
			showViewEditor ();
		} else if (command.equals("Import Views ...")) {
			doImportView();
		} else if (command.equals("Export Views ...")) {
			doExportView();
		} else if (command.equals("Show or Hide Columns")) {
			doColumnSelection();
		}
		// Every command ends by resetting the horizontal scroll, queued so that it runs after the
		// current event is handled.
		adjustScrollPaneFlag = true;
		SwingUtilities.invokeLater(
			new Runnable() {
				public void run() {
					retractHorizontalScrollBar();					
				}
			});
	}

	private void retractHorizontalScrollBar() {
		tableWidget.setHScrollBarValue(0);
	}

	/**
	 * The modal dialog blocks until it closes; each entry of its result is then applied, and
	 * columns absent from the result keep their state.
	 */
	private void doColumnSelection() {
        JFrame mainFrame = (JFrame) tableWidget.context_.getObject(CtxName.MAIN_FRAME);
		ColumnSelectionDialog csDialog = new ColumnSelectionDialog
                                (mainFrame, true);
		csDialog.initialize(getColumnVisibilityMap());
		csDialog.show();
		TreeMap tmap = csDialog.getColumnSelectionMap();

		// For the default view the result also becomes defaultColumnNames, so the next edit starts
		// from it.
		if (currentViewName.equals(DEFAULT_COLUMN_VIEW)) {
			defaultColumnNames = tmap;
		}

		Iterator i = tmap.keySet().iterator();
		while (i.hasNext()) {
			String col = (String) i.next();
			boolean state = ((Boolean) tmap.get(col)).booleanValue();
			doColumnVisibility (col, state);
		}
	}

	/**
	 * Lists only the stored view's columns, each with its current visibility; a name the model
	 * lacks is reported hidden. For columnNames "A, B" with A shown and B unknown, the result is
	 * {A=true, B=false}.
	 */
	private TreeMap getColumnVisibilityMap () {
		if (currentViewName.equals(DEFAULT_COLUMN_VIEW)) {
			return defaultColumnNames;
		}
		TreeMap tmap = new TreeMap();
		String tableName = tableWidget.getWidgetDesc().getName();
		String columnNames = ColumnViewProperties.getProperty
			(tableName + DOT_SEPARATOR + 
			 currentViewName + ".columnNames");
		ArrayList listNames = convertListToArray(columnNames);
		int count = listNames.size();
		for (int i = 0; i < count; i++) {
			String col = (String) listNames.get(i);
			if (columnSelectionMap.containsKey(col)) {
				tmap.put(col, columnSelectionMap.get(col));
			} else {
				tmap.put(col, BOOLEAN_FALSE);
			}
		}
		return tmap;
	}

	/**
	 * The last folder is remembered even when a folder is picked. A load failure is only printed,
	 * leaving the properties empty, which leads to the "not found" warning.
	 */
	private void doImportView() {
		String IMPORT_VIEW_DIR = "import_view_dir";
		JFileChooser fchooser = new JFileChooser();
		fchooser.setCurrentDirectory(GuiUtils.getLastAccessFolder(IMPORT_VIEW_DIR));
		fchooser.setFileFilter(new ViewFileFilter());
		fchooser.setApproveButtonText("Import");
		fchooser.setDialogTitle("Import Column Views from a file");
		int returnCode = fchooser.showOpenDialog(this);
		if (returnCode != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File inputFile = fchooser.getSelectedFile();
		if (inputFile == null) {
			return;
		}
		GuiUtils.setLastAccessFolder(IMPORT_VIEW_DIR, inputFile.getAbsolutePath());
		if (inputFile.isDirectory()) {
			return;
		}
		Properties newProps = new Properties();
		try {
			FileUtils.loadProperties(newProps, inputFile.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String tableName = tableWidget.getWidgetDesc().getName();
		String viewNames = newProps.getProperty(tableName + USER_VIEWS);
		if (viewNames == null || viewNames.length() < 1) {
			JOptionPane.showMessageDialog (this,
				"The file "+inputFile.getName()+" does not contain " +
				"any views for this table.",
				"Column Views Not Found",
				JOptionPane.WARNING_MESSAGE);
			return;
		}
		String existingViewNames = ColumnViewProperties.getProperty
										(tableName + USER_VIEWS);
		ArrayList listExisting = convertListToArray(existingViewNames);
		ArrayList listNew = convertListToArray(viewNames);

        JFrame mainFrame = (JFrame) tableWidget.context_.getObject(CtxName.MAIN_FRAME);		
        ViewImportDialog viDialog = 
				new ViewImportDialog (mainFrame, true);
		// The dialog returns a selection flag and a new name for each imported view, both lined up
		// by index with listNew.
		viDialog.initialize(listExisting, listNew);
		viDialog.show();
		if (viDialog.exitMode == ViewImportDialog.EXIT_MODE_CANCEL) {
			return;
		}
		ArrayList selections = viDialog.getViewSelection();
		ArrayList renames = viDialog.getViewRenames();

		// Only columnNames and visibility are copied, under the new name. With "A" selected and
		// "B" renamed to "B2", the list is built as "A,B2," and trimmed to "A,B2".
		String importViews = "";
		for (int i = 0; i < listNew.size(); i++) {
			if (((Boolean)selections.get(i)).booleanValue()) {
				String viewName = (String) listNew.get(i);
				String newName = (String) renames.get(i);
				String columnNames = newProps.getProperty
					(tableName + DOT_SEPARATOR + viewName
												+ ".columnNames");
				String visibility = newProps.getProperty
					(tableName + DOT_SEPARATOR + viewName
												+ ".visibility");
				ColumnViewProperties.setProperty
					(tableName + DOT_SEPARATOR
					 + newName + ".columnNames",columnNames);
				ColumnViewProperties.setProperty
					(tableName + DOT_SEPARATOR
					 + newName + ".visibility",visibility);
				importViews = importViews+newName+",";
			}
		}
		if (importViews.endsWith(",")) {
			int len = importViews.length();
			importViews = importViews.substring(0,len-1);
		}
		// Names are merged into the stored list before persisting, and the menu's name set is then
		// reloaded.
		insertViewNames(tableName, convertListToArray(importViews));
		ColumnViewProperties.persist();
		initUserViewNames();

		JOptionPane.showMessageDialog (this,
			"Column Views Added : " + importViews,
			"Column Views Added",
			JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Merges the new names into the stored list as a sorted set, so duplicates drop out; stored
	 * "b,a" plus [c, a] becomes "a,b,c". Nothing is persisted here; the caller does that.
	 */
	private void insertViewNames (String tableName, ArrayList list) {
		TreeSet tsetEVN = null;
		String existingViewNames = ColumnViewProperties.getProperty
										(tableName + USER_VIEWS);
		if (existingViewNames != null) {
			tsetEVN = new TreeSet(convertListToVector(existingViewNames));
		} else {
			tsetEVN = new TreeSet();
		}

		for (int i = 0; i < list.size(); i++) {
			String viewName = (String) list.get(i);
			if (! (tsetEVN.contains(viewName) ) ) {
				tsetEVN.add (viewName);
			}
		}
		int count = tsetEVN.size();
		String newViewNames = "";
		Object[] arrVN = tsetEVN.toArray();
		for (int i = 0; i < count; i++) {
			newViewNames += (String) arrVN[i];
			if (i < count-1) {
				newViewNames +=",";
			}
		}
		ColumnViewProperties.setProperty(tableName + USER_VIEWS, newViewNames);

	}

	/**
	 * Writes the user view list and each view's columnNames and visibility keys; filters are not
	 * exported.
	 */
	private void doExportView() {
		String tableName = tableWidget.getWidgetDesc().getName();
		String viewNames = ColumnViewProperties.getProperty
										(tableName + USER_VIEWS);
		if (viewNames == null || viewNames.length() < 1) {
			JOptionPane.showMessageDialog (null,
				"There are no user views to export for the table: "+tableName,
				"No User views to export",
				JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		String EXPORT_VIEW_DIR = "export_view_dir";		
		JFileChooser fchooser = new JFileChooser();
		fchooser.setCurrentDirectory(GuiUtils.getLastAccessFolder(EXPORT_VIEW_DIR));
		fchooser.setFileFilter(new ViewFileFilter());
		fchooser.setApproveButtonText("Export");
		fchooser.setDialogTitle("Export Column Views to a file");
		int returnCode = fchooser.showSaveDialog(this);
		if (returnCode != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File f = fchooser.getSelectedFile();
		if (f == null) {
			return;
		}
		File outputFile = null;

		if (f.isDirectory()) {
			// When a folder is chosen, views are written to a file named Spotlight.view inside it.
			File newFile = new File(f.getAbsolutePath()+File.separator+"Spotlight"+VIEW_FILE_EXTENSION);
			try {
				newFile.createNewFile();
				outputFile = newFile;			
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		} else {
			outputFile = f;
		}
		Properties newProps = new Properties();
		String filename = outputFile.getAbsolutePath();
		// A new file name without ".view" gets it appended; an existing file keeps its name.
		if (!outputFile.exists() && !filename.endsWith(VIEW_FILE_EXTENSION)) {
			outputFile = new File(filename+VIEW_FILE_EXTENSION);
		}
		// An existing file is read first, so keys for other tables survive and this table's view
		// keys are overwritten.
		if (outputFile.exists()) {
			try {
				FileUtils.loadProperties(newProps, outputFile.getPath());
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
		newProps.setProperty(tableName + USER_VIEWS, viewNames);
		ArrayList list = convertListToArray(viewNames);
		for (int i = 0; i < list.size(); i++) {
			String viewName = (String) list.get(i);
			String columnNames = ColumnViewProperties.getProperty
				(tableName + DOT_SEPARATOR + viewName + ".columnNames");
			String visibility = ColumnViewProperties.getProperty
				(tableName + DOT_SEPARATOR + viewName + ".visibility");
			newProps.setProperty
				(tableName+DOT_SEPARATOR+viewName+".columnNames",
				 columnNames);
			newProps.setProperty
				(tableName+DOT_SEPARATOR+viewName+".visibility",
				 visibility);
		}

		// The folder is remembered before the write; write failures are only printed.
		GuiUtils.setLastAccessFolder(EXPORT_VIEW_DIR, outputFile.getAbsolutePath());

		try {
			FileUtils.storeProperties(newProps, outputFile.getPath(),
							"This file is auto-generated by Spotlight");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Always rebuilds rows from unfilteredData through applyFilter; a missing key sets the filter
	 * to null, which just restores all rows.
	 */
	private void loadFilter (String filterName) {
		String filterString = ColumnViewProperties.getProperty (filterName);
		if (filterString == null) {
			filter = null;
		} else {
			filter = new SpotlightTableFilter (filterString);
		}
		applyFilter(unfilteredData);
	}

	private void loadDefaultView () {
		selectDefaultColumns();
		tableWidget.setTableTitle(tableWidget.getWidgetDesc().getTitle()+" : Default View");
		loadFilter (tableWidget.getWidgetDesc().getName() + PROP_FILTER);
	}

	/**
	 * The default view reloads the default columns and table filter. A stored view missing either
	 * key reports it and falls back to the default view.
	 */
	private void loadView (String viewName) {
		if (viewName.equals(DEFAULT_COLUMN_VIEW)) {
			loadDefaultView();
			tableWidget.setTableTitle(tableWidget.getWidgetDesc().getTitle()+" : "+viewName);
			tableWidget.setHScrollBarValue(0);
			return;
		}
		String tableName = tableWidget.getWidgetDesc().getName();
		String visibility = ColumnViewProperties.getProperty
			(tableName + DOT_SEPARATOR + viewName + ".visibility");
		String columnNames = ColumnViewProperties.getProperty
			(tableName + DOT_SEPARATOR + viewName + ".columnNames");
		if (visibility == null || columnNames == null) {
			JOptionPane.showMessageDialog (this,
				"The column view "+viewName + " has been deleted."
					+"\nThe default view will be loaded.",
				"Column View Not Found",
				JOptionPane.INFORMATION_MESSAGE);
			loadDefaultView();
			tableWidget.setHScrollBarValue(0);
			return;
		}
		// Hiding everything first and then appending shown columns makes the column order follow
		// the view's list.
		hideAllColumns();
		ArrayList listNames = convertListToArray(columnNames);
		// The visibility list is read at the same indexes as the name list, so it needs at least
		// as many entries.
		ArrayList listVisible = convertListToArray(visibility);
		int count = listNames.size();
		for (int i = 0; i < count; i++) {
			String colName = (String) listNames.get(i);
			String state = (String) listVisible.get(i);
			boolean isVisible = Boolean.valueOf(state).booleanValue();
			if (isVisible) {
				doColumnVisibility(colName, true);
			}
		}
		tableWidget.setTableTitle(tableWidget.getWidgetDesc().getTitle()+" : "+viewName);
		currentViewName = viewName;
		// A view's own filter key wins over the table-wide one.
		String filterName = tableName+DOT_SEPARATOR+viewName+PROP_FILTER;
		if (ColumnViewProperties.containsKey (filterName)) {
			loadFilter(filterName);
		} else {
			loadFilter (tableName + PROP_FILTER);
		}
		resizeVisibleColumns();
		tableWidget.setHScrollBarValue(0);
	}

	/**
	 * Splits on commas and trims each part; StringTokenizer skips empty parts, so " a, b,,c" gives
	 * [a, b, c]; null gives an empty list.
	 */
	private ArrayList convertListToArray (String list) {
		ArrayList alist = new ArrayList();
		if (list == null) {
			return alist;
		}
		StringTokenizer tokens = new StringTokenizer(list, ",");
		while (tokens.hasMoreTokens()) {
			alist.add(tokens.nextToken().trim());
		}
		return alist;
	}

	/**
	 * Same split as convertListToArray, returned as a Vector for the TreeSet callers.
	 */
	private Vector convertListToVector (String list) {
		Vector vlist = new Vector();
		if (list == null) {
			return vlist;
		}
		StringTokenizer tokens = new StringTokenizer(list, ",");
		while (tokens.hasMoreTokens()) {
			vlist.add(tokens.nextToken().trim());
		}
		return vlist;
	}

	/**
	 * The editor may change stored views, so after it closes both name sets are reread and the
	 * current view is reloaded to pick up edits.
	 */
	private void showViewEditor () {
        JFrame mainFrame = (JFrame) tableWidget.context_.getObject(CtxName.MAIN_FRAME);
		ViewEditor viewEditor = new ViewEditor(mainFrame, true);
		viewEditor.initialize(tableWidget.getWidgetDesc().getName(),
							   tableWidget.getColumnNames(), defaultColumnNames);
		viewEditor.show();
		initFactoryViewNames();
		initUserViewNames();
		if (currentViewName != null) {
			loadView (currentViewName);
		}
	}

	/**
	 * Reuses the set; a missing or empty property leaves it empty.
	 */
	private void initFactoryViewNames () {
		String tableName = tableWidget.getWidgetDesc().getName();
		String viewNames = ColumnViewProperties.getProperty(tableName + FACTORY_VIEWS);
		if (tsetFactoryViewNames == null) {
			tsetFactoryViewNames = new TreeSet();
		} else {
			tsetFactoryViewNames.clear();
		}
		if (viewNames == null || viewNames.length() < 1) {
			return;
		}
		tsetFactoryViewNames.addAll(convertListToVector (viewNames));
	}	

	private void initUserViewNames () {
		String tableName = tableWidget.getWidgetDesc().getName();
		String viewNames = ColumnViewProperties.getProperty(tableName + USER_VIEWS);
		if (tsetUserViewNames == null) {
			tsetUserViewNames = new TreeSet();
		} else {
			tsetUserViewNames.clear();
		}
		if (viewNames == null || viewNames.length() < 1) {
			return;
		}
		tsetUserViewNames.addAll(convertListToVector (viewNames));
	}
	/**
    * Hide or show a column.
    */
  public void doColumnVisibility(String columnName, boolean visible)
  {
    // Names must come from the model as it was when initColumnSelectionMap ran.
    if (!columnSelectionMap.containsKey(columnName))
    {
        System.out.println
        ("SpotlightTable.doColumnVisibility Error : Uninitialized column : "+columnName);
      return;
    }
    // Already in the requested state: returning here prevents removing a column twice or adding it
    // twice.
    if (((Boolean)columnSelectionMap.get(columnName)).booleanValue() == visible)
    {
      return;
    }
    TableColumnModel columnModel = getColumnModel();
    if (visible == false)
    {
      int columnIndex = -1;
        try
        {
            // getColumnIndex matches the column identifier, which for columns created from the
            // model falls back to the header value, the column name.
            columnIndex = columnModel.getColumnIndex(columnName);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            return;
        }
      TableColumn tableColumn = columnModel.getColumn(columnIndex);
      removedColumnsMap.put(columnName, tableColumn);
      columnModel.removeColumn(tableColumn);
    }
    else if (removedColumnsMap. containsKey(columnName))
    {
      // The column goes back at the end of the column model, not at its old position.
      columnModel.addColumn( (TableColumn)removedColumnsMap.remove(columnName));
    }
    else
    {
        System.out.println("CustomTable.doColumnVisibility : Error! Column:"+columnName+
                           " : not found in removedColumnsMap");
    }
    columnSelectionMap.put(columnName, new Boolean(visible));
  }

	/**
	* Set up a mapping between a column title and its visibility
	*/
  public void initColumnSelectionMap()
  {
    columnSelectionMap = new HashMap();
    removedColumnsMap = new HashMap();
    TableModel model = getModel();
    Boolean state;
    int colCount = model.getColumnCount();
    for (int i = 0; i < colCount; i++)
    {
      String columnName = model.getColumnName(i);
      state = new Boolean(true);
      columnSelectionMap.put(columnName, state);
    }
  }

  /**
   * Hidden columns come back appended in model order, and no named view stays loaded.
   */
  private void selectAllColumns()
  {
    TableModel model = getModel();
    String columnName;
    int colCount = model.getColumnCount();
    for (int i=0; i < colCount; i++)
    {
      columnName = model.getColumnName(i);
      if (((Boolean)columnSelectionMap.get(columnName)).booleanValue() == false)
      {
        doColumnVisibility(columnName, true);
      }
    }
	currentViewName = null;
  }

  private void hideAllColumns()
  {
    TableModel model = getModel();
    String columnName;
    int colCount = model.getColumnCount();
    for (int i = 0; i < colCount; i++)
    {
      columnName = model.getColumnName(i);
      if (((Boolean)columnSelectionMap.get(columnName)).booleanValue())
      {
        doColumnVisibility(columnName, false);
      }
    }
  }

  /**
   * Pairs the i-th flag in defaultColumns with the i-th model column; defaultColumns must be set
   * first. For flags "true,false,true" on columns A, B, C, only A and C show and
   * defaultColumnNames gains A and C. Extra flags are ignored, missing ones leave later columns
   * hidden, and entries are added here but never removed.
   */
  private void selectDefaultColumns ()
  {
	hideAllColumns();
	String strVisible="";
	int modelIndex = 0;

    int columnCount = sorter.getColumnCount ();
    String columnName = null;
    boolean state = true;
    TableColumnModel columnModel = getColumnModel();

	StringTokenizer tokens = new StringTokenizer (defaultColumns, ",");
    while (tokens.hasMoreTokens() && modelIndex < columnCount) {
		try {
		 	strVisible = tokens.nextToken().trim();
			state = Boolean.valueOf(strVisible).booleanValue();
			columnName = sorter.getColumnName(modelIndex);
			if (columnName == null) {
				System.out.println("CustomTable.selectDefaultColumn : columnName is null");
				continue;
			}
			doColumnVisibility (columnName, state);
			if (state) {
				defaultColumnNames.put(columnName, BOOLEAN_TRUE);
			}
			modelIndex++;			
		} catch (NoSuchElementException e) {
			e.printStackTrace();
		}
    }
	currentViewName = DEFAULT_COLUMN_VIEW;
  }

	/**
	 * Stores the default flags and applies them at once.
	 */
	public void initializeColumnVisibility (String visibleColumns) {
		defaultColumns = visibleColumns;
		selectDefaultColumns();
	}
	/**
	* Depending on the available space on the table rebalance the widths
	* of the remaining visible columns.
	*/
	public void resizeVisibleColumns() {
		TableColumnModel columnModel = getColumnModel();
		int colCount = columnModel.getColumnCount();
		if (colCount < 1) {
			System.out.println ("CustomTable.resizeVisibleColumns : No columns are visible!!!");
			return;
		}
		int totalColumnWidthUsed = 0;
		int tableWidth = getPreferredSize().width;

		if (originalPreferredWidth == 0) {
			originalPreferredWidth = tableWidth;
		}

		TableColumn tableColumn;
		for (int i=0; i<colCount; i++) {
			tableColumn = columnModel.getColumn(i);
			totalColumnWidthUsed += tableColumn.getWidth();
		}

		// The int division drops the remainder, so a 10 pixel gap over 3 columns adds 3 each; a
		// gap of 300 over 3 columns totalling 700 against an original 1000 adds 100 each.
		int dw = (int) Math.ceil ((originalPreferredWidth - totalColumnWidthUsed)/colCount);
		// Nothing changes when the columns already fill or exceed the recorded width.
		if (dw <= 0) {
			return;
		}
		for (int i=0; i<colCount; i++) {
			tableColumn = columnModel.getColumn(i);
			int w = tableColumn.getWidth();
			tableColumn.setPreferredWidth(w+dw);
		}
	}

	/**
	 * One-shot: after a menu action, moves the viewport to x equal to the table's preferred width,
	 * then clears the flag.
	 */
	public void stateChanged(ChangeEvent e) {
		if (adjustScrollPaneFlag) {
			adjustScrollPaneFlag = false;
			int w = getPreferredSize().width;
			JViewport vport = (JViewport) e.getSource();
			vport.setViewPosition(new Point(w,0));
		}
	}
	/**
	* Initializes the column widths from the width of the column titles
	* in the table header font.
	*/
	public void initColumnWidths() {
		TableColumnModel columnModel = getColumnModel();
		int colCount = columnModel.getColumnCount();
		if (colCount < 1) {
			System.out.println ("CustomTable.initColumnWidths : No columns are visible!!!");
			return;
		}

		TableColumn tableColumn;
		FontMetrics fm = null;
		int colWidth;

		try {
			fm = getFontMetrics(GuiUtils.TABLE_HEADER_FONT);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		if (fm == null) {
			System.out.println ("CustomTable.initColumnWidths(): Error obtaining Font Metrics");
		}

		// Sets both width and preferred width so the layout starts from the header text width.
		for (int i=0; i<colCount; i++) {
			tableColumn = columnModel.getColumn(i);
			colWidth = fm.stringWidth (getColumnName(i)) + COLUMN_WIDTH_MIN;
			tableColumn.setWidth(colWidth);
			tableColumn.setPreferredWidth(colWidth);
		}
	}

	/**
	 * An active filter is removed first so the dialog works on all rows. On cancel, the previous
	 * filter is applied again only if it had been on.
	 */
	private void doFiltering () {
		boolean restoreFilterUponCancel = false;
		if (isFilterOn()) {
			restoreFilterUponCancel = true;
			removeFiltering();
		}
        JFrame mainFrame = (JFrame) tableWidget.context_.getObject(CtxName.MAIN_FRAME);
        SpotlightTableFilterDialog dlgFilter = new SpotlightTableFilterDialog
			                        (mainFrame, true);
		dlgFilter.initialize(this, columnModelIndex, filter);
		dlgFilter.show();
		// exit status 1: the dialog was cancelled
		if (dlgFilter.getExitStatus() == SpotlightTableFilterDialog.EXIT_STATUS_CANCEL) {
			if (restoreFilterUponCancel) {
				applyFilter(unfilteredData);
			}
			return;
		}
		filter = dlgFilter.getFilter();
		applyFilter(unfilteredData);
		// SAVE_MODE_THIS stores under the current view's key, or the table key when no view is
		// loaded; SAVE_MODE_ALL stores under the table key.
		if (dlgFilter.getSaveMode() == SpotlightTableFilterDialog.SAVE_MODE_THIS) {
			saveFilterForView (filter, currentViewName);
		} else if (dlgFilter.getSaveMode() == SpotlightTableFilterDialog.SAVE_MODE_ALL) {
			saveFilterForTable (filter);
		}
	}

	/**
	 * Turns an active filter off, or applies the kept filter again; it does nothing when no filter
	 * exists.
	 */
	public void toggleFilter () {
		if (filterIsOn) {
			removeFiltering();
		} else if (filter != null){
			applyFilter(unfilteredData);
		}
	}

	public boolean isFilterOn() {
		return filterIsOn;
	}

	/**
	 * Puts the cached full rows back into the model, clears the header's filter mark and keeps the
	 * horizontal scroll position.
	 */
	private void removeFiltering () {
		int hsv = tableWidget.getHScrollBarValue();
		if (unfilteredData != null) {
			SpotlightTableModel model = sorter.getModel();
			model.setDataVector (unfilteredData);
		}
		((SpotlightTableHeaderRenderer) getTableHeader().
			getDefaultRenderer()).setFilterColumn(null);
		filterIsOn = false;
		tableWidget.removeFilterIcon();
		tableWidget.setHScrollBarValue(hsv);		
		// new rows come in model order, so the last sort is applied again
		sorter.sortLastColumn();
	}

	/**
	 * After this, removing a filter leaves the model rows as they are until new data is passed in.
	 */
	public void clearCachedData () {
		unfilteredData = null;
	}

	/**
	 * New data is filtered when a filter is on; otherwise it is cached and shown whole.
	 */
	public void reapplyFilter(Object[][] data) {
		if (filterIsOn) {
			applyFilter(data);
		} else {
			unfilteredData = data;
			removeFiltering();
		}
	}

	/**
	 * Starts from the full data through removeFiltering, then marks the filtered column in the
	 * header.
	 */
	public void applyFilter(Object[][] data) {
		int hsv = tableWidget.getHScrollBarValue();
		unfilteredData = data;
		removeFiltering();
		if (filter == null) {
			return;
		}
	    SpotlightTableModel model = sorter.getModel();
		((SpotlightTableHeaderRenderer) getTableHeader().
			getDefaultRenderer()).setFilterColumn(model.getColumnName(filter.index));
		int rowCount = model.getRowCount();
		// Flags are computed before any row is removed, and removal runs from the last row up so
		// the indexes still to be visited stay valid; flags T,F,T,F,T remove row 3, then row 1.
		boolean[] filterFlags = new boolean[rowCount];
		for (int i = 0; i < rowCount; i++) {
			Object cellValue = model.getValueAt(i, filter.index);
			filterFlags[i] = filterByRow(cellValue);
		}
		for (int i = rowCount-1; i >= 0; i--) {
			if (!filterFlags[i]) {
				model.removeRow(i);
			}
		}
		// Rows are sorted again by the last sort column, and the widget shows the filter text with
		// its icon.
		filterIsOn = true;
		sorter.sortLastColumn();
		tableWidget.showFilterIcon(filter.toString());
		tableWidget.setHScrollBarValue(hsv);
		tableWidget.repaint();
	}

	/**
	 * Returns true to keep the row. Text filters need a String cell; case-insensitive filters
	 * lower-case both sides first.
	 */
	private boolean filterByRow(Object cellValue) {
		// filter type 0: text comparison
		if (filter.type == SpotlightTableFilter.STRING_FILTER) {
			if (!(cellValue instanceof String)) {
				return false;
			}
			String value = (String) cellValue;
			String pattern = filter.pattern;
			int vlen = value.length();
			int plen = pattern.length();
			// A pattern longer than the value is never equal to, contained in, or at either end of
			// it, so only "not equal" and "not contains" keep the row. This check also keeps the
			// substring calls for ids 4 and 5 in range.
			if (plen > vlen) {
				return filter.id == SpotlightTableFilter.STRING_DOES_NOT_EQUAL
					|| filter.id == SpotlightTableFilter.STRING_DOES_NOT_CONTAIN;
			}
			if (!filter.caseSensitive){
				value = value.toLowerCase();
				pattern = pattern.toLowerCase();
			}
			switch (filter.id) {
				case SpotlightTableFilter.STRING_EQUALS: {
					return value.equals(pattern);
				}
				case SpotlightTableFilter.STRING_DOES_NOT_EQUAL: {
					return !value.equals(pattern);
				}
				case SpotlightTableFilter.STRING_CONTAINS: {
					return value.indexOf(pattern) >= 0;
				}
				case SpotlightTableFilter.STRING_DOES_NOT_CONTAIN: {
					return value.indexOf(pattern) < 0;
				}
				case SpotlightTableFilter.STRING_BEGINS_WITH: {
					return value.substring(0,plen).equals(pattern);
				}
				case SpotlightTableFilter.STRING_ENDS_WITH: {
					return value.substring(vlen-plen).equals(pattern);
				}
				default: return false;
			}
		// filter type 1: numeric comparison
		} else if (filter.type == SpotlightTableFilter.NUMERIC_FILTER) {
			// NoData counts as 0, and a String that fails to parse is logged and also compared as
			// 0.
			float value = 0;
			if (cellValue instanceof Number){
				value = ((Number) cellValue).floatValue();
			} else if (cellValue instanceof NoData){
				value = 0;
			} else if (cellValue instanceof String) {
				try {
					value = Float.parseFloat((String)cellValue);
				} catch (NumberFormatException e) {
					System.out.println("filterByRow: Illegal number format "+cellValue);
				}
			} else {
				System.out.println("filterByRow: Illegal number format "
									+cellValue.getClass());
				return false;
			}

			switch (filter.id) {
				case SpotlightTableFilter.NUMERIC_EQUAL_TO: {
					// An exact float comparison.
					return value == filter.num1;
				}
				case SpotlightTableFilter.NUMERIC_LESS_THAN: {
					return value < filter.num1;
				}
				case SpotlightTableFilter.NUMERIC_LESS_THAN_OR_EQUAL_TO: {
					return value <= filter.num1;
				}
				case SpotlightTableFilter.NUMERIC_GREATER_THAN: {
					return value > filter.num1;
				}
				case SpotlightTableFilter.NUMERIC_GREATER_THAN_OR_EQUAL_TO: {
					return value >= filter.num1;
				}
				// Inclusive at both ends: with 5 and 10, the values 5 and 10 are kept and 10.5 is
				// dropped.
				case SpotlightTableFilter.NUMERIC_RANGE: {
					return value >= filter.num1 && value <= filter.num2;
				}
				default: return false;
			}
		}
		System.out.println("FilterByRow Invalid filter type or id");
		return false;
	}

	/**
	 * Deletes at most one key: the view's filter key if present, otherwise the table-wide one;
	 * persisting happens only when a key was removed.
	 */
	private void removeFilter () {
		StringBuffer property = new StringBuffer();
		property.append(tableWidget.getDesc().getName());
		if (currentViewName != null) {
			property.append(".");
			property.append(currentViewName);
		}
		property.append(".filter");
		if (ColumnViewProperties.containsKey(property.toString())) {
			ColumnViewProperties.removeProperty(property.toString());
			ColumnViewProperties.persist();
			return;			
		} 
		property.setLength(0);
		property.append(tableWidget.getDesc().getName());
		property.append(".filter");
		if (ColumnViewProperties.containsKey(property.toString())) {
			ColumnViewProperties.removeProperty(property.toString());
			ColumnViewProperties.persist();
			return;			
		} 		
	}

	/**
	 * Stores the filter's parameter string under the table key and persists at once.
	 */
	private void saveFilterForTable (SpotlightTableFilter filter) {
		StringBuffer property = new StringBuffer();
		property.append(tableWidget.getDesc().getName());
		property.append(".filter");
		ColumnViewProperties.setProperty(property.toString(), filter.getFilterParameters());
		ColumnViewProperties.persist();		
	}

	/**
	 * With a null view name the key is the table-wide one, the same as saveFilterForTable.
	 */
	private void saveFilterForView (SpotlightTableFilter filter, String viewName) {
		StringBuffer property = new StringBuffer();
		property.append(tableWidget.getDesc().getName());
		if (viewName != null) {
			property.append(".");
			property.append(viewName);			
		}
		property.append(".filter");
		ColumnViewProperties.setProperty(property.toString(), filter.getFilterParameters());
		ColumnViewProperties.persist();		
	}
}
