/*
 * Serializable holder of descriptive data about an instrumented class, filled through setters and
 * read through matching getters, and usable wherever a Provider is expected.
 */
package com.raldaro.spotlight.collector.runtime.weblogic;

import com.raldaro.spotlight.collector.runtime.Provider;

import java.io.Serializable;
import java.util.Hashtable;

public class InstrumentProxy implements Serializable, Provider {

  private String infrastructureVersion;
  private String className;
  private String instrumentationVersion;
  private String codeSource;
  /**
   * Boxed types let these fields stay null until they are set.
   */
  private Boolean isUsedInCallPath;
  private Long loadTime;
  private Hashtable instrumentedMethods;

  public String getInfrastructureVersion(){return infrastructureVersion;}
  public String getClassName(){return className;}
  public String getInstrumentationVersion(){return instrumentationVersion;}
  public String getCodeSource(){return codeSource;}
  public Boolean getIsUsedInCallPath(){return isUsedInCallPath;}
  public Long getLoadTime(){return loadTime;}

  public void setInfrastructureVersion(String s){infrastructureVersion = s;}
  public void setClassName(String s){className = s;}
  public void setInstrumentationVersion(String s){instrumentationVersion = s;}
  public void setCodeSource(String s){codeSource = s;}
  public void setIsUsedInCallPath(Boolean b){isUsedInCallPath = b;}
  public void setLoadTime(Long l){loadTime = l;}
  /**
   * Primitive overloads wrap the value in a new Boolean or Long, so either form of setter gives
   * the same getter result.
   */
  public void setIsUsedInCallPath(boolean b){isUsedInCallPath = new Boolean(b);}
  public void setLoadTime(long l){loadTime = new Long(l);}

  /**
   * Returns null for any attribute name, so ProxyStore.getName on this object gives null.
   */
  public Object getAttribute(String attributeName) throws IllegalArgumentException{return null;}
}
