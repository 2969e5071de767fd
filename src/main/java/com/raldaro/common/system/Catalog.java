/*
 * Keeps a process-wide registry of objects keyed by a name plus a class, and fronts the parameter
 * finder and the log that the rest of the system reaches through static calls. Entries go in
 * through bind, rebind or the load parameter, and come out through lookup or unbind. put is the
 * single place that stores an entry; it calls CatalogEntry.bound and switches the shared parameter
 * finder or log when an entry is bound under the well-known names. The static initializer binds a
 * fresh ParameterFinder, and binds the Catalog itself as the log, so both names resolve before
 * initialize is called. The Catalog also implements Log, printing to standard output until a real
 * log is bound, and it can install a default time zone and tell bound TimeZoneUser objects about
 * the change.
 */
package com.raldaro.common.system;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This is the central store for system objects, which can be bound to it
 * for later access
 *
 */
public class Catalog implements Log {

    /**
     * Parameter whose values list the classes that loadAndBind creates at start-up; each value is
     * itself a comma-separated list.
     */
    public static final String LOAD_PARAMETER = "catalog.load";

    /**
     * Joins the object name to the class name when makeKey builds a key.
     */
    public static final String KEY_DELIMITER = ":";

    // External singletons currently known to the catalog
    private static Hashtable staticCatalogOfObjects = new Hashtable(31);
    /**
     * Finder that every static parameter method delegates to; put replaces it whenever a
     * ParameterFinder is bound under Names.SYSTEM_PARAMETERS.
     */
    private static ParameterFinder staticParameterFinder;
    /**
     * The Catalog instance bound as the fallback log. put never lets it become staticLog, because
     * its log methods forward to staticLog and would then call themselves without end.
     */
    private static Catalog staticSingleton;
    /**
     * Log bound by the application under Names.SYSTEM_LOG, or null. While it is null, getLog
     * returns staticSingleton and messages go to standard output.
     */
    private static Log staticLog;

    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    static {
        // get ParameterFinder object and bind
        try {
            // Runs during class initialization after staticCatalogOfObjects has been created,
            // which must already exist because bind stores into it.
            staticParameterFinder = new ParameterFinder();
            // The ternary caches the Class object in parameterFinderClass on first use. That field
            // is declared further down without an initializer, so it is still null here and is not
            // reset afterwards.
            bind(
                Names.SYSTEM_PARAMETERS,
                Catalog.parameterFinderClass == null 
                    ? (parameterFinderClass = classForName("com.raldaro.common.system.ParameterFinder"))
                    : Catalog.parameterFinderClass,
                staticParameterFinder);

            // bind Catalog to system.Log temporarily
            staticSingleton = new Catalog();
            // Binding the Catalog as the log lets lookup of Names.SYSTEM_LOG succeed from the
            // start. put does not make it staticLog, so a later rebind of a real Log under the
            // same name takes over the output.
            bind(
            	Names.SYSTEM_LOG,
                Catalog.logClass == null
                    ? (logClass = classForName("com.raldaro.common.system.Log"))
                    : Catalog.logClass,
                staticSingleton);
        }
        catch (Exception exception) {
            // A failure is only printed, so the class still loads, but whatever was not bound
            // stays missing.
            System.out.println(
                "Catalog init exception = " + exception);
            exception.printStackTrace();
        }
    }

    /**
     * Load parameters and call loadAndBind
     */
    public static void initialize(ParameterSource pParameterSource) throws
        CatalogEntryMissingException, CatalogException,
        ClassNotFoundException, IllegalAccessException,
        InstantiationException, IOException, NullArgumentException,
        ParameterMissingException {
        // The order matters: loadAndBind reads the load parameter only after the new source and
        // the parameter files are in place.
        addParameterSource(pParameterSource);
        loadParameterFiles();
        loadAndBind();
    }

