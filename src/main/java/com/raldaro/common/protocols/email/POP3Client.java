package com.raldaro.common.protocols.email;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Class to connect to POP mail clients.
 */

public class POP3Client extends MailClient {

    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
    /**
     * This is the POP3 default port.
     */
    public static int DEFAULTPOP3PORT = 110;
    public static String OK = "+OK";
    public static String ERROR = "-ERR";

    public static final int QUIT = 1;
    public static final int FINISHEDOK = 2;
    public static final int CONNECTED = 3;
    public static final int FINISHEDWITHERROR = 4;

    /**
     * Constructor to create POP instance.
     *
     * @param aHostName should specify POP server's hostname or IP.
     * @param aPort should specify POP server's port. (i.e 110)
     * @param aTimeout should specify timeout value to terminate current operation.
     *
     * @see  POP3Client
     *
     */
    public POP3Client(String aHostName, int aPort, int aTimeout) {
        hostName = aHostName;
        port = aPort;
        timeout = aTimeout;
    }

    /**
     * Constructor to create POP instance.
     *
     * @param aHostName should specify POP server's hostname or IP.
     *
     * @see  POP3Client
     *
     */
    public POP3Client(String aHostName) {
        this(aHostName, DEFAULTPOP3PORT, 0);
    }

    /**
     * Method to connect to POP server.
     *
     * @throws java.io.IOException if connection fails.
     * @see  POP3Client
     *
     */
    public boolean connect() throws IOException {
        if (super.connect()) {
            while (state != CONNECTED && state != FINISHEDWITHERROR) {
                // In POP3 the first line is read by the caller and passed to isReturnCode, unlike
                // the IMAP and SMTP clients.
                String line = is.readLine();
                if (line == null) {
                    errormessage = "End of input.";
                    state = FINISHEDWITHERROR;
                } else {
                    // Only START is handled. After START the state is always CONNECTED or
                    // FINISHEDWITHERROR, so the loop runs once.
                    if (state == START) {
                        if (isReturnCode(OK, line, is)) {
                            // The 3 skips the "+OK" prefix, leaving the greeting text.
                            firstmessage = line.substring(3).trim();
                            state = CONNECTED;
                        } else {
                            state = FINISHEDWITHERROR;
                        }
                    }
                }
            }
        }
        return state == CONNECTED;
    }

    /**
     * Method is to test the data transfer between server and client. Returns true
     * if data transfer is good otherwise false.
     *
     * @throws java.io.IOException if connection fails.
     * @see  POP3Client
     *
     */
    public boolean test() throws IOException {
        String line = "";
        if (state != CONNECTED) {
            errormessage = "No connection.";
            return false;
        }
        while (state != FINISHEDOK && state != FINISHEDWITHERROR) {
            switch (state) {

                case CONNECTED :
                    ps.println("QUIT");
                    state = QUIT;
                    break;
                case QUIT :
                    // On the first pass line is still the empty string, so this check fails until
                    // a line is read. The readLine at the end of each pass supplies the reply for
                    // the next pass.
                    if (isReturnCode(OK, line, is)) {
                        state = FINISHEDOK;
                    } else {
                        state = FINISHEDWITHERROR;
                    }
                    break;
                default :
                    errormessage = (new StringBuffer("Bad state: ").append(state)).toString();
                    state = FINISHEDWITHERROR;
            }
            // The read happens after every state step, including the step that sends QUIT.
            line = is.readLine();
        }
        return (state == FINISHEDOK);
    }

    /**
     * Checks server response code with given in mail client.
     *
     * @param code expected is code that needs to check against server's
     * code line.
     * @return true if the line starts with the code; otherwise the
     * response is left in the errormessage field.
     */
    protected boolean isReturnCode(String code, String s, BufferedReader dis) {
        try {
            if (s == null) {
                errormessage = "Null pointer.";
                return false;
            } else if (s.length() < 3) {
                errormessage = s;
                return false;
            } else if (s.startsWith(code)) {
                return true;
            } else {
                errormessage = s;
            }
        } catch (NumberFormatException ex) {
            errormessage = s;
        }
        return false;
    }

}
