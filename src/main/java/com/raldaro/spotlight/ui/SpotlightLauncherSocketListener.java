/*
 * Runs a small HTTP listener thread whose port, backlog, document root and accepted hostnames and
 * IP addresses come from an XML file read in the constructor. The run loop accepts connections and
 * gives each socket its own RequestHandler thread, which answers clients outside the accepted sets
 * with 403. GET requests are served as files under the document root. Any other method is read as
 * an XML command, either as the raw body or from the form field named command on /command, and
 * passed to the registered WebServerListener, whose returned element is written back as XML.
 * Handlers read the outer instance's configuration and listener.
 */
package com.raldaro.spotlight.ui;

import com.raldaro.spotlight.util.logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class SpotlightLauncherSocketListener extends Thread {

	public static final int DEFAULT_PORT = 7878;
	
	private int port = DEFAULT_PORT;
	private int backlog = 50;
	private String docroot;
	/**
	 * Filled from the accept element; a client is let in when either its resolved hostname or its
	 * textual IP address is in the matching set.
	 */
	private Set validHostNames = new TreeSet();
	private Set validIPAddresses = new TreeSet();
	private ServerSocket serverSocket;
	private boolean running = true;
	/**
	 * Receives decoded commands; while it is null, command requests get a 503 reply.
	 */
	private WebServerListener listener;

	private static Logger log = Logger.getLogger(SpotlightLauncherSocketListener.class.getName());

	
	/** Creates a new instance of SpotlightLauncherSocketListener */
	public SpotlightLauncherSocketListener(String configFile) {
		// Any failure while parsing or binding is only logged, which leaves serverSocket null so
		// run returns at once.
		try {
		
			SAXBuilder builder = new SAXBuilder();
			Document doc = builder.build(new File(configFile));
			Element root = doc.getRootElement();
			Element listener = root.getChild("listener");
			
			// Both port and backlog must be integer attributes of the listener element, otherwise
			// parseInt throws and the socket is never opened.
			port = Integer.parseInt(listener.getAttributeValue("port"));
			backlog = Integer.parseInt(listener.getAttributeValue("backlog"));

			Element content = root.getChild("content");
			docroot = content.getAttributeValue("docroot");
			Element accept = root.getChild("accept");
			List ipList = accept.getChildren("ip-address");
			Iterator i = ipList.iterator();
			while (i.hasNext()) {
				Element ip = (Element) i.next();
				validIPAddresses.add(ip.getTextTrim());
				
			}
			
			List hostList = accept.getChildren("hostname");
			Iterator i1 = hostList.iterator();
			while (i1.hasNext()) {
				Element hostname = (Element) i1.next();
				validHostNames.add(hostname.getTextTrim());
			}
	       
		
			// The socket binds here, so the port is taken as soon as the object exists, before
			// start is called.
			serverSocket = new  ServerSocket(port, backlog);
		} catch (Exception e) {
			e.printStackTrace();
			log.warning("" + e.getMessage());
		}
	}
	
    public void setWebServerListener(WebServerListener l) {
   	 listener = l;
    }
 

	public void run() {
		System.out.println("Spotlight Launcher Socket Listener started...");
		log.config("Spotlight Launcher Socket Listener started...");
		while (running && serverSocket != null) {
				try {
					// Blocks until a client connects; each connection gets its own handler thread
					// so a slow client does not hold up the next accept.
					Socket s = serverSocket.accept();
					// create the request handler for this socket..
					RequestHandler rh = new RequestHandler(s);
					rh.start();
				} catch (Exception e) {
					log.warning("" + e.getMessage());
				}
		}
	}
	
	public static void main(String [] args) {
       SpotlightLauncherSocketListener  listener = new SpotlightLauncherSocketListener("config" + File.separator + "webserver.xml");
       listener.start();
	}
	

	  /**
	   * Serves one connection and closes its socket in the finally block on every path; its header
	   * map lives only for this request.
	   */
	  class RequestHandler extends Thread {
		
		private Socket s;
		private Map headerMap;
		
		public RequestHandler(Socket s) {
			headerMap = new TreeMap();
			this.s = s;
		}
       
		public void run() {

			try {
				InetAddress.getLocalHost();

				InetAddress inetaddress = s.getInetAddress();
				String hostIP = inetaddress.getHostAddress();
				// getHostName may do a reverse DNS lookup; the name and the IP are checked
				// separately against the two configured sets.
				String host = inetaddress.getHostName(); 

				BufferedReader in = new BufferedReader(
									new InputStreamReader(s.getInputStream()));
				PrintStream out = new PrintStream(s.getOutputStream()); 
				
				// Rejected only when neither the name nor the IP matches; the request itself is
				// then never read.
				if (!validHostNames.contains(host) && 
					!validIPAddresses.contains(hostIP)) {
                   out.println("HTTP/1.1 403 Forbidden");
                   out.println("");
                   out.println("<html><head><title>Spotlight Launcher</title></head>" +
                   		       "<body>Remote connections forbidden</body></html>");
                } else {

					String commandLine = in.readLine();
					if (commandLine == null) {
						return;
					}
					StringTokenizer st = new StringTokenizer(commandLine, " ", false);
					String command = st.nextToken();
					String argument = st.nextToken();
					String httpVersion = st.nextToken(); 
	
					String line = in.readLine();
					// Headers are read up to the first empty line, which ends the header block.
					while(line != null && line.length() > 0) {
					  addHeader(line);
					   line = in.readLine();
					}
	
					if (command.equalsIgnoreCase("GET")) {
					   if (argument.endsWith("/")) {
					   	 	// a directory was requested, serve its default file
					   	    argument += "index.html";	
					   }

					   argument = urlDecode(argument);					    
           			   String referer = (String)headerMap.get("referer");

			  		   // The referer is used only when its last segment has no dot and no trailing
			  		   // slash: a referer ending in /page with argument /img/x.gif gives
			  		   // /img/page/x.gif, and argument /x.gif gives /page/x.gif.
			  		   if (referer != null && !referer.endsWith("/")
			  		           && referer.indexOf('.', referer.lastIndexOf('/')) == -1) {
	      					String refererPath = referer.substring(referer.lastIndexOf('/'));
	
					        StringBuffer sb = new StringBuffer();
					        int lastSlash = argument.lastIndexOf('/');
					        
					        if (lastSlash != 0) {
						        sb.append(argument.substring(0, lastSlash));
					        }
					        
					        sb.append(refererPath);
					        sb.append(argument.substring(lastSlash));
					        argument = sb.toString();
					   }
					    String filename = argument;
	
						// Slashes become the platform separator before the path is appended to
						// docroot.
						filename = filename.replace('/', File.separatorChar);						
						File file = new File(docroot + filename);		
						if (file.isDirectory()) {
						   file = new File(docroot + filename + File.separator + "index.html");
						}
						
					    // A file whose canonical path lies outside docroot gets the same 404 as a
					    // missing one.
					    if (!file.exists() || !isInsideDocroot(file)) {
						  out.println("HTTP/1.1 404 Not found");
						} else {
						  out.println("HTTP/1.1 200 OK");
						  out.println("Server: Spotlight Web Server/1.0");
						  out.println("");
						  BufferedInputStream is	= new BufferedInputStream(new FileInputStream(file));
						  // Copies the file in 8 KB chunks until read returns -1.
						  byte[] buffer = new byte[8192];
						  int count = is.read(buffer, 0, buffer.length);
						  while (count != -1) {
						    out.write(buffer, 0, count);
						    count = is.read(buffer, 0, buffer.length);
						  }					  
						  is.close();
						}
				   } else {
						// Non-GET requests need a Content-Length header; without one the map
						// yields null and parseInt throws.
						int contentLength = Integer.parseInt( (String) headerMap.get("content-length"));
						char [] data = new char[contentLength];
						// content-length counts bytes; a non-ASCII char takes more than one
						int read = 0;
						int bytes = 0;
						// Ends once the re-encoded size of the chars read reaches Content-Length
						// or the stream ends; for ASCII text, bytes and chars advance together.
						while (bytes < contentLength) {
							int n = in.read(data, read, contentLength - read);
							if (n == -1) {
								break;
							}
							bytes += new String(data, read, n).getBytes().length;
							read += n;
						}
						String contentType = (String) headerMap.get("content-type");
						
						String xml = null;
						// On /command the body is form-encoded and the XML is the value of its
						// command field; other paths take the whole body as XML.
						if (argument.equalsIgnoreCase("/command")) {
						  Map bodyMap = buildBodyMap(data);
						  xml = (String)bodyMap.get("command");
						} else {
						  xml = new String(data);
						}

						SAXBuilder builder = new SAXBuilder();
						// Any external entity resolves to empty text, so parsing a request never
						// opens files or URLs named in it.
						builder.setEntityResolver(new EntityResolver() {
							public InputSource resolveEntity(String publicId, String systemId) {
								// never load external entities referenced by a request
								return new InputSource(new StringReader(""));
							}
						});
						// The body is parsed before the listener check, so malformed XML fails
						// even when no listener is set.
						Document doc = builder.build(new StringReader(xml));
						Element root = doc.getRootElement();		
						if (listener == null) {
							out.println("HTTP/1.1 503 Service Unavailable");
							out.println("");
						} else {
						Element response = handleCommand(root);
						XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat().setIndent("\t"));
						out.println("HTTP/1.1 200 OK");
						out.println("");
						outputter.output(response, out);  				  		 
						}
				   }
				}
			} catch (Exception e) {
				e.printStackTrace();
				log.warning("" + e.getMessage());
			} finally {
				try {
					s.close();
				} catch (Exception e) {
					e.printStackTrace();
					log.warning("" + e.getMessage());
				}
			}
		}
		
		private boolean isInsideDocroot(File file) throws IOException {
			// Both paths are canonical so that .. segments and symbolic links are resolved before
			// the comparison.
			String basePath = new File(docroot + File.separator).getCanonicalPath();
			String filePath = file.getCanonicalPath();
			if (filePath.equals(basePath)) {
				return true;
			}
			// Appending the separator keeps a sibling such as docs2 from matching a docroot named
			// docs.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return filePath.startsWith(prefix);
		}
		
		/**
		 * Passes the name attribute and the arguments child, either of which may be null, to the
		 * listener and returns its element as the response body.
		 */
		private Element handleCommand(Element command) {
			Element response = null;
			
			String commandName = command.getAttributeValue("name");  	
			Element arguments = command.getChild("arguments");
			response = listener.handleEvent(commandName, arguments);
			return response;
		}
		
		/**
		 * Splits on each '&' and each pair at its first '=', so a=1&b=x+y gives {a=1, b=x y}; a
		 * later duplicate key replaces the earlier one.
		 */
		private Map buildBodyMap(char [] data) {
			Map bodyMap = new TreeMap();
			String d = new String(data);
			
			int index = d.indexOf('&');
			int prevIndex = 0;
			while (index != -1) {
				String substr = d.substring(prevIndex, index);
				String key = urlDecode(substr.substring(0, substr.indexOf('=')));
				String value = urlDecode(substr.substring(substr.indexOf('=') + 1));
				bodyMap.put(key, value);				
				prevIndex = index + 1;
				index = d.indexOf('&', index + 1);
			} 
						
			/* 
			  Now get the last key/value pair.
			*/
			String substr = d.substring(prevIndex);
			String key = urlDecode(substr.substring(0, substr.indexOf('=')));
			String value = urlDecode(substr.substring(substr.indexOf('=') + 1));
			bodyMap.put(key, value);
						
			return bodyMap;
		}
				
		/**
		 * The name is everything before the first colon, lowercased so lookups can use fixed keys;
		 * the value skips the colon and one more character, so Content-Length: 42 gives
		 * content-length mapped to 42.
		 */
		private void addHeader(String str) {
			String attribute = str.substring(0, str.indexOf(':'));
			String value = str.substring(str.indexOf(':') + 2);
			headerMap.put(attribute.toLowerCase(), value); 			
		}
			
		/**
		 * '+' becomes a space before decoding, so an encoded %2B still ends up as a plus; each %XY
		 * is read as two hex digits and appended as one char, so a%20b becomes a b.
		 */
		private String urlDecode(String source) {
		  source = source.replace('+', ' ');		
		  StringBuffer sb = new StringBuffer();
		  int percentage = source.indexOf('%');
		  int prevPercentage = 0;
		  while (percentage != -1) {
		  	   sb.append(source.substring(prevPercentage, percentage)); 	
		  	   String code = source.substring(percentage + 1, percentage + 3);
		  	   int c = Integer.parseInt(code, 16);
		  	   sb.append((char)c);
		  	   prevPercentage = percentage + 3;
		  	   percentage = source.indexOf('%', percentage + 2);
		  }	
		  sb.append(source.substring(prevPercentage, source.length()));
		  return sb.toString();  	
		}    	  			
	}
}
