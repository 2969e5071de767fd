/*
 * Small HTTP server for the launcher. Construction reads the document root from webserver.xml,
 * binds a ServerSocket on the first port that works, and starts a listener thread that hands each
 * accepted connection to a ClientHttpWorker, which calls back into processCommand. GET requests
 * stream files from the document root. POST requests carry an XML command, and the server answers
 * with a launcher-response element. The most recently accepted connection is kept in the volatile
 * socket field: the listener thread writes it and sendCommand reads it, so the listener is already
 * running when a constructor returns.
 */
package com.raldaro.spotlight.client.launcher;

import com.raldaro.spotlight.gui.utils.GuiUtils;
import com.raldaro.spotlight.launcher.socket.ClientHttpWorker;
import com.raldaro.spotlight.launcher.socket.CommandProcessor;
import com.raldaro.spotlight.launcher.socket.Defaults;
import com.raldaro.spotlight.ui.ControlCenterFrame;
import com.raldaro.spotlight.ui.ControlCenterFrameFactory;
import com.raldaro.spotlight.util.logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Simple http socket that serves files from a document root and handles
 * launcher commands posted as xml, such as bringing the GUI to the
 * foreground.
 */
public class SowlHttpSocket implements CommandProcessor {
    private static Logger log = Logger.getLogger(SowlHttpSocket.class.getName());

    /**
     * Volatile because the listener thread assigns it while sendCommand reads it on another
     * thread.
     */
    volatile Socket socket;
    /**
     * Stays null if every bind attempt in createSocket fails.
     */
    ServerSocket serverSocket;
    private int port;
    /**
     * Added to port after each bind attempt, whether or not it succeeded.
     */
    private int portOffset;
    private int maxSocketCreationAttempts;
    /**
     * Default kept when webserver.xml can't be read or parsed; otherwise replaced by the content
     * element's docroot attribute.
     */
    private String docroot = Defaults.DOC_ROOT;


    /**
     * Constructor that uses default port values
     */
    public SowlHttpSocket() {
        init(Defaults.DEFAULT_START_PORT,
             Defaults.PORT_OFFSET_DEFAULT,
             Defaults.MAX_SOCKET_CREATION_ATTEMPTS_DEFAULT);
    }


    /**
     * Constructor that uses the specified port values
     */
    public SowlHttpSocket(int port) {
        init(port,
             Defaults.PORT_OFFSET_DEFAULT,
             Defaults.MAX_SOCKET_CREATION_ATTEMPTS_DEFAULT);
    }


    /**
     * Constructor that uses the specified port values
     */
    public SowlHttpSocket(int port,
                          int portOffset,
                          int maxSocketCreationAttempts) {
        init(port, portOffset, maxSocketCreationAttempts);
    }


    private void init(int port,
                      int portOffset,
                      int maxSocketCreationAttempts) {
        this.port = port;
        this.maxSocketCreationAttempts = maxSocketCreationAttempts;
        this.portOffset = portOffset;

        String slConfigFile = "" + GuiUtils.ROOT_PATH + "config" + File.separator +
                              "webserver.xml";
        // Read and parse failures are only logged, so the default docroot stays and the server
        // still starts.
        try {
            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(new File(slConfigFile));
            Element root = doc.getRootElement();
            Element content = root.getChild("content");
            docroot = content.getAttributeValue("docroot");
        }
        catch (JDOMException jde) {
            log.warning("JDOMException in parsing " + slConfigFile, jde);
        }
        catch (IOException ioe) {
            log.warning("IOException in reading " + slConfigFile, ioe);
        }

        // Must come after docroot is set, because createSocket starts the listener that serves
        // files from it.
        createSocket();
    }


    /**
     * Return local port number to which socket is bound.
     *
     * @return port number to which the socket is bound.
     */
    public int getPort() {
        // Throws NullPointerException if no bind attempt succeeded.
        return serverSocket.getLocalPort();
    }


