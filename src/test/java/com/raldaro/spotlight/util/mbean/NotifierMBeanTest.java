/*
 * Wraps a plain object in a notifying MBean whose management interface comes from a Java interface
 * with JMX-suffixed methods; the exposed names Count and add drop that suffix. Setting an
 * attribute sends an attribute-change notification with the old and new values. Operations are
 * invoked by name and signature, and values of the wrong type are refused.
 */
package com.raldaro.spotlight.util.mbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeChangeNotification;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanInfo;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.junit.Test;

public class NotifierMBeanTest {

    /**
     * getCountJMX and setCountJMX form one attribute, isActiveJMX a read-only one, and addJMX the
     * only operation, which gives two attributes and one operation in the MBeanInfo.
     */
    public interface Counter {
        int getCountJMX();

        void setCountJMX(int count);

        boolean isActiveJMX();

        int addJMX(int n);
    }

    public static class CounterImpl implements Counter {
        int count;

        public int getCountJMX() {
            return count;
        }

        public void setCountJMX(int count) {
            this.count = count;
        }

        public boolean isActiveJMX() {
            return true;
        }

        public int addJMX(int n) {
            // Adds to the stored count and returns the new total, so after the count is set to 5,
            // an add of 3 returns 8.
            return count += n;
        }
    }

    private static NotifierMBean mbean() throws Exception {
        return new NotifierMBean(new JMXIntf(Counter.class), new CounterImpl(), new ObjectName("test:type=Counter"));
    }

    @Test
    public void setAttributeSendsAnAttributeChange() throws Exception {
        NotifierMBean mbean = mbean();
        final List received = new ArrayList();
        mbean.addNotificationListener(new NotificationListener() {
            public void handleNotification(Notification n, Object handback) {
                received.add(n);
            }
        }, null, null);
        // The impl starts at 0, so the notification carries 0 as its old value and 5 as its new
        // one.
        mbean.setAttribute(new Attribute("Count", new Integer(5)));
        assertEquals(1, received.size());
        AttributeChangeNotification n = (AttributeChangeNotification) received.get(0);
        assertEquals("Count", n.getAttributeName());
        assertEquals(new Integer(0), n.getOldValue());
        assertEquals(new Integer(5), n.getNewValue());
        assertEquals(new Integer(8), mbean.invoke("add", new Object[] {new Integer(3)}, new String[] {"int"}));

        MBeanInfo info = mbean.getMBeanInfo();
        assertEquals(2, info.getAttributes().length);
        assertEquals(1, info.getOperations().length);
        assertEquals(AttributeChangeNotification.ATTRIBUTE_CHANGE, info.getNotifications()[0].getNotifTypes()[0]);
    }

    @Test
    public void valuesOfTheWrongTypeAreRefused() throws Exception {
        NotifierMBean mbean = mbean();
        try {
            // A String given for an int attribute is refused rather than converted.
            mbean.setAttribute(new Attribute("Count", "5"));
            fail();
        } catch (InvalidAttributeValueException e) {
            // expected
        }
        try {
            // The signature names String, so no add(String) is found, and the ReflectionException
            // wraps a NoSuchMethodException.
            mbean.invoke("add", new Object[] {"3"}, new String[] {"java.lang.String"});
            fail();
        } catch (ReflectionException e) {
            assertEquals(NoSuchMethodException.class, e.getTargetException().getClass());
        }
    }
}
