/*
 * Reads parameters from a single file and registers itself with the Catalog as a parameter source
 * when constructed. Files whose names end in .ini (any letter case) go through IniFile, where
 * dotted parameter names map onto sections; any other file is loaded as Java properties keyed by
 * the full name. Writes go straight back to the file, but only if it was writable at construction
 * time. reloadParameters re-reads the file.
 */
package com.raldaro.common.system;

import com.raldaro.common.utils.IniFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This class is used to read a parameters file and set the values
 * in the Catalog.
 *
 */
public class ParameterFileReader implements ModifiableParameterSource {

    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:25:02 $";

    private String configFileName;
    /**
     * The constructor sets exactly one of iniFile and properties, choosing by the file extension.
     */
    private IniFile iniFile;
    /**
     * Fixed at construction from File.canWrite; later permission changes are not seen.
     */
    private boolean isModifiable = false;
    private Properties properties;

    public ParameterFileReader(String pConfigFileName)
        throws FileNotFoundException, IOException, NullArgumentException {

        // Kept for later writes and reloads.
        configFileName = pConfigFileName;

        if (pConfigFileName == null) {
            throw new NullArgumentException(
                "pConfigFileName param is null");
        }


        File parameterFile = new File(pConfigFileName);
        // Checked up front, so a missing file fails with a FileNotFoundException naming the path.
        if (!parameterFile.exists()) {
            throw new FileNotFoundException(pConfigFileName);
        }
        if (pConfigFileName.toLowerCase().endsWith(".ini")) {
            iniFile = new IniFile(pConfigFileName);
        } else {
            properties = new Properties();
            try (FileInputStream in = new FileInputStream(pConfigFileName)) {
                properties.load(in);
            }
        }
        //	Check if this is modifiable
        isModifiable = parameterFile.canWrite();

        // Registration happens last, so a file that cannot be read is never added as a source. It
        // also triggers the Catalog's static initialization if that has not run yet.
        Catalog.addParameterSource(this);
    }

    /**
     * @return the string parameter associated with the string name
     */
    public String getParameter(String name) {
        if (iniFile == null) {
            if (properties == null) {
                return null;
            }
            return properties.getProperty(name);
        }
        String section = "parameter";
        // Splits at the first dot: 'db.host' reads key 'host' in section 'db', 'db.pool.size'
        // reads 'pool.size' in 'db', and an undotted 'timeout' reads section 'parameter'.
        int pos = name.indexOf('.');
        if (pos >= 0) {
            section = name.substring(0, pos);
            name = name.substring(pos + 1);
        }
        String value = iniFile.getValue(section, name);
        // An empty INI value counts as missing and returns null.
        if (value.length() == 0) {
            return null;
        }
        return value;
    }

    /**
     * set the string parameter associated with the string name
     */
    public void setParameter(String name, String value)
        throws IOException {

        if (!isModifiable) {
            throw new IOException(configFileName + " is not writable, " +
                "cannot set " + name);
        }
        if (iniFile == null) {
            if (properties == null) {
                throw new IOException(configFileName + " does not exist, " +
                    "cannot set " + name);
            }
            // A null value deletes the parameter instead of storing it.
            if (value == null) {
                properties.remove(name);
            } else {
                properties.put(name, value);
            }
            // The whole property set is rewritten. A write failure is printed, not thrown, so the
            // in-memory value still changes.
            try (FileOutputStream out = new FileOutputStream(configFileName)) {
                properties.store(out, "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            String section = "parameter";
            int pos = name.indexOf('.');
            if (pos >= 0) {
                section = name.substring(0, pos);
                name = name.substring(pos + 1);
            }
            if (value == null) {
                iniFile.deleteValue(section, name);
            } else {
                iniFile.setValue(section, name, value);
            }
            // Each INI change is saved to the file immediately.
            iniFile.saveFile();
        }
    }

    /**
     * Reloads parameters into parameter source
     */
    public void reloadParameters() throws IOException {
        if (iniFile != null) {
            // Pending INI changes are saved first, so the re-read does not lose them.
            iniFile.saveIfChanged(); // No need to save if not changed
            iniFile = new IniFile(configFileName);
        } else {
            // A fresh Properties object replaces the old one, so keys removed from the file
            // disappear.
            properties = new Properties();
            try (FileInputStream in = new FileInputStream(configFileName)) {
                properties.load(in);
            }
        }
    }
}
