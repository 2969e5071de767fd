/*
 * Runs a single-instance desktop launcher that shows a profile dialog, starts one Spotlight client
 * process per profile, and answers XML commands that arrive through a local HTTP socket listener.
 * startSpotlight has two outcomes. If another launcher already answers, it forwards a
 * ShowProfileEditor command to it and returns. Otherwise it creates the hidden owner frame, starts
 * the listener, acts on a command-line profile or switch, then runs the license check and the
 * profile dialog. launchSpotlight spawns a process and records a SpotlightRuntimeManager in
 * runningSpotlights; spotlightExited removes that entry and then either exits or reshows the
 * dialog. runningSpotlights and DIALOG_VISIBLE are read and written by the caller of
 * startSpotlight, by command handling and by worker threads.
 */
package com.raldaro.spotlight.ui;

import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.launcher.socket.LauncherHttpSocket;
import com.raldaro.spotlight.util.file.FileUtils;
import com.raldaro.spotlight.util.launcher.LauncherUtils;
import com.raldaro.spotlight.util.logging.Logger;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.jdom.Element;

public class GlobalSpotlightLauncher extends SpotlightLauncher implements WebServerListener, SpotlightRTMListener
{
	private static Logger log = Logger.getLogger(GlobalSpotlightLauncher.class.getName());
	/**
	 * Holds one SpotlightRuntimeManager per launched process. Code that iterates it holds the
	 * list's own lock, as isSpotlightRunning and GetRunningSpotlights do.
	 */
	private List runningSpotlights;
	private LoginProfilesDialog loginDialog;
	private SpotlightLauncherSocketListener listener;	
	public static final String VERSION = "1.0.0";
	/**
	 * True while the profile dialog is open. showProfilePanel sets it around showDialog, and
	 * ShowProfileEditor tests and sets it under the class lock.
	 */
	public static boolean DIALOG_VISIBLE = false;
	public static String LAUNCHER_NAME = "Spotlight Launcher";

	public GlobalSpotlightLauncher()
	{
		// Synchronized because launches happen on worker threads while command handling and exit
		// callbacks read and remove entries.
		runningSpotlights = Collections.synchronizedList(new ArrayList());
	}

	protected String getAppServerName()
	{
		return LAUNCHER_NAME;
	}
	