    /**
     * Load classes and bind them
     */
    public static void loadAndBind() throws CatalogEntryMissingException,
        CatalogException, ClassNotFoundException, IllegalAccessException,
        InstantiationException, NullArgumentException,
        ParameterMissingException {
        // Each value of the load parameter is handled as its own comma-separated list; a null
        // vector means nothing is loaded.
        Vector loadVector = staticParameterFinder.getParameterVector(
            LOAD_PARAMETER);
        if (loadVector != null) {
            for (int i = 0; i < loadVector.size(); i++) {
                try {
                    loadAndBind(loadVector.elementAt(i).toString());
                }
                catch (IndexOutOfBoundsException oobe) {
                }
            }
        }
    }

    /**
     * Load classes and bind them
     */

    protected static void loadAndBind(String pLoadClassesList) throws
        CatalogException, ClassNotFoundException, IllegalAccessException,
        InstantiationException, NullArgumentException,
        ParameterMissingException {

        // Each comma-separated entry has one to three slash-separated parts. One part names a
        // class to create and discard. Two parts add the name to bind it under. A third part gives
        // the class or interface used in the key.
        StringTokenizer allClassesTokenizer = new StringTokenizer(
            pLoadClassesList, ",");

        while (allClassesTokenizer.hasMoreElements()) { // loop through all
            // classes

            String oneClassDetail = allClassesTokenizer.nextToken(); // get
            // class

            StringTokenizer oneClassTokenizer = new StringTokenizer(
                oneClassDetail, "/"); // get
            // details

            if (oneClassTokenizer.countTokens() == 1) {

                // default constructed object

                Class.forName(oneClassTokenizer.nextToken()).newInstance(); // Don't
                // bind
                // this

            }

            else if (oneClassTokenizer.countTokens() == 2 ||
                     oneClassTokenizer.countTokens() == 3) {

                // Example: 'pkg.FileLog/system.log/com.raldaro.common.system.Log' creates a
                // FileLog and rebinds it under the key 'system.log:com.raldaro.common.system.Log'.
                // Without the third part, the key would use pkg.FileLog instead.
                String concreteClassName = oneClassTokenizer.nextToken(); // get
                // concrete
                // class
                // name

                String catalogedName = oneClassTokenizer.nextToken(); // get
                // name
                // to
                // use
                // in
                // cat
                String catalogClassOrInterfaceName = null;
                // Two tokens have already been consumed, so having none left means the entry had
                // exactly two parts.
                if (oneClassTokenizer.countTokens() == 0) { // concrete class to be used
                    catalogClassOrInterfaceName = concreteClassName;
                }
                else { // a different class or interface is to be used
                    catalogClassOrInterfaceName = oneClassTokenizer
                        .nextToken();
                }

                // The type is resolved before the instance is created, so a bad type name fails
                // without constructing anything. rebind then rejects an instance that is not of
                // that type.
                Class catalogClassOrInterface = Class.forName(
                    catalogClassOrInterfaceName);
                Object concreteClass = Class.forName(concreteClassName)
                    .newInstance();
                // rebind is used rather than bind, so loading can replace entries made by the
                // static initializer, such as the Catalog bound as the log.
                rebind(catalogedName, catalogClassOrInterface,
                       concreteClass);

            }

            else { // incorrect format

                // An entry with no class part, such as '/', or with more than three parts stops
                // loading here; entries earlier in the list stay bound.
                throw new CatalogException(
                    "Invalid format in class parameter = " + oneClassDetail);
            }

        }

    }

    /**
     * Lookup a catalog object
     *
     * @return The object_entry found
     * @throws CatalogEntryMissingException
     */
    public static Object lookup(String pObjectName, Class pTypeofObject) throws
        CatalogEntryMissingException, NullArgumentException {

        String key;
        Object catalogObject;

        if (pObjectName == null) {
            throw new NullArgumentException("pObjectName param is null");
        }

        if (pTypeofObject == null) {
            throw new NullArgumentException("pTypeofObject param is null");
        }

        // The type is part of the key, so an object bound under an interface is found only through
        // that same interface, not through its concrete class or another supertype.
        key = makeKey(pObjectName, pTypeofObject);
        catalogObject = staticCatalogOfObjects.get(key);

        // A missing entry is reported by exception, never by returning null.
        if (catalogObject == null) {
            throw new CatalogEntryMissingException("No catalog entry for " +
                                                   key);
        }

        return catalogObject;
    }

