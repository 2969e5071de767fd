package com.raldaro.spotlight.collector.runtime.weblogic.parser;

import java.util.Hashtable;

/**
 * Describes one instrumented class. The reported fields start null and each is changed only by its
 * own setter.
 */
public class Instrument {

	private Hashtable instrumentedMethods;

	private String infrastructureVersion;

	private String className;

	private String instrumentationVersion;

	private String codeSource;

	/**
	 * Null means unknown. The boolean overload always stores a non-null value, so false means
	 * reported false.
	 */
	private Boolean isUsedInCallPath;

	/**
	 * Held as a Long so the full value from setLoadTime(long) fits without truncation.
	 */
	private Long loadTime;

	/**
	 * Constructor
	 */
	public Instrument() { }
	
	// accessors
	
	/**
	 * @return String
	 */
	public String getInfrastructureVersion() {
		return this.infrastructureVersion;
	}
	/**
	 * @return String
	 */
	public String getClassName() {
		return this.className;
	}
	/**
	 * @return String
	 */
	public String getInstrumentationVersion() {
		return this.instrumentationVersion;
	}	
	/**
	 * @return String
	 */
	public String getCodeSource() {
		return this.codeSource;
	}
	/**
	 * @return Boolean
	 */
	public Boolean getIsUsedInCallPath() {
		return this.isUsedInCallPath;
	}
	/**
	 * @return Long
	 */
	public Long getLoadTime() {
		return this.loadTime;
	}
	
	
	
	// mutators
	/**
	 * setInfrastructureVersion
	 * @param infrastructureVersion String
	 */	
	public void setInfrastructureVersion(String infrastructureVersion) {
		this.infrastructureVersion = infrastructureVersion;
	}
	/**
	 * setClassName
	 * @param className String
	 */	
	public void setClassName(String className) {
		this.className = className;
	}
	/**
	 * setInstrumentationVersion
	 * @param instrumentationVersion - String
	 */	
	public void setInstrumentationVersion(String instrumentationVersion) {
		this.instrumentationVersion = instrumentationVersion;
	}
	/**
	 * setCodeSource
	 * @param codeSource String
	 */	
	public void setCodeSource(String codeSource) {
		this.codeSource = codeSource;
	}
	/**
	 * setIsUsedInCallPath
	 * @param isUsedInCallPath Boolean
	 */	
	public void setIsUsedInCallPath(Boolean isUsedInCallPath) {
		this.isUsedInCallPath = isUsedInCallPath;
	}
	/**
	 * setLoadTime
	 * @param loadTime Long
	 */	
	public void setLoadTime(Long loadTime) {
		this.loadTime = loadTime;
	}

	// mutators
	/**
	 * setIsUsedInCallPath
	 * @param isUsedInCallPath boolean
	 */	
	public void setIsUsedInCallPath(boolean isUsedInCallPath) {
		this.isUsedInCallPath = new Boolean(isUsedInCallPath);
	}
	/**
	 * setLoadTime
	 * @param loadTime long
	 */	
	public void setLoadTime(long loadTime) {
		this.loadTime = new Long(loadTime);
	}

}
