/*
 * Stand-in for the aprog library (net.sourceforge.aprog), which no package registry serves:
 * only the members that this project calls, written from their callers.
 */
package net.sourceforge.aprog.tools;

/**
 * Thrown by the private constructors of classes that are not to be instantiated.
 */
public final class IllegalInstantiationException extends RuntimeException {
	
	private static final long serialVersionUID = -5462917640155231618L;
	
}
