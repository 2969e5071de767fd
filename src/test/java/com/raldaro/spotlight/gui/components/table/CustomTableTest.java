/*
 * Before each test, builds the DomainServers widget from the shipped Spotlight.xml inventory,
 * finds the CustomTable inside it, and feeds it polls as MonitoringEvents that carry one table of
 * rows. The tests sort through the table's TableSorter model, apply and remove a filter stored in
 * ColumnViewProperties through the table's action commands, and persist column views to the user's
 * view file. That file is snapshotted once the table is built and written back after each test.
 * Every property a test sets is removed in a finally block, so no test leaves its properties
 * behind for the next one.
 */
package com.raldaro.spotlight.gui.components.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldaro.common.builder.BasicDirectoryContext;
import com.raldaro.common.builder.BuilderFactory;
import com.raldaro.common.builder.CtxName;
import com.raldaro.common.builder.DirectoryContext;
import com.raldaro.common.builder.LinksRepository;
import com.raldaro.common.builder.MonitoringEvent;
import com.raldaro.common.builder.xml.XMLInventory;
import com.raldaro.spotlight.gui.components.SpotlightTable;
import com.raldaro.spotlight.metrics.MonitoringData;
import com.raldaro.spotlight.ui.logging.LoggerAdapter;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The servers table of the shipped GUI definition: sorting by a column as a header click does,
 * filtering, and the column view files.
 */
public class CustomTableTest {

    static {
        // the monitor runs with it; the column view files of the tables are found through it
        System.setProperty("com.raldaro.spotlight.appserver", "weblogic");
    }

    /**
     * Root of the installation, given as a system property; the inventory, the GUI definition and
     * the user view file are all found under it.
     */
    private static final String ROOT = System.getProperty("quest.spotlight.root");

    private SpotlightTable servers;
    private CustomTable table;
    /** the user's view file, which the table writes, as it was */
    private File userViews = new File(ROOT, "data/wl/userColumnView.props");
    /**
     * Contents of userViews taken in buildTable and written back unchanged by restoreUserViews.
     */
    private byte[] userViewsBefore;

    @Before
    public void buildTable() throws Exception {
        DirectoryContext ctx = new BasicDirectoryContext();
        // The inventory read from Spotlight.xml is bound into the context before
        // BuilderFactory.init receives it; getWidget then looks up DomainServers by name.
        ctx.bind(CtxName.INVENTORY, new XMLInventory(ROOT + "/wl/config/Spotlight.xml", new LoggerAdapter("test"),
                                                     new LinksRepository(ctx)));
        BuilderFactory.init(ctx, new LoggerAdapter("test"));
        servers = (SpotlightTable) BuilderFactory.getFactory().getWidget("DomainServers");
        // The CustomTable sits somewhere inside the SpotlightTable's component tree, so find
        // searches that tree for it.
        table = (CustomTable) find(servers);
        // read once the table has made sure the file is there
        userViewsBefore = Files.readAllBytes(userViews.toPath());
    }

    @After
    public void restoreUserViews() throws Exception {
        Files.write(userViews.toPath(), userViewsBefore);
    }

