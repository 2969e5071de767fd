/*
 * Exercises Catalog's static parameter and object registry through an INI file. A
 * ParameterFileReader over a temporary file feeds parameters named section.key. A [catalog] load
 * entry lets loadAndBind create and bind an object. Each test that adds a reader removes it from
 * the system ParameterFinder in a finally block, so its parameters do not leak into other tests
 * sharing the static Catalog.
 */
package com.raldaro.common.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CatalogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call writes the text to catalogtest.ini in the rule's fresh folder. The reader it
     * returns is what forget later removes as a parameter source.
     */
    private ParameterFileReader read(String text) throws Exception {
        File file = tmp.newFile("catalogtest.ini");
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return new ParameterFileReader(file.getPath());
    }

    /**
     * The system parameter finder is itself looked up in the Catalog under
     * Names.SYSTEM_PARAMETERS.
     */
    private static void forget(ParameterFileReader reader) throws Exception {
        ((ParameterFinder) Catalog.lookup(Names.SYSTEM_PARAMETERS, ParameterFinder.class)).removeParameterSource(reader);
    }

    @Test
    public void parametersFromAnIniFileAndObjectsBoundFromThem() throws Exception {
        // Keys become section.key. The keys server, server.2 and server.3 form the vector [a, b,
        // c]. The load value reads class/name/interface, so an ArrayList is bound as
        // catalogtest.list of type List.
        ParameterFileReader reader = read("[catalogtest]\ngreeting=hello\nserver=a\nserver.2=b\nserver.3=c\n\n"
                + "[catalog]\nload=java.util.ArrayList/catalogtest.list/java.util.List\n");
        try {
            assertEquals("hello", Catalog.getParameter("catalogtest.greeting"));
            assertEquals("none", Catalog.getParameter("catalogtest.missing", "none"));
            assertEquals(Arrays.asList(new String[] {"a", "b", "c"}), Catalog.getParameterVector("catalogtest.server"));

            Catalog.loadAndBind();
            assertTrue(Catalog.lookup("catalogtest.list", List.class) instanceof ArrayList);

            Catalog.setParameter("catalogtest.greeting", "bye");
            // A value set through Catalog survives reloadParameters.
            Catalog.reloadParameters();
            assertEquals("bye", Catalog.getParameter("catalogtest.greeting"));
        } finally {
            forget(reader);
        }
    }

    @Test
    public void missingEntriesAndParameters() throws Exception {
        try {
            Catalog.lookup("catalogtest.none", List.class);
            fail();
        } catch (CatalogEntryMissingException e) {
            // The message names the missing entry as name:interface.
            assertEquals("No catalog entry for catalogtest.none:java.util.List", e.getMessage());
        }
        try {
            Catalog.getMandatoryParameter("catalogtest.none");
            fail();
        } catch (ParameterMissingException e) {
            // expected
        }
    }

    @Test(expected = CatalogException.class)
    public void objectOfAnotherTypeIsNotBound() throws Exception {
        // A String bound under the List interface is refused with CatalogException.
        Catalog.bind("catalogtest.wrong", List.class, "not a list");
    }
}
