/*
 * Checks an SMTP server with a state machine on the streams that MailClient.connect opens.
 * connect() expects a 220 greeting, sends HELO and needs a 250 reply to reach CONNECTED; test()
 * then sends NOOP, expecting 250, and QUIT, expecting 221. isReturnCode reads each reply,
 * following multi-line replies whose fourth character is '-', and judges the reply by the code on
 * its first line. Failures leave the reply text in errormessage and state at FINISHEDWITHERROR,
 * while the greeting text after its code is kept in firstmessage.
 */
package com.raldaro.common.protocols.email;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Class to connect to SMTP mail clients.
 */

public class SMTPClient extends MailClient {

    public static final String SOURCE_VERSION = "$Revision: 1.1.1.2 $  on  $Date: 2004/06/15 20:24:55 $";
    public static int DEFAULTSMTPPORT = 25;

    /**
     * Session states; all differ from MailClient's START, which is 0.
     */
    public static final int HELO = 2;
    public static final int CONNECTED = 3;
    public static final int NOOP = 4;
    public static final int QUIT = 5;
    public static final int FINISHEDOK = 6;
    public static final int FINISHEDWITHERROR = 7;

    /**
     * The timeout goes to Socket.setSoTimeout on connect; the one-argument form uses port 25 and
     * 0, which disables the read timeout.
     */
    public SMTPClient(String aHostName, int aPort, int aTimeout) {
        hostName = aHostName;
        port = aPort;
        timeout = aTimeout;
    }

    public SMTPClient(String aHostName) {
        this(aHostName, DEFAULTSMTPPORT, 0);
    }

    public boolean connect() throws IOException {
        // super.connect returns true with state START or throws, so the machine always starts by
        // reading the greeting.
        if (super.connect()) {
            while (state != CONNECTED && state != FINISHEDWITHERROR) {
                switch (state) {
                    case START :
                        // The server greeting must begin with 220. The 250 reply to HELO completes
                        // the connect. The HELO name holds no '_', which servers such as Exim refuse.
                        if (isReturnCode("220", is)) {
                            ps.println("HELO spot-light");
                            state = HELO;
                        } else {
                            state = FINISHEDWITHERROR;
                        }
                        break;
                    case HELO :
                        if (isReturnCode("250", is)) {
                            state = CONNECTED;
                        } else {
                            state = FINISHEDWITHERROR;
                        }
                        break;
                    default :
                        errormessage = (new StringBuffer("Bad state: ").append(state)).toString();
                        state = FINISHEDWITHERROR;
                }
            }
        }
        return state == CONNECTED;
    }

    public boolean test() throws IOException {
        String line = "";
        // A successful connect is required; afterwards state ends at FINISHEDOK or
        // FINISHEDWITHERROR, so calling test again returns false until the next connect.
        if (state != CONNECTED) {
            errormessage = "No connection.";
            return false;
        }
        while (state != FINISHEDOK && state != FINISHEDWITHERROR) {
            switch (state) {

                case CONNECTED :
                    ps.println("NOOP");
                    state = NOOP;
                    break;
                case NOOP :
                    if (isReturnCode("250", is)) {
                        // QUIT is sent only after NOOP is accepted with 250.
                        ps.println("QUIT");
                        state = QUIT;
                    } else {
                        state = FINISHEDWITHERROR;
                    }
                    break;
                case QUIT :
                    // 221 is the closing reply expected after QUIT.
                    if (isReturnCode("221", is)) {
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

    /**
     * Reads a possibly multi-line reply and returns true
     * if it starts with the code n; otherwise the reply
     * is left in the errormessage field.
     */
    protected boolean isReturnCode(String n, BufferedReader dis) {
        // A null code becomes empty, so any non-null first line matches.
        if (n == null) {
            n = "";
        }
        StringBuffer sb = new StringBuffer();
        try {

            String line = null;
            String s = dis.readLine();
            if (s == null) {
                errormessage = "End of input.";
                return false;
            }
            line = s.trim();
            // A trimmed first line shorter than the code cannot carry it, so the method fails at
            // once and uses that line as the error.
            if (line.length() < n.length()) {
                errormessage = s;
                return false;
            }
            sb.append(line);
            // A line whose fourth character is '-' announces another line, so "250-mail" followed
            // by "250 HELP" reads both and stops at the second.
            while (line != null && line.length() > n.length() && line.length() > 3 && line.charAt(3) == '-') {
                line = dis.readLine();
                sb.append(new StringBuffer("\n").append(line).toString());
            }
            // Only the first line decides the result; the later lines feed only the error text.
            if (s.trim().startsWith(n)) {
                if (state == START) {
                    // On the greeting, the text after the three-digit code is kept, so "220 mail
                    // ready" gives "mail ready".
                    firstmessage = s.substring(3).trim();
                }
                return true;
            } else {
                errormessage = sb.toString();
            }
        } catch (NumberFormatException ex) {
            errormessage = (new StringBuffer().append(ex.getMessage()).append("\n").append(sb.toString())).toString();
        } catch (IOException ex) {
            errormessage = (new StringBuffer().append(ex.getMessage()).append("\n").append(sb.toString())).toString();
        }
        return false;
    }

}