    /**
     * Parse out the first few commands we expect to see in a url from a web
     * browser (or simulating http request) and handle them accordingly.
     */
    public void processCommand(BufferedReader in, String commandLine, Socket client) {
        // Expects a request line such as "GET /index.html HTTP/1.1"; with fewer than three tokens
        // nextToken throws NoSuchElementException, which the catches below do not handle, though
        // finally still closes the client.
        String command = null;
        try {
            StringTokenizer st = new StringTokenizer(commandLine, " ", false);
            command = st.nextToken();
            String argument = st.nextToken();
            String version = st.nextToken();

            log.config("Processing command " + command + " " + argument);

            // Keys are lower-cased by addHeader, so lookups such as "content-length" ignore the
            // client's capitalisation.
            Map headerMap = new TreeMap();
            String line = in.readLine();
            // Headers end at the first blank line; any body is left unread in the reader for
            // handlePostRequest.
            while (line != null && line.length() > 0) {
                addHeader(line, headerMap);
                line = in.readLine(); //get next line
            }

            // Any other method gets no reply, and the connection is simply closed in finally.
            if (command.equalsIgnoreCase("GET")) {
                handleGetRequest(client, argument, headerMap);
            }
            else if (command.equalsIgnoreCase("POST")) {
                OutputStream outStream = client.getOutputStream();
                handlePostRequest(in, outStream, argument, headerMap);
            }
        }
        catch (SocketException se) {
            log.warning("Spotlight socket exception, socket closed.", se);
            try {
                client.close();
                // Setting the local to null keeps finally from closing the socket a second time.
                client = null;
            }
            catch (IOException ie) {
                log.warning("Could not close client socket connection", ie);
                client = null;
            }
        }
        catch (IOException ioe) {
            log.warning("IOException in handling command " + command, ioe);
        }
        finally {
            // Each request is answered on its own connection, which is closed here whatever the
            // outcome.
            try {
                if (client != null) {
                    client.close();
                    client = null;
                }
            }
            catch (Exception e) {
                log.warning("Exception in handling command " + command, e);
            }
        }
    }


    /**
     * This method sends a message to the client of the most recently
     * accepted socket connection.  It can be used so that the
     * client can send and receive messages without having to create another
     * socket after the initial connection has been established.
     *
     * @param command command string to pass to the client.
     */
    public boolean sendCommand(String command) {
        PrintWriter out = null;
        try {
            // Null until the listener accepts its first connection.
            if (socket == null) {
                return false;
            }
            else {
                // Autoflush, so println sends at once; the writer is left open because closing it
                // would close the socket's stream.
                out = new PrintWriter(socket.getOutputStream(), true);
                out.println(command);
            }
        }
        catch(IOException ioe) {
            log.warning("warning in sending command " + command, ioe);
            return false;
        }
        return true;
    }


    private void createSocket() {
        int currentCreationAttempts = 0;
        // Tries port, port+offset, port+2*offset and so on. Example: port 8080, offset 1 and 3
        // attempts try 8080, 8081 and 8082, stopping at the first bind that succeeds.
        while (serverSocket == null &&
               currentCreationAttempts < maxSocketCreationAttempts) {
            try {
                serverSocket = new ServerSocket(port);
                log.config("SpotlightHttpSocket listening on port " +
                         serverSocket.getLocalPort());
            }
            catch (IOException ioe) {
                log.warning("Could not create SpotlightHttpSocket at port " +
                         port, ioe);
            }
            catch (Exception e) {
                log.warning("Could not create SpotlightHttpSocket at port " +
                         port, e);
            }
            finally {
                // Runs after a successful bind too, so port ends one offset past the bound port;
                // getPort asks the socket for the real port instead.
                port += portOffset;
                currentCreationAttempts++;
            }
        }

        run();
    }


    public void run() {
        // This instance is passed both as the owner and as the command processor; SocketListener
        // extends Thread but is used here as a Runnable inside another Thread.
        Thread t = new Thread(new SocketListener(this, serverSocket, this));
        t.start();
    }


    private void handleGetRequest(Socket s, String argument, Map headerMap) {
        // Example: "/docs/" becomes "/docs/" followed by the default HTML file name.
        if (argument.endsWith("/")) {
            argument = argument + Defaults.HTML_FILE_NAME;
        }

        // Runs after the default name is appended; escapes such as %20 become characters here.
        argument = urlDecode(argument);

        // insert the last path segment of the referring page before the
        // requested file name when the resulting file exists
        String referer = (String) headerMap.get("referer");
        if (referer != null && !referer.endsWith("/")) {
            String path = referer.substring(referer.lastIndexOf('/'));
            StringBuffer sb = new StringBuffer();
            int lastSlash = argument.lastIndexOf('/');
            if (lastSlash != 0) {
                sb.append(argument.substring(0, lastSlash));
            }
            sb.append(path);
            sb.append(argument.substring(lastSlash));
            String candidate = sb.toString();
            if (new File(docroot + candidate.replace('/', File.separatorChar)).exists()) {
                argument = candidate;
            }
        }

        String filename = argument.replace('/', File.separatorChar);
        File file = new File(docroot + filename);
        // A directory request is served the directory's default HTML file.
        if (file.isDirectory()) { // use the default html file
            file = new File(docroot + filename + File.separator + Defaults.HTML_FILE_NAME);
            headerMap.put("referer", referer + "/" + Defaults.HTML_FILE_NAME);
        }

        try {
            PrintStream out = new PrintStream(s.getOutputStream());
            // Also answers 404 for any file whose canonical path lies outside docroot, such as one
            // reached through ".." segments.
            if (!file.exists() || !isInsideDocroot(file)) {
                log.warning("SpotlightHttpSocket could not find file " +
                         file.getName());
                out.println("HTTP/1.1 404 Not found");
            }
            else {
                // Only a status line and a Server header are sent, with no Content-Type or
                // Content-Length; the body ends when the connection is closed.
                out.println("HTTP/1.1 200 OK");
                out.println("Server: Spotlight Web Server/1.0");
                out.println("");

                BufferedInputStream bis =
                        new BufferedInputStream(new FileInputStream(file));

                // Copies in 8192-byte chunks until read returns -1 at end of file.
                byte[] buffer = new byte[8192];
                int count;
                count = bis.read(buffer, 0, 8192);
                while (count != -1) {
                    out.write(buffer, 0, count);
                    count = bis.read(buffer, 0, 8192);
                }

                bis.close();
            }
        }
        catch (Exception e) {
            log.warning("Error in processing Get request ", e);
        }
    }


