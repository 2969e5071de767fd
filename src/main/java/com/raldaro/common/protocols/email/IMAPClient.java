/*
 * Checks an IMAP server by driving a small state machine over the socket streams that
 * MailClient.connect opens. connect() waits for the untagged "* OK" greeting, sends a tagged
 * CAPABILITY command and accepts the server only when the first untagged reply line names IMAP;
 * test() then sends NOOP and LOGOUT, and each must end in a tagged OK. Each command tag is ID
 * followed by idCounter, which is incremented after sending, so the expected reply is built from
 * idCounter - 1: for example, WEBMON0 CAPABILITY is answered by WEBMON0 OK. Any mismatch stores
 * the offending line in errormessage and moves state to FINISHEDWITHERROR.
 */
package com.raldaro.common.protocols.email;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Class to connect to IMAP mail clients.
 */

public class IMAPClient extends MailClient {

    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
    /**
     * This is the IMAP default port.
     */
    public static int DEFAULTIMAPPORT = 143;

    /**
     * OK_TAG2 matches the untagged greeting, while OK_TAG1 matches the completion status that
     * follows a command tag.
     */
    public static String OK_TAG1 = "OK";
    public static String OK_TAG2 = "* OK";
    public static String NO_TAG = "NO";
    public static String BAD_TAG = "BAD";
    public static String BYE_TAG = "* BYE";
    /**
     * Searched for in the first untagged capability line; the leading space means IMAP must begin
     * a space-separated token, as in "* CAPABILITY IMAP4rev1".
     */
    public static String IMAP_CAPABILITY = " IMAP";
    public static String CAPABILITY_TAG = "* CAPABILITY";
    /**
     * Prefix of every command tag sent; the counter value is appended to it.
     */
    public static String ID = "WEBMON";
    public static String UNTAGFLAG1 = "*";
    public static String UNTAGFLAG2 = "+";

    /**
     * Session states; all differ from MailClient's START, which is 0, so the switches can tell
     * them apart.
     */
    public static final int CAPABILITY = 1;
    public static final int CONNECTED = 2;
    public static final int NOOP = 3;
    public static final int QUIT = 4;
    public static final int FINISHEDOK = 5;
    public static final int FINISHEDWITHERROR = 6;

    protected int idCounter; // Keeps the id of the command sent to server.

    /**
     * The timeout is handed to Socket.setSoTimeout on connect, where 0 means reads wait without
     * limit; the one-argument form uses port 143 and 0.
     */
    public IMAPClient(String aHostName, int aPort, int aTimeout) {
        hostName = aHostName;
        port = aPort;
        timeout = aTimeout;
    }

    public IMAPClient(String aHostName) {
        this(aHostName, DEFAULTIMAPPORT, 0);
    }

    // From MailClient.

    protected void init() {
        super.init();
        // MailClient.connect calls init first, so each new connection restarts the tags at
        // WEBMON0.
        idCounter = 0;
    }

    /**
     * From MailClient.
     */
    public boolean connect() throws IOException {
        // super.connect either returns true with state START or throws, so the loop always begins
        // at START.
        if (super.connect()) {
            while (state != CONNECTED && state != FINISHEDWITHERROR) {
                switch (state) {
                    case START :
                        // The greeting is read while state is START, which stops isReturnCode from
                        // skipping untagged lines, so the first line itself must begin with "*
                        // OK".
                        if (isReturnCode(OK_TAG2, null, is)) {
                            // The tag uses the current counter, and the increment after it keeps
                            // idCounter one ahead of the tag awaited.
                            ps.println((new StringBuffer().append(ID).append(idCounter).append(" CAPABILITY")).toString());
                            idCounter++;
                            state = CAPABILITY;
                        } else {
                            state = FINISHEDWITHERROR;
                        }
                        break;
                    case CAPABILITY :
                        // Collects the untagged lines that precede the tagged status, for
                        // supportsIMAP to inspect.
                        Vector v = new Vector();
                        if (isReturnCode((new StringBuffer().append(ID).append(idCounter - 1).append(" ").append(OK_TAG1)).toString(), v, is)) {
                            if (supportsIMAP(v)) {
                                state = CONNECTED;
                            } else {
                                state = FINISHEDWITHERROR;
                            }
                        } else {
                            state = FINISHEDWITHERROR;
                        }
                        break;
                    default :
                        // Reached only if state holds a value that neither branch above handles.
                        errormessage = (new StringBuffer("Bad state: ").append(state)).toString();
                        state = FINISHEDWITHERROR;
                }
            }
        }
        return state == CONNECTED;
    }

