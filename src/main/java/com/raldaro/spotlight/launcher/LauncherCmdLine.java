/*
 * Interactive command-line front end to the launcher proxy. It runs the startup arguments as one
 * command, then reads lines from standard input and passes each line's arguments to the same
 * dispatcher. The dispatcher prints what the proxy returns. An empty argument list prints usage
 * and exits the JVM, so starting with no arguments ends at once, and an empty input line ends the
 * session.
 */
package com.raldaro.spotlight.launcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class LauncherCmdLine {

    /**
     * Obtained from the factory by the first command processArgs runs, then reused by every later
     * command in the session.
     */
    LauncherProxy launcher;
       
    public static void main(String args[]) {

        new LauncherCmdLine(args);
    } 

    public LauncherCmdLine(String args[]) {
        
        // Startup arguments run before the first prompt; if there are none, processArgs exits the
        // process and the prompt never appears.
        processArgs(args);
        System.out.println("");
        System.out.print("Enter Launcher Command (Enter to exit) >");

        InputStreamReader isr = new InputStreamReader(System.in);
        BufferedReader br = new BufferedReader(isr);
        String s = null;

        try {
            // The loop ends at end of input; an IOException is caught and ignored, so the
            // constructor returns quietly in both cases.
            while ((s = br.readLine()) != null) {
                processLine(s);
                System.out.println("");
                System.out.print("Enter Launcher Command (Enter to exit) >");
            }
        } catch (IOException ioe) {
        }

    }
        
    /**
     * Splits on double quotes only, so each argument must be quoted to be separate. For example,
     * startSpotlight "A B" "p1" gives tokens "startSpotlight ", "A B", " " and "p1". Trimming and
     * dropping the empty one leaves three arguments. Unquoted, startSpotlight A p1 stays one
     * argument that matches no command.
     */
    private void processLine(String line) {

        // Break the line into strings between quotes (for spaces)
        // to create an args array.
        StringTokenizer st = new StringTokenizer(line, "\"");
        Vector args = new Vector();
        int x = 0;
        while (st.hasMoreTokens()) {
            String argument = st.nextToken().trim();
            if (argument.length() > 0) {
                // x always equals the current size, so this insert appends.
                args.insertElementAt(argument, x);
                x++;
            }
        }

        String strArgs[] = new String[args.size()];
        for (int i = 0; i < args.size(); i++)
            strArgs[i] = (String)args.elementAt(i);

        processArgs(strArgs);

    }

    private void processArgs(String[] args) {
        // Reached from an empty typed line as well as from empty startup arguments; either way it
        // exits the JVM.
        if (args.length == 0) {
            System.out.println("Usage: LauncherCmdLine <command> <arg1> <arg2> ...");
            System.out.println("\tWhere <command> can be: ");
            System.out.println("\t\tstartSpotlight <spotlight-type> <profile>");
            System.out.println("\t\tshowProfileEditor <spotlight-type>");
            System.out.println("\t\tlistSpotlights");
            System.out.println("\t\tlistProfiles <spotlight-type> <version>");
            System.out.println("\t\tgetProxyVersion");
            System.out.println("\t\tgetLauncherVersion <spotlight-type>");
            System.exit(0);
        }

        try {
        
            if (launcher == null)
                launcher = LauncherProxyFactory.getLauncherProxy();

            // Matching is case-insensitive, and a command that matches no branch does nothing and
            // prints nothing.
            String command = args[0];
            if (command.equalsIgnoreCase("startspotlight")) {
                // Too few arguments prints the usage line and exits the whole process, even in the
                // middle of an interactive session.
                if (args.length < 3) {
                    System.out.println("Usage: StartSpotlight <spotlight-type> <profile>");
                    System.exit(0);
                }               
                String spotlight = args[1];
                String profile = args[2];

                launcher.startSpotlight(spotlight, profile);
            }

            else if (command.equalsIgnoreCase("showprofileeditor")) {
                if (args.length < 2) {
                    System.out.println("Usage: ShowProfileEditor <spotlight-type>");
                    System.exit(0);
                }               
                String spotlight = args[1];
                launcher.showProfileEditor(spotlight);
            }

            else if (command.equalsIgnoreCase("listprofiles")) {
                if (args.length < 2) {
                    System.out.println("Usage: ListProfiles <spotlight-type>");
                    System.exit(0);
                }               
                String spotlight = args[1];
                List profileList = launcher.listProfiles(spotlight);

                // The proxy returns null when it gets no response or a non-success status.
                if (profileList != null) {
                    Iterator i = profileList.iterator();
                    while (i.hasNext()) {
                        String profile = (String)i.next();
                        System.out.println("Profile: " + profile);
                    }
                }
                else {
                    System.out.println("There are no profiles or spotlight is not running.");

                }
                
            }

            else if (command.equalsIgnoreCase("listspotlights")) {
                // The casts below expect each key to be a type name and each value a List of
                // AppServer.
                Map spotlights = launcher.listSpotlights();
                System.out.println("Installed Spotlights...");
                
                Iterator i = spotlights.keySet().iterator();
                while (i.hasNext()) {
                    String name = (String)i.next();
                    System.out.println("\tType: " + name);
                    List list = (List)spotlights.get(name);
                    Iterator j = list.iterator();
                    while (j.hasNext()) {
                        AppServer as = (AppServer)j.next();
                        System.out.println("\t\tVersion: " + as.getVersion());
                    }
                }
            }
            else if (command.equalsIgnoreCase("getproxyversion")) {
                System.out.println("Launcher Proxy Version: " + launcher.getProxyVersion());
            }
            else if (command.equalsIgnoreCase("getlauncherversion")) {
                if (args.length < 2) {
                    System.out.println("Usage: GetLauncherVersion <spotlight-type>");
                    System.exit(0);
                }               
                String spotlight = args[1];
                System.out.println("Launcher Version: " + launcher.getLauncherVersion(spotlight));
            }
        }
        catch (Exception e) {
            // Any failure, including LauncherException, is printed, and the interactive loop
            // carries on with the next line.
            e.printStackTrace();
        }
    }
}
