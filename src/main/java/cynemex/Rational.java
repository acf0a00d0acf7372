package cynemex;

/***************************************************
 * A Rational represents a value that is (or should be) the quotient
 * of two long. This permits to express any number as a ratio of two
 * integers of arbitrary size (using BigIntegers).
 *
 ***************************************************/
public interface Rational<R extends Rational<R>> extends Comparable<R>
{
	public Number getNumeratorAsNumber();
	
	public Number getDenominatorAsNumber();
	
	/**
	 * @param that rational to add to this one.
	 * @return this + that
	 */
	public R plus(R that);
	
	/**
	 * @param that rational to subtract from this one.
	 * @return this - that
	 */
	public R minus(R that);
	
	/**
	 * @param that rational to multiply by this one.
	 * @return this*that
	 */
	public R times(R that);
	
	/**
	 * @param that rational to divide this one by.
	 * @return this/that
	 */
	public R dividedBy(R that);
	
	/**
	 * @return zero
	 */
	public R zero();
	
	/**
	 * @return one
	 */
	public R one();
	
	/**
	 * @param numerator numerator of the new rational number.
	 * @param denominator denominator of the new rational number.
	 * @return a rational representing the value of numerator/denominator
	 */
	public R newInstance(final long numerator, final long denominator);
	
	/**
	 * @return the integer part of this rational.
	 */
	public int intValue();
	
	/**
	 * @return the mathematical context used by this rational.
	 */
	MathContext<R> getMathContext();
}
