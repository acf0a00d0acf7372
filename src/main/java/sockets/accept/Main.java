package sockets.accept;

import static net.sourceforge.aprog.tools.Tools.debugPrint;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import net.sourceforge.aprog.tools.IllegalInstantiationException;

/**
 * The program creates a TCP server and waits for a client.
 */
public final class Main {

  /**
   * Instantiates a new main.
   */
  private Main() {
    throw new IllegalInstantiationException();
  }

  /**
   * Main method to execute the utility program.
   * @param arguments Command line arguments
   * @throws IOException If the server socket cannot be set up or accept fails
   */
  public static final void main(final String[] arguments) throws IOException {
    if (arguments.length < 2) {
      System.out.println("Usage example (bind and accept): java -jar accept.jar 0.0.0.0 12345");
      return;
    }
    @SuppressWarnings("resource")
    final ServerSocket serverSocket = new ServerSocket();
    serverSocket.setReuseAddress(true);
    serverSocket.bind(new InetSocketAddress(arguments[0], Integer.parseInt(arguments[1])));
    debugPrint(serverSocket);
    debugPrint(serverSocket.accept());
  }

}
