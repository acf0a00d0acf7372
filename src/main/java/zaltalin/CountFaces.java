/*
 * Runs a face count of the Farey line arrangement for each requested pair (m, n), then prints the
 * time taken and the heap in use. For each pair, go gathers lines into a sorted set through a
 * FareySymmetryFilter, which lets through only lines that cross its clip region. The top-level
 * FareyCounter then traces the faces and prints the counts. The helper convert turns integer lines
 * into LongRational lines, and toStrings renders a collection as strings.
 */
package zaltalin;

import static net.sourceforge.aprog.tools.Tools.debugPrint;

import digitalgeometry.Line2;

import pelvolor.FareyDiagram;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import net.sourceforge.aprog.tools.CommandLineArgumentsParser;
import net.sourceforge.aprog.tools.IllegalInstantiationException;

import cynemex.LongRational;
import cynemex.MathContext;

public final class CountFaces {
	
	private CountFaces() {
		throw new IllegalInstantiationException();
	}
	
	public static final void main(final String[] commandLineArguments) {
		final CommandLineArgumentsParser arguments = new CommandLineArgumentsParser(commandLineArguments);
		final int[] ms = arguments.get("m", toIntArray(FareyDiagram.range(2, 20)));
		// The default array {0} makes n equal to m for each m, while any nonzero n is run against
		// every m.
		final int[] ns = arguments.get("n", new int[1]);
		final Runtime runtime = Runtime.getRuntime();
		
		for (final int m : ms) {
			for (final int nArgument : ns) {
				final int n = nArgument == 0 ? m : nArgument;
				
				debugPrint("m:", m, "n:", n);
				
				final long t0 = System.currentTimeMillis();
				
				go(m, n);
				
				debugPrint("time:", System.currentTimeMillis() - t0, "ms");
				// Heap in use after the run, in bytes, taken as total JVM memory minus free
				// memory.
				debugPrint("memory:", runtime.totalMemory() - runtime.freeMemory());
			}
		}
	}
	
	/**
	 * @param values
	 * <br>Must not be null
	 * <br>Must not contain null
	 * @return
	 * <br>Not null
	 */
	public static final int[] toIntArray(final Collection<Integer> values) {
		final int[] result = new int[values.size()];
		// Starts at -1 because the index is pre-incremented before each store, so the first value
		// lands at index 0.
		int i = -1;
		
		for (final int value : values) {
			result[++i] = value;
		}
		
		return result;
	}
	
	public static final void go(final int m, final int n) {
		final Collection<IntLine2> lines = new TreeSet<IntLine2>();
		// The filter's constructor already puts the region's boundary lines into the set, and any
		// line added through the filter afterwards reaches the set only if it crosses the region.
		final FareySymmetryFilter filter = new FareySymmetryFilter(m, n, lines);
		
		MNCubesTools.addFareyLines(m, n, filter);
		
		debugPrint("lineCount:", lines.size());
		
		// The constructor does the whole count and prints the results, so no reference needs to be
		// kept.
		new FareyCounter(lines, filter);
	}
	
	/**
	 * @param lines
	 * <br>Should not be null
	 * <br>Shouldn't contain null
	 * @return
	 * <br>Not null
	 */
	public static final Collection<Line2<LongRational>> convert(final Collection<IntLine2> lines) {
		final List<Line2<LongRational>> result = new ArrayList<Line2<LongRational>>(lines.size());
		final MathContext<LongRational> mathContext = MathContext.MATH_CONTEXT_LR;
		
		for (final IntLine2 line : lines) {
			// Each integer coefficient k becomes the rational k/1, so the line's equation is
			// unchanged.
			final Line2<LongRational> realLine = new Line2<LongRational>(
					mathContext.newRational(line.getA(), 1L),
					mathContext.newRational(line.getB(), 1L),
					mathContext.newRational(line.getC(), 1L));
			
			result.add(realLine);
		}
		
		return result;
	}
	
	/**
	 * @param <E>
	 * @param collection
	 * <br>Must not be null
	 * @return
	 * <br>Not null
	 */
	public static final <E> Collection<String> toStrings(final Collection<E> collection) {
		final Collection<String> result = new ArrayList<String>(collection.size());
		
		for (final E element : collection) {
			// The concatenation turns a null element into the text "null" instead of throwing.
			result.add("" + element);
		}
		
		return result;
	}
	
}
