package com.raldaro.spotlight.gui.utils;

/******************************************************************************
 * Define names for various instances and values in the application.  All names
 * used elsewhere are defined here
 ******************************************************************************/
public interface Names
{
	/**
	 * Definition of the current version
	 */
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

	/**
	 * Config file sections keyword
	 */
	public static final String CONFIG_FILES = "config.files";

	/**
	 * Alert Service
	 */
	public static final String ALERT_SRV = "AlertService";

	/**
	 * Bootstrap Service
	 */
	public static final String BOOTSTRAP_SRV = "BootstrapService";

	/**
	 * Calibration Activator
	 */
	public static final String CALIBRATION_ACTIVATOR = "CalibrationActivator";

	/**
	 * Calibration Engine
	 */
	public static final String CALIBRATION_ENGINE = "CalibrationEngine";

	/**
	 * Configuration Service
	 */
	public static final String CFG_SRV = "CfgService";

	/**
	 * Configuration Cache
	 */
	public static final String CFG_CACHE = "CfgCache";

	/**
	 * Configuration Browser
	 */
	public static final String CFG_BROWSER = "CfgBrowser";

	/**
	 * Context definition
	 */
	public static final String CONTEXT	= "Context";

	/**
	 * Monitor Service Data Cache name
	 */
	public static final String MONITOR_SVC_DATA_CACHE = "MonitorDataCache";

	/**
	 * Client side Data Cache name
	 */
	public static final String CLIENT_DATA_CACHE = "ClientDataCache";

	/**
	 * Discovery Activator
	 */
	public static final String DISCOVERY_ACTIVATOR = "DiscoveryActivator";

	/**
	 * Discovery Service
	 */
	public static final String DISCOVERY_SRV = "DiscoveryService";

	/**
	 * Logger
	 */
	public static final String LOGGER = "Logger";

	/**
	 * Notification Service MessageCache
	 */
	public static final String MESSAGECACHE = "MessageCache";

	/**
	 * Monitoring Service
	 */
	public static final String MONITOR_SRV = "MonitorService";

	/**
	 * Standard notification model
	 */
	public static final String NOTIFICATION_MODEL = "NotificationModel";

	/**
	 * Notification Service
	 */
	public static final String NS_SRV = "NotificationService";
	
	/**
	 * Location of the java class/jar file for the Notification Service's
	 * JMSClient implementation.
	 */
	public static final String NS_LOCATION = "NS.Location";
	
	/**
	 * Class name for the Notification Service's JMSClient implementation.
	 */
	public static final String NS_ADAPTER = "NS.AdapterClass";

	/**
	 * Scheduler
	 */
	public static final String SCHEDULER = "Scheduler";

	/**
	 * ThreadPool
	 */
	public static final String THREADPOOL = "ThreadPool";

	/**
	 * Snapshot Service
	 */
	public static final String SNAPSHOT_SVC = "SnapshotService";

	/**
	 * Snapshot Service recording status cache
	 */
	public static final String RECORDING_CACHE = "RecordStatusCache";

	/**
	 * Label for remaining numbers of servers allowed
	 */
    public static final String SERVER_COUNT = "ServerCount";


    /**
     * Label for License Agreement Panel by which user accepted license.
     */
    public static final String LIC_AGREEMENT = "LicenseAgreement";

    /**
     * The name of the licensed entity
     */
    public static final String LICENSEE = "Licensee";

    /**
     * Type of licence.
     */
    public static final String LIC_TYPE = "LicenseType";

    /**
     * Expiration of the license
     */
    public static final String LIC_EXPIRATION = "LicenseExpiration";

    /**
     * Flag to enable or disable notification
     */
    public static final String LIC_NOTIFICATION = "NotificationEnabled";
    
    /**
     * The prompt file containing the prompts for licensing info display
     */
    public static final String LICENSE_FEATURE_DISPLAY_FILE_NAME = "com.raldaro.webmon.client.gui.gui";
    
    
    /**
     * A list of optional features that can be shown on license dialog
     * when building it dynamically
     */
    public static final String[] LICENSE_FEATURE_LIST ={
    		LIC_NOTIFICATION, 
    };
    
	
	/**
	 * Label for the label showing status line
	 */
	public static final String STATUS_LABEL = "StatusLabel";