    /**
     * Compares canonical paths, which resolve ".." and symbolic links. Example: docroot /srv/web
     * accepts /srv/web/a.html but not /srv/webx/a.html, and the equality branch accepts docroot
     * itself.
     */
    private boolean isInsideDocroot(File file) throws IOException {
        String basePath = new File(docroot + File.separator).getCanonicalPath();
        // getCanonicalPath drops a trailing separator, so one is added back; without it a sibling
        // directory sharing the prefix would also match.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath) ||
               (filePath + File.separator).equals(basePath);
    }


    private void handlePostRequest(BufferedReader in,
                                   OutputStream outStream,
                                   String argument,
                                   Map headerMap) {


        try {
            PrintStream out = new PrintStream(outStream);
            // A Content-Length header is required; if it is missing, parseInt throws, the
            // exception is caught below and logged, and no reply is sent.
            int count =
                    Integer.parseInt((String) headerMap.get("content-length"));
            char[] buffer = new char[count];
            // content-length counts bytes; a non-ASCII char takes more than one
            int read = 0;
            int bytes = 0;
            // Loops because one read may return fewer chars than asked for, and stops early if the
            // stream ends. Bytes are counted by encoding each chunk with the platform charset.
            // Example: with UTF-8, Content-Length 4 and body "é!!", the three chars encode to 4
            // bytes, the loop ends, and the last buffer slot stays a null char.
            while (bytes < count) {
                int n = in.read(buffer, read, count - read);
                if (n == -1) {
                    break;
                }
                bytes += new String(buffer, read, n).getBytes().length;
                read += n;
            }

            String contentType = (String) headerMap.get("content-type");
            String xmlString = null;
            Map bodyMap = null;
            // Example: the body command=%3Cc+name%3D%22GuiToFront%22%2F%3E yields the XML <c
            // name="GuiToFront"/>.
            if (argument.equalsIgnoreCase("/command")) {
                // we came in through '/command' url
                // the body holds command=xml
                bodyMap = buildBodyMap(buffer);
                xmlString = (String) bodyMap.get("command");
            }
            else {
                // otherwise the whole body is taken as xml
                xmlString = new String(buffer);
            }

            SAXBuilder builder = new SAXBuilder();
            // request bodies are untrusted: do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Malformed XML throws JDOMException, which is caught below, so the client gets no
            // reply before the connection closes.
            Document doc = builder.build(new StringReader(xmlString));
            Element root = doc.getRootElement();

            Element response = handleCommand(root);
            // The reply is the status line, a blank line and the element, with no other headers.
            XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat().setIndent("\t"));
            out.println("HTTP/1.1 200 OK");
            out.println("");
            outputter.output(response, out);
        }
        catch (IOException ioe) {
            log.warning("Could not parse POST request with argument " + argument,
                     ioe);
        }
        catch (JDOMException jde) {
            log.warning("Could not parse POST request with argument " + argument,
                     jde);
        }
        catch (Exception e) {
            log.warning("Could not parse POST request with argument " + argument,
                     e);
        }
    }


    private Element handleCommand(Element command) {
        // A root element without a name attribute makes handling fail with an exception, which
        // handlePostRequest catches and logs.
        String commandName = command.getAttributeValue("name");
        Element response = new Element("launcher-response");
        response.setAttribute("command", commandName);
        Element arguments = command.getChild("arguments");

        log.config("SpotlightHttpSocket handling command " + commandName);

        // GuiToFront and unknown names both return the response with only its command attribute;
        // only Sowl-Socket? adds status="success".
        if (commandName.equalsIgnoreCase("GuiToFront")) {
            ControlCenterFrame ccFrame = ControlCenterFrameFactory.getControlCenterFrame();
            ccFrame.toFront();
        }
        else if (commandName.equalsIgnoreCase("Sowl-Socket?")) {
            response.setAttribute("status", "success");
        }

        return response;
    }


    /**
     * Splits the body on '&' and each pair on its first '='. Example: "command=%3Cx%2F%3E&a=b"
     * gives {a="b", command="<x/>"}. A pair without '=' makes substring throw, and a repeated key
     * overwrites the earlier value.
     */
    private Map buildBodyMap(char[] data) {
        Map bodyMap = new TreeMap();
        String decoded = new String(data);
        int prevIndex = 0;
        for (int index = decoded.indexOf('&');
             index != -1;
             index = decoded.indexOf('&', index + 1)) {
            String substr = decoded.substring(prevIndex, index);
            String key = urlDecode(substr.substring(0, substr.indexOf('=')));
            String value = urlDecode(substr.substring(substr.indexOf('=') + 1));
            bodyMap.put(key, value);
            prevIndex = index + 1;
        }

        // The last pair has no trailing '&', so it is handled after the loop.
        String substr = decoded.substring(prevIndex);
        String key = urlDecode(substr.substring(0, substr.indexOf('=')));
        String value = urlDecode(substr.substring(substr.indexOf('=') + 1));

        bodyMap.put(key, value);
        return bodyMap;
    }


    private void addHeader(String headerLine, Map headerMap) {
        // Expects "Name: value" with one space after the colon, since two characters are skipped;
        // a line without ':' throws StringIndexOutOfBoundsException, and a repeated header
        // replaces the earlier one.
        String attribute = headerLine.substring(0, headerLine.indexOf(':'));
        String value = headerLine.substring(headerLine.indexOf(':') + 2);
        headerMap.put(attribute.toLowerCase(), value);
    }


    /**
     * Writes the parsed headers to standard output in key order.
     */
    private void printHeader(Map headerMap) {
        System.out.println("***HEADER***");
        Iterator i = headerMap.keySet().iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            String value = (String) headerMap.get(key);
            System.out.println("\t" + key + " = " + value);
        }
    }


    /**
     * Turns '+' into a space first, then replaces each %XX with the char whose code is that hex
     * value; bytes are not combined, so a multi-byte UTF-8 sequence becomes several chars.
     * Example: "a+b%2Fc" gives "a b/c". A '%' followed by fewer than two characters, or by non-hex
     * digits, throws.
     */
    private String urlDecode(String source) {
        source = source.replace('+', ' ');
        StringBuffer sb = new StringBuffer();
        int prevIndex = 0;
        for (int index = source.indexOf('%');
             index != -1;
             index = source.indexOf('%', index + 2)) {
            sb.append(source.substring(prevIndex, index));
            int code =
                    Integer.parseInt(source.substring(index + 1, index + 3), 16);
            sb.append((char) code);

            prevIndex = index + 3;
        }
        sb.append(source.substring(prevIndex, source.length()));

        return sb.toString();
    }


    /**
     * Socket thread responsible for listening for incoming http
     * requests.
     */
    public static class SocketListener extends Thread {
        private ServerSocket serverSocket;
        private SowlHttpSocket sowlSocket;
        /**
         * The instance whose socket field receives each accepted connection.
         */
        private final SowlHttpSocket owner;


        public SocketListener(SowlHttpSocket owner,
                              ServerSocket serverSocket,
                              SowlHttpSocket sowlSocket) {
            this.owner = owner;
            this.serverSocket = serverSocket;
            this.sowlSocket = sowlSocket;
        }


        /**
         * Loops with no exit. accept blocks until a client connects, each connection replaces
         * owner.socket and then gets its own worker thread, so requests are handled concurrently.
         */
        public void run() {
            while (true) {
                try {
                    owner.socket = serverSocket.accept();
                    ClientHttpWorker w =
                            new ClientHttpWorker(owner.socket, sowlSocket);
                    Thread t = new Thread(w);
                    t.start();
                }
                catch (IOException ioe) {
                    // A failed accept is logged and the loop carries on.
                    log.warning("IOException in creating client http worker", ioe);
                }
            }
        }
    }


    public static void main(String[] args) {
        // Takes the port from args[0], waits 40 seconds, then prints the result of sending a line
        // to the most recently accepted client; the listener thread keeps the process running
        // after main returns.
        int port = new Integer(args[0]).intValue();

        SowlHttpSocket ls = new SowlHttpSocket(port);
        try {
            System.out.println("sleeping");
            Thread.sleep(40000);
            System.out.println(" result is " +
                               ls.sendCommand("<LaunchNewSpotlight>"));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
