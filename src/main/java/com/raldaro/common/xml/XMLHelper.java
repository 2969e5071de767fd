package com.raldaro.common.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;

import org.jdom.output.XMLOutputter;

/**
 * This class provides functions that asssist in converting JDOMConvertable
 * objects to their XML representation.
 *
 *
 * @version
 * $Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $
 *
 */
public final class XMLHelper
{
	public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";


	/**
	 * Produces the String representation of the specified object. If the
	 * String representation cannot be generated because of an Exception,
	 * a simple XML comment indicating the problem is produced.
	 * @param o <tt>JDOMConvertable</tt>The object to be converted.
	 * @return <tt>String</tt> The object's XML reprsentation.
	 */
	public static String toString ( JDOMConvertable o )
	{
		StringWriter	writer;

		// The 1024 is only the starting buffer size; the writer grows as needed.
		writer = new StringWriter( 1024 );

		try
		{
			// Any exception thrown by toXML or the outputter, not only I/O errors, is turned into
			// an XML comment instead of being propagated.
			write( o, writer );
		}

		catch ( Exception e )
		{
			// If the exception message contains "--" the result is not a well-formed XML comment.
			return( "<!-- Exception while writing JDOMConvertable object.\n[" +
			        o.getClass().getName() + "]\n" +
			        e.getMessage() + " -->" );
		}

		return( writer.toString() );
	}


	/**
	 * Writes the specified object to the specified OutputStream as an XML
	 * document.
	 * @param o <tt>JDOMConvertable</tt> The object to be written.
	 * @param out <tt>OutputStream</tt> The stream where the object should be
	 * written.
	 * @throws IOException If an I/O error is encountered.
	 */
	public static void write( JDOMConvertable o, OutputStream out )
	   throws IOException
	{
		XMLOutputter	xmlOut;

		xmlOut = new XMLOutputter();
		// toXML is called on every write, so the element tree is rebuilt each time rather than
		// cached.
		xmlOut.output( o.toXML(), out );
	}


	/**
	 * Writes the specified object to the specified Writer as an XML
	 * document.
	 * @param o <tt>JDOMConvertable</tt> The object to be written.
	 * @param out <tt>Writer</tt> The Writer where the object should be
	 * written.
	 * @throws IOException If an I/O error is encountered.
	 */
	public static void write( JDOMConvertable o, Writer out )
	   throws IOException
	{
		XMLOutputter	xmlOut;

		xmlOut = new XMLOutputter();
		xmlOut.output( o.toXML(), out );
	}

}