    public static void bind(String pObjectName, Class pTypeofObject,
                            Object pObject) throws AlreadyBoundException,
        CatalogException, NullArgumentException {

        // The argument checks run before the duplicate test, so a null or mistyped object is
        // rejected even when the key is free.
        String key = checkAndMakeKey(pObjectName, pTypeofObject, pObject);

        // Check that not already bound
        if (staticCatalogOfObjects.get(key) != null) {
            throw new AlreadyBoundException(key + " already bound");
        }

        // If the object's bound callback throws, put removes it again and logs the error instead
        // of throwing.
        put(key, pObjectName, pTypeofObject, pObject);

    }

    public static void rebind(String pObjectName, Class pTypeofObject,
                              Object pObject) throws
        CatalogException, NullArgumentException {

        String key = checkAndMakeKey(pObjectName, pTypeofObject, pObject);
        Object existingObject;

        // Remove any existing binding first
        existingObject = staticCatalogOfObjects.get(key);
        // The old entry is told it is unbound and is removed before the new one is stored. If the
        // new entry's bound callback then fails, the key is left empty.
        if (existingObject != null) {
        	if (existingObject instanceof CatalogEntry) {
        		((CatalogEntry) existingObject).unbound();
        	}
            staticCatalogOfObjects.remove(key);
        }
        put(key, pObjectName, pTypeofObject, pObject);
    }

    /**
     * Check that parameters are real
     * @param pObjectName java.lang.String
     * @param pTypeofObject Class
     * @param pObject java.lang.Object
     * @throws CatalogException
     *
     */
    protected static String checkAndMakeKey(String pObjectName,
        Class pTypeofObject, Object pObject) throws CatalogException,
    NullArgumentException {
        if (pObjectName == null) {
            throw new NullArgumentException("pObjectName param is null");
        }

        if (pTypeofObject == null) {
            throw new NullArgumentException("pTypeofObject param is null");
        }

        if (pObject == null) {
            throw new NullArgumentException("pObject param is null");
        }

        // isInstance also accepts subclasses and implementations, so an object may be bound under
        // any of its supertypes.
        if (!pTypeofObject.isInstance(pObject)) {
            throw new CatalogException(pObject + " is not an instance of " +
                                       pTypeofObject.getName());
        }

        return makeKey(pObjectName, pTypeofObject);
    }

    protected static void put(String key, String pObjectName,
    		                  Class pTypeofObject, Object pObject) {
        // The entry is stored before bound is called, so a lookup made from inside bound already
        // finds it.
        staticCatalogOfObjects.put(key, pObject);

        if (pObject instanceof CatalogEntry) {
            try {
                ((CatalogEntry) pObject).bound(pObjectName, pTypeofObject);
            } catch (Exception exception) {
                // A failed bound callback undoes the store, and the return below skips the finder
                // and log switches.
                staticCatalogOfObjects.remove(key);
                try {
                    // The error goes to whatever is bound as the log, which may be the Catalog
                    // itself printing to standard output. If even that fails, the original
                    // exception's stack trace is printed.
                    Log log = (Log)
                    lookup(Names.SYSTEM_LOG,
                    		logClass == null
                            ? (logClass = classForName("com.raldaro.common.system.Log"))
                            : logClass);
                    log.log(Log.ERROR_MESSAGE, exception,
                            "binding in Catalog");
                } catch (Exception furtherException) {
                    System.out.println("Catalog.put got exception");
                    exception.printStackTrace();
                }
                return;
            }
        }

        // Binding a finder under the parameters name makes it the target of every static parameter
        // method from then on.
        if (pObject instanceof ParameterFinder &&
            pObjectName.equals(Names.SYSTEM_PARAMETERS)) {
            staticParameterFinder = (ParameterFinder) pObject;
        }

        // Excluding staticSingleton stops the Catalog from becoming its own delegate, which would
        // make its log methods recurse.
        if (pObject instanceof Log && pObjectName.equals(Names.SYSTEM_LOG)
        		&& pObject != staticSingleton) {
            staticLog = (Log) pObject;
        }
	}

