/*
 * Concrete vector over LongRational coordinates; the no-arg constructor builds the origin that
 * MATH_CONTEXT_LR holds as its prototype, and newInstance keeps every arithmetic result a
 * Vector2LR.
 */
package cynemex;

/***************************************************
 * Vector2 over Long Rational.
 * 
 *
 ***************************************************/
public final class Vector2LR extends Vector2<LongRational>
{
	private static final long	serialVersionUID	= -5952951797384840399L;
	
	public Vector2LR()
	{
		this(LongRational.ZERO, LongRational.ZERO);
	}
	
	public Vector2LR(final LongRational x, final LongRational y)
	{
		super(x, y);
	}
	
	@Override
	public final Vector2<LongRational> newInstance(final LongRational x, final LongRational y)
	{
		return new Vector2LR(x, y);
	}
	
	@Override
	public final MathContext<LongRational> getMathContext()
	{
		return MathContext.MATH_CONTEXT_LR;
	}
	
}
