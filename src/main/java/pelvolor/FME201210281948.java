/*
 * Decides whether a system of linear inequalities over rationals has a solution by removing
 * variables one at a time. An Inequality holds coefficients, an operator (>, ≥ or =) and a
 * constant. SLI collects these rows, and check repeatedly drops the last variable by combining
 * rows with opposite signs on it until no variable remains, then tests the constant-only rows.
 * reduce and bulkReduce drop rows whose negation makes the rest infeasible, calling check on
 * modified copies. Every row of one system is expected to have the same coefficient count, and
 * values are built from a prototype's zero, one and newInstance.
 */
package pelvolor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.aprog.tools.IllegalInstantiationException;
import net.sourceforge.aprog.tools.Tools;

import cynemex.BigRational;
import cynemex.Rational;

/**
 * FME algorithm implementation with rationals.
 */
public final class FME201210281948
{
	public static final class Inequality<R extends Rational<R>>
	{
		public static enum Operator
		{
			/* Standard operators. */

			GREATER
			{
				@Override
				public final Operator combinedWith(Operator that)
				{
					// A strict row combined with any other stays strict.
					return this;
				}

				@Override
				public final String getSymbol()
				{
					return ">";
				}

				@Override
				public final <R extends Rational<R>> boolean check(R left, R right)
				{
					if (left.compareTo(right) > 0)
						return true;
					return false;
				}
			},
			GREATER_OR_EQUAL
			{
				@Override
				public final Operator combinedWith(Operator that)
				{
					// A sum with a strict row becomes strict; with ≥ or = it stays ≥.
					if (GREATER.equals(that))
						return that;
					return this;
				}

				@Override
				public final String getSymbol()
				{
					return "\u2265";
				}

				@Override
				public final <R extends Rational<R>> boolean check(R left, R right)
				{
					if (left.compareTo(right) >= 0)
						return true;
					return false;
				}
			},
			EQUAL
			{
				@Override
				public final Operator combinedWith(Operator that)
				{
					// An equality adds no strictness, so the other row's operator is kept.
					return that;
				}

				@Override
				public final String getSymbol()
				{
					return "=";
				}

				@Override
				public final <R extends Rational<R>> boolean check(R left, R right)
				{
					if (left.compareTo(right) == 0)
						return true;
					return false;
				}
			};

			/* Abstract methods. */

			public abstract Operator combinedWith(Operator that);

			public abstract String getSymbol();

			public abstract <R extends Rational<R>> boolean check(R left, R right);

			/* Misc features. */

			public static final Operator fromSymbol(String symbol)
			{
				// Accepts exactly the strings getSymbol returns, ≥ being the Unicode sign;
				// anything else, including null, throws.
				if (">".equals(symbol))
					return GREATER;
				else if ("\u2265".equals(symbol))
					return GREATER_OR_EQUAL;
				else if ("=".equals(symbol))
					return EQUAL;
				else
					throw new IllegalArgumentException("Unkown symbol: " + symbol);
			}
		}

		/* Properties. */

		private final R[] coefficients;
		private final Operator operator;
		private final R constant;

		/**
		 * Sole constructor.
		 */
		public Inequality(R[] coefficients, Operator operator, R constant)
		{
			super();

			// The array is stored as given, so rows built from one array, as reduce does, share
			// it.
			this.coefficients = coefficients;
			this.operator = operator;
			this.constant = constant;
		}

		/**
		 * @return The coefficient of the variable of given index.
		 */
		public final R getCoefficient(int variableIndex)
		{
			return this.coefficients[variableIndex];
		}

		/**
		 * @return The number of variables with possibly non equal to zero coefficients.
		 */
		public final int getVariableCount()
		{
			return this.coefficients.length;
		}

		/**
		 * @return The inequality operator.
		 */
		public final Operator getOperator()
		{
			return this.operator;
		}

		/**
		 * @return The constant value.
		 */
		public final R getConstant()
		{
			return this.constant;
		}

		/**
		 * Build a new inequality where the last variable is dropped.
		 * @param thisCoefficient The factor applied to this inequality.
		 * @param that The inequality to combine with this one.
		 * @param thatCoefficient The factor applied to that inequality, whose result is subtracted.
		 * @return The eliminated inequality.
		 */
		public final Inequality<R> reducedWith(R thisCoefficient, Inequality<R> that, R thatCoefficient)
		{
			// Computes thisCoefficient·this − thatCoefficient·that for the constant and for every
			// coefficient but the last, which callers choose so that it cancels. With this = -x ≥
			// -3, that = x > 1 and factors 1 and -1, the constant is 1·(-3) − (-1)·1 = -2 and the
			// operator is >, giving 0 > -2.
			final int n = this.getVariableCount() - 1;
			// The unchecked cast holds because the erasure of R is Rational, the array's runtime
			// type.
			final Inequality<R> result = new Inequality<R>((R[]) new Rational[n], this.getOperator().combinedWith(that.getOperator()), thisCoefficient.times(this.getConstant()).minus(thatCoefficient.times(that.getConstant())));
			for (int i = 0; i < n; ++i)
			{
				result.coefficients[i] = thisCoefficient.times(this.coefficients[i]).minus(thatCoefficient.times(that.coefficients[i]));
			}
			return result;
		}

