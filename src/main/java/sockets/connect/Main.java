package sockets.connect;

import static net.sourceforge.aprog.tools.Tools.debugPrint;
import static net.sourceforge.aprog.tools.Tools.iterable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;

import net.sourceforge.aprog.tools.IllegalInstantiationException;

/**
 * The program creates a TCP client and connects it to a server.
 */
public final class Main {

  /** Maximum number of attempts to connect. */
  public static final int MAXIMUM_ATTEMPT_COUNT = 1000;

  /**
   * Instantiates a new main.
   */
  private Main() {
    throw new IllegalInstantiationException();
  }

  /**
   * Main method to execute the utility program.
   * @param arguments Command line arguments
   * @throws IOException If the network interfaces cannot be listed or the socket cannot be shut down or closed
   */
  public static final void main(final String[] arguments) throws IOException {
    if (arguments.length < 2) {
      System.out.println("Usage example 1 (connect): java -jar accept.jar 0.0.0.0 12345");
      System.out.println("Usage example 2 (bind and connect): java -jar accept.jar 0.0.0.0 12345 0.0.0.0 54321");
      System.out.println("Available network interfaces:");
      for (final NetworkInterface networkInterface : iterable(NetworkInterface.getNetworkInterfaces())) {
        System.out.println("\t" + networkInterface + ":");
        for (final InetAddress inetAddress : iterable(networkInterface.getInetAddresses())) {
          System.out.println("\t\t" + inetAddress);
        }
      }
      return;
    }
    final String localHost;
    final int localPort;
    final String remoteHost;
    final int remotePort;
    if (arguments.length == 4) {
      localHost = arguments[0];
      localPort = Integer.parseInt(arguments[1]);
      remoteHost = arguments[2];
      remotePort = Integer.parseInt(arguments[3]);
    } else {
      localHost = "0.0.0.0";
      localPort = 0;
      remoteHost = arguments[0];
      remotePort = Integer.parseInt(arguments[1]);
    }
    debugPrint("Connecting from", localHost + ":" + localPort, "to", remoteHost + ":" + remotePort);
    Socket socket = null;
    int i = 0;
    do {
      socket = connect(localHost, localPort, remoteHost, remotePort, ++i == MAXIMUM_ATTEMPT_COUNT);
    } while (!socket.isConnected() && i < MAXIMUM_ATTEMPT_COUNT);
    debugPrint("Connection attempt", i, "/", MAXIMUM_ATTEMPT_COUNT);
    debugPrint(socket);
    debugPrint(socket.getLocalSocketAddress());
    debugPrint(socket.getRemoteSocketAddress());
    if (socket.isConnected()) {
      socket.shutdownInput();
      socket.shutdownOutput();
    }
    socket.close();
  }

  /**
   * Connects the socket, optionally binding it first.
   * @param localHost Local host to bind
   * @param localPort Local port to bind
   * @param remoteHost Remote host to connect to
   * @param remotePort Remote port to connect to
   * @param printException Decides whether exceptions are printed
   * @return New socket, connected if the attempt succeeded
   */
  public static final Socket connect(final String localHost, final int localPort, final String remoteHost, final int remotePort, final boolean printException) {
    final Socket result = new Socket();
    try {
      result.setReuseAddress(true);
      result.setKeepAlive(true);
      result.setSoLinger(true, 0);
      result.setSoTimeout(0);
      if (localHost != null) {
        result.bind(new InetSocketAddress(localHost, localPort));
      }
      result.connect(new InetSocketAddress(remoteHost, remotePort), 10);
    } catch (final Exception exception) {
      if (printException) {
        debugPrint(exception);
      }
      try {
        if (result.isConnected()) {
          result.shutdownInput();
          result.shutdownOutput();
        }
        result.close();
      } catch (final Exception exception2) {
        debugPrint(exception2);
      }
    }
    return result;
  }

}
