package cynemex;

import java.math.BigDecimal;
import java.math.BigInteger;

import net.sourceforge.aprog.tools.Tools;

/***************************************************
 * Rational number using BigIntegers as parts.
 * 
 *
 ***************************************************/
public final class BigRational extends Number implements Rational<BigRational>
{
	private final BigInteger	numerator;
	private final BigInteger	denominator;
	
	private static final long	serialVersionUID	= 6496943580110484485L;
	
	public BigRational(final BigInteger numerator, final BigInteger denominator)
	{
		BigInteger gcd = numerator.gcd(denominator);
		if(denominator.signum() < 0) gcd = gcd.negate();
		
		this.numerator = numerator.divide(gcd);
		this.denominator = denominator.divide(gcd);
	}
	
	/**
	 * @return the numerator
	 */
	public final BigInteger getNumerator()
	{
		return this.numerator;
	}
	
	/**
	 * @return the denominator.
	 */
	public final BigInteger getDenominator()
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
	public final BigRational median(final BigRational that)
	{
		return new BigRational(this.getNumerator().add(that.getNumerator()), this.getDenominator().add(that.getDenominator()));
	}
	
	/**
	 * @param that rational to add to this one.
	 * @return this + that
	 */
	@Override
	public final BigRational plus(final BigRational that)
	{
		return new BigRational(this.getNumerator().multiply(that.getDenominator()).add(
			this.getDenominator().multiply(that.getNumerator())), this.getDenominator().multiply(that.getDenominator()));
	}
	
	/**
	 * @param that rational to subtract from this one.
	 * @return this - that
	 */
	@Override
	public final BigRational minus(final BigRational that)
	{
		return new BigRational(this.getNumerator().multiply(that.getDenominator()).subtract(
			this.getDenominator().multiply(that.getNumerator())), this.getDenominator().multiply(that.getDenominator()));
	}
	
	/**
	 * @param that rational to multiply by this one.
	 * @return this*that
	 */
	@Override
	public final BigRational times(final BigRational that)
	{
		return new BigRational(this.getNumerator().multiply(that.getNumerator()), this.getDenominator().multiply(that.getDenominator()));
	}
	
	/**
	 * @param that rational to divide this one by.
	 * @return this/that
	 */
	@Override
	public final BigRational dividedBy(final BigRational that)
	{
		return new BigRational(this.getNumerator().multiply(that.getDenominator()), this.getDenominator().multiply(that.getNumerator()));
	}
	
	/**
	 * @return the integer part of this rational.
	 */
	public final BigInteger bigIntegerValue()
	{
		return this.getNumerator().divide(this.getDenominator());
	}
	
	/**
	 * @param mathContext context used to round.
	 * @return the decimal approximating this rational.
	 */
	public final BigDecimal bigDecimalValue(final java.math.MathContext mathContext)
	{
		return new BigDecimal(this.getNumerator()).divide(new BigDecimal(this.getDenominator()), mathContext);
	}
	
	@Override
	public final int intValue()
	{
		return this.bigIntegerValue().intValue();
	}
	
	@Override
	public final long longValue()
	{
		return this.bigIntegerValue().longValue();
	}
	
	@Override
	public final float floatValue()
	{
		return this.bigDecimalValue(java.math.MathContext.DECIMAL32).floatValue();
	}
	
	@Override
	public final double doubleValue()
	{
		return this.bigDecimalValue(java.math.MathContext.DECIMAL64).doubleValue();
	}
	
	@Override
	public final int hashCode()
	{
		return this.getNumerator().hashCode() + this.getDenominator().hashCode();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(final Object object)
	{
		@SuppressWarnings("synthetic-access")
		final BigRational that = Tools.cast(BigRational.class, object);
		if((that != null) && this.getNumerator().equals(that.getNumerator()) && this.getDenominator().equals(that.getDenominator())) return true;
		return false;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final String toString()
	{
		return this.getNumerator() + "/" + this.getDenominator();
	}
	
	@Override
	public final int compareTo(final BigRational other)
	{
		return this.getNumerator().multiply(other.getDenominator()).compareTo(this.getDenominator().multiply(other.getNumerator()));
	}
	
	@Override
	public final MathContext<BigRational> getMathContext()
	{
		return MathContext.MATH_CONTEXT_BR;
	}
	
	@Override
	public final BigRational zero()
	{
		return ZERO;
	}
	
	@Override
	public final BigRational one()
	{
		return ONE;
	}
	
	@Override
	public final BigRational newInstance(final long numerator, final long denominator)
	{
		return rational(numerator, denominator);
	}
	
	/** Zero. */
	public static final BigRational	ZERO	= new BigRational(BigInteger.ZERO, BigInteger.ONE);
																															
	/** One. */
	public static final BigRational	ONE		= new BigRational(BigInteger.ONE, BigInteger.ONE);
																															
	/**
	 * @param value
	 * @return a rational representing that long.
	 */
	public static final BigRational rational(final long value)
	{
		return rational(value, 1);
	}
	
	/**
	 * @param value the value to get a rational from.
	 * @return a rational representing that value.
	 */
	public static final BigRational rational(final double value)
	{
		if(Double.isInfinite(value) || Double.isNaN(value)) throw new IllegalArgumentException("Invalid value " + value);
		final long bits = Double.doubleToLongBits(value);
		final int sign = ((bits >> 63) == 0) ? 1 : -1;
		final int exponent = (int)((bits >> 52) & 0x7ffL);
		// subnormal values (raw exponent 0) have no implicit leading bit
		final long m = (exponent == 0) ? (bits & 0xfffffffffffffL) << 1 : (bits & 0xfffffffffffffL) | 0x10000000000000L;
		return rational(new BigInteger(sign * m + ""), new BigInteger("2"), exponent - 1075);
	}
	
	/**
	 * @param value
	 * @return a rational representing that value.
	 */
	public static final BigRational rational(final BigDecimal value)
	{
		return rational(value.unscaledValue(), BigInteger.TEN, -value.scale());
	}
	
	private static final BigRational rational(final BigInteger numerator, final BigInteger base, final int exponent)
	{
		final BigInteger scale = base.pow(Math.abs(exponent));
		if(exponent >= 0) return new BigRational(numerator.multiply(scale), BigInteger.ONE);
		return new BigRational(numerator, scale);
	}
	
	/**
	 * @param numerator numerator of the new rational number.
	 * @param denominator denominator of the new rational number.
	 * @return a rational representing the value of numerator/denominator
	 */
	public static final BigRational rational(final long numerator, final long denominator)
	{
		return new BigRational(BigInteger.valueOf(numerator), BigInteger.valueOf(denominator));
	}
	
}