    /**
     * Depth-first search that returns the first CustomTable under c, or null if there is none; a
     * child container that holds one is searched twice, once to test for a match and once to
     * return it.
     */
    private static Component find(Container c) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (child instanceof CustomTable) {
                return child;
            }
            if (child instanceof Container && find((Container) child) != null) {
                return find((Container) child);
            }
        }
        return null;
    }

    /** A poll of the model: name, state, sessions of each server (the other columns left empty). */
    private void poll(long time, Object[][] rows) {
        // The given values are copied into the leading columns and the rest of the 11 stay null;
        // in these tests index 0 is the name and index 5 is the session count.
        Object[][] data = new Object[rows.length][11];
        for (int i = 0; i < rows.length; i++) {
            System.arraycopy(rows[i], 0, data[i], 0, rows[i].length);
        }
        MonitoringData value = new MonitoringData();
        // The whole table goes in as a single metric of the poll.
        value.addMetric(data);
        servers.hit(new MonitoringEvent(0, value, time, false));
    }

    /**
     * Reads the column through the table, so values come in the order the table shows after
     * sorting and filtering, joined by spaces, for example "3 7 12".
     */
    private String column(int column) {
        StringBuffer s = new StringBuffer();
        for (int row = 0; row < table.getRowCount(); row++) {
            s.append(table.getValueAt(row, column)).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void sortStaysOverPollsAndFilters() {
        poll(1, new Object[][] {{"admin", new Integer(1), "RUNNING", null, null, new Integer(7)},
                                {"managed1", new Integer(5), "UNKNOWN", null, null, new Integer(12)},
                                {"managed2", new Integer(1), "RUNNING", null, null, new Integer(3)}});
        assertEquals("admin managed1 managed2", column(0));
        // header clicks on Sessions: ascending, then descending
        ((TableSorter) table.getModel()).sortColumn(table, 5);
        // Sorting the sessions 7, 12, 3 in ascending order gives 3 7 12.
        assertEquals("3 7 12", column(5));
        ((TableSorter) table.getModel()).sortColumn(table, 5);
        // The second click reverses the order to 12, 7, 3, which belong to managed1, admin and
        // managed2.
        assertEquals("managed1 admin managed2", column(0));

        poll(2, new Object[][] {{"admin", new Integer(1), "RUNNING", null, null, new Integer(20)},
                                {"managed1", new Integer(5), "UNKNOWN", null, null, new Integer(12)},
                                {"managed2", new Integer(1), "RUNNING", null, null, new Integer(15)}});
        // After the new poll the descending sort on Sessions still holds: 20, 15, 12 puts admin,
        // managed2, managed1 in that order, not the poll's row order.
        assertEquals("admin managed2 managed1", column(0));

        // a stored filter (names containing "man") is applied with the view and keeps the order
        ColumnViewProperties.setProperty("DomainServers.filter", "Name|0|0|2|man|0.0|0.0|false");
        try {
            table.actionPerformed(new ActionEvent(table, 0, "View All"));
            assertTrue(table.isFilterOn());
            // Only managed1 and managed2 pass the filter; still sorted descending by sessions,
            // they give 15 then 12.
            assertEquals("15 12", column(5));
            table.actionPerformed(new ActionEvent(table, 0, "Remove Filter"));
            assertFalse(table.isFilterOn());
            // Removing the filter brings admin back at the top with 20, and the sort order is
            // unchanged.
            assertEquals("20 15 12", column(5));
        } finally {
            ColumnViewProperties.removeProperty("DomainServers.filter");
        }
    }

    @Test
    public void negatedTextFiltersKeepNamesShorterThanThePattern() {
        poll(1, new Object[][] {{"admin", new Integer(1), "RUNNING", null, null, new Integer(7)},
                                {"managed1", new Integer(5), "UNKNOWN", null, null, new Integer(12)},
                                {"managed2", new Integer(1), "RUNNING", null, null, new Integer(3)}});
        try {
            // "admin" is shorter than the pattern, so it neither equals nor contains it
            ColumnViewProperties.setProperty("DomainServers.filter", "Name|0|0|1|managed1|0.0|0.0|false");
            table.actionPerformed(new ActionEvent(table, 0, "View All"));
            // With the first pattern only the row named managed1 is left out; the other two stay
            // in their polled order.
            assertEquals("admin managed2", column(0));
            ColumnViewProperties.setProperty("DomainServers.filter", "Name|0|0|3|managed|0.0|0.0|false");
            table.actionPerformed(new ActionEvent(table, 0, "View All"));
            // With the pattern "managed" both managed rows are left out, and admin, which is
            // shorter than the pattern, stays.
            assertEquals("admin", column(0));
        } finally {
            ColumnViewProperties.removeProperty("DomainServers.filter");
        }
    }

    @Test
    public void userViewsAreSavedBesideTheShippedOnes() throws Exception {
        // the shipped file offers a view of this table
        assertEquals("Memory", ColumnViewProperties.getProperty("DomainServers.factoryViewNames"));
        assertEquals("Name,State,Heap Used,Heap Free", ColumnViewProperties.getProperty("DomainServers.Memory.columnNames"));

        // View names the user adds are kept apart from the shipped factoryViewNames.
        ColumnViewProperties.setProperty("DomainServers.viewNames", "Sessions");
        ColumnViewProperties.setProperty("DomainServers.Sessions.columnNames", "Name,Sessions");
        // a shipped view is not overridden by the user's
        ColumnViewProperties.setProperty("DomainServers.Memory.columnNames", "Name");
        try {
            // persist writes the user's properties to userViews, which is read back below to check
            // what reached the disk.
            ColumnViewProperties.persist();
            Properties saved = new Properties();
            saved.load(new FileInputStream(userViews));
            assertEquals("Name,Sessions", saved.getProperty("DomainServers.Sessions.columnNames"));
            // The shipped Memory view still answers with its own columns despite the setProperty
            // above.
            assertEquals("Name,State,Heap Used,Heap Free", ColumnViewProperties.getProperty("DomainServers.Memory.columnNames"));
        } finally {
            // Removed so that later tests see only the shipped views; restoreUserViews then puts
            // the file back as it was.
            ColumnViewProperties.removeProperty("DomainServers.viewNames");
            ColumnViewProperties.removeProperty("DomainServers.Sessions.columnNames");
            ColumnViewProperties.removeProperty("DomainServers.Memory.columnNames");
        }
    }
}
