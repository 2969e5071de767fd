/*
 * Implements the proxy by resolving a spotlight name to an AppServer through RegistryUtils. It
 * then either runs the server's executable or sends an XML command element by HTTP to localhost on
 * the server's port through LauncherUtils. Whether the launcher runs is decided from the install's
 * config/webserver.xml. The version and profile queries first call launchSilentSpotlight, which
 * can block for minutes while it starts the executable with "-silent" and polls. Each String
 * overload delegates to its AppServer overload, and failures there are rethrown as
 * LauncherException with only the message.
 */
package com.raldaro.spotlight.launcher;

import com.raldaro.spotlight.launcher.exceptions.InvalidParameterException;
import com.raldaro.spotlight.launcher.exceptions.LauncherException;
import com.raldaro.spotlight.util.launcher.LauncherUtils;
import com.raldaro.spotlight.util.registry.RegistryUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class LauncherProxyImpl implements LauncherProxy {
    
    /**
     * Version of this proxy reported by getProxyVersion, separate from the launcher version
     * queried from the server.
     */
    public static final String VERSION = "1.0.0";
    /**
     * Number of launch attempts launchSilentSpotlight makes before giving up.
     */
    private static final int TIMES_TO_REPEAT = 4;
    
    public void startSpotlight(com.raldaro.spotlight.launcher.AppServer spotlight, String profile) throws InvalidParameterException, com.raldaro.spotlight.launcher.exceptions.LauncherException {

        try {
            // If the launcher is not running, the executable is started with the profile as its
            // only argument, and no command is sent.
            if (!isSpotlightLauncherRunning(spotlight)) {
                Runtime.getRuntime().exec(buildCommandLine(spotlight.getExecutablePath(), profile));
                return;
            }
            
            List argList = new ArrayList();
            
            // Produces <argument name="profile">profile</argument>, the one argument of the
            // StartSpotlight command.
            Element arg;
            arg = new Element("argument");
            arg.setAttribute("name", "profile");
            arg.addContent(profile);
            argList.add(arg);
            
            Element command = buildCommand("StartSpotlight", argList);
        
            // The response is ignored, so a failed start on the server side is not reported here.
            sendCommand("http://localhost:" + spotlight.getPort(), command);
        }
        catch (Exception e) {
            throw new com.raldaro.spotlight.launcher.exceptions.LauncherException(e.getMessage());
        }
    }

    public void startSpotlight(String spotlight, String profile) throws InvalidParameterException, com.raldaro.spotlight.launcher.exceptions.LauncherException {
        // A name with no registry entry is rejected here, before any launch is tried.
        AppServer as = RegistryUtils.getSpotlight(spotlight);
        if (as == null) throw new InvalidParameterException("There is no Spotlight installed named " + spotlight);
        startSpotlight(as, profile);
    }
    
    public boolean isSpotlightLauncherRunning(String spotlight) throws LauncherException, InvalidParameterException {
        AppServer as = RegistryUtils.getSpotlight(spotlight);
        if (as == null) throw new InvalidParameterException("There is no Spotlight installed named " + spotlight);
        return isSpotlightLauncherRunning(as);        
    }
    
    public boolean isSpotlightLauncherRunning(AppServer as) throws LauncherException, InvalidParameterException {
        try {
            // For example, installedDir "C:\app" on Windows gives "C:\app\config\webserver.xml".
            String webserverConfig = as.getInstalledDir() + File.separator + "config" + File.separator + "webserver.xml";
            return LauncherUtils.isSpotlightLauncherRunning(webserverConfig);
        }
        catch (Exception e) {
            throw new LauncherException(e.getMessage());
        }
    }

    public String getProxyVersion() {
        return VERSION;
    }

    /**
     * The executable path and the argument, each as one element, so a path or profile containing
     * spaces stays whole: "C:\Program Files\app.exe" with "p 1" gives those two elements.
     */
    private static String[] buildCommandLine(String executablePath, String argument) {
        return new String[] {executablePath, argument};
    }

    /**
     * Synchronized because this.wait needs the monitor held, or it throws
     * IllegalMonitorStateException. It also keeps two callers on the same instance from launching
     * at the same time.
     */
    private synchronized void launchSilentSpotlight(AppServer spotlight) throws LauncherException {
        
        try {
            
            long waitTime = 10;
            long interimWaitTime = 1000;
            
            // If the launcher is still not running after the last attempt, the method returns
            // without throwing, and the caller goes on to send its command.
            for (int idx = 0; idx < TIMES_TO_REPEAT; idx++) {
                // Exit if launcher running
                if (isSpotlightLauncherRunning(spotlight)) return;
                
                // Launch the spotlight silently
                Runtime.getRuntime().exec(buildCommandLine(spotlight.getExecutablePath(), "-silent"));
                
                // Wait for Launcher to start
                for (int jdx = 0; jdx < waitTime; jdx++) {
                    // The timed wait releases the monitor and works as a pause of about one second
                    // between checks.
                    this.wait(interimWaitTime);
                    if (isSpotlightLauncherRunning(spotlight))
                        return;
                }
                
                // Double the wait before the next attempt.
                // waitTime = 10sec., interimWaitTime = 1000msec., timesToRepeat = 4
                // total = 10 + 20 + 40 + 80 = 150sec
                waitTime *= 2;
            }
        }
        catch (Exception e) {
            throw new LauncherException(e.getMessage());
        }
    }
        
    public String getLauncherVersion(String spotlight) throws LauncherException {
        
        AppServer as = RegistryUtils.getSpotlight(spotlight);
        return getLauncherVersion(as);
    }
    
    public String getLauncherVersion(AppServer spotlight) throws LauncherException {
        
        try {
            launchSilentSpotlight(spotlight);
            
            Element command = buildCommand("GetLauncherVersion", new ArrayList());
            
            Element response = sendCommand("http://localhost:" + spotlight.getPort(), command);

            // A "success" status returns the trimmed text of the value child; any other status
            // gives the string "Error".
            if (response.getAttributeValue("status").equalsIgnoreCase("success")) {
                return response.getChildTextTrim("value");
            }
            else {
                return "Error";
            }
        }
        catch (Exception e) {
            throw new LauncherException(e.getMessage());
        }
    }
 
    public Map listSpotlights() throws LauncherException {
        try{
            return RegistryUtils.getInstalledSpotlights();
        }
        catch (Exception e) {
            throw new LauncherException(e.getMessage());
        }
    }
    
    public void showProfileEditor(AppServer spotlight) throws LauncherException {
        
        try {
            if (!isSpotlightLauncherRunning(spotlight)) {
                // When not running, the executable is started with no arguments and no
                // ShowProfileEditor command is sent.
                Runtime.getRuntime().exec(new String[] {spotlight.getExecutablePath()});
                return;
            }
            
            Element command = buildCommand("ShowProfileEditor", new ArrayList());
            
            sendCommand("http://localhost:" + spotlight.getPort(), command);
            return;
        }
        catch (Exception e) {
            throw new LauncherException(e.getMessage());
        }   
    }
    
    public void showProfileEditor(String spotlight) throws LauncherException {
        AppServer as = RegistryUtils.getSpotlight(spotlight);
        showProfileEditor(as);
    }
    
    public List listProfiles(String spotlight) throws LauncherException {
        AppServer as = RegistryUtils.getSpotlight(spotlight);
        return listProfiles(as);
    }
    
    public List listProfiles(AppServer spotlight) throws LauncherException {
        
        try {
            launchSilentSpotlight(spotlight);
            
            Element command = buildCommand("ListProfiles", new ArrayList());
            
            Element response = sendCommand("http://localhost:" + spotlight.getPort(), command);

            ArrayList retVal = null;
            // A null response and a non-success status both give null, which the command line
            // reports as no profiles.
            if (response == null) return retVal;
            
            if (response.getAttributeValue("status").equalsIgnoreCase("success")) { 
                retVal = new ArrayList();
                // Each child of value gives one entry, whatever its tag. For example, <value><p> a
                // </p><p>b</p></value> gives ["a", "b"].
                Element child = response.getChild("value");
                List profiles = child.getChildren();
                Iterator it = profiles.iterator();
                while (it.hasNext()) {
                    Element profile = (Element)it.next();
                    retVal.add(profile.getTextTrim());
                }
                return retVal;
            }
            else {
                return retVal;
            }
        }
        catch (Exception e) {
            throw new LauncherException(e.getMessage());
        }   
    }

    /**
     * Protected so a subclass can change how command elements are built; it now delegates to
     * LauncherUtils.
     */
    protected Element buildCommand(String commandName, List argumentList) {
        return LauncherUtils.buildCommand(commandName, argumentList);
    }

    public Element sendCommand(String urlString, Element command) {
        return LauncherUtils.sendCommand(urlString, command);
    }
 
    /**
     * Prints each installed server type, then each of its servers' versions with the full toString
     * in brackets.
     */
    public static void main(String args[]) {
        try {
            LauncherProxy lp = new LauncherProxyImpl();
            Map spotlights = lp.listSpotlights();
            Iterator i = spotlights.keySet().iterator();
            while (i.hasNext()) {
                String appserver = (String)i.next();
                System.out.println("AppServer: " + appserver);
                List appservers = (List)spotlights.get(appserver);
                Iterator j = appservers.iterator();
                while ( j.hasNext()) {
                    AppServer as = (AppServer)j.next();
                    System.out.println("\tVersion: " + as.getVersion() + " (" + as + ")");
                }    
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
