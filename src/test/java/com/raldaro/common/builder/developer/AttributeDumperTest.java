/*
 * Sets the appserver system property and reads the column names and attributes that
 * AttributeDumper gives for serverPdo. It expects lists of equal length, listenPort as the fourth
 * attribute, and an empty list for an unknown name. The earlier value of the property is restored
 * afterwards, so other tests see the environment unchanged.
 */
package com.raldaro.common.builder.developer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The developer AttributeDumper's column lists, which the table editor uses.
 */
public class AttributeDumperTest {

    @Test
    public void columnsOfAWebLogicPdo() {
        String old = System.getProperty("com.raldaro.spotlight.appserver");
        System.setProperty("com.raldaro.spotlight.appserver", "weblogic");
        try {
            String[] names = AttributeDumper.getColumnNames("serverPdo");
            String[] attributes = AttributeDumper.getColumnAttributes("serverPdo");
            assertEquals(names.length, attributes.length);
            // Index 3 is the fourth column.
            assertEquals("listenPort", attributes[3]);
            assertEquals(0, AttributeDumper.getColumnNames("noSuchPdo").length);
        }
        finally {
            // System.setProperty throws on a null value, so a property that was unset before is
            // removed instead.
            if (old == null) {
                System.getProperties().remove("com.raldaro.spotlight.appserver");
            } else {
                System.setProperty("com.raldaro.spotlight.appserver", old);
            }
        }
    }
}
