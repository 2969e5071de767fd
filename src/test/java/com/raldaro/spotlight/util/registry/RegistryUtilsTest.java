/*
 * Each case builds a registry export in UTF-16LE with one or more product subkeys, each holding a
 * version, a path and an install directory. A fake regedit script copies that export to the file
 * named in its third argument. The child's whole output is then compared with the expected product
 * and installation lines. In the last case the script exits with status 1 without writing
 * anything, and the launcher must report the product as not installed.
 */
package com.raldaro.spotlight.util.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldaro.spotlight.launcher.LauncherCmdLine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * RegistryUtils reads the installations from the export that "regedit" writes as the class loads, so
 * each case runs a program in a JVM whose PATH finds a regedit made here.
 */
public class RegistryUtilsTest {

    /**
     * The key that holds one subkey per product; the first case's script compares its fourth
     * argument with it.
     */
    private static final String KEY = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Quest Software";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs the main class with the given regedit script on PATH and returns its output.
     */
    private String run(String regedit, String[] main) throws Exception {
        File bin = tmp.newFolder("bin");
        FileWriter out = new FileWriter(new File(bin, "regedit"));
        out.write("#!/bin/sh\n" + regedit + "\n");
        out.close();
        new File(bin, "regedit").setExecutable(true);

        // Five fixed slots come before the main class and its arguments: java, -cp, the classpath,
        // the temp dir and the encoding.
        String[] cmd = new String[5 + main.length];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = "-cp";
        cmd[2] = System.getProperty("java.class.path");
        cmd[3] = "-Djava.io.tmpdir=" + tmp.newFolder("temp");
        // The expected output holds an accented character, so the child writes UTF-8 and the bytes
        // are decoded as UTF-8 at the end.
        cmd[4] = "-Dfile.encoding=UTF-8";
        System.arraycopy(main, 0, cmd, 5, main.length);
        ProcessBuilder pb = new ProcessBuilder(cmd);
        pb.environment().put("PATH", bin + File.pathSeparator + System.getenv("PATH"));
        // Merging stderr into stdout puts error text in the returned string and leaves one pipe to
        // drain, so the child cannot block on a full stderr buffer.
        pb.redirectErrorStream(true);
        Process p = pb.start();
        p.getOutputStream().close();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // The output is read to end of stream before waitFor, so the child never stalls writing to
        // a full pipe.
        for (int b = in.read(); b != -1; b = in.read()) {
            text.write(b);
        }
        p.waitFor();
        return text.toString("UTF-8");
    }

    @Test
    public void theInstallationsAreReadFromTheUtf16Export() throws Exception {
        File installDir = tmp.newFolder("install");
        File config = new File(installDir, "config");
        config.mkdir();
        FileWriter xml = new FileWriter(new File(config, "webserver.xml"));
        xml.write("<webserver><listener port=\"7878\" backlog=\"50\"/></webserver>");
        xml.close();
        File export = tmp.newFile("export.reg");
        FileOutputStream out = new FileOutputStream(export);
        out.write(new byte[] {(byte)0xFF, (byte)0xFE});
        // Backslashes are doubled in the export, four before the server name, and the expected
        // output has them halved, so the reader must unescape them.
        out.write(("Windows Registry Editor Version 5.00\r\n\r\n[" + KEY + "]\r\n\r\n[" + KEY + "\\SpotlightOnWebLogic]\r\n"
                + "\"CurrentVersion\"=\"1.0.0\"\r\n"
                + "\"Path\"=\"\\\\\\\\fileserver\\\\Spotlight D\u00e9ploiement\\\\SpotlightOnWebLogic.exe\"\r\n"
                + "\"InstallDir\"=\"" + installDir + "\"\r\n\r\n").getBytes("UTF-16LE"));
        out.close();

        // regedit exports the key only when it gets it as one argument, as the real one does
        String output = run("[ \"$1 $2 $4\" = '/s /e " + KEY + "' ] && cp '" + export + "' \"$3\"",
                new String[] {RegistryUtils.class.getName()});
        // The version is printed on a tab-indented line, followed by the install directory and
        // then the path.
        assertEquals("Spotlight on AppServer: Spotlight on WebLogic Server\n\t1.0.0: " + installDir
                + ", \\\\fileserver\\Spotlight D\u00e9ploiement\\SpotlightOnWebLogic.exe\n", output);
    }

    @Test
    public void anInstallationWithoutItsWebserverXmlLeavesTheOthersListed() throws Exception {
        File broken = tmp.newFolder("broken");
        File installDir = tmp.newFolder("install");
        new File(installDir, "config").mkdir();
        FileWriter xml = new FileWriter(new File(installDir, "config/webserver.xml"));
        xml.write("<webserver><listener port=\"7878\"/></webserver>");
        xml.close();
        File export = tmp.newFile("export.reg");
        FileOutputStream out = new FileOutputStream(export);
        out.write(new byte[] {(byte)0xFF, (byte)0xFE});
        // The first product's install dir has no config/webserver.xml, so only the second product
        // may appear in the output.
        out.write(("[" + KEY + "\\SpotlightOnWebLogic]\r\n\"CurrentVersion\"=\"1.0.0\"\r\n\"Path\"=\"wl.exe\"\r\n"
                + "\"InstallDir\"=\"" + broken + "\"\r\n\r\n[" + KEY + "\\SpotlightOnWebSphere]\r\n"
                + "\"CurrentVersion\"=\"2.0.0\"\r\n\"Path\"=\"ws.exe\"\r\n\"InstallDir\"=\"" + installDir + "\"\r\n\r\n").getBytes("UTF-16LE"));
        out.close();

        // This script ignores its arguments and copies the export whatever key is asked for.
        String output = run("cp '" + export + "' \"$3\"", new String[] {RegistryUtils.class.getName()});
        assertEquals("Spotlight on AppServer: Spotlight on WebSphere\n\t2.0.0: " + installDir + ", ws.exe\n", output);
    }

    @Test
    public void withoutARegistryEntryNoSpotlightIsInstalled() throws Exception {
        // The script fails, so no installation can be read, and the launcher's startSpotlight must
        // report the product as not installed.
        String output = run("exit 1", new String[] {LauncherCmdLine.class.getName(), "startSpotlight",
                RegistryUtils.WEBLOGIC_PROD_NAME, "sample"});
        assertTrue(output, output.indexOf("There is no Spotlight installed named Spotlight on WebLogic Server") >= 0);
    }
}
