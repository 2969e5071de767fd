/*
 * Turns a model Name, a sequence of typed name elements, into display text: the last element's
 * name alone, or a path of [type:name] pairs in plain or HTML form. Both long forms walk the
 * elements from the last back to index 1, so element 0 never appears. Each pair's type passes
 * through convertType, which shortens known model type identifiers into labels and logs any type
 * it does not know.
 */
package com.raldaro.spotlight.model.sm.weblogic;

import com.raldaro.spotlight.model.sm.Name;
import com.raldaro.spotlight.model.sm.NameElement;
import com.raldaro.spotlight.util.logging.Logger;

public class NameFormatter implements com.raldaro.spotlight.model.sm.NameFormatter
{
    private static Logger log = Logger.getLogger(NameFormatter.class.getName());

    public String getShortName(Name name)
    {
        NameElement[] ne = name.getNameElements();
        // Needs at least one element; an empty array throws ArrayIndexOutOfBoundsException.
        return ne[ne.length-1].getName();
    }

    public String getLongName(Name name)
    {
        NameElement[] ne = name.getNameElements();
        StringBuffer sb = new StringBuffer();
        // Stops before index 0 and prints elements leaf first, so elements {root, serverPdo s1,
        // serverApplicationPdo a1} give "[app:a1]  [server:s1]  ", including the two trailing
        // spaces.
        for (int i=ne.length-1; i>0; i--)
        {
            sb.append("[");
            sb.append(convertType(ne[i].getType()));
            sb.append(":");
            sb.append(ne[i].getName());
            sb.append("]  ");
        }
        return sb.toString();
    }

    public String getHtmlLongName(Name name)
    {
        NameElement[] ne = name.getNameElements();
        StringBuffer sb = new StringBuffer();
        sb.append("<html>");
        for (int i=ne.length-1; i>0; i--)
        {
            // Same order as getLongName, but the type is bold and the pairs are not separated by
            // spaces.
            sb.append("[<b>");
            sb.append(convertType(ne[i].getType()));
            sb.append("</b>:");
            sb.append(ne[i].getName());
            sb.append("]");
        }
        sb.append("</html>");
        return sb.toString();
    }

    private String convertType(String oldType)
    {
        if (oldType.equals("serverEntityPdo"))
        {
            return "entity_bean";
        }
        else if (oldType.equals("serverSlsbPdo"))
        {
            return "slsb";
        }
        else if (oldType.equals("serverSfsbPdo"))
        {
            return "sfsb";
        }
        else if (oldType.equals("serverMdbPdo"))
        {
            return "mdb";
        }
        else if (oldType.equals("serverServletPdo"))
        {
            return "servlet";
        }
        else if (oldType.equals("serverPdo"))
        {
            return "server";
        }
        else if (oldType.equals("serverEjbModulePdo"))
        {
            return "ejb_module";
        }
        else if (oldType.equals("serverWebModulePdo"))
        {
            return "web_module";
        }
        else if (oldType.equals("serverApplicationPdo"))
        {
            return "app";
        }
        else if (oldType.equals("serverDatasourcePdo"))
        {
            return "datasource";
        }
        else if (oldType.equals("serverConnectionPoolPdo"))
        {
            return "pool";
        }
        else if (oldType.equals("executeQueuePdo"))
        {
            return "execute_queue";
        }
        else if (oldType.equals("serverJmsDestinationPdo"))
        {
            return "destination";
        }
        else if (oldType.equals("serverJmsServerPdo"))
        {
            return "jms_server";
        }
        // Unknown types are logged and returned unchanged rather than rejected; a null type fails
        // earlier with a NullPointerException on equals.
        log.severe("Unknown type[" + oldType + "]");
        return oldType;
    }

}
