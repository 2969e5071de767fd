/*
 * Picks a deployment-descriptor parser from the DOCTYPE of an XML string and returns the parsed
 * value of the root element. parse pulls the root element name and the DTD reference out of the
 * DOCTYPE text. getParser maps that reference to a DescriptorParser through the shared parserMap,
 * loading and caching the parser class on first use. parse then runs that parser over the whole
 * descriptor and picks the root element's entry from the resulting map.
 */
package com.raldaro.spotlight.parser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

public class DescriptorParserHelper {

  /**
   * Every failure, from a missing DOCTYPE to a parser exception, surfaces as
   * IllegalArgumentException. A wrapped parser exception keeps only its message.
   */
  public static Object parse(final String descriptor) {
    // first, find document entry in encapsulation
    int index = descriptor.indexOf("<!DOCTYPE");
    if (index == -1) throw new IllegalArgumentException("No DOCTYPE");

    // then, find the end of the DOCTYPE declaration
    int dtend = descriptor.indexOf('>', index);
    if (dtend == -1) throw new IllegalArgumentException("Malformed document");

    // Skips the nine characters of "<!DOCTYPE" plus the one separator after it, so doctype holds
    // everything up to the closing '>'.
    String doctype = descriptor.substring(index + 10, dtend);

    // skip leading white space
    for (index = 0; Character.isWhitespace(doctype.charAt(index)); ++index)
      ;

    int last = doctype.length();
    int end = index;

    // Scans from the first non-blank character to the next blank, and the text in between is the
    // root element name. For a doctype of "web-app PUBLIC ... web-app_2_3.dtd" this gives top
    // "web-app". A doctype with a name but no following blank reaches last and is rejected.
    while (true) {
      if (Character.isWhitespace(doctype.charAt(end))) {
        String top = doctype.substring(index, end);

        index = doctype.indexOf("http:", end);
        if (index == -1) throw new IllegalArgumentException(
                "Unknown DTD: <!DOCTYPE " + doctype + ">");

        end = doctype.indexOf(".dtd", index);
        if (end == -1) throw new IllegalArgumentException(
                "Unknown or missing DTD: <!DOCTYPE " + doctype + ">");

        // end + 4 keeps the ".dtd" suffix, so the text runs from the first "http:" after the name
        // through ".dtd" and can match a parserMap key exactly.
        String dtd = doctype.substring(index, end + 4);
        DescriptorParser dp = getParser(dtd);
        if (dp == null) throw new IllegalArgumentException(
                "No parser for DTD: " + dtd);

        try {
          StringReader sr = new StringReader(descriptor);
          Map m = dp.parse(sr);
          // The parser's map is keyed by top-level element name, so the root name found above
          // selects the result. A name with no entry yields null.
          return m.get(top);
        }
        catch (Exception e) {
          throw new IllegalArgumentException("Parse failure: " + e.getMessage());
        }
      }
      else if (++end == last) throw new IllegalArgumentException(
              "Malformed doctype: <!DOCTYPE " + doctype + ">");
    }
  }

  // maps a DTD URL to a parser class name, replaced by the parser instance once loaded
  private static HashMap parserMap;

  static {
    // Keys must equal the extracted "http:" through ".dtd" text exactly, and any other DTD
    // reference gets no parser.
    parserMap = new HashMap();

    parserMap.put("http://java.sun.com/j2ee/dtds/application-client_1_2.dtd",
            "com.raldaro.spotlight.parser.ApplicationClient_1_2Parser");
    parserMap.put("http://java.sun.com/dtd/application-client_1_3.dtd",
            "com.raldaro.spotlight.parser.ApplicationClient_1_3Parser");
    parserMap.put("http://java.sun.com/j2ee/dtds/application_1_2.dtd",
            "com.raldaro.spotlight.parser.Application_1_2Parser");
    parserMap.put("http://java.sun.com/dtd/application_1_3.dtd",
            "com.raldaro.spotlight.parser.Application_1_3Parser");
    parserMap.put("http://java.sun.com/dtd/connector_1_0.dtd",
            "com.raldaro.spotlight.parser.Connector_1_0Parser");
    parserMap.put("http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd",
            "com.raldaro.spotlight.parser.EjbJar_1_1Parser");
    parserMap.put("http://java.sun.com/dtd/ejb-jar_2_0.dtd",
            "com.raldaro.spotlight.parser.EjbJar_2_0Parser");
    parserMap.put("http://java.sun.com/j2ee/dtds/web-app_2_2.dtd",
            "com.raldaro.spotlight.parser.WebApp_2_2Parser");
    parserMap.put("http://java.sun.com/dtd/web-app_2_3.dtd",
            "com.raldaro.spotlight.parser.WebApp_2_3Parser");
    parserMap.put("http://java.sun.com/j2ee/dtds/web-jsptaglibrary_1_1.dtd",
            "com.raldaro.spotlight.parser.WebJsptaglibrary_1_1Parser");
    parserMap.put("http://java.sun.com/dtd/web-jsptaglibrary_1_2.dtd",
            "com.raldaro.spotlight.parser.WebJsptaglibrary_1_2Parser");
  }

  /**
   * Synchronized so a class-name entry is loaded and swapped for its instance once, and later
   * calls for the same DTD return that cached instance. A failed load prints the trace, leaves the
   * name in place so a later call tries again, and returns null, which parse reports as no parser.
   */
  private static synchronized DescriptorParser getParser(final String dtd) {
    Object entry = parserMap.get(dtd);
    if (entry == null) return null;
    if (entry instanceof String) {
      try {
        Class c = Class.forName((String) entry);
        DescriptorParser dp = (DescriptorParser) c.newInstance();
        parserMap.put(dtd, dp);
        return dp;
      }
      catch (Exception e) {
        e.printStackTrace();
        return null;
      }
    }
    else return (DescriptorParser) entry;
  }
}