	public void startSpotlight(String[] args) throws java.lang.ClassNotFoundException,java.lang.NoSuchMethodException
	{
		// A first argument of "-direct" (any case) hands the remaining arguments to startDirect,
		// e.g. ["-direct","x","y"] passes ["x","y"]; other switches are handled only after the
		// listener is running.
		if(args.length > 0) {
			String a = args[0];
			if(a.startsWith("-")) {
				String cmd = a.substring(1);
				if(cmd.equalsIgnoreCase("direct")) {
					String[] na = new String[args.length-1];
					System.arraycopy(args,1,na,0,na.length);
					startDirect(na);
					return;
				}
			}
		}

		log.config("Starting spotlight....  ");
		// When a launcher already answers on the configured port, it is asked to show its profile
		// editor, and this process returns without creating a window.
		if(LauncherUtils.isSpotlightLauncherRunning(GuiUtils.ROOT_PATH+"config"+File.separator+"webserver.xml")) {
	        Element command = LauncherUtils.buildCommand("ShowProfileEditor",new ArrayList());
    	    LauncherUtils.sendCommand("http://localhost:"+LauncherUtils.getPort(),command);
			return;
		}

		owner = new JFrame(LAUNCHER_NAME);
		owner.setIconImage(GuiUtils.getSpotlightIcon().getImage());

		loginDialog = getLoginProfilesDialog(owner);

		// The frame is moved off screen before being shown, so it can own the dialog without
		// appearing as a visible window.
		owner.setLocation(-100,-100);
		owner.setVisible(true);
		
        // The listener starts before any command-line launch, so later launchers and Spotlight
        // processes can reach this one.
        listener = new SpotlightLauncherSocketListener(GuiUtils.ROOT_PATH+"config"+File.separator+"webserver.xml");
        listener.setWebServerListener(this);
        listener.start();

		if(args.length > 0) {
			String a = args[0];
			// All words are joined with single spaces into one profile name, e.g. args
			// ["My","Profile"] give "My Profile".
			if(!a.startsWith("-")) {	// A profile has been supplied...
				for(int idx=1; idx < args.length; idx++) {
					a = a+" ";
					a = a+args[idx];
				}

				System.out.println("Launch profile: "+a);
				log.config("Launch profile: "+a);

				// An accepted profile is launched at once, skipping the license check and the
				// dialog; if it is rejected, control falls through to the license check and the
				// dialog.
				if(setDefaultProfile(a)) {
					this.splash();
					launchSpotlight();
					owner.setVisible(false);
					return;
				}
			} else {
				String cmd = a.substring(1);

				// Both "-launcheronly" and "-silent" hide the frame and leave the launcher serving
				// commands, with no license check or dialog; unknown switches fall through.
				if(cmd.equalsIgnoreCase("launcheronly")) {
					owner.setVisible(false);
					return;
				}

				if(cmd.equalsIgnoreCase("silent")) {
					owner.setVisible(false);
					return;
				}
			}
		}

		// When no valid license was found earlier, the check is run again and the dialog tabs are
		// rebuilt from the new result.
		if(!validLicenseFound) {
			doLicenseCheck();
			licenseValidator.clearErrorMessages();
			validLicenseFound = licenseValidator.checkForValidProduct();
			loginDialog.reinitializeTabs();
		}

		// Without a valid license, any error text is shown, and the process then ends with status
		// 0.
		if(!validLicenseFound) {
			String licerr = licenseValidator.getFullErrorMessage();
			if(licerr != null && licerr.length() > 0) {
				JOptionPane.showMessageDialog(null,licerr,"Invalid License",JOptionPane.ERROR_MESSAGE);
			}
			System.exit(0);
		}

		this.checkExpiry(licenseValidator.getLicenseProperty("serial_number"),licenseValidator.getLicenseProperty("expiry"));
		this.splash();
		showProfilePanel();
	}

	/**
	 * Factory for the profile dialog, letting subclasses supply their own; this one passes the
	 * owner frame and true.
	 */
	protected LoginProfilesDialog getLoginProfilesDialog(JFrame owner)
	{
		return new LoginProfilesDialog(owner,true);
	}

	/**
	 * Refuses "-direct" by ending the process with status 1 unless a subclass overrides it.
	 */
	protected void startDirect(String[] args)
	{
		System.err.println("Direct start not supported");
		System.exit(1);
	}

