/*
 * Opens a window holding a FareyDiagramComponent with BigRational coordinates, built on the Swing
 * event thread. f(n) gathers the fractions j/i with 0 ≤ j ≤ i ≤ n into a TreeSet, which keeps one
 * entry for each group of values that compare as equal.
 */
package pelvolor;

import java.math.BigInteger;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import net.sourceforge.aprog.swing.SwingTools;

import cynemex.BigRational;
import cynemex.Vector2BR;

public final class FareyDiagramViewer
{

	// /////////// METHODS

	public static final void main(final String[] arguments)
	{
		SwingTools.useSystemLookAndFeel();
		SwingUtilities.invokeLater(new Runnable()
		{

			@Override
			public final void run()
			{
				final JFrame frame = new JFrame("Farey diagram");

				// Closing the frame disposes of it.
				frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				frame.add(new FareyDiagramComponent<BigRational>(new Vector2BR()));
				SwingTools.packAndCenter(frame).setVisible(true);
			}

		});
	}

	public static final SortedSet<BigRational> f(final int n)
	{
		final SortedSet<BigRational> result = new TreeSet<BigRational>();

		for (int i = 1; i <= n; ++i)
			for (int j = 0; j <= i; ++j)
				result.add(new BigRational(new BigInteger("" + j), new BigInteger("" + i)));

		return result;
	}

}
