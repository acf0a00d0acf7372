/*
 * Concrete vector over DoubleApproximateRational coordinates; the no-arg origin serves as the
 * MATH_CONTEXT_DAR prototype, and because coordinate equals allows a 1e-10 gap, two such vectors
 * can be equal without identical values.
 */
package cynemex;

/***************************************************
 * Vector2 over Double Approximate Rational.
 * 
 *
 ***************************************************/
public final class Vector2DAR extends Vector2<DoubleApproximateRational>
{
	private static final long	serialVersionUID	= -8579444382398342012L;
	
	public Vector2DAR()
	{
		this(DoubleApproximateRational.ZERO, DoubleApproximateRational.ZERO);
	}
	
	public Vector2DAR(final DoubleApproximateRational x, final DoubleApproximateRational y)
	{
		super(x, y);
	}
	
	@Override
	public final Vector2<DoubleApproximateRational> newInstance(final DoubleApproximateRational x, final DoubleApproximateRational y)
	{
		return new Vector2DAR(x, y);
	}
	
	@Override
	public final MathContext<DoubleApproximateRational> getMathContext()
	{
		return MathContext.MATH_CONTEXT_DAR;
	}
	
}
