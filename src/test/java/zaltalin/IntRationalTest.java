/*
 * Parsing throws IllegalArgumentException for a second slash, and NumberFormatException, a
 * subclass of it, for a non-numeric part.
 */
package zaltalin;

import org.junit.Test;

public final class IntRationalTest {
	
	@Test(expected = IllegalArgumentException.class)
	public final void testParseIntRationalRejectsTwoSlashes() {
		IntRational.parseIntRational("1/2/3");
	}
	
	@Test(expected = NumberFormatException.class)
	public final void testParseIntRationalRejectsNonNumbers() {
		IntRational.parseIntRational("1/x");
	}
	
}
