/*
 * Answers attribute lookups by name for one parsed servlet. "name" is answered at all times. Every
 * other attribute is answered only while the owning web application proxy reports its server
 * running, and is null otherwise. An unknown name throws IllegalArgumentException.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;
import com.raldaro.spotlight.collector.runtime.weblogic.parser.Servlet;

import java.io.Serializable;

public class WLServletProxy implements Serializable, Provider {
    static final long serialVersionUID = -4390197923764724304L;

    /**
     * Must be set through setServlet before getAttribute is called. It can be replaced at any time
     * with fresh data.
     */
    private volatile Servlet servlet;
    private WLWebApplicationProxy webAppProxy;

    public WLServletProxy(WLWebApplicationProxy webAppProxy) {
        this.webAppProxy = webAppProxy;
    }

    /**
     * The lock covers only the assignment. getAttribute reads the field without it; the field is
     * volatile, so it sees the latest servlet.
     */
    public void setServlet(Servlet s) {
        synchronized (this) {
            this.servlet = s;
        }
    }

    public Object getAttribute(String attributeName) throws IllegalArgumentException 
    {
        // Checked before the running test, so the name is still available while the server is
        // down.
        if (attributeName.equals("name")) {
            return servlet.getName();
        }
        
        //Collected attributes 
        if(!webAppProxy.isServerRunning()) 
            return null;

        // Each supported name maps directly to one getter on the current servlet; nothing is
        // cached here.
        if (attributeName.equals("contextPath")) {
            return servlet.getContextPath();
        } else if (attributeName.equals("executionTimeAvg")) {
            return servlet.getExecutionTimeAvg();
        } else if (attributeName.equals("executionTimeLow")) {
            return servlet.getExecutionTimeLow();
        } else if (attributeName.equals("executionTimeHigh")) {
            return servlet.getExecutionTimeHigh();
        } else if (attributeName.equals("executionTimeTotal")) {
            return servlet.getExecutionTimeTotal();
        } else if (attributeName.equals("invocationsTotal")) {
            return servlet.getInvocationsTotal();
        } else if (attributeName.equals("poolMaxCapacity")) {
            return servlet.getPoolMaxCapacity();
        } else if (attributeName.equals("reloadsTotal")) {
            return servlet.getReloadsTotal();
        } else if (attributeName.equals("servletPath")) {
            return servlet.getServletPath();
        } else if (attributeName.equals("servletClass")) {
            return servlet.getServletClass();
        } else {
            // Names are matched exactly and are case-sensitive, so "ContextPath" reaches this
            // branch.
            throw new IllegalArgumentException("Attribute " + attributeName + " not found in WLServletProxy");
        }
    }
}
