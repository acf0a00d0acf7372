/*
 * Holds the line a·x + b·y + c = 0 with coefficients of one rational type, and derives from them a
 * coordinate from the other one, the normal (a, b) and the foot of the perpendicular from the
 * origin. Equality compares the stored coefficients, so 2x + 2y + 2 = 0 and x + y + 1 = 0 are
 * unequal.
 */
package digitalgeometry;

import net.sourceforge.aprog.tools.Tools;

import cynemex.Rational;
import cynemex.Vector2;

/**
 * The line a·x + b·y + c = 0.
 */
public final class Line2<R extends Rational<R>> {
	
	private final R a;
	
	private final R b;
	
	private final R c;
	
	public Line2(final R a, final R b, final R c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}
	
	public final R getA() {
		return this.a;
	}
	
	public final R getB() {
		return this.b;
	}
	
	public final R getC() {
		return this.c;
	}
	
	/**
	 * @return -(a·x + c) / b
	 */
	public final R getY(final R x) {
		// For a = 1, b = 2, c = -4 and x = 2: -(2 - 4) / 2 = 1.
		return this.getA().zero().minus(this.getA().times(x).plus(this.getC())).dividedBy(this.getB());
	}
	
	/**
	 * @return -(b·y + c) / a
	 */
	public final R getX(final R y) {
		return this.getA().zero().minus(this.getB().times(y).plus(this.getC())).dividedBy(this.getA());
	}
	
	/**
	 * @return (a, b)
	 */
	public final Vector2<R> getOrthoVector() {
		return this.getA().getMathContext().newVector(this.getA(), this.getB());
	}
	
	/**
	 * @return the point of this line nearest to the origin: (a, b)·(-c / (a² + b²))
	 */
	public final Vector2<R> getOriginProjection() {
		final Vector2<R> n = this.getOrthoVector();
		// With a = 1, b = 2, c = -4: n·n = 5, so (1, 2)·(4/5) = (4/5, 8/5), which satisfies 4/5 +
		// 16/5 - 4 = 0.
		return n.scaledBy(this.getA().zero().minus(this.getC()).dividedBy(n.dot(n)));
	}
	
	@Override
	public final int hashCode() {
		return this.getA().hashCode() + this.getB().hashCode() + this.getC().hashCode();
	}
	
	@Override
	public final boolean equals(final Object object) {
		final Line2<?> that = Tools.cast(Line2.class, object);
		return that != null && this.getA().equals(that.getA()) && this.getB().equals(that.getB()) && this.getC().equals(that.getC());
	}
	
	@Override
	public final String toString() {
		return this.getA() + " x + " + this.getB() + " y + " + this.getC() + " = 0";
	}
	
}
