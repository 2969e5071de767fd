/*
 * Drives SpotlightMgr on resource files copied into a temporary folder, with each '@' in them
 * replaced by a per-instance tag, and checks the reports it writes to a results file or to
 * standard error. JUnit makes a new instance for each test method, so the static counter gives
 * each test a fresh tag, and its widget names do not clash with widgets that earlier tests
 * registered. Standard error is swapped for a buffer before each test and restored after it.
 */
package com.raldaro.spotlight.tools.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What SpotlightMgr's commands do, on a GUI XML, views file and rules file made to hold known
 * faults. Widgets are kept by name for the whole JVM, so each test gives its widgets names of its
 * own; the reports go to standard error, captured here.
 */
public class SpotlightMgrTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Counts instances across the JVM and is never reset, so tags stay unique for the whole run.
     */
    private static int tags;

    /**
     * Assigned at construction: the first instance gets T1, the second T2, and so on.
     */
    private final String tag = "T" + (++tags);

    /**
     * Created fresh for each instance, so each test sees only its own error output.
     */
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();

    private PrintStream oldErr;

    @Before
    public void captureErr() {
        oldErr = System.err;
        System.setErr(new PrintStream(err, true));
    }

    @After
    public void restoreErr() {
        System.setErr(oldErr);
    }

    /** Copies a resource to a temp file, with this test's tag in place of every '@'. */
    private String file(String resource) throws Exception {
        // The resource name is resolved relative to this class's package.
        InputStream in = getClass().getResourceAsStream(resource);
        StringBuffer sb = new StringBuffer();
        int c;
        while ((c = in.read()) != -1) {
            // Reads byte by byte and casts each byte to a char, so only single-byte text keeps its
            // meaning; with tag T3 the text Logo@ becomes LogoT3.
            sb.append(c == '@' ? tag : String.valueOf((char) c));
        }
        in.close();
        // The temp file takes the resource's name, and TemporaryFolder.newFile throws if that file
        // already exists, so one test can copy each resource only once.
        File f = tmp.newFile(resource);
        FileWriter w = new FileWriter(f);
        w.write(sb.toString());
        w.close();
        return f.getPath();
    }

    private static String read(String file) throws Exception {
        StringBuffer sb = new StringBuffer();
        BufferedReader r = new BufferedReader(new FileReader(file));
        // Lines are joined again with a newline whatever line ending the file used, so the
        // expected strings can use a newline.
        for (String line; (line = r.readLine()) != null;) {
            sb.append(line).append('\n');
        }
        r.close();
        return sb.toString();
    }

    @Test
    public void checkxmlReportsTheUnknownAttribute() throws Exception {
        String results = tmp.getRoot() + "/results.txt";
        SpotlightMgr sm = new SpotlightMgr("weblogic", file("faulty-spotlight.xml"), null);
        assertTrue(sm.pruneAttributes(results, false));
        // widgets of the other tests may be reported too
        String report = read(results);
        // The expected block shows the unknown attribute being dropped, then the names,
        // visibility, formats and attributes of the two remaining columns listed for the widget.
        assertTrue(report, report.indexOf("Removing unknown attribute: noSuchAttribute for pdo serverPdo for widget ServersTable" + tag + "\n"
                     + "Widget: ServersTable" + tag + " PDO: serverPdo\n"
                     + "    <property name=\"columnNames\" value=\"Name, Listen Port\"/>\n"
                     + "    <property name=\"columnVisibility\" value=\"true, true\"/>\n"
                     + "    <property name=\"columnFormats\" value=\"default, default\"/>\n"
                     + "    <property name=\"attributes\" value=\"name,listenPort\"/>\n\n") >= 0);
    }

    @Test
    public void checkviewsDropsTheMissingColumnsAndSaves() throws Exception {
        String views = file("faulty-views.props");
        SpotlightMgr sm = new SpotlightMgr("weblogic", file("faulty-spotlight.xml"), views);
        // Prunes attributes without writing a results file before the views are checked.
        sm.pruneAttributes(null, false);
        // Passing true makes validateViews save the views file, which the reload below checks.
        sm.validateViews(true);
        String out = err.toString();
        assertTrue(out, out.indexOf("Unknown widget NoSuchTable" + tag + " in View factory names") >= 0);
        assertTrue(out, out.indexOf("For widget ServersTable" + tag + ", did not find column Admin Port in view Ports") >= 0);
        // a widget with no metric has no columns
        assertTrue(out, out.indexOf("For widget Logo" + tag + ", did not find column Name in view Plain") >= 0);
        Properties saved = new Properties();
        FileInputStream in = new FileInputStream(views);
        saved.load(in);
        in.close();
        // The saved view keeps only the columns that were found, joined by commas without spaces.
        assertEquals("Name,Listen Port", saved.getProperty("ServersTable" + tag + ".Ports.columnNames"));
        assertEquals("true,true", saved.getProperty("ServersTable" + tag + ".Ports.visibility"));
    }

    @Test
    public void checkrulesReportsUnknownDuplicateAndMissingRules() throws Exception {
        SpotlightMgr sm = new SpotlightMgr("weblogic", file("faulty-spotlight.xml"), null);
        sm.checkRules(file("faulty-rules.xml"));
        String out = err.toString();
        // startsWith requires these three rule-file messages to come first and in this order,
        // before any widget report.
        assertTrue(out, out.startsWith("Class com.raldaro.spotlight.model.sm.alert.NoSuchRuleClass not found for rule server\n"
                     + "Duplicate rule: server\n"
                     + "Rule server has unknown dependent rule: serverMissing\n"));
        // widgets of the other tests may be reported too
        assertTrue(out, out.indexOf("Unknown rule noSuchRule for widget ServersTable" + tag + "\n") >= 0);
        assertTrue(out, out.indexOf("widget ServerState" + tag) < 0);
    }

    @Test
    public void renderingNumbersEachRowOnce() throws Exception {
        String results = tmp.getRoot() + "/doc.txt";
        SpotlightMgr sm = new SpotlightMgr("weblogic", file("faulty-spotlight.xml"), file("faulty-views.props"));
        sm.pruneAttributes(null, false);
        sm.renderPmiDelim(results);
        Set seen = new HashSet();
        BufferedReader r = new BufferedReader(new FileReader(results));
        for (String line; (line = r.readLine()) != null;) {
            String index = line.substring(0, line.indexOf('|') + 1);
            if (index.length() > 1 && Character.isDigit(index.charAt(0))) {
                // Set.add returns false for a repeat, so a row number printed twice fails the
                // test.
                assertTrue(line, seen.add(index));
            }
        }
        r.close();
        assertTrue(seen.toString(), seen.contains("1.1.1|") && seen.contains("1.1.2|") && seen.contains("1.1.4|"));
        assertTrue(read(results), read(results).indexOf("1.1.2.2|Listen Port|listenPort|") >= 0);
    }

    @Test
    public void checkdisplaynamesReadsThePlatformDescriptors() throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            // Writes its findings to standard output, which is captured here and searched for
            // collisions.
            CheckDisplayNames.check("weblogic");
        }
        finally {
            System.setOut(old);
        }
        assertEquals(out.toString(), -1, out.toString().indexOf("DisplayName collision"));
        assertTrue(AttributeDescriptorLoader.hasAttribute("serverPdo", "listenPort"));
        assertFalse(AttributeDescriptorLoader.hasAttribute("serverPdo", "noSuchAttribute"));
    }
}
