/* Stand-in for the license server, which is not part of this product; it grants nothing. */
package licenseserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on this machine on the port given as argument and answers every one-line request of
 * com.obnero.licensing.client.ServerConf with a refusal.
 */
public class LicenseServer {
  public static void main(String[] args) throws IOException {
    ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
    System.out.println("License server stand-in listening on port " + server.getLocalPort());
    while (true) {
      Socket socket = server.accept();
      try {
        String request =
            new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
        Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
        out.write("REFUSED no license server here (stand-in), request: " + request + "\n");
        out.flush();
        System.out.println("Refused: " + request);
      } catch (IOException e) {
        System.err.println(e);
      } finally {
        socket.close();
      }
    }
  }
}
