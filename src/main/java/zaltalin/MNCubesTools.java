/*
 * Two independent flows. One enumerates primitive integer lines aX + bY + c = 0 with bounded
 * coefficients that cross the unit square and draws them scaled into an image. The other samples
 * the truncated values of αx + βy on an integer grid and collects every m×n window, shifted so its
 * minimum is 0, into a set. For square windows, a window is skipped when its counter-clockwise
 * rotation or its transpose is already present.
 */
package zaltalin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.sourceforge.aprog.tools.IllegalInstantiationException;
import net.sourceforge.aprog.tools.MathTools;

/**
 * <p>Title: MNCubesTools</p>
 * <p>Description: Tools for generating (m, n)-cubes from reference lines of rational slope.</p>
 *
 */
public final class MNCubesTools
{

	/**
	 * Private constructor for preventing instantiation.
	 * @throws IllegalInstantiationException always.
	 */
	private MNCubesTools() throws IllegalInstantiationException
	{
		throw new IllegalInstantiationException();
	}

	/** 
	 * Adds primitive Farey lines aX + bY + c = 0 to the given collection,
	 * for -X <= a <= X, 0 <= b <= Y and gcd(a,b,c) = 1.
	 * @param X The bound for a.
	 * @param Y The bound for b.
	 * @param lines The collection to which the lines are added.
	 */
	public static final void addFareyLines(int X, int Y, Collection<IntLine2> lines)
	{
		for(int a = -X; a <= X; a++)
			for(int b = 0; b <= Y; b++)
			{
				// Pairs with b == 0 and a > 0 are skipped, so vertical lines come only from a ≤ 0;
				// a = b = 0 yields no candidates and adds nothing.
				if(a <= 0 || b > 0)
				{
					Set<Integer> cs = new TreeSet<Integer>();
					if(b > 0)
					{
						// For b > 0, c in [-b, 0] puts the crossing of X = 0 at -c/b in [0, 1],
						// and c in [-(a+b), -a] does the same for the crossing of X = 1.
						cs.addAll(range(-b,  0));
						cs.addAll(range(-(a+b), -a));
					}
					else if(b < 0)
					{
						cs.addAll(range(0, -b));
						cs.addAll(range(-a, -(a+b)));
					}
					if(a > 0)
					{
						// For a ≠ 0, the same is done with the crossings of Y = 0 at -c/a and Y =
						// 1 at -(b+c)/a, so every line meeting the square somewhere is a
						// candidate.
						cs.addAll(range(-a,  0));
						cs.addAll(range(-(a+b), -b));
					}
					else if(a < 0)
					{
						cs.addAll(range(0, -a));
						cs.addAll(range(-b, -(a+b)));
					}
					if(b != 0)
						for(Iterator<Integer> i = cs.iterator(); i.hasNext();)
						{
							int c = i.next().intValue();
							// Drops lines that pass through a corner with a slope that takes them
							// straight out of the square, including horizontal lines along Y = 0
							// or Y = 1; -0.0 satisfies both comparisons.
							if(
								-c / (float)b == 0 && -a / (float)b <= 0 ||
								-c / (float)b == 1 && -a / (float)b >= 0 ||
								-(a+c) / (float)b == 0 && -a / (float)b >= 0 ||
								-(a+c) / (float)b == 1 && -a / (float)b <= 0
							)
								i.remove();
						}
					if(a != 0)
						for(Iterator<Integer> i = cs.iterator(); i.hasNext();)
						{
							int c = i.next().intValue();
							// Applies the same corner-and-edge filter with X and Y swapped, using
							// the crossings of Y = 0 and Y = 1.
							if(
								-c / (float)a == 0 && -b / (float)a <= 0 ||
								-c / (float)a == 1 && -b / (float)a >= 0 ||
								-(b+c) / (float)a == 0 && -b / (float)a >= 0 ||
								-(b+c) / (float)a == 1 && -b / (float)a <= 0
							)
								i.remove();
						}
					long gcdAB = MathTools.gcd(a, b);
					for(Integer c : cs)
					{
						// Keeps only c with |gcd(a, b, c)| = 1, so a multiple such as 2X + 2Y - 2
						// is not added next to X + Y - 1; Math.abs makes the test independent of
						// the gcd's sign.
						if(Math.abs(MathTools.gcd(gcdAB, c.intValue())) != 1)
							continue;
						lines.add(new IntLine2(a, b, c));
					}
				}
			}
	}

	/**
	 * Returns the set { minimum, minimum + 1, ..., maximum - 1, maximum }.
	 * @param minimum The minimum integer.
	 * @param maximum The maximum integer.
	 * @return The set of integers.
	 */
	public static final Set<Integer> range(int minimum, int maximum)
	{
		// The set is empty when minimum > maximum, and TreeSet iterates it in ascending order.
		Set<Integer> result = new TreeSet<Integer>();
		for(int i = minimum; i <= maximum; i++)
			result.add(i);
		return result;
	}

	/**
	 * Returns a Y rows x X columns matrix filled with integers of the form
	 * Z = (int) (ax + by), truncated toward zero.
	 * @param a The a coefficient.
	 * @param b The b coefficient.
	 * @param X The X dimension.
	 * @param Y The Y dimension.
	 * @return The discrete patch.
	 */
	public static final int[][] discretePatch(IntRational a, IntRational b, int X, int Y)
	{
		int[][] result = new int[Y][X];
		for(int y = 0; y < Y; y++)
			for(int x = 0; x < X; x++)
				result[y][x] = a.times(IntRational.rational(x, 1)).plus(b.times(IntRational.rational(y, 1))).intValue();
		return result;
	}

