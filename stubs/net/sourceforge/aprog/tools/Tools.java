/*
 * Stand-in for the aprog library (net.sourceforge.aprog), which no package registry serves:
 * only the members that this project calls, written from their callers.
 */
package net.sourceforge.aprog.tools;

import java.util.Enumeration;
import java.util.Iterator;

public final class Tools {
	
	/**
	 * Stack offset, as given to {@link #debug(int)}, of the method that calls debug.
	 */
	public static final int DEBUG_STACK_OFFSET = 1;
	
	private Tools() {
		throw new IllegalInstantiationException();
	}
	
	/**
	 * @return <code>object</code> as a <code>T</code>, or null if it is not one
	 */
	public static final <T> T cast(final Class<T> cls, final Object object) {
		return cls.isInstance(object) ? cls.cast(object) : null;
	}
	
	@SafeVarargs
	public static final <T> T[] array(final T... elements) {
		return elements;
	}
	
	public static final <T> Iterable<T> iterable(final Enumeration<T> enumeration) {
		return new Iterable<T>() {
			
			@Override
			public final Iterator<T> iterator() {
				return enumeration.asIterator();
			}
			
		};
	}
	
	/**
	 * @return "class.method(file:line)" for the stack frame at <code>stackOffset</code>
	 */
	public static final String debug(final int stackOffset) {
		final StackTraceElement element = new Throwable().getStackTrace()[stackOffset];
		return element.getClassName() + "." + element.getMethodName()
				+ "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
	}
	
	/**
	 * Prints one line to standard output: the caller, then the objects separated by spaces.
	 */
	public static final void debugPrint(final Object... objects) {
		final StringBuilder line = new StringBuilder(debug(DEBUG_STACK_OFFSET + 1));
		for (final Object object : objects) {
			line.append(' ').append(object);
		}
		System.out.println(line);
	}
	
}