    /**
     * Remove a catalog object
     *
     *
     */
    public static void unbind(String pObjectName, Class pTypeofObject) throws
        NotBoundException, NullArgumentException {

        String key;
        Object existingObject;

        if (pObjectName == null) {
            throw new NullArgumentException("pObjectName param is null");
        }

        if (pTypeofObject == null) {
            throw new NullArgumentException("pTypeofObject param is null");
        }

        key = makeKey(pObjectName, pTypeofObject);
        existingObject = staticCatalogOfObjects.get(key);

        if (existingObject == null) {
            throw new NotBoundException(key + " not bound");
        }

        if (existingObject instanceof CatalogEntry) {
            ((CatalogEntry) existingObject).unbound();
        }

        // Only the exact instance held in staticLog is cleared, after which getLog falls back to
        // the Catalog.
        if (pObjectName.equals(Names.SYSTEM_LOG) && existingObject == staticLog) {
            staticLog = null;
        }

        staticCatalogOfObjects.remove(key);

    }

    /**
     * @return java.lang.String
     * @param pObjectName java.lang.String
     * @param pTypeofObject Class
     */
    protected static String makeKey(String pObjectName, Class pTypeofObject) {
        // For example, name "system.log" with type com.raldaro.common.system.Log gives
        // "system.log:com.raldaro.common.system.Log".
        return pObjectName + KEY_DELIMITER + pTypeofObject.getName();
    }

    // methods for the parameters

    public static String getParameter(String pName) {
        // Each parameter method forwards to staticParameterFinder, which is set by the static
        // initializer and replaced by put.
        return staticParameterFinder.getParameter(pName);
    }

    public static String getParameter(String pName, String pDefaultValue) {
        return staticParameterFinder.getParameter(pName, pDefaultValue);
    }
    /**
     * @param pName name of parameter
     * @param pValue new value to be set
     * @throws IOException if the parameter could not be saved
     */
    public static void setParameter(String pName, String pValue)
    throws IOException, ParameterNotModifiedException {
        staticParameterFinder.setParameter(pName, pValue);
    }

    public static Vector getParameterVector(String pName) {
        return staticParameterFinder.getParameterVector(pName);
    }

    public static int getIntParameter(String pName)
        throws NumberFormatException, ParameterMissingException {
        return staticParameterFinder.getIntParameter(pName);
    }

    public static int getIntParameter(String pName, int pDefaultValue)
        throws NumberFormatException {
        return staticParameterFinder.getIntParameter(pName, pDefaultValue);
    }

    public static boolean getBooleanParameter(String pName)
        throws ParameterMissingException {
        return staticParameterFinder.getBooleanParameter(pName);
    }

    public static boolean getBooleanParameter(String pName,
        boolean pDefaultValue) {
        return staticParameterFinder.getBooleanParameter(pName, pDefaultValue);
    }

    public static long getLongParameter(String pName)
        throws NumberFormatException, ParameterMissingException {
        return staticParameterFinder.getLongParameter(pName);
    }

    public static long getLongParameter(String pName, long pDefaultValue)
        throws NumberFormatException {
        return staticParameterFinder.getLongParameter(pName, pDefaultValue);
    }

    public static String getMandatoryParameter(String pName)
        throws ParameterMissingException {
        return staticParameterFinder.getMandatoryParameter(pName);
    }

    public static Vector getMandatoryParameterVector(String pName)
        throws ParameterMissingException {
        return staticParameterFinder.getMandatoryParameterVector(pName);
    }

    public static void addParameterSource(ParameterSource pParameterSource) {
        staticParameterFinder.addParameterSource(pParameterSource);
    }

