/*
 * Shows a domain's applications against its clusters and servers as a grid: a left list of
 * application rows with their jar and war modules, and a right table of status cells with one
 * column per cluster followed by one per standalone server. hit receives each monitoring snapshot
 * and either rebuilds the whole split pane, when any cluster, server, application or module name
 * differs from the previous snapshot, or only refills the existing list and table models. Rows are
 * flattened into rowList. Collapse state is remembered per application name across snapshots, and
 * visibleRowIndices maps each shown row back to its rowList and status position. The table is
 * built with a reference to this widget, whose public navigation, cluster-state and column-width
 * methods work on visible row positions. Vertical scrolling of the table is copied onto the list
 * so their rows stay aligned.
 */
package com.raldaro.spotlight.gui.components.domain;

import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.Link;
import com.raldaro.common.builder.LinkAction;
import com.raldaro.common.builder.MonitoringEvent;
import com.raldaro.common.notification.NotificationEvent;
import com.raldaro.common.notification.NotificationManager;
import com.raldaro.spotlight.gui.components.CustomPopupMenuElement;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.metrics.NoData;
import com.raldaro.spotlight.metrics.SpotlightContext;
import com.raldaro.spotlight.metrics.domain.ApplicationDesc;
import com.raldaro.spotlight.metrics.domain.BasicDesc;
import com.raldaro.spotlight.metrics.domain.ClusterDesc;
import com.raldaro.spotlight.metrics.domain.DomainDesc;
import com.raldaro.spotlight.metrics.domain.JarDesc;
import com.raldaro.spotlight.metrics.domain.ServerDesc;
import com.raldaro.spotlight.metrics.domain.WarDesc;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

public class DomainScreenWidget extends CustomPopupMenuElement implements ListSelectionListener, AdjustmentListener {

	protected static final String TOP_CONTAINER = "Top";

	/**
	 * Screen identifiers: DOMAIN_SCREEN is bound as the current screen in start and is the source
	 * of every Link, and the other four are the navigation targets.
	 */
	protected static final String DOMAIN_SCREEN = "DDDomainScreen";
	protected static final String SERVER_HOME_SCREEN = "DDServerHomeScreen";
	protected static final String WAR_ON_SERVER_SCREEN = "DDWarOnServer";
	protected static final String JAR_ON_SERVER_SCREEN = "DDJarOnServer";
	protected static final String EAR_ON_SERVER_SCREEN = "DDApplicationOnServer";

	/**
	 * Keys written into SpotlightContext before navigating, so the target screen can read the
	 * chosen server, node, application and module.
	 */
	protected String CONTEXT_KEY_SERVER = "server";
	protected String CONTEXT_KEY_NODE = "node";
	protected String CONTEXT_KEY_APPLICATION = "application";
	protected String CONTEXT_KEY_WEB_MODULE = "webModule";
	protected String CONTEXT_KEY_EJB_MODULE = "ejbModule";
	
	private static final int DIVIDER_LOCATION = 200;
	private static final int ROW_HEIGHT = 20;
	private static final int HEADER_HEIGHT = 50;

	private CustomDomainTable serversTable;
	private JList appList;

	private JScrollPane leftPane;
	private JScrollPane rightPane;
	private JScrollBar lvScrollBar;
	private JScrollBar rvScrollBar;
	private JSplitPane splitPane;

	/**
	 * Shared Boolean instances stored as values in the cluster and application state maps.
	 */
	private static final Boolean EXPANDED = new Boolean(true);
	private static final Boolean COLLAPSED = new Boolean(false);

	/**
	 * Cluster name to EXPANDED or COLLAPSED. It is filled lazily by getClusterState and is never
	 * cleared, so a cluster keeps its state across rebuilds.
	 */
	private HashMap mapClusterStates;
	/**
	 * Column name to width in pixels. It is cleared on every rebuild, so remembered widths only
	 * last while the headers are unchanged.
	 */
	private HashMap mapColumnWidths;
	/**
	 * Application name to EXPANDED or COLLAPSED. It stays null until applyRowVisibility first
	 * runs, and apps that share a name share one state.
	 */
	private HashMap mapAppStates;
	
	private DomainDesc previousDomainDesc;
	/**
	 * Flattened rows: each application followed by its jars and then its wars, in the order built
	 * by createRowList.
	 */
	private ArrayList rowList;
	
