package cynemex;

import net.sourceforge.aprog.tools.Tools;

/***************************************************
 * Rational number represented by a double.
 * 
 *
 ***************************************************/
public final class DoubleApproximateRational extends Number implements Rational<DoubleApproximateRational>
{
	private final double		value;
	
	private static final long	serialVersionUID	= -6042366054250058538L;
	
	public DoubleApproximateRational(final double value)
	{
		super();
		this.value = value;
	}
	
	/**
	 * @return the value
	 */
	public final double getNumerator()
	{
		return this.value;
	}
	
	/**
	 * @return the denominator.
	 */
	public final double getDenominator()
	{
		return 1.;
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
	 * @param that rational to get median from.
	 * @return (this+that)/2
	 */
	public final DoubleApproximateRational median(final DoubleApproximateRational that)
	{
		return new DoubleApproximateRational((this.getNumerator() + that.getNumerator()) / 2);
	}
	
	/**
	 * @param that rational to add to this one.
	 * @return this + that
	 */
	@Override
	public final DoubleApproximateRational plus(final DoubleApproximateRational that)
	{
		return new DoubleApproximateRational(this.getNumerator() + that.getNumerator());
	}
	
	/**
	 * @param that rational to subtract from this one.
	 * @return this - that
	 */
	@Override
	public final DoubleApproximateRational minus(final DoubleApproximateRational that)
	{
		return new DoubleApproximateRational(this.getNumerator() - that.getNumerator());
	}
	
	/**
	 * @param that rational to multiply by this one.
	 * @return this*that
	 */
	@Override
	public final DoubleApproximateRational times(final DoubleApproximateRational that)
	{
		return new DoubleApproximateRational(this.getNumerator() * that.getNumerator());
	}
	
	/**
	 * @param that rational to divide this one by.
	 * @return this/that
	 */
	@Override
	public final DoubleApproximateRational dividedBy(final DoubleApproximateRational that)
	{
		return new DoubleApproximateRational(this.getNumerator() / that.getNumerator());
	}
	
	@Override
	public final int intValue()
	{
		return (int)this.doubleValue();
	}
	
	@Override
	public final long longValue()
	{
		return (long)this.doubleValue();
	}
	
	@Override
	public final float floatValue()
	{
		return (float)this.doubleValue();
	}
	
	@Override
	public final double doubleValue()
	{
		return this.getNumerator() / this.getDenominator();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode()
	{
		// equals accepts values up to 1e-10 apart, so any hash computed from the value could part two equal values.
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(final Object object)
	{
		@SuppressWarnings("synthetic-access")
		final DoubleApproximateRational that = Tools.cast(DoubleApproximateRational.class, object);
		if((that != null) && (Math.abs(this.getNumerator() - that.getNumerator()) < 1e-10)) return true;
		return false;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final String toString()
	{
		return this.getNumerator() + "/" + this.getDenominator();
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final int compareTo(final DoubleApproximateRational that)
	{
		return this.equals(that) ? 0 : Double.compare(this.getNumerator(), that.getNumerator());
	}
	
	@Override
	public final DoubleApproximateRational zero()
	{
		return ZERO;
	}
	
	@Override
	public final DoubleApproximateRational one()
	{
		return ONE;
	}
	
	@Override
	public final DoubleApproximateRational newInstance(final long numerator, final long denominator)
	{
		return rational(numerator, denominator);
	}
	
	@Override
	public final MathContext<DoubleApproximateRational> getMathContext()
	{
		return MathContext.MATH_CONTEXT_DAR;
	}
	
	/** Zero. */
	public static final DoubleApproximateRational	ZERO	= new DoubleApproximateRational(0);
																														
	/** One. */
	public static final DoubleApproximateRational	ONE		= new DoubleApproximateRational(1);
																														
	/**
	 * @param value
	 * @return a rational representing that value.
	 */
	public static final DoubleApproximateRational rational(final double value)
	{
		return rational(value, 1);
	}
	
	/**
	 * @param numerator numerator of the new rational number.
	 * @param denominator denominator of the new rational number.
	 * @return a rational representing the value of numerator/denominator
	 */
	public static final DoubleApproximateRational rational(final double numerator, final double denominator)
	{
		return new DoubleApproximateRational(numerator / denominator);
	}
	
}
