/*
 * Stand-in for the aprog library (net.sourceforge.aprog), which no package registry serves:
 * only the members that this project calls, written from their callers.
 */
package net.sourceforge.aprog.tools;

public final class MathTools {
	
	private MathTools() {
		throw new IllegalInstantiationException();
	}
	
	/**
	 * Euclid's algorithm; gcd(a, 0) is a, and callers take the absolute value.
	 */
	public static final long gcd(final long a, final long b) {
		return b == 0L ? a : gcd(b, a % b);
	}
	
}
