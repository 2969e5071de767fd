package com.raldaro.spotlight.tools.profile;

import com.raldaro.spotlight.util.commandParser.ChoiceValidator;
import com.raldaro.spotlight.util.commandParser.Command;
import com.raldaro.spotlight.util.commandParser.FlagArgument;
import com.raldaro.spotlight.util.commandParser.HelpInformation;
import com.raldaro.spotlight.util.commandParser.ListArgument;
import com.raldaro.spotlight.util.commandParser.OptionalListArgument;
import com.raldaro.spotlight.util.commandParser.ParseException;
import com.raldaro.spotlight.util.commandParser.SingleArgument;
import com.raldaro.spotlight.util.commandParser.Suite;
import com.raldaro.spotlight.util.crypto.CryptoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Holds one platform's connection.profiles in memory. Key "p.attr" maps to profileMap[p][attr],
 * and undotted keys map to builtin or the profile name list. Each command loads the file, changes
 * it and saves it back with no locking, so concurrent runs can overwrite each other.
 */
public class ProfileUtil {

    /**
     * System property naming the Spotlight root directory.
     */
    protected static final String ROOT_PROPERTY_NAME = "quest.spotlight.root";

    /**
     * Individual profile -> map of attributes
     */
    protected Map profileMap = new TreeMap();

    /**
     * Things that don't belong under a profile.
     */
    protected Map builtin = new HashMap();

    /**
     * list of profile names
     */
    protected Collection profilesCollection;

    /**
     * Root directory of installation
     */
    private File rootDir;

    /**
     * platform we are operating on (eg, ws5)
     */
    private String platform;

    /**
     * Ctor, initializes root directory, sets up profiles collection to be
     * sorted or not, and loads the profiles.
     * 
     * @param platform
     *            The platform (eg, ws5)
     * @param sorted
     *            Whether the profile list is sorted or not.
     */
    public ProfileUtil(String platform, boolean sorted) throws IOException {
        this.platform = platform;
        setRoot();
        if (sorted) {
            // A TreeSet orders the names, so saveProfiles writes profilesList sorted. An ArrayList
            // keeps the order read from the file and appends new names at the end. This order
            // affects only profilesList, never profileMap, which is always a TreeMap.
            profilesCollection = new TreeSet();
        } else {
            profilesCollection = new ArrayList();
        }
        loadProfiles();
    }

    /**
     * Shows a verbose view of a single profile.
     * 
     * @param profileName
     *            The name of the profile to show
     * @throws IllegalArgumentException
     *             if the specified profile does not exist
     */
    protected void showProfile(String profileName) {
        Map pmap = (Map) (profileMap.get(profileName));
        if (pmap == null) {
            throw new IllegalArgumentException("Unknown profile: " + profileName);
        }
        String defaultProfile = (String) builtin.get("defaultProfile");
        if (defaultProfile == null) {
            defaultProfile = "";
        }

        // When no default is set, the comparison is against an empty string. That matches only a
        // profile literally named "".
        if (profileName.equals(defaultProfile)) {
            System.out.print(profileName);
            System.out.println(" [default]");
        } else {
            System.out.println(profileName);
        }
        Iterator pit = pmap.entrySet().iterator();
        while (pit.hasNext()) {
            Map.Entry pentry = (Map.Entry) pit.next();
            // The cast assumes every value is a String. That holds for values loaded from
            // Properties and for values set through this class.
            showEntry((String) pentry.getKey(), (String) pentry.getValue(), "\t");
        }
    }

