/*
 * Checks that a line meeting a face only at a vertex leaves the topology unchanged.
 */
package digitalgeometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import dordavia.DordaVia;
import dordavia.DordaViaTools;

import org.junit.Test;

import cynemex.LongRational;
import cynemex.Vector2LR;

public final class Geometry2ToolsTest {
	
	@Test
	public final void testCutFacesWithLineTouchingAVertexOnly() {
		final DordaVia topology = new DordaVia();
		final Geometry2<LongRational> geometry = new Geometry2<LongRational>(topology, new Vector2LR());
		DordaViaTools.newPolygon(topology, 4);
		geometry.setVertexLocation(0, new Vector2LR(LongRational.ZERO, LongRational.ZERO));
		geometry.setVertexLocation(1, new Vector2LR(LongRational.ONE, LongRational.ZERO));
		geometry.setVertexLocation(2, new Vector2LR(LongRational.ONE, LongRational.ONE));
		// x + y is 0, 1, 2 and 1 at these corners, so no corner lies strictly on the negative side
		// and no face counts as crossed.
		geometry.setVertexLocation(3, new Vector2LR(LongRational.ZERO, LongRational.ONE));
		
		// x + y = 0 meets the unit square at (0, 0) alone
		assertFalse(Geometry2Tools.cutFacesWithLine(geometry, new Line2<LongRational>(LongRational.ONE, LongRational.ONE, LongRational.ZERO)));
		// Four darts means the square gained no vertex or edge.
		assertEquals(4, topology.getDartCount());
	}
	
}
