/*
 * Checks, with exact BigRational coordinates, that a DordaVia dart map and the Geometry2 built on
 * it stay consistent as polygons are created, sewn and cut by DordaViaTools and Geometry2Tools.
 * Each test builds a topology, places vertices with setVertexLocation, applies an edit and then
 * compares the whole map against a literal array. getPhis flattens every dart's neighbours and
 * getDartLocations flattens every dart's start point. Both helpers walk darts 0 to
 * getDartCount()-1, so each expected array also pins the dart count and the numbers given to new
 * darts.
 */
package pelvolor;

import digitalgeometry.Geometry2;
import digitalgeometry.Geometry2Tools;
import digitalgeometry.Line2;

import dordavia.DordaVia;
import dordavia.DordaViaTools;

import org.junit.Assert;
import org.junit.Test;

import cynemex.BigRational;
import cynemex.Rational;
import cynemex.Vector2;
import cynemex.Vector2BR;

/**
 * The class <code>Geometry2BRToolsTest</code> contains tests for the
 * Geometry2Tools class with BigRational coordinates.
 */
public final class Geometry2BRToolsTest {
	
	/**
	 * Builds two triangles sharing all three edges, then cuts an edge and a face of the first;
	 * also checks that a Marker keeps its marks across these edits and does not extend them to new
	 * darts.
	 */
	@Test
	public final void test01() {
		final DordaVia topology= new DordaVia();
		final Geometry2<BigRational> geometry= new Geometry2<BigRational>(topology,
				new Vector2BR());
		DordaVia.Marker marker;

		// newPolygon returns the number of the first new dart, so the second triangle takes darts
		// 3 to 5.
		Assert.assertEquals(0L, DordaViaTools.newPolygon(topology, 3));
		Assert.assertEquals(3L, DordaViaTools.newPolygon(topology, 3));
		// Each sew makes the two darts each other's phi2, as the next array shows: dart 0 has phi2
		// 5 and dart 5 has phi2 0.
		DordaViaTools.phi2Sew(topology, 0, 5);
		DordaViaTools.phi2Sew(topology, 1, 4);
		DordaViaTools.phi2Sew(topology, 2, 3);

		// Per dart: dart, inverse phi1, phi1, phi2
		Assert.assertArrayEquals(new int[] { 0, 2, 1, 5, 1, 0, 2, 4, 2, 1, 0,
				3, 3, 5, 4, 2, 4, 3, 5, 1, 5, 4, 3, 0 }, getPhis(topology));

		// These three calls also reach darts 3 to 5: the expected array puts dart 3 at (0,0), dart
		// 4 at (1,1) and dart 5 at (1,0), each sharing a vertex with a dart of the first triangle.
		geometry.setVertexLocation(0, new Vector2BR(BigRational.ZERO,
				BigRational.ZERO));
		geometry.setVertexLocation(1, new Vector2BR(BigRational.ONE,
				BigRational.ZERO));
		geometry.setVertexLocation(2, new Vector2BR(BigRational.ONE,
				BigRational.ONE));

		Assert.assertArrayEquals(new Rational[] { BigRational.ZERO,
				BigRational.ZERO, BigRational.ONE, BigRational.ZERO,
				BigRational.ONE, BigRational.ONE, BigRational.ZERO,
				BigRational.ZERO, BigRational.ONE, BigRational.ONE,
				BigRational.ONE, BigRational.ZERO }, getDartLocations(geometry));
		marker= new DordaVia.Marker(topology);
		// Marking the face through dart 3 marks its darts 3, 4 and 5 and nothing in the first
		// triangle.
		marker.markFace(3);

		Assert.assertFalse(marker.isMarked(0));
		Assert.assertFalse(marker.isMarked(1));
		Assert.assertFalse(marker.isMarked(2));
		Assert.assertTrue(marker.isMarked(3));
		Assert.assertTrue(marker.isMarked(4));
		Assert.assertTrue(marker.isMarked(5));

		// Cutting edge 0 adds darts 6 and 7: dart 6 follows 0 in the first face and 7 follows 5 in
		// the second, and 0/7 and 6/5 become the phi2 pairs.
		DordaViaTools.cutEdge(topology, 0);

		Assert.assertArrayEquals(new int[] { 0, 2, 6, 7, 1, 6, 2, 4, 2, 1, 0, 3,
				3, 7, 4, 2, 4, 3, 5, 1, 5, 4, 7, 6, 6, 0, 1, 5, 7, 5, 3, 0 },
				getPhis(topology));

		// One call places the midpoint (1/2, 0) on both darts 6 and 7, as the last two pairs of
		// the next array show.
		geometry.setVertexLocation(6, new Vector2BR(ONE_HALF,
				BigRational.ZERO));

		Assert.assertArrayEquals(new Rational[] { BigRational.ZERO,
				BigRational.ZERO, BigRational.ONE, BigRational.ZERO,
				BigRational.ONE, BigRational.ONE, BigRational.ZERO,
				BigRational.ZERO, BigRational.ONE, BigRational.ONE,
				BigRational.ONE, BigRational.ZERO, ONE_HALF, BigRational.ZERO,
				ONE_HALF, BigRational.ZERO }, getDartLocations(geometry));
		// Dart 7 was created after markFace, so it is marked only by this explicit call; dart 6
		// stays unmarked.
		marker.markDart(7);

		Assert.assertFalse(marker.isMarked(0));
		Assert.assertFalse(marker.isMarked(1));
		Assert.assertFalse(marker.isMarked(2));
		Assert.assertTrue(marker.isMarked(3));
		Assert.assertTrue(marker.isMarked(4));
		Assert.assertTrue(marker.isMarked(5));
		Assert.assertFalse(marker.isMarked(6));
		Assert.assertTrue(marker.isMarked(7));

		// Adds darts 8 and 9, splitting face 0,6,1,2 into 0,8,2 and 6,1,9; darts 8 and 9 are each
		// other's phi2.
		DordaViaTools.cutFace(topology, 0, 1);

		Assert.assertArrayEquals(new int[] { 0, 2, 8, 7, 1, 6, 9, 4, 2, 8, 0, 3,
				3, 7, 4, 2, 4, 3, 5, 1, 5, 4, 7, 6, 6, 9, 1, 5, 7, 5, 3, 0, 8, 0,
				2, 9, 9, 1, 6, 8 }, getPhis(topology));

		// Re-assigning the vertices through darts 4 and 7 their own locations gives darts 9 and 8
		// the same points, (1,1) and (1/2,0), in the array that follows.
		geometry.setVertexLocation(4, geometry.getDartLocation(4));
		geometry.setVertexLocation(7, geometry.getDartLocation(7));

		Assert.assertArrayEquals(new Rational[] { BigRational.ZERO,
				BigRational.ZERO, BigRational.ONE, BigRational.ZERO,
				BigRational.ONE, BigRational.ONE, BigRational.ZERO,
				BigRational.ZERO, BigRational.ONE, BigRational.ONE,
				BigRational.ONE, BigRational.ZERO, ONE_HALF, BigRational.ZERO,
				ONE_HALF, BigRational.ZERO, ONE_HALF, BigRational.ZERO,
				BigRational.ONE, BigRational.ONE }, getDartLocations(geometry));
		// cutFace leaves the marks unchanged, and the new darts 8 and 9 are unmarked.
		Assert.assertFalse(marker.isMarked(0));
		Assert.assertFalse(marker.isMarked(1));
		Assert.assertFalse(marker.isMarked(2));
		Assert.assertTrue(marker.isMarked(3));
		Assert.assertTrue(marker.isMarked(4));
		Assert.assertTrue(marker.isMarked(5));
		Assert.assertFalse(marker.isMarked(6));
		Assert.assertTrue(marker.isMarked(7));
		Assert.assertFalse(marker.isMarked(8));
		Assert.assertFalse(marker.isMarked(9));

	}

