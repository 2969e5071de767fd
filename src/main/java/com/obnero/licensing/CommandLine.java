package com.obnero.licensing;

import com.obnero.licensing.client.ServerConf;
import com.obnero.licensing.cmdline.Argument;
import com.obnero.licensing.cmdline.Command;
import com.obnero.licensing.cmdline.CommandParseException;
import com.obnero.licensing.cmdline.CommandParser;
import com.obnero.licensing.cmdline.Option;
import com.obnero.licensing.common.ServerAddress;
import com.obnero.licensing.swing.I18N;
import com.obnero.licensing.util.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * <code>CommandLine</code> provides a command line interface to the
 * license management tools.
 *
 */
public class CommandLine {

   /* The global resource bundle */
   protected final static ResourceBundle rb = I18N.getResourceBundle();

   /**
    * MessageFormat pattern where {0} is the property key and {1} its value, e.g. "product=X".
    */
   public final static String SHOW_DEFAULT = "{0}={1}";

   /**
    * {0} is the serial number and {1} the product, separated by a tab to line up under the list
    * header.
    */
   public final static String LIST_DEFAULT = "{0}\t{1}";

   /* The indexes of the commands */
   public final static int CMD_ADD = 0;
   public final static int CMD_REMOVE = 1;
   public final static int CMD_LIST = 2;
   public final static int CMD_SHOW = 3;
   public final static int CMD_EXTRACT = 4;
   public final static int CMD_SERVER = 5;
   public final static int CMD_TEST = 6;

   /** The command parser */
   protected CommandParser commandParser;

   /** The wrapper used to invoke CommandLine */
   protected String wrapper;

   /** The file to store the licenses in */
   protected final String licensesFile;

   /** The file to store the server configuration in */
   protected final String serverConfFile;

   /** The licenses read from the database */
   protected Licenses licenses;

   /** The server configuration */
   protected ServerConf serverConf;

   /** Cached Class object for java.lang.Boolean */
   static Class booleanClass;

   /**
    * Create the command line handler
    *
    * @param wrapper    The wrapper or launcher used to invoke CommandLine
    * @param licensePath   The path to store the licenses
    * @param serverPath  The path to the server configuration file (or null)
    */
   public CommandLine(String wrapper, String licensePath, String serverPath)
         throws LicensingException {

      this.wrapper = wrapper;
      this.licensesFile = licensePath;
      this.serverConfFile = serverPath;
   }


   /**
    * Load the existing licenses from the database.
    */
   private void loadLicenses() throws LicensingException {

      File file = new File(licensesFile);
      try {
         // The file is read in this constructor. An IOException surfaces as a LicensingException
         // that includes the absolute path.
         licenses = new Licenses(file);

      } catch (IOException e) {
         throw new LicensingException(
               new StringBuffer().append(
                     rb.getString("LicensingPanel.message.loadError"))
                    .append(" ").append(file.getAbsolutePath()).toString(), e);
      }
   }


   /**
    * Load the server configuration.
    */
   private void loadServerConf() throws LicensingException {

      File file = new File(serverConfFile);
      try {
         // The second argument is passed as false. Its meaning depends on ServerConf and is not
         // determined here.
         serverConf = new ServerConf(file, false);

      } catch (IOException e) {
         throw new LicensingException(
               new StringBuffer().append(
                     rb.getString("LicensingPanel.message.loadError"))
                    .append(" ").append(file.getAbsolutePath()).toString(), e);
      }
   }


   /**
    * Store the licenses in the database.
    */
   public void storeLicenses() throws LicensingException {

      try {
         // This writes the whole in-memory license set back to the database file.
         licenses.store();

      } catch (IOException e) {
         throw new LicensingException(
               rb.getString("LicensingPanel.message.writeError"), e);
      }
   }


