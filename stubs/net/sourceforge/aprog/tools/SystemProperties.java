/*
 * Stand-in for the aprog library (net.sourceforge.aprog), which no package registry serves:
 * only the members that this project calls, written from their callers.
 */
package net.sourceforge.aprog.tools;

public final class SystemProperties {
	
	private SystemProperties() {
		throw new IllegalInstantiationException();
	}
	
	public static final int getAvailableProcessorCount() {
		return Runtime.getRuntime().availableProcessors();
	}
	
}
