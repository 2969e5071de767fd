import com.raldaro.common.protocols.email.IMAPClient;
import com.raldaro.common.protocols.email.MailClient;
import com.raldaro.common.protocols.email.POP3Client;
import com.raldaro.common.protocols.email.SMTPClient;

/**
 * Example: probes a mail server as the WebLogic mail-session monitor does.
 * Usage: MailProbe smtp|pop3|imap host [port]
 */
public class MailProbe {
    public static void main(String[] args) throws Exception {
        int port = args.length > 2 ? Integer.parseInt(args[2]) : -1;
        MailClient client;
        if (args[0].equals("smtp"))
            client = port < 0 ? new SMTPClient(args[1]) : new SMTPClient(args[1], port, 5000);
        else if (args[0].equals("pop3"))
            client = port < 0 ? new POP3Client(args[1]) : new POP3Client(args[1], port, 5000);
        else
            client = port < 0 ? new IMAPClient(args[1]) : new IMAPClient(args[1], port, 5000);
        boolean ok = false;
        try {
            ok = client.connect() && client.test();
        } catch (java.io.IOException e) {
            // connect() has set the error message (unknown host, connection refused, ...)
        }
        client.close();
        System.out.println(args[0] + " " + (ok ? "ok" : "failed") + ": info=[" + client.getInfo()
                + "] error=[" + client.getErrorMessage() + "]");
    }
}
