/*
 * Launches a desktop client in a child JVM after a license check. main sets the look and feel,
 * shows a splash, then startSpotlight checks the license through the shared LicenseValidator and
 * warns of a near expiry. It then either launches straight into a profile named by the first
 * argument, or loops over a login dialog until a child run exits with status 0 or the user exits.
 * The static CONNECTION_PROFILES path is the shared state: setDefaultProfile points it at each
 * profiles file it tries, and getDefaultProfile reads whichever file it names. Subclasses supply
 * JVM arguments by overriding setJVMArgsAndClassPath.
 */
package com.raldaro.spotlight.ui;

import com.raldaro.spotlight.gui.splash.SplashScreen;
import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.gui.utils.SpotlightTheme;
import com.raldaro.spotlight.licensing.LicenseValidator;
import com.raldaro.spotlight.licensing.LicensingDialog;
import com.raldaro.spotlight.util.file.FileUtils;
import com.raldaro.spotlight.util.logging.Logger;
import com.raldaro.spotlight.util.startup.StartUpProcess;
import com.obnero.licensing.InvalidLicenseException;
import com.obnero.licensing.Licenses;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class SpotlightLauncher
 extends StartUpProcess
{
	/**
	 * Path of the profiles file in use; null until setDefaultProfile assigns it, and after a
	 * search that finds nothing it is left at the last file tried, the "wl" one.
	 */
	protected static String CONNECTION_PROFILES = null;

	protected static final String DATA_DIR = GuiUtils.ROOT_PATH +
	 "data" + File.separator;

	protected static final String WL_CONNECTION_PROFILES =
	 DATA_DIR + "wl" + File.separator + "connection.profiles";

	protected static final String WS4_CONNECTION_PROFILES =
	 DATA_DIR + "ws4" + File.separator + "connection.profiles";

	protected static final String WS5_CONNECTION_PROFILES =
	 DATA_DIR + "ws5" + File.separator + "connection.profiles";

	protected static final String RECENT_PROFILE = DATA_DIR + "recent.profile";

	protected static final String APPSERVER = "appserver";
	protected static final String DEFAULT_PROFILE = "defaultProfile";
	protected static final String PROFILES_LIST = "profilesList";

	/**
	 * Set to true only by doLicenseCheck on success or by the re-check in startSpotlight; once
	 * true, startSpotlight skips checking.
	 */
	protected boolean validLicenseFound = false;

	/**
	 * Raw JVM argument string that getStringArray splits; nothing in this class assigns it, so
	 * unless an override of setJVMArgsAndClassPath sets it, the child gets an empty argument
	 * array.
	 */
	protected String jvmArgs;
	protected String[] jvmArgsArray;
	protected JFrame owner;
	protected String appserverName = "weblogic";
	private static Logger log =
	 Logger.getLogger(SpotlightLauncher.class.getName());
	/**
	 * Assigned by the constructor and again by startSpotlight, so getInstance returns the most
	 * recently constructed or started launcher.
	 */
	private static SpotlightLauncher instance;

	protected LicenseValidator licenseValidator = null;

	/**
	 * Constructor for SpotlightLauncher.
	 */
	public SpotlightLauncher()
	{
		super();
		instance = this;
	}

	public static void main(String[] args)
	 throws Exception
	{
		initLookAndFeel();
		splash();
		instance = new SpotlightLauncher();
		instance.startSpotlight(args);
	}

	public static SpotlightLauncher getInstance()
	{
		return instance;
	}

	public void toFront()
	{
		owner.toFront();
	}

	/**
	 * Creates the validator lazily so repeated calls reuse it. Clearing its messages first keeps
	 * errors from an earlier check out of this one. On failure it shows any error text, then opens
	 * the license manager.
	 */
	public void doLicenseCheck()
	{
		GuiUtils.createLicenseDir();
		if (licenseValidator == null)
			licenseValidator =
			 new LicenseValidator(
			  "SoJ2EE",
			  "standard",
			  "any_appserver",
			  GuiUtils.ROOT_PATH);
		licenseValidator.clearErrorMessages();
		if (!licenseValidator.checkForValidProduct())
		{
			if (licenseValidator.hasErrorMessage())
			{
				String msg = licenseValidator.getFullErrorMessage();
				JOptionPane.showMessageDialog(null,
								msg, "Invalid License", JOptionPane.ERROR_MESSAGE);
			}
			showLicenseManager();
		}
		else
		{
			validLicenseFound = true;
		}
	}

	/**
	 * If anything other than InvalidLicenseException escapes queryLicenseDB, the outer catch only
	 * logs it, and the dialog is opened with null licenses.
	 */
	private void showLicenseManager()
	{
		Licenses licenses = null;
		try
		{
			try
			{
				licenses = licenseValidator.queryLicenseDB();
			}
			catch (InvalidLicenseException e)
			{
				// An invalid license database still opens the manager, with a fresh Licenses
				// object in place of the query result.
				System.out.println(e.getMessage());
				licenses = new Licenses(new File(""));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			log.warning("" + e.getMessage());
		}

		JFrame f = new JFrame();
		f.setIconImage(GuiUtils.getSpotlightIcon().getImage());

		LicensingDialog dlg = new LicensingDialog(f, licenses);
		dlg.show();
	}

	/**
	 * The date parses as midnight at the start of the given day in the default time zone, and the
	 * remaining milliseconds are floored to whole days. For example, 3.5 days left gives 3 and the
	 * "in 3 days" warning. Under one day gives 0 and the end-of-day warning. Eight or more days,
	 * or a past date, shows nothing. Null or unparsable dates are logged and skipped.
	 */
	protected void checkExpiry(String serial, String strDate)
	{
		if (strDate == null)
			return;

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		Date date;
		try
		{
			date = dateFormat.parse(strDate);
		}
		catch (ParseException pe)
		{
			log.warning("Parse Exception: " + pe.getMessage());
			return;
		}
		catch (NullPointerException npe)
		{
			log.warning("Null Pointer Exception: " + npe.getMessage());
			return;
		}
		long expiry = date.getTime();
		long today = System.currentTimeMillis();
		if (today < expiry)
		{
			long diff = expiry - today;
			long days2expiry = diff / (1000 * 60 * 60 * 24);
			if (days2expiry == 0)
			{
				JOptionPane.showMessageDialog(null,
								"Your Spotlight license ["
								 + serial
								 + "] will expire at the end of this day.",
								"License Expiration Date : " + strDate,
								JOptionPane.WARNING_MESSAGE);
			}
			else if (days2expiry <= 7)
			{
				JOptionPane.showMessageDialog(null,
								"Your Spotlight license ["
								 + serial
								 + "] will expire in "
								 + days2expiry
								 + " days.",
								"License Expiration Date : " + strDate,
								JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	public void startSpotlight(String[] args)
	 throws ClassNotFoundException, NoSuchMethodException
	{
		// Queries the validator again after doLicenseCheck rather than trusting its flag, so the
		// result reflects the validator's state at this point.
		if (!validLicenseFound)
		{
			doLicenseCheck();
			licenseValidator.clearErrorMessages();
			validLicenseFound = licenseValidator.checkForValidProduct();
		}

		// Without a valid license the process stops here, after showing any error text.
		if (!validLicenseFound)
		{
			String licerr = licenseValidator.getFullErrorMessage();
			if (licerr != null && licerr.length() > 0)
				JOptionPane.showMessageDialog(null,
								licerr,
								"Invalid License",
								JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		// Expiry is checked only once a valid license is held; the serial goes into the warning
		// text.
		checkExpiry(
		 licenseValidator.getLicenseProperty("serial_number"),
		 licenseValidator.getLicenseProperty("expiry"));
		// A first argument that matches a profile in any profiles file takes the direct path: the
		// launcher starts the client, blocks until it ends, and exits with 0 whatever the child
		// returned. If no file lists the name, control falls through to the login dialog with args
		// unchanged.
		if (args.length > 0)
		{
			String profileName = args[0];
			System.out.println("Launch profile: " + profileName);
			log.config("Launch profile: " + profileName);
			if (setDefaultProfile(profileName))
			{
				// The profile name is removed, so the child process receives only the arguments
				// after it.
				String[] childArgs = new String[args.length - 1];
				System.arraycopy(args, 1, childArgs, 0, childArgs.length);
				args = childArgs;
				// Exits with status 1 when an override reports it cannot prepare the JVM
				// arguments.
				if (!setJVMArgsAndClassPath())
				{
					System.exit(1);
				}
				jvmArgsArray = getStringArray(jvmArgs);
				try
				{
					log.config("Invoking Spotlight process (1) ...");
					Process proc =
					 invokeMainInProcess(
					  "com.raldaro.spotlight.client.Spotlight",
					  args,
					  jvmArgsArray);
					// waitFor is retried after each interrupt, so the launcher moves on only once
					// the child has ended.
					while (true)
					{
						log.config("Entered wait loop");
						try
						{
							proc.waitFor();
							break;
						}
						catch (InterruptedException ie)
						{
							log.warning("Interrupted Exception: " + ie.getMessage());
						}
					}
				}
				catch (IOException e)
				{
					// I/O and all other failures to start the child are rethrown unchecked, ending
					// main.
					throw new RuntimeException(
					 "Failed to launch Spotlight: " + e.getMessage());
				}
				catch (Exception e)
				{
					throw new RuntimeException(
					 "Failed to launch Spotlight: " + e.getMessage());
				}
				log.config("Exiting with status 0");
				System.exit(0);
			}
		}

		instance = this;

		System.out.println("instance is " + instance);
		if (log.isFineEnabled())
		{
			log.fine("instance is " + instance);
		}

		// This frame owns the login dialog; it is placed at negative coordinates and hidden while
		// a child runs.
		owner = new JFrame("Spotlight for WebLogic Server");
		owner.setIconImage(GuiUtils.getSpotlightIcon().getImage());

		LoginProfilesDialog loginDialog = getLoginProfilesDialog(owner);

		owner.setLocation(-100, -100);
		owner.show();

		// Each pass shows the login dialog. A false from setJVMArgsAndClassPath, or a nonzero
		// child exit status, brings the dialog back, while the EXIT close mode or a zero child
		// exit ends the launcher.
		while (true)
		{
			owner.setVisible(true);
			int closeMode = loginDialog.showDialog();
			// close mode 2 means the dialog was cancelled
			if (closeMode == LoginProfilesDialog.EXIT)
			{
				loginDialog.dispose();
				System.exit(0);
			}
			owner.setVisible(false);

			if (!setJVMArgsAndClassPath())
			{
				continue;
			}

			jvmArgsArray = getStringArray(jvmArgs);

			try
			{
				log.config("Invoking Spotlight process (2) ...");
				// args still holds every original argument here, because the profile-stripping
				// branch can only end by exiting or throwing.
				Process proc =
				 invokeMainInProcess(
				  "com.raldaro.spotlight.client.Spotlight",
				  args,
				  jvmArgsArray);
				while (true)
				{
					log.config("Entered wait loop");
					try
					{
						int retval = proc.waitFor();
						if (retval == 0)
						{
							System.exit(0);
						}
						break;
					}
					catch (InterruptedException ie)
					{
						log.warning("Interrupted Exception: " + ie.getMessage());
					}
				}
			}
			catch (IOException e)
			{
				throw new RuntimeException(
				 "Failed to launch Spotlight: " + e.getMessage());
			}
			catch (Exception e)
			{
				throw new RuntimeException(
				 "Failed to launch Spotlight: " + e.getMessage());
			}
		}

	}

	/**
	 * Factory hook so subclasses can supply their own login dialog.
	 */
	protected LoginProfilesDialog getLoginProfilesDialog(JFrame owner)
	{
		return new LoginProfilesDialog(owner, true);
	}

	/**
	 * Splits a command-line style string into arguments, honouring single and double quotes.
	 * Delimiters come back as tokens, so spaces and tabs end a word outside quotes and are kept
	 * inside them. A closing quote of the same kind adds the quoted text, even when it is empty.
	 * For example, -Xmx256m "-Dp=a b" yields two elements: -Xmx256m and -Dp=a b. Null input gives
	 * an empty array.
	 */
	protected String[] getStringArray(String s)
	{
		if (s == null)
		{
			return new String[0];
		}

		StringTokenizer tokens = new StringTokenizer(s, "\"' \t", true);
		ArrayList alist = new ArrayList(tokens.countTokens());
		StringBuffer tokenCollector = new StringBuffer();
		// Zero means outside quotes; otherwise this holds the quote character that will close the
		// current quoted run.
		char lookFor = 0;
		while (tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();
			// one-token can be one of ', ", <delimiter>, or none of the above
			if (token.length() == 1)
			{
				char ch = token.charAt(0);
				switch (ch)
				{
					case '\'' :
					// A quote of the other kind inside a quoted run is kept as a literal
					// character.
					case '"' :
					{
						if (lookFor != 0)
						{
							// we are in the quote and this is the match
							if (ch == lookFor)
							{
								alist.add(tokenCollector.toString());
								tokenCollector.setLength(0);
								lookFor = 0;
								continue;
							}
							// we are in the quote
							tokenCollector.append(ch);
							continue;
						}
						// this is the start of quote
						lookFor = ch;
						continue;
					}
					case ' ' :
					case '\t' :
					{
						if (lookFor != 0)
						{
							// we are in the quote
							tokenCollector.append(ch);
							continue;
						}
						// we are out of the quote
						if (tokenCollector.length() != 0)
						{
							// add nonempty token
							alist.add(tokenCollector.toString());
							tokenCollector.setLength(0);
						}
						continue;
					}
					// A one-character word outside quotes is added as its own element straight
					// away.
					default :
					{
						if (lookFor != 0)
						{
							// we are in the quote
							tokenCollector.append(ch);
							continue;
						}
						// we are out of the quote
						alist.add(token);
						continue;
					}
				}
			}
			// a non-one-token is always part of a token
			tokenCollector.append(token);
		}
		// An unclosed quote still yields its collected text as the final element.
		if (tokenCollector.length() != 0)
		{
			// add the last token
			alist.add(tokenCollector.toString());
		}
		String[] result = new String[alist.size()];
		return (String[]) alist.toArray(result);
	}

	/**
	 * Hook for subclasses to prepare jvmArgs and the class path. Returning false makes the direct
	 * launch exit with 1 and makes the login loop show the dialog again; this class always returns
	 * true.
	 */
	protected boolean setJVMArgsAndClassPath()
	{
		return true;
	}

	/**
	 * The theme is set before Metal is installed so it applies when the look and feel loads. Any
	 * failure is only logged, and Swing keeps its current look and feel.
	 */
	protected static void initLookAndFeel()
	{
		try
		{
			MetalLookAndFeel.setCurrentTheme(new SpotlightTheme());
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			log.warning("" + e.getMessage());
		}
	}

	/**
	 * Blocks the calling thread for two seconds while the splash shows, then disposes it; an
	 * interrupt only shortens the wait.
	 */
	protected static void splash()
	{
		SplashScreen splash = new SplashScreen(GuiUtils.getSplashImage());
		splash.setVisible(true);
		splash.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try
		{
			Thread.sleep(2000);
		}
		catch (InterruptedException ie)
		{
			log.warning("Interrupted Exception: " + ie.getMessage());
		}

		splash.dispose();
	}

	/**
	 * Tries the ws5, then ws4, then wl profiles files, and the first match wins, so a name listed
	 * in several files is taken from the earliest. CONNECTION_PROFILES must be assigned before
	 * each call, because the two-argument overload reads it instead of taking a path.
	 */
	protected boolean setDefaultProfile(String profileName)
	{
		String appserver = "websphere5";
		CONNECTION_PROFILES = WS5_CONNECTION_PROFILES;
		if (setDefaultProfile(appserver, profileName))
			return true;

		appserver = "websphere4";
		CONNECTION_PROFILES = WS4_CONNECTION_PROFILES;
		if (setDefaultProfile(appserver, profileName))
			return true;

		appserver = "weblogic";
		CONNECTION_PROFILES = WL_CONNECTION_PROFILES;
		if (setDefaultProfile(appserver, profileName))
			return true;

		return false;
	}

	/**
	 * Matching is case-insensitive against the comma-separated profilesList entry, and the stored
	 * default keeps the spelling from the file. A missing file returns false at once. A missing
	 * list, or any load or store failure, is logged and also returns false.
	 */
	protected boolean setDefaultProfile(String appserver, String profileName)
	{
		Properties profiles = new Properties();

		File f = new File(CONNECTION_PROFILES);
		if (!f.exists())
		{
			return false;
		}

		try
		{
			FileUtils.loadProperties(profiles, CONNECTION_PROFILES);

			String profileList = (String) profiles.get(PROFILES_LIST);
			StringTokenizer st =
			 new StringTokenizer(profileList, ",", false);

			String profile;
			while (st.hasMoreTokens())
			{
				profile = st.nextToken();
				if (profile.equalsIgnoreCase(profileName))
				{
					profiles.setProperty(DEFAULT_PROFILE, profile);
					FileUtils.storeProperties(
					 profiles,
					 CONNECTION_PROFILES,
					 "This file is auto-generated by Spotlight");

					// Recent appserver is only recorded after the profiles file has been saved; a
					// failure to write recent.profile is only printed.
					setRecentProfile(appserver);
					return true;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			log.warning("" + e.getMessage());
		}
		return false;
	}

	/**
	 * Existing entries in the recent file are loaded first, so only the appserver key is replaced;
	 * failures are printed and otherwise ignored.
	 */
	protected void setRecentProfile(String appserver)
	{
		Properties recentProfile = new Properties();
		try
		{
			// The launcher's child processes and profile files follow the recorded appserver.
			System.setProperty(APPSERVER_PROPERTY_KEY, appserver);
			if (new File(RECENT_PROFILE).exists())
				FileUtils.loadProperties(recentProfile, RECENT_PROFILE);
			recentProfile.put(APPSERVER, appserver);
			FileUtils.storeProperties(
			 recentProfile,
			 RECENT_PROFILE,
			 "This file is auto-generated by Spotlight");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns a fixed placeholder text when no profiles file has been chosen yet, and null when
	 * the file lacks the key or cannot be loaded.
	 */
	protected String getDefaultProfile()
	{
		Properties profiles = new Properties();
		String profile = null;

		// Incase the default profile is yet to be set
		if (CONNECTION_PROFILES == null)
			return "DEFAULT PROFILE NOT SET";

		try
		{
			FileUtils.loadProperties(profiles, CONNECTION_PROFILES);
			profile = profiles.getProperty(DEFAULT_PROFILE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			log.warning("" + e.getMessage());
		}

		return profile;
	}

}
