package digitalgeometry;

import dordavia.DordaVia;
import dordavia.DordaViaTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cynemex.Rational;
import cynemex.Vector2;

/**
 * Locates the darts of a topology in the plane: each dart is located at its origin vertex. A new
 * dart has no location until one is set.
 */
public final class Geometry2<R extends Rational<R>> extends DordaVia.DataHandler {
	
	private final List<Vector2<R>> dartLocations;
	
	/**
	 * @param vectorPrototype prototype of the locations' type
	 */
	public Geometry2(final DordaVia topology, final Vector2<R> vectorPrototype) {
		super(topology);
		this.dartLocations = new ArrayList<Vector2<R>>(Collections.<Vector2<R>>nCopies(topology.getDartCount(), null));
	}
	
	/**
	 * Sets the location of every dart of the vertex of <code>dart</code>.
	 */
	public final void setVertexLocation(final int dart, final Vector2<R> location) {
		int d = dart;
		do {
			this.dartLocations.set(d, location);
			d = DordaViaTools.Orbit.VERTEX.getNextDart(this.getTopology(), d);
		} while (d != dart);
	}
	
	public final Vector2<R> getDartLocation(final int dart) {
		return this.dartLocations.get(dart);
	}
	
	@Override
	public final void dartAdded(final int dart) {
		this.dartLocations.add(null);
	}
	
}