	private static String dirImages = GuiUtils.getImagesFolderName()
			+ File.separator;

	private static String PROGRESS_BAR_GIF = "progressBar.gif";
	
	private static final Color BORDER_COLOR = new Color( 86, 99, 140 );	// 56638c
	private static final Color BG_FILL_COLOR = new Color( 43, 43, 57 );	// 2b2b39
	private static final Color TITLE_COLOR = BORDER_COLOR;
	/**
	 * Static, so only the first widget ever created adds the progress label; later instances skip
	 * it.
	 */
	private static boolean progressBarAdded = false;
	private long listSelectionTime = 0;
	
	private DomainDesc domain;
	/**
	 * Visible position to rowList index. Entry i gives the rowList and domain.status row that is
	 * shown at list and table row i.
	 */
	int[] visibleRowIndices;
	
	public DomainScreenWidget() {
		NotificationManager.register(this, NotificationEvent.NOTIFICATION_FRAME_RESIZING);
		setLayout(null);
		setOpaque(true);
		setBackground(Color.black);
		mapClusterStates = new HashMap();
		// mapAppStates is deliberately not created here, because doAppExpandCollapse uses its null
		// state to detect that visibility has never been applied.
		mapColumnWidths = new HashMap();
	}

	public void start() {
		super.start();
		context_.bind(CtxName.CURRENT, DOMAIN_SCREEN);
		if (!progressBarAdded) {
			// The label sits alone on the null-layout panel until the first rebuild in hit calls
			// removeAll and replaces it with the split pane.
			add(getProgressBar());
		}
		this.repaint();
	}