		/* Object overriding. */

		/**
		 * @see java.lang.Object#toString()
		 */
		@Override
		public final String toString()
		{
			final StringBuilder resultBuilder = new StringBuilder();

			// An empty coefficient array prints as "0 > -2"; otherwise the form is "a x0 + b x1 ≥
			// c".
			if (this.coefficients.length > 0)
				resultBuilder.append(this.coefficients[0]).append(" x0");
			else
				resultBuilder.append("0");

			for (int i = 1; i < this.coefficients.length; ++i)
				resultBuilder.append(" + ").append(this.coefficients[i]).append(" x").append(i);

			resultBuilder.append(' ').append(this.getOperator().getSymbol()).append(' ').append(this.getConstant());

			return resultBuilder.toString();
		}
	}

	public static final class SLI<R extends Rational<R>>
	{
		/**
		 * Rows are kept in insertion order. Every method below builds a new system with its own
		 * list, while Inequality objects are shared between systems.
		 */
		private final List<Inequality<R>> inequations = new ArrayList<>();
		private final R rationalPrototype;

		public SLI(R rationalPrototype)
		{
			super();

			this.rationalPrototype = rationalPrototype;
		}

		public final R getRationalPrototype()
		{
			return this.rationalPrototype;
		}

		/**
		 * Add an inequation to the system of linear inequations.
		 * @param coefficients The coefficients of the variables of the inequation.
		 * @param operator The inequation's operator.
		 * @param constant The inequation's right hand side.
		 */
		public final void addInequation(R[] coefficients, Inequality.Operator operator, R constant)
		{
			this.inequations.add(new Inequality<R>(coefficients, operator, constant));
		}

		/**
		 * Eliminate last variable.
		 */
		public final SLI<R> eliminateLastVariable()
		{
			final SLI<R> result = new SLI<R>(this.getRationalPrototype());
			if (this.inequations.isEmpty())
				return result;

			// The column to drop comes from the first row, so every row must have at least that
			// many coefficients.
			final int lastVariableIndex = this.inequations.get(0).getVariableCount() - 1;
			final List<Inequality<R>> negatives = new ArrayList<>();
			final List<Inequality<R>> positives = new ArrayList<>();
			final R zero = this.getRationalPrototype().zero();
			final R minusOne = zero.minus(this.getRationalPrototype().one());

			// An equality bounds the last variable from both sides, so its negation joins the rows
			// and pairs with the rows of the equality's own sign.
			final List<Inequality<R>> rows = new ArrayList<>(this.inequations);
			for (final Inequality<R> inequation : this.inequations)
			{
				if (Inequality.Operator.EQUAL.equals(inequation.getOperator()) && inequation.getCoefficient(lastVariableIndex).compareTo(zero) != 0)
					rows.add(new Inequality<R>(multiply(inequation.coefficients, minusOne), inequation.getOperator(), inequation.getConstant().times(minusOne)));
			}

			for (final Inequality<R> inequation : rows)
			{
				final R lastVariableCoefficient = inequation.getCoefficient(lastVariableIndex);
				// Rows with a zero last coefficient pass through with that column cut. Other rows
				// are paired with every earlier row of the opposite sign as they arrive, so each
				// negative/positive pair is combined exactly once, whatever the order.
				final int c = lastVariableCoefficient.compareTo(this.getRationalPrototype().zero());
				if (c == 0)
					result.inequations.add(new Inequality<R>(Arrays.copyOfRange(inequation.coefficients, 0, lastVariableIndex), inequation.getOperator(), inequation.getConstant()));
				else if (c < 0)
				{
					negatives.add(inequation);
					for (final Inequality<R> positive : positives)
					{
						// The negative row is scaled by the positive coefficient, and the positive
						// row by the negative one is subtracted: a_pos·a_neg − a_neg·a_pos = 0
						// removes the column. Both effective factors are positive, so the
						// direction is kept.
						result.inequations.add(inequation.reducedWith(positive.getCoefficient(lastVariableIndex), positive, lastVariableCoefficient));
					}
				}
				else
				{
					positives.add(inequation);
					for (final Inequality<R> negative : negatives)
					{
						// This is the same combination seen from the positive row, so a pair
						// yields the same row in either arrival order.
						result.inequations.add(negative.reducedWith(lastVariableCoefficient, inequation, negative.getCoefficient(lastVariableIndex)));
					}
				}
			}

			return result;
		}

