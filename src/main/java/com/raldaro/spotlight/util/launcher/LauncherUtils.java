/*
 * Sends XML commands to a launcher over HTTP and reads the launcher's port from a webserver.xml
 * file. buildCommand wraps the argument elements in a launcher-command element; sendCommand posts
 * it and parses the reply into its root element. sendCommand returns null on any failure, which
 * isSpotlightLauncherRunning reads as no launcher answering on the port that readPort gives.
 */
package com.raldaro.spotlight.util.launcher;

import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.ui.SpotlightLauncherSocketListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Talks to a Spotlight launcher: the XML commands it takes over HTTP, and the port it listens
 * on, which is the port of the listener element of its config/webserver.xml.
 */
public class LauncherUtils {

    /**
     * A launcher runs on the port of the given webserver.xml when something there answers a
     * GetLauncherVersion command.
     */
    public static boolean isSpotlightLauncherRunning(String webserverXmlPath) {
        // An empty argument list still yields an empty arguments element inside the command.
        Element command = buildCommand("GetLauncherVersion", new ArrayList());
        return sendCommand("http://localhost:" + readPort(webserverXmlPath), command) != null;
    }

    /**
     * The port of the launcher of this installation, from ROOT/config/webserver.xml.
     */
    public static int getPort() {
        return readPort(GuiUtils.ROOT_PATH + "config" + File.separator + "webserver.xml");
    }

    /**
     * A file that cannot be read gives the launcher's default port.
     */
    private static int readPort(String webserverXmlPath) {
        try {
            // A file without a listener element makes getChild return null, so the next step
            // throws and the default port is used.
            Element listener = new SAXBuilder().build(new File(webserverXmlPath)).getRootElement().getChild("listener");
            // A missing or non-numeric port attribute makes parseInt throw, which also falls
            // through to the default.
            return Integer.parseInt(listener.getAttributeValue("port"));
        }
        catch (Exception e) {
            return SpotlightLauncherSocketListener.DEFAULT_PORT;
        }
    }

    /**
     * Each item of argumentList must be a JDOM Element; any other object makes the cast below
     * throw ClassCastException.
     */
    public static Element buildCommand(String commandName, List argumentList) {
        
        /*
         *        <launcher-command name="commandName">
         *               <arguments>
         *                      <argument name="argumentname">argumentvalue</argument>
         *               </arguments>
         *        </launcher-command>
         */

        Element command = new Element("launcher-command");
        command.setAttribute("name", commandName);
        
        Element arguments = new Element("arguments");
        Iterator i = argumentList.iterator();
        while (i.hasNext()) {
            Element arg = (Element)i.next();
            arguments.addContent(arg);
        }
        command.addContent(arguments);
        
        return command;
    }

    public static Element sendCommand(String urlString, Element command) {
        HttpURLConnection conn = null;
        PrintStream out = null;
        BufferedReader br = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.connect();
            
            out = new PrintStream(conn.getOutputStream());
            XMLOutputter outputter = new XMLOutputter();
            String xmlString = outputter.outputString(command);
            // The command is written as one line followed by an empty line.
            out.println(xmlString + "\n");
            out.flush();
            
            br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // Reply lines are joined with no separator, so line breaks in the reply are lost
            // before parsing.
            String line = br.readLine();
            StringBuffer sb = new StringBuffer();
            while (line != null) {
                sb.append(line);
                line = br.readLine();
            }
            // Disconnecting here, before parsing, is harmless: the finally block disconnects
            // again.
            conn.disconnect();
            
            SAXBuilder builder = new SAXBuilder();
            // Resolve external entities and DTDs to nothing
            builder.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Returning empty input means a DOCTYPE or external entity in the reply adds
                    // nothing to the parsed document.
                    return new InputSource(new StringReader(""));
                }
            });
            Document doc = builder.build(new StringReader(sb.toString()));
            return doc.getRootElement();            
        }
        catch (Exception e) {
            // A bad URL, a refused connection, an I/O error or a reply that is not well-formed XML
            // all end here as null.
            return null;
        }
        finally {
            // Close errors are ignored so that they cannot replace the result or the exception
            // already on its way out.
            if (br != null) {
                try {
                    br.close();
                }
                catch (IOException e) {
                }
            }
            if (out != null) {
                out.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