    public static void loadParameterFiles() throws
        CatalogEntryMissingException, FileNotFoundException, IOException,
        NullArgumentException {
        staticParameterFinder.loadParameterFiles();
    }

    /** Reloads parameters into parameter source
     * @throws IOException
     */
    public static void reloadParameters() throws IOException {
        staticParameterFinder.reloadParameters();
    }

    /**
     * @return  instance of Log
     */
    public static Log getLog() {
        // Returns the external log when one is bound, otherwise the Catalog itself, which prints
        // to standard output.
        return staticLog == null ? staticSingleton : staticLog;
    }

    public static void setTimeZoneName() {
	    	// Nothing changes when the 'time.zone.name' parameter is unset.
	    	String timeZoneName = getParameter("time.zone.name");
	    	if (timeZoneName != null) {
	    		setTimeZoneName(timeZoneName);
	    	}
    }

    public static void setTimeZoneName(String pTimeZoneName) {
	    	if (pTimeZoneName != null) {
	    		// The name goes into the user.timezone system property and also becomes the
	    		// default TimeZone. TimeZone.getTimeZone returns GMT for a name it does not
	    		// recognise.
	    		Properties properties = System.getProperties();
	    		properties.put("user.timezone", pTimeZoneName);
	    	    System.setProperties(properties);
            TimeZone.setDefault(TimeZone.getTimeZone(pTimeZoneName));
            Calendar.getInstance().setTimeZone(TimeZone.getDefault());
            // Bound TimeZoneUser objects are told only after the default has changed, so they read
            // the new zone.
            notifyTimeZoneUsers();
	    	}
    }

    public static void setTimeZone() {
	    	// The 'time.zone' parameter holds a full zone description, which setTimeZone(String)
	    	// parses.
	    	String timeZone = getParameter("time.zone");
	    	if (timeZone != null) {
	    		setTimeZone(timeZone);
	    	}
    }

