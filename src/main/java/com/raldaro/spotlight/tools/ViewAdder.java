/*
 * Loads config/columnView.props and copies each entry whose key starts with "ServersTable" to a
 * second key that has "Node" put in front. It then writes all the original entries plus the copies
 * to config/columnViewNew.props.
 */
package com.raldaro.spotlight.tools;

import com.raldaro.spotlight.util.file.FileUtils;

import java.util.Enumeration;
import java.util.Properties;

public class ViewAdder
{
    static final String PROP_FILENAME = "config/columnView.props";
    static final String NEW_PROP_FILENAME = "config/columnViewNew.props";
    static final String OLD_PROP_PREFIX = "ServersTable";
    static final String NEW_PROP_PREFIX = "Node";
    
    public static void main (String [] args)
    {
        try
        {
            Properties props = new Properties();
            FileUtils.loadProperties(props, PROP_FILENAME);
            
            Enumeration nameEnum = props.propertyNames();
            
            while (nameEnum.hasMoreElements())
            {
                String name = (String) nameEnum.nextElement();
                
                if (name.startsWith(OLD_PROP_PREFIX))
                {
                    String value = props.getProperty(name);
                    // For example, "ServersTable.width" gets a twin "NodeServersTable.width" with
                    // the same value, and the old key stays.
                    String newName = NEW_PROP_PREFIX + name;
                    props.setProperty(newName, value);
                }
            }

            FileUtils.storeProperties(props, NEW_PROP_FILENAME, null);
        }
        catch (Exception e)
        {
            // A failure in loading, copying or storing is printed as a stack trace and is not
            // rethrown.
            e.printStackTrace();
        }
    }
}
