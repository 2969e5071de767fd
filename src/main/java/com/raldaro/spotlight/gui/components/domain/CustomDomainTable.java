/*
 * Extends a Swing table whose column headers are cluster or server descriptors, each looked up
 * through the model index of a column. Header clicks and cell clicks become navigation calls on
 * the shared DomainScreenWidget. That widget also holds each cluster's expanded or collapsed
 * state, the row headers, and column widths keyed by cluster or server name. An expanded cluster
 * column is split into equal-width server slices, and the mouse x within the column's header
 * rectangle picks the slice for clicks, cursors and tooltips. Column widths are computed from
 * header font metrics at construction, kept per cluster for both states, and can be written back
 * to the widget with persistColumnWidths.
 */
package com.raldaro.spotlight.gui.components.domain;

import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.metrics.domain.ClusterDesc;
import com.raldaro.spotlight.metrics.domain.ServerDesc;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * JTable already implements ListSelectionListener and supplies valueChanged, so no override is
 * needed here.
 */
public class CustomDomainTable 
extends JTable
implements ListSelectionListener 
{
    //------------------- PROTECTED Members
    protected DomainScreenWidget dsw;

    //----------------- PRIVATE members
    private DomainTableCellRenderer renderer  = null;
    
    //------------------------ For saving column widths ---------------------------//
    private HashMap<String, Integer> mapExpandedClusterWidths     = null;
    /**
     * These four maps are keyed by cluster name and hold the width and minimum width a cluster
     * column gets in each state. computeColumnWidth fills them, and adjustClusterColumnWidth
     * updates them whenever a cluster is toggled.
     */
    private HashMap<String, Integer> mapCollapsedClusterWidths    = null;
    private HashMap<String, Integer> mapExpandedClusterMinWidths  = null;
    private HashMap<String, Integer> mapCollapsedClusterMinWidths = null;
    public static final String DOT_SEPARATOR = new String(".");
    /**
     * Padding in pixels added to measured header text, and also the width returned for headers
     * that are neither cluster nor server.
     */
    protected int MIN_COLUMN_WIDTH = 20;
      
    /**
     * dsw is assigned before initColumnWidths is called, because that method reads and writes
     * widths through it.
     */
    public CustomDomainTable (TableModel model, DomainScreenWidget dsw) {
        super(model);
        this.dsw = dsw;
        this.setShowHorizontalLines(false);
        this.setShowVerticalLines(false);
        // No grid lines and zero spacing let each renderer cover its full cell rectangle, with no
        // gap between columns.
        this.setIntercellSpacing(new Dimension(0,0));
        addActionListenerToHeader();
        addActionListenerToRows();
        initColumnWidths();
    }

    /**
     * Returns one DomainTableCellRenderer for every row and column, creating it on first use.
     */
    public TableCellRenderer getCellRenderer(int row, int col) {        
        if (renderer == null) {
            renderer = new DomainTableCellRenderer();
        }
        return renderer;
    }
    
    //------------------------ The tooltip of a row is its row header --------//

    public String getToolTipText (MouseEvent me) {
        // The row under the pointer is passed to dsw as is; outside any row, rowAtPoint gives -1.
        return dsw.getRowHeader(rowAtPoint(me.getPoint()));
    }
    
    //-------------------- The following methods return and set the cluster state info -------//
    
    public boolean getClusterState(String clusterName) {
        // True means expanded; processLeftClick only opens server pages when the state is true.
        return dsw.getClusterState(clusterName);
    }
    
    public void setClusterState(String clusterName, boolean state) {
        dsw.setClusterState(clusterName, state);
    }

    protected void addActionListenerToHeader () {

        // Whole-column selection is off, so header clicks act only as navigation and
        // expand/collapse controls.
        setColumnSelectionAllowed(false);

		// ----------- Handler triggered on mouse click over Column Headers -------------//
		MouseAdapter listMouseListener = new MouseAdapter () {
		    public void mouseClicked (MouseEvent e) {
		        if (SwingUtilities.isLeftMouseButton(e))
		            processLeftClick(e);
		    }
		};

		final JTableHeader th = getTableHeader();
		th.addMouseListener(listMouseListener);
        // Mouse motion over the header updates the cursor and tooltip for each zone.
        th.addMouseMotionListener(
            new MouseMotionAdapter () {
                public void mouseMoved (MouseEvent e) {
                    doCursorChangesOverHeader(e, th);
                }
            }
        );
    }
   
    private void showPopup(MouseEvent e) {
    }
    
    //------------------------ Left Click on Column Header handled here --------------------//
    
    protected void processLeftClick(MouseEvent e) {

        TableColumnModel columnModel = getColumnModel();
        int columnViewIndex = columnAtPoint(e.getPoint());
        
        if (columnViewIndex < 0)
            return;
            
        Rectangle hrect = getTableHeader().getHeaderRect(columnViewIndex);
        // x is measured from the left edge of the clicked column, so the zone tests below are
        // column-local. y comes straight from the header event.
        int x = e.getX() - hrect.x;
        int y = e.getY();
        int columnModelIndex = convertColumnIndexToModel(columnViewIndex);
        DomainTableModel tableModel = (DomainTableModel)getModel();
        Object columnHeader = tableModel.getColumnHeader(columnModelIndex);
        
        if (columnHeader instanceof ClusterDesc) {
            String name = ((ClusterDesc)columnHeader).name;
            boolean state = getClusterState(name);
            // The 25 by 25 top-left corner of a cluster header is the expand/collapse toggle. The
            // flipped state is stored in dsw, then the column width is switched and the layout
            // redone.
            if( (x < 25) && (y < 25)) {
                state = !state;
                setClusterState(name, state);
                adjustClusterColumnWidth(columnModel.getColumn(columnViewIndex), name, state);
                revalidate();
            }
            else if( (y > 25) && (state == true)) { // go to server home only if the cluster is expanded            
                ClusterDesc cdesc = (ClusterDesc)columnHeader;
                int serverCount = cdesc.serverList.length;
                if(serverCount < 1)
                    return;
                int serverWidth = hrect.width / serverCount;
                // Integer division picks the slice: width 300 with 3 servers gives serverWidth
                // 100, so x = 250 selects serverList[2]. With width 301, x = 300 gives index 3,
                // which the check below catches.
                int serverIndex = (int)Math.floor(x/serverWidth);
                
                if(serverIndex < cdesc.serverList.length) {     // For safety
                    String serverName = cdesc.serverList[serverIndex].name;
                    String nodeName = cdesc.serverList[serverIndex].address;
                    dsw.doServerHomeNavigation(serverName,nodeName);                    
                }                
                else {
                    System.out.println("CustomDomainTable : Server Index out of bounds!!!");
                    System.out.println("serverIndex = "+serverIndex);
                    System.out.println("serverCount = "+serverCount);
                    System.out.println("colWidth = "+hrect.width);
                    System.out.println("x = "+x);
                }
                
            }
        }
        else if(columnHeader instanceof ServerDesc) {
            // A single server column navigates on a click anywhere in its header.
            String serverName = ((ServerDesc)columnHeader).name;
            String nodeName = ((ServerDesc)columnHeader).address;            
            dsw.doServerHomeNavigation(serverName,nodeName);                                                    
        }
    }
    
    // Sets the MIN_COLUMN_WIDTH.
    protected void setMinimumColWidth() {
        // initColumnWidths calls this first, so a subclass override can set other padding before
        // any width is computed.
        MIN_COLUMN_WIDTH = 20;
    }
    
    public void initColumnWidths() {
        setMinimumColWidth();
        //-------------- Pick up column widths and mins for the data columns
        TableColumnModel columnModel = getColumnModel();
        DomainTableModel tableModel = (DomainTableModel)getModel();
        
        // The maps are recreated on each call, which drops any widths a user gave clusters in
        // either state.
        mapExpandedClusterWidths = new HashMap<String, Integer>();
        mapCollapsedClusterWidths = new HashMap<String, Integer>();
        mapExpandedClusterMinWidths = new HashMap<String, Integer>();
        mapCollapsedClusterMinWidths = new HashMap<String, Integer>();

        int colWidth = 0;
        int colCount = columnModel.getColumnCount();
        // With no columns, the maps stay empty and nothing is sized.
        if(colCount < 1) {
            System.out.println("CustomDomainTable.initColumnWidths : No columns found");
            return;
        }
        FontMetrics fm = null;


        try {
            // An exception here is printed and fm stays null; the loop below still runs.
            fm = this.getFontMetrics(GuiUtils.TABLE_HEADER_FONT);
        }
        catch(Exception e) {
            e.printStackTrace();
        }


        if(fm == null)
            System.out.println("CustomDomainTable.initColumnWidths(): Error obtaining FontMetrics");
            
        TableColumn tableColumn;            
        // The loop index serves both as the column model position and as the model index for the
        // header. The two agree only while no column has been moved.
        for(int i = 0; i < colCount; i++) {
            tableColumn = columnModel.getColumn(i);
            colWidth = computeColumnWidth(fm, tableModel, i);
            tableColumn.setWidth(colWidth);
            tableColumn.setPreferredWidth(colWidth);
            // The minimum equals the computed width, so a column can be widened but not narrowed
            // below it until a cluster toggle sets a new minimum.
            tableColumn.setMinWidth(colWidth);	// does this make it fixed width?
        }        
    }
    
    public void resizeVisibleColumns() 
    {
        TableColumnModel columnModel = getColumnModel();

        int colCount = columnModel.getColumnCount();
        if(colCount < 1) {
            System.out.println("CustomDomainTable.resizeVisibleColumns : No columns are visible!!!");
            return;
        }        

        int totalColumnWidthUsed = 0;
        // The target width comes from the table's preferred size, not its on-screen size.
        int tableWidth = getPreferredSize().width;
        TableColumn tableColumn;
        
        for(int i = 0; i < colCount; i++) {
            tableColumn = columnModel.getColumn(i);
            totalColumnWidthUsed += tableColumn.getWidth();
        }
        // Spare width is shared evenly. A preferred width of 500, columns using 440 and 4 columns
        // give dw = 15 each, and the 2 leftover pixels are not assigned. With no spare width, or
        // an overflow, the columns stay as they are.
        int dw = (int)Math.floor((tableWidth - totalColumnWidthUsed)/colCount);
        if(dw <= 0)
            return;
        for(int i = 0; i < colCount; i++) {
            tableColumn = columnModel.getColumn(i);
            int w = tableColumn.getWidth();
            // Only the preferred width is raised; the table's resize mode decides the actual
            // widths.
            tableColumn.setPreferredWidth(w + dw);
        }
    }

    /**
     * Copies each column's current width into dsw under its header name, so a later
     * initColumnWidths call returns these stored widths.
     */
    public void persistColumnWidths() {
        
        TableColumnModel columnModel = getColumnModel();
        DomainTableModel tableModel = (DomainTableModel)getModel();

        TableColumn tableColumn;
        int colWidth;
        int colCount = columnModel.getColumnCount();
        for(int i = 0; i < colCount; i++) {
            tableColumn = columnModel.getColumn(i);
            colWidth = tableColumn.getWidth();
            // The column's model index is passed, so widths follow their headers after the user
            // reorders columns.
            saveColumnWidth(tableModel, tableColumn.getModelIndex(), colWidth);
        }
    }

    //------------- This computes the data column widths ------//
    private int computeColumnWidth(FontMetrics fm, DomainTableModel tableModel, int columnIndex) {

        // columnIndex is read as a model index here.
        Object columnHeader = tableModel.getColumnHeader(columnIndex);
        int colWidth = MIN_COLUMN_WIDTH;
        int prevWidth = 0;
        int count = 0;
        if(columnHeader instanceof ClusterDesc) {
            ClusterDesc cdesc = (ClusterDesc)columnHeader;
            // The stored width is read before the null check. A null name gives a fixed 60 pixels,
            // and nothing is recorded in the maps or dsw.
            prevWidth = dsw.getColumnWidth(cdesc.name);
            if(cdesc.name == null)
                return 60;
            // The collapsed width is padding plus the cluster name's width. A name 80 pixels wide
            // gives 100, which is kept as both width and minimum for the collapsed state.
            colWidth = MIN_COLUMN_WIDTH + fm.stringWidth(cdesc.name);
            
            mapCollapsedClusterWidths.put(cdesc.name, new Integer(colWidth));
            mapCollapsedClusterMinWidths.put(cdesc.name, new Integer(colWidth));
            
            int w = 0;
            count = cdesc.serverList.length;
            int maxServerWidth = 0;
            for(int i = 0; i < count; i++) {
                ServerDesc sdesc = cdesc.serverList[i];
                // Each server slot is measured as address.name plus 10 pixels, and the widest one
                // sets the slot size.
                w = fm.stringWidth(sdesc.address + DOT_SEPARATOR + sdesc.name) + 10;
                if( w > maxServerWidth)
                    maxServerWidth = w;
            }
            
            // the expanded cluster needs room for every server
            w = count * maxServerWidth;
            // The expanded width is count times the widest slot, unless the name alone is wider.
            // For example, 3 servers with a widest slot of 100 give 300, while zero servers keep
            // the collapsed width.
            if(colWidth < w)
                colWidth = w;
            
            mapExpandedClusterWidths.put(cdesc.name, new Integer(colWidth));
            mapExpandedClusterMinWidths.put(cdesc.name, new Integer(colWidth));
            
            // A width already stored by dsw under this name wins; the per-state maps are still
            // filled so expanding or collapsing the cluster changes its width.
            if( prevWidth > 0)
                return prevWidth;
            
            // Only a first-time width is written to dsw, so later runs reuse it.
            dsw.setColumnWidth(cdesc.name, colWidth);
        }
        else if(columnHeader instanceof ServerDesc) {
            ServerDesc sdesc = (ServerDesc)columnHeader;
            // A server column reuses a stored width when dsw has one. Otherwise it uses padding
            // plus the address.name text width and records that.
            prevWidth = dsw.getColumnWidth(sdesc.name);
            if( prevWidth > 0)
                return prevWidth;         
            colWidth = MIN_COLUMN_WIDTH +
            fm.stringWidth(sdesc.address +  CustomDomainTable.DOT_SEPARATOR + sdesc.name);
            
            dsw.setColumnWidth(sdesc.name, colWidth);
        }

        // Headers of any other type get MIN_COLUMN_WIDTH.
        return colWidth;
    }
    /**
     * Stores a width in dsw under the header's name; headers of any other type are skipped.
     */
    private void saveColumnWidth(DomainTableModel tableModel, int columnIndex, int colWidth) {

        Object columnHeader = tableModel.getColumnHeader(columnIndex);
        if(columnHeader instanceof ClusterDesc) {
            ClusterDesc cdesc = (ClusterDesc)columnHeader;
            dsw.setColumnWidth(cdesc.name, colWidth);
        }            
        else if(columnHeader instanceof ServerDesc) {
            ServerDesc sdesc = (ServerDesc)columnHeader;
            dsw.setColumnWidth(sdesc.name, colWidth);
        }            
    }

    //--------------------------- Click on a data cell ------------------//
    
    protected void addActionListenerToRows() {
	   
		// Over the table body, the cursor shows a link only where isCellClickable reports that a
		// click would navigate.
		this.addMouseMotionListener(new MouseMotionAdapter() {
		    public void mouseMoved(MouseEvent e) {
		        if(isCellClickable(e))
		            setCursor(GuiUtils.getLinkCursor());
		        else
		            setCursor(GuiUtils.getSpotlightDefaultCursor());
    		    
		    }
		});

		MouseAdapter cellSelectionListener = new MouseAdapter() 
		{
		    public void mouseClicked(MouseEvent e) 
		    {		    
                
                // Right clicks are ignored
                if (SwingUtilities.isRightMouseButton(e)) {
                    return;
                }
                // These empty names stay as they are for headers that are neither cluster nor
                // server, and are passed to doAppNavigation unchanged.
                String serverName = "";
                String nodeName = "";
                int columnViewIndex = columnAtPoint(e.getPoint());        
                if (columnViewIndex < 0)
                    return;
                // x is taken relative to the column's header rectangle, which spans the same
                // horizontal range as the column's cells, so the slice math matches the header's.
                int x = e.getX() - getTableHeader().getHeaderRect(columnViewIndex).x;
                
                int selectedRow = rowAtPoint(e.getPoint());
                // An empty cell or a NoData marker ignores the click.
                Object  cellValue  = getValueAt(selectedRow, columnViewIndex);
                
                if(cellValue == null || (cellValue instanceof NoData) ) { // nothing is clickable
                    return;
                }
                int columnModelIndex = convertColumnIndexToModel(columnViewIndex);
                DomainTableModel tableModel = (DomainTableModel)getModel();
                Object columnHeader = tableModel.getColumnHeader(columnModelIndex);
                
                if(columnHeader instanceof ClusterDesc) {
                    ClusterDesc cdesc = (ClusterDesc)columnHeader;
                    // Check whether cluster is expanded or collapsed            
                    boolean state = getClusterState(cdesc.name);
                    
                    // A collapsed cluster shows a dialog instead of navigating, since no single
                    // server has been chosen.
                    if(state == false) {
                        JOptionPane.showMessageDialog(null, 
                                "Expand cluster and then select an application on a clustered server", 
                                "Cluster Home Page not available",
                                JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    int serverCount = cdesc.serverList.length;
                    
                    if(serverCount < 1)
                        return;
                        
                    int colWidth = getTableHeader().getHeaderRect(columnViewIndex).width;
                    int serverWidth = colWidth / serverCount;
                    int serverIndex = (int)Math.floor(x/serverWidth);
                    
                    // The server in slice i is read from list index i + 1, so index 0 is never
                    // chosen here.
                    int cellIndex = serverIndex + 1;
                    
                    if( !(cellValue instanceof ArrayList) ) {   // This should not happen
                        System.out.println("CustomDomainTable: The cell value for an application on a cluster is expected to be an ArrayList");
                        System.out.println("serverIndex = "+serverIndex);
                        System.out.println("serverCount = "+serverCount);
                        System.out.println("colWidth = "+colWidth);
                        System.out.println("x = "+x);
                        return;
                    }                    
                    ArrayList clusteredCell = (ArrayList)cellValue;
                    // With 3 servers and a list of size 3, the third slice gives cellIndex 3,
                    // which is out of range and ignored.
                    if( cellIndex >= clusteredCell.size()) {
                        System.out.println("CustomDomainTable : Server Index out of bounds!!!");
                        return;
                    }                    
                    Object clusteredCellValue = clusteredCell.get(cellIndex);
                    // A slice whose own value is empty or NoData is not clickable.
                    if(clusteredCellValue == null || (clusteredCellValue instanceof NoData) )
                        return;
                    if(serverIndex < cdesc.serverList.length) {     // For safety
                        serverName = cdesc.serverList[serverIndex].name;
                        nodeName = cdesc.serverList[serverIndex].address;
                    }                
                    else {
                        System.out.println("CustomDomainTable : Server Index out of bounds!!!");
                        System.out.println("serverIndex = "+serverIndex);
                        System.out.println("serverCount = "+serverCount);
                        System.out.println("colWidth = "+colWidth);
                        System.out.println("x = "+x);
                        return;
                    }
                }
                else if(columnHeader instanceof ServerDesc) {
                    serverName = ((ServerDesc)columnHeader).name;
                    nodeName = ((ServerDesc)columnHeader).address;
                }

                // The view row is passed along with the chosen server name and address.
                dsw.doAppNavigation(selectedRow, serverName, nodeName);                   
                return;
		    }
		};
		this.addMouseListener(cellSelectionListener);        
	}

    /**
     * Follows the click handler's tests so the cursor shows a link where a click would navigate.
     * It differs in one way: a cluster value that is not a list, or a slice index past the list
     * end, still counts as clickable.
     */
    protected boolean isCellClickable(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        int col = columnAtPoint(e.getPoint());
        if (col < 0)
            return false;
        Object cellValue  = getValueAt(row, col);
        if(cellValue == null || (cellValue instanceof NoData) ) { // nothing is clickable
            return false;
        }
        int columnModelIndex = convertColumnIndexToModel(col);
        DomainTableModel tableModel = (DomainTableModel)getModel();
        Object columnHeader = tableModel.getColumnHeader(columnModelIndex);
        if(columnHeader instanceof ClusterDesc) {
            ClusterDesc cdesc = (ClusterDesc)columnHeader;
            // Check whether cluster is expanded or collapsed            
            boolean state = getClusterState(cdesc.name);
            // A collapsed cluster cell is never shown as clickable.
            if(state == false)
                return false;
            int serverCount = cdesc.serverList.length;
            if(serverCount < 1)
                return false;
            int x = e.getX() - getTableHeader().getHeaderRect(col).x;
            int colWidth = getTableHeader().getHeaderRect(col).width;
            int serverWidth = colWidth / serverCount;
            int serverIndex = (int)Math.floor(x/serverWidth);
            int cellIndex = serverIndex + 1;
            if( cellValue instanceof ArrayList) {
                ArrayList clusteredCell = (ArrayList)cellValue;
                if( cellIndex < clusteredCell.size()) {
                    Object clusteredCellValue = clusteredCell.get(cellIndex);
                    if(clusteredCellValue == null || (clusteredCellValue instanceof NoData) )
                        return false;
                }
            }
            return true;
        }
        else {
            // Any non-cluster column with a value counts as clickable, including headers of other
            // types.
            return true;
        }
    }
    
    protected void doCursorChangesOverHeader(MouseEvent e,JTableHeader th) {
        
        TableColumnModel columnModel = getColumnModel();
        int columnViewIndex = columnAtPoint(e.getPoint());
        
        // Outside any column the header shows the default cursor.
        if (columnViewIndex < 0) {
            th.setCursor(GuiUtils.getSpotlightDefaultCursor());
            return;
        }
            
        Rectangle hrect = getTableHeader().getHeaderRect(columnViewIndex);
        int x = e.getX() - hrect.x;
        int y = e.getY();

        // Within 4 pixels of either edge the cursor becomes a resize arrow with no tooltip. That
        // band takes priority over the link and tooltip zones.
        if ((x >= 4) && (x <= (hrect.width - 4))) {
            //------------------------ change the cursor to LINK cursor anyway
            int columnModelIndex = convertColumnIndexToModel(columnViewIndex);
            DomainTableModel tableModel = (DomainTableModel)getModel();
            Object columnHeader = tableModel.getColumnHeader(columnModelIndex);
            
            if(columnHeader instanceof ClusterDesc) {
                ClusterDesc cdesc = (ClusterDesc)columnHeader;
                // Check whether cluster is expanded or collapsed            
                boolean state = getClusterState(cdesc.name);
                // When collapsed, only the 25 by 25 toggle corner is active. When expanded, the
                // top strip right of the corner is inert, leaving the corner and the server slices
                // below it.
                if(state == false) {
                    if( (x > 25) || (y > 25) ) {
                        th.setCursor(GuiUtils.getSpotlightDefaultCursor());
                        th.setToolTipText(null);
                        return;
                    }
                }
                else if( (y < 25) && (x > 25) ) {
                    th.setCursor(GuiUtils.getSpotlightDefaultCursor());
                    th.setToolTipText(null);
                    return;
                }
                
                int serverCount = cdesc.serverList.length;
                // With no servers the tooltip is cleared and the cursor is left as it was.
                if(serverCount < 1) {
                    th.setToolTipText(null);
                    return;
                }
                    
                // Uses the same slice math as processLeftClick, so the tooltip names the server a
                // click would open.
                int serverWidth = hrect.width / serverCount;
                int serverIndex = (int)Math.floor(x/serverWidth);
                
                // The toggle corner gets a link cursor but no tooltip.
                if(x < 25 && y < 25) {
                    th.setToolTipText(null);
                }
                else {
                    if(serverIndex < cdesc.serverList.length) {
                        ServerDesc sdesc = cdesc.serverList[serverIndex];
                        String strTooltip = sdesc.tooltip;
                        // A port, when present, is appended after a colon.
                        if(sdesc.port != null)
                            strTooltip = strTooltip + ":" + sdesc.port;	// :port
                        th.setToolTipText(strTooltip);
                    }
                }                
            }
            else if(columnHeader instanceof ServerDesc) {
                ServerDesc sdesc = (ServerDesc)columnHeader;
                String strTooltip = sdesc.tooltip;
                if(sdesc.port != null)
                    strTooltip = strTooltip + ":" + sdesc.port;	// :port
                th.setToolTipText(strTooltip);
            }
            th.setCursor(GuiUtils.getLinkCursor());
            return;
        }
        th.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
        th.setToolTipText(null);
    }
    
    // This method controls expanding and collapsing of clusters
    protected void adjustClusterColumnWidth(TableColumn clusterCol, String name, boolean expanded) {

        if(clusterCol == null)
            return;
        Integer w;
        if(expanded) {
            // Before expanding, the current width is saved as the collapsed width, so a dragged
            // width comes back on the next collapse; then the expanded minimum and preferred
            // widths are applied. For example, a cluster collapsed at 120 after dragging, with
            // expanded minimum 300, expands to 300 and later collapses back to 120 with minimum
            // 100.
            mapCollapsedClusterWidths.put(name, new Integer(clusterCol.getWidth()));
            if( (w = mapExpandedClusterMinWidths.get(name)) != null)
                clusterCol.setMinWidth(w.intValue());
            if( (w = mapExpandedClusterWidths.get(name)) != null)
                clusterCol.setPreferredWidth(w.intValue());
        }
        else {
            // The mirror case: the current expanded width is saved before the collapsed sizes are
            // applied.
            mapExpandedClusterWidths.put(name, new Integer(clusterCol.getWidth()));
            if( (w = mapCollapsedClusterMinWidths.get(name)) != null)
                clusterCol.setMinWidth(w.intValue());
            if( (w = mapCollapsedClusterWidths.get(name)) != null)
                clusterCol.setPreferredWidth(w.intValue());
        }
    }
}