   /**
    * Add a license to the license database
    *
    * @param licenseFile   The path to the license file
    * @param replace   Replace an existing license if true
    */
   public void addLicense(String licenseFile, boolean replace)
         throws LicensingException {

      LicenseProperties properties = new LicenseProperties();
      File file = new File(licenseFile);

      try {
         properties.loadFromFile(file);

         /* Remove any existing license */
         if (replace) {
            LicenseProperties oldLicense =
                  licenses
                        .getLicenseProperties(properties.getSerialNumber());
            if (oldLicense != null) {
               licenses.removeLicenseProperties(oldLicense);
            }
         }

         // A false return is reported as a conflict. Without replace, an existing serial number is
         // rejected this way.
         if (!licenses.addLicenseProperties(properties)) {
            throw new LicensingException(
                  rb.getString("LicensingPanel.message.conflict"));
         }

      } catch (IOException e) {

         throw new LicensingException(
               new StringBuffer().append(
                     rb.getString("LicensingPanel.message.loadError"))
                    .append(" ").append(file.getAbsolutePath()).toString(), e);

      } catch (InvalidLicenseException e) {

         String message =
               I18N.format("LicensingPanel.message.invalid", e.getLocalizedMessage());
         throw new LicensingException(message, e);
      }
   }


   /**
    * Remove the specified license from the license database
    *
    * @param serialNumber The serial number of the license to remove
    */
   public void removeLicense(String serialNumber) throws LicensingException {

      licenses.removeLicenseProperties(getLicense(serialNumber));
   }


   /** The license with the given serial number; an unknown one is a licensing failure. */
   private LicenseProperties getLicense(String serialNumber) throws LicensingException {
      LicenseProperties props = licenses.getLicenseProperties(serialNumber);
      if (props == null) {
         throw new LicensingException(rb.getString("CommandLine.noLicense") + " " + serialNumber);
      }
      return props;
   }


   /**
    * Extract the specified license to the specified file
    *
    * @param serialNumber  The serial number of the license to extract
    * @param licenseFile   The destination file to hold the license
    * @param replace   Replace an existing file if true
    */
   public void extractLicense(String serialNumber, String licenseFile,
                              boolean replace) throws LicensingException {

      /* Convert to the standard file name and see if it already exists */
      File file = new File(LicenseProperties.getStandardFilename(licenseFile));
      if (!replace && file.exists()) {
         throw new LicensingException(rb.getString("CommandLine.licenseFileExists"));
      }

      /*
       * Find the license requested. All we need to do is output the
       * properties into the file.
       */
      LicenseProperties props = getLicense(serialNumber);
      try {
         // The stream is closed only on success. If store throws, the stream stays open.
         FileOutputStream out = new FileOutputStream(file);
         props.store(out);
         out.close();

      } catch (IOException e) {
         throw new LicensingException(
               rb.getString("ViewPanel.message.saveError"), e);
      }
   }


   /**
    * Lists all licenses in the license database.
    *
    * If there are no licenses then false is returned.
    *
    * @param out The output stream to list the licenses
    * @param header   The column header to output prior to the licenses
    * @param pattern  The message format pattern for the list
    */
   public boolean listLicenses(PrintStream out, String header, String pattern) {

      if (licenses.size() == 0) {
         /* The database is empty */
         return false;
      }

      out.println(header);

      MessageFormat format = new MessageFormat(pattern);
      String[] args = new String[2];
      // One buffer is reused for every line and emptied after each one, because format appends to
      // it.
      StringBuffer buffer = new StringBuffer(80);

      for (Iterator i = licenses.iterator(); i.hasNext();) {

         /* Construct the line for the license */
         LicenseProperties props = (LicenseProperties)i.next();
         args[0] = props.getSerialNumber();
         args[1] = props.getProduct();

         out.println(format.format(args, buffer, null).toString());
         buffer.delete(0, buffer.length());
      }
      return true;
   }


