/*
 * Handles MBeans without a dedicated processor by writing each readable, non-null attribute as a
 * property child that holds its string value. Objects are stored in the repository under their
 * unique name and attached under the shared generic-mbeans container rather than a type-specific
 * parent.
 */
package com.raldaro.foglight.agents.weblogic61.jmx;

import com.raldaro.foglight.agents.weblogic61.XMLDataObject;

import java.util.Map;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.ObjectName;

public class GenericMBeanProcessor extends MBeanProcessorImpl {
    public static final String SOURCE_VERSION =
        "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
    public static final String PROPERTY_TAG = "property";

    /**
     * Always creates a new object, replacing any repository entry with the same unique name.
     */
    public XMLDataObject createDO(final ObjectName on, final Map repository) {
        Helper.getLogger().debug(on);
        String name = getName(on);
        XMLDataObject xmlDO = new XMLDataObject(getXMLTag(), name);
        repository.put(getUniqueName(on), xmlDO);
        XMLDataObject parent = Helper.getGenericMBeansDO(repository);
        parent.addChild(xmlDO);
        return xmlDO;
    }

    public String getMBeanType() {
        return "generic";
    }

    public String getXMLTag() {
        return "generic-mbean";
    }

    public String getParentXMLTag() {
        return "generic-mbeans";
    }

    public void process(final ObjectName on, final Map repository) {
        // findOrCreateDO runs outside the try, so failures there reach the caller instead of being
        // logged.
        XMLDataObject xmlDO = findOrCreateDO(on, repository);
        try {
            String type = on.getKeyProperty("Type");
            // The type is read from the Type key and then from the lowercase type key; the
            // attribute is set only when one of them is non-empty.
            if (type == null || type.length() == 0)
                type = on.getKeyProperty("type");
            if (type != null && type.length() != 0)
                xmlDO.setAttribute("type", type);
            MBeanInfo info = metricsManager.getMBeanInfo(on);
            // Without MBeanInfo, only the type attribute is recorded.
            if (info == null) return;
            MBeanAttributeInfo[] attributes = info.getAttributes();
            for (int i = 0; i < attributes.length; i++) {
                if (attributes[i].isReadable()) {
                    Object o =
                        metricsManager.getAttribute(on, attributes[i].getName());
                    // Null values produce no property, and an exception on any attribute stops the
                    // rest of the loop and is logged as an error.
                    if (o == null) continue;
                    XMLDataObject property =
                        new XMLDataObject(PROPERTY_TAG, attributes[i].getName());
                    property.setAttribute("value", o.toString());
                    xmlDO.addChild(property);
                }
            }
        } catch (Exception e) {
            Helper.getLogger().error(on, e);
        }
    }
}
