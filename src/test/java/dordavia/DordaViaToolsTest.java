/*
 * Checks on a triangle that phi maps dart 0 to dart 2 for the digits 11, and that it rejects the
 * digit 3 of 13.
 */
package dordavia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public final class DordaViaToolsTest {
	
	@Test
	public final void testPhiRejectsAnInvalidDigit() {
		final DordaVia topology = new DordaVia();
		DordaViaTools.newPolygon(topology, 3);
		
		assertEquals(2, DordaViaTools.phi(topology, 0, 11));
		try {
			DordaViaTools.phi(topology, 0, 13);
			throw new AssertionError();
		} catch (final IllegalArgumentException exception) {
			assertEquals("Invalid digit 3 in 13", exception.getMessage());
		}
	}
	
}