	/**
	 * A lone triangle has no neighbouring face, so each dart is its own phi2. cutEdge therefore
	 * adds the single dart 3, while cutFace(0, 1) adds the pair 4/5, the segment from (1/2,0) to
	 * (1/2,1).
	 */
	@Test
	public final void test02() {
		final DordaVia topology= new DordaVia();
		final Geometry2<BigRational> geometry= new Geometry2<BigRational>(topology,
				new Vector2BR());

		Assert.assertEquals(0L, DordaViaTools.newPolygon(topology, 3));

		Assert.assertArrayEquals(
				new int[] { 0, 2, 1, 0, 1, 0, 2, 1, 2, 1, 0, 2 },
				getPhis(topology));
		DordaViaTools.cutEdge(topology, 0);

		Assert.assertArrayEquals(new int[] { 0, 2, 3, 0, 1, 3, 2, 1, 2, 1, 0, 2,
				3, 0, 1, 3 }, getPhis(topology));
		DordaViaTools.cutFace(topology, 0, 1);

		Assert.assertArrayEquals(new int[] { 0, 2, 4, 0, 1, 3, 5, 1, 2, 4, 0, 2,
				3, 5, 1, 3, 4, 0, 2, 5, 5, 1, 3, 4 }, getPhis(topology));

		geometry.setVertexLocation(0, new Vector2BR(BigRational.ZERO,
				BigRational.ZERO));
		geometry.setVertexLocation(1, new Vector2BR(BigRational.ONE,
				BigRational.ZERO));
		geometry.setVertexLocation(2, new Vector2BR(ONE_HALF,
				BigRational.ONE));
		geometry.setVertexLocation(3, new Vector2BR(ONE_HALF,
				BigRational.ZERO));

		Assert.assertArrayEquals(new Rational[] { BigRational.ZERO,
				BigRational.ZERO, BigRational.ONE, BigRational.ZERO, ONE_HALF,
				BigRational.ONE, ONE_HALF, BigRational.ZERO, ONE_HALF,
				BigRational.ZERO, ONE_HALF, BigRational.ONE },
				getDartLocations(geometry));
		// Coefficients (0, 1, -1/2) give 0x + 1y - 1/2 = 0, that is y = 1/2, as the expected
		// crossings show: (1/4,1/2) on the left side, (1/2,1/2) on the inner segment and (3/4,1/2)
		// on the right side. The map grows from 6 to 14 darts, and darts 6 to 13 all lie on that
		// line.
		Assert.assertTrue(Geometry2Tools.cutFacesWithLine(geometry, new Line2<BigRational>(
				BigRational.ZERO, BigRational.ONE, BigRational.ZERO.minus(ONE_HALF))));

		Assert.assertArrayEquals(new int[] { 0, 11, 4, 0, 1, 3, 9, 1, 2, 8,
				13, 2, 3, 7, 1, 3, 4, 0, 12, 7, 5, 6, 10, 8, 6, 10, 5, 6, 7, 9,
				3, 4, 8, 13, 2, 5, 9, 1, 7, 10, 10, 5, 6, 9, 11, 12, 0, 11, 12,
				4, 11, 13, 13, 2, 8, 12 }, getPhis(topology));
		Assert.assertArrayEquals(new Rational[] { BigRational.ZERO,
				BigRational.ZERO, BigRational.ONE, BigRational.ZERO, ONE_HALF,
				BigRational.ONE, ONE_HALF, BigRational.ZERO, ONE_HALF,
				BigRational.ZERO, ONE_HALF, BigRational.ONE, THREE_QUARTERS,
				ONE_HALF, ONE_HALF, ONE_HALF, ONE_HALF, ONE_HALF,
				THREE_QUARTERS, ONE_HALF, ONE_HALF, ONE_HALF, ONE_QUARTER,
				ONE_HALF, ONE_HALF, ONE_HALF, ONE_QUARTER, ONE_HALF },
				getDartLocations(geometry));
		// The line -x + y = 0 passes through the existing vertices (0,0) and (1/2,1/2). Its only
		// new crossing is (2/3,2/3) on the right side, where x = 1 - t/2 and y = t meet at t =
		// 2/3; darts 14 to 18 are added.
		Assert.assertTrue(Geometry2Tools.cutFacesWithLine(geometry, new Line2<BigRational>(
				BigRational.ZERO.minus(BigRational.ONE), BigRational.ONE,
				BigRational.ZERO)));
		
		Assert.assertArrayEquals(new int[] { 0, 15, 4, 0, 1, 3, 9, 1, 2, 8,
				13, 2, 3, 7, 1, 3, 4, 0, 15, 7, 5, 16, 17, 8, 6, 10, 18, 6, 7,
				9, 3, 4, 8, 13, 2, 5, 9, 1, 7, 10, 10, 18, 6, 9, 11, 12, 14, 11,
				12, 14, 11, 13, 13, 2, 8, 12, 14, 11, 12, 15, 15, 4, 0, 14, 16,
				17, 5, 16, 17, 5, 16, 18, 18, 6, 10, 17 }, getPhis(topology));
		final Rational[] xyCoordinates = new Rational[] { BigRational.ZERO,
				BigRational.ZERO, BigRational.ONE, BigRational.ZERO, ONE_HALF,
				BigRational.ONE, ONE_HALF, BigRational.ZERO, ONE_HALF,
				BigRational.ZERO, ONE_HALF, BigRational.ONE, THREE_QUARTERS,
				ONE_HALF, ONE_HALF, ONE_HALF, ONE_HALF, ONE_HALF,
				THREE_QUARTERS, ONE_HALF, ONE_HALF, ONE_HALF, ONE_QUARTER,
				ONE_HALF, ONE_HALF, ONE_HALF, ONE_QUARTER, ONE_HALF,
				BigRational.ZERO, BigRational.ZERO, ONE_HALF, ONE_HALF,
				TWO_THIRDS, TWO_THIRDS, ONE_HALF, ONE_HALF, TWO_THIRDS,
				TWO_THIRDS };
		Assert.assertArrayEquals(xyCoordinates, getDartLocations(geometry));
	}

