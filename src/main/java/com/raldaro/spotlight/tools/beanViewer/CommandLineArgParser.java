package com.raldaro.spotlight.tools.beanViewer;

import java.util.Hashtable;

/**
 * Holds option values keyed by lower-cased option name without the leading dash; setDefault
 * entries are overwritten by parsed arguments with the same key.
 */
public class CommandLineArgParser {
  private Hashtable argsTbl = new Hashtable();

  /**
   * Set default value in command line table
   * @param argument Command line argument
   * @param value Value of command line argument
   */
  public void setDefault(String argument, Object value) {
    argsTbl.put(argument,value);
  }

  /**
   * Get value from command line table
   */
  public Object getValue(String argument) {
    return argsTbl.get(argument);
  }
  /**
   * Build hashtable from command line arguments
   */
  public void parseCommandLineArgs(String[] args) {
    if (args == null) return;

    for (int i=0; i<args.length; i++) {
      // Look for command like arguments
      if (args[i].startsWith("-")) {
        // Lower-casing makes "-Host" and "-host" the same key.
        String arg = args[i].substring(1).toLowerCase();
        Object val;

        // Check if argument is a string parameter
        if (arg.equals("host") || arg.equals("username")
          || arg.equals("password")) {
          // A value-taking option as the last argument has no value, so usage is shown and the
          // process exits.
          if (i+1 < args.length) {
            val = args[i+1];
            argsTbl.put(arg, val);
          }
          else displayUsage();
        }
        // Check if argument needs an integer
        else if (arg.equals("port")) {
          if (i+1 < args.length) {
            // A non-numeric port throws NumberFormatException out of this method; it is not
            // reported through displayUsage.
            val = new Integer(args[i+1]);
            argsTbl.put(arg, val);
          }
          else displayUsage();
        }
        else if(arg.equals("help") || arg.equals("?")) {
          displayUsage();
        }
      }
    }
  }

  public void displayUsage() {
    StringBuffer sb = new StringBuffer();
    sb.append("java com.raldaro.spotlight.tools.beanViewer.BeanViewer " + 
      "[-Host hostname] [-Port port]");
    sb.append("\nHost: Host of machine running instrumentated code");
    sb.append("\nPort: Port of instrumentation's RmiConnectorServer");
    System.out.println(sb);
    // Exits with status 1 for help as well as for errors, so callers never regain control after
    // this call.
    System.exit(1);
  }

}
