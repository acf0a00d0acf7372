/*
 * Computes a digital plane from the rational slopes 2/3 and 2/5 and collects every distinct m-by-n
 * window of its heights, with the window's minimum subtracted. Each such pattern is then shown as
 * a stack of cubes in its own window. main picks the values of m, and test builds the plane with
 * discretePlane, gathers the patterns with mnCubes and draws each cell with drawCube. drawCube's
 * oblique projection comes from the shared ANGLE, SCALE, DX and DY constants.
 */
package pelvolor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.aprog.swing.SwingTools;
import net.sourceforge.aprog.tools.CommandLineArgumentsParser;
import net.sourceforge.aprog.tools.Tools;

import cynemex.MathContext;
import cynemex.Rational;

public final class MNCubes201210301358 {
	
	/**
	 * This is the depth direction, 120 degrees from the x axis, so DX is negative and DY positive,
	 * and each step back moves a cube left and up.
	 */
	private static final double ANGLE = Math.PI * 2 / 3;
	
	private static final int SCALE = 50;
	
	/**
	 * The casts truncate toward zero, so DX is about -25 and DY is 43, the pixel offsets of one
	 * depth step.
	 */
	private static final int DX = (int) (SCALE * Math.cos(ANGLE));
	
	private static final int DY = (int) (SCALE * Math.sin(ANGLE));
	
	/**
	 * @param commandLineArguments
	 * <ul>
	 * <li>may define the values of m (default: 3)
	 * </ul>
	 */
	public static final void main(final String[] commandLineArguments) {
		final CommandLineArgumentsParser arguments = new CommandLineArgumentsParser(commandLineArguments);
		
		// Without an m argument the range {3} is used, which makes one run with m = 3; n stays 2
		// for every run.
		for (final int m : arguments.get("m", range(3, 1, 3))) {
			final int n = 2;
			Tools.debugPrint("m:", m, "n:", n);
			test(MathContext.MATH_CONTEXT_LR, m, n);
		}
	}
	
	/**
	 * @param alpha 
	 * <ul>
	 * <li>must be rational
	 * </ul>
	 * 
	 * @param beta 
	 * <ul>
	 * <li>must be rational
	 * </ul>
	 * 
	 * @param width 
	 * <ul>
	 * <li>must be non-negative
	 * </ul>
	 * 
	 * @param height 
	 * <ul>
	 * <li>must be non-negative
	 * </ul>
	 * 
	 * @return
	 * <ul>
	 * <li>not null
	 * <li>result.length == height
	 * <li>result[i].length == width
	 * </ul>
	 */
	public static final <R extends Rational<R>> int[][] discretePlane(final R alpha, final R beta, final int width, final int height) {
		final int[][] result = new int[height][width];
		
		for (int y = 0; y < height; ++y) {
			final R betaY = beta.times(alpha.newInstance(y, 1L));
			
			for (int x = 0; x < width; ++x) {
				// Each cell is the intValue of alpha*x + beta*y. For example, x = 2 and y = 1 with
				// 2/3 and 2/5 give 26/15 before intValue.
				result[y][x] = alpha.times(alpha.newInstance(x, 1L)).plus(betaY).intValue();
			}
		}
		
		return result;
	}
	