	/**
	 * Cuts the unit square with three lines and counts faces after each. x = 1/2 from (-2,0,1)
	 * splits it into halves. y = 2x from (-2,1,0) runs from (0,0) to (1/2,1) and splits only the
	 * left half. y = x + 1/2 from (-2,2,-1) runs from (0,1/2) to (1/2,1) and splits only the
	 * upper-left triangle, so each call adds exactly one face.
	 */
	@Test
	public final void test03() {
		final DordaVia topology= new DordaVia();
		final Geometry2<BigRational> geometry= new Geometry2<BigRational>(topology,
				new Vector2BR());

		Assert.assertEquals(0L, DordaViaTools.newPolygon(topology, 4));
		geometry.setVertexLocation(0, new Vector2BR(BigRational.ZERO,
				BigRational.ZERO));
		geometry.setVertexLocation(1, new Vector2BR(BigRational.ONE,
				BigRational.ZERO));
		geometry.setVertexLocation(2, new Vector2BR(BigRational.ONE,
				BigRational.ONE));
		geometry.setVertexLocation(3, new Vector2BR(BigRational.ZERO,
				BigRational.ONE));
		Assert.assertEquals(1L, Geometry2Tools.countFaces(geometry));
		Assert.assertTrue(Geometry2Tools.cutFacesWithLine(geometry, new Line2<BigRational>(
				BigRational.rational(-2L), BigRational.rational(0L),
				BigRational.rational(1L))));
		Assert.assertEquals(2L, Geometry2Tools.countFaces(geometry));
		Assert.assertTrue(Geometry2Tools.cutFacesWithLine(geometry, new Line2<BigRational>(
				BigRational.rational(-2L), BigRational.rational(1L),
				BigRational.rational(0L))));
		Assert.assertEquals(3L, Geometry2Tools.countFaces(geometry));
		Assert.assertTrue(Geometry2Tools.cutFacesWithLine(geometry, new Line2<BigRational>(
				BigRational.rational(-2L), BigRational.rational(2L),
				BigRational.rational(-1L))));
		Assert.assertEquals(4L, Geometry2Tools.countFaces(geometry));
	}
	
