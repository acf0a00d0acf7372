package digitalgeometry;

import java.util.ArrayList;
import java.util.List;

import cynemex.Rational;
import cynemex.Vector2;

/**
 * An ordered list of vertices.
 */
public final class Polygon<R extends Rational<R>> {
	
	private final List<Vector2<R>> vertices = new ArrayList<Vector2<R>>();
	
	/**
	 * @param vectorPrototype prototype of the vertices' type
	 */
	public Polygon(final Vector2<R> vectorPrototype) {
		// The vertices are added by the caller
	}
	
	/**
	 * @return the vertices, which may be changed
	 */
	public final List<Vector2<R>> getVertices() {
		return this.vertices;
	}
	
}
