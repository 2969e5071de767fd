/*
 * Runs AttributeDumper's main with standard output redirected to a buffer, then checks the CSV
 * listing for its three headed sections and for the server PDO attribute names in their order.
 */
package com.raldaro.spotlight.tools;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * AttributeDumper's listing of a WebLogic PDO's attributes.
 */
public class AttributeDumperTest {

    @Test
    public void csvListsTheServerPdoAttributes() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The finally block restores System.out even if main throws, so later tests print
        // normally.
        System.setOut(new PrintStream(out, true));
        try {
            AttributeDumper.main(new String[] {"wl", "ServerPdo", "csv"});
        }
        finally {
            System.setOut(old);
        }
        String text = out.toString();
        assertTrue(text, text.indexOf("\n\nATTRIBUTE NAMES\n\n\nclusterName,name,listenAddress,listenPort,") >= 0);
        assertTrue(text, text.indexOf("\n\nDISPLAY NAMES\n\n\n") > 0 && text.indexOf("\n\nDESCRIPTION\n\n\n") > 0);
    }
}