	/**
	 * Builds a launcher-response element tagged with the command name and matches names
	 * case-insensitively; failures add an exception element carrying the message.
	 */
	public Element handleEvent(String commandname, Element arguments)
	{
		Element response = new Element("launcher-response");
		response.setAttribute("command",commandname);

		if(commandname.equalsIgnoreCase("ListProfiles")) {
            Element value = new Element("value");
				
			List profilesList = listProfiles();
			Iterator i = profilesList.iterator();
			while(i.hasNext()) {
				Element profile = new Element("profile");
				profile.addContent((String)i.next());
				value.addContent(profile);
			}
			response.addContent(value);
			response.setAttribute("status","success");
		}
		else if(commandname.equalsIgnoreCase("GetLauncherVersion")) {
            Element value = new Element("value");
			value.addContent(VERSION);
			response.addContent(value);
			response.setAttribute("status","success");
		}
		else if(commandname.equalsIgnoreCase("GetRunningSpotlights")) {
            Element value = new Element("value");
			synchronized(runningSpotlights) {
			Iterator i = runningSpotlights.iterator();
			while(i.hasNext()) {
				SpotlightRuntimeManager srm = (SpotlightRuntimeManager)i.next();
				Element profile = new Element("profile");
				profile.addContent(srm.getProfileName());
				value.addContent(profile);
			}
			}
			response.addContent(value);
			response.setAttribute("status","success");
		}
		else if(commandname.equalsIgnoreCase("StartSpotlight")) {
			String profileName = null;

			// Reads argument children by their name attribute; if "profile" appears more than
			// once, the last value wins.
			List argumentList = arguments.getChildren("argument");
			Iterator i = argumentList.iterator();
			while(i.hasNext()) { 
				Element argument = (Element)i.next(); 
				String value = argument.getTextTrim(); 
				String name = argument.getAttributeValue("name");
				if(name.equalsIgnoreCase("profile")) {
					profileName = value;
				}
			}

			if(profileName != null) {
				// For a profile that is already running, that instance is asked over its own
				// socket to come to the front, but the reply is still failure because no new
				// process was started.
				if(isSpotlightRunning(profileName)) {
					try {
						LauncherHttpSocket ls = LauncherHttpSocket.getLauncherHttpSocket(profileName,0);
						String url = "http://localhost:"+ls.getPort();
						ls.sendCommand(url,"<launcher-command name=\"GuiToFront\"><arguments/></launcher-command>");
					} catch (Exception e) {
					}
					response.setAttribute("status","failure");
					Element exception = new Element("exception");
					exception.addContent("Profile is already running: "+profileName);
					response.addContent(exception);
					System.out.println("Returning failure");
					return response;
				}

				if(setDefaultProfile(profileName)) {
					response.setAttribute("status","success");
					// The launch runs on a new thread, so the success response returns without
					// waiting for the process to start.
					new Thread() {
						public void run()
						{
							launchSpotlight();
						}
					}.start();
					return response;
				}
				else {
					response.setAttribute("status","failure");
					Element exception = new Element("exception");
					exception.addContent("Invalid Profile: "+profileName);
					response.addContent(exception);
					return response;
				}
			}
			else {
				response.setAttribute("status","failure");
				Element exception = new Element("exception");
				exception.addContent("No Profile Specified");
				response.addContent(exception);
				return response;
			}
		}
		else if(commandname.equalsIgnoreCase("ShowProfileEditor")) {

			boolean show;
			// Test-and-set under the class lock, so concurrent ShowProfileEditor requests open
			// only one dialog; later ones just raise the frame.
			synchronized(GlobalSpotlightLauncher.class) {
				show = !DIALOG_VISIBLE;
				DIALOG_VISIBLE = true;
			}
			if(show) {
				// showProfilePanel blocks until the dialog closes, so it gets its own thread.
				new Thread() {
					public void run()
					{
						showProfilePanel();
					}
				}.start();
			}
			else {
				this.bringToFront();
			}
			response.setAttribute("status","success");
		}
		else if(commandname.equalsIgnoreCase("GuiToFront")) {
			this.bringToFront();
		}
		else if(commandname.equalsIgnoreCase("CreateLauncherHttpSocket")) {
			// Registers a launcher socket for the named profile on the given port, e.g. port
			// "8123" becomes 8123; a port that does not parse ends the branch in the catch.
			try {
				String portStr = null;
				String profileName = null;
				List argumentList = arguments.getChildren("argument");
				Iterator i = argumentList.iterator();
				while(i.hasNext()) { 
					Element argument = (Element)i.next(); 
					String value = argument.getTextTrim(); 
					String name = argument.getAttributeValue("name");
					if(name.equalsIgnoreCase("profileName")) {
						profileName = value;
					}
					if(name.equalsIgnoreCase("port")) {
						portStr = value;
					}
				}
				int portNum = Integer.parseInt(portStr);
				LauncherHttpSocket.getLauncherHttpSocket(profileName,portNum);
			} catch (Exception e) {
			}
		}
		else {
			response.setAttribute("status","failure");
			Element exception = new Element("exception");
			exception.addContent("Unknown command: "+commandname);
			response.addContent(exception);
		}
		return response;
	}

