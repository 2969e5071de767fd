package com.raldaro.common.protocols.email;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * This class provides base operation that can be used for 
 * various protocols. Client can override necessary operations
 * based their specific protocol.
 */

public abstract class MailClient {

    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
    /**
     * START is 0 and is shared by all subclasses. Each subclass numbers its own states and must
     * avoid 0.
     */
    protected static final int START = 0;
    protected String hostName;
    protected int port;
    protected int timeout;
    protected String errormessage; // Keeps error message from server for history.
    protected String firstmessage; // Keeps first server message.
    protected int state;
    protected Socket socket;
    protected BufferedReader is;
    protected PrintStream ps;

    protected MailClient() {
        // Prevent instantiation.
        super();
    }

    /**
     * Connects mail client specified by hostname and port.
     *
     * @throws java.io.IOException if connection fails.
     * @see MailClient
     */

    public boolean connect() throws IOException {
        // init runs first so that errormessage and state are reset even when the socket fails.
        init();
        try {
            socket = new Socket(hostName, port);
            // A timeout of 0 means reads block indefinitely. A positive value makes readLine throw
            // after that many milliseconds.
            socket.setSoTimeout(timeout);
            is = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            ps = new PrintStream(socket.getOutputStream());
            state = START;
            return true;
        } catch (UnknownHostException e) {
            errormessage = (new StringBuffer("Unknown host: ").append(hostName)).toString();
            // ConnectException is caught before IOException because it is a subclass, which lets
            // it get a specific message.
            throw e;
        } catch (ConnectException e) {
            errormessage = (new StringBuffer("Connection refused on port ").append(port)).toString();
            throw e;
        } catch (IOException e) {
            errormessage = e.getMessage();
            throw e;
        }
    }

    /**
     * Initalize mail client.
     *
     * @see MailClient
     */

    protected void init() {
        errormessage = "";
        firstmessage = "";
        // Only the socket reference is cleared. The old reader and stream stay in place until the
        // new ones replace them.
        socket = null;
        state = START;
    }

    /**
     * Method to run Test mail client.
     *
     * @see MailClient
     */

    public boolean test() throws IOException {
        // The base class always fails. Subclasses supply the protocol exchange.
        return false;
    }

    /**
     * Method to close connection to mail client. All casted exceptions are caught
     * here.
     *
     * @see MailClient
     */

    public void close() {
        // The state is reset to START so that test fails until connect runs again.
        state = START;
        if (ps != null) {
            ps.close();
        }
        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {}
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {}
    }

    /**
     * Method to retrieve current error message. The retrieved message
     * is what is returned from mail server.
     *
     * @see MailClient
     */
    public String getErrorMessage() {
        return errormessage;
    }

    /**
     * Method to get information retured from mail client.
     */
    public String getInfo() {
        return firstmessage;
    }
}
