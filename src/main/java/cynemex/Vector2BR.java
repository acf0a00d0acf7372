/*
 * Concrete vector over BigRational coordinates; the no-arg constructor builds the origin that
 * MATH_CONTEXT_BR holds as its prototype, and newInstance keeps every arithmetic result a
 * Vector2BR.
 */
package cynemex;

/***************************************************
 * Vector2 over Big Rational.
 * 
 *
 ***************************************************/
public final class Vector2BR extends Vector2<BigRational>
{
	private static final long	serialVersionUID	= -5952951797384840399L;
	
	public Vector2BR()
	{
		this(BigRational.ZERO, BigRational.ZERO);
	}
	
	public Vector2BR(final BigRational x, final BigRational y)
	{
		super(x, y);
	}
	
	@Override
	public final Vector2<BigRational> newInstance(final BigRational x, final BigRational y)
	{
		return new Vector2BR(x, y);
	}
	
	@Override
	public final MathContext<BigRational> getMathContext()
	{
		return MathContext.MATH_CONTEXT_BR;
	}
	
}