	/**
	 * Label for the label showing calibration status line
	 */
	public static final String CALIBRATION_STATUS_LABEL = "CalibrationStatusLabel";

	/**
	 * Property for being sure if the browser window should be used or not
	 */
	public static final String BROWSER_WINDOW = "BrowserWindow";

	/**
	 * Reference to open Navigator Slider Panel
	 */
	public static final String OPEN_NAV_SLIDER = "OpenSliderPanel";

	/**
	 * Reference to closed Navigator Slider Panel
	 */
	public static final String CLOSED_NAV_SLIDER = "ClosedSliderPanel";

	/**
	 * Reference to the Navigator Panel
	 */
	public static final String NAVIGATOR_PANEL = "NavigatorPanel";

	/**
	 * Label for the color scheme option
	 */
	public static final String BASIC_COLOR_SCHEME = "color.basicscheme";

	/**
	 * Full label for the color scheme
	 */
	public static final String[] COLOR_SCHEME = { BASIC_COLOR_SCHEME.substring(0, BASIC_COLOR_SCHEME.indexOf('.')),
												  BASIC_COLOR_SCHEME.substring(BASIC_COLOR_SCHEME.indexOf('.') + 1)
												};

	/**
	 * Special definition for administrator access
	 */
	public static final String ADMINISTRATOR = "administrator";

	/**
	 * Special definition for simple user access
	 */
	public static final String USER = "user";

	/**
	 * Property for setting authentication
	 */
	public static final String AUTHENTICATE_USER = "user.authenticate";

	/**
	 * Property for setting username for the authentication
	 */
	public static final String USER_NAME = "user.name";

	// Logger related - general

	/**
	 * Logger - Type property
	 */
	public static final String LOG_TYPE = "Logger.Type";

	/**
	 * Logger - Level property
	 */
	public static final String LOG_LEVEL = "Logger.Level";

	/**
	 * Logger - Path
	 */
	public static final String LOG_PATH = "Logger.Path";

	/**
	 * Logger - Filename
	 */
	public static final String LOG_FILENAME = "Logger.Filename";

	/**
	 * Logger - MaxNoFiles
	 */
	public static final String LOG_MAX_NO_FILES = "Logger.MaxNoFiles";

	/**
	 * Logger - MaxFileSize
	 */
	public static final String LOG_MAX_LOG_FILESIZE = "Logger.MaxFileSize";

	/**
	 * Logger - Granularity
	 */
	public static final String LOG_GRANULARITY = "Logger.Granularity";

	/**
	 * Logger - Tracing
	 */
	public static final String LOG_TRACING = "Logger.Tracing";

	// Logger related - Database

	/**
	 * Logger - Database server
	 */
	public static final String LOG_SERVER = "Logger.DBServer";

	/**
	 * Logger - Database Queue name
	 */
	public static final String LOG_QUEUE = "Logger.DBQueue";

	/**
	 * Full label for the logger level
	 */
	public static final String[] LOGGER_LEVEL = { LOG_LEVEL.substring(0, LOG_LEVEL.indexOf('.')),
												  LOG_LEVEL.substring(LOG_LEVEL.indexOf('.') + 1)
												};

	/**
	 * Database Url Property
	 */
	public static final String DB_URL = "Database.URL";

	/**
	 * Database Driver Property
	 */
	public static final String DB_DRIVER = "Database.Driver";

	/**
	 * Database User Property
	 */
	public static final String DB_USER = "Database.User";

	/**
	 * Database Password Property
	 */
	public static final String DB_PASSWD = "Database.Password";

	/**
	 * Threadpool cache - minimal size
	 */
	public static final String THREADPOOL_MIN = "Misc.threadpool_min";

	/**
	 * Threadpool cache - maximum size - limit of threads running in parallel
	 */
	public static final String THREADPOOL_MAX = "Misc.threadpool_max";