	/**
	 * Puts (m,n)-cubes from the given discrete patch into the given collection,
	 * each shifted so that its minimum is 0.
	 * Symmetries are suppressed for n == m.
	 * @param discretePatch The discrete patch (Y rows x X columns).
	 * @param m The width of sampled cubes.
	 * @param n The height of sampled cubes.
	 * @param mnCubes The (m,n)-cubes collection that will be updated containing lists of (m,n)-cubes.
	 */
	public static final void addMNCubes(int[][] discretePatch, int m, int n, Set<List<Integer>> mnCubes)
	{
		// The width comes from the first row, so the patch must have at least one row and all rows
		// must have equal length.
		final int Y = discretePatch.length, X = discretePatch[0].length;
		// Window origins stop where x + m ≤ X and y + n ≤ Y; for example, X = 4 and m = 2 give x =
		// 0..2.
		for(int y = 0; y <= Y - n; y++)
			for(int x = 0; x <= X - m; x++)
			{
				// Values are stored row-major, so row i and column j sit at index i*m + j.
				List<Integer> mnCube = new ArrayList<Integer>(m*n);
				int minimumZ = Integer.MAX_VALUE;
				for(int i = 0; i < n; i++)
					for(int j = 0; j < m; j++)
					{
						final int z = discretePatch[y+i][x+j];
						mnCube.add(z);
						minimumZ = Math.min(z, minimumZ);
					}
				for(int i = 0; i < mnCube.size(); i++)
					mnCube.set(i, mnCube.get(i) - minimumZ);
				if(m == n)
				{
					List<Integer> rotatedCounterClockwise = new ArrayList<Integer>(mnCube.size());
					List<Integer> transposedCounterClockwise = new ArrayList<Integer>(mnCube.size());
					for(int i = 0; i < n; i++)
						for(int j = 0; j < m; j++)
						{
							// New cell (i, j) takes old (j, m-1-i) for the rotation and old (j, i)
							// for the transpose; the 2×2 window [a, b; c, d] rotates to [b, d; a,
							// c] and transposes to [a, c; b, d].
							rotatedCounterClockwise.add(mnCube.get(j * m + m - 1 - i));
							transposedCounterClockwise.add(mnCube.get(j * m + i));
						}
					// The test looks only at windows already in the set, so which representative
					// is kept depends on insertion order; an identical window is absorbed by the
					// Set.
					if(!mnCubes.contains(rotatedCounterClockwise) && !mnCubes.contains(transposedCounterClockwise))
						mnCubes.add(mnCube);
				}
				else
					mnCubes.add(mnCube);
			}
	}

	/**
	 * Calls <code>
	 * {@link #addMNCubes(int[][], int, int, Set) addMNCubes}({@link #discretePatch}({alpha}, {beta}, {alpha.getDenominator}() + {m}, {beta.getDenominator}() + {n}), {m}, {n}, {mnCubes})
	 * </code>
	 * @param m The width of sampled cubes.
	 * @param n The height of sampled cubes.
	 * @param alpha The a coefficient.
	 * @param beta The b coefficient.
	 * @param mnCubes The (m,n)-cubes collection.
	 */
	public static final void addMNCubes(int m, int n, IntRational alpha, IntRational beta, Set<List<Integer>> mnCubes)
	{
		// Sizing the patch as denominator + window size lets window origins run from 0 to alpha's
		// denominator in x and to beta's denominator in y; over those steps alpha·x and beta·y
		// each gain exactly their integer numerator.
		addMNCubes(discretePatch(alpha, beta, alpha.getDenominator() + m, beta.getDenominator() + n), m, n, mnCubes);
	}

	/**
	 * Draws the given lines aX + bY + c = 0 in the image, the unit square being scaled to the image.
	 * @param fareyLines The lines to be drawn.
	 * @param image The image in which the lines are drawn.
	 * @param color The color of the lines.
	 */
	public static final void drawLines(Collection<IntLine2> fareyLines, BufferedImage image, Color color)
	{
		int X = image.getWidth(), Y = image.getHeight();
		final Graphics2D g = image.createGraphics();
		int lastX = X - 1;
		int lastY = Y - 1;
		//For b != 0, draws the line from (0, -c / b) to (1, -(a + c) / b);
		//for b == 0, draws the vertical line at X = -c / a.
		g.setColor(color);
		for(IntLine2 line : fareyLines)
			if(line.getB() != 0)
			{
				// Multiplying before the integer division keeps fractional crossings; for c = -1,
				// b = 2 and lastY = 99, y0 is 99 / 2 = 49. Image rows grow downward, so Y = 0 of
				// the unit square maps to the top row.
				final int y0 = -line.getC() * lastY / line.getB();
				final int y1 = (-line.getC() - line.getA()) * lastY / line.getB();
				g.drawLine(0, y0, lastX, y1);
			}
			else
			{
				// For b == 0 the line is vertical at X = -c/a, scaled by lastX the same way.
				final int x = -line.getC() * lastX / line.getA();
				g.drawLine(x,0, x,lastY);
			}
		// Releases the Graphics2D obtained from createGraphics.
		g.dispose();
	}

}
