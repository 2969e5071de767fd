package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectName;

/**
 * Process the event of MailSession configuration 
 * MBean of Weblogic JMX.
 */
public class MailSessionConfigProcessor
  extends MailSessionProcessor {
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

  /**
   * Mbean type
   */
  public static final String MBEAN_TYPE = "MailSession";

  // ////////////////////////////////////////////
  // ///////////////public methods///////////////
  // ////////////////////////////////////////////

  /**
   * Return the MBean type
   */
  public String getMBeanType() {
    return MBEAN_TYPE;
  }

  /**
   * Add or update MailSession configuration to DOG
   */
  public void process(final ObjectName on, final Map repository) {
    try {
      XMLDataObject sessionDO = findOrCreateDO(on, repository);

      // Copies the configured attributes onto the mail-session object. Any exception, including a
      // failed lookup, is logged against this MBean and dropped, so one bad session does not stop
      // the others.
      copyAttributes(on, sessionDO, this.attributes, complexAttributes);
    }
    catch (Exception e) {
      Helper.getLogger().error(on, e);
    }
  }

  /**
   * Process the availability to DOG
   */
  public void processAvailability(final ObjectName on, final Map repository) {
    try {
      XMLDataObject sessionDO = findOrCreateDO(on, repository);

      // only set a running status if the status does not already exist
      Object o = sessionDO.getAttribute(RUNNING_ATTRIBUTE);

      // An existing running value, set by another processor, is kept. This only fills the gap, and
      // since isRunning here always returns false, the value written is "false".
      if (null == o) {
        sessionDO.setAttribute(
          RUNNING_ATTRIBUTE,
          new Boolean(isRunning(on, repository)).toString()
        );
      }
    } catch (Exception e) {
      Helper.getLogger().error(on, e);
    }
  }
}
