/*
 * Checks, using exact LongRational coordinates, how the topology edits cutEdge, cutFace and
 * cutFacesWithLine change each dart's phi1, inverse phi1 and phi2 links, where darts are located,
 * which darts a marker holds and how many faces result. Each test builds polygons with
 * DordaViaTools and attaches a Geometry2 to the same topology. It then alternates one edit
 * with a full comparison against literal arrays. getPhis flattens the topology into four ints per
 * dart and getDartLocations flattens the geometry into two coordinates per dart, so one
 * assertArrayEquals covers every dart at once. The Geometry2 is created before any dart exists and
 * still serves the darts added later.
 */
package pelvolor;

import digitalgeometry.Geometry2;
import digitalgeometry.Geometry2Tools;
import digitalgeometry.Line2;

import dordavia.DordaVia;
import dordavia.DordaViaTools;

import org.junit.Assert;
import org.junit.Test;

import cynemex.LongRational;
import cynemex.Rational;
import cynemex.Vector2;
import cynemex.Vector2LR;

/**
 * JUnit tests for {@link Geometry2Tools} using {@link Geometry2} with {@link Vector2LR} coordinates.
 */
public final class Geometry2LRToolsTest {
	
	@Test
	public final void test01() {
		final DordaVia topology = new DordaVia();
		final Geometry2<LongRational> geometry = new Geometry2<LongRational>(topology, new Vector2LR());
		
		// newPolygon returns the first dart of the new polygon, so the first triangle holds darts
		// 0 to 2 and the second starts at dart 3.
		Assert.assertEquals(0L, DordaViaTools.newPolygon(topology, 3));
		Assert.assertEquals(3L, DordaViaTools.newPolygon(topology, 3));
		
		// Sewing 0 with 5, 1 with 4 and 2 with 3 glues the two triangles along all three edges,
		// and phi2 pairs each dart with its partner both ways, as the table below records.
		DordaViaTools.phi2Sew(topology, 0, 5);
		DordaViaTools.phi2Sew(topology, 1, 4);
		DordaViaTools.phi2Sew(topology, 2, 3);
		
		{
			// Dart d owns slots 4d to 4d+3, which hold d, its inverse phi1, its phi1 and its phi2;
			// entries left at zero are not written. For dart 0 that is {0, 2, 1, 5}: the cycle 0,
			// 1, 2 and partner 5.
			final int[] phis = new int[24];
			
			phis[1] = 2;
			phis[2] = 1;
			phis[3] = 5;
			
			phis[4] = 1;
			phis[6] = 2;
			phis[7] = 4;
			
			phis[8] = 2;
			phis[9] = 1;
			phis[11] = 3;
			
			phis[12] = 3;
			phis[13] = 5;
			phis[14] = 4;
			
			phis[15] = 2;
			
			phis[16] = 4;
			phis[17] = 3;
			phis[18] = 5;
			
			phis[19] = 1;
			phis[20] = 5;
			phis[21] = 4;
			phis[22] = 3;
			
			Assert.assertArrayEquals(phis, getPhis(topology));
		}
		
		// Only three locations are set, yet all six darts get one. Dart 3 reports the point of
		// dart 0, dart 4 that of dart 2 and dart 5 that of dart 1, so each dart d shares the
		// vertex of phi1(phi2(d)).
		geometry.setVertexLocation(0, new Vector2LR(LongRational.ZERO, LongRational.ZERO));
		geometry.setVertexLocation(1, new Vector2LR(LongRational.ONE, LongRational.ZERO));
		geometry.setVertexLocation(2, new Vector2LR(LongRational.ONE, LongRational.ONE));
		
		Assert.assertArrayEquals(new Rational[] {
				LongRational.ZERO, LongRational.ZERO,
				LongRational.ONE, LongRational.ZERO,
				LongRational.ONE, LongRational.ONE,
				LongRational.ZERO, LongRational.ZERO,
				LongRational.ONE, LongRational.ONE,
				LongRational.ONE, LongRational.ZERO
		}, getDartLocations(geometry));
		
		// The marker is bound to this topology and is checked again after each edit, to show which
		// darts it reports then.
		final DordaVia.Marker backFaceMarker = new DordaVia.Marker(topology);
		
		// Marking face 3 marks its whole phi1 cycle 3, 4, 5 and leaves the front triangle
		// unmarked.
		backFaceMarker.markFace(3);
		
		Assert.assertFalse(backFaceMarker.isMarked(0));
		Assert.assertFalse(backFaceMarker.isMarked(1));
		Assert.assertFalse(backFaceMarker.isMarked(2));
		Assert.assertTrue(backFaceMarker.isMarked(3));
		Assert.assertTrue(backFaceMarker.isMarked(4));
		Assert.assertTrue(backFaceMarker.isMarked(5));
		
		// Cutting the sewn edge of dart 0 inserts two darts: 6 after 0 in the front face and 7
		// after 5 in the back face. phi2 now pairs 0 with 7 and 6 with 5, which gives 8 darts and
		// 32 slots.
		DordaViaTools.cutEdge(topology, 0);
		
		{
			final int[] phis = new int[32];
			
			phis[1] = 2;
			phis[2] = 6;
			phis[3] = 7;
			
			phis[4] = 1;
			phis[5] = 6;
			phis[6] = 2;
			phis[7] = 4;
			
			phis[8] = 2;
			phis[9] = 1;
			phis[11] = 3;
			
			phis[12] = 3;
			phis[13] = 7;
			phis[14] = 4;
			
			phis[15] = 2;
			
			phis[16] = 4;
			phis[17] = 3;
			phis[18] = 5;
			
			phis[19] = 1;
			phis[20] = 5;
			phis[21] = 4;
			phis[22] = 7;
			phis[23] = 6;
			
			phis[24] = 6;
			
			phis[26] = 1;
			phis[27] = 5;
			phis[28] = 7;
			
			phis[29] = 5;
			phis[30] = 3;
			
			Assert.assertArrayEquals(phis, getPhis(topology));
		}
		
		// Darts 6 and 7 make up one new vertex, so setting it through dart 6 also places dart 7 at
		// (1/2, 0).
		geometry.setVertexLocation(6, new Vector2LR(ONE_HALF, LongRational.ZERO));
		
		Assert.assertArrayEquals(new Rational[] {
				LongRational.ZERO, LongRational.ZERO,
				LongRational.ONE, LongRational.ZERO,
				LongRational.ONE, LongRational.ONE,
				LongRational.ZERO, LongRational.ZERO,
				LongRational.ONE, LongRational.ONE,
				LongRational.ONE, LongRational.ZERO,
				ONE_HALF, LongRational.ZERO,
				ONE_HALF, LongRational.ZERO
		}, getDartLocations(geometry));
		
		// Dart 7 lies in the back face. Marking it keeps the whole back face marked, while the
		// front dart 6 stays unmarked.
		backFaceMarker.markDart(7);
		
		Assert.assertFalse(backFaceMarker.isMarked(0));
		Assert.assertFalse(backFaceMarker.isMarked(1));
		Assert.assertFalse(backFaceMarker.isMarked(2));
		Assert.assertTrue(backFaceMarker.isMarked(3));
		Assert.assertTrue(backFaceMarker.isMarked(4));
		Assert.assertTrue(backFaceMarker.isMarked(5));
		Assert.assertFalse(backFaceMarker.isMarked(6));
		Assert.assertTrue(backFaceMarker.isMarked(7));
		
		// Cutting face 0 between the ends of darts 0 and 1 adds the sewn pair 8 and 9. The
		// quadrilateral 0, 6, 1, 2 becomes the triangles 0, 8, 2 and 1, 9, 6.
		DordaViaTools.cutFace(topology, 0, 1);
		
		{
			final int[] phis = new int[40];
			
			phis[1] = 2;
			phis[2] = 8;
			phis[3] = 7;
			
			phis[4] = 1;
			phis[5] = 6;
			phis[6] = 9;
			phis[7] = 4;
			
			phis[8] = 2;
			phis[9] = 8;
			phis[11] = 3;
			
			phis[12] = 3;
			phis[13] = 7;
			phis[14] = 4;
			
			phis[15] = 2;
			
			phis[16] = 4;
			phis[17] = 3;
			phis[18] = 5;
			
			phis[19] = 1;
			phis[20] = 5;
			phis[21] = 4;
			phis[22] = 7;
			phis[23] = 6;
			
			phis[24] = 6;
			phis[25] = 9;
			
			phis[26] = 1;
			phis[27] = 5;
			phis[28] = 7;
			
			phis[29] = 5;
			phis[30] = 3;
			
			phis[32] = 8;
			
			phis[34] = 2;
			phis[35] = 9;
			
			phis[36] = 9;
			phis[37] = 1;
			phis[38] = 6;
			phis[39] = 8;
			
			Assert.assertArrayEquals(phis, getPhis(topology));
		}
		
		// Setting each vertex to its own current location spreads that location over its orbit,
		// which now holds a new dart. Dart 8 shares the vertex of dart 7 and dart 9 shares that of
		// dart 4, as the expected array shows.
		geometry.setVertexLocation(4, geometry.getDartLocation(4));
		geometry.setVertexLocation(7, geometry.getDartLocation(7));
		
		Assert.assertArrayEquals(new Rational[] {
				LongRational.ZERO, LongRational.ZERO,
				LongRational.ONE, LongRational.ZERO,
				LongRational.ONE, LongRational.ONE,
				LongRational.ZERO, LongRational.ZERO,
				LongRational.ONE, LongRational.ONE,
				LongRational.ONE, LongRational.ZERO,
				ONE_HALF, LongRational.ZERO,
				ONE_HALF, LongRational.ZERO,
				ONE_HALF, LongRational.ZERO,
				LongRational.ONE, LongRational.ONE
		}, getDartLocations(geometry));
		
		Assert.assertFalse(backFaceMarker.isMarked(0));
		Assert.assertFalse(backFaceMarker.isMarked(1));
		Assert.assertFalse(backFaceMarker.isMarked(2));
		Assert.assertTrue(backFaceMarker.isMarked(3));
		Assert.assertTrue(backFaceMarker.isMarked(4));
		Assert.assertTrue(backFaceMarker.isMarked(5));
		Assert.assertFalse(backFaceMarker.isMarked(6));
		Assert.assertTrue(backFaceMarker.isMarked(7));
		// Darts 8 and 9 lie in the two front triangles, so the marker reports them as unmarked.
		Assert.assertFalse(backFaceMarker.isMarked(8));
		Assert.assertFalse(backFaceMarker.isMarked(9));
	}
	