    /**
     * Shows the profiles.
     * 
     * @param verbose
     *            Whether to show verbose information or just the names.
     */
    protected void showProfiles(boolean verbose) {
        String defaultProfile = (String) builtin.get("defaultProfile");
        if (defaultProfile == null) {
            defaultProfile = "";
        }
        Iterator it = profileMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String s = (String) entry.getKey();
            if (s.equals(defaultProfile)) {
                System.out.print(s);
                System.out.println(" [default]");
            } else {
                System.out.println(s);
            }

            if (verbose) {
                Iterator pit = ((Map) entry.getValue()).entrySet().iterator();
                while (pit.hasNext()) {
                    Map.Entry pentry = (Map.Entry) pit.next();
                    showEntry((String) pentry.getKey(), (String) pentry.getValue(), "\t");
                }
                System.out.println();
            }
        }
    }

    /**
     * Shows a single entry of value.
     * 
     * @param key
     *            The name
     * @param value
     *            The value
     * @param indent
     *            Indent prefix.
     */
    protected void showEntry(String key, String value, String indent) {
        System.out.print(indent);
        System.out.print(key);
        System.out.print(": ");
        System.out.println(value);
    }

    /**
     * Sets the default profile.
     * 
     * @param profileName
     *            The name of the profile to be set to default
     */
    protected void setDefaultProfile(String profileName) {
        // Setting null drops the key from the file. A non-null name is stored without checking
        // that the profile exists.
        if (profileName == null) {
            builtin.remove("defaultProfile");
        } else {
            builtin.put("defaultProfile", profileName);
        }
    }

    /**
     * Sets the password for a given profile.
     * 
     * @param profileName
     *            The profile name
     * @param password
     *            The password
     */
    protected void setPassword(String profileName, String password) {
        Map existing = (Map) (profileMap.get(profileName));
        if (existing == null) {
            throw new IllegalArgumentException("Profile " + profileName + " does not exist");
        }
        if (password == null) {
            existing.remove("password");
        } else {
            // Only the encrypted form is kept in memory and written to disk, so showProfile prints
            // the encrypted text, not the password.
            password = CryptoUtils.encrypt(password);
            existing.put("password", password);
        }
    }

    /**
     * Changes the various attributes of a given profile.
     * 
     * @param profileName
     *            The profile name
     * @param attributes
     *            The map of key/value pairs to set
     */
    protected void setAttributes(String profileName, Map attributes) {
        Map existing = (Map) (profileMap.get(profileName));
        if (existing == null) {
            throw new IllegalArgumentException("Profile " + profileName + " does not exist");
        }
        // The attributes are applied one at a time with no rollback, although nothing in this loop
        // throws once the profile exists.
        Iterator it = attributes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object value = entry.getValue();
            // A null value deletes the attribute. SetAttributeCommand produces null for "name="
            // with nothing after the equals sign.
            if (value == null) {
                existing.remove(entry.getKey());
            } else {
                String key = (String) entry.getKey();

                // Only the exact key "password" is encrypted. Any other key, including one in a
                // different case, is stored as given.
                if (key.equals("password")) {
                    value = CryptoUtils.encrypt((String) value);
                }

                existing.put(key, value);
            }
        }
    }

    /**
     * Adds a profile.
     * 
     * @param profileName
     *            The name of the profile to add.
     */
    protected void addProfile(String profileName) {
        if (profileMap.containsKey(profileName)) {
            throw new IllegalArgumentException("Profile " + profileName + " already exists");
        }
        Map m = new TreeMap();
        profileMap.put(profileName, m);
        // The name is also added to the list so saveProfiles writes it into profilesList. The new
        // profile has no attributes, so it produces no "name.x" keys and comes back on load only
        // through profilesList.
        profilesCollection.add(profileName);
    }

    /**
     * Copies a profile.
     * 
     * @param profileName
     *            The name of the profile to copy
     * @param cloneProfileName
     *            The new profile name
     */
    protected void cloneProfile(String profileName, String cloneProfileName) {
        // The target name is checked before the source, so cloning onto an existing name fails
        // even when the source does not exist.
        if (profileMap.containsKey(cloneProfileName)) {
            throw new IllegalArgumentException("Profile " + cloneProfileName + " already exists");
        }
        Map existing = (Map) (profileMap.get(profileName));
        if (existing == null) {
            throw new IllegalArgumentException("Profile " + profileName + " does not exist");
        }
        // This is a copy of the attribute map, so later edits to either profile do not affect the
        // other. Strings, including the encrypted password, are shared as they are.
        Map m = new TreeMap(existing);
        profileMap.put(cloneProfileName, m);
        profilesCollection.add(cloneProfileName);
    }

    /**
     * Deletes a profile.
     * 
     * @param profileName
     *            The name of the profile to delete
     */
    protected void deleteProfile(String profileName) {
        Object o = profileMap.remove(profileName);
        if (o == null) {
            throw new RuntimeException("Unknown profile " + profileName);
        }
        // Removal from the list happens only after the map removal succeeded. With a list, only
        // the first occurrence of a duplicated name is removed.
        profilesCollection.remove(profileName);
    }

    /**
     * Sets the root directory for this util.
     */
    private void setRoot() throws IOException {
        String rootDirString = System.getProperty(ROOT_PROPERTY_NAME);
        if (rootDirString == null) {
            // When the property is not set, the search starts at the location this class was
            // loaded from, either the jar or the classes directory.
            ProtectionDomain pd = getClass().getProtectionDomain();
            File loc = new File(URLDecoder.decode(pd.getCodeSource().getLocation().getFile(), "UTF-8"));
            // A jar location is a file, so the search begins at its directory. For a class
            // directory, the search begins with that directory itself.
            if (loc.isFile()) {
                loc = loc.getParentFile();
            }
            // This walks up toward the filesystem root. The first ancestor holding a "common"
            // directory is taken as the install root.
            while (loc != null) {
                File commondir = new File(loc, "common");
                if (commondir.exists() && commondir.isDirectory()) {
                    rootDir = loc;
                    break;
                }
                loc = loc.getParentFile();
            }
            if (rootDir == null) {
                throw new RuntimeException("Cannot locate Spotlight install directory.  Set -Dquest.spotlight.root.");
            }
        } else {
            rootDir = new File(rootDirString);
        }
        // An explicitly set root is only checked for existence, not for a "common" subdirectory.
        if (!rootDir.exists()) {
            throw new IllegalArgumentException("Specified install directory " + rootDir.getAbsolutePath()
                    + " does not exist");
        }
    }

    /**
     * Loads profiles from disk.
     */
    protected void loadProfiles() throws IOException {
        File dataDir = new File(rootDir, "data");
        File platformDir = new File(dataDir, platform);
        File profilesFile = new File(platformDir, "connection.profiles");
        // A missing profiles file throws FileNotFoundException out of the constructor. The
        // commands catch it as an IOException and print a stack trace.
        FileInputStream fin = new FileInputStream(profilesFile);
        Properties props = new Properties();
        try {
            props.load(fin);
        } finally {
            try {
                fin.close();
            } catch (IOException e) {
                // try our best...
            }
        }
        Iterator it = props.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) (entry.getKey());
            String value = (String) (entry.getValue());
            // Keys with no dot are file-wide settings. "profilesList" is split into the ordered
            // name list, and anything else, such as "defaultProfile", goes into builtin.
            int index = key.lastIndexOf('.');
            if (index == -1) {
                if (key.equals("profilesList")) {
                    StringTokenizer st = new StringTokenizer(value, ",");
                    while (st.hasMoreTokens()) {
                        // A name in the list gets a map entry even with no attributes, so a
                        // profile just added can be shown and set. A profile with attributes but
                        // absent from the list still appears in show output.
                        String name = st.nextToken();
                        profilesCollection.add(name);
                        if (!profileMap.containsKey(name)) {
                            profileMap.put(name, new TreeMap());
                        }
                    }
                } else {
                    builtin.put(key, value);
                }
            } else {
                // Only the last dot separates the profile from the attribute, so "a.b.host"
                // becomes attribute "host" of profile "a.b". Profile names may contain dots, but
                // attribute names never can.
                String profileName = key.substring(0, index);
                key = key.substring(index + 1);
                Map m = (Map) (profileMap.get(profileName));
                if (m == null) {
                    m = new TreeMap();
                    profileMap.put(profileName, m);
                }
                m.put(key, value);
            }
        }
    }

    /**
     * Saves this set of profiles to disk.
     * 
     * @throws IOException
     *             if there was a problem writing.
     */
    protected void saveProfiles() throws IOException {
        Properties props = new Properties();
        Iterator it = builtin.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // Properties rejects null keys and values. Builtin entries only come from loaded
            // strings or a non-null setDefaultProfile argument, so none are null.
            props.put(entry.getKey(), entry.getValue());
        }
        it = profileMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String profileName = (String) (entry.getKey());
            Map m = (Map) (entry.getValue());
            Iterator profileIterator = m.entrySet().iterator();
            while (profileIterator.hasNext()) {
                Map.Entry profEntry = (Map.Entry) profileIterator.next();
                String key = new StringBuffer(profileName).append('.').append(profEntry.getKey()).toString();
                // This rebuilds the "profile.attribute" keys that loadProfiles split apart.
                // Properties.store writes entries in hash order, not the order they were added
                // here.
                props.put(key, profEntry.getValue());
            }
        }
        StringBuffer sb = new StringBuffer();
        boolean first = true;
        it = profilesCollection.iterator();
        while (it.hasNext()) {
            if (!first) {
                // Values are joined with a bare comma and no escaping, so a profile name
                // containing a comma comes back as two names on the next load, because
                // loadProfiles splits on commas.
                sb.append(',');
            }
            sb.append(it.next());
            first = false;
        }
        // This runs after the builtin entries are copied, so any builtin value stored under
        // "profilesList" is replaced by the list built here.
        props.put("profilesList", sb.toString());
        File dataDir = new File(rootDir, "data");
        File platformDir = new File(dataDir, platform);
        File profilesFile = new File(platformDir, "connection.profiles");
        // The file is truncated before anything is written, so an error while storing leaves it
        // partial or empty. There is no temporary file or backup.
        FileOutputStream fout = new FileOutputStream(profilesFile);
        try {
            props.store(fout, "This file is auto-generated by Spotlight");
        } finally {
            try {
                fout.close();
            } catch (IOException e) {
                // try our best...
            }
        }
    }

    /**
     * Platforms supported by this class
     */
    protected static String[] platforms = { "wl", "ws4", "ws5" };

    /**
     * Main entry point.
     * 
     * @param args
     *            Command-line arguments.
     */
    public static void main(String[] args) {
        ProfileUtilSuite suite = new ProfileUtilSuite();
        suite.add(new AddProfileCommand(suite));
        suite.add(new CloneProfileCommand(suite));
        suite.add(new DeleteProfileCommand(suite));
        suite.add(new ListProfilesCommand(suite));
        suite.add(new SetAttributeCommand(suite));
        suite.add(new SetDefaultProfileCommand(suite));
        suite.add(new ShowProfilesCommand(suite));
        suite.add(new SortProfileListCommand(suite));
        suite.dispatch(args);
    }

    /**
     * The suite for this utility. Handles errors centrally.
     */
    public static class ProfileUtilSuite extends Suite {

        /**
         * Ctor
         */
        public ProfileUtilSuite() {
            super("ProfileUtil", "Manipulates Connection Profiles",
                    "java com.raldaro.spotlight.tools.profile.ProfileUtil");
        }
        
        public void dispatch(String[] args) {
            try {
                // RuntimeExceptions that escape a command's own handling are caught here too.
                // Every path here exits with status 0, unlike the commands' own error path, which
                // exits with 1.
                super.dispatch(args);
            } catch (HelpInformation i) {
                System.out.println(i.getMessage());
                System.exit(0);
            } catch (ParseException e) {
                System.out.println(e.getMessage());
                System.exit(0);
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
                System.exit(0);
            }
        }
    }

    /**
     * Implements the list command.
     */
    public static class ListProfilesCommand extends Command {

        /**
         * Argument specifying platform name (eg, "ws5")
         */
        private SingleArgument platformArg;

        /**
         * Ctor
         * 
         * @param suite
         *            The suite sorting out the command line args
         */
        public ListProfilesCommand(Suite suite) {
            super(suite, "list", "Lists profiles.");
            add(platformArg = new SingleArgument(this, "platform", "name"));
            ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
            platformArg.setValidator(cv);
        }

        /**
         * Dispatches on command line parsing.
         */
        public void dispatch() {
            try {
                // The list is built unsorted because only the sorted profileMap keys are shown, so
                // the list order does not matter here.
                ProfileUtil pu = new ProfileUtil(platformArg.getStringParameter(), false);
                pu.showProfiles(false);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                System.err.println(e.getMessage());
                System.exit(1);
            }
        }
    }

    /**
     * Implements the show command.
     */
    public static class ShowProfilesCommand extends Command {

        /**
         * Argument specifying platform name (eg, "ws5")
         */
        private SingleArgument platformArg;

        /**
         * List (0 or more) of profiles to show
         */
        private OptionalListArgument profileNameArg;

        /**
         * Ctor
         * 
         * @param suite
         *            The suite sorting out the command line args
         */
        public ShowProfilesCommand(Suite suite) {
            super(suite, "show", "Shows profile(s) and contents.");
            add(platformArg = new SingleArgument(this, "platform", "name"));
            add(profileNameArg = new OptionalListArgument(this, "profile", "name"));
            ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
            platformArg.setValidator(cv);
        }

        /**
         * Dispatches on command line parsing.
         */
        public void dispatch() {
            try {
                ProfileUtil pu = new ProfileUtil(platformArg.getStringParameter(), false);
                if (profileNameArg.isPresent()) {
                    String[] names = profileNameArg.getStringParameters();
                    for (int i = 0; i < names.length; i++) {
                        if (i != 0) {
                            // println of the char '\n' prints that newline and then another, so
                            // two blank lines separate profiles.
                            System.out.println('\n');
                        }
                        // An unknown name throws IllegalArgumentException, which ends the loop.
                        // Profiles listed after it are not shown, and dispatch exits with status
                        // 1.
                        pu.showProfile(names[i]);
                    }
                } else {
                    pu.showProfiles(true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                System.err.println(e.getMessage());
                System.exit(1);
            }
        }
    }

    /**
     * Implements the "add" command.
     */
    public static class AddProfileCommand extends Command {

        /**
         * Argument specifying platform name (eg, "ws5")
         */
        private SingleArgument platformArg;

        /**
         * Name of profile to add
         */
        private SingleArgument profileNameArg;

        /**
         * Flag indicating whether to sort before writing
         */
        private FlagArgument sortlistArg;

        /**
         * Ctor
         * 
         * @param suite
         *            The suite sorting out the command line args
         */
        public AddProfileCommand(Suite suite) {
            super(suite, "add", "Adds a profile.");
            add(platformArg = new SingleArgument(this, "platform", "name"));
            add(profileNameArg = new SingleArgument(this, "profile", "name"));
            add(sortlistArg = new FlagArgument(this, "sortlist"));
            ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
            platformArg.setValidator(cv);
        }

        /**
         * Dispatches on command line parsing.
         */
        public void dispatch() {
            try {
                // The flag changes the saved profilesList order to sorted. Without it, the file
                // order is kept.
                boolean sort = sortlistArg.isPresent();
                ProfileUtil pu = new ProfileUtil(platformArg.getStringParameter(), sort);
                pu.addProfile(profileNameArg.getStringParameter());
                pu.saveProfiles();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                System.err.println(e.getMessage());
                System.exit(1);
            }
        }
    }

    /**
     * Implements the "clone" command.
     */
    public static class CloneProfileCommand extends Command {

        /**
         * Argument specifying platform name (eg, "ws5")
         */
        private SingleArgument platformArg;

        /**
         * Name of profile to clone
         */
        private SingleArgument profileNameArg;

        /**
         * The name of the clone
         */
        private SingleArgument cloneProfileNameArg;

        /**
         * Flag indicating whether to sort before writing
         */
        private FlagArgument sortlistArg;

        /**
         * Ctor
         * 
         * @param suite
         *            The suite sorting out the command line args
         */
        public CloneProfileCommand(Suite suite) {
            super(suite, "clone", "Clones an existing profile.");
            add(platformArg = new SingleArgument(this, "platform", "name"));
            add(profileNameArg = new SingleArgument(this, "profile", "name"));
            add(cloneProfileNameArg = new SingleArgument(this, "newprofile", "name"));
            add(sortlistArg = new FlagArgument(this, "sortlist"));
            ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
            platformArg.setValidator(cv);
        }

        /**
         * Dispatches on command line parsing.
         */
        public void dispatch() {
            try {
                boolean sort = sortlistArg.isPresent();
                ProfileUtil pu = new ProfileUtil(platformArg.getStringParameter(), sort);
                pu.cloneProfile(profileNameArg.getStringParameter(), cloneProfileNameArg.getStringParameter());
                pu.saveProfiles();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                System.err.println(e.getMessage());
                System.exit(1);
            }
        }
    }

    /**
     * Implements the "delete" command.
     */
    public static class DeleteProfileCommand extends Command {

        /**
         * Argument specifying platform name (eg, "ws5")
         */
        private SingleArgument platformArg;

        /**
         * Name of profile to delete
         */
        private SingleArgument profileNameArg;

        /**
         * Ctor
         * 
         * @param suite
         *            The suite sorting out the command line args
         */
        public DeleteProfileCommand(Suite suite) {
            super(suite, "delete", "Deletes a profile.");
            add(platformArg = new SingleArgument(this, "platform", "name"));
            add(profileNameArg = new SingleArgument(this, "profile", "name"));
            ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
            platformArg.setValidator(cv);
        }

        /**
         * Dispatches on command line parsing.
         */
        public void dispatch() {
            try {
                ProfileUtil pu = new ProfileUtil(platformArg.getStringParameter(), false);
                pu.deleteProfile(profileNameArg.getStringParameter());
                pu.saveProfiles();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                System.err.println(e.getMessage());
                System.exit(1);
            }
        }
    }

    /**
     * Implements the "setattribute" command.
     */
    public static class SetAttributeCommand extends Command {

        /**
         * Argument specifying platform name (eg, "ws5")
         */
        private SingleArgument platformArg;

        /**
         * Name of profile to set attributes on
         */
        private SingleArgument profileNameArg;

        /**
         * List of name=value pairs
         */
        private ListArgument pairsArg;

        /**
         * Ctor
         * 
         * @param suite
         *            The suite sorting out the command line args
         */
        public SetAttributeCommand(Suite suite) {
            super(suite, "setattribute", "Sets a profile attribute.");
            add(platformArg = new SingleArgument(this, "platform", "name"));
            add(profileNameArg = new SingleArgument(this, "profile", "name"));
            add(pairsArg = new ListArgument(this, "attribute", "name=value"));
            ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
            platformArg.setValidator(cv);
        }

        /**
         * Dispatches on command line parsing.
         */
        public void dispatch() {
            try {
                ProfileUtil pu = new ProfileUtil(platformArg.getStringParameter(), false);
                HashMap attributes = new HashMap();
                String[] pairs = pairsArg.getStringParameters();
                for (int i = 0; i < pairs.length; i++) {
                    // The split happens at the first equals sign, so a value may itself contain
                    // '='. For example, "url=a=b" gives key "url" and value "a=b".
                    int index = pairs[i].indexOf('=');
                    // A bad pair is reported and skipped. The remaining pairs are still applied
                    // and saved.
                    if (index == -1) {
                        System.err.println("Ignoring invalid pair: " + pairs[i]);
                    } else {
                        String key = pairs[i].substring(0, index);
                        // an empty value removes the attribute
                        String val = null;
                        // A value is set only when at least one character follows '='. For
                        // "host=", index + 1 equals the length, so the value stays null.
                        if (index + 1 < pairs[i].length()) {
                            val = pairs[i].substring(index + 1);
                        }
                        attributes.put(key, val);
                    }
                }
                pu.setAttributes(profileNameArg.getStringParameter(), attributes);
                pu.saveProfiles();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                System.err.println(e.getMessage());
                System.exit(1);
            }
        }
    }

    /**
     * Implements the "setdefault" command.
     */
    public static class SetDefaultProfileCommand extends Command {

        /**
         * Argument specifying platform name (eg, "ws5")
         */
        private SingleArgument platformArg;

        /**
         * Name of profile to make default
         */
        private SingleArgument profileNameArg;

        /**
         * Ctor
         * 
         * @param suite
         *            The suite sorting out the command line args
         */
        public SetDefaultProfileCommand(Suite suite) {
            super(suite, "setdefault", "Sets the default profile.");
            add(platformArg = new SingleArgument(this, "platform", "name"));
            add(profileNameArg = new SingleArgument(this, "profile", "name"));
            ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
            platformArg.setValidator(cv);
        }

        /**
         * Dispatches on command line parsing.
         */
        public void dispatch() {
            try {
                ProfileUtil pu = new ProfileUtil(platformArg.getStringParameter(), false);
                pu.setDefaultProfile(profileNameArg.getStringParameter());
                pu.saveProfiles();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                System.err.println(e.getMessage());
                System.exit(1);
            }
        }
    }

    /**
     * Implements the "sortlist" command.
     */
    public static class SortProfileListCommand extends Command {

        /**
         * Argument specifying platform name (eg, "ws5")
         */
        private SingleArgument platformArg;

        /**
         * Ctor
         * 
         * @param suite
         *            The suite sorting out the command line args
         */
        public SortProfileListCommand(Suite suite) {
            super(suite, "sortlist", "Sorts the list of profiles.");
            add(platformArg = new SingleArgument(this, "platform", "name"));
            ChoiceValidator cv = new ChoiceValidator(platformArg, platforms);
            platformArg.setValidator(cv);
        }

        /**
         * Dispatches on command line parsing.
         */
        public void dispatch() {
            try {
                // Loading into a TreeSet and saving again is the whole sort. Duplicate names are
                // dropped as a side effect.
                ProfileUtil pu = new ProfileUtil(platformArg.getStringParameter(), true);
                pu.saveProfiles();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                System.err.println(e.getMessage());
                System.exit(1);
            }
        }
    }
}