    public static void setTimeZone(String pTimeZoneString) {
			if (pTimeZoneString != null && pTimeZoneString.length() > 0) {
				// A name's index selects the switch case below, and names are matched ignoring
				// case. dstsavings, startyear, startmode and endmode (indices 2, 4, 5 and 10) are
				// recognised but have no case, so their values are ignored.
				String names[] = {
					"id", "offset", "dstsavings", "usedaylight",
					"startyear", "startmode", "startmonth", "startday", "startdayofweek", "starttime",
					"endmode",   "endmonth",   "endday",   "enddayofweek",   "endtime"
					};
				// When fields are absent, these defaults give a zone with zero offset and an empty
				// id.
				int    rawOffset = 0;
				String id = "";
				boolean useDaylight = false;
				int    startMonth = 0, startDay = 0, startDayOfWeek = 0, startTime = 0;
				int    endMonth = 0, endDay = 0, endDayOfWeek = 0, endTime = 0;
				// The input is comma-separated name=value pairs. For example,
				// 'id=CET,offset=3600000' builds a zone one hour ahead of UTC with no daylight
				// saving, because offsets are in milliseconds.
				StringTokenizer st = new StringTokenizer(pTimeZoneString, ",");
				while ( st.hasMoreTokens() ) {
					String field = st.nextToken();
					StringTokenizer fieldTokenizer = new StringTokenizer(field,"=");
					if ( fieldTokenizer.hasMoreTokens() ) {
						String fieldName = fieldTokenizer.nextToken();
						// A field with nothing after '=' is skipped, and a value is cut off at any
						// further '='.
						if ( fieldTokenizer.hasMoreTokens() ) {
							String fieldValue = fieldTokenizer.nextToken();
							// Stays -1 for an unknown name, which matches no case and is ignored.
							int fieldNo = -1;
							for ( int fi = 0; fi < names.length; fi++ ) {
								if ( fieldName.equalsIgnoreCase(names[fi]) ) {
									fieldNo = fi;
									break;
								}
							}
							// A value that does not parse as an integer is logged, and that field
							// keeps its default; parsing continues with the next pair.
							try {
								switch ( fieldNo ) {
								case 0:
									id = fieldValue;
									break;
								case 1:
									rawOffset = Integer.parseInt(fieldValue);
									break;
								case 3:
		 							// Any value other than 'true', in any letter case, turns
		 							// daylight saving off.
		 							useDaylight = fieldValue.equalsIgnoreCase("true");
									break;
								case 6:
									startMonth = Integer.parseInt(fieldValue);
									break;
								case 7:
									startDay = Integer.parseInt(fieldValue);
									break;
								case 8:
									startDayOfWeek = Integer.parseInt(fieldValue);
									break;
								case 9:
									startTime = Integer.parseInt(fieldValue);
									break;
								case 11:
									endMonth = Integer.parseInt(fieldValue);
									break;
								case 12:
									endDay = Integer.parseInt(fieldValue);
									break;
								case 13:
									endDayOfWeek = Integer.parseInt(fieldValue);
									break;
								case 14:
									endTime = Integer.parseInt(fieldValue);
									break;
								}
							}
							catch ( Exception exception ) {
								getLog().log(
										Log.ERROR_MESSAGE,
										exception,
										"Error setting time zone"
										);
							}
						}
					}

				}

				SimpleTimeZone simpleTimeZone = null;

				// With daylight saving, the start and end rules follow SimpleTimeZone's
				// conventions for month, day, day of week and time in milliseconds, with months
				// counted from 0.
				if ( useDaylight ) {
					simpleTimeZone = new SimpleTimeZone(
						rawOffset, id,
						startMonth, startDay, startDayOfWeek, startTime,
						endMonth,   endDay,   endDayOfWeek,   endTime
						);
				}
				else {
					// Without daylight saving, all start and end fields are ignored.
					simpleTimeZone = new SimpleTimeZone(rawOffset,id);
				}
				// Unlike setTimeZoneName, this leaves the user.timezone property untouched.
				TimeZone.setDefault(simpleTimeZone);
				Calendar.getInstance().setTimeZone(simpleTimeZone);
				notifyTimeZoneUsers();
				getLog().log(Log.INFO_MESSAGE, "Time zone set to " + simpleTimeZone);
			}
		}

    private static void notifyTimeZoneUsers() {
		// Walks every bound value, so an object bound under several keys is notified once per key.
		Enumeration enumeration = staticCatalogOfObjects.elements();
		while ( enumeration.hasMoreElements() ) {
			Object boundObject = enumeration.nextElement();
			if ( boundObject instanceof TimeZoneUser ) {
				((TimeZoneUser) boundObject).timeZoneChanged();
			}
		}
	}

/**
 * Write a message to the log.
 * @param pTypeOfMessage - type of message
 * @param pMessage - text to output
*/
    public void log(int pTypeOfMessage, String pMessage) {
        // On this fallback path the message type is ignored.
        if (Catalog.staticLog == null) {
            System.out.println(pMessage);
        }
        else {
            Catalog.staticLog.log(pTypeOfMessage, pMessage);
        }
    }
/**
 * Write a message and fault to the log.
 * @param pTypeOfMessage - type of message
 * @param pThrowable - fault to output
 * @param pMessage - text to output
*/
    public void log(int pTypeOfMessage, Throwable pThrowable, String pMessage) {
        // Without a bound log, the message (when present) and the throwable are printed, followed
        // by the stack trace.
        if (Catalog.staticLog == null) {
            if (pMessage == null) {
            System.out.println(pThrowable);
            }
            else {
                System.out.println(pMessage + " " + pThrowable);
            }
            pThrowable.printStackTrace();
        }
        else {
            Catalog.staticLog.log(pTypeOfMessage, pThrowable, pMessage);
        }
    }

    /**
     * Cached Class objects, filled in lazily by the ternaries in the static initializer and in
     * put.
     */
    static Class parameterFinderClass;
	static Class logClass;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the call can sit
	 * inside an expression, including in the static initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
