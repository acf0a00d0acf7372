/*
 * Checks that the big, long and int rational types reduce fractions to the same normal form, and
 * that they convert and compare correctly.
 */
package cynemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;

import zaltalin.IntRational;

public final class RationalTest {
	
	@Test
	public final void testReductionPutsTheSignOnTheNumerator() {
		// 6/-4 reduces to -3/2 in each type: the gcd 2 divides out and the sign moves to the
		// numerator.
		final BigRational big = new BigRational(BigInteger.valueOf(6), BigInteger.valueOf(-4));
		final LongRational longRational = new LongRational(6, -4);
		final IntRational intRational = IntRational.rational(6, -4);
		
		assertEquals(Arrays.asList(-3L, 2L), Arrays.asList(big.getNumerator().longValue(), big.getDenominator().longValue()));
		assertEquals(Arrays.asList(-3L, 2L), Arrays.asList(longRational.getNumerator(), longRational.getDenominator()));
		assertEquals(Arrays.asList(-3, 2), Arrays.asList(intRational.getNumerator(), intRational.getDenominator()));
		assertEquals(LongRational.rational(3, 2), new LongRational(-6, -4));
		// A zero numerator reduces to ZERO whatever the sign of the denominator.
		assertEquals(LongRational.ZERO, new LongRational(0, -5));
	}
	
	@Test
	public final void testRationalOfSubnormalDouble() {
		// Double.MIN_VALUE is 2^-1074, so its exact fraction is 1/2^1074.
		assertEquals(new BigRational(BigInteger.ONE, BigInteger.TWO.pow(1074)), BigRational.rational(Double.MIN_VALUE));
	}
	
	@Test
	public final void testLongRationalValues() {
		assertEquals(0.5, LongRational.rational(1, 2).doubleValue(), 0.0);
		assertEquals(1.5F, LongRational.rational(3, 2).floatValue(), 0.0F);
		assertEquals(1e-10, LongRational.rational(1e-10).doubleValue(), 1e-18);
		assertTrue(0 < LongRational.rational(1L << 32, 1).compareTo(LongRational.ZERO));
		// The difference of 2^30 and -2^30 is 2^31, past the int range, so the comparison must not
		// rest on an int subtraction.
		assertTrue(0 < IntRational.rational(1 << 30, 1).compareTo(IntRational.rational(-(1 << 30), 1)));
	}
	
}