	/**
	 * Reported when a managed process ends. Status 0 asks exitLauncher to quit, which succeeds
	 * only once no processes remain and the dialog is hidden. Any other status reopens the dialog,
	 * or raises it if it is already open.
	 */
	public void spotlightExited(SpotlightRuntimeManager srm, int retval)
	{
		runningSpotlights.remove(srm);
		if(retval == 0) {
			exitLauncher();
		}
		else {
			if(!DIALOG_VISIBLE) {
				showProfilePanel();
			}
			else {
				bringToFront();
			}
		}
	}

	public void bringToFront()
	{
		// Iconifying and then restoring around toFront raises the frame above other windows.
		owner.setState(Frame.ICONIFIED);
		owner.toFront();
		owner.setState(Frame.NORMAL);
	}

    final void launchSpotlight()
    {
	System.out.println("launch Spotlight...");
	log.config("launch Spotlight...");
	// The default profile is read from the connection-profiles file; an instance already running
	// under that profile is raised instead of launching a second one.
	String defaultProfile = getDefaultProfile();
	if(isSpotlightRunning(defaultProfile)) {
    		try {
        		LauncherHttpSocket ls = LauncherHttpSocket.getLauncherHttpSocket(defaultProfile,0);
	        	String url = "http://localhost:"+ls.getPort();
    	    		ls.sendCommand(url,"<launcher-command name=\"GuiToFront\"><arguments/></launcher-command>");
	    	} catch (Exception e) {
		        log.severe("Failed to connect to running Spotlight.");
		}
		return;
	}

	// Launching stops when setJVMArgsAndClassPath reports false.
	if(!setJVMArgsAndClassPath()) {
		return;
	}

	// The name is wrapped in double quotes, e.g. My Profile gives
	// -Dquest.spotlight.profileName="My Profile", before jvmArgs is split by getStringArray.
	jvmArgs += " -Dquest.spotlight.profileName=\""+defaultProfile+"\"";

	this.jvmArgsArray = getStringArray(jvmArgs);

	try	{
		// Spotlight's main is handed no arguments, so it reads its default config file; the profile
		// travels only through the system property.
		String[] args = new String[0];

		log.config("Invoking Spotlight process (3) ...");
		Process proc = invokeMainInProcess("com.raldaro.spotlight.client.Spotlight",args,jvmArgsArray);

		// The manager is listened to and added to the list before start, so an exit it reports
		// removes an entry that is already present.
		SpotlightRuntimeManager srm = new SpotlightRuntimeManager(this.getDefaultProfile(),proc);
		srm.addSpotlightRTMListener(this);
		runningSpotlights.add(srm);
		srm.start();
   	} catch(java.io.IOException e) {
       		log.severe("Failed to launch Spotlight: "+e.getMessage());
		throw new RuntimeException("Failed to launch Spotlight: "+e.getMessage());
	} catch(Exception e) {
       		log.severe("Failed to launch Spotlight: "+e.getMessage());
		throw new RuntimeException("Failed to launch Spotlight: "+e.getMessage());
	}
    }

    private void exitLauncher()
    {
	// The process exits only when no Spotlight processes are tracked and the dialog is not
	// showing; otherwise the launcher keeps running.
	if(runningSpotlights.size() == 0 && !loginDialog.isVisible()) {
		if(log.isInfoEnabled()) log.info("Exiting launcher.");
		System.exit(0);
   	}
    }

