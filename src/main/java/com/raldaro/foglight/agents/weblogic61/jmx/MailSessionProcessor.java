package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.common.protocols.email.IMAPClient;
import com.raldaro.common.protocols.email.MailClient;
import com.raldaro.common.protocols.email.POP3Client;
import com.raldaro.common.protocols.email.SMTPClient;
import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;
import java.util.Properties;

import javax.management.ObjectInstance;
import javax.management.ObjectName;

/**
 * Process the event of MailSession related 
 * MBeans of Weblogic JMX.
 */
public abstract class MailSessionProcessor extends MBeanProcessorImpl {
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

  /**
   * Name of the XML tag of a mail session
   */
  public static final String ELEMENT_TAG = "mail-session";

  /**
   * The XML tag of mail.
   */
  public static final String PARENT_ELEMENT_TAG = "mail";

  /**
   * MBean running attribute name
   */
  public static final String RUNNING_ATTRIBUTE = "running";

  /**
   * MBean JNDIName attribute name
   */
  public static final String MBEAN_JNDI_ATTR_NAME = "JNDIName";

  // ////////////////////////////////////////////
  // ///////////////public methods///////////////
  // ////////////////////////////////////////////

  /**
   * Create a DataObject under the mail 
   * in DOG for MBean MailSessionConfigMBean/
   * MBeans MailSessionRuntimeMBean.
   */
  public XMLDataObject createDO(final ObjectName on, final Map repository) {
    // Mail sessions hang under the shared "mail" object rather than under a parent MBean, which is
    // why getParent returns null.
    return Helper.createMailChildDO(
      getName(on),
      getUniqueName(on),
      getXMLTag(),
      repository
    );
  }

  /**
   * Return the parent MBeanInstance is null. 
   */
  public ObjectInstance getParent(final ObjectName on, final Map repository) {
    return null;
  }

  /**
   * Return the XML tag of the MBean
   */
  public String getXMLTag() {
    return ELEMENT_TAG;
  }

  /**
   * Return the xml tag of the parent MBean
   */
  public String getParentXMLTag() {
    return PARENT_ELEMENT_TAG;
  }

  /**
   * Processing the running status of MailSession 
   */
  protected boolean isRunning(final ObjectName on, final Map repository) {
    // No check is made, so every mail session reports as not running unless a subclass overrides
    // this.
    boolean running = false;

    return running;
  }

  /**
   * Returns a MailClient based on the given Properties.
   */
  protected MailClient getMailClient(final Properties props) {
    String protocol = props.getProperty("mail.transport.protocol");
    String host = null;
    String port = null;

    // The explicit transport protocol wins. Its name is lower-cased so that the host key and the
    // later equals tests match, for example "SMTP" looks up mail.smtp.host.
    if (protocol != null) {
      protocol = protocol.toLowerCase();
      host = props.getProperty("mail." + protocol + ".host");
    }    
    
    if (host == null) {
      // With no protocol given, the first host found among smtp, pop3 and imap, in that order,
      // also decides the protocol.
      if (protocol == null) {
        host = props.getProperty("mail.smtp.host");
        if (host != null) {
          protocol = "smtp";
        }
        else {
          host = props.getProperty("mail.pop3.host");
          if (host != null) {
            protocol = "pop3";
          }
          else {
            host = props.getProperty("mail.imap.host");
            if (host != null) {
              protocol = "imap";
            }
          }
        }
      }
      
      if (host == null) {
        // The generic mail.host supplies a host but no protocol, so without
        // mail.transport.protocol the result is still null.
        host = props.getProperty("mail.host");
      }
      
      if (host == null) {
        return null;
      }
    }
    
    // A host alone is not enough, since a client class cannot be picked without a protocol.
    if (protocol == null) {
      return null;
    }

    if (protocol != null) {
      port = props.getProperty("mail." + protocol + ".port");
    }
    
    // The per-protocol port wins over mail.port. When neither is set, the client's own default
    // port is used.
    if (port == null) {
      port = props.getProperty("mail.port");
    }
    
    // Protocols other than smtp, pop3 and imap give null. A non-numeric port throws
    // NumberFormatException to the caller.
    MailClient mailClient = null;
    if (protocol.equals("smtp")) {
      mailClient = (port == null ?
        new SMTPClient(host) :
        new SMTPClient(host, Integer.parseInt(port), 0)
      );
    }
    else if (protocol.equals("pop3")) {
      mailClient = (port == null ?
        new POP3Client(host) :
        new POP3Client(host, Integer.parseInt(port), 0)
      );
    }
    else if (protocol.equals("imap")) {
      mailClient = (port == null ?
        new IMAPClient(host) :
        new IMAPClient(host, Integer.parseInt(port), 0)
      );
    }
    
    return mailClient;
  }
}
