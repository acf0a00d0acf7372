/*
 * Draws the Farey line arrangement for one (m, n), without clipping, in black on a w by h ARGB
 * image. The image is written as a PNG and can also be shown in a window.
 */
package zaltalin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.imageio.ImageIO;

import net.sourceforge.aprog.swing.SwingTools;
import net.sourceforge.aprog.tools.CommandLineArgumentsParser;
import net.sourceforge.aprog.tools.IllegalInstantiationException;

public final class GenerateFareyDiagramImage {

	private GenerateFareyDiagramImage() {
		throw new IllegalInstantiationException();
	}

	public static final void main(final String[] commandLineArguments) {
		final CommandLineArgumentsParser arguments = new CommandLineArgumentsParser(commandLineArguments);
		final int m = arguments.get("m", 4)[0];
		// n defaults to m and h defaults to w, so running with no arguments gives a 1000 by 1000
		// image for m = n = 4.
		final int n = arguments.get("n", m)[0];
		final int w = arguments.get("w", 1000)[0];
		final int h = arguments.get("h", w)[0];
		final String fileName = arguments.get("out", "farey_" + m + "_" + n + "_" + w + "_" + h + ".png");
		final boolean display = arguments.get("display", 0)[0] != 0;
		final BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		final Collection<IntLine2> lines = new ArrayList<IntLine2>();

		MNCubesTools.addFareyLines(m, n, lines);

		MNCubesTools.drawLines(lines, image, Color.BLACK);

		// An empty out value skips writing. A write failure is printed, and the display step still
		// runs.
		if (!"".equals(fileName)) {
			try {
				ImageIO.write(image, "png", new File(fileName));
			} catch (final IOException exception) {
				exception.printStackTrace();
			}
		}

		if (display) {
			SwingTools.show(image, "Farey diagram", false);
		}
	}

}