    /**
     * Parses the output from the IMAP server that shows the
     * server's capabilities to determine if IMAP is a listed
     * capability.  If found returns true.
     * @param v is vector that needs to be parsed.
     */
    protected boolean supportsIMAP(Vector v) {
        // Quick check for no vector or an empty one.
        if (v == null || v.size() == 0) {
            errormessage = "IMAP not supported.";
            return false;
        }
        // Only the first untagged line is examined; if it lacks the marker, that line becomes the
        // error text.
        String s = (String) v.elementAt(0);
        if (s.indexOf(IMAP_CAPABILITY) == -1) {
            errormessage = s;
            return false;
        }

        return true;
    }

    /**
     * Reads the server response, collecting the untagged
     * lines into v, and returns true if the final line
     * starts with n.
     */
    protected boolean isReturnCode(String n, Vector v, BufferedReader dis) {
        // A null v means the collected lines go into a local vector and are dropped when the
        // method returns.
        if (v == null) {
            v = new Vector();
        }
        // A null code becomes empty, so any line that is read matches.
        if (n == null) {
            n = "";
        }

        String line = "";
        try {

            line = dis.readLine();
            // Lines starting with "*" are gathered only after the greeting; an empty line also
            // ends the loop and is then tested against n.
            while (state != START && line != null && line.length() > 0 && line.startsWith(UNTAGFLAG1)) {
                v.addElement(line);
                line = dis.readLine();
            }
            // readLine returns null at end of stream, which is reported as end of input.
            if (line == null) {
                errormessage = "End of input.";
            } else {
                if (line.startsWith(n)) {
                    // On the greeting, the text after the code is kept, so "* OK ready" leaves
                    // firstmessage as "ready".
                    if (state == START) {
                        firstmessage = line.substring(n.length()).trim();
                    }
                    return true;
                } else {
                    errormessage = line;
                }
            }

        } catch (NumberFormatException ex) {
            errormessage = (new StringBuffer().append(ex.getMessage()).append("\nAfter receiving: ").append(line)).toString();
        } catch (IOException ex) {
            errormessage = (new StringBuffer().append(ex.getMessage()).append("\nAfter receiving: ").append(line)).toString();
        }
        return false;
    }

    /**
     * To verify data transtaction, imap.noop command
     * can be sent to keep the connection alive. This
     * method sends IMAP imap.noop command to server to
     * testify that data trasfer is functional, then logs out.
     * @return returns true if line is functional.
     */
    public boolean test() throws IOException {
        String line = "";
        // test needs a prior successful connect; it ends in FINISHEDOK or FINISHEDWITHERROR, so a
        // second call without reconnecting returns false with "No connection.".
        if (state != CONNECTED) {
            errormessage = "No connection.";
            return false;
        }
        while (state != FINISHEDOK && state != FINISHEDWITHERROR) {
            switch (state) {

                case CONNECTED :
                    ps.println((new StringBuffer().append(ID).append(idCounter).append(" NOOP")).toString());
                    idCounter++;
                    state = NOOP;
                    break;
                case NOOP :
                    // NOOP must be answered by the tag just sent followed by OK before LOGOUT is
                    // issued.
                    if (isReturnCode((new StringBuffer().append(ID).append(idCounter - 1).append(" ").append(OK_TAG1)).toString(), null, is)) {

                        ps.println((new StringBuffer().append(ID).append(idCounter).append(" LOGOUT")).toString());
                        idCounter++;
                        state = QUIT;
                    } else {
                        state = FINISHEDWITHERROR;
                    }
                    break;
                case QUIT :
                    // The LOGOUT reply must also be tagged OK; untagged lines such as a BYE notice
                    // start with "*" and are skipped by isReturnCode.
                    if (isReturnCode((new StringBuffer().append(ID).append(idCounter - 1).append(" ").append(OK_TAG1)).toString(), null, is)) {
                        state = FINISHEDOK;
                    } else {
                        state = FINISHEDWITHERROR;
                    }
                    break;
                default :
                    errormessage = (new StringBuffer("Bad state: ").append(state)).toString();
                    state = FINISHEDWITHERROR;
            }
        }

        return (state == FINISHEDOK);
    }

}