	public void showProfilePanel()
	{
		try {
			owner.setVisible(true);
			owner.toFront();
			DIALOG_VISIBLE = true;
			// showDialog blocks until the user closes the dialog, and its result decides the next
			// step.
			int closeMode = loginDialog.showDialog();
			DIALOG_VISIBLE = false;
			owner.setVisible(false);
			// close mode 2 exits the launcher, any other mode launches Spotlight
			if(closeMode == LoginProfilesDialog.EXIT) {
				exitLauncher();
			} else {
				launchSpotlight();
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.warning("Exception in showProfilePanel: "+e.getMessage());
		}
	}

    protected String getDefaultProfile() {

        Properties profiles = new Properties();
        try {
		// The profiles file depends on the appserver recorded in RECENT_PROFILE. The method
		// returns null when the appserver is not recognised.
		CONNECTION_PROFILES = getDefaultConnectionProfile();
                // The profile to launch is the value of the defaultProfile key in the chosen file.
                FileUtils.loadProperties(profiles, CONNECTION_PROFILES);
                String defaultProfile = profiles.getProperty("defaultProfile");
                return defaultProfile;
        } catch (Exception e) {
		log.warning("Exception in getDefaultProfile: "+e.getMessage());
		return null;
        }
    }

    private String getDefaultConnectionProfile()
    {
	// Maps the appserver property of RECENT_PROFILE to a file: weblogic gives
	// WL_CONNECTION_PROFILES, websphere4 gives WS4, websphere5 gives WS5, and anything else gives
	// null.
	File f = new File(RECENT_PROFILE);
	if(!f.exists()) {
		// Nothing recorded yet: the appserver of this launcher is recorded.
		setRecentProfile(System.getProperty(APPSERVER_PROPERTY_KEY));
	}

        Properties recentProfile = new Properties();
        try {
            FileUtils.loadProperties(recentProfile, RECENT_PROFILE);
        } catch (Exception e) {
		log.warning("Error loading "+RECENT_PROFILE+" : "+e.getMessage());
        }

        String appserver = recentProfile.getProperty("appserver");

        if(appserver.equals("weblogic")) {
                return WL_CONNECTION_PROFILES;
        }

        if(appserver.equals("websphere4")) {
                return WS4_CONNECTION_PROFILES;
        }

        if(appserver.equals("websphere5")) {
                return WS5_CONNECTION_PROFILES;
        }
		return null;
    }

    protected List listProfiles()
    {
        // Collects names from each existing profiles file in the order WS5, WS4, WL; a name
        // present in two files appears twice.
        List profilesList = new ArrayList();

        File f = new File(WS5_CONNECTION_PROFILES);
        if(f.exists()) {
                readProfileNames(profilesList,WS5_CONNECTION_PROFILES);
        }
        f = new File(WS4_CONNECTION_PROFILES);
        if(f.exists()) {
                readProfileNames(profilesList,WS4_CONNECTION_PROFILES);
        }
        f = new File(WL_CONNECTION_PROFILES);
        if(f.exists()) {
                readProfileNames(profilesList,WL_CONNECTION_PROFILES);
        }

	return profilesList;
   }

	private void readProfileNames(List profilesList, String filename)
	{
        Properties profiles = new Properties();

	try {
                FileUtils.loadProperties(profiles, filename);
            String profilesListString = profiles.getProperty("profilesList");
            // Splits the comma-separated profilesList, e.g. "A,B" yields A and B; empty entries
            // such as those in "A,,B" are skipped. A failure in one file is logged, and names
            // already collected are kept.
            StringTokenizer st = new StringTokenizer(profilesListString,",",false);
            while(st.hasMoreTokens()) {
                String name = st.nextToken();
                profilesList.add(name);
            }
        } catch (Exception e) {
            log.warning("Exception in listProfiles: "+e.getMessage());
        }
	}

    /**
     * A null name counts as not running; otherwise the name is compared case-insensitively with
     * each tracked manager's profile name.
     */
    private boolean isSpotlightRunning(String profileName) {
		if(profileName != null) {
			if(log.isFinestEnabled()) {
				log.finest("spotlight profile is: "+profileName);
			}
		} else {
			return false;
		}

		synchronized(runningSpotlights) {
		Iterator i = runningSpotlights.iterator();
		while(i.hasNext()) {
			SpotlightRuntimeManager srm = (SpotlightRuntimeManager)i.next();
			if(srm.getProfileName().equalsIgnoreCase(profileName)) {
				return true;
			}
		}
		}
    	return false;
    }

}
