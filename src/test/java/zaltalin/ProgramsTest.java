/*
 * Runs each program of the package with small inputs and checks what it prints, draws or shows.
 * The task server test also sends the running server an object that is no task and checks that the
 * server never deserializes it.
 */
package zaltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jcraft.jsch.JSchException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Test;

import pelvolor.CapturedOutput;

/**
 * One test for each program of the package, as the program runs it.
 */
public final class ProgramsTest {
	
	@Test
	public final void testCountFaces() {
		try (CapturedOutput output = new CapturedOutput()) {
			CountFaces.go(3, 2);
			// For 3 and 2 the faces are 140 triangles and 40 quadrilaterals.
			assertTrue(output.values().contains("faceArityCounts: {3=140, 4=40}"));
		}
	}
	
	@Test
	public final void testCountVertices() {
		try (CapturedOutput output = new CapturedOutput()) {
			CountVertices.go(2, 2);
			assertTrue(output.values().contains("vertexCount 8"));
		}
	}
	
	@Test
	public final void testGenerateFareyDiagramImage() throws Exception {
		final File file = File.createTempFile("farey", ".png");
		file.deleteOnExit();
		
		GenerateFareyDiagramImage.main(new String[] { "-m=3", "-w=300", "-out=" + file.getPath() });
		
		final BufferedImage image = ImageIO.read(file);
		assertEquals(Arrays.asList(300, 300), Arrays.asList(image.getWidth(), image.getHeight()));
		// 0xFF000000 is opaque black in ARGB, so the top-left pixel must be fully black.
		assertEquals(0xFF000000, image.getRGB(0, 0));
	}
	
	@Test
	public final void testMNCubesViewer() throws Exception {
		final String[] titles = new String[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			
			@Override
			public final void run() {
				final MNCubesViewer.MainPanel mainPanel = new MNCubesViewer.MainPanel();
				mainPanel.sizeChanged();
				for (int i = 0; i < 2; ++i) {
					mainPanel.getAlphaTextField().setText(i == 0 ? "0" : "1/3");
					mainPanel.getBetaTextField().setText(i == 0 ? "0" : "2/5");
					// postActionEvent fires the alpha field's action listeners, as Enter would,
					// after both texts are set. The second tab's title then shows the cube count.
					mainPanel.getAlphaTextField().postActionEvent();
					titles[i] = mainPanel.getTabs().getTitleAt(1);
				}
			}
			
		});
		// Alpha and beta 0 give one (4, 4)-cube, and 1/3 and 2/5 give twelve.
		assertEquals(Arrays.asList("(4, 4)-cubes (1)", "(4, 4)-cubes (12)"), Arrays.asList(titles));
	}
	
	@Test
	public final void testSandbox201212082005() {
		try (CapturedOutput output = new CapturedOutput()) {
			Sandbox201212082005.main(new String[0]);
			final List<String> values = output.values();
			assertEquals(Arrays.asList("1/1 x^2 + 4/1 x^1 + 4/1 x^0", "1/1 x^2"), values.subList(0, 2));
			assertTrue(values.get(2).startsWith("1/40 x^5 "));
			assertEquals("45/1", values.get(3));
		}
	}
	
	@Test(timeout = 60000)
	public final void testTaskServer() throws Exception {
		try (CapturedOutput output = new CapturedOutput()) {
			final Thread server = new Thread() {
				
				@Override
				public final void run() {
					try {
						TaskServer.main(new String[0]);
					} catch (final Exception exception) {
						exception.printStackTrace();
					}
				}
				
			};
			// As a daemon, the server thread does not keep the JVM alive once the tests end.
			server.setDaemon(true);
			server.start();
			
			// waitFor returns after "null" is printed or after 30 s have passed.
			final List<String> values = output.waitFor("null");
			assertTrue(values.indexOf("HW") < values.indexOf("null"));
			// indexOf gives -1 for a missing line, so this check keeps the ordering check above
			// from passing when "HW" was never printed.
			assertTrue(0 <= values.indexOf("HW"));
		}
		
		try (Socket socket = new Socket("127.0.0.1", 12345)) {
			final ObjectOutputStream outputStream = new ObjectOutputStream(socket.getOutputStream());
			outputStream.writeObject(new NoTask());
			outputStream.flush();
			// -1 means the server closed the connection without sending a byte.
			assertEquals(-1, socket.getInputStream().read());
		}
		// readObject runs only when the object is deserialized, so built staying false shows the
		// server never read it as an object.
		assertFalse(NoTask.built);
	}
	
	/**
	 * Serializable, but no task: the server must not build it.
	 */
	private static final class NoTask implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * volatile, so a write from a server thread is seen by the test thread.
		 */
		static volatile boolean built;
		
		private final void readObject(final ObjectInputStream inputStream) {
			built = true;
		}
		
	}
	
	@Test(expected = JSchException.class, timeout = 60000)
	public final void testTestSSHWithoutConsole() throws Exception {
		final InputStream originalInput = System.in;
		// Standard input comes from a buffer, so a prompt that reads it gets a line instead of
		// blocking. The finally block restores the real input.
		System.setIn(new ByteArrayInputStream("password\n".getBytes()));
		try (CapturedOutput output = new CapturedOutput()) {
			TestSSH.main(new String[0]);
		} finally {
			System.setIn(originalInput);
		}
	}
	
}