		public final int getInequationCount()
		{
			return this.inequations.size();
		}

		/**
		 * Simplify the system of linear inequations.
		 * Keep only inequalities which are not consequences of other inequalities.
		 */
		public final SLI<R> reduce()
		{
			// Rows are added one at a time and the system is fully reduced after each, so a new
			// row is tested only against those kept so far. An empty system gives an empty result.
			SLI<R> result = new SLI<R>(this.getRationalPrototype());
			for (Inequality<R> inequation : this.inequations)
			{
				result.addInequation(inequation.coefficients, inequation.getOperator(), inequation.getConstant());
				result = result.bulkReduce();
			}
			return result;
		}

		public final SLI<R> bulkReduce()
		{
			SLI<R> previous = this;
			SLI<R> reduced = previous.stepReduce();
			// stepReduce returns this itself when nothing is removed, so the identity test detects
			// the fixed point. Each other pass removes one row, so at most the row count of passes
			// run.
			for (; previous != reduced; previous = reduced, reduced = previous.stepReduce())
			{
				;
			}
			return reduced;
		}

		public final SLI<R> stepReduce()
		{
			final R zero = this.getRationalPrototype().zero();
			final R one = this.getRationalPrototype().one();
			final R minusOne = zero.minus(one);

			// A row is dropped when replacing it with its negation makes the system infeasible,
			// meaning the other rows imply it. a·x > b becomes -a·x ≥ -b, and a·x ≥ b becomes -a·x
			// > -b. An equality is dropped only when both a·x > b and -a·x > -b fail.
			for (Inequality<R> inequation : this.inequations)
			{
				switch (inequation.getOperator())
				{
					case GREATER:
						if (Status.KO.equals(changeOperator(inequation, Inequality.Operator.GREATER_OR_EQUAL, minusOne).check()))
							return removeInequation(inequation);
						break;
					case GREATER_OR_EQUAL:
						if (Status.KO.equals(changeOperator(inequation, Inequality.Operator.GREATER, minusOne).check()))
							return removeInequation(inequation);
						break;
					case EQUAL:
						if (Status.KO.equals(changeOperator(inequation, Inequality.Operator.GREATER, one).check()) && Status.KO.equals(changeOperator(inequation, Inequality.Operator.GREATER, minusOne).check()))
							return removeInequation(inequation);
						break;
				}
			}
			return this;
		}

		private final SLI<R> removeInequation(Inequality<R> inequation)
		{
			SLI<R> result = new SLI<R>(this.getRationalPrototype());
			for (Inequality<R> otherInequation : this.inequations)
			{
				// The comparison is by identity, so an equal but distinct row is kept.
				if (otherInequation != inequation)
					result.inequations.add(otherInequation);
			}
			return result;
		}

		private final SLI<R> changeOperator(Inequality<R> inequation, Inequality.Operator newOperator, R coefficient)
		{
			SLI<R> result = removeInequation(inequation);
			// The negated row goes last, and the other rows keep their order.
			result.addInequation(multiply(inequation.coefficients, coefficient), newOperator, inequation.getConstant().times(coefficient));
			return result;
		}

		/**
		 * Search for a system of values which satisfies all contained inequalities/equations.
		 */
		public final Status check()
		{
			// Recurses once per eliminated variable: three variables lead to at most three
			// eliminations before stepCheck sees rows without columns and returns OK or KO.
			final Status maybeResult = stepCheck();
			if (Status.STEP.equals(maybeResult))
			{
				return eliminateLastVariable().check();
			}
			else
				return maybeResult;
		}

		public final Status stepCheck()
		{
			if (this.inequations.isEmpty())
				return Status.OK;

			final R zero = this.getRationalPrototype().zero();
			for (Inequality<R> inequation : this.inequations)
			{
				// A row with no variables, or with a single zero coefficient, reads 0 op constant.
				// Operator.check(zero, constant) tests it: 0 > -2 passes and 0 ≥ 5 fails.
				if (inequation.getVariableCount() == 1 && zero.equals(inequation.getCoefficient(0)) || inequation.getVariableCount() == 0)
				{
					if (!inequation.getOperator().check(zero, inequation.getConstant()))
						return Status.KO;
				}
			}
			// No variable left to eliminate and no contradiction found
			if (this.inequations.get(0).getVariableCount() == 0)
				return Status.OK;
			// Variables remain and no constant row failed, so check eliminates another one.
			return Status.STEP;
		}

		/**
		 * @see java.lang.Object#toString()
		 */
		@Override
		public final String toString()
		{
			return this.inequations.toString();
		}