	@Test
	public final void test02() {
		final DordaVia topology = new DordaVia();
		final Geometry2<LongRational> geometry = new Geometry2<LongRational>(topology, new Vector2LR());
		
		// A lone triangle has only free edges, and the table below shows each of its darts as its
		// own phi2, which is how an unsewn dart appears.
		Assert.assertEquals(0L, DordaViaTools.newPolygon(topology, 3));
		
		{
			final int[] phis = new int[12];
			
			phis[1] = 2;
			phis[2] = 1;
			
			phis[4] = 1;
			
			phis[6] = 2;
			phis[7] = 1;
			
			phis[8] = 2;
			phis[9] = 1;
			
			phis[11] = 2;
			
			Assert.assertArrayEquals(phis, getPhis(topology));
		}
		
		// A free edge has no opposite dart to split, so cutEdge adds only dart 3, after dart 0.
		// The table grows by 4 slots, not 8.
		DordaViaTools.cutEdge(topology, 0);
		
		{
			final int[] phis = new int[12 + 4];
			
			phis[1] = 2;
			phis[2] = 3;
			
			phis[4] = 1;
			
			phis[5] = 3;
			phis[6] = 2;
			phis[7] = 1;
			
			phis[8] = 2;
			phis[9] = 1;
			phis[11] = 2;
			phis[12] = 3;
			
			phis[14] = 1;
			
			phis[15] = 3;
			
			Assert.assertArrayEquals(phis, getPhis(topology));
		}
		
		// The face cut adds the sewn pair 4 and 5, which splits the quadrilateral 0, 3, 1, 2 into
		// the triangles 0, 4, 2 and 1, 5, 3.
		DordaViaTools.cutFace(topology, 0, 1);
		
		{
			final int[] phis = new int[12 + 4 + 8];
			
			phis[1] = 2;
			phis[2] = 4;
			
			phis[4] = 1;
			
			phis[5] = 3;
			phis[6] = 5;
			phis[7] = 1;
			
			phis[8] = 2;
			phis[9] = 4;
			phis[11] = 2;
			phis[12] = 3;
			phis[13] = 5;
			phis[14] = 1;
			
			phis[15] = 3;
			phis[16] = 4;
			phis[18] = 2;
			phis[19] = 5;
			
			phis[20] = 5;
			phis[21] = 1;
			phis[22] = 3;
			phis[23] = 4;
			
			Assert.assertArrayEquals(phis, getPhis(topology));
		}
		
		// These points form a triangle with base (0, 0) to (1, 0), apex (1/2, 1) and split point
		// (1/2, 0), so the inner edge runs straight up along x = 1/2. Darts 4 and 5 take their
		// locations from the vertices they share.
		geometry.setVertexLocation(0, new Vector2LR(LongRational.ZERO, LongRational.ZERO));
		geometry.setVertexLocation(1, new Vector2LR(LongRational.ONE, LongRational.ZERO));
		geometry.setVertexLocation(2, new Vector2LR(ONE_HALF, LongRational.ONE));
		geometry.setVertexLocation(3, new Vector2LR(ONE_HALF, LongRational.ZERO));
		
		Assert.assertArrayEquals(new Rational[] {
				LongRational.ZERO, LongRational.ZERO,
				LongRational.ONE, LongRational.ZERO,
				ONE_HALF, LongRational.ONE,
				ONE_HALF, LongRational.ZERO,
				ONE_HALF, LongRational.ZERO,
				ONE_HALF, LongRational.ONE
		}, getDartLocations(geometry));
		
		// The new points all satisfy a*x + b*y + c = 0 for the arguments 0, 1 and -1/2, which is
		// the line y = 1/2. It crosses the two free sides at (3/4, 1/2) and (1/4, 1/2), adding
		// free darts 6 and 11. It crosses the inner edge at (1/2, 1/2), adding darts 7 and 8 sewn
		// to 4 and 5. Two face cuts add the pairs 9, 10 and 12, 13, for 14 darts in all.
		Assert.assertTrue(Geometry2Tools.cutFacesWithLine(geometry,
				new Line2<LongRational>(LongRational.ZERO, LongRational.ONE, LongRational.ZERO.minus(ONE_HALF))));
		
		{
			final int[] phis = new int[12 + 4 + 16 + 16 + 8];
			
			phis[1] = 11;
			phis[2] = 4;
			
			phis[4] = 1;
			
			phis[5] = 3;
			phis[6] = 9;
			phis[7] = 1;
			
			phis[8] = 2;
			phis[9] = 8;
			phis[10] = 13;
			phis[11] = 2;
			
			phis[12] = 3;
			phis[13] = 7;
			phis[14] = 1;
			
			phis[15] = 3;
			phis[16] = 4;
			
			phis[18] = 12;
			phis[19] = 7;
			phis[20] = 5;
			phis[21] = 6;
			
			phis[22] = 10;
			phis[23] = 8;
			phis[24] = 6;
			phis[25] = 10;
			
			phis[26] = 5;
			phis[27] = 6;
			phis[28] = 7;
			phis[29] = 9;
			
			phis[30] = 3;
			phis[31] = 4;
			phis[32] = 8;
			phis[33] = 13;
			
			phis[34] = 2;
			phis[35] = 5;
			phis[36] = 9;
			phis[37] = 1;
			phis[38] = 7;
			phis[39] = 10;
			
			phis[40] = 10;
			phis[41] = 5;
			phis[42] = 6;
			phis[43] = 9;
			phis[44] = 11;
			phis[45] = 12;
			
			phis[47] = 11;
			phis[48] = 12;
			phis[49] = 4;
			phis[50] = 11;
			phis[51] = 13;
			
			phis[52] = 13;
			phis[53] = 2;
			phis[54] = 8;
			phis[55] = 12;
			
			Assert.assertArrayEquals(phis, getPhis(topology));
		}
		
		Assert.assertArrayEquals(new Rational[] {
				LongRational.ZERO, LongRational.ZERO,
				LongRational.ONE, LongRational.ZERO,
				ONE_HALF, LongRational.ONE,
				ONE_HALF, LongRational.ZERO,
				ONE_HALF, LongRational.ZERO,
				ONE_HALF, LongRational.ONE,
				THREE_QUARTERS, ONE_HALF,
				ONE_HALF, ONE_HALF,
				ONE_HALF, ONE_HALF,
				THREE_QUARTERS, ONE_HALF,
				ONE_HALF, ONE_HALF,
				ONE_QUARTER, ONE_HALF,
				ONE_HALF, ONE_HALF,
				ONE_QUARTER, ONE_HALF
		}, getDartLocations(geometry));
		
		// The arguments -1, 1, 0 give the line y = x, which passes through the existing vertices
		// (0, 0) and (1/2, 1/2). Only the free side from (3/4, 1/2) to (1/2, 1) is split, at (2/3,
		// 2/3), which adds free dart 16. Two face cuts add the pairs 14, 15 and 17, 18, giving 19
		// darts.
		Assert.assertTrue(Geometry2Tools.cutFacesWithLine(geometry,
				new Line2<LongRational>(LongRational.ZERO.minus(LongRational.ONE), LongRational.ONE, LongRational.ZERO)));
		
		{
			final int[] phis = new int[12 + 4 + 16 + 16 + 16 + 12];
			
			phis[1] = 15;
			phis[2] = 4;
			
			phis[4] = 1;
			
			phis[5] = 3;
			phis[6] = 9;
			phis[7] = 1;
			
			phis[8] = 2;
			phis[9] = 8;
			phis[10] = 13;
			phis[11] = 2;
			
			phis[12] = 3;
			phis[13] = 7;
			phis[14] = 1;
			
			phis[15] = 3;
			phis[16] = 4;
			
			phis[18] = 15;
			phis[19] = 7;
			phis[20] = 5;
			phis[21] = 16;
			phis[22] = 17;
			phis[23] = 8;
			
			phis[24] = 6;
			phis[25] = 10;
			phis[26] = 18;
			phis[27] = 6;
			
			phis[28] = 7;
			phis[29] = 9;
			phis[30] = 3;
			phis[31] = 4;
			phis[32] = 8;
			phis[33] = 13;
			
			phis[34] = 2;
			phis[35] = 5;
			phis[36] = 9;
			phis[37] = 1;
			phis[38] = 7;
			phis[39] = 10;
			
			phis[40] = 10;
			phis[41] = 18;
			phis[42] = 6;
			phis[43] = 9;
			phis[44] = 11;
			phis[45] = 12;
			phis[46] = 14;
			
			phis[47] = 11;
			phis[48] = 12;
			phis[49] = 14;
			phis[50] = 11;
			phis[51] = 13;
			
			phis[52] = 13;
			phis[53] = 2;
			phis[54] = 8;
			phis[55] = 12;
			phis[56] = 14;
			
			phis[57] = 11;
			phis[58] = 12;
			phis[59] = 15;
			phis[60] = 15;
			phis[61] = 4;
			phis[63] = 14;
			
			phis[64] = 16;
			phis[65] = 17;
			phis[66] = 5;
			phis[67] = 16;
			
			phis[68] = 17;
			phis[69] = 5;
			phis[70] = 16;
			phis[71] = 18;
			
			phis[72] = 18;
			phis[73] = 6;
			phis[74] = 10;
			phis[75] = 17;
			
			Assert.assertArrayEquals(phis, getPhis(topology));
		}
		
		Assert.assertArrayEquals(new Rational[] {
				LongRational.ZERO, LongRational.ZERO,
				LongRational.ONE, LongRational.ZERO,
				ONE_HALF, LongRational.ONE,
				ONE_HALF, LongRational.ZERO,
				ONE_HALF, LongRational.ZERO,
				ONE_HALF, LongRational.ONE,
				THREE_QUARTERS, ONE_HALF,
				ONE_HALF, ONE_HALF,
				ONE_HALF, ONE_HALF,
				THREE_QUARTERS, ONE_HALF,
				ONE_HALF, ONE_HALF,
				ONE_QUARTER, ONE_HALF,
				ONE_HALF, ONE_HALF,
				ONE_QUARTER, ONE_HALF,
				LongRational.ZERO, LongRational.ZERO,
				ONE_HALF, ONE_HALF,
				TWO_THIRDS, TWO_THIRDS,
				ONE_HALF, ONE_HALF,
				TWO_THIRDS, TWO_THIRDS
		}, getDartLocations(geometry));
	}
	
