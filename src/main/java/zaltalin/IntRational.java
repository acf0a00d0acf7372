/*
 * Represents a rational number as a pair of ints that is always in lowest terms with a
 * non-negative denominator. The constructor is private, so every instance, the constants included,
 * comes from the static factory rational. That factory moves any sign onto the numerator and
 * divides out the gcd. Each arithmetic method cross-multiplies the raw parts and passes them back
 * through rational, so equal values share one representation. This is why equals and hashCode can
 * compare the fields directly.
 */
package zaltalin;

import net.sourceforge.aprog.tools.Tools;

import cynemex.MathContext;
import cynemex.Rational;

/**
 * <p>Title: Rational</p>
 *
 * <p>Description: Immutable rational implementation, using 32 bit integers.</p>
 *
 */
@SuppressWarnings("hiding")
public final class IntRational extends Number implements FieldElement<IntRational>, Rational<IntRational>
{

	@SuppressWarnings("javadoc")
	private final int numerator;

	@SuppressWarnings("javadoc")
	private final int denominator;

	@SuppressWarnings("javadoc")
	private static final long serialVersionUID = 9078495663984306554L;

	/**
	 * Returns this value's numerator.
	 * @return The int numerator.
	 */
	public final int getNumerator()
	{
		return this.numerator;
	}

	/**
	 * Returns this value's denominator.
	 * @return The int denominator.
	 */
	public final int getDenominator()
	{
		return this.denominator;
	}

	/**
	 * Creates an instance of this class.
	 * @param numerator The int numerator.
	 * @param denominator The int denominator.
	 */
	private IntRational(int numerator, int denominator)
	{
		this.numerator = numerator;
		this.denominator = denominator;
	}

	/**
	 * Returns the sum of this value and the given value.
	 */
	@Override
	public final IntRational plus(IntRational that)
	{
		// a/b + c/d is formed as (ad + bc)/(bd) and then reduced; for example, 1/2 + 1/2 gives
		// 4/4, which rational turns into 1/1.
		return rational(this.getNumerator() * that.getDenominator() + this.getDenominator() * that.getNumerator(), this.getDenominator() * that.getDenominator());
	}

	/**
	 * Returns the difference of this value and the given value.
	 */
	@Override
	public final IntRational minus(IntRational that)
	{
		// a/b - c/d is formed as (ad - bc)/(bd); for example, 1/2 - 1/3 gives (3 - 2)/6 = 1/6.
		return rational(this.getNumerator() * that.getDenominator() - this.getDenominator() * that.getNumerator(), this.getDenominator() * that.getDenominator());
	}

	/**
	 * Returns the product of this value and the given value.
	 */
	@Override
	public final IntRational times(IntRational that)
	{
		// Numerators and denominators are multiplied separately and then reduced; for example, 2/3
		// * 3/4 gives 6/12, which becomes 1/2.
		return rational(this.getNumerator() * that.getNumerator(), this.getDenominator() * that.getDenominator());
	}

	/**
	 * Returns the quotient of this value and the given value.
	 */
	@Override
	public final IntRational dividedBy(IntRational that)
	{
		// Multiplies by the reciprocal, so a negative divisor puts its sign on the denominator,
		// and rational moves it back; for example, 1/2 ÷ -1/3 gives 3/-2, which becomes -3/2.
		return rational(this.getNumerator() * that.getDenominator(), this.getDenominator() * that.getNumerator());
	}

	/**
	 * Returns the sum of numerator and denominator.
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode()
	{
		// Because instances are reduced, equal values have equal fields and so equal sums;
		// distinct values such as 1/2 and 2/1 may still share a hash.
		return this.getNumerator() + this.getDenominator();
	}

	/**
	 * Compares numerators and denominators.
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(Object object)
	{
		final IntRational that = Tools.cast(this.getClass(), object);
		// A null result from the cast makes equals return false; field comparison is enough
		// because every instance is reduced.
		if(that == null || this.getNumerator() != that.getNumerator() || this.getDenominator() != that.getDenominator())
			return false;
		return true;
	}

	/**
	 * Returns a value whose sign gives the order of this value and the given value.
	 */
	@Override
	public final int compareTo(IntRational that)
	{
		// Denominators are never negative, so comparing ad with bc, in long so that neither the
		// products nor their order overflow, compares a/b with c/d; 1/3 against 1/2 gives -1.
		return Long.compare((long)this.getNumerator() * that.getDenominator(), (long)this.getDenominator() * that.getNumerator());
	}

	/**
	 * Returns "numerator/denominator".
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString()
	{
		return new StringBuilder().append(this.getNumerator()).append("/").append(this.getDenominator()).toString();
	}

	/**
	 * Returns the truncated quotient.
	 * @see java.lang.Number#intValue()
	 */
	@Override
	public final int intValue()
	{
		// Java int division truncates toward zero, so -7/2 gives -3, not -4.
		return this.getNumerator() / this.getDenominator();
	}

