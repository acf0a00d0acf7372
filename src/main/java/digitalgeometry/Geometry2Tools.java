package digitalgeometry;

import dordavia.DordaVia;
import dordavia.DordaViaTools;

import net.sourceforge.aprog.tools.IllegalInstantiationException;

import cynemex.Rational;
import cynemex.Vector2;

public final class Geometry2Tools {
	
	private Geometry2Tools() {
		throw new IllegalInstantiationException();
	}
	
	/**
	 * @return the number of phi1 cycles
	 */
	public static final int countFaces(final Geometry2<?> geometry) {
		final DordaVia topology = geometry.getTopology();
		final boolean[] marks = new boolean[topology.getDartCount()];
		int result = 0;
		for (int dart = 0; dart < marks.length; ++dart) {
			if (!marks[dart]) {
				++result;
				for (int d = dart; !marks[d]; d = topology.getPhi1(d)) {
					marks[d] = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Cuts every face that the line crosses along the line. The cut goes on from face to face
	 * along the line, starting at the lowest dart that leaves a point of the line in a face that the
	 * line crosses.
	 * @return whether some face was cut
	 */
	public static final <R extends Rational<R>> boolean cutFacesWithLine(final Geometry2<R> geometry, final Line2<R> line) {
		boolean result = false;
		for (int dart = 0; dart < geometry.getTopology().getDartCount(); ++dart) {
			if ((side(geometry, line, dart) == 0 || crossesEdge(geometry, line, dart)) && crossesFace(geometry, line, dart)) {
				cutFace(geometry, line, dart);
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Walks the face of <code>start</code> along phi1, cutting the edges that the line crosses
	 * strictly, then cuts the face between the two points of the line, and goes on in the faces
	 * around these points that the line still crosses.
	 */
	private static final <R extends Rational<R>> void cutFace(final Geometry2<R> geometry, final Line2<R> line, final int start) {
		final DordaVia topology = geometry.getTopology();
		final int[] darts = new int[2];
		@SuppressWarnings("unchecked")
		final Vector2<R>[] points = new Vector2[2];
		int pointCount = 0;
		int dart = start;
		do {
			if (side(geometry, line, dart) == 0) {
				darts[pointCount] = topology.getInversePhi1(dart);
				points[pointCount++] = geometry.getDartLocation(dart);
			} else if (crossesEdge(geometry, line, dart)) {
				// Found before cutEdge changes phi1(dart)
				final Vector2<R> crossing = crossing(geometry, line, dart);
				geometry.setVertexLocation(DordaViaTools.cutEdge(topology, dart), crossing);
			}
			dart = topology.getPhi1(dart);
		} while (pointCount < 2 && dart != start);
		DordaViaTools.cutFace(topology, darts[0], darts[1]);
		final int[] newDarts = { topology.getDartCount() - 2, topology.getDartCount() - 1 };
		for (int i = 0; i < 2; ++i) {
			geometry.setVertexLocation(newDarts[i], points[i]);
		}
		for (final int newDart : newDarts) {
			dart = newDart;
			do {
				if (crossesFace(geometry, line, dart)) {
					cutFace(geometry, line, dart);
				}
				dart = DordaViaTools.Orbit.VERTEX.getNextDart(topology, dart);
			} while (dart != newDart);
		}
	}
	
	/**
	 * @return a·x + b·y + c at the location of <code>dart</code>
	 */
	private static final <R extends Rational<R>> R value(final Geometry2<R> geometry, final Line2<R> line, final int dart) {
		final Vector2<R> location = geometry.getDartLocation(dart);
		return line.getA().times(location.getX()).plus(line.getB().times(location.getY())).plus(line.getC());
	}
	
	/**
	 * @return the sign of a·x + b·y + c at the location of <code>dart</code>
	 */
	private static final <R extends Rational<R>> int side(final Geometry2<R> geometry, final Line2<R> line, final int dart) {
		return Integer.signum(value(geometry, line, dart).compareTo(line.getA().zero()));
	}
	
	/**
	 * @return whether the line crosses the edge of <code>dart</code> strictly
	 */
	private static final <R extends Rational<R>> boolean crossesEdge(final Geometry2<R> geometry, final Line2<R> line, final int dart) {
		return side(geometry, line, dart) * side(geometry, line, geometry.getTopology().getPhi1(dart)) < 0;
	}
	
	/**
	 * @return the point where the line crosses the edge of <code>dart</code>
	 */
	private static final <R extends Rational<R>> Vector2<R> crossing(final Geometry2<R> geometry, final Line2<R> line, final int dart) {
		final int next = geometry.getTopology().getPhi1(dart);
		final Vector2<R> origin = geometry.getDartLocation(dart);
		final R value = value(geometry, line, dart);
		// origin + t·(end - origin), where the value goes linearly from value to 0
		return origin.plus(geometry.getDartLocation(next).minus(origin).scaledBy(value.dividedBy(value.minus(value(geometry, line, next)))));
	}
	
	/**
	 * @return whether the face of <code>dart</code> has vertices strictly on both sides of the line
	 */
	private static final <R extends Rational<R>> boolean crossesFace(final Geometry2<R> geometry, final Line2<R> line, final int dart) {
		boolean positive = false;
		boolean negative = false;
		int d = dart;
		do {
			final int side = side(geometry, line, d);
			positive |= 0 < side;
			negative |= side < 0;
			d = geometry.getTopology().getPhi1(d);
		} while (d != dart);
		return positive && negative;
	}
	
}
