/*
 * Represents the line a x + b y + c = 0 with integer coefficients. It gives the line's normal
 * vector, the point nearest the origin, and the intersection of two lines as exact rationals.
 * Signs are normalized at construction, so a coefficient triple and its negation give equal lines
 * when a or b is nonzero.
 */
package zaltalin;

import net.sourceforge.aprog.tools.Tools;

public final class IntLine2 implements Comparable<IntLine2> {

	private final int a;

	private final int b;

	private final int c;

	public IntLine2(final int a, final int b, final int c) {
		// Normalize the sign so that b > 0, or b == 0 and a <= 0
		if (b < 0 || b == 0 && 0 < a) {
			// For example, (0, -1, 0) becomes (0, 1, 0) and (2, 0, -1) becomes (-2, 0, 1).
			this.a = -a;
			this.b = -b;
			this.c = -c;
		} else {
			this.a = a;
			this.b = b;
			this.c = c;
		}
	}

	public final int getA() {
		return this.a;
	}

	public final int getB() {
		return this.b;
	}

	public final int getC() {
		return this.c;
	}

	/**
	 * @return
	 * <br>Not null
	 */
	public final IntRationalVector2 getOrthoVector() {
		return new IntRationalVector2(IntRational.rational(this.getA(), 1), IntRational.rational(this.getB(), 1));
	}

	/**
	 * @return
	 * <br>Not null
	 */
	public final IntRationalVector2 getOriginProjection() {
		// d is -c / (a*a + b*b), and (a d, b d) is the line's point nearest the origin. For -2x +
		// 1 = 0, d = -1/4, giving (1/2, 0).
		final IntRational d = IntRational.ZERO.minus(IntRational.rational(this.getC(), this.getA() * this.getA() + this.getB() * this.getB()));
		final IntRational x = IntRational.rational(this.getA(), 1).times(d);
		final IntRational y = IntRational.rational(this.getB(), 1).times(d);

		return new IntRationalVector2(x, y);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public final int hashCode() {
		// The sum of the coefficients, which agrees with equals because equal lines have equal
		// coefficients.
		return this.getA() + this.getB() + this.getC();
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public final boolean equals(final Object object) {
		final IntLine2 that = Tools.cast(this.getClass(), object);

		if (that == null || this.getA() != that.getA() || this.getB() != that.getB() || this.getC() != that.getC()) {
			return false;
		}

		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public final int compareTo(final IntLine2 that) {
		// Orders first by direction through the cross product of the normals, then orders lines of
		// the same direction by c scaled by the other line's squared norm.
		final int maybeResult = that.getA() * this.getB() - that.getB() * this.getA();

		if (maybeResult != 0) {
			return maybeResult;
		}

		final int thisD = this.getA() * this.getA() + this.getB() * this.getB();
		final int thatD = that.getA() * that.getA() + that.getB() * that.getB();

		return this.getC() * thatD - that.getC() * thisD;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return this.getA() + " x + " + this.getB() + " y + " + this.getC() + " = 0";
	}

	/**
	 * @param line1
	 * <br>Should not be null
	 * @param line2
	 * <br>Should not be null
	 * @return null iff the lines are parallel
	 */
	public static final IntRationalVector2 intersection(final IntLine2 line1, final IntLine2 line2) {
		final int d = line1.getA() * line2.getB() - line2.getA() * line1.getB();

		// Uses Cramer's rule; for example, y = 0 with -2x + 1 = 0 gives d = 2 and the point (1/2,
		// 0).
		return d == 0 ? null : new IntRationalVector2(
				IntRational.rational(line2.getC() * line1.getB() - line1.getC() * line2.getB(), d),
				IntRational.rational(line1.getC() * line2.getA() - line2.getC() * line1.getA(), d));
	}

}
