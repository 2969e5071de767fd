package com.raldaro.spotlight.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * DocGenerator's CSV document. The PDO classes it describes are not in this code base, so their
 * descriptions come out empty, with the failures on standard error.
 */
public class DocGeneratorTest {

    @Test
    public void everyRowHasTheHeadingsColumns() {
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(new ByteArrayOutputStream(), true));
        try {
            DocGenerator.main(new String[0]);
        }
        finally {
            System.setOut(oldOut);
            System.setErr(oldErr);
        }
        String[] lines = out.toString().split("\n");
        String j2c = null;
        for (int i = 0; i < lines.length; i++) {
            int columns = lines[i].split(",", -1).length;
            assertTrue(lines[i], columns <= 2 || columns == 9);
            if (lines[i].endsWith(",J2C Tab")) {
                j2c = lines[i].substring(0, lines[i].indexOf(','));
            }
        }
        // the connection factory table sits in its own panel, after the resource adapter table
        String doc = out.toString();
        assertTrue(doc.indexOf("\n" + j2c + ".1,J2C Resource Adapter Table\n") > 0);
        assertTrue(doc.indexOf("\n" + j2c + ".2,Connection Factories Table\n") > 0);
        assertTrue(doc.indexOf("\n" + j2c + ".2.1,Connection Factories Table\n") > 0);
        assertEquals(-1, doc.indexOf("\n" + j2c + ".3,"));
    }
}
