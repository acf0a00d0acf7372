package cynemex;

/***************************************************
 * Math context that defines parameters to create Rational numbers.
 * 
 *
 ***************************************************/
public final class MathContext<R extends Rational<R>>
{

	private final Vector2<R>	vectorPrototype;
	
	protected MathContext(final Vector2<R> vectorPrototype)
	{
		super();
		this.vectorPrototype = vectorPrototype;
	}
	
	public final Vector2<R> getVectorPrototype()
	{
		return this.vectorPrototype;
	}
	
	/**
	 * @return zero value
	 */
	public final R zero()
	{
		return this.vectorPrototype.getX().zero();
	}
	
	/**
	 * @return one value
	 */
	public final R one()
	{
		return this.vectorPrototype.getX().one();
	}
	
	/**
	 * @param n numerator of the new rational number.
	 * @param d denominator of the new rational number.
	 * @return a rational number representing value n/d
	 */
	public final R newRational(final long n, final long d)
	{
		return this.zero().newInstance(n, d);
	}
	
	/**
	 * @param x
	 * @param y
	 * @return a 2D point
	 */
	public final Vector2<R> newVector(final R x, final R y)
	{
		return this.vectorPrototype.newInstance(x, y);
	}
	
	/** Same mathematical models as BigInteger */
	@SuppressWarnings("synthetic-access")
	public static final MathContext<BigRational>			MATH_CONTEXT_BR		= new MathContext<BigRational>(new Vector2BR());
																																																	
	/** Same mathematical models as long */
	public static final MathContext<LongRational>			MATH_CONTEXT_LR		= new MathContext<LongRational>(new Vector2LR());
																																																	
	/** Same mathematical models as double, except that it is a Rational instance */
	@SuppressWarnings("synthetic-access")
	public static final MathContext<DoubleApproximateRational>	MATH_CONTEXT_DAR	= new MathContext<DoubleApproximateRational>(
		new Vector2DAR());
																																							
}