   /**
    * Prints the contents of the specified license.
    *
    * @param serialNumber The serial number of the license to print
    * @param out The output stream to list the license
    * @param pattern  The message format pattern for the list
    *
    * @return  true if the license was printed or false if the serial number
    *          does not exist
    */
   public boolean printLicense(String serialNumber, PrintStream out,
                               String pattern) {

      LicenseProperties props = licenses.getLicenseProperties(serialNumber);
      if (props == null) {
         return false;
      }

      MessageFormat format = new MessageFormat(pattern);
      String[] args = new String[2];
      StringBuffer buffer = new StringBuffer(80);

      for (Enumeration e = props.keys(); e.hasMoreElements();) {

         /* Construct the line for the license property */
         args[0] = (String)e.nextElement();
         // The signature property is not printed.
         if (args[0].equals("obnero.license.signature")) {
            continue;
         }

         args[1] = props.getProperty(args[0]);

         out.println(format.format(args, buffer, null).toString());
         buffer.delete(0, buffer.length());
      }
      return true;
   }


   /**
    * Gets the primary license server
    *
    * @return The name of the primary license server, or null if it not been
    *          configured
    */
   public String getLicenseServer() {

      if (serverConf == null) {
         // Server operations require a server configuration file. Without one, calling any of them
         // is a programming error rather than a user error.
         throw new UnsupportedOperationException();
      }

      ServerAddress address = serverConf.getPrimaryServer();
      // Only the host is returned. The port and any other address fields are dropped.
      return address == null ? null : address.getHost();
   }


   /**
    * Sets the primary license server
    *
    * @param serverName The name of the server or null to clear the primary
    *        server
    */
   public void setLicenseServer(String serverName) throws LicensingException {

      if (serverConf == null) {
         throw new UnsupportedOperationException();
      }

      try {
         // A port of -1 is passed. Its meaning depends on ServerAddress.
         serverConf.setPrimaryServer(serverName == null
               ? null : new ServerAddress(serverName, -1, null));

      } catch (IOException e) {
         throw new LicensingException(
               rb.getString("LicenseServerPanel.message.setError"), e);
      }
   }


   /**
    * Tests the connection to the specified license server
    *
    * @param serverName The name of the server to test
    *
    * @return true if the server is alive or false otherwise
    */
   public boolean testLicenseServer(String serverName) {

      if (serverConf == null) {
         throw new UnsupportedOperationException();
      }

      boolean alive = true;

      try {
         // A server counts as alive unless the test throws an IOException. Runtime exceptions are
         // not caught here and propagate.
         serverConf.testServerConnection(
               new ServerAddress(serverName, -1, null));

      } catch (IOException e) {
         alive = false;
      }
      return alive;
   }