	/**
	 * Exact fractions for the expected coordinates; assertArrayEquals compares them with the
	 * computed values through equals.
	 */
	public static final BigRational ONE_HALF= BigRational.rational(1L,2L);
	public static final BigRational ONE_QUARTER= BigRational.rational(1L,4L);
	public static final BigRational THREE_QUARTERS= BigRational.rational(3L,4L);
	public static final BigRational TWO_THIRDS= BigRational.rational(2L,3L);

	/**
	 * Four-int record for one dart: the dart itself, then its inverse phi1, its phi1 and its phi2.
	 */
	public static final int[] getPhis(final DordaVia topology,
			final int dart) {
		return new int[] { dart, topology.getInversePhi1(dart),
				topology.getPhi1(dart), topology.getPhi2(dart) };
	}

	/**
	 * Concatenates the records for darts 0 to n-1, so dart d's record starts at index 4d; for
	 * example, index 10 holds phi1 of dart 2.
	 */
	public static final int[] getPhis(final DordaVia topology) {
		final int phiCount= 4;
		final int n= topology.getDartCount();
		final int[] result= new int[phiCount * n];

		for (int dart= 0; dart < n; ++dart) {
			System.arraycopy(getPhis(topology, dart), 0, result, dart * phiCount,
					phiCount);
		}
		return result;
	}

	/**
	 * Flattens each dart's location into x at index 2d and y at 2d+1, so the array is twice the
	 * dart count long and dart 6 fills indices 12 and 13; the wildcard element type lets tests
	 * compare it with a Rational[] literal.
	 */
	public static final <R extends Rational<R>> Rational<?>[] getDartLocations(
			final Geometry2<R> geometry) {
		final DordaVia topology= geometry.getTopology();
		final int n= topology.getDartCount();
		final Rational<?>[] result= new Rational[n * 2];
		Vector2<R> location;

		for (int dart= 0; dart < n; ++dart) {
			location= geometry.getDartLocation(dart);
			result[dart * 2 + 0]= location.getX();
			result[dart * 2 + 1]= location.getY();
		}
		return result;
	}
}