	public void hit(MonitoringEvent me) {
		// Events that are not newer than the last handled one are dropped, so a late or repeated
		// snapshot never overwrites newer data.
		if (me.timeStamp <= lastHitTime) {
			return;
		}
		lastHitTime = me.timeStamp;

		try {
			MonitoringData mondata = (MonitoringData) me.value;
			Object value = mondata.getMetric(0);
			if (!(value instanceof DomainDesc)) {
				return;
			}
			domain = (DomainDesc) value;
			
			// A snapshot with no clusters, servers or applications is treated as still loading:
			// the wait cursor is shown and nothing is redrawn.
			if (!isDomainDataAvailable(domain)) {
				this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				JFrame mainFrame = (JFrame) (context_.getObject(CtxName.MAIN_FRAME));
				mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				return;
			}

			// The first snapshot always takes this branch, because serversTable and
			// previousDomainDesc start null.
			if (haveHeadersChanged(domain)) {
			
				// Widths remembered for the old columns may not fit the new headers, so they are
				// dropped before the table is recreated.
				mapColumnWidths.clear();

				this.setCursor(GuiUtils.getSpotlightDefaultCursor());
				JFrame mainFrame = (JFrame) (context_.getObject(CtxName.MAIN_FRAME));
				if (mainFrame != null) {
					mainFrame.setCursor(GuiUtils.getSpotlightDefaultCursor());
				}

				removeAll();

				splitPane = new JSplitPane();

				leftPane = createApplicationsList(domain);
				rightPane = createClustersAndServersTable(domain);
				// every row is shown at first; clicks map through these indices
				updateVisibleRowIndices();

				lvScrollBar = leftPane.getVerticalScrollBar();
				rvScrollBar = rightPane.getVerticalScrollBar();

				splitPane.setLeftComponent(leftPane);
				splitPane.setRightComponent(rightPane);

				int w = desc_.getWidth();
				int h = desc_.getHeight();

				// The split pane is sized by hand to the widget's configured size because the
				// panel uses no layout manager.
				splitPane.setBounds(0, 0, w, h);
				splitPane.setDividerSize(2);
				splitPane.setDividerLocation(DIVIDER_LOCATION);
				splitPane.setContinuousLayout(true);
				
				add(splitPane);
				// the panel has no layout manager, so the new split pane is laid out explicitly
				revalidate();
			} else {
				this.setCursor(GuiUtils.getSpotlightDefaultCursor());
				JFrame mainFrame = (JFrame) (context_.getObject(CtxName.MAIN_FRAME));
				if (mainFrame != null) {
					mainFrame.setCursor(GuiUtils.getSpotlightDefaultCursor());
				}
				displayData();
			}
			// Recorded only after a successful update, so the next snapshot is compared against
			// what is actually displayed.
			previousDomainDesc = domain;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Refills the existing models without rebuilding. It is reached only when haveHeadersChanged
	 * found the same application, jar and war names in the same order, so indices computed from
	 * the current rowList line up with the rows rebuilt by createRowList below.
	 */
	private void displayData() {
		// Collapse flags arrive fresh with each snapshot, so they are reset from mapAppStates
		// before the visible rows are worked out.
		applyRowVisibility();
		updateVisibleRowIndices();
		DomainTableModel tableModel = (DomainTableModel) serversTable
				.getModel();
		// The status filter reads rawStatus[0] to size its columns, so an empty status array must
		// not reach it.
		if (domain.status.length > 0) {
			tableModel.setDataVector(removeCollapsedRows(domain.status));
		}
		tableModel.setColumnHeaders(getColumnHeaders(domain));
		createRowList(domain);
		appList.setListData(removeCollapsedRows(rowList.toArray()));
		repaint();
	}

	private JLabel getProgressBar() {

		// The image is loaded from the images folder reported by GuiUtils.
		ImageIcon pbgif = new ImageIcon(new StringBuffer().append( dirImages ).append( PROGRESS_BAR_GIF ).toString() );

		JLabel lblProgressBar = new JLabel( "Collecting Data ...", pbgif,
				SwingConstants.CENTER);

		int w = pbgif.getIconWidth();
		int h = pbgif.getIconHeight();
		int x = (this.getDesc().getWidth() - w) / 2;
		int y = (this.getDesc().getHeight() - h) / 2;
		// Centres the icon, moves it 55 px up, and makes the label 30 px taller than the icon so
		// the caption fits above it (text position TOP).
		lblProgressBar.setBounds(x, y - 55, w, h + 30);
		lblProgressBar.setVerticalTextPosition(SwingConstants.TOP);
		lblProgressBar.setHorizontalTextPosition(SwingConstants.CENTER);
		lblProgressBar.setForeground(Color.lightGray);
		progressBarAdded = true;
		return lblProgressBar;
	}

	/**
	 * index is a position in the filtered list, so it is mapped through visibleRowIndices to find
	 * the rowList entry. Clicking a jar or war row toggles nothing but still redraws.
	 */
	private void doAppExpandCollapse(int index) {
		// First click before any refill: the saved states and indices are built now so the lookup
		// below has valid data.
		if (mapAppStates == null) {
			applyRowVisibility();
			updateVisibleRowIndices();
		}
		BasicDesc desc = (BasicDesc) rowList.get(visibleRowIndices[index]);
		if (desc instanceof ApplicationDesc) {
			if (((ApplicationDesc) desc).collapsed) {
				appExpand( (ApplicationDesc)desc );
			} else {
				appCollapse( (ApplicationDesc)desc );
			}
		}
		displayData();

	}
	
	private void appExpand( ApplicationDesc appDesc ) {
		appDesc.collapsed = false;
		mapAppStates.put(appDesc.name, EXPANDED);
	}
	
	private void appCollapse( ApplicationDesc appDesc ) {
		appDesc.collapsed = true;
		mapAppStates.put(appDesc.name, COLLAPSED);
	}
	
	/**
	 * Keeps only the status rows listed in visibleRowIndices. For rowList [A collapsed, a.jar,
	 * a.war, B expanded, b.war], the indices are [0, 3, 4], so three of the five rows remain. The
	 * rows are the same array objects, not copies.
	 */
	private synchronized Object[][] removeCollapsedRows(Object[][] rawStatus) {
		int rowCount = visibleRowIndices.length;
		int colCount = rawStatus[0].length;
		Object[][] filteredStatus = new Object[rowCount][colCount];
		for (int i = 0; i < rowCount; i++) {
			filteredStatus[i] = rawStatus[visibleRowIndices[i]];
		}
		return filteredStatus;
	}

	/**
	 * The same filter applied to the flat row list, so the left list and the table show the same
	 * rows in the same order.
	 */
	private synchronized Object[] removeCollapsedRows(Object[] rawRowList) {
		int rowCount = visibleRowIndices.length;
		Object filteredRowList[] = new Object[rowCount];
		for (int i = 0; i < rowCount; i++) {
			filteredRowList[i] = rawRowList[visibleRowIndices[i]];
		}
		return filteredRowList;
	}
	
	/**
	 * Copies the saved state for each application in the current domain onto its collapsed flag.
	 * An application seen for the first time is recorded as expanded.
	 */
	private synchronized void applyRowVisibility() {
		
		if (mapAppStates == null) {
			mapAppStates = new HashMap();
		}
		
		int appCount = domain.applicationList.length;
		for (int i = 0; i < appCount; i++) {
			ApplicationDesc appDesc = domain.applicationList[i];
			
			if (mapAppStates.containsKey(appDesc.name)) {
				Boolean state = (Boolean) mapAppStates.get(appDesc.name);
				appDesc.collapsed = !state.booleanValue();
			} else {
				appDesc.collapsed = false;
				mapAppStates.put(appDesc.name, EXPANDED);
			}
		}
	}
	
	/**
	 * An application row is always visible. A jar or war row is visible only if the nearest
	 * application row above it is expanded. Rows before any application would be hidden, since
	 * appExpanded starts false.
	 */
	private synchronized void updateVisibleRowIndices() {
		ArrayList indexList = new ArrayList();
		int visibleRowCount = 0;
		int rowCount = rowList.size();
		boolean appExpanded = false;
		for (int i=0; i<rowCount; i++) {
			BasicDesc desc = (BasicDesc)rowList.get(i);
			
			if (desc instanceof ApplicationDesc) {
				visibleRowCount++;
				indexList.add (new Integer(i));
				ApplicationDesc appDesc = (ApplicationDesc)desc;
				if (!appDesc.collapsed) {
					appExpanded = true;
				} else {
					appExpanded = false;
				}
			} else {
				if (appExpanded) {
					visibleRowCount++;
					indexList.add (new Integer(i));
				}
			}
		}
		
		visibleRowIndices = new int[visibleRowCount];
		for (int i=0; i<visibleRowCount; i++) {
			visibleRowIndices[i] = ((Integer)indexList.get(i)).intValue();
		}
	}
	
	private JScrollPane createApplicationsList(DomainDesc domain) {

		// Fills rowList, which updateVisibleRowIndices reads right after the two panes are built.
		createRowList(domain);
	
		appList = new JList(rowList.toArray());
		appList.setCellRenderer(new DomainListCellRenderer(ROW_HEIGHT));
		appList.setOpaque(true);
		appList.setBackground(Color.black);
		appList.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
								
				// ignore selections that follow a handled one too closely
				if (System.currentTimeMillis() - listSelectionTime < 500) {
					appList.clearSelection();
					return;
				}
				
				if (e.getValueIsAdjusting()) {
				}
				int index;
				// The event reports the range of indices that changed. Whichever end of that range
				// is now selected is the clicked row.
				if (appList.isSelectedIndex(index = e.getFirstIndex())) {
					doAppExpandCollapse(index);
				} else if (appList.isSelectedIndex(index = e.getLastIndex())) {
					doAppExpandCollapse(index);
				}
				// Clearing the selection lets the same row be clicked again. This re-enters the
				// listener, but with nothing selected it toggles nothing.
				appList.clearSelection();
				listSelectionTime = System.currentTimeMillis();
				
			}
		});