   /**
    * Returns the command parser controlling the command line.
    *
    * @return The command parser controlling the command line
    */
   public CommandParser getCommandParser() {

      // Built lazily and once. A wrapper assigned after the first call has no effect.
      if (commandParser == null) {

         /*
          * If we weren't given a wrapper then just use our fully qualified
          * class name.
          */
         if (wrapper == null) {
            // Shown in usage output as the command used to run this tool.
            wrapper = "java com.obnero.licensing.CommandLine";
         }

         /* Create the list of options, common to all commands */
         Option[] options = {

            /* Help option */
            new Option("help",
                  'h',
                  "display help text",
                  booleanClass == null
                      ? (booleanClass = classForName("java.lang.Boolean"))
                      : booleanClass),

            /* Debug option */
            new Option("debug",
                  'd',
                  "Print debugging information",
                  booleanClass == null
                      ? (booleanClass = classForName("java.lang.Boolean"))
                      : booleanClass),
         };

         /* Create the list of commands */
         Command[] commands = {

            /* The add command adds a license to the license database. */
            new Command("add",
                  "Add license(s) to the licenses database",
                  new Option[]{
                     new Option("replace",
                           'r',
                           "replace the specified license",
                           booleanClass == null
                               ? (booleanClass =
                                     classForName("java.lang.Boolean"))
                               : booleanClass)
                  },
                  new Argument[]{
                      new Argument("license_file",
                            "path to the file that contains the license to add",
                            false,
                            true)
                  }),

            /* The remove command removes a license from the license database. */
            new Command("remove",
                  "Remove license(s) from the licenses database",
                  null,
                  new Argument[]{
                      new Argument("serial_number",
                            "serial number of the license to remove",
                            false,
                            true)
                  }),

            /* The list command lists all licenses in the license database. */
            new Command("list",
                  "List licenses stored in the licenses database"),

            /*
             * The show command displays the contents of a specific
             * license in the license database.
             */
            new Command("show",
                  "Show specified license(s)",
                  null,
                  new Argument[]{
                      new Argument("serial_number",
                            "serial number of the license to show",
                            false,
                            true)
                  }),

            /*
             * The extract command Extracts a license from the license database
             * and saves it to a file.
             */
            new Command("extract",
                  "Extract specified license",
                  new Option[]{
                     new Option("replace",
                           'r',
                           "replace the specified license file",
                           booleanClass == null
                               ? (booleanClass =
                                     classForName("java.lang.Boolean"))
                               : booleanClass)
                  },
                  new Argument[]{
                     new Argument("serial_number",
                           "serial number of the license to extract"),
                     new Argument("license_file",
                           "path to the file that will contain the extracted license"),
                  }),

            /*
             * The server command sets or clears the configured license server
             */
            new Command("server",
                  "Sets or clears the license server",
                  new Option[]{
                     new Option("clear",
                           'c',
                           "clear the license server",
                           booleanClass == null
                               ? (booleanClass =
                                     classForName("java.lang.Boolean"))
                               : booleanClass)
                  },
                  new Argument[]{
                     new Argument("server_name",
                           "name of the license server to use",
                           true,
                           false)
                  }),

            /*
             * The test command tests the connection to the license server
             */
            new Command("test",
                  "Tests the connection to the license server",
                  null,
                  new Argument[]{
                     new Argument("server_name",
                           "name of the license server to test, if not specified the current server is used",
                           true,
                           false)
                  })

         }; /* commands[] */

         /* Create the command parser */
         commandParser = new CommandParser(wrapper, options, commands);
      }

      return commandParser;
   }


