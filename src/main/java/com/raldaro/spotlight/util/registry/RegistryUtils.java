package com.raldaro.spotlight.util.registry;

import com.raldaro.spotlight.launcher.AppServer;
import com.raldaro.spotlight.util.registry.exceptions.RegistryException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * This allows users to read the Windows Registry for values.  This class
 * allows users to get the install path for Spotlight on the supported
 * app servers.  For example, if a user needed to find out where Spotlight on
 * WebLogic was installed, this class could be used as follows:
 *
 * <br><pre>
 * String
 * soWlsLocation = <code>RegistryUtils.getInstallDir(RegistryUtils.WEBLOGIC_PROD_NAME);</code>
 *</pre>
 *
 * 'soWlsLocation' should contain the installation directory for Spotlight on WLS.
 * Should 'soWlsLocation' be null, then Spotlight on WLS is either not installed or
 * the reading of the registry failed.
 *
 *
 */

public class RegistryUtils{

  private static String questSoftwareRegistry;

  /** Key is the app server name (either said in the WEBSPHERE_PROD_NAME or WEBLOGIC_PROD_NAME variables)
      passed to the class.  Value is a list of Spotlights for that App Server.  The advantage if
      multiple Spotlights on a single app server is that there may be more than one version. */
  private static Map installedSpotlights;

  public static final String WEBSPHERE_PROD_NAME = "Spotlight on WebSphere";
  public static final String WEBLOGIC_PROD_NAME = "Spotlight on WebLogic Server";

  private static final String WEBSPHERE = "WebSphere";
  private static final String WEBLOGIC = "WebLogic";

  static{
    // Any failure here is swallowed, leaving questSoftwareRegistry and installedSpotlights null,
    // so lookups then return null or empty.
    try{
      // regedit writes a silent export of the Quest Software key to tmp.reg in the temp directory;
      // each argument is passed whole, so the key and the path may hold spaces.
      File f = new File(System.getProperty("java.io.tmpdir"), "tmp.reg");
      Process p = Runtime.getRuntime().exec(new String[] {"regedit", "/s", "/e", f.getPath(),
                                                          "HKEY_LOCAL_MACHINE\\SOFTWARE\\Quest Software"});
			// Waits for the export to finish so the file is complete before it is read.
			p.waitFor();

			// need to read the contents of the file that was just created: UTF-16 with a byte-order mark
      BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-16"));
      StringBuffer sb = new StringBuffer();
      int ch;

			// slurp the chars through..
			while ((ch = br.read()) != -1){
        sb.append((char)ch);
      }
      br.close();
			// The temporary export is removed once its text is in memory.
			f.delete();

			questSoftwareRegistry = sb.toString();

      // The map is built once here; getInstalledSpotlights then returns this cached result.
      if (questSoftwareRegistry != null)
        installedSpotlights = getInstalledSpotlights();
    }
    catch (Exception e){
    }
  }

  /**
   * Gets the map of installed Spotlights.
   *
   * @return a map of installed spotlights; if only one Spotlight is installed for a particular app server
   *         then that list will have only one member; if the value for an app server is null, then no
   *         Spotlight for that app server has been installed. <b>This should never be null</b>.
   */
  public static Map getInstalledSpotlights() throws RegistryException{
    // Just return the previous results.. why recompute the whole thing?
    if (installedSpotlights != null)
      return installedSpotlights;

    // TreeMap keeps product names sorted; a product with no installs gets no key, so lookups for
    // it yield null.
    Map appserverMap = new TreeMap();

    try{
      // <SOWLS>
      List sowlList = getSpotlightList(WEBLOGIC);
      if (sowlList.size() > 0)
        appserverMap.put(WEBLOGIC_PROD_NAME, sowlList);

      // <SOWAS>
      List sowsList = getSpotlightList(WEBSPHERE);
      if (sowsList.size() > 0)
        appserverMap.put(WEBSPHERE_PROD_NAME, sowsList);
    }
    catch (Exception e){
      throw new RegistryException(e.getMessage());
    }

    return appserverMap;
  }

  /**
   * Gets the installation directory for a particular Spotlight.
   *
   * @param appserverName the appserver you would like to get an installation directory for;
   *                      appserver names are defined in WEBLOGIC_PROD_NAME and WEBSPHERE_PROD_NAME
   *
   * @return get an installed directory path for the soWS or soWSphere product name passed in;  if this
   *         method returns null, then no product is installed for that product name.
   */
  public static String getInstallDir(String appserverName){
    AppServer as = getSpotlight(appserverName);
    return as == null ? null : as.getInstalledDir();
  }

  /**
   * Gets the Spotlight For the specified app server.
   *
   * @param appserverName the app server the Spotlight will control
   *
   * @return the Spotlight object that controls the specified app server; null if no appserver exists
   */
  public static AppServer getSpotlight(String appserverName){
    // Only the first installed version is returned; null when the registry could not be read or
    // nothing is installed.
    List spotlights = installedSpotlights == null ? null : (List)installedSpotlights.get(appserverName);
    if (spotlights != null && spotlights.size() > 0)
      return (AppServer)spotlights.get(0);

    return null;
  }

