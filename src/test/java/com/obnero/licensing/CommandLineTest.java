/*
 * Every test drives CommandLine against files in a JUnit temporary folder. run collects what a
 * command prints, failure collects the message of the exception it throws, and main starts a
 * separate JVM to see the exit code. Because LICENSE fails its signature check, the tests reach
 * both the rejection on add and the refusal to read a database that holds it. One test also talks
 * to a server started through LicenseManagerTest.
 */
package com.obnero.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obnero.licensing.client.LicenseManagerTest;
import com.obnero.licensing.cmdline.CommandParseException;
import com.obnero.licensing.util.Debug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.Writer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The license command line on a temporary database and server configuration: add, remove, list,
 * show, extract, server and test, and its usage errors and exit codes.
 */
public class CommandLineTest {
  /** A well-formed license whose signature cannot verify. */
  public static final String LICENSE =
      "obnero.license.version=3.1\nserial_number=SL-0001\nproduct=SoJ2EE\nlicense_version=1.0\n"
          + "type=evaluation\nedition=standard\nappServer=weblogic\nexpiry=2099/12/31\n"
          + "hosts=(unlimited)\nobnero.license.signature=MCwCFAAAAAAAAAAAAAAAAAAAAAAAAAAAAhQAAAAAAAAAAAAAAAAAAAAAAAAAAA==\n";

  /** A database holding that license. */
  public static final String DATABASE = "<licenses>\n<license>\n" + LICENSE + "</license>\n</licenses>\n";

  /**
   * The rule gives each test a fresh folder and deletes it afterwards, so no test sees another's
   * database or configuration.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Replaces the file's contents and returns the file, so the call can wrap tmp.newFile directly.
   */
  public static File write(File file, String text) throws Exception {
    Writer out = new FileWriter(file);
    out.write(text);
    out.close();
    return file;
  }

