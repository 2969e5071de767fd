package com.raldaro.spotlight.launcher;

import com.raldaro.spotlight.launcher.exceptions.InvalidParameterException;
import com.raldaro.spotlight.launcher.exceptions.LauncherException;

import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Client interface for driving installed spotlight launchers. Each operation accepts either a type
 * name, looked up among the installed spotlights, or an AppServer entry that is already known.
 */
public interface LauncherProxy {

    /**
     *
     * Starts a spotlight with the given profile name.
     *
     * @param   spotlight The application name of the spotlight.  This string should be exactly
     *          as it appears when invoking listSpotlights.    
     * @param   connectionName  The profile name used to connect to datastores.
     *
     */
    public void startSpotlight(String spotlight, String connectionName) throws InvalidParameterException, LauncherException;
    
    /**
     * Same as the string form, but skips the lookup by name.
     */
    public void startSpotlight(AppServer server, String connectionName) throws InvalidParameterException, LauncherException;

    /**
     * 
     * Returns the launcher version of the given spotlight.
     * 
     * @param   spotlight The application name of the spotlight to determine the version.  
     *          This string should be exactly as it appears when invoking 
     *          listSpotlights.       
     * 
     */
    public String getLauncherVersion(String spotlight) throws LauncherException;
    
    /**
     * 
     * Returns the launcher version of the given spotlight.
     * 
     * @param   spotlight The installed spotlight to determine the version.
     * 
     */
    public String getLauncherVersion(AppServer spotlight) throws LauncherException;
    
    /**
     * 
     * Returns a map of installed spotlights for this machine.    
     * 
     */
    public Map listSpotlights() throws LauncherException; 
    
    /**
     * 
     * Returns a list of spotlight's profile's names.  
     * 
     * @param   spotlight The application name of the spotlight to request a profile list.  This 
     *          string should be exactly as it appears when invoking listSpotlights.  
     * 
     * 
     */
    public List listProfiles(String spotlight) throws LauncherException;
    
    /**
     * 
     * Returns a list of spotlight's profile's names.  
     * 
     * @param   spotlight The installed spotlight to request a profile list.
     * 
     * 
     */
    public List listProfiles(AppServer spotlight) throws LauncherException;
    
    /**
     * Opens the profile editor of the named spotlight.
     */
    public void showProfileEditor(String spotlight) throws LauncherException;
    
    public void showProfileEditor(AppServer spotlight) throws LauncherException;

    /**
     * True when the spotlight's launcher is already accepting commands, so requests can go to it
     * directly instead of starting the executable.
     */
    public boolean isSpotlightLauncherRunning(String spotlight) throws LauncherException, InvalidParameterException;
    
    public boolean isSpotlightLauncherRunning(AppServer spotlight) throws LauncherException, InvalidParameterException;

    /**
     * 
     * Returns the version of the proxy.
     * 
     */
    public String getProxyVersion();
    
    /**
     * Posts the XML command to the given URL and returns the root element of the reply.
     */
    public Element sendCommand(String url, Element command);

}
