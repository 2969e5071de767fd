/*
 * Serves as a command-line entry point that sets the app-server system property to weblogic in its
 * constructor, before starting Spotlight with the given arguments.
 */
package com.raldaro.spotlight.util.startup.weblogic;

import com.raldaro.spotlight.util.startup.StartUp;

public class SoWL extends StartUp {

  public SoWL() {
      System.setProperty("com.raldaro.spotlight.appserver","weblogic");
  }

  public static void main(String args[]) throws Exception {
    SoWL instance = new SoWL();
    instance.startSpotlight(args);
  }
}