	@Test
	public final void test03() {
		final DordaVia topology = new DordaVia();
		final Geometry2<LongRational> geometry = new Geometry2<LongRational>(topology, new Vector2LR());
		
		// A unit square with one face is cut by three lines, and each line crosses exactly one
		// existing face, so the face count rises by one per call.
		Assert.assertEquals(0L, DordaViaTools.newPolygon(topology, 4));
		
		geometry.setVertexLocation(0, new Vector2LR(LongRational.ZERO, LongRational.ZERO));
		geometry.setVertexLocation(1, new Vector2LR(LongRational.ONE, LongRational.ZERO));
		geometry.setVertexLocation(2, new Vector2LR(LongRational.ONE, LongRational.ONE));
		geometry.setVertexLocation(3, new Vector2LR(LongRational.ZERO, LongRational.ONE));
		
		Assert.assertEquals(1L, Geometry2Tools.countFaces(geometry));
		// -2x + 1 = 0 is the line x = 1/2, which halves the square.
		Assert.assertTrue(Geometry2Tools.cutFacesWithLine(geometry, new Line2<LongRational>(LongRational.rational(-2L),
				LongRational.rational(0L), LongRational.rational(1L))));
		
		Assert.assertEquals(2L, Geometry2Tools.countFaces(geometry));
		// -2x + y = 0 is y = 2x. It runs from the corner (0, 0) to (1/2, 1), where the first cut
		// already left a vertex, so only the left half is split.
		Assert.assertTrue(Geometry2Tools.cutFacesWithLine(geometry, new Line2<LongRational>(LongRational.rational(-2L),
				LongRational.rational(1L), LongRational.rational(0L))));
		
		Assert.assertEquals(3L, Geometry2Tools.countFaces(geometry));
		// -2x + 2y - 1 = 0 is y = x + 1/2. It runs from (0, 1/2) to the same vertex (1/2, 1) and
		// meets y = 2x only there, so it crosses just the upper-left triangle.
		Assert.assertTrue(Geometry2Tools.cutFacesWithLine(geometry, new Line2<LongRational>(LongRational.rational(-2L),
				LongRational.rational(2L), LongRational.rational(-1L))));
		
		Assert.assertEquals(4L, Geometry2Tools.countFaces(geometry));
	}
	