  /**
   * Gets the Spotlight for the specified app server.
   *
   * @param appserverName the app server to control.
   *
   * @return an empty list if no Spotlight is installed for the given
   *         app server, otherwise the list represents the list
   *         of installed spotlight versions.
   */
  private static List getSpotlightList(String appserverName) throws RegistryException{
    // Stays empty when the registry text is missing or the key never occurs.
    ArrayList slList = new ArrayList();

    if (questSoftwareRegistry == null)
      return slList;

    try{
      // once for each version...
      String key = "[HKEY_LOCAL_MACHINE\\SOFTWARE\\Quest Software\\SpotlightOn"+appserverName+"]";
      // Each occurrence of the product key starts one installed version; the loop advances past
      // the key to find the next one.
      int index = questSoftwareRegistry.indexOf(key);
      int nextIndex = key.length();
      String version = null;
      String executablePath = null;
      String installedDir = null;
	  int pathTerminatorIndex;
	  int installPathTerminatorIndex;
	  int versionTerminatorIndex;

      while (index != -1){
        // This version...
        String versionKey = "\"CurrentVersion\"=\"";
        // Each value is searched from the key position onward and ends two characters before the
        // line feed (10), dropping the closing quote and the carriage return of the CRLF line end.
        int versionIndex = questSoftwareRegistry.indexOf(versionKey, index);
        versionTerminatorIndex = questSoftwareRegistry.indexOf(10, versionIndex) - 2; // prior to the \r\n
        version = questSoftwareRegistry.substring(versionIndex+versionKey.length(), versionTerminatorIndex);

        // This executable
        String pathKey = "\"Path\"=\"";
        int pathIndex = questSoftwareRegistry.indexOf(pathKey, index);
        pathTerminatorIndex = questSoftwareRegistry.indexOf(10, pathIndex) - 2; // prior to the \r\n
        executablePath = questSoftwareRegistry.substring(pathIndex+pathKey.length(), pathTerminatorIndex);

        // This installdir
        String installPathKey = "\"InstallDir\"=\"";
        int installPathIndex = questSoftwareRegistry.indexOf(installPathKey, index);
        installPathTerminatorIndex = questSoftwareRegistry.indexOf(10, installPathIndex) - 2; // prior to the \r\n
        installedDir = questSoftwareRegistry.substring(installPathIndex+installPathKey.length(), installPathTerminatorIndex);

        try{
          // open the webserver.xml file in the installDir\config folder here...
          String webserverConfig = installedDir + File.separator + "config" +
                                   File.separator + "webserver.xml";

          // External entities are turned off so parsing webserver.xml does not fetch outside
          // content.
          SAXBuilder builder = new SAXBuilder();
          // do not resolve external entities
          builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
          builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          Document doc = builder.build(new File(webserverConfig));
          Element root = doc.getRootElement();
          Element listener = root.getChild("listener");

          // The listener port comes from config/webserver.xml under the install directory; a missing
          // or malformed file, element, attribute or number skips only this installation.
          int port = Integer.parseInt(listener.getAttributeValue("port"));

          AppServer appserver = new AppServer(appserverName, version,
                                                 stripDoubleSlashes(installedDir),
                                                 stripDoubleSlashes(executablePath),
                                                 port);
          slList.add(appserver);
        }
        catch (Exception e){
        }

        nextIndex = index + key.length();
        index = questSoftwareRegistry.indexOf(key, nextIndex);
      }
    }
    catch (Exception e){
      throw new RegistryException(e.getMessage());
    }

	return slList;
  }

	// this is needed because when we read from the registry, certain things
	// like \ must be converted to \\, therefore we need to undo that.
	private static String
	stripDoubleSlashes(String source){
		StringBuffer sb = new StringBuffer();
		int lastIndex = 0;

		// search for the double backslashes
		int index = source.indexOf("\\\\");
		while (index != -1){
      // Keeps the first backslash of each doubled pair and skips the second, e.g. "C:\\\\x"
      // becomes "C:\\x".
      sb.append(source.substring(lastIndex, index+1));
			lastIndex = index + 2;
			index = source.indexOf("\\\\", index+2);
    }

		sb.append(source.substring(lastIndex, source.length()));

		return sb.toString();
  }

  /**
   * Prints each product and its installed versions to standard output.
   */
  public static void
  main(String [] args){
    try{
      Map appservers = getInstalledSpotlights();
      Iterator names = appservers.keySet().iterator();
      Iterator servers = null;

      String appserverName = null;
      List    slList = null;
      AppServer as = null;
      while (names.hasNext()){
        appserverName = (String)names.next();
        slList = (List)appservers.get(appserverName);
        System.out.println("Spotlight on AppServer: " + appserverName);

        servers = slList.iterator();
        while (servers.hasNext()){
          as = (AppServer)servers.next();
          System.out.println("\t" + as);
        }
      }
    }
    catch (Exception e){
      e.printStackTrace();
    }
  }
}
