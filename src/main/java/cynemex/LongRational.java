package cynemex;

import net.sourceforge.aprog.tools.MathTools;
import net.sourceforge.aprog.tools.Tools;

/***************************************************
 * Long rational numbers.
 * 
 *
 ***************************************************/
public final class LongRational extends Number implements Rational<LongRational>
{
	private final long			numerator;
	private final long			denominator;
	
	public static long			peakNumerator		= 0;
	public static long			peakDenominator		= 0;
	
	private static final long	serialVersionUID	= -6938348028888510949L;
	
	public LongRational(final long numerator, final long denominator)
	{
		super();
		final long gcd = Math.abs(MathTools.gcd(numerator, denominator));
		if(Math.signum(numerator) != Math.signum(denominator)) this.numerator = -Math.abs(numerator) / gcd;
		else this.numerator = Math.abs(numerator) / gcd;
		this.denominator = Math.abs(denominator) / gcd;
		if(Math.abs(LongRational.peakNumerator) < Math.abs(this.numerator)) LongRational.peakNumerator = this.numerator;
		if(LongRational.peakDenominator < this.denominator) LongRational.peakDenominator = this.denominator;
	}
	
	/**
	 * @return the numerator
	 */
	public final long getNumerator()
	{
		return this.numerator;
	}
	
	/**
	 * @return the denominator.
	 */
	public final long getDenominator()
	{
		return this.denominator;
	}
	
	@Override
	public final Number getNumeratorAsNumber()
	{
		return this.getNumerator();
	}
	
	@Override
	public final Number getDenominatorAsNumber()
	{
		return this.getDenominator();
	}
	
	/**
	 * @param that rational to get the mediant with.
	 * @return the mediant (n1+n2)/(d1+d2)
	 */
	public final LongRational median(final LongRational that)
	{
		return new LongRational(this.getNumerator() + that.getNumerator(), this.getDenominator() + that.getDenominator());
	}
	
	/**
	 * @param that rational to add to this one.
	 * @return this + that
	 */
	@Override
	public final LongRational plus(final LongRational that)
	{
		return new LongRational((this.getNumerator() * that.getDenominator()) + (this.getDenominator() * that.getNumerator()), this.getDenominator()
			* that.getDenominator());
	}
	
	/**
	 * @param that rational to subtract from this one.
	 * @return this - that
	 */
	@Override
	public final LongRational minus(final LongRational that)
	{
		return new LongRational((this.getNumerator() * that.getDenominator()) - (this.getDenominator() * that.getNumerator()), this.getDenominator()
			* that.getDenominator());
	}
	
	/**
	 * @param that rational to multiply by this one.
	 * @return this*that
	 */
	@Override
	public final LongRational times(final LongRational that)
	{
		return new LongRational(this.getNumerator() * that.getNumerator(), this.getDenominator() * that.getDenominator());
	}
	
	/**
	 * @param that rational to divide this one by.
	 * @return this/that
	 */
	@Override
	public final LongRational dividedBy(final LongRational that)
	{
		return new LongRational(this.getNumerator() * that.getDenominator(), this.getDenominator() * that.getNumerator());
	}
	
	@Override
	public final int intValue()
	{
		return (int)this.longValue();
	}
	
	@Override
	public final long longValue()
	{
		return this.getNumerator() / this.getDenominator();
	}
	
	@Override
	public final float floatValue()
	{
		return (float)this.doubleValue();
	}
	
	@Override
	public final double doubleValue()
	{
		return (double)this.getNumerator() / this.getDenominator();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode()
	{
		return (int)(this.getNumerator() + this.getDenominator());
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(final Object object)
	{
		@SuppressWarnings("synthetic-access")
		final LongRational that = Tools.cast(LongRational.class, object);
		if((that != null) && (this.getNumerator() == that.getNumerator()) && (this.getDenominator() == that.getDenominator())) return true;
		return false;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final String toString()
	{
		return this.getNumerator() + "/" + this.getDenominator();
	}
	
	@Override
	public final int compareTo(final LongRational other)
	{
		return Long.compare(this.getNumerator() * other.getDenominator(), this.getDenominator() * other.getNumerator());
	}
	
	@Override
	public final LongRational zero()
	{
		return ZERO;
	}
	
	@Override
	public final LongRational one()
	{
		return ONE;
	}
	
	@Override
	public final LongRational newInstance(final long numerator, final long denominator)
	{
		return rational(numerator, denominator);
	}
	
	@Override
	public final MathContext<LongRational> getMathContext()
	{
		return MathContext.MATH_CONTEXT_LR;
	}
	
	/** Zero. */
	public static final LongRational	ZERO	= new LongRational(0, 1);
																							
	/** One. */
	public static final LongRational	ONE		= new LongRational(1, 1);
																							
	/**
	 * @param value
	 * @return a rational representing that long.
	 */
	public static final LongRational rational(final long value)
	{
		return rational(value, 1);
	}
	
	/**
	 * @param value the value to get a rational from.
	 * @return a rational representing that value.
	 */
	public static final LongRational rational(final double value)
	{
		if(Double.isInfinite(value) || Double.isNaN(value)) throw new IllegalArgumentException("Invalid value " + value);
		final long bits = Double.doubleToLongBits(value);
		final int sign = ((bits >> 63) == 0) ? 1 : -1;
		final int exponent = (int)((bits >> 52) & 0x7ffL);
		// subnormal values (raw exponent 0) have no implicit leading bit
		final long m = (exponent == 0) ? (bits & 0xfffffffffffffL) << 1 : (bits & 0xfffffffffffffL) | 0x10000000000000L;
		return rational(sign * m, 2, exponent - 1075);
	}
	
	private static final LongRational rational(final long numerator, final long base, final int exponent)
	{
		// A denominator past 2^62 does not fit in a long, so the numerator is rounded to that denominator instead.
		if(exponent < -62) return rational(Math.round(numerator * Math.pow(base, 62 + exponent)), (long)Math.pow(base, 62));
		final double scale = Math.pow(base, Math.abs(exponent));
		if(exponent >= 0) return rational((long)(numerator * scale), 1);
		return rational(numerator, (long)scale);
	}
	
	/**
	 * @param numerator numerator of the new rational number.
	 * @param denominator denominator of the new rational number.
	 * @return a rational representing the value of numerator/denominator
	 */
	public static final LongRational rational(final long numerator, final long denominator)
	{
		return new LongRational(numerator, denominator);
	}
	
}
