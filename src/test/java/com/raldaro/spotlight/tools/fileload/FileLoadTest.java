/*
 * Builds a zip from the install root named by the quest.spotlight.root system property, checks
 * that key files are in it, and checks that one of them extracts with the same content. Further
 * tests check that a missing required file makes the build throw, that directory entries become
 * folders, and that extraction creates a nested destination that does not exist yet.
 */
package com.raldaro.spotlight.tools.fileload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The install kit: the install root's shipped files, as manifest.xml names them, zipped and
 * extracted again.
 */
public class FileLoadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads the whole file into one buffer and decodes it as ISO-8859-1, which maps each byte to
     * one char, so comparing the strings compares the bytes.
     */
    private static String read(File f) throws Exception {
        FileInputStream in = new FileInputStream(f);
        byte[] b = new byte[(int) f.length()];
        in.read(b);
        in.close();
        return new String(b, "ISO-8859-1");
    }

    @Test
    public void kitOfTheInstallRootExtractsToTheSameFiles() throws Exception {
        // The property must name an install root that holds the shipped files the build reads.
        File root = new File(System.getProperty("quest.spotlight.root"));
        File zip = new File(tmp.getRoot(), "kit.zip");
        new FileLoad(root.getPath(), zip.getPath()).buildZipFile();
        ZipFile z = new ZipFile(zip);
        assertNotNull(z.getEntry("data/wl/connection.profiles"));
        assertNotNull(z.getEntry("wl/config/Spotlight.xml"));
        z.close();

        File out = tmp.newFolder("out");
        FileLoad.extractZipFile(zip.getPath(), out.getPath());
        assertEquals(read(new File(root, "wl/config/Spotlight.xml")), read(new File(out, "wl/config/Spotlight.xml")));
    }

    @Test(expected = RuntimeException.class)
    public void buildWithARequiredFileMissingFails() throws Exception {
        // An empty folder holds none of the files the build needs, so buildZipFile throws a
        // RuntimeException.
        new FileLoad(tmp.newFolder("empty").getPath(), new File(tmp.getRoot(), "kit.zip").getPath()).buildZipFile();
    }

    @Test
    public void extractMakesDirectoryEntriesFolders() throws Exception {
        File zip = new File(tmp.getRoot(), "dirs.zip");
        ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(zip));
        // An entry name ending in a slash is a directory entry with no data.
        zout.putNextEntry(new ZipEntry("docs/"));
        zout.putNextEntry(new ZipEntry("docs/a.txt"));
        zout.write("a".getBytes());
        zout.putNextEntry(new ZipEntry("z.txt"));
        zout.write("z".getBytes());
        zout.close();

        File out = new File(tmp.getRoot(), "out");
        FileLoad.extractZipFile(zip.getPath(), out.getPath());
        // docs must be created as a folder, not as a file.
        assertTrue(new File(out, "docs").isDirectory());
        assertEquals("a", read(new File(out, "docs/a.txt")));
        assertEquals("z", read(new File(out, "z.txt")));
    }

    @Test
    public void extractIntoANestedDestinationThatDoesNotExistYet() throws Exception {
        File zip = new File(tmp.getRoot(), "kit.zip");
        ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(zip));
        zout.putNextEntry(new ZipEntry("wl/config/a.txt"));
        zout.write("a".getBytes());
        zout.close();

        // Neither install nor install/spotlight exists before extraction.
        File out = new File(tmp.getRoot(), "install/spotlight");
        FileLoad.extractZipFile(zip.getPath(), out.getPath());
        assertEquals("a", read(new File(out, "wl/config/a.txt")));
    }
}
