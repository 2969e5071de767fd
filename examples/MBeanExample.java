/*
 * Wraps a PoolImpl in a NotifierMBean, registers it in the platform MBean server and listens for
 * its notifications. It then sets, reads and resets the size through the server, using the
 * attribute Size and the operation reset for the Pool methods without get/set and the JMX suffix.
 */
import com.raldaro.spotlight.util.mbean.JMXIntf;
import com.raldaro.spotlight.util.mbean.NotifierMBean;

import java.lang.management.ManagementFactory;
import javax.management.Attribute;
import javax.management.AttributeChangeNotification;
import javax.management.MBeanServer;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

/**
 * Example: a dynamic MBean built from the *JMX methods of an interface; setting an attribute
 * sends an attribute-change notification. Usage: MBeanExample
 */
public class MBeanExample {
    public interface Pool {
        int getSizeJMX();
        void setSizeJMX(int size);
        String resetJMX();
    }

    public static class PoolImpl implements Pool {
        /**
         * Starts at 10, and resetJMX puts it back to 10.
         */
        private int size = 10;
        public int getSizeJMX() { return size; }
        public void setSizeJMX(int size) { this.size = size; }
        public String resetJMX() { size = 10; return "reset to " + size; }
    }

    public static void main(String[] args) throws Exception {
        JMXIntf template = new JMXIntf(Pool.class);
        template.dump();
        ObjectName name = new ObjectName("example:type=Pool");
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        server.registerMBean(new NotifierMBean(template, new PoolImpl(), name), name);
        // With a null filter and handback, every notification this MBean sends is delivered.
        server.addNotificationListener(name, new NotificationListener() {
            public void handleNotification(Notification n, Object handback) {
                // Each notification is cast, so only attribute-change notifications are expected
                // from this MBean.
                AttributeChangeNotification c = (AttributeChangeNotification) n;
                System.out.println(c.getType() + ": " + c.getAttributeName() + " " + c.getOldValue()
                        + " -> " + c.getNewValue());
            }
        }, null, null);
        // From the starting size the change is 10 -> 20.
        server.setAttribute(name, new Attribute("Size", Integer.valueOf(20)));
        System.out.println("Size = " + server.getAttribute(name, "Size"));
        // No parameters and no signature, because reset takes no arguments; it returns reset to
        // 10.
        System.out.println(server.invoke(name, "reset", null, null));
    }
}
