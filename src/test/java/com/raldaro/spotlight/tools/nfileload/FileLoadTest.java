/*
 * Fakes a WebSphere 5 distribution in a temporary folder, made of a version file and one library,
 * and checks the jar FileLoad builds from it. The main manifest attributes come from the product
 * file and the library is copied in. A folder with no recognisable distribution is refused in the
 * constructor.
 */
package com.raldaro.spotlight.tools.nfileload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The client jar of a server distribution, built from the appserver block of manifest.xml that
 * matches the distribution found.
 */
public class FileLoadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    @Test
    public void jarOfAWebSphere5Distribution() throws Exception {
        File dist = tmp.newFolder("was");
        // BASE.product under properties/version is the only descriptor here, and the manifest
        // checks below expect it to yield the Base edition, version 5.0.2 and build level
        // ptf2M0325.01.
        write(new File(dist, "properties/version/BASE.product"),
              "<!DOCTYPE product><product name=\"IBM WebSphere Application Server\"><version>5.0.2</version>"
              + "<build-info date=\"6/2/03\" level=\"ptf2M0325.01\"/></product>");
        // Only the entry's presence is checked, not its content.
        write(new File(dist, "lib/admin.jar"), "jar");
        File jar = new File(tmp.getRoot(), "was.jar");
        new FileLoad(dist.getPath(), jar.getPath()).buildZipFile();

        JarFile jf = new JarFile(jar);
        Attributes main = jf.getManifest().getMainAttributes();
        assertEquals("websphere5", main.getValue("Target"));
        assertEquals("Base", main.getValue("Product-Edition"));
        assertEquals("5.0.2", main.getValue("Product-Version"));
        assertEquals("ptf2M0325.01", main.getValue("Product-Build-Number"));
        assertNotNull(jf.getEntry("lib/admin.jar"));
        jf.close();
    }

    @Test
    public void unknownDistributionIsRefused() throws Exception {
        try {
            // The refusal happens in the constructor, before buildZipFile can be called.
            new FileLoad(tmp.newFolder("empty").getPath(), new File(tmp.getRoot(), "x.jar").getPath());
            fail();
        } catch (RuntimeException e) {
            assertEquals("Unknown distribution type", e.getMessage());
        }
    }
}
