/*
 * Runs the accepting and connecting programs against each other on a free loopback port, and
 * checks that each prints its end of the connection.
 */
package sockets;

import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;

import pelvolor.CapturedOutput;

/**
 * sockets.accept.Main and sockets.connect.Main together on the loopback.
 */
public final class SocketsTest {
	
	@Test(timeout = 60000)
	public final void testAcceptAndConnect() throws Exception {
		final int port;
		// A server socket on port 0 gets a free port from the system. It is closed at once so the
		// acceptor can bind that port.
		try (ServerSocket freePort = new ServerSocket(0)) {
			port = freePort.getLocalPort();
		}
		final String[] arguments = { "127.0.0.1", "" + port };
		try (CapturedOutput output = new CapturedOutput()) {
			final Thread acceptor = new Thread() {
				
				@Override
				public final void run() {
					try {
						sockets.accept.Main.main(arguments);
					} catch (final Exception exception) {
						exception.printStackTrace();
					}
				}
				
			};
			acceptor.start();
			// Connecting only after the acceptor prints its server socket avoids a refused
			// connection.
			output.waitFor("ServerSocket[addr=/127.0.0.1,localport=" + port + "]");
			
			sockets.connect.Main.main(arguments);
			// Joining first makes the acceptor's lines part of the captured output.
			acceptor.join();
			
			final List<String> values = output.values();
			assertTrue(values.contains("/127.0.0.1:" + port));
			assertTrue(values.stream().anyMatch(value -> value.matches("Socket\\[addr=/127.0.0.1,port=\\d+,localport=" + port + "\\]")));
		}
	}
	
}