		public static final <R extends Rational<R>> R[] multiply(R[] values, R coefficient)
		{
			// Builds a new array of products and leaves values untouched.
			final R[] result = (R[]) new Rational[values.length];
			for (int i = 0; i < result.length; ++i)
				result[i] = values[i].times(coefficient);
			return result;
		}

		public static enum Status
		{
			/**
			 * Instance has some solution(s).
			 */
			OK,

			/**
			 * Instance has no solution.
			 */
			KO,

			/**
			 * Next step.
			 */
			STEP
		}
	}

	private FME201210281948()
	{
		throw new IllegalInstantiationException();
	}

	public static final void main(String[] commandLineArguments)
	{
		// BigRational.ZERO serves only as the prototype for building values.
		test01(BigRational.ZERO);
		test02(BigRational.ZERO);
		test03(BigRational.ZERO);
		test04(BigRational.ZERO);
	}

	public static final <R extends Rational<R>> void test01(R rationalPrototype)
	{
		final SLI<R> system = new SLI<R>(rationalPrototype);
		// The arguments are the coefficients followed by the operator symbol and the constant;
		// this row is 2 x0 + 1 x1 + 0 x2 > 0.
		addInequation(system, "2", "1", "0", ">", "0");
		addInequation(system, "-1", "2", "0", ">", "1");
		addInequation(system, "1", "1", "1", "\u2265", "3");
		addInequation(system, "1", "3", "-1", "\u2265", "5");
		addInequation(system, "0", "1", "4", ">", "7");
		Tools.debugPrint(system.check());
	}

	public static final <R extends Rational<R>> void test02(R rationalPrototype)
	{
		final SLI<R> system = new SLI<R>(rationalPrototype);
		addInequation(system, "1", "0", "1", ">", "0");
		addInequation(system, "0", "1", "1", "\u2265", "0");
		addInequation(system, "0", "0", "-1", "\u2265", "0");
		addInequation(system, "1", "3", "-1", "\u2265", "0");
		addInequation(system, "-1", "-1", "-1", ">", "0");
		Tools.debugPrint(system.check());
	}

	public static final <R extends Rational<R>> void test03(R rationalPrototype)
	{
		final SLI<R> system = new SLI<R>(rationalPrototype);
		// x0 > 0 and x0 > 1 both have positive coefficients, so elimination finds no pair and
		// yields an empty system, and check gives OK.
		addInequation(system, "1", ">", "0");
		addInequation(system, "1", ">", "1");
		Tools.debugPrint(system.check());
		// The first pass negates x0 > 0 into -x0 ≥ 0. Combined with x0 > 1, this gives 0 > 1,
		// which is KO, so that row is dropped. Negating x0 > 1 then leaves a feasible system, so
		// the count is 1.
		Tools.debugPrint(system.bulkReduce().getInequationCount());
	}

	public static final <R extends Rational<R>> void test04(R rationalPrototype)
	{
		final SLI<R> system = new SLI<R>(rationalPrototype);
		addInequation(system, "1", ">", "0");
		addInequation(system, "1", ">", "1");
		Tools.debugPrint(system.check());
		// reduce keeps x0 > 0 while it is alone, then drops it once x0 > 1 arrives, so the count
		// is again 1.
		Tools.debugPrint(system.reduce().getInequationCount());
	}

	public static final <R extends Rational<R>> void addInequation(SLI<R> system, String... coefficientsOperatorConstant)
	{
		final int n = coefficientsOperatorConstant.length;
		// The last two strings are the operator symbol and the constant, so at least two strings
		// are needed; with fewer, n - 2 is negative and the allocation throws.
		final R[] coefficients = (R[]) new Rational[n - 2];
		for (int i = 0; i < coefficients.length; ++i)
		{
			coefficients[i] = rational(coefficientsOperatorConstant[i], system.getRationalPrototype());
		}
		system.addInequation(coefficients, Inequality.Operator.fromSymbol(coefficientsOperatorConstant[n - 2].toString()), rational(coefficientsOperatorConstant[n - 1], system.getRationalPrototype()));
	}

	public static final <R extends Rational<R>> R rational(String representation, R prototype)
	{
		// "3" becomes 3/1 and "-2/5" gives numerator -2 and denominator 5. More than one slash
		// throws, and non-numeric parts fail in Long.parseLong.
		final String[] elements = representation.split("/");
		switch (elements.length)
		{
			case 1:
			{
				return prototype.newInstance(Long.parseLong(elements[0]), 1l);
			}
			case 2:
			{
				return prototype.newInstance(Long.parseLong(elements[0]), Long.parseLong(elements[1]));
			}
			default:
				throw new IllegalArgumentException("Unknown rational representation: " + representation);
		}
	}
}