	/**
	 * Threadpool default waiting time
	 */
	public static final String THREADPOOL_WAIT = "Misc.threadpool_wait";

	/**
	 * Builder mode, resource value to read
	 */
	public static final String BUILDER_RESOURCE = "builder.resource";

	/**
	 * Builder mode, is the builder mode started?
	 */
	public static final String BUILDER_START = "builder.start";

	/**
	 * Level 3 drill down panel type, --String, or ServerName
	 */
	public static final String LEVEL3_DRILL_DOWN = "builder.drill_down";

	/**
	 * Property to specify the client application class
	 */
	public static final String CLIENT_APP = "client.class";

	/**
	 * Property that specifies the client INI file
	 */
	public static final String CLIENT_INI_FILE = "client.inifile";


	// Polling specific parameters

	/**
	 * Widget update polling frequency
	 */
	public static final String WIDGET_POLL_FREQUENCY = "polls.widget.update";

	/**
	 * Real time data discovery polling time (in seconds)
	 */
	public static final String POLL_DISCOVERY_RESULTS = "polls.discovery.seconds";

	/**
	 * Keepalive polling interval time (in seconds)
	 */
	public static final String POLL_KEEPALIVE = "polls.keepalive.seconds";

	/**
	 * Alerts polling intervals
	 */
	public static final String POLL_ALERTS = "polls.notification.seconds";

	/**
	 * Monitor Service Real-time data cache update polling interval (in seconds)
	 */
	public static final String POLL_REALTIME_DATA = "polls.realtime.seconds";

	/**
	 * Monitor Service Monitor status polling interval (in seconds)
	 */
	public static final String POLL_MONITOR_STATUS = "polls.monitor_status.seconds";

	/**
	 * Polling Multiplier to be applied in case if error occurs for n consecutive times
	 */
	public static final String POLL_ERROR_MULTIPLIER = "polls.error.multiplier";

	/**
	 * Error counter of consecutive runs to pause the polling
	 */
	public static final String POLL_PAUSE_TIMES = "polls.pause.time";


	// Server related properties

	/**
	 * Server's bind name property
	 */
	public static final String SERVER_BINDNAME = "server.bind.name";

	/**
	 * Server's hosts property, list of possible WebMon servers
	 */
	public static final String SERVER_HOSTS = "server.urls";

	/**
	 * Last server selected in previous run on this host
	 */
	public static final String SERVER_LAST = "server.last.index";

	/**
	 * Server's protocol - RMI, RMI over HTTP, etc
	 */
	public static final String SERVER_PROTOCOL = "server.protocol";

	/**
	 * These three values are the protocol names that can be held under SERVER_PROTOCOL. They are
	 * plain lowercase strings, so any code that compares a configured protocol against them
	 * depends on this exact spelling. Renaming a value changes which stored settings still match
	 * it.
	 */
	public static final String FIREWALL_PROTOCOL        = "http";
	public static final String NO_FIREWALL_PROTOCOL     = "rmi";
	public static final String SHARED_JVM_PROTOCOL      = "shared";


	// MISC more specific valiables
	/**
	 * Metrics file name key
	 */
	public static final String METRICS_FILENAME = "Misc.metrics_file";

	/**
	 * Default value for metris file name
	 */
	public static final String DEFAULT_METRICS_FILENAME = "com.raldaro.webmon.client.metrics";

	/**
	 * Defaults file name key
	 */
	public static final String DEFAULTS_FILENAME = "Misc.defaults_file";

	/**
	 * Default value for defaults file name
	 */
	public static final String DEFAULT_DEFAULTS_FILENAME = "com.raldaro.webmon.client.defaults";

	/**
	 * Help file name key
	 */
	public static final String HELP_FILENAME = "Misc.help_file";

	/**
	 * Default value for help file name
	 */
	public static final String DEFAULT_HELP_FILENAME = "com.raldaro.webmon.client.help";

	/* ************************** DEFAULT PROPERTIES ********************************/

	/**
	 * Full label for the Browser position on the screen
	 */
	public static final String[] BROWSER_LOCATION = { "browser", "location" };

