/*
 * Tests the monitor's command-line handling. The file name the ConfigCommand ends up with comes
 * either from -configFile among other options or from the default-file system property. A -help
 * dispatch throws HelpInformation whose message lists the options.
 */
package com.raldaro.spotlight.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.raldaro.spotlight.util.commandParser.HelpInformation;
import com.raldaro.spotlight.util.commandParser.Suite;

import org.junit.Test;

/**
 * The monitor's command line, dispatched by its own Suite and ConfigCommand.
 */
public class SpotlightOptionsTest {

    @Test
    public void optionsReachTheConfigCommand() throws Exception {
        // The empty braces make an anonymous subclass. A fresh Suite per test keeps the
        // singleton's own command set untouched.
        Suite suite = new Suite("Spotlight", "test") {};
        Spotlight.ConfigCommand command = new Spotlight.ConfigCommand(Spotlight.getInstance(), suite);
        suite.add(command);
        // -host and -port sit beside -configFile without changing the file name it sets.
        suite.dispatch(new String[] {"-configFile", "my.xml", "-host", "wls", "-port", "7001"});
        assertEquals("my.xml", command.getFileName());
    }

    @Test
    public void defaultConfigFileComesFromTheProperty() throws Exception {
        // The property stays set for the rest of the JVM.
        System.setProperty("quest.spotlight.defaultConfigFile", "default.xml");
        Suite suite = new Suite("Spotlight", "test") {};
        Spotlight.ConfigCommand command = new Spotlight.ConfigCommand(Spotlight.getInstance(), suite);
        suite.add(command);
        // Without -configFile, the command's file name falls back to the property value.
        suite.dispatch(new String[] {"-addconnection"});
        assertEquals("default.xml", command.getFileName());
    }

    @Test
    public void helpIsThrownAsHelpInformation() throws Exception {
        try {
            // Help comes back as a thrown HelpInformation, not as output, so reaching fail means
            // no help was produced.
            Spotlight.getInstance().dispatch(new String[] {"-help"});
            fail("help expected");
        }
        catch (HelpInformation help) {
            assertTrue(help.getMessage(), help.getMessage().indexOf("configFile") >= 0);
        }
    }
}