	/**
	 * Returns the truncated quotient.
	 * @see java.lang.Number#longValue()
	 */
	@Override
	public final long longValue()
	{
		// The division happens in int before the result is widened to long.
		return this.getNumerator() / this.getDenominator();
	}

	/**
	 * Returns the quotient as a float.
	 * @see java.lang.Number#floatValue()
	 */
	@Override
	public final float floatValue()
	{
		// The numerator is cast before dividing so the fraction survives; 1/2 gives 0.5 rather
		// than 0.
		return (float)this.getNumerator() / this.getDenominator();
	}

	/**
	 * Returns the quotient as a double.
	 * @see java.lang.Number#doubleValue()
	 */
	@Override
	public final double doubleValue()
	{
		return (double)this.getNumerator() / this.getDenominator();
	}

	/**
	 * Returns the numerator as a {@link Number}.
	 */
	@Override
	public final Number getNumeratorAsNumber()
	{
		return this.getNumerator();
	}

	/**
	 * Returns the denominator as a {@link Number}.
	 */
	@Override
	public final Number getDenominatorAsNumber()
	{
		return this.getDenominator();
	}


	/**
	 * Returns {@link #ZERO}.
	 */
	@Override
	public final IntRational zero()
	{
		return ZERO;
	}

	/**
	 * Returns {@link #ONE}.
	 */
	@Override
	public final IntRational one()
	{
		return ONE;
	}

	/**
	 * Creates an instance from the given values, truncated to int.
	 */
	@Override
	public final IntRational newInstance(long numerator, long denominator)
	{
		// The (int) casts keep only the low 32 bits, so longs outside the int range change value
		// before reduction.
		return rational((int)numerator, (int)denominator);
	}

	/**
	 * Not supported.
	 * @throws UnsupportedOperationException always.
	 */
	@Override
	public final MathContext<IntRational> getMathContext()
	{
		throw new UnsupportedOperationException();
	}


	/**
	 * <p>Constant with value -1.</p>
	 */
	public static final IntRational MINUS_ONE = rational(-1, 1);

	/**
	 * <p>Constant with value 1/2.</p>
	 */
	public static final IntRational ONE_HALF = rational(1, 2);

	/**
	 * <p>Constant with value 0.</p>
	 */
	public static final IntRational ZERO = rational(0, 1);

	/**
	 * <p>Constant with value 1.</p>
	 */
	public static final IntRational ONE = rational(1, 1);

	/**
	 * <p>Constant with value 2.</p>
	 */
	public static final IntRational TWO = rational(2, 1);


	/**
	 * Creates a reduced instance with a non-negative denominator.
	 * @param numerator The int numerator.
	 * @param denominator The int denominator.
	 * @return The resulting instance.
	 */
	public static IntRational rational(int numerator, int denominator)
	{
		// Negating both parts keeps the value and makes the denominator non-negative; rational(3,
		// -6) recurses as rational(-3, 6).
		if(denominator < 0)
			return rational(-numerator, -denominator);
		// The gcd is taken of the absolute numerator so that it is positive and the numerator
		// keeps its sign; rational(-4, 6) uses gcd 2 and gives -2/3, and rational(0, 5) uses gcd 5
		// and gives 0/1, so zero has one form.
		final int gcd = gcd(Math.abs(numerator), denominator);
		return new IntRational(numerator / gcd, denominator / gcd);
	}

	/**
	 * Calculates the greatest common divisor of two numbers.
	 * @param a0 The first number.
	 * @param b0 The second number.
	 * @return The greatest common divisor of the given numbers.
	 */
	public static final int gcd(int a0, int b0)
	{
		// A zero argument yields the other one, so gcd(0, b) is b.
		if (a0 == 0)
			return b0;
		if (b0 == 0)
			return a0;
		int a = a0, b = b0;
		// Euclid's algorithm, replacing the larger operand by its remainder until one divides the
		// other; gcd(4, 6) sets b = 6 % 4 = 2, then 4 % 2 = 0 returns 2.
		while (true)
			if (a < b)
				if ((b %= a) == 0)
					return a;
				else;
			else
				if ((a %= b) == 0)
					return b;
	}

	/**
	 * Parses a string for getting an instance of this class.
	 * @param string The string to be parsed.
	 * @return The resulting instance.
	 */
	public static final IntRational parseIntRational(String string)
	{
		// "3/4" splits into two parts and gives 3/4, "5" gives 5/1 and "-6/4" gives -3/2. Because
		// split drops trailing empty strings, "3/" gives 3/1. More than one slash throws
		// IllegalArgumentException, and non-numeric parts make Integer.parseInt throw.
		final String[] elements = string.split("/");
		switch(elements.length)
		{
		case 1:
			return rational(Integer.parseInt(elements[0]), 1);
		case 2:
			return rational(Integer.parseInt(elements[0]), Integer.parseInt(elements[1]));
		default:
			throw new IllegalArgumentException(string);
		}
	}

}