	/**
	 * These exact fractions are shared by the expected location arrays and compared through
	 * equals.
	 */
	public static final LongRational ONE_HALF = LongRational.rational(1L, 2L);
	
	public static final LongRational ONE_QUARTER = LongRational.rational(1L, 4L);
	
	public static final LongRational THREE_QUARTERS = LongRational.rational(3L, 4L);
	
	public static final LongRational TWO_THIRDS = LongRational.rational(2L, 3L);
	
	/**
	 * @param topology
	 * <ul>
	 * <li>must not be null
	 * </ul>
	 * 
	 * @param dart
	 * <ul>
	 * <li>must be non-negative
	 * <li>must be ok
	 * </ul>
	 * 
	 * @return
	 * <ul>
	 * <li>not null
	 * <li>result.length == 4
	 * <li>result[0] == dart
	 * <li>result[1] == inverseOfPhi1(dart)
	 * <li>result[2] == phi1(dart)
	 * <li>result[3] == phi2(dart)
	 * </ul>
	 */
	public static final int[] getPhis(final DordaVia topology, final int dart) {
		// The order of these four entries sets the slot layout 4d to 4d+3 that every expected
		// table in the tests follows.
		return new int[] {
				dart,
				topology.getInversePhi1(dart),
				topology.getPhi1(dart),
				topology.getPhi2(dart)
		};
	}
	
