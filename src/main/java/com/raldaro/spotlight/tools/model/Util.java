package com.raldaro.spotlight.tools.model;

/**
 * Helpers shared by the model tools.
 */
public class Util {

    /**
     * Returns the value of the first property with the given name, or null if there is none.
     */
    public static String getProperty(BuilderParser.PropertyData[] properties, String key) {
        for (int i = 0; i < properties.length; i++) {
            if (key.equals(properties[i].getName())) {
                return properties[i].getValue();
            }
        }
        return null;
    }
}