  /**
   * System.out is swapped for a buffer and put back in finally even when the command throws.
   * Output is trimmed so trailing line breaks don't matter, and a null conf becomes a null path,
   * meaning no server configuration.
   */
  private String run(File db, File conf, String[] args) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    System.setOut(new PrintStream(text, true));
    try {
      new CommandLine(null, db.getPath(), conf == null ? null : conf.getPath()).execute(args);
    } finally {
      System.setOut(out);
    }
    return text.toString().trim();
  }

  /**
   * The AssertionError from fail() is caught by neither clause, so a command that succeeds fails
   * the test; the return null is never reached.
   */
  private String failure(File db, File conf, String[] args) throws Exception {
    try {
      run(db, conf, args);
      fail();
      return null;
    } catch (LicensingException e) {
      return e.getMessage();
    } catch (CommandParseException e) {
      return e.getMessage();
    }
  }

  @Test
  public void addReportsTheLicenseInvalidAndLeavesTheDatabaseUnchanged() throws Exception {
    // An empty but well-formed database, so list can later report it empty.
    File db = write(tmp.newFile("db"), "<licenses>\n</licenses>\n");
    File license = write(tmp.newFile("try.license"), LICENSE);
    assertEquals("The license is invalid: Invalid Digital Signature",
        failure(db, null, new String[] {"add", "-r", license.getPath()}));
    assertEquals("The license database is empty", run(db, null, new String[] {"list"}));
    // No db-backup file may appear beside the database after the rejected add.
    assertFalse(new File(db.getPath() + "-backup").exists());
  }

  @Test
  public void listShowRemoveAndExtractOnTheDatabase() throws Exception {
    // db is never created here, so this block shows a missing database acting as an empty one.
    // show only prints that the serial is absent, while remove and extract throw.
    File db = new File(tmp.getRoot(), "db");
    File out = new File(tmp.getRoot(), "out.license");
    assertEquals("The license database is empty", run(db, null, new String[] {"list"}));
    assertEquals("There is no license with the specified serial number",
        run(db, null, new String[] {"show", "SL-0001"}));
    assertEquals("There is no license with the serial number SL-0001",
        failure(db, null, new String[] {"remove", "SL-0001"}));
    assertEquals("There is no license with the serial number SL-0001",
        failure(db, null, new String[] {"extract", "SL-0001", out.getPath()}));
    assertFalse(out.exists());

    // Once the database holds the badly signed license, every command, list included, fails while
    // loading it, with the signature error as the cause.
    write(db, DATABASE);
    String[][] commands = {{"list"}, {"show", "SL-0001"}, {"remove", "SL-0001"},
                           {"extract", "SL-0001", out.getPath()}};
    for (int i = 0; i < commands.length; i++) {
      try {
        run(db, null, commands[i]);
        fail(commands[i][0]);
      } catch (LicensingException e) {
        assertEquals("Cannot read the license file " + db.getAbsolutePath(), e.getMessage());
        assertEquals("The loaded license is not valid: Invalid Digital Signature",
            e.getCause().getMessage());
      }
    }
    // A failed load must not create the output file.
    assertFalse(out.exists());
  }

  @Test
  public void serverWritesAndClearsTheConfiguration() throws Exception {
    File db = new File(tmp.getRoot(), "db");
    File conf = new File(tmp.getRoot(), "server.conf");
    // After "server lichost:7171", list opens with the primary server line, which shows only the
    // host, lichost.
    assertEquals("Server set successfully", run(db, conf, new String[] {"server", "lichost:7171"}));
    assertEquals("Primary license server: lichost\n\nThe license database is empty",
        run(db, conf, new String[] {"list"}).replace(System.getProperty("line.separator"), "\n"));
    assertEquals("Server cleared successfully", run(db, conf, new String[] {"server", "-c"}));
    // After clearing, test with no server argument fails because none is configured.
    assertEquals("No license server is set.", failure(db, conf, new String[] {"test"}));
    // Without a configuration path, server is not accepted as a command at all.
    assertEquals("Invalid command: server", failure(db, null, new String[] {"server", "lichost"}));
  }

  @Test
  public void testReachesTheStandInAndReportsTheRefusal() throws Exception {
    String server = "localhost:" + LicenseManagerTest.startStandIn();
    ByteArrayOutputStream debug = new ByteArrayOutputStream();
    // Debug output is kept apart from System.out. The finally block resets the enabled flag, tags
    // and stream that the -d run may change, so later tests print no debug output.
    Debug.setPrintStream(new PrintStream(debug, true));
    try {
      // the stand-in, in this JVM, logs the request to the same output
      String out = run(new File(tmp.getRoot(), "db"), new File(tmp.getRoot(), "server.conf"),
          new String[] {"-d", "test", server});
      assertTrue(out, out.endsWith(server + " is not available."));
    } finally {
      Debug.setEnabled(false);
      Debug.setTags(null);
      Debug.setPrintStream(System.err);
    }
    assertTrue(debug.toString(), debug.toString().indexOf(server + ": REFUSED") != -1);
  }

  @Test
  public void unknownCommandAndMissingArgumentAreUsageErrors() throws Exception {
    File db = new File(tmp.getRoot(), "db");
    assertEquals("Invalid command: bogus", failure(db, null, new String[] {"bogus"}));
    // extract takes a serial number and an output file, so a single argument is a usage error.
    assertEquals("Invalid number of arguments", failure(db, null, new String[] {"extract", "SL-0001"}));
  }

  /** Runs main in a JVM of its own, since it exits, and returns its exit code and error text. */
  private String main(String database, String[] args) throws Exception {
    // Four fixed words come first: this JVM's java binary, -cp, its class path and CommandLine's
    // class name; the arguments follow.
    String[] command = new String[4 + args.length];
    command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    command[1] = "-cp";
    command[2] = System.getProperty("java.class.path");
    command[3] = CommandLine.class.getName();
    System.arraycopy(args, 0, command, 4, args.length);
    ProcessBuilder builder = new ProcessBuilder(command);
    if (database != null) {
      // Inserted at index 1, after the java binary, so the new JVM takes it as a system property
      // and not as an argument to CommandLine.
      builder.command().add(1, "-Dlicensing.database=" + database);
    }
    // Merging the error stream into the output lets one loop read everything, and reading to the
    // end before waitFor keeps the child from blocking on a full pipe.
    Process process = builder.redirectErrorStream(true).start();
    InputStream in = process.getInputStream();
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    for (int c; (c = in.read()) != -1; ) {
      text.write(c);
    }
    // The result is, for example, "2 Invalid command: bogus": the exit code, a space, then the
    // trimmed output.
    return process.waitFor() + " " + text.toString().trim();
  }

  @Test
  public void mainExitsWithThreeForMissingDatabaseOrInvalidLicenseAndTwoForUsage() throws Exception {
    assertEquals("3 licensing.database property is not set", main(null, new String[] {"list"}));
    String db = new File(tmp.getRoot(), "db").getPath();
    File license = write(tmp.newFile("try.license"), LICENSE);
    assertEquals("3 The license is invalid: Invalid Digital Signature",
        main(db, new String[] {"add", license.getPath()}));
    String usage = main(db, new String[] {"bogus"});
    // startsWith allows any text that follows the message.
    assertTrue(usage, usage.startsWith("2 Invalid command: bogus"));
  }
}