	/**
	 * @param topology
	 * <ul>
	 * <li>must not be null
	 * </ul>
	 * 
	 * @return
	 * <ul>
	 * <li>not null
	 * <li>result.length = 4 * topology.getDartCount()
	 * </ul>
	 */
	public static final int[] getPhis(final DordaVia topology) {
		// There are four slots per dart. For the 19 darts at the end of test02 that makes 76
		// entries, matching 12 + 4 + 16 + 16 + 16 + 12.
		final int phiCount = 4;
		final int n = topology.getDartCount();
		final int[] result = new int[phiCount * n];
		
		for (int dart = 0; dart < n; ++dart) {
			// Each dart's block is copied to offset 4 * dart, so darts appear in index order and
			// each added dart appends one block at the end.
			System.arraycopy(getPhis(topology, dart), 0, result, dart * phiCount, phiCount);
		}
		
		return result;
	}
	
	/**
	 * @param geometry
	 * <ul>
	 * <li>must not be null
	 * </ul>
	 * 
	 * @return
	 * <ul>
	 * <li>not null
	 * <li>result.length == (topology.getDartCount()*2)
	 * </ul>
	 */
	public static final <R extends Rational<R>> Rational<?>[] getDartLocations(final Geometry2<R> geometry) {
		final DordaVia topology = geometry.getTopology();
		final int n = topology.getDartCount();
		// There are two entries per dart, x at 2d and y at 2d+1. The Rational element type lets
		// assertArrayEquals compare them with the expected literals by equals.
		final Rational<?>[] result = new Rational[n * 2];
		
		for (int dart = 0; dart < n; ++dart) {
			// The location is read once per dart, so darts that share a vertex repeat the same
			// coordinates, as the expected arrays show.
			final Vector2<R> location = geometry.getDartLocation(dart);
			result[dart * 2 + 0] = location.getX();
			result[dart * 2 + 1] = location.getY();
		}
		
		return result;
	}
	
}