	/**
	 * Full label for property to be sure if the calibration should always be displayed or may be skiped
	 */
	public static final String[] CALIBRATION_PROMPT = { "calibrationPrompt", "alwaysCalibrate" };

	/**
	 * Full label for property to be sure if the prompts at the end of calibration should always be displayed or may be skiped
	 */
	public static final String[] CALIBRATION_END_PROMPT = { "calibrationPrompt", "doFinishPrompts" };

	/**
	 * Full label for property to be sure if the Calibration engine should run in the debug mode or not
	 */
	public static final String[] CALIBRATION_ENGINE_DEBUG = { "calibrationPrompt", "debugEngine" };

	/**
	 * Full label for property to force usage of specified collector on discovery like /RP or /AD
	 */
	public static final String[] FORCED_COLLECTOR_DEFN = { "MonitorService", "forcedCollectorDefn" };

	/**
	 * Default file name - INI file
	 */
	public static final String DEFAULT_INI_FILENAME = "spotlight.ini";

	/**
	 * Property key for the operating system type. Unlike the two-part entries around it, this is a
	 * single dotted string rather than a section and key pair, so it is read as one flat property
	 * name.
	 */
	public static final String OS_TYPE        = "os.type";

	/**
	 * Defaults used by the SMTP subsystem
	 */
	public static final String[] DEFAULT_SMTP_SERVER 			= { "smtp", "server" };

	/**
	 * Defaults used by the SMTP subsystem
	 */
	public static final String[] DEFAULT_SMTP_SERVER_LOGIN 		= { "smtp", "loginRequired" };

	/**
	 * Defaults used by the SMTP subsystem
	 */
	public static final String[] DEFAULT_SMTP_SERVER_USERNAME 	= { "smtp", "username" };

	/**
	 * Defaults used by the SMTP subsystem
	 */
	public static final String[] DEFAULT_SMTP_SERVER_PASSWORD 	= { "smtp", "password" };

	/**
	 * Proxy settings, if to use proxy
	 */
	public static final String[] PROXY_USAGE = { "proxy", "usage" };

	/**
	 * Proxy settings, server
	 */
	public static final String[] PROXY_SERVER = { "proxy", "server" };

	/**
	 * Proxy settings, port
	 */
	public static final String[] PROXY_PORT = { "proxy", "port" };

	/**
	 * Proxy settings, username
	 */
	public static final String[] PROXY_USERNAME = { "proxy", "user" };

	/**
	 * Proxy settings, password
	 */
	public static final String[] PROXY_PASSWORD = { "proxy", "pass" };

	/**
	 * Startup mode
	 */
	public static final String[] STARTUP_MODE = { "startup", "mode" };

	// Startup modes
	public static final String STARTUP_CLUSTER = "Cluster";
	/**
	 * The two startup modes that STARTUP_MODE can hold. DEFAULT_STARTUP_MODE refers to
	 * STARTUP_SERVER directly, so changing this value also changes the default. Stored settings
	 * that use the old spelling would then no longer match either mode.
	 */
	public static final String STARTUP_SERVER  = "Server";
	/**
	 * Default startup mode
	 */
	public static final String DEFAULT_STARTUP_MODE = STARTUP_SERVER;

	/**
	 * Run mode
	 */
	public static final String[] RUN_MODE = { "run", "mode" };

	/**
	 * Run mode target
	 */
	public static final String[] RUN_MODE_TARGET = { "run", "target" };

	/**
	 * Run mode port
	 */
	public static final String[] RUN_MODE_PORT = { "run", "port" };

	/**
	 * Full label for property for the "Web Servers Only" selector on web servers tab
	 */
	public static final String[] WEBSERVERS_MENU_ITEM = { "webServersMenuItem", "webServersOnly" };

	/**
	 * Full label for property for the Navigator availability
	 */
	public static final String[] NAVIGATOR_MENU_ITEM = { "navigatorMenuItem", "navigatorVisible" };

	/**
	 * Snapshot directory
	 */
	public static final String[] SNAPSHOT_DIR = { "snapshot", "directory" };

}
