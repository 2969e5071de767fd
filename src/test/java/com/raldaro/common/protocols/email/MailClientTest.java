/*
 * Tests the SMTP, POP3 and IMAP probe clients against a scripted loopback peer. Each test builds a
 * peer from a greeting and a table of {word, reply} pairs. The client then runs connect, test and
 * close, and the test checks what getInfo or getErrorMessage kept. A successful probe keeps the
 * greeting without its status token. A failed probe keeps the offending reply line, and a refused
 * connection keeps a message naming the port.
 */
package com.raldaro.common.protocols.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * The probes run against a peer on a free loopback port that answers as a mail server does.
 */
public class MailClientTest {

    /**
     * Serves one connection: the greeting, then for each command the reply of the first
     * {word, reply} pair whose word the command holds ("TAG" in the reply becomes the command's
     * IMAP tag); it hangs up after answering QUIT or LOGOUT. Returns the port.
     */
    private static int peer(final String greeting, final String[][] replies) throws IOException {
        // Port 0 with a backlog of 1 binds a free loopback port, and the socket already listens
        // when the constructor returns. So the port can be handed out before accept runs.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread() {
            public void run() {
                try {
                    Socket s = server.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    PrintStream out = new PrintStream(s.getOutputStream(), true);
                    out.print(greeting + "\r\n");
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        for (int i = 0; i < replies.length; i++) {
                            if (line.indexOf(replies[i][0]) >= 0) {
                                // The tag is the command's first space-separated word. For a
                                // command "x1 NOOP", the reply "TAG OK NOOP completed" goes out as
                                // "x1 OK NOOP completed".
                                out.print(replies[i][1].replaceAll("TAG", line.split(" ")[0]) + "\r\n");
                                break;
                            }
                        }
                        // The check comes after the reply is sent, so the client still reads the
                        // answer to QUIT or LOGOUT before the peer closes.
                        if (line.indexOf("QUIT") >= 0 || line.indexOf("LOGOUT") >= 0)
                            break;
                    }
                    s.close();
                    server.close();
                } catch (IOException e) {
                    // the client went away
                }
            }
        };
        // As a daemon, a peer whose client never connects stays blocked in accept without holding
        // the JVM open when the tests end.
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    /**
     * The SMTP script answers HELO, NOOP and QUIT, and ignores any other command.
     */
    private static final String[][] SMTP = {{"HELO", "250 mail.test"}, {"NOOP", "250 OK"}, {"QUIT", "221 mail.test closing"}};
    private static final String[][] IMAP = {
        {"CAPABILITY", "* CAPABILITY IMAP4rev1 IDLE\r\nTAG OK CAPABILITY completed"},
        {"NOOP", "TAG OK NOOP completed"}, {"LOGOUT", "* BYE logging out\r\nTAG OK LOGOUT completed"}};

    @Test
    public void smtpProbe() throws IOException {
        SMTPClient c = new SMTPClient("127.0.0.1", peer("220 mail.test ESMTP ready", SMTP), 5000);
        assertTrue(c.connect());
        assertTrue(c.test());
        c.close();
        // getInfo is the greeting with its "220 " status code stripped.
        assertEquals("mail.test ESMTP ready", c.getInfo());
    }

    @Test
    public void pop3Probe() throws IOException {
        POP3Client c = new POP3Client("127.0.0.1", peer("+OK POP3 ready", new String[][] {{"QUIT", "+OK bye"}}), 5000);
        assertTrue(c.connect());
        assertTrue(c.test());
        c.close();
        // For POP3, the "+OK " status is stripped from the greeting.
        assertEquals("POP3 ready", c.getInfo());
    }

    @Test
    public void imapProbe() throws IOException {
        IMAPClient c = new IMAPClient("127.0.0.1", peer("* OK IMAP4rev1 ready", IMAP), 5000);
        assertTrue(c.connect());
        assertTrue(c.test());
        c.close();
        // For IMAP, the untagged "* OK " prefix is stripped from the greeting.
        assertEquals("IMAP4rev1 ready", c.getInfo());
    }

    @Test
    public void failedProbes() throws IOException {
        SMTPClient smtp = new SMTPClient("127.0.0.1", peer("554 no service here", SMTP), 5000);
        // A 554 greeting makes connect return false, and the whole greeting becomes the error
        // message.
        assertFalse(smtp.connect());
        smtp.close();
        assertEquals("554 no service here", smtp.getErrorMessage());

        // This peer replies only to a command holding QUIT, and it replies with -ERR. Connect
        // still succeeds on the +OK greeting, but test fails and keeps that reply.
        POP3Client pop3 = new POP3Client("127.0.0.1", peer("+OK POP3 ready", new String[][] {{"QUIT", "-ERR busy"}}), 5000);
        assertTrue(pop3.connect());
        assertFalse(pop3.test());
        pop3.close();
        assertEquals("-ERR busy", pop3.getErrorMessage());

        // The capability line lacks IMAP4rev1, so connect fails and the error message is that
        // untagged line.
        IMAPClient imap = new IMAPClient("127.0.0.1", peer("* OK ready",
                new String[][] {{"CAPABILITY", "* CAPABILITY POP3\r\nTAG OK done"}}), 5000);
        assertFalse(imap.connect());
        imap.close();
        assertEquals("* CAPABILITY POP3", imap.getErrorMessage());

        // Binding and then closing a socket yields a port with nothing listening. Connect then
        // throws ConnectException, and the client has already set a message naming the port.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        SMTPClient refused = new SMTPClient("127.0.0.1", port, 5000);
        try {
            refused.connect();
            fail();
        } catch (ConnectException e) {
            assertEquals("Connection refused on port " + port, refused.getErrorMessage());
        }
    }
}