		int h = desc_.getHeight();

		// The 70 px minimum width limits how far the divider can be dragged left.
		Dimension size = new Dimension(70, h);

		JScrollPane jsp = new JScrollPane(appList);
		jsp.setColumnHeaderView (createApplicationsColumnHeader());

		// The list has no vertical scroll bar of its own; adjustmentValueChanged drives it from
		// the table. Both panes always show a horizontal bar so their viewports keep the same
		// height.
		jsp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jsp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

		jsp.setMinimumSize(size);
		jsp.getViewport().setBackground(Color.black);

		return jsp;
	}

	private JScrollPane createClustersAndServersTable(DomainDesc domain) {

		int w = desc_.getWidth() - DIVIDER_LOCATION;
		int h = desc_.getHeight();
		
		DomainTableModel tableModel = new DomainTableModel(domain.status,
				getColumnHeaders(domain));

		serversTable = createCustomDomainTable (tableModel);

		Dimension size = new Dimension(w - 22, h - 22);
		// A preferred size is set only while resizeVisibleColumns runs. Clearing it afterwards
		// lets Swing compute the table's preferred size from its columns again.
		serversTable.setPreferredSize(size);
		serversTable.resizeVisibleColumns();
		serversTable.setPreferredSize(null);

		serversTable.setBackground(Color.black);
		serversTable.setOpaque(true);

		ListSelectionModel tableSelectionModel = serversTable
				.getSelectionModel();
		tableSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableSelectionModel.addListSelectionListener(this);

		serversTable.setCellSelectionEnabled(false);
		serversTable.setRowSelectionAllowed(true);

		// With auto-resize off, columns keep their own widths and the table scrolls horizontally
		// instead of squeezing them.
		serversTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		serversTable.setRowHeight(ROW_HEIGHT);

		JTableHeader header = serversTable.getTableHeader();

		header.setOpaque(true);
		header.setBackground(Color.black);

		header.setReorderingAllowed(true);
		header.setResizingAllowed(true);

		// HEADER_HEIGHT is also the height of the Applications label, and ROW_HEIGHT is used by
		// both the list renderer and the table, so the list rows line up with the table rows.
		header.setDefaultRenderer(new DomainTableHeaderRenderer(HEADER_HEIGHT));

		JScrollPane jsp = new JScrollPane(serversTable);
		jsp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	
		jsp.getVerticalScrollBar().addAdjustmentListener(this);

		jsp.getViewport().setBackground(Color.black);

		jsp.setOpaque(true);
		jsp.setBackground(Color.black);

		return jsp;
	}
	
	protected  CustomDomainTable createCustomDomainTable (DomainTableModel tableModel) {
		return new CustomDomainTable( tableModel, this ); 
	}

	/**
	 * Clusters come first, then standalone servers. With 2 clusters and 3 servers there are 5
	 * columns, and the servers sit in columns 2 to 4.
	 */
	private BasicDesc[] getColumnHeaders(DomainDesc domain) {

		int clusterCount = domain.clusterList.length;
		int serverCount = domain.serverList.length;
		int columnCount = clusterCount + serverCount;

		BasicDesc[] columnHeaders = new BasicDesc[columnCount];
		int i, j;
		for (i = 0; i < clusterCount; i++) {
			columnHeaders[i] = domain.clusterList[i];
		}

		for (j = 0; j < serverCount; j++) {
			columnHeaders[i++] = domain.serverList[j];
		}

		return columnHeaders;

	}
	
	/**
	 * Table selection listener. It returns early on adjusting events and on an empty selection,
	 * and takes no other action.
	 */
	public void valueChanged(ListSelectionEvent e) {

		if (e.getValueIsAdjusting()) {
			return;
		}

		ListSelectionModel lsm = (ListSelectionModel) e.getSource();
		if (lsm.isSelectionEmpty()) {
			return; // no rows are selected
		}

	}

	/**
	 * An unknown cluster defaults to expanded, and that default is stored so later calls return
	 * the same value.
	 */
	public boolean getClusterState(String clusterName) {
		Object b = mapClusterStates.get(clusterName);
		if (b == null) {
			mapClusterStates.put(clusterName, EXPANDED);
			return EXPANDED.booleanValue();
		} else {
			return ((Boolean) b).booleanValue();
		}
	}
	
	public void setClusterState(String clusterName, boolean state) {
		if (state == EXPANDED.booleanValue()) {
			mapClusterStates.put(clusterName, EXPANDED);
		} else {
			mapClusterStates.put(clusterName, COLLAPSED);
		}
	}

	public void setColumnWidth(String name, int w) {
		mapColumnWidths.put(name, new Integer(w));
	}

	/**
	 * Returns 0 for a column with no recorded width, including every column just after a rebuild.
	 */
	public int getColumnWidth(String name) {
		Object value = mapColumnWidths.get(name);
		if (value == null)
			return 0;
		else
			return ((Integer) value).intValue();
	}

	/**
	 * Compares cluster names with their member server names, standalone server names, and
	 * application names with their jar and war names, all by position. A rename or reorder
	 * therefore counts as a change. Status values are never compared.
	 */
	private boolean haveHeadersChanged(DomainDesc domain) {
		if (serversTable == null || previousDomainDesc == null) {
			return true;
		} else {
			// check for changes in Clusters
			if (domain.clusterList.length != previousDomainDesc.clusterList.length) {
				return true;
			}
			int count = domain.clusterList.length;

			for (int i = 0; i < count; i++) {
				ClusterDesc cdesc1 = domain.clusterList[i];
				ClusterDesc cdesc2 = previousDomainDesc.clusterList[i];

				if (!cdesc1.name.equals(cdesc2.name)) {
					return true;
				}
				if (cdesc1.serverList.length != cdesc2.serverList.length) {
					return true;
				}
				int count1 = cdesc1.serverList.length;
				for (int j = 0; j < count1; j++) {
					ServerDesc sdesc1 = cdesc1.serverList[j];
					ServerDesc sdesc2 = cdesc2.serverList[j];
					if (!sdesc1.name.equals(sdesc2.name)) {
						return true;
					}
				}
			}

			if (domain.serverList.length != previousDomainDesc.serverList.length) {
				return true;
			}
			count = domain.serverList.length;

			for (int i = 0; i < count; i++) {
				ServerDesc sdesc1 = domain.serverList[i];
				ServerDesc sdesc2 = previousDomainDesc.serverList[i];
				if (!sdesc1.name.equals(sdesc2.name)) {
					return true;
				}
			}

			if (domain.applicationList.length != previousDomainDesc.applicationList.length) {
				return true;
			}
			count = domain.applicationList.length;

			for (int i = 0; i < count; i++) {
				ApplicationDesc adesc1 = domain.applicationList[i];
				ApplicationDesc adesc2 = previousDomainDesc.applicationList[i];

				if (!adesc1.name.equals(adesc2.name)) {
					return true;
				}
				if (adesc1.jarList.length != adesc2.jarList.length) {
					return true;
				}

				int jarCount = adesc1.jarList.length;

				for (int j = 0; j < jarCount; j++) {
					if (!adesc1.jarList[j].name.equals(adesc2.jarList[j].name)) {
						return true;
					}
				}
				if (adesc1.warList.length != adesc2.warList.length) {
					return true;
				}
				int warCount = adesc1.warList.length;

				for (int j = 0; j < warCount; j++) {
					if (!adesc1.warList[j].name.equals(adesc2.warList[j].name)) {
						return true;
					}
				}

			}

		}
		return false;
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Copies the table's vertical scroll position onto the hidden list scroll bar, keeping
		// each application label level with its table row.
		lvScrollBar.setValue(rvScrollBar.getValue());
	}
	
	private JLabel createApplicationsColumnHeader() {
		JLabel appLabel = new JLabel("Applications", JLabel.CENTER);
		appLabel.setBackground(BG_FILL_COLOR);
		appLabel.setForeground(TITLE_COLOR);
		appLabel.setOpaque(true);
		appLabel.setPreferredSize(new Dimension(198, HEADER_HEIGHT));
		appLabel.setFont(GuiUtils.getTableHeaderFont());
		appLabel.setBorder(BorderFactory.createLineBorder( BORDER_COLOR, 1));
		return appLabel;
	}
	
	/**
	 * Overriding without calling super means the panel's own background is not filled here. Child
	 * components are still painted.
	 */
	public void paintComponent(Graphics g) {
	}

	/**
	 * The context is captured before and after setting server and node, so the LinkAction receives
	 * both the state to return to and the state to open with.
	 */
	public void doServerHomeNavigation(String server, String node) {
		// A click that arrives while the frame is being resized is ignored.
		if (isFrameResizing()) return;
		
		// Get current Spotlight context
		String prevSpotlightContext = SpotlightContext.getFullContext();
		
		SpotlightContext.setContext( CONTEXT_KEY_SERVER, server );
		SpotlightContext.setContext( CONTEXT_KEY_NODE, node );
		
		// Get next Spotlight context
		String nextSpotlightContext = SpotlightContext.getFullContext();
		
		Link link = new Link(TOP_CONTAINER, DOMAIN_SCREEN, SERVER_HOME_SCREEN);
		LinkAction linkAction = new LinkAction(this, context_, link);
		linkAction.setPrevSpotlightContext(prevSpotlightContext);
		linkAction.setNextSpotlightContext(nextSpotlightContext);
		linkAction.actionPerformed(new ActionEvent(this, 0, ""));
		
	}
	
	/**
	 * visibleRow is a table row position and is mapped to rowList. A war sets the web module, a
	 * jar sets the ejb module, and an application row sets only the application before navigating.
	 */
	public void doAppNavigation( int visibleRow, String server, String node ) {
		
		if (isFrameResizing()) return;		
		
		if (visibleRowIndices != null && visibleRowIndices.length > visibleRow) {
			int row = visibleRowIndices[visibleRow];
			
			// Get current Spotlight context
			String prevSpotlightContext = SpotlightContext.getFullContext();
			SpotlightContext.setContext( CONTEXT_KEY_SERVER, server );
			SpotlightContext.setContext( CONTEXT_KEY_NODE, node );
			
			BasicDesc desc = ((BasicDesc)rowList.get(row));
			if (desc instanceof WarDesc) {
				SpotlightContext.setContext( CONTEXT_KEY_WEB_MODULE, desc.name );
				// Module rows do not hold their application, so its name is found by scanning
				// upward in rowList.
				SpotlightContext.setContext( CONTEXT_KEY_APPLICATION, getAppName(row) );
				
				// Get next Spotlight context
				String nextSpotlightContext = SpotlightContext.getFullContext();
				
				Link link = new Link(TOP_CONTAINER, DOMAIN_SCREEN, WAR_ON_SERVER_SCREEN);
				LinkAction linkAction = new LinkAction(this, context_, link);
				linkAction.setPrevSpotlightContext(prevSpotlightContext);
				linkAction.setNextSpotlightContext(nextSpotlightContext);
				linkAction.actionPerformed(new ActionEvent(this, 0, ""));
				
			} else if (desc instanceof JarDesc) {
				
				SpotlightContext.setContext( CONTEXT_KEY_EJB_MODULE, desc.name );
				SpotlightContext.setContext( CONTEXT_KEY_APPLICATION, getAppName(row) );
				
				// Get next Spotlight context
				String nextSpotlightContext = SpotlightContext.getFullContext();
				
				Link link = new Link(TOP_CONTAINER, DOMAIN_SCREEN, JAR_ON_SERVER_SCREEN);
				LinkAction linkAction = new LinkAction(this, context_, link);
				linkAction.setPrevSpotlightContext(prevSpotlightContext);
				linkAction.setNextSpotlightContext(nextSpotlightContext);
				linkAction.actionPerformed(new ActionEvent(this, 0, ""));
				
			} else if (desc instanceof ApplicationDesc) {
				
				SpotlightContext.setContext( CONTEXT_KEY_APPLICATION, desc.name );
				
				// Get next Spotlight context
				String nextSpotlightContext = SpotlightContext.getFullContext();
				
				Link link = new Link(TOP_CONTAINER, DOMAIN_SCREEN, EAR_ON_SERVER_SCREEN);
				LinkAction linkAction = new LinkAction(this, context_, link);
				linkAction.setPrevSpotlightContext(prevSpotlightContext);
				linkAction.setNextSpotlightContext(nextSpotlightContext);
				linkAction.actionPerformed(new ActionEvent(this, 0, ""));
				
			}
		} else {
			// An out-of-range row recomputes the mapping from the current rowList, logs, and does
			// not navigate.
			updateVisibleRowIndices();
			System.out.println ("DSW.doAppNavigation : row index out of range : " + visibleRow);
		}
		
	}
	
	/**
	 * Returns the name of the nearest application row above row. It returns null when none exists,
	 * for example when row is 0.
	 */
	private String getAppName(int row) {
		for(int i=row-1; i >= 0; i--) {
			BasicDesc desc = (BasicDesc)rowList.get(i);
			if (desc instanceof ApplicationDesc) {
				return desc.name;
			}
		}
		return null;
	}
	
	/**
	 * Builds the row label from the entry type: "EAR: ", "WAR: " or "JAR: " followed by the name.
	 * It returns null for an out-of-range row or any other type.
	 */
	public String getRowHeader( int visibleRow ) {
		if (visibleRowIndices != null && visibleRowIndices.length > visibleRow) {
			int row = visibleRowIndices[visibleRow];
			
			BasicDesc desc = ((BasicDesc)rowList.get(row));
			if (desc instanceof ApplicationDesc) {
				return "EAR: " + desc.name;
			} else 	if (desc instanceof WarDesc) {
				return "WAR: " + desc.name;
			} else if (desc instanceof JarDesc) {
				return "JAR: " + desc.name;
			}
		} else {
			updateVisibleRowIndices();
			System.out.println ("DSW.getRowHeader : row index out of range : " + visibleRow);
		}

		return null;
	}
	
	/**
	 * Null lists count as empty. Data is available when any cluster, server or application exists.
	 */
	private boolean isDomainDataAvailable(DomainDesc domain) {

		int clusterCount = 0;
		int serverCount = 0;
		int appCount = 0;

		if (domain.clusterList != null) {
			clusterCount = domain.clusterList.length;
		}

		if (domain.serverList != null) {
			serverCount = domain.serverList.length;
		}

		if (domain.applicationList != null) {
			appCount = domain.applicationList.length;
		}

		if ((clusterCount + serverCount + appCount) == 0) {
			return false;
		} else {
			return true;
		}
	}

	private void createRowList(DomainDesc domain) {
		
		int appCount = domain.applicationList.length;
		if (rowList == null) {
			rowList = new ArrayList();
		} else {
			rowList.clear();
		}
		
		for (int i = 0; i < appCount; i++) {
			ApplicationDesc appDesc = domain.applicationList[i];
			rowList.add(appDesc);

			int jarCount = appDesc.jarList.length;
			for (int j = 0; j < jarCount; j++) {
				rowList.add(appDesc.jarList[j]);
			}
			int warCount = appDesc.warList.length;
			for (int j = 0; j < warCount; j++) {
				rowList.add(appDesc.warList[j]);
			}
			
			// isTailElement marks the last row of each group: the application itself when it has
			// no modules, the last jar when there are no wars, and otherwise the last war. With 1
			// jar and 2 wars, warList[1] is the tail.
			if (warCount + jarCount == 0) {
				appDesc.isTailElement = true;
			} else {
				appDesc.isTailElement = false;
				if (jarCount > 0 && warCount == 0) {
					appDesc.jarList[jarCount-1].isTailElement = true;
				} else {
					appDesc.warList[warCount-1].isTailElement = true;
				}
			}
		}
	}
	
	/**
	 * Pads status and applicationList so there are enough rows to fill the height. With a height
	 * of 450, (450 - 50) / 20 = 20 rows are needed. With 12 status rows, 8 rows of NO_DATA and 8
	 * dummy applications are appended. The domain object is changed in place.
	 */
	private void addBlankRows(DomainDesc domain) {
		
		int rowCount = domain.status.length;
		int reqRows = ( desc_.getHeight() - HEADER_HEIGHT) / ROW_HEIGHT ;
		
		// Already full or taller: nothing is added.
		if (rowCount >= reqRows) return;
		
		int newRows = reqRows - rowCount;
		
		int colCount = domain.status[0].length;
		int i;
		
		Object newStatus[][] = new Object[reqRows][colCount];
		
		for(i=0; i<rowCount; i++) {
			newStatus[i] = domain.status[i];
		}

		for(; i<reqRows; i++) {
			for(int j=0; j<colCount; j++) {
				newStatus[i][j] = NoData.NO_DATA;
			}
		}
		
		domain.status = newStatus;
				
		int appCount = domain.applicationList.length;
		int reqAppCount = appCount + newRows;
		ApplicationDesc newApps[] = new ApplicationDesc[reqAppCount];
		
		for(i=0; i<appCount; i++) {
			newApps[i] = domain.applicationList[i];
		}
		
		for(; i<reqAppCount; i++) {
			newApps[i] = ApplicationDesc.getDummyApplication();
		}
		
		domain.applicationList = newApps;
		
	}
	
	/**
	 * Consumes the resizing flag: the call returns true only if the flag was set less than 500 ms
	 * ago. The flag is cleared either way, so the next call returns false unless it is set again.
	 */
	protected boolean isFrameResizing () {
		if (frameResizing) {
			if (System.currentTimeMillis() - frameResizingTime < 500) {
				frameResizing = false;
				return true;
			} else {
				frameResizing = false;
			}
		} 
				
		return false;
	}
	
}
