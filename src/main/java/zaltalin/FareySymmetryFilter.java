/*
 * Acts as an add-only collection that forwards to a target only the lines crossing a convex clip
 * region, and also tests whether a point lies in that region. When m equals n the region is the
 * triangle (0,0), (1/2,0), (1/2,1/2); otherwise it is the square from 0 to 1/2 on both axes. The
 * constructor writes the region's boundary lines into the target directly.
 */
package zaltalin;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import net.sourceforge.aprog.tools.Tools;

public final class FareySymmetryFilter extends AbstractCollection<IntLine2> {
	
	private final Collection<IntLine2> target;
	
	private final IntRationalVector2[] clipShape;
	
	public FareySymmetryFilter(final int m, final int n, final Collection<IntLine2> target) {
		this.target = target;
		
		if (m == n) {
			this.clipShape = Tools.array(new IntRationalVector2(IntRational.ZERO, IntRational.ZERO),
					new IntRationalVector2(IntRational.ONE_HALF, IntRational.ZERO),
					new IntRationalVector2(IntRational.ONE_HALF, IntRational.ONE_HALF));
			
			// These bypass add, which would reject them: a boundary line meets the shape only at
			// corners or along an edge, so no two corners lie strictly on opposite sides of it.
			this.target.add(new IntLine2(0, 1, 0));
			this.target.add(new IntLine2(-2, 0, 1));
			this.target.add(new IntLine2(-1, 1, 0));
			
			// Worked check for -x + 2y = 0: the corner (1/2,0) gives a dot product of -1/2 and
			// (1/2,1/2) gives 1/2. These fall on opposite sides of 0, so the line crosses.
			assert intersection(new IntLine2(-1, 2, 0), this.getClipShape());
			assert intersection(new IntLine2(1, 2, -1), this.getClipShape());
		} else {
			if (m == 1 || n == 1) {
				throw new UnsupportedOperationException("TODO");
			}
			
			this.clipShape = Tools.array(new IntRationalVector2(IntRational.ZERO, IntRational.ZERO),
					new IntRationalVector2(IntRational.ONE_HALF, IntRational.ZERO),
					new IntRationalVector2(IntRational.ONE_HALF, IntRational.ONE_HALF),
					new IntRationalVector2(IntRational.ZERO, IntRational.ONE_HALF));
			
			this.target.add(new IntLine2(0, 1, 0));
			this.target.add(new IntLine2(-2, 0, 1));
			this.target.add(new IntLine2(0, 2, -1));
			this.target.add(new IntLine2(-1, 0, 0));
		}
	}
	
	public final IntRationalVector2[] getClipShape() {
		return this.clipShape;
	}
	
	/**
	 * Only add is usable; any call that iterates or asks for the size throws.
	 */
	@Override
	public final Iterator<IntLine2> iterator() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final int size() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public final boolean add(final IntLine2 line) {
		if (intersection(line, this.getClipShape())) {
			return this.target.add(line);
		}
		
		return false;
	}
	
	/**
	 * @param vertex
	 * @return true iff the vertex lies in the region kept by this filter
	 */
	public final boolean accept(final IntRationalVector2 vertex) {
		// Boundary points count as inside, since the test is the non-strict 0 <= y <= x <= 1/2.
		if (this.clipShape.length == 3) {
			if (vertex.getY().compareTo(IntRational.ZERO) < 0 ||
					vertex.getX().compareTo(IntRational.ONE_HALF) > 0 ||
					vertex.getY().compareTo(vertex.getX()) > 0) {
				return false;
			}
			
			return true;
		}
		
		if (this.clipShape.length == 4) {
			if (vertex.getY().compareTo(IntRational.ZERO) < 0 ||
					vertex.getY().compareTo(IntRational.ONE_HALF) > 0 ||
					vertex.getX().compareTo(IntRational.ZERO) < 0 ||
					vertex.getX().compareTo(IntRational.ONE_HALF) > 0) {
				return false;
			}
			
			return true;
		}
		
		throw new IllegalStateException();
	}
	
	/**
	 * Uses a property of convex sets: the line crosses the shape iff two of its vertices lie strictly on opposite sides of it.
	 * 
	 * @param line
	 * <br>Should not be null
	 * @param convexClipShape
	 * <br>Should not be null
	 * <br>Should not contain null
	 * @return true iff the line intersects the clip shape
	 */
	public static final boolean intersection(final IntLine2 line, final IntRationalVector2[] convexClipShape) {
		final IntRationalVector2 n = line.getOrthoVector();
		final IntRational minusC = IntRational.rational(-line.getC(), 1);
		int sign = 0;
		
		for (final IntRationalVector2 v : convexClipShape) {
			final int newSign = minusC.compareTo(v.dot(n));
			
			// A corner lying on the line has no side and is skipped, so a line that touches the
			// shape only at corners never counts as crossing.
			if (newSign == 0) {
				continue;
			}
			
			if (sign != 0 && (sign < 0) != (newSign < 0)) {
				return true;
			}
			
			sign = newSign;
		}
		
		return false;
	}
	
}