	/**
	 * @param discretePlane
	 * <ul>
	 * <li>must not be null
	 * </ul>
	 * 
	 * @param m
	 * <ul>
	 * <li>must be non-negative
	 * </ul>
	 * 
	 * @param n
	 * <ul>
	 * <li>must be non-negative
	 * </ul>
	 * 
	 * @return
	 * <ul>
	 * <li>not null
	 * </ul>
	 */
	public static final Set<List<Integer>> mnCubes(final int[][] discretePlane, final int m, final int n) {
		final Set<List<Integer>> result = new HashSet<List<Integer>>();
		final int height = discretePlane.length;
		// Reading row 0 for the width needs at least one row. A window larger than the plane makes
		// the loops run zero times and leaves the set empty.
		final int width = discretePlane[0].length;
		
		for (int y = 0; y <= height - n; ++y) {
			for (int x = 0; x <= width - m; ++x) {
				final List<Integer> mnCube = new ArrayList<Integer>(m * n);
				int minimumZ = Integer.MAX_VALUE;
				
				for (int i = 0; i < n; ++i) {
					for (int j = 0; j < m; ++j) {
						// Heights are added row by row, so entry i*m + j holds row i, column j,
						// the same index that test rebuilds as dy * m + dx.
						final int z = discretePlane[y + i][x + j];
						
						mnCube.add(z);
						minimumZ = Math.min(z, minimumZ);
					}
				}
				
				// Subtracting the window minimum makes patterns that differ only by a vertical
				// shift equal, with 0 as the lowest entry.
				for (int i = 0; i < mnCube.size(); ++i) {
					mnCube.set(i, mnCube.get(i) - minimumZ);
				}
				
				// Lists compare by content, so the HashSet keeps one copy of each pattern and only
				// first sightings are printed.
				if (result.add(mnCube)) {
					Tools.debugPrint(mnCube);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * @param first
	 * <ul>
	 * <li>must be less than or equal to last
	 * </ul>
	 * 
	 * @param step
	 * <ul>
	 * <li>must be positive
	 * </ul>
	 * 
	 * @param last
	 * <ul>
	 * <li>must be greater than or equal to first
	 * </ul>
	 * 
	 * @return
	 * <ul>
	 * <li>not null
	 * <li><code>{first, first + step, ...}</code>
	 * </ul>
	 */
	public static final int[] range(final int first, final int step, final int last) {
		// The entry count is (last - first + step) / step. range(3, 1, 3) gives 1 entry, {3}, and
		// range(1, 2, 6) gives 3 entries, {1, 3, 5}.
		final int[] result = new int[(last - first + step) / step];
		
		for (int i = 0, j = first; j <= last; j += step, ++i) {
			result[i] = j;
		}
		
		return result;
	}
	
	/**
	 * @param mathContext
	 * <ul>
	 * <li>must not be null
	 * </ul>
	 * 
	 * @param m
	 * <ul>
	 * <li>must be non-negative
	 * </ul>
	 * 
	 * @param n
	 * <ul>
	 * <li>must be non-negative
	 * </ul>
	 */
	public static final <R extends Rational<R>> void test(final MathContext<R> mathContext, final int m, final int n) {
		final R alpha = mathContext.newRational(2L, 3L);
		final R beta = mathContext.newRational(2L, 5L);
		// The plane is twice each denominator in size, 6 by 10 here, and never smaller than the
		// window. For m = 3 and n = 2 that gives 4 * 9 = 36 window positions.
		final int width = Math.max(alpha.getDenominatorAsNumber().intValue() * 2, m);
		final int height = Math.max(beta.getDenominatorAsNumber().intValue() * 2, n);
		final int[][] discretePlane = discretePlane(alpha, beta, width, height);
		final Set<List<Integer>> mnCubes = mnCubes(discretePlane, m, n);
		
		Tools.debugPrint(alpha, beta);
		Tools.debugPrint(mnCubes.size());
		
		for (final List<Integer> mnCube : mnCubes) {
			// The width leaves two SCALE columns on the left for the leftward shift of deeper
			// rows. The height covers 1 + n + the tallest entry in SCALE units, plus n depth
			// offsets.
			final BufferedImage image = new BufferedImage((2 + m) * SCALE + n * Math.abs(DX),
					(1 + n + max(mnCube)) * SCALE + n * Math.abs(DY), BufferedImage.TYPE_INT_ARGB);
			
			// Back rows are drawn first and columns right to left, so nearer and further-left
			// cubes paint over the cubes behind them.
			for (int dy = n - 1; 0 <= dy; --dy) {
				for (int dx = m - 1; 0 <= dx; --dx) {
					final int i = dy * m + dx;
					final int dz = mnCube.get(i);
					
					final Graphics graphics = image.createGraphics();
					drawCube(2 + dx, dy, 1 + dz, graphics, image.getHeight());
					graphics.dispose();
				}
			}
			
			SwingTools.show(image, "(" + m + ", " + n + ")-cube", false);
		}
	}
	
	/**
	 * @param values
	 * <ul>
	 * <li>must not be null
	 * </ul>
	 * 
	 * @return
	 * <ul>
	 * <li>an element of values
	 * </ul>
	 */
	public static final int max(final List<Integer> values) {
		// The result starts at Integer.MIN_VALUE, which is also what an empty list returns.
		int result = Integer.MIN_VALUE;
		
		for (final int value : values) {
			if (result < value) {
				result = value;
			}
		}
		
		return result;
	}
	
	/**
	 * @param x
	 * @param y
	 * @param z
	 * @param graphics
	 * <ul>
	 * <li>must not be null
	 * </ul>
	 * @param h
	 * <ul>
	 * <li>must be non-negative
	 * </ul>
	 */
	public static final void drawCube(final int x, final int y, final int z, final Graphics graphics, final int h) {
		// Screen y grows downward, so bottom is measured up from h. Each z level lifts the cube by
		// SCALE and each y step shifts it by DX and DY. For x = 2, y = 0, z = 1 the front square
		// spans 100 to 150 across and h-100 to h-50 down.
		final int left = x * SCALE + y * DX;
		final int right = left + SCALE;
		final int bottom = h - z * SCALE - y * DY;
		final int top = bottom - SCALE;
		
		graphics.setColor(Color.WHITE);
		graphics.fillRect(left, top, SCALE, SCALE);
		graphics.setColor(Color.BLACK);
		graphics.drawRect(left, top, SCALE, SCALE);
		
		graphics.setColor(Color.WHITE);
		// The top face is the front top edge moved by one depth step. It is filled white, then
		// outlined, so it covers cubes drawn earlier.
		graphics.fillPolygon(new int[] {left, right, right + DX, left + DX}, new int[] {top, top, top - DY, top - DY}, 4);
		graphics.setColor(Color.BLACK);
		graphics.drawPolygon(new int[] {left, right, right + DX, left + DX}, new int[] {top, top, top - DY, top - DY}, 4);
		
		graphics.setColor(Color.WHITE);
		// The side face uses the same offset on the left edge, and with DX negative it lies to the
		// left of the front square.
		graphics.fillPolygon(new int[] {left, left, left + DX, left + DX}, new int[] {bottom, top, top - DY, bottom - DY}, 4);
		graphics.setColor(Color.BLACK);
		graphics.drawPolygon(new int[] {left, left, left + DX, left + DX}, new int[] {bottom, top, top - DY, bottom - DY}, 4);
	}
	
}
