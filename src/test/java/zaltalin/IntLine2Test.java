/*
 * -2x + 1 = 0 and 2y - 1 = 0 meet at (1/2, 1/2). (-2, -4) is -2·(1, 2), so the second pair of
 * lines is parallel.
 */
package zaltalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public final class IntLine2Test {
	
	@Test
	public final void testIntersection() {
		assertEquals(new IntRationalVector2(IntRational.ONE_HALF, IntRational.ONE_HALF),
				IntLine2.intersection(new IntLine2(-2, 0, 1), new IntLine2(0, 2, -1)));
		assertNull(IntLine2.intersection(new IntLine2(1, 2, 3), new IntLine2(-2, -4, 1)));
	}
	
}
