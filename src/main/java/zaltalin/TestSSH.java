/*
 * Opens an SSH session with JSch using a fixed login and host, reads a password, runs pwd on the
 * remote side and prints its output. It then opens a direct-tcpip channel, holds it open for 100
 * seconds and disconnects.
 */
package zaltalin;

import com.jcraft.jsch.ChannelDirectTCPIP;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.io.Console;
import java.util.Scanner;

import net.sourceforge.aprog.tools.IllegalInstantiationException;

public final class TestSSH {

  /**
   * @throws IllegalInstantiationException
   */
  private TestSSH() {
    throw new IllegalInstantiationException();
  }

  /**
   * @param arguments
   * @throws Exception
   */
  public static final void main(final String[] arguments) throws Exception {

    final JSch jSch = new JSch();
    // Strict checking makes session.connect fail for a host whose key is absent from the
    // known-hosts file or has changed.
    JSch.setConfig("StrictHostKeyChecking", "yes");
    jSch.setKnownHosts("~/.ssh/known_hosts");

    final Console console = System.console();

    System.out.println("login:");
    final String login = "demo";
    System.out.println("host:");
    final String host = "ssh.example";

    final Session session = jSch.getSession(login, host);
    System.out.println("password:");
    // Without a console, as with redirected input, the password is the first line of the standard input.
    session.setPassword(console != null ? new String(console.readPassword()) : new Scanner(System.in).nextLine());

    session.connect();
    System.out.println("Connected");

    final ChannelExec channel = (ChannelExec) session.openChannel("exec");
    channel.setCommand("pwd");

    // The stream is taken before connect so the command's output is captured from the start.
    final Scanner scanner = new Scanner(channel.getInputStream());

    channel.connect();

    // Ends when the remote command closes its output.
    while (scanner.hasNext()) {
      System.out.println(scanner.nextLine());
    }

    channel.disconnect();

    final ChannelDirectTCPIP channel1 =
        (ChannelDirectTCPIP) session.openChannel("direct-tcpip");

    // Asks the SSH server to open a TCP connection to this host and port on its side; the
    // originator address and port are only reported to the server.
    channel1.setHost("0.0.0.0");
    channel1.setPort(2357);
    channel1.setOrgIPAddress("0.0.0.0");
    channel1.setOrgPort(2357);

    channel1.connect();
    // Keeps the forwarded channel open for 100 seconds; nothing is read or written through it.
    Thread.sleep(100000);
    channel1.disconnect();

    session.disconnect();
    System.out.println("Done");
  }

}
