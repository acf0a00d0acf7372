/*
 * Command-line check that prints how many lines FareyDiagram.addLines and FareyDiagram.addLines0
 * each produce. For every m given by the "m" argument, it runs with n equal to m. The lines go
 * into a Counter, which counts add calls without storing anything.
 */
package pelvolor;

import digitalgeometry.Line2;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import net.sourceforge.aprog.tools.CommandLineArgumentsParser;
import net.sourceforge.aprog.tools.Tools;

import cynemex.MathContext;
import cynemex.Rational;

public final class FareyDiagramLineCounter
{

	// /////////// METHODS

	public static final void main(final String[] commandLineArguments)
	{
		final CommandLineArgumentsParser arguments = new CommandLineArgumentsParser(
				commandLineArguments);

		// When no "m" argument is given, the default is range(3, 1, 3), which is just m = 3.
		for (final int m : arguments.get("m", range(3, 1, 3)))
		{
			for (final int n : new int[] { m })
			{
				Tools.debugPrint("m:", m, "n:", n);
				test(MathContext.MATH_CONTEXT_LR, m, n);
			}
		}
	}

	public static final int[] range(final int first, final int step, final int last)
	{
		// The array length is (step + last - first) / step. For example, range(1, 2, 7) gives (2 +
		// 6) / 2 = 4 entries: 1, 3, 5, 7.
		final int[] result = new int[(step + last - first) / step];

		for (int i = first, j = 0; i <= last; i += step, ++j)
			result[j] = i;

		return result;
	}

	public static final <R extends Rational<R>> void test(
			final MathContext<R> mathContext, final int m, final int n)
	{
		{
			// The size is the number of add calls, so duplicate lines are counted each time they
			// are added.
			final Collection<Line2<R>> lines = new Counter<Line2<R>>();

			FareyDiagram.addLines(m, n, lines, mathContext.zero());

			Tools.debugPrint(lines.size());
		}
		{
			final Collection<Line2<R>> lines = new Counter<Line2<R>>();

			FareyDiagram.addLines0(m, n, lines, mathContext.zero());

			Tools.debugPrint(lines.size());
		}
	}

	// /////////// INNER CLASSES

	public static final class Counter<E> extends AbstractCollection<E>
	{

		@Override
		public final boolean add(final E e)
		{
			++this.elementCount;
			return true;
		}

		@Override
		public final Iterator<E> iterator()
		{
			// There is no iterator, so only add and size work. Inherited methods such as contains,
			// which use the iterator, throw.
			throw new UnsupportedOperationException();
		}

		@Override
		public final int size()
		{
			return this.elementCount;
		}

		private int elementCount;

	}

}
