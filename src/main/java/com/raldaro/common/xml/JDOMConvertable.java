package com.raldaro.common.xml;

import org.jdom.Element;

/**
 * This interface should be implemented by all objects which provide
 * to provide their XML representation as a JDOM Element.
 *
 *
 * @version
 * $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $
 *
 */
public interface JDOMConvertable
{
	/**
	 * Implementations should accept in fromXML the same element shape their toXML produces, so an
	 * object can be rebuilt from its own output.
	 */
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";


	/**
	 * Creates an XML representation of the object as a JDOM Element.
	 * @return <tt>Element</tt> The object's XML representation.
	 */
	public Element toXML ();


	/**
	 * Fills in the contents of the object from an XML Element previously
	 * produced by the object.
	 * @param xml <tt>Element</tt> The XML element from which object
	 * information will be extrated.
	 */
	public void fromXML ( Element xml );

}
