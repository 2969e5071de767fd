package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.ObjectInstance;
import javax.management.ObjectName;

/**
 * Processes the attributes of all ServletRuntimeMBeans.
 */
public class ServletRuntimeProcessor extends MBeanProcessorImpl {
  public static final String SOURCE_VERSION =
    "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";

  /**
   * The name of the XML tag of servlet
   */
  public static final String TAG = "servlet";

  /**
   * The name of the XML tag of the web application
   */
  public static final String PARENT_TAG = "web-application";

  // ////////////////////////////////////////////
  // ///////////////public methods///////////////
  // ////////////////////////////////////////////

  /**
   * Returns the Mbean type.
   */
  public String getMBeanType() {
    return "ServletRuntime";
  }

  /**
   * Return the servlet name in XML
   */
  public String getName(final ObjectName on) {

    // The name is the context path followed by the servlet path, for example "/app" and "/s" give
    // "/app/s". A missing servlet path adds nothing, while a missing context path gives the text
    // "null".
    String contextPath = (String)this.metricsManager.getAttribute(on, "ContextPath");
    String servletPath = (String)this.metricsManager.getAttribute(on, "ServletPath");

    return contextPath + (servletPath != null ? servletPath : "");
  }

  /**
   * Return the parent MBeanInstance is null. 
   */
  public ObjectInstance getParent(
    final ObjectName on,
    final Map repository
  ) {
    return null;
  }

  /**
   * {@inheritDoc} Return name of the web application elements that contains the servlet.
   */
  protected String getUniqueParentName(final ObjectName parentON) {
    // Builds a key such as "Name_ApplicationConfig_web-application" from the parent's key
    // properties, to locate the enclosing web application.
    System.out.println("servlet is " + parentON);
    return new StringBuffer()
      .append(parentON.getKeyProperty("Name"))
      .append('_')
      .append(parentON.getKeyProperty("ApplicationConfig"))
      .append('_')
      .append(getParentXMLTag())
      .toString();
  }

  /**
   * Return servlet as the type of the DataObject 
   * that will be created in DOG.
   */
  public String getXMLTag() {
    return TAG;
  }

  /**
   * Return "web-application" as the parent
   */
  public String getParentXMLTag() {
    return PARENT_TAG;
  }

  /** 
   * {@inheritDoc} Does nothing; servlets are processed
   * with a given data object.
   */
  public void process(
    final ObjectName on,
    final Map repository
  ) {
  }

  /**
   * Adds or update the attributes  servlet
   * ServletRuntimeMBean to DOG.
   */
  public void process(
    final ObjectName on,
    final Map repository,
    final XMLDataObject xmlDO
  ) {
    try {
      // The caller supplies the servlet's data object, so nothing is looked up or created here.
      copyAttributes(on, xmlDO, this.attributes, this.complexAttributes);
    }
    catch (Exception e) {
      Helper.getLogger().warn(on, e);
    }
  }
}