   /**
    * Executes the command line.
    *
    * @param args  The command line arguments
    */
   public void execute(String[] args)
         throws CommandParseException, LicensingException {

      /* Get the command parser */
      CommandParser parser = getCommandParser();

      if (serverConfFile == null) {
         parser.getCommand(CMD_SERVER).setEnabled(false);
         parser.getCommand(CMD_TEST).setEnabled(false);
      }

      /* Parse the command line */
      int index = parser.parse(args);
      // A return of -1 means no valid command was given. Help takes priority over running the
      // command.
      if ((index == CommandParser.NO_COMMAND) || parser.getOption(0).booleanValue()) {
         /*
          * If they typed an invalid command or asked for help on a command,
          * show usage of all commands.
          */
         getCommandParser().printUsage(System.out);

      } else {

         /* If they've requested debugging turn it on */
         if (parser.getOption(1).booleanValue()) {
            Debug.setEnabled(true);
            // "*" is passed as the tag to Debug.
            Debug.setTag("*");
         }

         /* Load the licenses if not already loaded */
         if (licenses == null) {
            // Licenses are loaded for every command, including server and test, and a missing or
            // unreadable database aborts the run.
            loadLicenses();
         }

         /* Load the server configuration if not already loaded */
         if ((serverConf == null) && (serverConfFile != null)) {
            loadServerConf();
         }

         Command command = parser.getCommand(index);
         switch (index) {

            /* The add command adds a license to the license database. */
            case CMD_ADD:

               boolean replace = command.getOption(0).booleanValue();

               // Licenses are added one at a time and stored only after all of them succeed. If
               // one fails, the whole run aborts and nothing is written.
               for (String value : (List<String>)command.getArgument(0).listValue()) {
                  addLicense(value, replace);
               }
               storeLicenses();

               System.out.println("License(s) added successfully");
               break;


            /* The remove command removes a license from the license database. */
            case CMD_REMOVE:

               for (String serialNumber : (List<String>)command.getArgument(0).listValue()) {
                  removeLicense(serialNumber);
               }
               // Stored once after all removals, so the database is written in a single pass.
               storeLicenses();

               System.out.println("License(s) removed successfully");
               break;


            /* The list command lists all licenses in the license database. */
            case CMD_LIST:
            {
               String server = null;
               if ((serverConf != null) &&
                   ((server = getLicenseServer()) != null)) {
                  System.out.println(new StringBuffer().append(
                        "Primary license server: ").append(server).toString());
                  System.out.println();
               }
               if (!listLicenses(System.out, "Serial #\tProduct", LIST_DEFAULT)) {
                  System.out.println("The license database is empty");
               }
               break;
            }


            /*
             * The show command displays the contents of a specific
             * license in the license database.
             */
            case CMD_SHOW:

               for (String serialNumber : (List<String>)command.getArgument(0).listValue()) {
                  if (printLicense(serialNumber, System.out, SHOW_DEFAULT)) {
                     System.out.println();
                  } else {
                     System.out.println("There is no license with the specified serial number");
                  }
               }
               break;


            /*
             * The extract command Extracts a license from the license database
             * and saves it to a file.
             */
            case CMD_EXTRACT:

               extractLicense(command.getArgument(0).stringValue(),
                              command.getArgument(1).stringValue(),
                              command.getOption(0).booleanValue());
               break;


            /*
             * The server command sets or clears the configured license server
             */
            case CMD_SERVER:
            {
               // The clear flag wins over any server name that was given.
               String serverName = command.getOption(0).booleanValue()
                                      ? null
                                      : command.getArgument(0)
                                                       .stringValue();
               setLicenseServer(serverName);
               if (serverName == null) {
                  System.out.println("Server cleared successfully");
               } else {
                  System.out.println("Server set successfully");
               }
               break;
            }


            /*
             * The test command tests the connection to the license server
             */
            case CMD_TEST:
            {
               String serverName = command.getArgument(0).stringValue();
               // Falls back to the configured primary server when no name was given.
               if (serverName == null) {
                  serverName = getLicenseServer();
               }
               if (serverName == null) {
                   throw new LicensingException(rb.getString("LicenseServerPanel.message.noServer"));
               }
               if (testLicenseServer(serverName)) {
                  System.out.println(serverName + " " +
                                     rb.getString("LicenseServerPanel.message.avail"));
               } else {
                  System.out.println(serverName + " " +
                                     rb.getString("LicenseServerPanel.message.notAvail"));
               }
               break;
            }
         }
      }
   }


   /**
    * The entry point for CommandLine.  Uses the licensing.database system
    * property as the database file during execution.
    *
    * @param args  The command line arguments.
    */
   public static void main(String[] args) {

      String licensePath = System.getProperty("licensing.database");
      String serverPath = System.getProperty("licensing.server.config");
      String wrapper = System.getProperty("licensing.wrapper");
      // Exit code 3 means a configuration or licensing failure. Exit code 2 below means a command
      // line usage error.
      if (licensePath == null || licensePath.length() == 0) {
         System.err.println("licensing.database property is not set");
         System.exit(3);
      }
      // An empty value is treated as unset, so server commands stay disabled.
      if (serverPath != null && serverPath.length() == 0) {
         serverPath = null;
      }

      CommandLine commandLine = null;
      try {
         commandLine = new CommandLine(wrapper, licensePath, serverPath);
         commandLine.execute(args);

      } catch (LicensingException e) {
         System.err.println(e.getMessage());
         // This reads the debug flag from the parser that already parsed args.
         if (commandLine.getCommandParser().getOption(1).booleanValue()) {
            e.printStackTrace();
         }
         System.exit(3);

      } catch (CommandParseException e) {
         System.err.println(e.getMessage());
         commandLine.getCommandParser().printUsage(System.out);
         System.exit(2);
      }
   }


   /**
    * Loads the named class, turning a missing class into a
    * NoClassDefFoundError.
    */
   static Class classForName(String name) {

      // Used only for java.lang.Boolean. A missing class becomes an error, so callers need not
      // handle a checked exception.
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
