/*
 * Holds one application's name, URL and deployed and modified flags, along with its web
 * applications and EJB modules, each keyed by its name.
 */
package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.Hashtable;

public class Application {

	private String name;
	private Boolean deployed;
	private Boolean modified;
	private String url;
	/**
	 * Keyed by getName(), so adding a second entry with the same name replaces the first, and the
	 * getters return values in Hashtable order rather than insertion order.
	 */
	private Hashtable webApplication = new Hashtable();
	private Hashtable ejbJars = new Hashtable();

	public WebApplication[] getWebApplications() {
		WebApplication[] wa = new WebApplication[0];
		return (WebApplication[])webApplication.values().toArray(wa);	
	}

	public EJBModule[] getEJBModules() {
		EJBModule[] ejm = new EJBModule[0];
		return (EJBModule[])ejbJars.values().toArray(ejm);
	}

	public void addWebApplication(WebApplication wa) {
		// A null module is ignored; a module whose getName() returns null would make Hashtable.put
		// throw NullPointerException.
		if (wa != null) {
			webApplication.put(wa.getName(), wa);
		}
	}

	public void addEjbModule(EJBModule ejm) {
		if (ejm != null) {
			ejbJars.put(ejm.getName(), ejm);
		}
	}

	public String getName() {
		return name;
	}

	public Boolean getDeployed() {
		return deployed;
	}

	public Boolean getModified() {
		return modified;
	}

	public String getUrl() {
		return url;
	}

	public void setName(String s) {
		name = s;
	}

	public void setDeployed(Boolean b) {
		deployed = b;
	}

	public void setModified(Boolean b) {
		modified = b;
	}

	public void setUrl(String s) {
		url = s;
	}

	/**
	 * The primitive overloads box the flag; the Boolean overloads also accept null, which means
	 * the flag is unset.
	 */
	public void setDeployed(boolean b) {
		deployed = new Boolean(b);
	}

	public void setModified(boolean b) {
		modified = new Boolean(b);
	}

}
