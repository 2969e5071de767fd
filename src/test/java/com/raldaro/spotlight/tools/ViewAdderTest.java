/*
 * Writes a minimal config/columnView.props into a temporary folder, runs ViewAdder in a separate
 * JVM with that folder as its working directory, and checks the columnViewNew.props it writes next
 * to the input.
 */
package com.raldaro.spotlight.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ViewAdder, run as its users run it: in its own JVM, in the folder holding config/columnView.props.
 */
public class ViewAdderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void serversTableViewsAreCopiedForNodes() throws Exception {
        File config = tmp.newFolder("config");
        Properties props = new Properties();
        props.setProperty("ServersTable.factoryViewNames", "Basic");
        props.setProperty("ServersTable.Basic.columnNames", "Name");
        props.setProperty("ClustersTable.factoryViewNames", "Basic");
        FileOutputStream out = new FileOutputStream(new File(config, "columnView.props"));
        props.store(out, null);
        out.close();

        ProcessBuilder pb = new ProcessBuilder(new String[] {
            System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
            ViewAdder.class.getName()});
        // ViewAdder finds config/columnView.props relative to the working directory, so the child
        // process must start in the temporary root.
        pb.directory(tmp.getRoot());
        pb.inheritIO();
        // A nonzero exit status means ViewAdder failed in the child, and inheritIO shows its
        // output in the test log.
        assertEquals(0, pb.start().waitFor());

        Properties result = new Properties();
        FileInputStream in = new FileInputStream(new File(config, "columnViewNew.props"));
        result.load(in);
        in.close();
        // The three input keys plus the two NodeServersTable keys copied from ServersTable make
        // five, so ClustersTable gets no node copy.
        assertEquals(5, result.size());
        assertEquals("Name", result.getProperty("NodeServersTable.Basic.columnNames"));
        assertEquals("Basic", result.getProperty("NodeServersTable.factoryViewNames"));
    }
}
