/*
 * Runs a demonstration in which a client thread sends a serialized task over TCP to a server in
 * the same process and prints the reply. The server accepts connections in an endless loop on port
 * 12345. For each one it reads a Task object on the accepting thread, then hands it to a fixed
 * thread pool. The pool calls perform with a map that every task shares, writes the returned
 * object back and closes the socket. connect builds the client socket, and MyTask and StopServer
 * implement Task.
 */
package zaltalin;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sourceforge.aprog.tools.IllegalInstantiationException;
import net.sourceforge.aprog.tools.SystemProperties;
import net.sourceforge.aprog.tools.Tools;

/**
 * Example server for task submission.
 */
public final class TaskServer {

  /**
   * @throws IllegalInstantiationException
   */
  private TaskServer() {
    throw new IllegalInstantiationException();
  }

  /**
   * @param arguments
   * @throws IOException
   */
  public static final void main(final String[] arguments) throws IOException {
    new Thread() {
      @Override
      public final void run() {
        try {
          // The delay gives the server below time to bind before the client connects.
          sleep(2000);
          Socket socket =
              connect(
                  "0.0.0.0",
                  54321,
                  "0.0.0.0",
                  12345,
                  true);
          Tools.debugPrint(socket);
          @SuppressWarnings("resource")
          ObjectOutputStream outputStream = new ObjectOutputStream(socket.getOutputStream());
          Tools.debugPrint(socket);
          outputStream.writeObject(new MyTask());
          @SuppressWarnings("resource")
          ObjectInputStream inputStream = new ObjectInputStream(socket.getInputStream());
          // Prints whatever perform returned; for MyTask that is null.
          Tools.debugPrint(inputStream.readObject());
          socket.close();
        } catch (Exception exception) {
          exception.printStackTrace();
        }
      }
    }.start();
    {
      final ServerSocket serverSocket = new ServerSocket();
      final ExecutorService threadPool =
          Executors.newFixedThreadPool(SystemProperties.getAvailableProcessorCount());
      final Map<Object, Object> context =
          Collections.synchronizedMap(new HashMap<Object, Object>());
      // Set before bind so the port can be bound again while earlier connections linger.
      serverSocket.setReuseAddress(true);
      serverSocket.bind(new InetSocketAddress("0.0.0.0", 12345));
      Tools.debugPrint(serverSocket);
      {
        Socket socket = serverSocket.accept();
        Tools.debugPrint(socket);
        // accept blocks until a client arrives and does not return null, so the loop ends only
        // when an exception leaves main.
        while (socket != null) {
          Tools.debugPrint(socket);
          try {
            @SuppressWarnings("resource")
            ObjectInputStream inputStream = new ObjectInputStream(socket.getInputStream());
            // Only the tasks declared in this class are read; any other class is refused before an object of it is built.
            inputStream.setObjectInputFilter(ObjectInputFilter.Config.createFilter("zaltalin.TaskServer$*;!*"));
            // socket is reassigned on each pass, so the Runnable captures this effectively final
            // copy.
            final Socket s = socket;
            // Reading happens on this thread, so the next accept waits until the whole task has
            // arrived. A filter rejection or a non-Task object fails here and reaches the catch
            // below.
            final Task task = (Task) inputStream.readObject();
            threadPool.submit(new Runnable() {
              @Override
              public final void run() {
                // try (s) closes the socket once the reply is written.
                try (s) {
                  @SuppressWarnings("resource")
                  ObjectOutputStream outputStream = new ObjectOutputStream(s.getOutputStream());
                  outputStream.writeObject(task.perform(context));
                } catch (IOException exception) {
                  exception.printStackTrace();
                }
              }
            });
          } catch (Exception exception) {
            // After a failed read the connection is closed and the loop moves on to the next
            // client.
            exception.printStackTrace();
            socket.close();
          }
          socket = serverSocket.accept();
        }
      }
    }
  }

  /**
   * Creates a socket, optionally bound locally, and tries to connect it; on failure the socket is closed.
   *
   * @param localHost
   * @param localPort
   * @param remoteHost
   * @param remotePort
   * @param printException
   * @return
   */
  public static final Socket connect(
      @SuppressWarnings("hiding") final String localHost,
      @SuppressWarnings("hiding") final int localPort,
      @SuppressWarnings("hiding") final String remoteHost,
      @SuppressWarnings("hiding") final int remotePort,
      final boolean printException) {
    final Socket result = new Socket();
    try {
      // Reuse-address allows the local port to be rebound soon after. Linger 0 makes close reset
      // the connection at once, and timeout 0 lets reads block without limit.
      result.setReuseAddress(true);
      result.setKeepAlive(true);
      result.setSoLinger(true, 0);
      result.setSoTimeout(0);
      if (localHost != null) {
        result.bind(new InetSocketAddress(localHost, localPort));
      }
      // The connection attempt waits at most 10 milliseconds.
      result.connect(new InetSocketAddress(remoteHost, remotePort), 10);
    } catch (Exception exception) {
      if (printException) {
        Tools.debugPrint(exception);
      }
      try {
        if (result.isConnected()) {
          result.shutdownInput();
          result.shutdownOutput();
        }
        result.close();
      } catch (Exception exception2) {
        Tools.debugPrint(exception2);
      }
    }
    // On failure the returned socket is already closed, so callers get an unconnected socket
    // rather than null.
    return result;
  }

  /**
   * Serializable so instances can cross the object streams. perform runs on a pool thread, and its
   * result is written back, so it must be null or serializable as well.
   */
  public static interface Task extends Serializable {

    /**
     * @param context
     * @return
     */
    public Object perform(Map<Object, Object> context);

  }

  public static final class MyTask implements Task {

    /**
     * Fixed so both ends agree on the class version when deserializing.
     */
    private static final long serialVersionUID = 7246475874590330641L;

    /**
     * @see TaskServer.Task#perform(java.util.Map)
     */
    @Override
    public final Object perform(@SuppressWarnings("hiding") final Map<Object, Object> context) {
      Tools.debugPrint("HW");
      return null;
    }

  }

  public static final class StopServer implements Task {

    /**
     * @see TaskServer.Task#perform(java.util.Map)
     */
    @Override
    public final Object perform(@SuppressWarnings("hiding") final Map<Object, Object> context) {
      // Does nothing, so the client receives null.
      return null;
    }

  }

}
