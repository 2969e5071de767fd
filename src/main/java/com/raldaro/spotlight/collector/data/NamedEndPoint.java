/*
 * Adds a name to an endpoint, keeping the host and port in the EndPoint superclass, and caches a
 * text form that puts the name in front of the endpoint text.
 */
package com.raldaro.spotlight.collector.data;

import java.io.Serializable;

public class NamedEndPoint extends EndPoint implements Serializable {
	static final long serialVersionUID = 1L;

	public final String name;
	
    StringBuffer sb = new StringBuffer();
    private String toString;
    
  public NamedEndPoint(String name, String hostName,int port) {
    super(hostName, port);
    this.name = name;
  }

  public String getName() {
      return name;
  }
  
  public String toString() {
      if (toString == null) {
          // The name is joined straight onto the endpoint text with no separator and cached on
          // first call, so a null name shows up as "null" at the front.
          toString = new StringBuffer().append(name).append(super.toString()).toString();
      }

      return toString;
  }
  
  
}
